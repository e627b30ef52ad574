package subzero.weidongjian.meitu.wheelviewdemo.json;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every getter swallows parse and lookup errors and returns a fallback (null, -1, 0 or false)
 * instead of throwing. A null or empty string argument counts as missing.
 */
public class JsonUtil {

	/**
	 * 传入JsonStr，返回对应数据的JSONObject对象
	 * 
	 * @param jsonStr
	 * @return JSONObject 对象或null
	 */
	public static JSONObject getJsonObject(String jsonStr) {
		JSONObject jsonObject = null;
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				jsonObject = new JSONObject(jsonStr);
			} catch (JSONException e) {
			}
		}
		return jsonObject;
	}

	/**
	 * 传入jsonStr，与key值，返回对应数据的JSONObject对象
	 * 
	 * @param jsonStr
	 * @param key
	 * @return JSONObject 对象或null
	 */
	public static JSONObject getJsonObject(String jsonStr, String key) {
		JSONObject jsonObject = null;
		// Returns null both when jsonStr is not an object and when the value under key is not an
		// object.
		if (!TextUtils.isEmpty(jsonStr) && !TextUtils.isEmpty(key)) {
			try {
				JSONObject json = new JSONObject(jsonStr);
				jsonObject = json.getJSONObject(key);
			} catch (JSONException e) {
			}
		}
		return jsonObject;
	}

	/**
	 * 传入JSONObject与key值，返回对应数据的JSONObject对象
	 * 
	 * @param jsonObject
	 *            JSONObject
	 * @param key
	 *            key值
	 * @return JSONObject 对象或null
	 */
	public static JSONObject getJsonObject(JSONObject jsonObject, String key) {
		JSONObject json = null;
		if (jsonObject != null && !TextUtils.isEmpty(key)) {
			try {
				json = jsonObject.getJSONObject(key);
			} catch (JSONException e) {
			}
		}
		return json;
	}

	/**
	 * 传入JSONArray与下标，返回对应数据的JSONObject对象
	 * 
	 * @param jsonArray
	 * @param index
	 * @return JSONObject 对象或null
	 */
	public static JSONObject getJsonObject(JSONArray jsonArray, int index) {
		JSONObject json = null;
		// An index at or past the end returns null without touching the array.
		if (jsonArray != null && jsonArray.length() > 0 && jsonArray.length() > index) {
			try {
				json = jsonArray.getJSONObject(index);
			} catch (JSONException e) {
			}
		}
		return json;
	}

	/**
	 * 传入JsonStr，返回对应数据的JSONArray对象
	 * 
	 * @param jsonStr
	 * @return JSONArray 对象或null
	 */
	public static JSONArray getJsonArray(String jsonStr) {
		JSONArray jsonArray = null;
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				jsonArray = new JSONArray(jsonStr);
			} catch (JSONException e) {
			}
		}
		return jsonArray;
	}

	/**
	 * 传入JSONArray与下标，返回对应数据的JsonArray对象
	 * 
	 * @param jsonArray
	 *            JSONArray
	 * @param index
	 *            下标
	 * @return JSONArray 对象或null
	 */
	public static JSONArray getJsonArray(JSONArray jsonArray, int index) {
		JSONArray array = null;
		if (jsonArray != null && jsonArray.length() > 0 && jsonArray.length() > index) {
			try {
				array = jsonArray.getJSONArray(index);
			} catch (JSONException e) {
			}
		}
		return array;
	}

	/**
	 * 传入JSONObject与key值，返回对应数据的JSONArray对象
	 * 
	 * @param jsonObject
	 * @param key
	 * @return JSONArray 对象或null
	 */
	public static JSONArray getJsonArray(JSONObject jsonObject, String key) {
		JSONArray jsonArray = null;
		if (jsonObject != null && !TextUtils.isEmpty(key)) {
			try {
				jsonArray = jsonObject.getJSONArray(key);
			} catch (JSONException e) {
			}
		}
		return jsonArray;
	}

	/**
	 * 传入JsonStr与key值，返回对应数据的JSONArray对象
	 * 
	 * @param jsonStr
	 * @param key
	 * @return JSONArray 对象或null
	 */
	public static JSONArray getJsonArray(String jsonStr, String key) {
		JSONArray jsonArray = null;
		if (!TextUtils.isEmpty(jsonStr) && !TextUtils.isEmpty(key)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				jsonArray = jsonObject.getJSONArray(key);
			} catch (JSONException e) {
			}
		}
		return jsonArray;
	}

	/**
	 * 传入JSONArray与下标，返回对应数据的String对象
	 * 
	 * @param jsonArray
	 *            JSONArray
	 * @param index
	 *            下标
	 * @return 对应数据的String对象或null
	 */
	public static String getString(JSONArray jsonArray, int index) {
		String str = null;
		if (jsonArray != null && jsonArray.length() > 0 && jsonArray.length() > index) {
			try {
				str = jsonArray.getString(index);
			} catch (JSONException e) {
			}
		}
		return str;
	}
	
	/**
	 * 传入JSONObject与key值，返回对应数据的String对象
	 * 
	 * @param jsonObject
	 *            JSONObject
	 * @param key
	 *            key值
	 * @return 对应数据的String对象或null
	 */
	public static String getString(JSONObject jsonObject, String key) {
		String str = null;
		if (jsonObject != null && !TextUtils.isEmpty(key)) {
			try {
				// Catches Exception, not just JSONException, so any failure gives null. org.json
				// converts non-string values, so a stored number 5 comes back as "5".
				str = jsonObject.getString(key);
			} catch (Exception e) {}
		}
		return str;
	}

	/**
	 * 传入JsonStr与key值，返回对应数据的String对象
	 * 
	 * @param jsonStr
	 *            String
	 * @param key
	 *            key值
	 * @return 对应数据的String对象或null
	 * 
	 */
	public static String getString(String jsonStr, String key) {
		String str = null;
		if (!TextUtils.isEmpty(jsonStr) && !TextUtils.isEmpty(key)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				str = jsonObject.getString(key);
			} catch (Exception e) {}
		}
		return str;
	}

	/**
	 * 传入JSONObject与key值，返回对应数据的int对象
	 * 
	 * @param jsonObject
	 *            JSONObject
	 * @param key
	 *            key值
	 * @return 对应数据的int对象或-1
	 */
	public static int getInt(JSONObject jsonObject, String key) {
		// Here -1 marks both missing arguments and a failed lookup, unlike getInt(String, String).
		int i = -1;
		if (jsonObject != null && !TextUtils.isEmpty(key)) {
			try {
				i = jsonObject.getInt(key);
			} catch (Exception e) {}
		}
		return i;
	}
	
	/**
	 * 传入JsonStr与key值，返回对应数据的int对象
	 * 
	 * @param jsonStr
	 *            String
	 * @param key
	 *            key值
	 * @return 对应数据的int对象；参数为空时返回-1，解析失败时返回0
	 * 
	 */
	public static int getInt(String jsonStr, String key) {
		int i = -1;
		if (!TextUtils.isEmpty(jsonStr) && !TextUtils.isEmpty(key)) {
			// Reset to 0, so a failed parse or lookup returns 0 while empty arguments keep -1. A
			// stored 0 cannot be told apart from a failure.
			i = 0;
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				i = jsonObject.getInt(key);
			} catch (Exception e) {}
		}
		return i;
	}

	/**
	 * 传入JSONObject与key值，返回对应的float值
	 * 
	 * @param jsonObject
	 *            JSONObject
	 * @param key
	 *            key值
	 * @return 对应的float值；参数为空时返回-1，解析失败时返回0
	 */
	public static float getFloat(JSONObject jsonObject, String key) {
		float f = -1;
		if (jsonObject != null && !TextUtils.isEmpty(key)) {
			// Same split as getInt(String, String): -1 for empty arguments, 0 for failure. The
			// double is narrowed to float, so precision beyond about seven significant digits is
			// lost.
			f = 0;
			try {
				f = (float) jsonObject.getDouble(key);
			} catch (Exception e) {}
		}
		return f;
	}
	
	/**
	 * 传入JsonStr与key值，返回对应的boolean对象
	 * 
	 * @param jsonStr
	 *            String
	 * @param key
	 *            key值
	 * @return 返回boolean对象或默认false
	 */
	public static boolean getBoolean(String jsonStr, String key) {
		// false is returned both for a stored false and for any failure, so callers cannot tell
		// them apart.
		boolean b = false;
		if (!TextUtils.isEmpty(jsonStr) && !TextUtils.isEmpty(key)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				b = jsonObject.getBoolean(key);
			} catch (Exception e) {}
		}
		return b;
	}

	/**
	 * 传入JSONObject与key值，返回对应的boolean对象
	 * 
	 * @param jsonObject
	 *            JSONObject
	 * @param key
	 *            key值
	 * @return 返回boolean对象或默认false
	 */
	public static boolean getBoolean(JSONObject jsonObject, String key) {
		boolean b = false;
		// Equivalent to a null check on jsonObject.
		if (!isObjEmpty(jsonObject) && !TextUtils.isEmpty(key)) {
			try {
				b = jsonObject.getBoolean(key);
			} catch (Exception e) {}
		}
		return b;
	}

	/**
	 * 传入JSONArray判断是否为空
	 * 
	 * @param jsonArray
	 *            JSONArray 对象
	 * @return true == 空 false == 不空
	 */
	public static boolean isArrayEmpty(JSONArray jsonArray) {
		// Length 0 counts as empty, the same as null.
		return jsonArray == null || jsonArray.length() <= 0;
	}

	/**
	 * 传入JSONObject判断是否为空
	 * 
	 * @param jsonObject
	 * @return true == 空 false == 不空
	 */
	public static boolean isObjEmpty(JSONObject jsonObject) {
		// Checks for null only. A JSONObject with no keys is reported as not empty.
		return jsonObject == null;
	}

}
