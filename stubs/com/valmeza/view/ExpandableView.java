/*
 * Stand-in for the ExpandableView library (com.valmeza.view.ExpandableView), not the real one.
 * A LinearLayout that inflates com.valmeza.view.R.layout.expandable_view: a clickable header
 * (icon, title, right icon) and a content layout that expand() shows and collapse() hides
 * (a tap on the header toggles it until the caller sets its own listener). The header and the
 * content layout of the last ExpandableView made are also kept in the static fields wdd and
 * contentLayout, which the callers use.
 */
package com.valmeza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ExpandableView extends LinearLayout {

    public static RelativeLayout wdd;
    public static LinearLayout contentLayout;

    private RelativeLayout clickableContent;
    private ImageView image;
    private TextView title;
    private ImageView rightIcon;
    private View separator;
    private View spacer;
    private LinearLayout content;
    private boolean chevron = true;

    public ExpandableView(Context context) {
        super(context);
        init();
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.expandable_view, this);
        clickableContent = (RelativeLayout) findViewById(R.id.expandable_view_clickable_content);
        image = (ImageView) findViewById(R.id.expandable_view_image);
        title = (TextView) findViewById(R.id.expandable_view_title);
        rightIcon = (ImageView) findViewById(R.id.expandable_view_right_icon);
        separator = findViewById(R.id.expandable_view_separator);
        spacer = findViewById(R.id.expandableViewSpacer);
        content = (LinearLayout) findViewById(R.id.expandable_view_content_layout);
        show(false);
        clickableContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (content.isShown()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
        wdd = clickableContent;
        contentLayout = content;
    }

    /** Header icon and title; the right icon is a chevron when useChevron, else a plus. */
    public void fillData(int iconResId, String titleText, boolean useChevron) {
        image.setImageResource(iconResId);
        title.setText(titleText);
        chevron = useChevron;
        rightIcon.setImageResource(useChevron
                ? R.drawable.ic_expandable_view_chevron : R.drawable.ic_expandable_view_plus);
    }

    /** Height in px of the header, the part seen while collapsed. */
    public void setVisibleLayoutHeight(int height) {
        ViewGroup.LayoutParams params = clickableContent.getLayoutParams();
        params.height = height;
        clickableContent.setLayoutParams(params);
    }

    public void addContentView(View view) {
        content.addView(view);
    }

    public void expand() {
        show(true);
    }

    public void collapse() {
        show(false);
    }

    private void show(boolean expanded) {
        int visibility = expanded ? VISIBLE : GONE;
        content.setVisibility(visibility);
        separator.setVisibility(visibility);
        spacer.setVisibility(visibility);
        rightIcon.setRotation(expanded ? (chevron ? 90 : 45) : 0);
    }
}
