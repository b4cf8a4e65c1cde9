package hlhj.fhp.burst.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * What the camera screen took: type 120 a picture (bitmap), 110 a video (path, bitmap its first
 * frame).
 */
public class TempBean implements Serializable {
    private int type;
    /**
     * Set only for a video (type 110); a picture lives in the bitmap alone.
     */
    private String path;
    /**
     * Transient because a Bitmap isn't serializable: it is dropped when the bean is serialized and
     * comes back null.
     */
    private transient Bitmap bitmap;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
