/*
 * Shows a post's chosen picture paths in a ViewPager, starting at the page passed in, and lets the
 * user delete the shown one. The list is a private copy of the intent's "img_list"; deleting edits
 * it and tells the pager adapter, and the title shows place over count. Back, the title's left
 * arrow and deleting the last picture all go through onBackPressed, which returns the current
 * list. Subclasses swap the page views by overriding adapter().
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.picture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.adapter.ViewPagerAdapter;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures chosen for a post, one page each from the one tapped ("position" of "img_list");
 * 删除 takes the shown one out. Leaving hands the list back with result code 11.
 */
public class PlusImageActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * The code the caller receives in place of RESULT_OK; it is set on every exit through
     * onBackPressed.
     */
    private static final int RESULT_LIST = 11;

    private ArrayList<String> list;
    private ViewPager vpPlusImage;
    private PagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zl01xsq_yrpwr_plus_image_activity);
        ArrayList<String> given = getIntent().getStringArrayListExtra("img_list");
        // Copies the extra so deletions leave the caller's list untouched; a missing extra gives
        // an empty list and an empty pager.
        list = given == null ? new ArrayList<String>() : new ArrayList<>(given);
        vpPlusImage = findViewById(R.id.vp_plus_image);
        // Built through the overridable method so a subclass can supply other pages for the same
        // list.
        adapter = adapter(list);
        vpPlusImage.setAdapter(adapter);
        vpPlusImage.addOnPageChangeListener(this);
        // ViewPager keeps the index within its adapter's page range, so an out-of-range position
        // opens an edge page.
        vpPlusImage.setCurrentItem(getIntent().getIntExtra("position", 0));
        // Sets the title once for the start page, e.g. position 2 of 5 shows "3/5".
        showPlace();
        getTvTitleRight().setVisibility(View.VISIBLE);
        getTvTitleRight().setText("删除");
        getTvTitleRight().setOnClickListener(this);
        getIvTitleLeft().setOnClickListener(this);
    }

    /** The pages that show the list. */
    protected PagerAdapter adapter(List<String> list) {
        return new ViewPagerAdapter(this, list);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_left) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_title_right && !list.isEmpty()) {
            // Removes the page being shown; notifyDataSetChanged follows so the pager rereads its
            // count.
            list.remove(vpPlusImage.getCurrentItem());
            adapter.notifyDataSetChanged();
            if (list.isEmpty()) {
                // Deleting the last picture leaves at once and returns an empty list.
                onBackPressed();
            } else {
                // Otherwise the title updates to the pager's index within the smaller count.
                showPlace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hands the list back under the key it came in with, even when nothing was deleted, and
        // finishes without calling super.
        setResult(RESULT_LIST, new Intent().putStringArrayListExtra("img_list", list));
        finish();
    }

    private void showPlace() {
        // Shows a 1-based place, e.g. index 0 of 4 as "1/4".
        setMyTitle((vpPlusImage.getCurrentItem() + 1) + "/" + list.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        showPlace();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
