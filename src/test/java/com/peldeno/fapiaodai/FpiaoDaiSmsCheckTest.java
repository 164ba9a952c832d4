/*
 * Checks both SMS code screens, the one for a credit use and the one for the credit application,
 * along one shared path: type a code, send it, follow the screen the answer starts and tap its 完成
 * button. checkAndFinish holds that path. Each test sets up only what its check screen needs, such
 * as the phone number, and names the endpoint and the result screen it expects.
 */
package com.peldeno.fapiaodai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.peldeno.fapiaodai.Forms.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The SMS checks of a credit use and of the credit application, and 完成 on their result. */
@RunWith(RobolectricTestRunner.class)
public class FpiaoDaiSmsCheckTest {
    /**
     * Each test runs with the saved account "u1" and token "t1".
     */
    @Before
    public void signIn() {
        Preferences.saveUserAccount("u1");
        Preferences.saveUserToken("t1");
    }

    /** Types the code, sends it and taps 完成 on the result the check opens: back to the home. */
    private static void checkAndFinish(Backend backend, Activity sms, String path, Class<? extends Activity> result) {
        ((EditText) sms.findViewById(R.id.et_code)).setText("123456");
        sms.findViewById(R.id.btn_tijiao).performClick();
        // Waits for the check's request on the given path and reads its form, where the typed code
        // must appear under "code".
        Map<String, String> form = Backend.form(backend.take(path));
        assertEquals("123456", form.get("code"));
        // The result screen is started only after the backend answers, so the test waits until a
        // start is queued before reading it.
        Backend.idleUntil(() -> shadowOf(sms).peekNextStartedActivity() != null);
        Intent next = shadowOf(sms).getNextStartedActivity();
        assertEquals(result.getName(), next.getComponent().getClassName());
        // The result screen is built from the very intent the check started, extras included.
        Activity done = Robolectric.buildActivity(result, next).setup().get();
        done.findViewById(R.id.fpd_btn).performClick();
        Intent home = shadowOf(done).getNextStartedActivity();
        assertEquals(FpiaoDaiHomeActivity.class.getName(), home.getComponent().getClassName());
        // The home is opened with FLAG_ACTIVITY_CLEAR_TOP, and both the check and the result
        // screen finish, so going back from the home reaches neither.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(sms.isFinishing() && done.isFinishing());
    }

    @Test
    public void aCreditUseCheckedBySmsEndsOnTheHome() throws Exception {
        try (Backend backend = new Backend()
                .answer("/fpd/use-credit/index", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"inter\":\"6\","
                        + "\"file\":[],\"bill_map\":{},\"legalPhone\":\"13800001234\"}}")
                .answer("/fpd/use-credit/creditValidatePhone", "{\"status\":\"10001\",\"message\":\"验证成功\"}")) {
            // Opens the detail for credit use "88" with zhuangtai "0" and an empty liyou; here the
            // only part of it that matters is its index load.
            Bundle b = new Bundle();
            b.putString("id", "88");
            b.putString("bianhao", "88");
            b.putString("zhuangtai", "0");
            b.putString("liyou", "");
            Robolectric.buildActivity(EQ_FpiaoDaiYongXinguanliDetailActivity.class, new Intent().putExtras(b)).setup();
            DemoApplication app = (DemoApplication) RuntimeEnvironment.getApplication();
            // The detail's index answer puts legalPhone into the application's yongxinfarphone,
            // and the check screen is built only once that value is there.
            Backend.idleUntil(() -> app.yongxinfarphone.equals("13800001234"));
            // the detail's 提交 opens the check with no extras
            EQ_DuanXinActivity sms = Robolectric.buildActivity(EQ_DuanXinActivity.class).setup().get();
            checkAndFinish(backend, sms, "/fpd/use-credit/creditValidatePhone", EQ_FpiaoDaiResultActivity.class);
        }
    }

    @Test
    public void theCreditApplicationCheckedBySmsEndsOnTheHome() throws Exception {
        // saved by the login
        Constants.saveMessage(RuntimeEnvironment.getApplication(), "yonghuphone", "13800001234");
        // Only the validation endpoint is answered, because no detail load comes before this
        // check.
        try (Backend backend = new Backend()
                .answer("/fpd/credit/creditValidatePhone", "{\"status\":\"10001\",\"message\":\"验证成功\"}")) {
            // the application's 提交 opens the check with no extras
            DuanXinActivity sms = Robolectric.buildActivity(DuanXinActivity.class).setup().get();
            // Unlike the credit use, a passed application check leads to FpiaoDaiRenLianActivity,
            // and its 完成 still returns to the home.
            checkAndFinish(backend, sms, "/fpd/credit/creditValidatePhone", FpiaoDaiRenLianActivity.class);
        }
    }
}
