/*
 * Reads the bill fields and the quote list from the launching intent's extras in onCreate. It then
 * hands the list to an anonymous BaseAdapter that turns each XunJiaData into one recycled row.
 * With no extras, the header lines keep the layout's text and the list has no rows. With extras
 * but no "xuns" entry, the headers show their prefixes and the list stays empty.
 */
package com.peldeno.activity3;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.entity.XunJiaData;

import java.util.ArrayList;

/**
 * The quotes ZhiTongTieHomeActivity2 got for one bill: the bill's acceptor, amount and due date,
 * then one row a channel with its bank, interest, amount, whether it is opened, and its rules.
 */
public class ZhiTongTieShibieActivity extends Activity {
    private Button btn_back;
    private TextView tv_cdrname, tv_pmoney, tv_daoqidate;
    private ListView lv_xunjia;
    /**
     * Starts empty so getCount returns 0 when no quotes are passed; a "xuns" extra replaces it
     * rather than adding to it.
     */
    private ArrayList<XunJiaData> xuns = new ArrayList<XunJiaData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zttshibie);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_cdrname = (TextView) findViewById(R.id.tv_cdrname);
        tv_pmoney = (TextView) findViewById(R.id.tv_pmoney);
        tv_daoqidate = (TextView) findViewById(R.id.tv_daoqidate);
        lv_xunjia = (ListView) findViewById(R.id.lv_xunjia);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys fall back to "", so a label still shows with a blank value, e.g. just
            // "承兑人：".
            tv_cdrname.setText("承兑人：" + bundle.getString("cdrname", ""));
            tv_pmoney.setText("票面金额：" + bundle.getString("pmoney", ""));
            tv_daoqidate.setText("到期日期：" + bundle.getString("daoqidate", ""));
            // The default list is replaced only when the extra exists, so the adapter never sees a
            // null list from a missing key.
            if (bundle.getSerializable("xuns") != null) {
                xuns = (ArrayList<XunJiaData>) bundle.getSerializable("xuns");
            }
        }
        lv_xunjia.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return xuns.size();
            }

            @Override
            public Object getItem(int position) {
                return xuns.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the list offers one; otherwise it inflates
                // item_zttxunjia unattached, since the ListView adds the row itself.
                if (convertView == null) {
                    convertView = View.inflate(ZhiTongTieShibieActivity.this, R.layout.item_zttxunjia, null);
                }
                // Only the exact string "1" counts as opened; any other value, null included,
                // shows 未开通.
                XunJiaData x = xuns.get(position);
                ((TextView) convertView.findViewById(R.id.tv_bank_name)).setText(x.getBank_name());
                ((TextView) convertView.findViewById(R.id.tv_interest)).setText("贴现利息：" + x.getInterest());
                ((TextView) convertView.findViewById(R.id.tv_amount)).setText("到账金额：" + x.getAmount());
                ((TextView) convertView.findViewById(R.id.tv_is_open)).setText("1".equals(x.getIs_open()) ? "已开通" : "未开通");
                // Joins the rules one per line, and trim() drops the last newline, so rules "a",
                // "b" show as "a\nb". A null rules list leaves the field empty.
                String rules = "";
                if (x.getRules() != null) {
                    for (String rule : x.getRules()) {
                        rules += rule + "\n";
                    }
                }
                ((TextView) convertView.findViewById(R.id.tv_rules)).setText(rules.trim());
                return convertView;
            }
        });
    }
}
