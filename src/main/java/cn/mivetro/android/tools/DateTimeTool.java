/*
 * Formats the current time and converts between Date and String with fixed patterns, and counts
 * whole months, days or years between two date strings. The two static formats back only the
 * Date/String conversions, while the current-time getters build a new SimpleDateFormat on each
 * call.
 */
package cn.mivetro.android.tools;

import cn.mivetro.android.tools.log.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 〈系统时间工具类〉<br>
 */

public abstract class DateTimeTool {
	/**
	 * Shared by getDateTimeString(Date) and getStringDateTime.
	 */
	final static private DateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * Used only by getStringDate.
	 */
	final static private DateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * <p>
	 * Description:获得当前系统时间, 按参数给定的日期时间格式输出
	 * </p>
	 * 
	 * @param dateformat
	 * @return
	 */
	public static String getDateTimeString(DateFormat dateformat) {
		// getInstance holds the current time, which is then formatted with the caller's format.
		Calendar c = Calendar.getInstance();
		java.util.Date date = new java.util.Date(c.getTimeInMillis());
		return dateformat.format(date);
	}

	/**
	 * <p>
	 * Description:获得当前系统时间, 格式：yyyy-MM-dd HH:mm:ss
	 * </p>
	 * 
	 * @return
	 */
	public static String getDateTimeString() {
		Calendar c = Calendar.getInstance();
		java.util.Date date = new java.util.Date(c.getTimeInMillis());
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(date);
	}

	/**
	 * <p>
	 * Description:获得当前系统日期, 格式：yyyy-MM-dd
	 * </p>
	 * 
	 * @return
	 */
	public static String getDateString() {
		Calendar c = Calendar.getInstance();
		java.util.Date date = new java.util.Date(c.getTimeInMillis());
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(date);
	}

	/**
	 * <p>
	 * Description:获得当前系统时间, 格式：HH:mm:ss
	 * </p>
	 * 
	 * @return
	 */
	public static String getTimeString() {
		Calendar c = Calendar.getInstance();
		java.util.Date date = new java.util.Date(c.getTimeInMillis());
		DateFormat df = new SimpleDateFormat("HH:mm:ss");
		return df.format(date);
	}

	/**
	 * <p>
	 * Description:计算时间不同(天数，并截取到整数),可以选择年，月，日期
	 * </p>
	 * 
	 * @param startDay
	 * @param endDay
	 * @param stype
	 * @return
	 */
	public static int compareDate(String startDay, String endDay, int stype) {
		int n = 0;
		// An stype of 1 counts months using "yyyy-MM"; any other value counts days, and 2 then
		// converts days to years.
		String formatStyle = stype == 1 ? "yyyy-MM" : "yyyy-MM-dd";
		// A null end date means today, in the same "yyyy-MM-dd" form.
		endDay = endDay == null ? getDateString() : endDay;
		DateFormat df = new SimpleDateFormat(formatStyle);
		Calendar startCal = Calendar.getInstance();
		Calendar endCal = Calendar.getInstance();

		// A parse failure is only logged and skips the remaining setTime, so the affected
		// calendars keep the current time from getInstance.
		try {
			startCal.setTime(df.parse(startDay));
			endCal.setTime(df.parse(endDay));

		} catch (Exception e) {
			Log.e("wrong occured");
		}
		// Counts steps until start passes end. Equal dates loop once, giving n = 1 and then 0
		// after the subtraction; a start one unit before the end gives 1, and a start after the
		// end gives -1.
		while (!startCal.after(endCal)) {
			n++;
			if (stype == 1)
				startCal.add(Calendar.MONTH, 1);
			else
				startCal.add(Calendar.DATE, 1);

		}
		n = n - 1;
		// Days are truncated to years by dividing by 365, for example 730 gives 2 and 729 gives 1.
		if (stype == 2)
			n = n / 365;
		return n;

	}

	/**
	 * Prints sample outputs of the current-time getters.
	 */
	public static void main(String[] args) {
		System.out.println(DateTimeTool.getDateTimeString());
		System.out.println(DateTimeTool.getDateString());
		System.out.println(DateTimeTool.getTimeString());
		System.out.println(DateTimeTool
				.getDateTimeString(new SimpleDateFormat("yyyy-MM")));
	}

	/**
	 * 将Date类型的日期转换为String
	 * 
	 * @param date
	 * @return
	 */
	public static String getDateTimeString(Date date) {
		// A null date gives an empty string rather than an exception.
		if (date != null && !date.equals(""))
			return DATE_TIME_FORMAT.format(date);
		return "";
	}

	/**
	 * 将String类型的日期转换为Date
	 * 
	 * @param date
	 * @return
	 * @throws ParseException
	 */
	public static Date getStringDateTime(String date) throws ParseException {
		// Null or empty input returns null; any other unparsable text throws ParseException.
		if (date != null && !date.equals(""))
			return DATE_TIME_FORMAT.parse(date);
		return null;
	}

	/**
	 * 将String类型的日期转换为Date
	 * 
	 * @param date
	 * @return
	 * @throws ParseException
	 */
	public static Date getStringDate(String date) throws ParseException {
		// Same as getStringDateTime but with the date-only pattern.
		if (date != null && !date.equals(""))
			return DATE_FORMAT.parse(date);
		return null;
	}
}
