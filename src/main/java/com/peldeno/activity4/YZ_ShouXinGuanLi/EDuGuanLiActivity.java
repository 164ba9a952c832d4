/*
 * Shows a user's credit quota: the granted and available amounts and the records that changed
 * them, loaded from a quota service with the stored account and token sent as POST form fields.
 * onCreate starts an unfiltered load through getInfo, and the user can then narrow it by year and
 * month and run getInfo2, which parses the response the same way. Year and month options come from
 * getnianyue, which fills nyues and opens PopupWindows4; PopupWindows5 then reads the months for
 * the chosen year, so a year must be picked before a month. The two selector TextViews also hold
 * state, and their placeholder texts mean nothing is chosen. ZxAdapter renders the shared list
 * field, and all requests share one progress dialog.
 */
package com.peldeno.activity4.YZ_ShouXinGuanLi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.entity.Edus;
import com.peldeno.entity.Pickers;
import com.peldeno.entity.YearMonths;
import com.peldeno.json.JsonHelper;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.KeFuDialog2;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.PickerScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//授信额度管理
public class EDuGuanLiActivity extends Activity {

    /**
     * Customer-service dialog, created once in onCreate and shown each time btn_kefu is tapped.
     */
    KeFuDialog2 keFuDialog2;
    private Button btn_kefu;

    /**
     * Used only as an anchor: both pickers are shown at the bottom of the window through this
     * view, and its content is never read here.
     */
    private TextView fangdi;
    /**
     * Query trigger; its click reads the two selector texts below and passes them to getInfo2.
     */
    private TextView tv_chaxun;
    /**
     * Year selector whose text is also state: the placeholder 点击选择年度 means no year is chosen, and
     * any other text is the picked year that PopupWindows5 matches against nyues.
     */
    private TextView tv_xuanzenian;
    /**
     * Month selector; 点击选择月份 means no month is chosen, and it is reset to that placeholder
     * whenever a new year is confirmed.
     */
    private TextView tv_xuanzeyue;


    /**
     * Granted amount (creditAmount), copied as a raw string from zbCredit by getInfo and getInfo2.
     */
    private TextView tv_shouxinedu;
    /**
     * Available amount (availableAmount), filled from the same zbCredit object.
     */
    private TextView tv_keyongedu;

    /**
     * Record list; setListViewHeightBasedOnChildren sets its height after every load, so all rows
     * show at once.
     */
    private ListView lv;

    /**
     * Single progress dialog shared by all three requests: each request shows it before queueing,
     * and each response or error path dismisses it.
     */
    private ProgressDialog pd;

    /**
     * Latest year and month pickers; a new instance is built on every tap, so these fields keep
     * only the last one.
     */
    PopupWindows4 window4;
    PopupWindows5 window5;
    private MyToast myToast;

    ZxAdapter zxAdapter;
    /**
     * Rows read by ZxAdapter on every call; getInfo assigns a fresh empty list before its request,
     * while getInfo2 assigns its list only after a successful parse.
     */
    private List<Edus> list;
    /**
     * Raw body of the most recent response from any of the three requests, overwritten by each
     * callback.
     */
    private String jsonTeam = null;

    private Button btn_back;

    /**
     * Wires the views, starts the unfiltered load and sets up the tap handlers for selecting and
     * querying.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_yzeduguanli);
        // From API 23 the status bar is made transparent and the content is laid out behind it;
        // older versions use the translucent status and navigation flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        keFuDialog2 = new KeFuDialog2(this);
        btn_kefu = (Button) findViewById(R.id.btn_kefu);
        btn_kefu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                keFuDialog2.show();
            }
        });
        // nyues gets an empty list before any picker can read it, so PopupWindows5 sees an empty
        // list rather than null if no years were ever fetched.
        nyues = new ArrayList<YearMonths>();

        fangdi = (TextView) findViewById(R.id.fangdi);
        tv_chaxun = (TextView) findViewById(R.id.tv_chaxun);
        tv_xuanzenian = (TextView) findViewById(R.id.tv_xuanzenian);
        tv_xuanzeyue = (TextView) findViewById(R.id.tv_xuanzeyue);


        tv_shouxinedu = (TextView) findViewById(R.id.tv_shouxinedu);
        tv_keyongedu = (TextView) findViewById(R.id.tv_keyongedu);


        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });


        lv = (ListView) findViewById(R.id.lists2);


        myToast = new MyToast(EDuGuanLiActivity.this);
        // The dialog cannot be dismissed by tapping outside it, so it stays up until a callback
        // closes it.
        pd = new ProgressDialog(EDuGuanLiActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        // Runs after pd is configured because getInfo shows pd immediately.
        getInfo();

        tv_xuanzenian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap fetches the year and month options again; the year picker opens only
                // once they arrive.
                getnianyue();
            }
        });
        tv_xuanzeyue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // PopupWindows5 looks up months by the year text, so the month picker stays
                // blocked while the year placeholder is shown.
                if (tv_xuanzenian.getText().toString().equals("点击选择年度")) {
                    myToast.show("请选择年份!", Toast.LENGTH_SHORT);
                } else {
                    window5 = new PopupWindows5(EDuGuanLiActivity.this, fangdi);
                    window5.setAnimationStyle(R.style.mypopwindow_anim_style);
                    window5.showPopupWindow(fangdi);
                }
            }
        });
        tv_chaxun.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder and 全部 both map to an empty string, so year 全部 with the month
                // placeholder sends years and month both empty, while a picked year is sent as its
                // displayed text.
                String nians = "";
                if (tv_xuanzenian.getText().toString().equals("点击选择年度")) {
                    nians = "";
                } else if (tv_xuanzenian.getText().toString().equals("全部")) {
                    nians = "";
                } else {
                    nians = tv_xuanzenian.getText().toString();
                }

                String yues = "";
                if (tv_xuanzeyue.getText().toString().equals("点击选择月份")) {
                    yues = "";
                } else if (tv_xuanzeyue.getText().toString().equals("全部")) {
                    yues = "";
                } else {
                    yues = tv_xuanzeyue.getText().toString();
                }
                getInfo2(nians, yues);

            }
        });

    }

    // 网络请求 额度信息查询借款记录
    private void getInfo() {
        // 显示进度对话框
        pd.show();
        // The adapter created on success reads this same field, so the list is replaced before the
        // request is sent.
        list = new ArrayList<Edus>();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // The hard-coded URL is passed through Constants.JiawenIpconfig, and the string it returns
        // is the one requested.
        String path = "http://app.service.example:7078/zb/app/quota/queryQuotaInfo";
        path = Constants.JiawenIpconfig(path);
        Log.i("appdebug", "path=" + path);
        StringRequest2 stringRequest = new StringRequest2(Method.POST, path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Constants.i("appdebug", "额度管理getInfo=" + jsonTeam);

                try {
                    // Expects code, msg and data at the top level, with data parsed as an object
                    // holding zbCredit and zbCreditRecordDOList; a missing key makes getString
                    // throw, and the catch below handles it.
                    JSONObject json = new JSONObject(jsonTeam);
                    String code = json.getString("code");
                    // The msg value is unused, but getString still requires the key to be present.
                    json.getString("msg");
                    // Only code "0" counts as success; any other code shows 暂无数据 and leaves the
                    // amounts and list views untouched.
                    if (code.equals("0")) {
                        pd.dismiss();
                        String data = json.getString("data");
                        JSONObject json2 = new JSONObject(data);
                        String zbCredit = json2.getString("zbCredit");
                        JSONObject json3 = new JSONObject(zbCredit);
                        String availableAmount = json3.getString("availableAmount");
                        String creditAmount = json3.getString("creditAmount");
                        tv_shouxinedu.setText(creditAmount);
                        tv_keyongedu.setText(availableAmount);
                        String zbCreditRecordDOList = json2.getString("zbCreditRecordDOList");
                        JSONArray jsonArray2 = new JSONArray(zbCreditRecordDOList);
                        // Record fields are read with optString, so a missing field becomes an
                        // empty string instead of failing the whole parse; an empty array gives an
                        // empty list and a zero-height ListView.
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            JSONObject temp = jsonArray2.getJSONObject(i);
                            String source = temp.optString("source");//借款来源,0新增授信，1申请融资，2额度释放，3额度返还
                            String orderNo = temp.optString("orderNo");
                            String createTime = temp.optString("createTime");
                            String surplusCredit = temp.optString("surplusCredit");
                            String beforeCredit = temp.optString("beforeCredit");
                            String useCredit = temp.optString("useCredit");
                            Edus news = new Edus(source, orderNo, createTime,
                                    surplusCredit, beforeCredit, useCredit);
                            list.add(news);
                        }
                        // A new adapter is attached on each load, and the height must be computed
                        // after setAdapter because it measures the adapter's rows.
                        zxAdapter = new ZxAdapter();
                        lv.setAdapter(zxAdapter);
                        Log.i("appdebug", "listSize=" + list.size());
                        setListViewHeightBasedOnChildren(lv);
                        lv.setFocusable(false); //不让listView获取焦点
                    } else {
                        pd.dismiss();
                        myToast.show("暂无数据", Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse failure, such as a wrong type or a missing key, dismisses the
                    // dialog and shows the same message as a non-zero code.
                    pd.dismiss();
                    myToast.show("暂无数据", Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures end here once the retry is used up.
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as POST form fields; each request in this class identifies the user by the
                // cached account and the stored token.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", DemoCache.getAccount());
                map.put("token", Preferences.getUserToken());
                return map;
            }
        };

        // Volley DefaultRetryPolicy with a 30000 ms initial timeout, one retry and a backoff
        // multiplier of 1.0, so the retry waits 30000 + 30000 × 1.0 = 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Sets the ListView's height to the sum of its rows' measured heights plus the dividers
     * between them, so the list never has to scroll on its own. Each row is built with getView and
     * measured with measure(0, 0), where both specs are UNSPECIFIED, so rows report their natural
     * size. For example, 3 rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px. It must
     * run after setAdapter, and it does nothing when no adapter is attached.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Math.max keeps the divider count at zero for an empty adapter instead of -1, so an
            // empty list gets height 0.
            params.height = totalHeight
                    + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }

    // 网络请求获取年月
    private List<YearMonths> nyues;

    /**
     * Fetches the selectable years, each with its months, into nyues, and opens the year picker
     * when at least one year comes back.
     */
    private void getnianyue() {
        // 显示进度对话框
        pd.show();
        // nyues is replaced before the request, so until the response arrives, and after any
        // failure, the pickers see an empty list.
        nyues = new ArrayList<YearMonths>();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String path = "http://app.service.example:7078/zb/app/quota/queryQuotaYearsInfo";
        path = Constants.JiawenIpconfig(path);
        Log.i("appdebug", "path=" + path);
        StringRequest2 stringRequest = new StringRequest2(Method.POST, path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Constants.i("appdebug", "额度管理年月获取getnianyue=" + jsonTeam);

                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String code = json.getString("code");
                    json.getString("msg");
                    if (code.equals("0")) {
                        pd.dismiss();
                        String data = json.getString("data");
                        // data is an array of objects, each with a year string and a month field
                        // that JsonHelper.jsonStringToLists turns into that year's list of month
                        // strings.
                        JSONArray jsonArray2 = new JSONArray(data);
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            JSONObject temp = jsonArray2.getJSONObject(i);
                            YearMonths yearMonths = new YearMonths();
                            String year = temp.optString("year");
                            yearMonths.setYear(year);
                            ArrayList<String> yuess = JsonHelper.jsonStringToLists(temp.optString("month"), null);
                            yearMonths.setYues(yuess);
                            nyues.add(yearMonths);
                        }
                        // PopupWindows4 reads its first entry unconditionally, so it is built only
                        // when nyues holds at least one year.
                        if (nyues.isEmpty()) {
                            myToast.show("暂无数据", Toast.LENGTH_SHORT);
                        } else {
                            window4 = new PopupWindows4(EDuGuanLiActivity.this, fangdi);
                            window4.setAnimationStyle(R.style.mypopwindow_anim_style);
                            window4.showPopupWindow(fangdi);
                        }
                    } else {
                        pd.dismiss();
                        myToast.show("暂无数据", Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("暂无数据", Toast.LENGTH_SHORT);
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
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", DemoCache.getAccount());
                map.put("token", Preferences.getUserToken());
                return map;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Bottom-sheet year picker over nyues, where each year string is both the label and the id of
     * a Pickers entry. The preselected entry is the year currently shown in tv_xuanzenian, or the
     * first entry when the placeholder is shown or no entry matches. Confirming writes the chosen
     * year and resets the month selector, while cancelling changes neither. It requires nyues to
     * be non-empty, which getnianyue ensures.
     */
    public class PopupWindows4 extends PopupWindow {
        /**
         * Current choice, seeded from the preselected entry and updated by each onSelect; an empty
         * selectId turns confirm into a plain dismiss.
         */
        String selectId = "";
        String selectName = "";

        public PopupWindows4(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_gundong2, null);
            this.setWidth(LayoutParams.MATCH_PARENT);
            this.setHeight(LayoutParams.WRAP_CONTENT);
            // 设置SelectPicPopupWindow弹出窗体可点击
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            // This BitmapDrawable is replaced a few lines below by the transparent ColorDrawable.
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            // 刷新状态
            this.update();
            // 实例化一个ColorDrawable颜色为全透明
            ColorDrawable dw = new ColorDrawable(00000000);
            // 00000000 is an octal literal equal to 0, so the background is fully transparent.
            this.setBackgroundDrawable(dw);
            PickerScrollView pickerscrlllview = (PickerScrollView) view
                    .findViewById(R.id.pickerscrlllview);
            ArrayList<Pickers> list = new ArrayList<>();
            for (int i = 0; i < nyues.size(); i++) {
                String bank_name = nyues.get(i).getYear();
                String id = nyues.get(i).getYear();
                list.add(new Pickers(bank_name, id));
            }
            pickerscrlllview.setData(list);
            // With years A, B and C and B shown in tv_xuanzenian, the loop stops at index 1; with
            // the placeholder, index stays 0 for every entry.
            int index = 0;
            for (int i = 0; i < list.size(); i++) {
                String b = list.get(i).getShowConetnt();
                if (tv_xuanzenian.getText().toString().equals("点击选择年度")) {
                    index = 0;
                } else {
                    if (b.equals(tv_xuanzenian.getText().toString())) {
                        index = i;
                        break;
                    }
                }
            }
            // These calls need a non-empty list; the guard in getnianyue ensures one here.
            selectId = list.get(index).getShowId();
            selectName = list.get(index).getShowConetnt();
            Log.i("appdebug", "index=" + index);
            Log.i("appdebug", "selectId=" + selectId);
            Log.i("appdebug", "selectName=" + selectName);
            pickerscrlllview.setSelected(index);
            pickerscrlllview
                    .setOnSelectListener(new PickerScrollView.onSelectListener() {
                        @Override
                        public void onSelect(Pickers pickers) {
                            selectId = pickers.getShowId();
                            selectName = pickers.getShowConetnt();
                            Log.i("appdebug", "gerenCPFUpdateUi4json=" + "选择："
                                    + pickers.getShowId() + "--" + "年龄：" + pickers.getShowConetnt());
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
                        tv_xuanzenian.setText(selectName);
                        // The month is cleared because the months offered depend on the year.
                        tv_xuanzeyue.setText("点击选择月份");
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
         * Toggles the popup: when hidden it is shown at the bottom of the window through parent,
         * otherwise it is dismissed.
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
     * Month picker built from the months of the nyues entry whose year equals the text of
     * tv_xuanzenian. If no entry matches, for example after a later getnianyue emptied nyues, the
     * picker is empty, selectId stays empty and confirm only dismisses. Preselection works as in
     * PopupWindows4, but confirming writes only the month.
     */
    public class PopupWindows5 extends PopupWindow {
        String selectId = "";
        String selectName = "";

        public PopupWindows5(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_gundong2, null);
            this.setWidth(LayoutParams.MATCH_PARENT);
            this.setHeight(LayoutParams.WRAP_CONTENT);
            // 设置SelectPicPopupWindow弹出窗体可点击
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            // 刷新状态
            this.update();
            // 实例化一个ColorDrawable颜色为全透明
            ColorDrawable dw = new ColorDrawable(00000000);
            this.setBackgroundDrawable(dw);
            PickerScrollView pickerscrlllview = (PickerScrollView) view
                    .findViewById(R.id.pickerscrlllview);
            ArrayList<Pickers> list = new ArrayList<>();
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < nyues.size(); i++) {
                String yy = nyues.get(i).getYear();
                // Only the first matching year is used, because break ends the search.
                if (tv_xuanzenian.getText().toString().equals(yy)) {
                    arrayList = nyues.get(i).getYues();
                    for (int j = 0; j < arrayList.size(); j++) {
                        String bank_name = arrayList.get(j);
                        String id = arrayList.get(j);
                        list.add(new Pickers(bank_name, id));
                    }
                    break;
                }
            }
            pickerscrlllview.setData(list);
            int index = 0;
            for (int i = 0; i < list.size(); i++) {
                String b = list.get(i).getShowConetnt();
                // The placeholder, or a month that is not in the list, leaves index at 0.
                if (tv_xuanzeyue.getText().toString().equals("点击选择月份")) {
                    index = 0;
                } else {
                    if (b.equals(tv_xuanzeyue.getText().toString())) {
                        index = i;
                        break;
                    }
                }
            }
            // The guard stops an empty month list from throwing, and the empty selectId then makes
            // confirm a plain dismiss.
            if (!list.isEmpty()) {
                selectId = list.get(index).getShowId();
                selectName = list.get(index).getShowConetnt();
            }
            Log.i("appdebug", "index=" + index);
            Log.i("appdebug", "selectId=" + selectId);
            Log.i("appdebug", "selectName=" + selectName);
            pickerscrlllview.setSelected(index);
            pickerscrlllview
                    .setOnSelectListener(new PickerScrollView.onSelectListener() {
                        @Override
                        public void onSelect(Pickers pickers) {
                            selectId = pickers.getShowId();
                            selectName = pickers.getShowConetnt();
                            Log.i("appdebug", "gerenCPFUpdateUi4json=" + "选择："
                                    + pickers.getShowId() + "--" + "年龄：" + pickers.getShowConetnt());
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
                        tv_xuanzeyue.setText(selectName);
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

        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }
    }

    // 网络请求，查询借款记录(选择年月)
    private void getInfo2(String nian, String yue) {
        // 显示进度对话框
        pd.show();
        // Same request and parsing as getInfo, plus years and month form fields. The results go
        // into this local list, which replaces list only after a successful parse, so a failed or
        // rejected filtered query keeps the rows already shown.
        final List<Edus> records = new ArrayList<Edus>();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String path = "http://app.service.example:7078/zb/app/quota/queryQuotaInfo";
        path = Constants.JiawenIpconfig(path);
        Log.i("appdebug", "path=" + path);
        StringRequest2 stringRequest = new StringRequest2(Method.POST, path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Constants.i("appdebug", "额度管理getInfo=" + jsonTeam);

                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String code = json.getString("code");
                    json.getString("msg");
                    if (code.equals("0")) {
                        pd.dismiss();
                        String data = json.getString("data");
                        JSONObject json2 = new JSONObject(data);
                        String zbCredit = json2.getString("zbCredit");
                        JSONObject json3 = new JSONObject(zbCredit);
                        String availableAmount = json3.getString("availableAmount");
                        String creditAmount = json3.getString("creditAmount");
                        tv_shouxinedu.setText(creditAmount);
                        tv_keyongedu.setText(availableAmount);
                        String zbCreditRecordDOList = json2.getString("zbCreditRecordDOList");
                        JSONArray jsonArray2 = new JSONArray(zbCreditRecordDOList);
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            JSONObject temp = jsonArray2.getJSONObject(i);
                            String source = temp.optString("source");//借款来源,0新增授信，1申请融资，2额度释放，3额度返还
                            String orderNo = temp.optString("orderNo");
                            String createTime = temp.optString("createTime");
                            String surplusCredit = temp.optString("surplusCredit");
                            String beforeCredit = temp.optString("beforeCredit");
                            String useCredit = temp.optString("useCredit");
                            Edus news = new Edus(source, orderNo, createTime,
                                    surplusCredit, beforeCredit, useCredit);
                            records.add(news);
                        }
                        list = records;
                        zxAdapter = new ZxAdapter();
                        lv.setAdapter(zxAdapter);
                        Log.i("appdebug", "listSize=" + list.size());
                        setListViewHeightBasedOnChildren(lv);
                        lv.setFocusable(false); //不让listView获取焦点
                    } else {
                        // A non-zero code here shows 请求连接失效 instead of 暂无数据, and the amounts and
                        // rows stay as they were.
                        pd.dismiss();
                        myToast.show("请求连接失效", Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("暂无数据", Toast.LENGTH_SHORT);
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
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", DemoCache.getAccount());
                map.put("token", Preferences.getUserToken());
                // An empty string is sent when the selection is missing or 全部, as the query tap
                // handler maps it; nian and yue are captured by this anonymous class, so they must
                // stay effectively final.
                map.put("years", nian);
                map.put("month", yue);
                return map;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1, 1.0f));
        mQueue.add(stringRequest);
    }

    // 借款记录
    private class ZxAdapter extends BaseAdapter {

        /**
         * Every method reads the activity's list field at call time, so the adapter reflects
         * whichever list that field currently holds.
         */
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final Edus newss = list.get(position);
            View v;
            ViewHolder holder;
            // A recycled row is reused only if it is a RelativeLayout, and its ViewHolder then
            // comes from the tag; otherwise item_edulist is inflated.
            // setListViewHeightBasedOnChildren passes null, so measuring always inflates a new
            // row.
            if (convertView != null && convertView instanceof RelativeLayout) {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            } else {
                v = View.inflate(EDuGuanLiActivity.this, R.layout.item_edulist, null);
                holder = new ViewHolder();
                holder.tv_status = (TextView) v.findViewById(R.id.tv_status);
                holder.tv_useCredit = (TextView) v.findViewById(R.id.tv_useCredit);
                holder.tv_dingdan = (TextView) v.findViewById(R.id.tv_dingdan);
                holder.tv_before = (TextView) v.findViewById(R.id.tv_before);
                holder.tv_after = (TextView) v.findViewById(R.id.tv_after);
                holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
                v.setTag(holder);
            }
            // source sets the label, sign and color: "0", "2" and "3" are increases shown with +
            // in red #CE4A42, and "1" is shown with - in green #5CB062. For example, source "1"
            // with useCredit 500 shows 申请融资 and -500. For any other source, tv_status and
            // tv_useCredit are left unchanged.
            if (newss.getSource().equals("0")) {
                holder.tv_status.setText("新增授信");
                holder.tv_useCredit.setText("+" + newss.getUseCredit());
                holder.tv_useCredit.setTextColor(Color.parseColor("#CE4A42"));
            } else if (newss.getSource().equals("1")) {
                holder.tv_status.setText("申请融资");
                holder.tv_useCredit.setText("-" + newss.getUseCredit());
                holder.tv_useCredit.setTextColor(Color.parseColor("#5CB062"));
            } else if (newss.getSource().equals("2")) {
                holder.tv_status.setText("额度释放");
                holder.tv_useCredit.setText("+" + newss.getUseCredit());
                holder.tv_useCredit.setTextColor(Color.parseColor("#CE4A42"));
            } else if (newss.getSource().equals("3")) {
                holder.tv_status.setText("额度返还");
                holder.tv_useCredit.setText("+" + newss.getUseCredit());
                holder.tv_useCredit.setTextColor(Color.parseColor("#CE4A42"));
            }
            // Order number, credit before, remaining credit and time are shown exactly as
            // received, with no formatting.
            holder.tv_dingdan.setText(newss.getOrderNo());
            holder.tv_before.setText(newss.getBeforeCredit());
            holder.tv_after.setText(newss.getSurplusCredit());
            holder.tv_time.setText(newss.getCreateTime());
            return v;
        }

        /**
         * Caches one row's six text views so that reused rows skip findViewById.
         */
        class ViewHolder {
            TextView tv_status;
            TextView tv_useCredit;
            TextView tv_dingdan;
            TextView tv_before;
            TextView tv_after;
            TextView tv_time;
        }
    }
}
