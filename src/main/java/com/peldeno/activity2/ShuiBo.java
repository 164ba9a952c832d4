/*
 * Shows a wave progress screen while two images from a fixed folder on external storage are
 * compressed and uploaded in one multipart request, then stores the parsed result and opens
 * ShenQingrz2Activity. onCreate starts MyAsyncTask, whose background step compresses the images,
 * publishes two rising progress values and queues the request on a shared Volley queue. The
 * response listener then either saves one SQrongzi row and opens the next screen, or shows the
 * server message and closes. The field shu is the stop flag: it starts at 1, and the close button
 * and onDestroy set it to 2 so that late responses and the counting threads stop acting on the
 * screen.
 */
package com.peldeno.activity2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.littlejie.circleprogress.WaveProgress;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity.PhotoActivity;
import com.peldeno.entity.SQrongzi;
import com.peldeno.multifile.MultipartRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.FileUtils;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class ShuiBo extends Activity {

    private WaveProgress mWaveProgress;
    Timer timer;
    /**
     * Progress counter starting at 1, shared by MyThread and MyThread1; both loops read it and
     * advance it.
     */
    int j = 1;
    DemoApplication app;
    MyThread t;
    MyThread1 t2;
    private ImageView guanbi;
    private TextView iv_up;
    /**
     * Files for the multipart body; the file at index i is sent under the part name at the same
     * index of the jians list built in doInBackground.
     */
    private List<File> mFileParts;
    private MyToast myToast;
    String list_type;

    /**
     * Bitmaps recycled and then cleared in onDestroy; drr is cleared at the same time.
     */
    public List<Bitmap> bmp = new ArrayList<Bitmap>();
    public List<String> drr = new ArrayList<String>();
    private String SDCardRoot;
    /**
     * Raw response body, kept so the success branch can parse it.
     */
    private String jsonChuan = null;
    private String account = "";
    private String tokens = "";
    /**
     * MD5 value from Constants, sent as access_token in the upload URL; tokens is the stored user
     * token and is sent separately as the form field token.
     */
    private String token = "";
    private String timestamp = "";
    private String selectid = "";

    /**
     * 1 while the screen is active, 2 once the close button or onDestroy has run; response
     * handling and both thread loops test it before acting.
     */
    public int shu = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            app = (DemoApplication) getApplication();
            setContentView(R.layout.activityshuibo);
            Constants.deleteSDCardvPager();
            account = Preferences.getUserAccount();
            tokens = Preferences.getUserToken();
            myToast = new MyToast(this);
            // Token and timestamp are computed once here, so the upload URL built later in
            // doInBackground carries the values from when the screen was created.
            token = Constants.toMD5().toString();
            timestamp = Constants.getShiJian();

            mWaveProgress = (WaveProgress) findViewById(R.id.wave_progress_bar);
            guanbi = (ImageView) findViewById(R.id.guanbi);
            iv_up = (TextView) findViewById(R.id.iv_up);
            iv_up.setText("正在上传");

            // Started only after the views are bound, because onProgressUpdate writes straight to
            // mWaveProgress.
            MyAsyncTask mtask = new MyAsyncTask();
            mtask.execute();

            guanbi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Setting shu to 2 before finishing makes the response listener skip saving,
                    // navigating and showing a dialog if the upload completes after the user has
                    // closed the screen.
                    shu = 2;
                    finish();
                }
            });

        } catch (Exception e) {
            // Any failure during setup only shows a toast; if it happens before execute, no upload
            // is started and the screen stays open.
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    private void qidong() {
    }

    @Override
    public void onDestroy() {
        // The flag is set first so that a response arriving during teardown is ignored.
        shu = 2;
        FileUtils.deleteDir(FileUtils.SDPATH);
        FileUtils.deleteDir(FileUtils.SDPATH1);
        for (int i = 0; i < bmp.size(); i++) {
            // Each bitmap is recycled before the lists are cleared, so none of them can be drawn
            // afterwards.
            bmp.get(i).recycle();
        }
        // PhotoActivity.bitmap is a static list, so it is released here as well as this screen's
        // own bitmaps.
        for (int i = 0; i < PhotoActivity.bitmap.size(); i++) {
            PhotoActivity.bitmap.get(i).recycle();
        }
        PhotoActivity.bitmap.clear();
        bmp.clear();
        drr.clear();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any pending toast so it does not stay on screen after the activity leaves the
        // foreground.
        myToast.cancel();
    }

    /**
     * Compresses the images and queues the upload off the UI thread; the upload result itself
     * arrives later through the Volley listeners, not through this task.
     */
    class MyAsyncTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            int sum, sum2;
            // Random starting progress between 10 and 69
            sum = (int) ((Math.random() * 6 + 1) * 10);
            // First progress step, shown at once so the wave is not empty while compression runs.
            publishProgress(sum);
            final ArrayList<String> jians = new ArrayList<String>();
            mFileParts = new ArrayList<File>();
            String picpath1 = Environment.getExternalStorageDirectory().getPath()
                    + "/ShenqingRz/bitmap1.JPEG";
            String picpath2 = Environment.getExternalStorageDirectory().getPath()
                    + "/ShenqingRz/bitmap2.JPEG";

            Log.i("appdebug", "1");
            // Compression runs on the background thread before File objects are created from the
            // same paths, so the request reads the files as they are after compression.
            Constants.compress(7, picpath1);
            Log.i("appdebug", "4");
            Constants.compress(7, picpath2);
            Log.i("appdebug", "7");
            File xFile = new File(picpath1);
            mFileParts.add(xFile);
            // Part names are added in the same order as the files, which keeps draft_just paired
            // with bitmap1 and draft_back with bitmap2.
            jians.add("draft_just");
            File xFile2 = new File(picpath2);
            mFileParts.add(xFile2);
            jians.add("draft_back");
            // The account is read again here so the uid field matches the current stored value.
            account = Preferences.getUserAccount();
            Map<String, String> params2 = new HashMap<>();
            params2.put("uid", account);
            Log.i("appdebug", "uid=" + account);
            Log.i("appdebug", "jians=" + jians.size());
            Log.i("appdebug", "mFileParts=" + mFileParts.size());
            params2.put("token", tokens);
            String path = "https://www.billservice.example/api/financ/applyFinanc?" + "access_token=" + token + "&timestamp=" + timestamp;
            Log.i("appdebug", "8");
            // Builds a second progress value between 90 and 98 by joining the digit 9 with a
            // random digit 0 to 8; for example sum2 = 4 gives "94" and so 94.
            sum = 9;
            sum2 = (int) (Math.random() * 9);
            String xinxin = sum + "" + sum2;
            sum = Integer.valueOf(xinxin);
            Log.i("appdebug", "sum4=" + sum);
            publishProgress(sum);
            Log.i("appdebug", "9");
            // Uses the app-wide request queue from MySingleton rather than creating a new one.
            RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
            MultipartRequest2 request = new MultipartRequest2(path, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    Log.i("appdebug", "VolleyError=" + arg0.toString());
                    // On any Volley error the screen closes and a failure toast is shown; no
                    // dialog appears and nothing is saved.
                    finish();
                    myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                }
            }, new Response.Listener<String>() {

                @Override
                public void onResponse(String arg0) {
                    jsonChuan = arg0;
                    String code, message;
                    try {
                        Log.i("appdebug", "jsonChuan=" + jsonChuan);
                        JSONObject jsonObject = new JSONObject(jsonChuan);
                        code = jsonObject.optString("status");
                        message = jsonObject.optString("message");
                        // Status "1" means success. "data" holds a nested JSON object that is
                        // parsed separately. getString throws if data is absent, which lands in
                        // the catch below, and that closes the screen.
                        if (code.equals("1") && shu == 1) {

                            String datas = jsonObject.getString("data");
                            JSONObject temp = new JSONObject(datas);
                            String acceptorAccountNo = temp.optString("acceptorAccountNo");
                            String acceptorBankNo = temp.optString("acceptorBankNo");
                            String acceptorName = temp.optString("acceptorName");
                            String acceptorOpeningBankName = temp.optString("acceptorOpeningBankName");
                            String billDueDateOf = temp.optString("billDueDateOf");
                            String billstatus = temp.optString("billstatus");
                            String invoiceNo = temp.optString("invoiceNo");
                            String invoice_amount = temp.optString("invoice_amount");
                            String invoice_amount_Capital = temp.optString("invoice_amount_Capital");
                            String isNetAttorn = temp.optString("isNetAttorn");
                            String receivablesOrgAccountNo = temp.optString("receivablesOrgAccountNo");
                            String receivablesOrgName = temp.optString("receivablesOrgName");
                            String receivablesOrgOpeningBankName = temp.optString("receivablesOrgOpeningBankName");
                            String theTicketDate = temp.optString("theTicketDate");
                            String theTicketOrgAccountNo = temp.optString("theTicketOrgAccountNo");
                            String theTicketOrgName = temp.optString("theTicketOrgName");
                            String theTicketOrgOpeningBankName = temp.optString("theTicketOrgOpeningBankName");

                            String title = temp.optString("title");

                            // These fields are read from the top-level response object, not from
                            // the nested data object.
                            String front_img = jsonObject.optString("front_img");
                            String recite_count = jsonObject.optString("recite_count");
                            String back_img = jsonObject.optString("back_img");
                            String matching = jsonObject.optString("matching");
                            String service_amount = jsonObject.optString("service_amount");
                            String financing_inter = jsonObject.optString("financing_inter");
                            String get_cost = jsonObject.optString("get_cost");
                            String get_amount = jsonObject.optString("get_amount");
                            String compress_img = jsonObject.optString("compress_img");
                            String back_compress_img = jsonObject.optString("back_compress_img");


                            // All earlier SQrongzi rows are deleted before saving, so the table
                            // holds only the latest result for the next screen to read.
                            DataSupport.deleteAll(SQrongzi.class);
                            SQrongzi cQrongzi = new SQrongzi(acceptorAccountNo, acceptorBankNo, acceptorName
                                    , acceptorOpeningBankName, billDueDateOf, billstatus, invoiceNo, invoice_amount,
                                    invoice_amount_Capital, isNetAttorn, receivablesOrgAccountNo, receivablesOrgName,
                                    receivablesOrgOpeningBankName, theTicketDate, theTicketOrgAccountNo,
                                    theTicketOrgName, theTicketOrgOpeningBankName, title, front_img, recite_count,
                                    back_img, matching, service_amount, financing_inter, get_cost, get_amount, compress_img, back_compress_img);

                            cQrongzi.save();
                            Log.i("appdebug", "10");
                            // The file list is cleared before the next screen opens, after the
                            // request has already finished with it.
                            mFileParts.clear();
                            Intent mIntent = new Intent(ShuiBo.this, ShenQingrz2Activity.class);
                            startActivity(mIntent);
                            finish();

                        } else {
                            // When the status is not "1", the server message is shown only while
                            // the screen is still active.
                            if (shu == 1) {
                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(ShuiBo.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                // The dialog cannot be dismissed by touching outside it, so only
                                // its button closes it, and that also finishes the screen.
                                builder.setCancelable(false);
                                builder.setTitle("提示");
                                builder.setMessage(message);
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                                builder.show();

                            }

                        }
                    } catch (JSONException e) {
                        // A malformed response closes the screen, as a network error does.
                        e.printStackTrace();
                        finish();
                        myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                    }

                }
            }, jians, mFileParts, params2);
            // Allows 60 seconds per attempt with one retry and a backoff multiplier of 1, so the
            // second attempt also gets 60 seconds.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
            mQueue.add(request);
            // Returns as soon as the request is queued; the task ends long before the server
            // replies.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Progress is applied only while the task has not been cancelled.
            if (!isCancelled()) {
                mWaveProgress.setValue(values[0]);
            }
        }
    }

    /**
     * Advances the wave by one step every 600 ms while j is below 98 and shu is not 2; starting
     * from j = 1, the last pass has j = 97 and posts v = 98, which opens ShenQingrz2Activity and
     * finishes, about 58 seconds in.
     */
    class MyThread1 extends Thread {

        @Override
        public void run() {
            while (j < 98 && shu != 2) {
                try {
                    sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // v is copied into a final local so the posted runnable shows the value from this
                // pass, even if j changes before it runs.
                final int v = j + 1;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        mWaveProgress.setValue(v);
                        if (v >= 98) {
                            Intent mIntent = new Intent(ShuiBo.this, ShenQingrz2Activity.class);
                            startActivity(mIntent);
                            finish();
                        }

                    }
                });
                j++;

            }

        }
    }

    /**
     * Steps j every 100 ms up to 93 while shu is not 2; the posted runnable reads j when it runs
     * on the UI thread, so the value shown can already be a later step than the one that posted
     * it.
     */
    class MyThread extends Thread {

        @Override
        public void run() {
            synchronized (this) {
                while (j < 93 && shu != 2) {
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            mWaveProgress.setValue(j);
                            if (j >= 93) {
                            }

                        }
                    });
                    j++;

                }
            }
        }
    }
}
