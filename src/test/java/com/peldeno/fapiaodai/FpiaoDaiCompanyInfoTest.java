/*
 * Fills in 企业信息 for a company with no stored details and checks the saved form against a `Backend`
 * of canned answers. Company type and industry classes come from pickers: each click asks the
 * backend for a level, and `pickFirst` confirms the first entry of the popup that then opens. The
 * three industry levels must be picked in order, because each level's request carries the id
 * picked at the level above. The test also checks that saving without an industry class is
 * refused.
 */
package com.peldeno.fapiaodai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.peldeno.fapiaodai.Forms.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 企业信息 of the credit application: a new company's industry classes are picked and saved. */
@RunWith(RobolectricTestRunner.class)
public class FpiaoDaiCompanyInfoTest {
    @Before
    public void signIn() {
        Forms.signIn();
        // set by the invoice-loan home
        ((DemoApplication) RuntimeEnvironment.getApplication()).zhuangtai = "0";
    }

    /** Confirms the first entry of the picker that opens next. */
    private static void pickFirst(PopupWindow[] last) throws InterruptedException {
        // A new picker is recognised only by being a different popup from the one confirmed last,
        // so waiting for a change keeps a click from landing on the previous popup.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != last[0]);
        // The one-element array carries the last popup across calls, and the lambda above can read
        // it because the array itself is effectively final.
        last[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        last[0].getContentView().findViewById(R.id.btn_done).performClick();
    }

    @Test
    public void aNewCompanyIsSavedWithTheIndustryClassesPickedLevelByLevel() throws Exception {
        try (Backend backend = new Backend()
                .answer("/fpd/public/companyType", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"id\":\"3\",\"sysItemName\":\"小型企业\"}]}")
                .answer("/fpd/public/industryScreen", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"id\":\"C\",\"name\":\"制造业\"}]}")
                .answer("/fpd/credit/companyDetail", "{\"status\":\"10001\",\"message\":\"保存成功\"}")) {
            // the application's 企业信息 row opens it with no extras while the company has none
            FpiaoDaiQyxinxiActivity a = Robolectric.buildActivity(FpiaoDaiQyxinxiActivity.class).setup().get();
            // Starts as null, so the first wait ends as soon as any popup exists.
            PopupWindow[] last = {null};
            // The type row is wired only after the company types have loaded, and a click before
            // that would open nothing.
            waitFor(() -> shadowOf((android.view.View) a.findViewById(R.id.qiyehangyetype)).getOnClickListener() != null);
            a.findViewById(R.id.qiyehangyetype).performClick();
            pickFirst(last);
            a.findViewById(R.id.btn_baocun).performClick();
            // The company type alone is not enough to save: the first industry level is required
            // and its absence is reported by toast.
            assertEquals("请选择国标行业门类", ShadowToast.getTextOfLatestToast());

            a.findViewById(R.id.liando1).performClick();
            // The top level is requested with reid "0", and each lower level with the id picked
            // above it.
            assertEquals("0", Backend.form(backend.take("/fpd/public/industryScreen")).get("reid"));
            pickFirst(last);
            assertEquals("制造业", ((TextView) a.findViewById(R.id.tv_liandong01)).getText().toString());
            a.findViewById(R.id.liando2).performClick();
            // After 制造业 with id C is picked, the second level asks for reid C; the same answer
            // serves every level, so all three levels end up as C.
            assertEquals("C", Backend.form(backend.take("/fpd/public/industryScreen")).get("reid"));
            pickFirst(last);
            a.findViewById(R.id.liando3).performClick();
            pickFirst(last);
            int[] fields = {R.id.ed_01, R.id.ed_02, R.id.ed_03, R.id.ed_04, R.id.ed_05, R.id.ed_06, R.id.ed_07,
                    R.id.ed_08, R.id.ed_09, R.id.ed_10, R.id.ed_11, R.id.ed_12};
            // The values pair with fields by index; ed_05 gets "300", which is posted as
            // assetTotalAmount.
            String[] values = {"20", "Z1", "100", "100", "300", "500", "400", "200", "100", "50", "5", "80"};
            for (int i = 0; i < fields.length; i++) {
                ((EditText) a.findViewById(fields[i])).setText(values[i]);
            }
            a.findViewById(R.id.btn_baocun).performClick();
            Map<String, String> form = Backend.form(backend.take("/fpd/credit/companyDetail"));
            // The company type's id 3 is posted as industryType, while the three picked levels
            // fill the class fields.
            assertEquals("3", form.get("industryType"));
            assertEquals("C", form.get("industryClass"));
            assertEquals("C", form.get("industryBigClass"));
            assertEquals("C", form.get("industryCenterClass"));
            assertEquals("300", form.get("assetTotalAmount"));
            // A successful save closes the screen.
            waitFor(() -> a.isFinishing());
        }
    }
}
