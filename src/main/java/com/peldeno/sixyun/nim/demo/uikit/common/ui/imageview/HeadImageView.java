package com.peldeno.sixyun.nim.demo.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.peldeno.R;

/**
 * A round avatar. loadBuddyAvatar shows an IM account's avatar; the IM stand-in keeps no
 * avatars, so every account shows the default one.
 */
public class HeadImageView extends ImageView {
	private final Path clip = new Path();

	public HeadImageView(Context context) {
		super(context);
	}

	public HeadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadBuddyAvatar(String account) {
		setImageResource(R.mipmap.xiaorenw);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
