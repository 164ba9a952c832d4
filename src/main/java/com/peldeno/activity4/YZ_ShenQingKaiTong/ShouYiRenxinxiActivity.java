/*
 * Keeps the beneficiary list in the device database through LitePal and draws it through
 * ShouYrAdapter over the in-memory list field. onCreate reads the stored rows first. It wires the
 * editing controls only when editable is true, and it calls load last, so the backend's rows
 * replace the stored ones once the adapter exists. Rows added on the screen get a sid of "new"
 * plus the current millisecond, and save sends that as an empty id. save reads the rows back from
 * the database, not from the list, and the screen finishes once YzForm reports success.
 */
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

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity4.YShengshiXinDeActivity;
import com.peldeno.activity4.YzForm;
import com.peldeno.entity.ShouYr;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 受益所有人信息: the company's beneficiaries, loaded from the backend into ShouYr rows. Tapping one
 * chooses its place of residence through YShengshiXinDeActivity, whose last step stores the place
 * and calls flashItem; 添加 adds one by name and ID number; 保存 sends them all.
 */
public class ShouYiRenxinxiActivity extends Activity {
    /**
     * Set to each screen as its onCreate runs, so it refers to the most recently created one;
     * being public and static, other screens can reach flashItem through it.
     */
    public static ShouYiRenxinxiActivity shouYiRenxinxiActivity;
    /**
     * Keys read from each backend row, in the order load hands them to the ShouYr constructor:
     * v[0] is beneficiaryName and v[12] is dueDate, while v[8], v[9] and v[10] are the three place
     * names that load also joins into the full name.
     */
    private static final String[] FIELDS = {"beneficiaryName", "papersNumber", "addressDetails", "residenceProvince",
            "residenceCity", "residenceArea", "status", "longTermValidity", "residenceProvinceName", "residenceCityName",
            "residenceAreaName", "issueDate", "dueDate"};
    /**
     * The rows the adapter draws; a position here is the posi sent to YShengshiXinDeActivity and
     * later given back to flashItem.
     */
    private List<ShouYr> list;
    private BaseAdapter adapter;
    /** Whether tapping a beneficiary opens the choice of its place, and 添加 and 保存 show. */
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
        // Filled before the adapter is set, because getCount reads this list on the first layout.
        list = DataSupport.findAll(ShouYr.class);
        ListView lists2 = (ListView) findViewById(R.id.lists2);
        adapter = new ShouYrAdapter();
        lists2.setAdapter(adapter);
        // editable is read here, in onCreate, so a subclass must set it before calling
        // super.onCreate, as gl_ShouYiRenxinxiActivity does.
        findViewById(R.id.ll_add).setVisibility(editable ? View.VISIBLE : View.GONE);
        if (editable) {
            lists2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ShouYiRenxinxiActivity.this, YShengshiXinDeActivity.class);
                    Bundle bundle = new Bundle();
                    // activi names this screen to YShengshiXinDeActivity, and posi lets the chosen
                    // place come back to this same row through flashItem.
                    bundle.putString("activi", "ShouYiRenxinxiActivity");
                    bundle.putString("sid", list.get(position).getSid());
                    bundle.putInt("posi", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView name = (TextView) findViewById(R.id.ed_name);
                    TextView papers = (TextView) findViewById(R.id.ed_papers);
                    // The "new" prefix marks a row the backend has not given an id yet. Name and
                    // ID number are taken as typed, even when empty, and every other field starts
                    // as an empty string.
                    ShouYr shouYr = new ShouYr("new" + System.currentTimeMillis(), name.getText().toString(), papers.getText().toString(),
                            "", "", "", "", "", "", "", "", "", "", "", "", 2);
                    // Stored before it joins the list, since save reads rows from the database
                    // rather than from the list.
                    shouYr.save();
                    list.add(shouYr);
                    adapter.notifyDataSetChanged();
                    name.setText("");
                    papers.setText("");
                }
            });
            findViewById(R.id.btn_tijiao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
        }
        // Called last, so adapter and list both exist before the answer's callback touches them.
        load();
    }

    /**
     * A fresh map on each call, because YzForm.send adds uid and token to the map it is given, and
     * save also adds beneficiary to it.
     */
    private Map<String, String> company() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enterpriseId", ((DemoApplication) getApplication()).youzengqiyeid);
        return params;
    }

    /** The beneficiaries the backend holds replace the rows kept on the device. */
    private void load() {
        YzForm.send(this, "http://api.example:7078/zb/app/company/queryBeneficiaryInfo", company(), new YzForm.Done() {
            @Override
            public void done(String data) {
                try {
                    JSONArray rows = new JSONArray(data);
                    // Clears every stored row first, so after a successful answer the database and
                    // the list hold only the backend's rows.
                    DataSupport.deleteAll(ShouYr.class);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject r = rows.getJSONObject(i);
                        String[] v = new String[FIELDS.length];
                        for (int j = 0; j < v.length; j++) {
                            // optString gives "" for a key the row lacks, so a missing field is
                            // stored as an empty string rather than failing the row.
                            v[j] = r.optString(FIELDS[j]);
                        }
                        // The full name joins the three place names with no separator: names "P",
                        // "C" and "A" give "PCA". An empty answer array leaves both the database
                        // and the list empty.
                        new ShouYr(r.optString("id"), v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12],
                                v[8] + v[9] + v[10], 2).save();
                    }
                    // The list is refilled in place, not replaced, because the adapter reads this
                    // same list object.
                    list.clear();
                    list.addAll(DataSupport.findAll(ShouYr.class));
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Sends every beneficiary with the place chosen for it; new ones go without an id. */
    private void save() {
        JSONArray rows = new JSONArray();
        try {
            for (ShouYr s : DataSupport.findAll(ShouYr.class)) {
                // A stored row whose sid starts with "new" goes out with id ""; any other row goes
                // out with the id the backend gave it.
                rows.put(new JSONObject().put("id", s.getSid().startsWith("new") ? "" : s.getSid())
                        .put("beneficiaryName", s.getBeneficiaryName()).put("papersNumber", s.getPapersNumber())
                        .put("residenceProvince", s.getResidenceProvince()).put("residenceCity", s.getResidenceCity())
                        .put("residenceArea", s.getResidenceArea()).put("addressDetails", s.getAddressDetails())
                        .put("longTermValidity", s.getLongTermValidity()).put("issueDate", s.getIssueDate())
                        .put("dueDate", s.getDueDate()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = company();
        // The whole array travels as one form field, its JSON text, next to enterpriseId; send
        // then adds uid and token.
        params.put("beneficiary", rows.toString());
        YzForm.send(this, "http://api.example:7078/zb/app/company/saveBeneficiaryInfo", params, new YzForm.Done() {
            @Override
            public void done(String data) {
                // Runs only when YzForm reports success; after a failed answer the screen stays
                // open with its rows.
                finish();
            }
        });
    }

    /** Shows the place just chosen for the beneficiary at posi. */
    public void flashItem(int posi, String fullName) {
        // Sets fullName only on the in-memory row the adapter draws; no database write happens
        // here.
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
            // A recycled row view is reused as it is; both texts are set again below, so nothing
            // from its earlier row stays.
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
