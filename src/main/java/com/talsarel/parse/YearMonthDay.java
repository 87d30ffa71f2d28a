/*
 * Wraps a Date ordered by time and prints it as year, abbreviated month, day and weekday. It also
 * turns a millisecond span into a rough human-readable size in a single unit. The table lists
 * several patterns, but only the first is used for output here.
 */
package com.talsarel.parse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class YearMonthDay implements Comparable<YearMonthDay> {

	private static final DateFormat[] dateFormats = new DateFormat[] {
			new SimpleDateFormat("yyyy MMM dd EEE"),
			new SimpleDateFormat("yyyy MMM dd"),
			new SimpleDateFormat("yyyy/MM/dd"),
			new SimpleDateFormat("yyyyMMdd"),
			new SimpleDateFormat("EEE MMM dd, yyyy"),
			new SimpleDateFormat("MMM dd, yyyy"),
			DateFormat.getDateInstance(),
			new SimpleDateFormat("MM/dd/yyyy"),
			new SimpleDateFormat("dd MMM yyyy"),
			new SimpleDateFormat("MMM dd, yyyy") };

	static {
		// Non-lenient formats reject out-of-range fields, such as a thirteenth month, instead of
		// rolling them over.
		for (int i = 0; i < dateFormats.length; i++) {
			dateFormats[i].setLenient(false);
		}
	}

	public static String format(long milliseconds) {
		long time;
		String sign;
		if (milliseconds >= 0) {
			time = milliseconds;
			sign = "";
		} else {
			time = -milliseconds;
			sign = "-";
		}
		// Each step divides and truncates, then picks the first unit whose count is below its
		// limit: 150000 ms is 150 seconds, which becomes 2 minutes. A month counts as four weeks
		// and a year as twelve such months, so 10 weeks reports 2 months.
		if (time < 2000) {
			return sign + time + " msec";
		}
		time /= 1000;
		if (time < 120) {
			return sign + time + " seconds";
		}
		time /= 60;
		if (time < 120) {
			return sign + time + " minutes";
		}
		time /= 60;
		if (time < 48) {
			return sign + time + " hours";
		}
		time /= 24;
		if (time < 14) {
			return sign + time + " days";
		}
		time /= 7;
		if (time < 8) {
			return sign + time + " weeks";
		}
		time /= 4;
		if (time < 24) {
			return sign + time + " months";
		}
		time /= 12;
		return sign + time + " years";
	}

	public static String format(Date date) {
		return dateFormats[0].format(date);
	}

	private Date date;

	/**
	 * Orders by the wrapped Date's time.
	 */
	public int compareTo(YearMonthDay that) {
		return date.compareTo(that.date);
	}

	@Override
	public String toString() {
		return format(date);
	}
}
