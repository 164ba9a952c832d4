/*
 * Lets the user give a one-to-five star score and a text review of up to 140 characters, then
 * posts both to the server. setInit wires the star images, text box and buttons. The star
 * listeners keep the chosen score in xingxing and the lit star's index in shui. The send button
 * checks that both the text and the score are present before it calls TiJIAO. TiJIAO posts the
 * score, the anonymity flag, the text and the stored account credentials through Volley; on status
 * "10001" it closes the screen and calls getInfo on the static KeTFrag03.keTFrag03.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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
import com.peldeno.fragment.KeTFrag03;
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

public class XiePingJiaActivity extends Activity{

    private Button btn_fa, btn_back;
    private TextView id_editor_detail_font_count;
    private EditText id_editor_detail;
    private ProgressDialog pd;
    CheckBox cb;
    /**
     * token and timestamp go into the request URL, while tokens and account go into the POST body;
     * all four are read here and read again in TiJIAO just before sending.
     */
    private String token = "", timestamp = "";
    private MyToast myToast;
    DemoApplication app;
    private String tokens = "", account = "";
    private ImageView x1, x2, x3, x4, x5;
    private String jsonTeam = null;
    /**
     * Index of the star that is currently lit, or 0 when none is lit; each star listener compares
     * against it to decide whether a tap clears the rating.
     */
    int shui = 0;
    /**
     * Score sent as the string "1" to "5", or "" when no star is chosen; the send button refuses
     * to submit while it is empty.
     */
    private String  xingxing= "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden at launch and resizes the layout when the keyboard opens, so
        // the text box and send button stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        app = (DemoApplication) getApplication();
        setContentView(R.layout.activity_xiepingjia);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 只带修改状态栏字体颜色的方法
            Constants.BlackFontStatus(this);
        } else {
            // 设置透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setInit();
    }

    private void setInit() {
        btn_fa = (Button) findViewById(R.id.btn_fa);
        cb = (CheckBox) findViewById(R.id.cb);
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
        // Tapping the star that is already lit clears every star; tapping any other star lights it
        // and all stars before it. Example: with shui at 3, tapping x1 calls X1xing, so xingxing
        // becomes "1" and shui becomes 1; tapping x1 again clears all stars, so xingxing becomes
        // "" and shui becomes 0.
        x1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shui == 1) {
                    resetColor();
                    xingxing = "";
                } else {
                    X1xing();
                    xingxing="1";
                }

                // shui is derived from xingxing, so it is 0 after a clear and this star's index
                // otherwise, which lets the next tap on the same star toggle the rating off.
                shui = xingxing.equals("") ? 0 : 1;

            }
        });
        x2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shui == 2) {
                    resetColor();
                    xingxing = "";
                } else {
                    X2xing();
                    xingxing="2";
                }
                shui = xingxing.equals("") ? 0 : 2;
            }
        });
        x3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shui == 3) {
                    resetColor();
                    xingxing = "";
                } else {
                    X3xing();
                    xingxing="3";
                }
                shui = xingxing.equals("") ? 0 : 3;
            }
        });
        x4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shui == 4) {
                    resetColor();
                    xingxing = "";
                } else {
                    X4xing();
                    xingxing="4";
                }
                shui = xingxing.equals("") ? 0 : 4;
            }
        });
        x5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shui == 5) {
                    resetColor();
                    xingxing = "";
                } else {
                    X5xing();
                    xingxing="5";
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
                XiePingJiaActivity.this.finish();
            }
        });
        // When the pattern finds any match in the inserted text, the whole insertion is replaced
        // by "" and a toast is shown; returning null accepts the input unchanged.
        InputFilter emojiFilter = new InputFilter() {
            Pattern pattern = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = pattern.matcher(source);
                if (emojiMatcher.find()) {
                    myToast.show("请正确输入", Toast.LENGTH_SHORT);
                    return "";
                }
                return null;
            }
        };

        id_editor_detail.addTextChangedListener(new TextWatcher() {

            // Set once the text reaches 139 characters, so the limit toast fires only when typing
            // moves from 139 to 140. Text that jumps straight past 139, for example by pasting,
            // shows no toast. Because the flag is cleared after the toast, deleting back to 139
            // and typing again shows it once more.
            boolean islMaxCount = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int detailLength = s.length();
                // Shows the current length against the 140 cap that the LengthFilter enforces, for
                // example "57/140".
                id_editor_detail_font_count.setText(detailLength + "/" + 140);
                if (detailLength == 139) {
                    islMaxCount = true;
                }
                if (detailLength == 140) {
                    if (islMaxCount) {
                        myToast.show("已到极限", Toast.LENGTH_SHORT);
                        islMaxCount = false;
                    }

                }
            }
        });
        // Filters run in array order, so the emoji check sees each insertion before the length
        // filter trims it to fit within 140 characters.
        id_editor_detail.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(140)});
        btn_fa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an empty text is rejected first, then a missing score. Only
                // when both are present is TiJIAO called, with "1" when the anonymous box is
                // checked and "0" otherwise.
                if (id_editor_detail.getText().toString().equals("")) {
                    myToast.show("发布评价内容不能为空", Toast.LENGTH_SHORT);
                } else if(xingxing.equals("")){
                    myToast.show("请选择评分等级", Toast.LENGTH_SHORT);
                }else {
                    // 是否匿名
                    if (cb.isChecked()) {
                        TiJIAO("1");
                    } else {
                        TiJIAO("0");
                    }
                }
            }
        });
    }

    /**
     * Puts all five stars back to the unlit image; used when the already-lit star is tapped again.
     */
    private void resetColor() {
        x1.setBackgroundResource(R.mipmap.danxm);
        x2.setBackgroundResource(R.mipmap.danxm);
        x3.setBackgroundResource(R.mipmap.danxm);
        x4.setBackgroundResource(R.mipmap.danxm);
        x5.setBackgroundResource(R.mipmap.danxm);
    }

    /**
     * X1xing through X5xing each set stars 1 to n to the lit image and the remaining stars to the
     * unlit image, so the display always shows a contiguous run from the first star.
     */
    private void X1xing() {
        x1.setBackgroundResource(R.mipmap.danx);
        x2.setBackgroundResource(R.mipmap.danxm);
        x3.setBackgroundResource(R.mipmap.danxm);
        x4.setBackgroundResource(R.mipmap.danxm);
        x5.setBackgroundResource(R.mipmap.danxm);
    }

    private void X2xing() {
        x1.setBackgroundResource(R.mipmap.danx);
        x2.setBackgroundResource(R.mipmap.danx);
        x3.setBackgroundResource(R.mipmap.danxm);
        x4.setBackgroundResource(R.mipmap.danxm);
        x5.setBackgroundResource(R.mipmap.danxm);
    }

    private void X3xing() {
        x1.setBackgroundResource(R.mipmap.danx);
        x2.setBackgroundResource(R.mipmap.danx);
        x3.setBackgroundResource(R.mipmap.danx);
        x4.setBackgroundResource(R.mipmap.danxm);
        x5.setBackgroundResource(R.mipmap.danxm);
    }

    private void X4xing() {
        x1.setBackgroundResource(R.mipmap.danx);
        x2.setBackgroundResource(R.mipmap.danx);
        x3.setBackgroundResource(R.mipmap.danx);
        x4.setBackgroundResource(R.mipmap.danx);
        x5.setBackgroundResource(R.mipmap.danxm);
    }

    private void X5xing() {
        x1.setBackgroundResource(R.mipmap.danx);
        x2.setBackgroundResource(R.mipmap.danx);
        x3.setBackgroundResource(R.mipmap.danx);
        x4.setBackgroundResource(R.mipmap.danx);
        x5.setBackgroundResource(R.mipmap.danx);
    }


    /**
     * niming is "1" for an anonymous review and "0" otherwise. The credentials are read again here
     * so the request carries current values rather than the ones captured in setInit.
     */
    private void TiJIAO(final String niming) {

        pd.show();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
// Instantiate the RequestQueue.
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.billapp.example/api/billclass/score?access_token=" + token + "&timestamp=" + timestamp;
        // 只记录不含 access_token 的地址
        Log.i("appdebug", "URL=" + URL.substring(0, URL.indexOf('?')));

        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                String jsonTeam = response;
                Log.i("appdebug", jsonTeam);

                try {
                    JSONObject jsonObject1 = new JSONObject(jsonTeam);
                    String status = jsonObject1.getString("status");
                    String message = jsonObject1.getString("message");
                    // Only status "10001" counts as success: the dialog closes, the activity
                    // finishes and getInfo runs on the static fragment instance. In every case the
                    // server's message is shown as a toast.
                    if (status.equals("10001")) {
                        pd.dismiss();
                        finish();
                        KeTFrag03.keTFrag03.getInfo();
                    } else {
                        pd.dismiss();
                    }
                    myToast.show(message, Toast.LENGTH_SHORT);

                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("cid", app.kid);
                params.put("uid", account);
                params.put("token", tokens);
                params.put("score", xingxing);
                params.put("is_anonymous", niming);
                params.put("content", id_editor_detail.getText().toString()
                );
                return params;
            }
        };
        //添加到请求队列中
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1.0f));
        mQueue.add(stringRequest);
    }
}
