/*
 * Checks one bill number against a remote service. The button handler validates the entered text,
 * shows a progress dialog and calls getChapiao. getChapiao posts the number through Volley and
 * turns the reply into one of two result dialogs or a failure toast. The token and timestamp are
 * captured when the view is built and appended to the request URL, while piaonum is shared between
 * the click handler and getParams.
 */
package com.peldeno.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WtpFragment extends Fragment {
	private Button btn_chaxun;
	private EditText et_wentipiao;
	private FragmentManager fm;
	private String jsonTeam = null;
	private MyToast myToast;
	private String token = "";
	private String timestamp = "";
	private String piaonum;
	private ProgressDialog pd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_wentipiao, null);
		myToast = new MyToast(getActivity());
		pd = new ProgressDialog(getActivity());
		// Taps outside the dialog do not close it, so it stays up until one of the response paths
		// dismisses it.
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		
		et_wentipiao = (EditText) view.findViewById(R.id.et_wentipiao);
		// Both values are computed once per view creation, so repeated queries from the same view
		// reuse the same token and timestamp.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();

		btn_chaxun = (Button) view.findViewById(R.id.btn_chaxun);
		btn_chaxun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				piaonum = et_wentipiao.getText().toString();
				// Only the length is checked: "123456789012345" (15 characters) shows the toast
				// and sends nothing, while any 16-character text goes on to the request.
				if (piaonum.length() != 16) {
					myToast.show("汇票号码必须为16位有效数字", Toast.LENGTH_SHORT);
				}else{
					pd.show();
					getChapiao();
				}

			}
		});
		return view;
	}

	private void getChapiao() {
		// 创建Volley的请求队列
		RequestQueue mQueue = MySingleton.getInstance(getActivity())
				.getRequestQueue();

		String URL = "https://www.billquery.example/api/public/problemdraft"
				+ "?access_token=" + token + "&timestamp=" + timestamp;

		StringRequest2 stringRequest = new StringRequest2(Method.POST, URL,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String responseStr) {
						jsonTeam = responseStr;
						try {
							JSONObject json_obj = new JSONObject(jsonTeam);
							int status = json_obj.getInt("status");
							// The value is discarded, but a reply without "message" throws here
							// and lands in the catch, as does a reply without an integer "status"
							// or text that is not JSON.
							json_obj.getString("message");
							// A status of 1 gives the flagged-bill dialog; every other value, such
							// as 0, gives the no-result dialog.
							if (status == 1) {
								pd.dismiss();
								AlertDialog.Builder builder = new AlertDialog.Builder(
										getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
								builder.setTitle("查询结果");
								builder.setMessage("您查询的汇票被列为问题票，请谨慎使用");
								builder.setNegativeButton("确定", null);
								builder.show();

							}else {
								pd.dismiss();
								AlertDialog.Builder builder = new AlertDialog.Builder(
										getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
								builder.setTitle("查询结果");
								builder.setMessage("您查询的汇票暂无结果");
								builder.setNegativeButton("确定", null);
								builder.show();
							}
						} catch (Exception e) {
							pd.dismiss();
							myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						pd.dismiss();
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}) {
			// 在这里设置需要post的参数
			@Override
			protected Map<String, String> getParams() {
				// Read when Volley builds the body, so it takes whatever piaonum holds at that
				// moment.
				Map<String, String> params = new HashMap<String, String>();
				params.put("draft_num", piaonum);
				return params;
			}
		};
		mQueue.add(stringRequest);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancels any pending toast so it does not keep showing after the user leaves the screen.
		myToast.cancel();
	}
}
