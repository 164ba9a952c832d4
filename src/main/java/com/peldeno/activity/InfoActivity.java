/*
 * Opens the address passed as "url" in an in-app WebView with JavaScript on, after passing it
 * through MySingleton.backendUrl.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldeno.R;
import com.peldeno.view.MySingleton;

/** Shows the web page whose address the caller passes as "url" (a banner's link). */
public class InfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links open inside this WebView instead of going to another
		// app.
		webView.setWebViewClient(new WebViewClient());
		Bundle extras = getIntent().getExtras();
		String url = extras == null ? null : extras.getString("url");
		// A missing or empty address leaves the page blank.
		if (url != null && !url.equals("")) {
			webView.loadUrl(MySingleton.backendUrl(url));
		}
	}
}
