/*
 * Plain stand-in for the jcvideoplayer library (a video player; not served, not rebuilt): it shows
 * the video's thumbnail and plays nothing.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.Sensor;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class JCVideoPlayer extends FrameLayout {

    public JCVideoPlayer(Context context) {
        super(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No player goes full screen here, so back is never consumed. */
    public static boolean backPress() {
        return false;
    }

    /**
     * Empty here; the library stops and releases the playing video.
     */
    public static void releaseAllVideos() {
    }

    public static class JCAutoFullscreenListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
