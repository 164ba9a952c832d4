/*
 * Computes a bill-discount profit estimate. The deposit amount is entered in units of ten thousand
 * yuan, and the calculate button combines it with the deposit, discount, fee and capital-cost
 * rates and two dates. From these it derives the face value, discounted amount, issuing fee,
 * capital cost and expected profit, each shown with 元. The two dates live in the mYear/mMonth/mDay
 * and mYear2/mMonth2/mDay2 fields, which are set by the onCreateView defaults, the clear button
 * and the two date-picker listeners. The date text fields only display these values, and the
 * calculation reads the fields rather than the text.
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

/**
 * 贴现价格计算器
 */
public class JiSuanFrag0101 extends BaseFragment {
	private Button jisuan,qingkong;
	/**
	 * Set to the instance in onCreateView, so it refers to the most recently created fragment.
	 */
	public static JiSuanFrag0101 jiSuanFrag0101;
	public EditText qitachengben;
	public MyScrollView scro;
	private EditText tiexianlv;
	private EditText zjtianshu;
	private EditText zjcblv;
	private EditText kpsxlv;
	private EditText cunkmoney;
	private EditText cklv;	
	private EditText tiexiandate;
	private EditText daoqidate;
	
	private TextView tv_pmje;
	private TextView tv_txje;
	private TextView tv_kpsxf;
	private TextView tv_zijinchengben;
	private TextView tv_qianzhishouyi;
	
	private ImageView xiaojisuan;
	
	private MyToast myToast;
	/**
	 * Raw field text captured on each calculate click; empty fee, capital-cost and other-cost
	 * strings are replaced by "0" before parsing.
	 */
	private String qitachengbenStr ,cunkStr,cklvStr,tiexianlvStr,kpsxlvStr,zjcblvStr,zjtianshuStr;
	private String xinTime;
	/**
	 * Discount date; mMonth is zero-based as in Calendar, so every date string built from it adds
	 * 1.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Maturity date, with the same zero-based month convention; defaults to twelve months after
	 * today.
	 */
	private int mYear2;
	private int mMonth2;
	private int mDay2;
	/**
	 * Chinese weekday characters for the two dates, appended after 星期 in the date fields.
	 */
	private String mWay,mWay2;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lxfrag0101, null);
		jiSuanFrag0101=this;
		final GetTiaoZhengtianshu getTiaoZhengtianshu=new GetTiaoZhengtianshu();//到期日的调整天数
		scro=(MyScrollView)view.findViewById(R.id.scro);
		tv_qianzhishouyi=(TextView)view.findViewById(R.id.tv_qianzhishouyi);
		xiaojisuan=(ImageView)view.findViewById(R.id.xiaojisuan);
		xiaojisuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens AgainMainActivity with "lexiang" set to "1" and the other-cost text as
				// "number", sending "0.00" when the field is empty.
				Intent intent = new Intent(getActivity(), AgainMainActivity.class);
				String one=qitachengben.getText().toString();
				if(!one.equals("")){
					one=one.substring(0,one.length());
				}else{
					one="0.00";
				}
				intent.putExtra("lexiang", "1");
				intent.putExtra("number", one);
				startActivity(intent);
			}
		});
		tv_pmje=(TextView)view.findViewById(R.id.tv_pmje);
		tv_txje=(TextView)view.findViewById(R.id.tv_txje);
		tv_kpsxf=(TextView)view.findViewById(R.id.tv_kpsxf);
		tv_zijinchengben=(TextView)view.findViewById(R.id.tv_zijinchengben);
		myToast=new MyToast(getActivity());		
		qitachengben=(EditText)view.findViewById(R.id.qitachengben);
		tiexianlv=(EditText)view.findViewById(R.id.tiexianlv);
		zjtianshu=(EditText)view.findViewById(R.id.zjtianshu);
		zjcblv=(EditText)view.findViewById(R.id.zjcblv);
		kpsxlv=(EditText)view.findViewById(R.id.kpsxlv);
		cunkmoney=(EditText)view.findViewById(R.id.cunkmoney);
		cklv=(EditText)view.findViewById(R.id.cklv);
		tiexiandate=(EditText)view.findViewById(R.id.tiexiandate);
		daoqidate=(EditText)view.findViewById(R.id.daoqidate);
		qingkong=(Button)view.findViewById(R.id.qingkong);
		jisuan=(Button)view.findViewById(R.id.jisuan);
		jisuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String daodiri=daoqidate.getText().toString();
				// Extra days for the maturity date come from GetTiaoZhengtianshu, read from the
				// displayed maturity text, and are added to the day count below.
				int tiaozheng=getTiaoZhengtianshu.getDay(daodiri);
				qitachengbenStr=qitachengben.getText().toString();
				cunkStr=cunkmoney.getText().toString();
				cklvStr=cklv.getText().toString();
				tiexianlvStr=tiexianlv.getText().toString();
				kpsxlvStr=kpsxlv.getText().toString();
				zjcblvStr=zjcblv.getText().toString();
				zjtianshuStr=zjtianshu.getText().toString();
				
				// Dates are rebuilt from the numeric fields in yyyy-M-d form, e.g. year 2025,
				// mMonth 0, day 5 gives "2025-1-5".
				String time2=mYear2+"-"+(mMonth2+1)+"-"+mDay2;
				String time1=mYear+"-"+(mMonth+1)+"-"+mDay;
				
				// timeJiSuan yields seconds, so the difference divided by 86400 gives whole days,
				// e.g. 2024-1-1 to 2025-1-1 gives 366 before adjustment; integer division drops a
				// partial day.
				long day=timeJiSuan(time2)-timeJiSuan(time1);
				long day2 = day / 60 / 60 / 24+tiaozheng;
				// An IsNoKong result shorter than two characters means the field passed; a longer
				// result is the message shown in the matching else branch. Checks run in the order
				// deposit, deposit rate, discount rate, dates, occupied days, and only the first
				// failure is reported.
				if(UUtils.IsNoKong(cunkStr, "存款金额").length()<2){
					if(UUtils.IsNoKong(cklvStr, "存款利率").length()<2){
						if(UUtils.IsNoKong(tiexianlvStr, "贴现利率").length()<2){
							// Tested on the raw difference without the adjustment days, so equal
							// dates are rejected even when the adjustment would make the count
							// positive.
							if(day>0){
								if(UUtils.IsNoKong(zjtianshuStr, "资金占用天数").length()<2){
									Double txlilv=Double.valueOf(tiexianlvStr);
									Double ckmoney=Double.valueOf(cunkStr);
									Double cklilv=Double.valueOf(cklvStr);
									if(kpsxlvStr.equals("")){
										kpsxlvStr="0";
									}
									if(zjcblvStr.equals("")){
										zjcblvStr="0";
									}
									Double kpsxlilv=Double.valueOf(kpsxlvStr);
									Double zjcblilv=Double.valueOf(zjcblvStr);
									// Integer.valueOf and Double.valueOf throw
									// NumberFormatException on text that is not a number, e.g. a
									// decimal in the occupied-days field.
									int zjzhanyongtianshu=Integer.valueOf(zjtianshuStr);
									
									// Worked example: deposit 100, deposit rate 1.5, discount rate
									// 3, 360 days, fee rate 0.05, capital rate 0.01, 10 occupied
									// days gives deposit income 15000, face value 1015000,
									// discounted 984550, fee 507.5, capital cost 1000 and expected
									// profit -16957.5.
									Double ckshouyi=((ckmoney*10000*cklilv)/100);//存款收益=万元*利率/100
									Double pmje=ckshouyi+(ckmoney*10000);//票面金额=存款收益+存款本金*10000
									// Discount interest uses a 360-day year with the adjusted day
									// count day2.
									Double txje=pmje-pmje*txlilv/100*day2/360;//贴现金额=票面金额-日贴现利率*到帖现天数
									Double kpsxf=pmje*kpsxlilv/100;//开票手续费=票面金额*开票手续费利率
									// The capital-cost rate is multiplied by the days directly,
									// with no yearly divisor, unlike the discount formula.
									Double zjcben=ckmoney*10000*zjcblilv/100*zjzhanyongtianshu;//资金成本=存款本金*资金成本利率*资金占用日数
									if(qitachengbenStr.equals("")){
										qitachengbenStr="0";
									}
									Double qitachengben=Double.valueOf(qitachengbenStr);
									Double yuqishouyi=txje-(ckmoney*10000)-kpsxf-zjcben-qitachengben;//预期收益=贴现金额-存款本金-开票手续费-资金成本-其它成本
									// Up to four decimals with no grouping and no trailing zeros,
									// so 507.5 prints as "507.5" and 1015000 as "1015000".
									DecimalFormat df = new DecimalFormat("###.####"); 
									
									String pmjeStr=df.format(pmje);
									String txjeStr=df.format(txje);
									String kpsxfStr=df.format(kpsxf);
									String zjcbenStr=df.format(zjcben);
									String yuqishouyiStr=df.format(yuqishouyi);
									
									tv_pmje.setText((pmjeStr+"元"));
									tv_txje.setText((txjeStr+"元"));
									tv_kpsxf.setText((kpsxfStr+"元"));
									tv_zijinchengben.setText((zjcbenStr+"元"));
									tv_qianzhishouyi.setText((yuqishouyiStr+"元"));
								}else{
									myToast.show(UUtils.IsNoKong(zjtianshuStr, "资金占用天数"),Toast.LENGTH_SHORT);
								}
								
							}else{
								myToast.show("到期日期应大于贴现日期",Toast.LENGTH_SHORT);
							}
						}else{
							myToast.show(UUtils.IsNoKong(tiexianlvStr, "贴现利率"),Toast.LENGTH_SHORT);
						}
					}else{
						myToast.show(UUtils.IsNoKong(cklvStr, "存款利率"),Toast.LENGTH_SHORT);
					}
				}else{
					myToast.show(UUtils.IsNoKong(cunkStr, "存款金额"),Toast.LENGTH_SHORT);
				}
			}
		});
		// qingkong resets the fields and results to their defaults.
		qingkong.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						qitachengben.setText("");
						cunkmoney.setText("");
						cklv.setText("");
						tiexianlv.setText("");
						kpsxlv.setText("");
						zjcblv.setText("");
						zjtianshu.setText("");
						
						tv_pmje.setText("0.00元");
						tv_txje.setText("0.00元");
						tv_kpsxf.setText("0.00元");
						tv_zijinchengben.setText("0.00元");
						tv_qianzhishouyi.setText("0.00元");
						// Resets the discount date to today with the same weekday mapping as
						// onCreateView; Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for
						// Saturday.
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
						Calendar c2 = Calendar.getInstance(); 
						try{
							//通过格式化输出日期
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d EEE");
							c2.setTime(new Date()); 
				         
							// The text set from sdf here is replaced by updateDisplay2 below,
							// which writes the 星期 form.
							c2.add(Calendar.MONTH, 12);//当前月前进12个月
							xinTime = sdf.format(c2.getTime());
							daoqidate.setText(xinTime);
							
							mYear2 = c2.get(Calendar.YEAR);
							mMonth2 = c2.get(Calendar.MONTH);
							mDay2 = c2.get(Calendar.DAY_OF_MONTH);	
							// Parsing the built string back gives a Calendar at that date, so
							// updateDisplay2 can read its weekday; on a parse failure da stays the
							// current moment.
							String time1=mYear2+"-"+(mMonth2+1)+"-"+mDay2;
				        	SimpleDateFormat ds=new SimpleDateFormat("yyyy-M-d");
				        	Date da= new Date();
				        	 try {
				        		 da=ds.parse(time1);
				        	 } catch (Exception e) {
				        		 e.printStackTrace();
				        	 }
				        	Calendar cc=Calendar.getInstance();
				        	cc.setTime(da);
				        	updateDisplay2(cc);
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
		});		
		tiexiandate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("dddwww", "点击了贴现日期");
				// Id 0 opens the picker for the discount date, and id 1 below opens it for the
				// maturity date.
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
		
		// The default discount date is today.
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
		// The default maturity date is twelve months ahead; Calendar.add clamps the day, so 29
		// February becomes 28 February of the next year.
		Calendar c2 = Calendar.getInstance(); 
		try{
			//通过格式化输出日期
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
			c2.setTime(new Date()); 
         
			c2.add(Calendar.MONTH, 12);//当前月前进12个月
			xinTime = sdf.format(c2.getTime());
			daoqidate.setText(xinTime);
			
			mYear2 = c2.get(Calendar.YEAR);
			mMonth2 = c2.get(Calendar.MONTH);
			mDay2 = c2.get(Calendar.DAY_OF_MONTH);	
			
			String time1=mYear2+"-"+(mMonth2+1)+"-"+mDay2;
        	SimpleDateFormat ds=new SimpleDateFormat("yyyy-M-d");
        	Date da= new Date();
        	 try {
        		 da=ds.parse(time1);
        	 } catch (Exception e) {
        		 e.printStackTrace();
        	 }
        	Calendar cc=Calendar.getInstance();
        	cc.setTime(da);
        	updateDisplay2(cc);
        	
		}catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	/**
	 * Drops the last three digits of the value from DateUtils2.getStringToDate, an integer
	 * division by 1000, e.g. 1704067200000 becomes 1704067200.
	 */
	public long timeJiSuan(String timejs){
		long shijian=DateUtils2.getStringToDate(timejs);
		
    	String ss=shijian+"";
    	String timeText = ss.substring(0, ss.length()-3);
		return Long.valueOf(timeText);
		
	}

	/**
	 * A null Calendar keeps the current mWay, which the callers set beforehand; the text is always
	 * built from mYear, mMonth and mDay, not from c.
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
		       
		tiexiandate.setText( 
		            new StringBuilder().append(mYear).append("-").append(mMonth + 1).append("-")  
		            .append(mDay).append(" ").append("星期"+mWay).append(""));  		
	}
	
	/**
	 * Works like updateDisplay, but for the maturity date fields and mWay2.
	 */
	private void updateDisplay2(Calendar c2) {  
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
		daoqidate.setText( 
		            new StringBuilder().append(mYear2).append("-").append(mMonth2 + 1).append("-")  
		            .append(mDay2).append(" ").append("星期"+mWay2).append(""));
	}
	
	/**
	 * Stores the picked discount date, then reparses it into a Calendar only to refresh the
	 * weekday in the text.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {  
	         public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {  
	             mYear = year;  
	             mMonth = monthOfYear;  
	             mDay = dayOfMonth;
	             Log.i("dddwww", "mDateSetListener进来了");
	             //通过格式化输出日期
	        	String time1 = mYear+"-"+(mMonth+1)+"-"+mDay;
	        	SimpleDateFormat ds=new SimpleDateFormat("yyyy-M-d");
	        	Date da= new Date();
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
			
    /**
     * Works like mDateSetListener, but for the maturity date fields.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener2 = new DatePickerDialog.OnDateSetListener() {  
	         public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {  
	             mYear2 = year;  
	             mMonth2 = monthOfYear;  
	             mDay2 = dayOfMonth;
	             Log.i("dddwww", "mDateSetListener2进来了");
	        
	             //通过格式化输出日期
	        	String time1 = mYear2+"-"+(mMonth2+1)+"-"+mDay2;
	        	SimpleDateFormat ds=new SimpleDateFormat("yyyy-M-d");
	        	Date da= new Date();	        	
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
	
    //贴现日期与到期日期 
    protected Dialog onCreateDialog(int id) {    	
    	// The host activity must be LeXiangjisuanQiActivity or the cast throws; each dialog opens
    	// at the currently stored date, and an unknown id returns null.
    	switch (id) 
    	{ 
    		case 0: 
    			Log.i("dddwww", "onCreateDialog=0进来了");
    			return new DatePickerDialog((LeXiangjisuanQiActivity)getActivity(), mDateSetListener, mYear, mMonth, mDay); 
    		case 1: 
    			Log.i("dddwww", "onCreateDialog=1进来了");
    			return new DatePickerDialog((LeXiangjisuanQiActivity)getActivity(), mDateSetListener2, mYear2, mMonth2, mDay2); 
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
		// Cancels any toast still showing so it does not outlive the visible fragment.
		myToast.cancel();
	}
}
