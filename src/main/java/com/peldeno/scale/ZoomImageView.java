/*
 * Shows a picture that can be pinch-zoomed and dragged. It uses one Matrix as the image matrix
 * (scale type MATRIX) and a zoom factor relative to the fitted size. fit() resets both whenever
 * the drawable or view size changes. The scale detector changes zoom around the pinch focus, and
 * onTouchEvent moves the matrix with one finger only while zoomed in.
 */
package com.peldeno.scale;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView for looking at a picture full screen: the picture starts fitted to the view, two
 * fingers zoom it (from the fitted size up to four times that), one finger drags it.
 */
public class ZoomImageView extends ImageView {
	private static final float MAX_ZOOM = 4f;
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	/**
	 * Zoom relative to the fitted picture, kept between 1 and MAX_ZOOM.
	 */
	private float zoom = 1f;
	private float lastX, lastY;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// The new zoom is clamped, and then the factor is recomputed so the matrix grows
				// only by what the clamp allows. For example, at zoom 3.5 with a gesture factor of
				// 1.5, next = min(4, 5.25) = 4 and the factor becomes 4 / 3.5 ≈ 1.14.
				float next = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
				factor = next / zoom;
				zoom = next;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				// Scaling about the focus point can leave the picture off-centre at zoom 1, so
				// fit() re-centres it.
				if (zoom == 1f) fit();
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/** Fits the picture inside the view, centred, at zoom 1. */
	private void fit() {
		Drawable d = getDrawable();
		// matrix is checked for null because ImageView's constructor may call setImageDrawable
		// before this class's field initialisers run. A zero view size or a drawable without an
		// intrinsic size cannot be fitted.
		if (matrix == null || d == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// The smaller ratio keeps the whole picture visible. For example, a 2000×1000 picture in a
		// 1080×1920 view gets scale min(0.54, 1.92) = 0.54. That gives 1080×540, shifted down
		// (1920 − 540) / 2 = 690.
		float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f,
				(getHeight() - d.getIntrinsicHeight() * scale) / 2f);
		zoom = 1f;
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag moves the picture only when it is not part of a pinch, uses one finger, and
			// the picture is zoomed in.
			if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && zoom > 1f) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				setImageMatrix(matrix);
			}
			// The last point is updated on every move, even when nothing was dragged, so the next
			// drag starts without a jump.
			lastX = event.getX();
			lastY = event.getY();
			break;
		default:
			break;
		}
		// Returning true keeps the view receiving the rest of the gesture's events.
		return true;
	}
}
