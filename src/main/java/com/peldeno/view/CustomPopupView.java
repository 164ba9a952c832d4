/*
 * Draws a popup background: a rectangle in the styled color that starts horn pixels below the top,
 * with a small triangle rising from the top edge near the right. The color and horn size come from
 * the CustomPopupView styleable, with defaults of black and 10. Before that, onDraw paints the
 * whole area transparent.
 */
package com.peldeno.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.peldeno.R;

public class CustomPopupView extends RelativeLayout {
    private int color;
    private float horn;

    private Paint mPaint;

    public CustomPopupView(Context context) {
        this(context, null);
    }

    public CustomPopupView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPopupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index 0 and 1, so they depend on the order of entries in the
        // CustomPopupView styleable.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomPopupView);
        color = array.getColor(0, Color.BLACK);
        horn = array.getDimension(1, 10f);
        array.recycle();

        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float margin = horn / 2;

        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setColor(Color.TRANSPARENT);

        RectF rectF_stroke = new RectF();
        rectF_stroke.set(0, 0, getWidth(), getHeight());

        canvas.drawRect(rectF_stroke, mPaint);

        mPaint.reset();

        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setColor(color);

        RectF rectF = new RectF();
        rectF.set(0, horn, getWidth(), getHeight());
        canvas.drawRect(rectF, mPaint);

        Path path = new Path();

        // Example with width 200 and horn 10 (margin 5): the base runs from x=185 to x=195 at
        // y=10, and the tip is at x=190, y=0. The triangle therefore sits margin pixels in from
        // the right edge.
        float x1 = rectF.width() - horn - margin;
        float x2 = rectF.width() - horn / 2 - margin;
        float x3 = rectF.width() - margin;

        path.moveTo(x1, horn);
        path.lineTo(x2, 0);
        path.lineTo(x3, horn);
        path.close();

        canvas.drawPath(path, mPaint);

    }
}
