/*
 * Pins DateTimeTool's date-difference counting and its parsing and formatting of date and
 * date-time text.
 */
package cn.mivetro.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.ParseException;

import org.junit.Test;

public class DateTimeToolTest {

	@Test
	public void compareCountsDaysMonthsAndYears() {
		// The third argument picks the unit, 0 days, 1 months, 2 years, and the result is end
		// minus start, so reversed dates give -1.
		assertEquals(0, DateTimeTool.compareDate("2024-01-03", "2024-01-03", 0));
		assertEquals(2, DateTimeTool.compareDate("2024-01-01", "2024-01-03", 0));
		assertEquals(-1, DateTimeTool.compareDate("2024-01-03", "2024-01-01", 0));
		assertEquals(13, DateTimeTool.compareDate("2023-01", "2024-02", 1));
		// Dates two years and one day apart count as 2 years, so the extra day does not round up.
		assertEquals(2, DateTimeTool.compareDate("2022-01-01", "2024-01-02", 2));
	}

	@Test
	public void parseAndFormat() throws ParseException {
		assertEquals("2024-01-07 09:05:00", DateTimeTool.getDateTimeString(DateTimeTool.getStringDateTime("2024-01-07 09:05:00")));
		assertEquals("2024-01-07 00:00:00", DateTimeTool.getDateTimeString(DateTimeTool.getStringDate("2024-01-07")));
		// Empty text gives null instead of throwing, while date-only text throws, as badTextThrows
		// expects.
		assertNull(DateTimeTool.getStringDateTime(""));
		assertEquals("", DateTimeTool.getDateTimeString((java.util.Date) null));
	}

	@Test(expected = ParseException.class)
	public void badTextThrows() throws ParseException {
		DateTimeTool.getStringDateTime("2024-01-07");
	}
}
