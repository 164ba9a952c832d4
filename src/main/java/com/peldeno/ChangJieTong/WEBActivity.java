package com.peldeno.ChangJieTong;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.peldeno.R;

/** Shows the page at the "url" extra inside the app, under the "title" extra when one is given. */
public class WEBActivity extends Activity {
	WebView wv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		String url = "";
		String title = "";
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			url = bundle.getString("url", "");
			title = bundle.getString("title", "");
		}
		((TextView) findViewById(R.id.tv_title)).setText(title);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		wv = (WebView) findViewById(R.id.webview);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setDomStorageEnabled(true);
		// Links open in this view rather than in a browser.
		wv.setWebViewClient(new WebViewClient());
		wv.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		if (wv.canGoBack()) {
			wv.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
