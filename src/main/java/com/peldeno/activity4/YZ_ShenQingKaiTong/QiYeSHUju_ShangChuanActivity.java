package com.peldeno.activity4.YZ_ShenQingKaiTong;

import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_Upload_ListActivity;

/**
 * 相关证件上传 as 企业数据 opens it while the files are not yet accepted: the code names no upload
 * path, so this is the file list of 授信管理 (gl_Upload_ListActivity): the company's files the
 * backend holds, each opening as a PDF.
 */
public class QiYeSHUju_ShangChuanActivity extends gl_Upload_ListActivity {
}
