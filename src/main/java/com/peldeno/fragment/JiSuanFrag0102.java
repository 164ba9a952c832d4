/*
 * Implements a fragment that computes the expected yield of a discounted deposit from a form of
 * amounts, percentage rates, a day count and two dates. onCreateView wires every view and
 * listener, then seeds the discount date with today and the maturity date with one year later.
 * Date picker callbacks write into the shared mYear/mMonth/mDay and mYear2/mMonth2/mDay2 fields,
 * and the calculate button reads those fields back. The calculate handler validates inputs in a
 * fixed order, derives each cost, and writes six formatted totals to the result TextViews.
 */
package com.peldeno.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.R;
import com.peldeno.activity.AgainMainActivity;
import com.peldeno.activity.LeXiangjisuanQiActivity;
import com.peldeno.utils.DateUtils2;
import com.peldeno.utils.GetTiaoZhengtianshu;
import com.peldeno.utils.UUtils;
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MyToast;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class JiSuanFrag0102 extends BaseFragment {
	private TextView tv_houzhishouyi;
	private TextView tv_hzckshouyi;
	private TextView tv_pmje;
	private TextView tv_txje;
	private TextView tv_kpsxf;
	private TextView tv_zijinchengben;
	public MyScrollView scro;
	private ImageView xiaojisuan;
	private MyToast myToast;
	/**
	 * Discount date parts; mMonth is zero-based as Calendar returns it, so every string built from
	 * it adds 1, and mWay holds the weekday character shown after "星期".
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private String mWay;
	
	/**
	 * Maturity date parts, kept in the same zero-based form as the discount date fields.
	 */
	private int mYear2;
	private int mMonth2;
	private int mDay2;
	private String mWay2;

	/**
	 * Raw text captured on each calculate tap; empty optional fields are rewritten to "0" before
	 * parsing.
	 */
	private String qitachengbenStr;
	private String txzjzhanchengbenStr;
	private String cunkStr;
	private String houzhicunklvStr;
	private String tiexianlvStr;
	private String kpsxlvStr;
	private String zjcblvStr;
	private String zjtianshuStr;
	private EditText txzjzhanchengben;
	public EditText qitachengben;
	private EditText tiexianlv;
	private EditText zjtianshu;
	private EditText zjcblv;
	private EditText kpsxlv;
	private EditText cunkmoney;
	private EditText houzhicunklv;
	private EditText tiexiandate;
	private EditText daoqidate;
	private Button qingkong;
	private Button jisuan;
	private String xinTime;
	/**
	 * Set to the newest instance in onCreateView, so it refers to whichever view was inflated
	 * last.
	 */
	public static JiSuanFrag0102 jiSuanFrag0102;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		@SuppressWarnings("static-access")
		View view = inflater.inflate(R.layout.lxfrag0102, null);
		jiSuanFrag0102 = this;
		// One instance is shared by the calculate listener below, which uses it to get an extra
		// day count for the maturity text.
		final GetTiaoZhengtianshu getTiaoZhengtianshu = new GetTiaoZhengtianshu();
		scro = (MyScrollView) view.findViewById(R.id.scro);
 		tv_houzhishouyi = (TextView) view.findViewById(R.id.tv_houzhishouyi);
 		tv_hzckshouyi = (TextView) view.findViewById(R.id.tv_hzckshouyi);
 		tv_pmje = (TextView) view.findViewById(R.id.tv_pmje);
 		tv_txje = (TextView) view.findViewById(R.id.tv_txje);
 		tv_kpsxf = (TextView) view.findViewById(R.id.tv_kpsxf);
 		tv_zijinchengben = (TextView) view.findViewById(R.id.tv_zijinchengben);
 		xiaojisuan = (ImageView) view.findViewById(R.id.xiaojisuan);
 		
 		xiaojisuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AgainMainActivity.class);
				String one = qitachengben.getText().toString();
				// An empty other-cost field is sent as "0.00", so the started activity always
				// receives a numeric string under "number".
				if (!one.equals("")) {
					one = one.substring(0,one.length());
				}else {
					one = "0.00";
				}
				
				intent.putExtra("lexiang", "2");
				intent.putExtra("number", one);
				startActivity(intent);
			}
		});

 		myToast = new MyToast(getActivity());
 		txzjzhanchengben = (EditText) view.findViewById(R.id.txzjzhanchengben);
 		qitachengben = (EditText) view.findViewById(R.id.qitachengben);
        tiexianlv = (EditText) view.findViewById(R.id.tiexianlv);
        zjtianshu = (EditText) view.findViewById(R.id.zjtianshu);
        zjcblv = (EditText) view.findViewById(R.id.zjcblv);
        kpsxlv = (EditText) view.findViewById(R.id.kpsxlv);
        cunkmoney = (EditText) view.findViewById(R.id.cunkmoney);
        houzhicunklv = (EditText) view.findViewById(R.id.houzhicunklv);
        tiexiandate = (EditText) view.findViewById(R.id.tiexiandate);
        daoqidate = (EditText) view.findViewById(R.id.daoqidate);
        qingkong = (Button) view.findViewById(R.id.qingkong);
 		jisuan = (Button) view.findViewById(R.id.jisuan);
 		
 		jisuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String jizhishijian = daoqidate.getText().toString();
				// Extra days taken from the maturity field's displayed text, for example "2025-3-1
				// 星期六", and added to the calendar-day difference below.
				int tiaozheng = getTiaoZhengtianshu.getDay(jizhishijian);
				
				qitachengbenStr = qitachengben.getText().toString();
				txzjzhanchengbenStr = txzjzhanchengben.getText().toString();
				cunkStr = cunkmoney.getText().toString();
				houzhicunklvStr = houzhicunklv.getText().toString();
				tiexianlvStr = tiexianlv.getText().toString();
				kpsxlvStr = kpsxlv.getText().toString();
				zjcblvStr = zjcblv.getText().toString();
				zjtianshuStr = zjtianshu.getText().toString();
				String time2 = mYear2 + "-" + (mMonth2+1) + "-" + mDay2;
				String time1 = mYear + "-" + (mMonth+1) + "-" + mDay;
				// Both values are seconds, so day is a difference in seconds: two dates 30 days
				// apart give 2,592,000.
				long day = (timeJiSuan(time2)) - (timeJiSuan(time1));
				// Converts seconds to whole days and adds the adjustment: 2,592,000/60/60/24 = 30,
				// and with tiaozheng = 2 the discount period becomes 32 days.
				long day2 = (day/60/60/24) + tiaozheng;
				// IsNoKong returns short text for an accepted value and a longer message
				// otherwise; that same message becomes the toast in the matching else branch, so
				// checks run in the order amount, deposit rate, discount rate, dates, occupied
				// days, occupation cost.
				if(UUtils.IsNoKong(cunkStr, "存款金额").length() < 2){
				    if(UUtils.IsNoKong(houzhicunklvStr, "后置存款利率").length() < 2){
					    if(UUtils.IsNoKong(tiexianlvStr, "贴现利率").length() < 2){
						    // The date order is checked on the raw seconds difference, before the
						    // adjustment is added, so equal dates are rejected even if tiaozheng
						    // is positive.
						    if(day > 0){
							    if(UUtils.IsNoKong(zjtianshuStr, "资金占用天数").length() < 2){
									if (UUtils.IsNoKong(txzjzhanchengbenStr, "贴现息资金占用成本").length() < 2) {
										Double txlilv = Double.valueOf(tiexianlvStr);
										Double ckmoney = Double.valueOf(cunkStr);
										// The fee rate and funding-cost rate are optional, and an
										// empty field counts as zero.
										if (kpsxlvStr.equals("")) {
											kpsxlvStr = "0";
										}
										if (zjcblvStr.equals("")) {
											zjcblvStr = "0";
										}
										Double kpsxlilv = Double.valueOf(kpsxlvStr);
										Double zjcblilv = Double.valueOf(zjcblvStr);
										int zjzhanyongtianshu = Integer.valueOf(zjtianshuStr);
										Double hzcklilv = Double.valueOf(houzhicunklvStr);
										// The entered amount is multiplied by 10000: an input of
										// 100 becomes 1,000,000.
										Double pmje = ckmoney*10000;
										// Discount interest uses a 360-day year and a rate in
										// percent: 1,000,000 at 3 for 360 days gives 1,000,000 −
										// 30,000 = 970,000.
										Double txje = pmje-(pmje*txlilv/100*day2/360);
										Double kpsxf =  pmje*kpsxlilv/100;
										// Funding cost scales linearly with the occupied days
										// field rather than with day2: 1,000,000 at 0.01 for 10
										// days gives 1,000.
										Double zjcben = ckmoney*10000*zjcblilv/100*zjzhanyongtianshu;
										// The post-deposit return is the amount times its
										// percentage rate, with no day factor: 1,000,000 at 2
										// gives 20,000.
										Double houzhickshouyi = (ckmoney*10000*hzcklilv/100);
										if (qitachengbenStr.equals("")) {
											qitachengbenStr = "0";
										}
										if (txzjzhanchengbenStr.equals("")) {
											txzjzhanchengbenStr = "0";
										}
										Double qitachengben = Double.valueOf(qitachengbenStr);
										Double txlxzjzyongcb = Double.valueOf(txzjzhanchengbenStr);
										// Net yield equals the discounted proceeds minus principal
										// and every cost, plus the deposit return; with the
										// figures above and zero other costs that is 970,000 −
										// 1,000,000 − 1,000 + 20,000 = −11,000.
										Double yuqishouyi = txje - (ckmoney*10000) - kpsxf - zjcben - qitachengben - txlxzjzyongcb + houzhickshouyi;
										// Up to four decimals with no grouping separators and
										// trailing zeros dropped, so 970000.0 shows as "970000"
										// and 500.5 as "500.5".
										DecimalFormat decimalFormat=new DecimalFormat("###.####");
										String pmjeStr = decimalFormat.format(pmje);
										String txjeStr = decimalFormat.format(txje);
										String kpsxfStr = decimalFormat.format(kpsxf);
										String zjcbenStr = decimalFormat.format(zjcben);
										String houzhishouyiStr = decimalFormat.format(houzhickshouyi);
										String yuqishouyiStr = decimalFormat.format(yuqishouyi);
										
										tv_pmje.setText(pmjeStr+"元");
										tv_txje.setText(txjeStr+"元");
										tv_kpsxf.setText(kpsxfStr+"元");
										tv_zijinchengben.setText(zjcbenStr+"元");
										tv_hzckshouyi.setText(houzhishouyiStr+"元");
										tv_houzhishouyi.setText(yuqishouyiStr+"元");
										
									}else {
										myToast.show(UUtils.IsNoKong(txzjzhanchengbenStr, "贴现息资金占用成本"), Toast.LENGTH_SHORT);
									}
								}else {
									myToast.show(UUtils.IsNoKong(zjtianshuStr, "资金占用天数"), Toast.LENGTH_SHORT);
								}
							}else {
								myToast.show("到期日期应大于贴现日期", Toast.LENGTH_SHORT);
							}
					    }else {
					    	myToast.show(UUtils.IsNoKong(tiexianlvStr, "贴现利率"), Toast.LENGTH_SHORT);
						}
					}else {
						myToast.show(UUtils.IsNoKong(houzhicunklvStr, "后置存款利率"), Toast.LENGTH_SHORT);
					}
				}else {
					myToast.show(UUtils.IsNoKong(cunkStr, "存款金额"), Toast.LENGTH_SHORT);
				}
				
			    // The clear handler is attached only inside the calculate handler, so the clear
			    // button responds only after calculate has been tapped at least once; tapping
			    // calculate again just replaces the listener.
			    qingkong.setOnClickListener(new View.OnClickListener() {
				    @Override
				    public void onClick(View v) {
				    	houzhicunklv.setText("");
				    	txzjzhanchengben.setText("");
				    	qitachengben.setText("");
				    	cunkmoney.setText("");
				    	tiexianlv.setText("");
				    	kpsxlv.setText("");
				    	zjcblv.setText("");
				    	zjtianshu.setText("");
				    	tv_pmje.setText("0.00元");
						tv_txje.setText("0.00元");
						tv_kpsxf.setText("0.00元");
						tv_zijinchengben.setText("0.00元");
						tv_hzckshouyi.setText("0.00元");
						tv_houzhishouyi.setText("0.00元");
						
						 // Resets the discount date to today in the same way onCreateView does,
						 // mapping DAY_OF_WEEK 1 (Sunday) to 日 through 7 (Saturday) to 六.
						 final Calendar c = Calendar.getInstance();
						  mYear = c.get(Calendar.YEAR);
						  mMonth = c.get(Calendar.MONTH);
						  mDay = c.get(Calendar.DAY_OF_MONTH);
						  mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
						   if("1".equals(mWay)){
						    mWay ="日";
						   }else if("2".equals(mWay)){
						    mWay ="一";
						   }else if("3".equals(mWay)){
						    mWay ="二";
						   }else if("4".equals(mWay)){
						    mWay ="三";
						   }else if("5".equals(mWay)){
						    mWay ="四";
						   }else if("6".equals(mWay)){
						    mWay ="五";
						   }else if("7".equals(mWay)){
						    mWay ="六";
						   }
						   updateDisplay(null);
						
						
						// Resets the maturity date to twelve months after today; whatever the
						// formatter writes to daoqidate is overwritten by updateDisplay2 at the
						// end of this block.
						final Calendar c2 = Calendar.getInstance();
						 try {
						  SimpleDateFormat sdf = new SimpleDateFormat(
						    "yyyy-M-d EEE");
						  c2.setTime(new Date());
						  c2.add(Calendar.MONTH, 12);
						  xinTime = sdf.format(c2.getTime());
						  daoqidate.setText(xinTime);
						  
						  mYear2 = c2.get(Calendar.YEAR);
						  mMonth2 = c2.get(Calendar.MONTH);
						  mDay2 = c2.get(Calendar.DAY_OF_MONTH);
						  
						  // The date is rebuilt as text and parsed back to get a Calendar for the
						  // weekday; if parsing fails, da keeps the current time and the weekday
						  // shown is today's.
						  String time1 = mYear2 + "-" + (mMonth2+1) + "-" + mDay2;
						  SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
						  Date da = new Date();
						  try {
						   da=ds.parse(time1);
						  } catch (Exception e) {
						   e.printStackTrace();
						  }
						  Calendar cc=Calendar.getInstance();
						  cc.setTime(da);
						  updateDisplay2(cc);
						  
						 } catch (Exception e) {
						  e.printStackTrace();
						 }
					    
					}
				});
			}
		});
 		
 		tiexiandate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("dddwww", "点击了贴现日期");
				onCreateDialog(0).show();  
			}
		});
 		
 		daoqidate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("dddwww", "点击了到期日期");
				onCreateDialog(1).show();  
			}
		});
 		
 		// Initial discount date is today; updateDisplay(null) reuses the mWay computed here
 		// instead of recomputing it.
 		final Calendar c = Calendar.getInstance();
	    mYear = c.get(Calendar.YEAR);
	    mMonth = c.get(Calendar.MONTH);
	    mDay = c.get(Calendar.DAY_OF_MONTH);
	    mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
	    if("1".equals(mWay)){
	    	mWay ="日";
	    }else if("2".equals(mWay)){
	    	mWay ="一";
	    }else if("3".equals(mWay)){
	    	mWay ="二";
	    }else if("4".equals(mWay)){
	    	mWay ="三";
	    }else if("5".equals(mWay)){
	    	mWay ="四";
	    }else if("6".equals(mWay)){
	    	mWay ="五";
	    }else if("7".equals(mWay)){
	    	mWay ="六";
	    }
	    updateDisplay(null);
	    
	    
	    // Initial maturity date is one year ahead, kept in mYear2/mMonth2/mDay2 so the picker for
	    // id 1 opens on it.
	    final Calendar c2 = Calendar.getInstance();
		    try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
			c2.setTime(new Date());
			c2.add(Calendar.MONTH, 12);
			xinTime = sdf.format(c2.getTime());
			daoqidate.setText(xinTime);
			
			mYear2 = c2.get(Calendar.YEAR);
			mMonth2 = c2.get(Calendar.MONTH);
			mDay2 = c2.get(Calendar.DAY_OF_MONTH);
			
			String time1 = mYear2 + "-" + (mMonth2+1) + "-" + mDay2;
			SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
			Date da = new Date();
			try {
				da=ds.parse(time1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Calendar cc=Calendar.getInstance();
			cc.setTime(da);
			updateDisplay2(cc);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		return view;
	}
	
	/**把日期字符串转成秒（去掉毫秒的后三位）*/
	public long timeJiSuan(String timejs){
		// The utility's millisecond timestamp has its last three digits cut off as text, so
		// 1700000000123 becomes 1700000000 seconds.
		long shijian = DateUtils2.getStringToDate(timejs);
		String ss = ""+shijian;
		String seconds = ss.substring(0, ss.length()-3);
		return Long.valueOf(seconds);
	}
	
	 /**
	  * With a non-null Calendar it first recomputes mWay from that Calendar; with null it keeps
	  * the current mWay, then writes the discount date as "year-month-day 星期X".
	  */
	 private void updateDisplay(Calendar c) {
		if(c!=null){
			mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		    if("1".equals(mWay)){
		     mWay ="日";
		    }else if("2".equals(mWay)){
		     mWay ="一";
		    }else if("3".equals(mWay)){
		     mWay ="二";
		    }else if("4".equals(mWay)){
		     mWay ="三";
		    }else if("5".equals(mWay)){
		     mWay ="四";
		    }else if("6".equals(mWay)){
		     mWay ="五";
		    }else if("7".equals(mWay)){
		     mWay ="六";
		    }
		}
	  tiexiandate.setText(new StringBuilder().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay).append(" ").append("星期"+mWay).append("")); 
	 }
	 /**设置日期 利用StringBuilder追加*/
	 private void updateDisplay2(Calendar c2) {
		// Mirrors updateDisplay for the maturity field, using mWay2 and the second set of date
		// fields.
		if(c2!=null){
			mWay2 = String.valueOf(c2.get(Calendar.DAY_OF_WEEK));
		    if("1".equals(mWay2)){
		     mWay2 ="日";
		    }else if("2".equals(mWay2)){
		     mWay2 ="一";
		    }else if("3".equals(mWay2)){
		     mWay2 ="二";
		    }else if("4".equals(mWay2)){
		     mWay2 ="三";
		    }else if("5".equals(mWay2)){
		     mWay2 ="四";
		    }else if("6".equals(mWay2)){
		     mWay2 ="五";
		    }else if("7".equals(mWay2)){
		     mWay2 ="六";
		    }
		}
	  daoqidate.setText(new StringBuilder().append(mYear2).append("-").append(mMonth2 + 1).append("-").append(mDay2).append(" ").append("星期"+mWay2).append("")); 
	 }
	 
	//这个监听器在点击DatePickerDialog控件的设置按钮时被调用，我们在这里获得设置的日期，并在 EditText中显示。  
	    /**DatePickerDialog接收的日期选择监听*/
	 private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
	  @Override
	  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	   // The picker delivers a zero-based month, which matches how mMonth is stored, so it is
	   // copied unchanged.
	   mYear = year;
	   mMonth = monthOfYear;
	   mDay = dayOfMonth;

	   Log.i("dddwww", "mDateSetListener进来了");
	   // The chosen date goes through a text round trip to get a Calendar for updateDisplay's
	   // weekday lookup.
	   String time1 = mYear + "-" + (mMonth+1) + "-" + mDay;
	   SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
	   Date da = new Date();
	   try {
	    da=ds.parse(time1);
	   } catch (ParseException e) {
	    e.printStackTrace();
	   }
	   Calendar cc=Calendar.getInstance();
	   cc.setTime(da);
	   updateDisplay(cc);
	   Log.i("dddwww", "mDateSetListener结束");
	  }
	 };
	 
	 /** 再用一个DatePickerDialog接收的日期选择监听*/
	 private DatePickerDialog.OnDateSetListener mDateSetListener2 = new DatePickerDialog.OnDateSetListener() {
	  @Override
	  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	   // Stores the picked maturity date, which the calculate handler reads as the end of the
	   // discount period.
	   mYear2 = year;
	   mMonth2 = monthOfYear;
	   mDay2 = dayOfMonth;
	   
	   Log.i("dddwww", "mDateSetListener2进来了");
	   String time1 = mYear2 + "-" + (mMonth2+1) + "-" + mDay2;
	   SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
	   Date da = new Date();
	   try {
	    da=ds.parse(time1);
	   } catch (ParseException e) {
	    e.printStackTrace();
	   }
	   Calendar cc=Calendar.getInstance();
	   cc.setTime(da);
	   updateDisplay2(cc);
	   Log.i("dddwww", "mDateSetListener2结束");
	  }
	 };
	 
	//该函数在点击EditText控件时被调用，弹出DatePickerDialog供用户选择日期。
	 @SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {
	  // Id 0 opens the discount-date picker and id 1 the maturity-date picker, each seeded from
	  // its own stored date; other ids return null.
	  switch (id) {
	  case 0:
	   Log.i("dddwww", "onCreateDialog=0进来了");
	   // The host activity is cast to LeXiangjisuanQiActivity, so this fragment needs to be
	   // attached to that activity type.
	   return new DatePickerDialog((LeXiangjisuanQiActivity) getActivity(), mDateSetListener, mYear, mMonth, mDay);
	   
	  case 1:
		  Log.i("dddwww", "onCreateDialog=1进来了");
		  return new DatePickerDialog((LeXiangjisuanQiActivity) getActivity(), mDateSetListener2, mYear2, mMonth2, mDay2);
	  }
	  return null;
	 }
	@Override
	protected void lazyLoad() {
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Cancels the toast helper when the fragment pauses, so a validation message does not stay
		// up after the user leaves.
		myToast.cancel();
	}
}
