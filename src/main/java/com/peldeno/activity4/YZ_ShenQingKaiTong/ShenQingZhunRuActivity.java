package com.peldeno.activity4.YZ_ShenQingKaiTong;

import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_ShenQingZhunRuActivity;

/**
 * 申请准入 as 申请开通 opens it while admission is not yet applied for or failed: the code names no
 * path that saves an admission application, so this is the admission screen of 授信管理
 * (gl_ShenQingZhunRuActivity): the application as the backend holds it, and its 提交 checks the
 * two required fields.
 */
public class ShenQingZhunRuActivity extends gl_ShenQingZhunRuActivity {
}
