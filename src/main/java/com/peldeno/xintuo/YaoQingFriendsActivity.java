/*
 * Shows an invitation screen built around one code taken from the intent extra "ccod". The code is
 * displayed, copied to the clipboard on request, handed on to the face-to-face screen, and
 * embedded in a share link. setInit wires every view once. It builds a single bottom share popup
 * whose five targets each pass that link to Constants.showShare. The field first keeps the SMS
 * invite screen from being opened twice, and onResume clears it again.
 */
package com.peldeno.xintuo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.R;
import com.peldeno.view.Constants;
import com.peldeno.view.MyToast;

public class YaoQingFriendsActivity extends FragmentActivity {

	private TextView coder, fzyqm;
	private Button btn_back;
	/**
	 * Defaults to an empty string so the label and link can still be built when the intent carries
	 * no extras.
	 */
	private String code = "";
	String url;
	/**
	 * Guard flag: "" means the SMS invite screen may be opened. A tap sets it to "1" and onResume
	 * clears it, so repeated taps before returning start only one screen.
	 */
	String first = "";
	private MyToast myToast;
	private LinearLayout weixin, dxyq;
	private RelativeLayout mdmsaoma;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_yqhy);

		// 透明状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			getWindow().setStatusBarColor(Color.TRANSPARENT);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		}
		// code must be read before setInit runs, because setInit uses it for both the label and
		// the link.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			code = bundle.getString("ccod");
			Log.i("applog", "code=" + code);
		}

		setInit();

	}

	/**
	 * One popup per activity, created in setInit and toggled by taps on the weixin row.
	 */
	PopupWindows windowsss;

	private void setInit() {

		weixin = (LinearLayout) findViewById(R.id.weixin);
		// The popup's target listeners read url only when tapped, so assigning url after
		// construction still reaches them.
		windowsss = new PopupWindows(YaoQingFriendsActivity.this, weixin);
		windowsss.setAnimationStyle(R.style.mypopwindow_anim_style);
		// For example, code "A1" gives a link ending in "?code=A1". An empty code leaves the
		// parameter blank.
		url = "http://www.app-host.example/waph5/partner?code=" + code;
		Log.i("applog", "url=" + url);
		weixin.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				windowsss.showPopupWindow(weixin);

			}
		});

		dxyq = (LinearLayout) findViewById(R.id.dxyq);
		dxyq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 防止重复打开，onResume 时重置
				if (first.equals("")) {
					first = "1";
					Intent intent = new Intent(YaoQingFriendsActivity.this,
							DuanXinYaoqingActivity.class);
					startActivity(intent);
					
				}
			}
		});

		mdmsaoma = (RelativeLayout) findViewById(R.id.mdmsaoma);
		mdmsaoma.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The face-to-face screen receives the code under the key "code", not the "ccod"
				// key this screen reads.
				Intent intent = new Intent(YaoQingFriendsActivity.this,
						MianDuiMianActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("code", code);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		myToast = new MyToast(this);
		coder = (TextView) findViewById(R.id.coder);
		coder.setText(code);
		fzyqm = (TextView) findViewById(R.id.fzyqm);
		fzyqm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		fzyqm.getPaint().setAntiAlias(true);// 抗锯齿
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				YaoQingFriendsActivity.this.finish();
			}
		});

		fzyqm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Copies the displayed label, which holds code as set in setInit.
				String neirong = coder.getText().toString();
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// 将文本内容放到系统剪贴板里。
				ClipData mClipData = ClipData.newPlainText("Label", neirong);
				cm.setPrimaryClip(mClipData);

				myToast.show("复制成功!", Toast.LENGTH_SHORT);

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the SMS invite row each time the user comes back to this screen.
		first = "";
	}

	/**
	 * A full-width bottom sheet of share targets. Each target shares the same title, link and
	 * description and then closes the sheet.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.layout_shared, null);

			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			// A background drawable is set so that outside touches can dismiss the popup. It is
			// replaced below by a ColorDrawable of 0, which is fully transparent.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			setFocusable(true);
			setOutsideTouchable(true);
			update();

			ColorDrawable dw = new ColorDrawable(0000000000);
			setBackgroundDrawable(dw);
			LinearLayout qq = (LinearLayout) view.findViewById(R.id.qq);
			LinearLayout qzone = (LinearLayout) view.findViewById(R.id.qzone);
			LinearLayout wechat = (LinearLayout) view
					.findViewById(R.id.wechat);
			LinearLayout wechatmoments = (LinearLayout) view
					.findViewById(R.id.wechatmoments);
			LinearLayout youdao = (LinearLayout) view.findViewById(R.id.youdao);
			Button btn_close = (Button) view.findViewById(R.id.btn_close);
			btn_close.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
			// The five target listeners differ only in the platform name passed as the second
			// argument.
			qq.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Constants.showShare(YaoQingFriendsActivity.this, "QQ", false,
							"推介人招募计划", url, "万亿市场红利 引领票据未来","分享成功");
					dismiss();
				}
			});
			qzone.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Constants.showShare(YaoQingFriendsActivity.this, "QZone", false,
							"推介人招募计划",url, "万亿市场红利 引领票据未来","分享成功");
					dismiss();
				}
			});
			wechat.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Constants.showShare(YaoQingFriendsActivity.this, "Wechat", false,
							"推介人招募计划",url, "万亿市场红利 引领票据未来","分享成功");
					dismiss();
				}
			});
			wechatmoments.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Constants.showShare(YaoQingFriendsActivity.this, "WechatMoments", false,
							"推介人招募计划", url,"万亿市场红利 引领票据未来","分享成功");
					dismiss();
				}
			});
			youdao.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Constants.showShare(YaoQingFriendsActivity.this, "YouDao", false,
							"推介人招募计划", url,"万亿市场红利 引领票据未来","分享成功");
					dismiss();
				}
			});
		}

		/**
		 * Toggles the popup: it shows it anchored to the bottom of the parent's window, or
		 * dismisses it if it is already showing.
		 */
		public void showPopupWindow(View parent) {
			if (!this.isShowing()) {
				this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			} else {
				this.dismiss();
			}
		}

	}

}
