/*
 * Stand-in for the JiaoZi/jiecao video player library (fm.jiecao.jcvideoplayer_lib.JCVideoPlayer),
 * not the real one. A small player view: a FrameLayout holding the platform's VideoView and a
 * title line. setUp(url, screen, title...) loads a video, startPlayLogic() plays it, a tap pauses,
 * resumes or (re)starts it; startWindowFullscreen() shows a second player of the same class over
 * the activity's content, which the static backPress() closes. User actions go to the
 * JCUserAction set with setJcUserAction.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Concrete here; the library's JCVideoPlayer is abstract, and its subclasses such as
 * JCVideoPlayerStandard supply the layout and controls.
 */
public class JCVideoPlayer extends FrameLayout {

    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    private static JCUserAction jcUserAction;
    /** The player last started, and the full-screen one while it is shown. */
    private static JCVideoPlayer playing;
    private static JCVideoPlayer fullscreen;

    public int currentScreen = SCREEN_LAYOUT_NORMAL;
    public String url;
    public Object[] objects = new Object[0];

    protected final VideoView videoView;
    protected final TextView titleTextView;
    private boolean started;
    private boolean failed;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setPadding(16, 8, 16, 8);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                started = false;
                onEvent(JCUserAction.ON_AUTO_COMPLETE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                started = false;
                failed = true;
                return true;
            }
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url == null) {
                    return;
                }
                if (videoView.isPlaying()) {
                    videoView.pause();
                    onEvent(JCUserAction.ON_CLICK_PAUSE);
                } else if (started) {
                    videoView.start();
                    onEvent(JCUserAction.ON_CLICK_RESUME);
                } else {
                    // A tap after automatic completion reports ON_CLICK_START_ICON here, because
                    // onCompletion clears started and leaves failed false; the library's player
                    // reports ON_CLICK_START_AUTO_COMPLETE for a tap in that state.
                    onEvent(failed ? JCUserAction.ON_CLICK_START_ERROR : JCUserAction.ON_CLICK_START_ICON);
                    startPlayLogic();
                }
            }
        });
    }

    public boolean setUp(String url, int screen, Object... objects) {
        release();
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects == null ? new Object[0] : objects;
        titleTextView.setText(this.objects.length > 0 && this.objects[0] != null
                ? String.valueOf(this.objects[0]) : "");
        return true;
    }

    public void startPlayLogic() {
        if (url == null) {
            return;
        }
        if (playing != null && playing != this && playing != fullscreen) {
            playing.videoView.pause();
        }
        playing = this;
        failed = false;
        started = true;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public void release() {
        videoView.stopPlayback();
        started = false;
        failed = false;
        if (playing == this) {
            playing = null;
        }
    }

    /** Shows this video in a new player of the same class covering the activity's content. */
    public void startWindowFullscreen() {
        Activity activity = activityOf(getContext());
        if (activity == null || url == null) {
            return;
        }
        JCVideoPlayer player;
        try {
            player = getClass().getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            return;
        }
        int position = videoView.getCurrentPosition();
        videoView.pause();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        player.setUp(url, SCREEN_WINDOW_FULLSCREEN, objects);
        fullscreen = player;
        player.startPlayLogic();
        player.videoView.seekTo(position);
        onEvent(JCUserAction.ON_ENTER_FULLSCREEN);
    }

    /** Closes the full-screen player if one is shown; true when it did. */
    public static boolean backPress() {
        JCVideoPlayer player = fullscreen;
        if (player == null) {
            return false;
        }
        fullscreen = null;
        player.onEvent(JCUserAction.ON_QUIT_FULLSCREEN);
        player.release();
        if (player.getParent() instanceof ViewGroup) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        return true;
    }

    public static void releaseAllVideos() {
        if (fullscreen != null) {
            backPress();
        }
        if (playing != null) {
            playing.release();
        }
    }

    public static void setJcUserAction(JCUserAction action) {
        jcUserAction = action;
    }

    protected void onEvent(int type) {
        if (jcUserAction != null) {
            jcUserAction.onEvent(type, url, currentScreen, objects);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
