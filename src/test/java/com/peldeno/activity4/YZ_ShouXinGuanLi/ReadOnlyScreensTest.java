/*
 * Opens four read-only screens of the credit area, each against one canned query answer, and
 * checks that their fields show what was submitted. Before each test, sign-in and the
 * youzengqiyeid, youzengqiyename and youzengfarenname fields are set, because one screen sends the
 * company name in its query and shows a masked form of the other name. Answers arrive after setup
 * returns, so each test first waits for a field filled from the answer. text reads a TextView's
 * content by id.
 */
package com.peldeno.activity4.YZ_ShouXinGuanLi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.activity4.PdfActivity3;
import com.peldeno.activity4.XiePingLun2Activity;
import com.peldeno.activity4.YZ_ShenQingKaiTong.ShenFenZHENGActivity;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The 授信管理 screens that show what was submitted. */
@RunWith(RobolectricTestRunner.class)
public class ReadOnlyScreensTest {
	@Before
	public void signIn() {
		DemoCache.setAccount("u1");
		Preferences.saveUserToken("t1");
		DemoApplication app = (DemoApplication) RuntimeEnvironment.getApplication();
		app.youzengqiyeid = "q9";
		app.youzengqiyename = "星河公司";
		app.youzengfarenname = "李四";
	}

	/**
	 * The id must name a TextView; any other view type fails the cast.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void admissionShowsTheFailureReasonAndChecksItsFields() throws Exception {
		// Status 5 carries an errorReason, which the screen shows in tv_shibaiyuanyin while making
		// the o1 block visible.
		try (Backend backend = new Backend().answer("/zb/app/applyAdmission/queryApplyAdmissionInfo", "{\"code\":\"0\",\"msg\":\"ok\","
				+ "\"data\":{\"authorizedPerson\":\"\",\"authorizedBankCard\":\"6222\",\"status\":\"5\",\"errorReason\":\"卡号有误\"}}")) {
			gl_ShenQingZhunRuActivity activity = Robolectric.buildActivity(gl_ShenQingZhunRuActivity.class).setup().get();
			// The first request carries the application's company name as companyName.
			assertEquals("星河公司", Backend.form(backend.take()).get("companyName"));
			Backend.idleUntil(() -> text(activity, R.id.tv_shibaiyuanyin).equals("卡号有误"));
			assertEquals(View.VISIBLE, activity.findViewById(R.id.o1).getVisibility());
			// The two-character legal-person name keeps its first character and masks the second
			// with one asterisk.
			assertEquals("李*", text(activity, R.id.tv_farenname));
			// authorizedPerson is empty and no phone was typed, so submitting is refused with the
			// 请输入法人手机号 toast.
			activity.findViewById(R.id.btn_tijiao).performClick();
			assertEquals("请输入法人手机号", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void accountOpeningShowsWhatIsUploadedAndOpensTheIdCard() throws Exception {
		try (Backend backend = new Backend().answer("/zb/app/openAccount/queryOpenAccountInfo", "{\"code\":\"0\",\"msg\":\"ok\","
				+ "\"data\":{\"bankCardNumber\":\"6222\",\"approvalFile\":\"p.jpg\",\"beginTerm\":\"2019-05-06\",\"longTerm\":\"1\","
				+ "\"isLegal\":\"1\",\"agentFrontUrl\":\"f.jpg\",\"agentBackUrl\":\"\",\"agentName\":\"王五\",\"fldRsn\":\"null\"}}")) {
			gl_ShenQingKaiHuActivity activity = Robolectric.buildActivity(gl_ShenQingKaiHuActivity.class).setup().get();
			Backend.idleUntil(() -> text(activity, R.id.ed_lxrname).equals("王五"));
			// A set approvalFile reads 已上传, while the ID row still reads 请上传 with one of the two
			// agent images empty.
			assertEquals("已上传", text(activity, R.id.tv_kaihustatus));
			assertEquals("请上传", text(activity, R.id.tv_shenfenstatus));
			// isLegal 1 shows as 是, and longTerm 1 as 长期有效 in tv_biaoshi.
			assertEquals("是", text(activity, R.id.tv_shifouyizhi));
			assertEquals("2019-05-06", text(activity, R.id.tv_starttime));
			assertEquals("长期有效", text(activity, R.id.tv_biaoshi));
			// Opening the ID row passes the stored front image path and the isNoEdit flag 1 to
			// ShenFenZHENGActivity.
			activity.findViewById(R.id.rl_upshenfenzheng).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(ShenFenZHENGActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals("f.jpg", intent.getStringExtra("zhengmpath"));
			assertEquals("1", intent.getStringExtra("isNoEdit"));
		}
	}

	@Test
	public void companyInfoShowsTheBusinessScopeOnItsOwnScreen() throws Exception {
		try (Backend backend = new Backend().answer("/zb/app/company/queryCompanyInfo", "{\"code\":\"0\",\"msg\":\"ok\","
				+ "\"data\":{\"businessNature\":\"食品加工\",\"businessType\":\"1\",\"longTerm\":\"0\",\"enterpriseCtratetime\":\"2015-06-01\","
				+ "\"expiringDate\":\"2035-06-01\",\"provinceName\":\"浙江省\",\"cityName\":\"杭州市\",\"areaName\":\"西湖区\"}}")) {
			gl_QiYeXinxiActivity activity = Robolectric.buildActivity(gl_QiYeXinxiActivity.class).setup().get();
			// The scope row shows 已填写 instead of the text; the text itself appears on
			// XiePingLun2Activity.
			Backend.idleUntil(() -> text(activity, R.id.tv_jingyingfanwei).equals("已填写"));
			// businessType 1 shows as 是.
			assertEquals("是", text(activity, R.id.tv_jingying));
			assertEquals("2035-06-01", text(activity, R.id.tv_endtime));
			activity.findViewById(R.id.rl_jingyingfanwei).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(XiePingLun2Activity.class.getName(), intent.getComponent().getClassName());
			// The scope screen is built from the started intent, so businessNature reaches it
			// through that intent.
			XiePingLun2Activity scope = Robolectric.buildActivity(XiePingLun2Activity.class, intent).setup().get();
			assertEquals("食品加工", text(scope, R.id.id_editor_detail));
		}
	}

	@Test
	public void theCreditFilesListOpensEachAsAPdf() throws Exception {
		try (Backend backend = new Backend().answer("/zb/app/applyCredit/queryApplyCreditInfoFile", "{\"code\":\"0\",\"msg\":\"ok\","
				+ "\"data\":{\"companyPolicies\":\"files/zc.pdf\",\"taxReturnUrl\":\"files/ns.pdf\"}}")) {
			gl_Upload_List2Activity activity = Robolectric.buildActivity(gl_Upload_List2Activity.class).setup().get();
			ListView lists = (ListView) activity.findViewById(R.id.lists2);
			Backend.idleUntil(() -> lists.getAdapter() != null);
			// The list holds seven rows although the answer names only two files; the seventh,
			// index 6, is the tax-return row.
			assertEquals(7, lists.getAdapter().getCount());
			View last = lists.getAdapter().getView(6, null, lists);
			assertEquals("纳税申报表.pdf", ((TextView) last.findViewById(R.id.neirong)).getText().toString());
			// Tapping a row opens PdfActivity3 with the relative path joined to the server's base
			// address.
			last.performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(PdfActivity3.class.getName(), intent.getComponent().getClassName());
			assertEquals("http://supplychain.example:7078/files/ns.pdf", intent.getStringExtra("url"));
		}
		// The company-file list, on a fresh backend, turns a non-zero code into a toast of the
		// answer's msg.
		try (Backend backend = new Backend().answer("/zb/app/company/queryCompanyInfoFile", "{\"code\":\"2\",\"msg\":\"未上传\"}")) {
			Robolectric.buildActivity(gl_Upload_ListActivity.class).setup();
			Backend.idleUntil(() -> "未上传".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		}
	}
}
