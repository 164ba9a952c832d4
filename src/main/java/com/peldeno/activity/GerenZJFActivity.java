/*
 * Shows the signed-in user's profile screen and lets the user edit three things on it. Name, id
 * and avatar are filled from local helpers at once. The other fields arrive through a Volley POST
 * whose JSON reply is mapped onto labels. Click handlers open a company-name dialog that posts to
 * a second endpoint, a nickname dialog sent through UserUpdateHelper, and an image picker whose
 * cropped file is uploaded with NosService and then saved as the avatar. The upload path shares
 * uploadAvatarFuture with a delayed timeout task, and onUpdateDone clears it so a later timeout or
 * cancel does nothing.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.uikit.business.uinfo.UserInfoHelper;
import com.peldeno.sixyun.nim.demo.uikit.common.media.picker.PickImageHelper;
import com.peldeno.sixyun.nim.demo.uikit.common.ui.dialog.DialogMaker;
import com.peldeno.sixyun.nim.demo.uikit.common.ui.imageview.HeadImageView;
import com.peldeno.sixyun.nim.demo.uikit.impl.cache.NimUserInfoCache;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.yun.contact.helper.UserUpdateHelper;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
 * 个人中心
 * */
public class GerenZJFActivity extends Activity {
	/**
	 * Labels written by the getInfo reply, except tv_nickname and tv_id, which setInit fills from
	 * local data.
	 */
	private TextView tv_nickname, tv_line, tv_id, tv_phone, tv_hysf, tv_renzheng, tv_level, tv_count, tv_email, tv_bzmoney, tv_dwbjgs;
	private ImageView iv_dengji;
	private Button btn_back;
	private MyToast myToast;
	/**
	 * account and tokens come from Preferences, while token and timestamp are computed once in
	 * setInit, so both request URLs from one screen visit carry the same timestamp.
	 */
	private String account = "";
	private String jsonTeam = null;
	private String token = "";
	private String timestamp = "";
	private String tokens = "";
	private String account_id;
	/**
	 * usertype is sent as the role parameter of getInfo; the rest hold raw fields from the latest
	 * getInfo reply.
	 */
	private String usertype,phone, hysf, email, renzheng, level, dengji, count, bzmoney, dwbjgs;
	/**
	 * pd covers only the first profile load; pd1 is shared by the company update and the avatar
	 * upload.
	 */
	private ProgressDialog pd, pd1;
	private HeadImageView iv_avator;
	private String nickname;
	String name,dwbjgsname;
	private RelativeLayout yonhuname, touxiang, rl_dwbjgs;
	/**
	 * Request code that onActivityResult matches to send a picker result on to updateAvatar.
	 */
	private static final int PICK_AVATAR_REQUEST = 0x0E;
	private NimUserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gerenzjf);
		// On API 23 and above the layout is drawn behind a transparent status bar; older releases
		// fall back to translucent status and navigation flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setInit();
	}
	/**
	 * Order matters: token, timestamp, account, tokens and usertype must be set before getInfo is
	 * queued, because its URL and getParams read them.
	 */
	private void setInit() {
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();

		// The nickname shown here comes from local user info, so it appears before any network
		// reply.
		nickname = UserInfoHelper.getUserName(account);
		iv_avator = (HeadImageView) findViewById(R.id.iv_avator);
		iv_avator.loadBuddyAvatar(account);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_nickname.setText(nickname);
		tv_id = (TextView) findViewById(R.id.tv_id);
		tv_id.setText(account);
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		// Shown before getInfo is queued. Every listener path in getInfo dismisses it.
		pd.show();
		pd1 = new ProgressDialog(this);
		pd1.setCanceledOnTouchOutside(false);
		pd1.setMessage("上传中……");
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GerenZJFActivity.this.finish();
			}
		});
		rl_dwbjgs = (RelativeLayout) findViewById(R.id.rl_dwbjgs);
		usertype = Constants.getMessage(this,"usertype");
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_level = (TextView) findViewById(R.id.tv_level);
		tv_count = (TextView) findViewById(R.id.tv_count);
		iv_dengji = (ImageView) findViewById(R.id.iv_dengji);
		tv_email = (TextView) findViewById(R.id.tv_email);
		tv_bzmoney = (TextView) findViewById(R.id.tv_bzmoney);
		tv_hysf = (TextView) findViewById(R.id.tv_hysf);
		tv_renzheng = (TextView) findViewById(R.id.tv_renzheng);
		tv_dwbjgs = (TextView) findViewById(R.id.tv_dwbjgs);
		rl_dwbjgs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog layout is inflated on every click, so each dialog starts with an
				// empty field.
				final View view = ((LayoutInflater) getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alertdialog, null);
				new android.app.AlertDialog.Builder(GerenZJFActivity.this).setTitle("编辑").setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						EditText editText=(EditText)view.findViewById(R.id.et_dwbaojiagongsi);
						dwbjgsname=editText.getText().toString().trim();
						// Text is trimmed first, so whitespace-only input counts as empty and
						// shows a toast instead of sending a request; getupdate dismisses pd1 on
						// every listener path.
						if (dwbjgsname!=null&&!(dwbjgsname.equals(""))){
							pd1.show();
							getupdate(dwbjgsname);
						}else {
							myToast.show("公司名称不能为空", Toast.LENGTH_SHORT);
						}
					}
				}).setNegativeButton("取消", null).show();
			}
		});
		// Every view the getInfo listener writes is bound above this call; the reply arrives later
		// on the main thread.
		getInfo();
		touxiang = (RelativeLayout) findViewById(R.id.touxiang);
		touxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for one image cropped to 720 by 720; the picker returns through
				// onActivityResult with PICK_AVATAR_REQUEST.
				PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
				option.titleResId = R.string.set_head_image;
				option.crop = true;
				option.multiSelect = false;
				option.cropOutputImageWidth = 720;
				option.cropOutputImageHeight = 720;
				PickImageHelper.pickImage(GerenZJFActivity.this,
						PICK_AVATAR_REQUEST, option);
			}
		});
		yonhuname = (RelativeLayout) findViewById(R.id.yonhuname);
		yonhuname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final View view = ((LayoutInflater) getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.edittext_layout, null);
				new android.app.AlertDialog.Builder(GerenZJFActivity.this).setTitle("更改昵称").setView(view).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								EditText editText = (EditText) view.findViewById(R.id.et_nickname);
								name = editText.getText().toString().trim();
										// The label is not changed here; update changes it only
										// after the server answers with code 200.
										if (name != null && !(name.equals(""))) {
									update(name);
								} else {
									myToast.show("昵称不能为空", Toast.LENGTH_SHORT);
								}
							}
						}).setNegativeButton("取消", null).show();
			}
		});
	}
	/**
	 * Sends the new Name field through UserUpdateHelper. Code 200 hides the keyboard and writes
	 * the name field to the label, 408 shows a failure toast, and any other code shows nothing.
	 */
	private void update(Serializable content) {
		RequestCallbackWrapper callback = new RequestCallbackWrapper() {
			@Override
			public void onResult(int code, Object result, Throwable exception) {
				if (code == 200) {
					showKeyboard(false);
					tv_nickname.setText(name);
					myToast.show(R.string.user_info_update_success, Toast.LENGTH_SHORT);
				} else if (code == 408) {
					myToast.show(R.string.user_info_update_failed, Toast.LENGTH_SHORT);
				}
			}
		};
		UserUpdateHelper.update(UserInfoFieldEnum.Name, content, callback);
	}
	/**
	 * When showing, it forces a toggle if nothing has focus; when hiding, it does nothing unless a
	 * view has focus.
	 */
	protected void showKeyboard(boolean isShow) {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(GerenZJFActivity.this.INPUT_METHOD_SERVICE);
		if (isShow) {
			if (GerenZJFActivity.this.getCurrentFocus() == null)
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			else
				imm.showSoftInput(GerenZJFActivity.this.getCurrentFocus(), 0);
		} else {
			if (GerenZJFActivity.this.getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(GerenZJFActivity.this.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
/**
 * Posts uid, token and role as form parameters, with access_token and timestamp in the query. A
 * reply with status 1 carries the profile in data; any other status only dismisses pd.
 */
private void getInfo() {
	RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
	final String URL = "https://www.billplatform.example/api/user/userinfo?access_token=" + token + "&timestamp=" + timestamp;
	StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			jsonTeam = response;
			try {
				JSONObject json = new JSONObject(jsonTeam);
				// getInt and getString throw if either key is missing; the catch below then
				// dismisses pd without a toast.
				int status = json.getInt("status");
				String msg = json.getString("message");
				if(status==1){
					pd.dismiss();
					// data is read as text and parsed again. This works whether the server sends
					// an object, whose JSON text optString returns, or a string holding JSON.
					String data=json.optString("data");
					JSONObject temp=new JSONObject(data);
					phone=temp.optString("user_phone");
					hysf=temp.optString("user_type");
					email=temp.optString("user_email");
					renzheng=temp.optString("authe");
					level=temp.optString("security");
					dengji=temp.optString("rank");
					count=temp.optString("points");
					bzmoney=temp.optString("bond");
					dwbjgs=temp.optString("foreign_company");

					tv_phone.setText(phone);
					tv_email.setText(email);
					tv_level.setText(level);
					tv_count.setText(count);
					tv_bzmoney.setText(bzmoney);
					// Only the value "2" sets a label; any other value leaves the layout's own
					// text.
					if(hysf.equals("2")){
						tv_hysf.setText("资金方");
					}
					if(renzheng.equals("1")){
						tv_renzheng.setText("已认证");
					}else{
						tv_renzheng.setText("未认证");
					}
					tv_dwbjgs.setText(dwbjgs);
					// Ranks "1" to "5" choose a star image; any other value leaves the background
					// unchanged.
					if(dengji.equals("1")){
						iv_dengji.setBackgroundResource(R.mipmap.level_ostar);
					}else if(dengji.equals("2")){
						iv_dengji.setBackgroundResource(R.mipmap.level_tstar);
					}else if(dengji.equals("3")){
						iv_dengji.setBackgroundResource(R.mipmap.level_threestar);
					}else if(dengji.equals("4")){
						iv_dengji.setBackgroundResource(R.mipmap.level_fstar);
					}else if(dengji.equals("5")){
						iv_dengji.setBackgroundResource(R.mipmap.level_fstar);
					}

				}else{
					pd.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
				pd.dismiss();
			}
		}
	}, new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			pd.dismiss();
			myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
		}}) {
		@Override
		protected Map<String, String> getParams() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", account);
			map.put("token", tokens);
			map.put("role", usertype);
			return map;
		}
	};
	// Timeout 30000 ms with one retry; with the default multiplier 1.0, the retry waits 30000 +
	// 30000 × 1 = 60000 ms.
	stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	mQueue.add(stringRequest);
}
	/**
	 * Posts uid, token and the new company name. Status 1 writes the name to the label; either
	 * status shows the server's message, and a parse failure shows the network-failure toast.
	 */
	private void getupdate(final String dwbjgsname) {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		final String URL = "https://www.billplatform.example/api/user/foreign?access_token=" + token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				jsonTeam = response;
				try {
					JSONObject json = new JSONObject(jsonTeam);
					int status = json.getInt("status");
					final String msg = json.getString("message");
					if(status==1){
						pd1.dismiss();
					 tv_dwbjgs.setText(dwbjgsname);
						myToast.show(msg, Toast.LENGTH_SHORT);

					}else{
						pd1.dismiss();
						myToast.show(msg, Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
					pd1.dismiss();
					myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pd1.dismiss();
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("foreign", dwbjgsname);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Drops any toast still pending so it does not show after the screen leaves the
		// foreground.
		myToast.cancel();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick for this request code is used; updateAvatar ignores a null or
		// empty path.
		if (resultCode == Activity.RESULT_OK && requestCode == PICK_AVATAR_REQUEST) {
			String path = data.getStringExtra("file_path");
			updateAvatar(path);
		}

	}

	/**
	 * If an earlier upload is still pending, cancelUpload aborts it and its onUpdateDone dismisses
	 * pd1 again right after this show.
	 */
	private void setDialog() {
		pd1.show();
		cancelUpload(R.string.user_info_update_cancel);
	}

	/**
	 * 30 × 1000 = 30000 ms before outimeTask aborts an upload that has not finished.
	 */
	private static final int AVATAR_TIME_OUT = 30 * 1000;
	/**
	 * Non-null only from the start of an upload until onUpdateDone, so cancelUpload uses it as the
	 * in-progress flag.
	 */
	AbortableFuture<String> uploadAvatarFuture;
	/**
	 * Created with the activity on the main thread, so outimeTask runs there too.
	 */
	private final Handler avatarHandler = new Handler();

	private void updateAvatar(final String path) {

		if (!TextUtils.isEmpty(path)) {
			final File file = new File(path);
			if (file != null) {
				setDialog();


				// Starts a 30000 ms timeout, replacing any timeout left from an earlier pick. It
				// only acts if uploadAvatarFuture is still non-null, meaning onUpdateDone has not
				// run by then.
				avatarHandler.removeCallbacks(outimeTask);
				avatarHandler.postDelayed(outimeTask, AVATAR_TIME_OUT);
				uploadAvatarFuture = NIMClient.getService(NosService.class).upload(file,
						"image/jpeg");
				// A non-empty URL from a successful upload is saved as the AVATAR field; every
				// branch, success or failure, ends in onUpdateDone.
				uploadAvatarFuture.setCallback(new RequestCallbackWrapper<String>() {
					@Override
					public void onResult(int code, String url, Throwable exception) {
						if (code == ResponseCode.RES_SUCCESS && !TextUtils.isEmpty(url)) {
							UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, url,
									new RequestCallbackWrapper<Void>() {
										@Override
										public void onResult(int code, Void result, Throwable exception) {
											if (code == ResponseCode.RES_SUCCESS) {
												myToast.show(R.string.head_update_success,
														Toast.LENGTH_SHORT);
												onUpdateDone();
											} else {
												myToast.show(R.string.head_update_failed, Toast.LENGTH_SHORT);
												onUpdateDone();
											}
										}
									});
						} else {
							myToast.show(R.string.user_info_update_failed, Toast.LENGTH_SHORT);
							onUpdateDone();
						}
					}
				});
			}
		}
	}

	/**
	 * Fires AVATAR_TIME_OUT after an upload starts and reports failure through cancelUpload.
	 */
	private Runnable outimeTask = new Runnable() {
		@Override
		public void run() {
			cancelUpload(R.string.user_info_update_failed);
		}
	};

	/**
	 * Aborts, toasts resId and finishes only while an upload is pending; otherwise it does
	 * nothing.
	 */
	private void cancelUpload(int resId) {
		if (uploadAvatarFuture != null) {
			uploadAvatarFuture.abort();
			myToast.show(resId, Toast.LENGTH_SHORT);
			onUpdateDone();

		}
	}

	/**
	 * Clears the future first so a later timeout or cancel becomes a no-op, then dismisses both
	 * progress dialogs and refreshes the avatar.
	 */
	private void onUpdateDone() {
		uploadAvatarFuture = null;
		DialogMaker.dismissProgressDialog();
		pd1.dismiss();
		getUserInfo();

	}
/**
 * A cache hit updates the UI at once; a miss fetches remotely and updates on success, or shows a
 * toast on failure or exception.
 */
private void getUserInfo() {
	userInfo = NimUserInfoCache.getInstance().getUserInfo(account);
	if (userInfo == null) {
		NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallback<NimUserInfo>() {
			@Override
			public void onSuccess(NimUserInfo param) {
				userInfo = param;
				updateUI();
			}

			@Override
			public void onFailed(int code) {
				myToast.show("网络加载失败", Toast.LENGTH_SHORT);
			}

			@Override
			public void onException(Throwable exception) {
				myToast.show("网络加载失败", Toast.LENGTH_SHORT);
			}
		});
	} else {
		updateUI();
	}
}
	/**
	 * Reloads only the avatar for the current account; the nickname label is left as it is.
	 */
	private void updateUI() {
		iv_avator.loadBuddyAvatar(account);

	}

}
