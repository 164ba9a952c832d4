/*
 * Builds the same tabbed pager as the other three-tab screen, here with the fragment02 layout and
 * the pages Frag0205, Frag0203 and Frag0202. onCreateView builds the page list, wires the tab
 * labels, places the indicator image from the screen width, then attaches the adapter and page
 * listener. Both header clicks and swipes reach onPageSelected. It calls the application's
 * setShouci2 with "0", stores "jigou" as "1", highlights the label, calls getInfo on the shown
 * page's fragment and slides the indicator. The static viewPager2 and currIndex2 are shared by all
 * instances and reflect the most recently created view.
 */
package com.peldeno.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.adapter.MyFragmentAdapter2;
import com.peldeno.view.Constants;

import java.util.ArrayList;
import java.util.List;

public class Fragment02 extends Fragment {
    DemoApplication app;
    private LinearLayout one;
    private LinearLayout two;
    private LinearLayout four;
    private LinearLayout five;
    private TextView tv_zhipiao;
    private TextView tv_dipiao;
    private TextView tv_xdpiao;
    private TextView tv_spiao;
    private TextView tv_xzpiao;
    private LinearLayout three;
    /**
     * Static field, overwritten by every onCreateView, so it refers to the latest instance's
     * pager.
     */
    public static ViewPager viewPager2;
    private MyFragmentAdapter2 adapter2;
    private List<Fragment> fragmentList2;
    Frag0202 frag02;
    Frag0203 frag03;
    Frag0204 frag04;
    Frag0205 frag05;
    private Frag0201 frag01;
    private ImageView img_sliding;
    // 偏移量
    private int offset = 0;
    // 图片宽度
    private int bmpW;
    private int currIndex = 0;
    /**
     * Page index the indicator was last moved to; it is both read and updated by onPageSelected.
     */
    public static int currIndex2 = 0;
    // 动画图片偏移量
    private int m = 0;

    private Animation animation = null;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        app = (DemoApplication) getActivity().getApplication();
        View view = inflater.inflate(R.layout.fragment02, null);
        // Has to precede the adapter setup, which receives the list built here.
        setFragment();
        tv_zhipiao = (TextView) view.findViewById(R.id.tv_zhipiao);
        tv_dipiao = (TextView) view.findViewById(R.id.tv_dipiao);
        tv_xdpiao = (TextView) view.findViewById(R.id.tv_xdpiao);
        tv_spiao = (TextView) view.findViewById(R.id.tv_spiao);
        one = (LinearLayout) view.findViewById(R.id.one);
        two = (LinearLayout) view.findViewById(R.id.two);
        four = (LinearLayout) view.findViewById(R.id.four);
        five = (LinearLayout) view.findViewById(R.id.five);
        // Each listener carries the page it opens: "one" opens page 1, "two" page 2 and "five"
        // page 0.
        one.setOnClickListener(new MyOnClickListener(1));
        two.setOnClickListener(new MyOnClickListener(2));
        four.setOnClickListener(new MyOnClickListener(3));
        five.setOnClickListener(new MyOnClickListener(0));

        viewPager2 = (ViewPager) view.findViewById(R.id.viewpager2);
        // 设置缓冲的页面数量
        viewPager2.setOffscreenPageLimit(1);

        img_sliding = (ImageView) view.findViewById(R.id.img_sliding);
        // 获取图片宽度
        bmpW = BitmapFactory.decodeResource(getResources(), R.mipmap.oline)
                .getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 获取分辨率宽度
        int screenW = dm.widthPixels;
        // Free space in one third of the screen, split evenly on both sides of the image. For
        // example, a 720 px screen and a 60 px image give (240 - 60) / 2 = 90 px.
        offset = (screenW / 3 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // 将动画图片偏移至初始位置，即第一项卡
        img_sliding.setImageMatrix(matrix);
        resetBgColor();
        // Matches the first page shown, page 0, whose label is tv_spiao.
        tv_spiao.setTextColor(getResources().getColor(R.color.orange));
        adapter2 = new MyFragmentAdapter2(getChildFragmentManager());
        adapter2.setFragmentList(fragmentList2);
        viewPager2.setAdapter(adapter2);
        // The listener computes its tab distance from offset and bmpW at construction, so both
        // must already be set.
        viewPager2.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager2.setCurrentItem(0);
        // The static index may carry an earlier instance's page, so it is zeroed to match the
        // pager now showing page 0.
        currIndex2 = 0;
        return view;
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * The order added here fixes page indices: Frag0205 is 0, Frag0203 is 1, Frag0202 is 2.
     */
    public void setFragment() {
        fragmentList2 = new ArrayList<Fragment>();
        frag01 = new Frag0201();
        frag02 = new Frag0202();
        frag03 = new Frag0203();
        frag05 = new Frag0205();
        fragmentList2.add(frag05);
        fragmentList2.add(frag03);
        fragmentList2.add(frag02);
    }

    public void resetBgColor() {
        tv_zhipiao.setTextColor(getResources().getColor(R.color.font_black));
        tv_dipiao.setTextColor(getResources().getColor(R.color.font_black));
        tv_xdpiao.setTextColor(getResources().getColor(R.color.font_black));
        tv_spiao.setTextColor(getResources().getColor(R.color.font_black));
    }

    /**
     * 头标点击监听
     */

    class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Stores "jigou" as "0" and highlights the label. A real page change then runs
            // onPageSelected, which overwrites it with "1".
            switch (v.getId()) {
                case R.id.one:
                    app.setShouci2("0");
                    Constants.saveMessage(getActivity(), "jigou", "0");
                    resetBgColor();
                    tv_xdpiao.setTextColor(getResources().getColor(
                            R.color.orange));
                    break;
                case R.id.two:
                    app.setShouci2("0");
                    Constants.saveMessage(getActivity(), "jigou", "0");
                    resetBgColor();
                    tv_dipiao.setTextColor(getResources().getColor(
                            R.color.orange));
                    break;
                case R.id.five:
                    app.setShouci2("0");
                    Constants.saveMessage(getActivity(), "jigou", "0");
                    resetBgColor();
                    tv_spiao.setTextColor(getResources().getColor(
                            R.color.orange));
                    break;
                default:
                    break;
            }
            viewPager2.setCurrentItem(index);
        }

    }

    // OnPageChangeListener 布局监听器，监听页面切换事件。
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Width of one tab step, offset on both sides plus the image: 90 + 90 + 60 = 240 px for
         * the example above.
         */
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;

        @Override
        public void onPageSelected(int position) {
            // Each case highlights the label of the tab that opens that page, then calls getInfo
            // on the page's fragment.
            switch (position) {
                case 0:
                    app.setShouci2("0");
                    Constants.saveMessage(getActivity(), "jigou", "1");
                    resetBgColor();
                    tv_spiao.setTextColor(getResources().getColor(
                            R.color.orange));
                    frag05.getInfo();
                    break;
                case 1:
                    app.setShouci2("0");
                    Constants.saveMessage(getActivity(), "jigou", "1");
                    resetBgColor();
                    tv_xdpiao.setTextColor(getResources().getColor(
                            R.color.orange));
                    frag03.getInfo();
                    break;
                case 2:
                    app.setShouci2("0");
                    Constants.saveMessage(getActivity(), "jigou", "1");
                    resetBgColor();
                    tv_dipiao.setTextColor(getResources()
                            .getColor(R.color.orange));
                    frag02.getInfo();
                    break;
                default:
                    break;
            }
            /**
             * 控制水平滑动条的动画，参数代表移动的startX，toX，和其它x，y等等
             */
            animation = new TranslateAnimation(one * currIndex2, one
                    * (position % 3), 0, 0);
            // Saved after the animation is created, since the start uses the previous index. For
            // example, from page 2 back to page 1 the image slides from 480 to 240 px with a 240
            // px step.
            currIndex2 = position;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            // 控制水平滑动条的启动
            img_sliding.startAnimation(animation);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }
}
