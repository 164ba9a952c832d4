package com.peldeno.activity4.YZ_ShenQingKaiTong;

import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_ShenQingKaiHuActivity;

/**
 * 申请开户 as 申请开通 opens it while no account is opened or opening failed: the code names no path
 * that saves an account application, so this is the account screen of 授信管理
 * (gl_ShenQingKaiHuActivity), showing the application as the backend holds it.
 */
public class ShenQingKaiHuActivity extends gl_ShenQingKaiHuActivity {
}
