/*
 * Tests the actual-controller form. When the loaded controlInfo marks the controller as the legal
 * person, the form fills itself from legalInfo and posts those values. Confirming that picker
 * unchanged keeps them, and an empty record blocks submit on the name. The last test uploads both
 * sides of the ID card through the card screen. pickPicture answers a screen's image-picker
 * request with a local file and is reused by other tests in this package.
 */
package com.peldeno.activity4.YZ_ShenQingKaiTong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShiKongRenXinxiActivityTest {
	/**
	 * The load query that every test here answers.
	 */
	private static final String PATH = "/zb/app/company/queryControlInfo";

	@Before
	public void signIn() {
		DemoCache.setAccount("u1");
		Preferences.saveUserToken("t1");
	}

	@Test
	public void aControllerWhoIsTheLegalPersonTakesTheLegalPersonsDataAndIsPosted() throws Exception {
		try (Backend backend = new Backend().answer(PATH, "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"controlInfo\":{\"isLegal\":\"1\"},"
				+ "\"legalInfo\":{\"legalName\":\"李四\",\"legalIdcard\":\"330100199001010011\",\"legalPhone\":\"13900000000\","
				+ "\"addressDetails\":\"文三路1号\",\"idFrontPic\":\"f.jpg\",\"idBackPic\":\"b.jpg\",\"residenceProvince\":\"330000\","
				+ "\"residenceCity\":\"330100\",\"residenceArea\":\"330106\",\"issueDate\":\"2015-01-01\",\"dueDate\":\"\","
				+ "\"longTermValidity\":\"1\",\"residenceProvinceName\":\"浙江省\",\"residenceCityName\":\"杭州市\",\"residenceAreaName\":\"西湖区\"}}}")
				.answer("/zb/app/company/saveControlInfo", "{\"code\":\"0\",\"msg\":\"保存成功\"}")) {
			ShiKongRenXinxiActivity activity = Robolectric.buildActivity(ShiKongRenXinxiActivity.class).setup().get();
			EditText name = (EditText) activity.findViewById(R.id.ed_skrname);
			// The legal name appearing in the controller's name box marks the reply as applied.
			Backend.idleUntil(() -> name.getText().toString().equals("李四"));
			backend.take();
			// isLegal 1 shows as 是.
			assertEquals("是", ((TextView) activity.findViewById(R.id.tv_shifouyizhi)).getText().toString());
			// The place row joins legalInfo's three names with spaces.
			assertEquals("浙江省 杭州市 西湖区", ((TextView) activity.findViewById(R.id.xuanzecity)).getText().toString());
			activity.findViewById(R.id.btn_tijiao).performClick();
			JSONObject control = new JSONObject(Backend.form(backend.take()).get("control"));
			assertEquals("李四", control.getString("controlName"));
			// The legal person's long-term flag 1 and empty due date are posted as they were
			// loaded.
			assertEquals("1", control.getString("longTermValidity"));
			assertEquals("", control.getString("dueDate"));
			// The ID photos are copied from legalInfo too.
			assertEquals("f.jpg", control.getString("idFrontPic"));
			Backend.idleUntil(activity::isFinishing);
		}
	}

	@Test
	public void confirmingTheLegalPersonPickerUnmovedKeepsTheLegalPersonsData() throws Exception {
		try (Backend backend = new Backend().answer(PATH, "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"controlInfo\":{\"isLegal\":\"1\"},"
				+ "\"legalInfo\":{\"legalName\":\"李四\",\"longTermValidity\":\"1\"}}}")) {
			ShiKongRenXinxiActivity activity = Robolectric.buildActivity(ShiKongRenXinxiActivity.class).setup().get();
			EditText name = (EditText) activity.findViewById(R.id.ed_skrname);
			Backend.idleUntil(() -> name.getText().toString().equals("李四"));
			activity.findViewById(R.id.rl_shifouyizhi).performClick();
			// Confirming the yes/no popup without moving it keeps 是 and leaves the copied name in
			// place.
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_done).performClick();
			assertEquals("是", ((TextView) activity.findViewById(R.id.tv_shifouyizhi)).getText().toString());
			assertEquals("李四", name.getText().toString());
		}
	}

	@Test
	public void anEmptyControllerNeedsAName() throws Exception {
		try (Backend backend = new Backend().answer(PATH, "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"controlInfo\":{},\"legalInfo\":{}}}")) {
			ShiKongRenXinxiActivity activity = Robolectric.buildActivity(ShiKongRenXinxiActivity.class).setup().get();
			backend.take();
			// An empty controlInfo shows 否, and waiting on it marks the load as applied.
			Backend.idleUntil(() -> "否".equals(((TextView) activity.findViewById(R.id.tv_shifouyizhi)).getText().toString()));
			activity.findViewById(R.id.btn_tijiao).performClick();
			assertEquals("请输入实控人姓名", ShadowToast.getTextOfLatestToast());
			// 200 ms with no request shows that the toast came from the local check.
			assertTrue(backend.noRequestWithin(200));
		}
	}

	/** Picks a picture file on the screen's image picker, as the picker answers. */
	static void pickPicture(Activity a) throws Exception {
		// The file sits in the app cache dir and is overwritten on each call; three bytes are
		// enough because only its path is handed back.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[] {1, 2, 3});
		}
		// Must follow a click that has just started an activity for result; the reply below is
		// matched to that request's intent.
		Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(f.getAbsolutePath());
		// Replies RESULT_OK with the single path in the select_result string list.
		shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
	}

	@Test
	public void bothSidesOfTheControllersIdCardAreUploadedAndShownAsUploaded() throws Exception {
		try (Backend backend = new Backend().answer(PATH, "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"controlInfo\":{},\"legalInfo\":{}}}")
				.answer("/api/v1/common/upload", "{\"status\":\"10001\",\"message\":\"上传成功\",\"data\":\"files.example/p.jpg\"}")) {
			ShiKongRenXinxiActivity activity = Robolectric.buildActivity(ShiKongRenXinxiActivity.class).setup().get();
			backend.take();
			TextView status = (TextView) activity.findViewById(R.id.tv_shenfenstatus);
			Backend.idleUntil(() -> "请上传".equals(status.getText().toString()));
			activity.findViewById(R.id.rl_upshenfenzheng).performClick();
			// The card screen writes its uploaded addresses back into the controller form's
			// fields, which are read below.
			ShenFenZHENGActivity card = Robolectric.buildActivity(ShenFenZHENGActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
			card.findViewById(R.id.iv_zhengmian).performClick();
			pickPicture(card);
			RecordedRequest upload = backend.take();
			// The upload is multipart, with the picture in a part named file.
			assertTrue(upload.getBody().readUtf8().contains("name=\"file\""));
			// The returned data gets an http scheme in front before it lands in zhengmianpath.
			Backend.idleUntil(() -> "http://files.example/p.jpg".equals(activity.zhengmianpath.getText().toString()));
			// One side alone leaves the status at 请上传.
			assertEquals("请上传", status.getText().toString());
			card.findViewById(R.id.iv_fanmian).performClick();
			pickPicture(card);
			assertEquals("/api/v1/common/upload", backend.take().getRequestUrl().encodedPath());
			// Only after the back side uploads does the status turn to 已上传.
			Backend.idleUntil(() -> "已上传".equals(status.getText().toString()));
			assertEquals("http://files.example/p.jpg", activity.fanmianpath.getText().toString());
		}
	}
}
