/*
 * Collects a company's bank account details: the bank chosen from a server list, the account
 * number, the branch, the clearing number and the region, and posts them to a save endpoint.
 * onCreate binds the views and starts the bank-list request, whose success builds the bank picker
 * and only then makes its row tappable. The lookup button posts branch, bank and city, turns the
 * reply into a second picker, and writes the chosen branch and its number back into the form.
 * Submit checks the fields in a fixed order, maps the bank name back to its id and sends
 * everything, showing a confirmation dialog on success.
 */
package com.peldeno.activity3;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.BankL;
import com.peldeno.entity.Pickers;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.MyView4;
import com.peldeno.view.PickerScrollView;
import com.peldeno.view.PickerScrollView.onSelectListener;
import com.peldeno.xintuo.GuoAn_XiaoEDialog4;
import com.peldeno.xintuo.ShengshiActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuoAn_YinHangXinXiAddActivity extends AppCompatActivity{
	/**
	 * Holds the raw reply of the latest bank-list or number-lookup response; the save request
	 * parses its own local copy instead.
	 */
	private String jsonTeam=null;
	private ProgressDialog pd;
	private Button btn_back;
	private MyToast myToast;
	
	//app全局
	DemoApplication app;
	
	private TextView kahuqiye;//开户企业
	
	private Button btn_tijao;//提交
	
	/**
	 * Parsed from the stored "tt" message in onCreate, with an empty value read as 0.
	 */
	private int tt=0;
	
	
	/**
	 * token and timestamp are recomputed at the start of every request method, so the values set
	 * in onCreate are replaced before any request uses them.
	 */
	private String token="";
	private String timestamp="";
	/**
	 * Read from Preferences in onCreate and posted as "token" and "uid" by the bank-list and save
	 * requests; the number lookup does not send them.
	 */
	private String tokens="";
	private String account="";
	
	private MyView4 ed_banknum;//银行账号
	
	private TextView tv_kaihu;//开户银行
	
	private RelativeLayout kaihudiqu;//开户地区布局
	/**
	 * Anchor view for both pickers, which open at the bottom of its window.
	 */
	TextView fangdi;//按钮按照位置
	
	public TextView tv_diqu;//地区显示
	
	public TextView hqhh;//获取行号
	
	MyView4 ed_zhihang;//开户银行支行
	
	private RelativeLayout rl_kaihu;//开户银行布局
		
	
	private ArrayList<BankL> kaihus;
	private PopupWindows2 windowsss2;
	
	
	private ArrayList<BankL> lianhangs;
	private PopupWindows3 windowsss3;
	
	/**
	 * Filled with the picked entry's id when the number-lookup picker's done button is pressed,
	 * and also editable by hand before submitting.
	 */
	public EditText qsuan;//清算联行号码

	private RelativeLayout rll;

	/**
	 * Posted as province_id and city_id on save. Nothing in this class changes them from "2", but
	 * they are public, so other code can set them.
	 */
	public String shengid="2";
	
	public String shiid="2";

	/**
	 * Stays "" when the intent has no extras; Bundle.getString gives null when extras exist but
	 * lack the "shenfen" key.
	 */
	private String shenfen = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		app = (DemoApplication) this.getApplication();
		
		// Keeps the keyboard hidden when the screen opens and resizes the layout when it appears,
		// so the form can scroll above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_yinhangxinxiadd);
			
		// On API 23 and up the content is drawn under a transparent status bar; older versions
		// fall back to translucent status and navigation flags.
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
		
		// getExtras() is null when the starting intent carried no extras, hence the check.
		Bundle bu = this.getIntent().getExtras();
		if(bu!=null){
			 shenfen = bu.getString("shenfen");
		}
		
		kahuqiye=(TextView) this.findViewById(R.id.kahuqiye);
		kahuqiye.setText(app.company_name);
		
		// Publishes this instance through a static field so that code outside the activity can
		// reach its public views and fields.
		xinYuan_addBankInfoActivity=this;
		
		myLayout=(RelativeLayout) this.findViewById(R.id.root_layout);		
		bar_bottom=(MyScrollView) findViewById(R.id.sc);
		// An empty stored value gives 0; any other non-numeric text makes Integer.valueOf throw
		// NumberFormatException and stops onCreate.
		String ttstr=Constants.getMessage(getApplicationContext(), "tt");
		if (ttstr.equals("")) {
			tt=0;
		}else{
			tt=Integer.valueOf(ttstr);
		}

			
		btn_back=(Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
			
		btn_tijao=(Button) this.findViewById(R.id.btn_tijao);
		ed_banknum=(MyView4) this.findViewById(R.id.ed_banknum);

		
		token=Constants.toMD5().toString();
		timestamp=Constants.getShiJian();
		
		account=Preferences.getUserAccount();
		tokens=Preferences.getUserToken();
		
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		myToast=new MyToast(this);
		
		fangdi=(TextView) findViewById(R.id.fangdi);

		tv_diqu=(TextView) findViewById(R.id.tv_diqu);
		
		hqhh=(TextView) findViewById(R.id.hqhh);
		
		ed_zhihang=(MyView4) this.findViewById(R.id.ed_zhihang);
		
		qsuan=(EditText) this.findViewById(R.id.qsuan);
		
		rl_kaihu=(RelativeLayout) findViewById(R.id.rl_kaihu);
	
		kaihudiqu=(RelativeLayout)findViewById(R.id.kaihudiqu);
		// Opens the region picker with startActivity and an "activity" extra naming this class. No
		// result comes back through onActivityResult; tv_diqu, shengid and shiid are public and
		// the instance is static, so other code can write them.
		kaihudiqu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		        imm.hideSoftInputFromWindow(ed_banknum.getWindowToken(), 0); //强制隐藏键盘
		        
		        Intent mIntent =new Intent(GuoAn_YinHangXinXiAddActivity.this,ShengshiActivity.class);
		        Bundle mBundle = new Bundle();
		        mBundle.putString("activity", "GuoAn_YinHangXinXiAddActivity");
		        mIntent.putExtras(mBundle);
				startActivity(mIntent);
			}
		});
		
		tv_kaihu=(TextView) findViewById(R.id.tv_kaihu);
		
		// Fetched once per onCreate. Until this reply succeeds, rl_kaihu has no click listener, so
		// tapping the bank row does nothing.
		getBanklistInfo();
		
			
		// Looks up branch clearing numbers. The region is checked first, then the branch text,
		// then whether a bank has been chosen.
		hqhh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		        imm.hideSoftInputFromWindow(ed_banknum.getWindowToken(), 0); //强制隐藏键盘
				
				
				String zhihang=ed_zhihang.getText().toString().trim();
				String kaihuyinhang=tv_kaihu.getText().toString().trim();
				// tv_diqu must hold province and city separated by a space. Text without a space
				// is rejected before all[1] is read.
				String[] all = tv_diqu.getText().toString().split(" ");
				if(all.length<2){
					myToast.show("请选择开户地区", Toast.LENGTH_SHORT);
					return;
				}
				
				String sheng=all[0];
				String shi=all[1];
				
				Log.i("appdebug", "zhihang="+zhihang);
				Log.i("appdebug", "kaihuyinhang="+kaihuyinhang);
				Log.i("appdebug", "sheng="+sheng);
				Log.i("appdebug", "shi="+shi);
				
				// The bank check compares against the placeholder text, so any other text in
				// tv_kaihu counts as chosen.
				if(!zhihang.equals("")){
					if(!kaihuyinhang.equals("请选择开户银行")){
						
						
						// sheng is passed along, but the request body only carries branch, bank
						// and city.
						getHangHaoInfo(zhihang,kaihuyinhang,sheng,shi);
					}else{
						myToast.show("请选择开户银行", Toast.LENGTH_SHORT);
					}
				}else{
					myToast.show("请输入银行支行", Toast.LENGTH_SHORT);
				}
					
			}
		});
		
		
		
		// Checks fields in this order: account number, bank, branch, clearing number. Only the
		// first failure is reported.
		btn_tijao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		        imm.hideSoftInputFromWindow(ed_banknum.getWindowToken(), 0); //强制隐藏键盘
		        
		        
		        String bannum=ed_banknum.getText().toString().trim();
				String bank_id = "";  
				String kaibank=tv_kaihu.getText().toString();
				
				String bankzhi=ed_zhihang.getText().toString().trim();
				
				String qingsuan=qsuan.getText().toString().trim();
		        
		        if(!bannum.equals("")){
		        	if(!kaibank.equals("请选择开户银行")){
		        		
		        		// Finds the first bank whose name equals tv_kaihu's text. If tv_kaihu
		        		// reads "X" and kaihus holds {id "5", "X"}, bank_id becomes "5"; with no
		        		// match, bank_id stays "" and is still sent.
		        		for(int i=0;i<kaihus.size();i++){
		        			BankL b=kaihus.get(i);
		        			String bankname=b.getBank_name();
		        			if(bankname.equals(kaibank)){
		        				bank_id=b.getId();
		        				break;
		        			}
		        		}
		        		
		        		if(!bankzhi.equals("")){
		        			
		        			// The clearing number may be typed by hand or filled by the lookup
		        			// picker; only emptiness is checked.
		        			if(!qingsuan.equals("")){
		        				getTijiao(bank_id,bannum,bankzhi,qingsuan);
		        			}else{
		        				myToast.show("请输入清算联行号", Toast.LENGTH_SHORT);
		        			}
		        			
		        		}else{
		        			myToast.show("请填写开户银行支行", Toast.LENGTH_SHORT);
		        		}
		        		
		        	}else{
		        		myToast.show("请选择开户银行", Toast.LENGTH_SHORT);
		        	}
		        }else{
		        	myToast.show("请输入银行账号", Toast.LENGTH_SHORT);
		        }

				
			}
		});
		
		
	
	}
		
	
	/**
	 * Posts uid and token as form fields, with access_token and timestamp in the query string. On
	 * status "10001" it fills kaihus from the "data" array, builds the bank picker and wires
	 * rl_kaihu to open it.
	 */
	public void getBanklistInfo() {
		
		token=Constants.toMD5().toString();
		timestamp=Constants.getShiJian();
		
		// kaihus is replaced before the request is queued, so until the reply arrives it is empty
		// and the submit lookup finds no bank id.
		kaihus=new ArrayList<BankL>();
		RequestQueue mQueue=MySingleton.getInstance(getApplicationContext()).getRequestQueue();	
		String URL="https://www.cpiaoju.com/api/v1/common/get-base-bank?"+"access_token="+token+"&timestamp="+timestamp;
	
		StringRequest2 stringRequest = new StringRequest2(
				 
				Method.POST,
				URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;

						Log.i("appdebug", "getBanklistInfo="+jsonTeam);

						
						try {
							JSONObject json=new JSONObject(jsonTeam);
							String status=json.getString("status");
							// getString throws when "message" is missing, so such a response is
							// dropped like a parse failure.
							String message=json.getString("message");
							// Any status other than "10001" shows the server's message.
							if(status.equals("10001")){
								

								 String data = json.optString("data");
								 JSONArray jsonArray = new JSONArray(data);

									for (int j = 0; j < jsonArray.length(); j++) {
										JSONObject temp = jsonArray.getJSONObject(j);
										String id = temp.optString("id");
										String bank_name = temp.optString("bank_name");
										BankL b=new BankL(id,bank_name);
										kaihus.add(b);
									}
									
									// An empty "data" array makes the constructor throw at
									// kaihus.get(0). The catch below shows a message, but no picker
									// is built and rl_kaihu stays without a listener.
									windowsss2 = new PopupWindows2(GuoAn_YinHangXinXiAddActivity.this,fangdi);
									
									// Wired only after windowsss2 exists, which guarantees qidong2
									// never runs with a null picker.
									rl_kaihu.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
									        imm.hideSoftInputFromWindow(ed_banknum.getWindowToken(), 0); //强制隐藏键盘
											qidong2();
										}
									});
									
							}else{
								myToast.show(message, Toast.LENGTH_SHORT);
							}
			
						 } catch (Exception e) {
								e.printStackTrace();
								myToast.show("网络加载失败!", Toast.LENGTH_SHORT);

							} 
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						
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
		// 30-second timeout, one retry and a backoff multiplier of 1.0, so the retry also waits 30
		// seconds.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		mQueue.add(stringRequest);

	}
	
	
	

	/**
	 * Bottom picker over kaihus that writes the chosen bank name into tv_kaihu when done is
	 * pressed. Its selection starts at the first bank, and the list is copied when the picker is
	 * built.
	 */
	public class PopupWindows2 extends PopupWindow { 
		String selectId="";
		String selectName="";
		
	    public PopupWindows2(Context mContext, View parent) {   
	    	   View view = View
	    	     .inflate(mContext, R.layout.layout_gundong2, null);

	    
	    	   setWidth(LayoutParams.MATCH_PARENT);
			   
			   setHeight(LayoutParams.WRAP_CONTENT);
			   
			   setBackgroundDrawable(new BitmapDrawable());
			   setFocusable(true);
			   setOutsideTouchable(true);

			   setContentView(view);

			   setFocusable(true);
			   setOutsideTouchable(true);

			   update();
			   
			   // Replaces the BitmapDrawable set above with a fully transparent background (colour
			   // 0).
			   ColorDrawable dw = new ColorDrawable(0);
			   // 设置弹出窗体的背景
			   setBackgroundDrawable(dw);
	        
			   PickerScrollView pickerscrlllview=(PickerScrollView) view.findViewById(R.id.pickerscrlllview);
				ArrayList<Pickers> list = new ArrayList<Pickers>();
				
				for(int i=0;i<kaihus.size();i++){
					
					BankL b=kaihus.get(i);
					
					String bank_name=b.getBank_name();
					String id=b.getId();
					
					list.add(new Pickers(bank_name, id));
					
				}
				
				// Preselects the first entry so that pressing done without scrolling picks
				// kaihus[0].
				selectId=kaihus.get(0).getId();
				selectName=kaihus.get(0).getBank_name();
				
				pickerscrlllview.setData(list);
				pickerscrlllview.setSelected(0);
				pickerscrlllview.setOnSelectListener(new onSelectListener() {

					@Override
					public void onSelect(Pickers pickers) {
						selectId=pickers.getShowId();
						selectName=pickers.getShowConetnt();
						
						Log.i("appdebug", "gerenCPFUpdateUi4json=" + "选择：" + pickers.getShowId() +"--年龄：" + pickers.getShowConetnt());
					}


				});
				
			   
			   Button btn_done=(Button) view.findViewById(R.id.btn_done);
			   Button btn_quxiao=(Button) view.findViewById(R.id.btn_quxiao);
			   btn_done.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Done keeps tv_kaihu unchanged only if the selected id is empty. Otherwise it
					// writes the name, and the submit handler later maps that name back to an id.
					if(selectId.equals("")){
						dismiss();
					}else{
						tv_kaihu.setText(selectName);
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
	     * Toggles the popup: shows it at the bottom of the parent's window when hidden, and
	     * dismisses it when showing.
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
	 * Applies the slide animation before the toggle, so the first show is already animated.
	 */
	public void qidong2(){
		windowsss2.setAnimationStyle(R.style.mypopwindow_anim_style);
		windowsss2.showPopupWindow(fangdi);

	}
	
	
	
	/**
	 * Posts branch, bank and city without uid or token. On status "10001" it rebuilds lianhangs
	 * from "data" and opens a fresh picker over the results.
	 */
	public void getHangHaoInfo(String zhihang,String kaihuyinhang,String sheng,String shi) {
		lianhangs=new ArrayList<BankL>();
		token=Constants.toMD5().toString();
		timestamp=Constants.getShiJian();
		
		RequestQueue mQueue=MySingleton.getInstance(getApplicationContext()).getRequestQueue();	
		String URL="https://www.cpiaoju.com/api/v1/common/bank-number?"+"access_token="+token+"&timestamp="+timestamp;
	
		StringRequest2 stringRequest = new StringRequest2(
				 
				Method.POST,
				URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;

						Log.i("appdebug", "getHangHaoInfo="+jsonTeam);

						
						try {
							JSONObject json=new JSONObject(jsonTeam);
							String status=json.getString("status");
							String message=json.getString("message");
							if(status.equals("10001")){
								

								 String data = json.optString("data");
								 JSONArray jsonArray = new JSONArray(data);


									for (int j = 0; j < jsonArray.length(); j++) {
										JSONObject temp = jsonArray.getJSONObject(j);
										// Each entry's bank_number is stored as the BankL id and
										// bank_name as its name, so the picker's id is the
										// clearing number.
										String couplet_numbe = temp.optString("bank_number");
										String bank_branch = temp.optString("bank_name");

										BankL b=new BankL(couplet_numbe,bank_branch);
										
										lianhangs.add(b);
									}
									
								
								// A new popup is built for every successful lookup. An empty
								// result throws at lianhangs.get(0) inside this try, so no picker
								// is shown.
								windowsss3 = new PopupWindows3(GuoAn_YinHangXinXiAddActivity.this,fangdi);
								
								// The popup was just created and is not showing, so this toggle
								// always opens it.
								qidong3();
								
							}else{
								myToast.show(message, Toast.LENGTH_SHORT);
							}
			
						 } catch (Exception e) {
								e.printStackTrace();
								myToast.show("网络加载失败!", Toast.LENGTH_SHORT);

							} 
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// Only the city part of tv_diqu is sent; for "A B" this posts city "B".
				Map<String, String> map = new HashMap<String, String>();
				map.put("branch", zhihang);
				map.put("bank", kaihuyinhang);	
				map.put("city", shi);	
				
				return map;
			}

		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		mQueue.add(stringRequest);
	

	}
	

	/**
	 * Precondition: windowsss3 must already exist. It is only called right after a successful
	 * lookup builds it.
	 */
	public void qidong3(){
		windowsss3.setAnimationStyle(R.style.mypopwindow_anim_style);
		windowsss3.showPopupWindow(fangdi);

	}
	
	
	
    /**
     * Same picker layout as PopupWindows2, but over lianhangs. Done fills the branch field with
     * the picked name and the clearing-number field with its id.
     */
    public class PopupWindows3 extends PopupWindow { 
		String selectId="";
		String selectName="";
		
	    public PopupWindows3(Context mContext, View parent) {   
	    	   View view = View
	    	     .inflate(mContext, R.layout.layout_gundong2, null);

	    
	    	   setWidth(LayoutParams.MATCH_PARENT);
			   
			   setHeight(LayoutParams.WRAP_CONTENT);
			   
			   setBackgroundDrawable(new BitmapDrawable());
			   setFocusable(true);
			   setOutsideTouchable(true);

			   setContentView(view);

			   setFocusable(true);
			   setOutsideTouchable(true);

			   update();
			   
			   ColorDrawable dw = new ColorDrawable(0);
			   // 设置弹出窗体的背景
			   setBackgroundDrawable(dw);
	        
			   PickerScrollView pickerscrlllview=(PickerScrollView) view.findViewById(R.id.pickerscrlllview);
				ArrayList<Pickers> list = new ArrayList<Pickers>();
				
				
				for(int i=0;i<lianhangs.size();i++){
					
					BankL b=lianhangs.get(i);
					
					String bank_name=b.getBank_name();
					String id=b.getId();
					
					list.add(new Pickers(bank_name, id));
					
				}
				
				selectId=lianhangs.get(0).getId();
				selectName=lianhangs.get(0).getBank_name();
				
				pickerscrlllview.setData(list);
				pickerscrlllview.setSelected(0);
				pickerscrlllview.setOnSelectListener(new onSelectListener() {

					@Override
					public void onSelect(Pickers pickers) {
						selectId=pickers.getShowId();
						selectName=pickers.getShowConetnt();
						
						Log.i("appdebug", "gerenCPFUpdateUi4json=" + "选择：" + pickers.getShowId() +"--年龄：" + pickers.getShowConetnt());
					}


				});
				
			   
			   Button btn_done=(Button) view.findViewById(R.id.btn_done);
			   Button btn_quxiao=(Button) view.findViewById(R.id.btn_quxiao);
			   btn_done.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Writes the branch name, moves the cursor to its end and puts the matching
					// clearing number into qsuan, so a later submit sends the pair that was
					// picked.
					if(selectId.equals("")){
						dismiss();
					}else{
						ed_zhihang.setText(selectName);
						ed_zhihang.setSelection(ed_zhihang.getText().length());
						qsuan.setText(selectId);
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
    
  /**
   * Saves the bank details with a progress dialog shown. The form values are passed in as
   * arguments, while the region ids and the bank name are read from fields.
   */
  private void getTijiao(String bank_id,String bannum,String bankzhi,String qingsuan) {
		
		token=Constants.toMD5().toString();
		timestamp=Constants.getShiJian();
		// The success, non-success and error branches and the parse-failure catch each dismiss pd.
		pd.show();
		
		RequestQueue mQueue=MySingleton.getInstance(getApplicationContext()).getRequestQueue();	
		String URL="https://www.cpiaoju.com/api/v2/bank/save?"+"access_token="+token+"&timestamp="+timestamp;
	
		StringRequest2 stringRequest = new StringRequest2(
				 
				Method.POST,
				URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonTeam = response;

						Log.i("appdebug", "URL="+URL);
						Log.i("appdebug", "getTijiaojsonTeam="+jsonTeam);

						
						try {
							JSONObject json=new JSONObject(jsonTeam);
							String status=json.getString("status");
							String message=json.getString("message");
							if(status.equals("10001")){
								
								pd.dismiss();

								
								// Only a "10001" status opens the confirmation dialog, which
								// receives the account number, "1" and the clearing number.
								xiaoEDialogrongzi = new GuoAn_XiaoEDialog4(GuoAn_YinHangXinXiAddActivity.this,bannum,"1",qingsuan);
								xiaoEDialogrongzi.show();
								
							}else{
								pd.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
							}
							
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
			protected Map<String, String> getParams() {
				// Builds the save body: credentials, account number, clearing number, bank id,
				// branch, region ids and bank name.
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);	
				map.put("bank_number", bannum);//银行卡号
				
				map.put("clearing_number",qingsuan);//清算联行号
				map.put("account_bank", bank_id);//开户银行ID
				map.put("bank_branch", bankzhi);//银行开户支局

				map.put("province_id", shengid);
				
				map.put("city_id", shiid);
				
				// Unlike the other values, tv_kaihu is read when getParams runs rather than
				// captured when getTijiao was called.
				map.put("bank_name", tv_kaihu.getText().toString());
				
				

				return map;
			}

		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		mQueue.add(stringRequest);
	
	
	}
  
  /**
   * Set to the most recently created instance in onCreate.
   */
  public static GuoAn_YinHangXinXiAddActivity xinYuan_addBankInfoActivity;
  
  /**
   * Bound to R.id.sc in onCreate and public for outside access.
   */
  public MyScrollView bar_bottom;
	
	/**
	 * Bound to R.id.root_layout in onCreate.
	 */
	public RelativeLayout myLayout;

	/**
	 * Created anew on every successful save.
	 */
	private GuoAn_XiaoEDialog4 xiaoEDialogrongzi;
	
}
