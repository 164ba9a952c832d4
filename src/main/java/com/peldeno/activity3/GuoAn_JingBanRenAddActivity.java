/*
 * Collects an agent's details for a company profile: images of the ID card front and back, an
 * authorisation document built from up to nine images, name, ID number, phone, email and a
 * validity period (a long-term flag plus start and end dates). Tapping an image slot opens
 * ImageSelector with a request code; onActivityResult checks the chosen paths and starts an
 * AsyncTask that enqueues a multipart upload, and the upload's response fills img6, img7 or img8
 * with the server's reference and may fill text fields, the long-term flag and the dates. Two
 * submit controls run the same checks in the same order and post the same form to the save
 * endpoint: one closes the screen on success, the other opens GuoAn_QIyeRenzhengAddActivity. The
 * credential fields account and tokens are set only by getInfO and the upload methods, and the
 * submit methods send whatever those last stored. Every server reply is treated as successful only
 * when its status is "10001".
 */
package com.peldeno.activity3;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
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
import com.peldeno.view.QueRenDialog;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/* 添加经办人信息 */

public class GuoAn_JingBanRenAddActivity extends Activity {

    /**
     * Read from stored messages under the key "tt" in onCreate; an empty stored value gives 0.
     */
    private int tt = 0;
    /**
     * Request codes handed to ImageSelector; onActivityResult switches on them to know which slot
     * the picked images belong to: 1005 front of the card, 1006 back, 1007 authorisation document.
     */
    public static final int REQUEST_CODE6 = 1005;
    public static final int REQUEST_CODE7 = 1006;
    public static final int REQUEST_CODE8 = 1007;
    private TextView xiazai;

    private MyToast myToast;
    private Button btn_back;
    private EditText jbrxingming;
    private EditText jbrshenfen;
    private EditText jbrsjhm;
    private EditText jbremail;

    private RadioGroup rgroup;
    private RadioButton rd_yes;
    private RadioButton rd_no;
    /**
     * One progress dialog shared by every request; whoever shows it relies on the matching
     * response or error listener, or a failed path check, to dismiss it.
     */
    private ProgressDialog pd;
    /**
     * token and timestamp are regenerated right before each request and go in the query string;
     * tokens and account go in the form body and are refreshed only by getInfO and the upload
     * methods, so they start as empty strings.
     */
    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    private String account = "";
    /**
     * Holds the raw body of the most recent save or upload response; each listener overwrites it
     * before parsing.
     */
    private String jsonChuan = null;

    public MyScrollView bar_bottom;
    public RelativeLayout myLayout;

    /**
     * Rebuilt from the matching templists at the start of each upload, so it only ever holds the
     * files of the current request.
     */
    private List<File> mFileParts;

    private RelativeLayout rll;

    /**
     * Overlay whose visibility follows the long-term choice: visible while YingISNO is "1", gone
     * while it is "2".
     */
    private RelativeLayout fugai;

    private Button btn_tijiaos;

    private ImageView iv_jingbanzheng;
    private ImageView iv_jingbanfan;
    private ImageView iv_fan3;

    /**
     * A single confirmation dialog reused for every message; each use calls setOnc with new text
     * and an empty callback, then show.
     */
    private QueRenDialog queRenDialog;
    /**
     * Paths chosen in the last pick for each slot; index 0 of templists6 and templists7 is also
     * decoded locally to fill the image view after a successful upload.
     */
    ArrayList<String> templists6;
    ArrayList<String> templists7;
    ArrayList<String> templists8;
    /**
     * Server-side references returned by the upload endpoints (or loaded by getInfO) and sent on
     * save as font_id_url, back_id_url and auth_pdf; they stay empty until an upload or load
     * succeeds.
     */
    String img6 = "";
    String img7 = "";
    String img8 = "";

    private TextView jingqishi;
    private TextView jingjieshu;
    private TextView baocun;

    /**
     * Static handle to the current instance, assigned in onCreate.
     */
    public static GuoAn_JingBanRenAddActivity jingBanRenAddActivity;
    /**
     * Value returned by Constants.save2ZHANWEI for the dzqz bitmap; it is passed to
     * Bimp.getLoacalBitmap2 the same way picked file paths are, so the document slot shows that
     * picture once an authorisation document exists.
     */
    private String dzqzz;

    /**
     * font is the normal text colour of both radio buttons and lvse the highlight for the checked
     * one; setcolor and setbtn apply them.
     */
    private ColorStateList font;
    private ColorStateList lvse;

    /**
     * Sent as is_long on save: "1" when rd_yes is chosen, "2" when rd_no is chosen; the radio
     * listener, getInfO and the back-of-card upload keep it in step with the buttons.
     */
    private String YingISNO = "1";

    /**
     * Application object; TiaoZhuanTIjiaoInfo writes FromWhereGoQiYeAdd on it before starting the
     * next activity.
     */
    DemoApplication app;

    /**
     * Multipart part name used by the front and back uploads, set to "file" right before each of
     * those requests is built.
     */
    String jians = "";

    /**
     * Builds the screen: window flags, shared helpers, the views and all click, date and radio
     * listeners. Listeners that read fields assigned further down (jbrxingming, iv_fan3) work
     * because they only run after onCreate has finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keyboard stays hidden when the screen opens, and the window resizes instead of panning
        // when it appears so the scroll view keeps fields reachable.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_jingbanrenadd);
        jingBanRenAddActivity = this;
        // On API 23 and up the content is laid out under a transparent status bar; older versions
        // get translucent status and navigation bars via the legacy flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // lay the content out behind the status bar
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // set status' background color
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);//设置透明
        }
        else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //激活状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //激活导航栏
        }

        app = (DemoApplication) getApplication();
        queRenDialog = new QueRenDialog(this);

        // The dzqz resource is decoded once here so its saved copy is ready whenever the document
        // slot needs to show it.
        Bitmap bb = BitmapFactory.decodeResource(getResources(), R.mipmap.dzqz);
        dzqzz = Constants.save2ZHANWEI(bb, this);

        font = this.getResources().getColorStateList(R.color.font2);
        lvse = this.getResources().getColorStateList(R.color.zigreen);

        myLayout = (RelativeLayout) findViewById(R.id.root_layout);
        bar_bottom = (MyScrollView) findViewById(R.id.sc);
        // The stored text must be empty or a valid integer; anything else makes Integer.valueOf
        // throw a NumberFormatException during onCreate.
        String ttstr = Constants.getMessage(getApplicationContext(),"tt");
        if(ttstr.equals("")){
            tt = 0;
        }else{
            tt = Integer.valueOf(ttstr);
        }

        fugai=(RelativeLayout)findViewById(R.id.fugai);
        // The empty listener makes the overlay consume taps, so while it is visible nothing
        // beneath it receives clicks.
        fugai.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

            }
        });

        jingqishi = (TextView) findViewById(R.id.jingqishi);
        jingjieshu = (TextView) findViewById(R.id.jingjieshu);
        baocun = (TextView) findViewById(R.id.baocun);
        // Underlined and anti-aliased so the text reads as a link-style action.
        baocun.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        baocun.getPaint().setAntiAlias(true);//抗锯齿


        jingqishi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new dialog is built per tap, seeded from the current JYear/JMonth/JDay, so it
                // opens on whatever date is shown now.
                onCreateDialog3(0).show();

            }
        });
        jingjieshu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Id 1 gives the end-date dialog seeded from JYear2/JMonth2/JDay2.
                onCreateDialog3(1).show();

            }
        });

        baocun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Closes the keyboard first so the dialog that may follow is not covered.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(jbrxingming.getWindowToken(), 0);

                Drawable.ConstantState dc6 = iv_jingbanzheng.getBackground().getConstantState();
                Drawable.ConstantState dc7 = iv_jingbanfan.getBackground().getConstantState();
                Drawable.ConstantState dc8 = iv_fan3.getBackground().getConstantState();

                // Relies on drawables loaded from the same resource sharing one ConstantState, so
                // a slot whose background was never replaced by an uploaded image compares equal
                // to the placeholder and counts as empty.
                Drawable.ConstantState resourceConstantState = getResources()
                        .getDrawable(R.mipmap.shangchuankuang).getConstantState();

                // The checks run in a fixed order (front, back, document, name, ID number, phone,
                // email) and only the first failing one is reported; the request is sent only when
                // all pass.
                if (dc6.equals(resourceConstantState)) {

                    queRenDialog.setOnc("经办人身份证正面不能为空", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                } else if (dc7.equals(resourceConstantState)) {
                    queRenDialog.setOnc("经办人身份证反面不能为空", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                }
                else if (dc8.equals(resourceConstantState)) {
                    queRenDialog.setOnc("法人授权委托书不能为空", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                }
                else if ((jbrxingming.getText()).toString()
                        .equals("")) {
                    queRenDialog.setOnc("经办人姓名不能为空", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                } else if ((jbrshenfen.getText()).toString()
                        .equals("")) {
                    queRenDialog.setOnc("经办人身份证号不能为空", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                } else if ((jbrsjhm.getText()).toString()
                        .equals("")) {
                    queRenDialog.setOnc("经办人手机号不能为空", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                } else if ((jbremail.getText()).toString()
                        .equals("")) {
                    queRenDialog.setOnc("经办人邮箱不能为空", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                } else {

                    // Sends the form with the current long-term value; on success this screen
                    // closes.
                    BaoCunTIjiaoInfo(YingISNO);
                }
            }
        });


        // Both dates start at today, with Calendar's zero-based month; the display methods add 1,
        // so month index 0 shows as 1.
        Calendar c = Calendar.getInstance();
        JYear = c.get(Calendar.YEAR);
        JMonth = c.get(Calendar.MONTH);
        JDay = c.get(Calendar.DAY_OF_MONTH);
        updateDisplayJ(null);

        JYear2 = c.get(Calendar.YEAR);
        JMonth2 = c.get(Calendar.MONTH);
        JDay2 = c.get(Calendar.DAY_OF_MONTH);
        updateDisplayJ2(null);


        xiazai = (TextView) findViewById(R.id.xiazai);
        xiazai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String lianjie="http://pay.billhub.example:10031/pdf/%E6%B3%95%E4%BA%BA%E6%8E%88%E6%9D%83%E5%A7%94%E6%89%98%E4%B9%A6.pdf";
                // Opens a fixed template document in the browser so the user can download and fill
                // it before photographing it for the document slot.
                Constants.openBrowser(GuoAn_JingBanRenAddActivity.this, lianjie);
            }
        });

        jbrxingming = (EditText) findViewById(R.id.jbrxingming);
        jbrshenfen = (EditText) findViewById(R.id.jbrshenfen);
        jbrsjhm = (EditText) findViewById(R.id.jbrsjhm);
        jbremail = (EditText) findViewById(R.id.jbremail);
        myToast = new MyToast(this);
        // Cannot be dismissed by touching outside, so it stays up until a listener or a failed
        // check dismisses it.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");


        iv_jingbanzheng = (ImageView) findViewById(R.id.iv_jingbanzheng);
        iv_jingbanfan = (ImageView) findViewById(R.id.iv_jingbanfan);


        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaves without saving; nothing typed or uploaded here is sent.
                finish();

            }
        });
        rgroup = (RadioGroup) findViewById(R.id.rgroup);
        rd_yes = (RadioButton) findViewById(R.id.rd_yes);
        rd_no = (RadioButton) findViewById(R.id.rd_no);
        btn_tijiaos = (Button) findViewById(R.id.btn_tijiaos);

        btn_tijiaos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(jbrxingming.getWindowToken(), 0);

                Drawable.ConstantState dc6 = iv_jingbanzheng.getBackground().getConstantState();
                Drawable.ConstantState dc7 = iv_jingbanfan.getBackground().getConstantState();
                Drawable.ConstantState dc8 = iv_fan3.getBackground().getConstantState();

                Drawable.ConstantState resourceConstantState = getResources()
                        .getDrawable(R.mipmap.shangchuankuang).getConstantState();

                // Same checks as the underline action, in the same order; only the final step
                // differs, going to the next screen instead of closing.
                if (dc6.equals(resourceConstantState)) {

                    queRenDialog.setOnc("经办人身份证正面不能为空", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                } else if (dc7.equals(resourceConstantState)) {
                    queRenDialog.setOnc("经办人身份证反面不能为空", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                }
                else if (dc8.equals(resourceConstantState)) {
                    queRenDialog.setOnc("法人授权委托书不能为空", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                }
                else if ((jbrxingming.getText()).toString()
                        .equals("")) {
                    queRenDialog.setOnc("经办人姓名不能为空", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                } else if ((jbrshenfen.getText()).toString()
                        .equals("")) {
                    queRenDialog.setOnc("经办人身份证号不能为空", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                } else if ((jbrsjhm.getText()).toString()
                        .equals("")) {
                    queRenDialog.setOnc("经办人手机号不能为空", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                } else if ((jbremail.getText()).toString()
                        .equals("")) {
                    queRenDialog.setOnc("经办人邮箱不能为空", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {
                        }
                    });
                    queRenDialog.show();
                } else {

                    // Sends the same form as BaoCunTIjiaoInfo but continues to the next activity
                    // on success.
                    TiaoZhuanTIjiaoInfo(YingISNO);

                }

            }
        });
        // Assigned after the submit listeners are created; those listeners read iv_fan3 only when
        // clicked, by which point this has run.
        iv_fan3 = (ImageView) findViewById(R.id.iv_fan3);
        iv_jingbanzheng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Picker for the card front: one image at most, camera offered, images stored
                // under the given folder; REQUEST_CODE6 routes the result to the front branch of
                // onActivityResult.
                ImageConfig imageConfig = new ImageConfig.Builder(
                        new GlideLoader())
                        .steepToolBarColor(
                                getResources().getColor(R.color.dark_blue))
                        .titleBgColor(
                                getResources().getColor(R.color.dark_blue))
                        .titleSubmitTextColor(
                                getResources().getColor(R.color.white))
                        .titleTextColor(
                                getResources().getColor(R.color.white))
                                // 开启多选
                        .mutiSelect()
                        // 多选图片上限为1
                        .crop(0, 0, 0, 0).mutiSelectMaxSize(1)
                        .filePath("/ImageSelectorjbrrzAdd/Pictures")
                        // 图片存放路径
                        .showCamera()
                        .requestCode(REQUEST_CODE6).build();

                ImageSelector.open(GuoAn_JingBanRenAddActivity.this,
                        imageConfig);

            }
        });
        iv_jingbanfan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same picker setup for the card back, returning under REQUEST_CODE7.
                ImageConfig imageConfig = new ImageConfig.Builder(
                        new GlideLoader())
                        .steepToolBarColor(
                                getResources().getColor(R.color.dark_blue))
                        .titleBgColor(
                                getResources().getColor(R.color.dark_blue))
                        .titleSubmitTextColor(
                                getResources().getColor(R.color.white))
                        .titleTextColor(
                                getResources().getColor(R.color.white))
                                // 开启多选
                        .mutiSelect()
                        // 多选图片上限为1
                        .crop(0, 0, 0, 0).mutiSelectMaxSize(1)
                        .filePath("/ImageSelectorjbrrzAdd/Pictures")
                        // 图片存放路径
                        .showCamera()
                        .requestCode(REQUEST_CODE7).build();

                ImageSelector.open(GuoAn_JingBanRenAddActivity.this,
                        imageConfig);

            }
        });
        iv_fan3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The document slot allows up to nine images; all of them are uploaded together
                // and the server replies with a single link.
                ImageConfig imageConfig = new ImageConfig.Builder(
                        new GlideLoader())
                        .steepToolBarColor(
                                getResources().getColor(R.color.dark_blue))
                        .titleBgColor(
                                getResources().getColor(R.color.dark_blue))
                        .titleSubmitTextColor(
                                getResources().getColor(R.color.white))
                        .titleTextColor(
                                getResources().getColor(R.color.white))
                                // 开启多选
                        .mutiSelect()
                        // 多选图片上限为9
                        .crop(0, 0, 0, 0).mutiSelectMaxSize(9)
                        .filePath("/ImageSelectorjbrrzAdd/Pictures")
                        // 图片存放路径
                        .showCamera()
                        .requestCode(REQUEST_CODE8).build();

                ImageSelector.open(GuoAn_JingBanRenAddActivity.this,
                        imageConfig);

            }
        });


        // Switching the choice resets both button colours, highlights the chosen one, records the
        // value later sent as is_long and shows or hides the overlay.
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.rd_yes:
                        setcolor();
                        setbtn(0);
                        YingISNO = "1";

                        fugai.setVisibility(View.VISIBLE);
                        break;


                    case R.id.rd_no:
                        setcolor();
                        setbtn(1);
                        YingISNO = "2";

                        fugai.setVisibility(View.GONE);

                        break;
                    default:
                        break;
                }
            }

        });


    }


    //复制方法
    public void xiazaifuzhi(String neirong) {
        // Copies the given text as plain text to the system clipboard, then confirms with the
        // shared dialog.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData mClipData = ClipData.newPlainText("Label", neirong);
        cm.setPrimaryClip(mClipData);
        queRenDialog.setOnc("链接已复制到剪粘版", new QueRenDialog.MyClickListenerInterface() {
            @Override
            public void doQueDing() {
            }
        });
        queRenDialog.show();
    }


    /**
     * Loads the saved agent record and fills the form: text fields, the long-term choice with its
     * dates, and the three image slots. Also refreshes account and tokens, which later submissions
     * reuse.
     */
    private void getInfO() {

        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(
                getApplicationContext()).getRequestQueue();

        // The generated token and timestamp go in the query string, while uid and the user token
        // go in the POST body via getParams.
        String URL = "https://www.billhub.example" + "/api/v1/company/manager-detail" + "?access_token=" + token +
                "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(
                Request.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        Log.i("devlog", "getinfo_jsonTeam=" + jsonTeam);

                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");

                            // Only status "10001" fills the form; any other status just closes the
                            // progress dialog and leaves the fields as they were.
                            if (status.equals("10001")) {
                                pd.dismiss();
                                // The data field is itself parsed as a JSON object; optString
                                // returns an empty string for missing keys, so absent values blank
                                // the text fields rather than throwing.
                                String data = json.optString("data");
                                JSONObject json1 = new JSONObject(data);

                                String id = json1.optString("id");
                                String agent_id_type = json1
                                        .optString("agent_id_type");
                                String font_id_url = json1
                                        .optString("font_id_url");
                                String back_id_url = json1
                                        .optString("back_id_url");
                                String user_name = json1.optString("user_name");
                                jbrxingming.setText(user_name);
                                String id_no = json1.optString("id_no");
                                jbrshenfen.setText(id_no);
                                String is_long = json1.optString("is_long");
                                String start_date = json1.optString("start_date");
                                String end_date = json1.optString("end_date");
                                String auth_pdf = json1.optString("auth_pdf");

                                // "2" means a bounded period: both dates are loaded and the
                                // overlay hidden. Any other value selects rd_yes and loads only
                                // the start date, leaving the end date at its current value.
                                if (is_long.equals("2")) {
                                    setcolor();
                                    setbtn(1);
                                    rd_no.setChecked(true);
                                    YingISNO = "2";

                                    fugai.setVisibility(View.GONE);
                                    String riqifenge = start_date;
                                    Log.i("wadwascdsasda", "riqifenge=" + riqifenge);


                                    // Dates arrive as year-month-day separated by "-"; e.g. a
                                    // month part "03" gives Integer.valueOf 3 and JMonth 2 for
                                    // Calendar. Fewer than three parts throws, which the catch
                                    // below only prints.
                                    String[] all = riqifenge.split("-");
                                    String nian = all[0];
                                    String yue = all[1];
                                    String ri = all[2];

                                    JYear = Integer.valueOf(nian);
                                    JMonth = Integer.valueOf(yue) - 1;
                                    JDay = Integer.valueOf(ri);
                                    updateDisplayJ(null);


                                    String riqifenge2 = end_date;
                                    Log.i("wadwascdsasda", "riqifenge2=" + riqifenge2);


                                    String[] all2 = riqifenge2.split("-");
                                    String nian2 = all2[0];
                                    String yue2 = all2[1];
                                    String ri2 = all2[2];

                                    JYear2 = Integer.valueOf(nian2);
                                    JMonth2 = Integer.valueOf(yue2) - 1;
                                    JDay2 = Integer.valueOf(ri2);
                                    updateDisplayJ2(null);


                                } else {
                                    String riqifenge = start_date;
                                    Log.i("wadwascdsasda", "riqifenge=" + riqifenge);


                                    String[] all = riqifenge.split("-");
                                    String nian = all[0];
                                    String yue = all[1];
                                    String ri = all[2];

                                    JYear = Integer.valueOf(nian);
                                    JMonth = Integer.valueOf(yue) - 1;
                                    JDay = Integer.valueOf(ri);
                                    updateDisplayJ(null);
                                    rd_yes.setChecked(true);
                                    setcolor();
                                    setbtn(0);
                                    YingISNO = "1";

                                    fugai.setVisibility(View.VISIBLE);

                                }
                                String tel = json1.optString("tel");
                                jbrsjhm.setText(tel);
                                String email = json1.optString("email");
                                jbremail.setText(email);


                                // "0" marks a missing image; otherwise the reference is kept in
                                // img6 so a save without re-upload still sends it, and the picture
                                // is fetched in the background.
                                if (!font_id_url.equals("0")) {
                                    Log.i("devlog", "第一个框有照片");
                                    img6 = font_id_url;
                                    InFoAsyncTaskThread asyncTaskThread = new InFoAsyncTaskThread();
                                    asyncTaskThread.execute("https://www.billhub.example" + "/" + font_id_url);
                                }

                                if (!back_id_url.equals("0")) {
                                    img7 = back_id_url;
                                    Log.i("devlog", "第二个框有照片");
                                    InFoAsyncTaskThread2 asyncTaskThread2 = new InFoAsyncTaskThread2();
                                    asyncTaskThread2.execute("https://www.billhub.example" + "/" + back_id_url);
                                }

                                // The document is not downloaded; having a reference is enough to
                                // show the dzqz picture, which also stops the empty-slot check
                                // from flagging it.
                                if (!auth_pdf.equals("0")) {
                                    img8 = auth_pdf;
                                    Log.i("devlog", "企业法人授权书有链接");
                                    Bitmap bitmap = Bimp
                                            .getLoacalBitmap2(dzqzz);
                                    iv_fan3.setBackgroundDrawable(null);
                                    Drawable drawable = new BitmapDrawable(bitmap);
                                    iv_fan3.setBackgroundDrawable(drawable);
                                }


                            } else {
                                pd.dismiss();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failure: the dialog is closed and a toast shown; the form keeps
                        // its defaults.
                        pd.dismiss();
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }) {
            // Body fields for the detail request, read when Volley builds the body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }

        };

        //设置超时重连
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Writes the bitmap as a JPEG into the public DCIM folder and asks the media system to index
     * it so it shows up in the gallery.
     */
    public void saveImageToGallery(Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getPath() + "/");
        // mkdir creates only the last directory level, so this depends on the DCIM parent already
        // existing.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file name is the current time in milliseconds, so two saves in the same millisecond
        // would share a name and the second would overwrite the first.
        String fileName = System.currentTimeMillis() + ".JPEG";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Quality 90 out of 100; the finally block closes the stream even if compressing
                // or flushing throws.
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 其次把文件插入到系统图库
        try {
            // Runs even if writing failed above, since the write errors are only printed; scanFile
            // is given the same path the file was written to.
            MediaScannerConnection.scanFile(
                    this,
                    new String[]{Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM).getPath()
                            + "/" + fileName},
                    null,
                    null
            );

            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).getPath() + "/" + fileName)));
            // 最后通知图库更新
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse(Environment
                            .getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DCIM).getPath()
                            + "/" + fileName)
            ));
        } catch (Exception e) {
            // If the scan or broadcasts throw, the scan-file broadcast is sent once more as a
            // fallback.
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse(Environment
                            .getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DCIM).getPath()
                            + "/" + fileName)
            ));
        }

    }









    /**
     * Posts the whole form to the save endpoint with the given is_long value and closes the screen
     * on success. account and tokens are not reloaded here; they hold what getInfO or an upload
     * last stored.
     */
    private void BaoCunTIjiaoInfo(final String jing_islong) {

        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(
                getApplicationContext()).getRequestQueue();


        String URL = "https://www.billhub.example" + "/api/v2/company/save-agent"
                + "?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(
                Request.Method.POST, URL,

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        jsonChuan = response;
                        Log.i("devlog", "jsonTeam=" + jsonChuan);
                        try {
                            JSONObject json = new JSONObject(jsonChuan);
                            String status = json.getString("status");
                            String message = json.getString("message");

                            // Success finishes the activity, shows the server message as a toast,
                            // and returns so the dialog below is skipped.
                            if (status.equals("10001")) {
                                pd.dismiss();
                                finish();
                                myToast.show(message, Toast.LENGTH_SHORT);
                                return;

                            } else {
                                pd.dismiss();

                            }

                            // Reached only for non-success statuses, so the server's message
                            // explains why nothing was saved.
                            queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
                                @Override
                                public void doQueDing() {
                                }
                            });
                            queRenDialog.show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Form values are read from the views when Volley builds the body, so edits made
                // after the tap but before sending are included. Image fields send the stored
                // references, empty if no upload has succeeded.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("font_id_url", img6);
                map.put("back_id_url", img7);
                map.put("user_name", jbrxingming.getText().toString());
                map.put("id_no", jbrshenfen.getText().toString());
                map.put("is_long", jing_islong);
                map.put("start_date", jingqishi.getText().toString());
                map.put("end_date", jingjieshu.getText().toString());
                map.put("tel", jbrsjhm.getText().toString());
                map.put("email", jbremail.getText().toString());
                map.put("auth_pdf", img8);

                return map;
            }

        };

        mQueue.add(stringRequest);
    }


    /**
     * Same request as BaoCunTIjiaoInfo against the same endpoint, but success opens
     * GuoAn_QIyeRenzhengAddActivity instead of closing this screen.
     */
    private void TiaoZhuanTIjiaoInfo(final String jing_islong) {

        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(
                getApplicationContext()).getRequestQueue();


        String URL = "https://www.billhub.example" + "/api/v2/company/save-agent"
                + "?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(
                Request.Method.POST, URL,

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        jsonChuan = response;
                        Log.i("devlog", "jsonTeam=" + jsonChuan);
                        try {
                            JSONObject json = new JSONObject(jsonChuan);
                            String status = json.getString("status");
                            String message = json.getString("message");

                            if (status.equals("10001")) {
                                pd.dismiss();

                                // The marker is stored on the application object before the
                                // launch, so it is already set when the next activity starts.
                                app.FromWhereGoQiYeAdd = "jingbanAdd";
                                Intent intent = new Intent(GuoAn_JingBanRenAddActivity.this, GuoAn_QIyeRenzhengAddActivity.class);
                                startActivity(intent);


                            } else {
                                pd.dismiss();

                            }

                            // There is no return in the success branch, so the message dialog is
                            // shown on this screen in both cases, including after the next
                            // activity has been started.
                            queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
                                @Override
                                public void doQueDing() {
                                }
                            });
                            queRenDialog.show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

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
                map.put("font_id_url", img6);
                map.put("back_id_url", img7);
                map.put("user_name", jbrxingming.getText().toString());
                map.put("id_no", jbrshenfen.getText().toString());
                map.put("is_long", jing_islong);
                map.put("start_date", jingqishi.getText().toString());
                map.put("end_date", jingjieshu.getText().toString());
                map.put("tel", jbrsjhm.getText().toString());
                map.put("email", jbremail.getText().toString());
                map.put("auth_pdf", img8);

                return map;
            }

        };

        mQueue.add(stringRequest);
    }


    /**
     * Downloads an image from the URL passed to execute, after wrapping it with
     * MySingleton.backendUrl, and saves it to the gallery when decoding succeeds.
     */
    class AsyncTaskThread extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            // No onProgressUpdate is overridden, so these progress values have no visible effect.
            publishProgress(0);
            HttpClient httpClient = new DefaultHttpClient();
            publishProgress(30);
            HttpGet httpGet = new HttpGet(MySingleton.backendUrl(params[0]));
            Bitmap bitmap = null;
            InputStream inputStream = null;
            try {
                HttpResponse httpResponse = httpClient.execute(httpGet);
                HttpEntity httpEntity = httpResponse.getEntity();
                inputStream = httpEntity.getContent();
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                // Any failure returns null and onPostExecute then skips the save; finally still
                // shuts the client's connection manager down on every path.
                return bitmap;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            publishProgress(100);
            return bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                saveImageToGallery(result);
            }
        }
    }

    /**
     * Same download-and-save as AsyncTaskThread, plus a confirmation dialog once the save has been
     * attempted.
     */
    class AsyncTaskThread2 extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            publishProgress(0);
            HttpClient httpClient = new DefaultHttpClient();
            publishProgress(30);
            HttpGet httpGet = new HttpGet(MySingleton.backendUrl(params[0]));
            Bitmap bitmap = null;
            InputStream inputStream = null;
            try {
                HttpResponse httpResponse = httpClient.execute(httpGet);
                HttpEntity httpEntity = httpResponse.getEntity();
                inputStream = httpEntity.getContent();
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                return bitmap;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            publishProgress(100);
            return bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                saveImageToGallery(result);
                queRenDialog.setOnc("保存成功!", new QueRenDialog.MyClickListenerInterface() {
                    @Override
                    public void doQueDing() {
                    }
                });
                queRenDialog.show();
            }
        }
    }

    /**
     * Fetches the stored front-of-card image that getInfO found and shows it in the front slot; a
     * null result, from a failed request or an undecodable body, shows a toast instead.
     */
    class InFoAsyncTaskThread extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            publishProgress(0);
            HttpClient httpClient = new DefaultHttpClient();
            publishProgress(30);
            HttpGet httpGet = new HttpGet(MySingleton.backendUrl(params[0]));
            Bitmap bitmap = null;
            InputStream inputStream = null;
            try {
                HttpResponse httpResponse = httpClient.execute(httpGet);
                HttpEntity httpEntity = httpResponse.getEntity();
                inputStream = httpEntity.getContent();
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                return bitmap;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            publishProgress(100);
            return bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                Drawable drawable = new BitmapDrawable(result);
                // Replacing the background is also what makes the slot pass the empty check on
                // submit.
                iv_jingbanzheng.setBackgroundDrawable(drawable);
            } else {
                Toast.makeText(GuoAn_JingBanRenAddActivity.this, "网络不给力,获取图片失败",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same fetch for the back-of-card image, shown in iv_jingbanfan.
     */
    class InFoAsyncTaskThread2 extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            publishProgress(0);
            HttpClient httpClient = new DefaultHttpClient();
            publishProgress(30);
            HttpGet httpGet = new HttpGet(MySingleton.backendUrl(params[0]));
            Bitmap bitmap = null;
            InputStream inputStream = null;
            try {
                HttpResponse httpResponse = httpClient.execute(httpGet);
                HttpEntity httpEntity = httpResponse.getEntity();
                inputStream = httpEntity.getContent();
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                return bitmap;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            publishProgress(100);
            return bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                Drawable drawable = new BitmapDrawable(result);
                iv_jingbanfan.setBackgroundDrawable(drawable);
            } else {
                Toast.makeText(GuoAn_JingBanRenAddActivity.this, "网络不给力,获取图片失败",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Resets both radio buttons to the normal colour; call before setbtn so only one stays
     * highlighted.
     */
    public void setcolor() {
        rd_yes.setTextColor(font);
        rd_no.setTextColor(font);

    }

    /**
     * 0 highlights rd_yes and 1 highlights rd_no; any other position changes nothing.
     */
    public void setbtn(int position) {
        switch (position) {
            case 0:
                rd_yes.setTextColor(lvse);

                break;
            case 1:
                rd_no.setTextColor(lvse);

                break;
            default:
                break;
        }
    }


    /*******************************经办人授权期日料开始*************************************************/
    private int JYear;
    /**
     * Start date of the period with Calendar's zero-based month; set by today's date, the
     * start-date picker, getInfO or the back-of-card upload.
     */
    private int JMonth;
    private int JDay;

    /**
     * 0 gives the start-date picker and 1 the end-date picker, each writing back through its own
     * listener; any other id returns null, and the callers pass only 0 and 1.
     */
    protected Dialog onCreateDialog3(int id) {
        switch (id) {

            case 0:
                return new DatePickerDialog(this, JDateSetListener, JYear, JMonth,
                        JDay);

            case 1:
                return new DatePickerDialog(this, JDateSetListener2, JYear2, JMonth2,
                        JDay2);
        }
        return null;
    }

    /**
     * Stores the picked start date and refreshes its label.
     */
    private DatePickerDialog.OnDateSetListener JDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            JYear = year;
            JMonth = monthOfYear;
            JDay = dayOfMonth;


            // The month is shifted back to one-based for the "yyyy-M-d" pattern, e.g. index 0
            // becomes "1"; a parse failure is only printed and leaves da as the current time.
            String time1 = JYear + "-" + (JMonth + 1) + "-" + JDay;

            SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
            Date da = new Date();

            try {
                da = ds.parse(time1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cc = Calendar.getInstance();
            cc.setTime(da);

            // updateDisplayJ builds its text from JYear, JMonth and JDay, so the label always
            // matches the fields set above.
            updateDisplayJ(cc);
        }
    };


    private void updateDisplayJ(Calendar c) {


        // The label text is also what gets sent as start_date on save, in year-month-day form
        // without zero padding.
        jingqishi
                .setText(new StringBuilder().append(JYear).append("-")
                        .append(JMonth + 1).append("-").append(JDay));
    }

    /*******************************经办人授权期日料结束*************************************************/


    /*******************************经办人结束期日料开始*************************************************/
    private int JYear2;
    private int JMonth2;
    private int JDay2;

    /**
     * Same as the start-date listener but for JYear2, JMonth2 and JDay2 and the end-date label.
     */
    private DatePickerDialog.OnDateSetListener JDateSetListener2 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            JYear2 = year;
            JMonth2 = monthOfYear;
            JDay2 = dayOfMonth;


            String time1 = JYear2 + "-" + (JMonth2 + 1) + "-" + JDay2;

            SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
            Date da = new Date();

            try {
                da = ds.parse(time1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cc = Calendar.getInstance();
            cc.setTime(da);

            updateDisplayJ2(cc);
        }
    };


    private void updateDisplayJ2(Calendar c2) {


        // This text is sent as end_date on save, in the same unpadded year-month-day form.
        jingjieshu
                .setText(new StringBuilder().append(JYear2).append("-")
                        .append(JMonth2 + 1).append("-").append(JDay2));
    }

    /*******************************经办人结束期日料结束*************************************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results from the three image pickers; each branch checks every returned path
        // and, if all pass, starts the upload task for that slot. Cancelled picks or null data do
        // nothing.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE6:
                // Image Selector 选择完图片的回调
                if (resultCode == RESULT_OK && data != null) {
                    List<String> pathList = data
                            .getStringArrayListExtra("select_result");
                    Log.i("devlog", "pathList=" + pathList.toString());

                    templists6 = new ArrayList<String>();
                    templists6.addAll(pathList);

                    // The progress dialog stays up across the check and the upload; the failure
                    // branches here dismiss it, otherwise the upload's listeners do.
                    pd.show();
                    int zhongduan = 0;
                    // Stops at the first bad path: zhongduan becomes 1 for a non-image file type
                    // and 2 for a missing file. An empty list leaves it at 0 and goes on to the
                    // upload.
                    for (int i1 = 0; i1 < templists6.size(); i1++) {

                        String lujing = templists6.get(i1);
                        Log.i("devlog", "循环lujing=" + lujing);
                        if (!MediaFileUtil.isImageFileType(lujing)) {
                            zhongduan = 1;
                            Log.i("devlog", "这个路径不是图片lujing=" + lujing);
                            break;
                        }

                        File f = new File(lujing);
                        if (!f.exists()) {
                            zhongduan = 2;
                            break;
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
                        // The task only calls UploadTU6, which enqueues the request; results
                        // arrive through that request's listeners, not through the task.
                        MyAsyncTask6 myAsyncTask = new MyAsyncTask6();
                        myAsyncTask.execute();
                    }
                }
                break;

            // Back-of-card result: same checks, kept in templists7 and uploaded by MyAsyncTask7.
            case REQUEST_CODE7:
                // Image Selector 选择完图片的回调
                if (resultCode == RESULT_OK && data != null) {
                    List<String> pathList = data
                            .getStringArrayListExtra("select_result");
                    Log.i("devlog", "pathList=" + pathList.toString());

                    templists7 = new ArrayList<String>();
                    templists7.addAll(pathList);

                    pd.show();
                    int zhongduan = 0;
                    for (int i1 = 0; i1 < templists7.size(); i1++) {

                        String lujing = templists7.get(i1);
                        Log.i("devlog", "循环lujing=" + lujing);
                        if (!MediaFileUtil.isImageFileType(lujing)) {
                            zhongduan = 1;
                            Log.i("devlog", "这个路径不是图片lujing=" + lujing);
                            break;
                        }

                        File f = new File(lujing);
                        if (!f.exists()) {
                            zhongduan = 2;
                            break;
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
                        MyAsyncTask7 myAsyncTask7 = new MyAsyncTask7();
                        myAsyncTask7.execute();
                    }
                }
                break;
            // Document result: up to nine paths, same checks, kept in templists8 and uploaded by
            // MyAsyncTask8.
            case REQUEST_CODE8:
                // Image Selector 选择完图片的回调
                if (resultCode == RESULT_OK && data != null) {
                    List<String> pathList = data
                            .getStringArrayListExtra("select_result");
                    Log.i("devlog", "pathList=" + pathList.toString());

                    templists8 = new ArrayList<String>();
                    templists8.addAll(pathList);

                    pd.show();
                    int zhongduan = 0;
                    for (int i1 = 0; i1 < templists8.size(); i1++) {

                        String lujing = templists8.get(i1);
                        Log.i("devlog", "循环lujing=" + lujing);
                        if (!MediaFileUtil.isImageFileType(lujing)) {
                            zhongduan = 1;
                            Log.i("devlog", "这个路径不是图片lujing=" + lujing);
                            break;
                        }

                        File f = new File(lujing);
                        if (!f.exists()) {
                            zhongduan = 2;
                            break;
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
                        MyAsyncTask8 myAsyncTask8 = new MyAsyncTask8();
                        myAsyncTask8.execute();
                    }
                }
                break;
        }

    }


    /**
     * Calls UploadTU6 off the main thread and defines no onPostExecute; everything visible happens
     * in the request's listeners.
     */
    class MyAsyncTask6 extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            UploadTU6();
            return null;

        }
    }

    /**
     * Uploads the chosen front-of-card image to the discern endpoint with type "2". On success it
     * shows the local file in the front slot, fills name and ID number from full_name and
     * citizenship_number, and stores the server's img reference in img6.
     */
    private void UploadTU6() {

        // Credentials are reloaded here, which is also what gives the later save requests a
        // non-empty uid and token.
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
        // Every file is sent under the single part name "file", which MultipartRequest3 receives
        // alongside the file list.
        jians = "file";


        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", account);
        params.put("token", tokens);
        // Type "2" is sent for the front image and "3" for the back; these are the only difference
        // between the two discern requests.
        params.put("type", "2");
        Log.i("devlog", "uid=" + account);
        String path = "https://www.billhub.example" + "/api/v1/common/discern"
                + "?access_token=" + token + "&timestamp=" + timestamp;
        RequestQueue mQueue = MySingleton.getInstance(
                getApplicationContext()).getRequestQueue();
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

                        jsonChuan = response;

                        try {
                            Log.i("devlog", "jsonChuan=" + jsonChuan);
                            JSONObject jsonObject = new JSONObject(jsonChuan);
                            String code = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            if (code.equals("10001")) {
                                pd.dismiss();

                                // The slot shows the picked local file, the first path in
                                // templists6, not an image fetched back from the server.
                                Bitmap bitmap = Bimp
                                        .getLoacalBitmap2(templists6.get(0));

                                String data = jsonObject.getString("data");
                                JSONObject json2 = new JSONObject(data);

                                // getString throws if a key is missing; the catch then dismisses
                                // the dialog and shows the failure toast, and img6 keeps its
                                // previous value.
                                String full_name = json2.getString("full_name");

                                jbrxingming.setText(full_name);

                                String citizenship_number = json2.getString("citizenship_number");

                                jbrshenfen.setText(citizenship_number);

                                img6 = json2.getString("img");
                                iv_jingbanzheng.setBackgroundDrawable(null);
                                Drawable drawable = new BitmapDrawable(bitmap);
                                iv_jingbanzheng.setBackgroundDrawable(drawable);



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
                }, jians, mFileParts, params);
        // Sixty-second timeout with one retry, which Volley runs with a doubled timeout since the
        // multiplier is 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        mQueue.add(request);

    }

    /**
     * Calls UploadTU7 off the main thread; the request's listeners update the screen.
     */
    class MyAsyncTask7 extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            UploadTU7();
            return null;

        }
    }

    /**
     * Uploads the back-of-card image with type "3"; the reply decides the long-term choice and,
     * for a bounded period, both dates, then stores img7 and shows the local image.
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
        params.put("type", "3");
        Log.i("devlog", "uid=" + account);
        String path = "https://www.billhub.example" + "/api/v1/common/discern"
                + "?access_token=" + token + "&timestamp=" + timestamp;
        RequestQueue mQueue = MySingleton.getInstance(
                getApplicationContext()).getRequestQueue();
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

                        jsonChuan = response;

                        try {
                            Log.i("devlog", "jsonChuan=" + jsonChuan);
                            JSONObject jsonObject = new JSONObject(jsonChuan);
                            String code = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            if (code.equals("10001")) {
                                pd.dismiss();
                                Bitmap bitmap = Bimp
                                        .getLoacalBitmap2(templists7.get(0));

                                String data = jsonObject.getString("data");
                                JSONObject json2 = new JSONObject(data);

                                // "2" means a bounded period, so both dates are taken from the
                                // reply; any other value selects rd_yes and leaves the dates
                                // unchanged.
                                String isno_changqi = json2.getString("is_long");

                                if (isno_changqi.equals("2")) {
                                    setcolor();
                                    setbtn(1);
                                    rd_no.setChecked(true);
                                    YingISNO = "2";

                                    fugai.setVisibility(View.GONE);

                                    // issue_date is a count of seconds; appending "000" to the
                                    // string turns it into milliseconds, e.g. "5" becomes 5000 ms.
                                    // A missing or non-numeric value throws and ends in the
                                    // catch's failure toast.
                                    String qishi = json2.getString("issue_date");

                                    // 时间戳 转换成时间

                                    long day_time = Long.valueOf(qishi + "000");
                                    Log.i("wadwascdsasda", "day_time时间戳=" + day_time);
                                    String riqifenge = timeChuo2Date(day_time);
                                    Log.i("wadwascdsasda", "riqifenge=" + riqifenge);

                                    // timeChuo2Date always yields zero-padded yyyy-MM-dd, so the
                                    // split has three parts; month "07" gives 7 and JMonth 6.
                                    String[] all = riqifenge.split("-");
                                    String nian = all[0];
                                    String yue = all[1];
                                    String ri = all[2];

                                    JYear = Integer.valueOf(nian);
                                    JMonth = Integer.valueOf(yue) - 1;
                                    JDay = Integer.valueOf(ri);
                                    updateDisplayJ(null);


                                    // expiring_date goes through the same seconds-to-milliseconds
                                    // conversion and fills the end date.
                                    String daoqi = json2.getString("expiring_date");

                                    // 时间戳 转换成时间

                                    long day_time2 = Long.valueOf(daoqi + "000");
                                    Log.i("wadwascdsasda", "day_time时间戳=" + day_time2);
                                    String riqifenge2 = timeChuo2Date(day_time2);
                                    Log.i("wadwascdsasda", "riqifenge2=" + riqifenge2);


                                    String[] all2 = riqifenge2.split("-");
                                    String nian2 = all2[0];
                                    String yue2 = all2[1];
                                    String ri2 = all2[2];

                                    JYear2 = Integer.valueOf(nian2);
                                    JMonth2 = Integer.valueOf(yue2) - 1;
                                    JDay2 = Integer.valueOf(ri2);
                                    updateDisplayJ2(null);


                                } else {
                                    rd_yes.setChecked(true);
                                    setcolor();
                                    setbtn(0);
                                    YingISNO = "1";

                                    fugai.setVisibility(View.VISIBLE);
                                }
                                // Assigned only after the date handling succeeds; an exception
                                // above leaves img7 and the slot unchanged.
                                img7 = json2.getString("img");
                                iv_jingbanfan.setBackgroundDrawable(null);
                                Drawable drawable = new BitmapDrawable(bitmap);
                                iv_jingbanfan.setBackgroundDrawable(drawable);
                            } else {
                                pd.dismiss();
                                queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
                                    @Override
                                    public void doQueDing() {
                                    }
                                });
                                queRenDialog.show();

                            }

                        } catch (Exception e) {
                            // This catch covers any exception, including bad numbers and a short
                            // split, so every failure here dismisses the dialog and shows the
                            // toast.
                            e.printStackTrace();
                            pd.dismiss();
                            myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                        }

                    }
                }, jians, mFileParts, params);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        mQueue.add(request);

    }

    /**
     * Calls UploadTU8 off the main thread; the request's listeners update the screen.
     */
    class MyAsyncTask8 extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            UploadTU8();
            return null;

        }
    }

    /**
     * Sends all chosen document images to the to-pdf endpoint in one multipart request; on success
     * the slot shows the dzqz picture and img8 takes the returned link.
     */
    private void UploadTU8() {

        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        mFileParts = new ArrayList<File>();

        for (int i = 0; i < templists8.size(); i++) {
            String tupianpath = templists8.get(i);
            File onefile = new File(tupianpath);

            mFileParts.add(onefile);

        }
        // This local list hides the String field of the same name and names each part by position,
        // e.g. three files give files[0], files[1] and files[2].
        ArrayList<String> jians = new ArrayList<String>();

        for (int i = 0; i < templists8.size(); i++) {
            String jianjian = "files[" + i + "]";
            Log.i("devlog", "jianjian=" + jianjian);
            jians.add(jianjian);
        }


        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", account);
        // Unlike the discern uploads there is no type field; only uid and token go with the files.
        params.put("token", tokens);

        Log.i("devlog", "uid=" + account);
        String path = "https://www.billhub.example" + "/api/v1/common/to-pdf"
                + "?access_token=" + token + "&timestamp=" + timestamp;
        RequestQueue mQueue = MySingleton.getInstance(
                getApplicationContext()).getRequestQueue();
        // MultipartRequest2 takes one part name per file, matched to mFileParts by index, so both
        // lists must be the same length, which the two loops above ensure.
        MultipartRequest2 request = new MultipartRequest2(path,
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

                        jsonChuan = response;

                        try {
                            Log.i("devlog", "jsonChuan8888=" + jsonChuan);
                            JSONObject jsonObject = new JSONObject(jsonChuan);
                            String code = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            if (code.equals("10001")) {
                                pd.dismiss();

                                // The slot is updated before data is parsed, so a reply with
                                // status "10001" but no link still shows the picture while img8
                                // keeps its old value.
                                Bitmap bitmap = Bimp
                                        .getLoacalBitmap2(dzqzz);
                                iv_fan3.setBackgroundDrawable(null);
                                Drawable drawable = new BitmapDrawable(bitmap);
                                iv_fan3.setBackgroundDrawable(drawable);

                                String data = jsonObject.getString("data");
                                JSONObject json2 = new JSONObject(data);
                                img8 = json2.getString("link");
                                Log.i("devlog", "img8=" + img8);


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
                            // The progress dialog was already dismissed in both branches above, so
                            // only the stack trace is printed here.
                            e.printStackTrace();
                        }

                    }
                }, jians, mFileParts, params);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        mQueue.add(request);

    }

    // 将时间戳转为字符串
    public String timeChuo2Date(long time) {

        // Formats in the device's default time zone, so a timestamp near midnight can land on a
        // different day than in another zone; the result is always zero-padded year-month-day.
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(new Date(time));
    }


}
