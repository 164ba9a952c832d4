/*
 * A fragment showing one financing order's draft details, filled by a single POST request that
 * getInfo sends through the shared Volley queue. onCreateView must run first: it binds the text
 * and image views and builds the image options that the response listener later uses. When the
 * reply's status is "10001", the listener fills header fields and status styling on the static
 * XRongZiDetailActivity.xRongZiDetailActivity, then fills this fragment's own views from the
 * "tap1" object. Any other status shows the server message in a toast, and a transport failure
 * shows a fixed toast.
 */
package com.peldeno.xintuo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity2.PictureBigActivity;
import com.peldeno.fragment.BaseFragment;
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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RongZiFrag01 extends BaseFragment {
    /**
     * Holds the raw text of the most recent reply; it is overwritten on each response before
     * parsing.
     */
    private String jsonTeam=null;
    DemoApplication app;
    private TextView pjnum,cdrmc,spren,cpr,cpdate,tv_hpdqr,zrcs,pmje,sjfkuan,rzlv,rzfy;
    private ImageView iv_zheng,iv_fan;
    /**
     * token and timestamp go into the request URL, while account and tokens are sent as form
     * fields; all four are read again at the start of each getInfo call.
     */
    private String token = "",timestamp="",account = "",tokens="";
    private MyToast myToast;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    String draft_font="",draft_back="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's own root layout parameters are not applied
        // against the container.
        View view = inflater.inflate(R.layout.rongzifrag01,null);
        app =(DemoApplication) this.getActivity().getApplication();
        // Reads credentials once here as well; getInfo reads them again, so values taken at view
        // creation are not the ones sent.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        // Images are neither cached in memory nor on disk, so each display fetches again; an empty
        // URI or a failed load both fall back to icon_unimage, and loaded images fade in over 300
        // ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.icon_unimage)//uri為空或是錯誤的時候,顯示的圖片
                .showImageOnFail(R.mipmap.icon_unimage) //加載圖片出现问题 ,顯示的圖片
                .resetViewBeforeLoading(true).cacheInMemory(false)
                .cacheOnDisc(false)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300))// 圖片加載好後渐入的动画时间
                .build();
        // These views must be bound before any getInfo response arrives, because the listener
        // writes straight into them.
        iv_zheng = (ImageView)view.findViewById(R.id.iv_zheng);
        iv_fan = (ImageView)view.findViewById(R.id.iv_fan);
        pjnum = (TextView) view.findViewById(R.id.pjnum);
        cdrmc = (TextView) view.findViewById(R.id.cdrmc);
        spren = (TextView) view.findViewById(R.id.spren);
        cpr = (TextView) view.findViewById(R.id.cpr);
        cpdate = (TextView) view.findViewById(R.id.cpdate);
        tv_hpdqr= (TextView) view.findViewById(R.id.tv_hpdqr);
        zrcs = (TextView) view.findViewById(R.id.zrcs);
        pmje = (TextView) view.findViewById(R.id.pmje);
        rzlv = (TextView) view.findViewById(R.id.rzlv);
        rzfy = (TextView) view.findViewById(R.id.rzfy);
        sjfkuan = (TextView) view.findViewById(R.id.sjfkuan);
        myToast = new MyToast(getActivity());
        return view;
    }
    /**
     * Does nothing here; this fragment's content is filled when getInfo is called.
     */
    @Override
    protected void lazyLoad() {
    }
    /**
     * Sends one POST for the order rid and updates the UI from the reply on Volley's callback.
     */
    public void getInfo(final String rid)
    {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        // The queue comes from the app-wide MySingleton, so this request shares it with other
        // requests.
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        final String URL = "https://www.trustdemo.example/api/trusts/v1/order/detail?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(StringRequest2.Method.POST,URL,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("RongZiFrag01", "jsonTeamRFragment01getinfo=" + jsonTeam);
                // Any JSONException from a missing key, or NumberFormatException from a date,
                // lands in the catch below and stops parsing at that point, so earlier setText
                // calls stay applied and later ones are skipped.
                try {
                    JSONObject jsonObject = new JSONObject(jsonTeam);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // Views are filled only when status is exactly the string "10001"; any other
                    // value leads to the else branch, which toasts message.
                    if (status.equals("10001"))
                    {
                        String data0 = jsonObject.getString("data");
                        JSONObject jsonObject0 = new JSONObject(data0);
                        String basic = jsonObject0.getString("basic");
                        JSONObject jsonObject_basic = new JSONObject(basic);
                        String ordersn = jsonObject_basic.getString("ordersn");
                        String create_time = jsonObject_basic.getString("create_time");
                        String draft_amount = jsonObject_basic.getString("draft_amount");
                        String financing_inter = jsonObject_basic.getString("financing_inter");
                        String financing_amount = jsonObject_basic.getString("financing_amount");
                        String payment_voucher = jsonObject_basic.getString("payment_voucher");
                        // read only so that a missing field fails the parse
                        jsonObject_basic.getString("step");
                        String status1 = jsonObject_basic.getString("status");
                        String auditing_status = jsonObject_basic.getString("auditing_status");
                        String status_string = jsonObject_basic.getString("status_string");
                        jsonObject_basic.getString("bond_status");
                        // These write into the detail screen through its static instance, so that
                        // instance has to be set when the reply arrives.
                        XRongZiDetailActivity.xRongZiDetailActivity.sqbh.setText("申请编号："+ordersn);
                        XRongZiDetailActivity.xRongZiDetailActivity.sqsj.setText(create_time);
                        XRongZiDetailActivity.xRongZiDetailActivity.pmjee.setText(draft_amount+"元");
                        XRongZiDetailActivity.xRongZiDetailActivity.rzlv.setText(financing_inter+"%");
                        XRongZiDetailActivity.xRongZiDetailActivity.ysje.setText(financing_amount+"元");
                        // A voucher of "0" hides the fkpzsz row; any other value shows it and
                        // stores the value in chakanpingzheng.
                        if (payment_voucher.equals("0"))
                        {
                            XRongZiDetailActivity.xRongZiDetailActivity.fkpzsz.setVisibility(View.GONE);
                        }
                        else
                        {
                            XRongZiDetailActivity.xRongZiDetailActivity.fkpzsz.setVisibility(View.VISIBLE);
                            XRongZiDetailActivity.xRongZiDetailActivity.chakanpingzheng = payment_voucher;
                        }
                        XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setText(status_string);
                        // Both rows are hidden first, so a row shown for an earlier status does
                        // not stay visible when a later status is applied.
                        XRongZiDetailActivity.xRongZiDetailActivity.zhongs.setVisibility(View.GONE);
                        XRongZiDetailActivity.xRongZiDetailActivity.zhong2.setVisibility(View.GONE);
                        // Each status1 value from "1" to "6" picks its own text colour. "2" also
                        // shows zhongs, and "6" can show zhong2. Any other value keeps the current
                        // colour and leaves both rows hidden.
                        if (status1.equals("1"))
                        {
                            XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setTextColor(getResources().getColor(R.color.ddsh));
                        }else if (status1.equals("2"))
                        {
                            XRongZiDetailActivity.xRongZiDetailActivity.zhongs.setVisibility(View.VISIBLE);
                            XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setTextColor(getResources().getColor(R.color.ddbs));
                        }
                        else if (status1.equals("3"))
                        {
                            XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setTextColor(getResources().getColor(R.color.ddfk));
                        }
                        else if (status1.equals("4"))
                        {
                            XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setTextColor(getResources().getColor(R.color.jywc));
                        }
                        else if (status1.equals("5"))
                        {
                            XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setTextColor(getResources().getColor(R.color.jysb));
                        }
                        else if (status1.equals("6"))
                        {
                            // Under status "6", auditing_status "7" sets panduan to "guanli" and
                            // "0" sets it to "fuwu", each also showing zhong2; other values leave
                            // zhong2 hidden and panduan unchanged.
                            if (auditing_status.equals("7"))
                            {
                                XRongZiDetailActivity.xRongZiDetailActivity.zhong2.setVisibility(View.VISIBLE);
                                XRongZiDetailActivity.xRongZiDetailActivity.panduan="guanli";
                            }
                            else if (auditing_status.equals("0"))
                            {
                                XRongZiDetailActivity.xRongZiDetailActivity.zhong2.setVisibility(View.VISIBLE);
                                XRongZiDetailActivity.xRongZiDetailActivity.panduan="fuwu";
                            }
                            XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setTextColor(getResources().getColor(R.color.ddjf));
                        }
                        // The "tap1" object matches the tap value "1" sent in getParams.
                        String tap1 = jsonObject0.getString("tap1");
                        JSONObject jsonObject_tap1 = new JSONObject(tap1);
                        draft_font = jsonObject_tap1.getString("draft_font");
                        draft_back = jsonObject_tap1.getString("draft_back");
                        String draft_number = jsonObject_tap1.getString("draft_number");
                        String acceptance_name = jsonObject_tap1.getString("acceptance_name");
                        String receiver_name = jsonObject_tap1.getString("receiver_name");
                        String ticket_name = jsonObject_tap1.getString("ticket_name");
                        String start_time = jsonObject_tap1.getString("start_time");
                        String expire_time = jsonObject_tap1.getString("expire_time");
                        // A time is converted only if it is not the text "null", not empty and not
                        // "长期"; in those cases the raw text is shown as-is.
                        if (start_time!=null&&!start_time.equals("null")&&!start_time.equals("")&&!start_time.equals("长期"))
                        {
                            // Appending "000" turns seconds into milliseconds without arithmetic,
                            // so "1700" becomes 1700000; a non-numeric value throws, and parsing
                            // stops in the catch.
                            start_time = DateUtils.getDateToString(Long.valueOf(start_time+"000"));
                        }
                        if (expire_time!=null&&!expire_time.equals("null")&&!expire_time.equals("")&&!expire_time.equals("长期"))
                        {
                            expire_time = DateUtils.getDateToString(Long.valueOf(expire_time+"000"));
                        }
                        String draft_count = jsonObject_tap1.getString("draft_count");
                        String draft_amount1 = jsonObject_tap1.getString("draft_amount");
                        String financing_inter1 = jsonObject_tap1.getString("financing_inter");
                        String financing_cost = jsonObject_tap1.getString("financing_cost");
                        String financing_amount1 = jsonObject_tap1.getString("financing_amount");
                        jsonObject_tap1.getString("status_string");
                        // Both images load asynchronously with the options built in onCreateView;
                        // the view is reset first, so an earlier image does not linger while the
                        // new one loads.
                        imageLoader.displayImage("http://" + draft_font,
                                iv_zheng, options, null);
                        imageLoader.displayImage("http://" + draft_back,
                                iv_fan, options, null);

                        // Tapping either image opens PictureBigActivity with the full URL under
                        // the "urlpic" key.
                        iv_zheng.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(getActivity(), PictureBigActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("urlpic",  "http://" + draft_font);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        iv_fan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(getActivity(), PictureBigActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("urlpic",  "http://" + draft_back);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });

                        // Plain text is shown as received, except that counts, amounts and rates
                        // get their unit suffix appended.
                        pjnum.setText(draft_number);
                        cdrmc.setText(acceptance_name);
                        spren.setText(receiver_name);
                        cpr.setText(ticket_name);
                        cpdate.setText(start_time);
                        tv_hpdqr.setText(expire_time);
                        // The suffix is added even when the value is empty or "null", so the field
                        // can show only the unit or "null" followed by the unit.
                        zrcs.setText(draft_count+"次");
                        pmje.setText(draft_amount1+"元");
                        rzlv.setText(financing_inter1+"%");
                        rzfy.setText(financing_cost+"元");
                        sjfkuan.setText(financing_amount1+"元");
                    }
                    else
                    {
                        // The server's own message is shown whenever status differs from "10001",
                        // including when the request succeeded at the HTTP level.
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, such as a timeout or an error status code, shows this
                        // same fixed text.
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }
        )
        {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Only headers change; status code, body, notModified flag and timing are copied
                // from the original response.
                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(
                            response.statusCode,
                            response.data,
                            Collections.<String, String>emptyMap(), // this is the important line, set an empty but non-null map.
                            response.notModified,
                            response.networkTimeMs);
                }
                return super.parseNetworkResponse(response);
            }
            // Sent as form fields of the POST body: uid and token come from Preferences, and oid
            // is the order id passed to getInfo.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", account);
                params.put("token", tokens);
                params.put("oid", rid);
                params.put("tap", "1");
                return params;
            }
        };
        // A 20000 ms timeout with one retry and backoff 1.0: the retry's timeout grows to 20000 +
        // 20000 × 1.0 = 40000 ms, so the request makes at most two attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        // 请将StringRequest添加到RequestQueue中。
        mQueue.add(stringRequest);
    }
}
