/*
 * Image pager that inflates one zoomable PhotoView page per position and loads that position's
 * imgList entry into it with Glide. Each page view also serves as its own key object.
 */
package com.tm.zl01xsq_yrpwrmodule.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.luck.picture.lib2.photoview.PhotoView;
import com.tm.zl01xsq_yrpwrmodule.R;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> imgList;

    public ViewPagerAdapter(Context context, List<String> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison is enough to
        // match keys to views.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View childView = getItemView(R.layout.zl01xsq_yrpwr_view_pager_img);

        PhotoView img = childView.findViewById(R.id.img_iv);

        Glide.with(context).load(imgList.get(position)).into(img);

        // The page has to be added to the container here, and destroyItem removes that same view.
        container.addView(childView);

        return childView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    //获取要滑动的控件
    private View getItemView(int layoutId) {
        // Inflated without a parent because instantiateItem attaches the view to the container
        // itself.
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    @Override
    public int getItemPosition(Object object) {
        //覆写此方法，adapter数据动态变化
        return POSITION_NONE;
    }
}
