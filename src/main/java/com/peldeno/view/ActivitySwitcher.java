/*
 * Both directions share one private animate method. It builds a ScaleAnimation that changes only
 * the horizontal scale, around the display's centre. Only the fold-out reports its end, and each
 * animation holds its final state.
 */
package com.peldeno.view;

import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * The turn-over used when switching roles: animationOut folds a screen's root view away to its
 * vertical centre line, then tells the listener; animationIn unfolds a new screen's root view.
 */
public class ActivitySwitcher {
	private static final int DURATION = 300;

	public interface AnimationFinishedListener {
		void onAnimationFinished();
	}

	public static void animationIn(View container, WindowManager windowManager) {
		animate(container, windowManager, 0f, 1f, null);
	}

	public static void animationOut(View container, WindowManager windowManager, AnimationFinishedListener listener) {
		animate(container, windowManager, 1f, 0f, listener);
	}

	private static void animate(View container, WindowManager windowManager, float from, float to,
			final AnimationFinishedListener listener) {
		// The pivot is half the display's size in pixels, not the view's own centre. On a 1080 px
		// wide display the fold closes onto x = 540.
		float centerX = windowManager.getDefaultDisplay().getWidth() / 2f;
		float centerY = windowManager.getDefaultDisplay().getHeight() / 2f;
		ScaleAnimation animation = new ScaleAnimation(from, to, 1f, 1f, centerX, centerY);
		animation.setDuration(DURATION);
		// Keeps the end scale after finishing, so a folded view stays at zero width instead of
		// springing back to full size.
		animation.setFillAfter(true);
		// Folding away speeds up toward its end, and unfolding slows down into full width.
		animation.setInterpolator(to == 0f ? new AccelerateInterpolator() : new DecelerateInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (listener != null) {
					listener.onAnimationFinished();
				}
			}
		});
		container.startAnimation(animation);
	}
}
