/*
 * Detail screen for one uploaded invoice, filled from Intent extras. The status extra decides the
 * mode: "0" shows the failure reason and enables editing and the submit button, and any other
 * value shows a success state with every field locked. The invoice date is split into
 * mYear/mMonth/mDay, which seed the date picker opened through showDialog(0); picking a date
 * writes zero-padded text back into kpdate. Submitting checks the required fields, then getTIjiao
 * posts the edited values. On a 10001 reply it pushes an updated FpiaoEntity into the list screen
 * at index posi and finishes.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.FpiaoEntity;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发票袋，已上传的票的详情页
 */

public class EQ_FpiaoDaiUpLoadFpList_detailActivity extends Activity {
    private Button btn_tijiao;
    private Button btn_back;
    private ProgressDialog pd;// 等待进度圈
    private MyToast myToast;
    private EditText xshouf;//销售方
    private TextView kpdate;//开票日期
    private TextView bianhao;//编号
    private EditText fphaoma;//发票号码
    private EditText fpdaima;//发票代码
    private EditText fpjym;//发票校验码
    private EditText pmoney;//金额
    private ImageView img_fp;//发票图片
    DemoApplication app;
    private TextView goumaif;//购买方
    /**
     * Row that opens the date picker; it is clickable only when status is "0".
     */
    private RelativeLayout rl_kaidate;
    String msg = "";//不通过理由
    private TextView tv_liyou;//理由
    private LinearLayout li_liyou;//理由的布局
    private ImageView status_img;//状态
    private TextView tv_status;//状态
    String buyName = "";//购买方
    String invoiceAmount = "";//金额
    String invoiceDate = "";//开票日期
    String invoiceNum = "";//发票号码
    String invoiceCode = "";//发票代码
    String imgUrl = "";//发票图片
    String marketName = "";//销售方
    String invoiceCheckCode = "";//发票校验码
    /**
     * Server id of this invoice, read from extras and sent as the "id" parameter in getTIjiao.
     */
    String id = "";
    /**
     * Arrives as a String and is parsed to an int only on a successful edit, to index the list
     * screen.
     */
    private String posi = "";//点击当前条目的索引
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_eq_fpiaouploadfplistdetail);
        app = (DemoApplication) getApplication();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }else{
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        pd = new ProgressDialog(EQ_FpiaoDaiUpLoadFpList_detailActivity.this);
        //不可点击外部或用“返回键”取消
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        pd.setCancelable(false);
        //初始化Toast
        myToast = new MyToast(EQ_FpiaoDaiUpLoadFpList_detailActivity.this);
        // Filled here and filled again in getTIjiao before each request.
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        li_liyou = (LinearLayout)findViewById(R.id.li_liyou);
        tv_liyou = (TextView)findViewById(R.id.tv_liyou);
        bianhao = (TextView)findViewById(R.id.bianhao);
        tv_status = (TextView)findViewById(R.id.tv_status);
        btn_tijiao = (Button)findViewById(R.id.btn_tijiao);
        rl_kaidate = (RelativeLayout)findViewById(R.id.rl_kaidate);
        status_img = (ImageView)findViewById(R.id.status_img);
        img_fp = (ImageView)findViewById(R.id.img_fp);

        fphaoma = (EditText)findViewById(R.id.fphaoma);
        goumaif = (TextView)findViewById(R.id.goumaif);
        xshouf = (EditText)findViewById(R.id.xshouf);
        kpdate = (TextView)findViewById(R.id.kpdate);
        fpdaima = (EditText)findViewById(R.id.fpdaima);
        pmoney = (EditText)findViewById(R.id.pmoney);
        fpjym = (EditText)findViewById(R.id.fpjym);
        btn_back = (Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_kaidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showDialog(0) reaches onCreateDialog with id 0, which builds the date picker.
                showDialog(0);
            }
        });
        // Without extras, every text field keeps its layout state, the date fields stay at their
        // default 0, and neither edit mode is applied.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            msg = bundle.getString("msg");
            buyName = bundle.getString("buyName");//购买方
            invoiceAmount = bundle.getString("invoiceAmount");//金额
            posi = bundle.getString("posi");
            invoiceDate = bundle.getString("invoiceDate");//开票日期
            String chupiaodate = invoiceDate;
            // An empty date gives a single "" part and falls through to today's date. A month part
            // "07" becomes mMonth 6, because Calendar months count from 0. With only a year part
            // present, month and day keep their default 0.
            String s1[] = chupiaodate.split("-");
            if (s1 != null && s1.length > 0 && !s1[0].equals("")) {
                String nian = s1[0];
                mYear = Integer.valueOf(nian);
                if (s1.length > 1) {
                    String yue = s1[1];
                    mMonth = Integer.valueOf(yue) - 1;
                }
                if (s1.length > 2) {
                    String ri = s1[2];
                    mDay = Integer.valueOf(ri);
                }
            }else{
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR); //获取当前年份
                mMonth = c.get(Calendar.MONTH);//获取当前月份
                mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
            }
            invoiceNum = bundle.getString("invoiceNum");//发票号码
            invoiceCode = bundle.getString("invoiceCode");//发票代码
            imgUrl = bundle.getString("imgUrl");//发票图片
            marketName = bundle.getString("marketName");//销售方
            invoiceCheckCode = bundle.getString("invoiceCheckCode");//发票校验码
            id = bundle.getString("id");
            String status = bundle.getString("status");
            bundle.getString("useCreditId");
            bundle.getString("serialVersionUID");
            bundle.getString("createDate");
            pmoney.setText(invoiceAmount);//金额
            kpdate.setText(invoiceDate);//开票日期
            fpjym.setText(invoiceCheckCode);//发票校验码
            fpdaima.setText(invoiceCode);//发票代码
            fphaoma.setText(invoiceNum);//发票号码
            xshouf.setText(marketName);//销售方
            goumaif.setText(buyName);//购买方
            // The invoice number is also shown in the read-only bianhao label.
            bianhao.setText(invoiceNum);
            // "0" marks a failed check and is the only status that unlocks editing.
            if (status.equals("0")) {
                tv_status.setText("校验失败");
                li_liyou.setVisibility(View.VISIBLE);
                tv_liyou.setText(msg);
                status_img.setBackgroundResource(R.mipmap.jysbai);
                //显示修改按钮
                btn_tijiao.setVisibility(View.VISIBLE);
                //校验失败时才允许修改
                xshouf.setEnabled(true);
                fphaoma.setEnabled(true);
                fpdaima.setEnabled(true);
                fpjym.setEnabled(true);
                pmoney.setEnabled(true);
                rl_kaidate.setEnabled(true);
            } else {
                tv_status.setText("校验成功");
                li_liyou.setVisibility(View.GONE);
                status_img.setBackgroundResource(R.mipmap.jycg);
                //隐藏修改按钮
                btn_tijiao.setVisibility(View.GONE);
                xshouf.setEnabled(false);
                fphaoma.setEnabled(false);
                fpdaima.setEnabled(false);
                fpjym.setEnabled(false);
                pmoney.setEnabled(false);
                rl_kaidate.setEnabled(false);
            }
            // centerCrop scales the image to fill img_fp and crops the overflow; Glide loads it
            // asynchronously and ties the load to this activity.
            RequestOptions options = new RequestOptions() .centerCrop();
            Glide.with(EQ_FpiaoDaiUpLoadFpList_detailActivity.this).load(imgUrl).apply(options).into(img_fp);
        }
        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in this order: amount, date, number, code. The first empty
                // one shows a toast and stops; seller and check code may be empty.
                if (pmoney.getText().toString().equals("")){
                    myToast.show("发票金额不能为空!",Toast.LENGTH_SHORT);
                }else if (kpdate.getText().toString().equals("")){
                    myToast.show("开票日期不能为空!",Toast.LENGTH_SHORT);
                }else if (fphaoma.getText().toString().equals("")){
                    myToast.show("发票号码不能为空!",Toast.LENGTH_SHORT);
                }else if (fpdaima.getText().toString().equals("")){
                    myToast.show("发票代码不能为空!",Toast.LENGTH_SHORT);
                }else if (kpdate.getText().toString().equals("")){
                    myToast.show("开票日期不能为空!",Toast.LENGTH_SHORT);
                }else{
                    getTIjiao();//修改发票信息
                }
            }
        });
    }
    private int mYear; //选中的年份
    private int mMonth; //选中的月份
    private int mDay; //选中的日期号码
    //更新日期显示
    private void updateDisplay(Calendar c) {
        int zhenyue =  mMonth+1;
        String xinyue = ""+zhenyue;
        if (zhenyue<10){
            xinyue = "0"+zhenyue;
        }
        String xintian = ""+mDay;
        if (mDay<10){
            xintian = "0"+mDay;
        }
        String xindate = (mYear+"-"+xinyue+"-"+xintian);
        kpdate.setText(xindate);
    }
    //当日期控件被用户修改时被调用。
    private DatePickerDialog.OnDateSetListener mDateSetListener =  new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged and the
            // same fields can seed the picker again.
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            String time1 = mYear+"-"+(mMonth+1)+"-"+mDay;
            SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
            Date da = new Date();
            // If parsing fails, da keeps the current time.
            try {
                da = ds.parse(time1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cc = Calendar.getInstance();
            cc.setTime(da);
            updateDisplay(cc);
        }
    };
    //创建对话框的时候被调用。
    @Override
    protected Dialog onCreateDialog(int id) {
        // Any id other than 0 returns null, so no dialog is shown.
        Dialog dialog = null;
        switch (id) {
            case 0:
                // The picker starts at the stored fields. Activity keeps a dialog created through
                // showDialog, so later opens reuse it and show its own last selection.
                dialog = new DatePickerDialog(
                        this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
                break;
            default:
                break;
        }
        return dialog ;
    }
    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    private String account = "";
    private String jsonChuan = null;
    /**
     * Shows the progress dialog and posts the edited invoice. The success listener updates the
     * list screen and closes this one; the error paths only dismiss the dialog and report.
     */
    public void getTIjiao(){
        pd.show();
        //访问用网络签名
        EQ_FpiaoDaiUpLoadFpList_detailActivity.this.token = Constants.toMD5().toString();
        EQ_FpiaoDaiUpLoadFpList_detailActivity.this.timestamp = Constants.getShiJian();
        EQ_FpiaoDaiUpLoadFpList_detailActivity.this.account = Preferences.getUserAccount();
        EQ_FpiaoDaiUpLoadFpList_detailActivity.this.tokens = Preferences.getUserToken();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // Signing values go in the query string; the invoice fields go in the form body from
        // getParams.
        String URL ="https://www.invoice-api.example/fpd/use-credit/editInvoice?access_token="+token+"&timestamp="+timestamp;
        Log.i("debuglog","URL=editInvoice");
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        Log.i("debuglog","jsonTeam="+jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if(status.equals("10001")){
                                pd.dismiss();
                                //修改成功之后让上一个页面进行刷新
                                int pos = Integer.valueOf(posi).intValue();
                                FpiaoEntity entity = new FpiaoEntity();
                                entity.setInvoiceAmount(pmoney.getText().toString());
                                entity.setInvoiceDate(kpdate.getText().toString());
                                entity.setInvoiceNum(fphaoma.getText().toString());
                                entity.setInvoiceCode(fpdaima.getText().toString());
                                entity.setMarketName(xshouf.getText().toString());
                                entity.setInvoiceCheckCode(fpjym.getText().toString());
                                // Only the editable fields plus status "1" are set, so the list
                                // entry shows the edited values as passed.
                                entity.setStatus("1");
                                EQ_FpiaoDaiUpLoadFpListActivity.eq_fpiaoDaiUpLoadFpListActivity.shuaxin(pos,entity);
                                finish();
                            }else{
                                pd.dismiss();
                                // The server's message is shown; an empty message falls back to
                                // the one-year-limit text.
                                myToast.show(message.equals("") ? "仅支持一年内的发票" : message,Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            pd.dismiss();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Log.i("debuglog","error="+error.toString());
                        myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                    }
                })
        {

            @Override
            protected Map<String,String> getParams(){
                //在这里设置需要post的参数
                Map<String,String> map = new HashMap<String, String>();
                map.put("uid", EQ_FpiaoDaiUpLoadFpList_detailActivity.this.account);
                Log.i("debuglog", "uid=" + EQ_FpiaoDaiUpLoadFpList_detailActivity.this.account);
                map.put("token", EQ_FpiaoDaiUpLoadFpList_detailActivity.this.tokens);
                // The id from the extras identifies which invoice the server updates; the other
                // values come from the views as they are when the body is built.
                map.put("id",id);
                map.put("invoiceAmount",pmoney.getText().toString());
                map.put("invoiceDate",kpdate.getText().toString());
                map.put("invoiceNum",fphaoma.getText().toString());
                map.put("invoiceCode",fpdaima.getText().toString());
                map.put("marketName",xshouf.getText().toString());
                map.put("invoiceCheckCode",fpjym.getText().toString());
                return map;
            }
        };
        // The initial timeout is 30000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,     //超时时间
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }
}
