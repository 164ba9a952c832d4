/*
 * Shows a 24-row financial report with up to three columns of figures, loads it from a remote
 * service with Volley, lets the user edit it, and posts the changes back. onCreate sets up the
 * window, the row titles, the JSON keys and the required-row flags, then calls getInfo. getInfo
 * fills text, text2 and text3 and the ids from the first three response objects, and builds the
 * list shown by JDAdapter. The first press of btn_xiugai sets xianshi to 1 so the rows show
 * EditTexts, and the TextWatchers then write typing back into those same arrays. A later press
 * checks the required slots of each column, builds jsonArray keyed by jians, and TijiaoXIugai
 * posts it. onResume adds a pre-draw listener that moves the scroll view's bottom margin as the
 * visible window height changes.
 */
package com.peldeno.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.JdBaogao2;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JindbgDetail extends Activity {
	private Button btn_back;
	private Button btn_xiugai;
	/**
	 * Computed once in onCreate and added to both request URLs as the access_token query value,
	 * next to timestamp.
	 */
	private String token="";
	private String timestamp="";
	/**
	 * Session values read from Preferences in onCreate; tokens and account go out as the token and
	 * uid form fields of both POST requests.
	 */
	private String tokens="";
    /**
     * Raw body of the latest response; each request callback overwrites it and then parses it.
     */
    private String jsonTeam=null;
    private String account="";
    private ProgressDialog pd;
    /**
     * The 24 row models the adapter reads. Each successful getInfo response rebuilds it before a
     * new JDAdapter is attached, so getCount and getItem only run on a filled list.
     */
    private ArrayList<JdBaogao2> list;
    private TextView edit;
    ArrayList<String> rowTitles;//行标题
    ArrayList<String> requiredRowTitles;//带必填标记的行标题
    /**
     * Per-row "1"/"0" markers in rowTitles order; in getView a "1" row shows the star image.
     */
    ArrayList<String> flags;//标识
    private MyToast myToast;
	ListView lv;
	/**
	 * JSON keys of the 24 rows, in the same order as rowTitles and the text slots; on submit,
	 * position i of a column is sent under jians.get(i).
	 */
	ArrayList<String> jians;
	/**
	 * Adapter mode: 0 shows the read-only TextViews, 1 shows the EditTexts. Only the first press
	 * of btn_xiugai sets it, to 1.
	 */
	int xianshi=0;
	JDAdapter jdAdapter;
/**
 * Checked values of each column, built by the submit handler from text, text2 and text3. A
 * non-empty list adds one object to jsonArray; an empty one is skipped.
 */
private ArrayList<String> lie1;
private ArrayList<String> lie2;
private ArrayList<String> lie3;
/**
 * Ids of the first, second and third report objects from getInfo, each sent back as "id" with its
 * column; they stay null when the server returned fewer objects.
 */
private String id1;
private String id2;
private String id3;
	/**软件盘高度*/
	private int tt=0;  
	/**
	 * Scroll container whose bottom margin the onResume pre-draw listener sets through lp.
	 */
	public MyScrollView sc;
	/**
	 * Result of the last check for each column: 1 means it passed, or that column 2 or 3 was fully
	 * blank; 0 means it failed, or that column 1 had no report time. A request goes out only when
	 * all three are 1.
	 */
	int column1Valid = 0;
	int column2Valid = 0;
	int column3Valid = 0;
	DemoApplication app;
	/**
	 * One watcher per column, created on first focus and shared by all rows of that column; it is
	 * attached only to the EditText that has focus, so typing writes to one slot.
	 */
	JDAdapter.myWatcher mWatcher;
	JDAdapter.myWatcher2 mWatcher2;
	JDAdapter.myWatcher3 mWatcher3;
	int index=0;//记录当前EdtiText的位置
	/**
	 * Row of the last touched EditText in columns two and three, set on ACTION_UP; myWatcher2 and
	 * myWatcher3 use it as the slot to write.
	 */
	int index2=0;
	int index3=0;
	/**
	 * Payload built by the submit handler; TijiaoXIugai logs it and getParams sends it as
	 * report_list.
	 */
	JSONArray jsonArray;
	/**
	 * Current cell text for each column, one slot per row (24). getInfo seeds the slots from the
	 * server, the watchers overwrite the focused slot, getView loads them into the EditTexts, and
	 * the submit handler checks them. A slot stays null until something sets it.
	 */
	String[] text=new String[24];
	String[] text2=new String[24];
	String[] text3=new String[24];
	/*键盘*/
	  RelativeLayout.LayoutParams lp;
	  ViewTreeObserver viewTreeObserver;
	  ViewTreeObserver.OnPreDrawListener preDrawListener;
	  /**
	   * Root view height minus the height of the visible window frame, recomputed before each
	   * draw.
	   */
	  int heightDifference;
	  public RelativeLayout myLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 避免键盘或输入法弹出
		setContentView(R.layout.jindbgdetail);
		app=(DemoApplication)this.getApplication();
		// From API 23 the status bar turns transparent and the layout extends behind it; older
		// versions use the translucent status and navigation flags instead.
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
		myLayout = (RelativeLayout) findViewById(R.id.root_layout);
		sc=(MyScrollView)findViewById(R.id.sc);
		// Reads the value saved under "tt", the baseline height difference the keyboard listener
		// compares against. An empty string means 0; a non-numeric value makes Integer.valueOf
		// throw.
		String ttstr=Constants.getMessage(getApplicationContext(), "tt");
		if(ttstr.equals("")){
			tt=0;
		}else{
			tt=Integer.valueOf(ttstr);
		}
		
		// Start each column empty so the size() checks in the submit handler work before any check
		// has run.
		lie1 = lie1 = new ArrayList<String>();
		lie2 = lie2 = new ArrayList<String>();
		lie3 = lie3 = new ArrayList<String>();
		// The key order must match rowTitles, the text slots written in getInfo and the required
		// indexes checked on submit; for example, index 12 is total_liabilities, shown as 总负债.
		jians = new ArrayList<String>();
		jians.add("years");
		jians.add("total_amount");
		jians.add("current_amount");
		jians.add("monetary");
		jians.add("accounts_receivable");
		jians.add("accounts_notes");
		jians.add("advance_payment");
		jians.add("stock");
		jians.add("no_current_amount");
		jians.add("fixed_amount");
		jians.add("construct_progress");
		jians.add("intangible_amount");
		jians.add("total_liabilities");
		jians.add("current_liabilities");
		jians.add("short_liabities");
		jians.add("notes_payable");
		jians.add("advance_account_receivable");
		jians.add("accounts_payable");
		jians.add("other_accounts_payable");
		jians.add("no_current_liabilities");
		jians.add("equity");
		jians.add("business_income");
		jians.add("selling_cost");
		jians.add("net_profit");
		edit=(TextView)findViewById(R.id.edit);
		btn_xiugai=(Button)findViewById(R.id.btn_xiugai);
		// Works in two steps keyed on edit's text. The first press changes edit to "提交", sets
		// xianshi to 1 and redraws the list as editable; each later press checks and submits.
		btn_xiugai.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					if(edit.getText().toString().equals("修改")){
						edit.setText("提交");
						xianshi=1;
						jdAdapter.notifyDataSetChanged();			
					}else{
						Log.i("devlog", "第一列id1="+id1);
						Log.i("devlog", "第二列id2="+id2);
						Log.i("devlog", "第三列id3="+id3);
						// 未返回的列没有报表时间，按空值处理
						String str1=text[0]==null?"":text[0];
						String str2=text2[0]==null?"":text2[0];
						String str3=text3[0]==null?"":text3[0];
						Log.i("devlog", "text[0]="+str1);
						Log.i("devlog", "text2[0]="+str2);
						Log.i("devlog", "text2[0]="+str3);
						// When no column has a report time, nothing is checked or cleared and all
						// three flags are 0, so jsonArray is built from the lists' earlier
						// contents but no request is sent.
						if(str1.equals("")&&str2.equals("")&&str3.equals("")){
									myToast.show("请填写报表时间", Toast.LENGTH_SHORT);
									column1Valid = 0;
									column2Valid = 0;
									column3Valid = 0;
						}else{
							// Flags are reset first, so a pass on an earlier press cannot carry
							// over into this one.
							column1Valid = 0;column2Valid = 0;column3Valid = 0;
							if(!str1.equals("")){
								// Required slots are 0, 1, 2, 3, 12, 13, 21, 22 and 23, the rows
								// whose flags entry is "1". When one is empty, the toast names the
								// first missing one and column1Valid stays 0.
								if(text[1]!=null&&!text[1].equals("")){
									if(text[2]!=null&&!text[2].equals("")){
										if(text[3]!=null&&!text[3].equals("")){
											if(text[12]!=null&&!text[12].equals("")){
												if(text[13]!=null&&!text[13].equals("")){
													if(text[21]!=null&&!text[21].equals("")){
														if(text[22]!=null&&!text[22].equals("")){
															if(text[23]!=null&&!text[23].equals("")){
																// Reached only when all nine required slots are
																// filled. lie1 is rebuilt from all 24 slots, and
																// null slots become "" in both text and lie1, so
																// optional rows go out as empty strings.
																lie1=new ArrayList<String>();
																for(int i=0;i<text.length;i++){
																	String temp=text[i];
																		if(temp==null){
																			text[i]="";
																		}
																	lie1.add(text[i]);
																	column1Valid = 1;
																}
															}else{
																myToast.show("请填写"+text[0]+"年的净利润", Toast.LENGTH_SHORT);
															}
														}else{
															myToast.show("请填写"+text[0]+"年的销售成本", Toast.LENGTH_SHORT);
														}
													}else{
														myToast.show("请填写"+text[0]+"年的营业收入", Toast.LENGTH_SHORT);
													}
												}else{
													myToast.show("请填写"+text[0]+"年的流动负债", Toast.LENGTH_SHORT);
												}
											}else{
												myToast.show("请填写"+text[0]+"年的总负债", Toast.LENGTH_SHORT);
											}
										}else{
											myToast.show("请填写"+text[0]+"年的其中：货币资金", Toast.LENGTH_SHORT);
										}
									}else{
										myToast.show("请填写"+text[0]+"年的流动资产", Toast.LENGTH_SHORT);
									}
								}else{
									myToast.show("请填写"+text[0]+"年的总资产", Toast.LENGTH_SHORT);
								}
							}else{
									// Column 1 must have a report time. Without it column1Valid
									// stays 0, and nothing is submitted whatever the state of
									// columns 2 and 3.
									lie1.clear();
									column1Valid = 0;
									myToast.show("第1列的报表时间不能为空！", Toast.LENGTH_SHORT);
								
							}
							// Column 2 uses the same required-slot chain as column 1, with text2
							// and lie2.
							if(!str2.equals("")){
								if(text2[1]!=null&&!text2[1].equals("")){
									if(text2[2]!=null&&!text2[2].equals("")){
										if(text2[3]!=null&&!text2[3].equals("")){
											if(text2[12]!=null&&!text2[12].equals("")){
												if(text2[13]!=null&&!text2[13].equals("")){
													if(text2[21]!=null&&!text2[21].equals("")){
														if(text2[22]!=null&&!text2[22].equals("")){
															if(text2[23]!=null&&!text2[23].equals("")){
																lie2=new ArrayList<String>();
																for(int i=0;i<text2.length;i++){
																	String temp=text2[i];
																		if(temp==null){
																			text2[i]="";
																		}
																	lie2.add(text2[i]);
																	column2Valid = 1;
																}
															}else{
																myToast.show("请填写"+text2[0]+"年的净利润", Toast.LENGTH_SHORT);
															}
														}else{
															myToast.show("请填写"+text2[0]+"年的销售成本", Toast.LENGTH_SHORT);
														}
													}else{
														myToast.show("请填写"+text2[0]+"年的营业收入", Toast.LENGTH_SHORT);
													}
												}else{
													myToast.show("请填写"+text2[0]+"年的流动负债", Toast.LENGTH_SHORT);
												}
											}else{
												myToast.show("请填写"+text2[0]+"年的总负债", Toast.LENGTH_SHORT);
											}
										}else{
											myToast.show("请填写"+text2[0]+"年的其中：货币资金", Toast.LENGTH_SHORT);
										}
									}else{
										myToast.show("请填写"+text2[0]+"年的流动资产", Toast.LENGTH_SHORT);
									}
								}else{
									myToast.show("请填写"+text2[0]+"年的总资产", Toast.LENGTH_SHORT);
								}
							}else{
								// A column with no report time passes only if its required slots
								// are empty too. For example, text2[0] empty with text2[1] = "500"
								// shows the 'report time required' toast and blocks submission.
								// Optional slots are not checked here.
								if(text2[1]!=null&&!text2[1].equals("")||text2[2]!=null&&!text2[2].equals("")||text2[3]!=null&&!text2[3].equals("")||text2[12]!=null&&!text2[12].equals("")||text2[13]!=null&&!text2[13].equals("")||text2[21]!=null&&!text2[21].equals("")||text2[22]!=null&&!text2[22].equals("")||text2[23]!=null&&!text2[23].equals("")){
									myToast.show("第2列的报表时间不能为空！", Toast.LENGTH_SHORT);
									column2Valid = 0;
								}else{
									// A fully blank column is cleared, so it adds no object to
									// jsonArray, yet it counts as valid.
									lie2.clear();
									column2Valid = 1;
								}
							}
							// Column 3 follows the same chain with text3 and lie3.
							if(!str3.equals("")){
								if(text3[1]!=null&&!text3[1].equals("")){
									if(text3[2]!=null&&!text3[2].equals("")){
										if(text3[3]!=null&&!text3[3].equals("")){
											if(text3[12]!=null&&!text3[12].equals("")){
												if(text3[13]!=null&&!text3[13].equals("")){
													if(text3[21]!=null&&!text3[21].equals("")){
														if(text3[22]!=null&&!text3[22].equals("")){
															if(text3[23]!=null&&!text3[23].equals("")){
																lie3=new ArrayList<String>();
																for(int i=0;i<text3.length;i++){
																	String temp=text3[i];
																		if(temp==null){
																			text3[i]="";
																		}
																	lie3.add(text3[i]);
																	column3Valid = 1;
																}
															}else{
																myToast.show("请填写"+text3[0]+"年的净利润", Toast.LENGTH_SHORT);
															}
														}else{
															myToast.show("请填写"+text3[0]+"年的销售成本", Toast.LENGTH_SHORT);
														}
													}else{
														myToast.show("请填写"+text3[0]+"年的营业收入", Toast.LENGTH_SHORT);
													}
												}else{
													myToast.show("请填写"+text3[0]+"年的流动负债", Toast.LENGTH_SHORT);
												}
											}else{
												myToast.show("请填写"+text3[0]+"年的总负债", Toast.LENGTH_SHORT);
											}
										}else{
											myToast.show("请填写"+text3[0]+"年的其中：货币资金", Toast.LENGTH_SHORT);
										}
									}else{
										myToast.show("请填写"+text3[0]+"年的流动资产", Toast.LENGTH_SHORT);
									}
								}else{
									myToast.show("请填写"+text3[0]+"年的总资产", Toast.LENGTH_SHORT);
								}
							}else{
								// Same blank-column rule as column 2, applied to text3.
								if(text3[1]!=null&&!text3[1].equals("")||text3[2]!=null&&!text3[2].equals("")||text3[3]!=null&&!text3[3].equals("")||text3[12]!=null&&!text3[12].equals("")||text3[13]!=null&&!text3[13].equals("")||text3[21]!=null&&!text3[21].equals("")||text3[22]!=null&&!text3[22].equals("")||text3[23]!=null&&!text3[23].equals("")){
									myToast.show("第3列的报表时间不能为空！", Toast.LENGTH_SHORT);
									column3Valid = 0;
								}else{
									lie3.clear();
									column3Valid = 1;
								}
							}
							
						}
						Log.i("devlog", "第一列数组成员个数"+lie1.size());
						Log.i("devlog", "第二列数组成员个数"+lie2.size());
						Log.i("devlog", "第三列数组成员个数"+lie3.size());
						// Builds one JSON object per non-empty list, in column order. Keys come
						// from jians by position, so lie1.get(0) goes out as "years", and each
						// object also gets "id" from its server object.
						jsonArray=new JSONArray();
						if(lie1.size()==0){
						}else{
							JSONObject jsonObject1;
							jsonObject1=new JSONObject();
							for(int i=0;i<lie1.size();i++){
								String value=lie1.get(i);
							try {
							jsonObject1.put(jians.get(i), value);
							} catch (Exception e) {
							e.printStackTrace();
							}
						}
							try {
								jsonObject1.put("id", id1);
							} catch (Exception e) {
								e.printStackTrace();
							}
						jsonArray.put(jsonObject1);
						}
						if(lie2.size()==0){
						}else{
							JSONObject jsonObject2;
							jsonObject2=new JSONObject();
							for(int i=0;i<lie2.size();i++){
								String value=lie2.get(i);
							 	try {
							 		jsonObject2.put(jians.get(i), value);
								} catch (Exception e) {
									e.printStackTrace();
								}
						}
							try {
								jsonObject2.put("id", id2);
							} catch (Exception e) {
								e.printStackTrace();
							}
						jsonArray.put(jsonObject2);					
						}
						if(lie3.size()==0){
						}else{
							
							JSONObject jsonObject3;
							jsonObject3=new JSONObject();
							for(int i=0;i<lie3.size();i++){
								String value=lie3.get(i);
									try {
										jsonObject3.put(jians.get(i), value);
									} catch (Exception e) {
									e.printStackTrace();
									}
							}
							try {
								jsonObject3.put("id", id3);
							} catch (Exception e) {
								e.printStackTrace();
							}
						jsonArray.put(jsonObject3);
						}
						Log.i("devlog", "a="+column1Valid);
						Log.i("devlog", "b="+column2Valid);
						Log.i("devlog", "c="+column3Valid);
						// The request goes out only when jsonArray has at least one object and all
						// three flags are 1. Otherwise the toast from the check is the only
						// feedback and the edited values stay on screen.
						if(jsonArray.length()==0){
							
						}else if(column1Valid==1&&column2Valid==1&&column3Valid==1){
							TijiaoXIugai();
						}
					}
			}
		});
		btn_back=(Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {
			finish();	
			}
		});
		
		
		rowTitles   =   new   ArrayList<String>();
		  rowTitles.add("报表时间");
		  rowTitles.add("总资产");
		  rowTitles.add("流动资产");
		  rowTitles.add("其中：货币资金");
		  rowTitles.add("应收账款");
		  rowTitles.add("应收票据");
		  rowTitles.add("预付账款");
		  rowTitles.add("存货");
		  rowTitles.add("非流动资产");
		  rowTitles.add("其中：固定资产");
		  rowTitles.add("在建工程");
		  rowTitles.add("无形资产");
		  rowTitles.add("总负债");
		  rowTitles.add("流动负债");
		  rowTitles.add("其中：短期借款");
		  rowTitles.add("应付票据");
		  rowTitles.add("预收账款");
		  rowTitles.add("应付账款");
		  rowTitles.add("其他应付款");
		  rowTitles.add("非流动负债");
		  rowTitles.add("所有者权益");
		  rowTitles.add("营业收入");
		  rowTitles.add("销售成本");
		  rowTitles.add("净利润");
		  
		  
		  
		  requiredRowTitles   =   new   ArrayList<String>();
		  requiredRowTitles.add("报表时间（必填）");
		  requiredRowTitles.add("总资产（必填）");
		  requiredRowTitles.add("流动资产（必填）");
		  requiredRowTitles.add("其中：货币资金（必填）");
		  requiredRowTitles.add("应收账款");
		  requiredRowTitles.add("应收票据");
		  requiredRowTitles.add("预付账款");
		  requiredRowTitles.add("存货");
		  requiredRowTitles.add("非流动资产");
		  requiredRowTitles.add("其中：固定资产");
		  requiredRowTitles.add("在建工程");
		  requiredRowTitles.add("无形资产");
		  requiredRowTitles.add("总负债（必填）");
		  requiredRowTitles.add("流动负债（必填）");
		  requiredRowTitles.add("其中：短期借款");
		  requiredRowTitles.add("应付票据");
		  requiredRowTitles.add("预收账款");
		  requiredRowTitles.add("应付账款");
		  requiredRowTitles.add("其他应付款");
		  requiredRowTitles.add("非流动负债");
		  requiredRowTitles.add("所有者权益");
		  requiredRowTitles.add("营业收入（必填）");
		  requiredRowTitles.add("销售成本（必填）");
		  requiredRowTitles.add("净利润（必填）");
		  
		  flags   =   new   ArrayList<String>();
		  flags.add("1");
		  flags.add("1");
		  flags.add("1");
		  flags.add("1");
		  flags.add("0");
		  flags.add("0");
		  flags.add("0");
		  flags.add("0");
		  flags.add("0");
		  flags.add("0");
		  flags.add("0");
		  flags.add("0");
		  flags.add("1");
		  flags.add("1");
		  flags.add("0");
		  flags.add("0");
		  flags.add("0");
		  flags.add("0");
		  flags.add("0");
		  flags.add("0");
		  flags.add("0");		  
		  flags.add("1");
		  flags.add("1");
		  flags.add("1");
		 	 
		token=Constants.toMD5().toString();
		  timestamp=Constants.getShiJian();
		  account=Preferences.getUserAccount();
		  tokens=Preferences.getUserToken();
		pd=new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		lv=(ListView)findViewById(R.id.lv);
		myToast=new MyToast(this);
		getInfo();
	}


/**
 * Posts jsonArray as report_list, together with uid, token and the application's order_id, and
 * shows pd while the request runs.
 */
private void TijiaoXIugai() {
	Log.i("devlog", "report_list="+jsonArray.toString());
	pd.show();
	 RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
	 String URL ="https://www.service.example/api/financ/editReport"+"?access_token="+token+"&timestamp="+timestamp;
	 // Only the part before "?" is logged, so the access_token and timestamp values stay out of
	 // the log.
	 Log.i("devlog", "URL="+URL.substring(0, URL.indexOf("?")));
	 StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,new Response.Listener<String>() {
			 @Override
			 public void onResponse(String s) {
				 jsonTeam=s;
				 // Any response resets the flags, so the next submit checks everything again.
				 column1Valid=0;column2Valid=0;column3Valid=0;
				 Log.i("devlog", "jsonTeam="+jsonTeam);
				 try {
					 JSONObject json=new JSONObject(jsonTeam);
					 String status=json.getString("status");
					 String message=json.getString("message");
					 // On status "10001" a dialog that cannot be cancelled shows the server
					 // message, and its button closes the activity. Any other status only shows
					 // the message as a toast and keeps the edits.
					 if(status.equals("10001")){
						 pd.dismiss();
						 AlertDialog.Builder builder2 = new AlertDialog.Builder(JindbgDetail.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
						 builder2.setCancelable(false);
						 builder2.setTitle("提示");
						 builder2.setMessage(message);
						 builder2.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						 
						 @Override
						 public void onClick(DialogInterface dialog, int which) {
							 finish();
						 }
						 });
						 builder2.show();	   	
					 }else{
						 pd.dismiss();
						 myToast.show(message, Toast.LENGTH_SHORT);	
					 }
				      } catch (Exception e) {
				        e.printStackTrace();
					}					 				
			 	}
		 },
		 new Response.ErrorListener() {
			 @Override
			 public void onErrorResponse(VolleyError volleyError) {
				 pd.dismiss(); 
				 myToast.show("网络加载失败!", Toast.LENGTH_SHORT);	 
			 	}
			 }) {
			 @Override
			 protected Map<String, String> getParams() {
				 Map<String, String> map = new HashMap<String, String>();
				 map.put("uid", account);
				 map.put("token",tokens);
				 map.put("order_id",app.order_id);
				 map.put("report_list",jsonArray.toString());
				 return map;
			 }
	};
	 // 30000 ms timeout with one retry. Volley's backoff adds timeout × 1.0, so the retry waits
	 // 30000 + 30000 = 60000 ms.
	 stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,1, (float) 1.0));
	 mQueue.add(stringRequest);
}

/**
 * Sets the list's layout height to the given pixel value and leaves a list without an adapter as
 * it is. It first inflates and measures each row, which calls getView for every position.
 */
public void setListViewHeight(ListView listView,int height)
{
ListAdapter listAdapter=listView.getAdapter();
if(listAdapter==null)
{
    return;
}
int totalHeight=0;
for(int i=0;i<listAdapter.getCount();i++)
{
    View listItem=listAdapter.getView(i, null, listView);
    listItem.measure(0, 0);
    totalHeight+=listItem.getMeasuredHeight();

}
ViewGroup.LayoutParams params=listView.getLayoutParams();
params.height=height;
listView.setLayoutParams(params);
}
/**
 * Converts dp to pixels with the screen density, rounding to the nearest whole pixel: 85 dp at
 * density 3.0 gives 85 × 3 + 0.5 = 255.5, which the cast makes 255.
 */
private int dip2px(float dpValue) {
	final float scale = getResources().getDisplayMetrics().density;
	return (int) (dpValue * scale + 0.5f);
	} 
@Override
protected void onResume() {		
	super.onResume();
	lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	lp.addRule(RelativeLayout.BELOW, R.id.textView2);
	 	 	
	 viewTreeObserver = myLayout.getViewTreeObserver();
	 if (preDrawListener != null) {
	 	viewTreeObserver.removeOnPreDrawListener(preDrawListener);
	 }
	 preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
	 @Override
	 public boolean onPreDraw() {
		 	Rect r = new Rect();
	        myLayout.getWindowVisibleDisplayFrame(r);
	        int screenHeight = myLayout.getRootView().getHeight();//屏幕高度
	        // Example: root height 1920 with a visible frame from 72 to 1920 gives 1920 − 1848 =
	        // 72, so if tt is 72 the margin is 0. With the keyboard open and the frame bottom at
	        // 1100 the difference is 892, so sc gets 892 − 72 = 820 px of bottom margin and its
	        // content stays above the keyboard.
	        heightDifference = screenHeight - (r.bottom - r.top);
	        if (heightDifference==tt) {
	        	lp.bottomMargin = 0;
	        	sc.setLayoutParams(lp);
	        } else {
	        	lp.bottomMargin = heightDifference-tt;
	        	sc.setLayoutParams(lp);
	        }	
	        // Returning true lets the current frame draw.
	        return true;
	        }
	};
	 viewTreeObserver.addOnPreDrawListener(preDrawListener);
	}
/**
 * Posts uid, token and order_id, then turns up to three report objects from the response's data
 * array into the text arrays, the ids and 24 list rows, and attaches a new JDAdapter.
 */
private void getInfo() {
	  RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
	  String URL ="https://www.service.example/api/financ/reportDetail"+"?access_token="+token+"&timestamp="+timestamp;
	  Log.i("devlog", "URL="+URL.substring(0, URL.indexOf("?")));
	 StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
	 new Response.Listener<String>() {
	 	@Override
	 	public void onResponse(String s) {
	 		jsonTeam=s;
	 		list=new ArrayList<JdBaogao2>();
	 		Log.i("devlog", "jsonTeam="+jsonTeam);
	 		try {
	 			JSONObject json=new JSONObject(jsonTeam);
	 			String status=json.getString("status");
	 			String message=json.getString("message");
	 			if(status.equals("10001")){
	 				pd.dismiss();
	 				String data=json.getString("data");
	 				ArrayList<String> column1Values = new ArrayList<>();//放置第一列数据
	 				ArrayList<String> column2Values = new ArrayList<>();//放置第二列数据
	 				ArrayList<String> column3Values = new ArrayList<>();//放置第三列数据
	 				// This local array shadows the jsonArray field, which stays the submit
	 				// payload. Objects after index 2 are ignored; each of the first three fills
	 				// its own values list, text array and id from the 24 keys in jians order, with
	 				// zero amounts blanked by zhuanling. A missing key makes getString throw,
	 				// which lands in the catch below.
	 				JSONArray jsonArray=new JSONArray(data);
	 				list=new ArrayList<JdBaogao2>();
	 				for(int i=0;i<jsonArray.length();i++){
	 					if(i==0){
	 						JSONObject json2=jsonArray.getJSONObject(i);
	 						id1=json2.getString("id");
	 						String years=zhuanling(json2.getString("years"));
	 						String total_amount=zhuanling(json2.getString("total_amount"));
	 						String current_amount=zhuanling(json2.getString("current_amount"));
	 						String monetary=zhuanling(json2.getString("monetary"));
	 						String accounts_receivable=zhuanling(json2.getString("accounts_receivable"));
	 						String accounts_notes=zhuanling(json2.getString("accounts_notes"));
	 						String advance_payment=zhuanling(json2.getString("advance_payment"));
	 						String stock=zhuanling(json2.getString("stock"));
	 						String no_current_amount=zhuanling(json2.getString("no_current_amount"));
	 						String fixed_amount=zhuanling(json2.getString("fixed_amount"));
	 						String construct_progress=zhuanling(json2.getString("construct_progress"));
	 						String intangible_amount=zhuanling(json2.getString("intangible_amount"));
	 						String total_liabilities=zhuanling(json2.getString("total_liabilities"));
	 						String current_liabilities=zhuanling(json2.getString("current_liabilities"));
	 						String short_liabities=zhuanling(json2.getString("short_liabities"));
	 						String notes_payable=zhuanling(json2.getString("notes_payable"));
	 						String advance_account_receivable=zhuanling(json2.getString("advance_account_receivable"));
	 						String accounts_payable=zhuanling(json2.getString("accounts_payable"));
	 						String other_accounts_payable=zhuanling(json2.getString("other_accounts_payable"));
	 						String no_current_liabilities=zhuanling(json2.getString("no_current_liabilities"));
	 						String equity=zhuanling(json2.getString("equity"));
	 						String business_income=zhuanling(json2.getString("business_income"));
	 						String selling_cost=zhuanling(json2.getString("selling_cost"));
	 						String net_profit=zhuanling(json2.getString("net_profit"));
	 						column1Values.add(years);
	 						column1Values.add(total_amount);
	 						column1Values.add(current_amount);
	 						column1Values.add(monetary);
	 						column1Values.add(accounts_receivable);
	 						column1Values.add(accounts_notes);
	 						column1Values.add(advance_payment);
	 						column1Values.add(stock);
	 						column1Values.add(no_current_amount);
	 						column1Values.add(fixed_amount);
	 						column1Values.add(construct_progress);
	 						column1Values.add(intangible_amount);
	 						column1Values.add(total_liabilities);
	 						column1Values.add(current_liabilities);
	 						column1Values.add(short_liabities);
	 						column1Values.add(notes_payable);
	 						column1Values.add(advance_account_receivable);
	 						column1Values.add(accounts_payable);
	 						column1Values.add(other_accounts_payable);
	 						column1Values.add(no_current_liabilities);
	 						column1Values.add(equity);
	 						column1Values.add(business_income);
	 						column1Values.add(selling_cost);
	 						column1Values.add(net_profit);
	 						text[0]=years;
	 						text[1]=total_amount;
	 						text[2]=current_amount;
	 						text[3]=monetary;
	 						text[4]=accounts_receivable;
	 						text[5]=accounts_notes;
	 						text[6]=advance_payment;
	 						text[7]=stock;
	 						text[8]=no_current_amount;
	 						text[9]=fixed_amount;
	 						text[10]=construct_progress;
	 						text[11]=intangible_amount;
	 						text[12]=total_liabilities;
	 						text[13]=current_liabilities;
	 						text[14]=short_liabities;
	 						text[15]=notes_payable;
	 						text[16]=advance_account_receivable;
	 						text[17]=accounts_payable;
	 						text[18]=other_accounts_payable;
	 						text[19]=no_current_liabilities;
	 						text[20]=equity;
	 						text[21]=business_income;
	 						text[22]=selling_cost;
	 						text[23]=net_profit;
	 					}
	 					if(i==1){
	 						JSONObject json2=jsonArray.getJSONObject(i);
	 						id2=json2.getString("id");
	 						String years=zhuanling(json2.getString("years"));
	 						String total_amount=zhuanling(json2.getString("total_amount"));
	 						String current_amount=zhuanling(json2.getString("current_amount"));
	 						String monetary=zhuanling(json2.getString("monetary"));
	 						String accounts_receivable=zhuanling(json2.getString("accounts_receivable"));
	 						String accounts_notes=zhuanling(json2.getString("accounts_notes"));
	 						String advance_payment=zhuanling(json2.getString("advance_payment"));
	 						String stock=zhuanling(json2.getString("stock"));
	 						String no_current_amount=zhuanling(json2.getString("no_current_amount"));
	 						String fixed_amount=zhuanling(json2.getString("fixed_amount"));
	 						String construct_progress=zhuanling(json2.getString("construct_progress"));
	 						String intangible_amount=zhuanling(json2.getString("intangible_amount"));
	 						String total_liabilities=zhuanling(json2.getString("total_liabilities"));
	 						String current_liabilities=zhuanling(json2.getString("current_liabilities"));
	 						String short_liabities=zhuanling(json2.getString("short_liabities"));
	 						String notes_payable=zhuanling(json2.getString("notes_payable"));
	 						String advance_account_receivable=zhuanling(json2.getString("advance_account_receivable"));
	 						String accounts_payable=zhuanling(json2.getString("accounts_payable"));
	 						String other_accounts_payable=zhuanling(json2.getString("other_accounts_payable"));
	 						String no_current_liabilities=zhuanling(json2.getString("no_current_liabilities"));
	 						String equity=zhuanling(json2.getString("equity"));
	 						String business_income=zhuanling(json2.getString("business_income"));
	 						String selling_cost=zhuanling(json2.getString("selling_cost"));
	 						String net_profit=zhuanling(json2.getString("net_profit"));
	 						column2Values.add(years);
	 						column2Values.add(total_amount);
	 						column2Values.add(current_amount);
	 						column2Values.add(monetary);
	 						column2Values.add(accounts_receivable);
	 						column2Values.add(accounts_notes);
	 						column2Values.add(advance_payment);
	 						column2Values.add(stock);
	 						column2Values.add(no_current_amount);
	 						column2Values.add(fixed_amount);
	 						column2Values.add(construct_progress);
	 						column2Values.add(intangible_amount);
	 						column2Values.add(total_liabilities);
	 						column2Values.add(current_liabilities);
	 						column2Values.add(short_liabities);
	 						column2Values.add(notes_payable);
	 						column2Values.add(advance_account_receivable);
	 						column2Values.add(accounts_payable);
	 						column2Values.add(other_accounts_payable);
	 						column2Values.add(no_current_liabilities);
	 						column2Values.add(equity);
	 						column2Values.add(business_income);
	 						column2Values.add(selling_cost);
	 						column2Values.add(net_profit);
	 						text2[0]=years;
	 						text2[1]=total_amount;
	 						text2[2]=current_amount;
	 						text2[3]=monetary;
	 						text2[4]=accounts_receivable;
	 						text2[5]=accounts_notes;
	 						text2[6]=advance_payment;
	 						text2[7]=stock;
	 						text2[8]=no_current_amount;
	 						text2[9]=fixed_amount;
	 						text2[10]=construct_progress;
	 						text2[11]=intangible_amount;
	 						text2[12]=total_liabilities;
	 						text2[13]=current_liabilities;
	 						text2[14]=short_liabities;
	 						text2[15]=notes_payable;
	 						text2[16]=advance_account_receivable;
	 						text2[17]=accounts_payable;
	 						text2[18]=other_accounts_payable;
	 						text2[19]=no_current_liabilities;
	 						text2[20]=equity;
	 						text2[21]=business_income;
	 						text2[22]=selling_cost;
	 						text2[23]=net_profit;
	 					}
	 					if(i==2){
	 						JSONObject json2=jsonArray.getJSONObject(i);
	 						id3=json2.getString("id");
	 						String years=zhuanling(json2.getString("years"));
	 						String total_amount=zhuanling(json2.getString("total_amount"));
	 						String current_amount=zhuanling(json2.getString("current_amount"));
	 						String monetary=zhuanling(json2.getString("monetary"));
	 						String accounts_receivable=zhuanling(json2.getString("accounts_receivable"));
	 						String accounts_notes=zhuanling(json2.getString("accounts_notes"));
	 						String advance_payment=zhuanling(json2.getString("advance_payment"));
	 						String stock=zhuanling(json2.getString("stock"));
	 						String no_current_amount=zhuanling(json2.getString("no_current_amount"));
	 						String fixed_amount=zhuanling(json2.getString("fixed_amount"));
	 						String construct_progress=zhuanling(json2.getString("construct_progress"));
	 						String intangible_amount=zhuanling(json2.getString("intangible_amount"));
	 						String total_liabilities=zhuanling(json2.getString("total_liabilities"));
	 						String current_liabilities=zhuanling(json2.getString("current_liabilities"));
	 						String short_liabities=zhuanling(json2.getString("short_liabities"));
	 						String notes_payable=zhuanling(json2.getString("notes_payable"));
	 						String advance_account_receivable=zhuanling(json2.getString("advance_account_receivable"));
	 						String accounts_payable=zhuanling(json2.getString("accounts_payable"));
	 						String other_accounts_payable=zhuanling(json2.getString("other_accounts_payable"));
	 						String no_current_liabilities=zhuanling(json2.getString("no_current_liabilities"));
	 						String equity=zhuanling(json2.getString("equity"));
	 						String business_income=zhuanling(json2.getString("business_income"));
	 						String selling_cost=zhuanling(json2.getString("selling_cost"));
	 						String net_profit=zhuanling(json2.getString("net_profit"));
	 						column3Values.add(years);
	 						column3Values.add(total_amount);
	 						column3Values.add(current_amount);
	 						column3Values.add(monetary);
	 						column3Values.add(accounts_receivable);
	 						column3Values.add(accounts_notes);
	 						column3Values.add(advance_payment);
	 						column3Values.add(stock);
	 						column3Values.add(no_current_amount);
	 						column3Values.add(fixed_amount);
	 						column3Values.add(construct_progress);
	 						column3Values.add(intangible_amount);
	 						column3Values.add(total_liabilities);
	 						column3Values.add(current_liabilities);
	 						column3Values.add(short_liabities);
	 						column3Values.add(notes_payable);
	 						column3Values.add(advance_account_receivable);
	 						column3Values.add(accounts_payable);
	 						column3Values.add(other_accounts_payable);
	 						column3Values.add(no_current_liabilities);
	 						column3Values.add(equity);
	 						column3Values.add(business_income);
	 						column3Values.add(selling_cost);
	 						column3Values.add(net_profit);
	 						text3[0]=years;
	 						text3[1]=total_amount;
	 						text3[2]=current_amount;
	 						text3[3]=monetary;
	 						text3[4]=accounts_receivable;
	 						text3[5]=accounts_notes;
	 						text3[6]=advance_payment;
	 						text3[7]=stock;
	 						text3[8]=no_current_amount;
	 						text3[9]=fixed_amount;
	 						text3[10]=construct_progress;
	 						text3[11]=intangible_amount;
	 						text3[12]=total_liabilities;
	 						text3[13]=current_liabilities;
	 						text3[14]=short_liabities;
	 						text3[15]=notes_payable;
	 						text3[16]=advance_account_receivable;
	 						text3[17]=accounts_payable;
	 						text3[18]=other_accounts_payable;
	 						text3[19]=no_current_liabilities;
	 						text3[20]=equity;
	 						text3[21]=business_income;
	 						text3[22]=selling_cost;
	 						text3[23]=net_profit;
	 					}
	 				}
	 				// Each of the 24 rows takes its title, required-marked title and flag by
	 				// index. Columns 2 and 3 fall back to "" when the server sent fewer objects.
	 				// Column 1 has no fallback: with an empty data array column1Values.get(0)
	 				// throws, and the catch shows the load-failure toast.
	 				for (int i = 0; i < 24; i++) 
	 				{
	 					JdBaogao2 jd=new JdBaogao2();
	 					jd.setTitle(rowTitles.get(i));
	 					jd.setOnekstr(column1Values.get(i));
	 					if(column2Values.size()!=0){
	 						jd.setTwokstr(column2Values.get(i));
	 					}else{
	 						jd.setTwokstr("");
	 					}
	 					if(column3Values.size()!=0){
	 						jd.setThreekstr(column3Values.get(i));
	 					}else{
	 						jd.setThreekstr("");
	 					}
	 					jd.setTitle2(requiredRowTitles.get(i));
	 					jd.setFlag(flags.get(i));
	 					list.add(jd);
	 				}	
	 				jdAdapter=new JDAdapter();
	 				lv.setAdapter(jdAdapter);
	 				// The list gets the screen height minus 85 dp, for example 1920 − 255 = 1665
	 				// px at density 3.0.
	 				DisplayMetrics dm = getResources().getDisplayMetrics(); 
	 				int screenHeight = dm.heightPixels;
	 				int listviewh=screenHeight-dip2px(85.0f);
	 				setListViewHeight(lv,listviewh);
	 			}else{
	 				pd.dismiss();
	 				myToast.show(message, Toast.LENGTH_SHORT);	
	 			}
	 		}catch (Exception e) {
	 			e.printStackTrace();
	 			pd.dismiss();
	 			myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
	 		}
	 	}
	 },
	 new Response.ErrorListener() {
	 	@Override
	 	public void onErrorResponse(VolleyError volleyError) {
	 		pd.dismiss(); 
	 		myToast.show("网络加载失败!", Toast.LENGTH_SHORT);	  
	 	}
	 })
	 {
	 	@Override
	 	protected Map<String, String> getParams() {
	 		Map<String, String> map = new HashMap<String, String>();
	 		map.put("uid", account);
	 		map.put("token",tokens);
	 		map.put("order_id",app.order_id);
		 	return map;
	 	}
	};
	stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,1, (float) 1.0));
	mQueue.add(stringRequest);
}
/**
 * Turns the exact string "0.00" into "" so zero amounts show as empty cells. Anything else,
 * including "0" or "0.0", passes through as is.
 */
public String zhuanling(String ling){
	String zling="";
	if(ling.equals("0.00")){
		zling="";
	}else{
		zling=ling;
	}
	return zling;
}
/**
 * Renders list rows in one of two modes chosen by xianshi. Typed text is kept in the text arrays
 * rather than in the views, because recycled rows lose their EditText content.
 */
private class JDAdapter extends BaseAdapter{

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

	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		JdBaogao2 jdBaogao=list.get(position);
		View view;
		ViewHolder holder;
		// A recycled view is reused only if it is a RelativeLayout; its tag holds the ViewHolder
		// created in the else branch.
		if(convertView!=null&&convertView instanceof RelativeLayout){
			view=convertView;
			holder=(ViewHolder)view.getTag();
		}else{
			view=View.inflate(JindbgDetail.this, R.layout.item_jdbg2, null);
			holder=new ViewHolder();
			holder.title=(TextView)view.findViewById(R.id.title);
			holder.title2=(TextView)view.findViewById(R.id.title2);
			holder.onek=(TextView)view.findViewById(R.id.onek);
			holder.twok=(TextView)view.findViewById(R.id.twok);
			holder.threek=(TextView)view.findViewById(R.id.threek);
			holder.oneke=(EditText)view.findViewById(R.id.oneke);
			holder.twoke=(EditText)view.findViewById(R.id.twoke);
			holder.threeke=(EditText)view.findViewById(R.id.threeke);
			holder.onekeli=(LinearLayout)view.findViewById(R.id.onekeli);
			holder.twokeli=(LinearLayout)view.findViewById(R.id.twokeli);
			holder.threekeli=(LinearLayout)view.findViewById(R.id.threekeli);
			holder.titleli=(LinearLayout)view.findViewById(R.id.titleli);
			holder.titleli2=(LinearLayout)view.findViewById(R.id.titleli2);
			holder.xingxing=(ImageView)view.findViewById(R.id.xingxing);
			view.setTag(holder);
		}
		// With xianshi 0 the row shows titleli and the three read-only TextViews. With 1 those are
		// hidden and titleli2, with the required-marked title, plus the three EditText containers
		// are shown.
		if(xianshi==0){
			holder.titleli2.setVisibility(View.GONE);
			holder.onekeli.setVisibility(View.GONE);
			holder.twokeli.setVisibility(View.GONE);
			holder.threekeli.setVisibility(View.GONE);
			holder.titleli.setVisibility(View.VISIBLE);
			holder.onek.setVisibility(View.VISIBLE);
			holder.twok.setVisibility(View.VISIBLE);
			holder.threek.setVisibility(View.VISIBLE);
		}else{
			holder.titleli2.setVisibility(View.VISIBLE);
			holder.onekeli.setVisibility(View.VISIBLE);
			holder.twokeli.setVisibility(View.VISIBLE);
			holder.threekeli.setVisibility(View.VISIBLE);
			holder.titleli.setVisibility(View.GONE);
			holder.onek.setVisibility(View.GONE);
			holder.twok.setVisibility(View.GONE);
			holder.threek.setVisibility(View.GONE);	
		}
		holder.title.setText(jdBaogao.getTitle());
		holder.title2.setText(jdBaogao.getTitle2());
		holder.onek.setText(jdBaogao.getOnekstr());
		holder.twok.setText(jdBaogao.getTwokstr());
		holder.threek.setText(jdBaogao.getThreekstr());
		// Rows flagged "1" show the star image: rows 0 to 3, 12, 13 and 21 to 23.
		if(jdBaogao.getFlag().equals("1")){
			holder.xingxing.setVisibility(View.VISIBLE);
		}else{
			holder.xingxing.setVisibility(View.GONE);
		}
		
		// ACTION_UP records this row in index, so the column's watcher knows which slot to update.
		// Returning false keeps normal touch handling, so the field still takes focus.
		holder.oneke.setOnTouchListener(new View.OnTouchListener()  
		{  
		    @SuppressLint("ClickableViewAccessibility")
			@Override  
		    public boolean onTouch(View v, MotionEvent event)  
		    {  
		                    if(MotionEvent.ACTION_UP==event.getAction())  
		            		 {  
		                        index = position;  
		                    }  
		            		  return false;  
		            	}  
		        });  
		       // The shared watcher is attached only while this EditText has focus and removed
		       // when focus leaves, so setText on other recycled rows does not write into text.
		       holder.oneke.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		       {  
		  
		                @Override  
		           		 public void onFocusChange(View v, boolean hasFocus)  
		           		 {  
		                    {  
		                      EditText et = (EditText) v;  
		                      if(mWatcher==null)  
		                      {  
		                        mWatcher = new myWatcher();  
		                      }  
		                      if(hasFocus)  
		                      {  
		                        et.addTextChangedListener(mWatcher);  
		                      }  
		                      else  
		                      {  
		                    	  
		                        et.removeTextChangedListener(mWatcher);  
		                      }  
		                     
		                    }  
		                }  
		            }); 
		     // Focus is cleared and given back only to the row that matches index, which restores
		     // the cursor after notifyDataSetChanged redraws the list. The watcher is already
		     // attached when setText runs, but index equals position, so it writes back the same
		     // value; a null slot becomes "".
		     holder.oneke.clearFocus();
		     if(index!=-1&&index==position)
		     {
		    	 holder.oneke.requestFocus();
		     }
		       holder.oneke.setText(text[position]);
		       // Puts the cursor at the end of the restored text.
		       holder.oneke.setSelection(holder.oneke.getText().length());
		       // Column two repeats the column-one wiring with index2, mWatcher2 and text2.
		       holder.twoke.setOnTouchListener(new View.OnTouchListener()  
				{  
				    @SuppressLint("ClickableViewAccessibility")
					@Override  
				    public boolean onTouch(View v, MotionEvent event)  
				    {  
				                    if(MotionEvent.ACTION_UP==event.getAction())  
				            		 {  
				                        index2 = position;  
				                    }  
				            		  return false;  
				            	}  
				        });  
				       holder.twoke.setOnFocusChangeListener(new View.OnFocusChangeListener() 
				       {  
				  
				                @Override  
				           		 public void onFocusChange(View v, boolean hasFocus)  
				           		 {  
				                    {  
				                      EditText et = (EditText) v;  
				                      if(mWatcher2==null)  
				                      {  
				                        mWatcher2 = new myWatcher2();  
				                      }  
				                      if(hasFocus)  
				                      {  
				                        et.addTextChangedListener(mWatcher2);  
				                      }  
				                      else  
				                      {  
				                    	  
				                        et.removeTextChangedListener(mWatcher2);  
				                      }  
				                     
				                    }  
				                }  
				            }); 
				     holder.twoke.clearFocus();
				     if(index2!=-1&&index2==position)
				     {
				    	 holder.twoke.requestFocus();
				     }
				     holder.twoke.setText(text2[position]);
				     holder.twoke.setSelection(holder.twoke.getText().length());
				     // Column three repeats it with index3, mWatcher3 and text3.
				     holder.threeke.setOnTouchListener(new View.OnTouchListener()  
						{  
						    @SuppressLint("ClickableViewAccessibility")
							@Override  
						    public boolean onTouch(View v, MotionEvent event)  
						    {  
						                    if(MotionEvent.ACTION_UP==event.getAction())  
						            		 {  
						                        index3 = position;  
						                    }  
						            		  return false;  
						            	}  
						        });  
						       holder.threeke.setOnFocusChangeListener(new View.OnFocusChangeListener() 
						       {  
						  
						                @Override  
						           		 public void onFocusChange(View v, boolean hasFocus)  
						           		 {  
						                    {  
						                      EditText et = (EditText) v;  
						                      if(mWatcher3==null)  
						                      {  
						                        mWatcher3 = new myWatcher3();  
						                      }  
						                      if(hasFocus)  
						                      {  
						                        et.addTextChangedListener(mWatcher3);  
						                      }  
						                      else  
						                      {  
						                    	  
						                        et.removeTextChangedListener(mWatcher3);  
						                      }  
						                     
						                    }  
						                }  
						            }); 
						     holder.threeke.clearFocus();
						     if(index3!=-1&&index3==position)
						     {
						    	 holder.threeke.requestFocus();
						     }
						     holder.threeke.setText(text3[position]);
						     holder.threeke.setSelection(holder.threeke.getText().length());
		return view;
	}
	
	/**
	 * Stores the whole edited text in text[index] after each change; this relies on index already
	 * pointing at the focused row.
	 */
	class myWatcher implements TextWatcher {  
		  
        @Override  
        public void beforeTextChanged(CharSequence s, int start, int count,  
                int after) {  
        }  
  
        @Override  
        public void onTextChanged(CharSequence s, int start, int before,  
                int count) {  
  
        }  
  
        @Override  
        public void afterTextChanged(Editable s)  
        {  
            text[index] = s.toString();//存储当前文本值，以便页面重绘时使用  
        }  
    }
	/**
	 * Same as myWatcher, writing to text2[index2].
	 */
	class myWatcher2 implements TextWatcher {  
		  
        @Override  
        public void beforeTextChanged(CharSequence s, int start, int count,  
                int after) {  
        }  
  
        @Override  
        public void onTextChanged(CharSequence s, int start, int before,  
                int count) {  
  
        }  
  
        @Override  
        public void afterTextChanged(Editable s)  
        {  
            text2[index2] = s.toString();//存储当前文本值，以便页面重绘时使用  
        }  
    }
	/**
	 * Same as myWatcher, writing to text3[index3].
	 */
	class myWatcher3 implements TextWatcher {  
		  
        @Override  
        public void beforeTextChanged(CharSequence s, int start, int count,  
                int after) {  
        }  
  
        @Override  
        public void onTextChanged(CharSequence s, int start, int before,  
                int count) {  
  
        }  
  
        @Override  
        public void afterTextChanged(Editable s)  
        {  
            text3[index3] = s.toString();//存储当前文本值，以便页面重绘时使用  
        }  
    }
	/**
	 * Holds a row's views so a recycled row skips findViewById. onek, twok and threek are the
	 * read-only cells; oneke, twoke and threeke are the editable ones inside onekeli, twokeli and
	 * threekeli.
	 */
	class ViewHolder{
		TextView title;
		TextView title2;
		TextView onek;
		TextView twok;
		TextView threek;
		EditText oneke;
		EditText twoke;
		EditText threeke;
		LinearLayout onekeli;
		LinearLayout twokeli;
		LinearLayout threekeli;
		LinearLayout titleli;
		LinearLayout titleli2;
		ImageView xingxing;
	}
	
}
	
}
