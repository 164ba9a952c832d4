package com.peldeno.shipin.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * The lesson player: the video player with a layer of bullet comments (danmaku) over it, and
 * listeners for sending a comment, paying a reward and going full screen. 全屏 opens the
 * full-screen copy, whose bar sends a comment (发送) or a reward (赞赏) through this player's listeners.
 */
public class HVideoPlayer extends JCVideoPlayer {
    /** The size of the video now playing, as its metadata gives it. */
    public static String width, height;

    public interface OnSendMsgListener {
        void sendMsg(String msg);
    }

    public interface OnPayListener {
        void showPay();
    }

    public interface OnFullScreenListener {
        void onFullScreen(HVideoPlayer jcVideoPlayer);
    }

    private OnSendMsgListener onSendMsgListener;
    private OnPayListener onPayListener;
    private OnFullScreenListener onFullScreenListener;
    private final LinearLayout danmakuLayer;
    private final LinearLayout fullScreenBar;
    private final Button fullScreenButton;

    public HVideoPlayer(Context context) {
        this(context, null);
    }

    public HVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        danmakuLayer = new LinearLayout(context);
        danmakuLayer.setOrientation(LinearLayout.VERTICAL);
        addView(danmakuLayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        fullScreenButton = button("全屏", new OnClickListener() {
            @Override
            public void onClick(View v) {
                startWindowFullscreen();
            }
        });
        addView(fullScreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        fullScreenBar = new LinearLayout(context);
        final EditText input = new EditText(context);
        input.setHint("说点什么");
        input.setTextColor(Color.WHITE);
        input.setHintTextColor(Color.LTGRAY);
        fullScreenBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        fullScreenBar.addView(button("发送", new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendMsgListener.sendMsg(input.getText().toString());
                input.setText("");
            }
        }));
        fullScreenBar.addView(button("赞赏", new OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        }));
        fullScreenBar.setVisibility(GONE);
        addView(fullScreenBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private Button button(String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public void setOnSendMsgListener(OnSendMsgListener listener) {
        onSendMsgListener = listener;
    }

    public void setOnPayListener(OnPayListener listener) {
        onPayListener = listener;
    }

    public void setOnFullScreenListener(OnFullScreenListener listener) {
        onFullScreenListener = listener;
    }

    /** A reward, through the pay listener. */
    public void pay() {
        onPayListener.showPay();
    }

    public boolean isFullScreen() {
        return currentScreen == SCREEN_WINDOW_FULLSCREEN;
    }

    /**
     * Opens the full-screen copy, which sends through this player's listeners from its bar, and
     * hands it to the full-screen listener.
     */
    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        if (getContext() instanceof Activity) {
            ViewGroup content = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
            View last = content.getChildAt(content.getChildCount() - 1);
            if (last instanceof HVideoPlayer && last != this) {
                HVideoPlayer full = (HVideoPlayer) last;
                full.onSendMsgListener = onSendMsgListener;
                full.onPayListener = onPayListener;
                full.fullScreenBar.setVisibility(VISIBLE);
                full.fullScreenButton.setVisibility(GONE);
                if (onFullScreenListener != null) {
                    onFullScreenListener.onFullScreen(full);
                }
            }
        }
    }

    /** Shows a comment over the video; one's own comments are marked out. */
    public void addDanmaku(String text, boolean self) {
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setTextColor(self ? Color.YELLOW : Color.WHITE);
        danmakuLayer.addView(line);
    }

    public void hideDanmu() {
        danmakuLayer.setVisibility(GONE);
    }

    public void danmaResume() {
        danmakuLayer.setVisibility(VISIBLE);
    }

    /** Drops all comments shown. */
    public void danmaDes() {
        danmakuLayer.removeAllViews();
    }
}
