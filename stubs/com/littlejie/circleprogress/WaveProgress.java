/*
 * Stand-in for the CircleProgress library (com.littlejie.circleprogress.WaveProgress), not the
 * real one. A plain progress view: a circle outline filled from the bottom up to value / 100
 * of its height, with the percentage written in the middle. setValue redraws it.
 */
package com.littlejie.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveProgress extends View {

    private static final float MAX_VALUE = 100f;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private float value;

    public WaveProgress(Context context) {
        this(context, null);
    }

    /**
     * Here attrs only reaches View; the library's own XML attributes, such as colours and value,
     * are not read by this stub.
     */
    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * density);
        circlePaint.setColor(Color.rgb(0x1c, 0x8c, 0xe8));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.rgb(0x4f, 0xa8, 0xf0));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
    }

    public void setValue(float value) {
        this.value = Math.max(0f, Math.min(MAX_VALUE, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - circlePaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        // A flat fill level is drawn, with no moving wave, unlike the library's animated waves.
        float level = cy + radius - 2 * radius * value / MAX_VALUE;
        canvas.save();
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        canvas.drawRect(cx - radius, level, cx + radius, cy + radius, fillPaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, circlePaint);
        canvas.drawText(Math.round(value) + "%", cx, cy - (textPaint.ascent() + textPaint.descent()) / 2,
                textPaint);
    }
}
