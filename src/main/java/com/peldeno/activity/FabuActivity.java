package com.peldeno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.view.Constants;

/**
 * 发布: the bill's place ("pname"/"cityname") and its trading place ("spname"/"scityname"), which
 * the callers preset; each row opens the city picker with "pkind" 0 or 1 and shows the choice on
 * return. 下一步 opens the bill form (FabudianpiaoActivity) with both places.
 */
public class FabuActivity extends Activity {
	private TextView tv_suozai, tv_jiaoyi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabu);
		tv_suozai = (TextView) findViewById(R.id.tv_suozai);
		tv_jiaoyi = (TextView) findViewById(R.id.tv_jiaoyi);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.rl_suozai).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.saveMessage(FabuActivity.this, "pkind", "0");
				startActivity(new Intent(FabuActivity.this, RecordCityActivity.class));
			}
		});
		findViewById(R.id.rl_jiaoyi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.saveMessage(FabuActivity.this, "pkind", "1");
				startActivity(new Intent(FabuActivity.this, RecordCityActivity.class));
			}
		});
		findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bill form, handed the places as they stand now.
				Intent intent = new Intent(FabuActivity.this, FabudianpiaoActivity.class);
				for (String key : new String[] { "pname", "cityname", "spname", "scityname" }) {
					intent.putExtra(key, Constants.getMessage(FabuActivity.this, key));
				}
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		tv_suozai.setText(Constants.getMessage(this, "pname") + " " + Constants.getMessage(this, "cityname"));
		tv_jiaoyi.setText(Constants.getMessage(this, "spname") + " " + Constants.getMessage(this, "scityname"));
	}
}
