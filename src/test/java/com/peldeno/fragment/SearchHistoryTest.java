/*
 * Tests the company search page under Robolectric. Each test seeds the running application's hot
 * list through hot, builds the page with PageTestSupport.show, and clicks the FlowLayout tags. It
 * then reads the history ListView and the delete button. A click is recorded only when DemoCache
 * holds a non-empty account. The first test also follows the started intent into
 * ShouxinqiyeInfoActivity and checks the URL that its WebView loads.
 */
package com.peldeno.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.activity.LoginActivity;
import com.peldeno.activity.ShouxinqiyeInfoActivity;
import com.peldeno.entity.HotMen;
import com.peldeno.view.FlowLayout;
import com.peldeno.view.MySingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The company search page: the hot list as tags, the saved history, and the company page. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

	/**
	 * Appends one HotMen to the list held by the running DemoApplication. Tags follow the order of
	 * the calls, so the second call made in a test becomes the tag at index 1.
	 */
	private static void hot(String name, String url) {
		HotMen hotMen = new HotMen();
		hotMen.setCompany_name(name);
		hotMen.setCompany_url(url);
		((DemoApplication) RuntimeEnvironment.getApplication()).getList_hot().add(hotMen);
	}

	@Test
	public void hotListTagsOpenTheCompanyAndFillTheHistory() {
		hot("甲公司", "http://www.credit.example/company/1");
		hot("乙公司", "http://www.credit.example/company/2");
		Frame_searchhistory page = PageTestSupport.show(new Frame_searchhistory());
		View root = page.getView();
		FlowLayout tags = (FlowLayout) root.findViewById(R.id.flowlayout);
		// Two seeded entries give two tags, and child 1 carries the second entry's name.
		assertEquals(2, tags.getChildCount());
		assertEquals("乙公司", ((TextView) tags.getChildAt(1)).getText().toString());
		ListView history = (ListView) root.findViewById(R.id.list_record);
		// History starts empty, and the delete button stays GONE while it is.
		assertEquals(0, history.getAdapter().getCount());
		assertEquals(View.GONE, root.findViewById(R.id.btn_del).getVisibility());

		// Without an account a tag only opens the login screen.
		DemoCache.setAccount("");
		tags.getChildAt(1).performClick();
		// getNextStartedActivity consumes the recorded intent, so the later call after the
		// logged-in click sees only the intent from that click.
		Intent login = shadowOf(page.getActivity()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The refused click adds nothing to the history.
		assertEquals(0, history.getAdapter().getCount());

		// Any non-empty account lets the tag click through to the company page.
		DemoCache.setAccount("u1");
		tags.getChildAt(1).performClick();
		Intent open = shadowOf(page.getActivity()).getNextStartedActivity();
		assertEquals(ShouxinqiyeInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://www.credit.example/company/2", open.getStringExtra("url"));
		// The list is looked up by id again after the click instead of reusing the earlier
		// reference.
		history = (ListView) root.findViewById(R.id.list_record);
		assertEquals(1, history.getAdapter().getCount());
		// The history stores the company name, not its URL, and the delete button turns VISIBLE
		// once there is an entry.
		assertEquals("乙公司", history.getAdapter().getItem(0));
		assertEquals(View.VISIBLE, root.findViewById(R.id.btn_del).getVisibility());

		// The company page shows that url (through the backend setting when one is set).
		ShouxinqiyeInfoActivity info = Robolectric.buildActivity(ShouxinqiyeInfoActivity.class, open).setup().get();
		// The activity is built from the exact intent the tag started, so it receives the same url
		// extra.
		WebView web = (WebView) info.findViewById(R.id.webview);
		assertEquals(MySingleton.backendUrl("http://www.credit.example/company/2"), shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aCompanyIsKeptOnceAndNewestFirst() {
		hot("甲公司", "http://www.credit.example/company/1");
		hot("乙公司", "http://www.credit.example/company/2");
		DemoCache.setAccount("u1");
		Frame_searchhistory page = PageTestSupport.show(new Frame_searchhistory());
		FlowLayout tags = (FlowLayout) page.getView().findViewById(R.id.flowlayout);
		// Clicks in the order first, second, first. The repeated company is not stored twice but
		// moves to the top, which leaves two entries with the first company ahead.
		tags.getChildAt(0).performClick();
		tags.getChildAt(1).performClick();
		tags.getChildAt(0).performClick();
		ListView history = (ListView) page.getView().findViewById(R.id.list_record);
		assertEquals(2, history.getAdapter().getCount());
		assertEquals("甲公司", history.getAdapter().getItem(0));
		assertEquals("乙公司", history.getAdapter().getItem(1));
	}
}
