/*
 * Copies the asset stream into an in-memory buffer in 1024-byte reads and decodes it only at the
 * end, so the whole file must fit in memory.
 */
package cn.mivetro.android.tools;

import android.content.Context;

import cn.mivetro.android.tools.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 公共工具
 */
public abstract class PubTool {

	/**
	 * 读取assets下文件的全部内容（UTF-8），读取失败时返回null
	 * @param context
	 * @param fileName assets下的文件名
	 * @return
	 */
	public static String readAssetsFileAsString(Context context, String fileName) {
		try (InputStream is = context.getAssets().open(fileName)) {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				os.write(buf, 0, len);
			}
			// Decoding once after all reads keeps a multi-byte character that was split across two
			// reads intact.
			return os.toString("UTF-8");
		} catch (IOException e) {
			Log.e(e);
			return null;
		}
	}
}
