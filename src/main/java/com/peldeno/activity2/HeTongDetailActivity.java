/*
 * Shows a screen listing the contracts of one order, each with a few thumbnail images, and opens a
 * second screen with the full image lists when a row is tapped. onCreate styles the window, builds
 * the image options, progress dialog and credentials, then calls getInfo once. getInfo posts a
 * Volley form request, turns each JSON item into an HtDetai in the shared list field, and only
 * then attaches a new HtAdapter. HtAdapter reads that same list for rows and clicks, so the list
 * must be filled before the adapter is set.
 */
package com.peldeno.activity2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.HtDetai;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.JsonHelper;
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

public class HeTongDetailActivity extends Activity {

    private Button btn_back;
    private ListView lv;
    /**
     * Filled by getInfo and read by HtAdapter by position; replaced with a new empty list on each
     * getInfo call.
     */
    private List<HtDetai> list;
    HtAdapter fpAdapter;
    /**
     * Signature value placed in the URL query as access_token, separate from tokens below, which
     * goes into the POST body as "token".
     */
    private String token = "";
    /**
     * Captured once in onCreate, so every getInfo call from this screen sends the same timestamp.
     */
    private String timestamp = "";
    private String tokens = "";
    /**
     * Holds the raw body of the last successful response.
     */
    private String jsonTeam = null;
    private String account = "";
    public ProgressDialog pd;
    private MyToast myToast;
    DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DemoApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup shows the network toast and is logged, but the activity stays
        // open with whatever was set up before the failure.
        try {
            setContentView(R.layout.activity_htdetail);
            app= (DemoApplication)getApplication();
            // From Android M on, content is laid out behind a fully transparent status bar; older
            // versions get translucent status and navigation bars instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = this.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            // Thumbnails are neither memory- nor disk-cached, so each scroll back onto a row loads
            // them again. RGB_565 uses two bytes per pixel. Empty or failed URIs show the
            // placeholder icon, and loads fade in over 300 ms.
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.icon_unimage)
                    .showImageOnFail(R.mipmap.icon_unimage)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(false)
                    .cacheOnDisc(false)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
            myToast = new MyToast(this);
            pd = new ProgressDialog(this);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("加载中……");
            token = Constants.toMD5().toString();
            timestamp = Constants.getShiJian();
            account = Preferences.getUserAccount();
            tokens = Preferences.getUserToken();
            btn_back = (Button) findViewById(R.id.btn_back);
            btn_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            lv = (ListView) findViewById(R.id.lv);
            getInfo();
        }catch (Exception e){
            Toast.makeText(getApplicationContext(),"网络不给力!",
                    Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog, then sends the request; every response path below dismisses the
     * dialog, either by filling the list or by showing a toast.
     */
    public void getInfo() {
        pd.show();
        // A new list is created before the request, so an adapter set by an earlier call is left
        // reading its old list.
        list = new ArrayList<HtDetai>();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
                .getRequestQueue();
        String URL = "https://www.service-host.example/api/financ/tradeContractDetail" + "?access_token="
                + token + "&timestamp=" + timestamp;
        // Logs only the base address, without the token and timestamp query.
        Log.i("lihua", "URL=" + "https://www.service-host.example/api/financ/tradeContractDetail");
        StringRequest2 stringRequest = new StringRequest2(
                StringRequest2.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("lihua", "jsonTeam=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    // Items are parsed only when status is exactly "10001". Any other status shows
                    // the server's message as the toast.
                    if (status.equals("10001")) {
                        pd.dismiss();
                        String data = json.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {  //遍历JSON数组
                            JSONObject jsonItem = jsonArray.getJSONObject(i);
                            // getString throws when a key is missing, which jumps to the catch
                            // below. The adapter is then never set, even for items already added,
                            // so the list stays empty.
                            String trade_name = jsonItem.getString("trade_name");
                            String trade_number = jsonItem.getString("trade_number");
                            String buyer_name = jsonItem.getString("buyer_name");
                            String trade_amount = jsonItem.getString("trade_amount");
                            String contract_effective_start = jsonItem.getString("contract_effective_start");
                            String contract_effective_end = jsonItem.getString("contract_effective_end");
                            String contract_sign_time = jsonItem.getString("contract_sign_time");
                            String image_list = jsonItem.getString("image_list");
                            // image_list fills the full-image list passed on tap, while
                            // image_list_arr fills the thumbnail list shown in the row.
                            ArrayList<String> shilist = JsonHelper.jsonStringToArrayList(image_list, null);
                            String image_list_arr = jsonItem.getString("image_list_arr");
                            ArrayList<String> suolist = JsonHelper.jsonStringToArrayList(image_list_arr, null);
                            HtDetai htDetai = new HtDetai();
                            htDetai.setHtname(Constants.ifstrLing(trade_name));
                            htDetai.setHtnumber(Constants.ifstrLing(trade_number));
                            htDetai.setMainame(Constants.ifstrLing(buyer_name));
                            htDetai.setMoney(Constants.ifstrLing(trade_amount));
                            // The validity text joins the start and end dates with "至", each
                            // passed through Constants.ifstrLing first.
                            htDetai.setYouxiaodate(Constants.ifstrLing(contract_effective_start)+"至"+Constants.ifstrLing(contract_effective_end));
                            htDetai.setQianshudate(Constants.ifstrLing(contract_sign_time));
                            htDetai.setSuoluelist(suolist);
                            htDetai.setZhenshilist(shilist);
                            list.add(htDetai);
                        }
                        // The adapter is created only after every item parsed, so it never sees a
                        // half-built list.
                        fpAdapter = new HtAdapter();
                        lv.setAdapter(fpAdapter);
                    } else {
                        pd.dismiss();
                        myToast.show(message,Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }){
            @Override
            protected Map<String,String> getParams() {
                Map<String,String> map = new HashMap<String, String>();
                map.put("uid",account);
                map.put("token",tokens);
                map.put("order_id",app.order_id);
                return map;
            }
        };
        // Volley timeout of 30000 ms with one retry and backoff multiplier 1.0: the first attempt
        // waits 30 s, and Volley grows the retry's timeout to 30000 + 30000 × 1.0 = 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Row adapter over the activity's list field; row position doubles as item id, and the
     * displayed number is position + 1.
     */
    private class HtAdapter extends BaseAdapter {

        /**
         * Shared across getView calls; it only points at the row currently being bound.
         */
        ViewHolder holder = null;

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
        public View getView(final int position, View view, ViewGroup arg2) {
            final HtDetai htDeta = list.get(position);
            // A recycled view is reused only when it is a RelativeLayout carrying a ViewHolder tag
            // from an earlier inflate; otherwise a fresh row is inflated and tagged.
            if (view != null && view instanceof RelativeLayout) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(HeTongDetailActivity.this,
                        R.layout.item_htxq, null);
                holder = new ViewHolder();
                holder.htmc = (TextView) view.findViewById(R.id.htmc);
                holder.htbian= (TextView) view.findViewById(R.id.htbian);
                holder.mfxm = (TextView) view.findViewById(R.id.mfxm);
                holder.jine= (TextView) view.findViewById(R.id.jine);
                holder.yxq= (TextView) view.findViewById(R.id.yxq);
                holder.qsrq= (TextView) view.findViewById(R.id.qsrq);
                holder.im_number = (TextView) view.findViewById(R.id.im_number);
                holder.o1 = (ImageView) view.findViewById(R.id.o1);
                holder.o2 = (ImageView) view.findViewById(R.id.o2);
                holder.o3 = (ImageView) view.findViewById(R.id.o3);
                holder.xiang = (RelativeLayout)view.findViewById(R.id.xiang);
                view.setTag(holder);
            }

            // Position 0 is shown as "1", position 4 as "5".
            int shu = position + 1;
            holder.im_number.setText(shu + "");
            String htname = htDeta.getHtname();
            String htnumber = htDeta.getHtnumber();
            String mainame = htDeta.getMainame();
            String money = htDeta.getMoney();
            String youxiaodate = htDeta.getYouxiaodate();
            String qianshudate = htDeta.getQianshudate();
            holder.htmc.setText(htname);
            holder.htbian.setText(htnumber);
            holder.mfxm.setText(mainame);
            holder.jine.setText(money);
            holder.yxq.setText(youxiaodate);
            holder.qsrq.setText(qianshudate);
            // Pending loads are cancelled and images cleared first so a recycled row never shows,
            // or later receives, the previous contract's thumbnails.
            imageLoader.cancelDisplayTask(holder.o1);
            imageLoader.cancelDisplayTask(holder.o2);
            imageLoader.cancelDisplayTask(holder.o3);
            holder.o1.setImageDrawable(null);
            holder.o2.setImageDrawable(null);
            holder.o3.setImageDrawable(null);
            // At most three thumbnails are shown: with 0 entries all three stay blank, with 2
            // entries o3 stays blank, and with 5 entries only the first three load.
            if (htDeta.getSuoluelist().size()==1){
                String path1 = htDeta.getSuoluelist().get(0);
                imageLoader.displayImage(path1, holder.o1, options, null);
            }
            if (htDeta.getSuoluelist().size()==2){
                String path1 = htDeta.getSuoluelist().get(0);
                String path2 = htDeta.getSuoluelist().get(1);
                imageLoader.displayImage(path1, holder.o1, options, null);
                imageLoader.displayImage(path2, holder.o2, options, null);
            }
            if (htDeta.getSuoluelist().size()>=3){
                String path1 = htDeta.getSuoluelist().get(0);
                String path2 = htDeta.getSuoluelist().get(1);
                String path3 = htDeta.getSuoluelist().get(2);
                imageLoader.displayImage(path1, holder.o1, options, null);
                imageLoader.displayImage(path2, holder.o2, options, null);
                imageLoader.displayImage(path3, holder.o3, options, null);
            }
            // The click listener is replaced on every bind, so it always refers to the position
            // bound last.
            holder.xiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HtDetai htDeta = list.get(position);
                    ArrayList<String> suolist = htDeta.getSuoluelist();
                    ArrayList<String> shilist = htDeta.getZhenshilist();
                    Log.i("lihua","穿之前Suolue="+suolist.toString());
                    Log.i("lihua","穿之前Zhenshi="+shilist.toString());
                    Intent intent = new Intent(HeTongDetailActivity.this,HeTongDetailActivity2.class);
                    Bundle bundle = new Bundle();

                    // Entries are copied into ArrayList<CharSequence> because
                    // putCharSequenceArrayList takes that type, not ArrayList<String>.
                    ArrayList<CharSequence> suoBundle = new ArrayList<>();
                    suoBundle.addAll(suolist);

                    ArrayList<CharSequence> shiBundle = new ArrayList<>();
                    shiBundle.addAll(shilist);

                    // The next screen reads the thumbnail and full-image lists under the keys
                    // "suolists" and "shilists".
                    bundle.putCharSequenceArrayList("suolists",suoBundle);
                    bundle.putCharSequenceArrayList("shilists",shiBundle);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            return view;
        }

        /**
         * Caches the row's views so findViewById runs only when a row is inflated.
         */
        class ViewHolder {
            TextView htmc,htbian,mfxm,jine,yxq,qsrq,im_number;
            ImageView o1,o2,o3;
            RelativeLayout xiang;
        }
    }
}
