/*
 * Shows the invoices attached to a credit-use record, lets the user add invoices from the image
 * picker, and lets the user delete them. The list starts from a serializable list passed in the
 * launching bundle, or empty. Picked images go to the server as one multipart request, and each
 * invoice the server recognises is appended to the list. The lists `groups` and `money` are kept
 * index-aligned: appends add to both, and `Delete` removes the same index from both. After each
 * change the row count, the total amount and the ListView height are recomputed. `edit`, set from
 * `app.zhuangtai2` in `onCreate`, decides whether the add button and the per-row delete buttons
 * are shown.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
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
import com.peldeno.entity.FpiaoEntity;
import com.peldeno.imagesecletor.GlideLoader;
import com.peldeno.json.StringRequest2;
import com.peldeno.multifile.MultipartRequest3;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MediaFileUtil;
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.QueRenAndQuxiaoDialog3;
import com.peldeno.view.QueRenDialog;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//^_^ 发票袋上传发票列表的界面EQ_FpiaoDaiUpLoadFpListActivity
public class EQ_FpiaoDaiUpLoadFpListActivity extends Activity {
    /**
     * Launch mode read from the bundle key "shouci". Only "0" loads an initial invoice list; any
     * other value shows the empty placeholder.
     */
    String shouci="";
    DemoApplication app;
    private Button btn_back;
    private TextView gongji;
    private ListView lists2;
    ZxAdapter zxAdapter;
    /**
     * Backing data for `ZxAdapter`; each row's position is its index here. It must stay
     * index-aligned with `money`.
     */
    ArrayList<FpiaoEntity> groups;
    private LinearLayout miaoshu;
    private LinearLayout yhbiao;
    private Button addyinhang;
    private LinearLayout zhanwei;
    private TextView shuliang;
    /**
     * Invoice amounts as strings, one per entry in `groups` at the same index. `showTotal` sums
     * this list, not `groups`.
     */
    ArrayList<String> money;
    private String timestamp="";
    private String token="";
    /**
     * Files built from `templists8` in `UploadTU8` and handed to `MultipartRequest3` under the
     * field name "file".
     */
    private List<File> mFileParts;
    private ProgressDialog pd;
    private MyToast myToast;
    /**
     * Passed to the image selector and checked in `onActivityResult`, so only results from that
     * picker are handled.
     */
    public static final int REQUEST_CODE = 1000;
    private String tokens = "";//我登录后得到的token，专用的
    private String account = "";//我登录后得到的账号，专用的
    private String jsonChuan = null;//图片json服务器返回来的
    private QueRenDialog queRenDialog;//自定义的确认对话框
    /**
     * Paths from the last accepted picker result. `UploadTU8` reads it later, so it must be set
     * before the upload task runs.
     */
    ArrayList<String> templists8;
    private MyScrollView myScrollView;//可以滑动到顶部和底部的滑动的Scorllview
    /**
     * Set to the running instance in `onCreate`, so other classes can reach this screen through a
     * public static field.
     */
    public static EQ_FpiaoDaiUpLoadFpListActivity eq_fpiaoDaiUpLoadFpListActivity;
    public int edit=0;//1为可以删除发票
    /**
     * Created anew for each delete tap; it is given the row position and the invoice id.
     */
    QueRenAndQuxiaoDialog3 queRenAndQuxiaoDialog3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before the bundle is read, because the "shouci" branch immediately
        // sets their visibility and fills the list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eq_fpiaouploadfplist);
        app=(DemoApplication)getApplication();
        eq_fpiaoDaiUpLoadFpListActivity =this;
        //自定义的确认提示框
        queRenDialog = new QueRenDialog(this);

        myToast = new MyToast(this);
        // One shared progress dialog for recognition and delete. Touches outside it do not dismiss
        // it, so only the request callbacks close it.
        pd = new ProgressDialog(EQ_FpiaoDaiUpLoadFpListActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        //根据sdk版本改变状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设为可绘制模式
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        lists2=(ListView)findViewById(R.id.lists2);
        groups=new ArrayList<>();
        gongji=(TextView)findViewById(R.id.gongji);
        miaoshu=(LinearLayout)findViewById(R.id.miaoshu);
        yhbiao=(LinearLayout)findViewById(R.id.yhbiao);
        zhanwei=(LinearLayout)findViewById(R.id.zhanwei);
        shuliang=(TextView)findViewById(R.id.shuliang);
        addyinhang=(Button)findViewById(R.id.addyinhang);
        //接收money数据
        money=new ArrayList<>();
        // With no extras, `groups` stays empty and no adapter is set until the first successful
        // recognition.
        Bundle bundle =getIntent().getExtras();//得到传过来的bundle
        if(bundle!=null){
            shouci=bundle.getString("shouci");
            Log.i("FpUploadList","jinlaile");
            // "0" hides the placeholder and shows the list header and description; any other value
            // does the reverse.
            if(shouci.equals("0")){
                zhanwei.setVisibility(View.GONE);
                yhbiao.setVisibility(View.VISIBLE);
                miaoshu.setVisibility(View.VISIBLE);
            }else{
                zhanwei.setVisibility(View.VISIBLE);
                yhbiao.setVisibility(View.GONE);
                miaoshu.setVisibility(View.GONE);
            }

            // The passed list replaces the empty `groups`. Its amounts are copied into `money` in
            // the same order, which keeps both lists aligned from the start.
            if (shouci.equals("0")){
                groups =(ArrayList)bundle.getSerializable("duiwailist");
                zxAdapter=new ZxAdapter();
                lists2.setAdapter(zxAdapter);
                // Called after `setAdapter`, because the height measure reads the adapter from the
                // ListView and returns early when none is set.
                setListViewHeightBasedOnChildren(lists2);
                lists2.setFocusable(false);
                for(int i=0;i<groups.size();i++){
                    String money1=groups.get(i).getInvoiceAmount();//金额
                    money.add(money1);
                }
                miaoshu.setVisibility(View.VISIBLE);
                yhbiao.setVisibility(View.VISIBLE);
                zhanwei.setVisibility(View.GONE);
                shuliang.setText(" 已上传"+groups.size()+"张发票");
                showTotal();
            }
        }
        // Wires the back and add buttons. It must run after `addyinhang` has been looked up above.
        setInit();
        // `edit` is 1 only for the states "0", "2", "5" and "6". It both shows the add button here
        // and controls each row's delete button in `ZxAdapter.getView`.
        if(app.zhuangtai2.equals("0")||app.zhuangtai2.equals("2")||app.zhuangtai2.equals("5")||app.zhuangtai2.equals("6")){
            edit=1;
            addyinhang.setVisibility(View.VISIBLE);
        }else{
            edit=0;
            addyinhang.setVisibility(View.GONE);
        }
    }

    //⭐⭐选择图片后的回调⭐⭐
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code leaves the list untouched.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                List<String> pathList = data.getStringArrayListExtra("select_result");
                // Kept in a field because the upload runs later on `MyAsyncTask8` and reads the
                // paths from there.
                templists8 = new ArrayList<>();

                templists8.addAll(pathList);
                String lujing = "";
                int zhongduan=0;//终端上传照片的 0为正常  1为非图片被选中  2为被选中的图片不存在
                // Stops at the first bad path, and the type check runs before the existence check.
                // A non-image path therefore reports 1 even if a later file is also missing.
                for (int i = 0; i < pathList.size(); i++) {
                    lujing = pathList.get(i);
                    Log.i("FpUploadList","循环lujing="+lujing);
                    if(!MediaFileUtil.isImageFileType(lujing)){
                        zhongduan=1;
                        Log.i("FpUploadList","这个路径不是图片lujing="+lujing);
                        break;
                    }else{
                        File f = new File(lujing);
                        if (!f.exists()) {
                            zhongduan=2;
                            break;
                        }
                    }
                }

                // A rejected selection starts no upload; only the dialog is shown, and its confirm
                // action does nothing.
                if( zhongduan==1 ){
                    pd.dismiss();
                    queRenDialog.setOnc("请正确选择图片", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {

                        }
                    });
                    queRenDialog.show();

                }
                else if(zhongduan==2){
                    pd.dismiss();
                    queRenDialog.setOnc("您选择的图片不存在", new QueRenDialog.MyClickListenerInterface() {
                        @Override
                        public void doQueDing() {

                        }
                    });
                    queRenDialog.show();
                }
                else{
                    // The progress dialog is shown here and is dismissed only by the success,
                    // failure or error branches of the upload callbacks.
                    pd.show();
                    //发票识别
                    MyAsyncTask8 myAsyncTask = new MyAsyncTask8();
                    myAsyncTask.execute();
                }


            }
        }
    }
    //发票识别json解析

    private void UploadTU8(){
        //获取我登录的时候的id和token
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        //发票识别
        token=Constants.toMD5().toString();
        timestamp=Constants.getShiJian();
        mFileParts=new ArrayList<>();


        // Every picked path becomes one file part, in selection order.
        for(int i=0;i<templists8.size();i++){
            String lujing=templists8.get(i);
            Log.i("FpUploadList","lujing="+lujing);
            File onefile = new File(lujing);
            mFileParts.add(onefile);
        }
        //上传文件的字段名
        String jians = "file";
        // Form fields: the login account as "uid", the login token, and `app.yongxinid` as "id",
        // which ties the invoices to that record.
        Map<String, String> params = new HashMap<>();
        params.put("uid", account);//我的id
        params.put("token", tokens);//我登录后得到的，专用的token
        params.put("id", app.yongxinid);
        Log.i("FpUploadList","uid="+account);
        Log.i("FpUploadList","id="+app.yongxinid);
        String pathss = "https://www.invoice-service.example/fpd/use-credit/getInvoiceInfo?access_token="+token+"&timestamp="+timestamp;
        //初始化一个请求队列
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        //定义一个MultipartRequest对象，回调为ErrorListener和Listener
        MultipartRequest3 request = new MultipartRequest3(pathss, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败", Toast.LENGTH_SHORT);
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The raw body is kept in `jsonChuan`, then parsed. A body that is not a JSON
                // object goes to the catch block and shows the network-failure toast.
                jsonChuan=response;
                Log.i("FpUploadList","jsonChuan="+jsonChuan);

                //json一号的解析处理
                try {
                    /*第一步，获得服务器返回的数据，判断是否获取成功，成功或者失败都弹出提示*/
                    JSONObject jsonObject = new JSONObject(jsonChuan);
                    String code= jsonObject.optString("status");
                    String message = jsonObject.optString("message");
                    // Only the status string "10001" is treated as success. Any other status shows
                    // the server's "message" in the confirm dialog.
                    if (code.equals("10001")) {//识别成功
                        pd.dismiss();
                        // The "data" value is read as a string and parsed again as an array.
                        // `getString` throws when "data" is missing, which lands in the catch
                        // block.
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        // Each array element becomes one `FpiaoEntity`. Fields absent from an
                        // element become empty strings through `optString`.
                        for(int u=0;u<jsonArray.length();u++){
                            //遍历下标
                            JSONObject temp = jsonArray.getJSONObject(u);//这里的temp是以下标形式
                            String msg=temp.optString("msg");//msg
                            String buyName=temp.optString("buyName");//buyName
                            String invoiceAmount=temp.optString("invoiceAmount");//invoiceAmount
                            String invoiceDate=temp.optString("invoiceDate");//invoiceDate
                            String invoiceNum=temp.optString("invoiceNum");//invoiceNum
                            String invoiceCode=temp.optString("invoiceCode");//invoiceCode
                            String imgUrl=temp.optString("imgUrl");//imgUrl
                            String serialVersionUID=temp.optString("serialVersionUID");//serialVersionUID
                            String marketName=temp.optString("marketName");//marketName
                            String invoiceCheckCode=temp.optString("invoiceCheckCode");//invoiceCheckCode
                            String id=temp.optString("id");//id
                            String useCreditId=temp.optString("useCreditId");//useCreditId
                            String createDate=temp.optString("createDate");//createDate
                            String status=temp.optString("status");//status

                            FpiaoEntity entity = new FpiaoEntity(msg, buyName, invoiceAmount, invoiceDate,
                                    invoiceNum, invoiceCode, imgUrl, serialVersionUID, marketName,
                                    invoiceCheckCode, id, useCreditId, createDate, status);
                            // Amount and entity are appended together so that index i in `money`
                            // matches row i. For example, two items recognised after three
                            // existing rows land at indexes 3 and 4 in both lists.
                            money.add(invoiceAmount);//添加
                            groups.add(entity);//添加到数据集合里面
                        }
                        //此处隐藏占位图
                        if (groups.size()!=0){
                            miaoshu.setVisibility(View.VISIBLE);
                            yhbiao.setVisibility(View.VISIBLE);
                            zhanwei.setVisibility(View.GONE);
                        }
                        shuliang.setText(" 已上传"+groups.size()+"张发票");
                        showTotal();

                        //加载数据
                        zxAdapter=new ZxAdapter();
                        lists2.setAdapter(zxAdapter);
                        setListViewHeightBasedOnChildren(lists2);
                        //加载数据时跳转到底部
                        scrollMyListViewToBottom();
                        lists2.setFocusable(false);

                        Log.i("FpUploadList","tupianurls="+groups.toString());

                    }
                    else{//识别失败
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
                    myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                }
            }
        }, jians, mFileParts, params);
        //设置超时时间
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        //将请求添加到队列中
        mQueue.add(request);
    }

    //加载数据时跳转到底部
    private void scrollMyListViewToBottom() {
        // Posted to the ListView's queue so the selection runs after the pending layout of the new
        // adapter. The position passed equals the row count.
        lists2.post(new Runnable() {
            @Override
            public void run() {
                lists2.setSelection(zxAdapter.getCount());
            }
        });
    }
    /**
     * Binds the back and add buttons; it is called once from `onCreate`.
     */
    private void setInit() {
        btn_back=(Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens a multi-select picker (up to 500 images, with a camera button) tagged with
        // `REQUEST_CODE`, whose result comes back to `onActivityResult`.
        addyinhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //相册
                ImageConfig imageConfig
                        = new ImageConfig.Builder(
                        new GlideLoader())
                        .steepToolBarColor(getResources().getColor(R.color.dark_blue))//设置导航栏颜色
                        .titleBgColor(getResources().getColor(R.color.dark_blue))
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white))
                        // 开启多选
                        .mutiSelect().crop(0, 0, 0, 0)
                        .mutiSelectMaxSize(500)
                        .filePath("/Ing2/Pictures")//设置拍摄图片之后的保存路径
                        .showCamera()   // 显示拍照按钮
                        .requestCode(REQUEST_CODE)
                        .build();
                ImageSelector.open(EQ_FpiaoDaiUpLoadFpListActivity.this, imageConfig);
            }
        });
    }
    /**
     * Sets the ListView height to the sum of all its rows, so that it shows every row without
     * scrolling itself. Each row is built with `getView` and measured with unspecified size.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        //根据数量设置ilstview的高度
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Example: 3 rows of 100 px each and a 2 px divider give 300 + 2 × 2 = 304 px. With no
        // rows, `Math.max` keeps the divider term at 0, so the height is 0.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

        listView.setLayoutParams(params);
    }
    //刷新单项的数据
    // An empty amount is skipped. For example, amounts "100.5" and "20" give 120.5.
    private void showTotal(){
        BigDecimal he =BigDecimal.ZERO;
        for(int i=0;i<money.size();i++){
            if (money.get(i).trim().isEmpty()) continue;
            // Each non-blank amount is parsed with `Double.valueOf`, so a value that is not a
            // number throws here. `BigDecimal.valueOf` keeps the double's shortest decimal form
            // while summing.
            he=he.add(BigDecimal.valueOf(Double.valueOf(money.get(i))));
        }
        // The sum is shown as a double, so 120 appears as "120.0".
        gongji.setText("共计金额："+he.doubleValue());
    }

    /**
     * Replaces the entity at `pos` and rebinds only that row, if it is on screen, by passing its
     * existing child view to `getView`. Example: first visible 3, last 8, pos 5 rebinds child
     * index 2.
     */
    public void shuaxin(int pos, FpiaoEntity entity){
        groups.set(pos,entity);
        int first=lists2.getFirstVisiblePosition();
        int last=lists2.getLastVisiblePosition();
        if(pos>=first&&pos<=last){
            View view=lists2.getChildAt(pos-first);
            zxAdapter.getView(pos,view,lists2);
        }
        Log.i("FpUploadList","pos="+pos);
        Log.i("FpUploadList","first="+first);
        Log.i("FpUploadList","last="+last);
        Log.i("FpUploadList","entity="+entity.getInvoiceDate());
        // Also tells the ListView the data changed, so a row that was off screen shows the new
        // entity when it is next bound.
        zxAdapter.notifyDataSetChanged();
    }

    //删除
    public void Delete(int pos,String fpid){
        //获取我登录的时候的id和token
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        // Asks the server to delete invoice `fpid` and, on success, removes row `pos`. `pos` must
        // still point at that invoice when the response arrives, because the removal is by index.
        token=Constants.toMD5().toString();
        timestamp=Constants.getShiJian();
        //请求网络删除数据
        pd.show();
        // A fresh access token and timestamp go in the query string; uid, login token and invoice
        // id are sent as POST form fields by `getParams` below.
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL="https://www.invoice-service.example/fpd/use-credit/deleteInvoice?access_token=" + token
                + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //json解析
                        String jsonTeam = response;
                        Log.i("FpUploadList","jsonTeam="+jsonTeam);
                        try {
                            // `getString` throws when "status" or "message" is missing. The catch
                            // of `Exception` then hides the progress dialog and shows the failure
                            // toast.
                            JSONObject json = new JSONObject(jsonTeam);//将字符串转化为JSONObject进行json解析
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // As with upload, only "10001" counts as success. Otherwise the list
                            // is unchanged, and the server message is still shown as a toast
                            // below.
                            if ( status.equals("10001")){//删除成功
                                pd.dismiss();//隐藏正在加载
                                // The same index is removed from both lists to keep them aligned,
                                // and then the count, total and ListView height are recomputed.
                                groups.remove(pos);
                                money.remove(pos);
                                zxAdapter.notifyDataSetChanged();
                                shuliang.setText(" 已上传"+groups.size()+"张发票");
                                showTotal();
                                setListViewHeightBasedOnChildren(lists2);
                                lists2.setFocusable(false);
                                // Removing the last invoice switches back to the placeholder view
                                // used when no invoices exist.
                                if (groups.size()==0){
                                    zhanwei.setVisibility(View.VISIBLE);
                                    yhbiao.setVisibility(View.GONE);
                                    miaoshu.setVisibility(View.GONE);
                                }

                            }else{
                                pd.dismiss();//隐藏正在加载
                            }
                            // Runs for both success and failure statuses, so the user always sees
                            // the server's message.
                            myToast.show(message, Toast.LENGTH_SHORT);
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
            protected Map<String, String> getParams()
            {
                // Built when Volley asks for the body. It reads `account` and `tokens` as they are
                // at that moment; they were set at the start of `Delete`.
                Map<String, String>  map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("id", fpid);
                return map;
            }
        };
        //设置超时时间
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        //将请求添加到队列中
        mQueue.add(stringRequest);
    }

    //多线程发票识别上传
    class MyAsyncTask8 extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Runs `UploadTU8` off the main thread. That method only builds the file list and
            // queues the request; the result arrives through the Volley listeners, not through
            // this task.
            UploadTU8();
            return null;
        }
    }
    // 适配器
    private class ZxAdapter extends BaseAdapter {
        /**
         * Rows map one-to-one onto `groups`, and the row id is simply the position.
         */
        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The entity is fetched fresh on each bind, so rows show changes made by `shuaxin` and
            // `Delete`.
            FpiaoEntity newss=groups.get(position);
            View view = convertView;
            ViewHolder holder;
            // A recycled view is reused only if it is a `RelativeLayout`; any other view is
            // replaced by a newly inflated row with a new holder.
            if (view == null||!(view instanceof RelativeLayout)) {
                // 减少FindViewById 次数也可以一定程度提升性能卡顿问题
                view = View.inflate(EQ_FpiaoDaiUpLoadFpListActivity.this, R.layout.item_fapiaolist, null);
                holder = new ViewHolder();
                holder.faphaoma=(TextView)view.findViewById(R.id.faphaoma);
                holder.fpiaodaima=(TextView)view.findViewById(R.id.fpiaodaima);
                holder.tv_kaidate=(TextView)view.findViewById(R.id.tv_kaidate) ;
                holder.tv_pmje=(TextView)view.findViewById(R.id.tv_pmje);
                holder.edit=(Button)view.findViewById(R.id.edit);
                holder.chakan=(Button)view.findViewById(R.id.chakan);
                holder.shanchu=(Button)view.findViewById(R.id.shanchu);
                view.setTag(holder);
            } else {
                // 已经实例化过的view，重复利用
                holder = (ViewHolder) view.getTag();
            }
            // Reads the activity's `edit` flag on each bind, so delete buttons follow the state
            // chosen in `onCreate`.
            if(edit==1){
                holder.shanchu.setVisibility(View.VISIBLE);
            }else{
                holder.shanchu.setVisibility(View.GONE);
            }
            // 给holder 加载数据
            holder.faphaoma.setText("发票号码："+newss.getInvoiceNum());
            holder.fpiaodaima.setText(newss.getInvoiceCode());
            holder.tv_kaidate.setText(newss.getInvoiceDate());
            holder.tv_pmje.setText(newss.getInvoiceAmount());
            // Only status "0" (failed check, red outline) and "1" (passed, green outline) restyle
            // the button; any other status leaves it as the layout or previous binding left it.
            if(newss.getStatus().equals("0")){
                holder.edit.setBackgroundResource(R.drawable.btn_biankuang2);
                holder.edit.setTextColor(Color.parseColor("#E26447"));
                holder.edit.setText("校验不通过");
            }else if(newss.getStatus().equals("1")){
                holder.edit.setBackgroundResource(R.drawable.btn_biankuang);
                holder.edit.setTextColor(Color.parseColor("#23C343"));
                holder.edit.setText("校验通过");
            }
            // The row and the "chakan" button both open the detail screen with the same bundle:
            // each entity field as a string, plus the row position as the string "posi".
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(EQ_FpiaoDaiUpLoadFpListActivity.this,EQ_FpiaoDaiUpLoadFpList_detailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("posi",""+position);
                    bundle.putString("msg",groups.get(position).getMsg());
                    bundle.putString("buyName",groups.get(position).getBuyName());
                    bundle.putString("invoiceAmount",groups.get(position).getInvoiceAmount());
                    bundle.putString("invoiceDate",groups.get(position).getInvoiceDate());
                    bundle.putString("invoiceNum",groups.get(position).getInvoiceNum());
                    bundle.putString("invoiceCode",groups.get(position).getInvoiceCode());
                    bundle.putString("imgUrl",groups.get(position).getImgUrl());
                    bundle.putString("serialVersionUID",groups.get(position).getSerialVersionUID());
                    bundle.putString("marketName",groups.get(position).getMarketName());
                    bundle.putString("invoiceCheckCode",groups.get(position).getInvoiceCheckCode());
                    bundle.putString("id",groups.get(position).getId());
                    bundle.putString("useCreditId",groups.get(position).getUseCreditId());
                    bundle.putString("createDate",groups.get(position).getCreateDate());
                    bundle.putString("status",groups.get(position).getStatus());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            holder.chakan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =new Intent(EQ_FpiaoDaiUpLoadFpListActivity.this,EQ_FpiaoDaiUpLoadFpList_detailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("posi",""+position);
                    bundle.putString("msg",groups.get(position).getMsg());
                    bundle.putString("buyName",groups.get(position).getBuyName());
                    bundle.putString("invoiceAmount",groups.get(position).getInvoiceAmount());
                    bundle.putString("invoiceDate",groups.get(position).getInvoiceDate());
                    bundle.putString("invoiceNum",groups.get(position).getInvoiceNum());
                    bundle.putString("invoiceCode",groups.get(position).getInvoiceCode());
                    bundle.putString("imgUrl",groups.get(position).getImgUrl());
                    bundle.putString("serialVersionUID",groups.get(position).getSerialVersionUID());
                    bundle.putString("marketName",groups.get(position).getMarketName());
                    bundle.putString("invoiceCheckCode",groups.get(position).getInvoiceCheckCode());
                    bundle.putString("id",groups.get(position).getId());
                    bundle.putString("useCreditId",groups.get(position).getUseCreditId());
                    bundle.putString("createDate",groups.get(position).getCreateDate());
                    bundle.putString("status",groups.get(position).getStatus());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // The delete tap does not remove anything by itself; it opens the confirm dialog with
            // the row position and the invoice id.
            holder.shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //弹出对话框
                    queRenAndQuxiaoDialog3=new QueRenAndQuxiaoDialog3(EQ_FpiaoDaiUpLoadFpListActivity.this,"确认删除？","EQ_FpiaoDaiUpLoadFpListActivity",position,groups.get(position).getId());
                    queRenAndQuxiaoDialog3.show();
                }
            });

            return view;
        }
        /**
         * Holds the row's child views so they are looked up once per inflated row and then reused
         * through the view tag.
         */
        class ViewHolder{
            TextView faphaoma;
            TextView fpiaodaima;
            TextView tv_kaidate;
            TextView tv_pmje;
            Button edit;
            Button chakan;
            Button shanchu;
        }
    }


}
