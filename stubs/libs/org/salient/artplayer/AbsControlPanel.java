/*
 * Stands in for ArtPlayer's control panel base (org.salient.artplayer), which no registry serves:
 * inflates the panel's layout and hears the player's states.
 */
package org.salient.artplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Every constructor calls init, which inflates the layout from getResourceId() into the panel
 * itself, so a subclass's getResourceId runs before that subclass's own fields are set; hideUI
 * uses INVISIBLE, so hidden views keep their space.
 */
public abstract class AbsControlPanel extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    /** The video view this panel controls. */
    protected VideoView mTarget;

    public AbsControlPanel(Context context) {
        super(context);
        init(context);
    }

    public AbsControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsControlPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected abstract int getResourceId();

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(getResourceId(), this, true);
    }

    protected void showUI(View... views) {
        for (View view : views) {
            view.setVisibility(VISIBLE);
        }
    }

    protected void hideUI(View... views) {
        for (View view : views) {
            view.setVisibility(INVISIBLE);
        }
    }

    public abstract void onStateError();

    public abstract void onStateIdle();

    public abstract void onStatePreparing();

    public abstract void onStatePrepared();

    public abstract void onStatePlaying();

    public abstract void onStatePaused();

    public abstract void onStatePlaybackCompleted();

    public abstract void onInfo(int what, int extra);

    public abstract void onBufferingUpdate(int percent);

    public abstract void onProgressUpdate(int progress, long position, long duration);

    public abstract void onSeekComplete();

    public abstract void onEnterSecondScreen();

    public abstract void onExitSecondScreen();
}
