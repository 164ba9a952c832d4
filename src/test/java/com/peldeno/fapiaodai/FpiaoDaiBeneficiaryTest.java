/*
 * Drives the beneficial-owner screens of the credit application in Robolectric against a local
 * `Backend` that serves canned JSON and records requests. One test opens the owner list with one
 * stored owner and edits that owner. The other starts from the first-owner screen, adds
 * certificate pictures through the upload screen, and fills in a new owner. Each test registers
 * its answers before the screen that calls them is followed. Each one then checks the posted
 * benefit form and that both screens in the chain close after the save.
 */
package com.peldeno.fapiaodai;

import static com.peldeno.fapiaodai.Forms.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.ShouYiRen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

/** The beneficial owners of the credit application: adding the first one, editing one. */
@RunWith(RobolectricTestRunner.class)
public class FpiaoDaiBeneficiaryTest {
    @Before
    public void signIn() {
        Forms.signIn();
        // set by the invoice-loan home
        ((DemoApplication) RuntimeEnvironment.getApplication()).zhuangtai = "0";
    }

    @Test
    public void anOwnerIsEditedInTheAddFormAndSavedUnderItsId() throws Exception {
        // The positional constructor arguments make up the owner the edit screen reads back below:
        // the record id, the certificate start date later posted as certificateStart, card type
        // 12, and the front picture URL all reappear in the assertions.
        ArrayList<ShouYiRen> owners = new ArrayList<ShouYiRen>();
        owners.add(new ShouYiRen("61", "2030-01-01", "0", "2020-01-01", "0", "0", "320100199001011234",
                "王五", "身份证", "南京市公安局", "http://img.example/f.jpg", "13900000000", "12", "0", "南京路1号",
                "http://img.example/b.jpg"));
        Bundle bundle = new Bundle();
        // The list screen reads its owners from this serializable extra, so the key has to match
        // the one the list looks up.
        bundle.putSerializable("duiwailist", owners);
        FpiaoDaiShouYiRenListActivity list = Robolectric.buildActivity(FpiaoDaiShouYiRenListActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lists2);
        // Building row 0 through the adapter and clicking it starts the edit screen for that
        // owner, which `follow` then builds.
        rows.getAdapter().getView(0, null, rows).performClick();
        // Both answers must be in place before the edit screen is built: it asks for the card
        // types while loading and posts the benefit when saved.
        try (Backend backend = new Backend()
                .answer("/fpd/public/cardType", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"id\":\"12\",\"sysItemName\":\"身份证\"}]}")
                .answer("/fpd/credit/benefit", "{\"status\":\"10001\",\"message\":\"保存成功\"}")) {
            FpiaoDaiShouYiEditActivity edit = follow(list, FpiaoDaiShouYiEditActivity.class);
            // These labels come from the stored codes, not from typed text: type "0" shows 自然人,
            // the "0" long-term flag shows 非长期有效, and the "0" foreign flag shows 否.
            assertEquals("自然人", text(edit, R.id.tv_syrtype));
            assertEquals("非长期有效", text(edit, R.id.biaoshi));
            assertEquals("2020-01-01", text(edit, R.id.tv_qishi));
            assertEquals("否", text(edit, R.id.tv_gyzyao));
            // Choosing the camera item of this row's popup moves the foreign-dignitary flag from
            // the stored "0" to "1", which is asserted in the posted form.
            edit.findViewById(R.id.isnoguowai).performClick();
            popup(R.id.item_popupwindows_camera);
            // The date is posted exactly as picked, without zero padding, as the certificateEnd
            // assertion shows.
            pickDate(edit, R.id.jieshudate, "2035-6-30");
            edit.findViewById(R.id.btn_baocun).performClick();
            Map<String, String> form = Backend.form(backend.take("/fpd/credit/benefit"));
            // Posting the stored id makes the save an update of owner 61 rather than a new owner.
            assertEquals("61", form.get("id"));
            assertEquals("1", form.get("foreignDignitary"));
            assertEquals("2035-6-30", form.get("certificateEnd"));
            assertEquals("2020-01-01", form.get("certificateStart"));
            assertEquals("0", form.get("beneficiaryType"));
            assertEquals("12", form.get("certificateType"));
            assertEquals("http://img.example/f.jpg", form.get("certificateFrontUrl"));
            // The save closes the edit screen and the list behind it, so the user returns past the
            // list.
            waitFor(() -> edit.isFinishing());
            assertTrue(list.isFinishing());
        }
    }

    @Test
    public void aFirstOwnerIsAddedWithItsCertificatePicturesAndClosesTheFirstScreen() throws Exception {
        FpiaoDaiShouYIRenActivity first = Robolectric.buildActivity(FpiaoDaiShouYIRenActivity.class).setup().get();
        // The first screen's button starts the add screen, which the try block then follows once
        // the backend answers are ready.
        first.findViewById(R.id.fpd_btn).performClick();
        try (Backend backend = new Backend()
                .answer("/fpd/public/cardType", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"id\":\"12\",\"sysItemName\":\"身份证\"}]}")
                .answer("/api/v1/common/upload", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":\"img.example/z.jpg\"}")
                .answer("/fpd/credit/benefit", "{\"status\":\"10001\",\"message\":\"保存成功\"}")) {
            FpiaoDaiShouYiAddActivity add = follow(first, FpiaoDaiShouYiAddActivity.class);
            // Picking the Photo item of the legal-person popup is what produces isLegalPerson "0"
            // in the posted form.
            add.findViewById(R.id.isnoqiyefaren).performClick();
            popup(R.id.item_popupwindows_Photo);
            add.findViewById(R.id.zhengfanmian).performClick();
            FpiaoDaiShouYiUploadActivity upload = follow(add, FpiaoDaiShouYiUploadActivity.class);
            // Saving before any picture is chosen leaves the upload screen open, as the next
            // assertion checks.
            upload.findViewById(R.id.btn_baocun).performClick();
            assertFalse(upload.isFinishing());
            upload.findViewById(R.id.iv_jingbanzheng).performClick();
            pickPicture(upload, "front.jpg");
            // The uploaded multipart body carries the picked file name, which shows the front
            // picture was sent.
            assertTrue(backend.take("/api/v1/common/upload").getBody().readUtf8().contains("front.jpg"));
            // The test waits for the progress dialog to close before swapping the upload answer,
            // so the front keeps the first URL and the back gets the second.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            backend.answer("/api/v1/common/upload", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":\"img.example/f.jpg\"}");
            upload.findViewById(R.id.iv_jingbanfan).performClick();
            pickPicture(upload, "back.jpg");
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            upload.findViewById(R.id.btn_baocun).performClick();
            // With both pictures uploaded, saving closes the upload screen and the add screen
            // reports 已全部上传.
            assertTrue(upload.isFinishing());
            assertEquals("已全部上传", text(add, R.id.zhengjisnoupload));

            ((EditText) add.findViewById(R.id.syrname)).setText("赵六");
            add.findViewById(R.id.syrtype).performClick();
            popup(R.id.item_popupwindows_camera);
            ((EditText) add.findViewById(R.id.lxphone)).setText("13700001111");
            // The card-type row gets its click listener only after the card types are answered,
            // and a click before that would do nothing.
            waitFor(() -> shadowOf((android.view.View) add.findViewById(R.id.qiyetype)).getOnClickListener() != null);
            add.findViewById(R.id.qiyetype).performClick();
            popup(R.id.btn_done);
            ((EditText) add.findViewById(R.id.zhengjianhaoma)).setText("320100199202021234");
            // Choosing the Photo item marks the certificate as long-term, so certificateIsLong is
            // "1" and the end date is posted as the fixed value asserted below, with no date
            // picked.
            add.findViewById(R.id.zjcqyxbs).performClick();
            popup(R.id.item_popupwindows_Photo);
            pickDate(add, R.id.qishidate, "2021-3-3");
            ((EditText) add.findViewById(R.id.jiguan)).setText("苏州市公安局");
            add.findViewById(R.id.isnoguowai).performClick();
            popup(R.id.item_popupwindows_Photo);
            ((EditText) add.findViewById(R.id.address)).setText("苏州路2号");
            add.findViewById(R.id.btn_baocun).performClick();
            Map<String, String> form = Backend.form(backend.take("/fpd/credit/benefit"));
            assertEquals("", form.get("id"));
            assertEquals("0", form.get("isLegalPerson"));
            assertEquals("http://img.example/z.jpg", form.get("certificateFrontUrl"));
            assertEquals("http://img.example/f.jpg", form.get("certificateBackUrl"));
            assertEquals("12", form.get("certificateType"));
            assertEquals("1", form.get("certificateIsLong"));
            assertEquals("2021-3-3", form.get("certificateStart"));
            assertEquals("2099-12-31", form.get("certificateEnd"));
            waitFor(() -> add.isFinishing());
            // As in the edit case, saving closes the add screen and the first-owner screen that
            // started it.
            assertTrue(first.isFinishing());
        }
    }
}
