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
import com.peldeno.activity2.FuPiaoActivity;
import com.peldeno.activity3.ZhiTongTieHomeActivity2;
import com.peldeno.activity4.ShengcityActivity;
import com.peldeno.activity4.WeiZhangGuiActivity;
import com.peldeno.activity4.YZ_ShenQingKaiTong.ShenQingKaiTongActivity;
import com.peldeno.fapiaodai.FpiaoDaiHomeActivity;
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
				open(ShengcityActivity.class);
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

	/** Opens this screen of the app. */
	private void open(Class<?> screen) {
		startActivity(new Intent(this, screen));
	}

	/** 名片分享 */
	public void MethodMpfx() {
		open(SharemingpianActivity.class);
	}

	/** 票据课堂 */
	public void MethodPjkt() {
		open(PiaoJuKeTActivity.class);
	}

	/** 发票保理 */
	public void MethodFpbl() {
		open(FuPiaoActivity.class);
	}

	/** 贴现计算 */
	public void MethodTxjs() {
		open(TiexianjisuanActivity.class);
	}

	/** 发票贷 */
	public void MethodFaPiaoDai() {
		open(FpiaoDaiHomeActivity.class);
	}

	/** 直通贴 */
	public void MethodTttong() {
		open(ZhiTongTieHomeActivity2.class);
	}

	/** 乐享计算 */
	public void MethodLxjs() {
		open(LeXiangjisuanQiActivity.class);
	}

	/** 票据顾问 */
	public void MethodPjgw() {
		open(GuwenActivity.class);
	}

	/** 企业信贷 */
	public void MethodQyXD() {
		open(WeiZhangGuiActivity.class);
	}

	/** 票面代码: no screen of the app is named for this tile, so it opens nothing. */
	public void MethodPmdm() {
	}

	/** 网签积分: no screen of the app is named for this tile, so it opens nothing. */
	public void MethodWqJf() {
	}

	/** 汇票询价 */
	public void MethodHpXj() {
		open(ShoudongxunjiaActivity.class);
	}

	/** 票据课程 */
	public void MethodPjkc() {
		open(PiaoKeTangActivity.class);
	}

	/** 申请授信: the company is looked up first, as 微账柜's 有增信措施 does, for the credit application. */
	public void MethodSxsq() {
		WeiZhangGuiActivity.getqiyeId(this, ShenQingKaiTongActivity.class);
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

	/** 汇票市场 */
	public void MethodHpsc() {
		open(PiaoActivity.class);
	}
}
