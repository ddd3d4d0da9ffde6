/*
 * Player view that keeps the library's standard player behavior but replaces the error state with
 * a full-size custom layout and a toast asking the user to switch to another video source.
 */
package net.jalvadex.film.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import net.jalvadex.film.R;

public class VideoPlayer extends StandardGSYVideoPlayer {

    public VideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();

        // Clearing the container first keeps repeated errors from stacking several error layouts.
        mThumbImageViewLayout.removeAllViews();

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_player_error, null);

        mThumbImageViewLayout.addView(view);

        // Size is set after addView because a view inflated with a null parent has no layout
        // params until it is attached.
        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        setViewShowState(mThumbImageViewLayout, VISIBLE);
        // The start button is hidden so only the error layout is shown.
        setViewShowState(mStartButton, INVISIBLE);
        Toast.makeText(mContext,"请换个视频源播放！",Toast.LENGTH_LONG).show();
    }
}
