/*
 * Loads the financing side's company and bank accounts for the current order, plus the capital
 * side's account details, and shows them. The user picks one financing-side account from a fading
 * drop-down list, and that account's bank_id is submitted. onCreate styles the window, then
 * setInit binds the views and listeners, then getInfo queues a POST whose response fills lists,
 * bankNames and the adapter. tijiao posts the chosen bank_ids and opens WangQianActivity on status
 * 10001. Both requests share the token, timestamp and progress dialog set up in setInit.
 */
package com.peldeno.activity2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.peldeno.entity.KaiBank;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RongZiqiyeActivity extends Activity{
	
	private Button btn_back,btn_next;
	private ProgressDialog pd;
	private MyToast myToast;
	/**
	 * token and timestamp are appended to both request URLs, tokens is posted as the "token" form
	 * field, and jsonTeam keeps the raw body of the latest response.
	 */
	private String token = "",timestamp = "",tokens = "",jsonTeam = null;
	private String account = "";
	private TextView qyename,zhihang,banknum,qingsuanlian;
	private TextView zqiyename,zkbank,zzhihang,zbanknumber,zqingsuan;
	private RelativeLayout rtxt;
	private TextView txt;//当前选中的开户银行
	DemoApplication app;
	private ListView lv;
	HtAdapter htAdapter;
	private ArrayList<String> bankNames;
	ArrayList<KaiBank> lists;
	/**
	 * Stays null until a getInfo response holds at least one account or the user taps a list item,
	 * and tijiao refuses to submit while it is null.
	 */
	private String bank_ids;//从后台获取的bank_id传过来
	/**
	 * Its parity tracks the list's state: odd means shown, even means hidden. Starting at 0, a tap
	 * on rtxt gives 1 (shown), picking an item gives 2 (hidden), and the next tap gives 3 (shown
	 * again).
	 */
	int listToggleCount = 0;
	public static RongZiqiyeActivity rongZiqiyeActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			setContentView(R.layout.activity_rzqy);
			app = (DemoApplication) getApplication();
			// The static field is assigned on every creation and is not cleared anywhere in this
			// class.
			rongZiqiyeActivity = this;
			// On API 23 and up the status bar is made transparent with content laid out beneath
			// it. Older versions instead set translucent status and navigation flags.
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
				Window window = getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
			}else {
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				// 虚拟按键栏也透明
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
			setInit();
			getInfo();
			
		}catch (Exception e) {
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	private void setInit(){
		qyename = (TextView) findViewById(R.id.qyename);
		zhihang = (TextView) findViewById(R.id.zhihang);
		banknum = (TextView) findViewById(R.id.banknum);
		qingsuanlian = (TextView) findViewById(R.id.qingsuanlian);
		zqiyename = (TextView) findViewById(R.id.zqiyename);
		zkbank = (TextView) findViewById(R.id.zkbank);
		zzhihang = (TextView) findViewById(R.id.zzhihang);
		zbanknumber = (TextView) findViewById(R.id.zbanknumber);
		zqingsuan = (TextView) findViewById(R.id.zqingsuan);
		rtxt = (RelativeLayout) findViewById(R.id.rtxt);
		txt = (TextView) findViewById(R.id.txt);

		// Computed once, so both requests reuse the same timestamp even if the user submits much
		// later.
		this.token = Constants.toMD5().toString();
		this.timestamp = Constants.getShiJian();
		this.account = Preferences.getUserAccount();
		this.tokens = Preferences.getUserToken();
		myToast = new MyToast(this);
		// One dialog is shared by both requests, and every response and error path dismisses it.
		this.pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_next = (Button) findViewById(R.id.btn_next);
		
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		lv= (ListView) findViewById(R.id.lv);
		
		btn_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tijiao();
			}
		});
		
		rtxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter exists only after a successful getInfo response, so taps before then
				// do nothing.
				if (htAdapter == null) {
					return;
				}
				htAdapter.selectItem=-1;
				htAdapter.notifyDataSetInvalidated();//清除选中状态
				listToggleCount++;
				// Even count fades the list out and sets it GONE when the animation ends. Odd
				// count resets alpha to 0, makes it visible and fades it in. setListener(null)
				// drops the earlier GONE listener, which the animator keeps and would otherwise
				// hide the list at the end of the fade-in.
				if(listToggleCount %2 == 0) {
					lv.animate().alpha(0.0f).setDuration(500)
							.setListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation) {
									lv.setVisibility(View.GONE);
								}
							});
				}else {
					lv.setAlpha(0.0f);
					lv.setVisibility(View.VISIBLE);
					lv.animate().alpha(1.0f).setDuration(500).setListener(null);
				}
				Log.i("devlog", "a=" + listToggleCount);
			}
		});

		OnItemClickListener itemClickListener =new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// position indexes lists and bankNames alike, because getInfo appends to both in
				// the same loop pass.
				htAdapter.setSelectItem(position);//下拉框的背景色改变
				String bank = bankNames.get(position);
				txt.setText(bank);//选中的银行名字显示出来
				bank_ids = lists.get(position).getBank_id();//选中的哪一条获取bank_id值
				zhihang.setText(lists.get(position).getBank_branch());//其他的跟着变
				banknum.setText(lists.get(position).getBank_number());
				qingsuanlian.setText(lists.get(position).getClearing_number());
				lv.animate().alpha(0.0f).setDuration(500)//选中一个bank_id后关掉下拉列表
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								lv.setVisibility(View.GONE);
							}
						});
				// Keeps the parity in step with the now-hidden list, so the next tap on rtxt makes
				// the count odd and shows it again.
				listToggleCount++;
				htAdapter.notifyDataSetInvalidated();//通知数据改变了数据
			}
		};

		lv.setOnItemClickListener(itemClickListener);

	}
	
	private void getInfo() {
		this.pd.show();
		// Both collections are replaced before the request is sent, and the adapter reads
		// bankNames directly.
		lists = new ArrayList<KaiBank>();
		bankNames = new ArrayList<String>();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		// token and timestamp travel in the query string, while uid, token and order_id go in the
		// POST body through getParams.
		String URL = "https://www.bills.example/api/financ/businessMsg?access_token="+ token +"&timestamp="+ timestamp;
		Log.i("devlog", "URL="+URL);
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				jsonTeam = response;
				Log.i("devlog", "jsonTeam="+jsonTeam);
				try {
					JSONObject json = new JSONObject(jsonTeam);
					int status = json.getInt("status");
					String message = json.getString("message");
					// status is read as an int here, whereas tijiao reads it as a string and
					// compares it with "10001".
					if(status == 10001) {
						pd.dismiss();
						String data = json.getString("data");
						JSONObject temp = new JSONObject(data);
						String FinancingSide = temp.getString("FinancingSide");
						JSONArray jsonArray = new JSONArray(FinancingSide);
						//开户银行上面的融资企业（只加载第一条的数据）
						String company_names = Constants.ifstrLing(jsonArray.length() > 0 ? jsonArray.getJSONObject(0).optString("company_name") : "");
						qyename.setText(company_names);
						for(int j=0;j<jsonArray.length();j++) {
							JSONObject tmp = jsonArray.getJSONObject(j);
							String bank_number = Constants.ifstrLing(tmp.optString("bank_number"));
							String account_bank = Constants.ifstrLing(tmp.optString("account_bank"));
							String bank_branch = Constants.ifstrLing(tmp.optString("bank_branch"));
							String clearing_number = Constants.ifstrLing(tmp.optString("clearing_number"));
							String bank_id = Constants.ifstrLing(tmp.optString("bank_id"));
							Log.i("devlog", "bank_id="+bank_id);
							KaiBank kb = new KaiBank();
							kb.setAccount_bank(account_bank);
							kb.setBank_branch(bank_branch);
							kb.setBank_id(bank_id);
							kb.setClearing_number(clearing_number);
							kb.setBank_number(bank_number);
							lists.add(kb);//放到实体里
							bankNames.add(account_bank);//把有多少个银行卡加到这个集合中
						}
						// Built only after both lists are filled, so getCount sees the full size
						// at once.
						htAdapter = new HtAdapter();//实例化自定义适配器
						lv.setAdapter(htAdapter);
						// The first account is preselected so a submit works without a click. An
						// empty array leaves bank_ids null, and tijiao then blocks.
						if (!lists.isEmpty()) {
							txt.setText(bankNames.get(0));//把银行上面的卡显示添加为第一张
							zhihang.setText(lists.get(0).getBank_branch());//其他的都跟着卡走
							banknum.setText(lists.get(0).getBank_number());
							qingsuanlian.setText(lists.get(0).getClearing_number());
							bank_ids = lists.get(0).getBank_id();//把卡的bank_id保存起来，提交时传过去这个值
						}
						
						String CapitalSide = temp.optString("CapitalSide");
						// A missing CapitalSide gives "", which JSONObject rejects. The bank list
						// above is already shown when that throws, but the capital-side fields
						// stay empty, and the catch shows a failure toast.
						JSONObject temp2 = new JSONObject(CapitalSide);
						String company_name = Constants.ifstrLing(temp2.optString("company_name"));
						String account_bank = Constants.ifstrLing(temp2.optString("account_bank"));
						String bank_number = Constants.ifstrLing(temp2.optString("bank_number"));
						String bank_branch = Constants.ifstrLing(temp2.optString("bank_branch"));
						String clearing_number = Constants.ifstrLing(temp2.optString("clearing_number"));
						zqiyename.setText(company_name);//资金方信息放在下面
						zkbank.setText(account_bank);
						zzhihang.setText(bank_branch);
						zbanknumber.setText(bank_number);
						zqingsuan.setText(clearing_number);
					}else {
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
			public void onErrorResponse(VolleyError volleyError) {
				pd.dismiss();
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				// app.order_id is read when Volley builds the body, not when the request object is
				// created.
				map.put("order_id",app.order_id);
				Log.i("devlog", "uid="+account+",order_id="+app.order_id);
				return map;
			}

		};
		// 30 s timeout with one retry. Volley grows the timeout by timeout × multiplier, so the
		// retry waits 60 s, and the POST may reach the server twice.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}
	
	private void tijiao() {
		// Nothing is sent and no dialog is shown until an account has been chosen or preselected.
		if (bank_ids == null) {
			myToast.show("请选择开户银行", Toast.LENGTH_SHORT);
			return;
		}
		this.pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.bills.example/api/financ/businessSubmit?access_token="+ token +"&timestamp="+ timestamp;
		Log.i("devlog", "URL="+URL);
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				jsonTeam = response;
				Log.i("devlog", "jsonTeam="+jsonTeam);
				try {
					JSONObject json = new JSONObject(jsonTeam);
					String status = json.getString("status");
					String message = json.getString("message");
					// getString turns a numeric status into text, so a status of 10001 sent as
					// either a number or a string matches.
					if(status.equals("10001")) {
						pd.dismiss();
						// This activity is not finished, so back navigation from WangQianActivity
						// returns here.
						Intent intent = new Intent(RongZiqiyeActivity.this,WangQianActivity.class);
						startActivity(intent);
					}else {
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
				Log.i("devlog", "error="+error.toString());
				pd.dismiss();
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("bank_id", bank_ids);
				map.put("order_id", app.order_id);
				Log.i("devlog", "uid="+account);
				Log.i("devlog", "bank_id="+bank_ids);
				Log.i("devlog", "order_id="+app.order_id);
				return map;
			}

		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}
	
	//开户银行下拉列表的适配器
	private class HtAdapter extends BaseAdapter {
		
		/**
		 * -1 means no row is highlighted. A tap on rtxt resets it, and an item click sets it.
		 */
		private int selectItem = -1;

         public void setSelectItem(int selectItem) {
             this.selectItem = selectItem;
         }

		//这个方法就是告诉ListView里面有几条记录，必须写
		//记录多少条数据
		@Override
		public int getCount() {
			// Row count follows bankNames, which getInfo fills in the same order as lists.
			return bankNames.size();
		}
		//返回指定item
		@Override
		public Object getItem(int position) {
			return bankNames.get(position);
		}
		//以位置作为id
		@Override
		public long getItemId(int position) {
			return position;
		}
		//给ListView的每条记录分配了各个单元的数据
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String caozy = bankNames.get(position);//获得当前位置的内容
			ViewHolder holder;
			View view = null;

			// Only a recycled RelativeLayout is reused along with its tagged holder. Any other
			// view is discarded and a new row is inflated.
			if(convertView !=null && convertView instanceof RelativeLayout){
				//看是否有缓存view，有缓存时
				view = convertView;
				holder = (ViewHolder)view.getTag();
			}else{
				//没有缓存时新建view和holder
				view = View.inflate(RongZiqiyeActivity.this, R.layout.spinner_text4, null);
				holder = new ViewHolder();
				holder.style_spinner_txt = (TextView) view.findViewById(R.id.style_spinner_txt);
				view.setTag(holder);
			}
			//选中项高亮显示
			if(position==selectItem)
			{
				// Only the row at selectItem gets the grey background. Every other row is reset to
				// transparent, which recycled views need so an old highlight does not carry over.
				view.setBackgroundColor(Color.parseColor("#DEDBDB"));
			}else{
				view.setBackgroundColor(Color.TRANSPARENT);
			}

			holder.style_spinner_txt.setText(caozy);

			return view;
		}
		
		/**
		 * Caches the row's TextView in the view tag so reused rows skip findViewById.
		 */
		class  ViewHolder{
			TextView style_spinner_txt;
		}
		
	}
}
