/*
 * Menu page of thirteen tiles that forwards each tile's click to a different method on the
 * activity instance kept in the static field BusCreditActivity.busCreditActivity. The fragment
 * holds no logic of its own. Each tile is found by id in the inflated layout and given its
 * listener during onCreateView. The static field is only read when a tile is tapped, so it needs
 * to hold an instance by the first tap rather than when the view is built.
 */
package com.peldeno.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.peldeno.R;
import com.peldeno.activity.BusCreditActivity;

public class XyShouyeFrag01 extends BaseFragment {
	private LinearLayout qyxdai, pmdm, mingpianfenx, wqjf, pjkt, fpbl2, lxjs,
			txjs, fpdai, zttie, hpxj, pjkc, pjgw;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null root leaves the layout's root parameters unresolved against a
		// parent; the fragment machinery attaches the returned view.
		View view = inflater.inflate(R.layout.xyshouyefrg1, null);

		qyxdai = (LinearLayout) view.findViewById(R.id.qyxdai);
		qyxdai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every tile below follows this pattern: a click reads the static activity
				// instance afresh and calls one method on it, with no arguments and nothing
				// returned to this fragment.
				BusCreditActivity.busCreditActivity.MethodQyXD();
			}
		});
		pmdm = (LinearLayout) view.findViewById(R.id.pmdm);
		pmdm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The pmdm tile in XyShouyeFrag02 calls this same method, so both pages lead to
				// one action.
				BusCreditActivity.busCreditActivity.MethodPmdm();
			}
		});
		mingpianfenx = (LinearLayout) view.findViewById(R.id.mingpianfenx);
		mingpianfenx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusCreditActivity.busCreditActivity.MethodMpfx();
			}
		});
		wqjf = (LinearLayout) view.findViewById(R.id.wqjf);
		wqjf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusCreditActivity.busCreditActivity.MethodWqJf();
			}
		});
		pjkt = (LinearLayout) view.findViewById(R.id.pjkt);
		pjkt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusCreditActivity.busCreditActivity.MethodPjkt();
			}
		});
		fpbl2 = (LinearLayout) view.findViewById(R.id.fpbl2);
		fpbl2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusCreditActivity.busCreditActivity.MethodFpbl();
			}
		});
		txjs = (LinearLayout) view.findViewById(R.id.txjs);
		txjs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusCreditActivity.busCreditActivity.MethodTxjs();
			}
		});
		fpdai = (LinearLayout) view.findViewById(R.id.fpdai);
		fpdai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusCreditActivity.busCreditActivity.MethodFaPiaoDai();
			}
		});
		zttie = (LinearLayout) view.findViewById(R.id.zttie);
		zttie.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusCreditActivity.busCreditActivity.MethodTttong();
			}
		});
		hpxj = (LinearLayout) view.findViewById(R.id.hpxj);
		hpxj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusCreditActivity.busCreditActivity.MethodHpXj();
			}
		});
		pjkc = (LinearLayout) view.findViewById(R.id.pjkc);
		pjkc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusCreditActivity.busCreditActivity.MethodPjkc();
			}
		});
		lxjs = (LinearLayout) view.findViewById(R.id.lxjs);
		lxjs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusCreditActivity.busCreditActivity.MethodLxjs();
			}
		});
		pjgw = (LinearLayout) view.findViewById(R.id.pjgw);
		pjgw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The pjgw tile in XyShouyeFrag02 also calls MethodPjgw, so the two pages share
				// this entry as well.
				BusCreditActivity.busCreditActivity.MethodPjgw();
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
