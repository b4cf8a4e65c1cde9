/*
 * Builds a posting screen that pairs a text field with a non-swipeable pager holding an image
 * picker fragment on page 0 and a video picker fragment on page 1. The image and video buttons
 * switch the page and set isVideos, which later chooses the content type sent to the presenter.
 * The send handler gathers the text, the image paths and the video paths from both fragments and
 * hands them to Presenter, which calls back through getCateid and toFinish. A nickname passed in
 * the launching intent, or returned from the follow list, is written into the text field with an
 * "@" prefix.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.picture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.concern.MyConcernActivity;
import com.tm.zl01xsq_yrpwrmodule.adapter.PictureSelectorAdapter;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseActivity;
import com.tm.zl01xsq_yrpwrmodule.views.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends BaseActivity implements View.OnClickListener, Contract.ViewI {

    private RelativeLayout sayRelativeLayout;
    private EditText sayEditText;
    private ImageView theme_pick_img;
    private LinearLayout theme_pick_img_ll;
    private ImageView ic_post_pick_video;
    private LinearLayout ic_post_pick_video_ll;
    private ImageView ic_pick_at_btn;
    private TextView sendTextView;
    private PictureSelectorAdapter adapter;
    private ViewPagerSlide mViewPagerSlide;
    private List<Fragment> fragments = new ArrayList<>();
    private PictureSelectorFragment pictureSelectorFragment;
    private VideoSelectorFragment videoSelectorFragment;
    /**
     * Posting mode: false keeps page 0 (images) and true keeps page 1 (video); SendOnClick maps it
     * to content type 0 or 1.
     */
    private Boolean isVideos;
    private Presenter presenter;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zl01xsq_yrpwr_picture_selector_activity);
        setMyTitle("发帖");
        initView();
        String Member_nickname = getIntent().getStringExtra("Member_nickname");
        if (Member_nickname != null) {
            sayEditText.setText("@" + Member_nickname);
        }
        // Presenter casts this view back to Context for its model and toasts, so the view passed
        // here has to be an Activity.
        presenter = new Presenter(this);
        // Starts false to match the pager, which initView opens on page 0.
        isVideos = false;
    }

    private void initView() {
        sayEditText = (EditText) findViewById(R.id.activity_say_et);
        mViewPagerSlide = (ViewPagerSlide) findViewById(R.id.zl01xsq_yrpwr_picture_selector_activity_vps);
        sayRelativeLayout = (RelativeLayout) findViewById(R.id.activity_say_ll);
        theme_pick_img = (ImageView) findViewById(R.id.zl01xsq_yrpwr_picture_selector_activity_theme_pick_img_button_iv);
        ic_post_pick_video = (ImageView) findViewById(R.id.zl01xsq_yrpwr_picture_selector_activity_ic_post_pick_video_iv);
        ic_pick_at_btn = (ImageView) findViewById(R.id.zl01xsq_yrpwr_picture_selector_activity_ic_pick_at_btn);
        sendTextView = (TextView) findViewById(R.id.zl01xsq_yrpwr_picture_selector_activity_send);
        theme_pick_img_ll = (LinearLayout) findViewById(R.id.zl01xsq_yrpwr_picture_selector_activity_theme_pick_img_button);
        ic_post_pick_video_ll = (LinearLayout) findViewById(R.id.zl01xsq_yrpwr_picture_selector_activity_ic_post_pick_video);

        // Swiping is turned off so the page only changes through the two mode buttons, keeping
        // isVideos and the visible page in step.
        mViewPagerSlide.setSlide(false);
        pictureSelectorFragment = new PictureSelectorFragment();
        videoSelectorFragment = new VideoSelectorFragment();
        fragments.add(pictureSelectorFragment);
        fragments.add(videoSelectorFragment);
        // Fragments are added picture first, then video, so setCurrentItem(0) and
        // setCurrentItem(1) refer to them in that order.
        adapter = new PictureSelectorAdapter(getSupportFragmentManager(), fragments);
        mViewPagerSlide.setAdapter(adapter);
        mViewPagerSlide.setCurrentItem(0);

        sayEditText.setFocusable(true);
        sayEditText.setFocusableInTouchMode(true);

        // Only the title back button is routed to onClick, which closes the activity.
        getIvTitleLeft().setOnClickListener(this);
    }

    public void ThemePickImgButtonOnClick(View view) {
        isVideos = false;
        // Only the icon of the selected mode stays visible; the other is hidden.
        theme_pick_img.setVisibility(View.VISIBLE);
        ic_post_pick_video.setVisibility(View.GONE);
        mViewPagerSlide.setCurrentItem(0);
    }

    public void IcPostPickVideoOnClick(View view) {
        isVideos = true;
        // Mirrors the image handler: video icon shown, image icon hidden, page 1 selected.
        theme_pick_img.setVisibility(View.GONE);
        ic_post_pick_video.setVisibility(View.VISIBLE);
        mViewPagerSlide.setCurrentItem(1);
    }

    public void IcPickAtOnClick(View view) {
        // Request code 1 is matched in onActivityResult to read the chosen nickname.
        startActivityForResult(new Intent(this, MyConcernActivity.class), 1);
    }

    public void SendOnClick(View view) {
        // Both fragments' lists are always passed; Presenter uses the image list for type 0 and
        // only the first video path for type 1. Example: isVideos true, no video and non-empty
        // text gives a text-only post.
        presenter.posting(isVideos ? 1 : 0, sayEditText.getText().toString(), pictureSelectorFragment.getPhotos(), videoSelectorFragment.getVideo());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_left) {
            finish();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must pass; the returned nickname then replaces the whole text rather
        // than being appended, and a trailing space is added.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("nickname")) {
            sayEditText.setText("@" + data.getStringExtra("nickname") + " ");
        }
    }

    @Override
    public String getCateid() {
        // Read straight from the launching intent's "cateid" extra, so it is null if the caller
        // did not set it.
        return getIntent().getStringExtra("cateid");
    }

    @Override
    public void toFinish() {
        // Called by the presenter once a post succeeds.
        finish();
    }

}
