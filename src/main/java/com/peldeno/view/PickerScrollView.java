package com.peldeno.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peldeno.entity.Pickers;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: the chosen entry sits in the middle, its neighbours above and below, smaller and
 * paler. Dragging up or down turns the wheel; when the finger lifts, the entry in the middle is
 * chosen and the listener hears of it.
 */
public class PickerScrollView extends View {
	private static final int SHOWN_EACH_SIDE = 2;
	private List<Pickers> data = new ArrayList<Pickers>();
	private int selected;
	private float offset;
	private float lastY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float textSize;
	private onSelectListener selectListener;

	public interface onSelectListener {
		void onSelect(Pickers pickers);
	}

	public PickerScrollView(Context context) {
		this(context, null);
	}

	public PickerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(List<Pickers> data) {
		this.data = data == null ? new ArrayList<Pickers>() : data;
		selected = 0;
		offset = 0;
		invalidate();
	}

	/** Puts the entry at index in the middle, without telling the listener. */
	public void setSelected(int index) {
		if (index >= 0 && index < data.size()) {
			selected = index;
			offset = 0;
			invalidate();
		}
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.selectListener = listener;
	}

	private float rowHeight() {
		return textSize * 2.2f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (rowHeight() * (SHOWN_EACH_SIDE * 2 + 1));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		for (int i = -SHOWN_EACH_SIDE; i <= SHOWN_EACH_SIDE; i++) {
			int index = selected + i;
			if (index < 0 || index >= data.size()) {
				continue;
			}
			float y = centerY + i * rowHeight() + offset;
			float distance = Math.min(1f, Math.abs(y - centerY) / (rowHeight() * (SHOWN_EACH_SIDE + 1)));
			paint.setTextSize(textSize * (1f - 0.4f * distance));
			paint.setColor(Color.argb((int) (255 * (1f - 0.7f * distance)), 51, 51, 51));
			Paint.FontMetrics fm = paint.getFontMetrics();
			canvas.drawText(data.get(index).getShowConetnt(), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// Whole rows dragged past the middle turn the wheel by one entry each.
			while (offset > rowHeight() / 2 && selected > 0) {
				selected--;
				offset -= rowHeight();
			}
			while (offset < -rowHeight() / 2 && selected < data.size() - 1) {
				selected++;
				offset += rowHeight();
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			offset = 0;
			invalidate();
			if (selectListener != null && selected < data.size()) {
				selectListener.onSelect(data.get(selected));
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
