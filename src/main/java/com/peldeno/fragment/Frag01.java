/*
 * Lets the user pick one of three price options inside DialogActivty and saves the pick in the
 * local LitePal database. Tapping an option highlights it and stores its display text in
 * frag01value and a code in xid. Confirm writes these into the single Shaivalue row whose flag is
 * "1", updating it if it exists or inserting it if not. It then deletes rows whose value is "不限",
 * saves the "flagA" marker through Constants and finishes the activity. Cancel clears xid and
 * swaps the dialog content to Fragwhite through DialogActivty.switchContent without touching the
 * database.
 */
package com.peldeno.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.R;
import com.peldeno.activity.DialogActivty;
import com.peldeno.entity.Shaivalue;
import com.peldeno.view.Constants;
import com.peldeno.view.MyToast;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Implements OnTouchListener only so that the inflated root view can consume touches aimed at it.
 */
public class Frag01 extends Fragment implements View.OnTouchListener {

    //确定
    private Button queding01;
    /**
     * Cancel control; tapping it replaces this fragment with Fragwhite.
     */
    private TextView frag01cancel;
    //价格列表
    private TextView list01, list02, list03;
    /**
     * Text of the chosen option, null until an option is tapped; the second and third options
     * carry the "票面金额:" prefix.
     */
    private String frag01value;
    //提示框
    private MyToast myToast;
    //查询条件
    private String xid;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 1.加载布局
        View view = inflater.inflate(R.layout.pen_content01, null);

        // Created before the try block, so onPause can cancel it even if wiring the views throws.
        myToast = new MyToast(getActivity());

        try {
            // onTouch returns true, so touches on empty parts of the layout stop here and do not
            // reach views behind the dialog.
            view.setOnTouchListener(this);

            queding01 = (Button) view.findViewById(R.id.queding01);
            // 确定
            queding01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both "never tapped" (null) and an option with empty text are rejected with
                    // the same toast, and the dialog stays open.
                    if (frag01value == null) {
                        myToast.show("未选择", Toast.LENGTH_SHORT);
                    } else if (frag01value.equals("")) {
                        myToast.show("未选择", Toast.LENGTH_SHORT);
                    } else {

                        List<Shaivalue> saved;
                        // Only one saved selection is kept, marked by flag "1"; this checks
                        // whether it already exists.
                        saved = DataSupport.where("flag=?", "1").find(Shaivalue.class);
                        // Updating in place keeps repeated confirmations from adding rows;
                        // updateAll rewrites every row with flag "1", not just the first found.
                        if (saved.size() != 0) {
                            //更新对象
                            ContentValues values = new ContentValues();
                            values.put("value", frag01value);
                            values.put("xid", xid);
                            // Both the display value and the xid code are overwritten, so the
                            // stored pair always matches the most recent tap.
                            DataSupport.updateAll(Shaivalue.class, values, "flag = ?", "1");
                        } else {
                            //存入LitePal数据库
                            Shaivalue s = new Shaivalue(frag01value, "1", xid);
                            // First confirmation: insert a new row holding value, flag "1" and
                            // xid.
                            s.save();
                        }
                        //删除有可能的存入数据
                        DataSupport.deleteAll(Shaivalue.class, "value = ?", "不限");
                        //存入有筛选条件的标识
                        Constants.saveMessage(getActivity(), "flagA", "1");
                        ((DialogActivty) getActivity()).finish();
                    }

                }
            });

            list01 = (TextView) view.findViewById(R.id.list01);
            list02 = (TextView) view.findViewById(R.id.list02);
            list03 = (TextView) view.findViewById(R.id.list03);

            list01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing all three backgrounds before highlighting one keeps exactly one
                    // option highlighted.
                    resetButtonBackgroundColor2();
                    setButtonBackgroundColor2(0);
                    frag01value = list01.getText().toString();
                    // The first option saves its text unprefixed with code "0"; for example,
                    // tapping list03 instead gives "票面金额:" plus its text and code "2".
                    xid = "0";
                }
            });

            list02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetButtonBackgroundColor2();
                    setButtonBackgroundColor2(1);
                    frag01value = list02.getText().toString();
                    // The prefix is added after reading the text, so the saved value differs from
                    // what the option shows.
                    frag01value = "票面金额:" + frag01value;
                    xid = "3";
                }
            });

            list03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetButtonBackgroundColor2();
                    setButtonBackgroundColor2(2);
                    frag01value = list03.getText().toString();
                    frag01value = "票面金额:" + frag01value;
                    xid = "2";
                }
            });

            // 取消按钮
            frag01cancel = (TextView) view.findViewById(R.id.frag01cancel);
            frag01cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 切换为白色的
                    xid = "";
                    // A new Fragwhite instance is built on each cancel and shown in place of this
                    // fragment.
                    Fragment xin = new Fragwhite();
                    ((DialogActivty) getActivity()).switchContent(DialogActivty.mContent, xin);
                }
            });

        } catch (Exception e) {
            // Any failure while finding or wiring views is only logged; the partly wired view is
            // still returned.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Consumes every touch event delivered to the root view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Position 0, 1 or 2 highlights list01, list02 or list03; any other value changes nothing.
     */
    public void setButtonBackgroundColor2(int position) {
        switch (position) {
            case 0:
                list01.setBackgroundResource(R.mipmap.xuanzhongfen);
                break;
            case 1:
                list02.setBackgroundResource(R.mipmap.xuanzhongfen);
                break;
            case 2:
                list03.setBackgroundResource(R.mipmap.xuanzhongfen);
                break;

        }
    }

    /**
     * Resets all three options to the unselected background.
     */
    public void resetButtonBackgroundColor2() {
        list01.setBackgroundResource(R.mipmap.weixuanzhongbaise);
        list02.setBackgroundResource(R.mipmap.weixuanzhongbaise);
        list03.setBackgroundResource(R.mipmap.weixuanzhongbaise);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a visible toast so it does not linger after the fragment leaves the screen.
        myToast.cancel();
    }
}
