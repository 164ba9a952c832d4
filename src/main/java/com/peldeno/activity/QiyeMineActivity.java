/*
 * Shows the signed-in user's "mine" page for enterprise accounts, with the account ID, display
 * name and avatar at the top and rows that open other screens. onCreate sets up the status bar and
 * calls setInit once to bind views and attach click listeners. onResume then rereads the stored
 * account each time the page comes to the front and fills the header, so changes made in screens
 * opened from here show on return. onPause cancels any toast still held by myToast.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.uikit.business.uinfo.UserInfoHelper;
import com.peldeno.sixyun.nim.demo.uikit.common.ui.imageview.HeadImageView;
import com.peldeno.view.Constants;
import com.peldeno.view.MyToast;

//企业界面
public class QiyeMineActivity extends Activity{
    private String account="";
    private RelativeLayout rll,jiaoyi,rlzhongjie,spr,rl3,rl33,usersafe,cpr;
    private Button btn_set;//设置
    private TextView ID,tv_username;
    private TextView tv_wobaojiapiao,tv_myshoudaopiao,tv_usersafe;
    private HeadImageView iv_avator;
    private String count,nickname;
    private String jsonTeam=null;
    private String token = "";
    private String timestamp = "";
    private MyToast myToast;
    private String tokens="";
    private View view2;
    private ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiye_mine);
        // On API 23 and up the status bar is made transparent and the layout is drawn under it;
        // older versions fall back to the translucent status and navigation flags, which give a
        // similar see-through bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content extend beneath the status bar
            // while keeping the insets steady, so the layout itself must leave room for the bar.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // setInit must run after setContentView, because every findViewById in it needs the
        // inflated layout.
        setInit();
    }

    /**
     * Runs once per activity instance. It binds the header views, prepares a progress dialog that
     * cannot be dismissed by touching outside it, and gives each menu item a listener.
     */
    private void setInit() {
        iv_avator = (HeadImageView)findViewById(R.id.iv_avatar);
        myToast =new MyToast(this);
        pd=new ProgressDialog(QiyeMineActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        tv_username=(TextView)findViewById(R.id.tv_username);
        // token and timestamp are taken from Constants at creation time only, not on each resume.
        token= Constants.toMD5().toString();
        timestamp= Constants.getShiJian();
        ID=(TextView)findViewById(R.id.ID);

        btn_set=(Button)findViewById(R.id.btn_set);
        //设置
        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(QiyeMineActivity.this,SetActivity.class);
                startActivity(intent);
            }
        });

        rll=(RelativeLayout)findViewById(R.id.rll);
        //个人信息
        rll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(QiyeMineActivity.this,GerenActivity.class);
                startActivity(intent);
            }
        });

        rlzhongjie=(RelativeLayout)findViewById(R.id.rlzhongjie);

        view2=findViewById(R.id.view2);
        tv_wobaojiapiao =(TextView)findViewById(R.id.tv_wobaojiapiao);
        //我报价的票
        tv_wobaojiapiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(QiyeMineActivity.this,WobaojiaActivity.class);
                startActivity(intent);
            }
        });
        tv_myshoudaopiao =(TextView)findViewById(R.id.tv_myshoudaopiao);
        //我收到的票
        tv_myshoudaopiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(QiyeMineActivity.this,WoshoudaoActivity.class);
                startActivity(intent);
            }
        });
        tv_usersafe=(TextView)findViewById(R.id.tv_usersafe);
        //账户安全
        tv_usersafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(QiyeMineActivity.this,ZhangSafe_Activity.class);
                startActivity(intent);
            }
        });

        rl33=(RelativeLayout)findViewById(R.id.rl33);
        //分享名片
        rl33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(QiyeMineActivity.this,SharemingpianActivity.class);
                startActivity(intent);
            }
        });

        rl3=(RelativeLayout)findViewById(R.id.rl3);
        //工具箱
        rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(QiyeMineActivity.this,ToolsActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Account and token are reread from Preferences on every resume instead of being cached in
     * onCreate, so the header follows whatever account is currently stored. The name comes from
     * UserInfoHelper and the avatar from HeadImageView, both keyed by that account.
     */
    @Override
    protected void onResume() {
        super.onResume();
        account = Preferences.getUserAccount();
        tokens=Preferences.getUserToken();
        nickname = UserInfoHelper.getUserName(account);
        // For an account "abc" this shows "账号：abc".
        ID.setText("账号："+account);
        tv_username.setText(nickname);
        iv_avator.loadBuddyAvatar(account);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here stops a pending message from staying on screen after this page leaves
        // the foreground.
        myToast.cancel();
    }
}
