/*
 * The base class builds the screen, and onCreate here adds the editing on top. It enables the
 * typed fields, wires the date, choice and upload rows, and shows 提交. Pickers write straight into
 * views, and the upload screens write their addresses into the base class's path views through its
 * static instance, so every value to send ends up as view text. On submit, with the agreement box
 * checked, each FIELDS pair reads its view into the map beside the enterprise id, and YzForm.send
 * posts it.
 */
package com.peldeno.activity4.YZ_ShenQingKaiTong;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_ShenQingKaiHuActivity;
import com.peldeno.activity4.YzForm;
import com.peldeno.view.Constants;
import com.peldeno.view.MyToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 申请开户 as 申请开通 opens it while no account is opened or opening failed: the account screen of
 * 授信管理 (gl_ShenQingKaiHuActivity), loaded as the backend holds it, with its fields editable,
 * its dates and choices picked, the permit and the ID card uploaded, and 提交 sending them under
 * the names the backend reads them back by (beside queryOpenAccountInfo).
 */
public class ShenQingKaiHuActivity extends gl_ShenQingKaiHuActivity {
    /**
     * Pairs each backend parameter name with the view whose text is sent. The choice fields
     * longTerm, isLegal and longEffective send the kept index, not the label. approvalFile,
     * agentFrontUrl and agentBackUrl send the uploaded addresses.
     */
    private static final Object[][] FIELDS = {{"bankCardNumber", R.id.tv_banknum}, {"bankAccountName", R.id.ed_kaihuname},
            {"bankAccountNo", R.id.tv_lianhanghao}, {"approvalNumber", R.id.ed_kaihubianhao}, {"approvalFile", R.id.xukezhengpath},
            {"beginTerm", R.id.tv_starttime}, {"endTerm", R.id.tv_endtime}, {"longTerm", R.id.tv_biaoshiid},
            {"isLegal", R.id.tv_shifouyizhiid}, {"agentName", R.id.ed_lxrname}, {"agentIdNo", R.id.ed_lxrshenfencard},
            {"agentTel", R.id.ed_lxphone}, {"agentEmail", R.id.ed_mail}, {"beginEffective", R.id.tv_starttime2},
            {"endEffective", R.id.tv_endtime2}, {"longEffective", R.id.tv_biaoshiid2}, {"agentFrontUrl", R.id.zhengmianpath},
            {"agentBackUrl", R.id.fanmianpath}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only these typed fields are enabled here; dates, choices and paths are filled through
        // the handlers below.
        for (int id : new int[] {R.id.tv_banknum, R.id.ed_kaihuname, R.id.tv_lianhanghao, R.id.ed_kaihubianhao, R.id.ed_lxrname,
                R.id.ed_lxrshenfencard, R.id.ed_lxphone, R.id.ed_mail}) {
            findViewById(id).setEnabled(true);
        }
        date(R.id.rl_starttime, R.id.tv_starttime);
        date(R.id.rl_endtime, R.id.tv_endtime);
        date(R.id.rl_starttime2, R.id.tv_starttime2);
        date(R.id.rl_endtime2, R.id.tv_endtime2);
        // Index 0 is 非长期有效 and 1 is 长期有效, so picking the second sends longTerm "1".
        choose(R.id.shijianbiaoshi, R.id.tv_biaoshi, R.id.tv_biaoshiid, "非长期有效", "长期有效");
        choose(R.id.shijianbiaoshi2, R.id.tv_biaoshi2, R.id.tv_biaoshiid2, "非长期有效", "长期有效");
        // Here 否 keeps "0" and 是 keeps "1" for isLegal.
        choose(R.id.rl_shifouyizhi, R.id.tv_shifouyizhi, R.id.tv_shifouyizhiid, "否", "是");
        upload(R.id.xukezheng, KaiHuXuKezhengActivity.class);
        upload(R.id.rl_upshenfenzheng, ShenFenZHENGActivity.class);
        findViewById(R.id.btn_tijiao).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_tijiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless the agreement box is checked; each refusal builds a new
                // MyToast.
                if (!((CheckBox) findViewById(R.id.cb)).isChecked()) {
                    new MyToast(ShenQingKaiHuActivity.this).show("请阅读并同意开户协议", Toast.LENGTH_SHORT);
                    return;
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("enterpriseId", ((DemoApplication) getApplication()).youzengqiyeid);
                // Values go out as the views show them, with no empty check; an unpicked date or
                // choice sends whatever text its view already holds.
                for (Object[] field : FIELDS) {
                    params.put((String) field[0], text((Integer) field[1]));
                }
                YzForm.send(ShenQingKaiHuActivity.this, "http://host.example:7078/zb/app/openAccount/saveOpenAccountInfo", params,
                        new YzForm.Done() {
                    @Override
                    public void done(String data) {
                        // The form closes only from this callback.
                        finish();
                    }
                });
            }
        });
    }

    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }

    /**
     * The picker opens on today's date. The chosen date goes to Constants.datezhuan2 with the
     * picker's zero-based month, e.g. 0 for January.
     */
    private void date(int row, final int shown) {
        findViewById(row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(ShenQingKaiHuActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        ((TextView) findViewById(shown)).setText(Constants.datezhuan2(year, month, day));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /** The row offers the choices; the one picked is shown and its index ("0", "1") kept. */
    private void choose(int row, final int shown, final int kept, final String... choices) {
        findViewById(row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ShenQingKaiHuActivity.this).setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((TextView) findViewById(shown)).setText(choices[which]);
                        ((TextView) findViewById(kept)).setText(String.valueOf(which));
                    }
                }).show();
            }
        });
    }

    /** The row opens the upload screen, which writes the address back here (activi). */
    private void upload(int row, final Class<?> screen) {
        findViewById(row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both upload screens get the same extras. "activi" makes ShenFenZHENGActivity
                // write back into gl_ShenQingKaiHuActivity, and "isNoEdit" "0" keeps their
                // pictures tappable.
                Intent intent = new Intent(ShenQingKaiHuActivity.this, screen);
                intent.putExtra("activi", "gl_ShenQingKaiHuActivity");
                // zhengmpath carries the ID front for the card screen but the permit address for
                // the permit screen; only the card screen reads fanmpath.
                intent.putExtra("zhengmpath", (screen == ShenFenZHENGActivity.class ? zhengmianpath : xukezhengpath).getText().toString());
                intent.putExtra("fanmpath", fanmianpath.getText().toString());
                intent.putExtra("isNoEdit", "0");
                startActivity(intent);
            }
        });
    }
}
