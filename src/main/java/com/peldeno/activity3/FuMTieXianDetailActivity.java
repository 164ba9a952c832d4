/*
 * Runs a screen with three image slots. For each slot the user's picked pictures are uploaded, the
 * server returns a link, and the three links are then saved together as one record. On start the
 * activity reads an edit state from the launching intent, enables or hides the editing controls,
 * and fetches any links already saved. Each filled slot is marked with a placeholder image.
 * Picking images validates the chosen paths, then an AsyncTask enqueues a multipart upload whose
 * success callback stores the returned link in img1, img2 or img3. Submit is refused while any
 * slot still shows its empty-slot drawable. Request callbacks share the ProgressDialog, MyToast
 * and QueRenDialog created in setInit, and onResume keeps the scroll area above the soft keyboard.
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
import android.view.View.OnClickListener;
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
 * Holds per-screen state: credentials and request signing values, one link and one picked path
 * list per slot, and the keyboard measurement used by onResume.
 */
public class FuMTieXianDetailActivity extends Activity{

    /**
     * Progress dialog shown while a request or path check runs; every success, error and
     * parse-failure path in the callbacks dismisses it.
     */
    private ProgressDialog pd;
    /**
     * Query-string values: token is recomputed through Constants.toMD5 and timestamp through
     * Constants.getShiJian before each request.
     */
    private String token = "";
    private String timestamp = "";
    /**
     * Session token and account from Preferences, sent as the token and uid form fields. The fetch
     * and upload methods reread them; the submit uses the values last loaded.
     */
    private String tokens = "";
    private String account = "";
    /**
     * Raw body of the latest submit or upload response, used for parsing and logging.
     */
    private String jsonChuan = null;
    private MyToast myToast;
    /**
     * Slot views: iv_zh1, iv_zh2 and iv_zh3 pair with img1, img2, img3, with REQUEST_CODE1 to 3,
     * and with the server fields fileUrl5, fileUrl3 and fileUrl4.
     */
    private ImageView iv_zh1, iv_zh2, iv_zh3;
    /**
     * baocunzi is shown or hidden together with the submit button; xiazai opens a fixed document
     * in the browser.
     */
    private TextView baocunzi, xiazai;
    private Button btn_back, btn_tijiaos;
    private QueRenDialog queRenDialog;

    private ViewTreeObserver viewTreeObserver;
    ViewTreeObserver.OnPreDrawListener preDrawListener;
    /**
     * Height gap between the root view and the visible frame with no keyboard open, read from the
     * stored "tt" value; 0 when nothing is stored.
     */
    private int baseHeightDifference = 0;
    /**
     * Gap measured on the latest pre-draw pass; it exceeds the baseline while the keyboard is
     * open.
     */
    int heightDifference;
    private RelativeLayout contentLayout;
    RelativeLayout.LayoutParams bottomLayoutParams;
    /**
     * File path of the placeholder bitmap written in onCreate; every callback that marks a slot as
     * filled loads it from here.
     */
    private String placeholderPath;
    public RelativeLayout myLayout;
    public MyScrollView bar_bottom;
    /**
     * File parts of the current upload, rebuilt by each UploadTU method.
     */
    private List<File> mFileParts;
    /**
     * Edit state from the intent extra "sta": "0" and "3" allow editing, "1" and "2" make the
     * screen read-only.
     */
    String sta="";
    /**
     * Server link per slot. The empty string means nothing has been loaded or uploaded yet. The
     * values are posted as they are on submit.
     */
    String img1 = "";
    String img2 = "";
    String img3 = "";

    /**
     * Request codes let onActivityResult tell which slot a picker result belongs to.
     */
    public static final int REQUEST_CODE1 = 1001;
    public static final int REQUEST_CODE2 = 1002;
    public static final int REQUEST_CODE3 = 1003;


    /**
     * Sets up the window, loads the keyboard baseline, wires the views, starts the fetch of saved
     * links, then applies the edit state. Any exception in these steps is caught and shown as a
     * short toast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // ADJUST_RESIZE makes the window shrink when the keyboard opens, which is what the
            // onResume measurement detects; STATE_HIDDEN keeps the keyboard closed on entry.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            setContentView(R.layout.activity_fumtiexiandetail);
            // From API 23 the layout is drawn under a transparent status bar; older versions use
            // translucent status and navigation flags instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = this.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                this.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                this.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            // The placeholder drawable is decoded once and saved through Constants.save2ZHANWEI,
            // so that later callbacks can reload it from placeholderPath.
            Bitmap bb = BitmapFactory.decodeResource(this.getResources(), R.mipmap.dzqz);
            placeholderPath = Constants.save2ZHANWEI(bb, this);


            myLayout = (RelativeLayout) findViewById(R.id.root_layout);
            bar_bottom = (MyScrollView) findViewById(R.id.sc);
            // An empty stored value means no baseline. Any other value must parse as an integer,
            // or Integer.valueOf throws into the catch below.
            String ttstr = Constants.getMessage(this.getApplicationContext(), "tt");
            if (ttstr.equals("")) {
                baseHeightDifference = 0;
            } else {
                baseHeightDifference = Integer.valueOf(ttstr);
            }

            // setInit has to run before the edit-state branches, because NoEdit and CanEdit use
            // the views it looks up.
            setInit();
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                sta = bundle.getString("sta");
            }
            Log.i("devtag", "sta=" + sta);
            // When there are no extras, sta keeps its initial empty string, which matches no
            // branch, so neither mode is applied here.
            if (sta.equals("0")) {
                CanEdit();
            } else if (sta.equals("1")) {
                NoEdit();
            } else if (sta.equals("2")) {
                NoEdit();
            } else if (sta.equals("3")) {
                CanEdit();
            }

        } catch (Exception e) {
            // Reached by any exception thrown during setup, including a failed window or view
            // step; the screen stays open.
            Toast.makeText(this.getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Read-only mode: the slots ignore taps, and the baocunzi text and submit button become GONE,
     * so they also take no layout space.
     */
    private void NoEdit() {
        iv_zh1.setEnabled(false);
        iv_zh2.setEnabled(false);
        iv_zh3.setEnabled(false);
        baocunzi.setVisibility(View.GONE);
        btn_tijiaos.setVisibility(View.GONE);
    }

    /**
     * Editable mode, the exact inverse of NoEdit.
     */
    private void CanEdit() {
        iv_zh1.setEnabled(true);
        iv_zh2.setEnabled(true);
        iv_zh3.setEnabled(true);
        baocunzi.setVisibility(View.VISIBLE);
        btn_tijiaos.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up views, creates the shared dialogs and the toast helper, attaches all click
     * handlers, and finally starts the load of saved links. getInfO uses pd, myToast and the slot
     * views, so its call must stay after them.
     */
    private void setInit() {
        baocunzi = (TextView) findViewById(R.id.baocunzi);
        xiazai=(TextView)findViewById(R.id.xiazai);
        xiazai.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fixed document address, opened in an external browser through
                // Constants.openBrowser.
                String xiazaiurl="http://pay.bills.example:10031/pdf/%E7%94%B5%E5%AD%90%E5%95%86%E4%B8%9A%E6%B1%87%E7%A5%A8%E6%9E%81%E9%80%9F%E8%B4%B4%E7%8E%B0%E5%8D%8F%E8%AE%AE.pdf";
                Constants.openBrowser(FuMTieXianDetailActivity.this,xiazaiurl);
            }
        });
        //全局账号和token
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        btn_tijiaos = (Button) findViewById(R.id.btn_tijiaos);
        myToast = new MyToast(FuMTieXianDetailActivity.this);
        // A single dialog instance is reused by the fetch, the uploads and the submit. Touches
        // outside do not close it, so it stays up until a callback dismisses it.
        pd = new ProgressDialog(FuMTieXianDetailActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("上传中……");
        queRenDialog = new QueRenDialog(FuMTieXianDetailActivity.this);
        iv_zh1 = (ImageView) findViewById(R.id.iv_zh1);
        iv_zh2 = (ImageView) findViewById(R.id.iv_zh2);
        iv_zh3 = (ImageView) findViewById(R.id.iv_zh3);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Every slot opens the same picker setup: multi-select of up to 9 images with camera
        // capture. Only the request code differs, so each result is routed back to the slot that
        // was tapped.
        iv_zh1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageConfig imageConfig
                        = new ImageConfig.Builder(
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
                        .crop(0, 0, 0, 0)
                        // 多选时的最大数量
                        .mutiSelectMaxSize(9)
                        .filePath("/FuMTieXianActivity/Pictures")
                        // 开启拍照功能

                        .showCamera()
                        .requestCode(REQUEST_CODE1)

                        .build();

                ImageSelector.open(FuMTieXianDetailActivity.this, imageConfig);   // 开启图片选择器
            }
        });
        // Second slot: same picker setup, result routed by REQUEST_CODE2.
        iv_zh2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageConfig imageConfig
                        = new ImageConfig.Builder(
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
                        .crop(0, 0, 0, 0)
                        // 多选时的最大数量
                        .mutiSelectMaxSize(9)
                        .filePath("/FuMTieXianActivity/Pictures")
                        // 开启拍照功能

                        .showCamera()
                        .requestCode(REQUEST_CODE2)

                        .build();

                ImageSelector.open(FuMTieXianDetailActivity.this, imageConfig);   // 开启图片选择器
            }
        });
        // Third slot: same picker setup, result routed by REQUEST_CODE3.
        iv_zh3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageConfig imageConfig
                        = new ImageConfig.Builder(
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
                        .crop(0, 0, 0, 0)
                        // 多选时的最大数量
                        .mutiSelectMaxSize(9)
                        .filePath("/FuMTieXianActivity/Pictures")
                        // 开启拍照功能

                        .showCamera()
                        .requestCode(REQUEST_CODE3)

                        .build();

                ImageSelector.open(FuMTieXianDetailActivity.this, imageConfig);   // 开启图片选择器
            }
        });
        // A slot counts as empty while its background still shares a ConstantState with the
        // R.mipmap.yyzzzb drawable. A slot whose background was replaced by a placeholder
        // BitmapDrawable no longer matches.
        btn_tijiaos.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               // 首先要提示三个文件中不能有一个为空
                Drawable.ConstantState dc1 = iv_zh1.getBackground().getConstantState();
                Drawable.ConstantState dc2 = iv_zh2.getBackground().getConstantState();
                Drawable.ConstantState dc3 = iv_zh3.getBackground().getConstantState();
                // Checks run in slot order, so only the first empty slot is reported. For example,
                // with slot 1 filled and slots 2 and 3 empty, only the second message appears.
                Drawable.ConstantState resourceConstantState = getResources().getDrawable(R.mipmap.yyzzzb).getConstantState();
                if (dc1.equals(resourceConstantState)) {
                    queRenDialog.setOnc("利润表不能为空", new QueRenDialog.MyClickListenerInterface() {
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                } else if (dc2.equals(resourceConstantState)) {
                    queRenDialog.setOnc("资产负债表不能为空", new QueRenDialog.MyClickListenerInterface() {
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                } else if (dc3.equals(resourceConstantState)) {
                    queRenDialog.setOnc("贴现协议不能为空", new QueRenDialog.MyClickListenerInterface() {
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                } else {
                    // All three backgrounds were replaced, so the stored links are posted.
                    TIjiaoInfo();
                }



            }
        });

        // Saved links are fetched as soon as the views and dialogs exist.
        getInfO();

    }

    /**
     * Loads the links already saved for the account by POSTing uid and token. On status "10001" it
     * reads data.fileUrl5, fileUrl3 and fileUrl4 into img1, img2 and img3. The value "0" means
     * that slot has no file, so it keeps its empty-slot background.
     */
    private void getInfO() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        // access_token and timestamp go in the query string; uid and token go in the form body
        // built by getParams.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.bills.example/api/v2/fb-bank/agreement?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        Log.i("devtag", "getinfo_jsonTeam=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Only "10001" counts as success; any other status shows the server's
                            // own message.
                            if (status.equals("10001")) {
                                pd.dismiss();
                                String data=json.optString("data");


                                // data is read as a string and parsed a second time as its own
                                // object.
                                JSONObject json1 = new JSONObject(data);
                                String fileUrl5 = json1.optString("fileUrl5");//利润表
                                String fileUrl3 = json1.optString("fileUrl3");//资产负债表
                                String fileUrl4 = json1.optString("fileUrl4");//贴现协议

                                // A slot with a link gets the placeholder bitmap as its
                                // background. This is also what lets the submit check treat the
                                // slot as filled.
                                if(!fileUrl5.equals("0")){
                                    img1 = fileUrl5;
                                    Log.i("devtag", "img1有链接" );
                                    Bitmap bitmap = Bimp.getLoacalBitmap2(placeholderPath);
                                    iv_zh1.setBackgroundDrawable(null);
                                    Drawable drawable = new BitmapDrawable(bitmap);
                                    iv_zh1.setBackgroundDrawable(drawable);
                                }
                                if(!fileUrl3.equals("0")){
                                    img2 = fileUrl3;
                                    Log.i("devtag", "img2有链接" );
                                    Bitmap bitmap = Bimp.getLoacalBitmap2(placeholderPath);
                                    iv_zh2.setBackgroundDrawable(null);
                                    Drawable drawable = new BitmapDrawable(bitmap);
                                    iv_zh2.setBackgroundDrawable(drawable);
                                }
                                if(!fileUrl4.equals("0")){
                                    img3 = fileUrl4;
                                    Log.i("devtag", "img3有链接" );
                                    Bitmap bitmap = Bimp.getLoacalBitmap2(placeholderPath);
                                    iv_zh3.setBackgroundDrawable(null);
                                    Drawable drawable = new BitmapDrawable(bitmap);
                                    iv_zh3.setBackgroundDrawable(drawable);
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
        // Volley timeout of 30 s with one retry. A backoff multiplier of 1.0 grows the timeout by
        // its own size, so the retry may wait up to 60 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Posts the three links with uid and token. On status "10001" it shows the server message and
     * closes the screen; otherwise the screen stays open and the message is shown.
     */
    private void TIjiaoInfo() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.bills.example/api/v2/fb-bank/save-agreement?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonChuan = response;
                        Log.i("devtag", "jsonTeam=" + jsonChuan);
                        try {
                            JSONObject json = new JSONObject(jsonChuan);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // finish runs right after the toast, so the user returns to the
                            // previous screen on a successful save.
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

                    // Same field mapping as getInfO: img1 to fileUrl5, img2 to fileUrl3, img3 to
                    // fileUrl4.
                    map.put("fileUrl5", img1);//利润表
                    map.put("fileUrl3", img2);//资产负债表
                    map.put("fileUrl4", img3);//贴现协议

                return map;
            }
        };
        // Same 30 s timeout and single retry as the fetch.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Picked paths per slot, kept in fields so the upload task started from onActivityResult can
     * read them. Each new pick for a slot replaces its earlier list.
     */
    ArrayList<String> templists1;
    ArrayList<String> templists2;
    ArrayList<String> templists3;


    /**
     * Handles a picker result for one slot. It copies the "select_result" paths, shows the
     * progress dialog, and checks every path before starting that slot's upload task. Results that
     * are not RESULT_OK, or that carry no data, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE1 && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            Log.i("devtag", "pathList=" + pathList.toString());
            templists1 = new ArrayList<>();
            templists1.addAll(pathList);
            pd.show();
            // zhongduan records the first failed check: 0 if all paths pass, 1 if a path is not an
            // image type, 2 if an image path does not exist on disk. The loop stops at the first
            // failure. For example, paths [a.jpg, b.txt, c.jpg] stop at b.txt with 1.
            int zhongduan = 0;
            for (int i1 = 0; i1 < templists1.size(); i1++) {
                String lujing = templists1.get(i1);
                Log.i("devtag", "循环lujing=" + lujing);
                boolean isOrNot = MediaFileUtil.isImageFileType(lujing);
                if (!isOrNot) {
                    zhongduan = 1;
                    Log.i("devtag", "这个路径不是图片lujing=" + lujing);
                    break;
                } else {
                    File f = new File(lujing);
                    if (!f.exists()) {
                        zhongduan = 2;
                        break;
                    }
                }
            }
            // The dialog is dismissed only on a failed check. On success it stays up until the
            // upload callback dismisses it.
            if (zhongduan == 1) {
                pd.dismiss();
                queRenDialog.setOnc("请正确选择图片", new QueRenDialog.MyClickListenerInterface() {
                    public void doQueDing() {
                    }
                });
                queRenDialog.show();
                return;
            } else if (zhongduan == 2) {
                pd.dismiss();
                queRenDialog.setOnc("您选择的图片不存在", new QueRenDialog.MyClickListenerInterface() {
                    public void doQueDing() {

                    }
                });
                queRenDialog.show();
            } else if (zhongduan == 0) {
                // All paths passed, so the upload for slot 1 starts; img1 changes only if the
                // server accepts it.
                MyAsyncTask1 myAsyncTask = new MyAsyncTask1();
                myAsyncTask.execute();
            }
        } else if (requestCode == REQUEST_CODE2 && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            Log.i("devtag", "pathList=" + pathList.toString());
            templists2 = new ArrayList<>();
            templists2.addAll(pathList);

            pd.show();
            int zhongduan = 0;
            for (int i1 = 0; i1 < templists2.size(); i1++) {
                String lujing = templists2.get(i1);
                Log.i("devtag", "循环lujing=" + lujing);
                boolean isOrNot = MediaFileUtil.isImageFileType(lujing);
                if (!isOrNot) {
                    zhongduan = 1;
                    Log.i("devtag", "这个路径不是图片lujing=" + lujing);
                    break;
                } else {
                    File f = new File(lujing);
                    if (!f.exists()) {
                        zhongduan = 2;
                        break;
                    }
                }
            }
            if (zhongduan == 1) {
                pd.dismiss();
                queRenDialog.setOnc("请正确选择图片", new QueRenDialog.MyClickListenerInterface() {
                    public void doQueDing() {
                    }
                });
                queRenDialog.show();
                return;
            } else if (zhongduan == 2) {
                pd.dismiss();
                queRenDialog.setOnc("您选择的图片不存在", new QueRenDialog.MyClickListenerInterface() {
                    public void doQueDing() {

                    }
                });
                queRenDialog.show();
            } else if (zhongduan == 0) {
                // All paths passed; the upload for slot 2 starts.
                MyAsyncTask2 myAsyncTask = new MyAsyncTask2();
                myAsyncTask.execute();
            }
        } else if (requestCode == REQUEST_CODE3 && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            Log.i("devtag", "pathList=" + pathList.toString());
            templists3 = new ArrayList<>();
            templists3.addAll(pathList);
            pd.show();
            int zhongduan = 0;
            for (int i1 = 0; i1 < templists3.size(); i1++) {
                String lujing = templists3.get(i1);
                Log.i("devtag", "循环lujing=" + lujing);
                boolean isOrNot = MediaFileUtil.isImageFileType(lujing);
                if (!isOrNot) {
                    zhongduan = 1;
                    Log.i("devtag", "这个路径不是图片lujing=" + lujing);
                    break;
                } else {
                    File f = new File(lujing);
                    if (!f.exists()) {
                        zhongduan = 2;
                        break;
                    }
                }
            }
            if (zhongduan == 1) {
                pd.dismiss();
                queRenDialog.setOnc("请正确选择图片", new QueRenDialog.MyClickListenerInterface() {
                    public void doQueDing() {
                    }
                });
                queRenDialog.show();
                return;
            } else if (zhongduan == 2) {
                pd.dismiss();
                queRenDialog.setOnc("您选择的图片不存在", new QueRenDialog.MyClickListenerInterface() {
                    public void doQueDing() {

                    }
                });
                queRenDialog.show();
            } else if (zhongduan == 0) {
                // All paths passed; the upload for slot 3 starts.
                MyAsyncTask3 myAsyncTask = new MyAsyncTask3();
                myAsyncTask.execute();
            }
        }
    }

    /**
     * Runs UploadTU1 off the main thread. The method only builds the request and adds it to the
     * Volley queue, so the task ends before the upload itself completes.
     */
    class MyAsyncTask1 extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            UploadTU1();
            return null;
        }
    }

    /**
     * Same role as MyAsyncTask1 for slot 2.
     */
    class MyAsyncTask2 extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            UploadTU2();
            return null;
        }
    }

    /**
     * Same role as MyAsyncTask1 for slot 3.
     */
    class MyAsyncTask3 extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            UploadTU3();
            return null;
        }
    }

    /**
     * 上传所选图片并转换为PDF
     */

    private void UploadTU1() {
        //全局账号和token
        account = Preferences.getUserAccount();
        // Rereads the credentials and computes a new token and timestamp for this request.
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        // Each picked path becomes one file part, so n paths give n parts in the same order.
        mFileParts = new ArrayList<>();
        for (int i = 0; i < templists1.size(); i++) {
            String tupianpath = templists1.get(i);
            File onefile = new File(tupianpath);
            mFileParts.add(onefile);
        }
        // Part names are indexed to line up with mFileParts by position. For example, two paths
        // give files[0] and files[1].
        ArrayList<String> jians = new ArrayList<>();
        for (int i = 0; i < templists1.size(); i++) {
            String jianjian = "files[" + i + "]";
            Log.i("devtag", "jianjian=" + jianjian);
            jians.add(jianjian);
        }
        /**
         *特殊的参数
         */
        Map<String, String> params = new HashMap<>();
        params.put("uid", account);
        params.put("token", tokens);
        Log.i("devtag", "uid=" + account);
        // The to-pdf endpoint receives the images; on success its data.link becomes the slot's
        // link.
        String path = "https://www.bills.example/api/v1/common/to-pdf" + "?access_token=" + token + "&timestamp=" + timestamp;
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        MultipartRequest2 request = new MultipartRequest2(path, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                pd.dismiss();
                myToast.show("网络加载失败", Toast.LENGTH_SHORT);
            }
        }, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonChuan = response;
                try {
                    Log.i("devtag", "jsonChuan8888=" + jsonChuan);
                    JSONObject jsonObject = new JSONObject(jsonChuan);
                    // optString yields an empty string for a missing status, which fails the
                    // "10001" check and falls through to the message dialog.
                    String code = jsonObject.optString("status");
                    String message = jsonObject.optString("message");
                    // On success the slot shows the placeholder, and img1 takes data.link, which
                    // the submit later sends as fileUrl5.
                    if (code.equals("10001")) {
                        pd.dismiss();
                        Bitmap bitmap = Bimp.getLoacalBitmap2(placeholderPath);
                        iv_zh1.setBackgroundDrawable(null);
                        Drawable drawable = new BitmapDrawable(bitmap);
                        iv_zh1.setBackgroundDrawable(drawable);

                        // getString throws JSONException when data or link is missing, and the
                        // catch below turns that into the failure toast.
                        String data = jsonObject.getString("data");
                        JSONObject json = new JSONObject(data);
                        img1 = json.getString("link");
                        Log.i("devtag", "img1=" + img1);
                    } else {
                        // On a non-success status the server message appears in the confirm
                        // dialog, and img1 keeps its previous value.
                        pd.dismiss();
                        queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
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
        }, jians, mFileParts, params);
        // Timeout of 60 s with one retry. With multiplier 1.0 the retry may wait up to 120 s.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        mQueue.add(request);

    }

    /**
     * Same flow as UploadTU1 for the second slot: templists2 is uploaded, and data.link goes into
     * img2, which is later sent as fileUrl3.
     */
    private void UploadTU2() {
        //全局账号和token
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
        ArrayList<String> jians = new ArrayList<>();
        for (int i = 0; i < templists2.size(); i++) {
            String jianjian = "files[" + i + "]";
            Log.i("devtag", "jianjian=" + jianjian);
            jians.add(jianjian);
        }
        /**
         *特殊的参数
         */
        Map<String, String> params = new HashMap<>();
        params.put("uid", account);
        params.put("token", tokens);
        Log.i("devtag", "uid=" + account);
        String path = "https://www.bills.example/api/v1/common/to-pdf" + "?access_token=" + token + "&timestamp=" + timestamp;
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        MultipartRequest2 request = new MultipartRequest2(path, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                pd.dismiss();
                myToast.show("网络加载失败", Toast.LENGTH_SHORT);
            }
        }, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonChuan = response;
                try {
                    Log.i("devtag", "jsonChuan8888=" + jsonChuan);
                    JSONObject jsonObject = new JSONObject(jsonChuan);
                    String code = jsonObject.optString("status");
                    String message = jsonObject.optString("message");
                    // Success marks iv_zh2 as filled and stores the link in img2.
                    if (code.equals("10001")) {
                        pd.dismiss();
                        Bitmap bitmap = Bimp.getLoacalBitmap2(placeholderPath);
                        iv_zh2.setBackgroundDrawable(null);
                        Drawable drawable = new BitmapDrawable(bitmap);
                        iv_zh2.setBackgroundDrawable(drawable);

                        String data = jsonObject.getString("data");
                        JSONObject json = new JSONObject(data);
                        img2 = json.getString("link");
                        Log.i("devtag", "img2=" + img2);
                    } else {
                        pd.dismiss();
                        queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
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
        }, jians, mFileParts, params);
        // Same 60 s timeout and single retry as the first slot.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        mQueue.add(request);

    }

    /**
     * Same flow as UploadTU1 for the third slot: templists3 is uploaded, and data.link goes into
     * img3, which is later sent as fileUrl4.
     */
    private void UploadTU3() {
        //全局账号和token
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
        ArrayList<String> jians = new ArrayList<>();
        for (int i = 0; i < templists3.size(); i++) {
            String jianjian = "files[" + i + "]";
            Log.i("devtag", "jianjian=" + jianjian);
            jians.add(jianjian);
        }
        /**
         *特殊的参数
         */
        Map<String, String> params = new HashMap<>();
        params.put("uid", account);
        params.put("token", tokens);
        Log.i("devtag", "uid=" + account);
        String path = "https://www.bills.example/api/v1/common/to-pdf" + "?access_token=" + token + "&timestamp=" + timestamp;
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        MultipartRequest2 request = new MultipartRequest2(path, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                pd.dismiss();
                myToast.show("网络加载失败", Toast.LENGTH_SHORT);
            }
        }, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonChuan = response;
                try {
                    Log.i("devtag", "jsonChuan8888=" + jsonChuan);
                    JSONObject jsonObject = new JSONObject(jsonChuan);
                    String code = jsonObject.optString("status");
                    String message = jsonObject.optString("message");
                    // Success marks iv_zh3 as filled and stores the link in img3.
                    if (code.equals("10001")) {
                        pd.dismiss();
                        Bitmap bitmap = Bimp.getLoacalBitmap2(placeholderPath);
                        iv_zh3.setBackgroundDrawable(null);
                        Drawable drawable = new BitmapDrawable(bitmap);
                        iv_zh3.setBackgroundDrawable(drawable);

                        String data = jsonObject.getString("data");
                        JSONObject json = new JSONObject(data);
                        img3 = json.getString("link");
                        Log.i("devtag", "img3=" + img3);
                    } else {
                        pd.dismiss();
                        queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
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
        }, jians, mFileParts, params);
        // Same 60 s timeout and single retry as the first slot.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        mQueue.add(request);

    }


    /**
     * Installs a pre-draw listener that keeps the scroll area above the soft keyboard by setting
     * its bottom margin to the extra height the keyboard takes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // bar_bottom fills the space below textView2; only its bottom margin changes from
            // frame to frame.
            bottomLayoutParams = new android.widget.RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            bottomLayoutParams.addRule(RelativeLayout.BELOW, R.id.textView2);
            viewTreeObserver = myLayout.getViewTreeObserver();
            // The previous listener is removed first, so repeated resumes do not stack several
            // listeners on the same observer.
            if (preDrawListener != null) {
                viewTreeObserver.removeOnPreDrawListener(preDrawListener);
            }
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // heightDifference is the root height minus the visible frame height. Example:
                    // a root of 1920 and a visible height of 1848 give 72, and with a baseline of
                    // 72 the margin is 0. An 800 px keyboard makes the visible height 1048, the
                    // difference 872, and the margin 872 minus 72, which is 800.
                    Rect r = new Rect();
                    myLayout.getWindowVisibleDisplayFrame(r);
                    int screenHeight = myLayout.getRootView().getHeight();

                    heightDifference = screenHeight - (r.bottom - r.top);
                    if (heightDifference == baseHeightDifference) {
                        bottomLayoutParams.bottomMargin = 0;
                        bar_bottom.setLayoutParams(bottomLayoutParams);
                    } else {

                        bottomLayoutParams.bottomMargin = heightDifference - baseHeightDifference;
                        bar_bottom.setLayoutParams(bottomLayoutParams);
                    }


                    // Returning true lets the pending draw go ahead.
                    return true;
                }
            };
            viewTreeObserver.addOnPreDrawListener(preDrawListener);

        } catch (Exception e) {
            // A failure while wiring the listener shows a toast instead of ending the activity.
            Toast.makeText(this.getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

}
