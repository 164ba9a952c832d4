package com.peldeno.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.location.helper.NimLocationManager;
import com.peldeno.sixyun.nim.demo.location.model.NimLocation;
import com.peldeno.view.Constants;

/**
 * The main screen after login: the tab pages above a bottom bar. Each tab's page is made once
 * and then hidden or shown.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
	private TextView[] tabs;
	private final Fragment[] pages = new Fragment[3];
	private int current = -1;
	private NimLocationManager locations;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabs = new TextView[] { (TextView) findViewById(R.id.tab_shouye), (TextView) findViewById(R.id.tab_baojia),
				(TextView) findViewById(R.id.tab_wode) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		showTab(0);
		findViewById(R.id.tab_yewu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, BusCreditActivity.class));
			}
		});
		// A role switch brings this screen back (CLEAR_TOP with NO_ANIMATION; login's CLEAR_TOP has no
		// NO_ANIMATION) with "qiehuanxingwei" "1": on to the new role's 我的.
		if (Constants.getMessage(this, "qiehuanxingwei").equals("1")
				&& (getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
				&& (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0) {
			openMine();
		}
		// The place, for the nearby list (DynamicActivity reads "weidu" and "jingdu").
		locations = new NimLocationManager(this, new NimLocationManager.NimLocationListener() {
			@Override
			public void onLocationChanged(NimLocation location) {
				Constants.saveMessage(MainActivity.this, "weidu", "" + location.getLatitude());
				Constants.saveMessage(MainActivity.this, "jingdu", "" + location.getLongitude());
			}
		});
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			locate();
		} else {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_COARSE_LOCATION }, 1);
		}
	}

	private void locate() {
		locations.getLastKnownLocation();
		locations.request();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		locate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		locations.stop();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v && i == 2) {
				openMine();
			} else if (tabs[i] == v) {
				showTab(i);
			}
		}
	}

	/**
	 * 我的 opens the "mine" screen of the logged-in role: "usertype" "1" 经纪人, "2" 资金方,
	 * "3" 持票方.
	 */
	private void openMine() {
		String usertype = Constants.getMessage(this, "usertype");
		Class<?> mine = usertype.equals("1") ? MineActivity2JJR.class
				: usertype.equals("2") ? MineActivity2ZJF.class : usertype.equals("3") ? MineActivity2CPR.class : null;
		if (mine != null) {
			startActivity(new Intent(this, mine));
		}
	}

	/** The page of a tab, made on its first showing; null where a tab has no page. */
	private Fragment newPage(int index) {
		com.peldeno.DemoApplication app = (com.peldeno.DemoApplication) getApplication();
		if (index == 0) {
			// The first page of each tab loads on creation only while shouci (shouci2) is "1".
			app.setShouci("1");
			return new com.peldeno.fragment.Fragment01();
		}
		if (index == 1) {
			app.setShouci2("1");
			app.setShouci("1"); // its first page, Frag0205, reads shouci
			return new com.peldeno.fragment.Fragment02();
		}
		return null;
	}

	void showTab(int index) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(getResources().getColor(i == index ? R.color.font_cheng : R.color.font_black2));
		}
		if (pages[index] == null) {
			pages[index] = newPage(index);
			if (pages[index] == null) {
				return;
			}
			getSupportFragmentManager().beginTransaction().add(R.id.main_content, pages[index]).commitNow();
		}
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (current >= 0 && pages[current] != null && current != index) {
			transaction.hide(pages[current]);
		}
		transaction.show(pages[index]).commitNow();
		current = index;
	}
}
