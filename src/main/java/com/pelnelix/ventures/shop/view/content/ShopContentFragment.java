/*
 * Shows a shop screen made of an optional image banner above a tab strip, with one list page per
 * category. requestData asks the presenter for categories and, for the live type only, for
 * banners. Results come back through refreshCategoryList and refreshBannerList. The category
 * callback builds a fresh pager adapter and widens each tab to fit its text, while the banner
 * callback loads the images and routes clicks. Pull-to-refresh reloads the banner and the visible
 * tab's list, and a category sort event reloads the categories.
 */
package com.pelnelix.ventures.shop.view.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.base.BaseFragment;
import com.pelnelix.ventures.shop.bean.BannerList;
import com.pelnelix.ventures.shop.bean.CategoryList;
import com.pelnelix.ventures.shop.constant.ScaleUtils;
import com.pelnelix.ventures.shop.event.ShopCategorySortChangeEvent;
import com.pelnelix.ventures.shop.view.category.ShopCategoryActivity;
import com.pelnelix.ventures.shop.view.details.ShopDetailActivity;
import com.pelnelix.ventures.shop.view.list.ShopListFragment;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城-内容模块
 */
public class ShopContentFragment extends BaseFragment<ShopContentPresenter> implements ShopContentContract.View {

    /**
     * Type values passed to newInstance; only TYPE_LIVE shows the banner, and any other value
     * hides it.
     */
    public static final String TYPE_WARM_UP = "WARM_UP";
    public static final String TYPE_LIVE = "LIVE";
    /**
     * Stays TYPE_LIVE when there are no arguments or no "type" key.
     */
    private String type = TYPE_LIVE;
    /**
     * titles and fragments are parallel lists indexed by tab position, and both are rebuilt
     * together on each category load.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private Banner banner;
    /**
     * Stays null until the first category list arrives, which requestBaseData checks before it
     * touches any page.
     */
    private FragmentStatePagerAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SwipeRefreshLayout refreshLayout;
    private AppBarLayout appBarLayout;
    /**
     * Image URLs of the current banner, cleared and refilled on each banner load.
     */
    private List<String> images = new ArrayList<>();

    /**
     * Stores the type under the "type" key, which initBundle reads back.
     */
    public static ShopContentFragment newInstance(String type) {
        ShopContentFragment fragment = new ShopContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_content;
    }

    @Override
    protected void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type", TYPE_LIVE);
        }

        // Guarded so the same instance subscribes to the default bus only once; onDestroy
        // unsubscribes it.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ShopContentPresenter(getContext());
    }

    @Override
    protected void initView() {
        banner = rootView.findViewById(R.id.banner);
        // Banner images are loaded through the Glide-based loader below.
        banner.setImageLoader(new GlideImageLoader());
        //更多分类
        rootView.findViewById(R.id.shop_category_more).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), ShopCategoryActivity.class));
        });
        refreshLayout = rootView.findViewById(R.id.swipe_layout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        // verticalOffset is 0 at full expansion and negative once the bar scrolls up, so an offset
        // of -40, for example, turns the swipe layout off.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            //刷新监听，如果AppBarLayout不是完全展开状态，则禁用下拉刷新功能
            if (verticalOffset >= 0) {
                refreshLayout.setEnabled(true);
            } else {
                refreshLayout.setEnabled(false);
            }
        });
        //下拉刷新
        refreshLayout.setOnRefreshListener(this::requestBaseData);
    }

    /**
     * Accepts either a drawable resource id, used for the fallback banner, or a URL string.
     * Placeholder and error both show banner_error, and the request is sized to 344 by 135 through
     * ScaleUtils.dip2px.
     */
    private class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.banner_error)
                    .error(R.mipmap.banner_error)
                    .override(ScaleUtils.dip2px(context,344),ScaleUtils.dip2px(context,135));
            if (path instanceof Integer) {
                Glide.with(context).load((int) path).apply(options).into(imageView);
            } else {
                Glide.with(context).load((String) path).apply(options).into(imageView);
            }
        }
    }

    //刷新功能
    private void requestBaseData() {
        // Mirrors requestData but skips categories; a non-live type only hides the banner.
        if (type.equals(TYPE_LIVE)) {
            banner.setVisibility(View.VISIBLE);
            mPresenter.requestBannerList();
        } else {
            banner.setVisibility(View.GONE);
        }
        // The page at the current tab is asked to reload; getItem returns the stored fragment, not
        // a new one.
        if (adapter != null) {
            ShopListFragment fragment = (ShopListFragment) adapter.getItem(viewPager.getCurrentItem());
            fragment.loadLazyData();
        }

        //显示结束刷新
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void requestData() {
        // Categories load for every type, banners only for TYPE_LIVE.
        mPresenter.requestCategoryList();
        if (type.equals(TYPE_LIVE)) {
            banner.setVisibility(View.VISIBLE);
            mPresenter.requestBannerList();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    //栏目列表
    @Override
    public void refreshCategoryList(List<CategoryList.CategoryBean> categoryList) {
        // Both lists are cleared so that a reload replaces the tabs instead of appending to them;
        // each category gets a new ShopListFragment built from its id and this fragment's type.
        titles.clear();
        fragments.clear();
        for (CategoryList.CategoryBean bean : categoryList) {
            titles.add(bean.getName());
            ShopListFragment fragment = ShopListFragment.newInstance(bean.getCategory_id(), type);
            fragments.add(fragment);
        }

        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);

        // A fresh adapter is built on every load over the shared titles and fragments lists.
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            // POSITION_NONE marks every existing page as stale whenever the data set changes, so
            // pages are recreated rather than kept at their old positions.
            @Override
            public int getItemPosition(@NonNull Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        };

        viewPager.setAdapter(adapter);
        // The pager keeps up to this many pages on each side of the current one, so every category
        // page stays alive once it has been created.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        // Posted to the view's queue so that the tab views created by setupWithViewPager exist
        // before they are resized.
        tabLayout.post(() -> {
            //字体左右padding
            int margin = 10;
            try {
                // Reads the private tab strip and each tab's private text view by reflection; if a
                // field is missing, the exception is only printed and the tabs keep their default
                // widths.
                Field field = tabLayout.getClass().getDeclaredField("mTabStrip");
                field.setAccessible(true);
                LinearLayout ll_tab = (LinearLayout) field.get(tabLayout);
                //dp转换px
                int dpWidth = (int) (margin * getActivity().getResources().getDisplayMetrics().density);
                for (int i = 0; i < ll_tab.getChildCount(); i++) {
                    View child = ll_tab.getChildAt(i);
                    //通过反射拿到mTextView真正显示Tab内容的View
                    Field mTextView = child.getClass().getDeclaredField("mTextView");
                    mTextView.setAccessible(true);

                    TextView mTextView1 = (TextView) mTextView.get(child);
                    //设置字体padding
                    child.setPadding(dpWidth, 0, dpWidth, 0);
                    int width = mTextView1.getWidth();
                    //动态获取宽度
                    if (width == 0) {
                        mTextView1.measure(0, 0);
                        width = mTextView1.getMeasuredWidth();
                    }

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                    // Tab width is the text width plus padding on both sides; for example, 120 px
                    // of text with 30 px padding gives 180 px.
                    params.width = width + 2 * dpWidth;
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }

    //刷新分类数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCategory(ShopCategorySortChangeEvent event){
        mPresenter.requestCategoryList();
    }

    //banner相关
    @Override
    public void refreshBannerList(BannerList bannerList) {
        images.clear();
        // Only the image URLs go to the banner; the click listener keeps bannerList to look up
        // each item's type and target.
        for (BannerList.BannerInfo bannerInfo : bannerList.getList()) {
            images.add(bannerInfo.getImage());
        }
        // With no images, one local fallback image is shown and the click and page listeners are
        // cleared.
        if (images.size() == 0) {
            List<Integer> localImages = new ArrayList<>();
            localImages.add(R.mipmap.banner_error);
            banner.setImages(localImages).setOnBannerListener(null).setOnPageChangeListener(null);
        } else {
            // Slides advance every 5000 ms.
            banner.setImages(images).setDelayTime(5000).setOnBannerListener(position -> {
                // Ignores a click whose position lies beyond the item list.
                if (bannerList.getList().size() <= position) {
                    return;
                }
                BannerList.BannerInfo bannerInfo = bannerList.getList().get(position);
                int type = bannerInfo.getType();
                // Type 0 does nothing, 1 opens the product detail screen with the target as its
                // id, and any other value opens a web page at the target URL.
                if (type == 0) {
                    return;
                }
                if (type == 1) {
                    //商品详情
                    Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                    intent.putExtra("id", bannerInfo.getTarget());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    //跳转到原生web
                    String actionName = getActivity().getPackageName() + ".find.normal";
                    Intent intent = new Intent(actionName);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putString("model_name", "");
                    bundle.putString("url", bannerInfo.getTarget());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
        // start runs in both branches so that the new image set is shown.
        banner.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
