/*
 * Walks a credit use's bill from the use detail through the 上传票面 and 票面信息 screens to the draft
 * submit, against a `Backend` of canned answers. The shared `detail` helper builds the detail
 * screen with fixed extras and waits until its index load has wired the 上传票面 row. `billOnRecord`
 * and `inDays` build a bill whose dates are relative to today, so the due date and delay table
 * stay in the future. The tests cover a bill already on record, a bill typed in with uploaded
 * pictures, the repayment date taken from the delay table, the guarantor row with no guarantor
 * offered, and labelling with picture loading.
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
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** The bill of a credit use: from its detail to 上传票面, 票面信息 and the draft submit. */
@RunWith(RobolectricTestRunner.class)
public class FpiaoDaiBillTest {
    /**
     * The guarantor fragment is spliced into each index answer: guarantor id 7 is what the info
     * screen shows in tv_danbaoid once loaded, and tests wait on that before submitting.
     */
    private static final String GUARANTOR = "\"guaran\":{\"guarantee_name\":\"苏信担保\",\"id\":\"7\"},"
            + "\"guaranteeList\":[{\"id\":\"7\",\"guaranteeName\":\"苏信担保\"}]";

    @Before
    public void signIn() {
        Preferences.saveUserAccount("u1");
        Preferences.saveUserToken("t1");
    }

    /** The credit use's detail, started as its list starts it, once its index answered. */
    static EQ_FpiaoDaiYongXinguanliDetailActivity detail(Backend backend, String state) {
        Bundle b = new Bundle();
        b.putString("id", "88");
        b.putString("bianhao", "88");
        b.putString("zhuangtai", state);
        b.putString("liyou", "");
        EQ_FpiaoDaiYongXinguanliDetailActivity d = Robolectric.buildActivity(
                EQ_FpiaoDaiYongXinguanliDetailActivity.class, new Intent().putExtras(b)).setup().get();
        // Taking the index request both checks that the detail asked for use 88 and removes it
        // from the queue, so later takes see only the requests that follow.
        assertEquals("88", Backend.form(backend.take("/fpd/use-credit/index")).get("id"));
        // The 上传票面 row is wired only after the index answer arrives, and callers click it right
        // after this returns.
        Backend.idleUntil(() -> shadowOf((android.view.View) d.findViewById(R.id.uploadpm)).getOnClickListener() != null);
        return d;
    }

    private static String inDays(int days) {
        // `Calendar` months count from zero, hence the +1, and `%02d` pads month and day; for
        // example Calendar month 2, day 5 is written as 03 and 05.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** A bill on record, due in 60 days. */
    private static String billOnRecord() {
        // The bill is due inDays(60) and drawn inDays(-30), so it stays valid whenever the test
        // runs, and `can_transfer` "1" is what the info screen shows as transferable.
        return "{\"taker_name\":\"华东贸易\",\"bill_amount\":\"100000\",\"drawer_names\":\"江南实业\","
                + "\"bill_front\":\"img.example/f.png\",\"draft_num\":\"1301\",\"drawer_date\":\"" + inDays(-30) + "\","
                + "\"acceptor_name\":\"工商银行苏州分行\",\"draft_end_date\":\"" + inDays(60) + "\",\"can_transfer\":\"1\","
                + "\"bill_back\":[\"http://img.example/b.png\"]}";
    }

    @Test
    public void aBillOnRecordGoesToTheBillInfoWithDrawerAndAcceptorInTheirPlaces() throws Exception {
        String bill = billOnRecord();
        try (Backend backend = new Backend()
                .answer("/fpd/use-credit/index", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"inter\":\"6\",\"file\":[],"
                        + "\"bill_map\":" + bill + "," + GUARANTOR + "}}")
                .answer("/fpd/use-credit/delay", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[]}")
                .answer("/fpd/use-credit/draftSubmit", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"id\":\"89\"}}")) {
            EQ_FpiaoDaiYongXinguanliDetailActivity d = detail(backend, "0");
            // In state "0" the row first opens the upload screen, which already holds the bill on
            // record, and its button moves on to the info screen.
            d.findViewById(R.id.uploadpm).performClick();
            EQ_FpiaoDaiUpLoadPiaomActivity upload = follow(d, EQ_FpiaoDaiUpLoadPiaomActivity.class);
            upload.findViewById(R.id.fpd_btn).performClick();
            EQ_FpiaoDaiPiaomXinxiActivity info = follow(upload, EQ_FpiaoDaiPiaomXinxiActivity.class);
            // The drawer and acceptor names must land in their own fields here and in the posted
            // form.
            assertEquals("江南实业", text(info, R.id.chunmae));
            assertEquals("工商银行苏州分行", text(info, R.id.cdrname));
            // The guarantor is filled in asynchronously; submitting before id 7 appears would post
            // without it.
            Backend.idleUntil(() -> text(info, R.id.tv_danbaoid).equals("7"));
            ((EditText) info.findViewById(R.id.zhuanrangcount)).setText("0");
            info.findViewById(R.id.btn_add).performClick();
            Map<String, String> form = Backend.form(backend.take("/fpd/use-credit/draftSubmit"));
            assertEquals("江南实业", form.get("drawer_names"));
            assertEquals("工商银行苏州分行", form.get("acceptor_name"));
            // A successful draft submit closes both the info screen and the upload screen under
            // it.
            Backend.idleUntil(() -> upload.isFinishing() && info.isFinishing());
        }
    }

    @Test
    public void theRepaymentDateAndTermTakeTheDelayDaysOfTheDelayTable() throws Exception {
        String bill = billOnRecord();
        try (Backend backend = new Backend()
                .answer("/fpd/use-credit/index", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"inter\":\"6\",\"file\":[],"
                        + "\"bill_map\":" + bill + "," + GUARANTOR + "}}")
                .answer("/fpd/use-credit/delay", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"date\":\""
                        + inDays(65) + "\",\"delayDay\":\"3\"}]}")) {
            EQ_FpiaoDaiYongXinguanliDetailActivity d = detail(backend, "0");
            d.findViewById(R.id.uploadpm).performClick();
            EQ_FpiaoDaiUpLoadPiaomActivity upload = follow(d, EQ_FpiaoDaiUpLoadPiaomActivity.class);
            upload.findViewById(R.id.fpd_btn).performClick();
            EQ_FpiaoDaiPiaomXinxiActivity info = follow(upload, EQ_FpiaoDaiPiaomXinxiActivity.class);
            // the due date + 5 days is in the delay table with 3 more days
            Backend.idleUntil(() -> text(info, R.id.hkdaoqiri).equals(inDays(68)));
            // The term is the number of days from today to that repayment date, here 60 + 5 + 3 =
            // 68.
            assertEquals("68", text(info, R.id.qixian));
        }
    }

    @Test
    public void aNewCreditUseGetsItsBillPicturesAndFieldsIntoTheDraftSubmit() throws Exception {
        try (Backend backend = new Backend()
                .answer("/fpd/use-credit/index", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"inter\":\"6\",\"file\":[],"
                        + "\"bill_map\":{}," + GUARANTOR + "}}")
                .answer("/fpd/use-credit/delay", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[]}")
                .answer("/api/v1/common/upload", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":\"img.example/f.png\"}")
                .answer("/fpd/use-credit/draftSubmit", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"id\":\"89\"}}")) {
            EQ_FpiaoDaiYongXinguanliDetailActivity d = detail(backend, "0");
            d.findViewById(R.id.uploadpm).performClick();
            EQ_FpiaoDaiUpLoadPiaomActivity upload = follow(d, EQ_FpiaoDaiUpLoadPiaomActivity.class);
            upload.findViewById(R.id.fpd_btn).performClick();
            // Going on without a front picture is refused with this toast, and the screen stays
            // open.
            assertEquals("请上传票据正面", ShadowToast.getTextOfLatestToast());

            upload.findViewById(R.id.pm_zheng).performClick();
            pickPicture(upload, "front.png");
            // Taking the request here matters because the second upload must not be mistaken for
            // the first.
            RecordedRequest sent = backend.take("/api/v1/common/upload");
            assertTrue(sent.getBody().readUtf8().contains("front.png"));
            Backend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            // The answer is replaced only after the front upload's dialog has closed, so the back
            // picture receives the second URL.
            backend.answer("/api/v1/common/upload", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":\"img.example/b.png\"}");
            upload.findViewById(R.id.pm_fan).performClick();
            pickPicture(upload, "back.png");
            // The back upload is taken and discarded so the next take returns the draft submit.
            backend.take("/api/v1/common/upload");
            Backend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

            ((EditText) upload.findViewById(R.id.pm_num)).setText("1302");
            ((EditText) upload.findViewById(R.id.pm_amount)).setText("50000");
            ((EditText) upload.findViewById(R.id.pm_drawer)).setText("江南实业");
            ((EditText) upload.findViewById(R.id.pm_taker)).setText("华东贸易");
            ((EditText) upload.findViewById(R.id.pm_acceptor)).setText("工商银行苏州分行");
            // Dates are picked in the same padded form `inDays` builds, and the form assertions
            // compare against that form.
            pickDate(upload, R.id.pm_drawdate, inDays(-10));
            pickDate(upload, R.id.pm_enddate, inDays(90));
            // Clicking the transfer row once is what the info screen then shows as 能.
            upload.findViewById(R.id.pm_transfer).performClick();
            upload.findViewById(R.id.fpd_btn).performClick();

            EQ_FpiaoDaiPiaomXinxiActivity info = follow(upload, EQ_FpiaoDaiPiaomXinxiActivity.class);
            assertEquals("能", text(info, R.id.isnozhuanrang));
            Backend.idleUntil(() -> text(info, R.id.tv_danbaoid).equals("7"));
            ((EditText) info.findViewById(R.id.zhuanrangcount)).setText("0");
            info.findViewById(R.id.btn_add).performClick();
            Map<String, String> form = Backend.form(backend.take("/fpd/use-credit/draftSubmit"));
            // The id comes from the detail's extras, and it is posted unchanged through both
            // screens.
            assertEquals("88", form.get("id"));
            assertEquals("http://img.example/f.png", form.get("bill_front"));
            assertEquals("http://img.example/b.png", form.get("bill_back"));
            assertEquals("1302", form.get("draft_num"));
            assertEquals("50000", form.get("bill_amount"));
            assertEquals("江南实业", form.get("drawer_names"));
            assertEquals("华东贸易", form.get("taker_name"));
            assertEquals("工商银行苏州分行", form.get("acceptor_name"));
            assertEquals(inDays(-10), form.get("drawer_date"));
            assertEquals(inDays(90), form.get("draft_end_date"));
            Backend.idleUntil(() -> upload.isFinishing() && info.isFinishing());
        }
    }

    @Test
    public void theGuarantorRowOpensWhenNoGuarantorIsOffered() throws Exception {
        try (Backend backend = new Backend()
                .answer("/fpd/use-credit/index", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"inter\":\"6\",\"file\":[],"
                        + "\"bill_map\":" + billOnRecord() + ",\"guaran\":{},\"guaranteeList\":[]}}")
                .answer("/fpd/use-credit/delay", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[]}")) {
            EQ_FpiaoDaiYongXinguanliDetailActivity d = detail(backend, "0");
            d.findViewById(R.id.uploadpm).performClick();
            EQ_FpiaoDaiUpLoadPiaomActivity upload = follow(d, EQ_FpiaoDaiUpLoadPiaomActivity.class);
            upload.findViewById(R.id.fpd_btn).performClick();
            EQ_FpiaoDaiPiaomXinxiActivity info = follow(upload, EQ_FpiaoDaiPiaomXinxiActivity.class);
            // The guarantor row becomes clickable only after the guarantor load, and clicking it
            // with nothing offered shows 可选择.
            Backend.idleUntil(() -> shadowOf((android.view.View) info.findViewById(R.id.rl_danbao)).getOnClickListener() != null);
            info.findViewById(R.id.rl_danbao).performClick();
            assertEquals("可选择", text(info, R.id.tv_danbao));
        }
    }

    /** Each row shows a label and is at least 40dp high; each field has a hint. */
    private static void assertFindable(Activity a, int... ids) {
        // Heights are in pixels, so 40dp is scaled by density; at a density of 1.5 the row needs
        // at least 60 pixels.
        float dp = a.getResources().getDisplayMetrics().density;
        for (int id : ids) {
            android.view.View v = a.findViewById(id);
            if (v instanceof EditText) {
                // Input fields are checked only for a non-empty hint.
                assertTrue(((EditText) v).getHint().length() > 0);
            } else {
                assertTrue(v.getHeight() >= 40 * dp);
                // Any other id must be a `ViewGroup` whose first child is a `TextView` with text,
                // or the casts fail the test.
                assertTrue(((TextView) ((android.view.ViewGroup) v).getChildAt(0)).getText().length() > 0);
            }
        }
    }

    @Test
    public void theStepsAndTheBillInfoAreLabelledAndShowTheFrontAndBackPictures() throws Exception {
        try (Backend backend = new Backend()) {
            // The pictures point at the mock server itself, so each picture load shows up as a
            // request that can be taken.
            String host = backend.server.getHostName() + ":" + backend.server.getPort();
            String bill = "{\"taker_name\":\"华东贸易\",\"bill_amount\":\"100000\",\"drawer_names\":\"江南实业\","
                    + "\"bill_front\":\"" + host + "/front.png\",\"draft_num\":\"1301\",\"drawer_date\":\"" + inDays(-30) + "\","
                    + "\"acceptor_name\":\"工商银行苏州分行\",\"draft_end_date\":\"" + inDays(60) + "\",\"can_transfer\":\"1\","
                    + "\"bill_back\":[\"http://" + host + "/back.png\"]}";
            backend.answer("/fpd/use-credit/index", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"inter\":\"6\",\"file\":[],"
                    + "\"bill_map\":" + bill + "," + GUARANTOR + "}}");
            // In state "4" the 上传票面 row goes straight to the info screen, as the `follow` below
            // expects, not to the upload screen.
            EQ_FpiaoDaiYongXinguanliDetailActivity d = detail(backend, "4");
            assertFindable(d, R.id.danbao, R.id.chuzhang, R.id.huankuan, R.id.uploadpm, R.id.upload_fp, R.id.xuanzdaik,
                    R.id.shangchuan, R.id.qianshu, R.id.jiaonafuwufei);
            d.findViewById(R.id.uploadpm).performClick();
            EQ_FpiaoDaiPiaomXinxiActivity info = follow(d, EQ_FpiaoDaiPiaomXinxiActivity.class);
            assertFindable(info, R.id.rl_danbao, R.id.zhengmian, R.id.fanmian, R.id.piaohao, R.id.chunmae, R.id.shouname,
                    R.id.cdrname, R.id.pmoney, R.id.isnozhuanrang, R.id.zhuanrangcount);
            info.findViewById(R.id.zhengmian).performClick();
            follow(info, EQ_FpiaoDaiPiaoMzhengActivity.class);
            // Each take blocks until the picture screen has requested its file, which proves the
            // front and back pictures are loaded from the bill's URLs.
            backend.take("/front.png");
            info.findViewById(R.id.fanmian).performClick();
            follow(info, EQ_FpiaoDaiPiaoMfanActivity.class);
            backend.take("/back.png");
        }
    }
}
