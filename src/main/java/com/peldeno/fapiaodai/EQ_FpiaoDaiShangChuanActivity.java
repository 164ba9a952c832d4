/*
 * Shows an upload link passed in as the uploadUrl extra and lets the user copy it to the
 * clipboard. On submit it asks the server for the finished upload list and opens
 * EQ_Upload_ListActivity with it. onCreate wires three buttons: back finishes, copy calls fuzhi,
 * and submit calls getInfo. getInfo posts uid, token and app.yongxinid through the shared Volley
 * queue and turns a 10001 reply into a list of ShangChuan items. The progress dialog is shown at
 * the start of getInfo and dismissed on every branch of both listeners.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.ShangChuan;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.QueRenDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EQ_FpiaoDaiShangChuanActivity extends Activity {
    private Button btn_back;
    private Button btn_fuzhi;
    private ProgressDialog pd;// 等待进度圈
    private Button btn_tijiao;
    private TextView lianjiename;
    private MyToast myToast;
    DemoApplication app;
    private QueRenDialog queRenDialog;
    /**
     * Set to the newest instance in onCreate and cleared in onDestroy, so other classes can reach
     * the live screen while it exists.
     */
    public static EQ_FpiaoDaiShangChuanActivity fpiaoDaiShangChuanActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize the layout for the keyboard, and keep the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_eq_fpiaoshangchuan);
        fpiaoDaiShangChuanActivity = this;
        app = (DemoApplication) getApplication();
        // On API 23 and later the content is laid out under a transparent status bar; older
        // versions fall back to translucent status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }else{
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        lianjiename = (TextView) findViewById(R.id.lianjiename);
        fid = Constants.getMessage(EQ_FpiaoDaiShangChuanActivity.this, "fid");
        pd = new ProgressDialog(EQ_FpiaoDaiShangChuanActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        pd.setCancelable(false);
        myToast = new MyToast(EQ_FpiaoDaiShangChuanActivity.this);
        Bundle bundle = this.getIntent().getExtras();
        // Without extras, uploadUrl stays "", the label keeps its layout text, and copying puts an
        // empty string on the clipboard.
        if (bundle != null){
            uploadUrl = bundle.getString("uploadUrl");
            lianjiename.setText(uploadUrl);
        }
        queRenDialog = new QueRenDialog(EQ_FpiaoDaiShangChuanActivity.this);
        btn_back = (Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_fuzhi = (Button)findViewById(R.id.btn_fuzhi);
        btn_fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fuzhi(uploadUrl);
            }
        });
        btn_tijiao = (Button)findViewById(R.id.btn_tijiao);
        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getInfo();
            }
        });
    }

    /**
     * Replaces the current clipboard content with neirong as a plain-text clip, then shows the
     * confirm dialog; its confirm callback does nothing extra here.
     */
    public void fuzhi(String neirong){
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData mClipData = ClipData.newPlainText("Label", neirong);
        cm.setPrimaryClip(mClipData);
        queRenDialog.setOnc("链接已复制到剪粘版",new QueRenDialog.MyClickListenerInterface() {
            @Override
            public void doQueDing() {

            }
        });
        queRenDialog.show();
    }

    private String uploadUrl = "";//上传链接

    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    private String account = "";
    private String jsonChuan = null;
    String fid = "";
    /**
     * Shows the progress dialog, posts the request, and on a 10001 reply hands the parsed list to
     * the next screen.
     */
    public void getInfo(){
        pd.show();
        //访问调用网络生成签名信息
        EQ_FpiaoDaiShangChuanActivity.this.token = Constants.toMD5().toString();
        EQ_FpiaoDaiShangChuanActivity.this.timestamp = Constants.getShiJian();
        EQ_FpiaoDaiShangChuanActivity.this.account = Preferences.getUserAccount();
        EQ_FpiaoDaiShangChuanActivity.this.tokens = Preferences.getUserToken();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // access_token and timestamp travel in the query string, while uid, token and id go in the
        // form body built by getParams.
        String URL ="https://www.invoice-api.example/fpd/use-credit/complete-agreement?access_token="+token+"&timestamp="+timestamp;
        Log.i("debuglog","URL="+URL);
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        Log.i("debuglog","jsonTeam="+jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            // The value is not used, but getString throws if "message" is missing,
                            // which sends the reply to the catch block.
                            json.getString("message");
                            // Only status "10001" counts as success; any other status shows the
                            // "not finished" toast and opens nothing.
                            if(status.equals("10001")){
                                String data = json.getString("data");
                                ArrayList<ShangChuan> shouyeList = new ArrayList<>();
                                // "data" holds a JSON array in string form; optString gives "" for
                                // a missing name or url, and title is always "".
                                JSONArray jsonArray111 = new JSONArray(data);
                                for(int i1=0;i1<jsonArray111.length();i1++){
                                    JSONObject t = jsonArray111.getJSONObject(i1);
                                    String name = t.optString("name");
                                    String title = "";
                                    String value = t.optString("url");
                                    ShangChuan shangChuan = new ShangChuan(name,title,value);
                                    shouyeList.add(shangChuan);
                                }
                                Intent intent = new Intent(EQ_FpiaoDaiShangChuanActivity.this, EQ_Upload_ListActivity.class);
                                Bundle bundle = new Bundle();  //创建Bundle对象
                                // ArrayList is Serializable, so the whole list travels under the
                                // "duiwailist" extra.
                                bundle.putSerializable("duiwailist",shouyeList);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                pd.dismiss();
                            }else{
                                pd.dismiss();
                                myToast.show("未完成上传!",Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pd.dismiss();
                            myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                        }
                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Log.i("debuglog","error="+error.toString());
                        myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                    }
                })
        {

            @Override
            protected Map<String,String> getParams(){
                //在这里设置需要post的参数
                Map<String,String> map = new HashMap<String, String>();
                map.put("uid", EQ_FpiaoDaiShangChuanActivity.this.account);
                Log.i("debuglog", "uid=" + EQ_FpiaoDaiShangChuanActivity.this.account);
                map.put("token", EQ_FpiaoDaiShangChuanActivity.this.tokens);
                map.put("id",app.yongxinid);
                return map;
            }
        };
        // The initial timeout is 30000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,     //超时时间
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Clear the reference only while it still points at this instance, so a newer instance
        // created before this one is destroyed stays reachable.
        if (fpiaoDaiShangChuanActivity == this) {
            fpiaoDaiShangChuanActivity = null;
        }
        super.onDestroy();
    }

}
