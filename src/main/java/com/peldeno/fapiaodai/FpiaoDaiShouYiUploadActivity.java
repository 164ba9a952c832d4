/*
 * Lets the user pick two images, one per image view, and checks that each pick is an existing
 * image file. Each accepted pick is uploaded as a multipart request, and the returned path is kept
 * in img6 or img7 while the local file is shown in the view. When the screen opens with non-empty
 * F_Z or F_F extras, those images are downloaded in the background and shown instead. Pressing the
 * save button, once neither view shows its default placeholder, writes img6 and img7 into the
 * static instance of the activity named by the "name" extra and closes this screen.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.imagesecletor.GlideLoader;
import com.peldeno.multifile.MultipartRequest3;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Bimp;
import com.peldeno.view.Constants;
import com.peldeno.view.MediaFileUtil;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.QueRenDialog;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both image slots follow the same flow through parallel members: slot 6 uses iv_jingbanzheng,
 * REQUEST_CODE6, templists6, img6, UploadTU6 and MyAsyncTask6, and slot 7 uses the matching
 * members ending in 7.
 */
public class FpiaoDaiShouYiUploadActivity extends Activity {
    private ProgressDialog pd;
    private Button btn_back;
    private Button btn_baocun;
    private ImageView iv_jingbanzheng;
    private ImageView iv_jingbanfan;

    /**
     * The picker returns this code to onActivityResult, which tells it which slot the result is
     * for. REQUEST_CODE7 does the same for the second slot.
     */
    public static final int REQUEST_CODE6 = 1005;
    /**
     * Rebuilt as a new list on each upload and passed to that request. Reassigning it for a later
     * upload does not change the list an earlier request already holds.
     */
    private List<File> mFileParts;
    public static final int REQUEST_CODE7 = 1006;
    private MyToast myToast;
    /**
     * Both upload methods overwrite token, timestamp, tokens and account just before building a
     * request, so these fields always hold the values of the most recent upload.
     */
    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    private String account = "";
    /**
     * Raw body of the last upload response, set in the listener before it is parsed.
     */
    private String jsonChuan = null;
    String img6 = "";
    String img7 = "";
    String F_Z = "";
    String F_F = "";
    private QueRenDialog queRenDialog;
    /**
     * Decides which calling activity's static instance receives the result on save. An unknown
     * value saves nothing but still closes the screen.
     */
    String name = "";
    DemoApplication app;
    /**
     * The paths returned by the last accepted pick for slot 6. The upload reads them again, and
     * the success callback reads the first one to show its bitmap.
     */
    ArrayList<String> templists6;
    ArrayList<String> templists7;
    String jians = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup, including a null app.zhuangtai, is caught here and shows the
        // same short toast.
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            setContentView(R.layout.activity_fpiaoshouyiupload);
            // On API 23 and up, the status bar is drawn transparent over full-screen layout. Older
            // versions fall back to the translucent status and navigation flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //透明状态栏
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                //设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            app = (DemoApplication) getApplication();
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                F_Z = bundle.getString("F_Z");
                F_F = bundle.getString("F_F");
                name = bundle.getString("name");
                Log.i("appdebug", "F_Z=" + F_Z);
                Log.i("appdebug", "F_F=" + F_F);
                // The download tasks can start before setInit assigns the image views. This is
                // safe because onPostExecute runs on the main thread only after onCreate has
                // returned.
                if ((F_Z != null) && !F_Z.equals("")) {
                    img6 = F_Z;
                    InFoAsyncTaskThread InFoAsyncTaskThread = new InFoAsyncTaskThread();
                    InFoAsyncTaskThread.execute(F_Z);
                }
                if ((F_F != null) && !F_F.equals("")) {
                    img7 = F_F;
                    InFoAsyncTaskThread2 InFoAsyncTaskThread2 = new InFoAsyncTaskThread2();
                    InFoAsyncTaskThread2.execute(F_F);
                }
            }

            // setInit must run before the visibility check below, because it is what assigns
            // btn_baocun.
            setInit();

            // The save button is shown only when the application's zhuangtai is "0" or "7".
            // Otherwise the screen can only view the images.
            if (app.zhuangtai.equals("0") || app.zhuangtai.equals("7")) {
                btn_baocun.setVisibility(View.VISIBLE);
            } else {
                btn_baocun.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    //--------------------获取编辑出来的图片---start----
    class InFoAsyncTaskThread extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... urls) {
            Bitmap bitmap = null;
            publishProgress(0);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            publishProgress(30);
            HttpGet httpGet = new HttpGet(MySingleton.backendUrl(urls[0]));
            try {
                HttpResponse response = httpClient.execute(httpGet);
                InputStream is = response.getEntity().getContent();
                try {
                    bitmap = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
            } catch (Exception e) {
                // A failed request or read returns the still-null bitmap, so onPostExecute shows
                // the failure toast. The finally block still shuts the client down.
                return bitmap;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            publishProgress(100);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread. A decoded image replaces the view's background, which is
            // also what lets the save check treat this slot as filled.
            if (bitmap != null) {
                Drawable drawable = new BitmapDrawable(bitmap);
                iv_jingbanzheng.setBackgroundDrawable(drawable);
            } else {
                Toast.makeText(FpiaoDaiShouYiUploadActivity.this, "网络不给力,获取图片失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same as InFoAsyncTaskThread, but the result goes to iv_jingbanfan for the second slot.
     */
    class InFoAsyncTaskThread2 extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... urls) {
            Bitmap bitmap = null;
            publishProgress(0);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            publishProgress(30);
            HttpGet httpGet = new HttpGet(MySingleton.backendUrl(urls[0]));
            try {
                HttpResponse response = httpClient.execute(httpGet);
                InputStream is = response.getEntity().getContent();
                try {
                    bitmap = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
            } catch (Exception e) {
                return bitmap;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            publishProgress(100);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                Drawable drawable = new BitmapDrawable(bitmap);
                iv_jingbanfan.setBackgroundDrawable(drawable);
            } else {
                Toast.makeText(FpiaoDaiShouYiUploadActivity.this, "网络不给力,获取图片失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Finds the views and wires the back, save and image click handlers. It also creates the
     * dialog, toast and progress dialog that the result and upload callbacks use later.
     */
    private void setInit() {
        queRenDialog = new QueRenDialog(FpiaoDaiShouYiUploadActivity.this);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_baocun = (Button) findViewById(R.id.btn_baocun);
        btn_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing ConstantState objects tells whether a view still shows the given
                // placeholder resource, because a BitmapDrawable set later carries a different
                // state. If either view still shows its placeholder, the click does nothing and
                // gives no message.
                Drawable.ConstantState dc6 = iv_jingbanzheng.getBackground().getConstantState();
                Drawable.ConstantState dc7 = iv_jingbanfan.getBackground().getConstantState();
                Drawable.ConstantState resourceConstantState = getResources().getDrawable(R.mipmap.txyzheng).getConstantState();
                Drawable.ConstantState resourceConstantState2 = getResources().getDrawable(R.mipmap.ghyghy).getConstantState();
                // 两张图都已替换掉默认占位图时才保存
                if (!dc6.equals(resourceConstantState)
                        && !dc7.equals(resourceConstantState2)) {
                    // Each branch writes both paths and the status label into the static instance
                    // of one calling activity. The caller must have set that instance before this
                    // screen opens.
                    if (name.equals("FpiaoDaiShouYiAddActivity")) {
                        FpiaoDaiShouYiAddActivity.fpiaoDaiShouYiAddActivity.F_Z = img6;
                        FpiaoDaiShouYiAddActivity.fpiaoDaiShouYiAddActivity.F_F = img7;
                        FpiaoDaiShouYiAddActivity.fpiaoDaiShouYiAddActivity.zhengjisnoupload.setText("已全部上传");
                    } else if (name.equals("FpiaoDaiShouYiEditActivity")) {
                        FpiaoDaiShouYiEditActivity.fpiaoDaiShouYiAddActivity.F_Z = img6;
                        FpiaoDaiShouYiEditActivity.fpiaoDaiShouYiAddActivity.F_F = img7;
                        FpiaoDaiShouYiEditActivity.fpiaoDaiShouYiAddActivity.zhengjisnoupload.setText("已全部上传");
                    } else if (name.equals("FpiaoDaiShiJiKZAddActivity")) {
                        FpiaoDaiShiJiKZAddActivity.fpiaoDaiShiJiKZAddActivity.F_Z = img6;
                        FpiaoDaiShiJiKZAddActivity.fpiaoDaiShiJiKZAddActivity.F_F = img7;
                        FpiaoDaiShiJiKZAddActivity.fpiaoDaiShiJiKZAddActivity.zhengjisnoupload.setText("已全部上传");
                    }
                    // Reached for any name, so an unmatched name closes the screen without passing
                    // the paths back.
                    finish();
                }
            }
        });

        myToast = new MyToast(this);
        pd = new ProgressDialog(this);
        // The dialog cannot be dismissed by touch. Only the validation failures and upload
        // callbacks close it.
        pd.setCanceledOnTouchOutside(false);// 点击屏幕，ProgressDialog不消失
        // 设置ProgressDialog 的显示信息
        pd.setMessage("加载中……");
        iv_jingbanzheng = (ImageView) findViewById(R.id.iv_jingbanzheng);
        iv_jingbanfan = (ImageView) findViewById(R.id.iv_jingbanfan);
        iv_jingbanzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker allows multiple selection but caps it at one image, so pathList
                // normally holds a single path. The camera is offered, and crop is configured with
                // all-zero values. REQUEST_CODE6 routes the result to the first slot.
                ImageConfig imageConfig
                        = new ImageConfig.Builder(new GlideLoader())
                        .steepToolBarColor(getResources().getColor(R.color.dark_blue))
                        .titleBgColor(getResources().getColor(R.color.dark_blue))
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white))
                        // 开启多选   （默认为多选）  (单选 为 singleSelect)
                        .mutiSelect()
                        // 开启裁剪 这里注意Activity实现onActivityResult，否则剪切后的路径无法接收
                        .crop(0, 0, 0, 0)
                        // 多选时的最大数量
                        .mutiSelectMaxSize(1)
                        // 拍照后存放的图片路径
                        .filePath("/ImageSelectorjbrrzAdd/Pictures")
                        .showCamera()
                        .requestCode(REQUEST_CODE6)
                        .build();
                ImageSelector.open(FpiaoDaiShouYiUploadActivity.this, imageConfig);   // 开启图片选择器
            }
        });
        // Identical picker setup, except REQUEST_CODE7 routes the result to the second slot.
        iv_jingbanfan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageConfig imageConfig
                        = new ImageConfig.Builder(new GlideLoader())
                        .steepToolBarColor(getResources().getColor(R.color.dark_blue))
                        .titleBgColor(getResources().getColor(R.color.dark_blue))
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white))
                        // 开启多选   （默认为多选）  (单选 为 singleSelect)
                        .mutiSelect()
                        // 开启裁剪 这里注意Activity实现onActivityResult，否则剪切后的路径无法接收
                        .crop(0, 0, 0, 0)
                        // 多选时的最大数量
                        .mutiSelectMaxSize(1)
                        // 拍照后存放的图片路径
                        .filePath("/ImageSelectorjbrrzAdd/Pictures")
                        .showCamera()
                        .requestCode(REQUEST_CODE7)
                        .build();
                ImageSelector.open(FpiaoDaiShouYiUploadActivity.this, imageConfig);   // 开启图片选择器
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE6 && resultCode == RESULT_OK && data != null) {
            //判断一下存在不存在,还得判断是不是图片
            // 图片选择结果回调
            List<String> pathList = data.getStringArrayListExtra("select_result");
            Log.i("appdebug", "pathList=" + pathList.toString());
            templists6 = new ArrayList<String>();
            // The list is copied into templists6 so that the later upload and its callback read
            // the paths from this field.
            templists6.addAll(pathList);
            // The progress dialog opens before validation, so each failure branch below must
            // dismiss it. On success, the upload callbacks close it instead.
            pd.show();
            // The code stays 0 if every path passes. It becomes 1 at the first path that is not an
            // image type, or 2 at the first image path with no file, and the loop stops there. For
            // example, the list [a.jpg] with no a.jpg on disk gives 2. An empty list stays 0 and
            // goes on to upload with no files.
            int zhongduan = 0;
            for (int i = 0; i < templists6.size(); i++) {
                String lujing = templists6.get(i);
                Log.i("appdebug", "循环lujing=" + lujing);
                if (MediaFileUtil.isImageFileType(lujing) == false) {
                    zhongduan = 1;
                    Log.i("appdebug", "这个路径不是图片lujing=" + lujing);
                    break;
                } else {
                    File f = new File(lujing);
                    if (f.exists() == false) {
                        zhongduan = 2;
                        break;
                    }
                }
            }
            // The dialog's confirm action is empty, so it only reports the problem and leaves the
            // slot unchanged.
            if (zhongduan == 1) {
                pd.dismiss();
                queRenDialog.setOnc("请正确选择图片", new QueRenDialog.MyClickListenerInterface() {
                    @Override
                    public void doQueDing() {
                    }
                });
                queRenDialog.show();
            } else if (zhongduan == 2) {
                pd.dismiss();
                queRenDialog.setOnc("您选择的图片不存在", new QueRenDialog.MyClickListenerInterface() {
                    @Override
                    public void doQueDing() {
                    }
                });
                queRenDialog.show();
            } else {
                // The upload task only builds and queues the request. The result reaches the
                // listeners inside UploadTU6.
                MyAsyncTask6 qiandao = new MyAsyncTask6();
                qiandao.execute();
            }
        } else if (requestCode == REQUEST_CODE7 && resultCode == RESULT_OK && data != null) {
            //判断一下存在不存在,还得判断是不是图片
            // 图片选择结果回调
            List<String> pathList = data.getStringArrayListExtra("select_result");
            // Same validation as the first branch, applied to templists7 for the second slot.
            Log.i("appdebug", "pathList=" + pathList.toString());
            templists7 = new ArrayList<String>();
            templists7.addAll(pathList);
            pd.show();
            int zhongduan = 0;
            for (int i = 0; i < templists7.size(); i++) {
                String lujing = templists7.get(i);
                Log.i("appdebug", "循环lujing=" + lujing);
                if (MediaFileUtil.isImageFileType(lujing) == false) {
                    zhongduan = 1;
                    Log.i("appdebug", "这个路径不是图片lujing=" + lujing);
                    break;
                } else {
                    File f = new File(lujing);
                    if (f.exists() == false) {
                        zhongduan = 2;
                        break;
                    }
                }
            }
            if (zhongduan == 1) {
                pd.dismiss();
                queRenDialog.setOnc("请正确选择图片", new QueRenDialog.MyClickListenerInterface() {
                    @Override
                    public void doQueDing() {
                    }
                });
                queRenDialog.show();
            } else if (zhongduan == 2) {
                pd.dismiss();
                queRenDialog.setOnc("您选择的图片不存在", new QueRenDialog.MyClickListenerInterface() {
                    @Override
                    public void doQueDing() {
                    }
                });
                queRenDialog.show();
            } else {
                MyAsyncTask7 qiandao = new MyAsyncTask7();
                qiandao.execute();
            }
        }
    }

    /**
     * Collects the user account and token from Preferences, plus an access token and timestamp
     * from Constants, for the URL query. It sends every file in templists6 under the multipart
     * field name in jians, with uid and token as form fields.
     */
    private void UploadTU6() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        mFileParts = new ArrayList<File>();
        for (int i = 0; i < templists6.size(); i++) {
            String tupianpath = templists6.get(i);
            File onefile = new File(tupianpath);
            mFileParts.add(onefile);
        }
        // The server receives each file part under this field name.
        jians = "file";
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", account);
        params.put("token", tokens);
        Log.i("appdebug", "uid=" + account);

        // The access token and timestamp travel in the query string. uid and token travel as
        // multipart parameters.
        String path = "https://api.example/api/v1/common/upload?access_token=" + token + "&timestamp=" + timestamp;
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        MultipartRequest3 request = new MultipartRequest3(path,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                    }
                },
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //操作JSONObject对象获取数据
                        jsonChuan = response;
                        try {
                            Log.i("appdebug", "jsonChuan=" + jsonChuan);
                            JSONObject jo = new JSONObject(jsonChuan);
                            String code = jo.optString("status");
                            String message = jo.optString("message");
                            // Only status "10001" counts as success. Any other status shows the
                            // server's message field in the confirm dialog, which may be empty.
                            if (code.equals("10001")) {
                                //成功
                                img6 = "http://" + jo.getString("data");
                                pd.dismiss();
                                // The view shows the locally picked file, not the uploaded copy.
                                // Replacing the placeholder is what later lets save proceed.
                                Bitmap bm = Bimp.getLoacalBitmap2(templists6.get(0));
                                iv_jingbanzheng.setBackgroundDrawable(null);
                                Drawable drawable = new BitmapDrawable(bm);
                                iv_jingbanzheng.setBackgroundDrawable(drawable);
                                Log.i("appdebug", "img6=" + img6);
                            } else {
                                //失败了提示
                                pd.dismiss();
                                queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
                                    @Override
                                    public void doQueDing() {
                                    }
                                });
                                queRenDialog.show();
                            }
                        } catch (JSONException e) {
                            // Text that is not JSON, or a response without data, is reported with
                            // the same toast as a network error.
                            pd.dismiss();
                            myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    }

                }, jians,
                mFileParts, params);
        // The first attempt waits 60000 ms. With one retry and multiplier 1.0, Volley adds 60000 ×
        // 1.0 to the timeout, so the retry waits 120000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // 将请求add到RequestQueue里面
        mQueue.add(request);
    }

    /**
     * Mirror of UploadTU6 for the second slot. It reads templists7, and on success it sets img7
     * and iv_jingbanfan.
     */
    private void UploadTU7() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        mFileParts = new ArrayList<File>();
        for (int i = 0; i < templists7.size(); i++) {
            String tupianpath = templists7.get(i);
            File onefile = new File(tupianpath);
            mFileParts.add(onefile);
        }
        jians = "file";
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", account);
        params.put("token", tokens);
        Log.i("appdebug", "uid=" + account);

        String path = "https://api.example/api/v1/common/upload?access_token=" + token + "&timestamp=" + timestamp;
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        MultipartRequest3 request = new MultipartRequest3(path,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                    }
                },
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //操作JSONObject对象获取数据
                        jsonChuan = response;
                        try {
                            Log.i("appdebug", "jsonChuan=" + jsonChuan);
                            JSONObject jo = new JSONObject(jsonChuan);
                            // As in UploadTU6, any status other than "10001" shows the server's
                            // message field in the dialog.
                            String code = jo.optString("status");
                            String message = jo.optString("message");
                            if (code.equals("10001")) {
                                //成功
                                img7 = "http://" + jo.getString("data");
                                pd.dismiss();
                                Bitmap bm = Bimp.getLoacalBitmap2(templists7.get(0));
                                iv_jingbanfan.setBackgroundDrawable(null);
                                Drawable drawable = new BitmapDrawable(bm);
                                iv_jingbanfan.setBackgroundDrawable(drawable);
                                Log.i("appdebug", "img7=" + img7);
                            } else {
                                //失败了提示
                                pd.dismiss();
                                queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
                                    @Override
                                    public void doQueDing() {
                                    }
                                });
                                queRenDialog.show();
                            }
                        } catch (JSONException e) {
                            pd.dismiss();
                            myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    }

                }, jians,
                mFileParts, params);
        // Same timeouts as the first slot: 60000 ms, then 120000 ms for the single retry.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // 将请求add到RequestQueue里面
        mQueue.add(request);
    }

    /**
     * Runs UploadTU6 on a background thread. It returns as soon as the request is queued, so it
     * does not wait for the upload to finish.
     */
    class MyAsyncTask6 extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            UploadTU6();
            return null;
        }
    }

    /**
     * Background counterpart of MyAsyncTask6 for the second slot, running UploadTU7.
     */
    class MyAsyncTask7 extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            UploadTU7();
            return null;
        }
    }
}
