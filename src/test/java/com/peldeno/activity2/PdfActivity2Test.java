/*
 * Opens the PDF screen with a title and a link in its intent. It checks that the title is shown,
 * that the screen asks the test backend for the link's path, and that the failed download ends in
 * a toast.
 */
package com.peldeno.activity2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PdfActivity2Test {

	@Test
	public void downloadsTheDocumentAtTheUrlUnderItsTitle() throws Exception {
		// Try-with-resources closes the backend when the test ends, even after a failed assertion.
		try (Backend backend = new Backend()) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfActivity2.class);
			intent.putExtra("title", "《借款合同》.PDF");
			intent.putExtra("url", "http://www.loans.example/static/pdf/contract_7.pdf");
			PdfActivity2 activity = Robolectric.buildActivity(PdfActivity2.class, intent).setup().get();
			assertEquals("《借款合同》.PDF", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
			// Only the path is compared, because the request is checked on the backend and not
			// against the link's host.
			assertEquals("/static/pdf/contract_7.pdf", backend.take().getPath());
			// The test backend has no such file.
			Backend.idleUntil(() -> "文件加载失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		}
	}
}
