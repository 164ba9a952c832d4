/*
 * Shows the user's credit-facility summary and routes to the apply and management screens. Each
 * time the screen resumes, it sends a POST request with the stored account and token. The reply
 * fills the company, quota, balance and date views and sets the status label and button caption.
 * The reply's status code is kept in sstatus, which decides where the submit button leads.
 * Resuming also clears the XieYiQian2 records and resets two application fields, while a reply
 * with status -1 or 0 clears the XieYiQian records.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.peldeno.entity.XieYiQian;
import com.peldeno.entity.XieYiQian2;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.uikit.common.ui.imageview.HeadImageView;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class FpiaoDaiHomeActivity extends Activity{

	private Button btn_back,btn_tijiao;
	private RelativeLayout shouxinguanli,yongxinguanli;
	private TextView tv_gongsi,shouxinedu,shengyuedu,startime,endtime,zhuangtai;
	private HeadImageView iv_avator;
	private ProgressDialog pd;

	private String token = "";
	private String timestamp = "";
	private String tokens = "";    
	private String account = "";    
	private String jsonChuan = null;
	/**
	 * Set from the "fid" field of a successful reply and also saved through Constants.saveMessage
	 * under the key "fid".
	 */
	String fid = ""; 
    /**
     * Starts at "-1", so a tap before the first reply arrives takes the non-"2" branch and passes
     * "-1" as "st".
     */
    String sstatus = "-1"; 
    private MyToast myToast;
    DemoApplication app;
	
    @Override
    protected void onCreate(Bundle mSavedInstanceState) {        	
        super.onCreate(mSavedInstanceState);
        // Resizes the layout when the keyboard opens and keeps the keyboard hidden when the screen
        // first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(R.layout.activity_fpiaohome);
        
        app = (DemoApplication) getApplication();
        
        //透明状态栏  
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  
	        // On API 23 and above, content is laid out under a transparent status bar. Older
	        // versions instead get the translucent status and navigation bar flags.
	        Window window = getWindow();  
	        // Translucent status bar
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        // Draw below status bar
	        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	        
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        // Set status bar color
	        window.setStatusBarColor(Color.TRANSPARENT);
        }else{  
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);  
        } 
        
        // getInfO shows this dialog. Every outcome of the request dismisses it: success, a
        // non-success status, a parse exception and a network error.
        pd = new ProgressDialog(FpiaoDaiHomeActivity.this);
	    pd.setCanceledOnTouchOutside(false);
	    pd.setMessage("加载中……");
        
        tv_gongsi = (TextView)findViewById(R.id.tv_gongsi);
        shouxinedu = (TextView)findViewById(R.id.shouxinedu);
        shengyuedu = (TextView)findViewById(R.id.shengyuedu);//剩余的
        startime = (TextView)findViewById(R.id.startime);
        endtime = (TextView)findViewById(R.id.endtime);
        zhuangtai = (TextView)findViewById(R.id.zhuangtai);
        myToast = new MyToast(FpiaoDaiHomeActivity.this);
        
        btn_back = (Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	FpiaoDaiHomeActivity.this.finish();
            }
        });
        
        iv_avator = (HeadImageView)findViewById(R.id.iv_avatar);
		iv_avator.loadBuddyAvatar("-999");
		
		btn_tijiao = (Button)findViewById(R.id.btn_tijiao);
		btn_tijiao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// sstatus holds the status from the latest successful reply. Only "2" opens
            	// FpiaoDaiShenQYxinActivity, with no extras; every other value opens
            	// FpiaoDaiShenQSxinActivity with the status under "st".
            	if(sstatus.equals("2")){
					Intent intent = new Intent(FpiaoDaiHomeActivity.this, FpiaoDaiShenQYxinActivity.class);    
					startActivity(intent);
            	}else{
            		Intent intent = new Intent(FpiaoDaiHomeActivity.this, FpiaoDaiShenQSxinActivity.class); 
					Bundle bundle=new Bundle();   
					bundle.putString("st", sstatus);
					intent.putExtras(bundle);
					startActivity(intent); 
            	}
            }
        });
		
		shouxinguanli = (RelativeLayout)findViewById(R.id.shouxinguanli);
		shouxinguanli.setOnClickListener( new View.OnClickListener() {
	        public void onClick(View v) {
	        	Intent intent = new Intent(FpiaoDaiHomeActivity.this, FpiaoDaiShouXinGuanLiListActivity.class);    
				startActivity(intent);
	        }
	    });
        
	    yongxinguanli = (RelativeLayout)findViewById(R.id.yongxinguanli);
	    yongxinguanli.setOnClickListener( new View.OnClickListener() {
	        public void onClick(View v) {
	        	Intent intent = new Intent(FpiaoDaiHomeActivity.this, EQ_FpiaoDaiYongXinGuanLiListActivity.class);    
				startActivity(intent);
	        }
	    });
	    
	    
    }
    
    //dp转px
    public int dip2px(float dpValue) {
        // Multiplies by the screen density and adds 0.5 before truncating, which rounds to the
        // nearest pixel. For example, 10.3dp at density 2.0 gives 20.6 + 0.5 = 21.1, so 21.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //px转dp
    public int px2dip(float pxValue) {
        // Divides by the density and rounds the same way. For example, 45px at density 3.0 gives
        // 15.0 + 0.5 = 15.5, so 15.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    
    private void getInfO() {
    	account = Preferences.getUserAccount();
	    tokens = Preferences.getUserToken();
	    
 	    // The MD5 value and the timestamp go in the URL query string. The account and user token
 	    // are sent in the POST body by getParams below.
 	    token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
    	Log.i("appdev", "account="+account);
		
		pd.show();

		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.billing-service.example/fpd/credit/apply?access_token="+token+"&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
		        new Response.Listener<String>() {
		            @Override
		            public void onResponse(String jsonTeam) {
		        		Log.i("appdev", "getinfo_jsonTeam="+jsonTeam);
		        		
		        		try {
		        		    JSONObject json=new JSONObject(jsonTeam);    
		        		
		        		    // getString throws if either field is missing. The catch block then
		        		    // shows the generic network-failure toast.
		        		    String status = json.getString("status");
		        		    String message = json.getString("message");
		        		    
		        		    if(status.equals("10001")){//获取信息成功 
		        		    	pd.dismiss();	   	
		    					
		        		    	// optString returns an empty string when "data" is absent. Parsing
		        		    	// that empty string throws, and the catch block handles it.
		        		    	String data = json.optString("data");
	   		    				JSONObject json1=new JSONObject(data);
	   		    				
	   		    				fid = json1.optString("fid");
	   		    				Constants.saveMessage(FpiaoDaiHomeActivity.this,"fid",fid); 
	   		    				
	   		    				tv_gongsi.setText(json1.optString("company_name"));
			    				app.qiyenam = json1.optString("company_name");
			    				shouxinedu.setText(json1.optString("bank_credit_quota"));
			    				shengyuedu.setText(json1.optString("bank_credit_quota_balance"));
			    				startime.setText(json1.optString("credit_start_date"));
			    				endtime.setText(json1.optString("credit_end_date"));
			    				
			    				// A code outside the five listed leaves the label and button text
			    				// as they were. The button branch still treats such a code as not
			    				// "2".
			    				sstatus = json1.optString("status");
			    				//（授信状态，-1未申请 0编辑中 1审核中 2审核成功 7审核失败）
			    		        if(sstatus.equals("-1")){
			    		        	zhuangtai.setText("");
			    		        	btn_tijiao.setText("申请授信");
			    		        }else if(sstatus.equals("0")){
			    		        	zhuangtai.setText("编辑中");
			    		        	btn_tijiao.setText("申请授信");
			    		        }else if(sstatus.equals("1")){
			    		        	zhuangtai.setText("审核中");
			    		        	btn_tijiao.setText("申请授信");
			    		        }else if(sstatus.equals("2")){
			    		        	zhuangtai.setText("审核成功");
			    		        	btn_tijiao.setText("申请用信");
			    		        }else if(sstatus.equals("7")){
			    		        	zhuangtai.setText("失败");
			    		        	btn_tijiao.setText("申请授信");
			    		        }
			    		        
			    		        // Status -1 or 0 deletes every XieYiQian row through LitePal.
			    		        if(sstatus.equals("-1")||sstatus.equals("0")){
			    		        	DataSupport.deleteAll(XieYiQian.class);
		    		        	}
		    			    
		        		    }else{//获取信息失败
		        		    	pd.dismiss();
		        		    	myToast.show(message, Toast.LENGTH_SHORT);
		        		    }
		        		    
		        		} catch (Exception e1) {
		        			e1.printStackTrace();
		        			pd.dismiss();
		        			myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
		        		}  
		            }
		        }, new Response.ErrorListener()
			    {
	    			@Override
	    			public void onErrorResponse(VolleyError volleyError) {
	    				pd.dismiss();
	    				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
	    			}
	    		}){
	        @Override
	        protected Map<String, String> getParams(){
	            Map<String,String> map = new HashMap<String, String>();
	            map.put("uid",account);
	            map.put("token",tokens);
	            return map;
	        }
	    };

		// Sets a 30-second timeout with one retry. The backoff multiplier is 1.0, so the retry
		// also waits 30 seconds.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

		mQueue.add(stringRequest);
    }
    
	@Override
	protected void onResume() {
		super.onResume();	
		// Runs on every resume, including the first one after onCreate. Coming back from the apply
		// or list screens therefore queues a fresh request and refreshes the views.
		getInfO();
		
		// Runs right after the request is queued, not after its reply. The deletion and field
		// resets do not wait for the network.
		DataSupport.deleteAll(XieYiQian2.class);
		app.zhuangtai = "0";
		app.zhuangtai2 = "0";
	}
    
    
}
