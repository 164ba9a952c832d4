/*
 * Loads and shows an account-opening application's details. onCreate binds the views, sets the
 * status-bar style and wires the buttons that open the ID-card and licence screens, then calls
 * getInfo. getInfo posts the user's uid and token, parses the JSON reply, and fills the bank,
 * licence, term-date and contact fields. Date strings in "yyyy-MM-dd" form are split into year,
 * zero-based month and day fields, then written back through the updateDisplay methods. shuaxin
 * works out the upload-status labels from the path TextViews, which are public along with a static
 * reference to the instance, so other code can reach them.
 */
package com.peldeno.activity4.YZ_ShouXinGuanLi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.activity4.YZ_ShenQingKaiTong.KaiHuXuKezhengActivity;
import com.peldeno.activity4.YZ_ShenQingKaiTong.ShenFenZHENGActivity;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.KeFuDialog2;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Activity for the account-opening screen. Most views are bound once in onCreate and then filled
 * by the single server response in getInfo.
 */
public class gl_ShenQingKaiHuActivity extends Activity {// 申请开户
	DemoApplication app;
	KeFuDialog2 keFuDialog2;
	private Button btn_back, btn_tijiao, btn_kefu;
	private CheckBox cb;
	private TextView tv_banknum, ed_kaihuname, ed_kaihubianhao;
	private TextView tv_starttime, tv_endtime;
	private TextView fangdi, tv_biaoshi, tv_biaoshiid;
	private RelativeLayout rl_starttime, rl_endtime;
	private RelativeLayout xukezheng, rl_upshenfenzheng;
	public TextView xukezhengpath, zhengmianpath, fanmianpath;
	private TextView tv_shifouyizhi, tv_shifouyizhiid, tv_qiyename, tv_xinyongdaima, tv_kaihustatus;
	public TextView tv_shenfenstatus;
	private RelativeLayout rl_shifouyizhi, shijianbiaoshi, shijianbiaoshi2;
	private TextView ed_lxphone, ed_mail, ed_lxrshenfencard, ed_lxrname;
	private ProgressDialog pd;
	private RelativeLayout rl_starttime2, rl_endtime2;
	public TextView tv_lianhanghao;
	private TextView tv_starttime2, tv_endtime2, tv_biaoshi2, tv_biaoshiid2;
	private MyToast myToast;
	/**
	 * Assigned to this in onCreate, so it points at the most recently created instance of this
	 * screen.
	 */
	public static gl_ShenQingKaiHuActivity shenQingKaiHuActivity;
	/**
	 * mYear/mMonth/mDay and mYear2/mMonth2/mDay2 hold the licence term start and end. Months are
	 * zero-based, as in Calendar.
	 */
	private int mYear, mMonth, mDay;
	private int mYear2, mMonth2, mDay2;
	/**
	 * jYear/jMonth/jDay and jYear2/jMonth2/jDay2 hold the contact person's ID validity start and
	 * end, also with zero-based months.
	 */
	private int jYear, jMonth, jDay;
	private int jYear2, jMonth2, jDay2;
	private LinearLayout o1;
	private TextView tv_shibaiyuanyin;
	private String legalName="";
	private String legalPhone="";
	private String legalIdcard="";
	private String legalIssueDate="";
	private String legalDueDate="";
	private String legalLongTermValidity="";
	private String legalIdFrontPic="";
	private String legalIdBackPic="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window resizes around the soft keyboard, and the keyboard stays hidden when the
		// screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_yzglshenqkaihu);
		app = (DemoApplication) getApplication();

		// On API 23 and later, content is laid out under a transparent status bar. Older versions
		// fall back to translucent status and navigation flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
		        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		keFuDialog2=new KeFuDialog2(this);
		btn_kefu=(Button)findViewById(R.id.btn_kefu);
		btn_kefu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				keFuDialog2.show();

			}
		});
		o1=(LinearLayout)findViewById(R.id.o1);
		tv_shibaiyuanyin=(TextView)findViewById(R.id.tv_shibaiyuanyin);
		cb = (CheckBox) findViewById(R.id.cb);

		ed_lxphone = (TextView) findViewById(R.id.ed_lxphone);
		ed_mail = (TextView) findViewById(R.id.ed_mail);
		ed_lxrshenfencard = (TextView) findViewById(R.id.ed_lxrshenfencard);
		ed_lxrname = (TextView) findViewById(R.id.ed_lxrname);
		ed_kaihubianhao=(TextView)findViewById(R.id.ed_kaihubianhao);

		rl_starttime2 = (RelativeLayout) findViewById(R.id.rl_starttime2);
		rl_endtime2 = (RelativeLayout) findViewById(R.id.rl_endtime2);
		tv_starttime2 = (TextView) findViewById(R.id.tv_starttime2);
		tv_endtime2 = (TextView) findViewById(R.id.tv_endtime2);
		shijianbiaoshi2 = (RelativeLayout) findViewById(R.id.shijianbiaoshi2);
		tv_biaoshi2 = (TextView) findViewById(R.id.tv_biaoshi2);
		tv_biaoshiid2 = (TextView) findViewById(R.id.tv_biaoshiid2);

		tv_banknum = (TextView) findViewById(R.id.tv_banknum);
		ed_kaihuname = (TextView) findViewById(R.id.ed_kaihuname);
		tv_lianhanghao = (TextView) findViewById(R.id.tv_lianhanghao);
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
		tv_starttime = (TextView) findViewById(R.id.tv_starttime);
		rl_starttime = (RelativeLayout) findViewById(R.id.rl_starttime);
		rl_endtime = (RelativeLayout) findViewById(R.id.rl_endtime);
		tv_biaoshi = (TextView) findViewById(R.id.tv_biaoshi);
		tv_biaoshiid = (TextView) findViewById(R.id.tv_biaoshiid);
		fangdi = (TextView) findViewById(R.id.fangdi);
		tv_shenfenstatus = (TextView) findViewById(R.id.tv_shenfenstatus);
		shijianbiaoshi = (RelativeLayout) findViewById(R.id.shijianbiaoshi);

		rl_shifouyizhi = (RelativeLayout) findViewById(R.id.rl_shifouyizhi);
		shenQingKaiHuActivity = this;
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");

		tv_shifouyizhi = (TextView) findViewById(R.id.tv_shifouyizhi);
		tv_shifouyizhiid = (TextView) findViewById(R.id.tv_shifouyizhiid);
		// Holds the raw isLegal code. It starts as "0", the value that maps to "否", until getInfo
		// overwrites it.
		tv_shifouyizhiid.setText("0");

		tv_qiyename = (TextView) findViewById(R.id.tv_qiyename);
		tv_kaihustatus = (TextView) findViewById(R.id.tv_kaihustatus);
		// Company name and credit code come from the application object, not from the server
		// reply.
		tv_qiyename.setText(app.youzengqiyename);

		tv_xinyongdaima = (TextView) findViewById(R.id.tv_xinyongdaima);
		tv_xinyongdaima.setText(app.youzengxinyongdaima);


		xukezhengpath=(TextView)findViewById(R.id.xukezhengpath);



		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		xukezheng = (RelativeLayout) findViewById(R.id.xukezheng);

		zhengmianpath=(TextView)findViewById(R.id.zhengmianpath);
		fanmianpath=(TextView)findViewById(R.id.fanmianpath);
		rl_upshenfenzheng = (RelativeLayout) findViewById(R.id.rl_upshenfenzheng);
		rl_upshenfenzheng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Passes the current front and back image paths so the ID screen can show what is
				// already uploaded. It also passes the caller name and isNoEdit set to "1".
				Intent intent = new Intent(gl_ShenQingKaiHuActivity.this, ShenFenZHENGActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("activi","gl_ShenQingKaiHuActivity");
				bundle.putString("zhengmpath",zhengmianpath.getText().toString());
				bundle.putString("fanmpath",fanmianpath.getText().toString());
				bundle.putString("isNoEdit","1");
				intent.putExtras(bundle);
				startActivity(intent);




			}
		});

		// 许可证
		xukezheng.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {


				// The licence screen gets the current licence path and the same isNoEdit flag as
				// the ID screen.
				Intent intent = new Intent(gl_ShenQingKaiHuActivity.this, KaiHuXuKezhengActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("zhengmpath",xukezhengpath.getText().toString());
				bundle.putString("isNoEdit","1");
				intent.putExtras(bundle);
				startActivity(intent);


			}
		});

		// All twelve date fields start at today's date. A field keeps that value whenever the
		// server leaves the matching date empty.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mYear2 = c.get(Calendar.YEAR);
		mMonth2 = c.get(Calendar.MONTH);
		mDay2 = c.get(Calendar.DAY_OF_MONTH);

		jYear = c.get(Calendar.YEAR);
		jMonth = c.get(Calendar.MONTH);
		jDay = c.get(Calendar.DAY_OF_MONTH);
		jYear2 = c.get(Calendar.YEAR);
		jMonth2 = c.get(Calendar.MONTH);
		jDay2 = c.get(Calendar.DAY_OF_MONTH);

		// 获取申请开户的详情
		getInfo();
	}

	/**
	 * Posts the uid and token, then fills the form from the "data" object of the reply. The
	 * progress dialog is shown first and is dismissed on every exit path: success, server error
	 * code, parse exception and network error.
	 */
	private void getInfo(){
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String path = "http://host.example:7078/zb/app/openAccount/queryOpenAccountInfo";
		// The URL returned by Constants.JiawenIpconfig, not the literal above, is the one the
		// request uses.
		path= Constants.JiawenIpconfig(path);
		Log.i("devlog", "path=" + path);
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, path,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonChuan=response;
						Log.i("devlog","getInfo申请开户详情="+jsonChuan);

						try {
							JSONObject jsonObject=new JSONObject(jsonChuan);
							String code=jsonObject.getString("code");
							String msg=jsonObject.getString("msg");

							// Only code "0" fills the form. Any other code shows the server's msg
							// in a toast.
							if(code.equals("0")){
								pd.dismiss();


								// The "data" value is read as a string and parsed again as its own
								// JSONObject. Missing keys come back as empty strings through
								// optString.
								String data=jsonObject.getString("data");
								JSONObject temp=new JSONObject(data);




								String bankCardNumber=temp.optString("bankCardNumber");
								tv_banknum.setText(bankCardNumber);

								String approvalFile=temp.optString("approvalFile");
								xukezhengpath.setText(approvalFile);

								String approvalNumber=temp.optString("approvalNumber");
								ed_kaihubianhao.setText(approvalNumber);

								String enterpriseCtratetime=temp.optString("beginTerm");
								String expiringDate=temp.optString("endTerm");
								String longTerm=temp.optString("longTerm");

								String bankAccountName=temp.optString("bankAccountName");
								ed_kaihuname.setText(bankAccountName);

								String bankAccountNo=temp.optString("bankAccountNo");
								tv_lianhanghao.setText(bankAccountNo);

								// An empty longTerm is treated as "0", that is, not long-term.
								if(longTerm.equals("")){
									longTerm="0";
								}
								// An empty start date leaves tv_starttime as it is and resets the
								// fields to today. Otherwise "2020-03-05" splits into mYear 2020,
								// mMonth 2 and mDay 5, and updateDisplay then replaces the raw
								// text set just below. A string without two dashes throws on
								// all[2] and lands in the catch block, which shows the
								// network-failure toast.
								if(enterpriseCtratetime.equals("")){

									Calendar c = Calendar.getInstance();
									mYear = c.get(Calendar.YEAR);
									mMonth = c.get(Calendar.MONTH);
									mDay = c.get(Calendar.DAY_OF_MONTH);
								}else{
									tv_starttime.setText(enterpriseCtratetime);
									String riqifenge = enterpriseCtratetime;
									Log.i("devlog", "riqifenge=" + enterpriseCtratetime);
									String[] all = riqifenge.split("-");
									String nian = all[0];
									String yue = all[1];
									String ri = all[2];
									mYear = Integer.valueOf(nian);
									mMonth = Integer.valueOf(yue) - 1;
									mDay = Integer.valueOf(ri);
									updateDisplay();
								}

								// The end date follows the same split-and-format path into the
								// mYear2 fields and tv_endtime.
								if(expiringDate.equals("")){
									Calendar c = Calendar.getInstance();
									mYear2 = c.get(Calendar.YEAR);
									mMonth2 = c.get(Calendar.MONTH);
									mDay2 = c.get(Calendar.DAY_OF_MONTH);
								}else{
									String riqifenge2 = expiringDate;
									Log.i("devlog", "riqifenge2=" + expiringDate);
									String[] all2 = riqifenge2.split("-");
									String nian2 = all2[0];
									String yue2 = all2[1];
									String ri2 = all2[2];
									mYear2 = Integer.valueOf(nian2);
									mMonth2 = Integer.valueOf(yue2) - 1;
									mDay2 = Integer.valueOf(ri2);
									updateDisplay2();
								}

								// Any longTerm other than "0" counts as long-term. In that case
								// the end-date text becomes "-" even if an end date was formatted
								// above, and its row is disabled.
								if(longTerm.equals("0")){
									tv_biaoshi.setText("非长期有效");

									rl_endtime.setEnabled(true);
								}else{
									tv_biaoshi.setText("长期有效");

									tv_endtime.setText("-");

									rl_endtime.setEnabled(false);

								}
								// The hidden id view keeps the raw flag, while tv_biaoshi shows
								// the label.
								tv_biaoshiid.setText(longTerm);



								String fldRsn=temp.optString("fldRsn");
								// org.json's optString returns the text "null" for a JSON null, so
								// both "null" and empty hide the failure-reason block o1.
								if(fldRsn.equals("null") || fldRsn.equals("")){
									o1.setVisibility(View.GONE);
								}else{
									o1.setVisibility(View.VISIBLE);
									tv_shibaiyuanyin.setText(fldRsn);
								}


								String isLegal=temp.optString("isLegal");
								String idFrontPic=temp.optString("agentFrontUrl");
								String idBackPic=temp.optString("agentBackUrl");

								String agentName=temp.optString("agentName");
								String beginEffective=temp.optString("beginEffective");
								String endEffective=temp.optString("endEffective");
								String longEffective=temp.optString("longEffective");
								String agentIdNo=temp.optString("agentIdNo");
								String agentEmail=temp.optString("agentEmail");
								String agentTel=temp.optString("agentTel");

								// An empty isLegal becomes "0", which shows "否". Any other value
								// shows "是".
								if(isLegal.equals("")){
									isLegal="0";
								}
								if(isLegal.equals("0")){
									tv_shifouyizhi.setText("否");
								}else{
									tv_shifouyizhi.setText("是");
								}
								tv_shifouyizhiid.setText(isLegal);
								// farenEdit enables rl_endtime2 here. The longEffective branch
								// further down can disable it again, so this call must stay before
								// that branch.
								farenEdit();
								ed_lxrname.setText(agentName);
								ed_lxrshenfencard.setText(agentIdNo);
								ed_lxphone.setText(agentTel);
								ed_mail.setText(agentEmail);

								zhengmianpath.setText(idFrontPic);
								fanmianpath.setText(idBackPic);

								// Runs after the three path views are filled, so the status labels
								// reflect the server's paths.
								shuaxin();





								// Contact-person ID validity uses the same parsing as the licence
								// term, but fills the j fields and tv_starttime2 and tv_endtime2.
								if(beginEffective.equals("")){
									Calendar c = Calendar.getInstance();
									jYear = c.get(Calendar.YEAR);
									jMonth = c.get(Calendar.MONTH);
									jDay = c.get(Calendar.DAY_OF_MONTH);
								}else{

									tv_starttime2.setText(beginEffective);

									String riqifenge = beginEffective;
									Log.i("devlog", "riqifenge=" + beginEffective);
									String[] all = riqifenge.split("-");
									String nian = all[0];
									String yue = all[1];
									String ri = all[2];
									jYear = Integer.valueOf(nian);
									jMonth = Integer.valueOf(yue) - 1;
									jDay = Integer.valueOf(ri);
									updateDisplay3();

								}
								if(endEffective.equals("")){
									Calendar c = Calendar.getInstance();
									jYear2 = c.get(Calendar.YEAR);
									jMonth2 = c.get(Calendar.MONTH);
									jDay2 = c.get(Calendar.DAY_OF_MONTH);
								}else{
									String riqifenge2 = endEffective;
									Log.i("devlog", "riqifenge2=" + endEffective);
									String[] all2 = riqifenge2.split("-");
									String nian2 = all2[0];
									String yue2 = all2[1];
									String ri2 = all2[2];
									jYear2 = Integer.valueOf(nian2);
									jMonth2 = Integer.valueOf(yue2) - 1;
									jDay2 = Integer.valueOf(ri2);
									updateDisplay4();
								}

								// An empty longEffective defaults to "0". Only "0" leaves the end
								// row enabled.
								if(longEffective.equals("")){
									longEffective="0";
								}
								if(longEffective.equals("0")){
									tv_biaoshi2.setText("非长期有效");
									rl_endtime2.setEnabled(true);
								}else{
									tv_biaoshi2.setText("长期有效");

									// For long-term validity, the end text is set to the date
									// placeholder instead of a date, and the row is disabled.
									tv_endtime2.setText("年/月/日");

									rl_endtime2.setEnabled(false);

								}
								tv_biaoshiid2.setText(longEffective);

							}else{
								pd.dismiss();

								myToast.show(msg,Toast.LENGTH_SHORT);

							}


						}catch (Exception e)

						{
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
				Map<String, String> map = new HashMap<String, String>();

				map.put("uid", DemoCache.getAccount());
				map.put("token", Preferences.getUserToken());


				return map;
			}

		};
		// 设置超时时间30秒
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}

	// 个人信息不可以编辑
	private void farenNoEdit() {
		ed_lxrname.setEnabled(false);
		ed_lxrshenfencard.setEnabled(false);
		ed_lxphone.setEnabled(false);
		shijianbiaoshi2.setEnabled(false);
		rl_starttime2.setEnabled(false);
		rl_endtime2.setEnabled(false);
	}

	// 个人信息可以编辑
	private void farenEdit() {
		ed_lxrname.setEnabled(true);
		ed_lxrshenfencard.setEnabled(true);
		ed_lxphone.setEnabled(true);
		shijianbiaoshi2.setEnabled(true);
		rl_starttime2.setEnabled(true);
		rl_endtime2.setEnabled(true);
	}
	/**
	 * Each updateDisplay method passes its year, zero-based month and day to Constants.datezhuan2
	 * and shows the result. The caller must set the matching fields first.
	 */
	private void updateDisplay() {
		tv_starttime.setText(Constants.datezhuan2(mYear, mMonth, mDay));
	}
	private void updateDisplay2() {
		tv_endtime.setText(Constants.datezhuan2(mYear2, mMonth2, mDay2));
	}
	private void updateDisplay3() {
		tv_starttime2.setText(Constants.datezhuan2(jYear, jMonth, jDay));
	}
	private void updateDisplay4() {
		tv_endtime2.setText(Constants.datezhuan2(jYear2, jMonth2, jDay2));
	}


	/**
	 * Public, so other code can refresh the labels after changing the path views. The licence
	 * counts as uploaded when its path is non-empty. The ID card needs both front and back paths
	 * non-empty, and otherwise shows "请上传".
	 */
	public void shuaxin(){
		// 开户许可证
		if(!xukezhengpath.getText().toString().equals("")){
			tv_kaihustatus.setText("已上传");
		}else{
			tv_kaihustatus.setText("请上传");
		}

		// 身份证
		if(!zhengmianpath.getText().toString().equals("")){
			if(!fanmianpath.getText().toString().equals("")){
				tv_shenfenstatus.setText("已上传");
			}else{
				tv_shenfenstatus.setText("请上传");
			}
		}else{
			tv_shenfenstatus.setText("请上传");
		}

	}




}
