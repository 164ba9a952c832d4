/*
 * Shows the confirmation page for a financing order. On creation it posts one request that fills
 * the financing side's bank accounts and the capital side's single account, and lets the user pick
 * one financing-side account from a list that fades in and out. Submitting posts the chosen bank
 * id and, on success, opens WangQianActivityWumy. The network callbacks, the click listeners and
 * the adapter share lists, bankNames, bank_ids and clickCount, and setInit must run before getInfo
 * because the response handlers write into the views and dialog that setInit binds.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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

/**
 * 确认融资信息页
 */
public class RongZiqiyeWumyActivity extends Activity {
	/**
	 * Holds the latest instance created; onCreate assigns it and this class never clears it.
	 */
	public static RongZiqiyeWumyActivity rongZiqiyeWumyActivity;
	private Button btn_back, btn_next;// 返回、下一步
	/**
	 * Both are computed once in setInit and appended to the query string of both requests, so a
	 * later submit reuses the timestamp taken when the page opened.
	 */
	private String token = "", timestamp = "";
	private String tokens = "";// 验证授权
	/**
	 * Raw body of whichever response arrived last, from either request.
	 */
	private String jsonTeam = null;
	private String account = "";// 访问用户标识

	private TextView qyename, zhihang, banknum, qingsuanlian,// 融资方信息
			zqiyename, zkbank, zzhihang, zbanknumber, zqingsuan;// 资金方信息

	DemoApplication app;

	private MyToast myToast;
	private ProgressDialog pd;

	ArrayList<KaiBank> lists;
	/**
	 * Stays null until a load returns at least one account or the user taps a row; tijiao refuses
	 * to submit while it is null.
	 */
	private String bank_ids;// 选中的bank_id
	private ListView lv;

	private TextView txt;// 银行
	private RelativeLayout rtxt;// 弹出栏

	/**
	 * Null until the first successful load, which is why the bank bar's click handler returns
	 * early while it is unset.
	 */
	HtAdapter htAdapter;
	private ArrayList<String> bankNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception from layout, window setup, setInit or getInfo is caught and reported as a
		// network toast, so the page stays open even if only partly set up.
		try {
			setContentView(R.layout.activity_rzqywumy);
			app = (DemoApplication) getApplication();
			rongZiqiyeWumyActivity = this;
			// On API 23 and later the status bar becomes transparent with content drawn behind it;
			// older versions use the translucent status and navigation flags instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Window window = getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				window.addFlags(
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);

			} else {
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
			// setInit binds the dialog and views that getInfo and its callbacks use, so this order
			// must hold.
			setInit();
			getInfo();

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "网络不给力!",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	// 初始化及赋值
	private void setInit() {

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

		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();

		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();

		myToast = new MyToast(RongZiqiyeWumyActivity.this);
		// Touching outside cannot close the dialog; only the request callbacks dismiss it.
		pd = new ProgressDialog(RongZiqiyeWumyActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");

		lv = (ListView) findViewById(R.id.lv);

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_next = (Button) findViewById(R.id.btn_next);

		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tijiao();

			}
		});

		rtxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before the first successful load there is no adapter, so tapping the bar does
				// nothing.
				if (htAdapter == null) {
					return;
				}
				htAdapter.setSelectItem(-1);
				htAdapter.notifyDataSetInvalidated();

				// The parity of clickCount tracks whether the list is open: odd means shown. From
				// 0, a tap makes 1 and fades the list in; picking a row makes 2 and hides it; the
				// next tap makes 3 and shows it again.
				clickCount++;
				if (clickCount % 2 == 0) {

					// Fades out over 500 ms and only sets GONE when the animation ends, so the
					// list stops taking space and touches once it is invisible.
					lv.animate()
							.alpha(0.0f)
							.setDuration(500)
							.setListener(
									new AnimatorListenerAdapter() {
										@Override
										public void onAnimationEnd(
												Animator animation) {
											lv.setVisibility(View.GONE);
										}
									});

				} else {
					// Alpha is set to 0 first so the fade starts from transparent. Clearing the
					// listener removes the GONE handler left by an earlier fade-out, which would
					// otherwise hide the list when this fade-in finishes.
					lv.setAlpha(0);
					lv.setVisibility(View.VISIBLE);
					lv.animate().alpha(1.0f).setDuration(500)
							.setListener(null);

				}
				Log.i("rzdebug", "a=" + clickCount);
			}
		});

		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// lists and bankNames are filled together in getInfo, so the same position indexes
				// both.
				htAdapter.setSelectItem(position);
				String bank = bankNames.get(position);
				txt.setText(bank);
				bank_ids=lists.get(position).getBank_id();
				zhihang.setText(lists.get(position).getBank_branch());
				banknum.setText(lists.get(position).getBank_number());
				qingsuanlian.setText(lists.get(position).getClearing_number());
				
				
				lv.animate().alpha(0.0f).setDuration(500)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								lv.setVisibility(View.GONE);
							}
						});
				// The list is now hidden, so the counter is bumped to keep its parity in step with
				// the bar's toggle.
				clickCount++;
				htAdapter.notifyDataSetInvalidated();

			}
		};
		lv.setOnItemClickListener(itemClickListener);
	}

	int clickCount = 0;

	private void getInfo() {

		// Every branch of both callbacks dismisses this dialog.
		pd.show();
		// Fresh lists each call, so a reload does not append to earlier results.
		lists = new ArrayList<KaiBank>();
		bankNames = new ArrayList<String>();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		final String URL = "https://www.bills.example/api/financ/businessMsg?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						try {

							JSONObject json = new JSONObject(jsonTeam);
							int status = json.getInt("status");
							String message = json.getString("message");

							// Only status 10001 is taken as success; any other status shows the
							// server's message.
							if (status == 10001) {
								pd.dismiss();
								String data = json.getString("data");
								JSONObject temp = new JSONObject(data);
								String FinancingSide = temp
										.getString("FinancingSide");
								// 融资方
								JSONArray  jsonArray=new JSONArray(FinancingSide);
								// The company name comes from the first entry only and is an empty
								// string when the array is empty, before passing through
								// Constants.ifstrLing.
								String company_names = Constants
											.ifstrLing(jsonArray.length() > 0 ? jsonArray.getJSONObject(0).optString("company_name") : "");
								qyename.setText(company_names);
								// Each entry becomes one KaiBank, and its account_bank goes into
								// bankNames at the same index.
								for (int i = 0; i < jsonArray.length(); i++) {
									
									
									JSONObject tmp = jsonArray.getJSONObject(i);
									String bank_number = Constants
											.ifstrLing(tmp
													.optString("bank_number"));
									String account_bank = Constants.ifstrLing(tmp
											.optString("account_bank"));
									
									String bank_branch = Constants.ifstrLing(tmp
											.optString("bank_branch"));
									String clearing_number = Constants.ifstrLing(tmp
											.optString("clearing_number"));
									String bank_id = Constants.ifstrLing(tmp
											.optString("bank_id"));
									
									KaiBank kb = new KaiBank();
									kb.setAccount_bank(account_bank);
									kb.setBank_branch(bank_branch);
									kb.setBank_id(bank_id);
									kb.setClearing_number(clearing_number);
									kb.setBank_number(bank_number);
									lists.add(kb);
									bankNames.add(account_bank);
								}

								
								// The adapter is built only after both lists are complete.
								htAdapter = new HtAdapter();
								lv.setAdapter(htAdapter);

								// The first account is preselected so the user can submit without
								// opening the list. With an empty array, bank_ids keeps its
								// previous value, which is null on the first load.
								if (!lists.isEmpty()) {
									txt.setText(bankNames.get(0));
									zhihang.setText(lists.get(0).getBank_branch());
									banknum.setText(lists.get(0).getBank_number());
									qingsuanlian.setText(lists.get(0)
											.getClearing_number());
									bank_ids=lists.get(0).getBank_id();
								}
								 
								// optString gives an empty string when CapitalSide is absent, and
								// parsing that throws. The catch below then shows the failure
								// toast, while the financing side stays displayed.
								String CapitalSide = temp.optString("CapitalSide");
								//资金方
								JSONObject temp2 = new JSONObject(CapitalSide);
								String company_name = Constants
										.ifstrLing(temp2
												.optString("company_name"));
								String account_bank = Constants
										.ifstrLing(temp2
												.optString("account_bank"));
								
								String bank_number = Constants
										.ifstrLing(temp2
												.optString("bank_number"));
								String bank_branch = Constants.ifstrLing(temp2
										.optString("bank_branch"));
								String clearing_number = Constants.ifstrLing(temp2
										.optString("clearing_number"));
								zqiyename.setText(company_name);
								
								zkbank.setText(account_bank);
								zzhihang.setText(bank_branch);
								zbanknumber.setText(bank_number);
								zqingsuan.setText(clearing_number);

							} else {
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
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				// The order id is read from the application object when Volley builds the body.
				map.put("order_id", app.order_id);
				return map;
			}
		};

		// 30 second timeout per attempt, with Volley's default retry count and backoff multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);
	}

	private void tijiao() {
		// Only null is checked, so an empty id taken from the response is still submitted.
		if (bank_ids == null) {
			myToast.show("请选择开户银行", Toast.LENGTH_SHORT);
			return;
		}
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		final String URL = "https://www.bills.example/api/financ/businessSubmit?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						try {

							JSONObject json = new JSONObject(jsonTeam);
							// Here status is read as a string and compared with "10001"; getString
							// also converts a numeric status into its text.
							String status = json.getString("status");
							String message = json.getString("message");

							if (status.equals("10001")) {
								pd.dismiss();
								Intent intent = new Intent(
										RongZiqiyeWumyActivity.this,
										WangQianActivityWumy.class);
								// This activity is not finished, so back returns to it.
								startActivity(intent);

							} else {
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
						// The Volley error is logged before the same generic failure toast.
						Log.i("rzdebug","error="+error.toString());
						pd.dismiss();
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("bank_id", bank_ids);
				map.put("order_id", app.order_id);
				return map;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);
	}

	private class HtAdapter extends BaseAdapter {
		/**
		 * -1 means no row is highlighted. The bar handler resets it to -1 and a row tap sets it to
		 * the tapped position.
		 */
		private int selectItem = -1;

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		@Override
		public int getCount() {
			return bankNames.size();
		}

		@Override
		public Object getItem(int position) {
			return bankNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String caozy = bankNames.get(position);

			View view = null;

			ViewHolder holder = null;
			// A recycled row is reused only if it is a RelativeLayout, and its holder is read back
			// from the tag. Otherwise a new row is inflated and its holder is stored in the tag.
			if (convertView != null && convertView instanceof RelativeLayout) {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			} else {
				view = View.inflate(RongZiqiyeWumyActivity.this,
						R.layout.spinner_text4, null);
				holder = new ViewHolder();
				holder.style_spinner_txt = (TextView) view
						.findViewById(R.id.style_spinner_txt);

				view.setTag(holder);

			}

			// Only the selected row gets the grey background; every other row is reset to
			// transparent, which recycled views need.
			if (position == selectItem) {
				view.setBackgroundColor(Color.parseColor("#DEDBDB"));

			} else {
				view.setBackgroundColor(0x00000000);
			}

			holder.style_spinner_txt.setText(caozy);

			return view;
		}

		class ViewHolder {
			TextView style_spinner_txt;
		}
	}

}
