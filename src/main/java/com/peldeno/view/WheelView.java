package com.peldeno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text entries on the platform's NumberPicker. The wheel counts offset empty rows
 * above the first entry, so the index it reports is the entry's position plus offset.
 */
public class WheelView extends NumberPicker {
	private List<String> items = new ArrayList<String>();
	private int offset;

	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItems(List<String> items) {
		this.items = items == null ? new ArrayList<String>() : items;
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(Math.max(this.items.size() - 1, 0));
		if (!this.items.isEmpty()) {
			setDisplayedValues(this.items.toArray(new String[this.items.size()]));
		}
		setWrapSelectorWheel(false);
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setOnWheelViewListener(final OnWheelViewListener listener) {
		setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (newVal < items.size()) {
					listener.onSelected(newVal + offset, items.get(newVal));
				}
			}
		});
	}
}
