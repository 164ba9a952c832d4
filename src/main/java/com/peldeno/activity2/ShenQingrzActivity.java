package com.peldeno.activity2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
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
 * 申请融资: the front and back pictures of the bill, kept as ShenqingRz/bitmap1.JPEG and
 * bitmap2.JPEG, which ShuiBo then uploads to open the application.
 */
public class ShenQingrzActivity extends Activity {

	/** The screen last created; TIshiDialog2 closes it at the end of the application. */
	public static ShenQingrzActivity shenQingrzActivity;

	private static final int REQUEST_ZHENG = 1, REQUEST_FAN = 2;
	private ImageView iv_zheng, iv_fan;
	private MyToast myToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shen_qing_rz);
		shenQingrzActivity = this;
		myToast = new MyToast(this);
		iv_zheng = (ImageView) findViewById(R.id.iv_zheng);
		iv_fan = (ImageView) findViewById(R.id.iv_fan);
		iv_zheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choose(REQUEST_ZHENG);
			}
		});
		iv_fan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choose(REQUEST_FAN);
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_tijiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (picture(REQUEST_ZHENG).exists() && picture(REQUEST_FAN).exists()) {
					startActivity(new Intent(ShenQingrzActivity.this, next()));
				} else {
					myToast.show("请上传汇票正面和反面", Toast.LENGTH_SHORT);
				}
			}
		});
	}

	private void choose(int requestCode) {
		ImageSelector.open(this, new ImageConfig.Builder(new GlideLoader()).showCamera()
				.filePath("/ImageSelectorShenqingRz/Pictures").requestCode(requestCode).build());
	}

	/** Where next() reads the front (bitmap1) and back (bitmap2) picture. */
	private File picture(int requestCode) {
		return new File(Environment.getExternalStorageDirectory().getPath() + folder() + "bitmap" + requestCode
				+ ".JPEG");
	}

	/** The folder of the two pictures, as the upload screen reads them. */
	protected String folder() {
		return "/ShenqingRz/";
	}

	/** The screen that uploads the two pictures for recognition. */
	protected Class<?> next() {
		return ShuiBo.class;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode != REQUEST_ZHENG && requestCode != REQUEST_FAN) || resultCode != RESULT_OK || data == null) {
			return;
		}
		List<String> pathList = data.getStringArrayListExtra("select_result");
		if (pathList == null || pathList.isEmpty()) {
			return;
		}
		File target = picture(requestCode);
		if (Copy_File.copyFile2(pathList.get(0), target.getPath(), folder())) {
			(requestCode == REQUEST_ZHENG ? iv_zheng : iv_fan)
					.setImageBitmap(BitmapFactory.decodeFile(target.getPath()));
		} else {
			myToast.show("图片读取失败", Toast.LENGTH_SHORT);
		}
	}
}
