/*
 * Holds the settings of one menu button, and each setter returns the item so calls can be chained;
 * SwipeMenuLayout.fill turns these settings into a TextView.
 */
package com.peldeno.activity4.xxshanchu;

import android.content.Context;
import android.graphics.Color;

/**
 * One button of a swipe menu: its background colour, text, text colour and size.
 */
public class SwipeMenuItem {
    /**
     * Only stored and handed out by getContext; this class makes no other use of it.
     */
    private final Context context;
    private int backgroundColor = Color.TRANSPARENT;
    /**
     * Null until set, which leaves the button with no text.
     */
    private String text;
    private int textColor = Color.BLACK;
    /**
     * 0 by default; fill uses a width only when it is above 0, else WRAP_CONTENT.
     */
    private int width;
    /**
     * 0 by default; fill uses any non-zero height, so a layout constant such as MATCH_PARENT
     * passes through, while 0 means MATCH_PARENT.
     */
    private int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getHeight() {
        return height;
    }
}
