/*
 * Shows the detail of one financing order and its trade contracts with their invoices. getInfo
 * POSTs the order id and account credentials to an order-detail endpoint, then fills the views of
 * the static XRongZiDetailActivity.xRongZiDetailActivity instance from the "basic" object. It
 * flattens the "tap2" contract array into the shared field list, putting each contract row right
 * before its own invoice rows, and binds that list to the ListView through FPAdapter. onCreateView
 * must run before getInfo, because it sets the token, timestamp, credentials, list view and toast
 * that getInfo uses.
 */
package com.peldeno.xintuo;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.peldeno.activity2.PictureBigActivity;
import com.peldeno.entity.HTItem;
import com.peldeno.fragment.BaseFragment;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.utils.DateUtils;
import com.peldeno.view.Constants;
import com.peldeno.view.JsonHelper;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RongZiFrag02 extends BaseFragment{
	
	private String token = "";             // 接口访问的token
	/**
	 * Time value taken once in onCreateView and sent with the MD5 token in the request's query
	 * string.
	 */
	private String timestamp = "";     
	/**
	 * Account token from Preferences, sent as the "token" form parameter next to "uid".
	 */
	private String tokens = "";             
	/**
	 * Raw body of the last successful response. It is overwritten on each call and parsed again
	 * from here.
	 */
	private String jsonTeam = null;
	private String account = "";     //获取到对应的云信的账号
	private Button btn_back;
	DemoApplication app;
	private ListView lv;
	
	/**
	 * Flat row source for FPAdapter. Contract rows and invoice rows share the HTItem type, and
	 * getInfo replaces the whole list on each call.
	 */
	private List<HTItem> list;
	private MyToast myToast;
	
	int shuliang=0;//贸易合同的数量
	int shuliang2=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	 Bundle savedInstanceState) {
	        // Inflated with a null parent. The fragment framework attaches the returned view
	        // itself.
	        View view = inflater.inflate(R.layout.rongzifrag02, null);
	        //获取公共MD5的值
	        token = Constants.toMD5().toString();
	        // Read only when the view is created, so every getInfo call on this view sends the
	        // same timestamp.
	        timestamp = Constants.getShiJian();
	        //获取对应的云信的账号account//tokens
	        account = Preferences.getUserAccount();
	        // Credentials are read here, not in getInfo. A later change in Preferences only takes
	        // effect when the view is created again.
	        tokens = Preferences.getUserToken();
	        lv = (ListView) view.findViewById(R.id.lv);		
	        myToast = new MyToast(getActivity());
	        return view;
	    }
	@Override
	protected void lazyLoad() {
		
		
	}
	
	/**
	 * Loads order rid asynchronously through the shared Volley queue. All parsing and view updates
	 * happen in the response listener. The method itself only builds and enqueues the request.
	 */
	public void getInfo(String rid){
		
		// A fresh list is made before the request is sent. Until the response arrives, the adapter
		// from an earlier call can still show the old list object.
		list = new ArrayList<HTItem>();// 用于承装实体类数据的造型list
		// 获取到mQueue层
        RequestQueue mQueue = MySingleton.getInstance(getActivity())
                .getRequestQueue();
        // The MD5 token and timestamp go in the query string, and the order id and credentials go
        // in the POST body through getParams.
        String URL = "https://www.trust-service.example"
				+"/api/trusts/v1/order/detail?access_token="+token+"&timestamp="+timestamp;
        Log.i("RongZiFrag02", "URL="+URL);
   
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
						jsonTeam = response;
						
						Log.i("RongZiFrag02", "jsonTeam="+jsonTeam);
						// Any missing key or bad number in this block throws. The catch below logs
						// it, so the views and the list stay as far as they had got.
						try {
							JSONObject json = new JSONObject(jsonTeam);//一次解析
							String status = json.getString("status");
							String message = json.getString("message");
							if(status.equals("10001")){//status=10001，表示成功
								// "data" and "basic" are read as strings and parsed again. This
								// works whether the server sends them as nested objects or as JSON
								// text.
								String data = json.getString("data");
								JSONObject json2 = new JSONObject(data);
								String basic = json2.getString("basic");
								JSONObject jsons1 = new JSONObject(basic);
								String ordersn = jsons1.getString("ordersn");
								String create_time = jsons1.getString("create_time");
								String draft_amount = jsons1.getString("draft_amount");
								String financing_inter = jsons1.getString("financing_inter");
								String financing_amount = jsons1.getString("financing_amount");
								String payment_voucher = jsons1.getString("payment_voucher");
								String step = jsons1.getString("step");
								String status1 = jsons1.getString("status");//订单状态
								String auditing_status = jsons1.getString("auditing_status");
								String status_string = jsons1.getString("status_string");
								String bond_status = jsons1.getString("bond_status");
								
								// Writes straight into the detail activity's public views. That
								// activity's static instance must exist and have these views set
								// before the response arrives.
								XRongZiDetailActivity.xRongZiDetailActivity.sqbh.setText("申请编号："+ordersn);
								XRongZiDetailActivity.xRongZiDetailActivity.sqsj.setText(create_time);
								XRongZiDetailActivity.xRongZiDetailActivity.pmjee.setText(draft_amount+"元");
								XRongZiDetailActivity.xRongZiDetailActivity.rzlv.setText(financing_inter+"%");
								XRongZiDetailActivity.xRongZiDetailActivity.ysje.setText(financing_amount+"元");								
								// A voucher value of "0" hides the voucher area. Any other value
								// is kept in chakanpingzheng so the activity can show that
								// voucher.
								if(payment_voucher.equals("0")){
									XRongZiDetailActivity.xRongZiDetailActivity.fkpzsz.setVisibility(View.GONE);
								}else{
									XRongZiDetailActivity.xRongZiDetailActivity.fkpzsz.setVisibility(View.VISIBLE);
									XRongZiDetailActivity.xRongZiDetailActivity.chakanpingzheng = payment_voucher;
								}
								XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setText(status_string);
								
								// Both optional areas are hidden first, so that only the status
								// branches below can make them visible again.
								XRongZiDetailActivity.xRongZiDetailActivity.zhongs.setVisibility(View.GONE);
								XRongZiDetailActivity.xRongZiDetailActivity.zhong2.setVisibility(View.GONE);
								// Each order status picks a color for the status text. Status 2
								// also shows zhongs. Status 6 shows zhong2 only when
								// auditing_status is "7" (panduan "guanli") or "0" (panduan
								// "fuwu"). Any other status keeps the default text color.
								if(status1.equals("1")){//待受理
									XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setTextColor(getResources().getColor(R.color.ddsh));
								}else if(status1.equals("2")){//待补受
									XRongZiDetailActivity.xRongZiDetailActivity.zhongs.setVisibility(View.VISIBLE);
									XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setTextColor(getResources().getColor(R.color.ddbs));
								}else if(status1.equals("3")){//待放款
									XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setTextColor(getResources().getColor(R.color.ddfk));
								}else if(status1.equals("4")){//交易完成
									XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setTextColor(getResources().getColor(R.color.jywc));
								}else if(status1.equals("5")){//交易失败
									XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setTextColor(getResources().getColor(R.color.jysb));
								}else if(status1.equals("6")){//待补费
									if(auditing_status.equals("7")){
										XRongZiDetailActivity.xRongZiDetailActivity.zhong2.setVisibility(View.VISIBLE);
										XRongZiDetailActivity.xRongZiDetailActivity.panduan="guanli";
									}else{
										if(auditing_status.equals("0")){
											XRongZiDetailActivity.xRongZiDetailActivity.zhong2.setVisibility(View.VISIBLE);
											XRongZiDetailActivity.xRongZiDetailActivity.panduan="fuwu";
										}
									}
									XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setTextColor(getResources().getColor(R.color.ddjf));
								}
								
								
								String tap2 = json2.getString("tap2");
								JSONArray jsonArray=new JSONArray(tap2);
								// shuliang keeps the contract count, for example 2 when tap2 holds
								// two contracts.
								shuliang = jsonArray.length();	
								// Flattening example: two contracts, the first with 3 invoices and
								// the second with 1, give C1, I1, I2, I3, C2, I1, so list.size is
								// 6.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonn=jsonArray.getJSONObject(i);
									String invoice = jsonn.getString("invoice");
									JSONArray jsonArray2 = new JSONArray(invoice);
									
									if(i<jsonArray.length()){
										String buyer_name = jsonn.getString("buyer_name");
										String trade_amount = jsonn.getString("trade_amount");
										String trade_start_time = jsonn.getString("trade_start_time");
										String trade_end_time = jsonn.getString("trade_end_time");
										String trade_sign_time = jsonn.getString("trade_sign_time");
										
										String images = jsonn.getString("images");//缩略图的数组
										// Image paths of the contract. This list is what the "view
										// contract" link passes on.
										ArrayList<String> shilist = JsonHelper.jsonStringToArrayList(images,null);
										Log.i("RongZiFrag02", "shilist="+shilist.toString());
										int temp = i+1;
										Log.i("RongZiFrag02", "temp="+temp);
										// Times arrive as seconds. Appending "000" multiplies by
										// 1000 to get milliseconds, so "1500000000" becomes
										// 1500000000000 before formatting. The values "null", ""
										// and "长期" are kept as they are.
										if(trade_start_time!=null&&!trade_start_time.equals("null")&&!trade_start_time.equals("")&&!trade_start_time.equals("长期")){
											String time1 = DateUtils.getDateToString(Long.valueOf(trade_start_time+"000"));
											trade_start_time = time1;
										}
										if(trade_end_time!=null&&!trade_end_time.equals("null")&&!trade_end_time.equals("")&&!trade_end_time.equals("长期")){
											String time1 = DateUtils.getDateToString(Long.valueOf(trade_end_time+"000"));
											trade_end_time = time1;
										}
										if(trade_sign_time!=null&&!trade_sign_time.equals("null")&&!trade_sign_time.equals("")&&!trade_sign_time.equals("长期")){
											String time1 = DateUtils.getDateToString(Long.valueOf(trade_sign_time+"000"));
											trade_sign_time = time1;
										}
										Log.i("RongZiFrag02", "buyer_name="+buyer_name);
										Log.i("RongZiFrag02", "trade_amount="+trade_amount);
										Log.i("RongZiFrag02", "trade_start_time="+trade_start_time);
										Log.i("RongZiFrag02", "trade_end_time="+trade_end_time);
										Log.i("RongZiFrag02", "trade_sign_time="+trade_sign_time);

										// Contract row: the invoice fields are left empty, and the
										// empty open_time is what getView uses to tell this row
										// from an invoice row.
										HTItem fenge = new HTItem(temp+"",//第几份合同之后发票
											"",//发票号码
											"",//发票代码
											"",//发票检验码
											"",//发票开具日期
											"",//发票金额
											"",//发票图片路径
											buyer_name,//买方
											trade_amount,//金额
											trade_start_time,//合同有效期起
											trade_end_time,//合同有效期止
											trade_sign_time,//合同签署时间
											shilist);
										list.add(fenge);
									}
									
									// Invoice numbering restarts at 1 for each contract, because
									// temp2 comes from j.
									for (int j = 0; j < jsonArray2.length(); j++) {
										JSONObject jsonn2=jsonArray2.getJSONObject(j);
										String invoice_number = jsonn2.getString("invoice_number");
										String invoice_code = jsonn2.getString("invoice_code");
										String invoice_check_code = jsonn2.getString("invoice_check_code");
										String open_time = jsonn2.getString("open_time");                  
										String invoice_amount = jsonn2.getString("invoice_amount");
										String invoice_image = jsonn2.getString("invoice_image");
										// Same seconds-to-milliseconds rule as the contract dates.
										// An invoice whose open_time is empty stays empty, so
										// getView draws it as a contract row.
										if(open_time!=null&&!open_time.equals("null")&&!open_time.equals("")&&!open_time.equals("长期")){
											String time1 = DateUtils.getDateToString(Long.valueOf(open_time+"000"));
											open_time = time1;
										}
										Log.i("RongZiFrag02", "invoice_number="+invoice_number);
										Log.i("RongZiFrag02", "invoice_code="+invoice_code);
										Log.i("RongZiFrag02", "invoice_check_code="+invoice_check_code);
										Log.i("RongZiFrag02", "open_time="+open_time);
										Log.i("RongZiFrag02", "invoice_amount="+invoice_amount);
										Log.i("RongZiFrag02", "invoice_image="+invoice_image);
										int temp2 = j+1;
										// Invoice row: the contract fields are empty and the image
										// list is null, which keeps the contract link on such a
										// row inert.
										HTItem fpDetai = new HTItem(temp2+"",//第几份发票
												invoice_number,//发票号码
												invoice_code,//发票代码
												invoice_check_code,//发票检验码
												open_time,//发票开具日期
												invoice_amount,//发票金额
												invoice_image,//发票图片路径
												"",//买方
												"",//合同金额
												"",//合同有效期起
												"",//合同有效期止
												"",//合同签署时间
												null);
										Log.i("RongZiFrag02", "temp2="+temp2);
										list.add(fpDetai);
									}
								}
								Log.i("RongZiFrag02", "list.size="+list.size());
								// A new adapter is set after the whole list is built, so the
								// ListView reads the finished list in one pass.
								fpAdapter = new FPAdapter();
								lv.setAdapter(fpAdapter);								
							}else{
								// On any status other than 10001, the server's message is shown
								// and the views are left untouched.
								myToast.show(message,Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    	// Called after Volley's retries run out or on an HTTP error. Only a toast
                    	// is shown.
                    	myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                    }
                }){
                    // Form body of the POST. "oid" is the order id captured from getInfo's
                    // argument, and "tap" is fixed at "2".
                    @Override
                    protected Map<String, String> getParams() {
                        // 拼装好要提交的数据，通过map
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("uid", account);
                        map.put("token", tokens);
                        map.put("oid", rid);
                        map.put("tap", "2");
                        return map;// 返回该map
                    }
                };
            // Allows 30000 ms per attempt, with Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Enqueued on the app-wide queue from MySingleton. The listeners run on the main
            // thread, which allows the direct view updates above.
            mQueue.add(stringRequest);       
	}
	
	

	/**
	 * Made again on each successful getInfo. Until then the list view has no adapter.
	 */
	FPAdapter fpAdapter;
	

	/**
	 * Draws two row layouts from the one flat list. The onetype block shows invoice rows and the
	 * twotype block shows contract rows, and each row toggles both blocks.
	 */
	private class FPAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			// Reads the outer list field. If getInfo replaces that field while this adapter is
			// set, counts and rows come from the new list.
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
			// The row is chosen by position in the flattened list, so an invoice appears just
			// below its contract.
			HTItem fpDetai = list.get(position);
			View view;
			ViewHolder holder;
			// A recycled view is reused only when it is a RelativeLayout carrying a ViewHolder
			// tag. Otherwise a row is inflated from item_rzfrag and its holder is stored as the
			// tag.
			if (convertView != null && convertView instanceof RelativeLayout) {				
				view = convertView;
				holder = (ViewHolder) view.getTag();
			} else {	
					
					view = View.inflate(getActivity(), R.layout.item_rzfrag,null);
					holder = new ViewHolder();
					holder.fpnum = (TextView) view.findViewById(R.id.fpnum);
					holder.fpdm = (TextView) view.findViewById(R.id.fpdm);
					holder.fpjym = (TextView) view.findViewById(R.id.fpjym);
					holder.kpdate = (TextView) view.findViewById(R.id.kpdate);
					holder.money = (TextView) view.findViewById(R.id.money);
					holder.im_number = (TextView) view.findViewById(R.id.im_number);
					holder.ckfp = (TextView) view.findViewById(R.id.ckfp);
					holder.ht_number = (TextView) view.findViewById(R.id.ht_number);
					holder.item1 = (TextView) view.findViewById(R.id.item1);
					holder.chkht = (TextView) view.findViewById(R.id.chkht);
					holder.myhtname = (TextView) view.findViewById(R.id.myhtname);
					holder.mymoney = (TextView) view.findViewById(R.id.mymoney);
					holder.htyouxiaodate = (TextView) view.findViewById(R.id.htyouxiaodate);
					holder.htqianshudate = (TextView) view.findViewById(R.id.htqianshudate);
					holder.onetype = (LinearLayout) view.findViewById(R.id.onetype);
					holder.twotype = (LinearLayout) view.findViewById(R.id.twotype);
					view.setTag(holder);
			}
					
					//开具日期为空的是合同条目，否则是发票条目
					if(fpDetai.getOpen_time().equals("")){
						// Both blocks and the click listeners are set on every bind, because a
						// recycled row may have shown the other kind before.
						holder.twotype.setVisibility(View.VISIBLE);
						holder.onetype.setVisibility(View.GONE);
						holder.ht_number.setText(fpDetai.getNumber());
						holder.item1.setText("第"+fpDetai.getNumber()+"份贸易合同和发票");
						holder.myhtname.setText(fpDetai.getBuyer_name());
						holder.mymoney.setText(fpDetai.getTrade_amount());
						holder.htyouxiaodate.setText(fpDetai.getTrade_start_time()+"至"+fpDetai.getTrade_end_time());
						holder.htqianshudate.setText(fpDetai.getTrade_sign_time());
						// The listener captures this position and reads list.get(position) at
						// click time, not at bind time.
						holder.chkht.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Contract rows carry an image list, and invoice rows carry null,
								// so the null check keeps a click from starting the next screen
								// without images.
								ArrayList<String> listt = list.get(position).getSlist();
								if(listt!=null){
									Intent intent = new Intent(getActivity(),
											XHeTongDetailActivity2.class);
									Bundle bundle = new Bundle();
									ArrayList<String> list1  = new ArrayList<String>();
									list1.addAll(listt);
									ArrayList<String> list2  = new ArrayList<String>();
									list2.addAll(listt);
									// The same paths go under both keys. Casting through Object
									// works because String is a CharSequence and the generic types
									// are erased at runtime.
									bundle.putCharSequenceArrayList("suolists", (ArrayList<CharSequence>)(Object) list1);
									bundle.putCharSequenceArrayList("shilists", (ArrayList<CharSequence>)(Object) list2);
									intent.putExtras(bundle);
									startActivity(intent);
								}	
							}
						});
					}else{
						holder.twotype.setVisibility(View.GONE);
						holder.onetype.setVisibility(View.VISIBLE);
						holder.im_number.setText(fpDetai.getNumber());
						holder.fpnum.setText(fpDetai.getInvoice_number());
						holder.fpdm.setText(fpDetai.getInvoice_code());
						holder.fpjym.setText(fpDetai.getInvoice_check_code());
						holder.kpdate.setText(fpDetai.getOpen_time());
						holder.money.setText(fpDetai.getInvoice_amount());
						holder.ckfp.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								String url = list.get(position).getInvoice_image();
								Intent intent = new Intent(getActivity(),
										PictureBigActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("urlpic", "http://"+url);
									intent.putExtras(bundle);
									startActivity(intent);
							}
						});
					}					
					// setFlags replaces all paint flags with underline only, so anti-aliasing has
					// to be switched back on right after. Both links are styled on every row,
					// visible or not.
					holder.ckfp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					holder.ckfp.getPaint().setAntiAlias(true);
					holder.chkht.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					holder.chkht.getPaint().setAntiAlias(true);
					return view;
		}

		/**
		 * Caches the row's subviews once per inflated row so that rebinding skips findViewById.
		 */
		class ViewHolder {
			TextView fpnum;
			TextView fpdm;
			TextView fpjym;
			TextView kpdate;
			TextView money;
			TextView im_number;
			TextView ckfp;
			TextView ht_number;
			TextView item1;
			TextView chkht;
			TextView myhtname;
			TextView mymoney;
			TextView htyouxiaodate;
			TextView htqianshudate;
			LinearLayout onetype;
			LinearLayout twotype;
		}
	}

}
