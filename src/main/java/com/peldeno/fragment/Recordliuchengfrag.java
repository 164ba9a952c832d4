/*
 * Shows the progress of one order as a fixed strip of nine steps, each with an icon and detail
 * text views. When the view is created, the order id, user account, user token and role are
 * collected and posted to an order-flow endpoint. On a reply with status 1, YinCang first resets
 * every step to a gray icon with hidden details. Then each entry in the data array whose embedded
 * order_value status is "1" turns its step orange and fills in its fields through one of the OneOn
 * to NineOn methods. Any other reply status shows the tv_tishi notice instead.
 */
package com.peldeno.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*进度*/
public class Recordliuchengfrag extends Fragment {
	/**
	 * Application object cast in onCreateView; its getInfo_id supplies the order id sent as bid.
	 */
	DemoApplication app;
	private TextView tv_tishi;
	/*接口返回数据*/
    private String jsonTeam = null;
    /*Token*/
    private String token="";
    /*时间戳*/
	private String timestamp="";
	//个人信息
	private String account="";
  	/**
  	 * User token read from Preferences and posted as the token parameter; separate from token,
  	 * which only goes into the URL as access_token.
  	 */
  	private String tokens="";
  	/**
  	 * Order identifier taken from the application object and posted as bid.
  	 */
  	private String bid="";
  	//提醒
  	private MyToast myToast;
	//用户身份
	private String usertype;
	/**
	 * Icon of each step, one to nine in order. YinCang gives each a gray background and the
	 * matching OneOn to NineOn method an orange one.
	 */
	private ImageView iv_tu1;
	private ImageView iv_tu2;
	private ImageView iv_tu3;
	private ImageView iv_tu4;
	private ImageView iv_tu5;
	private ImageView iv_tu6;
	private ImageView iv_tu7;
	private ImageView iv_tu8;
	private ImageView iv_tu9;
	/**
	 * Bid rate and amount views: the fields ending in 1 belong to step one and those ending in 2
	 * to step two.
	 */
	private TextView tv_yfje1;
	private TextView tv_bjnli1;
	private TextView tv_bjnli2;
	private TextView tv_yfje2;
	/**
	 * Message views for steps five to nine: tv_status is step five, then tv_status2 to tv_status5
	 * are steps six to nine.
	 */
	private TextView tv_status;
	private TextView tv_status2;
	private TextView tv_status3;
	private TextView tv_status4;
	private TextView tv_status5;
	/**
	 * Containers of steps one to nine, in order.
	 */
	private RelativeLayout one;
	private RelativeLayout two;
	private RelativeLayout three;
	private RelativeLayout four;
	private RelativeLayout five;
	private RelativeLayout six;
	private RelativeLayout seven;
	private RelativeLayout eight;
	private RelativeLayout nine;
	/**
	 * Company view of steps one to eight; step nine has no company view.
	 */
	private TextView tv_company1;
	private TextView tv_company2;
	private TextView tv_company3;
	private TextView tv_company4;
	private TextView tv_company5;
	private TextView tv_company6;
	private TextView tv_company7;
	private TextView tv_company8;
	/**
	 * Counterparty name, account and bank branch. The views without a suffix belong to step three
	 * and the views ending in 1 to step four.
	 */
	private TextView tv_buyname;
	private TextView tv_buyname1;
	private TextView tv_buycode;
	private TextView tv_buycode1;
	private TextView tv_kaibank;
	private TextView tv_kaibank1;
	/**
	 * Time view of each step, one to nine.
	 */
	private TextView tv_time1;
	private TextView tv_time2;
	private TextView tv_time3;
	private TextView tv_time4;
	private TextView tv_time5;
	private TextView tv_time6;
	private TextView tv_time7;
	private TextView tv_time8;
	private TextView tv_time9;
	private View v1;
	private View v2;
	private View v3;
	private View v4;
	private View v5;
	private View v6;
	private View v7;
	private View v8;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_recordliuchengfrag, container, false);
		app=(DemoApplication)getActivity().getApplication();
		// Role read through Constants.getMessage and posted as role.
		usertype= Constants.getMessage(getActivity(), "usertype");
		//提醒
    	myToast = new MyToast(getActivity());
		/*获取Token*/
	    token= Constants.toMD5().toString();
	    // bid, account and tokens are read once here and reused by every request this view sends.
	    bid=app.getInfo_id();
	    /*获取时间戳*/
		timestamp= Constants.getShiJian();
		//uid,token        
	    account=Preferences.getUserAccount();
	    tokens=Preferences.getUserToken();
		tv_tishi=(TextView)view.findViewById(R.id.tv_tishi);
		//第一步
		one=(RelativeLayout)view.findViewById(R.id.one);
		// For steps one to five the resource ids are one behind the field numbers: iv_tu1 binds
		// R.id.iv_tu, iv_tu2 binds R.id.iv_tu1, and so on. The company, rate and amount views
		// follow the same pattern, while the time views use matching ids.
		iv_tu1=(ImageView)view.findViewById(R.id.iv_tu);
		tv_company1=(TextView)view.findViewById(R.id.tv_company);
		tv_bjnli1=(TextView)view.findViewById(R.id.tv_bjnli);
		tv_yfje1=(TextView)view.findViewById(R.id.tv_yfje);
		tv_time1=(TextView)view.findViewById(R.id.tv_time1);
		v1=(View)view.findViewById(R.id.v1);
		//第二步
		two=(RelativeLayout)view.findViewById(R.id.two);
		iv_tu2=(ImageView)view.findViewById(R.id.iv_tu1);
		tv_company2=(TextView)view.findViewById(R.id.tv_company1);
		tv_bjnli2=(TextView)view.findViewById(R.id.tv_bjnli1);
		tv_yfje2=(TextView)view.findViewById(R.id.tv_yfje1);
		tv_time2=(TextView)view.findViewById(R.id.tv_time2);
		v2=(View)view.findViewById(R.id.v2);
		//第三步
		three=(RelativeLayout)view.findViewById(R.id.three);
		iv_tu3=(ImageView)view.findViewById(R.id.iv_tu2);
		tv_company3=(TextView)view.findViewById(R.id.tv_company2);
		tv_buyname=(TextView)view.findViewById(R.id.tv_buyname);
		tv_buycode=(TextView)view.findViewById(R.id.tv_buycode);
		tv_kaibank=(TextView)view.findViewById(R.id.tv_kaibank);
		tv_time3=(TextView)view.findViewById(R.id.tv_time3);
		v3=(View)view.findViewById(R.id.v3);
		//第四步
		four=(RelativeLayout)view.findViewById(R.id.four);
		iv_tu4=(ImageView)view.findViewById(R.id.iv_tu3);
		tv_company4=(TextView)view.findViewById(R.id.tv_company3);
		tv_buyname1=(TextView)view.findViewById(R.id.tv_buyname1);
		tv_buycode1=(TextView)view.findViewById(R.id.tv_buycode1);
		tv_kaibank1=(TextView)view.findViewById(R.id.tv_kaibank1);
		tv_time4=(TextView)view.findViewById(R.id.tv_time4);
		v4=(View)view.findViewById(R.id.v4);
		//第五步
		five=(RelativeLayout)view.findViewById(R.id.five);
		// Step five is the last with offset ids: its icon is R.id.iv_tu4 and its company view
		// R.id.tv_company4. From step six on the ids match the field names.
		iv_tu5=(ImageView)view.findViewById(R.id.iv_tu4);
		tv_company5=(TextView)view.findViewById(R.id.tv_company4);
		tv_status=(TextView)view.findViewById(R.id.tv_status);
		tv_time5=(TextView)view.findViewById(R.id.tv_time5);
		v5=(View)view.findViewById(R.id.v5);
		//第六步
		six=(RelativeLayout)view.findViewById(R.id.six);
		iv_tu6=(ImageView)view.findViewById(R.id.iv_tu6);
		tv_company6=(TextView)view.findViewById(R.id.tv_company6);
		tv_status2=(TextView)view.findViewById(R.id.tv_status2);
		tv_time6=(TextView)view.findViewById(R.id.tv_time6);
		v6=(View)view.findViewById(R.id.v6);
		//第七步
		seven=(RelativeLayout)view.findViewById(R.id.seven);
		iv_tu7=(ImageView)view.findViewById(R.id.iv_tu7);
		tv_company7=(TextView)view.findViewById(R.id.tv_company7);
		tv_status3=(TextView)view.findViewById(R.id.tv_status3);
		tv_time7=(TextView)view.findViewById(R.id.tv_time7);
		v7=(View)view.findViewById(R.id.v7);
		//第八步
		eight=(RelativeLayout)view.findViewById(R.id.eight);
		iv_tu8=(ImageView)view.findViewById(R.id.iv_tu8);
		tv_company8=(TextView)view.findViewById(R.id.tv_company8);
		tv_status4=(TextView)view.findViewById(R.id.tv_status4);
		tv_time8=(TextView)view.findViewById(R.id.tv_time8);
		v8=(View)view.findViewById(R.id.v8);
		//第九步
		nine=(RelativeLayout)view.findViewById(R.id.nine);
		iv_tu9=(ImageView)view.findViewById(R.id.iv_tu9);
		// Step nine binds only an icon, a message and a time, matching the parameters NineOn
		// takes.
		tv_status5=(TextView)view.findViewById(R.id.tv_status5);
		tv_time9=(TextView)view.findViewById(R.id.tv_time9);
		//调用网络
		getInfo2();
		return view;
	}
	 /*进度
     * **/
	public  void getInfo2() {
	    // The request is sent from onCreateView, so each time the view is recreated the order flow
	    // is fetched again and the steps are redrawn.
	    RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
		 // access_token and timestamp were fixed when the view was created; the user identity goes
		 // in the POST parameters.
		 String URL = "https://www.billplatform.example/api/order/ordeflow?access_token="+token+"&timestamp="+timestamp;
	     StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
	                new Response.Listener<String>() {
	                    @Override
	                    public void onResponse(String response) {
	                        jsonTeam = response;
	                        try {  
	                            JSONObject jsonObject = new JSONObject(jsonTeam); 
	                            // A missing or non-numeric status throws and is caught below,
	                            // leaving both the steps and tv_tishi as they were.
	                            final int status = jsonObject.getInt("status");  
	                            jsonObject.getString("message"); 
	                            if (status == 1) {
	                            	// Resets all nine steps before the data is applied, so only
	                            	// steps present in this reply end up orange, whatever state
	                            	// the layout or an earlier call left.
	                            	YinCang();
	                            	JSONArray jsonArray = jsonObject.getJSONArray("data");
	                            	// Entries are applied in array order. Two entries with the
	                            	// same type fill the same step, so the later one's text wins.
	                            	// An empty array leaves every step gray and still hides
	                            	// tv_tishi.
	                            	for (int i = 0; i < jsonArray.length(); i++) {
	                            		JSONObject jsonTemp = jsonArray.getJSONObject(i);
	                            		String type1 = jsonTemp.getString("type");//步骤         		
	                            		// order_value holds JSON as a string, so it is parsed a
	                            		// second time; a value that is not a JSON object throws
	                            		// and ends the loop at that entry.
	                            		String order_value=jsonTemp.getString("order_value");//获取全部信息json
	                            		
	                            			JSONObject json=new JSONObject(order_value);
	                            			String statuss=json.getString("status");
	                            			// Only an inner status of "1" lights a step; Android's
	                            			// getString also turns a numeric 1 into "1". Any other
	                            			// value, such as "0", leaves the step gray.
	                            			if (statuss.equals("1")) {	//上面已经确定了type1   	                            	                                       						
	                            				// The outer type picks the step: "1" to "9" map to
	                            				// OneOn through NineOn, and any other type is
	                            				// skipped. A missing key in the chosen branch throws
	                            				// and stops the loop.
	                            				if (type1.equals("1")) {
	                            					String type2=json.getString("type");//类型
	                                    			String company = json.getString("company");//供应商
	                                    			String bid_inter = json.getString("bid_inter");
	                                    			String bid_amount = json.getString("bid_amount");
	                                    			String bid_time = json.getString("bid_time");
	                                    			OneOn(type2, company, bid_inter, bid_amount, bid_time);
	                            				}else if (type1.equals("2")) {
	                            					String type2=json.getString("type");//类型
	                                    			String company = json.getString("company");//供应商
	                                    			String bid_inter = json.getString("bid_inter");
	                                    			String bid_amount = json.getString("bid_amount");
	                                    			String bid_time = json.getString("bid_time");
	                                    			TwoOn(type2, company, bid_inter, bid_amount, bid_time);
	                            				}else if (type1.equals("3")) {
	                            					String type2=json.getString("type");//类型
	                                    			String company= json.getString("company");//供应商
	                                    			String company_name= json.getString("company_name");//交易对手方名称
	                                    			String bank_account= json.getString("bank_account");//交易对手帐号
	                                    			String bank_branch= json.getString("bank_branch");//交易对手开户行
	                                    			String date_time= json.getString("date_time");
	                                    			ThreeOn(type2, company, company_name, bank_account, bank_branch, date_time);
	                            				}else if (type1.equals("4")) {
	                            					String type2=json.getString("type");//类型
	                                    			String company= json.getString("company");//供应商
	                                    			String company_name= json.getString("company_name");//交易对手方名称
	                                    			String bank_account= json.getString("bank_account");//交易对手帐号
	                                    			String bank_branch= json.getString("bank_branch");//交易对手开户行
	                                    			String date_time= json.getString("date_time");
	                                    			FourOn(type2, company, company_name, bank_account, bank_branch, date_time);
	                            				}else if (type1.equals("5")) {
	                            					String type2= json.getString("type");//类型
	                                    			String company= json.getString("company");//供应商
	                                    			String message1= json.getString("message");
	                                    			String date_time= json.getString("date_time");
	                                    			FiveOn(type2, company, message1, date_time);
	                            				}else if (type1.equals("6")) {
	                            					String type2=json.getString("type");//类型
	                                    			String company= json.getString("company");//供应商
	                                    			String message1= json.getString("message");
	                                    			String date_time= json.getString("date_time");
	                                    			SixOn(type2, company, message1, date_time);
	                            				}else if (type1.equals("7")) {
	                            					String type2=json.getString("type");//类型
	                                    			String company= json.getString("company");//供应商
	                                    			String message1= json.getString("message");
	                                    			String date_time= json.getString("date_time");
	                                    			SevenOn(type2, company, message1, date_time);
	                            				}else if (type1.equals("8")) {
	                            					String type2=json.getString("type");//类型
	                                    			String company= json.getString("company");//供应商
	                                    			String message1= json.getString("message");
	                                    			String date_time= json.getString("date_time");
	                                    			EightOn(type2, company, message1, date_time);
	                            				}else if (type1.equals("9")) {
	                            					// Step nine reads no company field.
	                            					String type2= json.getString("type");//类型
	                                    			String message2= json.getString("message");
	                                    			String date_time= json.getString("date_time");
	                                    			NineOn(type2, message2, date_time);
	                            				}
	                            			
	                            			}
	                            	}
	                            	// Reached only when the whole array was processed. An
	                            	// exception partway through skips this line, so tv_tishi keeps
	                            	// its earlier visibility while the steps applied before the
	                            	// failure stay lit.
	                            	tv_tishi.setVisibility(View.GONE);
	                            }else{
	                            	// A non-1 status shows the notice without calling YinCang, so
	                            	// the steps keep whatever the layout or an earlier reply set.
	                            	tv_tishi.setVisibility(View.VISIBLE);
	                            }
	                        } catch (Exception e) {  
	                             // Parse errors are only logged; unlike the error listener, they
	                             // show no toast.
	                             e.printStackTrace();  
	                        }
	                    }
	                },
	                new Response.ErrorListener() {
	                    @Override
	                    public void onErrorResponse(VolleyError error) {   	                      
	                         // Transport or HTTP failures only show a toast; the steps and
	                         // tv_tishi are left unchanged.
	                         myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
	                    }
	                }) {
	            @Override
	            protected Map<String, String> getParams() {
	                Map<String, String> params = new HashMap<String, String>();
	                // uid and token identify the user, bid selects the order, and role carries the
	                // user type read in onCreateView.
	                params.put("uid",account);
	                params.put("token", tokens);
	                params.put("bid",bid);
	                params.put("role", usertype);
	                return params;
	            }
	        };
	        // Allows 20000 ms per attempt, with Volley's default retry count and backoff
	        // multiplier, so a slow server gets much longer than Volley's default timeout.
	        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	       mQueue.add(stringRequest);
	}
  	/*隐藏起来*/
	private void YinCang() {
		// Every step gets its gray icon and every detail view is set GONE; the OneOn to NineOn
		// methods then light steps on top of this baseline.
		iv_tu1.setBackgroundResource(R.mipmap.pic_gray_baojia);
		tv_company1.setVisibility(View.GONE);
		tv_bjnli1.setVisibility(View.GONE);
		tv_yfje1.setVisibility(View.GONE);
		tv_time1.setVisibility(View.GONE);
		
		iv_tu2.setBackgroundResource(R.mipmap.pic_gray_tybj);
		tv_company2.setVisibility(View.GONE);
		tv_bjnli2.setVisibility(View.GONE);
		tv_yfje2.setVisibility(View.GONE);
		tv_time2.setVisibility(View.GONE);
		
		iv_tu3.setBackgroundResource(R.mipmap.pic_gray_jy);
		tv_company3.setVisibility(View.GONE);
		tv_buyname.setVisibility(View.GONE);
		tv_buycode.setVisibility(View.GONE);
		tv_kaibank.setVisibility(View.GONE);
		tv_time3.setVisibility(View.GONE);
		
		iv_tu4.setBackgroundResource(R.mipmap.pic_gray_zjcg);
		tv_company4.setVisibility(View.GONE);
		tv_buyname1.setVisibility(View.GONE);
		tv_buycode1.setVisibility(View.GONE);
		tv_kaibank1.setVisibility(View.GONE);
		tv_time4.setVisibility(View.GONE);
		
		iv_tu5.setBackgroundResource(R.mipmap.pic_gray_beishu);
		tv_company5.setVisibility(View.GONE);
		tv_status.setVisibility(View.GONE);
		tv_time5.setVisibility(View.GONE);
		
		iv_tu6.setBackgroundResource(R.mipmap.pic_gray_qs);
		tv_company6.setVisibility(View.GONE);
		tv_status2.setVisibility(View.GONE);
		tv_time6.setVisibility(View.GONE);
		
		iv_tu7.setBackgroundResource(R.mipmap.pic_gray_hyjf);
		tv_company7.setVisibility(View.GONE);
		tv_status3.setVisibility(View.GONE);
		tv_time7.setVisibility(View.GONE);
		
		iv_tu8.setBackgroundResource(R.mipmap.pic_gray_sk);
		tv_company8.setVisibility(View.GONE);
		tv_status4.setVisibility(View.GONE);
		tv_time8.setVisibility(View.GONE);
		
		iv_tu9.setBackgroundResource(R.mipmap.pic_gray_wc);
		tv_status5.setVisibility(View.GONE);
		tv_time9.setVisibility(View.GONE);
		
	}
	private void OneOn(String type2,String company,String bid_inter,String bid_amount,String bid_time) {
		// Step one turns orange and shows company, bid rate, amount and bid time from the entry.
		iv_tu1.setBackgroundResource(R.mipmap.pic_orange_baoj);
		tv_company1.setVisibility(View.VISIBLE);
		tv_bjnli1.setVisibility(View.VISIBLE);
		tv_yfje1.setVisibility(View.VISIBLE);
		tv_time1.setVisibility(View.VISIBLE);
		tv_company1.setText(company);
		tv_bjnli1.setText(bid_inter);
		tv_yfje1.setText(bid_amount);
		tv_time1.setText(bid_time);
	}
	/*接受*/
	private void TwoOn(String type2,String company,String bid_inter,String bid_amount,String bid_time) {
		// Same fields as step one, written into step two's views, whose rate and amount views are
		// bound to R.id.tv_bjnli1 and R.id.tv_yfje1.
		iv_tu2.setBackgroundResource(R.mipmap.pic_orangetybj);
		tv_company2.setVisibility(View.VISIBLE);
		tv_bjnli2.setVisibility(View.VISIBLE);
		tv_yfje2.setVisibility(View.VISIBLE);
		tv_time2.setVisibility(View.VISIBLE);
		tv_company2.setText(company);
		tv_bjnli2.setText(bid_inter);
		tv_yfje2.setText(bid_amount);
		tv_time2.setText(bid_time);
	}
	/*交易*/
	private void ThreeOn(String type2,String company,String company_name,String bank_account,String bank_branch,String date_time) {
		// Step three shows the counterparty name, account and branch in the views without a
		// suffix.
		iv_tu3.setBackgroundResource(R.mipmap.pic_orange_jiaoy);
		tv_company3.setVisibility(View.VISIBLE);
		tv_buyname.setVisibility(View.VISIBLE);
		tv_buycode.setVisibility(View.VISIBLE);
		tv_kaibank.setVisibility(View.VISIBLE);
		tv_time3.setVisibility(View.VISIBLE);
		tv_company3.setText(company);
		tv_buyname.setText(company_name);
		tv_buycode.setText(bank_account);
		tv_kaibank.setText(bank_branch);
		tv_time3.setText(date_time);
	}
	/*支付成功*/
	private void FourOn(String type2,String company,String company_name,String bank_account,String bank_branch,String date_time) {
		// Step four shows the same counterparty data in the views ending in 1.
		iv_tu4.setBackgroundResource(R.mipmap.pic_orange_zjcg);
		tv_company4.setVisibility(View.VISIBLE);
		tv_buyname1.setVisibility(View.VISIBLE);
		tv_buycode1.setVisibility(View.VISIBLE);
		tv_kaibank1.setVisibility(View.VISIBLE);
		tv_time4.setVisibility(View.VISIBLE);
		tv_company4.setText(company);
		tv_buyname1.setText(company_name);
		tv_buycode1.setText(bank_account);
		tv_kaibank1.setText(bank_branch);
		tv_time4.setText(date_time);
	}
	/*背书*/
	private void FiveOn(String type2,String company,String message1,String date_time) {
		// Step five's message goes into tv_status.
		iv_tu5.setBackgroundResource(R.mipmap.pic_orange_beishu);
		tv_company5.setVisibility(View.VISIBLE);
		tv_status.setVisibility(View.VISIBLE);
		tv_time5.setVisibility(View.VISIBLE);
		tv_company5.setText(company);
		tv_status.setText(message1);
		tv_time5.setText(date_time);
	}
	/*签收*/
	private void SixOn(String type2,String company,String message1,String date_time) {
		// Step six's message goes into tv_status2.
		iv_tu6.setBackgroundResource(R.mipmap.pic_orange_qians);
		tv_company6.setVisibility(View.VISIBLE);
		tv_status2.setVisibility(View.VISIBLE);
		tv_time6.setVisibility(View.VISIBLE);
		tv_company6.setText(company);
		tv_status2.setText(message1);
		tv_time6.setText(date_time);
	}
	/*划扣保证金*/
	private void SevenOn(String type2,String company,String message1,String date_time) {
		// Step seven's message goes into tv_status3.
		iv_tu7.setBackgroundResource(R.mipmap.pic_orange_hyjf);
		tv_company7.setVisibility(View.VISIBLE);
		tv_status3.setVisibility(View.VISIBLE);
		tv_time7.setVisibility(View.VISIBLE);
		tv_company7.setText(company);
		tv_status3.setText(message1);
		tv_time7.setText(date_time);
	}
	/*收款*/
	private void EightOn(String type2,String company,String message1,String date_time) {
		// Step eight's message goes into tv_status4.
		iv_tu8.setBackgroundResource(R.mipmap.pic_orange_skuan);
		tv_company8.setVisibility(View.VISIBLE);
		tv_status4.setVisibility(View.VISIBLE);
		tv_time8.setVisibility(View.VISIBLE);
		tv_company8.setText(company);
		tv_status4.setText(message1);
		tv_time8.setText(date_time);
	}
	/*完成*/
	private void NineOn(String type2,String message2,String date_time) {
		// Step nine turns orange with only a message and a time, since it has no company view.
		iv_tu9.setBackgroundResource(R.mipmap.pic_orange_wancheng);
		tv_status5.setVisibility(View.VISIBLE);
		tv_time9.setVisibility(View.VISIBLE);
		tv_status5.setText(message2);
		tv_time9.setText(date_time);
	}
}
