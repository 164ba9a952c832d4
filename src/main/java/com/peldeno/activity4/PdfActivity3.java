package com.peldeno.activity4;

import com.peldeno.activity2.PdfActivity2;

/**
 * The PDF screen the 授信管理 file lists open: PdfActivity2 under this name, taking the same
 * "title" and "url".
 */
public class PdfActivity3 extends PdfActivity2 {
}
