package com.peldeno.activity2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** The operator screens: detail and add. */
@RunWith(RobolectricTestRunner.class)
public class CaozuoTest {

	@Before
	public void login() {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
	}

	@Test
	public void detailShowsTheOperatorTheListPassed() throws Exception {
		try (Backend backend = new Backend().answer("/api/fpblbasic/operatorDetail",
				"{\"status\":10001,\"message\":\"ok\",\"data\":{\"operator_id\":\"7\",\"real_name\":\"王五\","
						+ "\"user_phone\":\"13800000000\",\"document_type\":\"身份证\",\"email\":\"a@b.c\"}}")) {
			CaozuoDetailActivity a = Robolectric.buildActivity(CaozuoDetailActivity.class,
					new Intent().putExtra("operator_id", "7")).setup().get();
			RecordedRequest r = backend.take();
			Map<String, String> form = Backend.form(r);
			assertEquals("7", form.get("operator_id"));
			assertEquals("u1", form.get("uid"));
			assertEquals("t1", form.get("token"));
			EditText name = a.findViewById(R.id.name);
			Backend.idleUntil(() -> name.getText().toString().equals("王五"));
			assertEquals("身份证", ((TextView) a.findViewById(R.id.zj_type)).getText().toString());
		}
	}

	@Test
	public void detailToastsTheServersRefusal() throws Exception {
		try (Backend backend = new Backend().answer("/api/fpblbasic/operatorDetail",
				"{\"status\":10002,\"message\":\"无此操作员\"}")) {
			Robolectric.buildActivity(CaozuoDetailActivity.class, new Intent().putExtra("operator_id", "9")).setup();
			backend.take();
			Backend.idleUntil(() -> "无此操作员".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void addPostsTheFormAndFlagsTheListForReload() throws Exception {
		try (Backend backend = new Backend().answer("/api/fpblbasic/addOperator",
				"{\"status\":10001,\"message\":\"添加成功\"}")) {
			AddcaozuoyActivity a = Robolectric.buildActivity(AddcaozuoyActivity.class).setup().get();
			Button tj = a.findViewById(R.id.btn_tj);
			tj.performClick();
			assertEquals("请填写操作员姓名!", ShadowToast.getTextOfLatestToast());
			((EditText) a.findViewById(R.id.name)).setText("赵六");
			tj.performClick();
			assertEquals("请填写操作员手机号!", ShadowToast.getTextOfLatestToast());
			((EditText) a.findViewById(R.id.phone)).setText("13900000000");
			tj.performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("赵六", form.get("real_name"));
			assertEquals("13900000000", form.get("user_phone"));
			Backend.idleUntil(a::isFinishing);
			assertEquals("1", ((DemoApplication) a.getApplication()).updatecaozuoyuanlist);
			assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
			assertTrue(a.isFinishing());
		}
	}
}
