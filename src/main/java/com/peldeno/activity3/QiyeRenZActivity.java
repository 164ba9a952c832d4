/*
 * Shows and submits an enterprise certification form. On start it loads the saved company name,
 * credit code, registered capital and up to two licence images from the server. The user then
 * fills in organisation type, staff count, sales, assets, paid-in capital, city, postal code and
 * industry before the form is posted back. onCreate configures the window and reads a stored
 * height offset, and setInit binds views and listeners and ends by calling getInfO, which needs
 * the progress dialog and toast helper created before it. A bottom popup picker supplies the
 * organisation type, and onResume installs a pre-draw listener that lifts the scroll view above
 * the soft keyboard.
 */
package com.peldeno.activity3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.peldeno.entity.Pickers;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.PickerScrollView;
import com.peldeno.view.ShiLiDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Keeps every view reference as a field so the listeners, network callbacks, AsyncTasks and the
 * inner popup all reach the same widgets. The hidden TextViews jigouidcun, cityidcun and
 * hangyeidcun carry the codes that getTiJiao sends instead of the visible labels.
 */
public class QiyeRenZActivity extends Activity {
    /**
     * A new one is built on each tap of the organisation-type field, so qidong2 only runs after
     * that handler has assigned it.
     */
    private PopupWindows2 windowsss2;
    private Button btn_back, btn_tijiaos;
    private TextView qyename, xinyongdaima, zhucezb, chakan;
    private ImageView iv_yingyezheng, iv_yingyezhengben;
    private ProgressDialog pd;
    private MyToast myToast;
    /**
     * token and timestamp are regenerated before each request and go in the URL; account and
     * tokens come from Preferences and go in the POST body as uid and token.
     */
    private String token = "", timestamp = "", tokens = "", account = "";
    private String jsonChuan = null;
    private ShiLiDialog shiLiDialog;

    /**
     * Inputs for staff count, annual sales, total assets, paid-in capital and postal code, in that
     * order; the submit button refuses the form while any of them is empty.
     */
    private EditText ed_01, ed_02, ed_03, ed_04, ed_05;
    private TextView choisejigoutype, jigouidcun, cityidcun;
    public TextView hangyeidcun;


    /**
     * Set in onCreate to the latest instance so code outside this class can reach its public
     * views.
     */
    public static QiyeRenZActivity qiyeRenZActivity;

    public TextView xuanzecity, hangyefenlei;
    TextView fangdi;
    public MyScrollView bar_bottom;
    public RelativeLayout myLayout;
    /**
     * Baseline height difference in pixels: when the measured difference equals tt the scroll view
     * gets no extra margin. Read from stored settings under key "tt", and 0 when nothing is
     * stored.
     */
    private int tt = 0;

    private RelativeLayout rll;


    /**
     * The animation style is set before showing so it applies to this appearance; the popup is
     * anchored to fangdi's window.
     */
    public void qidong2() {
        windowsss2.setAnimationStyle(R.style.mypopwindow_anim_style);
        windowsss2.showPopupWindow(fangdi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // ADJUST_RESIZE shrinks the visible frame when the keyboard opens, which is what the
            // pre-draw listener in onResume measures; STATE_HIDDEN keeps the keyboard closed on
            // entry.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            setContentView(R.layout.activity_qyrenz);
            // 状态栏(以下两行设置为全屏且状态栏背景透明)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // From Android M the layout extends under a transparent status bar; older versions
                // fall back to translucent status and navigation bars.
                Window window = this.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            qiyeRenZActivity = this;

            myLayout = (RelativeLayout) findViewById(R.id.root_layout);
            bar_bottom = (MyScrollView) findViewById(R.id.sc);

            // An empty stored value leaves tt at 0. A non-numeric value makes Integer.valueOf
            // throw, which jumps to the catch below and skips setInit entirely.
            String ttstr = Constants.getMessage(getApplicationContext(), "tt");
            if (ttstr.equals("")) {
                tt = 0;
            } else {
                tt = Integer.valueOf(ttstr);
            }

            setInit();
        }catch (Exception e){
            // Any failure during setup, not only a network one, ends here with the same toast and
            // leaves the later views unbound.
            Toast.makeText(getApplicationContext(),"网络不给力!",Toast.LENGTH_SHORT).show();
            e.printStackTrace();

        }
    }

    private void setInit() {
        // Example dialog opened by the chakan link; built once and reused on each tap.
        shiLiDialog = new ShiLiDialog(QiyeRenZActivity.this, "1");
        chakan = (TextView) findViewById(R.id.chakan);
        chakan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shiLiDialog.show();
            }
        });

        jigouidcun = (TextView) findViewById(R.id.jigouidcun);
        cityidcun = (TextView) findViewById(R.id.cityidcun);
        hangyeidcun = (TextView) findViewById(R.id.hangyeidcun);

        btn_tijiaos = (Button) findViewById(R.id.btn_tijiaos);
        // Checks the fields in a fixed order and shows only the first problem. The organisation
        // type, city and industry fields are compared with their placeholder text, so they pass
        // once a choice has replaced it. Inputs are only checked for emptiness, not for number
        // format.
        btn_tijiaos.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choisejigoutype.getText().toString().equals("请选择机构类型")) {
                    myToast.show("请选择机构类型", Toast.LENGTH_SHORT);
                } else if (ed_01.getText().toString().equals("")) {
                    myToast.show("请填写职工人数", Toast.LENGTH_SHORT);
                } else if (ed_02.getText().toString().equals("")) {
                    myToast.show("请填写年销售额", Toast.LENGTH_SHORT);
                } else if (ed_03.getText().toString().equals("")) {
                    myToast.show("请填写资产总额", Toast.LENGTH_SHORT);
                } else if (ed_04.getText().toString().equals("")) {
                    myToast.show("请填写实收资本", Toast.LENGTH_SHORT);
                } else if (xuanzecity.getText().toString().equals("请选择城市")) {
                    myToast.show("请选择城市", Toast.LENGTH_SHORT);
                } else if (ed_05.getText().toString().equals("")) {
                    myToast.show("请填写注册地址邮政编码", Toast.LENGTH_SHORT);
                } else if (hangyefenlei.getText().toString().equals("请行业分类")) {
                    myToast.show("请行业分类", Toast.LENGTH_SHORT);
                } else {
                    // All checks passed; the hidden code views are read later inside getTiJiao's
                    // parameter builder.
                    getTiJiao();
                }


            }
        });
        // Assigned after the submit listener is registered, which works because that listener
        // reads them only when tapped.
        ed_01 = (EditText) findViewById(R.id.ed_01);
        ed_02 = (EditText) findViewById(R.id.ed_02);
        ed_03 = (EditText) findViewById(R.id.ed_03);
        ed_04 = (EditText) findViewById(R.id.ed_04);
        ed_05 = (EditText) findViewById(R.id.ed_05);
        xuanzecity = (TextView) findViewById(R.id.xuanzecity);
        xuanzecity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city and industry screens both get an "activi" extra naming this activity
                // and are started without asking for a result.
                Intent intent = new Intent(QiyeRenZActivity.this, ShengshiXinDeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("activi", "QiyeRenZActivity");
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        hangyefenlei = (TextView) findViewById(R.id.hangyefenlei);
        hangyefenlei.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QiyeRenZActivity.this, HangYeFenLei1Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("activi", "QiyeRenZActivity");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        choisejigoutype = (TextView) findViewById(R.id.choisejigoutype);
        choisejigoutype.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup per tap, so its picker starts again at the first entry even after
                // an earlier choice.
                windowsss2 = new PopupWindows2(QiyeRenZActivity.this, fangdi);
                // The keyboard is hidden before showing so it does not overlap the popup that
                // opens at the bottom.
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(qyename.getWindowToken(), 0); // 强制隐藏键盘
                qidong2();
            }
        });
        fangdi = (TextView) findViewById(R.id.fangdi);
        zhucezb = (TextView) findViewById(R.id.zhucezb);
        xinyongdaima = (TextView) findViewById(R.id.xinyongdaima);
        qyename = (TextView) findViewById(R.id.qyename);
        iv_yingyezheng = (ImageView) findViewById(R.id.iv_yingyezheng);
        iv_yingyezhengben = (ImageView) findViewById(R.id.iv_yingyezhengben);
        // One progress dialog is shared by both requests. Tapping outside does not close it, so
        // only the response or error callbacks dismiss it.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        myToast = new MyToast(this);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Called last because it shows pd and uses myToast, both created just above.
        getInfO();
    }

    /**
     * Fetches the saved company record by POSTing uid and token. On status "10001" it fills the
     * three read-only views and starts the image downloads; otherwise it toasts the server
     * message. Volley runs both callbacks on the main thread, and every path dismisses pd.
     */
    private void getInfO() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        // The request signature and timestamp come from Constants and travel as query parameters,
        // while the user credentials go in the body.
        token = Constants.toMD5().toString();// md32
        timestamp = Constants.getShiJian();// 时间戳
        pd.show();
        final RequestQueue mQueue = MySingleton
                .getInstance((getApplicationContext()))
                .getRequestQueue();
        String URL = "https://www.billcenter.example/api/v2/company/detail?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(
                Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String jsonTeam = response;
                Log.i("zhangsan", "getinfo_jsonTeam=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    // getString throws if status or message is absent, which lands in the catch
                    // and shows the generic failure toast.
                    String status = json.getString("status");
                    final String message = json.getString("message");
                    if (status.equals("10001")) {
                        pd.dismiss();
                        // data is parsed as a nested object; optString gives an empty string for a
                        // missing key, so absent fields blank the views instead of failing.
                        String data = json.optString("data");
                        JSONObject json1 = new JSONObject(data);
                        String company_name = json1.optString("company_name");
                        String font_business_url = json1
                                .optString("font_business_url");
                        String business_url = json1
                                .optString("back_business_url");
                        String soc_code = json1.optString("soc_code");
                        String capital = json1
                                .optString("registered_capital");

                        qyename.setText(company_name);
                        xinyongdaima.setText(soc_code);
                        zhucezb.setText(capital);
                        if (!font_business_url.equals("0")) {
                            Log.i("zhangsan", "第一个框有照片");
                            InFoAsyncTaskThreadz thread = new InFoAsyncTaskThreadz();
                            thread.execute("http://" + font_business_url);
                        }
                        if (!business_url.equals("0")) {
                            Log.i("zhangsan", "第2个框有照片");
                            InFoAsyncTaskThread thread = new InFoAsyncTaskThread();
                            thread.execute("http://" + business_url);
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
            // Timeouts after the retry, connection failures and HTTP error statuses all end here
            // with one generic message.
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }

        }) {
            // Volley calls this when it builds the body after the request is queued, so it sends
            // account and tokens as they are at that moment.
            @Override
            protected Map<String, String> getParams() {
                // 在这里设置需要post的参数
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };

        // 30 s timeout with one retry. Volley grows the timeout by the multiplier, so the retry
        // waits 30000 + 30000 × 1.0 = 60000 ms, about 90 s in all before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, // 超时时间
                1,// 最大重试次数
                1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Submits the form, signed and credentialed the same way as getInfO. On status "10001" it
     * shows the server message and closes the screen; otherwise it shows the message and leaves
     * the entered values in place.
     */
    private void getTiJiao() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();// md32
        timestamp = Constants.getShiJian();// 时间戳
        pd.show();
        final RequestQueue mQueue = MySingleton
                .getInstance((getApplicationContext()))
                .getRequestQueue();
        String URL = "https://www.billcenter.example/api/v2/fb-bank/save-company?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(
                Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String jsonTeam = response;
                Log.i("zhangsan", "getinfo_jsonTeam=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    final String message = json.getString("message");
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
                // 在这里设置需要post的参数
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                // Codes, not display names, are sent for organisation type, city and industry,
                // read from the hidden views; the picker writes one of 0101 to 0105 into
                // jigouidcun.
                map.put("orgNature", jigouidcun.getText().toString());
                map.put("employeeNumber", ed_01.getText().toString());
                map.put("sellSum", ed_02.getText().toString());
                map.put("totalAssets", ed_03.getText().toString());
                map.put("paiclupCapital", ed_04.getText().toString());
                map.put("cnIdRegCityCode", cityidcun.getText().toString());
                map.put("zipCode", ed_05.getText().toString());
                map.put("industryTypeCode", hangyeidcun.getText().toString());
                return map;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, // 超时时间
                1,// 最大重试次数
                1.0f));
        mQueue.add(stringRequest);


    }


    /**
     * Downloads the back licence image for iv_yingyezheng: execute runs doInBackground on a worker
     * thread and onPostExecute on the main thread.
     */
    class InFoAsyncTaskThread extends AsyncTask<String, Integer, Bitmap>

    {
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            publishProgress(0);
            HttpClient client = new DefaultHttpClient();
            publishProgress(30);
            // The URL from getInfO passes through MySingleton.backendUrl before the GET, and each
            // download makes its own client.
            HttpGet get = new HttpGet(MySingleton.backendUrl(params[0]));
            try {
                HttpResponse response = client.execute(get);
                InputStream in = response.getEntity().getContent();
                try {
                    // decodeStream returns null for data it cannot decode, which reaches
                    // onPostExecute as a failure, just like a thrown exception.
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                // Any network or stream error yields null; the finally block still shuts the
                // connection manager down.
                return null;
            } finally {
                client.getConnectionManager().shutdown();
            }
            publishProgress(100);
            return bitmap;

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null bitmap gives a long toast. On success the bitmap becomes the view background,
            // so it is stretched to the view bounds.
            if (result != null) {
                Drawable drawable = new BitmapDrawable(result);
                iv_yingyezheng.setBackgroundDrawable(drawable);

            } else {
                Toast.makeText(QiyeRenZActivity.this, "网络不给力,获取图片失败", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Same download as InFoAsyncTaskThread, but for the front licence image, shown in
     * iv_yingyezhengben.
     */
    class InFoAsyncTaskThreadz extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            publishProgress(0);
            HttpClient client = new DefaultHttpClient();
            publishProgress(30);
            HttpGet get = new HttpGet(MySingleton.backendUrl(params[0]));
            try {
                HttpResponse response = client.execute(get);
                InputStream in = response.getEntity().getContent();
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                return null;
            } finally {
                client.getConnectionManager().shutdown();
            }
            publishProgress(100);

            return bitmap;

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                Drawable drawable = new BitmapDrawable(result);
                iv_yingyezhengben.setBackgroundDrawable(drawable);

            } else {
                Toast.makeText(QiyeRenZActivity.this, "网络不给力,获取图片失败", Toast.LENGTH_LONG).show();
            }

        }
    }

    // #############点击弹出机构类型#####################

    public class PopupWindows2 extends PopupWindow {
        /**
         * Current picker choice. It starts at the first entry, so pressing done without scrolling
         * still picks code 0101.
         */
        String selectId = "";
        String selectName = "";

        /**
         * Builds a full-width bottom sheet from layout_gundong2 that holds the picker and the done
         * and cancel buttons.
         */
        public PopupWindows2(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_gundong2, null);

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体可点击
            setBackgroundDrawable(new BitmapDrawable());
            // Focusable and outside-touchable with a background set, so a tap outside the popup
            // dismisses it.
            setFocusable(true);
            setOutsideTouchable(true);

            setContentView(view);
            setFocusable(true);
            setOutsideTouchable(true);
            update();

            // A fully transparent colour replaces the earlier empty bitmap background, so only the
            // inflated layout is visible.
            ColorDrawable dw = new ColorDrawable(0x00);
            setBackgroundDrawable(dw);

            PickerScrollView pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);

            ArrayList<Pickers> list = new ArrayList<Pickers>();
            // Pairs of display name and code; the code is what reaches the server as orgNature.
            list.add(new Pickers("法人企业", "0101"));
            list.add(new Pickers("非法人企业", "0102"));
            list.add(new Pickers("事业单位", "0103"));
            list.add(new Pickers("社会团体", "0104"));
            list.add(new Pickers("党政机关", "0105"));
            selectId = "0101";
            selectName = "法人企业";
            pickerscrlllview.setData(list);
            // Index 0 matches the default selectId and selectName set just above.
            pickerscrlllview.setSelected(0);
            pickerscrlllview
                    .setOnSelectListener(new PickerScrollView.onSelectListener() {

                        @Override
                        public void onSelect(Pickers pickers) {
                            // Updated each time the picker settles, but nothing is written to the
                            // form until done is pressed, so cancel keeps the previous choice.
                            selectId = pickers.getShowId();
                            selectName = pickers.getShowConetnt();
                            Log.i("zhangsan", "pickerscrlllview=选择id："
                                    + pickers.getShowId() + "--内容："
                                    + pickers.getShowConetnt());
                        }
                    });
            Button btn_done = (Button) view.findViewById(R.id.btn_done);
            Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
            btn_done.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectId.equals("")) {
                        dismiss();
                    } else {
                        // Replacing the placeholder text is what lets the submit check for
                        // organisation type pass.
                        choisejigoutype.setText(selectName);
                        jigouidcun.setText(selectId);
                        dismiss();
                    }

                }
            });
            btn_quxiao.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });
        }

        /**
         * Toggles the popup at the bottom of parent's window. The click handler builds a new
         * instance each time, so the show branch is the one taken from there.
         */
        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }

    }

    /**
     * Pixels between the root view height and the visible frame on the last pre-draw, baseline tt
     * included.
     */
    int heightDifference; // 输入法高度变化的差值
    /**
     * Kept so onResume can remove the earlier listener before adding a new one.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener; // 间歇检测
    ViewTreeObserver viewTreeObserver;
    /**
     * Layout params reused on every frame for bar_bottom, placed below textView2 and filling the
     * rest of the layout.
     */
    RelativeLayout.LayoutParams lp;


    /**
     * Runs on each return to the screen and reinstalls the keyboard-tracking listener, removing
     * any earlier one first so listeners do not pile up across pauses.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.BELOW, R.id.textView2);
            viewTreeObserver = myLayout.getViewTreeObserver();
            if (preDrawListener != null) {
                viewTreeObserver.removeOnPreDrawListener(preDrawListener);
            }
            // Runs before every frame. It measures how much of the root view lies outside the
            // visible display frame and turns the part beyond tt into a bottom margin for the
            // scroll view.
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // 获取根View的显示高度
                    Rect r = new Rect();
                    myLayout.getWindowVisibleDisplayFrame(r);
                    // 获取屏幕实际高度
                    int screenHeight = myLayout.getRootView().getHeight();
                    // 高度不同为输入法高度
                    heightDifference = screenHeight - (r.bottom - r.top);
                    // Example with tt 96 and root height 1920: keyboard open with a visible frame
                    // of 0 to 984 gives a difference of 936 and a margin of 840. Keyboard closed
                    // with a frame of 0 to 1824 gives 96, equal to tt, so the margin resets to 0.
                    if (heightDifference == tt) {
                        lp.bottomMargin = 0;
                        bar_bottom.setLayoutParams(lp);

                    } else {
                        lp.bottomMargin = heightDifference - tt;
                        bar_bottom.setLayoutParams(lp);
                    }
                    // Returning true lets the frame draw; false would cancel it.
                    return true;
                }
            };


            viewTreeObserver.addOnPreDrawListener(preDrawListener);
        } catch (Exception e) {
            // Setup failures here also show the generic toast, and the keyboard listener is then
            // not installed.
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }


}
