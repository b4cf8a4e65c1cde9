/*
 * Stands in for ArtPlayer's VideoView (org.salient.artplayer), which no registry serves: a plain
 * stand-in holding the control panel (which shows the cover); starting plays nothing.
 */
package org.salient.artplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * setControlPanel replaces any child with the panel, links the panel back through mTarget and
 * calls onStateIdle; any state other than PREPARING or PAUSED reaches the panel as onStateError.
 */
public class VideoView extends FrameLayout {

    private AbsControlPanel panel;
    private String url;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setControlPanel(AbsControlPanel panel) {
        removeAllViews();
        this.panel = panel;
        panel.mTarget = this;
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        panel.onStateIdle();
    }

    public void setUp(String url) {
        this.url = url;
    }

    public boolean isCurrentPlaying() {
        return MediaPlayerManager.instance().getCurrentVideoView() == this;
    }

    public void start() {
        MediaPlayerManager.instance().start(this);
    }

    public void pause() {
        MediaPlayerManager.instance().pause(this);
    }

    void panelState(MediaPlayerManager.PlayerState state) {
        if (panel == null) {
            return;
        }
        switch (state) {
            case PREPARING:
                panel.onStatePreparing();
                break;
            case PAUSED:
                panel.onStatePaused();
                break;
            default:
                panel.onStateError();
                break;
        }
    }
}
