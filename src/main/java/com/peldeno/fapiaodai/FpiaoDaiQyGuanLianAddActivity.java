/*
 * Collects one related party and posts it as a new record. onCreate reads flag, wires up the two
 * pickers, the validation and back, and then fetches certificate types into kaihus. The type
 * picker only opens once that list has entries. Each picker writes both a visible label and the
 * value that is posted. The type wheel sets qyzjleixing for display and qyzjleixingid for the id.
 * The yes/no popup sets tv_gyzyao and isForeignDignitary. save runs only after every field passes
 * its check. On status "10001" it closes this screen and one earlier screen chosen by flag.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.entity.Pickers;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.PickerScrollView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Adds a related party of the company to the credit application: name, certificate type (from
 * /fpd/public/cardType, picked in a PickerScrollView popup), certificate number, foreign dignitary
 * or not (picked in the item_shifou popup), relation to the customer, as the sibling edit screen does;
 * saved to /fpd/credit/relation without an id, the way FpiaoDaiQyGuanLianEditActivity saves one
 * with its id. flag "shouci" (first one) closes FpiaoDaiQyeGuanLianActivity as well on success,
 * any other flag the list FpiaoDaiGuanLianListActivity.
 */
public class FpiaoDaiQyGuanLianAddActivity extends Activity {
    private EditText gxrname;
    private EditText zjhaoma;
    private EditText kehuguanxi;
    /**
     * fangdi serves only as the anchor view for popups. qyzjleixingid holds the certificate-type
     * id that save posts, while qyzjleixing shows its name.
     */
    private TextView fangdi, tv_gyzyao, qyzjleixing, qyzjleixingid;
    /**
     * Certificate types from cardType, each holding a name and an id. The list is empty until that
     * response arrives.
     */
    private final ArrayList<Pickers> kaihus = new ArrayList<Pickers>();
    /**
     * Posted as "1" or "0". It starts at "0", but save still requires the label to have changed
     * from 请选择, so the user must pick explicitly.
     */
    private String isForeignDignitary = "0";
    /**
     * Stays "" when the caller passes no flag. Only "shouci" is ever compared.
     */
    private String flag = "";
    private MyToast myToast;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpd_guanlianadd);
        myToast = new MyToast(this);
        pd = new ProgressDialog(this);
        pd.setMessage("加载中……");
        Bundle bundle = getIntent().getExtras();
        // Missing extras leave flag empty, which save treats as the non-"shouci" case.
        if (bundle != null && bundle.getString("flag") != null) {
            flag = bundle.getString("flag");
        }
        gxrname = (EditText) findViewById(R.id.gxrname);
        zjhaoma = (EditText) findViewById(R.id.zjhaoma);
        kehuguanxi = (EditText) findViewById(R.id.kehuguanxi);
        fangdi = (TextView) findViewById(R.id.fangdi);
        tv_gyzyao = (TextView) findViewById(R.id.tv_gyzyao);
        qyzjleixing = (TextView) findViewById(R.id.qyzjleixing);
        qyzjleixingid = (TextView) findViewById(R.id.qyzjleixingid);
        findViewById(R.id.qiyetype).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards chooseType, which reads kaihus.get(0) as its default and would fail on an
                // empty list.
                if (!kaihus.isEmpty()) {
                    chooseType();
                }
            }
        });
        findViewById(R.id.isnoguowai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseForeignDignitary();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_baocun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in form order and stop at the first failure. 请选择 is the
                // placeholder that the pickers replace once something is chosen.
                if (gxrname.getText().toString().equals("")) {
                    myToast.show("关系人姓名不能为空", Toast.LENGTH_SHORT);
                } else if (qyzjleixing.getText().toString().equals("请选择")) {
                    myToast.show("请选择证件类型", Toast.LENGTH_SHORT);
                } else if (zjhaoma.getText().toString().equals("")) {
                    myToast.show("证件号码不能为空", Toast.LENGTH_SHORT);
                } else if (tv_gyzyao.getText().toString().equals("请选择")) {
                    myToast.show("请选择国外政要", Toast.LENGTH_SHORT);
                } else if (kehuguanxi.getText().toString().equals("")) {
                    myToast.show("与客户关系不能为空", Toast.LENGTH_SHORT);
                } else {
                    save();
                }
            }
        });
        // Fetched once per onCreate. If the request fails, only a toast appears and the type
        // picker stays inert.
        getCardTypes();
    }

    private void getCardTypes() {
        String url = "https://www.invoiceloan.example/fpd/public/cardType?access_token=" + Constants.toMD5()
                + "&timestamp=" + Constants.getShiJian();
        StringRequest2 request = new StringRequest2(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A non-"10001" status leaves kaihus empty without a message.
                    if (json.getString("status").equals("10001")) {
                        // data is read as a string and then parsed, so this works both when data
                        // is a JSON array and when it is a string holding one.
                        JSONArray data = new JSONArray(json.optString("data"));
                        for (int i = 0; i < data.length(); i++) {
                            // The name is shown on the wheel, and the id is what save later posts
                            // as certificateType.
                            kaihus.add(new Pickers(data.getJSONObject(i).optString("sysItemName"), data.getJSONObject(i).optString("id")));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", Preferences.getUserAccount());
                map.put("token", Preferences.getUserToken());
                return map;
            }
        };
        MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(request);
    }

    private void save() {
        pd.show();
        String url = "https://www.invoiceloan.example/fpd/credit/relation?access_token=" + Constants.toMD5()
                + "&timestamp=" + Constants.getShiJian();
        StringRequest2 request = new StringRequest2(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    // On success this screen closes first, then one earlier screen is closed
                    // through its static reference.
                    if (json.getString("status").equals("10001")) {
                        finish();
                        if (flag.equals("shouci")) {
                            // "shouci" closes the first-entry screen; any other flag closes the
                            // related-party list.
                            FpiaoDaiQyeGuanLianActivity.fpiaoDaiQyeGuanLianActivity.finish();
                        } else {
                            FpiaoDaiGuanLianListActivity.fpiaoDaiGuanLianListActivity.finish();
                        }
                    }
                    // The server's message is shown whatever the status, so failures also show
                    // their reason here.
                    myToast.show(json.getString("message"), Toast.LENGTH_SHORT);
                } catch (Exception e) {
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
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", Preferences.getUserAccount());
                map.put("token", Preferences.getUserToken());
                // An empty id makes this a new record; the edit screen posts its own id to the
                // same path.
                map.put("id", "");
                // The relation's name is posted under companyName.
                map.put("companyName", gxrname.getText().toString());
                map.put("certificateType", qyzjleixingid.getText().toString());
                map.put("certificateNumber", zjhaoma.getText().toString());
                map.put("isForeignDignitary", isForeignDignitary);
                map.put("customerRelationship", kehuguanxi.getText().toString());
                // fid comes from Constants.getMessage, the same source the basic-information
                // screens use in their posts.
                map.put("fid", Constants.getMessage(FpiaoDaiQyGuanLianAddActivity.this, "fid"));
                return map;
            }
        };
        MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(request);
    }

    /** A popup at the bottom of the screen, as the edit screen shows its pickers. */
    private PopupWindow popup(View view) {
        // The focusable window takes touches. The transparent background together with
        // setOutsideTouchable lets a tap outside dismiss it. Gravity.BOTTOM places it at the
        // screen bottom, and fangdi supplies the window token.
        PopupWindow window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(fangdi, Gravity.BOTTOM, 0, 0);
        return window;
    }

    /** The certificate type, picked on the wheel and taken with 完成. */
    private void chooseType() {
        View view = View.inflate(this, R.layout.layout_gundong2, null);
        final PopupWindow window = popup(view);
        // A one-element array so the listener can replace the choice. It defaults to the first
        // type, so tapping 完成 without scrolling picks kaihus[0].
        final Pickers[] chosen = {kaihus.get(0)};
        PickerScrollView picker = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
        picker.setData(kaihus);
        picker.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {
                chosen[0] = pickers;
            }
        });
        view.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the shown name and the posted id are written, keeping the two in sync.
                qyzjleixing.setText(chosen[0].getShowConetnt());
                qyzjleixingid.setText(chosen[0].getShowId());
                window.dismiss();
            }
        });
        view.findViewById(R.id.btn_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel keeps any earlier choice untouched.
                window.dismiss();
            }
        });
    }

    /** Foreign dignitary or not, picked in item_shifou: 是 "1", 否 "0". */
    private void chooseForeignDignitary() {
        View view = View.inflate(this, R.layout.item_shifou, null);
        final PopupWindow window = popup(view);
        View.OnClickListener pick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera button means 是 and the Photo button means 否. Cancel keeps the earlier
                // value. Every button dismisses the popup.
                if (v.getId() != R.id.item_popupwindows_cancel) {
                    // Tapping camera, for example, sets "1", and the label then reads 是.
                    isForeignDignitary = v.getId() == R.id.item_popupwindows_camera ? "1" : "0";
                    tv_gyzyao.setText(isForeignDignitary.equals("1") ? "是" : "否");
                }
                window.dismiss();
            }
        };
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(pick);
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(pick);
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(pick);
    }
}
