/*
 * Stand-in for MNImageBrowser (com.maning.imagebrowserlibrary, not served): the members the project
 * calls. show() opens the pictures full screen in a dialog, one page each, from the given one; a tap
 * closes it.
 */
package com.maning.imagebrowserlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class MNImageBrowser {
    private final Context context;
    private final List<String> images = new ArrayList<>();
    private ImageEngine engine;
    private int position;

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    public MNImageBrowser setCurrentPosition(int position) {
        this.position = position;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine engine) {
        this.engine = engine;
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<String> images) {
        this.images.clear();
        this.images.addAll(images);
        return this;
    }

    /** Indicator, full screen, pull-down and animations: accepted, the dialog looks the same. */
    public MNImageBrowser setIndicatorHide(boolean hide) {
        return this;
    }

    public MNImageBrowser setFullScreenMode(boolean fullScreen) {
        return this;
    }

    public MNImageBrowser setOpenPullDownGestureEffect(boolean open) {
        return this;
    }

    public MNImageBrowser setActivityOpenAnime(int anim) {
        return this;
    }

    public MNImageBrowser setActivityExitAnime(int anim) {
        return this;
    }

    /**
     * Shows a full-screen dialog instead of the library's own browser activity, and ignores the
     * view, which the library uses for its opening transition.
     */
    public void show(View view) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView image = new ImageView(context);
                image.setContentDescription("图片" + (index + 1) + "/" + images.size());
                image.setOnClickListener(v -> dialog.dismiss());
                // No placeholder view is passed, so an engine gets null there.
                engine.loadImage(context, images.get(index), image, null);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }
}
