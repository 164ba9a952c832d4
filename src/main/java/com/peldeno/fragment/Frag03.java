/*
 * Lets the user pick one of five fixed text options and saves the choice as the flag "3" Shaivalue
 * row in the LitePal database. Tapping an option resets all five backgrounds, highlights that one
 * and records its text and a matching xid in fields. The confirm button reads those fields, then
 * updates or inserts the row, stores "flagA" through Constants and finishes the hosting
 * DialogActivty. Cancel swaps the dialog content for a Fragwhite instead. The root view consumes
 * touches through onTouch.
 */
package com.peldeno.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

public class Frag03 extends Fragment implements OnTouchListener{

	private Button queding01;
	private TextView list01;
	private TextView list02;
	private TextView list03;
	private TextView list04;
	private TextView list05;


	private MyToast myToast;
	/**
	 * Stays null until an option is tapped. The confirm handler shows the same toast for null and
	 * for an empty string, and the dialog stays open.
	 */
	private String frag01value;
	/**
	 * Holds the id paired with the chosen text: "0" for the first option and "2" to "5" for the
	 * other four. Cancel sets it to "".
	 */
	private String xid;

	private TextView frag03cancel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so the container's layout params are not
		// applied to the root.
		View view = inflater.inflate(R.layout.pen_content03, null);
		myToast = new MyToast(getActivity());

		// A missing view id throws here. The exception is printed and the partly wired view is
		// still returned.
		try{
			view.setOnTouchListener(this);
			queding01 = (Button) view.findViewById(R.id.queding01);
			queding01.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (frag01value==null){
						myToast.show("未选择",Toast.LENGTH_SHORT);
					}else {
						if (!frag01value.equals("")) {
							
							// If any flag "3" rows exist, each one is overwritten with the new
							// value and xid. Otherwise one new row is saved, so repeated confirms
							// do not add rows.
							List<Shaivalue> saved = DataSupport.where("flag=?", "3")
									.find(Shaivalue.class);
							if (saved.size() != 0) {
								ContentValues values = new ContentValues();
								values.put("value", frag01value);
								values.put("xid", xid);
								DataSupport.updateAll(Shaivalue.class, values, "flag = ?", "3");
							} else {
								Shaivalue s = new Shaivalue(frag01value, "3", xid);
								s.save();
							}
							// Removes every Shaivalue row of any flag whose value is exactly "不限",
							// not only the flag "3" row.
							DataSupport.deleteAll(Shaivalue.class, "value = ?", "不限");
		
							// The key is written before finish(), so it is stored whenever a
							// choice is confirmed.
							Constants.saveMessage(getActivity(), "flagA", "1");
							
							((DialogActivty) getActivity()).finish();
						} 
						else {
							myToast.show("未选择",Toast.LENGTH_SHORT);
						}
					}
				}
			});
			list01 = (TextView) view.findViewById(R.id.list01);
			list02 = (TextView) view.findViewById(R.id.list02);
			list03 = (TextView) view.findViewById(R.id.list03);
			list04 = (TextView) view.findViewById(R.id.list04);
			list05 = (TextView) view.findViewById(R.id.list05);
			
			list01.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					resetButtonBackgroundColor2();
					setButtonBackgroundColor2(0);
					// The first option stores its text unprefixed, unlike the other four.
					frag01value = list01.getText().toString();
					xid = "0";
				}
			});
			list02.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Example: tapping list02 resets all five backgrounds, highlights index 1,
					// stores the fixed prefix plus list02's text, and sets xid to "2".
					resetButtonBackgroundColor2();
					setButtonBackgroundColor2(1);
					frag01value = list02.getText().toString();
					frag01value = "发布时间:" + frag01value;
					xid = "2";

				}
			});
			list03.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					resetButtonBackgroundColor2();
					setButtonBackgroundColor2(2);
					frag01value = list03.getText().toString();
					frag01value = "发布时间:" + frag01value;
					xid = "3";

				}
			});
			list04.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					resetButtonBackgroundColor2();
					setButtonBackgroundColor2(3);
					frag01value = list04.getText().toString();
					frag01value = "发布时间:" + frag01value;
					xid = "4";

				}
			});
			list05.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					resetButtonBackgroundColor2();
					setButtonBackgroundColor2(4);
					frag01value = list05.getText().toString();
					frag01value = "发布时间:" + frag01value;
					xid = "5";

				}
			});	
			frag03cancel = (TextView) view.findViewById(R.id.frag03cancel);
			frag03cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only xid is cleared. frag01value keeps the last tapped option, and nothing
					// is written to the database.
					xid = "";
					
					Fragment xin = new Fragwhite();
					DialogActivty activity = (DialogActivty) getActivity();
					activity.switchContent(DialogActivty.mContent, xin);
				}
			});
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return view;
	}
	

	
    /**
     * Returning true consumes every touch that reaches the root view, so it does not pass through
     * to views behind the fragment.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;  
    }
	
	/**
	 * Positions 0 to 4 map to list01 to list05, and any other value changes nothing. The method
	 * does not clear the other options, so callers reset first.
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
		// The toast is cancelled on every pause of the fragment.
		myToast.cancel();
	}
}
