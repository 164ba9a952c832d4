package com.peldeno.xintuo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.activity2.PictureBigActivity;

/**
 * One financing order (extra "rid"): a header the pages fill (number, time, amounts, status) and
 * four pages: bill (RongZiFrag01), invoices and contracts (RongZiFrag02), accounts
 * (RongZiFrag03) and agreements (RongZiFrag04). Each page loads the order when it is shown.
 */
public class XRongZiDetailActivity extends FragmentActivity {
	public static XRongZiDetailActivity xRongZiDetailActivity;
	public TextView sqbh, sqsj, pmjee, rzlv, ysje, shstatus;
	public View fkpzsz, zhongs, zhong2;
	public String chakanpingzheng = "";
	public String panduan = "";
	private String rid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xrongzidetail);
		xRongZiDetailActivity = this;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			rid = bundle.getString("rid");
		}
		sqbh = (TextView) findViewById(R.id.sqbh);
		sqsj = (TextView) findViewById(R.id.sqsj);
		pmjee = (TextView) findViewById(R.id.pmjee);
		rzlv = (TextView) findViewById(R.id.rzlv);
		ysje = (TextView) findViewById(R.id.ysje);
		shstatus = (TextView) findViewById(R.id.shstatus);
		fkpzsz = findViewById(R.id.fkpzsz);
		zhongs = findViewById(R.id.zhongs);
		zhong2 = findViewById(R.id.zhong2);
		fkpzsz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XRongZiDetailActivity.this, PictureBigActivity.class);
				Bundle b = new Bundle();
				b.putString("urlpic", "http://" + chakanpingzheng);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.tab1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RongZiFrag01 f = new RongZiFrag01();
				show(f);
				f.getInfo(rid);
			}
		});
		findViewById(R.id.tab2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RongZiFrag02 f = new RongZiFrag02();
				show(f);
				f.getInfo(rid);
			}
		});
		findViewById(R.id.tab3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RongZiFrag03 f = new RongZiFrag03();
				show(f);
				f.getInfo(rid);
			}
		});
		findViewById(R.id.tab4).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RongZiFrag04 f = new RongZiFrag04();
				show(f);
				f.getInfo(rid);
			}
		});
		findViewById(R.id.tab1).performClick();
	}

	private void show(android.support.v4.app.Fragment f) {
		getSupportFragmentManager().beginTransaction().replace(R.id.rz_container, f).commitNow();
	}
}
