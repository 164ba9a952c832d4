package com.peldeno.activity4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.peldeno.R;
import com.peldeno.activity4.YZ_ShenQingKaiTong.QiTaNeiRongActivity;
import com.peldeno.activity4.YZ_ShenQingKaiTong.ShenQingKaiTongActivity;
import com.peldeno.activity4.YZ_ShenQingKaiTong.ShenQingShouXinActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.EDuGuanLiActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.ShenQingKaiTonActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.ShouXinGuanLiActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_FaRenXinxiActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_LIrunBiaoActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_QiTaNeiRongActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_QiYeShuJuActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_QiYeXinxiActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_ShenQingKaiHuActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_ShenQingShouXinActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_ShenQingZhunRuActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_ShiKongRenXinxiActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_ShouYiRenxinxiActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_Upload_List2Activity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_Upload_ListActivity;
import com.peldeno.activity4.YZ_XuHuGuanLi.DuiGongListActivity;
import com.peldeno.activity4.YZ_XuHuGuanLi.TiXianRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens that only lead on: each entry opens the screen the code names. */
@RunWith(RobolectricTestRunner.class)
public class HubsTest {

	private static void opens(Class<? extends Activity> hub, Object... idsAndScreens) {
		Activity activity = Robolectric.buildActivity(hub).setup().get();
		for (int i = 0; i < idsAndScreens.length; i += 2) {
			activity.findViewById((Integer) idsAndScreens[i]).performClick();
			assertEquals(((Class<?>) idsAndScreens[i + 1]).getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void eachEntryOpensItsScreen() {
		opens(YouZengXinCuoshiActivity.class, R.id.shenqingkaitong, ShenQingKaiTongActivity.class,
				R.id.shouxinguanli, ShouXinGuanLiActivity.class, R.id.duigongzhanghu, DuiGongListActivity.class,
				R.id.tixianjilu, TiXianRecordActivity.class);
		opens(ShouXinGuanLiActivity.class, R.id.eduguanli, EDuGuanLiActivity.class, R.id.kaitong, ShenQingKaiTonActivity.class);
		opens(ShenQingKaiTonActivity.class, R.id.sqzhunru, gl_ShenQingZhunRuActivity.class, R.id.qiyeshuju, gl_QiYeShuJuActivity.class,
				R.id.shenqi_shouxin, gl_ShenQingShouXinActivity.class, R.id.sqingkaihu, gl_ShenQingKaiHuActivity.class);
		opens(gl_ShenQingShouXinActivity.class, R.id.lirunbiao, gl_LIrunBiaoActivity.class, R.id.qita, gl_QiTaNeiRongActivity.class,
				R.id.shangchuanwenj, gl_Upload_List2Activity.class);
		opens(ShenQingShouXinActivity.class, R.id.qita, QiTaNeiRongActivity.class, R.id.shangchuanwenj, gl_Upload_List2Activity.class);
		opens(gl_QiYeShuJuActivity.class, R.id.qiyexinxi, gl_QiYeXinxiActivity.class, R.id.farenxinxi, gl_FaRenXinxiActivity.class,
				R.id.shikongren, gl_ShiKongRenXinxiActivity.class, R.id.shouyiren, gl_ShouYiRenxinxiActivity.class,
				R.id.shangchuan, gl_Upload_ListActivity.class);
	}
}
