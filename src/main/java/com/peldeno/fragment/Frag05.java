/*
 * Offers five selectable rows and a confirm button inside a DialogActivty, and stores the chosen
 * row as a Shaivalue record with flag "5". Tapping a row clears all five backgrounds, highlights
 * that row, and records its text in frag01value and a code in xid. Confirm then upserts the single
 * flag-5 record from those two fields, writes "flagA" as "1" and closes the host activity. The
 * cancel label instead clears xid and swaps the dialog content for a Fragwhite. The host must be a
 * DialogActivty, because both the confirm and the cancel handlers cast to it.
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

public class Frag05 extends Fragment implements View.OnTouchListener {
    /**
     * Text of the selected row, null until the first row tap. Rows list02 to list05 store it with
     * the "汇票分类:" prefix; list01 stores its text as it is.
     */
    private String frag01value;
    private Button queding01;
    private MyToast myToast;
    /**
     * Code paired with the selected row. The codes do not follow row order: list01 "0", list02
     * "2", list03 "4", list04 "1", list05 "3".
     */
    private String xid;
    private TextView frag05cancel;
    private TextView list01, list02, list03, list04, list05;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view2 = inflater.inflate(R.layout.pen_content05, null);
        myToast = new MyToast(getActivity());
        try {
            // onTouch returns true, so any touch that reaches the root view is marked handled
            // rather than passed on.
            view2.setOnTouchListener(this);
            queding01 = (Button) view2.findViewById(R.id.queding01);
            queding01.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A null value (no row tapped yet) and an empty row text both stop the save
                    // and only show a toast.
                    if (frag01value == null) {
                        myToast.show("未选择", Toast.LENGTH_SHORT);
                    } else if (frag01value.equals("")) {
                        myToast.show("未选择", Toast.LENGTH_SHORT);
                    } else {
                        // Keeps at most one record per flag "5" from this path: if any exist, all
                        // of them are updated in place, otherwise one is inserted, so repeated
                        // confirms do not add rows.
                        List<Shaivalue> saved = DataSupport.where("flag=?", "5")
                                .find(Shaivalue.class);
                        if (saved.size() != 0) {// 修改
                            ContentValues values = new ContentValues();
                            values.put("value", frag01value);
                            values.put("xid", xid);
                            DataSupport.updateAll(Shaivalue.class, values,
                                    "flag = ?", "5");
                        } else {// 添加
                            Shaivalue s = new Shaivalue(frag01value, "5", xid);
                            s.save();
                        }
                        // Runs after the save and matches on value alone, whatever the flag. Then
                        // "flagA" is set and the host activity finishes, which removes this
                        // dialog.
                        DataSupport.deleteAll(Shaivalue.class, "value = ?", "不限");
                        Constants.saveMessage(getActivity(), "flagA", "1");
                        ((DialogActivty) getActivity()).finish();
                    }
                }
            });
            list01 = (TextView) view2.findViewById(R.id.list01);
            list02 = (TextView) view2.findViewById(R.id.list02);
            list03 = (TextView) view2.findViewById(R.id.list03);
            list04 = (TextView) view2.findViewById(R.id.list04);
            list05 = (TextView) view2.findViewById(R.id.list05);
            list01.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clearing all five rows before highlighting one leaves exactly one row
                    // highlighted. Swapping the two calls would leave every row on the unselected
                    // background.
                    resetButtonBackgroundColor2();
                    setButtonBackgroundColor2(0);
                    // list01 keeps its raw text and code "0"; the other rows add a prefix.
                    frag01value = list01.getText().toString();
                    xid = "0";
                }
            });
            list02.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    resetButtonBackgroundColor2();
                    setButtonBackgroundColor2(1);
                    frag01value = list02.getText().toString();
                    // For example, a row showing X is stored as "汇票分类:X" with xid "2".
                    frag01value = "汇票分类:" + frag01value;
                    xid = "2";
                }
            });
            list03.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    resetButtonBackgroundColor2();
                    setButtonBackgroundColor2(2);
                    frag01value = list03.getText().toString();
                    frag01value = "汇票分类:" + frag01value;
                    xid = "4";
                }
            });
            list04.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    resetButtonBackgroundColor2();
                    setButtonBackgroundColor2(3);
                    frag01value = list04.getText().toString();
                    frag01value = "汇票分类:" + frag01value;
                    xid = "1";
                }
            });
            list05.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    resetButtonBackgroundColor2();
                    setButtonBackgroundColor2(4);
                    frag01value = list05.getText().toString();
                    frag01value = "汇票分类:" + frag01value;
                    xid = "3";
                }
            });
            frag05cancel = (TextView) view2.findViewById(R.id.frag05cancel);
            frag05cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only xid is cleared and frag01value keeps the last selection. The content is
                    // then replaced by a new Fragwhite through the activity's switchContent.
                    xid = "";
                    Fragment xin = new Fragwhite();
                    ((DialogActivty) getActivity()).switchContent(
                            DialogActivty.mContent, xin);
                }
            });
        } catch (Exception e) {
            // A failure while wiring views is only logged, and the possibly partly wired view is
            // still returned.
            e.printStackTrace();
        }

        return view2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Positions 0 to 4 map to list01 to list05 in order; any other position changes nothing.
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
            case 3:
                list04.setBackgroundResource(R.mipmap.xuanzhongfen);
                break;
            case 4:
                list05.setBackgroundResource(R.mipmap.xuanzhongfen);
                break;
            default:
                break;
        }
    }

    /**
     * Puts every row on the unselected background; callers pair it with setButtonBackgroundColor2
     * to mark the new choice.
     */
    public void resetButtonBackgroundColor2() {
        list01.setBackgroundResource(R.mipmap.weixuanzhongbaise);
        list02.setBackgroundResource(R.mipmap.weixuanzhongbaise);
        list03.setBackgroundResource(R.mipmap.weixuanzhongbaise);
        list04.setBackgroundResource(R.mipmap.weixuanzhongbaise);
        list05.setBackgroundResource(R.mipmap.weixuanzhongbaise);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any toast still showing when the fragment pauses, for example after confirm has
        // finished the activity.
        myToast.cancel();
    }
}
