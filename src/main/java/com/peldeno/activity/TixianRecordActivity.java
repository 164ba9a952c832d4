package com.peldeno.activity;

import android.view.View;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.view.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The earnings withdrawal records that the withdrawal screen opens: the records of the earnings path that ShouyiguanliActivity loads. */
public class TixianRecordActivity extends BaozjTixianRecordActivity {

	@Override
	protected int layout() {
		return R.layout.activity_tixian_record;
	}

	@Override
	protected String url() {
		return "https://www.billplatform.example/api/member/gains?access_token=" + Constants.toMD5() + "&timestamp=" + Constants.getShiJian();
	}

	@Override
	protected Map<String, String> params() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("offset", "0");
		return map;
	}

	@Override
	protected JSONArray records(JSONObject json) throws Exception {
		// "data" may come as an object or as JSON text, as ShouyiguanliActivity reads it
		return json.getInt("status") == 1 ? new JSONObject(json.getString("data")).getJSONArray("list") : null;
	}

	@Override
	protected void bind(View row, JSONObject record) {
		((TextView) row.findViewById(R.id.jmoney)).setText(record.optString("money"));
		((TextView) row.findViewById(R.id.time)).setText(record.optString("time"));
	}
}
