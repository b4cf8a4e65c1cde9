/*
 * Shows one image full screen in a zoomable PhotoView, loading the URL from the "imgurl" extra
 * with an 800 ms cross-fade. The title bar's more icon becomes a download button that saves that
 * same URL to the gallery. The left title icon or a tap on the image closes the screen.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.photo;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.pelnelix.ventures.GlideApp;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseActivity;
import com.tm.zl01xsq_yrpwrmodule.utils.SaveImgUtil;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingDialog;

public class PhotoActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zl01xsq_yrpwr_photo_activity);
        getIvTitleMore().setVisibility(View.VISIBLE);
        initView();
    }

    private void initView() {
        PhotoView pvPhoto = findViewById(R.id.pv_photo);
        // The more icon gets the download picture here, so it serves only as the save button on
        // this screen.
        GlideApp.with(this).load(R.drawable.zl01xsq_yrpwr_pic_photo_download_white).into(getIvTitleMore());
        getIvTitleLeft().setOnClickListener(this);
        getIvTitleMore().setOnClickListener(this);
        GlideApp.with(this).load(getIntent().getStringExtra("imgurl")).transition(DrawableTransitionOptions.withCrossFade(800)).into(pvPhoto);
        pvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_left) {
            finish();
        } else if (v.getId() == R.id.iv_title_more) {
            // The loading dialog opens before the save starts, and nothing in this method closes
            // it.
            LoadingDialog.showLoading(this);
            SaveImgUtil.saveImgToGallery(this, getIntent().getStringExtra("imgurl"));
        }
    }
}
