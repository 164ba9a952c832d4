/*
 * onCreate records the static instance, shows the balance and wires the invoice picker, back and
 * submit. The picker returns through onActivityResult, which copies the first chosen picture to
 * the path invoice() builds and previews it. Submit requires a non-empty amount and an existing
 * file at that path before it opens TiXianShenQingDialog. The file on external storage is the
 * state this screen shares with the dialog.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.R;
import com.peldeno.imagesecletor.GlideLoader;
import com.peldeno.view.Copy_File;
import com.peldeno.view.MyToast;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.List;

/**
 * Withdrawal from the referrer's account: shows the balance passed as "jine", takes the amount and
 * the invoice picture (kept as XTxFaPiao/bitmap1.JPEG, which the dialog uploads) and opens
 * TiXianShenQingDialog (verification code and trade password) for it. ResultDetailActivity
 * closes this screen through tixiaNiActivity.
 */
public class TIXIANiActivity extends Activity {
	/**
	 * Set in onCreate to the instance just created, so it refers to the most recently created
	 * screen.
	 */
	public static TIXIANiActivity tixiaNiActivity;
	private EditText tixianmoney;
	private MyToast myToast;
	private ImageView iv_fapiao;
	/**
	 * onActivityResult ignores any result whose request code is not this one.
	 */
	private static final int REQUEST_FAPIAO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixiani);
		tixiaNiActivity = this;
		myToast = new MyToast(this);
		tixianmoney = (EditText) findViewById(R.id.tixianmoney);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			((TextView) findViewById(R.id.keti)).setText(bundle.getString("jine"));
		}
		iv_fapiao = (ImageView) findViewById(R.id.iv_fapiao);
		iv_fapiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker allows the camera too. Its result comes back to onActivityResult
				// under REQUEST_FAPIAO.
				ImageSelector.open(TIXIANiActivity.this, new ImageConfig.Builder(new GlideLoader()).showCamera()
						.filePath("/ImageSelectorXTxFaPiao/Pictures").requestCode(REQUEST_FAPIAO).build());
			}
		});
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.btn_tixian)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String money = tixianmoney.getText().toString().trim();
				if (money.equals("")) {
					myToast.show("请输入提现金额", Toast.LENGTH_SHORT);
				} else if (!invoice().exists()) {
					myToast.show("请上传发票", Toast.LENGTH_SHORT);
				} else {
					// The amount goes on as the trimmed text; it is not parsed here.
					new TiXianShenQingDialog(TIXIANiActivity.this, money).show();
				}
			}
		});
	}

	/** Where TiXianShenQingDialog reads the invoice picture. */
	private static File invoice() {
		// The path is rebuilt on every call from the external storage directory.
		return new File(Environment.getExternalStorageDirectory().getPath() + "/XTxFaPiao/bitmap1.JPEG");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, another request code or a missing Intent leaves both the file and
		// the preview unchanged.
		if (requestCode != REQUEST_FAPIAO || resultCode != RESULT_OK || data == null) {
			return;
		}
		// Even when several pictures come back, only the first path is used.
		List<String> pathList = data.getStringArrayListExtra("select_result");
		if (pathList != null && !pathList.isEmpty()
				&& Copy_File.copyFile2(pathList.get(0), invoice().getPath(), "XTxFaPiao")) {
			// The preview is decoded from the copy, not the source, and only when copyFile2
			// returns true. Otherwise the previous preview stays.
			iv_fapiao.setImageBitmap(BitmapFactory.decodeFile(invoice().getPath()));
		}
	}
}
