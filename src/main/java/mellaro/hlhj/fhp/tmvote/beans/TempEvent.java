package mellaro.hlhj.fhp.tmvote.beans;

import android.graphics.Bitmap;

/**
 * EventBus event carrying the picture CameraAty took to the sign-up screen.
 */
public class TempEvent {
    /**
     * The bitmap is kept by reference, not copied. Recycling it empties it for the sender and the
     * receiver alike.
     */
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
