package com.peldeno.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The trade records' tabs: a tab's title turns the pager to its page and marks it. */
@RunWith(RobolectricTestRunner.class)
public class TabScreensTest {

	@Test
	public void tradeRecordsSwitchBetweenBoughtAndSold() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend()) {
			// Not made visible: the screen re-lays its tab marker on every layout pass.
			RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).create().start().resume().get();
			activity.findViewById(R.id.o2).performClick();
			assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager2)).getCurrentItem());
			int orange = activity.getResources().getColor(R.color.orange);
			assertEquals(orange, ((TextView) activity.findViewById(R.id.tv_maichu)).getCurrentTextColor());
			assertEquals(activity.getResources().getColor(R.color.font),
					((TextView) activity.findViewById(R.id.tv_mairu)).getCurrentTextColor());
		}
	}
}
