/*
 * Builds an edit form for a rejected bill at run time from the extras: a type label, one prefilled
 * field per bill key, and a row of the bill's pictures. 提交 sends draft_id and draft_type as they
 * came, each field's trimmed text under its key, and the picture addresses unchanged as a JSON
 * array string. An answer with status 1 closes the screen.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Edits a rejected bill: its fields and pictures ("listzhen") as the bill detail screen hands them
 * over, its type shown by name; 提交 sends them again with "draft_id".
 */
public class HuiPDetailBj_Activity extends Activity {
	/**
	 * Maps each backend key to its field; getParams walks it to build the request.
	 */
	private final Map<String, EditText> edits = new HashMap<String, EditText>();
	/**
	 * Kept for the whole screen, because submitting reads draft_id and draft_type back from it.
	 */
	private Bundle bundle;
	private MyToast myToast;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huipdetail_bj);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("提交中……");
		// The bill detail screen hands over the bill's fields; they are shown for editing here.
		bundle = getIntent().getExtras();
		// With no extras an empty Bundle stands in, and every field opens blank.
		if (bundle == null) {
			bundle = new Bundle();
		}
		LinearLayout group = (LinearLayout) findViewById(R.id.group);
		// The type is the code the detail screen names: 3 电子商票, 4 电子银票, 5 货款电票.
		String type = bundle.getString("draft_type", "");
		TextView typeView = new TextView(this);
		// An unknown code shows as it is, so "7" reads 票据类型：7.
		typeView.setText("票据类型：" + (type.equals("3") ? "电子商票" : type.equals("4") ? "电子银票" : type.equals("5") ? "货款电票" : type));
		group.addView(typeView);
		// Pairs of backend key and hint; the array order is the order of the fields on screen.
		String[][] fields = { { "draft_number", "票号" }, { "draft_from", "承兑人" },
				{ "bank_type", "承兑行类型" }, { "draft_amount", "票面金额" }, { "start_time", "出票日" },
				{ "expire_time", "到期日" }, { "is_transfer", "是否可转让" }, { "recite_count", "背书次数" },
				{ "hope_inter", "期望利率" }, { "get_amount", "到手金额" }, { "contacts", "联系人" },
				{ "phone", "联系电话" }, { "depict", "备注" } };
		for (String[] field : fields) {
			EditText edit = new EditText(this);
			edit.setHint(field[1]);
			// A key missing from the extras leaves its field empty.
			edit.setText(bundle.getString(field[0], ""));
			group.addView(edit);
			edits.put(field[0], edit);
		}
		ArrayList<String> given = bundle.getStringArrayList("listzhen");
		// No "listzhen" gives an empty list, which is then sent as "[]".
		final ArrayList<String> pictures = given == null ? new ArrayList<String>() : given;
		LinearLayout pictureRow = (LinearLayout) findViewById(R.id.pictures);
		// 96 dp turned into pixels: at density 2.0 each square thumbnail is 192 px.
		int size = (int) (96 * getResources().getDisplayMetrics().density);
		for (String url : pictures) {
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			pictureRow.addView(image, new LinearLayout.LayoutParams(size, size));
			ImageLoader.getInstance().displayImage(url, image);
		}
		findViewById(R.id.btn_tijiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pd.show();
				// The pictures can't be changed here; they go back as a JSON array string, such as
				// ["a.jpg","b.jpg"].
				getTijiao(new JSONArray(pictures).toString());
			}
		});
	}

	/** Sends the edited bill beside the path FabudianpiaoActivity publishes to. */
	private void getTijiao(final String images) {
		String URL = "https://www.billapp.example/api/draft/editdraft?access_token=" + Constants.toMD5()
				+ "&timestamp=" + Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				pd.dismiss();
				try {
					JSONObject json = new JSONObject(response);
					myToast.show(json.getString("message"), Toast.LENGTH_SHORT);
					if (json.getInt("status") == 1) {
						finish();
					}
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
				// Falls back to "" when the extras lacked the id.
				map.put("draft_id", bundle.getString("draft_id", ""));
				map.put("draft_type", bundle.getString("draft_type", ""));
				// Every field is sent, unchanged or empty ones too; nothing is checked before
				// sending.
				for (Map.Entry<String, EditText> edit : edits.entrySet()) {
					map.put(edit.getKey(), edit.getValue().getText().toString().trim());
				}
				map.put("images", images);
				return map;
			}
		};
		// A 30 second timeout with one retry.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(stringRequest);
	}
}
