/*
 * A row in an expandable menu that switches the current user role. setText shows the label and
 * also stores it in flag. A tap saves qiehuanxingwei as "1". For 资金方 or 持票人, it calls ownJJR on
 * MineActivityJJR's static jjr and saves usertype "2" or "3". It then collapses
 * MineActivityJJR.middleExpandableView.
 */
package com.peldeno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.activity.MineActivityJJR;

public class ExpandedListItemView1 extends RelativeLayout {
    private RelativeLayout mRoot;
    private TextView mText;
    public String flag="";

    public ExpandedListItemView1(Context context) {
        super(context);
        init();
    }

    public ExpandedListItemView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandedListItemView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    private void init() {
        // inflate with this as the root attaches the layout as a child of this RelativeLayout.
        inflate(getContext(), R.layout.expandable_list_item_view1, this);
        mRoot = (RelativeLayout) findViewById(R.id.expandable_list_item_view_root);
        mText = (TextView) findViewById(R.id.expandable_list_item_view_text);
        mRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //选项被点击时
                Constants.saveMessage(getContext(), "qiehuanxingwei", "1");
                // Any other label skips the role switch, but still saves qiehuanxingwei and
                // collapses the menu.
                if(flag.equals("资金方")){
                    MineActivityJJR.jjr.ownJJR("资金方");
                    Constants.saveMessage(getContext(), "usertype", "2");
                }else if(flag.equals("持票人")){
                    MineActivityJJR.jjr.ownJJR("持票人");
                    Constants.saveMessage(getContext(), "usertype", "3");
                }
                    // Runs on every tap and needs MineActivityJJR's static middleExpandableView to
                    // be set.
                    MineActivityJJR.middleExpandableView.collapse();
            }
        });
    }

    /**
     * Must be called after construction for a tap to switch roles, because flag starts empty and
     * matches neither branch.
     */
    public void setText(String text) {
        flag = text;
        mText.setText(text);
    }
}
