/*
 * Static helpers that read and write single String or int values in a private SharedPreferences
 * file named by preName. Every call looks the file up again through the given Context.
 */
package cn.mivetro.android.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写，preName为偏好文件名。
 */
public abstract class PreTool {

	private static SharedPreferences get(String preName, Context context) {
		return context.getSharedPreferences(preName, Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue, String preName, Context context) {
		return get(preName, context).getString(key, defValue);
	}

	/**
	 * commit() writes synchronously, so the value is on disk when this returns; its boolean result
	 * is not passed back to the caller.
	 */
	public static void putString(String key, String value, String preName, Context context) {
		get(preName, context).edit().putString(key, value).commit();
	}

	public static int getInt(String key, int defValue, String preName, Context context) {
		return get(preName, context).getInt(key, defValue);
	}

	public static void putInt(String key, int value, String preName, Context context) {
		get(preName, context).edit().putInt(key, value).commit();
	}
}
