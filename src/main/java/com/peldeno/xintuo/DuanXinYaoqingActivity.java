/*
 * Loads the phone's contacts into a local LitePal table of MyTongXun rows, lists them, and lets
 * the user tick invitees up to a daily quota fetched from the server, then opens FaSongDialog to
 * send. That table is the shared state: getConstacts fills it with flag "0", row clicks switch
 * flag between "0" and "1", and both the send button and FaSongDialog read the rows whose flag is
 * "1". setInit must run before GetInfo, which uses the progress dialog, toast and quota label.
 * count, send and content stay empty until GetInfo's response arrives.
 */
package com.peldeno.xintuo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.entity.MyTongXun;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class DuanXinYaoqingActivity extends Activity {

	private Button btn_back, btn_fasong;
	private ProgressDialog pd;
    private TextView yxcount,zuiduo;
	private String account = "";
	private String token = "";
	private String timestamp = "";
	private String tokens = "";
	private String jsonChuan = null;
	private String jsonTeam = null;
	/**
	 * Filled from the server's data object by GetInfo; count and send are later parsed with
	 * Integer.valueOf, and content becomes the invitation text in FaSongDialog.
	 */
	private String content="",send="",count="";
	private ListView lv;
	private List<MyTongXun> slist;
	FPAdapter fpAdapter;
	private MyToast myToast;
	FaSongDialog faSongDialog;
	private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;// 通讯录权限

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_duanxinyaoqing);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// Must come first, because GetInfo and the contact-loading path use pd, myToast, zuiduo
		// and yxcount, which are only assigned here.
		setInit();
		// 写入一条空记录后清空通讯录缓存表
		MyTongXun blank = new MyTongXun("", "", "");
		blank.save();
		DataSupport.deleteAll(MyTongXun.class);
		// lv is assigned before the permission check, because when READ_CONTACTS is already
		// granted, getConstacts runs at once and sets the adapter on it.
		lv=(ListView) findViewById(R.id.lv);
		addPermissByPermissionList(DuanXinYaoqingActivity.this, new String[] { Manifest.permission.READ_CONTACTS },
				PERMISSIONS_REQUEST_READ_CONTACTS);
		GetInfo();
	}

	/**
	 * POSTs uid and the user token to the push/index endpoint. On status "10001" it keeps count,
	 * content and send from the nested data object and shows the daily limit. Any other status
	 * toasts the server message, and a parse failure or network error toasts a generic failure.
	 * The progress dialog is dismissed on every path.
	 */
	public void GetInfo() {
		pd.show();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		// The access_token and timestamp go in the query string, while account and the user token
		// go in the POST body through getParams.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		final String URL = "https://www.trustapp.example/api/trusts/v1/push/index?access_token=" + token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String arg0) {
				jsonTeam = arg0;
				Log.i("appdebug", "duanxjsonTeam=" + jsonTeam);
				try {
					JSONObject json = new JSONObject(jsonTeam);
					String status = json.getString("status");
					String message = json.getString("message");
					if (status.equals("10001")) {
						pd.dismiss();
						String data = json.getString("data");
						JSONObject temp = new JSONObject(data);
						count = temp.optString("count");
						content = temp.optString("content");
						send = temp.optString("send");
						zuiduo.setText("人，当日最多可邀请好友" + count + "人；");
					} else {
						pd.dismiss();
						myToast.show(message, Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					pd.dismiss();
					myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				pd.dismiss();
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
		// 20 s timeout with Volley's default retry count; a backoff multiplier of 1.0 keeps every
		// retry at the same 20 s.
		stringRequest.setRetryPolicy(
				new DefaultRetryPolicy(20 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		mQueue.add(stringRequest);
	}

	private void setInit() {
        btn_fasong = (Button) findViewById(R.id.btn_fasong);
		yxcount=(TextView) findViewById(R.id.yxcount);
		zuiduo=(TextView) findViewById(R.id.zuiduo);
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("数据加载中……");
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DuanXinYaoqingActivity.this.finish();
			}
		});

		btn_fasong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // The selection is read from the database, not from the adapter, so it reflects
                // every toggle saved by the row click handler.
                List<MyTongXun> selected = DataSupport.where("flag = ?", "1").find(MyTongXun.class);
				if(selected.size()==0){
					myToast.show("请勾选发送邀请人", Toast.LENGTH_SHORT);
				}else{
					// content is whatever GetInfo stored, so it is "" if the send button is
					// pressed before that response arrives.
					faSongDialog=new FaSongDialog(DuanXinYaoqingActivity.this,content);
					faSongDialog.show();
				}




			}
		});
	}

	/**
	 * Rebuilds the table from the system contacts. Each contact with a non-empty display name gets
	 * its phone rows queried by contact_id and is saved unticked ("0"); a contact with no phone
	 * row is still saved with "". The whole table is then reloaded into a new adapter, so the list
	 * order is the table's order.
	 */
	public void getConstacts() {
		DataSupport.deleteAll(MyTongXun.class);
		// 1 获取内容解析者
		ContentResolver resolver = getContentResolver();

		Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		while (cursor.moveToNext()) {
			String contact_id = cursor.getString(cursor.getColumnIndex("_id"));
			String mimetype = null;
			String name = cursor.getString(cursor.getColumnIndex("display_name"));
			String iphone = "";
			if (name != null && !name.equals("")) {
				// 如果name为空 后续数据也就没有意义
				Cursor cursor2 = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
						"contact_id=" + contact_id, null, null);
				// 查询data表满足条件的数据
				while (cursor2.moveToNext()) {
					// data1 of a Phone row holds the number. Only the last number survives the
					// loop, with dashes and spaces removed, e.g. "138-0000 0000" becomes
					// "13800000000".
					mimetype = cursor2.getString(cursor2.getColumnIndex("data1"));
					iphone = mimetype.replace("-", "").replace(" ", "");
				}
				MyTongXun s = new MyTongXun(name, iphone, "0");
				s.save();
				cursor2.close();
			}

		}
		slist = DataSupport.findAll(MyTongXun.class);
		fpAdapter = new FPAdapter(slist);
		lv.setAdapter(fpAdapter);
		cursor.close();

	}

	private void showContacts() {
		getConstacts();
	}

	/**
	 * From API 23 it collects the permissions not yet granted. If there are none, it loads
	 * contacts immediately; otherwise the load waits for onRequestPermissionsResult. Below API 23
	 * permissions are granted at install, so it loads directly.
	 */
	public void addPermissByPermissionList(Activity activity, String[] permissions, int requestCode) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ArrayList<String> mPermissionList = new ArrayList<>();
			for (int i = 0; i < permissions.length; i++) {
				int permission = ContextCompat.checkSelfPermission(activity, permissions[i]);
				if (permission != PackageManager.PERMISSION_GRANTED) {
					// 该权限没有授权 则加入申明列表
					mPermissionList.add(permissions[i]);
				}
			}
			if (mPermissionList.isEmpty()) {// 未授予的权限为空，表示都授予了
				showContacts();
			} else {// 请求权限方法
				String[] permissionsNew = mPermissionList.toArray(new String[mPermissionList.size()]);
				// 将List转为数组
				ActivityCompat.requestPermissions(activity, permissionsNew, requestCode);
			}
		} else {
			showContacts();
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// An empty result array means the request was interrupted, so neither loading nor the
		// explanation dialog happens.
		if (grantResults.length == 0) {
			return;
		}
		boolean hasAllGranted = true;
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				// 判断是否全部授权
				hasAllGranted = false;
				break;
			}
		}

		if (hasAllGranted) {// 全部授权
			showContacts();
		} else {// 进行申明弹窗
			// Only the first permission is passed on, since this screen requests just
			// READ_CONTACTS.
			dealwithPermiss(DuanXinYaoqingActivity.this, permissions[0]);
		}
	}

	/**
	 * After a denial, shouldShowRequestPermissionRationale returns false when the user has chosen
	 * not to be asked again. Only in that case does a dialog offer to open the app's settings
	 * page; otherwise nothing is shown.
	 */
	public void dealwithPermiss(final Activity context, String permiss) {
		// 申请失败且勾选了 已后不在提示申请授权的情况下提示需要手动的打开权限；同时按钮提示 去授权或 取消
		final boolean isShoTips = ActivityCompat.shouldShowRequestPermissionRationale(context, permiss);
		if (!isShoTips) {
			new AlertDialog.Builder(this).setTitle("操作提示")
					.setMessage("注意：当前缺少必要权限！\n" + "请点击“设置”-“权限”-打开所需权限\n最后点击两次后退按钮，即可返回")
					.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							// A "package" URI with this app's package name makes
							// ACTION_APPLICATION_DETAILS_SETTINGS open this app's own details
							// page.
							Uri uri = Uri.fromParts("package", context.getApplicationContext().getPackageName(), null);
							intent.setData(uri);
							context.startActivity(intent);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Toast.makeText(DuanXinYaoqingActivity.this, "取消操作", Toast.LENGTH_SHORT).show();
						}
					}).show();
		}
	}

	/**
	 * Shows each contact's name, number and a ticked or unticked icon taken from its flag. A row
	 * click writes the new flag to the database by id, then reloads the list and refreshes the
	 * view.
	 */
	private class FPAdapter extends BaseAdapter {
		private List<MyTongXun> list;

		public FPAdapter(List<MyTongXun> list) {
			this.list = list;
		}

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
		public View getView(final int position, View convertView, ViewGroup arg2) {
			MyTongXun l = list.get(position);
			View view;
			// A recycled row is reused only when it is a RelativeLayout, taking its holder from
			// the view tag; otherwise a new row is inflated and tagged.
			if (convertView != null && convertView instanceof RelativeLayout) {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			} else {
				view = View.inflate(DuanXinYaoqingActivity.this, R.layout.item_duanxinyaoqing, null);
				holder = new ViewHolder();
				holder.iphonename = (TextView) view.findViewById(R.id.iphonename);
				holder.iphones = (TextView) view.findViewById(R.id.iphones);
				holder.xx = (ImageView) view.findViewById(R.id.xx);
				view.setTag(holder);
			}
			holder.iphonename.setText(l.getName());
			holder.iphones.setText(l.getTel());
			// Flags other than "0" or "1" leave the icon as it was.
			String flag = list.get(position).getFlag();// 增加选中标记
			if (flag.equals("0")) {
				holder.xx.setBackgroundResource(R.mipmap.dxwxz);
			} else if (flag.equals("1")) {
				holder.xx.setBackgroundResource(R.mipmap.dxxz);
			}
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The list is re-read before indexing, so position maps onto current database
					// rows in the same order the list was built.
					list = DataSupport.findAll(MyTongXun.class);
					int id = list.get(position).getId();
					String ff = list.get(position).getFlag();
					Log.i("appdebug","当前ff="+ff);
					if(ff.equals("0")){
						// Until GetInfo has returned, the quota is unknown and ticking is ignored.
						if (count.equals("") || send.equals("")) {
							return;
						}
						// The remaining quota is today's limit minus the number already sent. For
						// example, count "10" and send "3" give 7, so with 7 rows already ticked
						// the next tick is refused and the limit toast shows.
						int shengyu=Integer.valueOf(count)-Integer.valueOf(send);
						List<MyTongXun> selected = DataSupport.where("flag = ?", "1").find(MyTongXun.class);
						if(selected.size()==shengyu){
							myToast.show("您今日最多邀请"+count+"人", Toast.LENGTH_SHORT);
						}else{
							holder.xx.setBackgroundResource(R.mipmap.dxxz);
							ContentValues values=new ContentValues();
							values.put("flag", "1");
							DataSupport.updateAll(MyTongXun.class,values,"id = ?",id+"");
							Log.i("appdebug", "未选择="+list.get(position).getName());
							list = DataSupport.findAll(MyTongXun.class);
							// Redraws every row from the reloaded list, so each icon matches its
							// stored flag.
							fpAdapter.notifyDataSetChanged();
						}
					}else{
						holder.xx.setBackgroundResource(R.mipmap.dxwxz);
						ContentValues values=new ContentValues();
						values.put("flag", "0");
						DataSupport.updateAll(MyTongXun.class,values,"id = ?",id+"");
						Log.i("appdebug", "选择="+list.get(position).getName());
						list = DataSupport.findAll(MyTongXun.class);
						fpAdapter.notifyDataSetChanged();
					}

					// The "selected" counter is recounted from the database after each toggle
					// instead of being tracked in memory.
					List<MyTongXun> selectedAfter = DataSupport.where("flag = ?", "1").find(MyTongXun.class);
					if(selectedAfter.size()==0){
						yxcount.setText("0");
					}else{
						yxcount.setText(""+selectedAfter.size());
					}
				}
			});
			return view;
		}

		/**
		 * A single holder field shared by all getView calls; it points at the holder of the row
		 * bound most recently.
		 */
		ViewHolder holder = null;

		class ViewHolder {
			TextView iphonename, iphones;
			ImageView xx;
		}
	}

}
