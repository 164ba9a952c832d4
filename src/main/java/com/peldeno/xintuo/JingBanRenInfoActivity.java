/*
 * Lets the user view, fill in and submit a person's ID-card record: name, ID number, phone, front
 * and back card photos, and a validity period or long-term flag. On start, GetInfo posts to the
 * manager-index endpoint. Its handler fills the form, starts background downloads of the stored
 * photos, and shows or hides an overlay and the submit button according to the record's status.
 * Picking a photo opens the image selector. The chosen file is checked, then uploaded to the
 * discern endpoint, and the reply supplies the stored image path plus recognised fields: the front
 * reply gives name and number, the back reply gives dates and the long-term flag. The two date
 * pickers, the long-term checkbox and both response handlers all read and write the same
 * mYear…mDay2 fields. Submitting validates the form, posts everything to manager-insert, and shows
 * JingBanQiyeDialog on success.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.peldeno.multifile.MultipartRequest3;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.utils.DateUtils;
import com.peldeno.view.Bimp;
import com.peldeno.view.Constants;
import com.peldeno.view.MediaFileUtil;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in instance fields shared by click listeners, Volley callbacks and
 * AsyncTask.onPostExecute. All of these run on the main thread, which is why the callbacks can
 * touch views directly.
 */
public class JingBanRenInfoActivity extends Activity {

    public static ImageLoader imageLoader = ImageLoader.getInstance();
    private Button btn_tj;
    /**
     * Per-request value from Constants.toMD5(), sent as the access_token query parameter. It is
     * separate from tokens, which holds the stored user token sent as the "token" form field.
     */
    private String token = "";
    /**
     * fugai is made visible when the record's status is 1 or 2. two is made visible once saved or
     * recognised data has been written into the form.
     */
    private LinearLayout two, fugai;
    private CheckBox cb22;
    private MyToast myToast;
    private TextView tv_bj;
    private EditText xingming, sj, shfenzheng;
    /**
     * jzrq and ksrq show the end and start dates. Clicking them opens managed dialogs 1 and 0, and
     * their text is what gets submitted when the long-term box is unchecked.
     */
    private TextView jzrq, ksrq;
    private String timestamp = "";
    private String tokens = "";
    /**
     * Rebuilt at the start of each upload from templists or templists2, so it holds the list of
     * the most recent upload.
     */
    private List<File> mFileParts;
    private String jsonChuan = null;
    private String jsonTeam = null;
    /**
     * One progress dialog is shared by every request. It is shown before a photo upload starts and
     * dismissed in each success, failure and error branch.
     */
    private ProgressDialog pd;
    private String account = "";
    private Button btn_back;
    private ImageView iv_zheng;
    private ImageView iv_fan;
    /**
     * Request codes handed to the image selector for the front (REQUEST_CODE) and back
     * (REQUEST_CODE2) photo, and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE = 1000;
    public static final int REQUEST_CODE2 = 1001;
    /**
     * Picker state for the start date (mYear, mMonth, mDay) and end date (mYear2, mMonth2, mDay2).
     * Months are zero-based, as DatePickerDialog expects, so every text built from them adds 1.
     * They are set from server dates, from today when long-term, or from the pickers.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mYear2;
    private int mMonth2;
    private int mDay2;
    /**
     * Local paths returned by the selector for the front and back photo. The upload handlers build
     * their preview bitmap from index 0.
     */
    ArrayList<String> templists;
    ArrayList<String> templists2;
    DisplayImageOptions options;
    /**
     * Multipart part name for the uploaded files, set to "file" right before each upload.
     */
    String jians = "";
    String full_name = "";
    String citizenship_number = "";
    /**
     * Set from the manager-index reply or from the "img" field of an upload reply, and sent back
     * unchanged as manager_id_card_front and manager_id_card_obverse on submit.
     */
    String img1 = "";        //照片1的路径
    String img2 = "";       //照片2的路径
    String issue_date = "";         //签发日期
    String expiring_date = "";        //过期日期
    /**
     * Holds the server's "0" or "1" flag. The checkbox listener reads it to decide whether to
     * refill the date texts from the picker fields.
     */
    String is_long = "";        //是否长期
    /**
     * Start and end dates as formatted by DateUtils, or "" when absent. They are split on "-" to
     * seed the picker fields.
     */
    String qishi = "";
    String zhongzhi = "";
    /**
     * Created in setInit and shown only after a successful submit.
     */
    private JingBanQiyeDialog jingBanQiyeDialog;

    /**
     * setInit must run before GetInfo: the response handler uses pd, myToast and the views that
     * setInit assigns. Any exception during setup ends in the network toast rather than a crash.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The keyboard starts hidden, and the layout resizes instead of being covered when the
            // keyboard opens.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setContentView(R.layout.activity_jingbaninfo);
            // On API 23 and later the layout extends under a transparent status bar. Older
            // versions fall back to the translucent status and navigation flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            tv_bj = (TextView) findViewById(R.id.tv_bj);
            fugai = (LinearLayout) findViewById(R.id.fugai);
            // The empty listener makes the overlay clickable, so taps that land on it are consumed
            // instead of reaching the form under it. This is how status 1 or 2 locks editing.
            fugai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Memory and disk caching, a placeholder icon for empty URIs and failed loads, and
            // RGB_565, which uses 2 bytes per pixel instead of ARGB_8888's 4, with a 300 ms
            // fade-in.
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(R.mipmap.icon_unimage)
                    .showImageOnFail(R.mipmap.icon_unimage)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new FadeInBitmapDisplayer(300)).build();
            setInit();
            GetInfo();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Loads the saved record. The user account, the user token, the request token and the
     * timestamp are re-read before the URL is built, so each call uses fresh values.
     */
    private void GetInfo() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // access_token and timestamp travel in the query string, while uid and the user token go
        // in the POST form body through getParams.
        String URL = "https://api.sample-host.example/api/trusts/v1/company/manager-index?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String t) {
                        jsonTeam = t;
                        Log.i("zhangsan", "wwsjsonTeam=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");            //返回的码
                            String message = json.getString("message");            //返回的信息
                            // Only the status string "10001" counts as success. Any other status
                            // shows the server's message. A malformed reply only prints a stack
                            // trace.
                            if (status.equals("10001")) {
                                pd.dismiss();
                                String data = json.getString("data");
                                JSONObject json2 = new JSONObject(data);
                                String manager_name = json2.getString("manager_name");            //姓名
                                String manager_id_card = json2.getString("manager_id_card");            //身份证号
                                String manager_phone = json2.getString("manager_phone");            //手机号
                                String manager_id_card_front = json2.getString("manager_id_card_front");            //第一张照片
                                String manager_id_card_obverse = json2.getString("manager_id_card_obverse");            //第二张照片
                                // Seeding img1 and img2 here means a resubmit without picking new
                                // photos still sends the stored paths.
                                img1 = manager_id_card_front;
                                img2 = manager_id_card_obverse;

                                String statuss = json2.getString("status");            //状态
                                String manager_id_card_period = json2.getString("manager_id_card_period");            //身份证有效期
                                // The period arrives as a nested JSON string that must be parsed
                                // on its own. optString yields "" for a missing key, so the checks
                                // below see "" rather than an exception.
                                JSONObject json3 = new JSONObject(manager_id_card_period);
                                String is_longs = json3.optString("is_long");            //是否是长期0不是   1是
                                String start_date = json3.optString("start_date");            //开始日期
                                String end_date = json3.optString("end_date");            //结束日期
                                // Status 0 or 3 leaves the form editable, with submit and tv_bj
                                // shown. Status 1 or 2 covers the form with the overlay and hides
                                // both. Any other status leaves visibility as the layout set it.
                                if (statuss.equals("0") || statuss.equals("3")) {
                                    fugai.setVisibility(View.GONE);
                                    btn_tj.setVisibility(View.VISIBLE);
                                    tv_bj.setVisibility(View.VISIBLE);
                                } else if (statuss.equals("1") || statuss.equals("2")) {
                                    fugai.setVisibility(View.VISIBLE);
                                    btn_tj.setVisibility(View.GONE);
                                    tv_bj.setVisibility(View.GONE);
                                }

                                // A name of "0" is treated as no saved record. Nothing is filled
                                // in and two stays hidden.
                                if (!manager_name.equals("0")) {
                                    if (!manager_id_card_front.equals("0")) {
                                        Log.i("zhangsan", "第一个框有照片");
                                        AsyncTaskThread thread = new AsyncTaskThread();
                                        thread.execute("http://" + manager_id_card_front);
                                    }
                                    if (!manager_id_card_obverse.equals("0")) {
                                        Log.i("zhangsan", "第二个框有照片");
                                        AsyncTaskThread2 thread2 = new AsyncTaskThread2();
                                        thread2.execute("http://" + manager_id_card_obverse);
                                    }
                                    img1 = manager_id_card_front;
                                    img2 = manager_id_card_obverse;
                                    xingming.setText(manager_name);
                                    shfenzheng.setText(manager_id_card);
                                    sj.setText(manager_phone);
                                    is_long = is_longs;
                                    // Server dates are epoch seconds, and appending "000" turns
                                    // them into milliseconds, e.g. "1600000000" becomes
                                    // 1600000000000L. Values of "null", "" or "长期" leave the text
                                    // empty instead of being parsed.
                                    if (start_date != null && !start_date.equals("null") && !start_date.equals("") && !start_date.equals("长期")) {
                                        String time1 = DateUtils.getDateToString(Long.valueOf(start_date + "000"));
                                        ksrq.setText(time1);
                                        qishi = time1;
                                    } else {
                                        ksrq.setText("");
                                        qishi="";
                                    }
                                    if (end_date != null && !end_date.equals("null") && !end_date.equals("") && !end_date.equals("长期")) {
                                        String time1 = DateUtils.getDateToString(Long.valueOf(end_date + "000"));
                                        jzrq.setText(time1);
                                        zhongzhi = time1;
                                    } else {
                                        zhongzhi="";
                                        jzrq.setText("");
                                        ksrq.setText("");
                                        qishi="";
                                    }

                                    // For a non-long-term record the formatted dates are split to
                                    // seed the pickers, e.g. "2020-05-07" gives mYear 2020, mMonth
                                    // 4, mDay 7. Empty texts leave the fields untouched. Any other
                                    // is_long value, including "" from a missing key, checks the
                                    // box and seeds both pickers with today.
                                    if(is_long.equals("0")){
                                        cb22.setChecked(false);
                                        String[] chupiaodate = qishi.split("-");
                                        String[] huipiaodate = zhongzhi.split("-");
                                        if(chupiaodate!=null&&chupiaodate.length>0&&!qishi.equals("")){
                                            String nian = chupiaodate[0];
                                            // A non-numeric part makes Integer.valueOf throw. The
                                            // outer catch then skips the remaining steps,
                                            // including showing two.
                                            mYear=Integer.valueOf(nian);
                                            if(chupiaodate.length>1){
                                                String yue = chupiaodate[1];
                                                mMonth = Integer.valueOf(yue)-1;
                                            }
                                            if(chupiaodate.length>2){
                                                String ri = chupiaodate[2];
                                                mDay = Integer.valueOf(ri);
                                            }
                                        }
                                        if(huipiaodate!=null&&huipiaodate.length>0&&!zhongzhi.equals("")){
                                            String nian2 = huipiaodate[0];
                                            mYear2=Integer.valueOf(nian2);
                                            if(huipiaodate.length>1){
                                                String yue2 = huipiaodate[1];
                                                mMonth2 = Integer.valueOf(yue2)-1;
                                            }
                                            if(huipiaodate.length>2){
                                                String ri2 = huipiaodate[2];
                                                mDay2 = Integer.valueOf(ri2);
                                            }
                                        }
                                    }else{
                                        // Both pickers start at today, so if the user later
                                        // unchecks the box, the refilled texts and the opened
                                        // pickers have a valid date.
                                        cb22.setChecked(true);
                                        Calendar c = Calendar.getInstance();
                                        mYear = c.get(Calendar.YEAR);
                                        mMonth = c.get(Calendar.MONTH);
                                        mDay = c.get(Calendar.DAY_OF_MONTH);
                                        mYear2 = c.get(Calendar.YEAR);
                                        mMonth2 = c.get(Calendar.MONTH);
                                        mDay2 = c.get(Calendar.DAY_OF_MONTH);
                                    }
                                    two.setVisibility(View.VISIBLE);
                                }
                            } else {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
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
        // 30 s timeout with one retry. The backoff multiplier of 1.0 keeps the retry's timeout at
        // 30 s, so an unreachable server takes about 60 s to reach the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        mQueue.add(stringRequest);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case 0:
                dialog = new DatePickerDialog(this, mDateSetListener,
                        mYear, mMonth, mDay);
                break;
            case 1:
                dialog = new DatePickerDialog(this, mDateSetListener2,
                        mYear2, mMonth2, mDay2);
                break;
            default:
                dialog = null;
                break;
        }
        return dialog;
    }
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case 0:
                ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
                break;
            case 1:
                ((DatePickerDialog) dialog).updateDate(mYear2, mMonth2, mDay2);
                break;
        }
    }

    /**
     * Start-date callback. It stores the picked date in mYear, mMonth and mDay, then rewrites ksrq
     * through updateDisplay.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    String time1 = mYear + "-" + (mMonth + 1) + "-" + mDay;
                    SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
                    Date minDate = new Date();
                    try {
                        minDate = ds.parse(time1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    updateDisplay();
                }
            };

    /**
     * Writes the start date without zero padding, adding 1 to the zero-based month, e.g. 7 May
     * 2020 stored as 2020, 4, 7 shows "2020-5-7". This text is what gets submitted as start_date.
     */
    private void updateDisplay() {
        ksrq.setText(
                new StringBuilder()
                        .append(mYear).append("-")
                        .append(mMonth + 1).append("-")
                        .append(mDay));
    }

    /**
     * Submits the form. isno is "1" for long-term, in which case kaishi and jieshu are empty, or
     * "0" with the two date texts. Success dismisses the progress dialog and shows
     * jingBanQiyeDialog; any other status shows the server message.
     */
    private void JieKo(final String names, final String shenfenzheng, final String shouj, final String kaishi, final String jieshu, final String isno) {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // No retry policy is set here, so the request keeps Volley's default policy instead of the
        // 30 s or 60 s ones used elsewhere.
        String URL = "https://api.sample-host.example/api/trusts/v1/company/manager-insert?access_token=" + token + "&timestamp=" + timestamp;

        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL,
                new Response.Listener<String>
                        () {
                    @Override
                    public void onResponse(String t) {
                        jsonTeam = t;
                        Log.i("zhangsan", "wwsjsonTeam=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");            //返回的码
                            String message = json.getString("message");            //返回的信息
                            if (status.equals("10001")) {
                                pd.dismiss();
                                jingBanQiyeDialog.show();
                            } else {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // img1 and img2 are read when Volley builds the body, so they carry whatever the
                // last upload or the manager-index reply stored.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("manager_id_card_front", img1);
                Log.i("zhangsan", "manager_id_card_front=" + img1);
                map.put("manager_id_card_obverse", img2);
                Log.i("zhangsan", "manager_id_card_obverse=" + img2);
                map.put("manager_name", names);
                map.put("manager_id_card", shenfenzheng);
                map.put("manager_phone", shouj);
                map.put("start_date", kaishi);
                map.put("end_date", jieshu);
                map.put("is_long", isno);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Same formatting as updateDisplay, applied to jzrq from the end-date fields.
     */
    private void updateDisplay2() {
        jzrq.setText(
                new StringBuilder()
                        .append(mYear2).append("-")
                        .append(mMonth2 + 1).append("-")
                        .append(mDay2));
    }

    /**
     * End-date callback. It stores the picked date in mYear2, mMonth2 and mDay2, then rewrites
     * jzrq through updateDisplay2.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener2 =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    mYear2 = year;
                    mMonth2 = monthOfYear;
                    mDay2 = dayOfMonth;
                    String time1 = mYear2 + "-" + (mMonth2 + 1) + "-" + mDay2;
                    SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
                    Date minDate = new Date();
                    try {
                        minDate = ds.parse(time1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    updateDisplay2();
                }
            };

    /**
     * Looks up the views and wires the listeners. The submit listener refers to views assigned
     * further down, which works because it only runs on a click after this method has finished.
     */
    private void setInit() {
        jingBanQiyeDialog = new JingBanQiyeDialog(JingBanRenInfoActivity.this);

        sj = (EditText) findViewById(R.id.sj);
        btn_tj = (Button) findViewById(R.id.btn_tj);
        // Checks run in order: front photo, back photo, name, ID number, phone. The first failure
        // shows a toast and stops. The date texts are not checked.
        btn_tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = xingming.getText().toString();
                String shenfen = shfenzheng.getText().toString();
                String shouji = sj.getText().toString();
                String kaishiriqi = ksrq.getText().toString();
                String jieshuriqi = jzrq.getText().toString();
                // Drawables loaded from the same resource share one ConstantState. Equality
                // therefore means the view still shows the placeholder, i.e. no photo was chosen
                // or downloaded.
                Drawable.ConstantState dc = iv_zheng.getBackground().getConstantState();
                Drawable.ConstantState resourceConstantState = JingBanRenInfoActivity.this.getResources().getDrawable(R.mipmap.sfzrxm).getConstantState();
                if (dc.equals(resourceConstantState)) {
                    myToast.show("请选择身份证正面", Toast.LENGTH_SHORT);
                } else {
                    Drawable.ConstantState dc2 = iv_fan.getBackground().getConstantState();
                    Drawable.ConstantState resourceConstantState2 = JingBanRenInfoActivity.this.getResources().getDrawable(R.mipmap.sfzghm).getConstantState();
                    if (dc2.equals(resourceConstantState2)) {
                        myToast.show("请选择身份证反面", Toast.LENGTH_SHORT);
                    } else {
                        if (name.equals("")) {
                            myToast.show("请填写姓名", Toast.LENGTH_SHORT);
                        } else if (shenfen.equals("")) {
                            myToast.show("请填写身份证号码", Toast.LENGTH_SHORT);
                        } else if (shouji.equals("")) {
                            myToast.show("请填写手机号码", Toast.LENGTH_SHORT);
                        } else {
                            // With the long-term box checked, the dates go out as empty strings
                            // with is_long "1", whatever the date texts hold.
                            if (cb22.isChecked()) {
                                JieKo(name, shenfen, shouji, "", "", "1");
                            } else {
                                JieKo(name, shenfen, shouji, kaishiriqi, jieshuriqi, "0");
                            }
                        }
                    }
                }
            }
        });
        two = (LinearLayout) findViewById(R.id.two);
        shfenzheng = (EditText) findViewById(R.id.shfenzheng);
        xingming = (EditText) findViewById(R.id.xingming);
        cb22 = (CheckBox) findViewById(R.id.cb22);
        // Only user clicks reach this listener. The setChecked calls in the response handlers do
        // not fire it, so they leave the date views' visibility unchanged.
        cb22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb22.isChecked()) {
                    ksrq.setVisibility(View.GONE);
                    jzrq.setVisibility(View.GONE);
                } else {
                    // For a long-term record the response handlers set the pickers to today, so
                    // unchecking refills both texts with today's date, e.g. "2020-5-7" on 7 May
                    // 2020. Otherwise the existing texts are just shown again.
                    if(is_long.equals("1")){
                        ksrq.setText(mYear + "-" + (mMonth + 1) + "-" + mDay);
                        jzrq.setText(mYear2 + "-" + (mMonth2 + 1) + "-" + mDay2);
                        ksrq.setVisibility(View.VISIBLE);
                        jzrq.setVisibility(View.VISIBLE);
                    }else{
                        ksrq.setVisibility(View.VISIBLE);
                        jzrq.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        jzrq = (TextView) findViewById(R.id.jzrq);
        ksrq = (TextView) findViewById(R.id.ksrq);
        // Opens managed dialog 0. onCreateDialog and onPrepareDialog build it or update it from
        // the start-date fields.
        ksrq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(0);
            }
        });
        // Opens managed dialog 1, backed by the end-date fields.
        jzrq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(1);
            }
        });
        // Initial credential values. GetInfo, JieKo and both upload methods re-read them before
        // each request.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        myToast = new MyToast(JingBanRenInfoActivity.this);
        // The dialog cannot be dismissed by tapping outside, so it stays up until a callback
        // dismisses it.
        pd = new ProgressDialog(JingBanRenInfoActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("上传中……");
        btn_tj = (Button) findViewById(R.id.btn_tj);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_fan = (ImageView) findViewById(R.id.iv_fan);
        iv_zheng = (ImageView) findViewById(R.id.iv_zheng);
        // Single-image selection with the camera offered. The result returns to onActivityResult
        // with REQUEST_CODE.
        iv_zheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageConfig imageConfig
                        = new ImageConfig.Builder(new GlideLoader())
                        .steepToolBarColor(getResources().getColor(R.color.dark_blue))
                        .titleBgColor(getResources().getColor(R.color.dark_blue))
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white))
                        .mutiSelect()
                        .crop(0, 0, 0, 0)
                        .mutiSelectMaxSize(1)
                        .filePath("/ImageSelectorfapiao2/Pictures")
                        .showCamera()
                        .requestCode(REQUEST_CODE)
                        .build();
                ImageSelector.open(JingBanRenInfoActivity.this, imageConfig);
            }
        });
        // The back photo can only be picked once the front is present. The front upload sets
        // full_name and citizenship_number, and the back upload's handler is what writes them into
        // the form.
        iv_fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable.ConstantState dc = iv_zheng.getBackground().getConstantState();
                Drawable.ConstantState resourceConstantState = JingBanRenInfoActivity.this.getResources().getDrawable(R.mipmap.sfzrxm).getConstantState();
                if (dc.equals(resourceConstantState)) {
                    myToast.show("请选择身份证正面", Toast.LENGTH_SHORT);
                } else {
                    ImageConfig imageConfig
                            = new ImageConfig.Builder(new GlideLoader())
                            .steepToolBarColor(getResources().getColor(R.color.dark_blue))
                            .titleBgColor(getResources().getColor(R.color.dark_blue))
                            .titleSubmitTextColor(getResources().getColor(R.color.white))
                            .titleTextColor(getResources().getColor(R.color.white))
                            .mutiSelect()
                            .crop(0, 0, 0, 0)
                            .mutiSelectMaxSize(1)
                            .filePath("/ImageSelectorfapiao2/Pictures")
                            .showCamera()
                            .requestCode(REQUEST_CODE2)
                            .build();
                    ImageSelector.open(JingBanRenInfoActivity.this, imageConfig);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // The selector returns the chosen paths in the "select_result" extra.
            List<String> pathList = data.getStringArrayListExtra("select_result");
            Log.i("zhangsan", "pathList=" + pathList.toString());
            templists = new ArrayList<String>();
            templists.addAll(pathList);
            // The dialog is shown before validation. It is dismissed here on a failed check, or by
            // the upload callbacks otherwise.
            pd.show();
            // zhongduan ends as 0 when every path passes, 1 at the first path that is not an image
            // type, and 2 at the first file that does not exist. The type check runs before the
            // existence check for each path, and the loop stops at the first failure.
            int zhongduan = 0;
            for (int i1 = 0; i1 < templists.size(); i1++) {
                String lujing = templists.get(i1);
                Log.i("zhangsan", "循环lujing=" + lujing);
                if (MediaFileUtil.isImageFileType(lujing)) {

                } else {
                    zhongduan = 1;
                    Log.i("zhangsan", "这个路径不是图片lujing=" + lujing);
                    break;
                }
                File f = new File(lujing);
                if (f.exists()) {

                } else {
                    zhongduan = 2;
                    break;
                }
            }
            if (zhongduan == 1) {
                pd.dismiss();
                myToast.show("请正确选择图片", Toast.LENGTH_SHORT);
            } else if (zhongduan == 2) {
                pd.dismiss();
                myToast.show("您选择的图片不存在", Toast.LENGTH_SHORT);
            } else {
                // Starts the front upload in a background task.
                MyAsyncTask myAsyncTask = new MyAsyncTask();
                myAsyncTask.execute();
            }
        } else if (requestCode == REQUEST_CODE2 && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            Log.i("zhangsan", "pathList=" + pathList.toString());
            // Same validation flow as the front branch, but for the back photo, storing the paths
            // in templists2.
            templists2 = new ArrayList<String>();
            templists2.addAll(pathList);
            pd.show();
            int zhongduan = 0;
            for (int i1 = 0; i1 < templists2.size(); i1++) {
                String lujing = templists2.get(i1);
                Log.i("zhangsan", "循环lujing=" + lujing);
                if (MediaFileUtil.isImageFileType(lujing)) {

                } else {
                    zhongduan = 1;
                    Log.i("zhangsan", "这个路径不是图片lujing=" + lujing);
                    break;
                }
                File f = new File(lujing);
                if (f.exists()) {

                } else {
                    zhongduan = 2;
                    break;
                }
            }
            if (zhongduan == 1) {
                pd.dismiss();
                myToast.show("请正确选择图片", Toast.LENGTH_SHORT);
            } else if (zhongduan == 2) {
                pd.dismiss();
                myToast.show("您选择的图片不存在", Toast.LENGTH_SHORT);
            } else {
                // Starts the back upload in a background task.
                MyAsyncTask2 myAsyncTask = new MyAsyncTask2();
                myAsyncTask.execute();
            }
        }
    }

    /**
     * Runs UploadTU1 off the main thread. That method only builds the file list and enqueues the
     * request; the transfer happens on Volley's threads, and its callbacks return on the main
     * thread.
     */
    class MyAsyncTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            UploadTU1();
            return null;
        }
    }

    /**
     * Posts the front photo as a multipart request with type "2". The reply supplies the
     * recognised name and number and the stored image path.
     */
    private void UploadTU1() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        // Every selected path becomes a file part under the name "file". With selection capped at
        // one, that is a single file.
        mFileParts = new ArrayList<File>();
        for (int i = 0; i < templists.size(); i++) {
            String tupianpath = templists.get(i);
            File onefile = new File(tupianpath);
            mFileParts.add(onefile);
        }
        jians = "file";
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", account);
        params.put("token", tokens);
        params.put("type", "2");
        Log.i("zhangsan", "uid=" + account);
        String path = "https://api.sample-host.example/api/v1/common/discern?access_token=" + token + "&timestamp=" + timestamp;
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

        MultipartRequest3 request = new MultipartRequest3(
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
                    public void onResponse(String arg0) {
                        jsonChuan = arg0;
                        try {
                            Log.i("zhangsan", "jsonChuan=" + jsonChuan);
                            JSONObject jsonObject = new JSONObject(jsonChuan);
                            String code = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            // On success the preview is decoded from the local file at index 0,
                            // not downloaded. Name and number are only kept in fields here and
                            // reach the form when the back upload succeeds.
                            if (code.equals("10001")) {
                                pd.dismiss();
                                Bitmap bitmap = Bimp.getLoacalBitmap2(templists.get(0));
                                String data = jsonObject.getString("data");
                                JSONObject json2 = new JSONObject(data);
                                full_name = Constants.ifstrLing(json2.getString("full_name"));        // 姓名
                                citizenship_number = Constants.ifstrLing(json2.getString("citizenship_number"));        // 身份证号
                                img1 = Constants.ifstrLing(json2.getString("img"));        //上传到服务器保存的图的路径
                                // Replacing the placeholder background is also what lets the
                                // placeholder checks in the submit and back-photo listeners pass.
                                iv_zheng.setBackgroundDrawable(null);
                                Drawable drawable = new BitmapDrawable(bitmap);
                                iv_zheng.setBackgroundDrawable(drawable);
                            } else {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                            myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                        }
                    }
                },
                jians,
                mFileParts,
                params);

        // 60 s timeout with one retry at the same timeout, allowing for the upload and recognition
        // time.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                1.0f));
        mQueue.add(request);
    }

    /**
     * Runs UploadTU2 off the main thread, the same way MyAsyncTask runs the front upload.
     */
    class MyAsyncTask2 extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            UploadTU2();
            return null;
        }

    }

    /**
     * Posts the back photo with type "3". The reply supplies the issue and expiry dates, the
     * long-term flag and the stored path.
     */
    private void UploadTU2() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        mFileParts = new ArrayList<File>();
        for (int i = 0; i < templists2.size(); i++) {
            String tupianpath = templists2.get(i);
            File onefile = new File(tupianpath);
            mFileParts.add(onefile);
        }
        jians = "file";
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", account);
        params.put("token", tokens);
        params.put("type", "3");
        Log.i("zhangsan", "uid=" + account);
        String path = "https://api.sample-host.example/api/v1/common/discern?access_token=" + token + "&timestamp=" + timestamp;
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

        MultipartRequest3 request = new MultipartRequest3(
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
                    public void onResponse(String arg0) {
                        jsonChuan = arg0;
                        try {
                            Log.i("zhangsan", "jsonChuan=" + jsonChuan);
                            JSONObject jsonObject = new JSONObject(jsonChuan);
                            String code = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            if (code.equals("10001")) {
                                pd.dismiss();
                                Bitmap bitmap = Bimp.getLoacalBitmap2(templists2.get(0));
                                String data = jsonObject.getString("data");
                                JSONObject json2 = new JSONObject(data);
                                issue_date = Constants.ifstrLing(json2.getString("issue_date"));        // 签发日期
                                expiring_date = Constants.ifstrLing(json2.getString("expiring_date"));        // 过期日期
                                // getString throws when is_long is missing. The catch below then
                                // dismisses the dialog and shows the failure toast.
                                is_long = json2.getString("is_long");        //1是长期   0不是长期
                                img2 = Constants.ifstrLing(json2.getString("img"));        //上传到服务器保存的图的路径
                                iv_fan.setBackgroundDrawable(null);
                                Drawable drawable = new BitmapDrawable(bitmap);
                                iv_fan.setBackgroundDrawable(drawable);

                                // Same seconds-to-milliseconds conversion as in GetInfo, e.g.
                                // "1600000000" becomes 1600000000000L before formatting.
                                if (issue_date != null && !issue_date.equals("null") && !issue_date.equals("") && !issue_date.equals("长期")) {
                                    long time = Long.valueOf(issue_date + "000");
                                    String time1 = DateUtils.getDateToString(time);
                                    ksrq.setText(time1);
                                    qishi = time1;
                                } else {
                                    ksrq.setText("");
                                    qishi="";
                                }
                                if (expiring_date != null && !expiring_date.equals("null") && !expiring_date.equals("") && !expiring_date.equals("长期")) {
                                    long time = Long.valueOf(expiring_date + "000");
                                    String time1 = DateUtils.getDateToString(time);
                                    jzrq.setText(time1);
                                    zhongzhi = time1;
                                } else {
                                    zhongzhi="";
                                    jzrq.setText("");
                                    ksrq.setText("");
                                    qishi="";
                                }
                                // Seeds the picker fields the same way the manager-index handler
                                // does: split the formatted dates for "0", use today for anything
                                // else.
                                if(is_long.equals("0")){
                                    cb22.setChecked(false);
                                    String[] chupiaodate = qishi.split("-");
                                    String[] huipiaodate = zhongzhi.split("-");
                                    if(chupiaodate!=null&&chupiaodate.length>0&&!qishi.equals("")){
                                        String nian = chupiaodate[0];
                                        mYear=Integer.valueOf(nian);
                                        if(chupiaodate.length>1){
                                            String yue = chupiaodate[1];
                                            mMonth = Integer.valueOf(yue)-1;
                                        }
                                        if(chupiaodate.length>2){
                                            String ri = chupiaodate[2];
                                            mDay = Integer.valueOf(ri);
                                        }
                                    }
                                    if(huipiaodate!=null&&huipiaodate.length>0&&!zhongzhi.equals("")){
                                        String nian2 = huipiaodate[0];
                                        mYear2=Integer.valueOf(nian2);
                                        if(huipiaodate.length>1){
                                            String yue2 = huipiaodate[1];
                                            mMonth2 = Integer.valueOf(yue2)-1;
                                        }
                                        if(huipiaodate.length>2){
                                            String ri2 = huipiaodate[2];
                                            mDay2 = Integer.valueOf(ri2);
                                        }
                                    }
                                }else{
                                    cb22.setChecked(true);
                                    Calendar c = Calendar.getInstance();
                                    mYear = c.get(Calendar.YEAR);
                                    mMonth = c.get(Calendar.MONTH);
                                    mDay = c.get(Calendar.DAY_OF_MONTH);
                                    mYear2 = c.get(Calendar.YEAR);
                                    mMonth2 = c.get(Calendar.MONTH);
                                    mDay2 = c.get(Calendar.DAY_OF_MONTH);
                                }
                                // Writes the name and number that the front upload's handler
                                // stored, or "" if no front upload succeeded in this session.
                                xingming.setText(full_name);
                                shfenzheng.setText(citizenship_number);
                                // two becomes visible once the back photo has been recognised.
                                two.setVisibility(View.VISIBLE);
                            } else {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pd.dismiss();
                            myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                        }
                    }
                },
                jians,
                mFileParts,
                params);

        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                1.0f));
        mQueue.add(request);
    }

    /**
     * Downloads the stored back photo and sets it as iv_fan's background. A null bitmap, from a
     * network exception or an undecodable stream, produces a toast instead.
     */
    class AsyncTaskThread2 extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            publishProgress(0);
            HttpClient client = new DefaultHttpClient();
            publishProgress(30);

            HttpGet get = new HttpGet(MySingleton.backendUrl(params[0]));
            Bitmap bitmap = null;
            try {
                HttpResponse response = client.execute(get);
                bitmap = BitmapFactory.decodeStream(response.getEntity()
                        .getContent());
            } catch (Exception e) {
                // On an exception the method returns null. The finally block still shuts down the
                // connection manager before that return completes.
                return bitmap;
            } finally {
                client.getConnectionManager().shutdown();
            }
            publishProgress(100);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // This runs on the main thread after doInBackground, so the view can be updated
            // directly.
            if (result != null) {
                Drawable drawable = new BitmapDrawable(result);
                iv_fan.setBackgroundDrawable(drawable);
            } else {
                Toast.makeText(JingBanRenInfoActivity.this, "网络不给力,获取图片失败", Toast.LENGTH_LONG)
                        .show();
            }
        }

    }

    /**
     * Same download-and-display flow as AsyncTaskThread2, but for the front photo into iv_zheng.
     */
    class AsyncTaskThread extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            publishProgress(0);
            HttpClient client = new DefaultHttpClient();
            publishProgress(30);

            // The URL is built the same way as in AsyncTaskThread2, from the prefixed path passed
            // in by GetInfo.
            HttpGet get = new HttpGet(MySingleton.backendUrl(params[0]));
            Bitmap bitmap = null;
            try {
                HttpResponse response = client.execute(get);
                bitmap = BitmapFactory.decodeStream(response.getEntity()
                        .getContent());// 将返回内容转换为bitmap
            } catch (Exception e) {
                // A failed request returns null, and the finally block below still closes the
                // client's connections.
                return bitmap;
            } finally {
                client.getConnectionManager().shutdown();
            }
            publishProgress(100);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A non-null bitmap replaces the placeholder, which satisfies the front-photo checks
            // in the submit and back-photo listeners.
            if (result != null) {
                Drawable drawable = new BitmapDrawable(result);
                iv_zheng.setBackgroundDrawable(drawable);
            } else {
                Toast.makeText(JingBanRenInfoActivity.this, "网络不给力,获取图片失败", Toast.LENGTH_LONG)
                        .show();
            }
        }

    }
}
