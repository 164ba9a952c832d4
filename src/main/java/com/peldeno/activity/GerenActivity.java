/*
 * Shows the signed-in user's profile screen. On creation it makes the status bar transparent.
 * setInit then fills the avatar, nickname and account views from stored preferences, and getInfo
 * sends a POST whose JSON reply fills the institution, phone, security level, points and rank
 * views. Tapping the nickname row opens a dialog whose text goes through update to the user-info
 * SDK, and the shown nickname changes only on a 200 result. Two progress dialogs are kept: pd for
 * loading, and pd1 for the avatar upload, which updateAvatar shows and which a 30-second delayed
 * task ends through cancelUpload and onUpdateDone.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.peldeno.sixyun.nim.demo.uikit.common.ui.imageview.HeadImageView;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.yun.contact.helper.UserUpdateHelper;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GerenActivity extends Activity {
    private Button btn_back;
    private HeadImageView iv_avator;
    private RelativeLayout touxiang, yonhuname;
    private static final int PICK_AVATAR_REQUEST = 14;
    /**
     * pd is dismissed by every branch of the info request's reply; pd1 is shown only by setDialog
     * and dismissed only by onUpdateDone.
     */
    private ProgressDialog pd,pd1;
    private TextView tv_nickname, tv_id, tv_count, tv_jigouname, tv_phone, tv_level,tv_line;
    private ImageView iv_dengji;
    private RelativeLayout jigou;
    private NimUserInfo userInfo;
    /**
     * phone, level, dengji, count and jigouname come from the info reply's data object; usertype
     * is read once in setInit.
     */
    private String phone, level, dengji, count, jigouname, usertype;
    private String nickname;
    /**
     * account is the stored user account, used for the avatar, the id view and the uid request
     * parameter; jsonTeam keeps the last raw reply body.
     */
    private String account = "", jsonTeam = null;
    /**
     * Holds the trimmed nickname from the dialog so that the success callback in update can show
     * it.
     */
    String name;
    /**
     * token and timestamp go into the request query string, while tokens is the stored user token
     * sent as a POST parameter.
     */
    private String token = "", timestamp = "",tokens="";
    private MyToast myToast;
    /**
     * 30000 ms, used both as the info request's socket timeout and as the delay before the upload
     * timeout task runs.
     */
    private static final int AVATAR_TIME_OUT = 30000;
    /**
     * A non-null value means an upload is in progress; cancelUpload acts only while it is set.
     */
    AbortableFuture<String> uploadAvatarFuture;
    private String account_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geren);
        // API 23 and above get a fully transparent status bar drawn by the app; older versions
        // fall back to the translucent flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // These layout flags let the content extend under the status bar, which the
            // transparent color then shows through.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 需要设置这个flag contentView才能延伸到状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        } else {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }
        // Must run after setContentView, because setInit looks up views by id.
        setInit();
    }

    private void setInit() {

        // Both values are computed once per screen creation and reused in getInfo's URL.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        nickname = UserInfoHelper.getUserName(account);
        iv_avator = (HeadImageView) findViewById(R.id.iv_avator);
        iv_avator.loadBuddyAvatar(account);
        tv_nickname= (TextView) findViewById(R.id.tv_nickname);
        tv_nickname.setText(nickname);
        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_id.setText(account);

        myToast = new MyToast(GerenActivity.this);
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        pd1 = new ProgressDialog(this);
        pd1.setCanceledOnTouchOutside(false);
        pd1.setMessage("上传中……");
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        jigou = (RelativeLayout) findViewById(R.id.jigou);
        tv_line= (TextView) findViewById(R.id.tv_line);
        usertype=Constants.getMessage(this,"usertype");
        // Constants.getMessage must return non-null here, since equals is called on the result;
        // for usertype "1" the institution row and its divider line are hidden.
        if(usertype.equals("1")){
            jigou.setVisibility(View.GONE);
            tv_line.setVisibility(View.GONE);
        }
        tv_jigouname = (TextView) findViewById(R.id.tv_jigouname);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_count = (TextView) findViewById(R.id.tv_count);
        iv_dengji = (ImageView) findViewById(R.id.iv_dengji);
        // getInfo only queues the request; the text views below are filled later in the reply
        // callback, so they must be looked up before it runs.
        getInfo();
        touxiang = (RelativeLayout) findViewById(R.id.touxiang);
        touxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        yonhuname = (RelativeLayout) findViewById(R.id.yonhuname);
        yonhuname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent because the dialog takes ownership of the view.
                final View author = inflater.inflate(R.layout.edittext_layout, null);
                new AlertDialog.Builder(GerenActivity.this).setTitle("更改昵称").setView(
                        author).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        EditText et_auth = (EditText) author.findViewById(R.id.et_nickname);
                        // Trimming means input made only of spaces counts as empty and shows the
                        // toast instead of calling update.
                        name = et_auth.getText().toString().trim();
                        if (name == null || name.equals("")) {
                            myToast.show("昵称不能为空",Toast.LENGTH_SHORT);
                        }else{
                            update(name);
                        }
                    }
                }).setNegativeButton("取消", null).show();
            }
        });
    }

    /**
     * Sends content as the Name field. The callback handles code 200 as success and 408 as
     * failure; any other code shows nothing.
     */
    private void update(final Serializable content) {
        RequestCallbackWrapper callback = new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object result, Throwable exception) {
                // On success the keyboard is hidden and tv_nickname shows the name field set by
                // the dialog, not the content argument.
                if (code == 200) {
                    showKeyboard(false);
                    tv_nickname.setText(name);
                    myToast.show(R.string.user_info_update_success,Toast.LENGTH_SHORT);
                }else if(code==408){
                    myToast.show(R.string.user_info_update_failed,Toast.LENGTH_SHORT);
                }
            }
        };
        UserUpdateHelper.update(UserInfoFieldEnum.Name, content, callback);
    }
    /**
     * When showing with no focused view, the keyboard is toggled forcibly. When hiding, nothing
     * happens unless some view has focus, because its window token is needed.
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
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    /**
     * Builds a POST with token and timestamp in the URL and uid and token in the form body, then
     * queues it on the shared request queue; the reply is handled on the main thread.
     */
    private void getInfo() {

        //请求用户信息
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.ticket-service.example/api/member/userinfo?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            // getInt and getString throw if "status" or "message" is missing,
                            // which sends control to the catch block. Only status 1 fills the
                            // views; any other status just closes the loading dialog.
                            int status = json.getInt("status");
                            json.getString("message");
                            if (status == 1) {
                                pd.dismiss();
                                // data is a JSON string that is parsed a second time. optString
                                // yields "" for a missing key, so absent fields show blank and
                                // match no branch below.
                                String data=json.optString("data");
                               JSONObject temp=new JSONObject(data);
                                jigouname=temp.optString("institution_name");
                                phone=temp.optString("user_phone");
                                level=temp.optString("security");
                                dengji=temp.optString("rank");
                                count=temp.optString("points");
                                tv_jigouname.setText(jigouname);
                                tv_phone.setText(phone);
                                // Security "1", "2" and "3" map to low, medium and high; any other
                                // value leaves tv_level unchanged.
                                if(level.equals("1")){
                                    tv_level.setText("低");
                                }else if(level.equals("2")){
                                    tv_level.setText("中");
                                }else if(level.equals("3")){
                                    tv_level.setText("高");
                                }
                                tv_count.setText(count);
                                // Rank "1" to "5" selects a star image, with "4" and "5" sharing
                                // level_fstar; other values leave the background as it was.
                                if(dengji.equals("1")){
                                    iv_dengji.setBackgroundResource(R.mipmap.level_ostar);
                                }else  if(dengji.equals("2")){
                                    iv_dengji.setBackgroundResource(R.mipmap.level_tstar);
                                }else  if(dengji.equals("3")){
                                    iv_dengji.setBackgroundResource(R.mipmap.level_threestar);
                                }else  if(dengji.equals("4")){
                                    iv_dengji.setBackgroundResource(R.mipmap.level_fstar);
                                }else   if(dengji.equals("5")){
                                    iv_dengji.setBackgroundResource(R.mipmap.level_fstar);
                                }
                            } else {
                                pd.dismiss();
                            }
                        } catch (Exception e) {
                            // Any parse failure closes the loading dialog and reports a data-load
                            // failure.
                            e.printStackTrace();
                            pd.dismiss();
                            myToast.show("数据加载失败!",Toast.LENGTH_SHORT);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Runs on network errors, or when all retries have timed out.
                pd.dismiss();
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }

        };
        // Default retry count and backoff, but each attempt may wait up to 30000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                AVATAR_TIME_OUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a pending toast so that it does not stay on screen after the user leaves.
        myToast.cancel();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setDialog(){
        pd1.show();
    }

    private void updateAvatar(final String path) {
        // A null or empty path does nothing. Otherwise pd1 is shown, and outimeTask is posted on a
        // Handler bound to the calling thread's looper, so this method must be called on a thread
        // that has one.
        if (!TextUtils.isEmpty(path)) {
            final File file = new File(path);
            if (file != null) {
                setDialog();
                //失败超时
                new Handler().postDelayed(outimeTask, AVATAR_TIME_OUT);
            }
        }
    }

    /**
     * Fires AVATAR_TIME_OUT ms after updateAvatar and ends the upload as failed.
     */
    private Runnable outimeTask = new Runnable() {
        @Override
        public void run() {
            cancelUpload(R.string.user_info_update_failed);
        }
    };

    private void cancelUpload(int resId) {
        // Without a held future the call does nothing, and pd1 stays shown; with one, the upload
        // is aborted, the failure message is toasted and cleanup follows.
        if (uploadAvatarFuture != null) {
            uploadAvatarFuture.abort();
            myToast.show(resId,Toast.LENGTH_SHORT);
            onUpdateDone();
        }
    }

    private void onUpdateDone() {
        // Clearing the future first makes a later timeout run of cancelUpload do nothing; then the
        // upload dialog closes and getUserInfo is called.
        uploadAvatarFuture = null;
        pd1.dismiss();
        getUserInfo();
    }

    private void getUserInfo() {
    }

    private void updateUI() {
        // Reloads the avatar image for the stored account.
        iv_avator.loadBuddyAvatar(account);
    }

}
