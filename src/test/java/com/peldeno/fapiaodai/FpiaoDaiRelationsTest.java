/*
 * Checks the screens for a company's related parties, using Robolectric and a local Backend that
 * answers request paths with canned JSON. list opens the party list from one serialized GuanLian
 * row. Clicking that row yields the intent for the edit screen, and the add button yields the
 * intent for the add screen. The edit and add screens are then built from those intents, and each
 * one requests certificate types when it starts. That request is taken first, so the next take
 * gets the delete or save request. A successful delete or save closes both the form and the list,
 * while an unreadable reply leaves the form open.
 */
package com.peldeno.fapiaodai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.GuanLian;
import com.peldeno.view.PickerScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** The company's related parties: their list, editing and deleting one, adding one. */
@RunWith(RobolectricTestRunner.class)
public class FpiaoDaiRelationsTest {
    /**
     * Saves account u1 and token t1 before each test.
     */
    @org.junit.Before
    public void signIn() {
        com.peldeno.sixyun.nim.demo.config.preference.Preferences.saveUserAccount("u1");
        com.peldeno.sixyun.nim.demo.config.preference.Preferences.saveUserToken("t1");
    }

    /**
     * There are two certificate types, and the add form sends a type's id, 11 or 12, rather than
     * its name.
     */
    private static final String CARD_TYPES = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":"
            + "[{\"id\":\"11\",\"sysItemName\":\"营业执照\"},{\"id\":\"12\",\"sysItemName\":\"身份证\"}]}";

    /**
     * Builds the list screen with a single party, id 31, passed as the serializable extra
     * duiwailist.
     */
    private static FpiaoDaiGuanLianListActivity list() {
        ((DemoApplication) RuntimeEnvironment.getApplication()).zhuangtai = "0";
        ArrayList<GuanLian> rows = new ArrayList<GuanLian>();
        rows.add(new GuanLian("31", "营业执照", "江南实业", "母公司", "0", "11", "91310000X", "5"));
        Bundle bundle = new Bundle();
        bundle.putSerializable("duiwailist", rows);
        return Robolectric.buildActivity(FpiaoDaiGuanLianListActivity.class,
                new Intent().putExtras(bundle)).setup().get();
    }

    @Test
    public void listShowsThePartiesAndOpensEditAndAdd() throws Exception {
        FpiaoDaiGuanLianListActivity list = list();
        ListView rows = (ListView) list.findViewById(R.id.lists2);
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("江南实业", ((TextView) row.findViewById(R.id.tv_companyname)).getText().toString());
        // The row is expected to show 否 in its isno column for this party.
        assertEquals("否", ((TextView) row.findViewById(R.id.isno)).getText().toString());
        row.performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(FpiaoDaiQyGuanLianEditActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the party's id as did, along with its relation text.
        assertEquals("31", edit.getStringExtra("did"));
        assertEquals("母公司", edit.getStringExtra("customer_relationship"));

        list.findViewById(R.id.addyinhang).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(FpiaoDaiQyGuanLianAddActivity.class.getName(), add.getComponent().getClassName());
        // The add screen is opened with flag houlai, the same extra the add test passes in
        // directly.
        assertEquals("houlai", add.getStringExtra("flag"));
    }

    @Test
    public void deletingAPartyAsksFirstThenClosesTheEditAndTheList() throws Exception {
        FpiaoDaiGuanLianListActivity list = list();
        ListView rows = (ListView) list.findViewById(R.id.lists2);
        rows.getAdapter().getView(0, null, rows).performClick();
        // The intent from the row click is reused to build the edit screen, so that screen gets
        // exactly the extras a real navigation would give it.
        Intent intent = shadowOf(list).getNextStartedActivity();
        try (Backend backend = new Backend().answer("/fpd/public/cardType", CARD_TYPES)
                .answer("/fpd/credit/deleteInfoList", "{\"status\":\"10001\",\"message\":\"删除成功\"}")) {
            FpiaoDaiQyGuanLianEditActivity edit = Robolectric.buildActivity(FpiaoDaiQyGuanLianEditActivity.class, intent).setup().get();
            assertEquals("江南实业", ((EditText) edit.findViewById(R.id.gxrname)).getText().toString());
            // Consumes the card-type request made at start, so the next take returns the delete.
            backend.take();
            edit.findViewById(R.id.btn_delete).performClick();
            // Deleting first shows a confirmation dialog reading 确认删除？, and its queding button is
            // what triggers the delete.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("确认删除？", ((TextView) dialog.findViewById(R.id.nei)).getText().toString());
            dialog.findViewById(R.id.queding).performClick();
            RecordedRequest delete = backend.take();
            assertTrue(delete.getPath().startsWith("/fpd/credit/deleteInfoList"));
            // The delete posts the party id 31 that arrived as did.
            assertEquals("31", Backend.form(delete).get("id"));
            Backend.idleUntil(() -> edit.isFinishing());
            // A successful delete closes both the edit screen and the list behind it, and shows
            // the server's message as a toast.
            assertTrue(list.isFinishing());
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anUnreadableAnswerToTheDeleteClosesItsProgressDialog() throws Exception {
        FpiaoDaiGuanLianListActivity list = list();
        ListView rows = (ListView) list.findViewById(R.id.lists2);
        rows.getAdapter().getView(0, null, rows).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        try (Backend backend = new Backend().answer("/fpd/public/cardType", CARD_TYPES)
                .answer("/fpd/credit/deleteInfoList", "<html>502 Bad Gateway</html>")) {
            FpiaoDaiQyGuanLianEditActivity edit = Robolectric.buildActivity(FpiaoDaiQyGuanLianEditActivity.class, intent).setup().get();
            backend.take();
            edit.findViewById(R.id.btn_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
            // After confirming, the latest dialog is the progress dialog. It is captured here,
            // before the reply is handled.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(backend.take().getPath().startsWith("/fpd/credit/deleteInfoList"));
            // Even when the reply cannot be read, the progress dialog must close and a
            // network-failure toast must appear, while the edit screen stays open.
            Backend.idleUntil(() -> !progress.isShowing());
            assertEquals("网络加载失败!", ShadowToast.getTextOfLatestToast());
            assertTrue(!edit.isFinishing());
        }
    }

    @Test
    public void addingAPartyChecksTheNameAndPostsTheForm() throws Exception {
        // The list is opened first so the test can check that a successful save closes it too.
        FpiaoDaiGuanLianListActivity list = list();
        Intent intent = new Intent().putExtra("flag", "houlai");
        try (Backend backend = new Backend().answer("/fpd/public/cardType", CARD_TYPES)
                .answer("/fpd/credit/relation", "{\"status\":\"10001\",\"message\":\"保存成功\"}")) {
            FpiaoDaiQyGuanLianAddActivity add = Robolectric.buildActivity(FpiaoDaiQyGuanLianAddActivity.class, intent).setup().get();
            backend.take();
            // Saving with an empty name is refused with a toast, before any other field is
            // checked.
            add.findViewById(R.id.btn_baocun).performClick();
            assertEquals("关系人姓名不能为空", ShadowToast.getTextOfLatestToast());

            ((EditText) add.findViewById(R.id.gxrname)).setText("李四");
            // The card-type reply is handled asynchronously, so the click is repeated until it
            // opens a popup.
            Backend.idleUntil(() -> {
                add.findViewById(R.id.qiyetype).performClick();
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            });
            PickerScrollView wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.pickerscrlllview);
            // The wheel is measured and laid out by hand at 1080 pixels wide, so that the touch
            // coordinates below land inside a view with a real size.
            wheel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            wheel.layout(0, 0, 1080, wheel.getMeasuredHeight());
            // The drag goes from y 300 to y 200, 100 pixels upward. That moves the wheel from the
            // first card type to the second, so btn_done selects 身份证, id 12.
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 300, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 540, 200, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 540, 200, 0));
            ((View) wheel.getParent()).findViewById(R.id.btn_done).performClick();
            assertEquals("身份证", ((TextView) add.findViewById(R.id.qyzjleixing)).getText().toString());
            ((EditText) add.findViewById(R.id.zjhaoma)).setText("320100199001011234");
            add.findViewById(R.id.btn_baocun).performClick();
            // With name, type and number filled in, the next missing field reported is the
            // foreign-dignitary choice.
            assertEquals("请选择国外政要", ShadowToast.getTextOfLatestToast());
            add.findViewById(R.id.isnoguowai).performClick();
            TextView no = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.item_popupwindows_Photo);
            // The popup's first item reads 否, and choosing it sends isForeignDignitary as 0.
            assertEquals("否", no.getText().toString());
            no.performClick();
            ((EditText) add.findViewById(R.id.kehuguanxi)).setText("股东");
            add.findViewById(R.id.btn_baocun).performClick();
            // The name is sent as companyName, and the type is sent as its id 12 rather than its
            // text.
            Map<String, String> form = Backend.form(backend.take());
            assertEquals("李四", form.get("companyName"));
            assertEquals("12", form.get("certificateType"));
            assertEquals("0", form.get("isForeignDignitary"));
            assertEquals("股东", form.get("customerRelationship"));
            Backend.idleUntil(() -> add.isFinishing());
            // A successful save closes both the add screen and the list that opened it.
            assertTrue(list.isFinishing());
        }
    }
}
