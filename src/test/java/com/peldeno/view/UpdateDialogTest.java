/*
 * Tests UpdateDialog. The first test serves a generated body at /download/cloudpj.apk and taps
 * 立即更新. It follows the download dialog until its button reads 安装, then checks the percentage, the
 * progress bar and the file named by DemoApplication.dopath. The second test shows that a dialog
 * built with the forced flag "1" stays open when its close button is tapped.
 */
package com.peldeno.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The update notice lists the changes; 立即更新 downloads the file it was given and shows the progress. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

	@Test
	public void updateDownloadsTheGivenFileAndReportsProgress() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The body is "apk-0apk-1…apk-4999". It is compared in full with the saved file at the
		// end.
		StringBuilder apk = new StringBuilder();
		for (int i = 0; i < 5000; i++) {
			apk.append("apk-").append(i);
		}
		try (Backend backend = new Backend().answer("/download/cloudpj.apk", apk.toString())) {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			UpdateDialog update = new UpdateDialog(activity, "2.1", "0",
					new ArrayList<String>(Arrays.asList("修复已知问题", "优化报价流程")), "http://app.example/download/cloudpj.apk");
			update.show();
			Dialog shown = ShadowDialog.getLatestDialog();
			assertEquals("发现新版本V2.1", ((TextView) shown.findViewById(R.id.o1)).getText().toString());
			assertEquals(2, ((ListView) shown.findViewById(R.id.lv)).getAdapter().getCount());

			shown.findViewById(R.id.gengxin).performClick();
			// The download request reaches the stub on the URL's path. Only that path is checked.
			assertEquals("/download/cloudpj.apk", backend.take().getPath());
			Dialog download = ShadowDialog.getLatestDialog();
			TextView zanting = download.findViewById(R.id.zanting);
			// The button changes its text to 安装 once the download completes.
			Backend.idleUntil(() -> "安装".equals(zanting.getText().toString()));
			assertEquals("100%", ((TextView) download.findViewById(R.id.tv_pro)).getText().toString());
			assertEquals(100, ((ProgressBar) download.findViewById(R.id.progressbar)).getProgress());
			File saved = new File(((DemoApplication) activity.getApplication()).dopath);
			// The file is named after the URL's last segment and saved under a wzcUpdate/cloudpj
			// path.
			assertEquals("cloudpj.apk", saved.getName());
			assertTrue(saved.getPath().contains("wzcUpdate/cloudpj"));
			assertEquals(apk.toString(), new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
		}
	}

	@Test
	public void aForcedUpdateCannotBeClosed() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new UpdateDialog(activity, "2.1", "1", new ArrayList<String>(), "http://app.example/a.apk").show();
		Dialog shown = ShadowDialog.getLatestDialog();
		shown.findViewById(R.id.guanbi).performClick();
		// With the forced flag "1", tapping the close button leaves the dialog showing.
		assertTrue(shown.isShowing());
	}
}
