package com.peldeno.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/** Reads the calculators' "yyyy-M-d" dates (month and day with or without a leading zero). */
public class DateUtils2 {

	/** The date's midnight in milliseconds since 1970 (0 when it cannot be read). */
	public static long getStringToDate(String date) {
		try {
			return new SimpleDateFormat("yyyy-M-d").parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}
