package mellaro.hlhj.fhp.tmvote.camera.listener;

import android.graphics.Bitmap;

/**
 * What the camera view took: a picture, or a recorded video with its first frame.
 */
public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    /**
     * A picture arrives only through captureSuccess; a video arrives with both its arguments here.
     */
    void recordSuccess(String url, Bitmap firstFrame);
}
