/*
 * Shows a rating screen where the user lights one to five star images, writes up to 140 characters
 * and posts the review for the item whose "cid" arrived in the launching intent. onCreate styles
 * the window, reads "cid" and calls setInit, which binds the views and attaches the star, text and
 * button listeners. The star listeners keep the two fields shui and xingxing in step, and the send
 * button reads them before calling TiJIAO. TiJIAO posts the form with Volley; on status "10001" it
 * asks ZhengZaiBoFang.zhengZaiBoFang to reload and closes this screen.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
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

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 写评价页面：星级评分并提交评价内容
 */
public class ShiPinXiePingJiaActivity extends Activity {
    private EditText id_editor_detail; // 评价内容输入框
    private TextView id_editor_detail_font_count;// 字数统计
    private Button btn_back;
    private MyToast myToast;
    private ProgressDialog pd;
    private Button btn_fa;
    
    private ImageView x1;
    private ImageView x2;
    private ImageView x3;
    private ImageView x4;
    private ImageView x5;
    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    private String account = "";
    private String jsonTeam = null;
    /**
     * Number of the currently lit star, 0 to 5; it always mirrors xingxing, with 0 meaning
     * xingxing is empty.
     */
    int shui = 0;
    /**
     * Chosen score as text ("1" to "5") sent as "score"; empty means no rating yet, which blocks
     * submission.
     */
    private String xingxing = "";
    /**
     * Stays empty when the intent carries no extras at all.
     */
    private String cid = ""; //cid
    CheckBox cb;
    DemoApplication app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window resizes for the soft keyboard so the text box stays visible, and the keyboard
        // stays hidden until the user taps the box.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        app = (DemoApplication) this.getApplication();
        
        setContentView(R.layout.activity_shipinxiepingjia);
        // API 23 and later get a transparent status bar drawn by the window; older versions fall
        // back to translucent status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Window window = getWindow();
            //设置Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            //由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // 透明状态栏和导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
           cid = extras.getString("cid");
              Log.i("appdebug", "cid="+cid);
        }
        
        // Runs after setContentView, because setInit looks up views from this layout.
        setInit();
    }
    private void setInit()
    {
    	btn_fa = (Button) findViewById(R.id.btn_fa);
    	
    	cb = (CheckBox) findViewById(R.id.cb);
        // Initial credentials; TiJIAO reads them again on every submit, so these values are not
        // the ones that get sent.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("正在加载...");
        x1 = (ImageView) findViewById(R.id.x1);
        x2 = (ImageView) findViewById(R.id.x2);
        x3 = (ImageView) findViewById(R.id.x3);
        x4 = (ImageView) findViewById(R.id.x4);
        x5 = (ImageView) findViewById(R.id.x5);
        // Each star toggles: tapping the lit star clears the rating, and tapping any other star
        // lights it and all stars before it. For example, with shui 3, tapping x3 resets every
        // star and leaves shui 0; tapping x5 next sets xingxing "5" and shui 5.
        x1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	if(shui==1)
        		{
        			resetColor();
        			xingxing = "";
        		}
        		else
        		{
        			X1xing();
        			xingxing = "1";
        		}
        		// Derived from xingxing so the two fields cannot drift apart.
        		shui = xingxing.equals("") ? 0 : 1;
            }
        });

        x2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	if(shui==2)
        		{
        			resetColor();
        			xingxing = "";
        		}
        		else
        		{
        			X2xing();
        			xingxing = "2";
        		}
        		shui = xingxing.equals("") ? 0 : 2;
            }
        });

        x3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	if(shui==3)
        		{
        			resetColor();
        			xingxing = "";
        		}
        		else
        		{
        			X3xing();
        			xingxing = "3";
        		}
        		shui = xingxing.equals("") ? 0 : 3;
            }
        });

        x4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	if(shui==4)
        		{
        			resetColor();
        			xingxing = "";
        		}
        		else
        		{
        			X4xing();
        			xingxing = "4";
        		}
        		shui = xingxing.equals("") ? 0 : 4;
            }
        });

        x5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	if(shui==5)
        		{
        			resetColor();
        			xingxing = "";
        		}
        		else
        		{
        			X5xing();
        			xingxing = "5";
        		}
        		shui = xingxing.equals("") ? 0 : 5;
            }
        });

        myToast = new MyToast(this);
        id_editor_detail = (EditText) findViewById(R.id.id_editor_detail);
        id_editor_detail_font_count = (TextView) findViewById(R.id.id_editor_detail_font_count);
    	btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	ShiPinXiePingJiaActivity.this.finish();
            }
        });

        // 表情过滤器
        InputFilter emojiFilter = new InputFilter() {
            // Matches characters in the listed surrogate-pair and symbol ranges; the flags have no
            // effect on these ranges.
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                // The whole inserted text is checked, so one match drops the entire paste or
                // keystroke: returning "" discards it, and null keeps it unchanged.
                if (emojiMatcher.find()) {
                    myToast.show("请正确输入",Toast.LENGTH_SHORT);
                    return "";
                }
                return null;
            }
        };
        // 字数监听
        id_editor_detail.addTextChangedListener(new TextWatcher() {
            // Becomes true only when the length passes through 139, so the limit warning fires
            // when typing reaches 140. A paste that jumps straight from below 139 to 140 shows no
            // warning.
            boolean islMaxCount = false; // 数量监听

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int detailLength = s.length();
                // Shows the counter as, for example, "57/140".
                id_editor_detail_font_count.setText(detailLength+"/" + 140);

                if (detailLength == 140 - 1) {
                    islMaxCount = true;
                }

                if (detailLength == 140 && islMaxCount) {
                    myToast.show("已到极限",Toast.LENGTH_SHORT);
                    islMaxCount = false;
                }
            }
        });

        InputFilter.LengthFilter lengthControl = new InputFilter.LengthFilter(140);// 控制发表评论文字长度
        // The emoji filter runs before the length cap, so rejected input never counts against the
        // 140 limit.
        id_editor_detail.setFilters(new InputFilter[]{emojiFilter, lengthControl});
        
        btn_fa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Text is checked before the rating, so with both missing only the empty-content
            	// message appears.
            	if (id_editor_detail.getText().toString().equals("")) {
            		myToast.show("发布评价内容不能为空",Toast.LENGTH_SHORT);
    			} else if (xingxing.equals("")) {
    				myToast.show("请选择评分等级",Toast.LENGTH_SHORT);
				} else {
					
					// The checkbox maps to "is_anonymous": checked sends "1", unchecked sends "0".
					if (cb.isChecked()) { //匿名评价
						TiJIAO("1");
					} else { //实名
						TiJIAO("0");
					}
				}
            	
            }
        });
    	
    }
    
    /**
     * Shows every star as unlit; the X1xing to X5xing methods below light the first N stars and
     * unlight the rest.
     */
    private void resetColor() 
	{
		x1.setBackgroundResource(R.mipmap.danxm);
		x2.setBackgroundResource(R.mipmap.danxm);
		x3.setBackgroundResource(R.mipmap.danxm);
		x4.setBackgroundResource(R.mipmap.danxm);
		x5.setBackgroundResource(R.mipmap.danxm);
	}
    
    private void X1xing() 
	{
		x1.setBackgroundResource(R.mipmap.danx);
		x2.setBackgroundResource(R.mipmap.danxm);
		x3.setBackgroundResource(R.mipmap.danxm);
		x4.setBackgroundResource(R.mipmap.danxm);
		x5.setBackgroundResource(R.mipmap.danxm);
	}
    
    private void X2xing() 
	{
		x1.setBackgroundResource(R.mipmap.danx);
		x2.setBackgroundResource(R.mipmap.danx);
		x3.setBackgroundResource(R.mipmap.danxm);
		x4.setBackgroundResource(R.mipmap.danxm);
		x5.setBackgroundResource(R.mipmap.danxm);
	}
    
    private void X3xing() 
	{
		x1.setBackgroundResource(R.mipmap.danx);
		x2.setBackgroundResource(R.mipmap.danx);
		x3.setBackgroundResource(R.mipmap.danx);
		x4.setBackgroundResource(R.mipmap.danxm);
		x5.setBackgroundResource(R.mipmap.danxm);
	}
    
    private void X4xing() 
	{
		x1.setBackgroundResource(R.mipmap.danx);
		x2.setBackgroundResource(R.mipmap.danx);
		x3.setBackgroundResource(R.mipmap.danx);
		x4.setBackgroundResource(R.mipmap.danx);
		x5.setBackgroundResource(R.mipmap.danxm);
	}
    
    private void X5xing() 
	{
		x1.setBackgroundResource(R.mipmap.danx);
		x2.setBackgroundResource(R.mipmap.danx);
		x3.setBackgroundResource(R.mipmap.danx);
		x4.setBackgroundResource(R.mipmap.danx);
		x5.setBackgroundResource(R.mipmap.danx);
	}
    /**
     * Posts the review. niming is "1" or "0" for anonymity, and the score and content are read
     * from the current screen state. The progress dialog is dismissed on every outcome: success,
     * server rejection, parse error and network error.
     */
    private void TiJIAO(final String niming)
	  {
		  pd.show();
		  // Token and timestamp are regenerated for each attempt, so a retry after failure sends
		  // fresh URL parameters.
		  token = Constants.toMD5().toString();
	      timestamp = Constants.getShiJian();
	      account = Preferences.getUserAccount();
	      tokens = Preferences.getUserToken();
	      // Uses the shared application-wide queue, built from the application context so the
	      // queue does not hold on to this activity.
	      RequestQueue mQueue = MySingleton.getInstance(this.getApplicationContext()).getRequestQueue();
	      String url = "https://api.service.example/api/v1/bill-class/score?access_token="
					+ token + "&timestamp=" + timestamp;
			 
			Log.i("appdebug", "URL="+url);
			StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, url,
					// 请求成功
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							String jsonTeam = response;
							Log.i("appdebug", response);
							try {
								JSONObject jsonObject = new JSONObject(jsonTeam);
								String status = jsonObject.getString("status");
								String message = jsonObject.getString("message");
								// Only "10001" counts as success; any other status keeps the
								// screen open so the user can retry, but its message is still
								// shown below.
								if (status.equals("10001")) {
									pd.dismiss();
									// Makes the screen held in the static
									// ZhengZaiBoFang.zhengZaiBoFang reload before this one closes.
									ZhengZaiBoFang.zhengZaiBoFang.getInfo();
									ShiPinXiePingJiaActivity.this.finish();
								}
								else
								{
									pd.dismiss();
								}
								// The server's own message is shown for both success and failure.
								myToast.show(message,Toast.LENGTH_SHORT);
								
							} catch (Exception e) {
								e.printStackTrace();
								pd.dismiss();
								myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
							}
							
						}}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								pd.dismiss();
								myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
							}
						}) {
					// 这里设置参数
					@Override
					protected Map<String, String> getParams() {
						// Form fields for the POST body: the item id, the user's account and
						// token, the score, the anonymity flag and the text.
						Map<String, String> map = new HashMap<String, String>();
						map.put("cid",cid);
						map.put("uid",account);
						map.put("token",tokens);
						map.put("score",xingxing);
						map.put("is_anonymous",niming);
						map.put("content", id_editor_detail.getText().toString());
						Log.i("appdebug", "cid="+cid);
						Log.i("appdebug", "uid="+account);
						Log.i("appdebug", "score="+xingxing);
						Log.i("appdebug", "is_anonymous="+niming);
						Log.i("appdebug", "content="+id_editor_detail.getText().toString());
						return map;
					}
				};
	        // With a 30000 ms timeout, one retry and a backoff multiplier of 1.0, the retry waits
	        // up to 60000 ms (30000 + 30000 × 1.0).
	        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
					30000, // 超时时间（毫秒）
					1, // 最大重试次数
					1.0f));// 退避倍数
			// Sends asynchronously; the listeners above run later on the main thread.
			mQueue.add(stringRequest);
	  }

    
}
