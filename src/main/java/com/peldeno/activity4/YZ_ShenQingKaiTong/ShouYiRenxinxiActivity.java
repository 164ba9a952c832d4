package com.peldeno.activity4.YZ_ShenQingKaiTong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.activity4.YShengshiXinDeActivity;
import com.peldeno.entity.ShouYr;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * 受益所有人信息: the beneficiaries kept on the device (ShouYr). Tapping one chooses its place of
 * residence through YShengshiXinDeActivity, whose last step stores the place and calls flashItem.
 */
public class ShouYiRenxinxiActivity extends Activity {
    public static ShouYiRenxinxiActivity shouYiRenxinxiActivity;
    private List<ShouYr> list;
    private BaseAdapter adapter;
    /** Whether tapping a beneficiary opens the choice of its place. */
    protected boolean editable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yzshouyiren);
        shouYiRenxinxiActivity = this;
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = DataSupport.findAll(ShouYr.class);
        ListView lists2 = (ListView) findViewById(R.id.lists2);
        adapter = new ShouYrAdapter();
        lists2.setAdapter(adapter);
        if (editable) {
            lists2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ShouYiRenxinxiActivity.this, YShengshiXinDeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activi", "ShouYiRenxinxiActivity");
                    bundle.putString("sid", list.get(position).getSid());
                    bundle.putInt("posi", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    /** Shows the place just chosen for the beneficiary at posi. */
    public void flashItem(int posi, String fullName) {
        list.get(posi).setFullName(fullName);
        adapter.notifyDataSetChanged();
    }

    class ShouYrAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ShouYiRenxinxiActivity.this).inflate(R.layout.item_yzshouyiren, parent, false);
            }
            ShouYr shouYr = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(shouYr.getBeneficiaryName());
            String place = shouYr.getFullName();
            ((TextView) convertView.findViewById(R.id.tv_address)).setText(place == null || place.equals("") ? "请选择居住地省市区" : place);
            return convertView;
        }
    }
}
