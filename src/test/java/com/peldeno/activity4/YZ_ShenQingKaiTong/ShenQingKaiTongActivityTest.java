package com.peldeno.activity4.YZ_ShenQingKaiTong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_ShenQingZhunRuActivity;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShenQingKaiTongActivityTest {
	private static final String PATH = "/zb/app/queryInfoForOperationFlow";

	@Before
	public void signIn() {
		DemoCache.setAccount("u1");
		Preferences.saveUserToken("t1");
		((DemoApplication) RuntimeEnvironment.getApplication()).youzengqiyeid = "q9";
	}

	private static String flow(String admission, String enterprise, String credit, String account) {
		return "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"applicationAdmissionStatus\":\"" + admission + "\",\"enterpriseInfoStatus\":\""
				+ enterprise + "\",\"creditApplyStatus\":\"" + credit + "\",\"openAccountStatus\":\"" + account + "\"}}";
	}

	private static String opened(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theFourStepsShowTheirStatusAndOpenTheScreenItAllows() throws Exception {
		try (Backend backend = new Backend().answer(PATH, flow("4", "3", "4", "6"))) {
			ShenQingKaiTongActivity activity = Robolectric.buildActivity(ShenQingKaiTongActivity.class).setup().get();
			assertEquals("q9", Backend.form(backend.take()).get("enterpriseId"));
			TextView kaihu = (TextView) activity.findViewById(R.id.tv_shenqing_kaihu);
			Backend.idleUntil(() -> "待验证".equals(kaihu.getText().toString()));
			assertEquals("审核通过", ((TextView) activity.findViewById(R.id.sqzr_status)).getText().toString());
			assertEquals(gl_ShenQingZhunRuActivity.class.getName(), opened(activity, R.id.zhunru));
			assertEquals(QiYeShuJuActivity.class.getName(), opened(activity, R.id.qiyeshuju));
			assertEquals(ShenQingShouXinActivity.class.getName(), opened(activity, R.id.shenqi_shouxin));
			assertEquals(ShenQingKaiHu2Activity.class.getName(), opened(activity, R.id.shenqingkaihu));
		}
	}

	@Test
	public void stepsNotYetOpenSayWhatComesFirst() throws Exception {
		try (Backend backend = new Backend().answer(PATH, flow("", "", "", ""))) {
			ShenQingKaiTongActivity activity = Robolectric.buildActivity(ShenQingKaiTongActivity.class).setup().get();
			backend.take();
			Backend.idleUntil(() -> "未开通".equals(((TextView) activity.findViewById(R.id.sqzr_status)).getText().toString()));
			assertEquals(ShenQingZhunRuActivity.class.getName(), opened(activity, R.id.zhunru));
			activity.findViewById(R.id.qiyeshuju).performClick();
			assertEquals("请先完成申请准入", ShadowToast.getTextOfLatestToast());
			activity.findViewById(R.id.shenqingkaihu).performClick();
			assertEquals("请先完成申请授信", ShadowToast.getTextOfLatestToast());
		}
	}
}
