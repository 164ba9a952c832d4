/*
 * Shows a popup that is placed above or below a vertical screen position passed in the launching
 * intent. From it the user can toggle four reason labels or pick one of two actions. Each action
 * asks for confirmation before posting a request to the forum service. onCreate reads the extras,
 * sizes and places the popup, and wires every click handler. gettijiao sends the chosen action
 * type with the item id; on status "10001" it closes the popup and calls back into
 * LunTanActivity.lunTanActivity.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JuBaoActivity extends Activity{
    private TextView reasonLabel1,reasonLabel2,reasonLabel3,reasonLabel4,queding,pingbi;
	private ImageView zhengsanjiao,xiasanjiao,xiaoshi;
	private TextView biaoti;
	public RelativeLayout dialogid,tanhuang;
   private  ColorStateList heise,lanse;
	/**
	 * Vertical pixel position, as a numeric string from the "juding" extra, that the popup is
	 * anchored to; onCreate parses it with Float.valueOf, so it must hold a number.
	 */
	private  String juding = "";
	/**
	 * Item id from the "id" extra, posted as "rid" by gettijiao.
	 */
	private  String id = "";
	/**
	 * Status bar height in pixels, set only on Android N and later; on older versions it stays 0,
	 * so the whole dip2px(70) offset applies.
	 */
	int juli = 0;
	/**
	 * Each reason flag holds only 0 or 1, so the four can be added up to give how many reasons are
	 * selected.
	 */
	private int reason1Selected = 0; // 0=unselected, 1=selected
	private int reason2Selected = 0;
	private int reason3Selected = 0;
	private int reason4Selected = 0;
	private int mark = 0;
	private ProgressDialog progressDialog;
	private MyToast myToast;
	/**
	 * Credentials read here and read again in gettijiao just before each request, so a request
	 * always carries current values.
	 */
	private String token = "";
	private String timestamp = "";
	private String account = "";
	private String tokens = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.pop_dialogluntan);		
		//设置全屏和顶上距离
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			//设置差值
			Resources r = getResources();
			// Looks up the platform's status bar height dimension so the offset below can allow
			// for the status bar.
			int resourceId = r.getIdentifier("status_bar_height","dimen", "android");
			juli = r.getDimensionPixelSize(resourceId);
		}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// On Android M, the layout is drawn under a fully transparent status bar instead
				// of using the status bar height offset.
				Window window = getWindow();			 
			   //取消透明状态栏
			   window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			   //布局延伸到状态栏下方
			   window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			   //设置全透明
			   window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			   window.setStatusBarColor(Color.TRANSPARENT);
		            }else {
		   			 //透明状态栏
		   			 getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		   			 //透明导航栏
		   			 getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		   		}	
		
		
		// heise marks the unselected or default state and lanse the selected state, for both
		// labels and the title.
		heise = getResources().getColorStateList(R.color.font2);
		lanse = getResources().getColorStateList(R.color.lansezi);

		//设置背景的大小
		WindowManager wm = getWindowManager();
		int pingwidth = wm.getDefaultDisplay().getWidth();
		int pinggao = wm.getDefaultDisplay().getHeight();
		// Without extras, juding stays empty and the Float.valueOf call further down cannot parse
		// it.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle!=null) {
			 juding =  bundle.getString("juding"); 
			 id =  bundle.getString("id"); 			 
		}
		zhengsanjiao=(ImageView)findViewById(R.id.zhengsanjiao);
		xiasanjiao=(ImageView)findViewById(R.id.xiasanjiao);
		xiaoshi=(ImageView)findViewById(R.id.xiaoshi);
		dialogid = (RelativeLayout) findViewById(R.id.dialogid);
		// Stretches the dialog container to the full screen width.
		FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) dialogid.getLayoutParams(); //取控件当前的布局参数
		linearParams.width = pingwidth;// 控件的宽设成屏幕宽度
		dialogid.setLayoutParams(linearParams); //应用设置好的布局参数
		
		tanhuang = (RelativeLayout) findViewById(R.id.tanhuang);

		token = Constants.toMD5().toString();
		timestamp =Constants. getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("\u52a0\u8f7d\u4e2d\u2026\u2026");
		myToast = new MyToast(this);
		RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) tanhuang.getLayoutParams(); //取控件当前的布局参数
		// Rounds the anchor position to whole pixels; for example, "812.6" becomes 813.
		int xin = Math.round(Float.valueOf(juding));
		// Offset between the anchor and the popup's top area, less the status bar height. At
		// density 2.0 with a 48 px status bar, this is 140 - 48 = 92.
		int zhongjianjuli = dip2px(70) - juli;
		int dibudaohang = dip2px(55);

		// Room left below the anchor after the 55dp bottom bar. Example: 1920 screen height,
		// anchor 1000 and density 2.0 give 1920 - 1000 - 110 = 810.
		int judibu = pinggao - xin - dibudaohang;
		// 下方空间足够时弹框显示在下方，否则显示在上方
		if (judibu >= dip2px(190)) {
			xiasanjiao.setVisibility(View.GONE);
			zhengsanjiao.setVisibility(View.VISIBLE);
			// Enough room (810 >= 380 px in the example): the up-pointing arrow is shown and the
			// spacer height is 1000 - 92 + 10 = 918, so the popup starts just under the anchor.
			linearParams2.height =xin - zhongjianjuli+10;
		}else {
			Log.i("zhangsan", "\u4e0d\u591f\u4e86");
			xiasanjiao.setVisibility(View.VISIBLE);
			zhengsanjiao.setVisibility(View.GONE);
			// Not enough room, for example with anchor 1700 and only 110 px left: the down arrow
			// is shown and the 190dp popup plus 22dp are subtracted, 1700 - 92 - 380 - 44 = 1184,
			// which puts the popup above the anchor.
			linearParams2.height = xin - zhongjianjuli - dip2px(190) - dip2px(22);
		}

		tanhuang.setLayoutParams(linearParams2); //应用设置好的布局参数
		// Tapping the spacer area outside the popup, or the close icon, ends the activity without
		// sending anything.
		tanhuang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		xiaoshi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		reasonLabel1=(TextView)findViewById(R.id.tv1);
		reasonLabel2=(TextView)findViewById(R.id.tv2);
		reasonLabel3=(TextView)findViewById(R.id.tv3);
		reasonLabel4=(TextView)findViewById(R.id.tv4);
		pingbi=(TextView)findViewById(R.id.pingbi);
		// After confirmation, posts action type "6".
		pingbi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
						AlertDialog.Builder builder2 = new AlertDialog.Builder(JuBaoActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);  
				        builder2.setMessage("\u662f\u5426\u8981\u5c4f\u853d\u8be5\u7528\u6237\u6240\u53d1\u7684\u4fe1\u606f\uff1f");  
				        builder2.setPositiveButton("\u662f", new DialogInterface.OnClickListener() {						
							@Override
							public void onClick(DialogInterface dialog, int which) {
								gettijiao("6");	
							}
						});  
				 
				        builder2.setNegativeButton("\u5426", new DialogInterface.OnClickListener() {  
				  
				            @Override  
				            public void onClick(DialogInterface dialog, int which) {  
				            }  
				        }).show();	
				
			}
		});
		biaoti = (TextView) findViewById(R.id.biaoti);
		queding = (TextView) findViewById(R.id.queding);
		// After confirmation, posts action type "5". Its label switches with the reason selection,
		// but the type it sends does not.
		queding.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder2 = new AlertDialog.Builder(JuBaoActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);  
		        builder2.setMessage("\u662f\u5426\u8981\u5c4f\u853d\u8be5\u6761\u6d88\u606f\uff1f");  
		        builder2.setPositiveButton("\u662f", new DialogInterface.OnClickListener() {						
					@Override
					public void onClick(DialogInterface dialog, int which) {
						gettijiao("5");	
					}
				});  
		 
		        builder2.setNegativeButton("\u5426", new DialogInterface.OnClickListener() {  
		  
		            @Override  
		            public void onClick(DialogInterface dialog, int which) {  
		            }  
		        }).show();	
		
			}
		});
		// Each reason label toggles its own flag and restyles itself, then refreshes the shared
		// title and button text from all four flags.
		reasonLabel1.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				   if (reason1Selected == 1) {
			        	reason1Selected = 0;
			        } else {
			        	reason1Selected = 1;
			          
			        }
			        if (reason1Selected == 1) {			  
			        	reasonLabel1.setTextColor(lanse);	
			        	reasonLabel1.setBackgroundResource(R.drawable.lansezikuang);
			        }
			        else {
			        	reasonLabel1.setTextColor(heise);	 
			        	reasonLabel1.setBackgroundResource(R.drawable.baisehuikuang);	
			        }
			        // With no reason selected, the title and button go back to their default texts
			        // in the unselected colour.
			        if (reason1Selected == 0 && reason2Selected == 0 && reason3Selected == 0 && reason4Selected == 0) {
			        	biaoti.setText("\u9009\u62e9\u4e0d\u559c\u6b22\u7684\u7406\u7531");			        	
			        	biaoti.setTextColor(heise);	
			        	queding.setText("\u4e0d\u611f\u5174\u8da3");
					} else {
			        	biaoti.setTextColor(lanse);
						queding.setText("\u786e\u5b9a");
						// Shows the selected count. For example, with reasons 1 and 3 on, this is
						// 1 + 0 + 1 + 0 = 2.
						int shuliang = reason1Selected+reason2Selected+reason3Selected+reason4Selected;
			        	biaoti.setText("\u5df2\u9009" + shuliang + "\u4e2a\u7406\u7531");	
						
					}
			    	
			}
		});
		// Same toggle and title refresh as the first label, driven by reason2Selected.
		reasonLabel2.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				   if (reason2Selected == 1) {
			        	reason2Selected = 0;
			        } else {
			        	reason2Selected = 1;
			          
			        }
			        if (reason2Selected == 1) {			  
			        	reasonLabel2.setTextColor(lanse);	
			        	reasonLabel2.setBackgroundResource(R.drawable.lansezikuang);
			        }
			        else {
			        	reasonLabel2.setTextColor(heise);	 
			        	reasonLabel2.setBackgroundResource(R.drawable.baisehuikuang);	
			        }
			        if (reason1Selected == 0 && reason2Selected == 0 && reason3Selected == 0 && reason4Selected == 0) {
			        	biaoti.setText("\u9009\u62e9\u4e0d\u559c\u6b22\u7684\u7406\u7531");			        	
			        	biaoti.setTextColor(heise);	
			        	queding.setText("\u4e0d\u611f\u5174\u8da3");
					} else {
			        	biaoti.setTextColor(lanse);
						queding.setText("\u786e\u5b9a");
						int shuliang = reason1Selected+reason2Selected+reason3Selected+reason4Selected;
			        	biaoti.setText("\u5df2\u9009" + shuliang + "\u4e2a\u7406\u7531");	
						
					}
			    	
			}
		});
		// Same toggle and title refresh, driven by reason3Selected.
		reasonLabel3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				   if (reason3Selected == 1) {
			        	reason3Selected = 0;
			        } else {
			        	reason3Selected = 1;
			          
			        }
			        if (reason3Selected == 1) {			  
			        	reasonLabel3.setTextColor(lanse);	
			        	reasonLabel3.setBackgroundResource(R.drawable.lansezikuang);
			        }
			        else {
			        	reasonLabel3.setTextColor(heise);	 
			        	reasonLabel3.setBackgroundResource(R.drawable.baisehuikuang);	
			        }
			        if (reason1Selected == 0 && reason2Selected == 0 && reason3Selected == 0 && reason4Selected == 0) {
			        	biaoti.setText("\u9009\u62e9\u4e0d\u559c\u6b22\u7684\u7406\u7531");			        	
			        	biaoti.setTextColor(heise);	
			        	queding.setText("\u4e0d\u611f\u5174\u8da3");
					} else {
			        	biaoti.setTextColor(lanse);
						queding.setText("\u786e\u5b9a");
						int shuliang = reason1Selected+reason2Selected+reason3Selected+reason4Selected;
			        	biaoti.setText("\u5df2\u9009" + shuliang + "\u4e2a\u7406\u7531");	
						
					}
			    	
			}
		});
		// Same toggle and title refresh, driven by reason4Selected.
		reasonLabel4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				   if (reason4Selected == 1) {
			        	reason4Selected = 0;
			        } else {
			        	reason4Selected = 1;
			          
			        }
			        if (reason4Selected == 1) {			  
			        	reasonLabel4.setTextColor(lanse);	
			        	reasonLabel4.setBackgroundResource(R.drawable.lansezikuang);
			        }
			        else {
			        	reasonLabel4.setTextColor(heise);	 
			        	reasonLabel4.setBackgroundResource(R.drawable.baisehuikuang);	
			        }
			        if (reason1Selected == 0 && reason2Selected == 0 && reason3Selected == 0 && reason4Selected == 0) {
			        	biaoti.setText("\u9009\u62e9\u4e0d\u559c\u6b22\u7684\u7406\u7531");			        	
			        	biaoti.setTextColor(heise);	
			        	queding.setText("\u4e0d\u611f\u5174\u8da3");
					} else {
			        	biaoti.setTextColor(lanse);
						queding.setText("\u786e\u5b9a");
						int shuliang = reason1Selected+reason2Selected+reason3Selected+reason4Selected;
			        	biaoti.setText("\u5df2\u9009" + shuliang + "\u4e2a\u7406\u7531");	
						
					}
			    	
			}
		});
	}
	private  int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Converts dp to pixels and rounds to the nearest integer; 70dp at density 1.5 gives 105 +
		// 0.5 = 105.5, which becomes 105.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Posts the action asynchronously through the shared Volley queue, so the method returns
	 * before any response arrives. type is "5" or "6" and selects which LunTanActivity refresh
	 * runs on success.
	 */
	private void gettijiao(final String type) {
		token = Constants.toMD5().toString();
		timestamp =Constants. getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();

		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.forum-service.example/api/v1/bbs/focus?access_token="+token+"&timestamp="+timestamp;
		// Logs only the part before "?", so the access token and timestamp are not written to the
		// log.
		Log.i("zhangsan", "URL=" + URL.split("\\?")[0]);
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("zhangsan", response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							String status = jsonObject.getString("status");
							String message = jsonObject.getString("message");
							// "10001" is the only success status. The popup is finished and then
							// the forum screen refreshes: getStatus for type "5", getRefresh for
							// type "6".
							if (status.equals("10001")) {
								progressDialog.dismiss();
								
								finish();
								if (type.equals("5")) {
									LunTanActivity.lunTanActivity.getStatus();
								}else if (type.equals("6")) {
									LunTanActivity.lunTanActivity.getRefresh();
								}	
							}else {
								progressDialog.dismiss();
							}
							// The server's message is shown for success and failure alike.
							myToast.show(message,Toast.LENGTH_SHORT);
						} catch (Exception e) {
							// A response that is not JSON, or lacks status or message, is only
							// printed, and no toast appears.
							e.printStackTrace();
						}
					}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network or HTTP error closes the progress dialog and shows a fixed failure
				// toast.
				progressDialog.dismiss();
				myToast.show("\u7f51\u7edc\u52a0\u8f7d\u5931\u8d25!",Toast.LENGTH_SHORT);
			}
		}){

			@Override
			protected Map<String,String> getParams(){
				Map<String,String> map = new HashMap<>();
				map.put("uid",account);
				map.put("token",tokens);
				map.put("type",type);
				map.put("rid",id);
				return map;
			}
		};

		// Allows 30000 ms per attempt and keeps Volley's default retry count and backoff
		// multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Add the request to the RequestQueue.
		mQueue.add(stringRequest);

	}

}
