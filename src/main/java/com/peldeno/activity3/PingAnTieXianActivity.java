/*
 * Collects three sets of picked images and one or more account rows, then posts them together in
 * one form. setInit wires the views and calls getInfO; on success getInfO stores company_name and
 * calls getBanklist, which fills kaihus, saves one starting GuDongXinxi row through LitePal's
 * DataSupport and binds FPAdapter. Each image slot opens ImageSelector with its own request code,
 * and onActivityResult checks the paths and starts an AsyncTask whose upload method stores the
 * server's value in img1, img2 or img3. Account rows live only in the DataSupport table: the
 * adapter rereads it, PopupWindows2 writes the chosen account into a row by gid, and getTiJiao
 * reads every row into the submitted form.
 */
package com.peldeno.activity3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.entity.BankLs;
import com.peldeno.entity.GuDongXinxi;
import com.peldeno.entity.Pickers;
import com.peldeno.imagesecletor.GlideLoader;
import com.peldeno.json.StringRequest2;
import com.peldeno.multifile.MultipartRequest2;
import com.peldeno.multifile.MultipartRequest3;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Bimp;
import com.peldeno.view.Constants;
import com.peldeno.view.MediaFileUtil;
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.PickerScrollView;
import com.peldeno.view.QueRenDialog;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Most state is held in fields shared across callbacks. account, tokens, token and timestamp are
 * overwritten before each request, img1 to img3 hold upload results until submit, and fpList
 * mirrors the GuDongXinxi table.
 */
public class PingAnTieXianActivity extends Activity {

    //通过startActivityForResult的方式启动，这里对应设置一个请求码
    public static final int REQUEST_CODE1 = 1001;
    public static final int REQUEST_CODE2 = 1002;
    /**
     * REQUEST_CODE3 leads to UploadTU3, which posts to the to-pdf endpoint instead of the plain
     * upload endpoint used by the first two codes.
     */
    public static final int REQUEST_CODE3 = 1003;

    private ImageView iv_zh1;
    private ImageView iv_zh2;
    private ImageView iv_zh3;
    /**
     * Rebuilt from the matching templists by each upload method, so only the latest upload's files
     * are held here.
     */
    private List<File> mFileParts;
    /**
     * One dialog shared by every message; each setOnc call replaces both the text and the click
     * listener before show.
     */
    private QueRenDialog queRenDialog;
    private ListView listView;
    private Button btn_back;

    private MyToast myToast;
    private ProgressDialog progressDialog;

    private Button btn_tijiaos;
    /**
     * token is the Constants.toMD5() value and is sent as the access_token query parameter.
     * tokens, below, is the user token from Preferences and is sent as the "token" form field.
     */
    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    private String account = "";
    /**
     * Raw body of the most recent upload response, overwritten by each upload listener before it
     * is parsed.
     */
    private String jsonChuan = null;
    /**
     * Set by getInfO from the company detail response. Every new account row is saved with this
     * value, so rows added before that response arrives carry an empty string.
     */
    private String company_name = "";

    /**
     * Values returned by the uploads for the three slots. Each stays empty until its upload
     * succeeds, and getTiJiao sends all three whatever they hold.
     */
    String img1 = "";
    String img2 = "";
    String img3 = "";
    /**
     * Multipart part name used by UploadTU1 and UploadTU2. UploadTU3 declares a local list with
     * the same name, which hides this field.
     */
    String jians = "";

    public RelativeLayout myLayout;
    private RelativeLayout rll;
    /**
     * Height gap between the root view and the visible frame when no keyboard is shown, read from
     * the stored "tt" value. The pre-draw listener subtracts it so that only the extra gap becomes
     * bottom margin.
     */
    private int keyboardOffset = 0;

    /**
     * File path of the dzqz bitmap saved in onCreate. It is shown on iv_zh3 after a successful
     * to-pdf upload, where a picked image is not used.
     */
    private String placeholderPath;

    //选择的图片路径
    ArrayList<String> templists1;
    /**
     * Each list holds the latest selection for its request code. It is read twice: by the upload
     * method to build file parts, and by the response listener to pick the first path for the
     * preview.
     */
    ArrayList<String> templists2;
    ArrayList<String> templists3;

    /**
     * In-memory copy of all GuDongXinxi rows. getView and every add or delete reload it from
     * DataSupport, and getCount reads its size.
     */
    List<GuDongXinxi> fpList;
    FPAdapter fpAdapter;

    TextView fangdi;
    private PopupWindows2 windowsss2;
    /**
     * Filled by getBanklist. Both qidong2 and PopupWindows2 read it to build the picker and to
     * look up the bank name and clearing number for a chosen account number.
     */
    private ArrayList<BankLs> kaihus;

    /**
     * Kept in a field so that onResume can remove the listener it added on an earlier resume
     * before adding a new one.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener;
    ViewTreeObserver viewTreeObserver;
    /**
     * One LayoutParams instance, created in onResume and reapplied to bar_bottom on every pre-draw
     * with only bottomMargin changed.
     */
    RelativeLayout.LayoutParams layoutParams;
    /**
     * Built by getTiJiao and returned unchanged by that request's getParams override.
     */
    Map<String, String> maps;
    public MyScrollView bar_bottom;
    int heightDifference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // ADJUST_RESIZE makes the window shrink when the keyboard opens, which changes the
            // visible frame that the pre-draw listener in onResume measures.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setContentView(R.layout.activity_pingantiexian);
            // On API 23 and later content is drawn behind a transparent status bar. Older versions
            // fall back to the translucent status and navigation flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Draw under status bar
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // Translucent status bar
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Translucent navigation bar
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            // Clears any rows left in the table so the list starts with only the row that
            // getBanklist saves.
            DataSupport.deleteAll(GuDongXinxi.class);

            myLayout = findViewById(R.id.root_layout);
            bar_bottom = findViewById(R.id.sc);

            // An empty "tt" value gives an offset of 0. Otherwise it is parsed, so "96" gives 96.
            // A non-numeric value throws NumberFormatException, which the catch below handles, and
            // setInit is then skipped.
            String ttstr =Constants.getMessage(getApplicationContext(),"tt");
            if(ttstr.equals("")){
                keyboardOffset=0;
            }else{
                keyboardOffset=Integer.valueOf(ttstr);
            }

            // The resource is written to a file so its path can later be passed to
            // Bimp.getLoacalBitmap2, just like a picked image path.
            Bitmap bb = BitmapFactory.decodeResource(getResources(),R.mipmap.dzqz);
            placeholderPath=Constants.save2ZHANWEI(bb,this);
            // Runs after setContentView so the findViewById calls inside setInit find the inflated
            // views.
            setInit();
        }catch (Exception e){
            Toast.makeText(getApplicationContext(),"网络不给力!",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three branches match apart from the list, request code and task. A cancelled picker
        // or null data changes nothing, so the previous selection and image stay.
        if (requestCode == REQUEST_CODE1 && resultCode == RESULT_OK) {
            if (data != null) {
                //返回选择的图片路径列表
                List<String> pathList = data.getStringArrayListExtra("select_result");
                Log.i("debuglog", "pathList=" + pathList.toString());
                // Replaces the earlier selection for this slot; nothing from the previous pick is
                // kept.
                templists1 = new ArrayList<>();
                templists1.addAll(pathList);
                // Progress is shown before validation, so each early-return branch below must
                // dismiss it.
                progressDialog.show();

                // zhongduan records the first problem found: 0 means every path passed, 1 means a
                // path is not an image type, 2 means an image path does not exist on disk. The
                // loop stops at the first failure. For example, [a.jpg (exists), b.txt] gives 1
                // and c.jpg is never checked.
                int zhongduan = 0;
                for (int i = 0; i < templists1.size(); i++) {
                    String lujing = templists1.get(i);
                    Log.i("debuglog", "循环lujing=" + lujing);
                    if (MediaFileUtil.isImageFileType(lujing)) {
                        File f=new File(lujing);
                        if(!f.exists()){
                            zhongduan = 2;
                            break;
                        }
                    } else {
                        zhongduan = 1;
                        Log.i("debuglog", "这个路径不是图片lujing=" + lujing);
                        break;
                    }
                }

                // The empty doQueDing listeners mean the dialog's confirm button only closes it,
                // and the user must pick again.
                if (zhongduan == 1) {
                    progressDialog.dismiss();
                    queRenDialog.setOnc("请正确选择图片", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {

                        }
                    });
                    queRenDialog.show();
                    return;
                }else if(zhongduan == 2){
                    progressDialog.dismiss();
                    queRenDialog.setOnc("您选择的图片不存在", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {

                        }
                    });
                    queRenDialog.show();
                    return;
                }

                // The background task only builds the file list and enqueues the Volley request.
                // The dialog is dismissed and the image updated later, in the request listeners.
                MyAsyncTask1 myAsyncTask = new MyAsyncTask1();
                myAsyncTask.execute();
            }
        }else if (requestCode == REQUEST_CODE2 && resultCode == RESULT_OK) {
            if (data != null) {
                //返回选择的图片路径列表
                List<String> pathList = data.getStringArrayListExtra("select_result");
                Log.i("debuglog", "pathList=" + pathList.toString());
                templists2 = new ArrayList<>();
                templists2.addAll(pathList);
                progressDialog.show();

                int zhongduan = 0;
                for (int i = 0; i < templists2.size(); i++) {
                    String lujing = templists2.get(i);
                    Log.i("debuglog", "循环lujing=" + lujing);
                    if (MediaFileUtil.isImageFileType(lujing)) {
                        File f=new File(lujing);
                        if(!f.exists()){
                            zhongduan = 2;
                            break;
                        }
                    } else {
                        zhongduan = 1;
                        Log.i("debuglog", "这个路径不是图片lujing=" + lujing);
                        break;
                    }
                }

                if (zhongduan == 1) {
                    progressDialog.dismiss();
                    queRenDialog.setOnc("请正确选择图片", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {

                        }
                    });
                    queRenDialog.show();
                    return;
                }else if(zhongduan == 2){
                    progressDialog.dismiss();
                    queRenDialog.setOnc("您选择的图片不存在", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {

                        }
                    });
                    queRenDialog.show();
                    return;
                }

                MyAsyncTask2 myAsyncTask = new MyAsyncTask2();
                myAsyncTask.execute();
            }
        }else if (requestCode == REQUEST_CODE3 && resultCode == RESULT_OK) {
            if (data != null) {
                //返回选择的图片路径列表
                List<String> pathList = data.getStringArrayListExtra("select_result");
                Log.i("debuglog", "pathList=" + pathList.toString());
                templists3 = new ArrayList<>();
                templists3.addAll(pathList);
                progressDialog.show();

                int zhongduan = 0;
                for (int i = 0; i < templists3.size(); i++) {
                    String lujing = templists3.get(i);
                    Log.i("debuglog", "循环lujing=" + lujing);
                    if (MediaFileUtil.isImageFileType(lujing)) {
                        File f=new File(lujing);
                        if(!f.exists()){
                            zhongduan = 2;
                            break;
                        }
                    } else {
                        zhongduan = 1;
                        Log.i("debuglog", "这个路径不是图片lujing=" + lujing);
                        break;
                    }
                }

                if (zhongduan == 1) {
                    progressDialog.dismiss();
                    queRenDialog.setOnc("请正确选择图片", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {

                        }
                    });
                    queRenDialog.show();
                    return;
                }else if(zhongduan == 2){
                    progressDialog.dismiss();
                    queRenDialog.setOnc("您选择的图片不存在", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {

                        }
                    });
                    queRenDialog.show();
                    return;
                }

                MyAsyncTask3 myAsyncTask = new MyAsyncTask3();
                myAsyncTask.execute();
            }
        }
    }

    /**
     * The task classes have no onPostExecute or progress updates. The upload callbacks own
     * dismissing the dialog and changing the UI.
     */
    class MyAsyncTask1 extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            UploadTU1();
            return null;
        }
    }

    class MyAsyncTask2 extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            UploadTU2();
            return null;
        }
    }

    class MyAsyncTask3 extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            UploadTU3();
            return null;
        }
    }

    /**
     * Refreshes the credential fields and turns each selected path into a File part, all sharing
     * the part name "file". It sends uid and token as form fields and access_token and timestamp
     * in the query string. Only a "10001" status takes the success path, which shows the first
     * picked image and stores the response's "data" string in img1.
     */
    private void UploadTU1() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        // token and timestamp are regenerated per request and go into the URL; account and tokens
        // go into the form body.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        mFileParts = new ArrayList<>();
        for (int i = 0; i < templists1.size(); i++) {
            String tupianpath = templists1.get(i);
            File onefile = new File(tupianpath);
            mFileParts.add(onefile);
        }

        jians = "file";
        Map<String, String> params = new HashMap<>();
        params.put("uid", account);
        params.put("token", tokens);

        Log.i("debuglog", "uid=" + account);
        final String path = "https://www.app-server.example/api/v1/common/upload?access_token=" + token + "&timestamp=" + timestamp;
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        MultipartRequest3 request = new MultipartRequest3(path, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                progressDialog.dismiss();
                myToast.show("网络加载失败", Toast.LENGTH_SHORT);
            }
        }, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                jsonChuan = response;
                try {
                    Log.i("debuglog", "jsonChuan=" + jsonChuan);
                    JSONObject jsonObject = new JSONObject(jsonChuan);
                    String code = jsonObject.optString("status");
                    String message = jsonObject.optString("message");
                    // Up to nine files can be sent, but only templists1.get(0) is shown as the
                    // slot's preview.
                    if (code.equals("10001")) {
                        progressDialog.dismiss();
                        Bitmap bitmap = Bimp.getLoacalBitmap2(templists1.get(0));
                        // The old background is cleared before the new BitmapDrawable is set, so
                        // no earlier picture remains behind the new one.
                        iv_zh1.setBackgroundDrawable(null);
                        Drawable drawable = new BitmapDrawable(bitmap);
                        iv_zh1.setBackgroundDrawable(drawable);
                        // This value is what getTiJiao later sends as font_business_url_red.
                        img1 = jsonObject.getString("data");

                    } else {
                        progressDialog.dismiss();
                        queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
                            @Override
                            public void doQueDing() {
                            }
                        });
                        queRenDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                }
            }
        }, jians, mFileParts, params);

        // Volley's DefaultRetryPolicy with a 60 s timeout, 1 retry and multiplier 1.0 gives the
        // retry 60 + 60 × 1.0 = 120 s, so one upload can wait up to about 180 s.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000, 1, 1.0f));
        mQueue.add(request);
    }

    /**
     * Same flow as UploadTU1, but reads templists2, previews on iv_zh2 and stores the result in
     * img2, which is sent as legal_id_card_red.
     */
    private void UploadTU2() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        mFileParts = new ArrayList<>();
        for (int i = 0; i < templists2.size(); i++) {
            String tupianpath = templists2.get(i);
            File onefile = new File(tupianpath);
            mFileParts.add(onefile);
        }

        jians = "file";
        Map<String, String> params = new HashMap<>();
        params.put("uid", account);
        params.put("token", tokens);

        Log.i("debuglog", "uid=" + account);
        final String path = "https://www.app-server.example/api/v1/common/upload?access_token=" + token + "&timestamp=" + timestamp;
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        MultipartRequest3 request = new MultipartRequest3(path, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                progressDialog.dismiss();
                myToast.show("网络加载失败", Toast.LENGTH_SHORT);
            }
        }, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                jsonChuan = response;
                try {
                    Log.i("debuglog", "jsonChuan=" + jsonChuan);
                    JSONObject jsonObject = new JSONObject(jsonChuan);
                    String code = jsonObject.optString("status");
                    String message = jsonObject.optString("message");
                    if (code.equals("10001")) {
                        progressDialog.dismiss();
                        Bitmap bitmap = Bimp.getLoacalBitmap2(templists2.get(0));
                        iv_zh2.setBackgroundDrawable(null);
                        Drawable drawable = new BitmapDrawable(bitmap);
                        iv_zh2.setBackgroundDrawable(drawable);
                        img2 = jsonObject.getString("data");

                    } else {
                        progressDialog.dismiss();
                        queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
                            @Override
                            public void doQueDing() {
                            }
                        });
                        queRenDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                }
            }
        }, jians, mFileParts, params);

        request.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000, 1, 1.0f));
        mQueue.add(request);
    }

    /**
     * Differs from the other uploads in three ways: each file gets its own indexed part name, the
     * request goes through MultipartRequest2 to the to-pdf endpoint, and success reads a "link"
     * from a nested data object into img3.
     */
    private void UploadTU3() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        mFileParts = new ArrayList<>();
        for (int i = 0; i < templists3.size(); i++) {
            String tupianpath = templists3.get(i);
            File onefile = new File(tupianpath);
            mFileParts.add(onefile);
        }

        // The local list hides the jians field. Three picked files give the part names files[0],
        // files[1] and files[2], in the same order as mFileParts.
        ArrayList<String> jians = new ArrayList<>();
        for (int i = 0; i < templists3.size(); i++) {
            String jianjian = "files[" + i + "]";
            Log.i("debuglog", "jianjian=" + jianjian);
            jians.add(jianjian);
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", account);
        params.put("token", tokens);

        Log.i("debuglog", "uid=" + account);
        final String path = "https://www.app-server.example/api/v1/common/to-pdf?access_token=" + token + "&timestamp=" + timestamp;
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        MultipartRequest2 request = new MultipartRequest2(path, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                progressDialog.dismiss();
                myToast.show("网络加载失败", Toast.LENGTH_SHORT);
            }
        }, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                jsonChuan = response;
                try {
                    Log.i("debuglog", "jsonChuan8888=" + jsonChuan);
                    JSONObject jsonObject = new JSONObject(jsonChuan);
                    String code = jsonObject.optString("status");
                    String message = jsonObject.optString("message");
                    if (code.equals("10001")) {
                        progressDialog.dismiss();

                        // iv_zh3 shows the saved dzqz placeholder here, not one of the selected
                        // images.
                        Bitmap bitmap = Bimp.getLoacalBitmap2(placeholderPath);
                        iv_zh3.setBackgroundDrawable(null);
                        Drawable drawable = new BitmapDrawable(bitmap);
                        iv_zh3.setBackgroundDrawable(drawable);

                        // "data" holds a JSON object as a string, which is parsed again. A missing
                        // "data" or "link" throws JSONException and ends in the catch below with
                        // the failure toast.
                        String data = jsonObject.getString("data");
                        img3 = new JSONObject(data).getString("link");
                        Log.i("debuglog", "img3=" + img3);
                    } else {
                        progressDialog.dismiss();
                        queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
                            @Override
                            public void doQueDing() {

                            }
                        });
                        queRenDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                }
            }
        }, jians, mFileParts, params);

        // Same 60 s, one-retry policy as the other uploads: 60 s for the first attempt and 120 s
        // for the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000, 1, 1.0f));
        mQueue.add(request);
    }

    /**
     * Sums each row's natural height and adds the dividers, then writes the total into the
     * ListView's layout params so every row gets room. For example, three rows of 200 px with a 2
     * px divider give 600 + 2 × 2 = 604 px. A missing adapter returns without changing anything.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row view is freshly built by the adapter. Passing 0, 0 to measure means
            // UNSPECIFIED for both dimensions, so each row reports its unconstrained size.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Builds the dialogs, binds views and wires all click listeners. The ProgressDialog must exist
     * before getInfO runs, because getInfO shows it immediately.
     */
    private void setInit() {
        queRenDialog = new QueRenDialog(this);

        iv_zh1 = (ImageView) findViewById(R.id.iv_zh1);
        iv_zh2 = (ImageView) findViewById(R.id.iv_zh2);
        iv_zh3 = (ImageView) findViewById(R.id.iv_zh3);
        fangdi=(TextView)findViewById(R.id.fangdi);
        listView = (ListView) findViewById(R.id.lv);

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Touching outside the dialog does not close it; it is dismissed only by the request
        // callbacks.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("加载中……");
        myToast = new MyToast(this);

        // Starts the chain company detail → bank list → first account row. The list stays empty
        // until both requests succeed.
        getInfO();

        // Each image slot opens a multi-select picker with camera support, a limit of 9 and all
        // crop values set to 0. The request code passed here decides which onActivityResult branch
        // handles the result.
        iv_zh1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageConfig imageConfig
                        = new ImageConfig.Builder(
                        // GlideLoader 可用自己用的缓存库
                        new GlideLoader())
                        // 状态栏颜色
                        .steepToolBarColor(getResources().getColor(R.color.dark_blue))
                        // 标题的背景颜色
                        .titleBgColor(getResources().getColor(R.color.dark_blue))
                        // 提交按钮字体的颜色
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        // 标题颜色
                        .titleTextColor(getResources().getColor(R.color.white))
                        // 开启多选
                        .mutiSelect()
                        .crop(0,0,0,0)
                        // 多选时的最大数量
                        .mutiSelectMaxSize(9)
                        // 拍照后存放的图片路径
                        .filePath("/FuMTieXianActivity/Pictures")
                        // 开启拍照功能
                        .showCamera()
                        .requestCode(REQUEST_CODE1)
                        .build();
                ImageSelector.open(PingAnTieXianActivity.this, imageConfig);
            }
        });
        // Same picker setup; REQUEST_CODE2 routes the result to templists2 and UploadTU2.
        iv_zh2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageConfig imageConfig
                        = new ImageConfig.Builder(
                        // GlideLoader 可用自己用的缓存库
                        new GlideLoader())
                        // 状态栏颜色
                        .steepToolBarColor(getResources().getColor(R.color.dark_blue))
                        // 标题的背景颜色
                        .titleBgColor(getResources().getColor(R.color.dark_blue))
                        // 提交按钮字体的颜色
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        // 标题颜色
                        .titleTextColor(getResources().getColor(R.color.white))
                        // 开启多选
                        .mutiSelect()
                        .crop(0,0,0,0)
                        // 多选时的最大数量
                        .mutiSelectMaxSize(9)
                        // 拍照后存放的图片路径
                        .filePath("/FuMTieXianActivity/Pictures")
                        // 开启拍照功能
                        .showCamera()
                        .requestCode(REQUEST_CODE2)
                        .build();
                ImageSelector.open(PingAnTieXianActivity.this, imageConfig);
            }
        });
        // Same picker setup; REQUEST_CODE3 routes the result to templists3 and UploadTU3.
        iv_zh3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageConfig imageConfig
                        = new ImageConfig.Builder(
                        // GlideLoader 可用自己用的缓存库
                        new GlideLoader())
                        // 状态栏颜色
                        .steepToolBarColor(getResources().getColor(R.color.dark_blue))
                        // 标题的背景颜色
                        .titleBgColor(getResources().getColor(R.color.dark_blue))
                        // 提交按钮字体的颜色
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        // 标题颜色
                        .titleTextColor(getResources().getColor(R.color.white))
                        // 开启多选
                        .mutiSelect()
                        .crop(0,0,0,0)
                        // 多选时的最大数量
                        .mutiSelectMaxSize(9)
                        // 拍照后存放的图片路径
                        .filePath("/FuMTieXianActivity/Pictures")
                        // 开启拍照功能
                        .showCamera()
                        .requestCode(REQUEST_CODE3)
                        .build();
                ImageSelector.open(PingAnTieXianActivity.this, imageConfig);
            }
        });

        btn_tijiaos = (Button) findViewById(R.id.btn_tijiaos);
        // A slot counts as empty while its background shares the ConstantState of R.mipmap.yyzzzb.
        // A successful upload replaces it with a new BitmapDrawable whose state differs. Slots are
        // checked in order 1, 2, 3, and only the first empty one is reported.
        btn_tijiaos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable.ConstantState dc1 = iv_zh1.getBackground().getConstantState();
                Drawable.ConstantState dc2 = iv_zh2.getBackground().getConstantState();
                Drawable.ConstantState dc3 = iv_zh3.getBackground().getConstantState();
                // Drawables loaded from the same resource share a ConstantState through the
                // resource cache, so equal states mean the same image resource.
                Drawable.ConstantState resourceConstantState = getResources().getDrawable(R.mipmap.yyzzzb).getConstantState();

                if(dc1.equals(resourceConstantState)){
                    queRenDialog.setOnc("请上传营业执照", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                }else if(dc2.equals(resourceConstantState)){
                    queRenDialog.setOnc("请上传法人身份证正反面", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                }else if(dc3.equals(resourceConstantState)){
                    queRenDialog.setOnc("请上传财务报表", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                }else{
                    // Runs only when all three backgrounds differ from the yyzzzb drawable; the
                    // account rows are checked next, inside getTiJiao.
                    getTiJiao();
                }
            }
        });
    }

    /**
     * Builds the ordered form and posts it to save-account. uid and token take the values left by
     * the previous request, because the refresh further down only changes the query parameters.
     * Success shows the server message and closes the activity.
     */
    private void getTiJiao() {
        // LinkedHashMap keeps insertion order, so the body lists uid, token, the three image
        // values and then each bank entry in row order.
        maps = new LinkedHashMap<>();
        maps.put("uid", account);
        maps.put("token", tokens);
        maps.put("font_business_url_red", img1);
        maps.put("legal_id_card_red", img2);
        maps.put("financial_statements", img3);

        fpList = DataSupport.findAll(GuDongXinxi.class);
        // Rows are added in stored order. The first row still holding the '请选择贴现账号' text stops the
        // submit with a dialog and sends nothing. With two rows where only the second is unset,
        // bank[0] is added to maps and the method then returns.
        for (int i = 0; i < fpList.size(); i++) {
            GuDongXinxi guDongXinxi = fpList.get(i);
            if ("请选择贴现账号".equals(guDongXinxi.getGdshenfenhao())) {
                queRenDialog.setOnc("请选择贴现账号", new QueRenDialog.MyClickListenerInterface() {
                    @Override
                    public void doQueDing() {
                    }
                });
                queRenDialog.show();
                return;
            }
            // Row i becomes four keys, such as bank[1][discnt_acct_no]. The popup stores the
            // account number in gdshenfenhao, the bank name in cityname and the clearing number in
            // dengjidate, which gives the mapping used here.
            maps.put("bank[" + i + "][discnt_acct_name]", guDongXinxi.getGdname());
            maps.put("bank[" + i + "][discnt_acct_no]", guDongXinxi.getGdshenfenhao());
            maps.put("bank[" + i + "][discnt_acct_open_bank_name]", guDongXinxi.getCityname());
            maps.put("bank[" + i + "][discnt_acct_open_bank_no]", guDongXinxi.getDengjidate());
        }

        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        // Progress is shown only after every row has passed the check, so an early return above
        // leaves no dialog to dismiss.
        progressDialog.show();
        final RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
                .getRequestQueue();
        String URL = "https://www.app-server.example/api/v2/pa-bank/save-account?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String jsonTeam = response;
                Log.i("debuglog", "getinfo_jsonTeam=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    // Only status "10001" closes the activity; any other status shows the message
                    // and keeps the form open for another try.
                    if (status.equals("10001")) {
                        progressDialog.dismiss();
                        myToast.show(message, Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        progressDialog.dismiss();
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return maps;
            }
        };
        // A 30 s timeout with one retry and multiplier 1.0 gives the retry 60 s, about 90 s in the
        // worst case.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Posts uid and token to the company detail endpoint. Only after a "10001" response does it
     * store company_name and request the bank list, so getBanklist never runs if this call fails.
     */
    private void getInfO() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        progressDialog.show();
        final RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
                .getRequestQueue();
        String URL = "https://www.app-server.example/api/v2/company/detail?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String jsonTeam = response;
                Log.i("debuglog", "getinfo_jsonTeam=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    if (status.equals("10001")) {
                        progressDialog.dismiss();
                        // optString gives "" when "data" is absent, and new JSONObject("") then
                        // throws, which ends in the catch below with the failure toast.
                        String data = json.optString("data");
                        JSONObject json1 = new JSONObject(data);
                        company_name = json1.optString("company_name");

                        // The progress dialog has already been dismissed here, and getBanklist
                        // does not show it again while the bank list loads.
                        getBanklist();
                    } else {
                        progressDialog.dismiss();
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        mQueue.add(stringRequest);
    }


    /**
     * Installs a pre-draw listener that turns the keyboard's height into a bottom margin on
     * bar_bottom. Any listener from an earlier resume is removed first so they do not accumulate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try{
            // Fills the parent and sits below textView2. These params replace bar_bottom's own
            // params on every frame.
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.textView2);


            if (preDrawListener != null) {
                myLayout.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
            viewTreeObserver = myLayout.getViewTreeObserver();

            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    //获取当前根视图在屏幕上显示的大小
                    Rect r = new Rect();
                    myLayout.getWindowVisibleDisplayFrame(r);

                    int screenHeight = myLayout.getRootView().getHeight();

                    // Example: root 1920 px and visible frame 0..1776 give 144. If keyboardOffset
                    // is 144 the margin is 0. With an 800 px keyboard the visible height is 976,
                    // the difference is 944, and the margin becomes 944 − 144 = 800.
                    heightDifference = screenHeight - (r.bottom - r.top);
                    if (heightDifference == keyboardOffset) {
                        layoutParams.bottomMargin = 0;
                        bar_bottom.setLayoutParams(layoutParams);
                    } else {
                        layoutParams.bottomMargin = heightDifference - keyboardOffset;
                        bar_bottom.setLayoutParams(layoutParams);
                    }
                    // Returning true lets the current frame draw; the new params take effect on
                    // the next layout pass.
                    return true;
                }
            };

            viewTreeObserver.addOnPreDrawListener(preDrawListener);
        }catch (Exception e){
            Toast.makeText(getApplicationContext(),"网络不给力!",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Opens the account picker for the row with this gid. With no accounts loaded it returns and
     * nothing opens. kaihus is assigned before the adapter exists, so it is set by the time a row
     * can be tapped.
     */
    public void qidong2(String gid) {
        if (kaihus.isEmpty()) {
            return;
        }
        windowsss2 = new PopupWindows2(PingAnTieXianActivity.this, fangdi, gid);
        windowsss2.setAnimationStyle(R.style.mypopwindow_anim_style);
        windowsss2.showPopupWindow(fangdi);
    }

    /**
     * A bottom popup that lists kaihus in a PickerScrollView. Done writes the chosen account into
     * the GuDongXinxi row whose gid was passed in, then refreshes the list.
     */
    public class PopupWindows2 extends PopupWindow {
        String selectId = "";
        String selectName = "";

        public PopupWindows2(Context mContext, View parent, final String gid) {
            View view = View.inflate(mContext, R.layout.layout_gundong2, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background is set so that touches outside can dismiss the popup. It is then
            // replaced with a fully transparent ColorDrawable.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            ColorDrawable dw = new ColorDrawable(0);
            this.setBackgroundDrawable(dw);

            PickerScrollView pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
            ArrayList<Pickers> list = new ArrayList<>();
            for (int i = 0; i < kaihus.size(); i++) {
                BankLs b = kaihus.get(i);
                // Each picker entry shows the account number and carries the account id, and the
                // done handler reads both back.
                String bank_name = b.getBank_number();
                String id = b.getId();
                list.add(new Pickers(bank_name, id));
            }
            // Defaults to the first account, so pressing done without scrolling writes that
            // account. kaihus.get(0) is reached only because qidong2 returns early when the list
            // is empty.
            selectId = kaihus.get(0).getId();
            selectName = kaihus.get(0).getBank_number();
            pickerscrlllview.setData(list);
            pickerscrlllview.setSelected(0);
            //滚动监听
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {

                @Override
                public void onSelect(Pickers pickers) {
                    selectId = pickers.getShowId();
                    selectName = pickers.getShowConetnt();
                    Log.i("debuglog", "gerenCPFUpdateUi4json" + "=" + "选择：" + pickers.getShowId() + "--" + "年龄：" + pickers.getShowConetnt());
                }
            });

            Button btn_done = (Button) view.findViewById(R.id.btn_done);
            Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
            btn_done.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An empty selectId closes the popup without changing the row.
                    if (!selectId.equals("")) {
                        String kaihunames = "";
                        String qingsuans = "";
                        // Looks the account up again by number: the first BankLs with a matching
                        // bank_number gives the bank name and clearing number. If nothing matches,
                        // both are written as empty strings.
                        for (int i = 0; i < kaihus.size(); i++) {
                            BankLs b = kaihus.get(i);
                            String bank_num = b.getBank_number();
                            if (bank_num.equals(selectName)) {
                                kaihunames = b.getBank_name();
                                qingsuans = b.getClearing_number();
                                break;
                            }
                        }

                        ContentValues values = new ContentValues();
                        values.put("gdshenfenhao", selectName);
                        values.put("cityid", selectId);
                        values.put("cityname", kaihunames);
                        values.put("dengjidate", qingsuans);
                        // Updates every row whose gid matches. Gids come from currentTimeMillis
                        // plus "gid", so each row normally has its own.
                        DataSupport.updateAll(GuDongXinxi.class, values, "gid = ?", gid);

                        // notifyDataSetChanged makes getView reload the table, so the row shows
                        // the values just written.
                        fpAdapter.notifyDataSetChanged();

                        dismiss();
                    } else {
                        dismiss();
                    }
                }
            });
            btn_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * Acts as a toggle: shows the popup at the bottom of the parent's window, or dismisses it
         * if it is already showing.
         */
        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                // 在底部显示popupwindow
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }
    }

    /**
     * Clears kaihus and posts with status=1 to the bank list endpoint. On success it builds one
     * BankLs per array element, saves a starting row filled from the first account and binds a new
     * adapter. A parse failure here only prints the stack trace and shows no message.
     */
    private void getBanklist() {
        kaihus = new ArrayList<>();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        final RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
                .getRequestQueue();
        String URL = "https://www.app-server.example/api/v2/bank/list?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String jsonTeam = response;
                Log.i("debuglog", "getinfo_jsonTeam=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    if (status.equals("10001")) {
                        progressDialog.dismiss();
                        String data = json.optString("data");
                        // "data" must be a JSON array string. An empty array leaves kaihus empty,
                        // and the starting row then gets the placeholder text.
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            String id = temp.optString("id");
                            temp.optString("account_bank");
                            String bank_name = temp.optString("bank_name");
                            String bank_number = temp.optString("bank_number");
                            String clearing_number = temp.optString("clearing_number");
                            BankLs b = new BankLs();
                            b.setId(id);
                            b.setBank_name(bank_name);
                            b.setBank_number(bank_number);
                            b.setClearing_number(clearing_number);
                            kaihus.add(b);
                        }

                        fpAdapter = new FPAdapter();

                        //默认先添加一个数据
                        String gid = System.currentTimeMillis() + "gid";
                        // With no accounts the row holds '请选择贴现账号' and blank fields, and getTiJiao
                        // then refuses to submit until an account is chosen.
                        boolean kong = kaihus.isEmpty();
                        String zhanghao = kong ? "请选择贴现账号" : kaihus.get(0).getBank_number();
                        String zhanghaoid = kong ? "" : kaihus.get(0).getId();
                        String kaihuhang = kong ? "" : kaihus.get(0).getBank_name();
                        String qingsuan = kong ? "" : kaihus.get(0).getClearing_number();
                        GuDongXinxi faPiao = new GuDongXinxi(gid, "", company_name, zhanghao, zhanghaoid, kaihuhang, qingsuan, "", "");
                        faPiao.save();

                        // fpList must be loaded before setAdapter, because getCount reads its size
                        // as soon as the adapter is attached.
                        fpList = DataSupport.findAll(GuDongXinxi.class);
                        fpAdapter = new FPAdapter();
                        listView.setAdapter(fpAdapter);
                    } else {
                        progressDialog.dismiss();
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("status", "1");
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Shows one item per GuDongXinxi row, with add, delete and account-pick actions. Each listener
     * changes the table, reloads fpList, notifies the adapter and then resizes the ListView.
     */
    public class FPAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fpList.size();
        }

        @Override
        public Object getItem(int position) {
            return fpList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rereads the whole table for every row view, so values changed through the popup or
            // by deletes appear without reloading elsewhere.
            fpList = DataSupport.findAll(GuDongXinxi.class);
            View view;
            final ViewHolder holder;
            final GuDongXinxi faPiao = fpList.get(position);
            // A recycled view is reused only when it is a RelativeLayout; anything else is
            // replaced by a new inflated item with a fresh holder.
            if (convertView != null && (convertView instanceof RelativeLayout)) {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(PingAnTieXianActivity.this, R.layout.item_tiexianzhanghu, null);
                holder = new ViewHolder();
                holder.tjia = (TextView) view.findViewById(R.id.tjia);
                holder.schu = (TextView) view.findViewById(R.id.schu);
                holder.im_jia=(ImageView)view.findViewById(R.id.im_jia);
                holder.lajit=(ImageView)view.findViewById(R.id.lajit);
                holder.tiexianname = (TextView) view.findViewById(R.id.tiexianname);
                holder.tv_zhanghao = (TextView) view.findViewById(R.id.tv_zhanghao);
                holder.tv_kaihuname = (TextView) view.findViewById(R.id.tv_kaihuname);
                holder.tv_qingsuan = (TextView) view.findViewById(R.id.tv_qingsuan);

                view.setTag(holder);
            }

            // Shows the row's gdname, account number, bank name and clearing number in order.
            holder.tiexianname.setText(faPiao.getGdname());
            holder.tv_zhanghao.setText(faPiao.getGdshenfenhao());
            holder.tv_kaihuname.setText(faPiao.getCityname());
            holder.tv_qingsuan.setText(faPiao.getDengjidate());

            // tjia and im_jia do the same thing: save a new row with company_name and the
            // placeholder account text, reload, and grow the ListView so the new row is visible.
            holder.tjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String gid = System.currentTimeMillis() + "gid";
                    GuDongXinxi faPiao = new GuDongXinxi(gid, "", company_name, "请选择贴现账号", "", "", "", "", "");
                    faPiao.save();
                    fpList = DataSupport.findAll(GuDongXinxi.class);
                    fpAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(listView);
                    Log.i("debuglog", "fpList=" + fpList.toString());
                }
            });

            holder.im_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String gid = System.currentTimeMillis() + "gid";
                    GuDongXinxi faPiao = new GuDongXinxi(gid, "", company_name, "请选择贴现账号", "", "", "", "", "");
                    faPiao.save();
                    fpList = DataSupport.findAll(GuDongXinxi.class);
                    fpAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(listView);
                    Log.i("debuglog", "fpList=" + fpList.toString());
                }
            });

            // Deleting is offered only when the list does not have exactly one row, so a lone row
            // cannot be deleted. After confirmation the row at this position is removed by its
            // gid.
            holder.schu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fpList.size() != 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PingAnTieXianActivity.this);
                        builder.setTitle("")
                                .setIcon(R.mipmap.icon)
                                .setMessage("是否删除？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // position was captured when the view was bound. fpList is
                                        // read again at confirm time, and its entry at that
                                        // position supplies the gid to delete.
                                        GuDongXinxi faPiaod = fpList.get(position);
                                        String gid = faPiaod.getGid();
                                        DataSupport.deleteAll(GuDongXinxi.class, "gid = ?", gid);
                                        fpList = DataSupport.findAll(GuDongXinxi.class);
                                        fpAdapter.notifyDataSetChanged();
                                        setListViewHeightBasedOnChildren(listView);
                                    }
                                })
                                .setNeutralButton("否", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        builder.create().show();
                    }
                }
            });

            // Same confirm-and-delete behaviour as schu, attached to the lajit image.
            holder.lajit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fpList.size() != 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PingAnTieXianActivity.this);
                        builder.setTitle("")
                                .setIcon(R.mipmap.icon)
                                .setMessage("是否删除？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        GuDongXinxi faPiaod = fpList.get(position);
                                        String gid = faPiaod.getGid();
                                        DataSupport.deleteAll(GuDongXinxi.class, "gid = ?", gid);
                                        fpList = DataSupport.findAll(GuDongXinxi.class);
                                        fpAdapter.notifyDataSetChanged();
                                        setListViewHeightBasedOnChildren(listView);
                                    }
                                })
                                .setNeutralButton("否", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        builder.create().show();
                    }
                }
            });


            // Tapping the account number opens the picker for this row. The gid, not the position,
            // tells the popup which row to update.
            holder.tv_zhanghao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuDongXinxi faPiaod = fpList.get(position);
                    String gid = faPiaod.getGid();
                    qidong2(gid);
                }
            });

            return view;
        }

        /**
         * Caches the row's views so a recycled item skips findViewById. Listeners are still set
         * again on every getView because they capture the current position.
         */
        class ViewHolder {
            ImageView im_jia;
            ImageView lajit;
            TextView tiexianname;
            TextView tv_zhanghao;
            TextView tv_kaihuname;
            TextView tv_qingsuan;
            TextView tjia;
            TextView schu;
        }
    }
}
