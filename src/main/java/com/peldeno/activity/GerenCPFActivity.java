/*
 * Shows the signed-in user's profile and lets them edit three things. On creation it takes the
 * account and session token from Preferences and fills the name and avatar from local data. It
 * then POSTs to a user-info endpoint through the shared Volley queue to fill phone, email,
 * security level, points, bond, company, role, verification and rank. The company row posts the
 * new name to a second endpoint, and the nickname row saves through UserUpdateHelper. The avatar
 * row opens a crop picker; the returned file is uploaded through NosService and its URL is stored
 * as the AVATAR field. Avatar uploads share uploadAvatarFuture, timeoutHandler and pd1, and
 * onUpdateDone is the one cleanup point that resets them and reloads the avatar.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Nothing is restored from savedInstanceState; every field is set again in setInit each time the
 * activity is created.
 */
public class GerenCPFActivity extends Activity {
    private TextView tv_email,tv_bzmoney,tv_hysf,tv_renzheng,tv_dwbjgs,tv_phone,tv_level,tv_count,tv_nickname;
    private ImageView iv_dengji;

    private HeadImageView iv_avator;
    private RelativeLayout yonhuname, touxiang, rl_dwbjgs;
    private Button btn_back;
    private TextView tv_id;
    /**
     * Request code handed to the image picker and matched in onActivityResult; it is the only code
     * that method handles.
     */
    private static final int PICK_AVATAR_REQUEST = 14;
    /**
     * Milliseconds, so 30000 is 30 seconds from the start of an upload until outimeTask aborts it.
     */
    private static final int AVATAR_TIME_OUT = 30000;
    /**
     * pd covers the profile load and the company-name submit, with its message swapped before the
     * submit; pd1 covers only avatar uploads.
     */
    private ProgressDialog pd, pd1;
    /**
     * Non-null only while an avatar upload is in progress; cancelUpload checks it against null to
     * decide whether there is anything to abort, and onUpdateDone sets it back to null.
     */
    AbortableFuture<String> uploadAvatarFuture;
    /**
     * Created on the main thread, so outimeTask runs there and may touch views and dialogs.
     */
    private final Handler timeoutHandler = new Handler();
    private NimUserInfo userInfo;
    private MyToast myToast;
    private String account = "";
    private String nickname;
    /**
     * Holds the raw body of whichever server response arrived last; each request callback
     * overwrites it.
     */
    private String jsonTeam = null;
    /**
     * token and timestamp go into the query string of every request, while tokens (the stored
     * session token) is sent in the POST body.
     */
    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    /**
     * Raw strings taken from the user-info response; a missing key leaves an empty string, not
     * null.
     */
    private String phone, email, level, dengji, count, bzmoney, dwbjgs, hysf, renzheng;
    private String usertype;
    /**
     * dwbjgsname and name keep the last confirmed input; the nickname callback reads name after
     * the save returns.
     */
    String dwbjgsname;
    String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gerencpf);
        // Transparent status bar with the layout drawn behind it
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        }else{
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setInit();
    }
    private void setInit() {
        // Both values are computed once per creation and reused in every later request URL,
        // including ones sent long after the screen opened.
        token=Constants.toMD5().toString();
        timestamp=Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        nickname = UserInfoHelper.getUserName(account);
        iv_avator = (HeadImageView) findViewById(R.id.iv_avator);
        iv_avator.loadBuddyAvatar(account);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_nickname.setText(nickname);
        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_id.setText(account);
        myToast = new MyToast(this);
        // Shown right away and dismissed only by getInfo's callbacks, on success, on a non-1
        // status, on a parse error or on a network error.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        pd.show();
        pd1 = new ProgressDialog(this);
        pd1.setCanceledOnTouchOutside(false);
        pd1.setMessage("上传中……");
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_dwbjgs=(RelativeLayout)findViewById(R.id.rl_dwbjgs);
        // Sent as the "role" parameter of the user-info request.
        usertype=Constants.getMessage(this,"usertype");
        iv_dengji=(ImageView)findViewById(R.id.iv_dengji);
        tv_phone=(TextView)findViewById(R.id.tv_phone);
        tv_level=(TextView)findViewById(R.id.tv_level);
        tv_count=(TextView)findViewById(R.id.tv_count);
        iv_dengji=(ImageView)findViewById(R.id.iv_dengji);
        tv_email=(TextView)findViewById(R.id.tv_email);
        tv_bzmoney=(TextView)findViewById(R.id.tv_bzmoney);
        tv_hysf=(TextView)findViewById(R.id.tv_hysf);
        tv_renzheng=(TextView)findViewById(R.id.tv_renzheng);
        tv_dwbjgs=(TextView)findViewById(R.id.tv_dwbjgs);
        rl_dwbjgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater factory = (LayoutInflater) GerenCPFActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                final View view = factory.inflate(R.layout.alertdialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(GerenCPFActivity.this);
                builder.setTitle("编辑").setView(view)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichbutton) {
                                EditText editText1 = (EditText) view.findViewById(R.id.et_dwbaojiagongsi);
                                 dwbjgsname=editText1.getText().toString().trim();
                                // Input is trimmed first, so "   " becomes "" and is rejected with
                                // a toast; the positive button still closes the dialog, so the
                                // user has to reopen it.
                                if(dwbjgsname == null || dwbjgsname.equals("")){
                                    myToast.show("公司名称不能为空", Toast.LENGTH_SHORT);
                                    return;
                                }
                                // Reuses pd with a new message; getupdate's callbacks are what
                                // dismiss it.
                                pd.setMessage("提交中……");
                                pd.show();
                                getupdate(dwbjgsname);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
        // Called only after every tv_ field has been looked up, because the response handler
        // writes straight into those views.
        getInfo();
        touxiang = (RelativeLayout) findViewById(R.id.touxiang);
        touxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                option.titleResId = R.string.set_head_image;
                // The picker crops to a 720 by 720 square before returning a file path to
                // onActivityResult.
                option.crop = true;
                option.multiSelect = false;
                option.cropOutputImageWidth = 720;
                option.cropOutputImageHeight = 720;
                PickImageHelper.pickImage(GerenCPFActivity.this, PICK_AVATAR_REQUEST, option);
            }
        });
        yonhuname = (RelativeLayout) findViewById(R.id.yonhuname);
        yonhuname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater factory = (LayoutInflater) GerenCPFActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                final View view = factory.inflate(R.layout.edittext_layout, null);
                final EditText et_nickname = (EditText) view.findViewById(R.id.et_nickname);
                // Pre-fills the editor with the name currently shown and puts the cursor after its
                // last character.
                et_nickname.setText(tv_nickname.getText().toString());
                et_nickname.setSelection(tv_nickname.getText().toString().length());
                AlertDialog.Builder builder = new AlertDialog.Builder(GerenCPFActivity.this);
                builder.setTitle("更改昵称").setView(view)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichbutton) {
                                name=et_nickname.getText().toString().trim();
                                if(name == null || name.equals("")){
                                    myToast.show("昵称不能为空", Toast.LENGTH_SHORT);
                                    return;
                                }
                                // The on-screen name changes only if the save callback reports
                                // code 200.
                                update(name);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    /**
     * Posts uid, token and the new company name. A status of 1 writes the name into tv_dwbjgs
     * without reloading the profile; any other status shows the server's message. A parse failure
     * or a network error shows a generic failure toast. Every path dismisses pd.
     */
    private void getupdate(final String dwbjgsname) {
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL="https://www.billserver.example/api/user/foreign?access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest =  new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam=response;
                try {
                    final JSONObject json = new JSONObject(jsonTeam);
                    int status = json.getInt("status");
                    String message = json.getString("message");
                    if (status == 1) {
                        pd.dismiss();
                        tv_dwbjgs.setText(dwbjgsname);
                        myToast.show(message,Toast.LENGTH_SHORT);
                    }else {
                        pd.dismiss();
                        myToast.show(message,Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("foreign", dwbjgsname);
                return map;
            }
        };    stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // With the retry policy set above, the first attempt waits 30000 ms; Volley's one retry at
        // backoff 1.0 adds 30000 × 1.0, so it waits 60000 ms.
        mQueue.add(stringRequest);    }

    /**
     * Saves the value as the NIM Name field. Code 200 hides the keyboard and shows the field name,
     * not the argument, so both must hold the same text. Code 408 shows a failure toast, and any
     * other code shows nothing.
     */
    private void update(Serializable object) {
        RequestCallbackWrapper<Void> callback = new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object result, Throwable exception) {
                if (code == 200) {
                    showKeyboard(false);
                    tv_nickname.setText(name);
                    myToast.show(R.string.user_info_update_success, Toast.LENGTH_SHORT);
                }else if (code == 408) {
                    myToast.show(R.string.user_info_update_failed, Toast.LENGTH_SHORT);
                }
            }
        };
        UserUpdateHelper.update(UserInfoFieldEnum.Name, object, callback);
    }

    /**
     * Showing with no focused view forces the keyboard open through toggleSoftInput. Hiding needs
     * a focused view to get a window token, so with no focus it does nothing.
     */
    protected void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    /**
     * Posts uid, token and role. On status 1 the "data" value is read as text and parsed again,
     * which works whether the server sends a nested object or a string holding JSON. If "data" is
     * missing, optString gives "" and the JSONObject constructor throws, which lands in the catch
     * and shows the failure toast.
     */
    private void getInfo() {
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL="https://www.billserver.example/api/user/userinfo?access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest =  new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam=response;
                try {
                    final JSONObject json = new JSONObject(jsonTeam);
                    int status = json.getInt("status");
                    String message = json.getString("message");
                    if (status == 1) {
                        pd.dismiss();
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
                        tv_dwbjgs.setText(dwbjgs);
                        // Only user_type "3" sets a role label; any other value leaves the
                        // layout's default text.
                        if(hysf.equals("3"))
                        {
                            tv_hysf.setText("持票人");
                        }
                        if(renzheng.equals("1"))
                        {
                            tv_renzheng.setText("已认证");
                        }else{
                            tv_renzheng.setText("未认证");
                        }
                        // Ranks "1" to "5" choose a star image, and "4" and "5" share level_fstar;
                        // any other value, including "", leaves the background unchanged.
                        if(dengji.equals("1"))
                        {
                            iv_dengji.setBackgroundResource(R.mipmap.level_ostar);
                        }else if(dengji.equals("2"))
                        {
                            iv_dengji.setBackgroundResource(R.mipmap.level_tstar);
                        }else if(dengji.equals("3"))
                        {
                            iv_dengji.setBackgroundResource(R.mipmap.level_threestar);
                        }else if(dengji.equals("4"))
                        {
                            iv_dengji.setBackgroundResource(R.mipmap.level_fstar);
                        }else if(dengji.equals("5"))
                        {
                            iv_dengji.setBackgroundResource(R.mipmap.level_fstar);
                        }
                    }else {
                        // A non-1 status closes the dialog without showing the server's message.
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("role", usertype);
                return map;
            }
        };    stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // Uses the same 30000 ms timeout and single retry as getupdate.
        mQueue.add(stringRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any pending toast so it does not stay on screen after the user leaves.
        myToast.cancel();
    }
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here, so data is read only on RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PICK_AVATAR_REQUEST:
                // The picker puts the cropped file's location under "file_path"; a missing extra
                // gives null, which updateAvatar ignores.
                final String path = data.getStringExtra("file_path");
                updateAvatar(path);
                break;
        }
    }

    /**
     * Posted when an upload starts and removed in onUpdateDone, so it fires only if the upload is
     * still running after AVATAR_TIME_OUT.
     */
    private Runnable outimeTask = new Runnable() {
        @Override
        public void run() {
            cancelUpload(R.string.user_info_update_failed);
        }
    };

    /**
     * Shows the upload dialog, then aborts any earlier upload still in progress so only one future
     * is tracked; with none in progress, cancelUpload does nothing.
     */
    private void setDialog()
    {
        pd1.show();
        cancelUpload(R.string.user_info_update_cancel);
    }
    /**
     * Works in two stages: upload the file to NOS, then store the returned URL as the AVATAR
     * field. Every outcome (store success or failure, bad upload result, timeout) ends in
     * onUpdateDone. An empty path returns before any dialog or timer starts.
     */
    private void updateAvatar(final String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        File file = new File(filepath);
        if (file == null) {
            return;
        }
        setDialog();
        // The timer is posted before the upload starts, so even an upload that never calls back is
        // aborted after 30 seconds.
        timeoutHandler.postDelayed(outimeTask, AVATAR_TIME_OUT);
        uploadAvatarFuture = NIMClient.getService(NosService.class).upload(file, "image/jpeg");
        uploadAvatarFuture.setCallback(new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String url, Throwable exception) {
                // Success needs both code 200 and a non-empty URL; anything else counts as a
                // failed upload.
                if (code == 200 && !TextUtils.isEmpty(url)) {
                    UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, url, new RequestCallbackWrapper<Void>() {
                        @Override
                        public void onResult(int code, Void result, Throwable exception) {
                            if (code == 200) {
                                myToast.show(R.string.head_update_success, Toast.LENGTH_SHORT);
                                onUpdateDone();
                            }else {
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

    /**
     * Does nothing unless an upload is in progress, so a timeout firing after cleanup has no
     * effect. Otherwise it aborts the upload, shows the given message and runs the shared cleanup.
     */
    private void cancelUpload(int resId) {
        if (uploadAvatarFuture != null) {
            uploadAvatarFuture.abort();
            myToast.show(resId, Toast.LENGTH_SHORT);
            onUpdateDone();
        }
    }

    /**
     * Removing outimeTask stops a stale timer from aborting a later upload. Clearing the future
     * turns later cancelUpload calls into no-ops. Both progress dialogs are closed before the
     * avatar is reloaded.
     */
    private void onUpdateDone() {
        timeoutHandler.removeCallbacks(outimeTask);
        uploadAvatarFuture = null;
        DialogMaker.dismissProgressDialog();
        pd1.dismiss();
        getUserInfo();
    }

    /**
     * Tries the local cache first and falls back to a remote fetch on a miss; both paths end in
     * updateUI, and a remote failure only shows a toast.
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
     * Reloads only the avatar view; the name and other fields are left as they are.
     */
    private void updateUI() {
        iv_avator.loadBuddyAvatar(account);
    }
}
