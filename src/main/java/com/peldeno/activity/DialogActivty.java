/*
 * Hosts a full-width panel with a row of five tabs above a fragment container (R.id.xiamian) and
 * swaps the container's content when a tab is tapped. onCreate sizes the panel to the screen
 * width, places the tab bar 70 dp down minus the status-bar height read on API 24+, and either
 * reuses the fragment restored after recreation or adds a Fragwhite. Each tab has three tap
 * targets (label, layout and image button) that run the same sequence: resetButtonBackgroundColor,
 * setButtonBackgroundColor with the tab index, then switchContent with a new fragment. The static
 * mContent tracks the fragment shown in the container.
 */
package com.peldeno.activity;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.fragment.Frag01;
import com.peldeno.fragment.Frag02;
import com.peldeno.fragment.Frag03;
import com.peldeno.fragment.Frag04;
import com.peldeno.fragment.Frag05;
import com.peldeno.fragment.Fragwhite;

public class DialogActivty extends FragmentActivity{
            private final String mPageName = "DialogActivty";
            public LinearLayout barbottom;
            /**
             * Static, so every instance of this activity shares it; it holds the fragment that
             * switchContent hides on the next tab tap.
             */
            public static Fragment mContent;
            private LinearLayout lo1,lo2,lo9,lo3,lo4;
            private ImageButton button1,button2,button9,button3,button4;
            private TextView tv10,tv2,tv9,tv3,tv4;
            /**
             * Label colors for the selected tab (myBlue) and the unselected tabs (myWhite), read
             * once in onCreate.
             */
            private int myBlue,myWhite;
            public RelativeLayout dialogid;
            private ImageView xiaoshi;
            /**
             * Status-bar height in pixels. It is set only on API 24 and above, so on older
             * versions it stays 0 and the tab bar's top margin is the full 70 dp.
             */
            int juli = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Resources res = getResources(); //resource handle
       myWhite = res.getColor(R.color.white2);
       myBlue = res.getColor(R.color.blue3);
        WindowManager wm = this.getWindowManager();
        // Screen width in pixels, used below as the width of both dialogid and barbottom.
        int pingwidth = wm.getDefaultDisplay().getWidth(); // 屏幕宽度
        setContentView(R.layout.pen_content2);

        // On API 24+ the window flags are left alone and only the status-bar height is read. Below
        // that the window draws under the status bar: transparent on API 23, translucent status
        // and navigation flags on earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 读取状态栏高度
            Resources resources = getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            juli = resources.getDimensionPixelSize(resourceId);
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0);
            } else {
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }


        Log.i("daxiao","daohang="+juli+"px");
        barbottom =  (LinearLayout) this.findViewById(R.id.barbottom);
        dialogid =(RelativeLayout)this.findViewById(R.id.dialogid);

        // The cast assumes dialogid sits directly inside a FrameLayout. The params are fetched
        // here and written back after the fragment setup.
        android.widget.FrameLayout.LayoutParams linearParams =(android.widget.FrameLayout.LayoutParams) dialogid.getLayoutParams();

        FragmentManager fm = getSupportFragmentManager();
        // Reset first, because the static may still hold a fragment from an earlier instance.
        mContent = null;
        // After recreation the FragmentManager has already re-attached the old fragments. The one
        // that is added, visible and in R.id.xiamian is reused, so a second Fragwhite is not
        // stacked on top. If several match, the last one in the list wins.
        if (savedInstanceState != null && fm.getFragments() != null) {
            for (Fragment f : fm.getFragments()) {
                if (f != null && f.isAdded() && !f.isHidden() && f.getId() == R.id.xiamian) {
                    mContent = f;
                }
            }
        }
        // Fresh start, or nothing visible was restored: the container starts with a Fragwhite.
        if (mContent == null) {
            mContent= new Fragwhite();
            fm.beginTransaction().add(R.id.xiamian, mContent).commit();
        }
        linearParams.width = pingwidth;// 控件的宽设为屏幕宽度
        dialogid.setLayoutParams(linearParams); //更新布局

        RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) barbottom.getLayoutParams();
        linearParams2.width = pingwidth;// 控件的宽设为屏幕宽度
        // Worked example: at density 3.0 with a 72 px status bar, dip2px(70) = 210 and the top
        // margin is 138 px. Below API 24 the margin would be 210.
        linearParams2.topMargin = dip2px(70)-juli;
        barbottom.setLayoutParams(linearParams2); //更新布局
         xiaoshi = (ImageView)this.findViewById(R.id.xiaoshi);
         lo1 = (LinearLayout)this.findViewById(R.id.lo1);
         lo2 = (LinearLayout)this.findViewById(R.id.lo2);
         lo9 = (LinearLayout)this.findViewById(R.id.lo9);
         lo3 = (LinearLayout)this.findViewById(R.id.lo3);
         lo4 = (LinearLayout)this.findViewById(R.id.lo4);
         button1 = (ImageButton)this.findViewById(R.id.button1);
         button2 = (ImageButton)this.findViewById(R.id.button2);
         button9 = (ImageButton)this.findViewById(R.id.button9);
         button3 = (ImageButton)this.findViewById(R.id.button3);
         button4 = (ImageButton)this.findViewById(R.id.button4);
         tv10 = (TextView)this.findViewById(R.id.tv10);
         tv2 = (TextView)this.findViewById(R.id.tv2);
         tv9 = (TextView)this.findViewById(R.id.tv9);
         tv3 = (TextView)this.findViewById(R.id.tv3);
         tv4 = (TextView)this.findViewById(R.id.tv4);
        // Tapping xiaoshi closes the activity.
        xiaoshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // tv10, lo1 and button1 all select tab 0 and show a new Frag01. The groups below follow
        // the same pattern for indexes 1 to 4.
        tv10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButtonBackgroundColor();
                setButtonBackgroundColor(0);
                // A new instance is built on every tap, so switchContent takes its add branch
                // here. The previously shown fragment is only hidden and stays in the manager.
                Fragment xin = new Frag01();
                switchContent(mContent, xin);

            }
        });
        lo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButtonBackgroundColor();
                setButtonBackgroundColor(0);
                Fragment xin = new Frag01();
                switchContent(mContent, xin);

            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButtonBackgroundColor();
                setButtonBackgroundColor(0);
                Fragment xin = new Frag01();
                switchContent(mContent, xin);

            }
        });
        // Tab 1: tv2, lo2 and button2 show a new Frag02.
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButtonBackgroundColor();
                setButtonBackgroundColor(1);
                Fragment   xin= new Frag02();
                switchContent(mContent, xin);

            }
        });
        lo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButtonBackgroundColor();
                setButtonBackgroundColor(1);
                Fragment xin = new Frag02();
                switchContent(mContent, xin);

            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButtonBackgroundColor();
                setButtonBackgroundColor(1);
                Fragment xin = new Frag02();
                switchContent(mContent, xin);
            }
        });
        // Tab 2 uses the views numbered 9 (tv9, lo9, button9) and shows a new Frag03.
        tv9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButtonBackgroundColor();
                setButtonBackgroundColor(2);
                Fragment xin = new Frag03();
                switchContent(mContent, xin);

            }
        });
        lo9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButtonBackgroundColor();
                setButtonBackgroundColor(2);
                Fragment xin = new Frag03();
                switchContent(mContent, xin);

            }
        });
        button9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButtonBackgroundColor();
                setButtonBackgroundColor(2);
                Fragment xin = new Frag03();
                switchContent(mContent, xin);

            }
        });
        // Tab 3: tv3, lo3 and button3 show a new Frag04.
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButtonBackgroundColor();
                setButtonBackgroundColor(3);
                Fragment xin = new Frag04();
                switchContent(mContent, xin);

            }
        });
        lo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButtonBackgroundColor();
                setButtonBackgroundColor(3);
                Fragment xin = new Frag04();
                switchContent(mContent, xin);

            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButtonBackgroundColor();
                setButtonBackgroundColor(3);
                Fragment xin = new Frag04();
                switchContent(mContent, xin);

            }
        });
        // Tab 4: tv4, lo4 and button4 show a new Frag05.
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButtonBackgroundColor();
                setButtonBackgroundColor(4);
                Fragment xin = new Frag05();
                switchContent(mContent, xin);

            }
        });
        lo4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButtonBackgroundColor();
                setButtonBackgroundColor(4);
                Fragment xin = new Frag05();
                switchContent(mContent, xin);

            }
        });
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButtonBackgroundColor();
                setButtonBackgroundColor(4);
                Fragment xin = new Frag05();
                switchContent(mContent, xin);

            }
        });

    }
    @Override
    protected void onDestroy() {
        // Clears the shared static only when its fragment belongs to this instance. If a newer
        // instance has already run onCreate and set its own fragment, destroying an older instance
        // afterwards leaves that fragment in place.
        if (mContent != null && mContent.getActivity() == this) {
            mContent = null;
        }
        super.onDestroy();
    }
    /**
     * Converts dp to whole pixels, rounding to the nearest. For example, 70 dp at density 2.75
     * gives 192.5 + 0.5 = 193.
     */
    private int dip2px(float dpValue)
    {
        float scale = getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5F);
    }
    /**
     * Highlights one tab: positions 0 to 4 map to button1, button2, button9, button3 and button4,
     * with labels tv10, tv2, tv9, tv3 and tv4. Any other value changes nothing. It only sets the
     * pressed look, so callers run resetButtonBackgroundColor first to unhighlight the rest.
     */
    public void setButtonBackgroundColor(int position) {

        switch (position) {
            case 0:
               button1.setBackgroundResource(R.mipmap.pmjepress);
                tv10.setTextColor(myBlue);
                break;
            case 1:
                button2.setBackgroundResource(R.mipmap.syqxpress);
                tv2.setTextColor(myBlue);
                break;
            case 2:
                button9.setBackgroundResource(R.mipmap.bjsjpress);
                tv9.setTextColor(myBlue);
                break;
            case 3:
                button3.setBackgroundResource(R.mipmap.sfpress);
                tv3.setTextColor(myBlue);
                break;
            case 4:
                button4.setBackgroundResource(R.mipmap.hpflpress);
                tv4.setTextColor(myBlue);
                break;

            default:
                break;

        }
    }

    /**
     * Returns all five tabs to their normal image and myWhite label, undoing whatever
     * setButtonBackgroundColor set.
     */
    public void resetButtonBackgroundColor() {
        button1.setBackgroundResource(R.mipmap.pmje);
        button2.setBackgroundResource(R.mipmap.syqx);
        button9.setBackgroundResource(R.mipmap.bjsj);
        button3.setBackgroundResource(R.mipmap.sf);
        button4.setBackgroundResource(R.mipmap.hpfl);

        tv10.setTextColor(myWhite);
        tv2.setTextColor(myWhite);
        tv9.setTextColor(myWhite);
        tv3.setTextColor(myWhite);
        tv4.setTextColor(myWhite);
    }


    /**
     * Makes to the current fragment. If to is not yet in the manager, it is added to R.id.xiamian;
     * otherwise it is just shown. Either way, from is hidden. Passing the object already held in
     * mContent does nothing. mContent is updated before the commit, so callers pass the previous
     * mContent as from.
     */
    public void switchContent(Fragment from, Fragment to) {
         if (mContent != to) {
            mContent = to;
            FragmentTransaction transaction = getSupportFragmentManager().
                    beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.xiamian, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }

     }
}
