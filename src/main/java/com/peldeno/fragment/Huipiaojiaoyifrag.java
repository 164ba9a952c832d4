/*
 * Shows the details of one quote or trade order and lets the user act on it. onCreateView binds
 * the views and calls getInfo, which POSTs the bid id and role. The reply fills the shared fields
 * (images, amounts, contact ids, status codes) that every click listener, text watcher and
 * follow-up request reads later. The reply's quote_type and status pick one of fourteen action
 * panels and a status image. Each action asks for confirmation and then POSTs to its own endpoint.
 * On success, hintcontr hides every panel and one panel is shown again for the new state. The
 * listeners are attached only inside a successful getInfo reply, so no action is reachable before
 * the first load succeeds.
 */
package com.peldeno.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.peldeno.activity.BaojiainfoAllActivity;
import com.peldeno.activity.Item_picActivity;
import com.peldeno.activity.TianxiefukuaninfoActivity;
import com.peldeno.activity.TianxieshoukuanxinxiActivity;
import com.peldeno.json.JsonHelper;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.session.SessionHelper;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * A support-library fragment hosted by a BaojiainfoAllActivity, whose static instance it calls to
 * hand back the rate field. Every request builds its URL from token and timestamp and sends uid,
 * token and bid as form fields; most requests also send role.
 */
public class Huipiaojiaoyifrag extends Fragment{
	/**
	 * The record id read from DemoApplication.getInfo_id() in onCreateView. It is sent as "bid" by
	 * every request and passed on to the activities this screen opens.
	 */
	String bid;
	private MyToast myToast;
	/**
	 * Read from Constants under the key "usertype" and sent as the "role" form field, so the
	 * server can tell which side of the quote is viewing it.
	 */
	private String usertype;
	/**
	 * MD5 value from Constants, placed in each URL as access_token next to timestamp.
	 */
	private String token = "";
	/**
	 * Captured once in onCreateView, so every request made during this fragment's life sends the
	 * same timestamp.
	 */
	private String timestamp = "";
	/**
	 * Account and session token from Preferences, sent as the "uid" and "token" form fields of
	 * every request.
	 */
	private String account = "";
	private String tokens = "";
	private ListView lv;
	/**
	 * One dialog shared by all requests. It is shown for the initial load and for the edit-quote
	 * submit, and every response and error path dismisses it.
	 */
	private ProgressDialog pd;
	private InfoAdapter infoadapter;
	/**
	 * Text lines from the reply's data_param array, read by InfoAdapter. The list is rebuilt from
	 * scratch by getInfo and getupdate before the adapter is set again.
	 */
	private ArrayList<String> list1;
	/**
	 * Image URLs for the pager. front_img and back_img are added only when they are not "0", so
	 * the list holds zero, one or two entries.
	 */
	private ArrayList<String> listed;
	private String back_img;
	private String bid_id;
	/**
	 * Chat target for the yijia buttons (tv_yijia, tv_yijia1, tv_yijia2, tv_yijia3), which open a
	 * P2P session with this uid.
	 */
	private String bid_uid;
	private String bid_amount;
	/**
	 * The reply's "status" value. Together with quote_type it selects the panel and status image
	 * in getInfo.
	 */
	private String order_status;
	private String quote_type;
	/**
	 * Rate and amount from the reply. getJiaoyiyanzheng forwards them, together with bid, to the
	 * next activity.
	 */
	private String bid_inter;
	private String user_phone;
	/**
	 * The days and draft_amount strings feed the price formula in both text watchers. If either is
	 * missing or not numeric, parsing throws, the watchers swallow the exception and leave
	 * et_money as it was.
	 */
	private String days;
	private String draft_amount;
	/**
	 * Chat target for every "在线客服" dialog button.
	 */
	private String customer_uid;
	/**
	 * Phone number that every "电话客服" button puts into a tel: URI for the dialer.
	 */
	private String customer;
	private String id;
	DemoApplication app;
	private String front_img;
	private ImageView iv_recordstatus;
	/**
	 * The fourteen action panels. hintcontr sets all of them GONE, and each state handler then
	 * makes at most one visible again.
	 */
	private RelativeLayout rl_one,rl_two,rl_three,rl_four,rl_five,rl_six,rl_seven
	,rl_eight,rl_nine,rl_ten,rl_eleven,rl_twelve,rl_thirteen,rl_fourteen;
	private Button btn_xuqiao,btn_jujue,btn_jujue1,btn_quxiaobaojia;
	private Button btn_xuqiaojiaoyi,btn_xuqiaobaojia;
	private TextView tv_tongyi,tv_yijia,tv_tongyi1,tv_yijia1,tv_xiugai
	,tv_beishu,tv_xiugaibaojia;
	private TextView tv_kefu,tv_kefu1,tv_donerecord,tv_jujue,tv_kefu2,tv_quxiaorecord,tv_kefu4,tv_qrjy
	,tv_kefu5,tv_kefu6,tv_jujueyijia,tv_kefu7,tv_quxiaojiaoyi,tv_kefu3,tv_kefu8,tv_kefu9,tv_querenqianshou
	,tv_lijizhifu,tv_queren,tv_kefu10,tv_yijia2,tv_yijia3,tv_jujue4;
	/**
	 * The three edit-quote fields. They are reassigned each time an edit dialog is inflated, and
	 * both text watchers read whichever instances were bound last.
	 */
	EditText et_lilv;
	EditText et_money;
	EditText et_shiwan;
	/**
	 * Container for the page-indicator dots. setGroupImageView gives each dot an id equal to its
	 * index so setDot can find it again.
	 */
	private LinearLayout group;
	private ViewPager mPager;
	private ImageView[] groupImageView;
	DisplayImageOptions options;
 	 /**
 	  * Set true on ACTION_DOWN or ACTION_MOVE and false on ACTION_UP by the pager's touch
 	  * listener.
 	  */
 	 private boolean isTouched = false;
	 /**
	  * Index of the last page selected in the image pager; -1 until the user changes page.
	  */
	 int position=-1;
	 /**
	  * The shared ImageLoader singleton. onDestroy clears its caches, which also affects any other
	  * screen using the same instance.
	  */
	 protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Reads the session values, shows the loading dialog, binds every view, builds the image
     * options and queues getInfo. lv is looked up after getInfo() is queued, and the response
     * callback uses it, so this relies on the response arriving after this method has returned.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_huipiaojiaoyifrag, container, false);
		 app = (DemoApplication) getActivity().getApplication();
		bid = app.getInfo_id();
		usertype=Constants.getMessage(getActivity(), "usertype");
		myToast=new MyToast(getActivity());
		token=Constants.toMD5().toString();
		timestamp=Constants.getShiJian();
		account=Preferences.getUserAccount();
		tokens=Preferences.getUserToken();
		
		// Not cancelable by touching outside the dialog. It stays up until a getInfo callback
		// dismisses it.
		pd=new ProgressDialog(getActivity());
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		pd.show();
		iv_recordstatus=(ImageView) view.findViewById(R.id.iv_recordstatus);
		rl_one=(RelativeLayout) view.findViewById(R.id.rl_one);
		btn_xuqiao=(Button) view.findViewById(R.id.btn_xuqiao);
		tv_kefu=(TextView) view.findViewById(R.id.tv_kefu);
		rl_two=(RelativeLayout) view.findViewById(R.id.rl_two);
		tv_kefu1=(TextView) view.findViewById(R.id.tv_kefu1);
		tv_donerecord=(TextView) view.findViewById(R.id.tv_donerecord);
		tv_jujue=(TextView) view.findViewById(R.id.tv_jujue);
		rl_three=(RelativeLayout) view.findViewById(R.id.rl_three);
		tv_kefu2=(TextView) view.findViewById(R.id.tv_kefu2);
		tv_beishu=(TextView) view.findViewById(R.id.tv_beishu);
		tv_quxiaorecord=(TextView) view.findViewById(R.id.tv_quxiaorecord);
		rl_four=(RelativeLayout) view.findViewById(R.id.rl_four);
		tv_kefu4=(TextView) view.findViewById(R.id.tv_kefu4);
		rl_five=(RelativeLayout) view.findViewById(R.id.rl_five);
		tv_kefu5=(TextView) view.findViewById(R.id.tv_kefu5);
		tv_qrjy=(TextView) view.findViewById(R.id.tv_qrjy);
		rl_six=(RelativeLayout) view.findViewById(R.id.rl_six);
		tv_tongyi=(TextView) view.findViewById(R.id.tv_tongyi);
		tv_yijia=(TextView) view.findViewById(R.id.tv_yijia);
		btn_jujue=(Button) view.findViewById(R.id.btn_jujue);
		rl_seven=(RelativeLayout) view.findViewById(R.id.rl_seven);
		tv_tongyi1=(TextView) view.findViewById(R.id.tv_tongyi1);
		tv_yijia1=(TextView) view.findViewById(R.id.tv_yijia1);
		tv_xiugai=(TextView) view.findViewById(R.id.tv_xiugai);
		btn_jujue1=(Button) view.findViewById(R.id.btn_jujue1);
		rl_eight=(RelativeLayout) view.findViewById(R.id.rl_eight);
		tv_kefu8=(TextView) view.findViewById(R.id.tv_kefu8);
		btn_xuqiaojiaoyi=(Button) view.findViewById(R.id.btn_xuqiaojiaoyi);
		rl_nine=(RelativeLayout) view.findViewById(R.id.rl_nine);
		tv_yijia2=(TextView) view.findViewById(R.id.tv_yijia2);
		tv_xiugaibaojia=(TextView) view.findViewById(R.id.tv_xiugaibaojia);
		btn_quxiaobaojia=(Button) view.findViewById(R.id.btn_quxiaobaojia);
		rl_ten=(RelativeLayout) view.findViewById(R.id.rl_ten);
		tv_kefu3=(TextView) view.findViewById(R.id.tv_kefu3);
		tv_queren=(TextView) view.findViewById(R.id.tv_queren);
		tv_jujueyijia=(TextView) view.findViewById(R.id.tv_jujueyijia);
		rl_eleven=(RelativeLayout) view.findViewById(R.id.rl_eleven);
		tv_kefu6=(TextView) view.findViewById(R.id.tv_kefu6);
		btn_xuqiaobaojia=(Button) view.findViewById(R.id.btn_xuqiaobaojia);
		rl_twelve=(RelativeLayout) view.findViewById(R.id.rl_twelve);
		tv_kefu7=(TextView) view.findViewById(R.id.tv_kefu7);
		tv_quxiaojiaoyi=(TextView) view.findViewById(R.id.tv_quxiaojiaoyi);
		tv_lijizhifu=(TextView) view.findViewById(R.id.tv_lijizhifu);
		rl_thirteen=(RelativeLayout) view.findViewById(R.id.rl_thirteen);
		tv_kefu9=(TextView) view.findViewById(R.id.tv_kefu9);
		tv_querenqianshou=(TextView) view.findViewById(R.id.tv_querenqianshou);
		rl_fourteen=(RelativeLayout) view.findViewById(R.id.rl_fourteen);
		tv_kefu10=(TextView) view.findViewById(R.id.tv_kefu10);
		tv_yijia3=(TextView) view.findViewById(R.id.tv_yijia3);
		tv_jujue4=(TextView) view.findViewById(R.id.tv_jujue4);


		// An empty URI or a failed load both show the icon_piaonews placeholder. Images are cached
		// in memory and on disk, scaled to fit the view exactly, and decoded as RGB_565, which
		// uses 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.mipmap.icon_piaonews)
		.showImageOnFail(R.mipmap.icon_piaonews).resetViewBeforeLoading(true)
		.cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300)).build();
		mPager = (ViewPager) view.findViewById(R.id.viewpager123);
		group = (LinearLayout) view.findViewById(R.id.group);
		// Alpha 120 out of 255 makes the background of the dot strip roughly half transparent over
		// the pager.
		group.getBackground().setAlpha(120);
		getInfo();
		lv=(ListView) view.findViewById(R.id.lv);
		return view;
	}
	/**
	 * 加载报价详情
	 */
	public void getInfo() {
		RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
		String URL="https://www.tradedesk.example/api/user/bankrollquoteinfo?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(
				Request.Method.POST, URL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Fresh lists and a fresh adapter for each reply, so the data from one
						// load is never appended to an older load.
						listed=new ArrayList<String>();
						list1=new ArrayList<String>();
						infoadapter=new InfoAdapter();
						try {
							JSONObject json = new JSONObject(response);
							// getInt and getString throw when a key is missing or of the wrong
							// type. The catch block below then turns that into the "网络加载失败" toast.
							int status=json.getInt("status");
							String message=json.getString("message");
							if(status==1){
								pd.dismiss();
								// Hides all fourteen panels before the branches below choose one.
								hintcontr();
								String data=json.getString("data");
								JSONObject temp=new JSONObject(data);
								// optString returns an empty string for a missing key instead of
								// throwing. A missing status therefore matches none of the
								// branches below, and a missing image becomes an empty URL.
								front_img=temp.optString("front_img");
								back_img=temp.optString("back_img");
								user_phone=temp.optString("user_phone");
								bid_uid=temp.optString("bid_uid");
								bid_id=temp.optString("bid_id");
								order_status=temp.optString("status");
								customer=temp.optString("customer");
								bid_inter=temp.optString("bid_inter");
								bid_amount=temp.optString("bid_amount");
								quote_type=temp.optString("quote_type");
								draft_amount=temp.optString("draft_amount");
								days=temp.optString("days");
								customer_uid=temp.optString("customer_uid");
								// quote_type "1" maps statuses 1, 2, 3, 4, 5, 6, 19 and 20 to
								// panels. For example, quote_type "1" with status "3" shows the
								// pic_baojia_dddfqr image and rl_one. A status not listed here
								// leaves every panel hidden and the status image as the layout set
								// it.
								if(quote_type.equals("1")){
									hintcontr();
									if(order_status.equals("2")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_zzyjz);
										rl_seven.setVisibility(View.VISIBLE);
										
									}else if(order_status.equals("3")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_dddfqr);
										rl_one.setVisibility(View.VISIBLE);
									}else if(order_status.equals("5")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_jyqrzz);
										rl_ten.setVisibility(View.VISIBLE);
										
									}else if(order_status.equals("19")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_yjsb);
										rl_four.setVisibility(View.VISIBLE);
									}else if(order_status.equals("1")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_dddfqr);
										rl_one.setVisibility(View.VISIBLE);
									}
									else if(order_status.equals("4")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_jyqrzz);
										rl_six.setVisibility(View.VISIBLE);
									}
									else if(order_status.equals("6")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_dddfqr);
										rl_one.setVisibility(View.VISIBLE);
									}else  if(order_status.equals("20")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_yjsb);
										rl_four.setVisibility(View.VISIBLE);
										
									}
									
								}else if(quote_type.equals("2")){
									hintcontr();
									if(order_status.equals("1")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_dddfqr);
										rl_nine.setVisibility(View.VISIBLE);
										
									}else if(order_status.equals("3")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_jyqrzz);
										rl_two.setVisibility(View.VISIBLE);
									}else if(order_status.equals("19")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_yjsb);
										rl_four.setVisibility(View.VISIBLE);
										
									}else if(order_status.equals("2")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_zzyjz);
										rl_six.setVisibility(View.VISIBLE);
									}else if(order_status.equals("4")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_dddfqr);
										rl_fourteen.setVisibility(View.VISIBLE);
									}else if(order_status.equals("20")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_yjsb);
										rl_four.setVisibility(View.VISIBLE);
										
									}
								}else if(quote_type.equals("3")){
									hintcontr();
									if(order_status.equals("8")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_ddzf);
										rl_eight.setVisibility(View.VISIBLE);
										
									}else if(order_status.equals("10")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_ddbs);
										rl_three.setVisibility(View.VISIBLE);
									}else if(order_status.equals("12")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_ddqs);
										rl_four.setVisibility(View.VISIBLE);
									}else if(order_status.equals("14")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_yhhy);
										rl_four.setVisibility(View.VISIBLE);
									}else if(order_status.equals("16")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_ddsk);
										rl_five.setVisibility(View.VISIBLE);
									}else if(order_status.equals("18")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_jywc);
										rl_four.setVisibility(View.VISIBLE);
										
									}
									else if(order_status.equals("22")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_jysb);
										rl_four.setVisibility(View.VISIBLE);
									}
									else if(order_status.equals("7")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_ddzf);
										rl_twelve.setVisibility(View.VISIBLE);
										
									}
									else if(order_status.equals("9")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_ddbs);
										rl_eight.setVisibility(View.VISIBLE);
									}
									else if(order_status.equals("11")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_ddqs);
										rl_thirteen.setVisibility(View.VISIBLE);
									}
									else if(order_status.equals("13")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_yhhy);
										rl_four.setVisibility(View.VISIBLE);
									}
									else if(order_status.equals("15")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_ddsk);
										rl_four.setVisibility(View.VISIBLE);
									}
									else if(order_status.equals("17")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_jywc);
										rl_four.setVisibility(View.VISIBLE);
										
									}
									else if(order_status.equals("21")){
										iv_recordstatus.setVisibility(View.VISIBLE);
										iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_jysb);
										rl_four.setVisibility(View.VISIBLE);
									}
								}
								//取消报价，状态是1
								btn_xuqiao.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										final AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setTitle("提示");
										builder2.setMessage("是否确认取消？");
										builder2.setPositiveButton("是",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														// getbaojia uses sid only to choose the image shown
														// after success. sid is not put into the request, so
														// every cancel or refuse button sends the same form
														// fields.
														String sid="1";
														getbaojia(sid);

													}
												});
										builder2.setNegativeButton("否",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
													}
												});
										builder2.show();
									}
								});
								// Every kefu control opens the same three-button chooser. "电话客服"
								// opens the dialer with customer via ACTION_DIAL, which does not
								// place the call itself. "在线客服" starts a P2P chat with
								// customer_uid. "取消" only dismisses the dialog.
								tv_kefu.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setMessage("请选择联系方式");
										builder2.setPositiveButton("电话客服",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														//跳到拨打电话的界面
														Intent intent = new Intent(Intent.ACTION_DIAL);
														// With customer empty, the URI is just "tel:" and
														// the dialer opens with no number.
														Uri data = Uri.parse("tel:" +customer);
														intent.setData(data);
														startActivity(intent);

													}
												});
										builder2.setNegativeButton("在线客服", 
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
																		int which) {
														SessionHelper.startP2PSession(getActivity(),customer_uid);
													}
												});
										builder2.setNeutralButton("取消", new DialogInterface.OnClickListener() {
											
											@Override
											public void onClick(DialogInterface dialog, int which) {
												
											}
										});
										builder2.show();
									}
								});


								tv_kefu1.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setMessage("请选择联系方式");
										builder2.setPositiveButton("电话客服",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														Intent intent = new Intent(Intent.ACTION_DIAL);
														Uri data = Uri.parse("tel:" +customer);
														intent.setData(data);
														startActivity(intent);

													}
												});
										builder2.setNegativeButton("在线客服", 
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
																		int which) {
														SessionHelper.startP2PSession(getActivity(),customer_uid);
													}
												});
										builder2.setNeutralButton("取消", new DialogInterface.OnClickListener() {
											
											@Override
											public void onClick(DialogInterface dialog, int which) {
												
											}
										});
										builder2.show();
									}
								});
								// Runs the company verification check. Only if it passes does
								// getzifangRenzheng open the payment info screen for this bid.
								tv_donerecord.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										getzifangRenzheng();
									}
								});
								//拒绝报价,状态是2
								tv_jujue.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										final AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setTitle("提示");
										builder2.setMessage("是否确认拒绝？");
										builder2.setPositiveButton("是",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														// sid "2" leads to the same result as "1": the yjsb
														// image and rl_four.
														String sid="2";
														getbaojia(sid);

													}
												});
										builder2.setNegativeButton("否",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
													}
												});
										builder2.show();
									}
								});
								tv_kefu2.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setMessage("请选择联系方式");
										builder2.setPositiveButton("电话客服",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														Intent intent = new Intent(Intent.ACTION_DIAL);
														Uri data = Uri.parse("tel:" +customer);
														intent.setData(data);
														startActivity(intent);

													}
												});
										builder2.setNegativeButton("在线客服", 
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
																		int which) {
														SessionHelper.startP2PSession(getActivity(),customer_uid);
													}
												});
										builder2.setNeutralButton("取消", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {

											}
										});
										builder2.show();
									}
								});

								// Style "1" asks getQueren to record the endorsement. The image
								// actually shown afterwards depends on the style value the server
								// returns, not on this argument.
								tv_beishu.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										final AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setTitle("提示");
										builder2.setMessage("是否确认背书？");
										builder2.setPositiveButton("是",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														String style="1";
														getQueren(style);

													}
												});
										builder2.setNegativeButton("否",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
													}
												});
										builder2.show();
									}
								});

								tv_quxiaorecord.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										final AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setTitle("提示");
										builder2.setMessage("是否确认取消？");
										builder2.setPositiveButton("是",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														// getjiaoyi uses record_ids only to choose the
														// success image. It sends the same fields as every
														// other cancel-order button.
														String record_ids="3";
														
														getjiaoyi(record_ids);



													}
												});
										builder2.setNegativeButton("否",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
													}
												});
										builder2.show();
									}
								});
								tv_kefu4.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setMessage("请选择联系方式");
										builder2.setPositiveButton("电话客服",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														Intent intent = new Intent(Intent.ACTION_DIAL);
														Uri data = Uri.parse("tel:" +customer);
														intent.setData(data);
														startActivity(intent);

													}
												});
										builder2.setNegativeButton("在线客服", 
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
																		int which) {
														SessionHelper.startP2PSession(getActivity(),customer_uid);
													}
												});
										builder2.setNeutralButton("取消", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {

											}
										});
										builder2.show();
									}
								});
								tv_kefu5.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setMessage("请选择联系方式");
										builder2.setPositiveButton("电话客服",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														Intent intent = new Intent(Intent.ACTION_DIAL);
														Uri data = Uri.parse("tel:" +customer);
														intent.setData(data);
														startActivity(intent);

													}
												});
										builder2.setNegativeButton("在线客服", 
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
																		int which) {
														SessionHelper.startP2PSession(getActivity(),customer_uid);
													}
												});
										builder2.setNeutralButton("取消", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {

											}
										});
										builder2.show();
									}
								});
								tv_qrjy.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										final AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setTitle("提示");
										builder2.setMessage("是否确认收款？");
										builder2.setPositiveButton("是",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														// Style "3" is the confirm-receipt action. Style "1"
														// (endorse) and style "2" (sign) go through the same
														// getQueren path.
														String style="3";
														getQueren(style);

													}
												});
										builder2.setNegativeButton("否",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
													}
												});
										builder2.show();
									}
								});
								// Runs the trade check. On success getJiaoyiyanzheng opens the
								// collection info screen and finishes the host activity.
								tv_tongyi.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										getJiaoyiyanzheng();
									}
								});
								tv_yijia.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										// Opens a chat with the bidder (bid_uid) rather than with
										// customer service.
										SessionHelper.startP2PSession(getActivity(),bid_uid);
									}
								});
								
								btn_jujue.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										final AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setTitle("提示");
										builder2.setMessage("是否确认拒绝？");
										builder2.setPositiveButton("是",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														String sid="6";
														getbaojia(sid);

													}
												});
										builder2.setNegativeButton("否",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
													}
												});
										builder2.show();
									}
								});
								tv_tongyi1.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										// On success getagree switches the screen to the
										// pic_baojia_dddfqr image and rl_one without reloading the
										// quote.
										getagree();
									}
								});
								tv_yijia1.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										SessionHelper.startP2PSession(getActivity(),bid_uid);
									}
								});
								// Opens the edit-quote dialog. The new rate, per-ten-thousand fee
								// and resulting amount are entered here and sent by getupdate.
								tv_xiugai.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// The local view shadows the fragment's layout; the dialog
										// gets its own inflated item_xiugaibaojia tree.
										LayoutInflater lf = (LayoutInflater) Huipiaojiaoyifrag.this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
										   View view = lf.inflate(R.layout.item_xiugaibaojia, null);
										   et_shiwan=(EditText) view.findViewById(R.id.et_shiwan);
										   et_lilv=(EditText) view.findViewById(R.id.et_lilv);
										   et_money=(EditText) view.findViewById(R.id.et_money);
										   // et_money starts at the face amount. The watchers
										   // recompute it whenever the rate or the fee is changed.
										   et_money.setText(draft_amount);
										   // The watchers are attached after setText on et_money,
										   // and et_money has no watcher of its own, so writing to
										   // it never triggers a recalculation.
										   et_lilv.addTextChangedListener(mTextWatcher);
										   et_shiwan.addTextChangedListener(mTextWatcher2);
										   new AlertDialog.Builder(getActivity())
										    .setView(view)//填充对话框的布局
										    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
										     @Override
										     public void onClick(DialogInterface dialog, int which) {
														 // The fee field may be left empty and is then sent
														 // as an empty per_wan value. Only the rate and the
														 // amount are required.
														 String shiwan=et_shiwan.getText().toString().trim();
										      String lilv=et_lilv.getText().toString().trim();
										      String money=et_money.getText().toString().trim();
										      // trim() never returns null, so this test comes down
										      // to both the rate and the amount being non-empty.
										      if(lilv!=null&&!lilv.equals("")&&money!=null&&!money.equals("")){
									 		   		pd.setMessage("提交中……");
									 		   		// The same progress dialog is reused with a new
									 		   		// message. getupdate's callbacks dismiss it.
									 		   		pd.show();
									 		   		getupdate(lilv, money,shiwan);
									 		   	}else{
									 		   		myToast.show("内容不能为空！", Toast.LENGTH_SHORT);
									 		   		// Hands et_lilv to the host activity's guanbiRuan
									 		   		// after the empty-input toast.
									 		   		BaojiainfoAllActivity.baojiainfoAllActivity.guanbiRuan(et_lilv);
									 		   	}
										     }
										    })
										    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
										     public void onClick(DialogInterface dialog, int which) {
											  BaojiainfoAllActivity.baojiainfoAllActivity.guanbiRuan(et_lilv);
										     }
										    })
										    .show();
										
									}
								});
								btn_jujue1.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										final AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setTitle("提示");
										builder2.setMessage("是否确认拒绝？");
										builder2.setPositiveButton("是",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														// sid "7" is the refuse button of rl_seven. Like the
														// other sid values handled in getbaojia, it ends on
														// yjsb and rl_four.
														String sid="7";
														getbaojia(sid);

													}
												});
										builder2.setNegativeButton("否",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
													}
												});
										builder2.show();
									}
								});
								tv_kefu8.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setMessage("请选择联系方式");
										builder2.setPositiveButton("电话客服",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														Intent intent = new Intent(Intent.ACTION_DIAL);
														Uri data = Uri.parse("tel:" +customer);
														intent.setData(data);
														startActivity(intent);

													}
												});
										builder2.setNegativeButton("在线客服", 
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
																		int which) {
														SessionHelper.startP2PSession(getActivity(),customer_uid);
													}
												});
										builder2.setNeutralButton("取消", new DialogInterface.OnClickListener() {
											
											@Override
											public void onClick(DialogInterface dialog, int which) {
												
											}
										});
										builder2.show();
									}
								});
								btn_xuqiaojiaoyi.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										final AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setTitle("提示");
										builder2.setMessage("是否确认取消？");
										builder2.setPositiveButton("是",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														// Record id "8" cancels from rl_eight and leads to
														// the jysb image on success, as ids "3" and "12" do.
														String record_ids="8";
														
														getjiaoyi(record_ids);



													}
												});
										builder2.setNegativeButton("否",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
													}
												});
										builder2.show();
									}
								});
								tv_yijia2.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										SessionHelper.startP2PSession(getActivity(),bid_uid);
									}
								});
								// Same edit dialog and submit path as tv_xiugai, reached from the
								// rl_nine panel instead of rl_seven.
								tv_xiugaibaojia.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										LayoutInflater lf = (LayoutInflater) Huipiaojiaoyifrag.this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
										   View view = lf.inflate(R.layout.item_xiugaibaojia, null);
										   et_shiwan=(EditText) view.findViewById(R.id.et_shiwan);
										   et_lilv=(EditText) view.findViewById(R.id.et_lilv);
										   et_money=(EditText) view.findViewById(R.id.et_money);
										   et_money.setText(draft_amount);
										   et_lilv.addTextChangedListener(mTextWatcher);
										   et_shiwan.addTextChangedListener(mTextWatcher2);
										   new AlertDialog.Builder(getActivity())
										    .setView(view)//填充对话框的布局
										    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
										     @Override
										     public void onClick(DialogInterface dialog, int which) {
										      String lilv=et_lilv.getText().toString().trim();
										      String money=et_money.getText().toString().trim();
														 String shiwan=et_shiwan.getText().toString().trim();
										      if(lilv!=null&&!lilv.equals("")&&money!=null&&!money.equals("")){
											 		   		pd.setMessage("提交中……");
											 		   		pd.show();
											 		   		getupdate(lilv, money,shiwan);
											 		   	}else{
											 		   		myToast.show("内容不能为空！", Toast.LENGTH_SHORT);
											 		   		BaojiainfoAllActivity.baojiainfoAllActivity.guanbiRuan(et_lilv);
											 		   	}
										     }
										    })
										    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
										     public void onClick(DialogInterface dialog, int which) {
										      BaojiainfoAllActivity.baojiainfoAllActivity.guanbiRuan(et_lilv);
										     }
										    })
										    .show();
									}
								});
								btn_quxiaobaojia.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										final AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setTitle("提示");
										builder2.setMessage("是否确认取消？");
										builder2.setPositiveButton("是",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														// sid "9" cancels from rl_nine.
														String sid="9";
														getbaojia(sid);

													}
												});
										builder2.setNegativeButton("否",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
													}
												});
										builder2.show();
									}
								});
								tv_kefu3.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setMessage("请选择联系方式");
										builder2.setPositiveButton("电话客服",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														Intent intent = new Intent(Intent.ACTION_DIAL);
														Uri data = Uri.parse("tel:" +customer);
														intent.setData(data);
														startActivity(intent);

													}
												});
										builder2.setNegativeButton("在线客服", 
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
																		int which) {
														SessionHelper.startP2PSession(getActivity(),customer_uid);
													}
												});
										builder2.setNeutralButton("取消", new DialogInterface.OnClickListener() {
											
											@Override
											public void onClick(DialogInterface dialog, int which) {
												
											}
										});
										builder2.show();
									}
								});
								tv_queren.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										// Uses the same verification-then-payment-info path as
										// tv_donerecord.
										getzifangRenzheng();
									}
								});
								tv_jujueyijia.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										final AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setTitle("提示");
										builder2.setMessage("是否确认拒绝？");
										builder2.setPositiveButton("是",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														// sid "10" refuses from rl_ten.
														String sid="10";
														getbaojia(sid);

													}
												});
										builder2.setNegativeButton("否",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
													}
												});
										builder2.show();
									}
								});
								tv_kefu6.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setMessage("请选择联系方式");
										builder2.setPositiveButton("电话客服",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														Intent intent = new Intent(Intent.ACTION_DIAL);
														Uri data = Uri.parse("tel:" +customer);
														intent.setData(data);
														startActivity(intent);

													}
												});
										builder2.setNegativeButton("在线客服", 
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
																		int which) {
														SessionHelper.startP2PSession(getActivity(),customer_uid);
													}
												});
										builder2.setNeutralButton("取消", new DialogInterface.OnClickListener() {
											
											@Override
											public void onClick(DialogInterface dialog, int which) {
												
											}
										});
										builder2.show();
									}
								});
								btn_xuqiaobaojia.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										final AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setTitle("提示");
										builder2.setMessage("是否确认取消？");
										builder2.setPositiveButton("是",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														// sid "11" cancels from rl_eleven.
														String sid="11";
														getbaojia(sid);

													}
												});
										builder2.setNegativeButton("否",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
													}
												});
										builder2.show();
									}
								});
								tv_kefu7.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setMessage("请选择联系方式");
										builder2.setPositiveButton("电话客服",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														Intent intent = new Intent(Intent.ACTION_DIAL);
														Uri data = Uri.parse("tel:" +customer);
														intent.setData(data);
														startActivity(intent);

													}
												});
										builder2.setNegativeButton("在线客服", 
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
																		int which) {
														SessionHelper.startP2PSession(getActivity(),customer_uid);
													}
												});
										builder2.setNeutralButton("取消", new DialogInterface.OnClickListener() {
											
											@Override
											public void onClick(DialogInterface dialog, int which) {
												
											}
										});
										builder2.show();
									}
								});
								tv_quxiaojiaoyi.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										final AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setTitle("提示");
										builder2.setMessage("是否确认取消？");
										builder2.setPositiveButton("是",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														// Record id "12" cancels from rl_twelve.
														String record_ids="12";
														
														getjiaoyi(record_ids);



													}
												});
										builder2.setNegativeButton("否",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
													}
												});
										builder2.show();
									}
								});
								// Payment is not done in the app. This only shows a dialog telling
								// the user to pay from a computer, and no request is sent.
								tv_lijizhifu.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										final AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setTitle("提示");
										builder2.setMessage("请您移驾到电脑端进行交易支付操作！");
										builder2.setPositiveButton("确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
													}
												});

										builder2.show();
									}
								});
								tv_kefu9.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setMessage("请选择联系方式");
										builder2.setPositiveButton("电话客服",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														Intent intent = new Intent(Intent.ACTION_DIAL);
														Uri data = Uri.parse("tel:" +customer);
														intent.setData(data);
														startActivity(intent);

													}
												});
										builder2.setNegativeButton("在线客服", 
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
																		int which) {
														SessionHelper.startP2PSession(getActivity(),customer_uid);
													}
												});
										builder2.setNeutralButton("取消", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {

											}
										});
										builder2.show();
									}
								});
								tv_querenqianshou.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										final AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setTitle("提示");
										builder2.setMessage("是否确认签收？");
										builder2.setPositiveButton("是",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														// Style "2" is the sign-for-receipt action.
														String style="2";
														getQueren(style);

													}
												});
										builder2.setNegativeButton("否",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
													}
												});
										builder2.show();
									}
								});
								tv_kefu10.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setMessage("请选择联系方式");
										builder2.setPositiveButton("电话客服",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														Intent intent = new Intent(Intent.ACTION_DIAL);
														Uri data = Uri.parse("tel:" +customer);
														intent.setData(data);
														startActivity(intent);

													}
												});
										builder2.setNegativeButton("在线客服", 
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
																		int which) {
														SessionHelper.startP2PSession(getActivity(),customer_uid);
													}
												});
										builder2.setNeutralButton("取消", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {

											}
										});
										builder2.show();
									}
								});
								tv_yijia3.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										SessionHelper.startP2PSession(getActivity(),bid_uid);
									}
								});
								tv_jujue4.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										final AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
										builder2.setTitle("提示");
										builder2.setMessage("是否确认拒绝？");
										builder2.setPositiveButton("是",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
														// sid "14" refuses from rl_fourteen.
														String sid="14";
														getbaojia(sid);

													}
												});
										builder2.setNegativeButton("否",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(final DialogInterface dialog,
																		int whichButton) {
													}
												});
										builder2.show();
									}
								});
								
								
								
								
								
								// "0" marks a missing image. A key absent from the reply yields ""
								// instead, which is added and then shown as the empty-URI
								// placeholder.
								if(!front_img.equals("0")){
									listed.add(front_img);
								}
								if(!back_img.equals("0")){
									listed.add(back_img);
								}
								// Each entry of data's data_param array becomes one text row in
								// the info list.
								String[] data_param=JsonHelper.jsonStringToArray(data, "data_param");
								for(int i=0;i<data_param.length;i++){
									String name=	data_param[i];
									list1.add(name);
								}
								lv.setAdapter(infoadapter);
								// Has to run after setAdapter, because it measures the rows
								// through the adapter. It gives the ListView the full height of
								// its rows, presumably so the list can sit inside a scrolling
								// layout.
								setListViewHeightBasedOnChildren(lv);
								// The adapter holds the listed list itself, and the image click
								// handler passes that same list on to Item_picActivity.
								mPager.setAdapter(new ImagePagerAdapter(getActivity(), listed, imageLoader, options));
								mPager.setCurrentItem(0);
								// Returning false lets the ViewPager still receive and handle the
								// touch, so swiping keeps working while isTouched is tracked.
								mPager.setOnTouchListener(new OnTouchListener() {
					 				@Override
					 				public boolean onTouch(View arg0, MotionEvent event) {
					 					switch (event.getAction()) {
					 					case MotionEvent.ACTION_DOWN:
					 					case MotionEvent.ACTION_MOVE:
					 						isTouched = true;
					 						break;
					 					case MotionEvent.ACTION_UP:
					 						isTouched = false;
					 						break;
					 					}
					 					return false;
					 				}
					 			});
					 			mPager.setOnPageChangeListener(new OnPageChangeListener() {
					 				@Override
					 				public void onPageSelected(int arg0) {
										position = arg0;
										// Moves the highlighted dot to the new page. For example,
										// with two images, selecting page 1 highlights dot 1 and
										// resets dot 0.
										setDot(arg0,listed.size());
					 				}
					 				@Override
					 				public void onPageScrolled(int arg0, float arg1, int arg2) {
					 				}
					 				@Override
					 				public void onPageScrollStateChanged(int arg0) {
					 				}
					 			});
								
								// Clears any earlier dots so that a second successful load does
								// not duplicate them.
								group.removeAllViews();
								setGroupImageView(listed.size());
							}else{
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
					public void onErrorResponse(VolleyError arg0) {
						pd.dismiss();
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token",tokens);
				map.put("bid", bid);
				map.put("role", usertype);
				return map;
			}
		};
		// Timeout of 30000 ms and one retry. Volley grows the timeout by timeout × multiplier, so
		// the retry waits 30000 + 30000 × 1.0 = 60000 ms.
		stringRequest
				.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		mQueue.add(stringRequest);

	}
	/**
	 * 修改报价
	 */
	private void getupdate(String lilv, String money,String shiwan) {
		RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
		String URL="https://www.tradedesk.example/api/user/editquote?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int status=json.getInt("status");
					String message=json.getString("message");
					if(status==1){
						pd.dismiss();
						// A new list and adapter replace the old ones, so the rows shown are
						// exactly those in this reply.
						list1=new ArrayList<String>();
						infoadapter=new InfoAdapter();
						String data=json.getString("data");
						JSONObject temp=new JSONObject(data);

						String[] data_param=JsonHelper.jsonStringToArray(data, "data_param");
						for(int i=0;i<data_param.length;i++){
							String name=	data_param[i];
							list1.add(name);
						}
						lv.setAdapter(infoadapter);
						// Re-measures the list, because the new rows may differ in number or
						// height from the old ones.
						setListViewHeightBasedOnChildren(lv);
						myToast.show(message, Toast.LENGTH_SHORT);



					}else{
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
			public void onErrorResponse(VolleyError arg0) {
				pd.dismiss();
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token",tokens);
				map.put("bid", bid);

				map.put("bid_inter", lilv);
				map.put("bid_amount", money);
				map.put("per_wan", shiwan);

				return map;
			}
		};
		stringRequest
				.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		mQueue.add(stringRequest);
		// Runs right after the request is queued, before any response, with the et_lilv bound by
		// the most recent edit dialog.
		BaojiainfoAllActivity.baojiainfoAllActivity.guanbiRuan(et_lilv);
	}

	/**
	 * 取消、拒绝报价
	 */
	private void getbaojia(final String sid) {
		RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
		String URL="https://www.tradedesk.example/api/user/cancelquote?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int status=json.getInt("status");
					String message=json.getString("message");
					if(status==1){
						pd.dismiss();
						// Hides every panel first, so only rl_four is visible after one of the
						// known sid values. An unknown sid would leave the screen with no panel at
						// all.
						hintcontr();
						
						if(sid.equals("1")){
							iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_yjsb);
							rl_four.setVisibility(View.VISIBLE);
						}else if(sid.equals("2")){
							iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_yjsb);
							rl_four.setVisibility(View.VISIBLE);
						}else if(sid.equals("6")){
							iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_yjsb);
							rl_four.setVisibility(View.VISIBLE);
						}else if(sid.equals("7")){
							iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_yjsb);
							rl_four.setVisibility(View.VISIBLE);
						}else if(sid.equals("9")){
							iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_yjsb);
							rl_four.setVisibility(View.VISIBLE);
						}else if(sid.equals("10")){
							iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_yjsb);
							rl_four.setVisibility(View.VISIBLE);
						}else if(sid.equals("11")){
							iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_yjsb);
							rl_four.setVisibility(View.VISIBLE);
						}else if(sid.equals("14")){
							iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_yjsb);
							rl_four.setVisibility(View.VISIBLE);
						}
						myToast.show(message, Toast.LENGTH_SHORT);

					}else{
						pd.dismiss();
						myToast.show(message, Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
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
				map.put("token",tokens);
				map.put("bid", bid);
				map.put("role", usertype);

				return map;
			}
		};
		stringRequest
				.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		mQueue.add(stringRequest);

	}

	/**
	 * 取消交易
	 */
	private void getjiaoyi(final String record_ids) {
		RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
		String URL="https://www.tradedesk.example/api/order/cancelorder?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int status=json.getInt("status");
					String message=json.getString("message");
					if(status==1){
						pd.dismiss();
						hintcontr();
						
						if(record_ids.equals("3")){
							iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_jysb);
							rl_four.setVisibility(View.VISIBLE);
						}else if(record_ids.equals("8")){
							iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_jysb);
							rl_four.setVisibility(View.VISIBLE);
						}else if(record_ids.equals("12")){
							iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_jysb);
							rl_four.setVisibility(View.VISIBLE);
						}
						myToast.show(message, Toast.LENGTH_SHORT);

					}else{
						pd.dismiss();
						myToast.show(message, Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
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
				map.put("token",tokens);
				map.put("bid", bid);
				map.put("role", usertype);

				return map;
			}
		};
		stringRequest
				.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		mQueue.add(stringRequest);
	}

	/**
	 * 自方认证
	 */
	private void getzifangRenzheng() {
		RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
		String URL="https://www.tradedesk.example/api/user/companyyanzheng?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int status=json.getInt("status");
					String message=json.getString("message");
					if(status==1){
						pd.dismiss();
						Intent intent=new Intent(getActivity(), TianxiefukuaninfoActivity.class);
						Bundle bundle=new Bundle();
						bundle.putString("bid", bid);
						// bid goes through a Bundle under the key "bid", which the opened activity
						// reads.
						intent.putExtras(bundle);
						startActivity(intent);
						

					}else{
						pd.dismiss();
						final AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
						builder2.setTitle("提示");
						builder2.setMessage(message);
						builder2.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(final DialogInterface dialog,
														int whichButton) {
									}
								});
						
						builder2.show();
					}
				} catch (Exception e) {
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
				map.put("token",tokens);
				map.put("bid", bid);
				map.put("role", usertype);

				return map;
			}
		};
		stringRequest
				.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		mQueue.add(stringRequest);

	}

	/**
	 * Agrees to a quote. On success it hides all panels, shows the server message in a dialog, and
	 * switches to the pic_baojia_dddfqr image and rl_one. On failure only the message dialog
	 * appears.
	 */
	private void getagree() {
		RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
		String URL="https://www.tradedesk.example/api/user/agreequote?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int status=json.getInt("status");
					String message=json.getString("message");
					if(status==1){
						pd.dismiss();
						hintcontr();

						final AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
						builder2.setTitle("提示");
						builder2.setMessage(message);
						builder2.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(final DialogInterface dialog,
														int whichButton) {
									}
								});

						builder2.show();
						// Runs right after builder2.show(). The dialog does not block, so the
						// panel changes behind it at once.
						iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_dddfqr);
						rl_one.setVisibility(View.VISIBLE);
					}else{
						pd.dismiss();
						final AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
						builder2.setTitle("提示");
						builder2.setMessage(message);
						builder2.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(final DialogInterface dialog,
														int whichButton) {
									}
								});

						builder2.show();
					}
				} catch (Exception e) {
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
				map.put("token",tokens);
				map.put("bid", bid);
				map.put("role", usertype);

				return map;
			}
		};
		stringRequest
				.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		mQueue.add(stringRequest);
	}
	
	/**
	 * 接受报价
	 */
	private void getJiaoyiyanzheng() {
		RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
		String URL = "https://www.tradedesk.example/api/user/jiaoyiyanzheng?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(
				Request.Method.POST, URL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							int status=jsonObject.getInt("status");
							String message=jsonObject.getString("message");
							if(status==1){
								pd.dismiss();
								// The receiver gets a plain list and depends on its order: index 0
								// is bid, 1 is bid_inter, 2 is bid_amount.
								ArrayList<String> list=new ArrayList<String>();
								list.add(bid);
								list.add(bid_inter);
								list.add(bid_amount);

								Intent intent=new Intent(getActivity(), TianxieshoukuanxinxiActivity.class);
								intent.putStringArrayListExtra("list", list);

								startActivity(intent);
								getActivity().finish();
				
							}else{
								pd.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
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
				map.put("token",tokens);
				map.put("role", usertype);
				map.put("bid", bid);
				return map;
			}
		};
		// No retry policy is set here, so this request uses Volley's default timeout, unlike the
		// other requests in this class.
		mQueue.add(stringRequest);
	}
    /**
     * 背书、签收、确认收款
     */
    private void getQueren(final String style) {
		RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
		String URL="https://www.tradedesk.example/api/order/orderhandle?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int status=json.getInt("status");
					String message=json.getString("message");
					if(status==1){
						pd.dismiss();
						hintcontr();
						String data = json.optString("data");
						JSONObject temp=new JSONObject(data);
						// This local shadows the style parameter, so the branches below follow the
						// server's reply. A reply without a style leaves every panel hidden.
						String style=temp.optString("style");
						if(style.equals("1")){
							iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_qrqs);
							rl_four.setVisibility(View.VISIBLE);
						}else if(style.equals("2")){
							iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_yhhy);
							rl_four.setVisibility(View.VISIBLE);							
						}else if(style.equals("3")){
							iv_recordstatus.setBackgroundResource(R.mipmap.pic_baojia_jywc);
							rl_four.setVisibility(View.VISIBLE);
						}

						myToast.show(message, Toast.LENGTH_SHORT);

					}else{
						pd.dismiss();
						myToast.show(message, Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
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
				map.put("token",tokens);
				map.put("bid", bid);
				map.put("role", usertype);
				map.put("style", style);

				return map;
			}
		};
		stringRequest
				.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		mQueue.add(stringRequest);

	}
	/**
	 * Builds one dot per image and adds it to group, with the first dot highlighted. With num 0
	 * the array is empty and no dot is added. Each dot's id is its index, which is how setDot
	 * finds it.
	 */
	public void setGroupImageView(int num) {
		groupImageView = new ImageView[num];
		for (int i = 0; i < num; i++) {
			ImageView imageView = new ImageView(getActivity());
			if (i == 0) {
				imageView.setImageResource(R.mipmap.select_dot);
			} else {
				imageView.setImageResource(R.mipmap.normal_dot);
			}
			imageView.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			imageView.setId(i);
			groupImageView[i] = imageView;
			group.addView(imageView);
		}
	}

	  /**
	   * Highlights the dot at position % size and resets every other dot. For example, with size 2
	   * and position 3, 3 % 2 = 1 is highlighted. When size is 0 the loop body never runs, so no
	   * division by zero happens.
	   */
	  public void setDot(int position,int size){
		  for(int i=0;i<size;i++){
			  // findViewById searches group's subtree for the id that setGroupImageView gave the
			  // dot. The null check skips an index that has no dot.
			  ImageView imaegView=(ImageView)group.findViewById(i);
			  if(imaegView != null){
				  if(i==position%size){
					  imaegView.setImageResource(R.mipmap.select_dot);
				  }else{
					  imaegView.setImageResource(R.mipmap.normal_dot);
				  }
			  }
		  }
	  }

	/**
	 * Sets the ListView's height to the sum of its rows plus the dividers between them. For
	 * example, three rows of 40 px with a 1 px divider give 120 + 1 × 2 = 122 px. An empty adapter
	 * gives height 0, and a ListView with no adapter is left unchanged.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height with
			// no width limit. Rows whose text would wrap at the real width may measure shorter
			// than they end up drawn.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
    /**
     * Hides all fourteen action panels and leaves the status image alone. Every state change calls
     * this first and then shows at most one panel.
     */
    private void hintcontr() {
		rl_one.setVisibility(View.GONE);
		rl_two.setVisibility(View.GONE);
		rl_three.setVisibility(View.GONE);
		rl_four.setVisibility(View.GONE);
		rl_five.setVisibility(View.GONE);
		rl_six.setVisibility(View.GONE);
		rl_seven.setVisibility(View.GONE);
		rl_eight.setVisibility(View.GONE);
		rl_nine.setVisibility(View.GONE);
		rl_ten.setVisibility(View.GONE);
		rl_eleven.setVisibility(View.GONE);
		rl_twelve.setVisibility(View.GONE);
		rl_thirteen.setVisibility(View.GONE);
		rl_fourteen.setVisibility(View.GONE);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancels any pending toast so that it does not stay on screen after the fragment is left.
		myToast.cancel();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears both caches of the global ImageLoader, so any image shown elsewhere through the
		// same instance has to be fetched again.
		imageLoader.clearDiskCache();
		imageLoader.clearMemoryCache();
	}
	 /**
	  * Turns each URL in pp into a page holding an image and a loading spinner. Tapping a page
	  * opens Item_picActivity with the whole URL list and the tapped index.
	  */
	 class ImagePagerAdapter extends PagerAdapter {
			private Context mContext;
			private ImageLoader imageLoader;
			private DisplayImageOptions options;
			private ArrayList<String> pp;
			private LayoutInflater inflater;
			public ImagePagerAdapter(Context mContext,ArrayList<String> pp,
					ImageLoader imageLoader, DisplayImageOptions options) {
				super();
				this.mContext = mContext;
				this.imageLoader = imageLoader;
				this.options = options;
				this.pp=pp;
				inflater = LayoutInflater.from(mContext);
			}
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				((ViewPager) container).removeView((View) object);
			}
			@Override
			public void finishUpdate(View container) {
			}
			@Override
			public int getCount() {
				return pp.size();
			}
			/**
			 * Inflates item_pager_image and starts the load. The spinner is shown when loading
			 * starts and hidden when it completes or fails. The page view itself is returned as
			 * the key object, which is why isViewFromObject compares the view with it.
			 */
			@Override
			public Object instantiateItem(ViewGroup view, final int position) {

				View imageLayout = inflater.inflate(R.layout.item_pager_image,
						view, false);
				ImageView imageView = (ImageView) imageLayout
						.findViewById(R.id.image);
				final ProgressBar spinner = (ProgressBar) imageLayout
						.findViewById(R.id.loading);
				imageLoader.displayImage(pp.get(position), imageView,
						options, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								spinner.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
														FailReason failReason) {
								spinner.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
														  Bitmap loadedImage) {
								spinner.setVisibility(View.GONE);
							}
						});

				((ViewPager) view).addView(imageLayout, 0);
				imageLayout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(getActivity(),Item_picActivity.class);
						Bundle bundle=new Bundle();
						// The whole list and the page index are passed, so the viewer can start at
						// the tapped image and page through the rest.
						bundle.putStringArrayList("img_item", pp);
						bundle.putInt("id", position);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});

				
				return imageLayout;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Matches the page view against the object returned by instantiateItem, which is
				// that same view.
				return view.equals(object);
			}

			@Override
			public void restoreState(Parcelable state, ClassLoader loader) {
			}

			@Override
			public Parcelable saveState() {
				// Returns no saved state, so nothing about the pager's pages is kept across a
				// configuration change.
				return null;
			}

			@Override
			public void startUpdate(View container) {
			}
		}
	/**
	 * Shows each string in list1 as one item_spinner row. getCount reads list1 at call time, so
	 * the list must already be filled when the adapter is set.
	 */
	private class InfoAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list1.size();
		}

		@Override
		public Object getItem(int position) {
			return list1.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			View view;
			// A recycled view is reused only when it is a LinearLayout, and its ViewHolder comes
			// from the tag. Otherwise a new row is inflated. setListViewHeightBasedOnChildren
			// passes null, so every row it measures is freshly inflated.
			if(!(convertView!=null&&convertView instanceof LinearLayout)){
				view = View.inflate(getActivity(), R.layout.item_spinner, null);
				holder=new ViewHolder();

				holder.tv_info=(TextView) view.findViewById(R.id.tv_info);
				view.setTag(holder);
			}else{
				view=convertView;
				holder=(ViewHolder) view.getTag();
			}
			holder.tv_info.setText(list1.get(position));

			return view;
		}
		/**
		 * Caches the row's text view in the view's tag so that a recycled row is not searched
		 * again.
		 */
		class ViewHolder{

			TextView tv_info;
		}
	}
	/**
	 * Recomputes et_money whenever the rate changes, using amount − amount × (rate / 100) × days /
	 * 360 − amount / 100000 × fee. For example, amount 1000000, rate 3.6, days 90 and fee 10 give
	 * interest 9000, then 991000, then 991000 − 100 = 990900, shown as "990900.000". Any parse
	 * failure is swallowed and et_money keeps its old value.
	 */
	TextWatcher mTextWatcher= new TextWatcher(){
		private int editStart ;

		private int editEnd ;


		@Override
		public void onTextChanged(CharSequence s, int start, int before,

								  int count) {

 	 		try {

				String TB = String.valueOf(s);

				if (!TB.equals("")) {

					// A rate that starts with "." is cleared and a toast is shown. Clearing it
					// fires this watcher again with empty text, which runs the empty-rate branch
					// below.
					if (TB.substring(0, 1).equals(".")) {

						et_lilv.setText("") ;


						myToast.show("输入有误", Toast.LENGTH_SHORT);

					}else{

						Double lilvbao=Double.valueOf(TB);


						Double piaomoney=Double.valueOf(draft_amount);
						// days must be a whole number. A value such as "90.5" makes Long.valueOf
						// throw, and the result is not updated.
						Long	daoqiday=Long.valueOf(days);
						// A 360-day year. For example, 1000000 × 0.036 × 90 / 360 = 9000.
						Double tiexianlixi=piaomoney*(lilvbao/100)*daoqiday/360;
 	 		 		Double qian=piaomoney-tiexianlixi;
						String mshiwan = et_shiwan.getText().toString();

						// An empty fee counts as 0, so only the interest is taken off.
						if (mshiwan.equals("")) {
							mshiwan = "0";
						}
						Double mshiwan2 = Double.valueOf(mshiwan);
 	 		 		// The fee is per 100000 of face amount. For example, 1000000 / 100000 × 10 =
 	 		 		// 100.
 	 		 		Double qian2=qian-piaomoney/100000*mshiwan2;

						// Locale.US fixes the decimal point as "." whatever the device locale.
						// Because the pattern requires no integer digit, a value below 1 such as
						// 0.5 prints as ".500".
						DecimalFormat decimalFormat=new DecimalFormat("###.000", DecimalFormatSymbols.getInstance(Locale.US));//构造方法的字符格式这里如果小数不足3位,会以0补足.
						String zuizhong=decimalFormat.format(qian2);
 	 		 			et_money.setText(zuizhong);
					}

				}else {

					// With no rate there is no interest, so the amount is the face value minus the
					// fee alone. For example, 1000000 with fee 10 gives "999900.000".
					Double piaomoney=Double.valueOf(draft_amount);
					String mshiwan = et_shiwan.getText().toString();

					if (mshiwan.equals("")) {
						mshiwan = "0";
					}
					Double mshiwan2 = Double.valueOf(mshiwan);
					Double qian2=piaomoney-piaomoney/100000*mshiwan2;
					DecimalFormat decimalFormat=new DecimalFormat("###.000", DecimalFormatSymbols.getInstance(Locale.US));//构造方法的字符格式这里如果小数不足3位,会以0补足.
					String zuizhong=decimalFormat.format(qian2);
 	 		 			et_money.setText(zuizhong);
				}
 	 		} catch (Exception e) {

			}

		}


		@Override

		public void beforeTextChanged(CharSequence s, int start, int count,

									  int after) {

		}


		@Override

		public void afterTextChanged(Editable s) {
		}


	};

	/**
	 * Recomputes et_money whenever the per-ten-thousand fee changes. It uses the same formula as
	 * mTextWatcher, reading the rate from et_lilv and treating an empty rate as 0. With the rate
	 * 3.6 and 90 days from the earlier example, entering fee 10 again gives "990900.000".
	 */
	TextWatcher mTextWatcher2= new TextWatcher(){
		private int editStart ;

		private int editEnd ;


		@Override
		public void onTextChanged(CharSequence s, int start, int before,

								  int count) {

			try {

				String TB = String.valueOf(s);
				if (!TB.equals("")) {
					// A fee that starts with "." is cleared and a toast is shown. The clearing
					// fires this watcher again with empty text, which takes the no-fee branch.
					if (TB.substring(0, 1).equals(".")) {
						et_shiwan.setText("") ;
 	 		 			myToast.show("输入有误", Toast.LENGTH_SHORT);
					}else{
						Double ms=Double.valueOf(TB);
						String ll = et_lilv.getText().toString();
						if (ll.equals("")) {
							ll = "0";
						}
						Double lilvbao=Double.valueOf(ll);
						Double piaomoney=Double.valueOf(draft_amount);
						Long	daoqiday=Long.valueOf(days);
						Double tiexianlixi=piaomoney*(lilvbao/100)*daoqiday/360;
 	 		 			Double qian=piaomoney-tiexianlixi;
 	 		 			// The fee comes from the typed text s rather than from et_shiwan, so the
 	 		 			// value used is the one that has just been entered.
 	 		 			Double qian2=qian-piaomoney/100000*ms;
						//构造方法的字符格式这里如果小数不足3位,会以0补足.
						DecimalFormat decimalFormat=new DecimalFormat("###.000", DecimalFormatSymbols.getInstance(Locale.US));
						String zuizhong=decimalFormat.format(qian2);
						et_money.setText(zuizhong);
					}

				}else {
					// With the fee field empty, only the interest is subtracted. For example,
					// 1000000 at 3.6 for 90 days gives "991000.000".
					String ll = et_lilv.getText().toString();
					if (ll.equals("")) {
						ll = "0";
					}
					Double lilvbao=Double.valueOf(ll);
					Double piaomoney=Double.valueOf(draft_amount);
					Long	daoqiday=Long.valueOf(days);
					Double tiexianlixi=piaomoney*(lilvbao/100)*daoqiday/360;
					Double qian=piaomoney-tiexianlixi;
					DecimalFormat decimalFormat=new DecimalFormat("###.000", DecimalFormatSymbols.getInstance(Locale.US));//构造方法的字符格式这里如果小数不足3位,会以0补足.
					String zuizhong=decimalFormat.format(qian);
 	 		 		et_money.setText(zuizhong);
				}

			} catch (Exception e) {

			}


		}


		@Override

		public void beforeTextChanged(CharSequence s, int start, int count,

									  int after) {

		}


		@Override

		public void afterTextChanged(Editable s) {
		}


	};
}
