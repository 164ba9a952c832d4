/*
 * Shows the document-upload address passed in as "uploadUrl" and opens it in a viewer for that
 * link when the button is tapped. A missing extra becomes an empty address.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.R;

/**
 * Upload-documents step of the credit application. The documents are uploaded on the web page
 * whose address the application screen passes as "uploadUrl"; the button opens it.
 */
public class FpiaoDaiShangChuanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpd_simple);
        ((TextView) findViewById(R.id.fpd_title)).setText("上传资料");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        // A missing bundle and a missing key both end up as "", so the text below shows no address
        // instead of "null".
        final String uploadUrl = bundle == null || bundle.getString("uploadUrl") == null ? "" : bundle.getString("uploadUrl");
        ((TextView) findViewById(R.id.fpd_text)).setText("请在以下地址上传资料：\n" + uploadUrl);
        Button open = (Button) findViewById(R.id.fpd_btn);
        open.setText("去上传");
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no address the tap is ignored rather than starting a view intent for an
                // empty Uri.
                if (!uploadUrl.equals("")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uploadUrl)));
                }
            }
        });
    }
}
