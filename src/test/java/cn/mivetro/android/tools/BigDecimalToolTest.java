/*
 * Checks that the float helpers give exact decimal results rounded to a pattern, two places by
 * default for division, and that dividing by zero throws.
 */
package cn.mivetro.android.tools;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class BigDecimalToolTest {

	@Test
	public void resultsAreExactAndRoundedToThePattern() {
		assertEquals(0.3f, BigDecimalTool.doAdd(0.1f, 0.2f), 0f);
		assertEquals(0.1f, BigDecimalTool.doSub(1.0f, 0.9f), 0f);
		assertEquals(3.3f, BigDecimalTool.doMul(1.1f, 3f), 0f);
		assertEquals(0.33f, BigDecimalTool.doDivide(1f, 3f), 0f);
		assertEquals(0.3333f, BigDecimalTool.doDivide(1f, 3f, "0.0000"), 0f);
		Locale locale = Locale.getDefault();
		// A German default locale uses a comma as decimal separator, so the sum must not depend on
		// the locale; finally restores the old default for other tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(0.3f, BigDecimalTool.doAdd(0.1f, 0.2f), 0f);
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test(expected = ArithmeticException.class)
	public void dividingByZeroThrows() {
		BigDecimalTool.doDivide(1f, 0f);
	}
}
