package com.peldeno.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class QiyerenzhengActivityTest {

	@Before
	public void login() {
		MsTest.login("2");
	}

	@Test
	public void showsTheCompanyTheBackendKeeps() throws Exception {
		try (Backend backend = new Backend().answer("/api/user/companyinfo",
				"{\"status\":1,\"message\":\"ok\",\"data\":{\"institution_name\":\"甲公司\",\"numzhizhao\":\"91110\","
						+ "\"linkman\":\"张三\",\"linkway\":\"13800000000\",\"huming\":\"甲公司\",\"zhanghao\":\"6222\","
						+ "\"bank\":\"工行\",\"daebank\":\"1021\",\"picture_path\":\"\"}}")) {
			final QiyerenzhengActivity activity = Robolectric.buildActivity(QiyerenzhengActivity.class).setup().get();
			RecordedRequest request = backend.take();
			Map<String, String> form = Backend.form(request);
			assertEquals("u1", form.get("uid"));
			assertEquals("t1", form.get("token"));
			assertEquals("2", form.get("role"));
			final TextView name = (TextView) activity.findViewById(R.id.tv_jgmc);
			Backend.idleUntil(() -> name.getText().length() > 0);
			assertEquals("甲公司", name.getText().toString());
			assertEquals("1021", ((TextView) activity.findViewById(R.id.tv_bigcode)).getText().toString());
			assertEquals("13800000000", ((TextView) activity.findViewById(R.id.tv_lxrfs)).getText().toString());
		}
	}

	@Test
	public void aRefusalShowsTheBackendsMessage() throws Exception {
		try (Backend backend = new Backend().answer("/api/user/companyinfo",
				"{\"status\":0,\"message\":\"尚未认证\"}")) {
			Robolectric.buildActivity(QiyerenzhengActivity.class).setup();
			Backend.idleUntil(() -> "尚未认证".equals(ShadowToast.getTextOfLatestToast()));
		}
	}
}
