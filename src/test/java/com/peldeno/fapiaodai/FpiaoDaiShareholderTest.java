/*
 * Saves a company shareholder twice on Robolectric screens whose requests a local Backend answers.
 * The first test adds a new shareholder, going from the first-shareholder screen through the add
 * form. The second edits one, going from a list built on one GuDong. Each test fills or changes
 * the form, taps save and reads the form posted to /fpd/credit/shareHolder. It then expects the
 * form, and the screen that opened it, to finish. The backend is opened only after the first
 * screen's button or the list row is tapped, and try-with-resources closes it at the end of each
 * test.
 */
package com.peldeno.fapiaodai;

import static com.peldeno.fapiaodai.Forms.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.GuDong;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

/** The company's shareholders: adding the first one, editing one from the list. */
@RunWith(RobolectricTestRunner.class)
public class FpiaoDaiShareholderTest {
    /**
     * The backend offers only one card type, with id "12", which is why the new shareholder's form
     * carries certificateType "12".
     */
    private static final String CARD_TYPES = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"id\":\"12\",\"sysItemName\":\"身份证\"}]}";

    /**
     * Each test starts signed in through Forms and with the application's zhuangtai at "0".
     */
    @Before
    public void signIn() {
        Forms.signIn();
        // set by the invoice-loan home
        ((DemoApplication) RuntimeEnvironment.getApplication()).zhuangtai = "0";
    }

    @Test
    public void aFirstShareholderIsPostedAndClosesTheFirstScreen() throws Exception {
        FpiaoDaiQyeGuDongActivity first = Robolectric.buildActivity(FpiaoDaiQyeGuDongActivity.class).setup().get();
        // The add form this tap starts is taken up by follow inside the try, so the card-type
        // request it makes is answered with CARD_TYPES.
        first.findViewById(R.id.fpd_btn).performClick();
        try (Backend backend = new Backend().answer("/fpd/public/cardType", CARD_TYPES)
                .answer("/fpd/credit/shareHolder", "{\"status\":\"10001\",\"message\":\"保存成功\"}")) {
            FpiaoDaiQyGuDongAddActivity add = follow(first, FpiaoDaiQyGuDongAddActivity.class);
            add.findViewById(R.id.btn_baocun).performClick();
            // Saving with no field set is refused first for the 企业法人 choice.
            assertEquals("请选择是否企业法人", ShadowToast.getTextOfLatestToast());
            add.findViewById(R.id.isnoqiyefaren).performClick();
            // Each choice is made in two steps: tap the field, then pick an item by its id in the
            // popup that opens.
            popup(R.id.item_popupwindows_Photo);
            ((EditText) add.findViewById(R.id.gudoname)).setText("钱七");
            add.findViewById(R.id.chuzirentype).performClick();
            popup(R.id.item_popupwindows_camera);
            ((EditText) add.findViewById(R.id.gqbili)).setText("30");
            // For a while after the form opens, qiyetype has no click listener, so a tap at once
            // would do nothing; the test waits until the listener is set.
            waitFor(() -> shadowOf((android.view.View) add.findViewById(R.id.qiyetype)).getOnClickListener() != null);
            add.findViewById(R.id.qiyetype).performClick();
            popup(R.id.btn_done);
            ((EditText) add.findViewById(R.id.zhengjianhaoma)).setText("320100198001011234");
            add.findViewById(R.id.zjcqyxbs).performClick();
            popup(R.id.item_popupwindows_camera);
            // Both dates go through pickDate in the form's own text format, and the post repeats
            // the end date as certificateEnd.
            pickDate(add, R.id.qishidate, "2019-5-6");
            pickDate(add, R.id.jieshudate, "2039-5-6");
            ((EditText) add.findViewById(R.id.jiguan)).setText("无锡市公安局");
            add.findViewById(R.id.isnoguowai).performClick();
            popup(R.id.item_popupwindows_Photo);
            add.findViewById(R.id.btn_baocun).performClick();
            Map<String, String> form = Backend.form(backend.take("/fpd/credit/shareHolder"));
            // A new shareholder is posted with an empty id; the edit test below posts its existing
            // id instead.
            assertEquals("", form.get("id"));
            assertEquals("钱七", form.get("shareholderName"));
            assertEquals("30", form.get("equityRatio"));
            assertEquals("12", form.get("certificateType"));
            // certificateIsLong is "0" here and is posted together with the end date picked above.
            assertEquals("0", form.get("certificateIsLong"));
            assertEquals("2039-5-6", form.get("certificateEnd"));
            // The form finishes once the save is answered, and the first-shareholder screen is
            // closed with it.
            waitFor(() -> add.isFinishing());
            assertTrue(first.isFinishing());
        }
    }

    @Test
    public void aShareholderIsEditedUnderItsIdAndClosesTheList() throws Exception {
        ArrayList<GuDong> holders = new ArrayList<GuDong>();
        // The first constructor value, "71", is the id the edit must post back, and 孙八 is the name
        // the form must show.
        holders.add(new GuDong("71", "2099-12-31", "2018-01-02", "45", "0", "0", "320100197001011234", "身份证",
                "南京市公安局", "孙八", "12", "1", "0"));
        Bundle bundle = new Bundle();
        // The list is given its shareholders in the serializable extra "duiwailist".
        bundle.putSerializable("duiwailist", holders);
        // the application's 股东信息 row opens the list with the company's shareholders
        FpiaoDaiGuDongListActivity list = Robolectric.buildActivity(FpiaoDaiGuDongListActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lists2);
        // The view of row 0 is taken straight from the adapter and clicked, which starts the edit
        // form for that shareholder.
        rows.getAdapter().getView(0, null, rows).performClick();
        try (Backend backend = new Backend().answer("/fpd/public/cardType", CARD_TYPES)
                .answer("/fpd/credit/shareHolder", "{\"status\":\"10001\",\"message\":\"保存成功\"}")) {
            FpiaoDaiQyGuDongEditActivity edit = follow(list, FpiaoDaiQyGuDongEditActivity.class);
            // The edit form opens filled from the GuDong it was given, so only the ratio is
            // changed before saving.
            assertEquals("孙八", text(edit, R.id.gudoname));
            ((EditText) edit.findViewById(R.id.gqbili)).setText("55");
            edit.findViewById(R.id.btn_baocun).performClick();
            Map<String, String> form = Backend.form(backend.take("/fpd/credit/shareHolder"));
            // The existing id "71" is posted back, the new ratio "55" replaces the old one, and
            // the untouched name is posted as it was.
            assertEquals("71", form.get("id"));
            assertEquals("55", form.get("equityRatio"));
            assertEquals("孙八", form.get("shareholderName"));
            waitFor(() -> edit.isFinishing());
            // Saving closes the list as well as the edit form.
            assertTrue(list.isFinishing());
        }
    }
}
