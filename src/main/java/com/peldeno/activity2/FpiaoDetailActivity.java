/*
 * Shows the invoices for one order and contract. onCreate sets up the window, the progress dialog
 * and the request credentials, then calls getInfo, which posts one Volley request. The response's
 * data is an array of groups, each an array of invoice objects, and is flattened into the shared
 * list. Each group adds a header row carrying only its 1-based index, followed by one row per
 * invoice numbered from 1 within that group. FPAdapter renders both kinds of row from the same
 * layout, telling them apart by an empty opening time, and a tap on an invoice image opens
 * PictureBigActivity.
 */
package com.peldeno.activity2;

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
import com.peldeno.entity.FPDetai;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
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

public class FpiaoDetailActivity extends Activity {
    DemoApplication app;
    private Button btn_back;
    FPAdapter fpAdapter;
    private List<FPDetai> list;
    private ListView lv;
    private MyToast myToast;
    DisplayImageOptions options;
    public ProgressDialog pd;
    /**
     * Hash from Constants, sent as the access_token query parameter; the user's own token goes in
     * the POST body as tokens.
     */
    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    /**
     * Raw response body from the last request, kept only for logging and parsing.
     */
    private String jsonTeam = null;
    private String account = "";
    /**
     * Set to the number of groups in the last successful response, not the number of rows.
     */
    int shuliang = 0;
    int shuliang2 = 0;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup shows the network toast, and the activity stays on screen
        // without sending a request.
        try {
            setContentView(R.layout.activity_fpdetail);
            this.app = (DemoApplication) getApplication();
            // On Android M and newer the status bar is made transparent with the layout drawn
            // behind it; older versions instead get translucent status and navigation bar flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            this.btn_back = (Button) findViewById(R.id.btn_back);
            this.btn_back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FpiaoDetailActivity.this.finish();
                }
            });
            this.lv = (ListView) findViewById(R.id.lv);
            // resetViewBeforeLoading stops a recycled row from briefly showing the previous
            // invoice image. RGB_565 uses 2 bytes per pixel instead of 4, and images fade in over
            // 300 ms.
            this.options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();
            this.myToast = new MyToast(this);
            this.pd = new ProgressDialog(this);
            this.pd.setCanceledOnTouchOutside(false);
            this.pd.setMessage("加载中……");
            // The timestamp and hash are computed once here, so every request from this activity
            // reuses the values fixed at creation.
            this.token = Constants.toMD5().toString();
            this.timestamp = Constants.getShiJian();
            this.account = Preferences.getUserAccount();
            this.tokens = Preferences.getUserToken();
            // Must run last, because getInfo uses pd, token, timestamp, account and tokens
            // assigned above.
            getInfo();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Replaces the list before sending, so rows from an earlier call are dropped. Every response
     * and error path dismisses the dialog it shows.
     */
    public void getInfo() {
        this.pd.show();
        this.list = new ArrayList<>();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.api-host.example/api/financ/InvoiceDetail?access_token=" + this.token + "&timestamp=" + this.timestamp;
        // Log without the query so the access token stays out of the log
        Log.i("liming", "URL=" + URL.substring(0, URL.indexOf('?')));
        // Volley delivers both listeners on the main thread, which is why they can touch the
        // dialog and the ListView directly.
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            public void onResponse(String response) {
                FpiaoDetailActivity.this.jsonTeam = response;
                Log.i("liming", "jsonTeam=" + FpiaoDetailActivity.this.jsonTeam);
                try {
                    JSONObject aJsonObject = new JSONObject(FpiaoDetailActivity.this.jsonTeam);
                    String status = aJsonObject.getString("status");
                    String message = aJsonObject.getString("message");
                    // Only status "10001" takes the parsing path; any other status dismisses the
                    // dialog and shows the server's message text.
                    if (status.equals("10001")) {
                        FpiaoDetailActivity.this.pd.dismiss();
                        String data = aJsonObject.getString("data");
                        // data is read as a string and parsed again as an array. Each element must
                        // itself be an array, or getJSONArray throws and the catch below reports
                        // failure.
                        JSONArray jarr2 = new JSONArray(data);
                        FpiaoDetailActivity.this.shuliang = jarr2.length();
                        for (int i = 0; i < jarr2.length(); i++) {
                            JSONArray jarr3 = jarr2.getJSONArray(i);
                            if (i < jarr2.length()) {
                                // Header row for each contract group, carrying only its 1-based index
                                int temp = i + 1;
                                Log.i("liming", "temp=" + temp);
                                FpiaoDetailActivity.this.list.add(new FPDetai("" + temp, "", "", "", "", "", "", ""));
                            }
                            // For example, data [[a,b],[c]] gives five rows: header "1", a as "1",
                            // b as "2", header "2", c as "1".
                            for (int j = 0; j < jarr3.length(); j++) {
                                JSONObject fpiaoinfo = jarr3.getJSONObject(j);
                                // getString throws if any of these keys is missing from an
                                // invoice, which abandons the whole parse and shows the failure
                                // toast.
                                String invoice_img_url = Constants.ifstrLing(fpiaoinfo.getString("invoice_img_url"));
                                String invoice_img_url_arr = Constants.ifstrLing(fpiaoinfo.getString("invoice_img_url_arr"));
                                String invoice_number = Constants.ifstrLing(fpiaoinfo.getString("invoice_number"));
                                String invoice_code = Constants.ifstrLing(fpiaoinfo.getString("invoice_code"));
                                String invoice_check_code = Constants.ifstrLing(fpiaoinfo.getString("invoice_check_code"));
                                String ticket_opening_time = Constants.ifstrLing(fpiaoinfo.getString("ticket_opening_time"));
                                String invoice_amount = Constants.ifstrLing(fpiaoinfo.getString("invoice_amount"));
                                int temp = j + 1;
                                FPDetai fpDetai = new FPDetai("" + temp, invoice_img_url, invoice_img_url_arr, invoice_number, invoice_code, invoice_check_code, ticket_opening_time, invoice_amount);
                                Log.i("liming", "temp2=" + temp);
                                FpiaoDetailActivity.this.list.add(fpDetai);
                            }
                        }
                        Log.i("liming", "list.size=" + FpiaoDetailActivity.this.list.size());
                        // The adapter is created only after the list is fully built, so the
                        // ListView never sees a half-filled list.
                        FpiaoDetailActivity.this.fpAdapter = new FPAdapter();
                        FpiaoDetailActivity.this.lv.setAdapter(FpiaoDetailActivity.this.fpAdapter);
                        // Returns so that the non-success dismiss and toast below do not also run.
                        return;
                    }
                    FpiaoDetailActivity.this.pd.dismiss();
                    FpiaoDetailActivity.this.myToast.show(message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    e.printStackTrace();
                    FpiaoDetailActivity.this.pd.dismiss();
                    FpiaoDetailActivity.this.myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            // Called for network errors and for a timeout after the retry is used up.
            public void onErrorResponse(VolleyError error) {
                FpiaoDetailActivity.this.pd.dismiss();
                FpiaoDetailActivity.this.myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            // POST form body. order_id and contract_id are read from the application object when
            // the request is sent, not when it is built.
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("uid", FpiaoDetailActivity.this.account);
                map.put("token", FpiaoDetailActivity.this.tokens);
                map.put("order_id", FpiaoDetailActivity.this.app.order_id);
                map.put("contract_id", FpiaoDetailActivity.this.app.contract_id);
                return map;
            }
        };
        // 30 second timeout with one retry; a backoff multiplier of 1.0 keeps the retry's timeout
        // at 30 seconds too.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Backed directly by the activity's list, so any change to list must be followed by notifying
     * or resetting this adapter.
     */
    private class FPAdapter extends BaseAdapter {

        public int getCount() {
            return FpiaoDetailActivity.this.list.size();
        }

        public Object getItem(int position) {
            return FpiaoDetailActivity.this.list.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            final FPDetai fpDetai = FpiaoDetailActivity.this.list.get(position);
            // A recycled view is reused only when it is a RelativeLayout; any other view is
            // replaced by a fresh item_fpxq inflation with a new holder in its tag.
            if (convertView == null || !(convertView instanceof RelativeLayout)) {
                view = View.inflate(FpiaoDetailActivity.this, R.layout.item_fpxq, null);
                holder = new ViewHolder();
                holder.fpnum = (TextView) view.findViewById(R.id.fpnum);
                holder.fpdm = (TextView) view.findViewById(R.id.fpdm);
                holder.fpjym = (TextView) view.findViewById(R.id.fpjym);
                holder.kpdate = (TextView) view.findViewById(R.id.kpdate);
                holder.money = (TextView) view.findViewById(R.id.money);
                holder.im_number = (TextView) view.findViewById(R.id.im_number);
                holder.o1 = (ImageView) view.findViewById(R.id.o1);
                holder.item1 = (TextView) view.findViewById(R.id.item1);
                holder.onetype = (LinearLayout) view.findViewById(R.id.onetype);
                holder.twotype = (LinearLayout) view.findViewById(R.id.twotype);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            // Header rows are built with an empty opening time, so this check shows the group
            // title block for them and the invoice fields block otherwise.
            if (fpDetai.getTicket_opening_time().equals("")) {
                holder.twotype.setVisibility(View.VISIBLE);
                holder.onetype.setVisibility(View.GONE);
            } else {
                holder.twotype.setVisibility(View.GONE);
                holder.onetype.setVisibility(View.VISIBLE);
            }
            holder.im_number.setText(fpDetai.getNumber());
            // For a header row, getNumber is the group index, so the second group shows
            // 第2份贸易合同的发票.
            holder.item1.setText("第" + fpDetai.getNumber() + "份贸易合同的发票");
            holder.fpnum.setText(fpDetai.getInvoice_number());
            holder.fpdm.setText(fpDetai.getInvoice_code());
            holder.fpjym.setText(fpDetai.getInvoice_check_code());
            holder.kpdate.setText(fpDetai.getTicket_opening_time());
            holder.money.setText(fpDetai.getInvoice_amount());
            // The thumbnail URL is loaded only for invoice rows whose value is not "0". Otherwise
            // any pending load for this recycled ImageView is cancelled, so a late result cannot
            // overwrite the placeholder.
            if (!(fpDetai.getTicket_opening_time().equals("") || fpDetai.getInvoice_img_url_arr().equals("0"))) {
                FpiaoDetailActivity.this.imageLoader.displayImage(fpDetai.getInvoice_img_url_arr(), holder.o1, FpiaoDetailActivity.this.options, null);
            } else {
                FpiaoDetailActivity.this.imageLoader.cancelDisplayTask(holder.o1);
                holder.o1.setImageResource(R.mipmap.icon_unimage);
            }
            // Set again on every bind and looks the row up by position at click time. It opens the
            // full-size invoice_img_url rather than the thumbnail, and does nothing for header
            // rows or a "0" URL.
            holder.o1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!FpiaoDetailActivity.this.list.get(position).getTicket_opening_time().equals("")) {
                        String urlpic = FpiaoDetailActivity.this.list.get(position).getInvoice_img_url();
                        if (!urlpic.equals("0")) {
                            Intent intent = new Intent(FpiaoDetailActivity.this, PictureBigActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("urlpic", urlpic);
                            intent.putExtras(bundle);
                            FpiaoDetailActivity.this.startActivity(intent);
                        }
                    }
                }
            });
            return view;
        }

        /**
         * Holds the row's child views once inflated so rebinding a recycled row skips
         * findViewById. It is stored as the view's tag.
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
}
