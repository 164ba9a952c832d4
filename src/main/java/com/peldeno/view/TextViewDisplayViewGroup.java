/*
 * A wrapping row layout that puts a fixed gap between chips on a row and between rows. Measure and
 * layout use the same wrap test and gap, so the rows they count line up. Children keep plain
 * LayoutParams and their margins are not read.
 */
package com.peldeno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (the filter chips) out left to right, starting a new row when the next one no
 * longer fits the width.
 */
public class TextViewDisplayViewGroup extends ViewGroup {
	private static final int SPACING_DP = 8;

	public TextViewDisplayViewGroup(Context context) {
		super(context);
	}

	public TextViewDisplayViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewDisplayViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private int spacing() {
		// The gap is 8dp rounded to whole pixels. Example: density 1.33 gives 10.64, plus 0.5,
		// which truncates to 11px.
		return (int) (SPACING_DP * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
		int spacing = spacing();
		int x = 0, rowHeight = 0, height = 0, widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// x already includes the gap after the previous chip, so a chip fits only if it fits
			// after that gap. Example: with maxWidth 200 and an 8px gap, chips 90 and 100 wide
			// share a row (98 + 100 = 198). A third chip 10 wide gives 206 + 10 > 200 and wraps.
			if (bounded && x > 0 && x + w > maxWidth) {
				height += rowHeight + spacing;
				x = 0;
				rowHeight = 0;
			}
			x += w + spacing;
			// Subtracting one gap drops the trailing gap, so a row's width is its chips plus the
			// gaps between them.
			widest = Math.max(widest, x - spacing);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// The last row's height is added here. Rows are separated by one gap each, with none after
		// the last row.
		height += rowHeight;
		setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int spacing = spacing();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// This is the same wrap rule as in onMeasure, so rows break at the same chips.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + spacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
