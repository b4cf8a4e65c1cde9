package mellaro.hlhj.fhp.tmvote.camera.listener;

/**
 * The camera view could not open the camera, or has no permission to record sound.
 */
public interface ErrorListener {
    void onError();

    /**
     * Capitalised unlike onError; implementers must use the name exactly as it stands.
     */
    void AudioPermissionError();
}
