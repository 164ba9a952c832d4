/*
 * Lists the user's cash-out records fetched from the server and opens a detail screen for the one
 * tapped. Every onResume calls getInfo, which clears the list, posts uid and token with Volley,
 * parses the data array into TiXiAN objects and binds them through a fresh ZxAdapter. The list
 * field is shared by getInfo and the adapter, so it is replaced before each request and the old
 * adapter is notified so its count matches. After binding, the ListView's height is set to the sum
 * of its rows so all of them show at once. A row tap copies that record's eleven fields into the
 * Intent extras read by TiXIanxinxiActivity.
 */
package com.peldeno.activity4.YZ_XuHuGuanLi;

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
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.entity.TiXiAN;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.KeFuDialog2;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提现记录
 */
public class TiXianRecordActivity extends Activity {

	private Button btn_back,btn_kefu;
	private MyToast myToast;
	/**
	 * Holds the last raw response text; it is only read inside the same response callback.
	 */
	private String jsonTeam = null;
	private ProgressDialog pd;
	/**
	 * Shared between getInfo, which replaces and fills it, and ZxAdapter, which reads it for
	 * counts, rows and clicks; it stays null until the first onResume, before which no adapter
	 * exists.
	 */
	private List<TiXiAN> list;
	private ListView lv;
	/**
	 * Null until the first successful load; a new instance is set on the ListView after each
	 * successful response.
	 */
	ZxAdapter zxAdapter;

	KeFuDialog2 keFuDialog2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yztxrecordlist);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			// 清除透明状态栏
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 让布局延伸到状态栏下方
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			// 添加Flag把状态栏设为可绘制模式
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// 设置状态栏为透明
			window.setStatusBarColor(0);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		
		keFuDialog2=new KeFuDialog2(TiXianRecordActivity.this);
		btn_kefu=(Button)findViewById(R.id.btn_kefu);
		btn_kefu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				keFuDialog2.show();
			}
		});
		
		
		// setInit only wires views and dialogs; loading is left to onResume so it also runs when
		// the user returns from the detail screen.
		setInit();


	}

	private void setInit() {


		lv=(ListView)findViewById(R.id.lists2);

		myToast = new MyToast(TiXianRecordActivity.this);
		pd = new ProgressDialog(TiXianRecordActivity.this);
		// Outside touches cannot dismiss the dialog; each response and error branch in getInfo
		// dismisses it instead.
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");

		btn_back=(Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	

	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloading here refreshes the list each time the screen comes back into view, including
		// after the detail screen closes.
		getInfo();


	}

	//加载提现记录
	private void getInfo() {
		pd.show();
		// A new empty list replaces the old one before the request, and notifying the existing
		// adapter makes the view drop the old rows at once instead of holding a count that no
		// longer matches the list.
		list = new ArrayList<>();
		if (zxAdapter != null) zxAdapter.notifyDataSetChanged();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String path = "http://api.example:7078/zb/app/cashOut/queryCashOutInfo";
		// The path is passed through Constants.JiawenIpconfig, and its result is the address
		// actually requested.
		path = Constants.JiawenIpconfig(path);
		Log.i("devlog", "path="+path);
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, path, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				jsonTeam = response;
				Log.i("devlog", "TiXianRecordActivity——getInfo="+jsonTeam);
				try {
					JSONObject json = new JSONObject(jsonTeam);
					String code = json.getString("code");
					json.getString("msg");
					// Only code "0" is treated as success and any other code is reported as no
					// data; malformed JSON or a missing code, msg or data key lands in the catch
					// block instead.
					if (code.equals("0")) {
						pd.dismiss();
						String data = json.getString("data");
						JSONArray jsonArray2 = new JSONArray(data);
						// Each array element becomes one TiXiAN; optString yields "" for absent
						// keys, so a record with missing fields is still added.
						for (int i = 0; i < jsonArray2.length(); i++) {
							JSONObject temp = jsonArray2.getJSONObject(i);
							String cashOutAmount = temp.optString("cashOutAmount");
							String cashOutLeftAmount = temp.optString("cashOutLeftAmount");
							String bankName = temp.optString("bankName");
							String accountNo = temp.optString("accountNo");
							String createTime = temp.optString("createTime");
							String status = temp.optString("status");
							String fictitiousAccount = temp.optString("fictitiousAccount");
							String failMsg = temp.optString("failMsg");
							String clearingNumber = temp.optString("clearingNumber");
							String legalName = temp.optString("legalName");
							String legalPhone = temp.optString("legalPhone");
	

							// Argument order must match the TiXiAN constructor's parameters; all
							// eleven are strings, so a swapped pair would still compile.
							TiXiAN xuHu = new TiXiAN(cashOutAmount,  cashOutLeftAmount,  bankName,  accountNo,  createTime,  status,  fictitiousAccount,  failMsg,  clearingNumber,  legalName,  legalPhone);

							list.add(xuHu);
						}
						// A fresh adapter is set rather than notifying the old one, and the height
						// is measured only after setAdapter because
						// setListViewHeightBasedOnChildren reads the adapter back from the view.
						zxAdapter = new ZxAdapter();
						lv.setAdapter(zxAdapter);
						Log.i("devlog", "listSize="+list.size());
						setListViewHeightBasedOnChildren(lv);
						lv.setFocusable(false);

					}else {
						pd.dismiss();
						myToast.show("暂无数据", Toast.LENGTH_SHORT);
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Parsing may stop with the list partly filled, so the old adapter, if any, is
					// refreshed to show exactly what the list now holds.
					if (zxAdapter != null) zxAdapter.notifyDataSetChanged();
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
		})
		{
			@Override
			protected Map<String, String> getParams() {
				// Form parameters: the account id from DemoCache and the saved token from
				// Preferences.
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", DemoCache.getAccount());
				map.put("token", Preferences.getUserToken());
				return map;
			}
		};
		// 30-second timeout, one retry and a backoff multiplier of 1.0, so the retry also waits 30
		// seconds.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		mQueue.add(stringRequest);

	}

	/**
	 * Sets the ListView's layout height to fit every row so the list itself never needs to scroll;
	 * does nothing when no adapter is set.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {

		// 获取ListView对应的Adapter

		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter == null) {

			return;

		}

		int totalHeight = 0;

		// Each row is built and measured off-screen with no recycled view, so a long list builds
		// every row here once.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目

			View listItem = listAdapter.getView(i, null, listView);

			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size rather
			// than one limited by the parent.
			listItem.measure(0, 0); // 计算子项View 的宽高

			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度

		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		// Dividers sit only between rows, hence count minus one: 3 rows of 120 px with a 2 px
		// divider give 360 + 4 = 364 px. Math.max keeps an empty list at height 0 instead of
		// subtracting a divider.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

		// listView.getDividerHeight()获取子项间分隔符占用的高度

		// params.height最后得到整个ListView完整显示需要的高度

		listView.setLayoutParams(params);

	}

	/**
	 * Reads the list field directly, so it always reflects whatever list getInfo last assigned.
	 */
	private class ZxAdapter extends BaseAdapter {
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			TiXiAN newss = list.get(position);

			// A recycled view is reused only if it is a RelativeLayout, and its tag is then taken
			// as the ViewHolder; otherwise a new row is inflated and its holder stored as the tag.
			if (convertView != null && convertView instanceof RelativeLayout) {
				vh = (ViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(TiXianRecordActivity.this, R.layout.item_txlist, null);
				vh = new ViewHolder();
				vh.tv_bankname = (TextView) convertView.findViewById(R.id.tv_bankname);
				vh.shijian = (TextView) convertView.findViewById(R.id.shijian);
				vh.tv_txje = (TextView) convertView.findViewById(R.id.tv_txje);
				vh.tv_zhuangtai = (TextView) convertView.findViewById(R.id.tv_zhuangtai);


				convertView.setTag(vh);
			}
			vh.tv_bankname.setText(newss.getBankName());
			vh.shijian.setText(newss.getCreateTime());
			vh.tv_txje.setText(newss.getCashOutAmount());
			// Same four status codes as the detail screen, with "0" and "1" sharing one color;
			// other codes set neither text nor color.
			if (newss.getStatus().equals("0")) {
				vh.tv_zhuangtai.setText("审核中");
				vh.tv_zhuangtai.setTextColor(Color.parseColor("#EFB714"));
			}else if (newss.getStatus().equals("1")) {
				vh.tv_zhuangtai.setText("处理中");
				vh.tv_zhuangtai.setTextColor(Color.parseColor("#EFB714"));
			}else if (newss.getStatus().equals("2")) {
				vh.tv_zhuangtai.setText("提现成功");
				vh.tv_zhuangtai.setTextColor(Color.parseColor("#23C343"));
			}else if (newss.getStatus().equals("3")) {
				vh.tv_zhuangtai.setText("提现失败");
				vh.tv_zhuangtai.setTextColor(Color.parseColor("#E26447"));
			}
			
			


			// The listener is replaced on every bind so a recycled row opens the record at its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The record is read from list at click time, by the position captured when
					// the row was bound.
					String cashOutAmount = list.get(position).getCashOutAmount();
					String cashOutLeftAmount = list.get(position).getCashOutLeftAmount();
					String bankName = list.get(position).getBankName();
					String accountNo = list.get(position).getAccountNo();
					String createTime = list.get(position).getCreateTime();
					String status = list.get(position).getStatus();
					String fictitiousAccount = list.get(position).getFictitiousAccount();
					String failMsg = list.get(position).getFailMsg();
					String clearingNumber = list.get(position).getClearingNumber();
					String legalName = list.get(position).getLegalName();
					String legalPhone = list.get(position).getLegalPhone();
					
					
					Intent intent = new Intent(TiXianRecordActivity.this,TiXIanxinxiActivity.class);
					Bundle bundle = new Bundle();
					// These keys must match exactly those read in TiXIanxinxiActivity.onCreate.
					bundle.putString("cashOutAmount", cashOutAmount);
					bundle.putString("cashOutLeftAmount", cashOutLeftAmount);
					bundle.putString("bankName", bankName);
					bundle.putString("accountNo", accountNo);
					bundle.putString("createTime", createTime);
					bundle.putString("status", status);
					bundle.putString("fictitiousAccount", fictitiousAccount);
					bundle.putString("failMsg", failMsg);
					bundle.putString("clearingNumber", clearingNumber);
					bundle.putString("legalName", legalName);
					bundle.putString("legalPhone", legalPhone);
					

					intent.putExtras(bundle);
					startActivity(intent);
				}
			});


			return convertView;
		}

		/**
		 * Caches the four text views of one row so rebinding a recycled row skips findViewById.
		 */
		class ViewHolder {
			TextView tv_bankname,shijian,tv_txje,tv_zhuangtai;
		}
	}

}
