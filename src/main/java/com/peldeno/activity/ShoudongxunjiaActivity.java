/*
 * Presents a form for a manual price request: a draft type chosen with three radio buttons, a bank
 * chosen from a spinner filled by the server, an amount, an expiry date picked in a date dialog
 * and a typed name. setInit finds and wires the widgets, then calls getBank, which fills the
 * spinner while the pd1 progress dialog is showing. The submit button copies the amount and date
 * into fields and calls getXunjia, which posts them with the stored account, token and user type.
 * On the expected status it opens XunjiajigouActivity with the returned id and closes this screen.
 * The radio, spinner and date listeners each update shared fields that getXunjia reads when the
 * request body is built.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.JsonHelper;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShoudongxunjiaActivity extends Activity {
	private EditText et_chengdui;
	private MyToast myToast;
	/**
	 * pd covers the price request and pd1 covers the bank list load; each is dismissed on every
	 * outcome of its own request.
	 */
	private ProgressDialog pd,pd1;
	private RelativeLayout cdtype;
	private TextView cdtype2;
	/**
	 * token and timestamp are regenerated before each request and go into the query string, while
	 * account and tokens hold the stored login and are sent in the request body.
	 */
	private String token = "", timestamp = "";
	private String account = "", tokens = "";
	private String usertype;
	private Button btn_back;
	private Spinner spinner1;
	private ArrayList<String> m1;
	private ColorStateList font,orange;
	private RadioGroup rgroup;
	private RadioButton rd_dian,rd_shang,rd_huok;
	private EditText et_piaomoney,et_daoqi;
	/**
	 * type starts at "3", the value the rd_shang branch sets, so an untouched form is sent as that
	 * type; bank stays empty until the spinner reports a selection, and piaomoney and daoqi are
	 * filled only when the submit button is pressed.
	 */
	private String type="3",bank="",piaomoney,daoqi;
	private Button btn_xunjia;
	private ArrayAdapter<String> adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoudongxunjia);
		// On API 23 and later the layout extends under a transparent status bar; earlier versions
		// fall back to translucent status and navigation bars.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	        Window window = getWindow();
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        window.getDecorView()
	                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        window.setStatusBarColor(Color.TRANSPARENT);
	    } else {
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	    }
		setInit();
	}
	/**
	 * Set on each submit click: the fixed label for type "3", otherwise the current spinner
	 * choice.
	 */
	String banktype="";
	private void setInit() {
		et_chengdui=(EditText) findViewById(R.id.et_chengdui);
		cdtype=(RelativeLayout) findViewById(R.id.cdtype);
		cdtype2=(TextView) findViewById(R.id.cdtype2);
		// These values are read once here, so getParams sends account, tokens and usertype as they
		// were when the screen opened.
		usertype=Constants.getMessage(ShoudongxunjiaActivity.this, "usertype");
		token=Constants.toMD5().toString();
		timestamp=Constants.getShiJian();
		account=Preferences.getUserAccount();
		tokens=Preferences.getUserToken();
		btn_back=(Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShoudongxunjiaActivity.this.finish();
			}
		});
		// pd1 stays on screen while the bank list loads. getBank dismisses it once the request
		// completes or fails.
		pd1 = new ProgressDialog(ShoudongxunjiaActivity.this);
		pd1.setCanceledOnTouchOutside(false);
		pd1.setMessage("查询中……");
		pd1.show();
		
		// pd is prepared here but shown only by the submit button, so it appears for the price
		// request alone.
		pd = new ProgressDialog(ShoudongxunjiaActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("询价中……");

		myToast = new MyToast(this);
		
		spinner1=(Spinner) findViewById(R.id.spinner1);
		font = getResources().getColorStateList(R.color.font2);
		orange = getResources().getColorStateList(R.color.orange);
		rgroup=(RadioGroup) findViewById(R.id.rgroup);
		rd_dian=(RadioButton) findViewById(R.id.rd_dian);
		rd_shang=(RadioButton) findViewById(R.id.rd_shang);
		rd_huok=(RadioButton) findViewById(R.id.rd_huok);
		et_piaomoney=(EditText) findViewById(R.id.et_piaomoney);
		et_daoqi=(EditText) findViewById(R.id.et_daoqi);
		et_daoqi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			     // showDialog with id 0 leads to onCreateDialog building the date picker; the
			     // Activity keeps that dialog and reuses it on later clicks.
			     showDialog(0);//按钮里点击弹出时间对话框
			}
		});
		btn_xunjia=(Button) findViewById(R.id.btn_xunjia);
		btn_xunjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress dialog goes up before any field is read; getXunjia dismisses it on
				// the success, error-status, parse-failure and network-failure paths.
				pd.show();
				piaomoney=et_piaomoney.getText().toString().trim();
				daoqi=et_daoqi.getText().toString().trim();
				// For type "3" the bank spinner is hidden, so a fixed label is sent in place of
				// the spinner value; for types "4" and "5" the spinner selection in bank is used,
				// which is still empty if no selection has been reported.
				if(type.equals("3")){
					banktype="其他";
				}else{
					banktype=bank;
				}
				Log.i("appdebug","banktype="+banktype);
				getXunjia(banktype);
			}
		});
		rgroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each branch resets all three labels to the normal color, highlights the checked
				// one, sets the type code that getXunjia sends and shows the bank row only for
				// types "4" and "5". Mapping: rd_shang is index 0 and type "3", rd_huok is index 1
				// and "5", rd_dian is index 2 and "4".
				switch (checkedId) {
				case R.id.rd_shang:
					setcolor();
					setbtn(0);
					type="3";
					cdtype.setVisibility(View.GONE);
					cdtype2.setVisibility(View.GONE);
					break;
				case R.id.rd_huok:
					setcolor();
					setbtn(1);
					type="5";
					cdtype.setVisibility(View.VISIBLE);
					cdtype2.setVisibility(View.VISIBLE);
					break;
				case R.id.rd_dian:
					setcolor();
					setbtn(2);
					type="4";
					cdtype.setVisibility(View.VISIBLE);
					cdtype2.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
		// The bank list request starts only after pd1 is showing and the spinner it fills has been
		// found.
		getBank();
		// The date fields start at today, so the picker opens on the current date and et_daoqi
		// shows it before the user picks anything.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDisplay(null);//设置默认显示的时间
	}
	/**
	 * Loads the bank names into spinner1. A reply is accepted when its integer status is 1; its
	 * data array is read item by item and each item's name string is appended in order, so spinner
	 * position n maps to m1 entry n. Any other status shows the server message, and a parse error
	 * or a network error shows a generic failure toast.
	 */
	private void getBank(){
		token=Constants.toMD5().toString();
		timestamp=Constants.getShiJian();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		String path = "https://www.service.example/api/ticket/banklist?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(path,
				new Response.Listener<String>() {
					public void onResponse(String response) {
						String jsonTeam = response;
						try {
							JSONObject jsonObject = new JSONObject(jsonTeam);
							int status = jsonObject.getInt("status");
							String message = jsonObject.getString("message");

							if (status == 1) {
								pd1.dismiss();
								m1=new ArrayList<String>();
								String[] data = JsonHelper.jsonStringToArray(
										jsonTeam, "data");
								for (int i = 0; i < data.length; i++) {
									JSONObject myjsonObject = new JSONObject(
											data[i]);
									String name = (String) myjsonObject
											.get("name");
									m1.add(name);
								}
								adapter=new ArrayAdapter<String>(ShoudongxunjiaActivity.this,  
								        android.R.layout.simple_spinner_item, 
								        m1);   
								adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);   
								spinner1.setAdapter(adapter);
								// The listener copies the chosen name into bank, which the submit
								// button reads for types "4" and "5".
								spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {

									@Override
									public void onItemSelected(
											AdapterView<?> parent, View view,
											int position, long id) {
										bank = m1.get(position);
									}

									@Override
									public void onNothingSelected(
											AdapterView<?> parent) {

									}
								});
							} else {
								pd1.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
							pd1.dismiss();
							myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
						}
					}

				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						pd1.dismiss();
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				});
		mQueue.add(stringRequest);
	}
	/**
	 * Posts the manual price request. Unlike getBank, success here is the status string "10001";
	 * on that status the data object's id is passed to XunjiajigouActivity as select_id and this
	 * screen finishes, so going back skips the form. Any other status shows the server message in
	 * a dialog that only its button can close.
	 */
	private void getXunjia(final String banktypesss){
		token=Constants.toMD5().toString();
		timestamp=Constants.getShiJian();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();  
		String path="https://www.service.example/api/v1/inquiry/inquiry-manual?access_token="
        +token+"&timestamp="+timestamp;  
		StringRequest2 stringRequest = new StringRequest2(Method.POST,path, 
				new Response.Listener<String>() {  
	            public void onResponse(String response) {
	                String jsonTeam = response;  
	                try {  
	                	JSONObject jsonObject = new JSONObject(jsonTeam);
					    String status = jsonObject.getString("status");
					    String message = jsonObject.getString("message");

						if(status.equals("10001")){
							pd.dismiss();
							String data = jsonObject.optString("data");
							// data is parsed as a nested object. If it is absent, the exception is
							// caught and a failure message is shown.
							JSONObject jsondata = new JSONObject(data);
							String select_id = jsondata.optString("id");
							Intent intent=new Intent(ShoudongxunjiaActivity.this,XunjiajigouActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("select_id",select_id);
							intent.putExtras(bundle);
							startActivity(intent);
							ShoudongxunjiaActivity.this.finish();
						}else{
							pd.dismiss();
							AlertDialog.Builder  builder2 = new AlertDialog.Builder(ShoudongxunjiaActivity.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);	  
					    	builder2.setCancelable(false);
					    	builder2.setTitle("提示");
					    	
					    	builder2.setMessage(message);
					    	builder2.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					    		public void onClick(DialogInterface arg0, int arg1) {
					    			
					    		}
					    	});
					    	builder2.show();
					    }
	                } catch(Exception e){  
	                    e.printStackTrace();  
	                    pd.dismiss();
	                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
	                }  
	            }  
	        }, new Response.ErrorListener() {  
	            public void onErrorResponse(VolleyError error) { 
	            	pd.dismiss();
	            	myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
	            }  
	        }){
			// Volley calls this when it builds the POST body, so type and the et_chengdui text are
			// read at that moment, while banktypesss was fixed when the request was made.
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("usertype", usertype);
				map.put("draft_type",type);
				map.put("bank_type",banktypesss);
				map.put("amount",piaomoney);
				map.put("expiry_date", daoqi);
				map.put("bank_name", et_chengdui.getText().toString());
				return map;
			}
			};
	         mQueue.add(stringRequest);
  
	}
	@Override
	public void onPause(){
		super.onPause();
		// Cancels any pending toast so a message from this screen is cleared when it leaves the
		// foreground.
		myToast.cancel();
	}
	public void setcolor() {
		rd_shang.setTextColor(font);
		rd_huok.setTextColor(font);
		rd_dian.setTextColor(font);
	}
	/**
	 * Highlights one radio label: 0 is rd_shang, 1 is rd_huok and 2 is rd_dian; any other value
	 * changes nothing. setcolor is called first, so only one label stays orange.
	 */
	public void setbtn(int position) {
			switch (position) {
			case 0:
				rd_shang.setTextColor(orange);
				break;
			case 1:
				rd_huok.setTextColor(orange);
				break;
			case 2:
				rd_dian.setTextColor(orange);
				break;
			}
	}
	 /**
	  * Current picker date. mMonth is zero-based as Calendar uses it, so a stored 2 is shown as
	  * month 3.
	  */
	 private int mYear;
	 private int mMonth;
	 private int mDay;
	    //定义DatePickerDialog监听器
	private 	DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

	         // The picked values are stored first because updateDisplay formats from these fields.
	         // The string is then parsed with the "yyyy-M-d" pattern into a Calendar; if parsing
	         // fails, da keeps the current time.
	         public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	             mYear = year;
	             mMonth = monthOfYear;
	             mDay = dayOfMonth;
	             String time1 = mYear + "-" +( mMonth+1)+"-"+ mDay;
	     		 SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
	             Date da=new Date();
	 			try {
	 				da = ds.parse(time1);
	 			} catch (ParseException e) {
	 				e.printStackTrace();
	 			}
	 			Calendar cc = Calendar.getInstance();
	 			cc.setTime(da);
	            updateDisplay(cc);//修改显示的时间
	         }
	     };
    /**
     * Only id 0 yields a dialog; any other id returns null. The picker starts on the stored date
     * fields as they are when it is first built.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case 0:
            return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
        }
        return null;
    } 
	/**
	 * Writes year-month-day from mYear, mMonth and mDay without zero padding, adding 1 to the
	 * month; with mMonth 2 and mDay 5 the text ends in "-3-5".
	 */
	private  void updateDisplay(Calendar c)
	{
		et_daoqi.setText(new StringBuilder()//修改显示文字
	            .append(mYear).append("-")
	            .append(mMonth + 1).append("-")
	            .append(mDay));
	}

}
