/*
 * Drives the credit-use detail screen through the steps that follow its bill, using Robolectric
 * and a local Backend that answers each request path with canned JSON. Each test opens the detail
 * screen through FpiaoDaiBillTest.detail and clicks into a follow-on screen. It then checks both
 * what that screen shows and which request reached the backend, read back with take. INDEX is the
 * shared index reply, with no invoices, no files and an upload address. The steps must run in
 * order, because each take waits for the request that the click before it caused.
 */
package com.peldeno.fapiaodai;

import static com.peldeno.fapiaodai.Forms.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** Steps of a credit use after its bill: the invoices and the materials to upload. */
@RunWith(RobolectricTestRunner.class)
public class FpiaoDaiCreditUseStepsTest {
    /** A credit use in edit whose bill is in and whose invoices and materials are not. */
    private static final String INDEX = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"inter\":\"6\",\"file\":[],"
            + "\"uploadUrl\":\"https://up.example/u/88\",\"bill_map\":{\"bill_back\":[]},\"bank_map\":{},\"invoice\":[]}}";

    /**
     * Saves account u1 and token t1 before each test, so every screen here starts with a signed-in
     * user.
     */
    @Before
    public void signIn() {
        Preferences.saveUserAccount("u1");
        Preferences.saveUserToken("t1");
    }

    @Test
    public void anInvoiceIsRecognisedListedAndCorrected() throws Exception {
        // The recognition reply holds a single invoice, id 5 with amount 1000, and the edit reply
        // only has to carry the accepted status.
        try (Backend backend = new Backend().answer("/fpd/use-credit/index", INDEX)
                .answer("/fpd/use-credit/getInvoiceInfo", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"id\":\"5\","
                        + "\"invoiceNum\":\"0012\",\"invoiceCode\":\"3200\",\"invoiceDate\":\"2026-10-01\",\"invoiceAmount\":\"1000\","
                        + "\"buyName\":\"华东贸易\",\"marketName\":\"江南实业\",\"invoiceCheckCode\":\"77\",\"status\":\"0\",\"msg\":\"金额不符\"}]}")
                .answer("/fpd/use-credit/editInvoice", "{\"status\":\"10001\",\"message\":\"ok\"}")) {
            EQ_FpiaoDaiYongXinguanliDetailActivity d = FpiaoDaiBillTest.detail(backend, "0");
            // The test waits until upload_fp has a click listener, because a click made before a
            // listener is attached would be lost.
            waitFor(() -> shadowOf((android.view.View) d.findViewById(R.id.upload_fp)).getOnClickListener() != null);
            d.findViewById(R.id.upload_fp).performClick();
            EQ_FpiaoDaiUpLoadFpListActivity list = follow(d, EQ_FpiaoDaiUpLoadFpListActivity.class);
            list.findViewById(R.id.addyinhang).performClick();
            // Picking a picture triggers the recognition request, and its body is expected to
            // contain the file name invoice.jpg.
            pickPicture(list, "invoice.jpg");
            RecordedRequest sent = backend.take("/fpd/use-credit/getInvoiceInfo");
            assertTrue(sent.getBody().readUtf8().contains("invoice.jpg"));
            ListView rows = (ListView) list.findViewById(R.id.lists2);
            // Rows arrive asynchronously, so the test polls until the adapter shows the one
            // recognised invoice.
            waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
            rows.getAdapter().getView(0, null, rows).performClick();
            EQ_FpiaoDaiUpLoadFpList_detailActivity invoice = follow(list, EQ_FpiaoDaiUpLoadFpList_detailActivity.class);
            assertEquals("0012", text(invoice, R.id.fphaoma));
            ((EditText) invoice.findViewById(R.id.pmoney)).setText("1200");
            // Only the amount is changed, from 1000 to 1200, yet the saved form must still carry
            // id 5 and the recognised date. The edit therefore sends the whole invoice, not only
            // the changed field.
            invoice.findViewById(R.id.btn_tijiao).performClick();
            Map<String, String> form = Backend.form(backend.take("/fpd/use-credit/editInvoice"));
            assertEquals("5", form.get("id"));
            assertEquals("1200", form.get("invoiceAmount"));
            assertEquals("2026-10-01", form.get("invoiceDate"));
            // After a saved edit the invoice screen closes itself.
            waitFor(() -> invoice.isFinishing());
        }
    }

    @Test
    public void theRecognisedInvoicesAddUpToTheirTotal() throws Exception {
        // There are three recognised rows: one with 1000.1, one with 200.2, and id 7 with no
        // amount at all.
        try (Backend backend = new Backend().answer("/fpd/use-credit/index", INDEX)
                .answer("/fpd/use-credit/getInvoiceInfo", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":["
                        + "{\"id\":\"5\",\"invoiceAmount\":\"1000.1\"},{\"id\":\"6\",\"invoiceAmount\":\"200.2\"},{\"id\":\"7\"}]}")) {
            EQ_FpiaoDaiYongXinguanliDetailActivity d = FpiaoDaiBillTest.detail(backend, "0");
            waitFor(() -> shadowOf((android.view.View) d.findViewById(R.id.upload_fp)).getOnClickListener() != null);
            d.findViewById(R.id.upload_fp).performClick();
            EQ_FpiaoDaiUpLoadFpListActivity list = follow(d, EQ_FpiaoDaiUpLoadFpListActivity.class);
            list.findViewById(R.id.addyinhang).performClick();
            pickPicture(list, "invoice.jpg");
            backend.take("/fpd/use-credit/getInvoiceInfo");
            // The expected total 1200.3 is 1000.1 + 200.2. Row 7 has no invoiceAmount and adds
            // nothing. The label is compared as its whole text, prefix included.
            waitFor(() -> text(list, R.id.gongji).equals("共计金额：1200.3"));
        }
    }

    @Test
    public void theMaterialsLinkIsCopiedAndTheirUploadChecked() throws Exception {
        // complete-agreement is answered with one file entry, which later becomes the single row
        // of the file list.
        try (Backend backend = new Backend().answer("/fpd/use-credit/index", INDEX)
                .answer("/fpd/use-credit/complete-agreement", "{\"status\":\"10001\",\"message\":\"ok\","
                        + "\"data\":[{\"name\":\"营业执照\",\"url\":\"https://up.example/f/1.pdf\"}]}")) {
            EQ_FpiaoDaiYongXinguanliDetailActivity d = FpiaoDaiBillTest.detail(backend, "0");
            d.findViewById(R.id.shangchuan).performClick();
            EQ_FpiaoDaiShangChuanActivity upload = follow(d, EQ_FpiaoDaiShangChuanActivity.class);
            // The upload screen shows the uploadUrl from INDEX unchanged, and the copy button puts
            // that same text on the clipboard.
            assertEquals("https://up.example/u/88", text(upload, R.id.lianjiename));
            upload.findViewById(R.id.btn_fuzhi).performClick();
            ClipboardManager clip = (ClipboardManager) upload.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("https://up.example/u/88", clip.getPrimaryClip().getItemAt(0).getText().toString());
            upload.findViewById(R.id.btn_tijiao).performClick();
            // The id sent when the upload is checked is 88. That is the last path segment of the
            // uploadUrl in INDEX, not an id taken from any reply.
            assertEquals("88", Backend.form(backend.take("/fpd/use-credit/complete-agreement")).get("id"));
            // The file list starts only after the reply has been handled, so the test waits for a
            // started activity before following it.
            waitFor(() -> shadowOf(upload).peekNextStartedActivity() != null);
            EQ_Upload_ListActivity files = follow(upload, EQ_Upload_ListActivity.class);
            ListView rows = (ListView) files.findViewById(R.id.fpd_list);
            // The list has exactly one row, for the one file in the reply.
            assertEquals(1, rows.getAdapter().getCount());
        }
    }
}
