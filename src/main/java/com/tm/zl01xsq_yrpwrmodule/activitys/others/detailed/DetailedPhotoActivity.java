/*
 * Shows one image full screen and reports the user's choice to other screens through EventBus
 * before closing. The image address comes from the "imgurl" intent extra and is loaded into a
 * zoomable PhotoView. The user can go back, press the photo button, or use the right title button
 * to pick another picture. Results leave only as DetailedPhotoBus events: an empty string from the
 * photo button, or the first picked file's path once the selector returns.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.luck.picture.lib2.PictureSelector;
import com.luck.picture.lib2.entity.LocalMedia;
import com.pelnelix.ventures.GlideApp;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.adapter.PictureSelectorConfig;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseActivity;
import com.tm.zl01xsq_yrpwrmodule.bus.DetailedPhotoBus;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class DetailedPhotoActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zl01xsq_yrpwr_detailed_photo_activity);
        initView();
    }

    private void initView() {
        PhotoView pv_detailed_photo = findViewById(R.id.pv_detailed_photo);
        ImageView iv_detailed_photo = findViewById(R.id.iv_detailed_photo);

        // The 800 passed to withCrossFade is the fade length in milliseconds.
        GlideApp.with(this)
                .load(getIntent().getStringExtra("imgurl"))
                .transition(DrawableTransitionOptions.withCrossFade(800))
                .into(pv_detailed_photo);

        getIvTitleLeft().setOnClickListener(this);
        // The right title view is made visible and given the re-select label here; onClick maps
        // this same view to the picture selector.
        getTvTitleRight().setVisibility(View.VISIBLE);
        getTvTitleRight().setText("重选");

        getTvTitleRight().setOnClickListener(this);
        iv_detailed_photo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_left) {
            finish();
        } else if (v.getId() == R.id.tv_title_right) {
            // The chosen file is handled in onActivityResult, not here, so this branch leaves the
            // screen open.
            PictureSelectorConfig.initSingleConfig(this);
        } else if (v.getId() == R.id.iv_detailed_photo) {
            // Posts before finishing; this branch sends an empty string where the selector branch
            // sends a file path.
            EventBus.getDefault().post(new DetailedPhotoBus(""));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188: request code used by the picture selector
        if (requestCode == 188 && resultCode == RESULT_OK) {
            // Only the first element is used. Any other request code, or a cancelled selection,
            // leaves the screen open.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            EventBus.getDefault().post(new DetailedPhotoBus(selectList.get(0).getPath()));
            finish();
        }
    }
}
