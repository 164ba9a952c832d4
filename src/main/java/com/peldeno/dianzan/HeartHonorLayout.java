package com.peldeno.dianzan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldeno.R;

import java.util.Random;

/**
 * The layer over a post's like button where a heart of the given colour rises from the bottom
 * and fades out each time the post is liked; each heart is removed when it has faded.
 */
public class HeartHonorLayout extends RelativeLayout {
	private static final long DURATION = 1500;
	private final Random random = new Random();

	public HeartHonorLayout(Context context) {
		super(context);
	}

	public HeartHonorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeartHonorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** Sends up one heart of this colour. */
	public void addHeart(int color) {
		final ImageView heart = new ImageView(getContext());
		heart.setImageResource(R.mipmap.dianzan);
		heart.setColorFilter(color, PorterDuff.Mode.SRC_IN);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.addRule(CENTER_HORIZONTAL);
		addView(heart, params);
		float rise = getHeight() > 0 ? getHeight() : 200;
		float drift = (random.nextFloat() - 0.5f) * rise / 2;
		heart.animate().translationY(-rise).translationX(drift).alpha(0f).setDuration(DURATION)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						post(new Runnable() {
							@Override
							public void run() {
								removeView(heart);
							}
						});
					}
				});
	}
}
