/*
 * Computes the result of a deposit-backed bill discount in yuan. The inputs are a deposit amount
 * in units of ten thousand, several rates and fees, a discount date and a maturity date. The
 * outputs are deposit interest, face value, discounted proceeds, issuing fee, fund cost,
 * post-deposit income and a combined expected return. onCreateView binds the views, wires the
 * calculate, clear, icon and date listeners, and starts the discount date at today and the
 * maturity date twelve months later. Both dates are kept in the mYear/mMonth/mDay and
 * mYear2/mMonth2/mDay2 fields: the picker listeners write them, the calculate button reads them,
 * and updateDisplay/updateDisplay2 show them with a weekday.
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
 * 0103乐享计算器
 */
public class JiSuanFrag0103 extends BaseFragment {
    /**
     * Result views; the calculate button fills them with amounts ending in "元" and the clear
     * button resets each one to "0.00元".
     */
    private TextView tv_qianzhicunkuanshouyi,tv_houzhicunkshouyi,tv_pmje,tv_txje;
    private TextView tv_kpsxf,tv_zijinchengben,tv_zuheshouyi;
    /**
     * 购买其他理财投资
     */
    public EditText qitachengben;
    private ImageView xiaojisuan;
    /**
     * Both date fields open a DatePickerDialog when tapped, and their text is rewritten by
     * updateDisplay and updateDisplay2, so the calculation reads the date fields, not this text.
     */
    private EditText tiexiandate,daoqidate;
    private MyToast myToast;
    private EditText houzhicunklv;
    private EditText txzjzhanchengben;
    public MyScrollView scro;

    /**
     * Set to the instance whose view was most recently created, so it holds the last fragment
     * instance rather than any particular one.
     */
    public static JiSuanFrag0103 jiSuanFrag0103;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the returned view is not attached here; the fragment
        // machinery attaches it.
        View view = inflater.inflate(R.layout.lxfrag0103, null);

        jiSuanFrag0103 = this;

        final GetTiaoZhengtianshu getTiaoZhengtianshu = new GetTiaoZhengtianshu();
        scro = (MyScrollView) view.findViewById(R.id.scro);
        txzjzhanchengben = (EditText) view.findViewById(R.id.txzjzhanchengben);
        houzhicunklv = (EditText) view.findViewById(R.id.houzhicunklv);
        tv_houzhicunkshouyi = (TextView) view.findViewById(R.id.tv_houzhicunkshouyi);
        tv_zuheshouyi = (TextView) view.findViewById(R.id.tv_zuheshouyi);
        tv_pmje = (TextView) view.findViewById(R.id.tv_pmje);
        tv_txje = (TextView) view.findViewById(R.id.tv_txje);
        tv_kpsxf = (TextView) view.findViewById(R.id.tv_kpsxf);
        //智能计算图标的单击事件
        xiaojisuan = (ImageView) view.findViewById(R.id.xiaojisuan);
        xiaojisuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens AgainMainActivity with "lexiang" set to "3" and "number" set to the
                // other-investment cost text, or "0.00" when that field is empty.
                Intent intent = new Intent(getActivity(), AgainMainActivity.class);
                String one = qitachengben.getText().toString();
                if (!one.equals("")) {
                    one = one.substring(0, one.length());
                } else {
                    one = "0.00";
                }
                intent.putExtra("lexiang", "3");
                intent.putExtra("number", one);
                startActivity(intent);
            }
        });
        tv_zijinchengben = (TextView) view.findViewById(R.id.tv_zijinchengben);
        tv_qianzhicunkuanshouyi = (TextView) view.findViewById(R.id.tv_qianzhicunkuanshouyi);

        myToast = new MyToast(getActivity());
        qitachengben= (EditText) view.findViewById(R.id.qitachengben);
        tiexianlv = (EditText) view.findViewById(R.id.tiexianlv);
        zjtianshu = (EditText) view.findViewById(R.id.zjtianshu);
        zjcblv = (EditText) view.findViewById(R.id.zjcblv);
        kpsxlv = (EditText) view.findViewById(R.id.kpsxlv);
        cunkmoney = (EditText) view.findViewById(R.id.cunkmoney);
        cklv = (EditText) view.findViewById(R.id.cklv);
        tiexiandate = (EditText) view.findViewById(R.id.tiexiandate);
        daoqidate = (EditText) view.findViewById(R.id.daoqidate);
        qingkong = (Button) view.findViewById(R.id.qingkong);
        jisuan = (Button) view.findViewById(R.id.jisuan);
        jisuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The maturity text has the form "yyyy-M-d 星期X" as written by updateDisplay2, and
                // this string is what getDay receives.
                String daodiri = daoqidate.getText().toString();

                int tiaozheng = getTiaoZhengtianshu.getDay(daodiri);

                houzhicunklvStr = houzhicunklv.getText().toString();
                txzjzhanchengbenStr= txzjzhanchengben.getText().toString();

                qitachengbenStr = qitachengben.getText().toString();
                cunkStr = cunkmoney.getText().toString();
                cklvStr = cklv.getText().toString();
                tiexianlvStr = tiexianlv.getText().toString();
                kpsxlvStr = kpsxlv.getText().toString();
                zjcblvStr = zjcblv.getText().toString();
                zjtianshuStr = zjtianshu.getText().toString();
                // Both date strings are rebuilt from the int fields; Calendar months are
                // zero-based, hence the +1, so a March date stored as month 2 becomes "2025-3-15".
                String time2 = mYear2   + "-" + (mMonth2 + 1) + "-" + mDay2 ;
                String time1 = mYear   + "-" + (mMonth + 1) + "-" + mDay ;
                //到期日期与贴现日期相差的秒数
                long day = timeJiSuan(time2) - timeJiSuan(time1);
                // Converts the second difference to whole days and adds the adjustment; for a
                // 365-day span, 31536000 / 60 / 60 / 24 gives 365 before tiaozheng is added.
                long day2 = day / 60/60/24 + tiaozheng;

                // 存款金额为空时提示
                if (UUtils.IsNoKong(cunkStr,"存款金额").length() >= 2) {
                    myToast.show(UUtils.IsNoKong(cunkStr, "存款金额"), Toast.LENGTH_SHORT);
                }
                // 存款利率为空时提示
                else if (UUtils.IsNoKong(cklvStr,"存款利率").length() >= 2) {
                    myToast.show(UUtils.IsNoKong(cklvStr, "存款利率"), Toast.LENGTH_SHORT);
                }
                //贴现利率为空时提示
                else if (UUtils.IsNoKong(tiexianlvStr,"贴现利率").length() >= 2) {
                    myToast.show(UUtils.IsNoKong(tiexianlvStr, "贴现利率"), Toast.LENGTH_SHORT);
                }
                else if (day<=0) {
                    myToast.show("到期日期应大于贴现日期", Toast.LENGTH_SHORT);
                }
                else if (UUtils.IsNoKong(zjtianshuStr,"资金占用天数").length()>=2){
                    myToast.show(UUtils.IsNoKong(zjtianshuStr, "资金占用天数"), Toast.LENGTH_SHORT);
                }
                else if (UUtils.IsNoKong(houzhicunklvStr,"后置存款利率").length()>=2){
                    myToast.show(UUtils.IsNoKong(houzhicunklvStr, "后置存款利率"), Toast.LENGTH_SHORT);
                }
                else if (UUtils.IsNoKong(txzjzhanchengbenStr,"贴现息资金占用成本").length() >= 2) {
                    myToast.show(UUtils.IsNoKong(txzjzhanchengbenStr, "贴现息资金占用成本"), Toast.LENGTH_SHORT);
                }
                else {
                    //计算

                    // 定义贴现利率的字符串，double
                    Double txlilv = Double.valueOf(tiexianlvStr);

                    // 定义存款金额的字符串，double (单位：万元)
                    Double ckmoney = Double.valueOf(cunkStr);

                    // 定义存款利率，double
                    Double cklilv = Double.valueOf(cklvStr);

                    //开票手续费、资金成本，若为空，则为0
                    if (kpsxlvStr.equals("")){
                        kpsxlvStr = "0";
                    }
                    if (zjcblvStr.equals("")){
                        zjcblvStr = "0";
                    }
                    Double kpsxlilv = Double.valueOf(kpsxlvStr);
                    Double zjcblilv = Double.valueOf(zjcblvStr);

                    // 定义资金使用天数，int
                    int zjzhanyongtianshu = Integer.valueOf(zjtianshuStr);

                    //定义后置存款利率，double
                    Double houzhicunklilv = Double.valueOf(houzhicunklvStr);

                    //存款收益 =存款金额*10000*存款利率/100
                    Double ckshouyi = ckmoney*10000*cklilv/100;
                    //票面金额 = 存款金额*10000 + 存款收益
                    Double pmje = ckmoney*10000+ ckshouyi;

                    // 贴现金额（贴现到账金额） = 票面金额 - 票面金额*贴现利率/100*贴现天数/360
                    Double txje = pmje-pmje*txlilv/100*day2/360;

                    //开票手续费
                    Double kpsxf = pmje * kpsxlilv / 100;
                    //资金成本
                    Double zjcben=ckmoney*10000*zjcblilv/100*zjzhanyongtianshu;

                    //后置存款收益
                    Double houzhicunkuanshouyi = ckmoney*10000*houzhicunklilv/100;


                    if (qitachengbenStr.equals("")){
                        qitachengbenStr = "0";
                    }
                    if (txzjzhanchengbenStr.equals("")){
                        txzjzhanchengbenStr = "0";
                    }

                    //购买其他理财投资
                    Double qitachengben = Double.valueOf(qitachengbenStr);
                    //贴现利息资金占用成本
                    Double txlxzjzyongcb = Double.valueOf(txzjzhanchengbenStr);

                    // 预期收益 =  贴现金额 - 存款金额*10000 - 开票手续费 - 资金成本 - 其他理财成本 - 贴现息资金占用成本 + 后置存款收益
                    Double yuqishouyi = txje-ckmoney*10000-kpsxf-zjcben-qitachengben-txlxzjzyongcb+houzhicunkuanshouyi;

                    //最多保留4位小数
                    DecimalFormat decimalFormat = new DecimalFormat("###.####");
                    String ckshouyiStr = decimalFormat.format(ckshouyi);
                    String pmjeStr = decimalFormat.format(pmje);
                    String txjeStr = decimalFormat.format(txje);
                    String kpsxfStr = decimalFormat.format(kpsxf);
                    String houzhicunkuanshouyiStr = decimalFormat.format(houzhicunkuanshouyi);
                    String zjcbenStr=decimalFormat.format(zjcben);
                    String yuqishouyiStr = decimalFormat.format(yuqishouyi);
                    tv_qianzhicunkuanshouyi.setText(ckshouyiStr + "元");
                    tv_pmje.setText(pmjeStr + "元");
                    tv_txje.setText(txjeStr + "元");
                    tv_kpsxf.setText(kpsxfStr + "元");
                    tv_zijinchengben.setText(zjcbenStr + "元");
                    tv_houzhicunkshouyi.setText(houzhicunkuanshouyiStr + "元");

                    tv_zuheshouyi.setText(yuqishouyiStr + "元");
                }
            }
        });

                // The clear button resets the inputs, the results and both dates.
                qingkong.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {
                        houzhicunklv.setText("");
                        txzjzhanchengben.setText("");

                        qitachengben.setText("");
                        cunkmoney.setText("");
                        cklv.setText("");
                        tiexianlv.setText("");
                        kpsxlv.setText("");
                        zjcblv.setText("");
                        zjtianshu.setText("");
                        tv_qianzhicunkuanshouyi.setText( "0.00元");
                        tv_pmje.setText( "0.00元");
                        tv_txje.setText("0.00元");
                        tv_kpsxf.setText("0.00元");
                        tv_zijinchengben.setText( "0.00元");
                        tv_houzhicunkshouyi.setText("0.00元");
                        tv_zuheshouyi.setText( "0.00元");


                        Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, mapped
                        // here to 日 through 六; updateDisplay(null) then reuses this mWay.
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
                        // Passing null skips the weekday lookup in updateDisplay, so mWay must
                        // already be set, as done just above.
                        updateDisplay(null);

                        Calendar c2 = Calendar.getInstance();
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d EEE");
                            c2.setTime(new Date()); //从当前时间开始
                            // Adding 12 months clamps the day when the target month is shorter, so
                            // 2024-02-29 becomes 2025-02-28.
                            c2.add(c2.MONTH, 12); //日期加12个月

                            xinTime = sdf.format(c2.getTime());//到期时间

                            // This "yyyy-M-d EEE" text is replaced moments later by
                            // updateDisplay2, which writes the "星期" form.
                            daoqidate.setText(xinTime);
                            mYear2 = c2.get(Calendar.YEAR);
                            mMonth2 = c2.get(Calendar.MONTH);
                            mDay2 = c2.get(Calendar.DAY_OF_MONTH);

                            // Formatting and reparsing produces a Date at midnight of the maturity
                            // day so the weekday can be read from a Calendar. If parsing fails, da
                            // keeps the current time.
                            String time1 = mYear2 + "-" + (mMonth2 + 1) + "-" + mDay2;
                            SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
                            Date da = new Date();
                            try {
                                da = ds.parse(time1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Calendar cc = Calendar.getInstance();
                            cc.setTime(da);
                            updateDisplay2(cc);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        tiexiandate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("dddwww","点击了贴现日期");
                // onCreateDialog returns null for ids other than 0 and 1, so only these two ids
                // may be passed before show().
                onCreateDialog(0).show();
            }
        });
        daoqidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("dddwww","点击了到期日期");
                onCreateDialog(1).show();
            }
        });

        // Initial discount date is today; this mirrors the clear button's reset and must run
        // before any picker opens, because the dialogs start from these fields.
        Calendar c = Calendar.getInstance();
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
        try {
            // Unlike the clear button, the pattern here has no weekday, but updateDisplay2
            // overwrites this text either way.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
            c2.setTime(new Date()); //从当前时间开始
            c2.add(c2.MONTH, 12); //日期加12个月

            xinTime = sdf.format(c2.getTime());//到期时间

            daoqidate.setText(xinTime);
            mYear2 = c2.get(Calendar.YEAR);
            mMonth2 = c2.get(Calendar.MONTH);
            mDay2 = c2.get(Calendar.DAY_OF_MONTH);

            String time1 = mYear2 + "-" + (mMonth2 + 1) + "-" + mDay2;
            SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
            Date da = new Date();
            try {
                da = ds.parse(time1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Calendar cc = Calendar.getInstance();
            cc.setTime(da);
            updateDisplay2(cc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    /**
     * 将日期字符串转换为秒级时间戳
     */
    public  long timeJiSuan(String timejs) {

        // Removing the last three decimal digits divides by 1000 and drops the remainder, so
        // 1700000000123 becomes 1700000000; the string must be longer than three characters.
        long shijian = DateUtils2.getStringToDate(timejs);
        String ss = shijian + "";
        ss = ss.substring(0, ss.length() - 3);

        return Long.valueOf(ss);
    }
    // 星期
    private String mWay;
    private String mWay2;
    // 存款利率
    private EditText cklv;
    private String cklvStr;
    // 贴现利率
    private EditText tiexianlv;
    private String tiexianlvStr;
    // 到期日期
    private  String xinTime;

    // 存款金额
    private EditText cunkmoney;
    private String cunkStr;

    /**
     * Raw text of the other-investment cost, replaced by "0" when empty before parsing.
     */
    private String qitachengbenStr;

    /**
     * Raw text of the discount-interest fund-occupation cost, also defaulted to "0" when empty.
     */
    private String txzjzhanchengbenStr;

    // 后置存款利率
    private String houzhicunklvStr;

    // 开票手续费
    private EditText kpsxlv;
    private String kpsxlvStr;

    // 资金成本
    private EditText zjcblv;
    private String zjcblvStr;

    // 资金使用天数
    private EditText zjtianshu;
    private String zjtianshuStr;

    //贴现日期、到期日期
    private int mYear,mMonth,mDay;
    private int mYear2,mMonth2,mDay2;

    // 清空按钮、计算按钮
    private Button qingkong , jisuan;

    // 贴现日期，到期日期设置监听器
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    Log.i("dddwww","mDateSetListener进来了");

                    String time1 = mYear   + "-" + (mMonth + 1) + "-" + mDay ;
                    SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
                    Date da = new Date();
                    try {
                        da = ds.parse(time1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Calendar cc = Calendar.getInstance();
                    cc.setTime(da);
                    updateDisplay(cc);

                    Log.i("dddwww","mDateSetListener结束");
                }
            };
    /**
     * Same steps for the maturity date, writing the mYear2/mMonth2/mDay2 fields and updating the
     * maturity field through updateDisplay2.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener2 =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear2 = year;
                    mMonth2 = monthOfYear;
                    mDay2 = dayOfMonth;
                    Log.i("dddwww","mDateSetListener2进来了");

                    String time1 = mYear2  + "-" + (mMonth2 + 1) + "-" + mDay2 ;
                    SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
                    Date da = new Date();
                    try {
                        da = ds.parse(time1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Calendar cc = Calendar.getInstance();
                    cc.setTime(da);
                    updateDisplay2(cc);
                    Log.i("dddwww","mDateSetListener2结束");
                }
            };

    /**
     * A non-null Calendar refreshes mWay from its weekday first; with null it keeps the existing
     * mWay and only rewrites the text from the stored fields.
     */
    private void updateDisplay(Calendar c) {
        if(c != null){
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
        tiexiandate.setText(new StringBuilder().append(mYear).append("-")
                .append((mMonth+ 1)).append("-").append(mDay).append(" ").append("星期"+mWay).append(""));
    }
    /**
     * Same as updateDisplay but for the maturity fields and mWay2.
     */
    private void updateDisplay2(Calendar c2) {
        if(c2 != null){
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
        daoqidate.setText(new StringBuilder().append(mYear2).append("-")
                .append((mMonth2+ 1)).append("-").append(mDay2).append(" ").append("星期"+mWay2).append(""));
    }
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case 0:
                Log.i("dddwww","onCreateDialog=0进来了");
                dialog = new DatePickerDialog((LeXiangjisuanQiActivity)getActivity(), mDateSetListener, mYear,mMonth,mDay);
                break;
            case 1:
                Log.i("dddwww","onCreateDialog=1进来了");
                dialog = new DatePickerDialog((LeXiangjisuanQiActivity)getActivity(), mDateSetListener2, mYear2,mMonth2,mDay2);
                break;
            default:
                break;
        }
        return dialog;
    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        myToast.cancel();
    }

}
