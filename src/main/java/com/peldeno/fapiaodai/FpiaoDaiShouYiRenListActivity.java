/*
 * Shows a read-only or editable list of beneficiary records (ShouYiRen) that the launching Intent
 * passes under the "duiwailist" extra, each row with front and back certificate images and text
 * fields. onCreate styles the status bar, builds the image options, reads the list, and uses the
 * application's zhuangtai value to set the edit flag before setInit wires the buttons and adapter.
 * ZxAdapter reads the shared groups list and edit flag. In edit mode, tapping a row or its edit
 * button opens FpiaoDaiShouYiEditActivity with that record's fields as extras, and the add button
 * opens FpiaoDaiShouYiAddActivity. The ListView's height is fixed to the sum of its rows, and
 * myScrollView is then scrolled to the top.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.ShouYiRen;
import com.peldeno.view.MyScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class FpiaoDaiShouYiRenListActivity extends Activity {

	/**
	 * Static handle to the most recent instance, assigned in onCreate so other code can reach this
	 * activity; nothing here resets it to null.
	 */
	public static FpiaoDaiShouYiRenListActivity fpiaoDaiShouYiRenListActivity = null;
	DemoApplication app;
	private ListView lists2;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	ZxAdapter zxAdapter;
	private MyScrollView myScrollView;
	private Button btn_back;
	private Button addyinhang;
	/**
	 * Records shown by ZxAdapter, indexed by list position; assigned only when the launching
	 * Intent carries extras.
	 */
	ArrayList<ShouYiRen> groups;
	/**
	 * Set once in onCreate: 1 when zhuangtai is "0" or "7", which shows the add button, each row's
	 * edit button and row taps; 0 hides them.
	 */
	int edit=0;//不是编辑状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fpiaoshouyirenlist);
		app = (DemoApplication) getApplication();
		// On API 23 and up the translucent flag is cleared and the layout draws behind a
		// transparent status bar; older versions fall back to translucent status and navigation
		// bar flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			getWindow().addFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			getWindow().addFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_NAVIGATION);
		}
		// Empty or failed URLs show the icon_piaonews placeholder; resetViewBeforeLoading clears a
		// reused row's old image first; RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4;
		// images fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.icon_piaonews).showImageOnFail(R.mipmap.icon_piaonews)
				.resetViewBeforeLoading(true)
				.cacheOnDisc(true)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		Bundle bundle = this.getIntent().getExtras();	
		if(bundle!=null)
		{
			// Unchecked cast: the caller must store an ArrayList<ShouYiRen> under "duiwailist" for
			// the adapter's get calls to work.
			groups = (ArrayList<ShouYiRen>) bundle.getSerializable("duiwailist");
		}
		addyinhang= (Button) findViewById(R.id.addyinhang);
		// app.zhuangtai must be non-null here, since equals is called on it directly.
		if(app.zhuangtai.equals("0")||app.zhuangtai.equals("7")){
			edit=1;
			addyinhang.setVisibility(View.VISIBLE);
		}else{
			edit=0;
			addyinhang.setVisibility(View.GONE);
		}
		// Published before setInit so the static handle is set even while the list is being built.
		fpiaoDaiShouYiRenListActivity = FpiaoDaiShouYiRenListActivity.this;
	    setInit();
	}
	/**
	 * The adapter must be attached before setListViewHeightBasedOnChildren runs, because that
	 * method returns early when getAdapter gives null.
	 */
	private void setInit() {
		myScrollView = (MyScrollView) findViewById(R.id.swipe_target);
		lists2 = (ListView) findViewById(R.id.lists2);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FpiaoDaiShouYiRenListActivity.this.finish();
			}
		});
		addyinhang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The "flag" extra is fixed to "houlai" for every add request started from this
				// list.
				Intent i = new Intent(FpiaoDaiShouYiRenListActivity.this,FpiaoDaiShouYiAddActivity.class);
			     Bundle bundle = new Bundle();
			     //传递一个状态
			     bundle.putString("flag", "houlai");			     
			     i.putExtras(bundle);
				 startActivity(i);
			}
		});
		zxAdapter =new ZxAdapter();
		lists2.setAdapter(zxAdapter);
		// Rows all exist in the adapter at this point, so the measured total covers every record
		// passed in.
		setListViewHeightBasedOnChildren(lists2);
		myScrollView.smoothScrollTo(0, 0);
		// Turning off list focus keeps it from taking focus when it is laid out, and the scroll
		// position stays where smoothScrollTo put it.
		lists2.setFocusable(false);
	}
	/**
	 * Builds every row through the adapter with a null convertView, measures each with a 0 spec
	 * (unspecified size), sums the heights, and adds one divider between each pair. Example: 3
	 * rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px. An empty adapter gives 0.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Math.max keeps the divider count at 0 for an empty list instead of -1, which would
		// subtract one divider height.
		params.height = totalHeight+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	/**
	 * Binds each ShouYiRen in groups to an item_shouyirenlist row, and in edit mode attaches
	 * listeners that copy the record into the edit screen's extras.
	 */
	private class ZxAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return groups.size();
		}
		@Override
		public Object getItem(int position) {
			return groups.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The list position doubles as the row id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ShouYiRen newss = groups.get(position);
			View view;
			final ViewHolder holder;

			// A recycled view is reused only when it is a RelativeLayout, and its ViewHolder is
			// read from the tag; otherwise a fresh row is inflated and its child lookups are
			// cached in a new holder.
			if (convertView != null && convertView instanceof RelativeLayout) {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			} else {
				view = View.inflate(
						FpiaoDaiShouYiRenListActivity.this,
						R.layout.item_shouyirenlist, null);
				holder = new ViewHolder();

				holder.iv_fan = (ImageView) view.findViewById(R.id.iv_fan);
				holder.iv_zheng = (ImageView) view.findViewById(R.id.iv_zheng);
				holder.syrname = (TextView) view.findViewById(R.id.syrname);
				holder.tv_syrtype = (TextView) view.findViewById(R.id.tv_syrtype);
				holder.tv_zjtypename = (TextView) view.findViewById(R.id.tv_zjtypename);
				holder.zjianhaoma = (TextView) view.findViewById(R.id.zjianhaoma);
				holder.tv_qishi = (TextView) view.findViewById(R.id.tv_qishi);
				holder.tv_daoqi = (TextView) view.findViewById(R.id.tv_daoqi);
				holder.jiguan = (TextView) view.findViewById(R.id.jiguan);
				holder.gwzyao = (TextView) view.findViewById(R.id.gwzyao);
				holder.lxphone = (TextView) view.findViewById(R.id.lxphone);
				holder.address = (TextView) view.findViewById(R.id.address);
				holder.edit=(Button) view.findViewById(R.id.edit);
				view.setTag(holder);
			}
			holder.syrname.setText(newss.getBeneficiary_name());
			final String path1 =newss.getCertificate_front_url();
			Log.i("demouser", "path1=" + path1);
			if (holder != null) {
				imageLoader
						.displayImage(path1, holder.iv_zheng,
								options, null);
			}
			final String path2 =newss.getCertificate_back_url();
			if (holder != null) {
				imageLoader
						.displayImage(path2, holder.iv_fan,
								options, null);
			}
			// Beneficiary type "1" shows 企业 (enterprise); any other value shows 自然人 (natural
			// person). A null type would throw here.
			if(newss.getBeneficiary_type().equals("1")){
				holder.tv_syrtype.setText("企业");
			}else{
				holder.tv_syrtype.setText("自然人");
			}
			holder.tv_zjtypename.setText(newss.getCertificate_type_name());
			Log.i("demouser","证件类型="+newss.getCertificate_type_name());
			holder.zjianhaoma.setText(newss.getCertificate_number());
			holder.tv_qishi.setText(newss.getCertificate_start());
			// certificate_is_long "1" leaves the end-date field blank; otherwise certificate_end
			// is shown.
			if(newss.getCertificate_is_long().equals("1")){
				holder.tv_daoqi.setText("");
			}else{
				holder.tv_daoqi.setText(newss.getCertificate_end());
			}
			holder.jiguan.setText(newss.getCertificate_sign());
			// foreign_dignitary "1" shows 是 (yes); any other value shows 否 (no).
			if(newss.getForeign_dignitary().equals("1")){
				holder.gwzyao.setText("是");
			}else{
				holder.gwzyao.setText("否");
			}
			holder.lxphone.setText(newss.getPhone_number());
			holder.address.setText(newss.getContact_address());
			// When edit is 0 no click listeners are attached, so rows and their hidden buttons do
			// nothing when tapped.
			if(edit==0){
				holder.edit.setVisibility(View.GONE);
			}else{
				holder.edit.setVisibility(View.VISIBLE);
				// The listener reads groups.get(position) when it is clicked, using the final
				// position captured for this bind. A recycled row gets a new listener on every
				// bind, so it always opens the record it currently shows.
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The record id goes under "did", and every other field is copied under
						// its own snake_case key for the edit screen.
						String did=groups.get(position).getId();
						Intent intent= new Intent(FpiaoDaiShouYiRenListActivity.this, FpiaoDaiShouYiEditActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("did",did);
						bundle.putString("certificate_end",groups.get(position).getCertificate_end());
						bundle.putString("certificate_start",groups.get(position).getCertificate_start());
						bundle.putString("beneficiary_type",groups.get(position).getBeneficiary_type());
						bundle.putString("is_legal_person",groups.get(position).getIs_legal_person());
						bundle.putString("foreign_dignitary",groups.get(position).getForeign_dignitary());
						bundle.putString("certificate_number",groups.get(position).getCertificate_number());
						bundle.putString("beneficiary_name",groups.get(position).getBeneficiary_name());
						bundle.putString("certificate_type_name",groups.get(position).getCertificate_type_name());
						bundle.putString("certificate_sign",groups.get(position).getCertificate_sign());
						bundle.putString("certificate_front_url",groups.get(position).getCertificate_front_url());
						bundle.putString("phone_number",groups.get(position).getPhone_number());
						bundle.putString("certificate_type",groups.get(position).getCertificate_type());
						bundle.putString("certificate_is_long",groups.get(position).getCertificate_is_long());
						bundle.putString("contact_address",groups.get(position).getContact_address());
						bundle.putString("certificate_back_url",groups.get(position).getCertificate_back_url());
				        intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				// Builds exactly the same extras as the row click above; a key added or renamed in
				// one listener must be changed in the other too.
				holder.edit.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String did=groups.get(position).getId();
						Intent intent= new Intent(FpiaoDaiShouYiRenListActivity.this, FpiaoDaiShouYiEditActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("did",did);
						bundle.putString("certificate_end",groups.get(position).getCertificate_end());
						bundle.putString("certificate_start",groups.get(position).getCertificate_start());
						bundle.putString("beneficiary_type",groups.get(position).getBeneficiary_type());
						bundle.putString("is_legal_person",groups.get(position).getIs_legal_person());
						bundle.putString("foreign_dignitary",groups.get(position).getForeign_dignitary());
						bundle.putString("certificate_number",groups.get(position).getCertificate_number());
						bundle.putString("beneficiary_name",groups.get(position).getBeneficiary_name());
						bundle.putString("certificate_type_name",groups.get(position).getCertificate_type_name());
						bundle.putString("certificate_sign",groups.get(position).getCertificate_sign());
						bundle.putString("certificate_front_url",groups.get(position).getCertificate_front_url());
						bundle.putString("phone_number",groups.get(position).getPhone_number());
						bundle.putString("certificate_type",groups.get(position).getCertificate_type());
						bundle.putString("certificate_is_long",groups.get(position).getCertificate_is_long());
						bundle.putString("contact_address",groups.get(position).getContact_address());
						bundle.putString("certificate_back_url",groups.get(position).getCertificate_back_url());
				        intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}
			return view;
		}
		/**
		 * Caches the row's child views in the row's tag so rebinding a recycled row skips repeated
		 * findViewById calls.
		 */
		class ViewHolder {
			public TextView address;
			public TextView lxphone;
			public TextView gwzyao;
			public TextView jiguan;
			public TextView tv_daoqi;
			public TextView tv_qishi;
			public TextView zjianhaoma;
			public TextView tv_zjtypename;
			public TextView tv_syrtype;
			public TextView syrname;
			public ImageView iv_zheng;
			public ImageView iv_fan;
			private Button edit;
		}
	}
}
