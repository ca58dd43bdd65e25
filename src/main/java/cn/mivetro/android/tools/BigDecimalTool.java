package cn.mivetro.android.tools;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 〈BigDecimal工具类〉<br> 防止头疼的精度丟失
 */
public abstract class BigDecimalTool {

	/**
	 * <p>
	 * Description:[相加]
	 * </p>
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	public static float doAdd(float a, float b) {
		// All four short overloads round to two decimal places with the same "0.00" pattern.
		return doAdd(a, b, "0.00");
	}

	/**
	 * <p>
	 * Description:[相加]
	 * </p>
	 * 
	 * @param a
	 * @param b
	 * @param decimalFormat
	 * @return
	 */
	public static float doAdd(float a, float b, String decimalFormat) {
		// Going through String.valueOf keeps the float's short decimal form, so 0.1f enters as
		// exactly 0.1 rather than its binary expansion.
		BigDecimal decimalA = new BigDecimal(String.valueOf(a));
		BigDecimal decimalB = new BigDecimal(String.valueOf(b));
		float result = decimalA.add(decimalB).floatValue();
		// The pattern decides the rounding, with DecimalFormat's default of half-even. Example:
		// 0.1 + 0.2 gives 0.3, formatted as "0.30", returned as 0.3f.
		String formatted = new DecimalFormat(decimalFormat, DecimalFormatSymbols.getInstance(Locale.US)).format(result);
		return Float.valueOf(formatted);
	}

	/**
	 * <p>
	 * Description:[相减]
	 * </p>
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	public static float doSub(float a, float b) {
		return doSub(a, b, "0.00");
	}

	/**
	 * <p>
	 * Description:[相减]
	 * </p>
	 * 
	 * @param a
	 * @param b
	 * @param decimalFormat
	 * @return
	 */
	public static float doSub(float a, float b, String decimalFormat) {
		BigDecimal decimalA = new BigDecimal(String.valueOf(a));
		BigDecimal decimalB = new BigDecimal(String.valueOf(b));
		float result = decimalA.subtract(decimalB).floatValue();
		String formatted = new DecimalFormat(decimalFormat, DecimalFormatSymbols.getInstance(Locale.US)).format(result);
		return Float.valueOf(formatted);
	}

	/**
	 * <p>
	 * Description:[相乘]
	 * </p>
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	public static float doMul(float a, float b) {
		return doMul(a, b, "0.00");
	}

	/**
	 * <p>
	 * Description:[相乘]
	 * </p>
	 * 
	 * @param a
	 * @param b
	 * @param decimalFormat
	 * @return
	 */
	public static float doMul(float a, float b, String decimalFormat) {
		BigDecimal decimalA = new BigDecimal(String.valueOf(a));
		BigDecimal decimalB = new BigDecimal(String.valueOf(b));
		float result = decimalA.multiply(decimalB).floatValue();
		String formatted = new DecimalFormat(decimalFormat, DecimalFormatSymbols.getInstance(Locale.US)).format(result);
		return Float.valueOf(formatted);
	}

	/**
	 * <p>
	 * Description:[相除]
	 * </p>
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	public static float doDivide(float a, float b) {
		return doDivide(a, b, "0.00");
	}

	/**
	 * <p>
	 * Description:[相除]
	 * </p>
	 * 
	 * @param a
	 * @param b
	 * @param decimalFormat
	 * @return
	 */
	public static float doDivide(float a, float b, String decimalFormat) {
		// A zero divisor throws ArithmeticException. DECIMAL64 keeps 16 significant digits, so 1 /
		// 3 becomes 0.3333333333333333 and is then formatted to 0.33.
		BigDecimal decimalA = new BigDecimal(String.valueOf(a));
		BigDecimal decimalB = new BigDecimal(String.valueOf(b));
		// 无限小数需要指定精度,否则抛出ArithmeticException
		float result = decimalA.divide(decimalB, MathContext.DECIMAL64).floatValue();
		String formatted = new DecimalFormat(decimalFormat, DecimalFormatSymbols.getInstance(Locale.US)).format(result);
		return Float.valueOf(formatted);
	}

}
