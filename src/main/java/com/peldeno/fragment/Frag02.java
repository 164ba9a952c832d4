/*
 * Shows a picker of three options and saves the chosen one into the local LitePal table of
 * Shaivalue rows under flag "2". Each option click stores its display value and an xid code, and
 * also highlights its own background. The confirm button updates or inserts that row, marks
 * "flagA" as "1" and closes the hosting DialogActivty. Cancel swaps in a Fragwhite page through
 * the host activity's switchContent.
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

public class Frag02 extends Fragment implements View.OnTouchListener {

    private TextView list03;
    private TextView list02;
    private TextView list01;
    private Button queding01;

    /**
     * Stays null until an option is tapped. Confirm treats null and an empty string the same way
     * and shows the not-selected toast.
     */
    private String frag02value;

    private MyToast myToast;

    private String xid;

    private TextView frag02cancel;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view2 = inflater.inflate(R.layout.pen_content02, null);

        myToast = new MyToast(getActivity());

        try {

            // onTouch returns true, so the root view consumes every touch, and taps on blank areas
            // do not pass through to views beneath.
            view2.setOnTouchListener(this);

            queding01 = (Button) view2.findViewById(R.id.queding01);
            queding01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (frag02value == null) {
                        myToast.show("未选择", Toast.LENGTH_SHORT);
                    } else {
                        if (!frag02value.equals("")) {
                            // Keeps at most one flag-"2" row from this screen: if one exists it is
                            // updated, otherwise a new row is saved.
                            List<Shaivalue> saved = DataSupport.where("flag=?", "2").find(Shaivalue.class);
                            if (saved.size() != 0) {
                                ContentValues values = new ContentValues();
                                values.put("value", frag02value);
                                values.put("xid", xid);
                                DataSupport.updateAll(Shaivalue.class,

                                        values, "flag = ?", "2");
                            } else {
                                Shaivalue s = new Shaivalue(frag02value, "2", xid);
                                s.save();
                            }

                            // Runs after the save, so if the chosen value is exactly that literal,
                            // the row just written is deleted as well.
                            DataSupport.deleteAll(Shaivalue.class, "value = ?", "不限");

                            // Stored before closing, so whatever reads "flagA" later can tell a
                            // selection was confirmed.
                            Constants.saveMessage(getActivity(), "flagA", "1");

                            ((DialogActivty) getActivity()).finish();

                        } else {
                            myToast.show("未选择", Toast.LENGTH_SHORT);
                        }

                    }

                }
            });


            list01 = (TextView) view2.findViewById(R.id.list01);
            list02 = (TextView) view2.findViewById(R.id.list02);
            list03 = (TextView) view2.findViewById(R.id.list03);

            list01.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    resetButtonBackgroundColor2();
                    setButtonBackgroundColor2(0);
                    // The first option stores its text as is with xid "0". The other two store a
                    // prefixed text with xid "3" or "2".
                    frag02value = list01.getText().toString();
                    xid = "0";
                }
            });
            list02.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    resetButtonBackgroundColor2();
                    setButtonBackgroundColor2(1);
                    frag02value = list02.getText().toString();
                    frag02value = "剩余期限:" + frag02value;
                    xid = "3";
                }
            });
            list03.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    resetButtonBackgroundColor2();
                    setButtonBackgroundColor2(2);
                    frag02value = list03.getText().toString();
                    frag02value = "剩余期限:" + frag02value;
                    xid = "2";
                }
            });

            frag02cancel = (TextView) view2.findViewById(R.id.frag02cancel);
            frag02cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing xid does not clear frag02value, so a confirm tapped after returning
                    // here would save with an empty xid.
                    xid = "";
                    Fragment xin = new Fragwhite();

                    ((DialogActivty) getActivity()).switchContent(DialogActivty.mContent, xin);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }


    /**
     * Positions 0 to 2 map to list01 to list03. Callers reset all three first, so only one appears
     * selected.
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

            default:
                break;
        }
    }

    public void resetButtonBackgroundColor2() {
        list01.setBackgroundResource(R.mipmap.weixuanzhongbaise);
        list02.setBackgroundResource(R.mipmap.weixuanzhongbaise);
        list03.setBackgroundResource(R.mipmap.weixuanzhongbaise);
    }

    @Override
    public void onPause() {
        super.onPause();
        myToast.cancel();
    }

}
