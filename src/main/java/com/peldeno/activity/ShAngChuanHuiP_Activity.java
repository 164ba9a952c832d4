/*
 * Collects two photos of a bill, front and back, by letting the user pick images through a content
 * chooser and copying each into a fixed file on external storage. Tapping an image view starts the
 * chooser with a request code. onActivityResult maps that code to file index 1 or 2, copies the
 * picked content there through copy, and previews the saved file. Both files are deleted on
 * create, and the recognize button moves on to ShuiBo2 only when both files exist.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.peldeno.R;
import com.peldeno.view.MyToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 上传汇票: the user picks a photo of the bill's front and of its back; they are kept as
 * FaBudian/bitmap1.JPEG and bitmap2.JPEG on the external storage, where the bill recognition
 * (ShuiBo2) uploads them from.
 */
public class ShAngChuanHuiP_Activity extends Activity {
	/**
	 * The request codes double as the photo choice: PICK_FRONT writes bitmap1, and any other code
	 * writes bitmap2.
	 */
	private static final int PICK_FRONT = 1;
	private static final int PICK_BACK = 2;
	private ImageView iv_zheng, iv_fan;
	private MyToast myToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shangchuan_huip);
		myToast = new MyToast(this);
		iv_zheng = (ImageView) findViewById(R.id.iv_zheng);
		iv_fan = (ImageView) findViewById(R.id.iv_fan);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_zheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pick(PICK_FRONT);
			}
		});
		iv_fan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pick(PICK_BACK);
			}
		});
		findViewById(R.id.btn_shibie).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both files must exist; a single missing side keeps the user here with a toast.
				if (!photo(1).isFile() || !photo(2).isFile()) {
					myToast.show("请上传汇票正反面", Toast.LENGTH_SHORT);
				} else {
					startActivity(new Intent(ShAngChuanHuiP_Activity.this, ShuiBo2.class));
				}
			}
		});
		// Photos of an earlier bill are not offered again.
		photo(1).delete();
		photo(2).delete();
	}

	static File photo(int index) {
		return new File(Environment.getExternalStorageDirectory().getPath() + "/FaBudian/bitmap" + index + ".JPEG");
	}

	private void pick(int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser, or a result with no content address, leaves the existing photo and
		// preview as they were.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		File target = photo(requestCode == PICK_FRONT ? 1 : 2);
		if (copy(data.getData(), target)) {
			ImageView view = requestCode == PICK_FRONT ? iv_zheng : iv_fan;
			view.setImageBitmap(BitmapFactory.decodeFile(target.getPath()));
		} else {
			myToast.show("图片读取失败", Toast.LENGTH_SHORT);
		}
	}

	private boolean copy(Uri uri, File target) {
		// The folder is created if missing, and the result is not checked: if the folder is still
		// missing, the FileOutputStream throws and the method returns false.
		target.getParentFile().mkdirs();
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			if (in == null) {
				return false;
			}
			OutputStream out = null;
			try {
				out = new FileOutputStream(target);
				byte[] buffer = new byte[8192];
				int n;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				// The input is closed even when opening the output throws, since that happens
				// inside this try.
				in.close();
				if (out != null) {
					out.close();
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
