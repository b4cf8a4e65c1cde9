/*
 * Replacement of the NineGridView library kept in the tips module's ninegrid package (not served):
 * up to nine pictures in rows of three, drawn by the process-wide ImageLoader; a tap goes to the
 * adapter.
 */
package hlhj.fhp.burst.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class NineGridView extends LinearLayout {

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    private static ImageLoader imageLoader;
    private NineGridViewAdapter adapter;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public NineGridViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        List<ImageInfo> images = adapter.getImageInfo();
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        LinearLayout row = null;
        // Every count goes into rows of three here, and pictures past the ninth are dropped
        // without a mark; the library lays four pictures out two by two and shows the hidden count
        // on the last one.
        for (int i = 0; i < Math.min(9, images.size()); i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setPadding(4, 4, 4, 4);
            int index = i;
            image.setOnClickListener(v -> adapter.onImageItemClick(getContext(), this, index, images));
            row.addView(image, new LayoutParams(size, size));
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), image, images.get(i).thumbnailUrl);
            }
        }
    }
}
