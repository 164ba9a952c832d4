/*
 * Shows the fields that OCR read from a bill's photo so the user can check and edit them, shows
 * the photo in a pager, and posts the whole form to the server. onCreate sets the window flags,
 * starts the location manager, reads the saved baseline height "tt" and calls setInit. setInit
 * reads the intent's "infoList" into fields, fills the MyView4 inputs and wires the spinner, radio
 * group, type popup and submit button. On submit every input is read back into fields, and
 * getTijiao's getParams sends them, along with the address that onLocationChanged fills in.
 * onResume adds a pre-draw listener that lifts the scroll view above the soft keyboard, and
 * onPause removes it again.
 */
package com.peldeno.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.scale.ZoomImageView;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.location.helper.NimLocationManager;
import com.peldeno.sixyun.nim.demo.location.model.NimLocation;
import com.peldeno.view.Constants;
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.MyView4;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * OCR录票详情
 */
public class Piaoluru_ocractivity extends Activity implements
        NimLocationManager.NimLocationListener {

    private Button btn_back;
    private TextView tv_kinds;// 票据种类
    ViewPager pager;
    private Spinner spinner;
    private List<String> list;
    private RadioGroup rgroup;
    private RadioButton rd_yes, rd_no;
    private Button btn_ok;
    private ProgressDialog pd;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    /**
     * Type code sent as draft_type, from "1" to "4". The popup sets it, and the submit click sets
     * it again from tv_kinds' text. If the text matches none of the four names, the last value
     * stays, so "0" is sent only when nothing ever set it.
     */
    private String piaotype = "0";// 票据类型

    /**
     * Bundle key under which onSaveInstanceState stores the pager's current page.
     */
    private static final String STATE_POSITION = "STATE_POSITION";

    private String jsonChuan = null;
    private ColorStateList font, orange;
    private String token = "", timestamp = "", account = "",
            tokens = "";


    private MyView4 et_chudate;
    private MyView4 et_piaostatus;
    private MyView4 et_daoqi;
    private MyView4 et_piaonum;
    private MyView4 et_chujigouname;
    private MyView4 et_shoujigouname;
    private MyView4 et_chujigounum;
    private MyView4 et_shoujigounum;
    private MyView4 et_chujiogubank;
    private MyView4 et_shoujigoubank;
    private MyView4 et_piaomoney;
    private MyView4 et_chegnduiren;
    private MyView4 et_chegnduibankcode;
    private MyView4 et_chengduinum;
    private MyView4 et_chegnduibankname;
    private MyView4 et_zhuanrangstatus;
    private MyView4 et_contacts;
    private MyView4 et_phone;
    private LinearLayout suibian;
    private ImageView iv_photozoo;
    private TextView tv_all, tv_dsp, tv_dyp, tv_zsp, tv_zyp;
    private Button btn_all;
    /**
     * Static width of btn_all, written once in its first global-layout callback and passed to
     * MorePopWindow as anchorWidth.
     */
    public static int kuan;
    private int img_id;
    /**
     * Built only inside btn_all's first layout callback, because it needs that button's measured
     * width.
     */
    MorePopWindow morePopWindow;
    private int screenWidth;// 屏幕宽度

    private String zhuanrangstatus;
    /**
     * address stays null until onLocationChanged gets a non-null location. istrue starts as "N"
     * and the radio group switches it between "Y" and "N". laiyuan is set only by the spinner.
     */
    private String address, contacts, phone, laiyuan, istrue = "N";
    private List<String> info;
    private String title, theTicketDate, chudate, piaostatus, billstatus, daoqi, billDueDateOf, piaonum, invoiceNo;
    private String chujigouname, theTicketOrgName, shoujigouname,
            receivablesOrgName;
    private String chujigounum, theTicketOrgAccountNo, receivablesOrgAccountNo,
            shoujigounum;
    private String chujigoubank, theTicketOrgOpeningBankName,
            receivablesOrgOpeningBankName, shoujigoubank;
    private String draft_type, piaomoney, invoice_amount, chengduiren, chengduibankcode,
            chegnduinum, cehngduibankname;
    private String acceptorName, acceptorBankNo, acceptorAccountNo, acceptorOpeningBankName;
    private String isNetAttorn, pic_path;
    private ArrayList<String> listed;
    ViewTreeObserver.OnPreDrawListener preDrawListener;
    /**
     * Screen height minus visible frame height, recomputed on every pre-draw pass.
     */
    int heightDifference;
    public MyScrollView bar_bottom;
    RelativeLayout.LayoutParams bottomLayoutParams;
    public RelativeLayout myLayout;
    ViewTreeObserver viewTreeObserver;
    private int counter = 0;
    /**
     * Height difference seen when no keyboard is shown, read from the saved "tt" value. Only the
     * amount above this baseline becomes the scroll view's bottom margin.
     */
    private int baseHeightDifference = 0;
    private MyToast myToast;

    /**
     * Created in onCreate with this activity as listener, requested in onResume and stopped in
     * onPause.
     */
    private NimLocationManager locationManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ADJUST_RESIZE lets the window shrink when the keyboard opens, which is the change the
        // pre-draw listener measures. STATE_HIDDEN keeps the keyboard closed when the screen
        // opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_piaoluru_ocractivity);

        // From M on, content is drawn under a transparent status bar. Older versions get the same
        // look from the translucent status and navigation flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        locationManager = new NimLocationManager(this, this);
        locationManager.getLastKnownLocation();

        myLayout = (RelativeLayout) findViewById(R.id.root_layout);
        bar_bottom = (MyScrollView) findViewById(R.id.sc);
        // An empty "tt" means no baseline was saved, so 0 is used. A non-numeric value would make
        // Integer.valueOf throw NumberFormatException.
        String ttstr = Constants.getMessage(getApplicationContext(), "tt");
        if (ttstr.equals("")) {
            baseHeightDifference = 0;
        } else {
            baseHeightDifference = Integer.valueOf(ttstr);
        }

        setInit();
    }

    /**
     * Converts dp to pixels, adding 0.5 so the int cast rounds to the nearest pixel. For example,
     * at density 3, 5dp gives 15.5, which becomes 15.
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void setInit() {

        // Three source options for the spinner. The selected one becomes laiyuan and is sent as
        // "source".
        list = new ArrayList<String>();
        list.add("微信朋友圈");
        list.add("微信群");
        list.add("同行推荐");

        // token and timestamp go into the request's query string. account and tokens go into the
        // form as "uid" and "token". All four are read once here, so they stay fixed for the life
        // of the activity.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();// 时间戳
        account = Preferences.getUserAccount();// accid
        tokens = Preferences.getUserToken();
        myToast = new MyToast(this);

        // Shown just before getTijiao, and dismissed in the success, error-status, parse-failure
        // and network-error branches.
        pd = new ProgressDialog(Piaoluru_ocractivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("保存中……");

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_kinds = (TextView) findViewById(R.id.tv_kinds);
        btn_all = (Button) findViewById(R.id.btn_all);

        // btn_all's width is 0 before its first layout, so the popup is built here. The listener
        // removes itself first, so the popup is built only once.
        ViewTreeObserver vto2 = btn_all.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                btn_all.getViewTreeObserver().removeGlobalOnLayoutListener(
                        this);

                kuan = btn_all.getWidth();// 获取按钮宽度

                morePopWindow = new MorePopWindow(
                        Piaoluru_ocractivity.this, kuan);

            }
        });

        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopWindow
                        .showPopupWindow(btn_all);
            }
        });

        // The intent must carry "infoList" with at least 18 entries in this fixed order: a shorter
        // list makes get throw IndexOutOfBoundsException. The empty list made above is replaced at
        // once.
        info = new ArrayList<String>();
        info = getIntent().getStringArrayListExtra("infoList");
        title = info.get(0);
        theTicketDate = info.get(1);
        billstatus = info.get(2);// 票据状态
        billDueDateOf = info.get(3);// 票据到期日
        invoiceNo = info.get(4);// 票据编号
        theTicketOrgName = info.get(5);// 出票机构名称
        receivablesOrgName = info.get(6);// 收票机构名称
        theTicketOrgAccountNo = info.get(7);// 出票机构账号
        receivablesOrgAccountNo = info.get(8);// 收票机构账号
        theTicketOrgOpeningBankName = info.get(9);// 出票机构开户银行
        receivablesOrgOpeningBankName = info.get(10);// 收票机构开户银行
        invoice_amount = info.get(11);// 票据金额invoice_amount
        acceptorName = info.get(12);// 承兑人名称
        acceptorBankNo = info.get(13);// 承兑人行号
        acceptorAccountNo = info.get(14);// 承兑人账号
        acceptorOpeningBankName = info.get(15);// 承兑人开户银行
        isNetAttorn = info.get(16);// 是否可转让
        pic_path = info.get(17);// 照片

        // Holds only the single photo path, so the pager shows exactly one page.
        listed = new ArrayList<>();
        listed.add(pic_path);

        et_chudate = (MyView4) findViewById(R.id.et_chudate);
        et_piaostatus = (MyView4) findViewById(R.id.et_piaostatus);
        et_daoqi = (MyView4) findViewById(R.id.et_daoqi);
        et_piaonum = (MyView4) findViewById(R.id.et_piaonum);
        et_chujigouname = (MyView4) findViewById(R.id.et_chujigouname);
        et_shoujigouname = (MyView4) findViewById(R.id.et_shoujigouname);
        et_chujigounum = (MyView4) findViewById(R.id.et_chujigounum);
        et_shoujigounum = (MyView4) findViewById(R.id.et_shoujigounum);
        et_chujiogubank = (MyView4) findViewById(R.id.et_chujiogubank);
        et_shoujigoubank = (MyView4) findViewById(R.id.et_shoujigoubank);
        et_piaomoney = (MyView4) findViewById(R.id.et_piaomoney);
        et_chegnduiren = (MyView4) findViewById(R.id.et_chegnduiren);
        et_chegnduibankcode = (MyView4) findViewById(R.id.et_chegnduibankcode);
        et_chengduinum = (MyView4) findViewById(R.id.et_chengduinum);
        et_chegnduibankname = (MyView4) findViewById(R.id.et_chegnduibankname);
        et_zhuanrangstatus = (MyView4) findViewById(R.id.et_zhuanrangstatus);
        et_contacts = (MyView4) findViewById(R.id.et_contacts);
        et_phone = (MyView4) findViewById(R.id.et_phone);

        // Prefills the editable inputs with the OCR values. The user may change them, and the
        // submit click reads them back.
        tv_kinds.setText(title);
        et_chudate.setText(theTicketDate);
        et_piaostatus.setText(billstatus);
        et_daoqi.setText(billDueDateOf);
        et_piaonum.setText(invoiceNo);
        et_chujigouname.setText(theTicketOrgName);// 出票机构名称
        et_shoujigouname.setText(receivablesOrgName);// 收票机构名称
        et_chujigounum.setText(theTicketOrgAccountNo);// 出票机构账号
        et_shoujigounum.setText(receivablesOrgAccountNo);// 收票机构账号
        et_chujiogubank.setText(theTicketOrgOpeningBankName);// 出票机构开户银行
        et_shoujigoubank.setText(receivablesOrgOpeningBankName);// 收票机构开户银行
        et_piaomoney.setText(invoice_amount);// 票据金额
        et_chegnduiren.setText(acceptorName);// 承兑人名称
        et_chegnduibankcode.setText(acceptorBankNo);// 承兑人行号
        et_chengduinum.setText(acceptorAccountNo);// 承兑人账号
        et_chegnduibankname.setText(acceptorOpeningBankName);// 承兑人开户银行
        et_zhuanrangstatus.setText(isNetAttorn);

        // font is the normal radio text color and orange is the highlight for the chosen option;
        // setcolor and setbtn swap between them.
        font = getResources().getColorStateList(R.color.font);
        orange = getResources().getColorStateList(R.color.orange);
        spinner = (Spinner) findViewById(R.id.spinner1);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Stores the chosen source text. It stays null until the spinner reports a
                // selection.
                laiyuan = adapter.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        rgroup = (RadioGroup) findViewById(R.id.rgroup);
        rd_yes = (RadioButton) findViewById(R.id.rd_yes);
        rd_no = (RadioButton) findViewById(R.id.rd_no);

        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case first resets both buttons to the normal color, then highlights the
                // checked one and records "Y" or "N" for "is_sale". A checked id that matches
                // neither button changes nothing.
                switch (checkedId) {
                    case R.id.rd_yes:
                        setcolor();
                        setbtn(0);
                        istrue = "Y";
                        break;
                    case R.id.rd_no:
                        setcolor();
                        setbtn(1);
                        istrue = "N";
                        break;
                }
            }
        });

        // Shows the placeholder icon for an empty URI or a failed load, caches on disc, decodes as
        // RGB_565 (2 bytes per pixel instead of 4) and fades the image in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.icon_unimage)
                .showImageOnFail(R.mipmap.icon_unimage).resetViewBeforeLoading(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300)).build();

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter(listed));
        // Every page callback is empty; nothing reacts to paging.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {

            }
        });

        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Derives the type code from the shown name. For example, "纸质银行承兑汇票" gives "2". An
                // unmatched name keeps the previous piaotype.
                draft_type = tv_kinds.getText().toString().trim();
                if (draft_type.equals("电子银行承兑汇票")) {
                    piaotype = "4";
                } else if (draft_type.equals("电子商业承兑汇票")) {
                    piaotype = "3";
                } else if (draft_type.equals("纸质银行承兑汇票")) {
                    piaotype = "2";
                } else if (draft_type.equals("纸质商业承兑汇票")) {
                    piaotype = "1";
                }
                // Values are read again here because the user may have edited the prefilled text.
                // getParams reads these fields when the request builds its body.
                chudate = et_chudate.getText().toString().trim();
                piaostatus = et_piaostatus.getText().toString().trim();
                daoqi = et_daoqi.getText().toString().trim();
                piaonum = et_piaonum.getText().toString().trim();
                chujigouname = et_chujigouname.getText().toString().trim();
                shoujigouname = et_shoujigouname.getText().toString().trim();
                chujigounum = et_chujigounum.getText().toString().trim();
                shoujigounum = et_shoujigounum.getText().toString().trim();
                chujigoubank = et_chujiogubank.getText().toString().trim();
                shoujigoubank = et_shoujigoubank.getText().toString().trim();
                piaomoney = et_piaomoney.getText().toString().trim();
                chengduiren = et_chegnduiren.getText().toString().trim();
                chengduibankcode = et_chegnduibankcode.getText().toString()
                        .trim();
                chegnduinum = et_chengduinum.getText().toString().trim();
                cehngduibankname = et_chegnduibankname.getText().toString()
                        .trim();
                zhuanrangstatus = et_zhuanrangstatus.getText().toString().trim();
                contacts = et_contacts.getText().toString().trim();
                phone = et_phone.getText().toString().trim();

                // The dialog is shown before the request is queued, and the response callbacks
                // dismiss it later.
                pd.show();
                getTijiao();


            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        locationManager.request();

        // Fresh params each resume, placing the scroll view below tv_line and filling the parent.
        // Only bottomMargin changes later.
        bottomLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottomLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_line);

        viewTreeObserver = myLayout.getViewTreeObserver();
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // For example, with a 1920 px root view and a visible frame from 0 to 1800, the
                // difference is 120. If the baseline is 120, the margin is 0. When a keyboard
                // moves the frame's bottom to 1000, the difference is 920 and the margin becomes
                // 800, so the scroll view ends above the keyboard. Returning true lets the frame
                // draw.
                Rect r = new Rect();
                myLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = myLayout.getRootView().getHeight();
                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                heightDifference = screenHeight - (r.bottom - r.top);
                if (heightDifference == baseHeightDifference) {
                    bottomLayoutParams.bottomMargin = 0;
                    bar_bottom.setLayoutParams(bottomLayoutParams);
                } else {
                    bottomLayoutParams.bottomMargin = heightDifference
                            - baseHeightDifference;
                    bar_bottom.setLayoutParams(bottomLayoutParams);
                }
                return true;
            }
        };

        // Added on every resume and removed in onPause, so only one listener is active at a time.
        viewTreeObserver.addOnPreDrawListener(preDrawListener);

    }

    /**
     * Stops updates only when the manager exists.
     */
    private void stopLocation() {
        if (locationManager != null) {
            locationManager.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationManager.stop();
        // Removes the listener that onResume added, so it doesn't keep resizing the layout while
        // paused.
        myLayout.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        myToast.cancel();
    }

    /** 提交录票信息 */
    private void getTijiao() {
        // Posts the form with Volley. The reply must be JSON with "status" and "message". Status 1
        // shows a success dialog, any other status shows the server's message, and a reply that
        // can't be parsed or has no such keys falls into the catch and shows the generic failure
        // toast.
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // The query string carries the token and timestamp computed in setInit.
        String URL = "https://www.ticket-site.example/api/collect/create" + "?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(
                StringRequest2.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            int status = json.getInt("status");
                            String message = json.getString("message");

                            if (status == 1) {
                                pd.dismiss();
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(Piaoluru_ocractivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                builder2.setMessage("票面信息保存成功！");
                                builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming the success dialog clears the saved OCR data,
                                        // stores "1" under "piaotype" and closes the screen.
                                        Constants.deleteOCR();
                                        Constants.saveMessage(Piaoluru_ocractivity.this, "piaotype", "1");
                                        finish();
                                    }
                                }).show();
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
                }
                ,
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }) {
            // Volley calls this when it builds the POST body, so it sends the values captured by
            // the last submit click. "source" and "location" can be null if the spinner or the
            // location callback hasn't set them yet.
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("draft_img_url", pic_path);// 照片地址
                map.put("draft_type", piaotype);// 票据类型
                map.put("draft_status", piaostatus);// 票据状态
                map.put("number", piaonum);// 票据编号
                map.put("start_time", chudate);// 出票日期
                map.put("expire_time", daoqi);// 到期日期
                map.put("seller_name", chujigouname);// 出票机构名称
                map.put("seller_num", chujigounum);// 出票机构账号
                map.put("seller_bank_name", chujigoubank);// 出票机构开户行
                map.put("buyer_name", shoujigouname);// 收票机构名称
                map.put("buyer_num", shoujigounum);// 收票机构账号
                map.put("buyer_bank_name", shoujigoubank);// 收票机构开户行
                map.put("amount", piaomoney);// 票据金额
                map.put("accept_name", chengduiren);// 承兑人名称
                map.put("accept_num", chengduibankcode);// 承兑人行号
                map.put("accept_bank_num", chegnduinum);// 承兑人账号
                map.put("accept_bank_name", cehngduibankname);// 承兑人开户银行
                map.put("is_transfer", zhuanrangstatus);// 是否可以转让
                map.put("source", laiyuan);// 票源
                map.put("is_sale", istrue);// 是否愿出售（销售）
                map.put("location", address);// 定位地址
                map.put("contacts", contacts);// 票源联系人
                map.put("phone", phone);// 票源联系方式

                return map;
            }
        };

        // Each attempt may take up to 30000 ms; the retry count and backoff multiplier are
        // Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        mQueue.add(stringRequest);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the pager's current page under STATE_POSITION.
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }

    /**
     * Joins province, city and district with no separator. A null location is ignored and the
     * previous address is kept.
     */
    @Override
    public void onLocationChanged(NimLocation location) {
        if (location != null) {
            String province = location.getProvinceName();
            String city = location.getCityName();
            String district = location.getDistrictName();
            address = province + city + district;
        }
    }

    /**
     * Makes one page per path. Each page inflates a layout with a ZoomImageView, and the image
     * loader fills it asynchronously with the activity's options.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        private List<String> listed2;

        ImagePagerAdapter(List<String> listed2) {
            this.listed2 = listed2;
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        /**
         * Counts the activity's listed field, which is the same list setInit passes to the
         * constructor.
         */
        @Override
        public int getCount() {
            return listed.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated without attaching, then added at index 0. The returned view is the page key
            // that isViewFromObject compares and destroyItem removes.
            View imageLayout = inflater.inflate(R.layout.click_item_hippager,
                    view, false);
            ZoomImageView imageView = (ZoomImageView) imageLayout.findViewById(R.id.image);

            String icon_item = listed.get(position);

            imageLoader.displayImage(icon_item, imageView, options,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            // Every failure type reaches the default branch and does nothing; the
                            // placeholder from options covers the failed image.
                            switch (failReason.getType()) {
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {

                        }
                    });

            ((ViewPager) view).addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returns null, so the adapter keeps no state of its own across a save and restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

    }

    /*
     * 票据种类选择弹窗
     */
    public class MorePopWindow extends PopupWindow {
        private View conentView;

        /**
         * Builds the bill-type popup from its layout and also sets the activity's suibian,
         * screenWidth and option TextView fields. Each option writes its name into tv_kinds, sets
         * piaotype to the matching code and closes the popup.
         */
        @SuppressLint("InflateParams")
        public MorePopWindow(final Activity context, int anchorWidth) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            conentView = inflater.inflate(R.layout.pop_dialogshoucanginfo, null);

            suibian = (LinearLayout) conentView.findViewById(R.id.suibian);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int i = anchorWidth / 2;
            int j = dip2px(5);

            lp.setMargins(0, 0, 0, 0);
            suibian.setLayoutParams(lp);
            int h = context.getWindowManager().getDefaultDisplay().getHeight();
            screenWidth = context.getWindowManager().getDefaultDisplay()
                    .getWidth();

            setContentView(conentView);
            // The popup is half the screen wide, so a 1080 px screen gives 540 px. Its height
            // wraps its content.
            setWidth(screenWidth / 2);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

            // Focusable and outside-touchable, with a background drawable set, so a touch outside
            // the popup closes it.
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            ColorDrawable dw = new ColorDrawable(0000000000);
            setBackgroundDrawable(dw);

            // Entry and exit animations come from the AnimationPreview1 style.
            setAnimationStyle(R.style.AnimationPreview1);

            tv_dyp = (TextView) conentView.findViewById(R.id.tv_dyp);
            tv_dyp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tv_kinds.setText("电子银行承兑汇票");
                    piaotype = "4";
                    dismiss();
                }
            });
            tv_dsp = (TextView) conentView.findViewById(R.id.tv_dsp);
            tv_dsp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tv_kinds.setText("电子商业承兑汇票");
                    piaotype = "3";
                    dismiss();
                }
            });
            tv_zyp = (TextView) conentView.findViewById(R.id.tv_zyp);
            tv_zyp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tv_kinds.setText("纸质银行承兑汇票");
                    piaotype = "2";
                    dismiss();
                }
            });
            tv_zsp = (TextView) conentView.findViewById(R.id.tv_zsp);
            tv_zsp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tv_kinds.setText("纸质商业承兑汇票");
                    piaotype = "1";
                    dismiss();
                }
            });


        }

        /**
         * Toggles: it shows the popup 10dp below the anchor, or dismisses it if it is already
         * showing.
         */
        public void showPopupWindow(View parent) {

            if (!this.isShowing()) {
                showAsDropDown(parent, 0, dip2px(10));
            } else {
                this.dismiss();
            }
        }
    }

    /**
     * Resets both radio buttons to the normal color before setbtn highlights one.
     */
    public void setcolor() {
        rd_yes.setTextColor(font);
        rd_no.setTextColor(font);
    }

    /**
     * 0 highlights the yes button and 1 the no button; any other value changes nothing.
     */
    public void setbtn(int position) {
        switch (position) {
            case 0:
                rd_yes.setTextColor(orange);
                break;
            case 1:
                rd_no.setTextColor(orange);
                break;
        }
    }

}
