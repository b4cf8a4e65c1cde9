/*
 * Pages through the image URLs from the "imglist" extra in a ViewPager, opening at the index from
 * "imgnum" (default 0). A two-digit counter shows the current page on the left and the total on
 * the right. onPageSelected keeps the left number in step as the user swipes. The download icon
 * saves the current page's URL to the gallery, while the left title icon or a tap on any page
 * closes the screen.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.photo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.pelnelix.ventures.GlideApp;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseActivity;
import com.tm.zl01xsq_yrpwrmodule.utils.SaveImgUtil;

import java.util.List;

public class PhotosActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView tvPhotosLeft;
    private ViewPager vpPhotos;
    /**
     * Image URLs from the intent. May be null, which leaves the pager without an adapter and turns
     * saving off.
     */
    private List<String> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zl01xsq_yrpwr_photos_activity);
        getIvTitleMore().setVisibility(View.VISIBLE);
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        vpPhotos = findViewById(R.id.vp_photos);
        tvPhotosLeft = findViewById(R.id.tv_photos_left);
        TextView tvPhotosRight = findViewById(R.id.tv_photos_right);
        GlideApp.with(this).load(R.drawable.zl01xsq_yrpwr_pic_photo_download_white).into(getIvTitleMore());
        list = getIntent().getStringArrayListExtra("imglist");
        if (list != null && list.size() > 0) {
            // The adapter is set only for a non-empty list, because getCount reads list.size() and
            // would fail on null.
            vpPhotos.setAdapter(new MyAdapter());
            vpPhotos.setCurrentItem(getIntent().getIntExtra("imgnum", 0));
        }
        // Pads the 1-based page number to two digits: item 0 shows "01", item 8 shows "09", item 9
        // shows "10".
        tvPhotosLeft.setText(vpPhotos.getCurrentItem() < 9 ? ("0" + (vpPhotos.getCurrentItem() + 1)) : (vpPhotos.getCurrentItem() + 1 + ""));
        // Counts zero items when the "imglist" extra is missing.
        int total = list == null ? 0 : list.size();
        // A total of 5 gives "/05" and 12 gives "/12". A missing list shows "/00".
        tvPhotosRight.setText(total < 10 ? ("/0" + total) : ("/" + total));
        vpPhotos.addOnPageChangeListener(this);
        getIvTitleLeft().setOnClickListener(this);
        getIvTitleMore().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_left) {
            finish();
        } else if (v.getId() == R.id.iv_title_more && list != null && list.size() > 0) {
            // Saves the URL of the page on screen. The non-empty check above keeps get() in range.
            SaveImgUtil.saveImgToGallery(this, list.get(vpPhotos.getCurrentItem()));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onPageSelected(int position) {
        tvPhotosLeft.setText(position < 9 ? ("0" + (position + 1)) : (position + 1 + ""));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page inflates the single-photo layout and loads its URL into that layout's
            // PhotoView with the same cross-fade.
            View view = View.inflate(PhotosActivity.this, R.layout.zl01xsq_yrpwr_photo_activity, null);
            PhotoView pvPhoto = view.findViewById(R.id.pv_photo);
            GlideApp.with(PhotosActivity.this).load(list.get(position)).transition(DrawableTransitionOptions.withCrossFade(800)).into(pvPhoto);
            // Tapping a page closes the whole viewer, as on the single-photo screen.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The inflated view itself is the page key, which is why isViewFromObject compares by
            // identity and destroyItem casts the key back to a View.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View v, @NonNull Object object) {
            return v == object;
        }
    }
}
