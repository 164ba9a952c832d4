/*
 * Shows comments as one text line each inside a scroll view. The host can pass the list with
 * show() before or after the view exists. show stores the list and redraws only once onCreateView
 * has created the rows container. onCreateView always draws whatever list was stored last.
 */
package com.peldeno.shipin.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldeno.entity.PingJia;
import com.peldeno.sixyun.nim.demo.uikit.business.uinfo.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

/** The comments tab under the lesson player: the comments its host (ZhengZaiBoFang) loaded. */
public class CommentFragment extends Fragment {
    private List<PingJia> comments = new ArrayList<PingJia>();
    private LinearLayout rows;

    public static CommentFragment newInstance() {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        // The "title" argument is what the pager adapter uses as the tab title.
        args.putString("title", "评论");
        fragment.setArguments(args);
        return fragment;
    }

    /** The host hands over the comments it loaded. */
    public void show(List<PingJia> comments) {
        this.comments = comments;
        // Before onCreateView, rows is still null. The list is kept and drawn when the view is
        // created.
        if (rows != null) {
            render();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        render();
        return scroll;
    }

    /** One line a comment, its writer named as the host's list names them. */
    private void render() {
        // Rows are cleared first, so repeated calls to show replace the lines instead of adding to
        // them.
        rows.removeAllViews();
        for (PingJia comment : comments) {
            TextView line = new TextView(getActivity());
            // When getIsnoNi is "1", the comment's own name is shown. Otherwise the name is looked
            // up from the id through UserInfoHelper.
            String name = comment.getIsnoNi().equals("1") ? comment.getName() : UserInfoHelper.getUserName(comment.getId());
            line.setText(name + "：" + comment.getNeirong());
            line.setPadding(24, 16, 24, 16);
            rows.addView(line);
        }
        // An empty list shows a single centred placeholder line instead.
        if (comments.isEmpty()) {
            TextView empty = new TextView(getActivity());
            empty.setGravity(Gravity.CENTER);
            empty.setText("暂无评论");
            rows.addView(empty);
        }
    }
}
