/*
 * A single-button notice. The constructor inflates the layout and wires 确定, which closes the
 * dialog and then runs the listener that setOnc stored last.
 */
package com.peldeno.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;

/** A notice with one confirm button: setOnc sets the text and what confirming does. */
public class QueRenDialog {
	private final Dialog dialog;
	private final TextView nei;
	private MyClickListenerInterface listener;

	public interface MyClickListenerInterface {
		void doQueDing();
	}

	public QueRenDialog(Context context) {
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_queren);
		nei = (TextView) dialog.findViewById(R.id.nei);
		dialog.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Until setOnc is called the listener is null and confirming only closes the
				// dialog. Calling setOnc again replaces both the text and the action.
				if (listener != null) {
					listener.doQueDing();
				}
			}
		});
	}

	public void setOnc(String text, MyClickListenerInterface listener) {
		nei.setText(text);
		this.listener = listener;
	}

	public void show() {
		dialog.show();
	}
}
