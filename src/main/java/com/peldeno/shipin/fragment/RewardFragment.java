/*
 * Builds the reward tab page: a line saying there are no rewards and a button that starts a
 * reward. The button reaches the HVideoPlayer in the host activity through its view id and calls
 * pay(). pay() calls the pay listener, so the host must have set that listener before the button
 * is pressed.
 */
package com.peldeno.shipin.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.shipin.view.HVideoPlayer;

/**
 * The reward tab under the lesson player. No rewards are loaded anywhere, so it says so; 赞赏 gives
 * one through the host's player, as the full-screen 赞赏 does.
 */
public class RewardFragment extends Fragment {

    public static RewardFragment newInstance() {
        RewardFragment fragment = new RewardFragment();
        Bundle args = new Bundle();
        // The "title" argument is read by the pager adapter as the tab's title.
        args.putString("title", "赞赏");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(getActivity());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        TextView empty = new TextView(getActivity());
        empty.setText("暂无赞赏");
        page.addView(empty);
        Button reward = new Button(getActivity());
        reward.setText("赞赏");
        reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HVideoPlayer) getActivity().findViewById(R.id.custom_videoplayer_standard)).pay();
            }
        });
        page.addView(reward);
        return page;
    }
}
