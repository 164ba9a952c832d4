package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PiaoInfoActivityTest {

	@Test
	public void showsTheBillAndPostsABid() throws Exception {
		MsTest.login("2");
		try (Backend backend = new Backend().answer("/api/draft/draftdetails", "{\"status\":1,\"message\":\"ok\",\"data\":{"
				+ "\"num\":\"2\",\"draft_from\":\"戊银行\",\"draft_amount\":\"1234567\",\"hope_inter\":\"3.5\",\"get_amount\":\"5000\","
				+ "\"add_time\":\"\",\"trade_city\":\"上海\",\"expire_time\":\"\",\"draft_status\":\"1\",\"linkman\":\"李四\","
				+ "\"front_img\":\"\",\"back_img\":\"0\"}}")
				.answer("/api/ticket/draftbid", "{\"status\":1,\"message\":\"报价成功\"}")
				.answer("/api/member/lookbid", "{\"status\":0,\"message\":\"暂无数据\"}")) {
			// The quotes on the holder's e-bill (ptype 4), as their caller hands the bill's type; 查看票据 opens it.
			Intent quotes = new Intent(RuntimeEnvironment.getApplication(), BaojiajigouActivity.class).putExtra("ptype", "4");
			BaojiajigouActivity caller = Robolectric.buildActivity(BaojiajigouActivity.class, quotes).setup().get();
			String draftId = Backend.form(backend.take()).get("draft_id");
			caller.findViewById(R.id.btn_piao).performClick();
			Intent intent = shadowOf(caller).getNextStartedActivity();
			// Not made visible: the screen re-lays its bottom bar on every pre-draw, which never lets
			// the test looper fall idle.
			PiaoInfoActivity activity = Robolectric.buildActivity(PiaoInfoActivity.class, intent).create().start().resume().get();
			assertEquals(draftId, Backend.form(backend.take()).get("draft_id"));
			final TextView money = (TextView) activity.findViewById(R.id.tv_pmoney);
			Backend.idleUntil(() -> money.getText().length() > 0);
			assertEquals("123.46万", money.getText().toString());
			assertEquals("5000.0元", MsTest.text(activity, R.id.tv_dsmoney));
			assertEquals("竞价中", MsTest.text(activity, R.id.tv_pstatus));
			assertEquals("输入年利率(0-30%):", MsTest.text(activity, R.id.tv_shuru));
			assertEquals("2张", MsTest.text(activity, R.id.tv_pcount));
			assertEquals("李四", MsTest.text(activity, R.id.tv_pname));

			activity.findViewById(R.id.btn_shenqing).performClick();
			assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
			((EditText) activity.findViewById(R.id.et_jiage)).setText("2.8");
			activity.findViewById(R.id.btn_shenqing).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("2.8", form.get("bid_inter"));
			assertEquals(draftId, form.get("draft_id"));
			assertEquals("2", form.get("role"));
			Backend.idleUntil(() -> "报价成功".equals(MsTest.alertMessage()));

			activity.findViewById(R.id.iv_jisuan).performClick();
			Intent calc = shadowOf(activity).getNextStartedActivity();
			assertEquals(TiexianjisuanActivity.class.getName(), calc.getComponent().getClassName());
			assertEquals("123.46", calc.getStringExtra("pmoney"));
		}
	}
}
