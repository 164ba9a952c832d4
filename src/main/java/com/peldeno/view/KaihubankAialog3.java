package com.peldeno.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.peldeno.activity2.AddBankInfoActivity;

import java.util.List;

/**
 * Picker of the bank branches found for the typed branch name. The chosen branch and its clearing
 * number go into the branch and clearing-number fields of AddBankInfoActivity.
 */
public class KaihubankAialog3 {

	private AlertDialog dialog;

	public KaihubankAialog3(final Activity context, final List<String> names, final List<String> bank_nums) {
		// names and bank_nums are parallel lists: one index names a branch and its number.
		dialog = new AlertDialog.Builder(context)
				.setTitle("请选择开户支行")
				.setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						((AddBankInfoActivity) context).bankzhihang.setText(names.get(which));
						((AddBankInfoActivity) context).lianhanghao.setText(bank_nums.get(which));
					}
				})
				.setNegativeButton("取消", null)
				.create();
	}

	public void show() {
		dialog.show();
	}
}
