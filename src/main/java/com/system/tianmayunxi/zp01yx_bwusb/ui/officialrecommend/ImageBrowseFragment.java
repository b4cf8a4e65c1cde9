/*
 * Pages through a post's pictures. initDatas turns the "detail" argument back into a TieZiBean
 * with GsonUtil and takes its picture list. It hands that list to a PagerAdapter that builds one
 * Glide-loaded ImageView per page. The fragment sends no requests, so its view callbacks do
 * nothing.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.system.myproject.base.BaseFragment;
import com.system.myproject.utils.GsonUtil;
import com.system.tianmayunxi.zp01yx_bwusb.R;
import com.system.tianmayunxi.zp01yx_bwusb.bean.EventCallBackBean;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.bean.TieZiBean;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.contract.OfficContract;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.presenter.OfficPresenter;

import java.util.List;

import butterknife.BindView;

/**
 * A post's pictures, one a page (route "/tmyx/ckimage", argument "detail": the post as JSON).
 */
@Route(path = "/tmyx/ckimage")
public class ImageBrowseFragment extends BaseFragment<OfficContract.View, OfficPresenter> implements OfficContract.View {

    @BindView(R.id.vp_image)
    ViewPager vp_image;

    @Override
    protected OfficPresenter createPresenter() {
        return new OfficPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_image_browse_zp01yx_bwusb;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initDatas() {
        // Requires the "detail" argument; the list is captured once, so the pager shows the
        // pictures as they were when the page opened.
        final List<String> images = GsonUtil.GsonToBean(getArguments().getString("detail"), TieZiBean.class).getImage();
        vp_image.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count is the picture count; an empty list gives an empty pager.
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The ImageView itself is the page key returned by instantiateItem, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                Glide.with(container.getContext()).load(images.get(position)).into(image);
                // The view must be added to the container here, because ViewPager only lays out
                // what the adapter puts there.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view on destroy keeps the pager from holding pages it has scrolled
                // away from.
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void callBack(EventCallBackBean eventCallBackBean) {
    }

    @Override
    public void showMessage(int type, String msg) {
    }

    @Override
    public void onFaild() {
    }
}
