/*
 * Shows one IM user's avatar, name and account. start() puts the account in the intent extras, and
 * onCreate reads it back to fill the views. The avatar and name come from the account through
 * HeadImageView and UserInfoHelper.
 */
package com.peldeno.sixyun.nim.demo.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.uikit.business.uinfo.UserInfoHelper;
import com.peldeno.sixyun.nim.demo.uikit.common.ui.imageview.HeadImageView;

/**
 * A user's IM profile: avatar, name and account, opened from a post's author.
 */
public class UserProfileActivity extends Activity {
	private static final String EXTRA_ACCOUNT = "account";

	public static void start(Context context, String account) {
		Intent intent = new Intent(context, UserProfileActivity.class);
		intent.putExtra(EXTRA_ACCOUNT, account);
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK; without it the start fails.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_profile_activity);
		// A missing extra gives null, which is then passed to the avatar and name lookups as is.
		String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
		((HeadImageView) findViewById(R.id.iv_avatar)).loadBuddyAvatar(account);
		((TextView) findViewById(R.id.tv_name)).setText(UserInfoHelper.getUserName(account));
		((TextView) findViewById(R.id.tv_account)).setText(account);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
