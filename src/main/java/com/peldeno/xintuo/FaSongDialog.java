/*
 * Wraps a styled Dialog that shows the invitation text and sends the invites. The "next" button
 * sends the numbers of every contact row flagged "1" to the push/push endpoint and closes the
 * dialog. The other two buttons only close it. When the server answers with status "10001", the
 * host activity is finished, which ends the invite screen.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.peldeno.view.MyDialog;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class FaSongDialog {
	public interface Dialogcallback {
		void dialogdo(String content);
	}

	Dialog dialog;
	Activity context;
	ImageView iv_close;
	private TextView jx,neirong,xiayibu;
	private MyToast myToast;
	private ProgressDialog pd;
	private String account = "";
	private String token = "";
	private String timestamp = "";
	private String tokens = "";
	private String jsonChuan = null;
	private String jsonTeam = null;
	MyDialog.Dialogcallback dialogcallback;
	public void setDialogCallback(MyDialog.Dialogcallback dialogcallback) {
		this.dialogcallback = dialogcallback;
	}

	/**
	 * The activity is kept because Fasong needs it for the progress dialog, the toast, the request
	 * queue and finishing the screen after a successful send.
	 */
	public FaSongDialog(Activity con,String content) {
		context = con;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_fasong);
		iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
		jx=(TextView) dialog.findViewById(R.id.jx);
		neirong=(TextView) dialog.findViewById(R.id.neirong);
		neirong.setText(content);
		xiayibu=(TextView) dialog.findViewById(R.id.xiayibu);
		xiayibu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request is queued before the dismiss call; its callbacks use only pd,
				// myToast and context, not this dialog's views.
				Fasong();
				FaSongDialog.this.dismiss();
			}
		});
		jx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FaSongDialog.this.dismiss();
			}
		});
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FaSongDialog.this.dismiss();
			}
		});
	}
	public void setContent(String content){
		
	}
	public void show() {
		dialog.show();
	}

	public void hide() {
		dialog.hide();
	}

	public void dismiss() {
		dialog.dismiss();
	}
	JSONArray selectedPhones=null;
	/**
	 * Reads the flagged rows and collects their numbers into a JSON array, then POSTs it with the
	 * user's credentials. For example, ticked numbers 111 and 222 give phone=["111","222"].
	 * Success toasts the server message and finishes the activity. A different status toasts the
	 * message, and a parse or network error toasts a generic failure. The progress dialog closes
	 * on every path.
	 */
	public void Fasong(){
		myToast = new MyToast(context);
		pd = new ProgressDialog(context);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("数据加载中……");
		List<MyTongXun> selected = DataSupport.where("flag = ?", "1").find(MyTongXun.class);
		// Rebuilt on each send, because getParams reads this field when Volley builds the request
		// body.
		selectedPhones = new JSONArray();
		for(int i=0;i<selected.size();i++){
            String ph=selected.get(i).getTel();
            try {
				selectedPhones.put(ph);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Log.i("appdebug","phones="+selectedPhones.toString());
		pd.show();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
		// Same authentication scheme as the quota request: the MD5 access token and timestamp go
		// in the URL, and uid and token go in the body.
		final String URL =  "https://www.trustapp.example/api/trusts/v1/push/push?access_token=" + token + "&timestamp=" + timestamp;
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
						myToast.show(message,Toast.LENGTH_SHORT);
						context.finish();
					} else {
						pd.dismiss();
						myToast.show(message,Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					pd.dismiss();
					myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				pd.dismiss();
				myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				// The numbers are sent as the text of a JSON array in a single form field.
				map.put("phone",selectedPhones.toString());
				return map;
			}
		};
		// 20 s timeout, default retries, and no backoff growth between attempts.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(20*1000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,1.0f));
        mQueue.add(stringRequest);
	}
}
