package com.peldeno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.R;

/**
 * The bank's web page of an order step (payment, signing for receipt): shows the page at the
 * extra "h5url" under the extra "title"; links open in the same page.
 */
public class ZhiFuH5Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhifu_h5);
		Bundle bundle = getIntent().getExtras();
		String url = bundle == null ? null : bundle.getString("h5url");
		String title = bundle == null ? null : bundle.getString("title");
		((TextView) findViewById(R.id.tv_title)).setText(title);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		if (url != null) {
			webView.loadUrl(url);
		}
	}

}
