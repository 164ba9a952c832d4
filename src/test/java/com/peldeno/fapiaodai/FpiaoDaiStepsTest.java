/*
 * Covers two single steps. The first saves a company's first outside investment: the form is
 * refused while empty, then posted to /fpd/credit/invest. The second lists the agreements of a
 * credit use from the LitePal table of XieYiQian2; opening one starts a view of its page and marks
 * it in the table.
 */
package com.peldeno.fapiaodai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.XieYiQian2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** Steps of the credit application and of a credit use. */
@RunWith(RobolectricTestRunner.class)
public class FpiaoDaiStepsTest {
    /**
     * Each test runs signed in as account "u1" with token "t1".
     */
    @org.junit.Before
    public void signIn() {
        com.peldeno.sixyun.nim.demo.config.preference.Preferences.saveUserAccount("u1");
        com.peldeno.sixyun.nim.demo.config.preference.Preferences.saveUserToken("t1");
    }


    @Test
    public void firstInvestmentIsPostedAndClosesBothScreens() throws Exception {
        FpiaoDaiQyeDuiWaiActivity first = Robolectric.buildActivity(FpiaoDaiQyeDuiWaiActivity.class).setup().get();
        first.findViewById(R.id.fpd_btn).performClick();
        // The started intent is kept, and the add form is built from it inside the backend's try
        // so that the form's requests are answered.
        Intent intent = shadowOf(first).getNextStartedActivity();
        try (Backend backend = new Backend().answer("/fpd/public/cardType", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[]}")
                .answer("/fpd/credit/invest", "{\"status\":\"10001\",\"message\":\"保存成功\"}")) {
            FpiaoDaiQyDuiWaiAddActivity add = Robolectric.buildActivity(FpiaoDaiQyDuiWaiAddActivity.class, intent).setup().get();
            // The form's first request, for card types, is taken here so that the next take
            // returns the save.
            backend.take();
            add.findViewById(R.id.btn_baocun).performClick();
            // An empty save is refused at the company name.
            assertEquals("企业名称不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            ((EditText) add.findViewById(R.id.qiyename)).setText("苏州精工");
            ((TextView) add.findViewById(R.id.qyzjleixing)).setText("营业执照");
            ((TextView) add.findViewById(R.id.qyzjleixingid)).setText("11");
            ((EditText) add.findViewById(R.id.zjhaoma)).setText("91320500Y");
            ((EditText) add.findViewById(R.id.tzjine)).setText("200");
            ((EditText) add.findViewById(R.id.guquanbili)).setText("40");
            // No card types were offered, so the type and its id were written straight into
            // qyzjleixing and qyzjleixingid; the id "11" is what the post carries as
            // certificateType.
            add.findViewById(R.id.btn_baocun).performClick();
            RecordedRequest post = backend.take();
            assertTrue(post.getPath().startsWith("/fpd/credit/invest"));
            Map<String, String> form = Backend.form(post);
            assertEquals("苏州精工", form.get("companyName"));
            assertEquals("11", form.get("certificateType"));
            assertEquals("40", form.get("equityRatio"));
            // The form finishes once the save is answered, and the first-investment screen
            // finishes with it.
            Backend.idleUntil(() -> add.isFinishing());
            assertTrue(first.isFinishing());
        }
    }

    @Test
    public void agreementsOfACreditUseAreListedAndOpenTheirPage() throws Exception {
        // The table is emptied first, so the agreement saved next is the list's only row, at 0.
        DataSupport.deleteAll(XieYiQian2.class);
        // Saved with flag "0"; opening the agreement turns the flag into "1".
        new XieYiQian2("借款合同", "https://sign.example/loan", "0", "10").save();
        EQ_QianShuXieYiListActivity list = Robolectric.buildActivity(EQ_QianShuXieYiListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.fpd_list);
        assertEquals("借款合同", rows.getAdapter().getItem(0));
        // Clicking the row starts an ACTION_VIEW intent for the agreement's address and rewrites
        // its stored flag as "1".
        shadowOf(rows).performItemClick(0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://sign.example/loan", open.getDataString());
        assertEquals("1", DataSupport.findAll(XieYiQian2.class).get(0).getFlag());
    }
}
