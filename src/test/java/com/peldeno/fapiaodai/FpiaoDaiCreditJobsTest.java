/*
 * Runs the invoice-loan credit application and credit use from the home screen through their lists
 * and detail screens to the backend, in Robolectric against a `Backend` of canned answers.
 * `openApplication` and `openUse` reproduce the real entry path and wait until the target screen
 * has loaded its index, so the tests start from a settled screen. Signed agreements are kept in
 * LitePal tables, `XieYiQian` for the application and `XieYiQian2` for a use, and the signing
 * checks depend on what those tables hold. Requests are taken from the backend in the order they
 * are sent, so tests that meet interleaved requests loop until they find the one they check.
 */
package com.peldeno.fapiaodai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.entity.XieYiQian;
import com.peldeno.entity.XieYiQian2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** The credit application and the credit use of the invoice loan, run from their callers to the backend. */
@RunWith(RobolectricTestRunner.class)
public class FpiaoDaiCreditJobsTest {
    /**
     * Every section of the application has an entry here, so the only gap is the unsigned
     * agreement; the single sign entry becomes the one `XieYiQian` row that `openApplication`
     * waits for.
     */
    static final String CREDIT_INDEX = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"company\":{\"company_name\":\"华东贸易\","
            + "\"legal_name\":\"张三\"},\"legalBasic\":{\"legal_name\":\"张三\"},\"upload\":[{\"name\":\"n\"}],\"control\":{\"id\":\"1\"},"
            + "\"benefit\":[{\"id\":\"2\"}],\"holder\":[{\"id\":\"3\"}],\"relation\":[{\"id\":\"4\"}],\"invest\":[{\"id\":\"5\"}],"
            + "\"companyDetail\":{\"industry_small_class\":\"0\"},\"companyBasic\":{\"license_is_long\":\"1\"},"
            + "\"sign\":[{\"name\":\"授信协议\",\"url\":\"https://sign.example/credit\"}]}}";

    /**
     * The use index carries two sign entries, a and b, and a recharge amount of 300 that the fee
     * screen shows.
     */
    static final String USE_INDEX = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"file\":[],\"is_service\":\"1\","
            + "\"bill_map\":{\"bill_back\":[]},\"bank_map\":{},\"invoice\":[],\"recharge\":{\"amount\":\"300\",\"account_name\":\"服务商\"},"
            + "\"sign\":[{\"name\":\"a\"},{\"name\":\"b\"}],\"guaran\":{},\"charge\":{},\"repay\":{}}}";
    /**
     * One use in state "0"; its list shows it below one more row, so the list holds two rows.
     */
    static final String USES = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"id\":\"88\",\"sn\":\"YX88\",\"status\":\"0\"}]}";

    /** The credit use 88 opened from the home screen through the credit-use list, once its steps are loaded. */
    static EQ_FpiaoDaiYongXinguanliDetailActivity openUse(Backend backend) {
        // Apply status "2" is used so the home screen's credit-use entry leads to the list.
        backend.answer("/fpd/credit/apply", FpiaoDaiHomeTest.apply("2")).answer("/fpd/use-credit/list", USES)
                .answer("/fpd/use-credit/index", USE_INDEX);
        FpiaoDaiHomeActivity home = Robolectric.buildActivity(FpiaoDaiHomeActivity.class).setup().get();
        home.findViewById(R.id.yongxinguanli).performClick();
        EQ_FpiaoDaiYongXinGuanLiListActivity list = Robolectric.buildActivity(EQ_FpiaoDaiYongXinGuanLiListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.fpd_list);
        // The list holds one row more than the uses answered: row 0 opens a new use, as the
        // credit-use list test shows, and row 1 is use 88.
        Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        shadowOf(rows).performItemClick(1);
        EQ_FpiaoDaiYongXinguanliDetailActivity detail = Robolectric.buildActivity(EQ_FpiaoDaiYongXinguanliDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // These two visibilities change only once the use's index has been applied, which marks
        // the detail as loaded.
        Backend.idleUntil(() -> detail.findViewById(R.id.scpmbiao).getVisibility() == View.VISIBLE
                && detail.findViewById(R.id.xzdkhbiao).getVisibility() == View.GONE);
        return detail;
    }

    @Before
    public void signIn() {
        com.peldeno.sixyun.nim.demo.config.preference.Preferences.saveUserAccount("u1");
        com.peldeno.sixyun.nim.demo.config.preference.Preferences.saveUserToken("t1");
    }

    /** The credit application opened from the home screen (status 0, editing), once its steps are loaded. */
    static ActivityController<FpiaoDaiShenQSxinActivity> openApplication(Backend backend, String index) {
        // Apply status "0" is the editing state that shows 编辑中 and lets the home button open the
        // application.
        backend.answer("/fpd/credit/apply", FpiaoDaiHomeTest.apply("0")).answer("/fpd/credit/index", index);
        FpiaoDaiHomeActivity home = Robolectric.buildActivity(FpiaoDaiHomeActivity.class).setup().get();
        // The home screen's apply request is taken here so the next take returns the application's
        // index request.
        backend.take();
        Backend.idleUntil(() -> "编辑中".equals(((TextView) home.findViewById(R.id.zhuangtai)).getText().toString()));
        home.findViewById(R.id.btn_tijiao).performClick();
        ActivityController<FpiaoDaiShenQSxinActivity> controller = Robolectric.buildActivity(FpiaoDaiShenQSxinActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // The index request carries the fid F7 that the home screen's apply answer supplies.
        assertEquals("F7", Backend.form(backend.take()).get("fid"));
        // The index load stores one agreement per sign entry; waiting for that one row lets tests
        // depend on the stored table.
        Backend.idleUntil(() -> DataSupport.findAll(XieYiQian.class).size() == 1);
        return controller;
    }

    @Test
    public void signedAgreementsLetTheCreditApplicationBeSubmittedOnALaterVisit() throws Exception {
        try (Backend backend = new Backend().answer("/fpd/credit/submit", "{\"status\":\"10001\",\"message\":\"ok\"}")) {
            ActivityController<FpiaoDaiShenQSxinActivity> controller = openApplication(backend, CREDIT_INDEX);
            FpiaoDaiShenQSxinActivity apply = controller.get();
            android.view.ViewGroup row = (android.view.ViewGroup) apply.findViewById(R.id.qianshu);
            // The signing row needs a label, a height of at least 40dp scaled by density, and its
            // marker image, in the same way as the bill test's `assertFindable`.
            assertEquals("签署协议", ((TextView) row.getChildAt(0)).getText().toString());
            assertTrue(row.getHeight() >= 40 * apply.getResources().getDisplayMetrics().density);
            assertTrue(((android.widget.ImageView) apply.findViewById(R.id.qsdiandian)).getDrawable() != null);
            assertEquals("提交", ((TextView) apply.findViewById(R.id.btn_tijiao)).getText().toString());
            row.performClick();
            QianShuXieYiListActivity list = Robolectric.buildActivity(QianShuXieYiListActivity.class,
                    shadowOf(apply).getNextStartedActivity()).setup().get();
            shadowOf((ListView) list.findViewById(R.id.fpd_list)).performItemClick(0);
            // Choosing an agreement opens its sign URL from the index, outside the app.
            assertEquals("https://sign.example/credit", shadowOf(list).getNextStartedActivity().getDataString());

            // Pausing and resuming triggers a fresh index request, which is taken before waiting
            // on the marker.
            controller.pause().resume();
            backend.take();
            // After the reload the signing marker is shown, and only then is submitting allowed.
            Backend.idleUntil(() -> apply.findViewById(R.id.qsdiandian).getVisibility() == View.VISIBLE);
            apply.findViewById(R.id.btn_tijiao).performClick();
            RecordedRequest submit = backend.take();
            assertTrue(submit.getPath().startsWith("/fpd/credit/submit"));
            // The submit carries the same fid as the index requests.
            assertEquals("F7", Backend.form(submit).get("fid"));
        }
    }

    @Test
    public void anUnsignedCreditApplicationIsNotSubmitted() throws Exception {
        try (Backend backend = new Backend().answer("/fpd/credit/submit", "{\"status\":\"10001\",\"message\":\"ok\"}")) {
            FpiaoDaiShenQSxinActivity apply = openApplication(backend, CREDIT_INDEX).get();
            apply.findViewById(R.id.btn_tijiao).performClick();
            // Without signing, submit is refused with this toast, and no request is sent.
            assertEquals("请将信息填写完整！", ShadowToast.getTextOfLatestToast());
            // The half-second wait checks for the absence of a submit, not for a slow one.
            assertTrue(backend.noRequestWithin(500));
        }
    }

    @Test
    public void creditListShowsEachApplicationAndOpensItWithItsStatus() throws Exception {
        try (Backend backend = new Backend().answer("/fpd/credit/apply", FpiaoDaiHomeTest.apply("7")).answer("/fpd/credit/list",
                "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"sn\":\"SX01\",\"status\":\"7\"}]}")) {
            FpiaoDaiHomeActivity home = Robolectric.buildActivity(FpiaoDaiHomeActivity.class).setup().get();
            // Apply status "7" is shown as 失败 on the home screen.
            Backend.idleUntil(() -> "失败".equals(((TextView) home.findViewById(R.id.zhuangtai)).getText().toString()));
            home.findViewById(R.id.shouxinguanli).performClick();
            FpiaoDaiShouXinGuanLiListActivity list = Robolectric.buildActivity(FpiaoDaiShouXinGuanLiListActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            // The list screen asks for the apply status before the list itself, and the list
            // request carries fid F7.
            assertTrue(backend.take().getPath().startsWith("/fpd/credit/apply"));
            assertEquals("F7", Backend.form(backend.take()).get("fid"));
            ListView rows = (ListView) list.findViewById(R.id.fpd_list);
            Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
            assertTrue(rows.getAdapter().getItem(0).toString().contains("SX01"));
            shadowOf(rows).performItemClick(0);
            Intent open = shadowOf(list).getNextStartedActivity();
            assertEquals(FpiaoDaiShenQSxinActivity.class.getName(), open.getComponent().getClassName());
            // The application opened from the list receives the row's status as the "st" extra.
            assertEquals("7", open.getStringExtra("st"));
        }
    }

    @Test
    public void creditUseListShowsEachUseAndOpensItsDetailOrANewOne() throws Exception {
        try (Backend backend = new Backend().answer("/fpd/credit/apply", FpiaoDaiHomeTest.apply("2")).answer("/fpd/use-credit/list",
                "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"id\":\"88\",\"sn\":\"YX88\",\"status\":\"6\",\"reason\":\"票面不清\"}]}")) {
            FpiaoDaiHomeActivity home = Robolectric.buildActivity(FpiaoDaiHomeActivity.class).setup().get();
            home.findViewById(R.id.yongxinguanli).performClick();
            EQ_FpiaoDaiYongXinGuanLiListActivity list = Robolectric.buildActivity(EQ_FpiaoDaiYongXinGuanLiListActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            ListView rows = (ListView) list.findViewById(R.id.fpd_list);
            // As in `openUse`, the single use sits at row 1 behind the new-use row.
            Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
            shadowOf(rows).performItemClick(1);
            Intent detail = shadowOf(list).getNextStartedActivity();
            assertEquals(EQ_FpiaoDaiYongXinguanliDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("88", detail.getStringExtra("id"));
            assertEquals("YX88", detail.getStringExtra("bianhao"));
            assertEquals("6", detail.getStringExtra("zhuangtai"));
            // Each field of the row's use is passed to the detail as a string extra, including the
            // rejection reason.
            assertEquals("票面不清", detail.getStringExtra("liyou"));
            // Row 0 starts a new credit application for a use rather than a detail.
            shadowOf(rows).performItemClick(0);
            assertEquals(FpiaoDaiShenQYxinActivity.class.getName(),
                    shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aCreditUseDoesNotTakeTheSignedAgreementsOfAnother() throws Exception {
        // Two agreements from another use are stored first, so the test can show that loading this
        // use replaces them.
        DataSupport.deleteAll(XieYiQian2.class);
        new XieYiQian2("c", "https://sign.example/c", "1", "").save();
        new XieYiQian2("d", "https://sign.example/d", "1", "").save();
        try (Backend backend = new Backend().answer("/fpd/use-credit/index", USE_INDEX)) {
            EQ_FpiaoDaiYongXinguanliDetailActivity detail = FpiaoDaiBillTest.detail(backend, "0");
            Backend.idleUntil(() -> shadowOf((View) detail.findViewById(R.id.qianshu)).getOnClickListener() != null);
            // The first stored agreement is the use's own a, not the pre-stored c.
            assertEquals("a", DataSupport.findAll(XieYiQian2.class).get(0).getName());
            // The marker stays hidden because the freshly stored agreements of this use are not
            // yet signed.
            assertEquals(View.GONE, detail.findViewById(R.id.qsdiandian).getVisibility());
        }
    }

    @Test
    public void aLoanAccountIsChosenFromTheCompanysAccountsAndPosted() throws Exception {
        try (Backend backend = new Backend().answer("/fpd/use-credit/bankList", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":["
                + "{\"bank_id\":\"3\",\"account_name\":\"华东贸易\",\"bank_name\":\"工商银行\",\"bank_num\":\"6222\"},"
                + "{\"bank_id\":\"4\",\"account_name\":\"华东贸易\",\"bank_name\":\"建设银行\",\"bank_num\":\"6217\"}]}")
                .answer("/fpd/use-credit/selectBank", "{\"status\":\"10001\",\"message\":\"ok\"}")) {
            EQ_FpiaoDaiYongXinguanliDetailActivity detail = openUse(backend);
            detail.findViewById(R.id.xuanzdaik).performClick();
            EQ_FpiaoDaiXuanZeDaiKuanActivity choose = Robolectric.buildActivity(EQ_FpiaoDaiXuanZeDaiKuanActivity.class,
                    shadowOf(detail).getNextStartedActivity()).setup().get();
            ListView rows = (ListView) choose.findViewById(R.id.fpd_list);
            Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
            // Rows keep the answer's order, so row 1 is the second account, the one at 建设银行.
            assertTrue(rows.getAdapter().getItem(1).toString().contains("建设银行"));
            choose.findViewById(R.id.fpd_btn).performClick();
            // Confirming before choosing an account is refused with this toast.
            assertEquals("请选择贷款户", ShadowToast.getTextOfLatestToast());
            shadowOf(rows).performItemClick(1);
            choose.findViewById(R.id.fpd_btn).performClick();
            RecordedRequest post;
            // Other requests can reach the backend first, so requests are skipped until the
            // selectBank post arrives.
            do {
                post = backend.take();
            } while (!post.getPath().startsWith("/fpd/use-credit/selectBank"));
            Map<String, String> form = Backend.form(post);
            assertEquals("88", form.get("id"));
            // The chosen row's bank_id is posted, here 4 from row 1, under the use's id 88.
            assertEquals("4", form.get("bank_id"));
            Backend.idleUntil(choose::isFinishing);
        }
    }

    @Test
    public void theServiceFeeIsPaidWithADateAndAnUploadedVoucher() throws Exception {
        try (Backend backend = new Backend().answer("/api/v1/common/upload", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":\"files.example/v.jpg\"}")
                .answer("/fpd/use-credit/recharge", "{\"status\":\"10001\",\"message\":\"提交成功\"}")) {
            EQ_FpiaoDaiYongXinguanliDetailActivity detail = openUse(backend);
            detail.findViewById(R.id.jiaonafuwufei).performClick();
            EQ_FpiaoDaiJiaoNaFeiActivity pay = Robolectric.buildActivity(EQ_FpiaoDaiJiaoNaFeiActivity.class,
                    shadowOf(detail).getNextStartedActivity()).setup().get();
            // The fee screen's info text includes the recharge amount of 300 from the use index.
            assertTrue(((TextView) pay.findViewById(R.id.jn_info)).getText().toString().contains("300"));
            pay.findViewById(R.id.btn_tijiao).performClick();
            assertEquals("请选择缴费日期", ShadowToast.getTextOfLatestToast());
            pay.findViewById(R.id.jn_date).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The picker's month counts from zero: month index 2 is posted as 03 and day 5 as 05,
            // in the padded form asserted below.
            picker.getDatePicker().updateDate(2026, 2, 5);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            pay.findViewById(R.id.jn_pingzheng).performClick();
            // The file only has to exist and be readable for the upload, so a few bytes are
            // enough.
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voucher.jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                out.write(new byte[] {1, 2, 3});
            }
            // The gallery result is delivered by hand as the `select_result` path list the fee
            // screen reads.
            shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(picture.getPath()))));
            RecordedRequest post;
            do {
                post = backend.take();
            } while (!post.getPath().startsWith("/api/v1/common/upload"));
            // Submitting before the upload's dialog closes would post without the voucher URL.
            Backend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            pay.findViewById(R.id.btn_tijiao).performClick();
            post = backend.take();
            assertTrue(post.getPath().startsWith("/fpd/use-credit/recharge"));
            Map<String, String> form = Backend.form(post);
            assertEquals("88", form.get("id"));
            assertEquals("2026-03-05", form.get("service_amount_date"));
            assertEquals("http://files.example/v.jpg", form.get("payment_voucher"));
            Backend.idleUntil(pay::isFinishing);
        }
    }

    @Test
    public void theCompanysBasicInformationIsFilledInWithItsAreaAndSaved() throws Exception {
        String area = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"id\":32,\"name\":\"江苏省\"}]}";
        try (Backend backend = new Backend().answer("/fpd/public/area", area)
                .answer("/fpd/credit/companyBasic", "{\"status\":\"10001\",\"message\":\"保存成功\"}")) {
            // Emptying companyBasic removes the stored long-term license flag, so the screen
            // starts without it and the click on fpd_long below must set it.
            FpiaoDaiShenQSxinActivity apply = openApplication(backend, CREDIT_INDEX.replace("{\"license_is_long\":\"1\"}", "{}")).get();
            apply.findViewById(R.id.qiyejiben).performClick();
            FpiaoDaiQyJiBENActivity jiben = Robolectric.buildActivity(FpiaoDaiQyJiBENActivity.class,
                    shadowOf(apply).getNextStartedActivity()).setup().get();
            LinearLayout form = (LinearLayout) jiben.findViewById(R.id.fpd_form);
            // The values fill the first four children of the form in order; the start date and the
            // address are posted as licenseStartDate and registerDetail.
            String[] values = {"2020-01-01", "", "苏州路1号", "贸易"};
            for (int i = 0; i < values.length; i++) {
                ((EditText) form.getChildAt(i)).setText(values[i]);
            }
            jiben.findViewById(R.id.fpd_long).performClick();
            jiben.findViewById(R.id.fpd_btn).performClick();
            // Saving without an area is refused with this toast.
            assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
            jiben.diqu.performClick();
            android.app.Activity picker = jiben;
            // The area is picked in three chained screens, each built from the intent the previous
            // one started; each level's single answered row 江苏省 is chosen.
            for (Class<? extends android.app.Activity> step : java.util.Arrays.asList(ShengshidiquActivity.class,
                    ShengshiXindiqu2Activity.class, Shengshidiqu3Activity.class)) {
                picker = Robolectric.buildActivity(step, shadowOf(picker).getNextStartedActivity()).setup().get();
                // The first two levels list their rows in `province` and the last in `qulist`.
                ListView rows = (ListView) picker.findViewById(step == Shengshidiqu3Activity.class ? R.id.qulist : R.id.province);
                Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
                shadowOf(rows).performItemClick(0);
            }
            picker.findViewById(R.id.btn_tijiao).performClick();
            // The three picked level names are joined with spaces, and the same answer at every
            // level gives the same name three times.
            assertEquals("江苏省 江苏省 江苏省", jiben.diqu.getText().toString());
            jiben.findViewById(R.id.fpd_btn).performClick();
            RecordedRequest post;
            do {
                post = backend.take();
            } while (!post.getPath().startsWith("/fpd/credit/companyBasic"));
            Map<String, String> fields = Backend.form(post);
            assertEquals("F7", fields.get("fid"));
            assertEquals("2020-01-01", fields.get("licenseStartDate"));
            assertEquals("1", fields.get("licenseIsLong"));
            // The area id 32 from the answer is posted as registerCity.
            assertEquals("32", fields.get("registerCity"));
            assertEquals("苏州路1号", fields.get("registerDetail"));
            Backend.idleUntil(jiben::isFinishing);
        }
    }
}
