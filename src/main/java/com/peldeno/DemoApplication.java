/*
 * Sets up process-wide services once and carries values that screens pass to one another by
 * casting getApplication(). onCreate first gives DemoCache the context, then starts LitePal and
 * the image loader, so later code can use all three. The public fields are read and written
 * directly. The private ones go through accessors. The statics are shared by the whole process.
 * Everything here lasts only as long as the process and starts again at its defaults after a
 * restart.
 */
package com.peldeno;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.peldeno.entity.HotMen;
import com.peldeno.view.MySingleton;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: starts the local database and the caches, and carries the values that one
 * screen hands to the next (the chosen company, order, province and city, and the like).
 */
public class DemoApplication extends Application {
	/** "1" while a logout or a kick-out is under way. */
	public static String dengchu = "";
	public static String dengchuXingwei = "";
	/** The address-book choice of the forum screens. */
	public static int qingzhan = 0;
	public static int tongxun = 0;

	public String FromWhereGoQiYeAdd = "";
	public String actiontime = "", endtime = "", jiaoyimoney = "", jiaoyistatus = "";
	public String bankmsg = "", bankstatus = "", msg = "", status2 = "";
	/**
	 * The face check screen shows real_name and id_card as they are, so it shows them blank until
	 * another screen sets them.
	 */
	public String chijiu_legal_idcard_number = "", chijiu_legal_name = "", id_card = "", real_name = "";
	public String chuph = "", piaomj = "", daoqir = "";
	/**
	 * Company identity chosen on one screen and read by later ones; each starts as "".
	 */
	public String company_id = "", company_name = "", qiyenam = "";
	public String contract_id = "", order_id = "", oid = "", tid = "", kid = "", index = "";
	public String dopath = "";
	public String example = "";
	public String flagStart = "";
	public String is_new_use = "";
	/** "0" until a province and city are picked. */
	public String shengid = "", shengname = "0", shiid = "", shiname = "0";
	public String textviewvalue = "";
	public String updatecaozuoyuanlist = "";
	public String yongxinfarphone = "", yongxinid = "";
	public String youzengfarenname = "", youzengqiyeid = "", youzengqiyename = "", youzengxinyongdaima = "";
	public String zhuangtai = "", zhuangtai2 = "";

	private int flag, touch, one, kaihu, quote;
	// bothrole, sendpiao, shoubaojia: 汇票报价's tab shown ("1" sent, "2" received quotes) and each
	// tab's filter ("0" all)
	private String again = "", baojia = "", bothrole = "1", sendpiao = "0", shoubaojia = "0", shouci = "",
			shouci2 = "", shoudaopiao = "", zhudong = "", share_jigou_sign = "", share_piaoinfo_sign = "",
			info_id = "", tpname = "";
	/**
	 * getList_hot returns this same list, not a copy, so any caller that changes it changes it for
	 * every screen.
	 */
	private List<HotMen> list_hot = new ArrayList<HotMen>();

	@Override
	public void onCreate() {
		// The application instance must be called first, before anything else in startup.
		super.onCreate();
		// DemoCache keeps the application context from this call, so the rest of the code can
		// reach a context without holding a screen.
		DemoCache.setContext(this);
		// The local database must be started here, before any screen reads or writes through
		// LitePal.
		LitePal.initialize(this);
		// Universal Image Loader must be configured before its first use; this uses the library's
		// default configuration.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * Hands back the request queue of MySingleton, built with this application as its context.
	 */
	public RequestQueue getRequestQueue() {
		return MySingleton.getInstance(this).getRequestQueue();
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setTouch(int touch) {
		this.touch = touch;
	}

	public void setOne(int one) {
		this.one = one;
	}

	public int getOne() {
		return one;
	}

	public void setKaihu(int kaihu) {
		this.kaihu = kaihu;
	}

	public void setQuote(int quote) {
		this.quote = quote;
	}

	public void setAgain(String again) {
		this.again = again;
	}

	public void setBaojia(String baojia) {
		this.baojia = baojia;
	}

	/**
	 * "1" by default: the sent-quotes tab of 汇票报价.
	 */
	public String getBothrole() {
		return bothrole;
	}

	public void setBothrole(String bothrole) {
		this.bothrole = bothrole;
	}

	public String getSendpiao() {
		return sendpiao;
	}

	public void setSendpiao(String sendpiao) {
		this.sendpiao = sendpiao;
	}

	public String getShoubaojia() {
		return shoubaojia;
	}

	public void setShoubaojia(String shoubaojia) {
		this.shoubaojia = shoubaojia;
	}

	public String getShouci() {
		return shouci;
	}

	public void setShouci(String shouci) {
		this.shouci = shouci;
	}

	public String getShouci2() {
		return shouci2;
	}

	public void setShouci2(String shouci2) {
		this.shouci2 = shouci2;
	}

	public void setShoudaopiao(String shoudaopiao) {
		this.shoudaopiao = shoudaopiao;
	}

	public void setZhudong(String zhudong) {
		this.zhudong = zhudong;
	}

	public void setShare_jigou_sign(String share_jigou_sign) {
		this.share_jigou_sign = share_jigou_sign;
	}

	public void setShare_piaoinfo_sign(String share_piaoinfo_sign) {
		this.share_piaoinfo_sign = share_piaoinfo_sign;
	}

	public String getInfo_id() {
		return info_id;
	}

	/**
	 * Set by BaojiainfoAllActivity from its "pid" extra; the quote pages then read it back.
	 */
	public void setInfo_id(String info_id) {
		this.info_id = info_id;
	}

	public String getTpname() {
		return tpname;
	}

	public List<HotMen> getList_hot() {
		return list_hot;
	}
}
