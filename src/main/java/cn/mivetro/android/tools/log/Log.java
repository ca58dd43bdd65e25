/*
 * Each level method only forwards to android.util.Log after text() converts the argument; a null
 * message becomes the text "null" via String.valueOf.
 */
package cn.mivetro.android.tools.log;

/**
 * 日志工具，所有日志写到同一个TAG下；异常连同堆栈一起输出。
 */
public abstract class Log {
	private static final String TAG = "fx_android_tools";

	public static void e(Object msg) {
		android.util.Log.e(TAG, text(msg));
	}

	public static void w(Object msg) {
		android.util.Log.w(TAG, text(msg));
	}

	public static void i(Object msg) {
		android.util.Log.i(TAG, text(msg));
	}

	public static void d(Object msg) {
		android.util.Log.d(TAG, text(msg));
	}

	public static void v(Object msg) {
		android.util.Log.v(TAG, text(msg));
	}

	private static String text(Object msg) {
		// Checking for Throwable first keeps the whole trace; String.valueOf would give only the
		// class name and message.
		if (msg instanceof Throwable) {
			return android.util.Log.getStackTraceString((Throwable) msg);
		}
		return String.valueOf(msg);
	}
}
