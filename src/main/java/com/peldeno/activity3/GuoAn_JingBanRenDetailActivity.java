/*
 * Shows a company agent's details, loads them from the server, and lets the user correct and
 * resubmit them after a failed review. getInfO posts the account and token to a detail endpoint
 * and fills the read-only TextViews, the review-status image and the validity dates, then shows
 * the stored ID photos. noEdit and canEdit swap each read-only row for its editable twin, and the
 * submit button's own text decides what a tap does. Each photo picker returns through
 * onActivityResult to an AsyncTask that enqueues a multipart upload, and the reply stores a server
 * path in img6, img7 or img8. BaoCunTIjiaoInfo later sends those paths with the typed fields and
 * the YingISNO flag, and the start and end dates live in the JYear/JMonth/JDay and
 * JYear2/JMonth2/JDay2 fields.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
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

public class GuoAn_JingBanRenDetailActivity extends Activity {
    private EditText jbrxingming;//经办人姓名
    private EditText jbrshenfen;//经办人身份证号
    private EditText jbrsjhm;//经办人手机号码
    private EditText jbremail;//经办人邮箱
    private Button btn_back;//返回键
    private Button btn_tijiaos;//提交按钮

    private ImageView iv_jingbanzheng;//经办人正面身份证照片
    private ImageView iv_jingbanfan;//经办人反面身份证照片
    private ImageView iv_fan3;//法人授权委托书图片

    private TextView jingqishi;//经办人有效期开始日期
    private TextView jingjieshu;//经办人结束日期
    private RadioGroup rgroup;//是否长期
    private RadioButton rd_yes;//长期
    private RadioButton rd_no;//非长期
    private QueRenDialog queRenDialog;
    private ProgressDialog pd;//等待加载框

    private TextView jbrxingmingno;//经办人姓名
    private TextView jbrshenfenno;//经办人身份证号
    private TextView jbrsjhmno;//经办人手机号码
    private TextView jbremailno;//经办人邮箱
    private TextView jingqishino;//经办人有效期开始日期
    private TextView jingjieshuno;//经办人结束日期

    public MyScrollView bar_bottom;
    /**
     * Recomputed from Constants.toMD5() before every request and sent as the access_token query
     * parameter, while tokens (below) is the stored user token sent as a form parameter; the two
     * are separate values and must not be swapped.
     */
    private String token = "";
    /**
     * Recomputed from Constants.getShiJian() each time token is, and appended to the URL beside
     * it, so a request always carries the pair built just before it was queued.
     */
    private String timestamp = "";
    private String tokens = "";
    private String account = "";
    private MyToast myToast;
    public RelativeLayout myLayout;//根布局

    private ColorStateList font, lvse;//颜色
    private RadioButton rdb;//长期按钮
    private ImageView shenhestatus;//审核状态
    /**
     * Holds the most recent raw response text from the save call or any of the three uploads; each
     * response listener overwrites it before parsing, so it only reflects the latest reply.
     */
    private String jsonChuan = null;

    private TextView shibaiyuanyin;//失败原因

    //图片的地址
    String img6 = "";
    /**
     * img6, img7 and img8 hold the server-side references for the front ID photo, the back ID
     * photo and the authorization PDF; they start empty, are filled either by getInfO from a saved
     * record or by the upload replies, and are posted unchanged as font_id_url, back_id_url and
     * auth_pdf by BaoCunTIjiaoInfo.
     */
    String img7 = "";
    String img8 = "";
    /**
     * Path returned by Constants.save2ZHANWEI for the bundled placeholder bitmap; it is later
     * passed to Bimp.getLoacalBitmap2 to paint iv_fan3 whenever an authorization PDF exists, since
     * the PDF itself is not rendered here.
     */
    private String dzqzz;//电子签章占位图
    /**
     * Sent as is_long on save: "1" when the long-term radio button is chosen and "2" otherwise;
     * the radio listener, getInfO and the back-side upload reply all keep it in step with the
     * checked button.
     */
    private String YingISNO = "1";

    private LinearLayout wai_jbrname;
    private LinearLayout wai_jbrnameno;

    private LinearLayout wai_shenfen;
    private LinearLayout wai_shenfenno;

    private LinearLayout wai_shoujihao;
    private LinearLayout wai_shoujihaono;

    private LinearLayout wai_email;
    private LinearLayout wai_emailno;

    private RelativeLayout wai_riqi;
    private RelativeLayout wai_riqino;

    private LinearLayout xiabu;
    private RelativeLayout chakan;
    private RelativeLayout rll;

    private LinearLayout shenfentupianfugai;//身份证图片覆盖框
    private LinearLayout shouquanshufugai;//经办人授权书覆盖框

    private RelativeLayout fugai;

    /**
     * Request codes handed to the image selector and matched in onActivityResult: 1005 for the ID
     * front, 1006 for the ID back and 1007 for the authorization pages.
     */
    public final static int REQUEST_CODE6 = 1005;
    public final static int REQUEST_CODE7 = 1006;
    public final static int REQUEST_CODE8 = 1007;


    /**
     * File list for the multipart body; each UploadTU method replaces it with a new list built
     * from its own picked paths, so it only belongs to the most recently started upload.
     */
    private List<File> mFileParts;


    /**
     * Sets up the window, binds every view, installs the listeners, seeds both dates with today,
     * then forces read-only mode and hides the bottom bar before getInfO fills the screen from the
     * server.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens and resizes the layout when it appears,
        // so the scroll view can bring the lower inputs into view.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_jingbanrendetail);

        // From Android M on, the status bar is made fully transparent and the content is laid out
        // beneath it; older versions fall back to the translucent status and navigation flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 透明状态栏
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        queRenDialog = new QueRenDialog(GuoAn_JingBanRenDetailActivity.this);
        rdb = (RadioButton) findViewById(R.id.rdb);
        shibaiyuanyin = (TextView) findViewById(R.id.shibaiyuanyin);

        wai_jbrname = (LinearLayout) findViewById(R.id.wai_jbrname);
        wai_jbrnameno = (LinearLayout) findViewById(R.id.wai_jbrnameno);

        wai_shenfen = (LinearLayout) findViewById(R.id.wai_shenfen);
        wai_shenfenno = (LinearLayout) findViewById(R.id.wai_shenfenno);

        wai_shoujihao = (LinearLayout) findViewById(R.id.wai_shoujihao);
        wai_shoujihaono = (LinearLayout) findViewById(R.id.wai_shoujihaono);

        wai_email = (LinearLayout) findViewById(R.id.wai_email);
        wai_emailno = (LinearLayout) findViewById(R.id.wai_emailno);
        xiabu = (LinearLayout) findViewById(R.id.xiabu);//失败原因及开始认证按钮框
        wai_riqi = (RelativeLayout) findViewById(R.id.wai_riqi);
        wai_riqino = (RelativeLayout) findViewById(R.id.wai_riqino);
        chakan = (RelativeLayout) findViewById(R.id.chakan);
        shenfentupianfugai = (LinearLayout) findViewById(R.id.shenfentupianfugai);
        // The empty listener makes the overlay clickable, and a clickable view consumes the taps
        // it receives, so while this cover is visible taps on it do not reach whatever lies
        // beneath it in the layout; noEdit shows it and canEdit hides it.
        shenfentupianfugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Same tap-swallowing cover as above, this one for the authorization-letter area; it is
        // shown and hidden together with the ID-photo cover.
        shouquanshufugai = (LinearLayout) findViewById(R.id.shouquanshufugai);
        shouquanshufugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        fugai = (RelativeLayout) findViewById(R.id.fugai);
        // Another tap-swallowing cover, but its visibility follows the long-term choice rather
        // than edit mode: the radio listener, getInfO and the back-side upload show it for
        // long-term ("1") and hide it otherwise.
        fugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //审核状态
        shenhestatus = (ImageView) findViewById(R.id.shenhestatus);

        // Read once here for the first request; getInfO and each upload read both values again
        // before building their own requests.
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        //电子签章占位图
        Bitmap bb = BitmapFactory.decodeResource(getResources(), R.mipmap.dzqz);
        dzqzz = Constants.save2ZHANWEI(bb, this);

        // font is the normal text colour for both radio buttons and lvse the highlight for the
        // chosen one; setcolor and setbtn apply them.
        font = getResources().getColorStateList(R.color.font2);
        lvse = getResources().getColorStateList(R.color.zigreen);
        myLayout = (RelativeLayout) findViewById(R.id.root_layout);
        bar_bottom = (MyScrollView) findViewById(R.id.sc);

        jbrxingmingno = (TextView) findViewById(R.id.jbrxingmingno);//经办人姓名
        jbrshenfenno = (TextView) findViewById(R.id.jbrshenfenno);//经办人身份证号
        jbrsjhmno = (TextView) findViewById(R.id.jbrsjhmno);//经办人手机号码
        jbremailno = (TextView) findViewById(R.id.jbremailno);//经办人邮箱
        jingqishi = (TextView) findViewById(R.id.jingqishi);//有效期开始
        jingjieshu = (TextView) findViewById(R.id.jingjieshu);//有效期结束
        jingqishino = (TextView) findViewById(R.id.jingqishino);//有效期开始
        jingjieshuno = (TextView) findViewById(R.id.jingjieshuno);//有效期结束

        //经办人输入有效期开始时间
        jingqishi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Id 0 builds the dialog for the start date from JYear/JMonth/JDay;
                // onCreateDialog3 returns null for ids other than 0 and 1, so only these two
                // values may be passed before show().
                GuoAn_JingBanRenDetailActivity.this.onCreateDialog3(0).show();
            }
        });

        //经办人输入有效期结束时间
        jingjieshu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Id 1 builds the end-date dialog from JYear2/JMonth2/JDay2.
                GuoAn_JingBanRenDetailActivity.this.onCreateDialog3(1).show();
            }
        });
        chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String lianjie = "http://pay.billsite.example:10031/pdf/%E6%B3%95%E4%BA%BA%E6%8E%88%E6%9D%83%E5%A7%94%E6%89%98%E4%B9%A6.pdf";
                // Hands the fixed document link to Constants.openBrowser so the user can view the
                // authorization template outside the app.
                Constants.openBrowser(GuoAn_JingBanRenDetailActivity.this, lianjie);
            }
        });

        // Both date sets start at today, month 0-based as Calendar returns it, so the date fields
        // never show empty even before getInfO or a recognized ID fills them.
        Calendar c = Calendar.getInstance();
        JYear = c.get(Calendar.YEAR);
        JMonth = c.get(Calendar.MONTH);
        JDay = c.get(Calendar.DAY_OF_MONTH);
        // updateDisplayJ ignores its argument and formats the fields, so passing null is enough.
        updateDisplayJ(null);
        JYear2 = c.get(Calendar.YEAR);
        JMonth2 = c.get(Calendar.MONTH);
        JDay2 = c.get(Calendar.DAY_OF_MONTH);
        updateDisplayJ2(null);

        jbrxingming = (EditText) findViewById(R.id.jbrxingming);//经办人姓名
        jbrshenfen = (EditText) findViewById(R.id.jbrshenfen);//经办人身份证号
        jbrsjhm = (EditText) findViewById(R.id.jbrsjhm);//经办人手机号码
        jbremail = (EditText) findViewById(R.id.jbremail);//经办人邮箱
        myToast = new MyToast(GuoAn_JingBanRenDetailActivity.this);

        pd = new ProgressDialog(GuoAn_JingBanRenDetailActivity.this);
        pd.setCanceledOnTouchOutside(false);
        // One shared progress dialog serves the load, the save and every upload; each success or
        // error path is expected to dismiss it.
        pd.setMessage("加载中……");

        iv_jingbanzheng = (ImageView) findViewById(R.id.iv_jingbanzheng);//经办人正面
        iv_jingbanfan = (ImageView) findViewById(R.id.iv_jingbanfan);//经办人反面
        btn_back = (Button) findViewById(R.id.btn_back);//返回键
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rgroup = (RadioGroup) findViewById(R.id.rgroup);
        rd_yes = (RadioButton) findViewById(R.id.rd_yes);
        rd_no = (RadioButton) findViewById(R.id.rd_no);
        btn_tijiaos = (Button) findViewById(R.id.btn_tijiaos);
        btn_tijiaos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The button text acts as the screen's state: getInfO sets "认证失败，去修改" for a failed
                // review, this branch switches it to "编辑完成，重新提交", and any other text makes the tap
                // do nothing.
                if (btn_tijiaos.getText().toString().equals("认证失败，去修改")) {
                    // Copies the read-only values into the editable fields before the rows are
                    // swapped, so the user edits the stored data instead of starting from blank;
                    // the dates need no copy because getInfO already wrote them into jingqishi and
                    // jingjieshu.
                    jbrxingming.setText(jbrxingmingno.getText().toString());
                    jbrshenfen.setText(jbrshenfenno.getText().toString());
                    jbrsjhm.setText(jbrsjhmno.getText().toString());
                    jbremail.setText(jbremailno.getText().toString());
                    shenhestatus.setVisibility(View.GONE);

                    canEdit();
                    btn_tijiaos.setText("编辑完成，重新提交");
                } else if (btn_tijiaos.getText().toString().equals("编辑完成，重新提交")) {
                    // The input manager is fetched but nothing below uses it.
                    InputMethodManager imm = (InputMethodManager) GuoAn_JingBanRenDetailActivity.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // A picked image replaces the view's background, so a background whose
                    // ConstantState equals that of the shangchuankuang drawable means the slot
                    // still shows the empty upload frame and nothing was chosen or loaded.
                    Drawable.ConstantState dc6 = iv_jingbanzheng.getBackground().getConstantState();
                    Drawable.ConstantState dc7 = iv_jingbanfan.getBackground().getConstantState();
                    Drawable.ConstantState dc8 = iv_fan3.getBackground().getConstantState();
                    Drawable.ConstantState resourceConstantState = getResources().getDrawable(R.mipmap.shangchuankuang).getConstantState();
                    // The checks run in a fixed order, front photo, back photo, authorization
                    // letter, then name, ID number, phone and email, and only the first failure is
                    // reported in the dialog.
                    if (!dc6.equals(resourceConstantState)) {//第一张身份证图片选择了
                        if (!dc7.equals(resourceConstantState)) {//第二张身份证图片选择了
                            if (!dc8.equals(resourceConstantState)) {//授权委托书第一张图片
                                if (!jbrxingming.getText().toString()
                                        .equals("")) {//姓名不为空
                                    if (!jbrshenfen.getText().toString().equals("")) {//身份证不为空
                                        if (!jbrsjhm.getText().toString()
                                                .equals("")) {//手机号不为空
                                            if (!jbremail.getText().toString().equals("")) {//邮箱不为空
                                                // Only runs when all three images differ from the
                                                // frame and all four text fields are non-empty; the
                                                // fields are compared with the empty string only, so
                                                // whitespace-only input passes.
                                                BaoCunTIjiaoInfo(YingISNO);
                                            } else {
                                                queRenDialog.setOnc("经办人邮箱不能为空", new QueRenDialog.MyClickListenerInterface() {
                                                    @Override
                                                    public void doQueDing() {

                                                    }
                                                });
                                                queRenDialog.show();
                                            }
                                        } else {
                                            queRenDialog.setOnc("经办人手机号不能为空", new QueRenDialog.MyClickListenerInterface() {
                                                @Override
                                                public void doQueDing() {

                                                }
                                            });
                                            queRenDialog.show();
                                        }
                                    } else {
                                        queRenDialog.setOnc("经办人身份证号不能为空", new QueRenDialog.MyClickListenerInterface() {
                                            @Override
                                            public void doQueDing() {

                                            }
                                        });
                                        queRenDialog.show();
                                    }
                                } else {
                                    queRenDialog.setOnc("经办人姓名不能为空", new QueRenDialog.MyClickListenerInterface() {
                                        @Override
                                        public void doQueDing() {

                                        }
                                    });
                                    queRenDialog.show();
                                }
                            } else {
                                queRenDialog.setOnc("法人授权委托书不能为空", new QueRenDialog.MyClickListenerInterface() {
                                    @Override
                                    public void doQueDing() {

                                    }
                                });
                                queRenDialog.show();
                            }
                        } else {
                            queRenDialog.setOnc("经办人身份证反面不能为空", new QueRenDialog.MyClickListenerInterface() {
                                @Override
                                public void doQueDing() {

                                }
                            });
                            queRenDialog.show();
                        }
                    } else {
                        queRenDialog.setOnc("经办人身份证正面不能为空", new QueRenDialog.MyClickListenerInterface() {
                            @Override
                            public void doQueDing() {

                            }
                        });
                        queRenDialog.show();
                    }
                }
            }
        });
        // iv_fan3 is bound here, after the submit listener that reads it; that is fine because the
        // listener only runs on a later tap.
        iv_fan3 = (ImageView) findViewById(R.id.iv_fan3);


        iv_jingbanzheng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Front-side picker: single image (max size 1), camera allowed, result returned
                // under REQUEST_CODE6.
                ImageConfig imageConfig
                        = new ImageConfig.Builder(
                        new GlideLoader())
                        // 如果在 4.4 以上，则修改状态栏颜色 （默认黑色）
                        .steepToolBarColor(getResources().getColor(R.color.dark_blue))
                        // 标题的背景颜色 （默认黑色）
                        .titleBgColor(getResources().getColor(R.color.dark_blue))
                        // 提交按钮字体的颜色  （默认白色）
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        // 标题颜色 （默认白色）
                        .titleTextColor(getResources().getColor(R.color.white))
                        // 开启多选   （默认为多选）  (单选 为 singleSelect)
                        .mutiSelect()
                        .crop(0, 0, 0, 0)
                        // 多选时的最大数量   默认 9 张
                        .mutiSelectMaxSize(1)

                        // 拍照后存放的图片路径（默认 /temp/picture）
                        .filePath("/ImageSelectorqiyerzAdd/Pictures")
                        // 开启拍照功能 （默认关闭）
                        .showCamera()
                        .requestCode(REQUEST_CODE6)
                        .build();

                ImageSelector.open(GuoAn_JingBanRenDetailActivity.this, imageConfig);


            }
        });

        iv_jingbanfan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Back-side picker, configured the same as the front one but returning under
                // REQUEST_CODE7.
                ImageConfig imageConfig
                        = new ImageConfig.Builder(
                        new GlideLoader())
                        // 如果在 4.4 以上，则修改状态栏颜色 （默认黑色）
                        .steepToolBarColor(getResources().getColor(R.color.dark_blue))
                        // 标题的背景颜色 （默认黑色）
                        .titleBgColor(getResources().getColor(R.color.dark_blue))
                        // 提交按钮字体的颜色  （默认白色）
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        // 标题颜色 （默认白色）
                        .titleTextColor(getResources().getColor(R.color.white))
                        // 开启多选   （默认为多选）  (单选 为 singleSelect)
                        .mutiSelect()
                        .crop(0, 0, 0, 0)
                        // 多选时的最大数量   默认 9 张
                        .mutiSelectMaxSize(1)

                        // 拍照后存放的图片路径（默认 /temp/picture）
                        .filePath("/ImageSelectorqiyerzAdd/Pictures")
                        // 开启拍照功能 （默认关闭）
                        .showCamera()
                        .requestCode(REQUEST_CODE7)
                        .build();

                ImageSelector.open(GuoAn_JingBanRenDetailActivity.this, imageConfig);


            }
        });

        iv_fan3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Authorization picker allows up to 9 images; onActivityResult rejects a single
                // picture and needs at least two before it converts them to a PDF.
                ImageConfig imageConfig
                        = new ImageConfig.Builder(
                        new GlideLoader())
                        // 如果在 4.4 以上，则修改状态栏颜色 （默认黑色）
                        .steepToolBarColor(getResources().getColor(R.color.dark_blue))
                        // 标题的背景颜色 （默认黑色）
                        .titleBgColor(getResources().getColor(R.color.dark_blue))
                        // 提交按钮字体的颜色  （默认白色）
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        // 标题颜色 （默认白色）
                        .titleTextColor(getResources().getColor(R.color.white))
                        // 开启多选   （默认为多选）  (单选 为 singleSelect)
                        .mutiSelect()
                        .crop(0, 0, 0, 0)
                        // 多选时的最大数量   默认 9 张
                        .mutiSelectMaxSize(9)

                        // 拍照后存放的图片路径（默认 /temp/picture）
                        .filePath("/ImageSelectorqiyerzAdd/Pictures")
                        // 开启拍照功能 （默认关闭）
                        .showCamera()
                        .requestCode(REQUEST_CODE8)
                        .build();

                ImageSelector.open(GuoAn_JingBanRenDetailActivity.this, imageConfig);
            }
        });

        // Resets both radio colours, highlights the chosen one, records YingISNO and shows or
        // hides the fugai cover; setcolor must run before setbtn or both buttons would end up
        // highlighted.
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
        // The screen always opens read-only with the bottom bar hidden; getInfO may then reveal
        // the bar and set the button text if the review failed.
        noEdit();
        xiabu.setVisibility(View.GONE);
        getInfO();
    }





    /**
     * Edit mode: hides both image covers, shows every editable row while hiding its read-only
     * twin, and replaces the fixed rdb label with the real radio group; noEdit is its exact
     * mirror.
     */
    private void canEdit() {
        shenfentupianfugai.setVisibility(View.GONE);
        shouquanshufugai.setVisibility(View.GONE);

        wai_jbrname.setVisibility(View.VISIBLE);
        wai_jbrnameno.setVisibility(View.GONE);
        wai_shenfen.setVisibility(View.VISIBLE);
        wai_shenfenno.setVisibility(View.GONE);
        wai_shoujihao.setVisibility(View.VISIBLE);
        wai_shoujihaono.setVisibility(View.GONE);
        wai_email.setVisibility(View.VISIBLE);
        wai_emailno.setVisibility(View.GONE);
        wai_riqi.setVisibility(View.VISIBLE);
        wai_riqino.setVisibility(View.GONE);
        rgroup.setVisibility(View.VISIBLE);
        rdb.setVisibility(View.GONE);
    }

    /**
     * Read-only mode: covers the image areas so taps do not open pickers, shows the TextView rows,
     * and shows rdb, whose text getInfO sets to the stored validity type, in place of the radio
     * group.
     */
    private void noEdit() {
        shenfentupianfugai.setVisibility(View.VISIBLE);
        shouquanshufugai.setVisibility(View.VISIBLE);

        wai_jbrname.setVisibility(View.GONE);
        wai_jbrnameno.setVisibility(View.VISIBLE);
        wai_shenfen.setVisibility(View.GONE);
        wai_shenfenno.setVisibility(View.VISIBLE);
        wai_shoujihao.setVisibility(View.GONE);
        wai_shoujihaono.setVisibility(View.VISIBLE);
        wai_email.setVisibility(View.GONE);
        wai_emailno.setVisibility(View.VISIBLE);
        wai_riqi.setVisibility(View.GONE);
        wai_riqino.setVisibility(View.VISIBLE);
        rgroup.setVisibility(View.GONE);
        rdb.setVisibility(View.VISIBLE);
    }


    /**
     * Puts the given text on the system clipboard under a fixed label and confirms with the shared
     * dialog.
     */
    public void xiazaifuzhi(String neirong) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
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
     * Loads the agent record with a POST whose query carries a fresh token and timestamp and whose
     * form body carries uid and the stored token; only status "10001" is treated as success.
     */
    private void getInfO() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        pd.show();

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.billsite.example/api/v2/company/detail-agent?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response2) {

                // Status and message are read with getString, so a reply without them throws
                // JSONException and lands in the catch block, which shows the network-failure
                // toast.
                String jsonTeam = response2;
                Log.i("appdebug", "getinfo_jsonTeam=" + jsonTeam);
                String message;//返回信息
                try {

                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    message = json.getString("message");
                    if (status.equals("10001")) {
                        pd.dismiss();
                        // data arrives as a nested object, read as text with optString and parsed
                        // again; missing keys inside it come back as empty strings from optString
                        // rather than throwing.
                        String data = json.optString("data");

                        JSONObject json1 = new JSONObject(data);
                        String font_id_url = json1.optString("font_id_url");//身份证正面图片
                        String back_id_url = json1.optString("back_id_url");//身份证反面图片
                        String user_name = json1.optString("user_name");//经办人姓名
                        String id_no = json1.optString("id_no");//身份证号
                        String is_long = json1.optString("is_long");//是否长期
                        String start_date = json1.optString("start_date");
                        String end_date = json1.optString("end_date");
                        String authStatus = json1.optString("status");
                        String auth_pdf = json1.optString("auth_pdf");
                        String tel = json1.optString("tel");
                        jbrsjhmno.setText(tel);
                        String email = json1.optString("email");
                        jbremailno.setText(email);
                        String remark = json1.optString("failure_msg");

                        // Review status "1" waiting, "2" failed, "3" succeeded; only "2" reveals
                        // the bottom bar with the failure reason and arms the button for editing,
                        // and any other value hides the status image.
                        if (authStatus.equals("1")) {//待审核1,认证失败2,认证成功3
                            shenhestatus.setBackgroundResource(R.mipmap.dengdaishenhe);
                            shenhestatus.setVisibility(View.VISIBLE);
                            noEdit();
                            xiabu.setVisibility(View.GONE);
                        } else if (authStatus.equals("2")) {
                            shenhestatus.setBackgroundResource(R.mipmap.renzhengshibai);
                            shenhestatus.setVisibility(View.VISIBLE);
                            noEdit();
                            xiabu.setVisibility(View.VISIBLE);
                            shibaiyuanyin.setText("失败原因：" + remark);
                            btn_tijiaos.setText("认证失败，去修改");
                        } else if (authStatus.equals("3")) {
                            shenhestatus.setBackgroundResource(R.mipmap.renzhengcg);
                            shenhestatus.setVisibility(View.VISIBLE);
                            noEdit();
                            xiabu.setVisibility(View.GONE);
                        } else {
                            shenhestatus.setVisibility(View.GONE);
                            xiabu.setVisibility(View.GONE);
                            noEdit();
                        }
                        jbrxingmingno.setText(user_name);//经办人姓名
                        jbrshenfenno.setText(id_no);//经办人身份证
                        // Only is_long "2" means a fixed validity period; any other value,
                        // including an empty one, is handled as long-term by the else branch.
                        if (is_long.equals("2")) {
                            rgroup.check(R.id.rd_no);
                            setcolor();
                            setbtn(1);
                            YingISNO = "2";
                            fugai.setVisibility(View.GONE);
                            rdb.setText("有效期");

                            //经办人输入有效期开始时间

                            if (start_date.equals("0")) {
                                Calendar c = Calendar.getInstance();
                                JYear = c.get(Calendar.YEAR);
                                JMonth = c.get(Calendar.MONTH);
                                JDay = c.get(Calendar.DAY_OF_MONTH);
                                updateDisplayJ(null);

                                jingqishino.setText(jingqishi.getText().toString());
                            } else {
                                // Shows the stored string as is, then splits it on "-" into year,
                                // month and day; the month is stored 0-based, so a month part of
                                // 03 becomes JMonth 2 and is shown again as 3 by updateDisplayJ. A
                                // value without three parts throws and ends in the catch toast.
                                jingqishino.setText(start_date);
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
                            }

                            //经办人输入有效期结束时间

                            if (end_date.equals("0")) {
                                Calendar c = Calendar.getInstance();
                                JYear2 = c.get(Calendar.YEAR);
                                JMonth2 = c.get(Calendar.MONTH);
                                JDay2 = c.get(Calendar.DAY_OF_MONTH);
                                updateDisplayJ2(null);
                                jingjieshuno.setText(jingjieshu.getText().toString());
                            } else {
                                jingjieshuno.setText(end_date);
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
                            }

                        } else {
                            //经办人输入有效期开始时间
                            rgroup.check(R.id.rd_yes);
                            setcolor();
                            setbtn(0);
                            YingISNO = "1";
                            fugai.setVisibility(View.VISIBLE);
                            rdb.setText("长期");
                            jingjieshuno.setText("长期");

                            if (start_date.equals("0")) {
                                Calendar c = Calendar.getInstance();
                                JYear = c.get(Calendar.YEAR);
                                JMonth = c.get(Calendar.MONTH);
                                JDay = c.get(Calendar.DAY_OF_MONTH);
                                updateDisplayJ(null);

                                jingqishino.setText(jingqishi.getText().toString());
                            } else {
                                jingqishino.setText(start_date);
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
                            }

                        }
                        if (!font_id_url.equals("0")) {
                            Log.i("appdebug", "第一个框有照片");
                            img6 = font_id_url;
                            InFoAsyncTaskThread thread = new InFoAsyncTaskThread();
                            thread.execute("http://" + font_id_url);
                        }
                        if (!back_id_url.equals("0")) {
                            img7 = back_id_url;
                            Log.i("appdebug", "第二个框有照片");
                            InFoAsyncTaskThread2 thread2 = new InFoAsyncTaskThread2();
                            thread2.execute("http://" + back_id_url);
                        }

                        // The PDF is not downloaded; the placeholder bitmap is painted instead,
                        // which also makes the submit check see this slot as filled.
                        if (!auth_pdf.equals("0")) {
                            img8 = auth_pdf;
                            Log.i("appdebug", "企业法人授权书有链接");
                            Bitmap bitmap = Bimp.getLoacalBitmap2(dzqzz);
                            iv_fan3.setBackgroundDrawable(null);
                            Drawable drawable = new BitmapDrawable(bitmap);
                            iv_fan3.setBackgroundDrawable(drawable);
                        }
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
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
        },
                new Response.ErrorListener() {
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

        // 30-second socket timeout, one retry, backoff multiplier 1, so the retry waits the same
        // 30 seconds.
        int socketTimeout = 30000;//30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        stringRequest.setRetryPolicy(policy);
        mQueue.add(stringRequest);
    }



    //下载图片到本地相册
    public void saveImageToGallery(Bitmap bmp) {
        // Writes the bitmap into the public DCIM directory as a millisecond-timestamp name with a
        // .JPEG suffix at JPEG quality 90; mkdir creates only the last missing directory level.
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/");//将要保存图片的路径

        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".JPEG";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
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
            // After the file is written, the media scanner is asked to index the same path so the
            // picture shows in gallery apps; if the scan call throws, only the scan-file broadcast
            // is sent.
            MediaScannerConnection.scanFile(GuoAn_JingBanRenDetailActivity.this, new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() +
                    "/" + fileName}, null, null);

            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/" + fileName)));
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/" + fileName)));
        } catch (Exception e) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/" + fileName)));
        }
    }

    /**
     * Posts every field to the save endpoint: the three server references, the typed text, the
     * is_long flag passed in, and both dates as the text shown in the date fields, month not
     * zero-padded.
     */
    private void BaoCunTIjiaoInfo(String jing_islong) {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        pd.show();

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.billsite.example/api/v2/company/save-agent?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response2) {

                jsonChuan = response2;
                Log.i("appdebug", "jsonTeam=" + jsonChuan);
                String message;//返回信息
                try {

                    JSONObject json = new JSONObject(jsonChuan);
                    String status = json.getString("status");
                    message = json.getString("message");
                    // On success the activity finishes and the toast shows the server message; the
                    // return skips the dialog code below, which only runs for a non-success
                    // status.
                    if (status.equals("10001")) {
                        pd.dismiss();
                        finish();
                        myToast.show(message, Toast.LENGTH_SHORT);
                        return;
                    } else {

                        pd.dismiss();
                    }
                    queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {

                        }
                    });
                    queRenDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
        },

                new Response.ErrorListener() {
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
     * Puts both radio buttons back to the normal colour; callers follow it with setbtn so exactly
     * one ends up highlighted.
     */
    public void setcolor() {//颜色设置
        rd_yes.setTextColor(font);
        rd_no.setTextColor(font);
    }

    /**
     * Position 0 highlights the long-term button and 1 the fixed-period one; any other value
     * leaves both in the normal colour.
     */
    public void setbtn(int position) {//颜色设置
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

    /**
     * 经办人有效期
     */
    private int JYear;
    /**
     * JYear, JMonth and JDay hold the start date with a 0-based month as DatePickerDialog and
     * Calendar expect; they seed the dialog and are the only source updateDisplayJ formats.
     */
    private int JMonth;
    private int JDay;

    /**
     * Creates a new date dialog each call, preset from the stored fields so it reopens on the last
     * chosen or loaded date; it returns null for any id other than 0 and 1.
     */
    protected Dialog onCreateDialog3(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0:
                dialog = new DatePickerDialog(this, JDateSetListener, JYear, JMonth, JDay);
                break;
            case 1:
                dialog = new DatePickerDialog(this, JDateSetListener2, JYear2, JMonth2, JDay2);
                break;
            default:
                break;
        }
        return dialog;
    }

    /**
     * Stores the picked start date, then rebuilds it as text and parses it back into a Calendar;
     * if parsing fails the Calendar holds the current time, but the shown text does not change
     * because updateDisplayJ reads only the fields.
     */
    private DatePickerDialog.OnDateSetListener JDateSetListener = new DatePickerDialog.OnDateSetListener() {


        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            JYear = year;
            JMonth = monthOfYear;
            JDay = dayOfMonth;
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
            updateDisplayJ(cc);
        }
    };


    /**
     * Formats the start field as year-month-day without zero padding, adding 1 to the stored
     * month, so JMonth 0 with JDay 5 shows as month 1, day 5; the Calendar argument is not read.
     */
    private void updateDisplayJ(Calendar c) {
        this.jingqishi.setText(new StringBuilder()
                // Month is 0 based so add 1
                .append(JYear).append("-").append(JMonth + 1).append("-")
                .append(JDay));
    }


    /**
     * End-date counterparts of JYear, JMonth and JDay, with the same 0-based month rule; they feed
     * the id 1 dialog and updateDisplayJ2.
     */
    private int JYear2;
    private int JMonth2;
    private int JDay2;


    /**
     * Same flow as the start-date listener, writing into the second set of fields and refreshing
     * the end field.
     */
    private DatePickerDialog.OnDateSetListener JDateSetListener2 = new DatePickerDialog.OnDateSetListener() {


        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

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

    /**
     * Formats the end field from JYear2, JMonth2 + 1 and JDay2; like updateDisplayJ it ignores its
     * Calendar argument.
     */
    private void updateDisplayJ2(Calendar c2) {
        this.jingjieshu.setText(new StringBuilder()
                // Month is 0 based so add 1
                .append(JYear2).append("-").append(JMonth2 + 1).append("-")
                .append(JDay2));
    }


    /**
     * 上传文件的字段名
     */
    String jians = "";

    /**
     * Handles all three picker results the same way: copy the paths, show progress, stop at the
     * first path that is not an image (code 1) or does not exist (code 2), report that case, or
     * otherwise start the matching upload task; cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE6 && resultCode == RESULT_OK) {
            if (null != intent) {
                // The selector returns its picks under "select_result"; the list is copied into
                // the field because the upload runs later and reads it from there.
                List<String> pathList =  intent.getStringArrayListExtra("select_result");
                Log.i("appdebug", "pathList=" + pathList.toString());
                templists6 = new ArrayList<>();
                templists6.addAll(pathList);
                pd.show();
                int zhongduan = 0;
                for (int i1 = 0; i1 < templists6.size(); i1++) {//图片集合
                    String lujing = templists6.get(i1);
                    Log.i("appdebug", "循环lujing=" + lujing);
                    if (!MediaFileUtil.isImageFileType(lujing)) {//不是图片类型
                        zhongduan = 1;
                        Log.i("appdebug", "这个路径不是图片lujing=" + lujing);
                        break;
                    } else {
                        File f = new File(lujing);
                        if (!f.exists()) {//不存在的文件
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
                    MyAsyncTask6 myAsyncTask = new MyAsyncTask6();
                    myAsyncTask.execute();
                }
            }
        } else if (requestCode == REQUEST_CODE7 && resultCode == RESULT_OK) {
            if (null != intent) {
                List<String> pathList =  intent.getStringArrayListExtra("select_result");
                Log.i("appdebug", "pathList=" + pathList.toString());
                templists7 = new ArrayList<>();
                templists7.addAll(pathList);
                pd.show();

                int zhongduan = 0;
                for (int i1 = 0; i1 < templists7.size(); i1++) {//图片集合
                    String lujing = templists7.get(i1);
                    Log.i("appdebug", "循环lujing=" + lujing);
                    if (!MediaFileUtil.isImageFileType(lujing)) {//不是图片类型
                        zhongduan = 1;
                        Log.i("appdebug", "这个路径不是图片lujing=" + lujing);
                        break;
                    } else {
                        File f = new File(lujing);
                        if (!f.exists()) {//不存在的文件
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
                    MyAsyncTask7 myAsyncTask = new MyAsyncTask7();
                    myAsyncTask.execute();
                }
            }
        } else if (requestCode == REQUEST_CODE8 && resultCode == RESULT_OK) {
            if (null != intent) {
                List<String> pathList =  intent.getStringArrayListExtra("select_result");
                Log.i("appdebug", "pathList=" + pathList.toString());
                templists8 = new ArrayList<>();
                templists8.addAll(pathList);
                pd.show();

                int zhongduan = 0;
                for (int i1 = 0; i1 < templists8.size(); i1++) {//图片集合
                    String lujing = templists8.get(i1);
                    Log.i("appdebug", "循环lujing=" + lujing);
                    if (!MediaFileUtil.isImageFileType(lujing)) {//不是图片类型
                        zhongduan = 1;
                        Log.i("appdebug", "这个路径不是图片lujing=" + lujing);
                        break;
                    } else {
                        File f = new File(lujing);
                        if (!f.exists()) {//不存在的文件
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
                    // The authorization upload also rejects a single picture, so at least two must
                    // be chosen before the PDF conversion starts.
                    if (templists8.size() == 1) {
                        pd.dismiss();
                        queRenDialog.setOnc("请正选择两张图片", new QueRenDialog.MyClickListenerInterface() {
                            @Override
                            public void doQueDing() {

                            }
                        });
                        queRenDialog.show();
                    } else {
                        MyAsyncTask8 myAsyncTask = new MyAsyncTask8();
                        myAsyncTask.execute();
                    }
                }
            }
        }
    }

    /**
     * 选择的图片路径
     */
    ArrayList<String> templists;
    ArrayList<String> templists2;
    ArrayList<String> templists3;
    ArrayList<String> templists4;
    ArrayList<String> templists5;
    /**
     * templists6, templists7 and templists8 hold the paths from the latest pick for each slot; the
     * upload methods build their file parts from them and the replies read the first path back to
     * show a preview.
     */
    ArrayList<String> templists6;
    ArrayList<String> templists7;
    ArrayList<String> templists8;
    ArrayList<String> templists9;

    /**
     * 上传图片6
     */
    class MyAsyncTask6 extends AsyncTask<Void, Integer, Void> {
        /**
         * Runs UploadTU6 off the main thread; that method only builds and enqueues the Volley
         * request, so the upload itself and its listeners run wherever the queue handles them, not
         * in this task.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            UploadTU6();
            return null;
        }
    }

    /**
     * Uploads the front ID photo as a multipart request with the file under field "file" and type
     * "2" to the recognition endpoint; on success it fills the name and ID number from the reply,
     * keeps the returned img reference in img6 and shows the local picture as the slot's
     * background.
     */
    private void UploadTU6() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        mFileParts = new ArrayList<File>();
        for (int i = 0; i < templists6.size(); i++) {//图片集合
            String tupianpath = templists6.get(i);
            File onefile = new File(tupianpath);
            mFileParts.add(onefile);
        }
        jians = "file";
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", account);
        params.put("token", tokens);
        params.put("type", "2");
        Log.i("appdebug", "uid=" + account);
        String path = "https://www.billsite.example/api/v1/common/discern?" + "access_token=" + token + "&timestamp=" + timestamp;

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        MultipartRequest3 request = new MultipartRequest3(path, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                pd.dismiss();
                myToast.show("网络加载失败", Toast.LENGTH_SHORT);
            }
        }, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                jsonChuan = response;
                String message;
                try {

                    Log.i("appdebug", "jsonChuan=" + jsonChuan);
                    JSONObject jsonObject = new JSONObject(jsonChuan);

                    String code = jsonObject.optString("status");
                    message = jsonObject.optString("message");


                    if (code.equals("10001")) {
                        pd.dismiss();
                        // The preview comes from the local file just picked, not from the server,
                        // and changing the background is what lets the submit check treat this
                        // slot as filled.
                        Bitmap bitmap = Bimp.getLoacalBitmap2(templists6.get(0));
                        String data = jsonObject.getString("data");
                        JSONObject json2 = new JSONObject(data);
                        String full_name = json2.getString("full_name");//姓名
                        jbrxingming.setText(full_name);
                        String citizenship_number = json2.getString("citizenship_number");//身份证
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
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
        }, jians, mFileParts, params);

        // Uploads get a 60-second socket timeout with one retry at the same timeout.
        int socketTimeout = 60000;//60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        request.setRetryPolicy(policy);
        mQueue.add(request);
    }


    /**
     * 上传图片7
     */
    class MyAsyncTask7 extends AsyncTask<Void, Integer, Void> {
        /**
         * Same pattern as MyAsyncTask6, driving the back-side upload.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            UploadTU7();
            return null;
        }
    }

    /**
     * Uploads the back ID photo with type "3"; besides storing img7, the reply decides whether the
     * ID is long-term and, when it is not, fills both validity dates.
     */
    private void UploadTU7() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        mFileParts = new ArrayList<File>();
        for (int i = 0; i < templists7.size(); i++) {//图片集合
            String tupianpath = templists7.get(i);
            File onefile = new File(tupianpath);
            mFileParts.add(onefile);
        }
        jians = "file";
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", account);
        params.put("token", tokens);
        params.put("type", "3");
        Log.i("appdebug", "uid=" + account);
        String path = "https://www.billsite.example/api/v1/common/discern?" + "access_token=" + token + "&timestamp=" + timestamp;

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        MultipartRequest3 request = new MultipartRequest3(path, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                pd.dismiss();
                myToast.show("网络加载失败", Toast.LENGTH_SHORT);
            }
        }, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                jsonChuan = response;
                String message;
                try {

                    Log.i("appdebug", "jsonChuan=" + jsonChuan);
                    JSONObject jsonObject = new JSONObject(jsonChuan);
                    String code = jsonObject.optString("status");
                    message = jsonObject.optString("message");
                    if (code.equals("10001")) {
                        pd.dismiss();
                        Bitmap bitmap = Bimp.getLoacalBitmap2(templists7.get(0));

                        String data = jsonObject.getString("data");
                        JSONObject json2 = new JSONObject(data);
                        // is_long "2" means a fixed period: the fixed-period button is checked and
                        // YingISNO becomes "2"; any other value selects long-term and leaves the
                        // dates untouched.
                        String isno_changqi = json2.getString("is_long");//1长期，2非长期
                        if (isno_changqi.equals("2"))
                        {
                            setcolor();
                            setbtn(1);
                            rd_no.setChecked(true);
                            YingISNO = "2";
                            fugai.setVisibility(View.GONE);
                            String qishi = json2.getString("issue_date");//发证日期
                            // The reply carries seconds, so appending "000" turns them into
                            // milliseconds for Date, for example 1700000000 becomes 1700000000000;
                            // timeChuo2Date then gives yyyy-MM-dd, which is split and stored with
                            // the month reduced by one.
                            long day_time = Long.valueOf(qishi + "000");
                            Log.i("wadwascdsasda", "day_time时间戳=" + day_time);
                            String riqifenge = timeChuo2Date(day_time);
                            Log.i("wadwascdsasda", "riqifenge=" + riqifenge);
                            String[] all = riqifenge.split("-");
                            String nian = all[0];
                            String yue = all[1];
                            String ri = all[2];
                            JYear = Integer.valueOf(nian);
                            JMonth = Integer.valueOf(yue) - 1;
                            JDay = Integer.valueOf(ri);
                            updateDisplayJ(null);


                            // The expiry date goes through the same seconds-to-millisecond
                            // conversion and split, landing in the end-date fields.
                            String daoqi = json2.getString("expiring_date");//到期日期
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
                        }
                        else {
                            rd_yes.setChecked(true);
                            setcolor();
                            setbtn(0);
                            YingISNO = "1";
                            fugai.setVisibility(View.VISIBLE);
                        }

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
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
        }, jians, mFileParts, params);
        int socketTimeout = 60000;//60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        request.setRetryPolicy(policy);
        mQueue.add(request);
    }

    /**
     *生成pdf
     */
    class MyAsyncTask8 extends AsyncTask<Void, Integer, Void> {
        /**
         * Same pattern as the other upload tasks, driving the authorization upload.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            UploadTU8();
            return null;
        }
    }

    /**
     * Sends all picked authorization pages to the PDF endpoint; each file gets its own field name
     * files[0], files[1] and so on, built in the same order as mFileParts so names and files pair
     * up by index, and the local list shadows the jians field.
     */
    private void UploadTU8() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        mFileParts = new ArrayList<File>();
        for (int i = 0; i < templists8.size(); i++) {//图片集合
            String tupianpath = templists8.get(i);
            File onefile = new File(tupianpath);
            mFileParts.add(onefile);
        }
        ArrayList<String> jians = new ArrayList<>();
        for (int i = 0; i < templists8.size(); i++) {//图片集合
            String jianjian = "files[" + i + "]";
            Log.i("appdebug", "jianjian=" + jianjian);
            jians.add(jianjian);
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", account);
        params.put("token", tokens);
        Log.i("appdebug", "uid=" + account);
        String path = "https://www.billsite.example/api/v1/common/to-pdf?" + "access_token=" + token + "&timestamp=" + timestamp;

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        MultipartRequest2 request = new MultipartRequest2(path, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                pd.dismiss();
                myToast.show("网络加载失败", Toast.LENGTH_SHORT);
            }
        }, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                jsonChuan = response;
                String message;
                try {

                    Log.i("appdebug", "jsonChuan8888=" + jsonChuan);
                    JSONObject jsonObject = new JSONObject(jsonChuan);
                    String code = jsonObject.optString("status");
                    message = jsonObject.optString("message");
                    // On success the placeholder is painted into the slot and img8 takes the
                    // returned link, which BaoCunTIjiaoInfo later sends as auth_pdf.
                    if (code.equals("10001")) {
                        pd.dismiss();
                        Bitmap bitmap = Bimp.getLoacalBitmap2(dzqzz);
                        iv_fan3.setBackgroundDrawable(null);
                        Drawable drawable = new BitmapDrawable(bitmap);
                        iv_fan3.setBackgroundDrawable(drawable);
                        String data = jsonObject.getString("data");
                        JSONObject json2 = new JSONObject(data);
                        img8 = json2.getString("link");

                        Log.i("appdebug", "img8=" + img8);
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
                    // A malformed reply here is only logged; unlike the other uploads this catch
                    // neither dismisses the progress dialog nor shows a toast.
                    e.printStackTrace();
                }
            }
        }, jians, mFileParts, params);

        int socketTimeout = 60000;//60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        request.setRetryPolicy(policy);
        mQueue.add(request);
    }


    /**
     * Formats epoch milliseconds as a zero-padded yyyy-MM-dd string using the device's default
     * time zone and locale, so the day can shift with the device's zone.
     */
    public String timeChuo2Date(long time) {
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(time));
    }

    /**
     * 异步下载图片并保存到相册，完成后提示
     */
    class AsyncTaskThread2 extends AsyncTask<String, Integer, Bitmap> {

        /**
         * Downloads an image from the URL resolved by MySingleton.backendUrl with a blocking GET
         * and decodes it; any exception yields null, and the client's connections are shut down in
         * every case.
         */
        protected Bitmap doInBackground(String... params) {
            publishProgress(0);
            HttpClient httpClient = new DefaultHttpClient();
            publishProgress(30);
            HttpGet httpget = new HttpGet(MySingleton.backendUrl(params[0]));
            HttpResponse response;
            Bitmap bmp = null;
            try {
                response = httpClient.execute(httpget);
                bmp = BitmapFactory.decodeStream(response.getEntity().getContent());
            } catch (Exception e) {
                return bmp;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            publishProgress(100);
            return bmp;
        }

        /**
         * Only a decoded bitmap is saved to the gallery and confirmed with a dialog; a null result
         * is dropped without a message.
         */
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                GuoAn_JingBanRenDetailActivity.this.saveImageToGallery(result);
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
     * 异步下载图片并保存到相册
     */
    class AsyncTaskThread extends AsyncTask<String, Integer, Bitmap> {

        /**
         * Same download as AsyncTaskThread2; its onPostExecute saves the bitmap but shows no
         * confirmation.
         */
        protected Bitmap doInBackground(String... params) {
            publishProgress(0);
            HttpClient httpClient = new DefaultHttpClient();
            publishProgress(30);
            HttpGet httpget = new HttpGet(MySingleton.backendUrl(params[0]));
            HttpResponse response;
            Bitmap bmp = null;
            try {
                response = httpClient.execute(httpget);
                bmp = BitmapFactory.decodeStream(response.getEntity().getContent());
            } catch (Exception e) {
                return bmp;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            publishProgress(100);
            return bmp;
        }

        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                GuoAn_JingBanRenDetailActivity.this.saveImageToGallery(result);
            }
        }
    }

    /**
     * 异步获取身份证正面图片
     */
    class InFoAsyncTaskThread extends AsyncTask<String, Integer, Bitmap> {

        /**
         * Fetches the saved front ID photo for getInfO with the same blocking GET and decode,
         * returning null on any failure.
         */
        @Override
        protected Bitmap doInBackground(String...params) {
            publishProgress(0);
            HttpClient httpClient = new DefaultHttpClient();
            publishProgress(30);
            HttpGet httpget = new HttpGet(MySingleton.backendUrl(params[0]));
            HttpResponse response;
            Bitmap bmp = null;
            try {
                response = httpClient.execute(httpget);
                bmp = BitmapFactory.decodeStream(response.getEntity().getContent());
            } catch (Exception e) {
                return bmp;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            publishProgress(100);
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Setting the background makes the submit check treat the front slot as filled, so a
            // stored photo need not be picked again; on failure the slot keeps the upload frame
            // and a long toast is shown.
            if (result != null) {
                Drawable drawable = new BitmapDrawable(result);
                iv_jingbanzheng.setBackgroundDrawable(drawable);
            } else {
                Toast.makeText(GuoAn_JingBanRenDetailActivity.this, "网络不给力,获取图片失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     *
     *  异步获取身份证反面图片
     */
    class InFoAsyncTaskThread2 extends AsyncTask<String, Integer, Bitmap> {

        /**
         * Fetches the saved back ID photo the same way, and onPostExecute paints it into
         * iv_jingbanfan or shows the same failure toast.
         */
        protected Bitmap doInBackground(String... params) {
            publishProgress(0);
            HttpClient httpClient = new DefaultHttpClient();
            publishProgress(30);
            HttpGet httpget = new HttpGet(MySingleton.backendUrl(params[0]));
            HttpResponse response;
            Bitmap bmp = null;
            try {
                response = httpClient.execute(httpget);
                bmp = BitmapFactory.decodeStream(response.getEntity().getContent());
            } catch (Exception e) {
                return bmp;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            publishProgress(100);
            return bmp;
        }

        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                Drawable drawable = new BitmapDrawable(result);
                iv_jingbanfan.setBackgroundDrawable(drawable);
            } else {
                Toast.makeText(GuoAn_JingBanRenDetailActivity.this, "网络不给力,获取图片失败", Toast.LENGTH_LONG).show();
            }
        }
    }




}
