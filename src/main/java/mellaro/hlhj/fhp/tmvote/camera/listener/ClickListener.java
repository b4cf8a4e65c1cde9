package mellaro.hlhj.fhp.tmvote.camera.listener;

/**
 * A click on one of the camera view's side buttons.
 */
public interface ClickListener {
    /**
     * It takes no arguments, so one listener cannot tell two buttons apart.
     */
    void onClick();
}
