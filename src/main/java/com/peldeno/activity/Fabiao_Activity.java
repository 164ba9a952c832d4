/*
 * Lets the user write a text post with up to nine pictures and publish it to the board named by
 * the "xid" extra. Picked images are checked for image type and existence, copied into an "fbiao"
 * folder on external storage, compressed, and then uploaded together in one multipart request
 * queued from a background task. The URLs the server returns are kept in tupianurls. Publishing
 * sends the text and those URLs, written as a JSON array string, in a form POST; on success it
 * asks the detail screen to refresh and closes. One ProgressDialog covers both the upload and the
 * publish, and the network callbacks dismiss it.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldeno.R;
import com.peldeno.activity2.PictureBigAndDelActivity2;
import com.peldeno.imagesecletor.GlideLoader;
import com.peldeno.json.StringRequest2;
import com.peldeno.multifile.MultipartRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.Copy_File;
import com.peldeno.view.MediaFileUtil;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//发表
public class Fabiao_Activity extends Activity {
    /**
     * Holds the same list object as path, so changes to path appear in the grid once
     * notifyDataSetChanged runs.
     */
    private GridAdapter adapter;
    /**
     * Passed to the image selector and matched again in onActivityResult; its value is 1000.
     */
    public static final int REQUEST_CODE = 2 * 500;

    private Button btn_back;
    private EditText et_info;
    private GridView gridView;
    private Button btn_fabu;
    /**
     * Trimmed post text, captured when publish is clicked and read later by getParams when Volley
     * builds the request body.
     */
    private String info = "";
    private MyToast myToast;
    private float dp;
    /**
     * Shared by the upload and the publish; shown before each starts and dismissed in each of
     * their success, failure and error branches.
     */
    private ProgressDialog pd;
    /**
     * Local paths of the chosen pictures as shown in the grid; after a valid pick it holds the
     * copied and compressed paths, or the originals where a copy failed.
     */
    public ArrayList<String> path = new ArrayList<>();
    /**
     * File path of the saved plus icon, drawn in the grid's trailing add cell.
     */
    String jiapath = "";
    /**
     * Raw body of the last upload response.
     */
    private String jsonChuan = null;

    /**
     * Query signature and timestamp from Constants, recomputed before each request.
     */
    private String token = "";
    private String timestamp = "";
    /**
     * Values for the uid and token form fields, read again from Preferences before each request.
     */
    private String account = "";
    private String tokens = "";
    /**
     * Board id sent as bid; stays the empty string when the launching intent carries no extras.
     */
    private String xid = "";
    /**
     * Files for the multipart upload, rebuilt from templists8 on each upload.
     */
    private List<File> mFileParts;
    /**
     * Paths to upload; null until the first selection result arrives, so UploadTU8 is only started
     * from onActivityResult after this is filled.
     */
    public ArrayList<String> templists8;
    /**
     * URLs returned by the upload; empty until an upload succeeds, and a post published while it
     * is empty carries no images.
     */
    public ArrayList<String> tupianurls;
    /**
     * Value of the images form field; reset to an empty JSON array at the start of each publish.
     */
    String tujson="[]";

    ArrayList<String> array;

    /**
     * Most recently created instance, set in onCreate and cleared in onDestroy, so other screens
     * can reach it.
     */
    public static Fabiao_Activity fabiao_Activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabiao);
        // On M and newer the status bar becomes transparent and the layout extends beneath it;
        // older versions use the translucent status and navigation flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // Translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Draw beneath status bar.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Set flag to tell the system that the application is handling
            // drawing within the system bar areas.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Make the bar transparent
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // getExtras returns null when the intent has no extras, which is why xid is read only
        // inside the check.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            xid = bundle.getString("xid");
        }
        // Created before any upload can run, so gettijiao can call size on it even if no picture
        // was ever uploaded.
        tupianurls=new ArrayList<>();
        fabiao_Activity = Fabiao_Activity.this;
        setInit();
        Constants.requestBasicPermission4(this);
        // Clears earlier cached pictures before this screen writes new copies.
        Constants.deleteSDCardPic(); // 清除指定文件缓存
        // The plus icon is saved to a file so Glide can load it by path in getView, the same way
        // it loads the chosen pictures.
        Bitmap icon_plus = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.icon_plus);
        jiapath = Constants.save(icon_plus, this);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only while it still points here, so destroying an older
        // instance does not drop a newer one.
        if (fabiao_Activity == this) {
            fabiao_Activity = null;
        }
        super.onDestroy();
    }

    private void setInit() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        // Touching outside the dialog does not close it; only the request callbacks dismiss it.
        pd=new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("上传中……");
        dp = this.getResources().getDimension(R.dimen.dp);
        myToast = new MyToast(this);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_info = (EditText) findViewById(R.id.et_info);
        // Rejects any insertion that contains a character in the pattern's ranges. Returning an
        // empty string drops the whole inserted text and shows a toast, while returning null keeps
        // the input as typed. Pasting a sentence that holds one matching character therefore
        // discards the entire sentence.
        InputFilter inputFilter = new InputFilter() {
            Pattern pattern = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {
                    myToast.show("请正确输入", Toast.LENGTH_SHORT);
                    return "";
                }
                return null;
            }
        };
        et_info.setFilters(new InputFilter[]{inputFilter});
        gridView = (GridView) findViewById(R.id.gridView); //选择图片显示区域
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); //设置GridView不被点击时的选择色
        gridviewInit();//画面初始化
        btn_fabu = (Button) findViewById(R.id.btn_fabu);
        btn_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input that is only whitespace counts as empty. The
                // 200 limit applies to the trimmed length in UTF-16 chars, so 201 chars shows the
                // toast and sends nothing.
                info = et_info.getText().toString().trim();
                if (info.equals("")) {
                    myToast.show("写点什么吧……", Toast.LENGTH_SHORT);
                } else {
                    if(info.length()>200){
                        myToast.show("您输入的内容过长，不能超过200个字符……",Toast.LENGTH_SHORT);
                    }else{
                        pd.show();
                        gettijiao();
                    }
                }
            }
        });
    }
     /**
      * Builds the images field from tupianurls and posts the text, then lets the response decide
      * whether the screen closes.
      */
     private void gettijiao(){
         tujson="[]";
         if(tupianurls.size()!=0){
             // Each URL is trimmed, quoted and followed by a comma, and the final comma is cut
             // off. For ["a", " b"], pinjie becomes "a","b", and tujson becomes ["a","b"]. The
             // size check keeps substring from running on an empty string.
             String pinjie = "";
             for (int i=0;i<tupianurls.size();i++){
                 pinjie=pinjie+"\""+tupianurls.get(i).trim()+"\",";
             }
             pinjie = pinjie.substring(0, pinjie.length() - 1);
             Log.i("Fabiao","pinjie="+pinjie);
             tujson="["+pinjie+"]";
         }

         // Signature, timestamp and credentials are refreshed so this request carries current
         // values.
         token = Constants.toMD5().toString();
         timestamp = Constants.getShiJian();
         account = Preferences.getUserAccount();
         tokens = Preferences.getUserToken();
         RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
         String path = "https://www.app-server.example/api/v1/bbs/store?access_token=" + token + "&timestamp=" + timestamp;
         Log.i("Fabiao", "URL=" + path);
         StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, path, new Response.Listener<String>() {
             @Override
             public void onResponse(String response) {
                 Log.i("Fabiao", response);
                 try {
                     JSONObject jsonObject = new JSONObject(response);
                     String status = jsonObject.getString("status");
                     String message = jsonObject.getString("message");
                     // Status "10001" means success: the detail screen, if it is alive, refreshes
                     // through huoqun2 and this screen closes. Any other status only dismisses the
                     // dialog. In both cases the server's message is shown.
                     if (status.equals("10001")) {
                         pd.dismiss();
                         if (LunTan_detailActivity.lunTan_detailActivity != null) {
                             LunTan_detailActivity.lunTan_detailActivity.huoqun2();
                         }
                         finish();
                     } else {
                         pd.dismiss();
                     }
                     myToast.show(message, Toast.LENGTH_SHORT);

                 } catch (Exception e) {
                     // Reached when the body is not JSON or lacks status or message, because
                     // getString throws for a missing key.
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
             // Volley calls this when it builds the body, so it reads info, tujson and xid as they
             // are at that moment; title is always empty and type is always "2".
             @Override
             protected Map<String, String> getParams() {
                 Map<String, String> map = new HashMap<String, String>();
                 map.put("uid", account);
                 map.put("token", tokens);
                 map.put("content", info);
                 map.put("images", tujson);
                 map.put("title", "");
                 map.put("type", "2");
                 map.put("bid", xid);
                 return map;
             }
         };
         // 30 s timeout with one retry; with a backoff multiplier of 1.0, Volley grows the timeout
         // by its own value, so the retry waits 60 s.
         stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                 30000,
                 1,
                 1.0f));
         mQueue.add(stringRequest);
     }

    /**
     * 初始化gridview
     */
    public void gridviewInit() {
        adapter = new GridAdapter(this, path);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // The grid has one more cell than path. The last position is the add cell, which
                // opens the selector with the current paths pre-checked and a limit of nine;
                // results come back to onActivityResult under REQUEST_CODE. Any other position
                // opens the preview screen with that picture's path and index.
                if (position == path.size()) {
                    ImageConfig imageConfig
                            = new ImageConfig.Builder(
                            new GlideLoader())
                            // 状态栏的颜色
                            .steepToolBarColor(getResources().getColor(R.color.dark_blue))
                            // 标题的背景颜色
                            .titleBgColor(getResources().getColor(R.color.dark_blue))
                            .titleSubmitTextColor(getResources().getColor(R.color.white))
                            // 标题颜色
                            .titleTextColor(getResources().getColor(R.color.white))
                            // 开启多选
                            .mutiSelect()
                            .crop()
                            // 多选时的最大数量
                            .mutiSelectMaxSize(9)
                            // 已选择的图片路径
                            .pathList(path)
                            // 拍照后存放的图片路径
                            .filePath("/ImageSelector/Pictures")
                            // 开启拍照功能
                            .showCamera()
                            .requestCode(REQUEST_CODE)
                            .build();

                    ImageSelector.open(Fabiao_Activity.this, imageConfig);   // 开启图片选择器

                } else {
                    String urlpic = path.get(position);
                    Intent intent = new Intent(Fabiao_Activity.this, PictureBigAndDelActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("urlpic", urlpic);
                    bundle.putInt("posi", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The background thread only gathers files and queues the request; Volley's queue does the
     * network transfer and runs the callbacks.
     */
    class MyAsyncTask8 extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            UploadTU8();
            return null;
        }
    }

    /**
     * 上传图片
     */
    private void UploadTU8() {
        account = Preferences.getUserAccount();
        tokens= Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        mFileParts = new ArrayList<File>();
        // One File per path, in the same order as templists8.
        for (int i = 0; i < templists8.size(); i++) {
            String tupianpath = templists8.get(i);
            File onefile = new File(tupianpath);
            mFileParts.add(onefile);
        }
        Log.i("Fabiao", "templists8上传前的数量=" + templists8.toString());
        ArrayList<String> jians = new ArrayList<>();
        // Part names pair with mFileParts by index; three pictures give files[0], files[1] and
        // files[2].
        for (int i = 0; i < templists8.size(); i++) {
            String jianjian = "files[" + i + "]";
            Log.i("Fabiao","jianjian="+jianjian);
            jians.add(jianjian);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", account);
        params.put("token", tokens);
        Log.i("Fabiao","uid="+account);
        String pathss = "https://www.app-server.example/api/v1/common/uploads?access_token=" + token + "&timestamp=" + timestamp;
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        MultipartRequest2 request = new MultipartRequest2(pathss, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败",Toast.LENGTH_SHORT);
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonChuan = response;
                try {
                    Log.i("Fabiao", "jsonChuan8888=" + jsonChuan);
                    JSONObject jsonObject = new JSONObject(jsonChuan);
                    String code = jsonObject.optString("status");
                    String message = jsonObject.optString("message");
                    // On success the returned data array replaces tupianurls completely, so a
                    // later selection drops the URLs from an earlier one. The grid is refreshed to
                    // show the paths set in onActivityResult.
                    if (code.equals("10001")) {
                        pd.dismiss();
                        adapter.notifyDataSetChanged();
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        tupianurls = new ArrayList<String >();
                        for (int i=0;i<jsonArray.length();i++){
                            String url=jsonArray.getString(i);
                            tupianurls.add(url);
                        }
                        Log.i("Fabiao","上传后的tupianurls="+tupianurls.toString());
                    }else{
                        pd.dismiss();
                        myToast.show(message, Toast.LENGTH_SHORT); }

                } catch (JSONException e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败",Toast.LENGTH_SHORT);
                }
            }
        }, jians, mFileParts, params);
        // 60 s timeout with one retry, allowing for multipart bodies that take longer than the 30
        // s used for publishing.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                1.0f));
        mQueue.add(request);
    }

    /**
     * Shows one cell per path plus a trailing add cell, and reads the list by reference, so it
     * depends on the caller refreshing it.
     */
    public class GridAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater listContainer;
        private int selectedPosition = -1;
        private List<String> result;

        public GridAdapter(Context context, List<String> list) {
            this.context = context;
            listContainer = LayoutInflater.from(context);
            this.result = list;
        }

        public void setPath(List<String> list) {
            this.result = list;
        }

        @Override
        public int getCount() {
            // With a null list only the add cell is shown; 3 paths give 4 cells.
            if (result == null) {
                return 1; //默认预留１的控件
            } else {
                return result.size() + 1;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Uses result without the null check that getCount makes, so the list must be set
            // before the grid draws.
            final int ccount = result.size();
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = listContainer.inflate(R.layout.image, null);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Visibility is reset because a recycled view may have been hidden while it was the
            // add cell.
            viewHolder.image.setVisibility(View.VISIBLE);
            // The cell at position equal to the list size shows the plus icon. With nine pictures
            // chosen, that cell sits at position 9 and is hidden, so no more can be added.
            if (position == ccount) {
                RequestOptions options=new RequestOptions()
                        .centerCrop();
                Glide.with(context).load(jiapath).apply(options).into(viewHolder.image);
                if(position==9){
                    viewHolder.image.setVisibility(View.GONE);
                }
            } else {
                if(ccount!=0){
                    RequestOptions options=new RequestOptions()
                            .centerCrop();
                    Glide.with(context).load(result.get(position)).apply(options).into(viewHolder.image);
                }
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取图片路径成功后，可以对路径进行操作
        //图片选择
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            //获取选择器返回的数据
            List<String> pathList = data.getStringArrayListExtra("select_result");
            // path is emptied before validation, so a rejected selection leaves no pictures in the
            // list.
            path.clear();
            Log.i("Fabiao", "pathList=" + pathList.toString());
            templists8 = new ArrayList<>();
            templists8.addAll(pathList);
            int zhongduan = 0;//0继续，1,文件类型不对，2,文件不存在
            pd.show();
            // Stops at the first path that is not an image or does not exist, leaving zhongduan at
            // 1 or 2.
            for (int i = 0; i < templists8.size(); i++) {
                String lujing = templists8.get(i);
                Log.i("Fabiao", "循环lujing=" + lujing);
                boolean isImageFileType = MediaFileUtil.isImageFileType(lujing);
                if (!isImageFileType) {
                    zhongduan = 1;
                    Log.i("Fabiao", "这个路径不是图片lujing=" + lujing);
                    break;
                }
                File f = new File(lujing);
                if (f != null && f.exists()) {

                } else {
                    zhongduan = 2;
                    break;
                }
            }
            if (zhongduan == 1) {
                pd.dismiss();
                myToast.show("请正确选择图片",Toast.LENGTH_SHORT);
            } else {
                if(zhongduan == 2){
                    pd.dismiss();
                    myToast.show("您选择的图片不存在",Toast.LENGTH_SHORT);
                }else {
                    path.addAll(pathList);
                    ArrayList<String> templistss = new ArrayList<>();
                    for (int i = 0; i < path.size(); i++) {
                        String lujing = path.get(i);
                        // The name joins the index and the current millis; index 2 at millis 5000
                        // gives fAbiao25000.JPEG.
                        String filename = "fAbiao" + i + System.currentTimeMillis() + ".JPEG";
                        String newpath= Environment.getExternalStorageDirectory().getPath()+"/fbiao/"+filename;
                        // Only a successful copy is compressed and used; when copying fails, the
                        // original path is kept in its place.
                        boolean isNosuccess = Copy_File.copyFile2(lujing,newpath, "fbiao");
                        //复制成功才压缩
                        if(isNosuccess){
                            Log.i("Fabiao","复制；了"+filename);
                            Constants.compress3(7,newpath);
                            Log.i("Fabiao","压缩了；了"+filename);
                        }
                        templistss.add(isNosuccess ? newpath : lujing);
                    }
                    // path and templists8 are both replaced with the final paths, so the grid and
                    // the upload use the same files.
                    path.clear();
                    templists8.clear();
                    for (int i = 0; i < templistss.size(); i++) {
                        String lujing = templistss.get(i);
                        path.add(lujing);
                        templists8.add(lujing);
                    }
                    // The dialog shown before validation stays up until an upload callback
                    // dismisses it.
                    MyAsyncTask8 myAsyncTask = new MyAsyncTask8();
                    myAsyncTask.execute();
                }
            }
        }
    }

}
