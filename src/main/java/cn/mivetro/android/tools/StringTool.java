package cn.mivetro.android.tools;

/**
 * 字符串工具
 */
public abstract class StringTool {

	/**
	 * 左补齐到指定长度，如fillLeft("9", '0', 2)得"09"；已够长时原样返回
	 * @param text
	 * @param padChar 补齐字符
	 * @param length 目标长度
	 * @return
	 */
	public static String fillLeft(String text, char padChar, int length) {
		StringBuilder sb = new StringBuilder(text);
		while (sb.length() < length) {
			sb.insert(0, padChar);
		}
		return sb.toString();
	}
}
