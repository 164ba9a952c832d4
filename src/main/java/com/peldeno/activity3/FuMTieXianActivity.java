/*
 * Collects photos for three document slots and then submits the server links they produce. Tapping
 * a slot's image view opens a multi-select picker whose request code routes the result to the
 * matching branch of onActivityResult. That branch checks each path and starts a background task,
 * whose upload method posts the files as multipart. On a "10001" status, the upload swaps the
 * slot's background to a placeholder bitmap and stores the returned link in img1, img2 or img3.
 * The submit button requires every background to differ from the default drawable and then posts
 * the three links. onResume adds a pre-draw listener that pads the scroll view's bottom margin by
 * the measured keyboard height.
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

/**
 * 贴现资料上传
 *
 */

public class FuMTieXianActivity extends Activity{
    /**
     * Opens a fixed PDF link in an external browser when tapped.
     */
    private TextView xiazai;
    private Button btn_tijiaos;
    private MyToast myToast;
    /**
     * One progress dialog shared by validation, the uploads and the submit; each outcome branch
     * dismisses it.
     */
    private ProgressDialog pd;
    /**
     * A single confirm dialog reused for every message; setOnc replaces its text and callback
     * before each show().
     */
    private QueRenDialog queRenDialog;
    ViewTreeObserver viewTreeObserver;// 布局与键盘事件
    ViewTreeObserver.OnPreDrawListener preDrawListener = null;// 布局与键盘事件
    public RelativeLayout myLayout;
    public MyScrollView bar_bottom;
    RelativeLayout.LayoutParams bottomLayoutParams;// 布局与键盘事件
    /**
     * Root view height minus the visible frame height, recomputed on every pre-draw pass.
     */
    int heightDifference;// 布局与键盘事件
    /**
     * Baseline difference that counts as "keyboard closed", read from the stored "tt" value; 0
     * when nothing is stored.
     */
    private int baseHeightDifference = 0;// 布局与键盘事件
    /**
     * Query-string token and timestamp, regenerated before every request rather than reused.
     */
    private String token = "";
    private String timestamp = "";
    /**
     * The user's saved token, sent as the "token" form field, separate from the access_token query
     * value in token.
     */
    private String tokens = "";
    private String account = "";
    /**
     * Raw body of the most recent response from any request; each callback overwrites it.
     */
    private String jsonChuan = null;
    private RelativeLayout contentLayout;

    private Button btn_back;//返回按钮
    private ImageView iv_zh1;//利润表真实照片即时上传到服务器之后的本地临时图片，用来做判断
    private ImageView iv_zh2;//资产负债表真实照片即时上传到服务器之后的本地临时图片，用来做判断
    private ImageView iv_zh3;//贴现协议真实照片即时上传到服务器之后的本地临时图片，用来做判断
    /**
     * Request codes 1001 to 1003 tie each picker result to slot 1, 2 or 3 in onActivityResult.
     */
    public static final int REQUEST_CODE1 = 1001;
    public static final int REQUEST_CODE2 = 1002;
    public static final int REQUEST_CODE3 = 1003;

    /**
     * Replaced with a fresh copy of the picker result on each successful selection and read later
     * by the matching upload method on the task's thread.
     */
    ArrayList<String> templists1;//利润表选中图片的本地路径集合
    ArrayList<String> templists2;//资产负债表选中图片的本地路径集合
    ArrayList<String> templists3;//贴现协议选中图片的本地路径集合
    /**
     * Shared by all three upload methods; each one assigns a new list before building its request,
     * so each request is built with its own list object.
     */
    private List<File> mFileParts;//等待上传的图片集合
    /**
     * Path returned by Constants.save2ZHANWEI for the decoded dzqz bitmap; uploads load it as the
     * slot background after success, which is what the submit check detects.
     */
    private String placeholderPath;//上传图片成功后的资源图片地址
    /**
     * Empty until an upload succeeds; submit sends img1 as fileUrl5, img2 as fileUrl3 and img3 as
     * fileUrl4, so the field numbers do not follow the slot order.
     */
    String img1="";//利润表的服务器文件地址
    String img2="";//资产负债表的服务器文件地址
    String img3="";//贴现协议的服务器文件地址
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // ADJUST_RESIZE makes the window shrink when the keyboard opens, which is the change
            // the pre-draw listener measures; STATE_HIDDEN keeps the keyboard closed on entry.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            setContentView(R.layout.activity_fumtiexian);
            //===========沉浸式状态栏start===========
            //api版本兼容问题
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and above the status bar is made fully transparent and content is laid
                // out beneath it.
                Window window = getWindow();
                //取消设置透明状态栏标志
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //内容延伸到状态栏下方
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色
                window.setStatusBarColor(Color.TRANSPARENT);//全透明
            } else {
                // Below API 23 only the translucent status and navigation flags are available.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //虚拟键透明
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            //===========沉浸式状态栏end===========
            Bitmap bb = BitmapFactory.decodeResource(getResources(), R.mipmap.dzqz);
            //获取底图路径
            placeholderPath = Constants.save2ZHANWEI(bb, FuMTieXianActivity.this);
            myLayout = (RelativeLayout) findViewById(R.id.root_layout);
            bar_bottom = (MyScrollView) findViewById(R.id.sc);// 针对布局与键盘事件
            // An empty string means no baseline was stored, so 0 is used; a non-numeric value
            // makes Integer.valueOf throw, which lands in the catch below and skips setInit.
            String ttstr = Constants.getMessage(getApplicationContext(), "tt");//已保存的高度差基准值
            if (ttstr.equals("")) {
                baseHeightDifference = 0;
            } else {
                baseHeightDifference = Integer.valueOf(ttstr);
            }
            // Must run after setContentView, because every view lookup and listener registration
            // happens inside it.
            setInit();
        } catch (Exception e) {
            // Any exception in the setup above ends here; the activity stays open with this toast,
            // and the steps after the failing one do not run.
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Looks up the views, reads the account and token, builds the shared dialogs and attaches
     * every click listener.
     */
    private void setInit() {
        xiazai = (TextView) findViewById(R.id.xiazai);
        xiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fixed, percent-encoded link to a PDF file, handed to Constants.openBrowser.
                String xiazaiurl="http://pay.billsite.example:10031/pdf/%E7%94%B5%E5%AD%90%E5%95%86%E4%B8%9A%E6%B1%87%E7%A5%A8%E6%9E%81%E9%80%9F%E8%B4%B4%E7%8E%B0%E5%8D%8F%E8%AE%AE.pdf";
                Constants.openBrowser(FuMTieXianActivity.this,xiazaiurl);
            }
        });

        // Read once here for the submit request; each upload method reads them again before it
        // builds its request.
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        btn_tijiaos = (Button) findViewById(R.id.btn_tijiaos);
        myToast = new MyToast(FuMTieXianActivity.this);
        pd = new ProgressDialog(FuMTieXianActivity.this);
        // Touches outside cannot close the dialog; only the code paths that call dismiss() do.
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("上传中……");
        queRenDialog = new QueRenDialog(FuMTieXianActivity.this);

        iv_zh1 = (ImageView) findViewById(R.id.iv_zh1);
        iv_zh2 = (ImageView) findViewById(R.id.iv_zh2);
        iv_zh3 = (ImageView) findViewById(R.id.iv_zh3);
        btn_back = (Button) findViewById(R.id.btn_back);

        /**
         * 返回
         */
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //iv_zh1利润表的点击事件
        iv_zh1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multi-select picker allowing up to 9 images plus a camera entry; captured photos
                // go under the given filePath, and REQUEST_CODE1 routes the result to the first
                // branch of onActivityResult.
                ImageConfig imageConfig
                        = new ImageConfig.Builder(
                        new GlideLoader())
                        .steepToolBarColor(getResources().getColor(R.color.dark_blue))
                        .titleBgColor(getResources().getColor(R.color.dark_blue))
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white))
                        .mutiSelect()
                        .crop(0,0,0,0)
                        .mutiSelectMaxSize(9)
                        .filePath("/FuMTieXianActivity/Pictures")

                        .showCamera()

                        .requestCode(REQUEST_CODE1).build();
                ImageSelector.open(FuMTieXianActivity.this, imageConfig);   // 开启图片选择器

            }
        });

        //iv_zh2资产负债表的点击事件
        iv_zh2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker settings as slot 1, except REQUEST_CODE2 sends the result to the
                // second branch.
                ImageConfig imageConfig
                        = new ImageConfig.Builder(
                        new GlideLoader())
                        .steepToolBarColor(getResources().getColor(R.color.dark_blue))
                        .titleBgColor(getResources().getColor(R.color.dark_blue))
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white))
                        .mutiSelect()
                        .crop(0,0,0,0)
                        .mutiSelectMaxSize(9)
                        .filePath("/FuMTieXianActivity/Pictures")

                        .showCamera()

                        .requestCode(REQUEST_CODE2).build();
                ImageSelector.open(FuMTieXianActivity.this, imageConfig);   // 开启图片选择器

            }
        });

        //iv_zh3贴现协议的点击事件
        iv_zh3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker settings again, with REQUEST_CODE3 for the third branch.
                ImageConfig imageConfig
                        = new ImageConfig.Builder(
                        new GlideLoader())
                        .steepToolBarColor(getResources().getColor(R.color.dark_blue))
                        .titleBgColor(getResources().getColor(R.color.dark_blue))
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white))
                        .mutiSelect()
                        .crop(0,0,0,0)
                        .mutiSelectMaxSize(9)
                        .filePath("/FuMTieXianActivity/Pictures")

                        .showCamera()

                        .requestCode(REQUEST_CODE3).build();
                ImageSelector.open(FuMTieXianActivity.this, imageConfig);   // 开启图片选择器

            }
        });


        /**
         * 提交按钮
         */
        btn_tijiaos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //做空字段判断
                final Drawable.ConstantState dc1=iv_zh1.getBackground().getConstantState();
                final Drawable.ConstantState dc2=iv_zh2.getBackground().getConstantState();
                final Drawable.ConstantState dc3=iv_zh3.getBackground().getConstantState();
                final Drawable.ConstantState resourceConstantState=getResources().getDrawable(R.mipmap.yyzzzb).getConstantState();
                // Slots are checked in order 1, 2, 3, and only the first one still on the default
                // background is reported; for example, with slots 2 and 3 both unfilled, only the
                // slot 2 message appears.
                if (dc1.equals(resourceConstantState)) {
                    // The empty callback means confirming just closes the dialog.
                    queRenDialog.setOnc("利润表不能为空", new QueRenDialog.MyClickListenerInterface() {
                        public void doQueDing () {

                        }
                    });
                    queRenDialog.show();
                }else if (dc2.equals(resourceConstantState)) {
                    queRenDialog.setOnc("资产负债表不能为空", new QueRenDialog.MyClickListenerInterface() {
                        public void doQueDing () {

                        }
                    });
                    queRenDialog.show();
                }else if (dc3.equals(resourceConstantState)){
                    queRenDialog.setOnc("贴现协议不能为空", new QueRenDialog.MyClickListenerInterface() {
                        public void doQueDing () {

                        }
                    });
                    queRenDialog.show();
                } else{
                    // Reached only when all three backgrounds have been replaced by upload
                    // callbacks.
                    TIjiaoInfo();
                }

            }
        });
    }






    /**
     * Posts the uid, the saved token and the three stored links; on success the screen closes.
     */
    private void TIjiaoInfo() {
        // Fresh query credentials for this submit, overwriting the ones the last upload used.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
      pd.show();
        // Requests go through the shared queue held by MySingleton rather than a queue owned by
        // this activity.
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
                .getRequestQueue();
        String URL = "https://www.billsite.example/api/v2/fb-bank/save-agreement?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonChuan = response;
                        Log.i("AppLog", "jsonTeam=" + jsonChuan);
                        try {
                            JSONObject json = new JSONObject(jsonChuan);
                            // getString throws JSONException when a key is missing, so a body
                            // without status or message falls into the catch below.
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Only the status string "10001" counts as success: the progress
                            // dialog closes, the server message is shown and the activity
                            // finishes; any other status shows the message and keeps the screen
                            // open for another try.
                            if (status.equals("10001")) {
                                pd.dismiss();
                                //提交成功后关闭页面
                                myToast.show(message, Toast.LENGTH_SHORT);
                                FuMTieXianActivity.this.finish();
                            } else {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }

                        } catch (Exception e) {
                            // A parse failure is reported with the same generic toast as a network
                            // error.
                            e.printStackTrace();
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures close the progress dialog so the user can submit again.
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams()
            {
                // getParams runs when the request body is built, so it sends whatever img1 to img3
                // hold at that moment.
                Map<String, String> map = new HashMap<String, String>();
                //用户主账号的ID
                map.put("uid", account);
                //对应的Token值
                map.put("token", tokens);
                //利润表的文件地址
                map.put("fileUrl5", img1);
                //资产负债表的文件地址
                map.put("fileUrl3", img2);
                //贴现协议的文件地址
                map.put("fileUrl4", img3);
                return map;

            }
        };
        // 30000 ms timeout, one retry and multiplier 1; the timeout grows by itself times the
        // multiplier, so the retry waits 30000 + 30000 × 1 = 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1f));
        mQueue.add(stringRequest);
    }

    /**
     * Runs UploadTU1 off the main thread; the method only builds the request and adds it to the
     * queue, and the task has no onPostExecute, so the result arrives through the request's
     * listeners.
     */
    class MyAsyncTask1 extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            UploadTU1();
            return null;
        }

    }

    /**
     * Same as MyAsyncTask1, for the second slot via UploadTU2.
     */
    class MyAsyncTask2 extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            UploadTU2();
            return null;
        }

    }

    /**
     * Same as MyAsyncTask1, for the third slot via UploadTU3.
     */
    class MyAsyncTask3 extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            UploadTU3();
            return null;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //利润表
        if (requestCode == REQUEST_CODE1 && resultCode == Activity.RESULT_OK && data != null) {
            // The picker returns the chosen paths under the "select_result" extra.
            List<String> pathList = data.getStringArrayListExtra("select_result");
            Log.i("AppLog", "pathList=" + pathList.toString());
            // Replaces, not appends to, any earlier selection for this slot.
            templists1 = new ArrayList<String>();
            templists1.addAll(pathList);
            // Shown before validation; dismissed below if a path fails, otherwise by the upload's
            // callbacks.
            pd.show();
            // 0 means every path passed, 1 means a path is not an image type, 2 means a file is
            // missing; the loop stops at the first bad path, so for [a.jpg, b.txt, c.jpg] it ends
            // at b.txt with 1 and never checks c.jpg.
            int zhongduan=0;
            for (int i1 = 0; i1 < templists1.size(); i1++) {
                String lujing = templists1.get(i1);
                Log.i("AppLog", "循环lujing=" + lujing);
                //首先判断取到的路径是不是图片
                if (!MediaFileUtil.isImageFileType(lujing)) {
                    zhongduan=1;//非图片，退出循环
                    Log.i("AppLog", "这个路径不是图片lujing=" + lujing);
                    break;
                } else {
                    //其次判断这个图片存不存在
                    File f = new File(lujing);
                    if (!f.exists()) {
                        zhongduan=2;//图片不存在，退出循环
                        break;
                    }
                }
                //=================================判断图片有效性结束===================================================
            }
            // An empty selection never enters the loop, so it keeps 0 and still starts an upload
            // with no files.
            if (zhongduan==1){
                pd.dismiss();
                queRenDialog.setOnc("请正确选择图片", new QueRenDialog.MyClickListenerInterface() {
                    @Override
                    public void doQueDing() {
                    }
                });
                queRenDialog.show();
            }else if (zhongduan==2){
                pd.dismiss();
                queRenDialog.setOnc("您选择的图片不存在", new QueRenDialog.MyClickListenerInterface() {
                    @Override
                    public void doQueDing() {
                    }
                });
                queRenDialog.show();
            }else {
                // Each selection gets a new task instance, because an AsyncTask can only be
                // executed once.
                MyAsyncTask1 myAsyncTask = new MyAsyncTask1();
                myAsyncTask.execute();
            }
        } else if (requestCode == REQUEST_CODE2 && resultCode == Activity.RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            Log.i("AppLog", "pathList=" + pathList.toString());
            // Slot 2 copy of the slot 1 branch: same checks and dialogs, then MyAsyncTask2.
            templists2 = new ArrayList<String>();
            templists2.addAll(pathList);
            pd.show();
            int zhongduan=0;
            for (int i1 = 0; i1 < templists2.size(); i1++) {
                String lujing = templists2.get(i1);
                Log.i("AppLog", "循环lujing=" + lujing);
                //首先判断取到的路径是不是图片
                if (!MediaFileUtil.isImageFileType(lujing)) {
                    zhongduan=1;//非图片，退出循环
                    Log.i("AppLog", "这个路径不是图片lujing=" + lujing);
                    break;
                } else {
                    //其次判断这个图片存不存在
                    File f = new File(lujing);
                    if (!f.exists()) {
                        zhongduan=2;//图片不存在，退出循环
                        break;
                    }
                }
                //=================================判断图片有效性结束===================================================
            }
            if (zhongduan==1){
                pd.dismiss();
                queRenDialog.setOnc("请正确选择图片", new QueRenDialog.MyClickListenerInterface() {
                    @Override
                    public void doQueDing() {
                    }
                });
                queRenDialog.show();
            }else if (zhongduan==2){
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
        } else if (requestCode == REQUEST_CODE3 && resultCode == Activity.RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            Log.i("AppLog", "pathList=" + pathList.toString());
            // Slot 3 copy of the slot 1 branch, ending in MyAsyncTask3.
            templists3 = new ArrayList<String>();
            templists3.addAll(pathList);
            pd.show();
            int zhongduan=0;
            for (int i1 = 0; i1 < templists3.size(); i1++) {
                String lujing = templists3.get(i1);
                Log.i("AppLog", "循环lujing=" + lujing);
                //首先判断取到的路径是不是图片
                if (!MediaFileUtil.isImageFileType(lujing)) {
                    zhongduan=1;//非图片，退出循环
                    Log.i("AppLog", "这个路径不是图片lujing=" + lujing);
                    break;
                } else {
                    //其次判断这个图片存不存在
                    File f = new File(lujing);
                    if (!f.exists()) {
                        zhongduan=2;//图片不存在，退出循环
                        break;
                    }
                }
                //=================================判断图片有效性结束===================================================
            }
            if (zhongduan==1){
                pd.dismiss();
                queRenDialog.setOnc("请正确选择图片", new QueRenDialog.MyClickListenerInterface() {
                    @Override
                    public void doQueDing() {
                    }
                });
                queRenDialog.show();
            }else if (zhongduan==2){
                pd.dismiss();
                queRenDialog.setOnc("您选择的图片不存在", new QueRenDialog.MyClickListenerInterface() {
                    @Override
                    public void doQueDing() {
                    }
                });
                queRenDialog.show();
            }else {
                MyAsyncTask3 myAsyncTask = new MyAsyncTask3();
                myAsyncTask.execute();
            }
        }
    }

    /**
     * 图片系列的上传
     */

    private void UploadTU1() {
        // Credentials are read again here, on the task's thread, so each upload uses the current
        // saved account and a new timestamp.
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        // One File per selected path, in the same order as templists1.
        mFileParts = new ArrayList<File>();
        for (int i = 0; i < templists1.size(); i++) {
            String tupianpath = templists1.get(i);
            File onefile = new File(tupianpath);
            mFileParts.add(onefile);
        }
        // Part names are indexed to match mFileParts position by position; three images give
        // files[0], files[1] and files[2].
        ArrayList<String> jians=new ArrayList<String>();
        for (int i = 0; i <templists1.size() ; i++) {
            String jianjian = "files[" + i + "]";
            Log.i("AppLog","jianjian="+jianjian);
            jians.add(jianjian);
        }


        // Text fields sent alongside the file parts in the multipart body.
        Map<String, String> params = new HashMap<String, String>();
        //用户主账号的ID
        params.put("uid", account);
        //对应的Token值
        params.put("token", tokens);
        Log.i("AppLog", "uid=" + account);

        String path = "https://www.billsite.example/api/v1/common/to-pdf?access_token=" + token + "&timestamp=" + timestamp;
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
                .getRequestQueue();
        //=================================文件上传start===================================
        MultipartRequest2 request=new MultipartRequest2(
                path,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        // On any network error the dialog closes and the slot keeps its current
                        // background and link.
                        pd.dismiss();
                        myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                    }
                },
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonChuan=response;
                        try {
                            Log.i("AppLog","jsonChuan8888="+jsonChuan);
                            JSONObject jsonObject=new JSONObject(jsonChuan);
                            // optString returns "" for a missing key, so a body without status
                            // goes to the else branch and shows an empty message.
                            String code=jsonObject.optString("status");
                            String message=jsonObject.optString("message");
                            // On success the background is swapped first and the link is parsed
                            // after it; the swap is what the submit check tests.
                            if (code.equals("10001")){
                                pd.dismiss();
                                //重新显示
                                Bitmap bitmap= Bimp.getLoacalBitmap2(placeholderPath);
                                // Clearing the background first drops the old drawable before the
                                // placeholder BitmapDrawable is set.
                                iv_zh1.setBackgroundDrawable(null);
                                Drawable drawable = new BitmapDrawable(bitmap);
                                iv_zh1.setBackgroundDrawable(drawable);

                                // data is read as a string and parsed again; its link field
                                // becomes the value submitted for this slot.
                                String data=jsonObject.getString("data");
                                JSONObject jsonObject1=new JSONObject(data);
                                img1=jsonObject1.getString("link");
                                Log.i("AppLog","img1="+img1);

                            }else {
                                pd.dismiss();
                                queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
                                    @Override
                                    public void doQueDing() {
                                    }
                                });
                                queRenDialog.show();
                            }
                        } catch (JSONException e) {
                            // A parse error is only printed to the log here; unlike the error
                            // listener, no message is shown.
                            e.printStackTrace();
                        }
                    }
                },jians, mFileParts, params);
        // 60000 ms timeout with one retry and multiplier 1, so the retry waits 60000 + 60000 × 1 =
        // 120000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                1, 1f));
        mQueue.add(request);
        //=================================文件上传end=====================================
    }



    /**
     * Same steps as UploadTU1, using templists2, updating iv_zh2 and storing the link in img2.
     */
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
        ArrayList<String> jians=new ArrayList<String>();
        for (int i = 0; i <templists2.size() ; i++) {
            String jianjian = "files[" + i + "]";
            Log.i("AppLog","jianjian="+jianjian);
            jians.add(jianjian);
        }


        Map<String, String> params = new HashMap<String, String>();
        //用户主账号的ID
        params.put("uid", account);
        //对应的Token值
        params.put("token", tokens);
        Log.i("AppLog", "uid=" + account);

        String path = "https://www.billsite.example/api/v1/common/to-pdf?access_token=" + token + "&timestamp=" + timestamp;
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
                .getRequestQueue();
        //=================================文件上传start===================================
        MultipartRequest2 request=new MultipartRequest2(
                path,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        pd.dismiss();
                        myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                    }
                },
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonChuan=response;
                        try {
                            Log.i("AppLog","jsonChuan8888="+jsonChuan);
                            JSONObject jsonObject=new JSONObject(jsonChuan);
                            String code=jsonObject.optString("status");
                            String message=jsonObject.optString("message");
                            if (code.equals("10001")){
                                pd.dismiss();
                                //重新显示
                                Bitmap bitmap= Bimp.getLoacalBitmap2(placeholderPath);
                                iv_zh2.setBackgroundDrawable(null);
                                Drawable drawable = new BitmapDrawable(bitmap);
                                iv_zh2.setBackgroundDrawable(drawable);

                                String data=jsonObject.getString("data");
                                JSONObject jsonObject1=new JSONObject(data);
                                img2=jsonObject1.getString("link");
                                Log.i("AppLog","img2="+img2);

                            }else {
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
                        }
                    }
                },jians, mFileParts, params);
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                1, 1f));
        mQueue.add(request);
        //=================================文件上传end=====================================
    }

    /**
     * Same steps as UploadTU1, using templists3, updating iv_zh3 and storing the link in img3.
     */
    private void UploadTU3() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        mFileParts = new ArrayList<File>();
        for (int i = 0; i < templists3.size(); i++) {
            String tupianpath = templists3.get(i);
            File onefile = new File(tupianpath);
            mFileParts.add(onefile);
        }
        ArrayList<String> jians=new ArrayList<String>();
        for (int i = 0; i <templists3.size() ; i++) {
            String jianjian = "files[" + i + "]";
            Log.i("AppLog","jianjian="+jianjian);
            jians.add(jianjian);
        }


        Map<String, String> params = new HashMap<String, String>();
        //用户主账号的ID
        params.put("uid", account);
        //对应的Token值
        params.put("token", tokens);
        Log.i("AppLog", "uid=" + account);

        String path = "https://www.billsite.example/api/v1/common/to-pdf?access_token=" + token + "&timestamp=" + timestamp;
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
                .getRequestQueue();
        //=================================文件上传start===================================
        MultipartRequest2 request=new MultipartRequest2(
                path,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        pd.dismiss();
                        myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                    }
                },
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonChuan=response;
                        try {
                            Log.i("AppLog","jsonChuan8888="+jsonChuan);
                            JSONObject jsonObject=new JSONObject(jsonChuan);
                            String code=jsonObject.optString("status");
                            String message=jsonObject.optString("message");
                            if (code.equals("10001")){
                                pd.dismiss();
                                //重新显示
                                Bitmap bitmap= Bimp.getLoacalBitmap2(placeholderPath);
                                iv_zh3.setBackgroundDrawable(null);
                                Drawable drawable = new BitmapDrawable(bitmap);
                                iv_zh3.setBackgroundDrawable(drawable);

                                String data=jsonObject.getString("data");
                                JSONObject jsonObject1=new JSONObject(data);
                                img3=jsonObject1.getString("link");
                                Log.i("AppLog","img3="+img3);

                            }else {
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
                        }
                    }
                },jians, mFileParts, params);
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                1, 1f));
        mQueue.add(request);
        //=================================文件上传end=====================================
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The scroll view is placed below textView2 and fills the rest of the parent; only its
            // bottomMargin changes afterwards.
            bottomLayoutParams = new RelativeLayout.LayoutParams(      //设置底部的布局
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            bottomLayoutParams.addRule(RelativeLayout.BELOW, R.id.textView2);
            viewTreeObserver = myLayout.getViewTreeObserver();
            // Each resume creates a new listener, so the one from the previous resume is removed
            // first to keep only one attached.
            if (preDrawListener != null) {
                viewTreeObserver.removeOnPreDrawListener(preDrawListener);
            }
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    Rect r = new Rect();
                    // The visible frame excludes the area covered by the keyboard because of
                    // ADJUST_RESIZE.
                    myLayout.getWindowVisibleDisplayFrame(r);
                    int screenHeight = myLayout.getRootView().getHeight();
                    // For example, a 1920 px root with a visible frame from 0 to 1200 gives 720;
                    // with a baseline of 0 the margin becomes 720, and a frame from 72 to 1920
                    // gives 72, which equals a baseline of 72 and so sets the margin to 0.
                    heightDifference = screenHeight - (r.bottom - r.top);//输入法的高度
                    if (heightDifference == baseHeightDifference) {//键盘收起，底部不留边距
                        bottomLayoutParams.bottomMargin = 0;
                        bar_bottom.setLayoutParams(bottomLayoutParams);
                    } else {//键盘弹出，底部留出键盘高度
                        // Subtracting the baseline removes space that stays covered even with the
                        // keyboard closed, so only the keyboard's own height is added.
                        bottomLayoutParams.bottomMargin = heightDifference-baseHeightDifference;
                        bar_bottom.setLayoutParams(bottomLayoutParams);
                    }
                    // Returning true lets the current drawing pass go ahead.
                    return true;
                }
            };
            // 监听布局变化以适配软键盘
            viewTreeObserver.addOnPreDrawListener(preDrawListener);

        } catch (Exception e) {
            // Any failure while attaching the listener shows the same generic toast as onCreate
            // and leaves the margin unchanged.
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
