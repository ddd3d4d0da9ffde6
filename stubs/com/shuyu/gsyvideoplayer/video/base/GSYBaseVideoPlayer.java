// Stand-in for GSYVideoPlayer (GSYBaseVideoPlayer): a player view with no renderer. It builds its
// child views in code (thumb area, start, title, back and fullscreen buttons), takes a URL and a
// callback, reports prepared for a non-empty URL and shows the error UI for an empty one, pauses and
// resumes, and can show a copy of itself over the activity as window fullscreen.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class GSYBaseVideoPlayer extends FrameLayout {

    protected Context mContext;
    protected RelativeLayout mThumbImageViewLayout;
    protected View mStartButton;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;

    private String url;
    private String title;
    private GSYSampleCallBack callBack;
    private boolean prepared;
    private boolean paused;
    /** The window-fullscreen copy of this player while it is shown. */
    private GSYBaseVideoPlayer fullPlayer;
    /** On a window-fullscreen copy: the player it was made from. */
    private GSYBaseVideoPlayer smallPlayer;

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mThumbImageViewLayout = new RelativeLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView start = new ImageView(context);
        start.setImageResource(android.R.drawable.ic_media_play);
        mStartButton = start;
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        mTitleTextView = new TextView(context);
        addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** Called by GSYVideoOptionBuilder.build: a new video, not yet prepared. */
    public void setUp(String url, String title) {
        this.url = url;
        this.title = title;
        mTitleTextView.setText(title);
        prepared = false;
        paused = false;
        showState();
    }

    /** Called by GSYVideoOptionBuilder.build: the view shown in the thumb area before playing. */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Called by GSYVideoOptionBuilder.build. */
    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    /** The URL given by the builder (read by tests; the app does not call it). */
    public String getUrl() {
        return url;
    }

    /** Prepared and not paused (read by tests; the app does not call it). */
    public boolean isPlaying() {
        return prepared && !paused;
    }

    /** A non-empty URL is reported prepared through the callback, posted on the main looper. */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(url)) {
            changeUiToError();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                paused = false;
                showState();
                if (callBack != null) {
                    callBack.onPrepared(url);
                }
            }
        });
    }

    /** The stand-in has no error UI of its own; subclasses add theirs. */
    protected void changeUiToError() {
    }

    public void onVideoPause() {
        if (prepared) {
            paused = true;
            showState();
        }
    }

    public void onVideoResume(boolean seek) {
        if (prepared && paused) {
            paused = false;
            showState();
        }
    }

    public void release() {
        prepared = false;
        paused = false;
        showState();
    }

    /** The thumb shows until prepared; the start button shows until prepared and while paused. */
    private void showState() {
        setViewShowState(mThumbImageViewLayout, prepared ? INVISIBLE : VISIBLE);
        setViewShowState(mStartButton, prepared && !paused ? INVISIBLE : VISIBLE);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return fullPlayer != null ? fullPlayer : this;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /**
     * Puts a new player of this class, carrying this one's video and state, over everything in
     * the activity's content root, and returns it.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        full.smallPlayer = this;
        full.url = url;
        full.title = title;
        full.mTitleTextView.setText(title);
        full.callBack = callBack;
        full.prepared = prepared;
        full.paused = paused;
        full.showState();
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullPlayer = full;
        if (callBack != null) {
            callBack.onEnterFullscreen(url);
        }
        return full;
    }

    /**
     * On a window-fullscreen copy: removes it, hands its state back to the player it was made from
     * and reports onQuitFullscreen. False on any other player.
     */
    public boolean clearFullscreenLayout() {
        if (smallPlayer == null) {
            return false;
        }
        ((ViewGroup) getParent()).removeView(this);
        smallPlayer.fullPlayer = null;
        smallPlayer.prepared = prepared;
        smallPlayer.paused = paused;
        smallPlayer.showState();
        if (callBack != null) {
            callBack.onQuitFullscreen(url);
        }
        return true;
    }

    /** Landscape enters window fullscreen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (fullPlayer == null) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (fullPlayer != null) {
            GSYVideoManager.backFromWindowFull(activity);
        }
    }
}
