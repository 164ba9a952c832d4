/*
 * Everything is set in the constructor, so each set of details needs a new instance. show()
 * displays it, and the iv_close view dismisses it.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;

/**
 * Shows the invoicing details the account screen loaded: company, credit code, bank branch and
 * account number, phone and address.
 */
public class KaiPiaoXinxiDialog {
	Dialog dialog;

	/**
	 * Each argument goes straight into its TextView, with no check or formatting.
	 */
	public KaiPiaoXinxiDialog(Activity context, String company_name, String credit_code, String bank_branch,
			String bank_number, String phone, String addr) {
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_kaipiaoxinxi);
		((TextView) dialog.findViewById(R.id.company_name)).setText(company_name);
		((TextView) dialog.findViewById(R.id.credit_code)).setText(credit_code);
		((TextView) dialog.findViewById(R.id.bank_branch)).setText(bank_branch);
		((TextView) dialog.findViewById(R.id.bank_number)).setText(bank_number);
		((TextView) dialog.findViewById(R.id.phone)).setText(phone);
		((TextView) dialog.findViewById(R.id.addr)).setText(addr);
		((TextView) dialog.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the dialog closes; the activity that opened it stays as it is.
				dialog.dismiss();
			}
		});
	}

	public void show() {
		dialog.show();
	}
}
