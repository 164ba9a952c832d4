package com.peldeno.fapiaodai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.GuanLian;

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
    @org.junit.Before
    public void signIn() {
        com.peldeno.sixyun.nim.demo.config.preference.Preferences.saveUserAccount("u1");
        com.peldeno.sixyun.nim.demo.config.preference.Preferences.saveUserToken("t1");
    }

    private static final String CARD_TYPES = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":"
            + "[{\"id\":\"11\",\"sysItemName\":\"营业执照\"},{\"id\":\"12\",\"sysItemName\":\"身份证\"}]}";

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
        assertEquals("否", ((TextView) row.findViewById(R.id.isno)).getText().toString());
        row.performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(FpiaoDaiQyGuanLianEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("31", edit.getStringExtra("did"));
        assertEquals("母公司", edit.getStringExtra("customer_relationship"));

        list.findViewById(R.id.addyinhang).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(FpiaoDaiQyGuanLianAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("houlai", add.getStringExtra("flag"));
    }

    @Test
    public void deletingAPartyAsksFirstThenClosesTheEditAndTheList() throws Exception {
        FpiaoDaiGuanLianListActivity list = list();
        ListView rows = (ListView) list.findViewById(R.id.lists2);
        rows.getAdapter().getView(0, null, rows).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        try (Backend backend = new Backend().answer("/fpd/public/cardType", CARD_TYPES)
                .answer("/fpd/credit/deleteInfoList", "{\"status\":\"10001\",\"message\":\"删除成功\"}")) {
            FpiaoDaiQyGuanLianEditActivity edit = Robolectric.buildActivity(FpiaoDaiQyGuanLianEditActivity.class, intent).setup().get();
            assertEquals("江南实业", ((EditText) edit.findViewById(R.id.gxrname)).getText().toString());
            backend.take();
            edit.findViewById(R.id.btn_delete).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("确认删除？", ((TextView) dialog.findViewById(R.id.nei)).getText().toString());
            dialog.findViewById(R.id.queding).performClick();
            RecordedRequest delete = backend.take();
            assertTrue(delete.getPath().startsWith("/fpd/credit/deleteInfoList"));
            assertEquals("31", Backend.form(delete).get("id"));
            Backend.idleUntil(() -> edit.isFinishing());
            assertTrue(list.isFinishing());
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void addingAPartyChecksTheNameAndPostsTheForm() throws Exception {
        FpiaoDaiGuanLianListActivity list = list();
        Intent intent = new Intent().putExtra("flag", "houlai");
        try (Backend backend = new Backend().answer("/fpd/public/cardType", CARD_TYPES)
                .answer("/fpd/credit/relation", "{\"status\":\"10001\",\"message\":\"保存成功\"}")) {
            FpiaoDaiQyGuanLianAddActivity add = Robolectric.buildActivity(FpiaoDaiQyGuanLianAddActivity.class, intent).setup().get();
            backend.take();
            final Spinner types = (Spinner) add.findViewById(R.id.fpd_zjtype);
            Backend.idleUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
            add.findViewById(R.id.btn_baocun).performClick();
            assertEquals("关系人姓名不能为空", ShadowToast.getTextOfLatestToast());

            ((EditText) add.findViewById(R.id.gxrname)).setText("李四");
            types.setSelection(1);
            ((EditText) add.findViewById(R.id.zjhaoma)).setText("320100199001011234");
            ((EditText) add.findViewById(R.id.kehuguanxi)).setText("股东");
            add.findViewById(R.id.btn_baocun).performClick();
            Map<String, String> form = Backend.form(backend.take());
            assertEquals("李四", form.get("companyName"));
            assertEquals("12", form.get("certificateType"));
            assertEquals("0", form.get("isForeignDignitary"));
            assertEquals("股东", form.get("customerRelationship"));
            Backend.idleUntil(() -> add.isFinishing());
            assertTrue(list.isFinishing());
        }
    }
}
