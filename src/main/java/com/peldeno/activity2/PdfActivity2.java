/*
 * Downloads the PDF named by the "url" extra into the app cache, then renders each of its pages to
 * a bitmap and stacks them under the "title" text. A background thread runs download() and hands
 * the outcome to the UI thread, where show() runs only if the download succeeded; either step
 * failing produces one toast. The cache file name pdf2.pdf is the same for every opening of this
 * screen, so each download overwrites the previous one.
 */
package com.peldeno.activity2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.R;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A PDF document (an agreement or a contract): "title" above the pages of the file at "url",
 * which is downloaded and drawn page by page.
 */
public class PdfActivity2 extends Activity {

	/**
	 * Receives one ImageView per rendered page, in page order.
	 */
	private LinearLayout pages;
	private MyToast myToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdf2);
		myToast = new MyToast(this);
		Bundle bundle = getIntent().getExtras();
		((TextView) findViewById(R.id.tv_title)).setText(bundle.getString("title"));
		pages = (LinearLayout) findViewById(R.id.pages);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final String url = bundle.getString("url");
		final File file = new File(getCacheDir(), "pdf2.pdf");
		// The network copy runs off the main thread, since Android rejects network I/O there; view
		// changes must happen on the main thread, hence runOnUiThread.
		new Thread() {
			@Override
			public void run() {
				final boolean loaded = download(url, file);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Short-circuit: show() is not attempted when the download already failed.
						if (!loaded || !show(file)) {
							myToast.show("文件加载失败", Toast.LENGTH_SHORT);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Returns true only when the server answers HTTP 200 and the whole body is copied into file;
	 * any other status or any exception gives false. The address is passed through
	 * MySingleton.backendUrl before connecting.
	 */
	private static boolean download(String url, File file) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(MySingleton.backendUrl(url)).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// The nested finally blocks close the output, then the input, then disconnect, even
			// when a copy step throws; that exception then reaches the outer catch.
			try {
				InputStream in = connection.getInputStream();
				try {
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
			} finally {
				connection.disconnect();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Draws every page of the file at the screen's width. */
	private boolean show(File file) {
		// If the screen is already closing when the download ends, nothing is drawn, and true is
		// returned so no failure toast appears.
		if (isFinishing()) {
			return true;
		}
		try {
			ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			PdfRenderer renderer;
			// The descriptor is closed here only when the renderer cannot be built; once built,
			// PdfRenderer owns it and closes it in close().
			try {
				renderer = new PdfRenderer(descriptor);
			} catch (Exception e) {
				descriptor.close();
				throw e;
			}
			try {
				int width = getResources().getDisplayMetrics().widthPixels;
				for (int i = 0; i < renderer.getPageCount(); i++) {
					PdfRenderer.Page page = renderer.openPage(i);
					Bitmap bitmap;
					try {
						// Keeps the page's aspect ratio at screen width, with integer division:
						// width 1080 and a 612 by 792 page give 1080*792/612 = 1397 pixels high.
						bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(),
								Bitmap.Config.ARGB_8888);
						// render() draws onto the bitmap as it is, so a white fill gives the page
						// a paper background instead of transparent pixels.
						bitmap.eraseColor(Color.WHITE);
						page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
					} finally {
						// A PdfRenderer allows only one open page at a time, so each page must be
						// closed before the next openPage().
						page.close();
					}
					ImageView image = new ImageView(this);
					image.setAdjustViewBounds(true);
					image.setImageBitmap(bitmap);
					pages.addView(image);
				}
			} finally {
				// Pages already added before a failure stay in the layout even though false is
				// returned.
				renderer.close();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
