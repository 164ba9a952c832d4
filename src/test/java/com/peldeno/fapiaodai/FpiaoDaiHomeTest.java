/*
 * Checks the invoice-loan home screen and the SMS phone check, using Robolectric and a local
 * Backend that answers request paths with canned JSON. FpiaoDaiHomeActivity requests the credit
 * apply path when it starts. The status in that reply decides the status text, the main button's
 * label and which screen the button opens; apply builds such replies. The phone test walks the SMS
 * screen in order: a submit without a code is refused, fetching a code posts the stored phone, and
 * submitting the code leads to the face-check screen.
 */
package com.peldeno.fapiaodai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.view.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** The invoice-loan home screen and the phone check of the credit application. */
@RunWith(RobolectricTestRunner.class)
public class FpiaoDaiHomeTest {
    @org.junit.Before
    public void signIn() {
        com.peldeno.sixyun.nim.demo.config.preference.Preferences.saveUserAccount("u1");
        com.peldeno.sixyun.nim.demo.config.preference.Preferences.saveUserToken("t1");
    }


    /**
     * Builds an accepted apply reply for fid F7 in which only the credit status varies, since that
     * is the value the home screen branches on. The tests here use "2" and "-1".
     */
    static String apply(String status) {
        return "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"fid\":\"F7\",\"company_name\":\"华东贸易\","
                + "\"bank_credit_quota\":\"500万\",\"bank_credit_quota_balance\":\"320万\","
                + "\"credit_start_date\":\"2026-01-01\",\"credit_end_date\":\"2026-12-31\",\"status\":\"" + status + "\"}}";
    }

    @Test
    public void approvedCreditShowsTheQuotaAndOpensTheCreditUse() throws Exception {
        try (Backend backend = new Backend().answer("/fpd/credit/apply", apply("2"))) {
            FpiaoDaiHomeActivity home = Robolectric.buildActivity(FpiaoDaiHomeActivity.class).setup().get();
            // The query string is stripped before comparing, so only the path of the first request
            // is checked, whatever parameters it carries.
            assertEquals("/fpd/credit/apply", backend.take().getPath().replaceAll("\\?.*", ""));
            final TextView zhuangtai = (TextView) home.findViewById(R.id.zhuangtai);
            // The reply is handled asynchronously, so the test idles until the status text reads
            // 审核成功 before it reads the other fields.
            Backend.idleUntil(() -> zhuangtai.getText().toString().equals("审核成功"));
            assertEquals("华东贸易", ((TextView) home.findViewById(R.id.tv_gongsi)).getText().toString());
            assertEquals("320万", ((TextView) home.findViewById(R.id.shengyuedu)).getText().toString());
            // The fid from the reply is expected to be stored under the key fid, where
            // Constants.getMessage reads it back.
            assertEquals("F7", Constants.getMessage(home, "fid"));
            Button tijiao = (Button) home.findViewById(R.id.btn_tijiao);
            // With status 2 the button reads 申请用信 and opens the credit-use application.
            assertEquals("申请用信", tijiao.getText().toString());
            tijiao.performClick();
            assertEquals(FpiaoDaiShenQYxinActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // Each getNextStartedActivity call consumes the started intent, so each of the three
            // checks sees only the activity started by the click just before it.
            home.findViewById(R.id.yongxinguanli).performClick();
            assertEquals(EQ_FpiaoDaiYongXinGuanLiListActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            home.findViewById(R.id.shouxinguanli).performClick();
            assertEquals(FpiaoDaiShouXinGuanLiListActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void creditNotYetAppliedForOpensTheApplicationWithItsState() throws Exception {
        try (Backend backend = new Backend().answer("/fpd/credit/apply", apply("-1"))) {
            FpiaoDaiHomeActivity home = Robolectric.buildActivity(FpiaoDaiHomeActivity.class).setup().get();
            final Button tijiao = (Button) home.findViewById(R.id.btn_tijiao);
            // With status -1 the label becomes 申请授信 once the reply is handled. The click then
            // passes that status on to the application screen as the extra st.
            Backend.idleUntil(() -> tijiao.getText().toString().equals("申请授信"));
            tijiao.performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(FpiaoDaiShenQSxinActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("-1", next.getStringExtra("st"));
        }
    }

    @Test
    public void refusedRequestShowsTheServersMessage() throws Exception {
        // A reply with status 20001 is expected to show only its message, as a toast, so the test
        // waits until the latest toast carries that message.
        try (Backend backend = new Backend().answer("/fpd/credit/apply", "{\"status\":\"20001\",\"message\":\"请先完成企业认证\"}")) {
            Robolectric.buildActivity(FpiaoDaiHomeActivity.class).setup();
            Backend.idleUntil(() -> "请先完成企业认证".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        }
    }

    @Test
    public void phoneCheckSendsTheCodeAndGoesOnToTheFaceCheck() throws Exception {
        // The phone number that the SMS screen reads is saved beforehand under the key
        // yonghuphone.
        Constants.saveMessage(RuntimeEnvironment.getApplication(), "yonghuphone", "13812345678");
        try (Backend backend = new Backend()
                .answer("/fpd/credit/sendMsg", "{\"status\":\"10001\",\"message\":\"已发送\"}")
                .answer("/fpd/credit/creditValidatePhone", "{\"status\":\"10001\",\"message\":\"验证成功\"}")) {
            DuanXinActivity duanxin = Robolectric.buildActivity(DuanXinActivity.class).setup().get();
            // The number is masked down to its first three and last four digits, so 13812345678
            // becomes 138****5678.
            assertEquals("138****5678", ((TextView) duanxin.findViewById(R.id.dangqianphone)).getText().toString());
            duanxin.findViewById(R.id.btn_tijiao).performClick();
            // Submitting with an empty code is refused with a toast. The next request taken is
            // expected to be the code request, so this refused submit must send nothing.
            assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());

            duanxin.findViewById(R.id.hq_code).performClick();
            // Fetching a code posts the full, unmasked number as phone.
            assertEquals("13812345678", Backend.form(backend.take()).get("phone"));
            final TextView hq = (TextView) duanxin.findViewById(R.id.hq_code);
            // Once the send reply arrives, the button turns into a countdown whose text ends with
            // 秒后可重发.
            Backend.idleUntil(() -> hq.getText().toString().endsWith("秒后可重发"));

            ((EditText) duanxin.findViewById(R.id.et_code)).setText("4821");
            duanxin.findViewById(R.id.btn_tijiao).performClick();
            RecordedRequest check = backend.take();
            // Only the path prefix is checked, so query parameters may follow it.
            assertTrue(check.getPath().startsWith("/fpd/credit/creditValidatePhone"));
            assertEquals("4821", Backend.form(check).get("code"));
            // The face-check screen starts only after the validate reply is handled. The test
            // waits with peek, which leaves the intent in place for the assertion that follows.
            Backend.idleUntil(() -> shadowOf(duanxin).peekNextStartedActivity() != null);
            assertEquals(FpiaoDaiRenLianActivity.class.getName(),
                    shadowOf(duanxin).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
