/*
 * Shows two search aids on one screen: a flow of tappable hot-company labels built from the
 * application's hot list, and a list of earlier picks stored as CunHistory rows through LitePal.
 * Tapping a label while an account is cached saves its name and url to history, rebuilds the
 * history list and opens the company info screen with that url; with no account it opens login
 * instead. mHistoryKeywords and mHistoryKeywords2 are parallel lists shared by the adapter and
 * every delete handler. After each change the ListView height is set by hand from its row count.
 */
package com.peldeno.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.activity.LoginActivity;
import com.peldeno.activity.ShouxinqiyeInfoActivity;
import com.peldeno.entity.CunHistory;
import com.peldeno.entity.HotMen;
import com.peldeno.view.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Frame_searchhistory extends Fragment implements View.OnTouchListener {


    private ListView list_record;

    /**
     * Parallel lists: index i of mHistoryKeywords is a stored name and index i of
     * mHistoryKeywords2 is its url. Every add and remove touches both, so they stay aligned. Both
     * are replaced with new lists on each initHistoryView call.
     */
    public static List<String> mHistoryKeywords, mHistoryKeywords2;
    private MlAdapter adapter;


    private Button btn_del;

    private FlowLayout mFlowLayout;
    private LayoutInflater mInflater;

    /**
     * mVals holds hot names and mVals2 hot urls at matching indexes. Both are sized from the hot
     * list.
     */
    private String[] mVals, mVals2;
    /**
     * Static handle, set in onCreateView to the most recently created instance.
     */
    public static Frame_searchhistory frame_searchhistory;
    private DemoApplication app;
    private List<HotMen> listss;
    private ImageView tv_delete;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        app = (DemoApplication) getActivity().getApplication();

        frame_searchhistory = this;
        View view = inflater.inflate(R.layout.item_framesearchhhistory, null);

        tv_delete = (ImageView) view.findViewById(R.id.tv_delete);
        mInflater = LayoutInflater.from(getActivity());
        mFlowLayout = (FlowLayout) view.findViewById(R.id.flowlayout);
        listss = app.getList_hot();
        mVals = new String[listss.size()];
        mVals2 = new String[listss.size()];
        // Fills both arrays before initData runs, because its label listeners read them by index.
        for (int j = 0; j < listss.size(); j++) {
            HotMen hotMen = listss.get(j);
            String hotname = hotMen.getCompany_name();
            String hoturl = hotMen.getCompany_url();
            mVals[j] = hotname;
            mVals2[j] = hoturl;
        }
        initData();

        btn_del = (Button) view.findViewById(R.id.btn_del);
        // Both delete controls start hidden; initSearchHistory shows them when stored history
        // exists.
        btn_del.setVisibility(View.GONE);
        tv_delete.setVisibility(View.GONE);
        list_record = (ListView) view.findViewById(R.id.list_record);
        // Must run after list_record, btn_del and tv_delete are assigned, since initSearchHistory
        // sets their visibility and the adapter.
        initHistoryView();

        //清空搜索历史的点击事件
        btn_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder normalDialog =
                        new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                normalDialog.setMessage("确定清除所有搜索历史？");
                normalDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // cleanHistory empties storage and both lists. The controls are
                                // hidden here because nothing is left to clear.
                                cleanHistory();
                                btn_del.setVisibility(View.GONE);
                                tv_delete.setVisibility(View.GONE);

                            }
                        });
                normalDialog.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                // 显示
                normalDialog.show();

            }
        });


        return view;
    }

    /**
     * Adds one label per hot entry to the flow layout. Each listener captures its index j, so a
     * tap reads the name and url at that index when clicked.
     */
    private void initData() {
        for (int i = 0; i < mVals.length; i++) {
            final int j = i;
            TextView tv = (TextView) mInflater.inflate(R.layout.search_label_tv,
                    mFlowLayout, false);
            tv.setText(mVals[i]);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(DemoCache.getAccount())) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        String name = mVals[j];
                        String url = mVals2[j];
                        // Saving and then reloading puts the tapped entry at the top of the
                        // history list before the info screen opens.
                        save(name, url);
                        initHistoryView();
                        Intent intent = new Intent(getActivity(), ShouxinqiyeInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            });
            mFlowLayout.addView(tv);
        }

    }

    /**
     * Returning true consumes every touch event delivered to this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    private void initHistoryView() {
        // Fresh lists keep a reload from appending onto entries already loaded.
        mHistoryKeywords = new ArrayList();
        mHistoryKeywords2 = new ArrayList();
        initSearchHistory();
    }

    //初始化 搜索历史记录
    public void initSearchHistory() {
        List<CunHistory> histories = DataSupport.findAll(CunHistory.class);
        // Flips the order findAll returned: rows returned as A, B, C are listed C, B, A. Because
        // save deletes and re-inserts a repeated name, picking it again moves it to the top.
        Collections.reverse(histories);
        if (histories.size() != 0) {
            btn_del.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
            for (int i = 0; i < histories.size(); i++) {
                CunHistory ch = histories.get(i);
                String hisname = ch.getName();
                String hisurl = ch.getUrl();
                mHistoryKeywords.add(hisname);
                mHistoryKeywords2.add(hisurl);
            }

        } else {
            btn_del.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
        }
        // A new adapter is built over the current list on every reload.
        adapter = new MlAdapter(mHistoryKeywords);

        list_record.setAdapter(adapter);

        // Runs after setAdapter because the height comes from the adapter's count.
        setListViewHeightBasedOnChildren(list_record);
    }

    /**
     * 适配器
     */
    private class MlAdapter extends BaseAdapter {
        /**
         * Keeps the list passed in, not a copy, so in-place removals from mHistoryKeywords appear
         * after notifyDataSetChanged.
         */
        private List<String> mlist;

        public MlAdapter(List<String> plist) {
            mlist = plist;
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final String hisword = mlist.get(position);
            final View view;
            final ViewHolder holder;
            // A recycled row is reused only if it is a RelativeLayout; its ViewHolder is then read
            // back from the tag set when it was inflated.
            if (convertView != null && convertView instanceof RelativeLayout) {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(getActivity(), R.layout.item_shistoryword, null);
                holder = new ViewHolder();
                holder.tv_word = (TextView) view.findViewById(R.id.tv_word);
                holder.btn_del = (Button) view.findViewById(R.id.btn_del);
                view.setTag(holder);
            }
            holder.tv_word.setText(hisword);
            holder.tv_word.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(DemoCache.getAccount())) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        // The url comes from the parallel list at the same position as the
                        // displayed name.
                        String neturl = mHistoryKeywords2.get(position);
                        Intent intent = new Intent(getActivity(), ShouxinqiyeInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", neturl);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
            holder.btn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("jiheda", "集合大小=" + mHistoryKeywords.size());
                    // When the last entry is being removed, the clear controls are hidden first.
                    if (mHistoryKeywords.size() == 1) {
                        btn_del.setVisibility(View.GONE);
                        tv_delete.setVisibility(View.GONE);
                    }
                    String name = mHistoryKeywords.get(position);
                    // Deletes every stored row with this name. The loop then removes matching
                    // entries from both lists at the same index, keeping them parallel.
                    DataSupport.deleteAll(CunHistory.class, "name = ?", name);
                    for (int j = 0; j < mHistoryKeywords.size(); j++) {
                        String keyword = mHistoryKeywords.get(j);
                        if (keyword.equals(name)) {
                            mHistoryKeywords.remove(j);
                            mHistoryKeywords2.remove(j);
                        }
                    }
                    // Redraws the rows and then shrinks the list to the new count.
                    adapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(list_record);
                }
            });


            return view;
        }

        class ViewHolder {
            TextView tv_word;
            Button btn_del;
        }
    }


    //保存
    public void save(String name, String url) {
        // If a row with this name exists, it is deleted before the new row is inserted. Each name
        // is therefore stored once, and the new row is saved last, so it lands at the top after
        // the reversal in initSearchHistory.
        List<CunHistory> histories = DataSupport.where("name=?", name).find(CunHistory.class);
        if (histories.size() != 0) {
            DataSupport.deleteAll(CunHistory.class, "name = ?", name);
            CunHistory ch = new CunHistory(name, url);
            ch.save();
        } else {
            CunHistory ch = new CunHistory(name, url);
            ch.save();
        }

    }


    public void cleanHistory() {
        // Removes every stored row and clears both lists in place, so the adapter that still holds
        // mHistoryKeywords reports zero rows.
        DataSupport.deleteAll(CunHistory.class);
        mHistoryKeywords.clear();
        mHistoryKeywords2.clear();
        adapter.notifyDataSetChanged();
        setListViewHeightBasedOnChildren(list_record);
    }


    // 动态设定listview 的高度
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        int count = listAdapter.getCount();


        if (listAdapter == null) {
            return;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Height is 40dp per row plus one divider between each pair of rows. For example, 3 rows
        // at density 2.0 with a 1px divider give 80*3 + 1*2 = 242px. Math.max keeps the divider
        // term at zero when the list is empty.
        params.height = dip2px(40) * count + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    // dp 转 px
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Multiplies by screen density and adds 0.5 before truncating, which rounds positive
        // values to the nearest pixel. For example, 40dp at density 1.5 gives 60.5, which becomes
        // 60.
        return (int) (dpValue * scale + 0.5f);
    }


}
