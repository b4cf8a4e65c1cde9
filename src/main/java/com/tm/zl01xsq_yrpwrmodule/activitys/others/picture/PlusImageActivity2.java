package com.tm.zl01xsq_yrpwrmodule.activitys.others.picture;

import android.support.v4.view.PagerAdapter;

import com.tm.zl01xsq_yrpwrmodule.adapter.ViewPagerAdapter2;

import java.util.List;

/**
 * The video chosen for a post, played in its page; 删除 takes it out.
 */
public class PlusImageActivity2 extends PlusImageActivity {

    @Override
    protected PagerAdapter adapter(List<String> list) {
        // Only the page kind differs. Deleting, the title and result code 11 come from
        // PlusImageActivity.
        return new ViewPagerAdapter2(this, list);
    }
}
