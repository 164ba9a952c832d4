/*
 * Second menu page with eight tiles, built like XyShouyeFrag01: each tile forwards its click to a
 * method on the static BusCreditActivity.busCreditActivity instance. The pmdm and pjgw tiles call
 * the same methods as on the first page.
 */
package com.peldeno.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.peldeno.R;
import com.peldeno.activity.BusCreditActivity;

public class XyShouyeFrag02 extends BaseFragment {
	private LinearLayout  pmdm, shibor, fxcx, pjzxz, daehh, sqsx, pjgw, hpsc;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.xyshouyefrg2, null);
		
		// Six tiles are looked up here and their listeners are attached below in a different
		// order. The order does not matter, because each listener only acts on a click.
		pmdm = (LinearLayout) view.findViewById(R.id.pmdm);
		shibor = (LinearLayout) view.findViewById(R.id.shibor);
		fxcx = (LinearLayout) view.findViewById(R.id.fxcx);
		pjzxz = (LinearLayout) view.findViewById(R.id.pjzxz);
		daehh = (LinearLayout) view.findViewById(R.id.daehh);
		sqsx = (LinearLayout) view.findViewById(R.id.sqsx);
		sqsx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BusCreditActivity.busCreditActivity.MethodSxsq();
			}
		});
		daehh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BusCreditActivity.busCreditActivity.MethodDeHh();
			}
		});
		pmdm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BusCreditActivity.busCreditActivity.MethodPmdm();
			}
		});
		shibor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusCreditActivity.busCreditActivity.MethodShibor();
			}
		});
		fxcx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusCreditActivity.busCreditActivity.MethodFxcx();
			}
		});
		pjzxz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusCreditActivity.busCreditActivity.MethodPJzx();
			}
		});
		// pjgw and hpsc are looked up next to their listeners, so each tile is found by id before
		// its own setOnClickListener call.
		pjgw = (LinearLayout) view.findViewById(R.id.pjgw);
		pjgw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusCreditActivity.busCreditActivity.MethodPjgw();
			}
		});
		hpsc = (LinearLayout) view.findViewById(R.id.hpsc);
		hpsc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusCreditActivity.busCreditActivity.MethodHpsc();
			}
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void lazyLoad() {

	}

}
