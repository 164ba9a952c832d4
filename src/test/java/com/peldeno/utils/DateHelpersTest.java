package com.peldeno.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The days the discount calculators count: the days between the two dates (DateUtils2, read as
 * the calculators' timeJiSuan does) plus the adjusted days GetTiaoZhengtianshu gives for the due
 * date, checked against days counted on a calendar by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class DateHelpersTest {

	/** The calculators' timeJiSuan: the date in seconds. */
	private static long seconds(String date) {
		String ms = DateUtils2.getStringToDate(date) + "";
		return Long.valueOf(ms.substring(0, ms.length() - 3));
	}

	private static long days(String from, String to) {
		return (seconds(to) - seconds(from)) / 60 / 60 / 24;
	}

	@Test
	public void daysBetweenDatesAndTheAdjustedDaysOfTheDueDate() {
		// January 2022 has 31 days; 2024 is a leap year.
		assertEquals(30, days("2022-1-1", "2022-1-31"));
		assertEquals(366, days("2024-1-1", "2025-1-1"));
		assertEquals(days("2024-03-05", "2024-04-05"), days("2024-3-5", "2024-4-5"));

		GetTiaoZhengtianshu adjust = new GetTiaoZhengtianshu();
		// New Year 2022: a Saturday due date moves to Tuesday 2022-1-4, three days on.
		assertEquals(3, adjust.getDay("2022-1-1 星期六"));
		// Spring Festival 2022: Monday 2022-1-31 moves to Monday 2022-2-7, seven days on.
		assertEquals(7, adjust.getDay("2022-1-31 星期一"));
		// The make-up working Saturday 2022-1-29 needs no days.
		assertEquals(0, adjust.getDay("2022-1-29 星期六"));
		// Dates outside the table: Saturday and Sunday move to Monday, weekdays stay.
		assertEquals(2, adjust.getDay("2024-3-2 星期六"));
		assertEquals(1, adjust.getDay("2024-3-3 星期日"));
		assertEquals(0, adjust.getDay("2024-3-4 星期一"));
		// A padded date is not the table's spelling, so only the weekday counts.
		assertEquals(2, adjust.getDay("2022-01-01 星期六"));

		// A bill due on 2022-1-31 discounted on 2022-1-1: 30 days plus 7 adjusted.
		assertEquals(37, days("2022-1-1", "2022-1-31") + adjust.getDay("2022-1-31 星期一"));
	}

	@Test
	public void dateUtilsWriteAndReadTheScreensDates() {
		long seconds = DateUtils.getStringToDate("2022-01-31");
		assertEquals("2022-01-31", DateUtils.getDateToString(seconds * 1000));
		// Five days on, as the invoice-loan screen adds to a due date.
		assertEquals("2022-02-05", DateUtils.timeChuo2Date((seconds + 432000) * 1000).split("@")[0]);
		assertEquals(0, DateUtils.getStringToDate("no date"));
	}
}
