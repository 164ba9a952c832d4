package com.peldeno.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.fragment.XyShouyeFrag01;
import com.peldeno.fragment.XyShouyeFrag02;

/**
 * The business and credit home: two pages of tiles (fragment.XyShouyeFrag01/02), each tile
 * calling one Method here that opens its screen, and the registered address, which the
 * province and city picker (activity4.ShengcityActivity) fills in.
 */
public class BusCreditActivity extends FragmentActivity {

	/** The screen last created; the tile pages and the address picker reach it through here. */
	public static BusCreditActivity busCreditActivity;

	/** The picked "province-city", and the ids of the province and of the city. */
	public TextView zhuceaddress, shengid, cityid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_credit);
		busCreditActivity = this;
		zhuceaddress = (TextView) findViewById(R.id.zhuceaddress);
		shengid = (TextView) findViewById(R.id.shengid);
		cityid = (TextView) findViewById(R.id.cityid);
		zhuceaddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open("activity4.ShengcityActivity");
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return position == 0 ? new XyShouyeFrag01() : new XyShouyeFrag02();
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
	}

	/** Opens the screen of the app with this name (package.Class under com.peldeno). */
	private void open(String screen) {
		startActivity(new Intent().setClassName(this, "com.peldeno." + screen));
	}

	/** 名片分享 */
	public void MethodMpfx() {
		open("activity.SharemingpianActivity");
	}

	/** 票据课堂 */
	public void MethodPjkt() {
		open("activity.PiaoJuKeTActivity");
	}

	/** 发票保理 */
	public void MethodFpbl() {
		open("activity2.FuPiaoActivity");
	}

	/** 贴现计算 */
	public void MethodTxjs() {
		open("activity.TiexianjisuanActivity");
	}

	/** 发票贷 */
	public void MethodFaPiaoDai() {
		open("fapiaodai.FpiaoDaiHomeActivity");
	}

	/** 直通贴 */
	public void MethodTttong() {
		open("activity3.ZhiTongTieHomeActivity2");
	}

	/** 乐享计算 */
	public void MethodLxjs() {
		open("activity.LeXiangjisuanQiActivity");
	}

	/** 票据顾问 */
	public void MethodPjgw() {
		open("activity.GuwenActivity");
	}

	/** 企业信贷: no screen of the app is named for this tile, so it opens nothing. */
	public void MethodQyXD() {
	}

	/** 票面代码: no screen of the app is named for this tile, so it opens nothing. */
	public void MethodPmdm() {
	}

	/** 网签积分: no screen of the app is named for this tile, so it opens nothing. */
	public void MethodWqJf() {
	}

	/** 汇票询价: no screen of the app is named for this tile, so it opens nothing. */
	public void MethodHpXj() {
	}

	/** 票据课程: no screen of the app is named for this tile, so it opens nothing. */
	public void MethodPjkc() {
	}

	/** 申请授信: no screen of the app is named for this tile, so it opens nothing. */
	public void MethodSxsq() {
	}

	/** 大额行号: no screen of the app is named for this tile, so it opens nothing. */
	public void MethodDeHh() {
	}

	/** Shibor: no screen of the app is named for this tile, so it opens nothing. */
	public void MethodShibor() {
	}

	/** 风险查询: no screen of the app is named for this tile, so it opens nothing. */
	public void MethodFxcx() {
	}

	/** 票据资讯: no screen of the app is named for this tile, so it opens nothing. */
	public void MethodPJzx() {
	}

	/** 汇票市场: no screen of the app is named for this tile, so it opens nothing. */
	public void MethodHpsc() {
	}
}
