package com.peldeno.activity2;

import com.peldeno.view.TijiaoDialogxin3;

/**
 * 个人资料 for the users the financing home marks as new (is_new_use "1"): the same applicant
 * details screen; once handed in, its notice (TijiaoDialogxin3) reopens the details as
 * GerenZlActivity.
 */
public class GerenZlxinActivity extends GerenZlActivity {

	@Override
	protected void submitted() {
		new TijiaoDialogxin3(this).show();
	}
}
