/*
 * Shows a wave progress screen while two saved bill photos are compressed and uploaded together
 * for recognition. onCreate starts MyAsyncTask, which sets the wave to two random values and
 * queues one Volley multipart request. On success the listener stores the returned fields as the
 * only XSQrongzi record and opens XShenQingrz2Activity; otherwise it shows the server's message in
 * a dialog. The field shu is a shared stop flag: the close button and onDestroy set it to 2, after
 * which responses are ignored and the progress thread loops end. onDestroy also deletes the
 * working directories and recycles the shared bitmaps.
 */
package com.peldeno.xintuo;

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
import com.peldeno.entity.XSQrongzi;
import com.peldeno.multifile.MultipartRequest3;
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

/****
 * 正在识别的页面
 *
 */
public class XShuiBo extends Activity {
    private String SDCardRoot;
    DemoApplication app;


    /**
     * 水波对象
     */
    private WaveProgress mWaveProgress;
    private ImageView guanbi;
    private TextView iv_up;
    /**
     * Current wave value, starting at 1; both progress thread loops read and increment it, and it
     * is also read on the UI thread.
     */
    int progress = 1;
    /**
     * onDestroy recycles each bitmap in this list and then clears it.
     */
    public List<Bitmap> bmp = new ArrayList<Bitmap>();
    public List<String> drr = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup shows a toast and leaves the screen open without starting the
        // upload.
        try {
            app = (DemoApplication) getApplication();
            setContentView(R.layout.activityshuibo);

            //删除图片转的是0得图片
            Constants.deleteSDCardvPager();
            // The account and token are read here, and the account is read again in doInBackground
            // just before the request is built.
            account = Preferences.getUserAccount();
            tokens = Preferences.getUserToken();
            myToast = new MyToast(this);

            // The token and timestamp are computed again in doInBackground, so the upload URL uses
            // that later pair.
            token = Constants.toMD5().toString();//获取token请求码和时间
            timestamp = Constants.getShiJian();

            mWaveProgress = (WaveProgress) findViewById(R.id.wave_progress_bar);

            guanbi = (ImageView) findViewById(R.id.guanbi);
            iv_up = (TextView) findViewById(R.id.iv_up);
            iv_up.setText("正在上传");

            // The task starts only after mWaveProgress is bound, because onProgressUpdate writes
            // to it.
            MyAsyncTask mtask = new MyAsyncTask();
            mtask.execute();

            guanbi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // shu is set to 2 before finish, so a response that arrives after closing
                    // returns early.
                    shu = 2;
                    finish();
                }
            });
        }
        catch (Exception e){
            Toast.makeText(getApplicationContext(),"网络不给力!",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    // 加载线程
    class MyThread extends Thread {
        public void run() {

            synchronized (this) {
                // Each pass sleeps 100 ms, posts the current value and adds 1. From 1 the loop
                // reaches 93 after 92 passes, about 9.2 s, unless shu becomes 2 first.
                while (progress < 93 && shu != 2) {
                    try {

                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWaveProgress.setValue(progress);
                            if (progress >= 93) {
                            }
                        }
                    });
                    progress += 1;

                }
            }

        }
    }

    // 加载线程
    class MyThread1 extends Thread {
        public void run() {
            // Each pass sleeps 600 ms. The posted runnable reads progress when it runs, so the
            // value it sees may already include the increment made after posting.
            while (progress < 98 && shu != 2) {
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // 更新界面上的组件
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWaveProgress.setValue(progress);
                        // Whichever posted update first sees 98 or more opens the next screen and
                        // closes this one.
                        if (progress >= 98) {
                            Intent intent = new Intent(XShuiBo.this, XShenQingrz2Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
                progress++;
            }
        }
    }

    class MyAsyncTask extends AsyncTask<Void, Integer, Void> {


        @Override
        protected Void doInBackground(Void... arg0) {

            // Math.random()*6+1 lies in [1,7), so the first wave value is 10 to 69. For example,
            // 0.5 gives (3+1)*10 = 40.
            int sum = (int) ((Math.random() * (6) + 1) * 10);

            publishProgress(sum);
            mFileParts = new ArrayList<File>();
            // The paths are fixed, and each file is passed to Constants.compress with 7 before it
            // is added as a part. Both files are sent under the same part name.
            String picpath1 = Environment.getExternalStorageDirectory().getPath() + "/XShenqingRz/" + "bitmap1.JPEG";
            String picpath2 = Environment.getExternalStorageDirectory().getPath() + "/XShenqingRz/" + "bitmap2.JPEG";
            Log.i("upload_trace", "1");
            Constants.compress(7, picpath1);
            Log.i("upload_trace", "4");
            Constants.compress(7, picpath2);
            Log.i("upload_trace", "7");
            File file1 = new File(picpath1);
            mFileParts.add(file1);
            File file2 = new File(picpath2);
            mFileParts.add(file2);
            account = Preferences.getUserAccount();
            Map<String, String> params = new HashMap();
            Log.i("upload_trace", "uid=" + account);
            Log.i("upload_trace", "mFileParts=" + mFileParts.size());
            params.put("uid", account);
            params.put("type", "7");
            params.put("token", tokens);
            jians = "files[]";
            token = Constants.toMD5().toString();//获取token请求码和时间
            timestamp = Constants.getShiJian();
            // The access token and timestamp go in the query string, and the uid, type and user
            // token go in the form parameters.
            String path = "https://www.bills.example/api/v1/common/discern?access_token=" + token + "&timestamp=" + timestamp;
            // 日志中不输出 access_token
            Log.i("upload_trace", "path=" + path.substring(0, path.indexOf('?')));
            Log.i("upload_trace", "8");
// sum4 is 0 to 8, and prefixing "9" gives 90 to 98. For example, a random of 0.55 gives 4.95, then
// 4, then "94", so the wave jumps to 94 before the request is even queued.
int sum4= (int)(Math.random()*9);
            String xinxin="9"+sum4;
            sum= Integer.valueOf(xinxin);
            Log.i("upload_trace","sum4=" + sum);
            publishProgress(sum);
            Log.i("upload_trace", "9");
            // Adding to the queue does not block, so doInBackground returns at once and the
            // listeners below run later on the main thread.
            RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
            MultipartRequest3 request = new MultipartRequest3(path,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            // On any network error the screen closes before the toast is shown.
                            Log.i("upload_trace", "VolleyError=" + arg0.toString());
                            finish();
                            myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                        }
                    }, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // A shu of 2 means the user closed the screen or it was destroyed, so the
                    // result is dropped.
                    if (shu == 2) {
                        return;
                    }
                    jsonChuan = s;
                    try {
                        Log.i("upload_trace", "json1111Chuan=" + jsonChuan);
                        JSONObject jsonObject = new JSONObject(jsonChuan);

                        String code = jsonObject.optString("status");
                        String message = jsonObject.optString("message");

                        // Only status "10001" counts as success. Its data string is parsed a
                        // second time as its own JSON object.
                        if (code.equals("10001")) {
                            String data = jsonObject.getString("data");
                            JSONObject temp = new JSONObject(data);
                            // The invoiceNo field is stored into the variable named
                            // acceptorAccountNo, which is the first constructor argument.
                            String acceptorAccountNo = temp.optString("invoiceNo");
                            String acceptorName = temp.optString("acceptorName");
                            String billDueDateOf = temp.optString("billDueDateOf");
                            String invoice_amount = temp.optString("invoice_amount");
                            String receivablesOrgName = temp.optString("receivablesOrgName");
                            String theTicketDate = temp.optString("theTicketDate");
                            String theTicketOrgName = temp.optString("theTicketOrgName");
                            String is_transfer = temp.optString("is_transfer");
                            String count = temp.optString("count");
                            String front_img = temp.optString("front_img");
                            String back_img = temp.optString("back_img");

                            // Deleting every stored XSQrongzi before saving leaves exactly one
                            // record for the next screen to read.
                            DataSupport.deleteAll(XSQrongzi.class);
                            XSQrongzi xsQrongzi = new XSQrongzi(acceptorAccountNo, acceptorName, billDueDateOf, invoice_amount, receivablesOrgName, theTicketDate, theTicketOrgName, is_transfer, count, front_img, back_img, "", "", "");
                            xsQrongzi.save();
                            mFileParts.clear();

                            Intent intent = new Intent(XShuiBo.this, XShenQingrz2Activity.class);
                            startActivity(intent);
                            finish();

                        } else {
                            // The dialog appears only while shu is 1. It cannot be cancelled, so
                            // pressing the confirm button is the only way to close the screen from
                            // it.
                            if (shu == 1) {
                                final AlertDialog.Builder builder2 = new AlertDialog.Builder(XShuiBo.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                builder2.setCancelable(false);
                                builder2.setTitle("提示");
                                builder2.setMessage(message);
                                builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogs, int which) {
                                    finish();
                                }
                            });
                            builder2.show();
                        }
                    }


                } catch(
                JSONException e)

                {
                    // If the JSON cannot be parsed, the stack trace is printed and the screen
                    // stays open.
                    e.printStackTrace();
                }
            }
            }, jians, mFileParts, params);
            // Sets a 60000 ms timeout with 1 retry and a backoff multiplier of 1.0.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            mQueue.add(request);
            return

            null;
        }


        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // The parameter named progress hides the field, so this uses the value that was
            // published, not the thread counter.
            if (!isCancelled()) {
                mWaveProgress.setValue(progress[0]);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Setting shu to 2 first stops both progress loops and makes any pending response return
        // early.
        shu = 2;
        FileUtils.deleteDir(FileUtils.SDPATH);
        FileUtils.deleteDir(FileUtils.SDPATH1);

        for (int i = 0; i < bmp.size(); i++) {
            bmp.get(i).recycle();
        }
        // PhotoActivity.bitmap is a static list shared with PhotoActivity. Its bitmaps are
        // recycled and the list is emptied here, so that activity cannot reuse them afterwards.
        for (int f=0;f<PhotoActivity.bitmap.size();f++){
            PhotoActivity.bitmap.get(f).recycle();
        }
        PhotoActivity.bitmap.clear();
        bmp.clear();
        drr.clear();

        super.onDestroy();
    }

    MyThread progressThread;
    MyThread1 slowProgressThread;
    Timer timer;
    String list_type;
    private String jsonChuan = null;
    private List<File> mFileParts;
    private String account = "";//账号和TOKEN
    private String tokens = "";
    private MyToast myToast;
    private String token = "";
    private String timestamp = "";
    private String selectid = "";
    /**
     * 1 while the screen is active, and 2 once it has been closed or destroyed.
     */
    public int shu = 1;
    String jians = "";

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the toast so that it does not linger after the screen leaves the foreground.
        myToast.cancel();

    }


}
