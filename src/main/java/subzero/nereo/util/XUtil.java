/*
 * Hands out one lazily created HttpUtils, guarded by the class lock so concurrent first calls
 * share it. It also turns request failures into short Chinese messages.
 */
package subzero.nereo.util;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;

/**
 * xUtils 的网络请求工具：整个应用共用一个 HttpUtils
 */
public class XUtil {

	private static HttpUtils httpUtils;

	/** 返回共用的 HttpUtils */
	public static synchronized HttpUtils getHttpUtilInstance() {
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
		}
		return httpUtils;
	}

	/**
	 * 把请求失败的异常转成提示文字。代码 0 表示没有收到应答（网络错误），其他代码是 HTTP 状态码。
	 */
	public static String getErrorInfo(HttpException error) {
		int code = error.getExceptionCode();
		if (code == 0) {
			return "网络连接失败，请检查网络";
		}
		// For example, 503 gives "服务器错误(503)" and 404 gives "请求失败(404)".
		if (code >= 500) {
			return "服务器错误(" + code + ")";
		}
		return "请求失败(" + code + ")";
	}
}
