/*
 * Collects a user's bank account details and submits them to a web API. On creation it shows a
 * progress dialog and fetches the user's existing account info; on success that chains into
 * fetching the list of banks, which fills a fade-in drop-down list whose selection sets the bank
 * name and id. A button sends the typed branch and the chosen bank, province and city to fetch
 * clearing numbers, shown in a dialog. Submit checks the three text fields and posts everything.
 * Province and city names pass through shared fields on the application object, which another
 * screen also sets.
 */
package com.peldeno.activity2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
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
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.KaihubankAialog3;
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.MyView4;
import com.peldeno.view.TijiaoDialog4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every network callback runs on the main thread through a Volley queue and writes into the
 * activity fields below, so those fields hold whatever the latest response or click left there.
 */
public class AddBankInfoActivity extends Activity {
    private Button btn_back;
    private Button btn_tj;
    private Button huoquhanghao;
    /**
     * bankIds and bankNames are parallel lists: index i of one matches index i of the other, and
     * HtAdapter and the item click listener read both by the same position.
     */
    private ArrayList<String> bankIds; // 下拉列表中的开户银行id
    private ArrayList<String> bankNames; // 下拉列表中的开户银行名称
    private RelativeLayout rkbank;
    private ListView lv;
    private RelativeLayout kaihudiqu;
    private TextView yonghunum;
    private TextView kbank;
    private TextView shengcity;
    private MyToast myToast;
    /**
     * token is the value from Constants.toMD5() and goes in the URL query; tokens is the stored
     * user token and goes in the POST body together with account.
     */
    private String token = "";
    private String tokens = "";// 获得当前登录用户的Token
    /**
     * Set once in setInit, so every request made during this activity's life reuses the same
     * timestamp and token in its URL.
     */
    private String timestamp = "";
    private ProgressDialog pd;//加载对话框
    /**
     * Shared by all four response callbacks; it only holds the body of the most recent response.
     */
    private String jsonTeam = null;
    HtAdapter htAdapter;// 下拉列表适配器
    private String account = "";
    private EditText banknum;//账号
    public MyView4 bankzhihang;//支行
    public MyView4 lianhanghao;//联行号

    /**
     * Filled by getInfo from the server and overwritten in onResume when the application object
     * carries a newly picked province and city; both are sent by submitBankInfo.
     */
    private String province_id = "";
    private String city_id = "";
    private ArrayAdapter<String> adapter;

    DemoApplication app;
    /**
     * Toggle counter for the bank drop-down: an odd value means the list is being shown, an even
     * value means it is hidden.
     */
    int clickCount = 0;
    public MyScrollView bar_bottom;//下部居底的layout
    public RelativeLayout myLayout;
    /**
     * Height gap between the root view and the visible window frame that counts as "no keyboard";
     * onPreDraw subtracts it before sizing the bottom margin.
     */
    private int baseHeightDifference = 0;
    int heightDifference;
    TijiaoDialog4 tijiaoDialog4;
    KaihubankAialog3 kaihubankAialog3;
    ViewTreeObserver viewTreeObserver;
    RelativeLayout.LayoutParams layoutParams;
    ViewTreeObserver.OnPreDrawListener preDrawListener;

    /**
     * These four hold the values read when submit is pressed (openid comes from the bank list) and
     * are read back later by getParams of submitBankInfo.
     */
    private String yinnumber = "";
    private String openid = "";
    private String zhihang = "";
    private String lianhang = "";
    /**
     * Parallel lists of branch names and clearing numbers from getYinlian, rebuilt on each
     * successful response.
     */
    ArrayList<String> names;
    ArrayList<String> bank_nums;
    /**
     * Name of the chosen bank; sent as account_bank by getYinlian and set either to the first bank
     * or to the tapped row.
     */
    String bank;
    /**
     * Static handle to the most recently created instance. It is set in onCreate and is
     * cleared in onDestroy if it still points to that instance.
     */
    public static AddBankInfoActivity addBankInfoActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception in setup, including a bad stored "tt" value, lands in the catch below, and
        // the steps after the failing one are skipped.
        try {
            // Keeps the keyboard hidden on entry and lets the window resize when it opens, which
            // is what makes the visible-frame measurement in onPreDraw change.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//自动弹出键盘问题解决
            setContentView(R.layout.activity_addbankinfo);
            app = (DemoApplication) getApplication();
            addBankInfoActivity = this;
            // 透明状态栏 全屏问题解决
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //透明状态栏
                Window window = getWindow();
                // On Android 6.0 and later the status bar is made transparent and the layout is
                // drawn under it; older versions fall back to the translucent status and
                // navigation flags.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                //由窗口绘制系统栏背景
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            myLayout = (RelativeLayout) findViewById(R.id.root_layout);//当前界面的根View布局
            bar_bottom = (MyScrollView) findViewById(R.id.sc);

            // A stored message under key "tt" holds the base height difference; an empty string
            // means zero, and a non-numeric value makes Integer.valueOf throw into the catch.
            String ttstr = Constants.getMessage(getApplicationContext(), "tt");
            if (ttstr.equals("")) {
                baseHeightDifference = 0;
            } else {
                baseHeightDifference = Integer.valueOf(ttstr);
            }

            // setInit must run first: getInfo's callbacks use pd, yonghunum, shengcity, token and
            // timestamp, which setInit assigns.
            setInit();
            getInfo();

            huoquhanghao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //代码的作用是隐藏输入法软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(banknum.getWindowToken(), 0);
                    // A local copy shadowing the field of the same name; the field is only
                    // assigned on submit, so this lookup always uses the text current at click
                    // time.
                    String zhihang = bankzhihang.getText().toString();

                    getYinlian(zhihang);
                }
            });

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Binds the views, sets up every click listener, reads the tokens and account, and shows the
     * progress dialog that the first getInfo response dismisses.
     */
    private void setInit() {
        banknum = (EditText) findViewById(R.id.banknum);
        bankzhihang = (MyView4) findViewById(R.id.bankzhihang);
        lianhanghao = (MyView4) findViewById(R.id.lianhanghao);
        huoquhanghao = (Button) findViewById(R.id.huoquhanghao);

        rkbank = (RelativeLayout) findViewById(R.id.rkbank);
        lv = (ListView) findViewById(R.id.lv);

        rkbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //代码的作用是隐藏输入法软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(banknum.getWindowToken(), 0);

                // Clearing the highlight means the list reopens with no row marked. Nothing
                // happens here until htAdapter has been created by getBank_list.
                if (htAdapter == null) {
                    return;
                }
                htAdapter.selectItem = -1;
                htAdapter.notifyDataSetInvalidated();
                // Example: first header tap makes clickCount 1 (odd) and fades the list in; a
                // second tap makes it 2 (even) and fades it out, then hides it when the 500 ms
                // animation ends.
                clickCount = clickCount + 1;
                if (clickCount % 2 == 0) {
                    lv.animate()
                            .alpha(0f)
                            .setDuration(500) // 可以调整动画时长
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    lv.setVisibility(View.GONE);
                                }
                            });
                } else {
                    lv.setAlpha(0f);
                    lv.setVisibility(View.VISIBLE);
                    lv.animate()
                            .alpha(1f)
                            .setDuration(500) // 可以调整动画时长
                            .setListener(null);
                }
                Log.i("bankinfo", "a=" + clickCount);
            }
        });

        kbank = (TextView) findViewById(R.id.kbank);
        shengcity = (TextView) findViewById(R.id.shengcity);
        kaihudiqu = (RelativeLayout) findViewById(R.id.kaihudiqu);
        // Computed once here and reused by all requests; a new timestamp needs a new activity
        // instance.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        myToast = new MyToast(this);
        // Cannot be dismissed by touching outside; it stays up until a getInfo callback dismisses
        // it.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        pd.show();
        yonghunum = (TextView) findViewById(R.id.yonghunum);

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_tj = (Button) findViewById(R.id.btn_tj);
        btn_tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //代码的作用是隐藏输入法软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(banknum.getWindowToken(), 0);

                // Fields are checked in order account number, branch, clearing number; the first
                // empty one gets a toast and nothing is sent.
                yinnumber = banknum.getText().toString();
                zhihang = bankzhihang.getText().toString();
                lianhang = lianhanghao.getText().toString();
                if (yinnumber.equals("")) {
                    myToast.show("请填写银行账号!", Toast.LENGTH_SHORT);
                } else if (zhihang.equals("")) {
                    myToast.show("请填写银行支行!", Toast.LENGTH_SHORT);
                } else if (lianhang.equals("")) {
                    myToast.show("请填写清算联行号!", Toast.LENGTH_SHORT);
                } else {
                    submitBankInfo();
                }


            }
        });

        kaihudiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the list at once and sets clickCount to 0, so the next header tap (count
                // 1) shows the list again.
                lv.setVisibility(View.GONE);
                clickCount = 0;
                Intent intent = new Intent(AddBankInfoActivity.this, ShengCityActivity.class);
                //代码的作用是隐藏输入法软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(banknum.getWindowToken(), 0);
                startActivity(intent);
            }
        });

        // Same action as the region row above: the province and city picker opens from either
        // view.
        shengcity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lv.setVisibility(View.GONE);
                clickCount = 0;
                Intent intent = new Intent(AddBankInfoActivity.this, ShengCityActivity.class);
                //代码的作用是隐藏输入法软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(banknum.getWindowToken(), 0);
                startActivity(intent);
            }
        });
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped row and copies its name and id from the parallel lists by
                // position.
                htAdapter.setSelectItem(position);

                bank = bankNames.get(position);
                openid = bankIds.get(position);
                kbank.setText(bank);
                // 隐藏下拉框
                // alpha从1变为0，时长500ms，动画结束时设置View为GONE
                lv.animate()
                        .alpha(0f)
                        .setDuration(500) // 可以调整动画时长
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                lv.setVisibility(View.GONE);
                            }
                        });
                // Incrementing here keeps the parity in step with the fade-out: after open (1) and
                // pick (2), the next header tap makes 3 and shows the list again.
                clickCount = clickCount + 1;
                htAdapter.notifyDataSetInvalidated();
            }


        };
        lv.setOnItemClickListener(listener);
    }

    /**
     * 开户银行 的数据
     */
    private void getBank_list() {
        // Fresh lists are created before the request so a repeat call starts empty instead of
        // appending duplicates.
        bankIds = new ArrayList<String>();
        bankNames = new ArrayList<String>();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

        String URL = "https://www.billapi.example/api/util/bank_list?access_token=" + token + "&timestamp=" + timestamp;
        // Only the part before '?' is logged, so the token and timestamp in the query string stay
        // out of the log.
        Log.i("bankinfo", "URL=" + URL.substring(0, URL.indexOf('?')));
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;

                Log.i("bankinfo", "getBank_list=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");

                    // Status is read as a string here and compared to "10001"; any other value
                    // shows the server's message.
                    if (status.equals("10001")) {
                        JSONArray jsonArray = json.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonTemp = jsonArray.getJSONObject(i);
                            String id = jsonTemp.getString("id");
                            String bank_name = jsonTemp.getString("bank_name");

                            bankNames.add(bank_name);
                            bankIds.add(id);
                        }

                        htAdapter = new HtAdapter();
                        lv.setAdapter(htAdapter);
                        // Preselects the first bank; an empty data array makes get(0) throw, which
                        // the catch only prints, with the adapter already set and empty.
                        kbank.setText(bankNames.get(0));
                        bank = bankNames.get(0);
                        openid = bankIds.get(0);
                    } else {
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                ;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress dialog was already dismissed by getInfo before this request
                // started; this dismiss applies only to the error case.
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // No form fields are sent for this request; only the query string carries the
                // token and timestamp.
                Map<String, String> map = new HashMap<String, String>();

                return map;
            }
        };
        //设置连接超时为30秒
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        // With a 30 s timeout, one retry and a 1.0 multiplier, Volley lets the retry wait up to 60
        // s before the error listener runs.
        mQueue.add(stringRequest);
    }

    /**
     * 获取开户信息
     */
    private void getInfo() {

        // Loads the company name and the stored province and city, and on success starts
        // getBank_list, so the bank list is only requested after this succeeds.
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

        String URL = "https://www.billapi.example/api/fpblbasic/addBank?access_token=" + token + "&timestamp=" + timestamp;
        Log.i("bankinfo", "URL=" + URL.substring(0, URL.indexOf('?')));
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;

                Log.i("bankinfo", "jsonTeam=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    // Unlike the other requests, status is read with getInt here, and a
                    // non-numeric status falls into the catch with the failure toast.
                    int status = json.getInt("status");
                    String message = json.getString("message");

                    if (status == 10001) {
                        // Each of the three outcomes dismisses the progress dialog opened in
                        // setInit.
                        pd.dismiss();
                        String data = json.getString("data");
                        JSONObject temp = new JSONObject(data);

                        temp.optString("uid");
                        String company_name = temp.optString("company_name");
                        province_id = temp.optString("province_id");
                        String province_name = temp.optString("province_name");
                        city_id = temp.optString("city_id");
                        String city_name = temp.optString("city_name");

                        yonghunum.setText(Constants.ifstrLing(company_name));
                        shengcity.setText(province_name + " " + city_name);
                        // Stored on the application object so onResume and getYinlian read the
                        // same names; onResume then shows them and copies app.shengid and
                        // app.shiid into the id fields.
                        app.shengname = province_name;
                        app.shiname = city_name;

                        getBank_list();

                        Log.i("bankinfo", "province_id=" + province_id);
                        Log.i("bankinfo", "city_id=" + city_id);
                        Log.i("bankinfo", "province_name=" + province_name);
                        Log.i("bankinfo", "city_name=" + city_name);
                    } else {
                        pd.dismiss();
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
                ;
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
        //设置连接超时为30秒
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * 提交
     */
    private void submitBankInfo() {
        // Reuses the dialog created in setInit; each branch of the callbacks below dismisses it
        // again.
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

        String URL = "https://www.billapi.example/api/fpblbasic/addBankPost?access_token=" + token + "&timestamp=" + timestamp;
        Log.i("bankinfo", "URL=" + URL.substring(0, URL.indexOf('?')));
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;

                Log.i("bankinfo", "jsonTeam=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");

                    // Status "10001" opens TijiaoDialog4 with the account number, "10010" shows
                    // the server message in an alert, and anything else shows it as a toast.
                    if (status.equals("10001")) {
                        pd.dismiss();
                        tijiaoDialog4 = new TijiaoDialog4(AddBankInfoActivity.this,yinnumber);
                        tijiaoDialog4.show();
                    } else if (status.equals("10010")) {
                        pd.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddBankInfoActivity.this,5);
                        builder.setMessage(message);

                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Closes this screen and then calls getInfo on the instance held
                                // in BankhuActivity's static field.
                                finish();
                                BankhuActivity.bankhuActivity.getInfo();
                            }
                        });
                        builder.show();
                    } else {
                        pd.dismiss();
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
                ;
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
                // Read by Volley when the body is built, so it sends the field values current at
                // that moment, as stored by the submit click.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("bank_number", yinnumber);
                map.put("open_bank_id", openid);
                map.put("city_id", city_id);
                map.put("province_id", province_id);
                map.put("bank_branch", zhihang);
                map.put("clearing_number", lianhang);

                return map;
            }
        };
        //设置连接超时为30秒
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * List adapter for the bank drop-down; it reads bankNames directly, so it must only be created
     * after that list is filled.
     */
    private class HtAdapter extends BaseAdapter {
        /**
         * Position of the highlighted row, or -1 for none; a header tap resets it to -1 before the
         * list reopens.
         */
        private int selectItem = -1;

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

        @Override
        public int getCount() {
            return bankNames.size(); // 有多少条数据，spinner就显示多少项
        }

        @Override
        public Object getItem(int position) {
            return bankNames.get(position); // 返回指定位置的数据
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            String caozy = bankNames.get(position);
            // A recycled row is reused only when it is a RelativeLayout with its holder in the
            // tag; otherwise spinner_text4 is inflated and a new holder is stored.
            if (convertView != null && convertView instanceof RelativeLayout) {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(AddBankInfoActivity.this, R.layout.spinner_text4, null);
                holder = new ViewHolder();
                holder.style_spinner_txt = (TextView) view.findViewById(R.id.style_spinner_txt);
                view.setTag(holder);
            }
            // The background is set on every bind, so a recycled row that was highlighted is
            // cleared when it shows another position.
            if (position == selectItem) {
                view.setBackgroundColor(Color.parseColor("#DEDBDB"));
            } else
                view.setBackgroundColor(Color.TRANSPARENT);
            holder.style_spinner_txt.setText(caozy);
            return view;
        }

        class ViewHolder {
            TextView style_spinner_txt;
        }
    }
    /**
     * Registers the keyboard layout listener and applies a province and city chosen on the picker
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // New params are built on each resume and reused by every onPreDraw call; they keep
            // bar_bottom below textView2 and fill the parent.
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.textView2);

            viewTreeObserver = myLayout.getViewTreeObserver();
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Example: root height 2000, visible frame 0 to 1200, base 100 gives a
                    // difference of 800 and a bottom margin of 700; a difference equal to the base
                    // gives a margin of 0.
                    Rect r = new Rect();
                    myLayout.getWindowVisibleDisplayFrame(r);
                    int screenHeight = myLayout.getRootView().getHeight();
                    heightDifference = screenHeight - (r.bottom - r.top);
                    if (heightDifference == baseHeightDifference) {
                        layoutParams.bottomMargin = 0;
                        bar_bottom.setLayoutParams(layoutParams);
                    } else {
                        layoutParams.bottomMargin = heightDifference - baseHeightDifference;
                        bar_bottom.setLayoutParams(layoutParams);
                    }
                    // Returning true lets every frame draw; this runs before each draw, so
                    // setLayoutParams is called on every frame.
                    return true;
                }
            };
            // Paired with the removal in onPause so that repeated resumes do not stack several
            // listeners.
            viewTreeObserver.addOnPreDrawListener(preDrawListener);

            // "0" in either name means no pick is pending; equals on a null name would throw into
            // the catch below.
            String shengname = app.shengname;
            String shiname = app.shiname;
            if (shengname.equals("0") || shiname.equals("0")) {
                Log.i("bankinfo", "shengname进来了=");
            } else {
                shengcity.setText(shengname + " " + shiname);
                // The ids come from the application object, filled along with the names.
                province_id = app.shengid;
                city_id = app.shiid;
            }

            Log.i("bankinfo", "province_id=" + province_id);
            Log.i("bankinfo", "city_id=" + city_id);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both fields are set only in onResume, so the null check covers a pause before the first
        // resume completed.
        if (preDrawListener != null && myLayout != null) {
            myLayout.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets both names to "0" so a later instance of this screen does not treat this run's
        // picks as new.
        app.shengname = "0";
        app.shiname = "0";
        if (addBankInfoActivity == this) {
            addBankInfoActivity = null;
        }
    }


    /**
     * Requests clearing numbers for the typed branch, using the selected bank name and the
     * province and city names on the application object.
     */
    private void getYinlian(String zhihang) {
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

        String URL = "https://www.billapi.example/api/util/getClearingNumber?access_token=" + token + "&timestamp=" + timestamp;
        Log.i("bankinfo", "URL=" + URL.substring(0, URL.indexOf('?')));
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;

                Log.i("bankinfo", "jsonTeam=" + response);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");

                    if (status.equals("10001")) {
                        // The lists are rebuilt only on a success response; on failure the
                        // previous lists remain untouched.
                        names = new ArrayList<String>();
                        bank_nums = new ArrayList<String>();
                        pd.dismiss();
                        String data = json.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);

                            names.add(temp.optString("bank_branch"));
                            // Both fields are read with optString, so a missing key adds an empty
                            // string and keeps the two lists the same length.
                            bank_nums.add(temp.optString("couplet_numbe"));
                        }

                        // A new dialog object is created for each successful lookup and given both
                        // lists.
                        kaihubankAialog3 = new KaihubankAialog3(AddBankInfoActivity.this, names, bank_nums);
                        kaihubankAialog3.show();
                    } else {
                        pd.dismiss();
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
                ;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Log.i("bankinfo", "error=" + error.toString());
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Province and city are sent as names from the application object, not as the id
                // fields used by submit.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("bank_branch", zhihang);
                map.put("account_bank", bank);
                map.put("province", app.shengname);
                map.put("city", app.shiname);

                Log.i("bankinfo", "bank_branch=" + zhihang);
                Log.i("bankinfo", "account_bank=" + bank);
                Log.i("bankinfo", "province=" + app.shengname);
                Log.i("bankinfo", "city=" + app.shiname);

                return map;
            }
        };
        //设置连接超时为30秒
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        mQueue.add(stringRequest);
    }
}
