/*
 * Stand-in screen for the IM chat (the NetEase IM chat screens are not rebuilt; the IM SDK is a
 * stand-in with no server). It only names the peer the chat would be with.
 */
package com.peldeno.sixyun.nim.demo.session;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ChatStandInActivity extends Activity {
	public static final String EXTRA_ACCOUNT = "account";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText("与 " + getIntent().getStringExtra(EXTRA_ACCOUNT) + " 的会话\n（聊天功能未包含在此版本中）");
		setContentView(text);
	}
}
