/*
 * Opens the actual-controller screen with the extras the application's 实际控制人 row passes for a
 * stored controller, changes only the phone number, and checks the posted control form. The test
 * shows that stored fields the user does not touch are posted back unchanged under camelCase
 * names, and that the posted id makes the save apply to the stored controller.
 */
package com.peldeno.fapiaodai;

import static com.peldeno.fapiaodai.Forms.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The company's actual controller in the credit application. */
@RunWith(RobolectricTestRunner.class)
public class FpiaoDaiControllerTest {
    @Before
    public void signIn() {
        Forms.signIn();
        // set by the invoice-loan home
        ((DemoApplication) RuntimeEnvironment.getApplication()).zhuangtai = "0";
    }

    @Test
    public void theControllerOnRecordIsSavedUnderItsIdWithItsPersonalFields() throws Exception {
        // the extras the application's 实际控制人 row passes for the controller on record
        Bundle b = new Bundle();
        // Every value here is a string extra under its snake_case key; the screen reads them back
        // and posts them under camelCase names, such as controller_name as controllerName.
        String[][] values = {{"id", "81"}, {"certificate_end", "2031-04-05"}, {"certificate_start", "2011-04-05"},
                {"controller_type", "0"}, {"is_legal_person", "0"}, {"foreign_dignitary", "0"},
                {"certificate_number", "320100196001011234"}, {"controller_name", "周九"}, {"certificate_type_name", "身份证"},
                {"certificate_sign", "常州市公安局"}, {"certificate_front_url", "http://img.example/cf.jpg"},
                {"phone_number", "13600001111"}, {"certificate_type", "12"}, {"certificate_is_long", "0"},
                {"address", "常州路3号"}, {"certificate_back_url", "http://img.example/cb.jpg"}, {"nation", "汉"},
                {"sex", "1"}, {"business_scope", ""}};
        for (String[] v : values) {
            b.putString(v[0], v[1]);
        }
        try (Backend backend = new Backend()
                .answer("/fpd/public/cardType", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"id\":\"12\",\"sysItemName\":\"身份证\"}]}")
                .answer("/fpd/credit/control", "{\"status\":\"10001\",\"message\":\"保存成功\"}")) {
            FpiaoDaiShiJiKZAddActivity a = Robolectric.buildActivity(FpiaoDaiShiJiKZAddActivity.class,
                    new Intent().putExtras(b)).setup().get();
            // The stored sex code "1" is shown as 男 and posted back as "1".
            assertEquals("男", text(a, R.id.tv_xuanze));
            ((EditText) a.findViewById(R.id.lxphone)).setText("13622223333");
            a.findViewById(R.id.btn_baocun).performClick();
            Map<String, String> form = Backend.form(backend.take("/fpd/credit/control"));
            // Posting the stored id 81 makes this an update of the controller on record.
            assertEquals("81", form.get("id"));
            assertEquals("周九", form.get("controllerName"));
            // The phone number typed over the stored one is the value posted, while the other
            // fields keep their extras.
            assertEquals("13622223333", form.get("phoneNumber"));
            assertEquals("1", form.get("sex"));
            assertEquals("汉", form.get("nation"));
            assertEquals("常州路3号", form.get("address"));
            // A successful save closes the screen.
            waitFor(() -> a.isFinishing());
        }
    }
}
