/*
 * Lets the user check whether a company is on a blacklist. A button click reads the company name
 * from the input field, shows a progress dialog and posts the name to a remote endpoint through
 * the shared Volley request queue. The status in the JSON reply decides which result dialog
 * appears, and the response, parse-failure and network-error paths all dismiss the progress dialog
 * first. The access token and timestamp are computed once in onCreateView and appended to the URL
 * of every later query, so onCreateView must run before any request is sent.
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

import com.android.volley.Request;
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

public class QyFragment extends Fragment {
	private EditText et_qiyeheihu;
	private Button btn_chaxun;
	private MyToast myToast;
	/**
	 * Company name of the latest click; each click sets it, and getParams reads it again when the
	 * request body is built.
	 */
	private String gongname;
	/*接口返回数据*/
    private String jsonTeam = null;
    /*Token*/
    private String token="";
    /*时间戳*/
	private String timestamp="";
	/* 进度条 */
	private ProgressDialog pd;
	private FragmentManager fm;
	/************************************************************
	 * onCreateView 生成视图// 绑定视图// 初始化视图//绑定要处理的监听器
	 **********************************************************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 关联Fragment和xml文件,即是Fragment打气
		View view = inflater.inflate(R.layout.frag_qiyeheihu, null);
		myToast = new MyToast(getActivity());
		// One progress dialog per created view; touches outside it do not close it, so the
		// response, parse-failure and error handlers and onDestroyView dismiss it.
		pd = new ProgressDialog(getActivity());
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		/*获取Token*/
	    token=Constants.toMD5().toString();
	    /*获取时间戳*/
		timestamp= Constants.getShiJian();
		// 关联控件,初始化控件
		et_qiyeheihu = (EditText) view.findViewById(R.id.et_qiyeheihu);
		btn_chaxun = (Button) view.findViewById(R.id.btn_chaxun);
		// 绑定监听器
		btn_chaxun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gongname=et_qiyeheihu.getText().toString();
				// Only a zero-length entry is rejected; a name of two spaces has length 2 and is
				// sent unchanged.
				if(gongname.length() == 0){
					myToast.show("公司名称不能为空", Toast.LENGTH_SHORT);
				}else{
					// The dialog is shown before the request is queued, so it covers the whole
					// round trip.
					pd.show();
					getGongsi();
				}
			}
		});
		return view;
	}
	/*查询企业是否在黑名单中*/
	private void getGongsi(){
	    RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
		 // Token and timestamp travel in the query string, while the company name is sent as a
		 // POST parameter from getParams.
		 String URL = "https://www.billplatform.example/api/public/blackcompany?access_token="+token+"&timestamp="+timestamp;
  	     StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
  	                new Response.Listener<String>() {
  	                    @Override
  	                    public void onResponse(String response) {
  	                        jsonTeam = response;
  	                        try {  
  	                            final JSONObject json = new JSONObject(jsonTeam);
  	                            // getInt throws if status is missing or not numeric, so the catch
  	                            // below shows the network-failure toast instead of a result
  	                            // dialog.
  	                            int status = json.getInt("status");  
  	                            json.getString("message");
  	                            // Status 1 means the company was found on the blacklist; any other
  	                            // value, such as 0, is reported as having no result.
  	                            if (status == 1) {	                        
  	                            	pd.dismiss();
  	                            	AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
									builder2.setTitle("查询结果");
									builder2.setMessage("您所查询的汇票企业已被列入企业黑名单");
									builder2.setNegativeButton("确定", null);
									builder2.show();
  	                            }else{
  	                            	pd.dismiss();
  	                            	AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
									builder2.setTitle("查询结果");
									builder2.setMessage("您查询的公司暂无结果");
									builder2.setNegativeButton("确定", null);
									builder2.show();
  	                            }
  	                        } catch (Exception e) {  
  	                             pd.dismiss();
  	                             myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
  	                             e.printStackTrace();  
  	                        }
  	                    }
  	                },
  	                new Response.ErrorListener() {
  	                    @Override
  	                    public void onErrorResponse(VolleyError error) {
  	                    	pd.dismiss();
  	                         myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
  	                    }
  	                }) {
  	            @Override
  	            protected Map<String, String> getParams() {
  	                Map<String, String> params = new HashMap<String, String>();
  	                // The gongname field is read when Volley builds the POST body, so the value
  	                // sent is whatever the field holds at that moment.
  	                params.put("company_name", gongname);
  	                return params;
  	            }
  	        };
  	        // Volley delivers both listeners on the main thread, so they can touch the dialogs and
  	        // toast directly.
  	        mQueue.add(stringRequest);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancels a visible toast so it does not linger after the fragment leaves the foreground.
		myToast.cancel();
	}

	@Override
	public void onDestroyView() {
		// The dialog may still be showing if the view is destroyed while a request is outstanding;
		// pd is null only if onCreateView never ran.
		if (pd != null) {
			pd.dismiss();
		}
		super.onDestroyView();
	}
}
