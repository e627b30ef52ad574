/*
 * Reads single values out of JSON text with json-smart. Every public getter parses the text it is
 * given, looks up a key or an index, and returns a String. Callers walk nested data by passing
 * that returned JSON text into the next getString call instead of holding parsed objects. Null or
 * empty input and missing keys give "" from getString.
 */
package subzero.nereo.util;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONAware;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

/**
 * json-smart 解析工具。取到的值都以字符串返回：对象和数组是它们的 JSON 文本，其他值是它们的文字；
 * 没有的值返回 ""。
 */
public class JsonSmartUtil {

	/** 把 JSON 文本解析成数组；顶层不是数组时返回空数组 */
	public static JSONArray getJsonArray(String json) {
		Object value = parse(json);
		if (value instanceof JSONArray) {
			return (JSONArray) value;
		}
		// A fresh empty array, so callers can loop over size() without a null check.
		return new JSONArray();
	}

	/** 取 JSON 对象中 key 对应的数组；没有或不是数组时返回 null */
	public static JSONArray getJsonArray(String json, String key) {
		Object value = get(json, key);
		if (value instanceof JSONArray) {
			return (JSONArray) value;
		}
		// Unlike the one-argument overload, a missing or non-array value gives null here, so
		// callers must check before iterating.
		return null;
	}

	/** 取 JSON 对象中 key 对应的值 */
	public static String getString(String json, String key) {
		return toText(get(json, key));
	}

	/** 取数组中第 index 个元素 */
	public static String getString(JSONArray jsonArray, int index) {
		if (jsonArray == null || index < 0 || index >= jsonArray.size()) {
			return "";
		}
		return toText(jsonArray.get(index));
	}

	private static Object parse(String json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		return JSONValue.parse(json);
	}

	private static Object get(String json, String key) {
		Object value = parse(json);
		if (value instanceof JSONObject) {
			return ((JSONObject) value).get(key);
		}
		return null;
	}

	private static String toText(Object value) {
		if (value == null) {
			return "";
		}
		// Objects and arrays go back to JSON text, ready for another lookup; a number such as 3
		// becomes "3".
		if (value instanceof JSONAware) {
			return ((JSONAware) value).toJSONString();
		}
		return value.toString();
	}
}
