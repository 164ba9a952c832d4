package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peldeno.R;
import com.peldeno.view.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityMineTabTest {

	private static Intent tapMine(String usertype) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Constants.saveMessage(main, "usertype", usertype);
		main.findViewById(R.id.tab_wode).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void mineOpensTheMineScreenOfTheLoggedInRole() {
		assertEquals("com.peldeno.activity.MineActivity2JJR", tapMine("1").getComponent().getClassName());
		assertEquals("com.peldeno.activity.MineActivity2ZJF", tapMine("2").getComponent().getClassName());
		assertEquals("com.peldeno.activity.MineActivityCPF", tapMine("3").getComponent().getClassName());
	}

	@Test
	public void mineOpensNothingWithoutARole() {
		assertNull(tapMine(""));
	}
}
