/*
 * Stacks a transparent EditText over a row of six equal-width boxes inside a FrameLayout, so taps
 * and typing reach the field while only the boxes show. After each edit, afterTextChanged copies
 * the text into inputContent and puts a dot in each box up to that length. It then calls
 * inputComplete at six digits, or invalidContent otherwise. inputContent and editText are public,
 * so other code can read or change them directly.
 */
package com.peldeno.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A six-box password entry (the trade password): the digits typed into the hidden editText show
 * as dots, one per box. When all six are in, the listener hears inputComplete.
 */
public class VerifyCodeViewMM extends LinearLayout {
	private static final int LENGTH = 6;
	public EditText editText;
	public String inputContent = "";
	private final TextView[] boxes = new TextView[LENGTH];
	private InputCompleteListener inputCompleteListener;

	public interface InputCompleteListener {
		void inputComplete();

		void invalidContent();
	}

	public VerifyCodeViewMM(Context context) {
		this(context, null);
	}

	public VerifyCodeViewMM(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		LinearLayout row = new LinearLayout(context);
		for (int i = 0; i < LENGTH; i++) {
			TextView box = new TextView(context);
			box.setGravity(Gravity.CENTER);
			box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			box.setBackgroundResource(com.peldeno.R.drawable.btn_biankuang);
			// A width of 0 with weight 1 splits the row evenly across the six boxes.
			row.addView(box, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			boxes[i] = box;
		}
		editText = new EditText(context);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The LengthFilter caps the text at six characters, so inputComplete fires when the sixth
		// digit arrives and never for a longer text.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(LENGTH) });
		editText.setCursorVisible(false);
		// Alpha 0 hides the field while it stays focusable and touchable, so the typed text never
		// shows over the boxes.
		editText.setAlpha(0f);
		android.widget.FrameLayout frame = new android.widget.FrameLayout(context);
		frame.addView(row, new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		frame.addView(editText, new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				inputContent = s.toString();
				for (int i = 0; i < LENGTH; i++) {
					// Example: after three digits, boxes 0–2 show a dot and boxes 3–5 are empty.
					// Deleting a digit clears its box.
					boxes[i].setText(i < inputContent.length() ? "●" : "");
				}
				if (inputCompleteListener == null) {
					return;
				}
				if (inputContent.length() == LENGTH) {
					inputCompleteListener.inputComplete();
				} else {
					// Every change that leaves fewer than six characters calls invalidContent,
					// including deletions and an emptied field.
					inputCompleteListener.invalidContent();
				}
			}
		});
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps on the parent move focus to the hidden field, where the typing is received.
				editText.requestFocus();
			}
		});
	}

	public void setInputCompleteListener(InputCompleteListener listener) {
		this.inputCompleteListener = listener;
	}

	/** The digits typed so far. */
	public String getEditContent() {
		return inputContent;
	}
}
