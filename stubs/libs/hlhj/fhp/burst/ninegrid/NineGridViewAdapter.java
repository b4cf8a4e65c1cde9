/*
 * Replacement of the NineGridView library kept in the tips module's ninegrid package (not served):
 * the pictures a grid shows and what a tap on one does.
 */
package hlhj.fhp.burst.ninegrid;

import android.content.Context;

import java.util.List;

public abstract class NineGridViewAdapter {

    protected final Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    protected abstract void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo);
}
