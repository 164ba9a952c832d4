package com.peldeno.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Dates as the screens show them ("yyyy-MM-dd") and back. */
public class DateUtils {

	/** A time in milliseconds as "yyyy-MM-dd". */
	public static String getDateToString(long milliseconds) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(milliseconds));
	}

	/** A "yyyy-MM-dd" date as seconds since 1970 (0 when it cannot be read). */
	public static long getStringToDate(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}

	/** A time in milliseconds as "yyyy-MM-dd@HH:mm:ss": the date, then "@", then the time of day. */
	public static String timeChuo2Date(long milliseconds) {
		return new SimpleDateFormat("yyyy-MM-dd@HH:mm:ss").format(new Date(milliseconds));
	}
}
