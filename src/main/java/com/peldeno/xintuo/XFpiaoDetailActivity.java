/*
 * Lists the invoice records for one order, with each invoice's thumbnail opening a full-size view.
 * onCreate styles the window, wires the back button and builds the image options and progress
 * dialog, then calls getInfo. getInfo posts a form request through the shared Volley queue; on a
 * success status its callback turns the "data" array into FPDetai rows in list and attaches a new
 * FPAdapter. The adapter reads the activity's list field on every call, so whatever list holds
 * when the ListView redraws is what it shows.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.peldeno.activity2.PictureBigActivity;
import com.peldeno.entity.FPDetai;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.utils.DateUtils;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class XFpiaoDetailActivity extends Activity {
    DemoApplication app;
    private Button btn_back;
    /**
     * Created afresh on each successful response and attached to lv; null until then.
     */
    FPAdapter fpAdapter;
    /**
     * Rows shown by the adapter: two per invoice, a numbered separator row followed by the detail
     * row.
     */
    private List<FPDetai> list;
    private ListView lv;

    private MyToast myToast;
    DisplayImageOptions options;

    /**
     * Shown when a request starts and dismissed on every response path: success, error status,
     * parse failure and network error.
     */
    public ProgressDialog pd;
    /**
     * Query-string credentials: timestamp and token go into the URL, while account and tokens are
     * sent as the uid and token form fields.
     */
    private String timestamp = "";
    private String token = "";
    private String tokens = "";
    private String account = "";
    /**
     * Raw body of the last response, kept so the callback can parse and log it.
     */
    private String jsonTeam = null;
    /**
     * Set to the number of invoice records in the last successful response.
     */
    int shuliang = 0;
    int shuliang2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_fpdetail);
            this.app = (DemoApplication) getApplication();
            // On API 23 and later the layout is drawn under a fully transparent status bar, since
            // colour 0 has zero alpha; older versions fall back to translucent status and
            // navigation flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            this.btn_back = (Button) findViewById(R.id.btn_back);
            this.btn_back.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    XFpiaoDetailActivity.this.finish();
                }
            });
            this.lv = (ListView) findViewById(R.id.lv);

            //image
            this.options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();

            this.myToast = new MyToast(this);
            this.pd = new ProgressDialog(this);
            this.pd.setCanceledOnTouchOutside(false);
            this.pd.setMessage("加载中……");
            // These values are recomputed in getInfo anyway, so each request carries a fresh token
            // and timestamp pair.
            this.token = Constants.toMD5().toString();
            this.timestamp = Constants.getShiJian();
            this.account = Preferences.getUserAccount();
            this.tokens = Preferences.getUserToken();
            getInfo();
        } catch (Exception e) {
            Toast.makeText(XFpiaoDetailActivity.this.getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * Sends one request per call; the result arrives asynchronously on the callbacks below, not as
     * a return value.
     */
    public void getInfo() {
        this.token = Constants.toMD5().toString();
        this.timestamp = Constants.getShiJian();
        this.account = Preferences.getUserAccount();
        this.tokens = Preferences.getUserToken();
        this.pd.show();

        // The list is replaced before the request is sent, so rows from an earlier load are
        // dropped even when the new request fails.
        this.list = new ArrayList();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // Only access_token and timestamp travel in the URL; user identity and order ids go in the
        // POST body from getParams.
        String URL = "https://www.ticket-service.example/api/trusts/v1/order/contract-detail?access_token=" + this.token + "&timestamp=" + this.timestamp;
        Log.i("FPDetail", "URL=" + URL);
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject json;
                XFpiaoDetailActivity.this.jsonTeam = response;
                Log.i("FPDetail", "jsonTeam=" + jsonTeam);
                try {
                    JSONObject json2 = new JSONObject(XFpiaoDetailActivity.this.jsonTeam);
                    String status = json2.getString("status");
                    String message = json2.getString("message");
                    // Only status "10001" counts as success; any other status shows the server's
                    // message. A missing status, message or data key throws and lands in the catch
                    // below.
                    if (status.equals("10001")) {
                        pd.dismiss();
                        String data = json2.getString("data");
                        JSONArray jsonArray = new JSONArray(data);

                        //发票的图片信息
                        shuliang = jsonArray.length();
                        // Each record first adds a separator row carrying only its 1-based index.
                        // For example, two records give four rows: separator 1, detail 1,
                        // separator 2, detail 2.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (i < jsonArray.length()) {
                                int temp = i + 1;
                                Log.i("FPDetail", "temp=" + temp);
                                FPDetai fenge = new FPDetai(temp + "", "", "", "", "", "", "", "");
                                XFpiaoDetailActivity.this.list.add(fenge);
                            }
                            json = jsonArray.getJSONObject(i);
                            // The same invoice_image value fills two fields: one feeds the
                            // thumbnail and the other the full-size view opened on click.
                            String invoice_img_url = Constants.ifstrLing(json.getString("invoice_image"));
                            String invoice_img_url_arr = Constants.ifstrLing(json.getString("invoice_image"));
                            String invoice_number = Constants.ifstrLing(json.getString("invoice_number"));
                            String invoice_code = Constants.ifstrLing(json.getString("invoice_code"));
                            String invoice_check_code = Constants.ifstrLing(json.getString("invoice_check_code"));

                            String ticket_opening_time = Constants.ifstrLing(json.getString("open_time"));
                            // open_time is read as seconds, and appending "000" turns it into
                            // milliseconds, e.g. "1500" becomes 1500000. Null, "null", empty or
                            // "0" become an empty string, which the adapter treats as no invoice
                            // image.
                            if (!(ticket_opening_time == null || ticket_opening_time.equals("null") || ticket_opening_time.equals("") || ticket_opening_time.equals("0"))) {
                                ticket_opening_time = DateUtils.getDateToString(Long.valueOf(ticket_opening_time + "000"));
                            } else {
                                ticket_opening_time = "";
                            }
                            String invoice_amount = Constants.ifstrLing(json.getString("invoice_amount"));
                            int temp2 = i + 1;
                            // The amount is shown with a yuan suffix appended, e.g. "120" displays
                            // as "120元".
                            FPDetai fpDetai2 = new FPDetai(temp2 + "", invoice_img_url, invoice_img_url_arr, invoice_number, invoice_code, invoice_check_code, ticket_opening_time, invoice_amount + "元");
                            Log.i("FPDetail", "temp2=" + temp2);
                            XFpiaoDetailActivity.this.list.add(fpDetai2);
                        }

                        Log.i("FPDetail", "list.size=" + XFpiaoDetailActivity.this.list.size());
                        // A fresh adapter is attached rather than notifying an old one, because
                        // list was replaced in getInfo.
                        XFpiaoDetailActivity.this.fpAdapter = new FPAdapter();
                        XFpiaoDetailActivity.this.lv.setAdapter(XFpiaoDetailActivity.this.fpAdapter);

                    } else {
                        pd.dismiss();
                        XFpiaoDetailActivity.this.myToast.show(message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    XFpiaoDetailActivity.this.myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                XFpiaoDetailActivity.this.myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap();
                map.put("uid", XFpiaoDetailActivity.this.account);
                map.put("token", XFpiaoDetailActivity.this.tokens);
                map.put("oid", XFpiaoDetailActivity.this.app.oid);
                map.put("tid", XFpiaoDetailActivity.this.app.tid);
                map.put("type","2");//标示1协议，2发票
                return map;
            }
        };
        // 30-second timeout with one retry; the backoff multiplier of 1.0 keeps the retry's
        // timeout at 30 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Reads the outer list field directly instead of holding its own copy.
     */
    private class FPAdapter extends BaseAdapter {

        @Override // android.widget.Adapter
        public int getCount() {
            return XFpiaoDetailActivity.this.list.size();
        }

        @Override // android.widget.Adapter
        public Object getItem(int position) {
            return XFpiaoDetailActivity.this.list.get(position);
        }

        @Override // android.widget.Adapter
        public long getItemId(int position) {
            return position;
        }

        @Override // android.widget.Adapter
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            FPDetai fpDetai = XFpiaoDetailActivity.this.list.get(position);

            // Reuses a view only when it is a RelativeLayout carrying a ViewHolder tag; otherwise
            // it inflates item_xfpxq and caches its child views in a new holder.
            if (convertView != null && convertView instanceof RelativeLayout) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(XFpiaoDetailActivity.this, R.layout.item_xfpxq, null);
                ViewHolder holder2 = new ViewHolder();
                holder2.fpnum = (TextView) convertView.findViewById(R.id.fpnum);
                holder2.fpdm = (TextView) convertView.findViewById(R.id.fpdm);
                holder2.fpjym = (TextView) convertView.findViewById(R.id.fpjym);
                holder2.kpdate = (TextView) convertView.findViewById(R.id.kpdate);
                holder2.money = (TextView) convertView.findViewById(R.id.money);
                holder2.im_number = (TextView) convertView.findViewById(R.id.im_number);
                holder2.o1 = (ImageView) convertView.findViewById(R.id.o1);
                holder2.item1 = (TextView) convertView.findViewById(R.id.item1);
                holder2.onetype = (LinearLayout) convertView.findViewById(R.id.onetype);
                holder2.twotype = (LinearLayout) convertView.findViewById(R.id.twotype);
                convertView.setTag(holder2);
                holder = holder2;
            }

            // Rows with an empty opening time, such as separator rows and invoices without
            // open_time, show the twotype layout instead of onetype.
            if (fpDetai.getTicket_opening_time().equals("")) {
                holder.twotype.setVisibility(View.VISIBLE);
                holder.onetype.setVisibility(View.GONE);
            } else {
                holder.twotype.setVisibility(View.GONE);
                holder.onetype.setVisibility(View.VISIBLE);
            }

            holder.im_number.setText(fpDetai.getNumber());
            holder.fpnum.setText(fpDetai.getInvoice_number());
            holder.fpdm.setText(fpDetai.getInvoice_code());
            holder.fpjym.setText(fpDetai.getInvoice_check_code());
            holder.kpdate.setText(fpDetai.getTicket_opening_time());
            holder.money.setText(fpDetai.getInvoice_amount());
            if (!fpDetai.getTicket_opening_time().equals("") && !fpDetai.getInvoice_img_url_arr().equals("0")) {
                imageLoader.displayImage("http://" + fpDetai.getInvoice_img_url_arr(), holder.o1, options, null);
            } else {
                // Cancelling and clearing matters because views are recycled: without it a reused
                // row could show another row's image or receive a late load meant for it.
                imageLoader.cancelDisplayTask(holder.o1);
                holder.o1.setImageDrawable(null);
            }
            // A new listener is bound on each getView call; it looks the row up in list at click
            // time and repeats the empty-time and "0" checks before opening PictureBigActivity
            // with the "urlpic" extra.
            holder.o1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!XFpiaoDetailActivity.this.list.get(position).getTicket_opening_time().equals("")) {
                        String urlpic = XFpiaoDetailActivity.this.list.get(position).getInvoice_img_url();
                        if (!urlpic.equals("0")) {
                            Intent intent = new Intent(XFpiaoDetailActivity.this, PictureBigActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("urlpic", "http://" + urlpic);
                            intent.putExtras(bundle);
                            XFpiaoDetailActivity.this.startActivity(intent);
                        }
                    }
                }
            });
            return convertView;
        }



        /**
         * Caches the child views of one inflated row so getView skips repeated findViewById calls
         * on reuse.
         */
        class ViewHolder {
            TextView fpdm;
            TextView fpjym;
            TextView fpnum;
            TextView im_number;
            TextView item1;
            TextView kpdate;
            TextView money;
            ImageView o1;
            LinearLayout onetype;
            LinearLayout twotype;
        }
    }

    //loader
    protected ImageLoader imageLoader = ImageLoader.getInstance();
}
