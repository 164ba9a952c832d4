/*
 * Fetches one record's detail from the server and shows its text content in a single TextView.
 * onCreateView inflates the layout and caches the application object, the toast helper and the
 * TextView, all of which getInfo's callbacks use, so it must run before getInfo. getInfo puts a
 * freshly computed MD5 token and timestamp in the URL query, sends the account, user token and
 * app.kid as POST form fields through the shared Volley queue, and on a success status writes
 * data.content into the view; other outcomes show a toast.
 */
package com.peldeno.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//通过实现接口 View.OnTouchListener 处理触摸事件
public class KeTFrag01 extends Fragment implements View.OnTouchListener{

	private String jsonTeam = null;//volley加载
	private TextView neirong;

	/**
	 * Request credentials, recomputed on every getInfo call; kid is copied from the application in
	 * onCreateView, but getParams reads app.kid directly when the request is sent.
	 */
	private String token="",timestamp="",tokens="",account="",kid="";//volley加载

	DemoApplication app;
	private MyToast myToast;//自定义Toast的类

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		app= (DemoApplication)getActivity().getApplication();
		View view = inflater.inflate(R.layout.ketfrg01, null);
		myToast = new MyToast(getActivity());
		neirong = (TextView)view.findViewById(R.id.neirong);

		kid= app.kid;


		return view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning true marks every touch this listener receives as handled, so the view it is
		// attached to does no further processing of it.
		return true;//事件被消费

	}
	//volley加载
	public void getInfo() {
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();



		RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();

		String URL = "https://www.ketang.example/api/billclass/detail?access_token="+token+"&timestamp="+timestamp+"";

		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						jsonTeam = response;
						Log.i("KeTang", "jsonTeam=" + jsonTeam);

						try {
							// 转换成json数据处理
							JSONObject json = new JSONObject(jsonTeam);
							String 	status = json.getString("status");
							String 	message = json.getString("message");
							// Only status "10001" counts as success; any other status shows the
							// server's message. A missing status or message makes getString throw,
							// and the catch then shows an error toast.
							if (status.equals("10001")) {

								String data = json.getString("data");

								JSONObject json2 = new JSONObject(data);
								// optString returns an empty string when content is absent, so the
								// view is cleared rather than the parse failing.
								String content = json2.optString("content");
								neirong.setText(content);

							} else {
								myToast.show(message, Toast.LENGTH_SHORT);

							}

						} catch (Exception e) {
							e.printStackTrace();
							myToast.show("数据加载失败!", Toast.LENGTH_SHORT);
						}
					}
				},

				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}
		) {
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				if (response.headers == null) {
					// headers 为空时用空 map 代替
					response = new NetworkResponse(response.statusCode, response.data, Collections.<String, String>emptyMap(), response.notModified,
							response.networkTimeMs);
				}
				return super.parseNetworkResponse(response);
			}

			// Volley calls getParams when it builds the POST body, so the form fields carry
			// account and tokens as set at the top of getInfo and app.kid as it stands at that
			// moment.
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();

				map.put("uid", account);
				map.put("token", tokens);
				map.put("id", app.kid);


				return map;
			}

		};
		// A 20000 ms timeout with one retry, so at most two attempts; the library grows the
		// timeout by the default backoff multiplier before the retry.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000, //默认超时时间，应设置一个稍微大点儿的
				1,//默认最大尝试次数
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
		));

		mQueue.add(stringRequest);

	}


}
