/*
 * Lets the user view and, depending on the sta extra, replace two agreement documents kept on the
 * server: one the prompts call the shareholder resolution, the other the CA certificate and
 * e-signature authorization letter. On creation it loads the saved links for both slots with a
 * POST request and marks each slot that already has a link by swapping its background to a
 * placeholder bitmap. Tapping a slot opens a multi-image picker; the picked paths come back in
 * onActivityResult, are checked, and are uploaded as multipart parts to a to-pdf endpoint whose
 * returned link is kept in img1 or img2. The submit button refuses while either slot still shows
 * the yyzzzb background; otherwise it posts both links and closes on success. A pre-draw listener
 * registered in onResume adds a bottom margin to the scroll view as the visible window shrinks, so
 * the content stays reachable above the keyboard.
 */
package com.peldeno.activity3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.peldeno.imagesecletor.GlideLoader;
import com.peldeno.json.StringRequest2;
import com.peldeno.multifile.MultipartRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Bimp;
import com.peldeno.view.Constants;
import com.peldeno.view.MediaFileUtil;
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.QueRenDialog;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 新网贴现详情
public class XinWangTieXianDetailActivity extends Activity {
    /**
     * Scroll view whose bottom margin the pre-draw listener in onResume rewrites on every frame.
     */
    public MyScrollView bar_bottom;
    /**
     * Root layout; its window frame and root view height are measured to estimate how much screen
     * the keyboard covers.
     */
    public RelativeLayout myLayout;
    /**
     * One params object is built in onResume and reused on every pre-draw pass, only its
     * bottomMargin changing.
     */
    RelativeLayout.LayoutParams scrollLayoutParams;
    /**
     * Kept so that a later onResume can remove the previous listener before adding a new one.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener;
    ViewTreeObserver viewTreeObserver;
    /**
     * Root view height minus visible frame height from the most recent pre-draw pass.
     */
    int heightDifference;
    /**
     * Baseline height difference read from the stored "tt" value; a difference equal to it counts
     * as keyboard hidden, and 0 is used when nothing is stored.
     */
    private int keyboardThreshold=0;

    private TextView xiazai,baocunzi;//协议压缩包下载
    private Button btn_tijiaos;
    private MyToast myToast;
    private ProgressDialog pd;
    private RelativeLayout containerLayout;
    private Button btn_back;
    private QueRenDialog queRenDialog;
    private ImageView iv_zh1,iv_zh2;
    /**
     * Files for the upload being built; both upload methods replace this list, so it holds only
     * the most recent selection.
     */
    private List<File> mFileParts;
    /**
     * Path returned when the dzqz bitmap is saved; reloaded whenever a slot must show as filled.
     */
    private String placeholderPath;

    /**
     * Request code that routes picker results for the first slot, iv_zh1, back to
     * onActivityResult.
     */
    public static final int REQUEST_CODE1 = 1001;
    /**
     * Paths picked for the first slot; stored in a field because UploadTU1 reads them later from
     * the AsyncTask.
     */
    ArrayList<String> templists1;
    /**
     * Request code for the second slot, iv_zh2.
     */
    public static final int REQUEST_CODE2 = 1002;
    ArrayList<String> templists2;

    /**
     * Access token and timestamp are regenerated before each request and appended to its URL
     * query.
     */
    private String token = "";
    private String timestamp = "";
    /**
     * Account and user token from Preferences, sent as the uid and token form fields of every
     * request.
     */
    private String tokens = "";
    private String account = "";
    /**
     * Raw body of the most recent submit or upload response.
     */
    private String jsonChuan=null;

    /**
     * Value of the sta extra; stays empty when the intent carries no extras.
     */
    String editState="";
    /**
     * Server links for the two slots, sent by TIjiaoInfo; they stay empty until getInfO finds a
     * link other than "0" or an upload returns data.link.
     */
    String img1="";
    String img2="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Adjust-resize makes the window shrink when the keyboard opens, which is what the
            // pre-draw listener in onResume measures.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            setContentView(R.layout.activity_xinwangtiexiandetail);

            /*透明状态栏&&透明导航栏-----------start*/
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = getWindow();
                // Translucent status bar
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Layout-stable plus layout-fullscreen lets the content extend under the now
                // transparent status bar.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);

            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);            // 状态透明
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);    //  导航透明
            }
            /*透明状态栏&&透明导航栏-----------end*/

            Bitmap bb = BitmapFactory.decodeResource(XinWangTieXianDetailActivity.this.getResources(), R.mipmap.dzqz);
            // The placeholder is prepared before setInit starts getInfO, so the response handlers
            // can already load it from this path.
            placeholderPath = Constants.save2ZHANWEI(bb,XinWangTieXianDetailActivity.this);
            // 输入框重新布局
            myLayout=(RelativeLayout)this.findViewById(R.id.root_layout);
            bar_bottom=(MyScrollView)findViewById(R.id.sc);
            // A stored value that is not a number makes Integer.valueOf throw, and the catch below
            // then shows the toast.
            String ttstr=Constants.getMessage(getApplicationContext(),"tt");
            if(ttstr.equals("")){
                keyboardThreshold=0;
            }else{
                keyboardThreshold=Integer.valueOf(ttstr);
            }

            // setInit must run first: it assigns the views, dialogs and listeners that CanEdit,
            // NoEdit and getInfO use.
            setInit();
            Bundle bundle= getIntent().getExtras();
            if(bundle!=null){
                editState=bundle.getString("sta");
            }
            Log.i("appdebug","sta="+editState);
            // "0" and "3" allow editing, "1" and "2" do not; any other value, including the empty
            // default, leaves the views as the layout defines them.
            if(editState.equals("0")){
                CanEdit();  // 可修改
            }else if(editState.equals("1")){
                NoEdit();  // 不可修改
            }else if(editState.equals("2")){
                NoEdit();  // 不可修改
            }else if(editState.equals("3")){
                CanEdit(); // 可修改
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }



    // 不可以编辑
    private void NoEdit() {
        // Disabling the image views stops their click listeners from opening the picker, and
        // hiding the submit button leaves the screen read-only.
        iv_zh1.setEnabled(false);
        iv_zh2.setEnabled(false);
        baocunzi.setVisibility(View.GONE);
        btn_tijiaos.setVisibility(View.GONE);
    }

    // 可以编辑
    private void CanEdit() {
        // Re-enables both picker slots and shows the save text and submit button that NoEdit
        // hides.
        iv_zh1.setEnabled(true);
        iv_zh2.setEnabled(true);
        baocunzi.setVisibility(View.VISIBLE);
        btn_tijiaos.setVisibility(View.VISIBLE);
    }
    /**
     * Looks up views, creates the shared dialogs, wires every click handler and finally starts
     * loading the saved links.
     */
    private void setInit() {
        baocunzi=(TextView) findViewById(R.id.baocunzi);
        xiazai=(TextView) findViewById(R.id.xiazai);
        xiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String xiazaiurl="http://pay.billportal.example:10031/pdf/%E5%8D%8F%E8%AE%AE%E5%8E%8B%E7%BC%A9%E5%8C%85pdf.zip";
                // The archive link is opened outside the app through Constants.openBrowser instead
                // of being downloaded here.
                Constants.openBrowser(XinWangTieXianDetailActivity.this,xiazaiurl);
            }
        });
        account=Preferences.getUserAccount();
        tokens= Preferences.getUserToken();
        btn_tijiaos = (Button) findViewById(R.id.btn_tijiaos);
        myToast=new MyToast(XinWangTieXianDetailActivity.this);
        pd=new ProgressDialog(XinWangTieXianDetailActivity.this);
        // The progress dialog cannot be dismissed by an outside touch; only the request callbacks
        // and the validation branches close it.
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("上传中……");
        btn_back=(Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A single confirm dialog is reused for every prompt; each setOnc call replaces its
        // message and its callback.
        queRenDialog=new QueRenDialog(XinWangTieXianDetailActivity.this);

        iv_zh1 = (ImageView) findViewById(R.id.iv_zh1);
        iv_zh2 = (ImageView) findViewById(R.id.iv_zh2);
        iv_zh1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker for the first slot: multi-select of up to 9 images with a camera entry,
                // results returned under REQUEST_CODE1; the second listener differs only in its
                // request code.
                ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
                        .steepToolBarColor(getResources().getColor(R.color.dark_blue))
                        .titleBgColor(getResources().getColor(R.color.dark_blue))
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white))
                        .mutiSelect()
                        .crop(0,0,0,0)
                        .mutiSelectMaxSize(9)
                        .filePath("/XinWTieXianActivity/Pictures")
                        .showCamera()
                        .requestCode(REQUEST_CODE1)
                        .build();
                ImageSelector.open(XinWangTieXianDetailActivity.this, imageConfig);
            }
        });
        iv_zh2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
                        .steepToolBarColor(getResources().getColor(R.color.dark_blue))
                        .titleBgColor(getResources().getColor(R.color.dark_blue))
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white))
                        .mutiSelect()
                        .crop(0,0,0,0)
                        .mutiSelectMaxSize(9)
                        .filePath("/XinWTieXianActivity/Pictures")
                        .showCamera()
                        .requestCode(REQUEST_CODE2)
                        .build();
                ImageSelector.open(XinWangTieXianDetailActivity.this, imageConfig);
            }
        });

        btn_tijiaos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shenfenfua;
                String gerenweitua;
                // A slot counts as empty while its background has the same constant state as the
                // yyzzzb drawable; a placeholder set by getInfO or an upload makes the two differ.
                Drawable.ConstantState dc1 = iv_zh1.getBackground().getConstantState();
                Drawable.ConstantState dc2 = iv_zh2.getBackground().getConstantState();
                Drawable.ConstantState dc3 = XinWangTieXianDetailActivity.this.getResources().getDrawable(R.mipmap.yyzzzb).getConstantState();
                // 没上传图片
                if (dc1.equals(dc3)) {
                    shenfenfua="请上传股东会决议";
                    queRenDialog.setOnc(shenfenfua, new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                }else if (dc2.equals(dc3)) {
                    gerenweitua="请上传CA证书及电子签名授权委托书";
                    queRenDialog.setOnc(gerenweitua, new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                } else {
                    // Only reached when both slots show something other than the yyzzzb
                    // background.
                    TIjiaoInfo();
                }
            }
        });



        // 获取信息
        getInfO();


    }
    /**
     * Fetches the saved agreement links with the same uid and token form fields as the other
     * requests and marks each slot that already has a link.
     */
    private void getInfO() {
        account=Preferences.getUserAccount();
        tokens= Preferences.getUserToken();
        // A fresh access token and timestamp are made for this request and added to the URL query
        // below.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        // Shown here and dismissed in every branch of both callbacks, including the parse-failure
        // catch.
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.billportal.example/api/v2/xw-bank/agreement?access_token=" + token + "&timestamp=" + timestamp;
        final StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        Log.i("appdebug", "getinfo_jsonTeam=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Only a status string equal to "10001" counts as success; any other
                            // status shows the server message as a toast.
                            if (status.equals("10001")) {
                                pd.dismiss();
                                String data=json.optString("data");
                                JSONObject json1 = new JSONObject(data);

                                // optString returns an empty string for a missing key, which is
                                // not "0", so a missing field still counts as a link and sets the
                                // slot.
                                String profit_ypj = json1.optString("resolution_of_authorities");
                                String liabilities_ypj = json1.optString("enterprise_authorization");

                                // "0" means nothing has been uploaded yet; any other value is kept
                                // as the link and the slot gets the placeholder background so that
                                // the submit check passes.
                                if (!(profit_ypj.equals("0"))) {
                                    img1 = profit_ypj;
                                    Log.i("appdebug","img1有链接");
                                    Bitmap bitmap = Bimp.getLoacalBitmap2(placeholderPath); //通过路径获取图片
                                    // The background is cleared before the new BitmapDrawable is
                                    // set.
                                    iv_zh1.setBackgroundDrawable(null);
                                    Drawable drawable = new BitmapDrawable(bitmap);
                                    iv_zh1.setBackgroundDrawable(drawable);
                                }

                                if (!(liabilities_ypj.equals("0"))) {
                                    img2 = liabilities_ypj;
                                    Log.i("appdebug","img2有链接");
                                    Bitmap bitmap = Bimp.getLoacalBitmap2(placeholderPath); //通过路径获取图片
                                    iv_zh2.setBackgroundDrawable(null);
                                    Drawable drawable = new BitmapDrawable(bitmap);
                                    iv_zh2.setBackgroundDrawable(drawable);
                                }

                            } else {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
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
        // 30 s timeout and one retry; with a multiplier of 1.0 Volley adds the timeout to itself,
        // so the retry waits 60 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, 1, 1.0f));
        mQueue.add(stringRequest);
    }
    /**
     * Posts both stored links; the submit handler calls it only after both slots have passed the
     * background check.
     */
    private void TIjiaoInfo() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.billportal.example/api/v2/xw-bank/save-agreement?access_token=" + token + "&timestamp=" + timestamp;
        final StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonChuan = response;
                        Log.i("appdebug", "jsonTeam=" + jsonChuan);
                        try {
                            JSONObject json = new JSONObject(jsonChuan);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // On success the server message is shown and the activity finishes; on
                            // any other status it stays open so the user can try again.
                            if (status.equals("10001")) {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                                finish();
                            } else {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);

                // img1 and img2 are sent as they are, either a link returned by the server or an
                // empty string.
                map.put("resolution_of_authorities", img1);  // 0 无上传图片  尚未上传
                map.put("enterprise_authorization", img2);
                return map;
            }
        };
        // Longer 70 s timeout for the save call, again with one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                70000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for each slot are handled separately; a cancelled picker or a missing intent
        // falls through both branches and changes nothing.
        if (requestCode == REQUEST_CODE1 && resultCode == RESULT_OK && data != null) {
            //解析选择图片
            List<String> pathList = data.getStringArrayListExtra("select_result");
            Log.i("appdebug", "pathList=" + pathList.toString());

            // The paths are copied into the field so the upload task can read them after this
            // method returns.
            templists1 = new ArrayList<String>();
            templists1.addAll(pathList);

            // Shown before validation: the failure branches dismiss it, while on success it stays
            // open until an upload callback dismisses it.
            pd.show();
            // 判断是否是图片格式
            int zhongduan = 0;
            for (int i1 = 0; i1 < templists1.size(); i1++) {
                String lujing = templists1.get(i1);
                Log.i("appdebug", "循环lujing=" + lujing);
                boolean boo = MediaFileUtil.isImageFileType(lujing);
                if (boo == false) {
                    zhongduan = 1;
                    Log.i("appdebug", "这个路径不是图片lujing=" + lujing);
                    break;
                }

                // The existence check runs only for paths that already passed the type check.
                File f=new File(lujing);
                if(!f.exists()){
                    zhongduan = 2;
                    break;
                }
            }

            if (zhongduan == 1) {  // 不是图片
                pd.dismiss();
                queRenDialog.setOnc("请正确选择图片", new QueRenDialog.MyClickListenerInterface() {
                    @Override
                    public void doQueDing() {
                    }
                });
                queRenDialog.show();
            } else if(zhongduan == 2){
                pd.dismiss();
                queRenDialog.setOnc("您选择的图片不存在", new QueRenDialog.MyClickListenerInterface() {
                    @Override
                    public void doQueDing() {
                    }
                });
                queRenDialog.show();
            }else {
                // An empty selection passes the loop with 0 and still starts an upload with no
                // file parts.
                MyAsyncTask1 myAsyncTask = new MyAsyncTask1();
                myAsyncTask.execute();
            }
        } else if (requestCode == REQUEST_CODE2 && resultCode == RESULT_OK && data != null) {
            //解析选择图片
            List<String> pathList = data.getStringArrayListExtra("select_result");
            Log.i("appdebug", "pathList=" + pathList.toString());

            templists2 = new ArrayList<String>();
            templists2.addAll(pathList);
            pd.show();
            // 判断是否是图片格式
            int zhongduan = 0;
            for (int i1 = 0; i1 < templists2.size(); i1++) {
                String lujing = templists2.get(i1);
                Log.i("appdebug", "循环lujing=" + lujing);
                boolean boo = MediaFileUtil.isImageFileType(lujing);
                if (boo == false) {
                    zhongduan = 1;
                    Log.i("appdebug", "这个路径不是图片lujing=" + lujing);
                    break;
                }

                File f=new File(lujing);
                if(!f.exists()){
                    zhongduan = 2;
                    break;
                }
            }

            if (zhongduan == 1) {  // 不是图片
                pd.dismiss();
                queRenDialog.setOnc("请正确选择图片", new QueRenDialog.MyClickListenerInterface() {
                    @Override
                    public void doQueDing() {
                    }
                });
                queRenDialog.show();
            } else if(zhongduan == 2){
                pd.dismiss();
                queRenDialog.setOnc("您选择的图片不存在", new QueRenDialog.MyClickListenerInterface() {
                    @Override
                    public void doQueDing() {
                    }
                });
                queRenDialog.show();
            }else {
                MyAsyncTask2 myAsyncTask = new MyAsyncTask2();
                myAsyncTask.execute();
            }
        }
    }

    // 上传图片1
    class MyAsyncTask1 extends AsyncTask<Void, Integer, Void> {

        /**
         * Only builds and enqueues the Volley request; the transfer itself and the callbacks
         * happen outside this task, so the task ends before the upload does.
         */
        @Override
        protected Void doInBackground(Void... voids) {

            UploadTU1();
            return null;
        }

    }
    // 上传图片1
    private void UploadTU1() {
        // Credentials and a new access token with timestamp are read again for this request.
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        // One File per picked path, in selection order.
        mFileParts = new ArrayList<File>();
        for (int i = 0; i < templists1.size(); i++) {
            String tupianpath = templists1.get(i);
            File onefile = new File(tupianpath);
            mFileParts.add(onefile);
        }

        ArrayList<String> jians = new ArrayList<String>();
        // Part keys are numbered from zero in the same order as mFileParts, so three paths give
        // files[0], files[1] and files[2] beside the three files.
        for (int j = 0; j < templists1.size(); j++) {
            String jianjian = "files[" + j + "]";
            Log.i("appdebug", "jianjian=" + jianjian);
            jians.add(jianjian);
        }

        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                pd.dismiss();
                myToast.show("网络加载失败", Toast.LENGTH_SHORT);
            }

        };
        Response.Listener<String> responeListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                jsonChuan = response;

                try {

                    Log.i("appdebug", "jsonChuan8888=" + jsonChuan);
                    JSONObject jsonObject = new JSONObject(jsonChuan);
                    String code = jsonObject.optString("status");
                    String message = jsonObject.optString("message");

                    // On success the slot gets the placeholder background first, then data.link is
                    // stored in img1 for the later submit.
                    if (code.equals("10001")) {
                        pd.dismiss();
                        Bitmap bitmap = Bimp.getLoacalBitmap2(placeholderPath); //通过路径获取图片
                        iv_zh1.setBackgroundDrawable(null);
                        Drawable drawable = new BitmapDrawable(bitmap);
                        iv_zh1.setBackgroundDrawable(drawable);

                        // getString throws if data or link is missing, which lands in the
                        // JSONException handler below.
                        String data = jsonObject.getString("data");
                        JSONObject json = new JSONObject(data);
                        img1 = json.getString("link");
                        Log.i("appdebug", "img1=" + img1);

                    } else {
                        // A server-side rejection is shown in the confirm dialog rather than a
                        // toast.
                        pd.dismiss();
                        queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
                            @Override
                            public void doQueDing() {

                            }
                        });
                        queRenDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                }

            }

        };

        // Form fields sent with the files: the account as uid and the user token.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", account);
        params.put("token", tokens);
        Log.i("appdebug", "uid=" + account);

        String path = "https://www.billportal.example/api/v1/common/to-pdf?access_token=" + token + "&timestamp=" + timestamp;

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        MultipartRequest2 request = new MultipartRequest2(path, errorListener, responeListener, jians, mFileParts, params);
        // 60 s timeout with one retry for the file upload.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000, 1, 1.0f));
        mQueue.add(request);
    }

    // 上传图片2
    class MyAsyncTask2 extends AsyncTask<Void, Integer, Void> {

        /**
         * Mirror of MyAsyncTask1 for the second slot; it only enqueues the request built in
         * UploadTU2.
         */
        @Override
        protected Void doInBackground(Void... voids) {

            UploadTU2();
            return null;
        }

    }
    // 上传图片2
    private void UploadTU2() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        mFileParts = new ArrayList<File>();
        for (int i = 0; i < templists2.size(); i++) {
            String tupianpath = templists2.get(i);
            File onefile = new File(tupianpath);
            mFileParts.add(onefile);
        }

        // Keys files[0], files[1] and onward, one per path in templists2, in the same order as
        // mFileParts.
        ArrayList<String> jians = new ArrayList<String>();
        for (int j = 0; j < templists2.size(); j++) {
            String jianjian = "files[" + j + "]";
            Log.i("appdebug", "jianjian=" + jianjian);
            jians.add(jianjian);
        }

        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                pd.dismiss();
                myToast.show("网络加载失败", Toast.LENGTH_SHORT);
            }

        };
        Response.Listener<String> responeListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                jsonChuan = response;
                try {

                    Log.i("appdebug", "jsonChuan8888=" + jsonChuan);
                    JSONObject jsonObject = new JSONObject(jsonChuan);
                    String code = jsonObject.optString("status");
                    String message = jsonObject.optString("message");

                    // "10001" is the success status here too; data.link becomes img2.
                    if (code.equals("10001")) {
                        pd.dismiss();
                        Bitmap bitmap = Bimp.getLoacalBitmap2(placeholderPath); //通过路径获取图片
                        iv_zh2.setBackgroundDrawable(null);
                        Drawable drawable = new BitmapDrawable(bitmap);
                        iv_zh2.setBackgroundDrawable(drawable);

                        String data = jsonObject.getString("data");
                        JSONObject json = new JSONObject(data);
                        img2 = json.getString("link");
                        Log.i("appdebug", "img2=" + img2);

                    } else {
                        pd.dismiss();
                        queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
                            @Override
                            public void doQueDing() {

                            }
                        });
                        queRenDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                }

            }

        };

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", account);
        params.put("token", tokens);
        Log.i("appdebug", "uid=" + account);

        String path = "https://www.billportal.example/api/v1/common/to-pdf?access_token=" + token + "&timestamp=" + timestamp;

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        MultipartRequest2 request = new MultipartRequest2(path, errorListener, responeListener, jians, mFileParts, params);
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000, 1, 1.0f));
        mQueue.add(request);
    }

    /**
     * Registers the keyboard-tracking pre-draw listener each time the activity returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The scroll view fills the parent below textView2; only its bottom margin changes
            // later.
            scrollLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            scrollLayoutParams.addRule(RelativeLayout.BELOW, R.id.textView2);

            // Removing the previous listener keeps repeated resumes from stacking several
            // listeners on the same observer.
            if (preDrawListener != null) {
                myLayout.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
            viewTreeObserver = myLayout.getViewTreeObserver();
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    Rect r = new Rect();
                    myLayout.getWindowVisibleDisplayFrame(r);
                    int screenHeight = myLayout.getRootView().getHeight();
                    // Height hidden from the window: with a 1920 px root view and a visible frame
                    // from 0 to 1800, the difference is 120.
                    heightDifference = screenHeight - (r.bottom - r.top);
                    // A difference equal to the baseline means no keyboard, so the margin drops to
                    // 0.
                    if (heightDifference == keyboardThreshold) {
                        scrollLayoutParams.bottomMargin = 0;
                        bar_bottom.setLayoutParams(scrollLayoutParams);
                    } else {
                        // The margin is the extra hidden height: with a baseline of 120 and a
                        // frame shrunk to 0 to 1000, the difference is 920 and the margin 800.
                        scrollLayoutParams.bottomMargin = heightDifference - keyboardThreshold;
                        bar_bottom.setLayoutParams(scrollLayoutParams);
                    }
                    // Returning true lets the current frame draw.
                    return true;
                }
            };
            viewTreeObserver.addOnPreDrawListener(preDrawListener);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
