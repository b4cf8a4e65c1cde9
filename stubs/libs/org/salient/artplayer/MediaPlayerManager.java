/*
 * Stands in for ArtPlayer's player manager (org.salient.artplayer), which no registry serves: a
 * plain stand-in that plays nothing. It knows the video view last started and its state; a start
 * fails at once (there is no player here).
 */
package org.salient.artplayer;

import android.content.Context;

public class MediaPlayerManager {

    public enum PlayerState {
        IDLE, PREPARING, PREPARED, PLAYING, PAUSED, PLAYBACK_COMPLETED, ERROR
    }

    private static final MediaPlayerManager INSTANCE = new MediaPlayerManager();

    private PlayerState state = PlayerState.IDLE;
    private VideoView current;

    public static MediaPlayerManager instance() {
        return INSTANCE;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    public VideoView getCurrentVideoView() {
        return current;
    }

    void start(VideoView view) {
        current = view;
        state = PlayerState.PREPARING;
        view.panelState(state);
        state = PlayerState.ERROR;
        view.panelState(state);
    }

    void pause(VideoView view) {
        if (view == current && state == PlayerState.PLAYING) {
            state = PlayerState.PAUSED;
            view.panelState(state);
        }
    }

    /** Lets go of the view started from this screen. */
    public void releasePlayerAndView(Context context) {
        if (current != null && current.getContext() == context) {
            current = null;
            state = PlayerState.IDLE;
        }
    }
}
