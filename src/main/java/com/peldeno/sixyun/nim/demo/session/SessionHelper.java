package com.peldeno.sixyun.nim.demo.session;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a one-to-one chat with an IM account. The IM chat screens are not part of this build
 * (the IM SDK is a stand-in), so the chat opens ChatStandInActivity, which names the peer.
 */
public class SessionHelper {

	public static void startP2PSession(Context context, String account) {
		Intent intent = new Intent(context, ChatStandInActivity.class);
		intent.putExtra(ChatStandInActivity.EXTRA_ACCOUNT, account);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
