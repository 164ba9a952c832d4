/*
 * Shows a wheel picker for choosing a bank from two parallel lists, namess and bank_nums, which
 * must share indexes. The wheel's listener records the last selected item and index. The done
 * button maps that index back to a list position, writes the chosen name and number into the host
 * EditshoukuaninfoActivity's fields, and closes the dialog.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.peldeno.R;
import com.peldeno.activity.EditshoukuaninfoActivity;

import java.util.List;

public class KaihubankAialog {

	Activity context;
	Dialog dialog;
	Dialogcallback dialogcallback;
	Button btn_done;
	private String Sname;
	/**
	 * Stays 0 until the wheel reports a selection.
	 */
	private int nameindex;

	public WheelView wheelView;

	
	public KaihubankAialog(Activity con,final List<String> namess,final List<String> bank_nums) {
		
		context = con;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_tiaojian);

		wheelView = (WheelView) dialog.findViewById(R.id.wv);
		
		
		wheelView.setItems(namess);

		wheelView.setOffset(1);
		
		wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

				@Override
				public void onSelected(int selectedIndex, String item) {
					Sname = item;
					nameindex = selectedIndex;
				}
			});
		btn_done = (Button) dialog.findViewById(R.id.btn_done);
		btn_done.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 滚轮带 1 的偏移，选中下标需减一
				int id=nameindex-1;
				// Clamps to 0, so an untouched wheel (nameindex 0, giving -1) picks the first
				// entry.
				if(id<0)id=0;
				// bank_nums must have an entry at every index of namess, or get throws.
				String num=bank_nums.get(id);
				String name=namess.get(id);
				((EditshoukuaninfoActivity) context).et_kaibank.setText(name);
				((EditshoukuaninfoActivity) context).et_bigcode.setText(num);
				dismiss();
			}
		});

		
	}	
	


	
	public void setDialogCallback(Dialogcallback dialogcallback) {
		this.dialogcallback = dialogcallback;
	}

	public void setContent(String str) {
	}

	public void show() {
		dialog.show();
	}

	public void hide() {
		dialog.hide();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public interface Dialogcallback {
		public void dialogdo(String str);
	}

}
