package com.peldeno.ChangJieTong;

import com.peldeno.activity2.PdfActivity2;

/**
 * The notes a product's applicant must read (说明须知): the application screen opens this on entry.
 * It is the PDF screen ("title" and "url" extras).
 */
public class Pdf_Qiangzhi_Activity extends PdfActivity2 {
}
