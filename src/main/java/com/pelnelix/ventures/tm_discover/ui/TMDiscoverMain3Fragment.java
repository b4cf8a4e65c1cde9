/*
 * Builds a discovery screen from one index request: the first plate fills an auto-cycling banner,
 * the second a paged two-by-four service grid, and every later plate becomes a titled section of a
 * four-column list with a tab strip above it. loadData fetches on an IO thread and runs handleSrc
 * on the main thread, which sets up the banner and grid views directly and returns the list rows
 * that replace the adapter's items. Tabs and list stay linked both ways: scrolling selects the tab
 * whose plate name matches the top row, and tapping a tab jumps the list to that section. An app
 * bar offset listener fades in the title bar and allows pull-to-refresh only while the header is
 * fully expanded.
 */
package com.pelnelix.ventures.tm_discover.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.bravanex.android.banner.Banner;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.adapter.BannerAdapter;
import com.pelnelix.ventures.tm_discover.adapter.PagerGridAdapter2;
import com.pelnelix.ventures.tm_discover.network.Api;
import com.pelnelix.ventures.tm_discover.pojo.PlaceholderData;
import com.pelnelix.ventures.tm_discover.pojo.Plates;
import com.pelnelix.ventures.tm_discover.pojo.TitleType;
import com.pelnelix.ventures.tm_discover.pojo.WeatherPlate;
import com.pelnelix.ventures.tm_discover.viewbinder.PlaceholderBinder;
import com.pelnelix.ventures.tm_discover.viewbinder.ServiceViewBinder3;
import com.pelnelix.ventures.tm_discover.viewbinder.TitleViewBinder3;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.navigator.DotNavigator;
import com.pelnelix.ventures.tools.TMStatusBarUtil;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TMDiscoverMain3Fragment extends TMFragment {
    private ViewGroup mRootGroup;
    private RecyclerView mRecyclerView;
    private RecyclerView mPagerGrid;
    private MagicIndicator mGridIndicator;
    private MagicIndicator mListIndicator;
    private TextView mTvTitle;
    private TextView mTvTitle2;
    private Banner mBanner;
    private MagicIndicator mBannerIndicator;
    private AppBarLayout mAppBarLayout;
    private ViewGroup mBannerContainer;
    private SwipeRefreshLayout mRefreshLayout;

    private MultiTypeAdapter mAdapter;

    /**
     * Null until a load returns more than two plates; the scroll listener checks for that before
     * selecting tabs.
     */
    private ListNavigator mListNavigator;

    private Disposables mDisposables = new Disposables();
    /**
     * Read by the banner dots, grid dots, tab text and tab fill, so it must be set before the
     * first load.
     */
    private int mThemeColor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_discover_main3_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views are only looked up here; they are configured in onActivityCreated, after the
        // activity exists.
        mRootGroup = view.findViewById(R.id.root_group);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mPagerGrid = view.findViewById(R.id.pager_grid);
        mGridIndicator = view.findViewById(R.id.grid_indicator);
        mListIndicator = view.findViewById(R.id.list_indicator);
        mTvTitle = view.findViewById(R.id.toolbar_tv);
        mTvTitle2 = view.findViewById(R.id.title2);
        mBanner = view.findViewById(R.id.banner_vp);
        mBannerIndicator = view.findViewById(R.id.banner_indicator);
        mAppBarLayout = view.findViewById(R.id.app_bar_layout);
        mBannerContainer = view.findViewById(R.id.banner_container);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TmDevkit.init(getContext());

        // Runs before the load so the spinner shows at once and the title bar has its final height
        // when handleSrc measures it.
        initTopAndRefresh();

        // Parsed before initListView and loadData because every indicator and tab built later
        // reads mThemeColor.
        mThemeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(getContext()));

        initListView();

        loadData();
    }
    private void setBanner(Plates.Plate plate) {
        BannerAdapter bannerAdapter;
        // Banner settings and adapter are set up once; a refresh reuses the adapter and only swaps
        // its data.
        if (mBanner.getAdapter() == null) {
            mBanner.setCyclicEnable(true);
            mBanner.setAutoInterval(5000);
            mBanner.setScrollDurationFactor(5);
            bannerAdapter = new BannerAdapter();
            mBanner.setAdapter(bannerAdapter);
        } else {
            bannerAdapter = (BannerAdapter) mBanner.getAdapter();
        }

        // A fresh dot navigator is built on every call and replaces the previous one on
        // mBannerIndicator.
        DotNavigator navigator = new DotNavigator(getContext());
        navigator.setCircleColor(mThemeColor);
        mBannerIndicator.setNavigator(navigator);
        mBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indicator is fed page events by hand; it is not bound to the banner.
                mBannerIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mBannerIndicator.onPageScrollStateChanged(state);
            }
        });

        bannerAdapter.setData(plate.serviceLists);
        bannerAdapter.notifyDataSetChanged();
        mBanner.autoPay();

        // A null serviceLists counts as no slides, as on the grid path.
        int size = plate.serviceLists != null ? plate.serviceLists.size() : 0;
        navigator.setCircleCount(size);
        navigator.notifyDataSetChanged();
        // Dots are hidden for zero or one slide, since there is nothing to page between.
        mBannerIndicator.setVisibility(size > 1 ? View.VISIBLE : View.INVISIBLE);
    }

    private void initTopAndRefresh() {
        // The spinner starts before the first request and is stopped by both the success and error
        // paths of loadData.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this::loadData);

        FragmentActivity activity = getActivity();

        if (activity instanceof TitleChange) {
            ((TitleChange) getActivity()).hideTitle();
        }

        if (activity != null) {

            TMStatusBarUtil.translucentStatusBar(activity, true);

            int statusBarHeight = (int) CommonUtils.getStatusBarHeight((activity));
            ViewGroup.LayoutParams layoutParams = mTvTitle.getLayoutParams();
            // The title grows by the status bar height and pads its text down by the same amount,
            // so the text sits below the translucent status bar.
            layoutParams.height += statusBarHeight;
            mTvTitle.setPadding(0, statusBarHeight, 0, 0);
            mTvTitle.setLayoutParams(layoutParams);
            // The tab strip's minimum height covers the title plus its own height, keeping it
            // clear of the title bar when the header collapses.
            int minHeight = layoutParams.height + mListIndicator.getLayoutParams().height;
            mListIndicator.setMinimumHeight(minHeight);
        }

        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            float total = mBannerContainer.getHeight();
            float alpha = 0f;
            // Before layout the banner container has height 0, so alpha stays 0 rather than
            // dividing by zero.
            if (total != 0) {
                // Alpha is how far the header has collapsed relative to the banner height, e.g.
                // offset -150 with a 300 px banner gives 0.5, a half-opaque white bar.
                alpha = Math.min(1f, Math.abs(verticalOffset) * 1f / total);
            }
            int color = Color.argb((int) (alpha * 255), 255, 255, 255);
            // Past 0.7 the background is nearly white, so the title switches from white to dark
            // gray to stay readable.
            mTvTitle.setTextColor(alpha <= 0.7 ? Color.WHITE : Color.parseColor("#333333"));
            mTvTitle.setBackgroundColor(color);
            // The offset is 0 only when fully expanded, so pulling to refresh cannot fight a
            // partly collapsed header.
            mRefreshLayout.setEnabled(verticalOffset >= 0);
        });
    }

    private void initListView() {
        mAdapter = new MultiTypeAdapter();
        mAdapter.setItems(new Items());
        mAdapter.register(TitleType.class, new TitleViewBinder3());
        mAdapter.register(Plates.Service.class, new ServiceViewBinder3());
        mAdapter.register(PlaceholderData.class, new PlaceholderBinder());
        // Four spans: a service takes one, so services sit four per row, which the row count in
        // handleSrc relies on.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the shared Items instance, which loadData refills in place, so lookups
                // always match the current rows.
                Object item = ((Items)mAdapter.getItems()).get(position);
                return item instanceof WeatherPlate
                        || item instanceof Plates.Plate
                        || item instanceof TitleType
                        || item instanceof PlaceholderData ? 4 : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new ListIndicatorScroll());
    }

    private void setPagerGrid(Plates.Plate plate) {

        int size = plate.serviceLists != null ? plate.serviceLists.size() : 0;

        DotNavigator navigator = new DotNavigator(getContext());
        navigator.setCircleColor(mThemeColor);
        mGridIndicator.setNavigator(navigator);
        // Each grid page holds 2 rows by 4 columns, 8 services, so 9 services give (9 + 7) / 8 = 2
        // dots.
        navigator.setCircleCount((size + 7) / 8);
        // Dots appear only when there is more than one page, that is above 8 services.
        mGridIndicator.setVisibility(size > 8 ? View.VISIBLE : View.INVISIBLE);

        PagerGridAdapter2 adapter;
        if (mPagerGrid.getAdapter() == null) {
            // Created once with its snap helper and page listener; a refresh only passes new data
            // to the existing adapter.
            PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, 4, PagerGridLayoutManager.HORIZONTAL);
            mPagerGrid.setLayoutManager(layoutManager);

            PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
            pageSnapHelper.attachToRecyclerView(mPagerGrid);

            layoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
                @Override
                public void onPageSizeChanged(int pageSize) {

                }

                @Override
                public void onPageSelect(int pageIndex) {
                    mGridIndicator.onPageSelected(pageIndex);
                }
            });

            adapter = new PagerGridAdapter2();
            mPagerGrid.setAdapter(adapter);
        } else {
            adapter = (PagerGridAdapter2) mPagerGrid.getAdapter();
        }
        adapter.setDatas(plate.serviceLists);
    }

    private void setListIndicator(List<Plates.Plate> plateList) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        // Keeps the navigator so the scroll listener can map a plate name back to its tab index.
        mListNavigator = new ListNavigator(plateList);
        commonNavigator.setAdapter(mListNavigator);
        mListIndicator.setNavigator(commonNavigator);
    }

    private void loadData() {
        // Index type 2 is requested; observeOn comes before map, so handleSrc runs on the main
        // thread and may touch views.
        Disposable disposable = Api.getInstance().service.getIndex(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(plates -> {
                    // A missing or empty plate list fails the stream, so handleSrc can read plate
                    // 0 without a check and the error path just stops the spinner, leaving the old
                    // rows.
                    if (plates == null || plates.plateList == null || plates.plateList.isEmpty()) {
                        throw new IllegalArgumentException("服务数据异常");
                    }
                    return handleSrc(plates);
                })
                .subscribe(items -> {
                    mTvTitle2.setText(R.string.tm_discover_title);
                    // The adapter's own Items object is cleared and refilled rather than replaced,
                    // so the span lookup and scroll listener keep reading the live list.
                    Items items1 = (Items)mAdapter.getItems();
                    items1.clear();
                    items1.addAll(items);
                    mAdapter.notifyDataSetChanged();
                    mRefreshLayout.setRefreshing(false);
                }, e -> {
                    e.printStackTrace();
                    mRefreshLayout.setRefreshing(false);
                });
        // The subscription is tracked in mDisposables alongside those from earlier loads.
        mDisposables.add(disposable);
    }

    private Items handleSrc(Plates plates) {

        // Plate 0 always feeds the banner and plate 1, when present, the paged grid; neither adds
        // list rows.
        setBanner(plates.plateList.get(0));

        if (plates.plateList.size() > 1) {
            setPagerGrid(plates.plateList.get(1));
        }

        List<Plates.Plate> shownPlates = new ArrayList<>();
        Items items2 = new Items();
        // Only plates from index 2 onward become list sections.
        for (int i = 2; i < plates.plateList.size(); i++) {
            Plates.Plate item = plates.plateList.get(i);
            // These templates get no list rows and no tabs, so tab indices and list sections
            // stay in step.
            if ("weather".equals(item.templateName) || "banner2".equals(item.templateName)) {
                continue;
            }
            if (item.serviceLists == null || item.serviceLists.isEmpty()) {
                continue;
            }
            // The first shown list section has no title row, which matches the position math
            // in ListNavigator's click handler.
            if (!items2.isEmpty()) {
                // Every shown section after the first gets a full-width title row.
                TitleType title = new TitleType();
                title.title = item.plateName;
                items2.add(title);
            }
            for (Plates.Service service : item.serviceLists) {
                // Each service is stamped with its plate name so the scroll listener can find the
                // tab for a service row.
                service.plateName = item.plateName;
                items2.add(service);
            }
            // shownPlates keeps section order, so tab i is always list section i.
            shownPlates.add(item);
        }

        if (plates.plateList.size() > 2) {
            // With exactly three or more plates the tabs are rebuilt from shownPlates, which may
            // be empty when every later plate was filtered out.
            setListIndicator(shownPlates);
        }

        int count = 0;
        if (!shownPlates.isEmpty()) {
            // Uses the last shown section; rows of 4, e.g. 10 services give 3 rows.
            int size = shownPlates.get(shownPlates.size() - 1).serviceLists.size();
            count = (size + 3) / 4;
        }

        // filler below the last section so it can be scrolled up to the indicator
        int dis = mRootGroup.getHeight() - mTvTitle.getHeight() - mListIndicator.getHeight()
                - CommonUtils.dip2px(getContext(), 58) - CommonUtils.dip2px(getContext(), 58) * count;

        PlaceholderData placeholderData = new PlaceholderData();
        // The placeholder is full-width and always the final row; it carries no title, so the
        // scroll listener ignores it.
        placeholderData.height = dis;
        items2.add(placeholderData);
        return items2;
    }

    private class ListIndicatorScroll extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Uses the topmost visible row to decide which tab is current.
            if (recyclerView.getChildCount() > 0) {
                View child = recyclerView.getChildAt(0);
                int childAdapterPosition = recyclerView.getChildAdapterPosition(child);
                Object item = ((Items)mAdapter.getItems()).get(childAdapterPosition);
                String title = null;
                if (item instanceof TitleType) {
                    title = ((TitleType) item).title;
                } else if (item instanceof Plates.Service) {
                    title = ((Plates.Service) item).plateName;
                }
                // Rows with no plate name, such as the placeholder, leave the tab selection
                // unchanged.
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                if (mListNavigator != null) {
                    // An unmatched name falls back to tab 0, and duplicate names select the first
                    // match.
                    int index = mListNavigator.indexTitle(title);
                    mListIndicator.getNavigator().notifyDataSetChanged();
                    mListIndicator.onPageSelected(index);
                }
            }
        }
    }

    private class ListNavigator extends CommonNavigatorAdapter {
        private List<Plates.Plate> mPlateList;

        ListNavigator(List<Plates.Plate> plates) {
            mPlateList = plates;
        }

        @Override
        public int getCount() {
            return mPlateList == null ? 0 : mPlateList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            // Tab order and text come from the shown plates, in the same order as the list
            // sections.
            String title = mPlateList.get(index).plateName;
            SimplePagerTitleView titleView = new SimplePagerTitleView(context);
            titleView.setNormalColor(Color.parseColor("#161616"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleView.setSelectedColor(mThemeColor);
            titleView.setTypeface(Typeface.create(titleView.getTypeface(), Typeface.BOLD));
            titleView.setText(title);
            titleView.setOnClickListener(v -> {
                int pos = 0;
                for (int i = 0; i < index; i++) {
                    // Adds up the services of earlier sections, e.g. index 2 with sections of 5
                    // and 3 gives 8, plus 1 title row, so position 9. Only shown plates are in
                    // this list.
                    pos += mPlateList.get(i).serviceLists.size();
                }

                // one title row per section before this one, the first section has none
                pos += Math.max(0, index - 1);
                // Collapses the header first so the chosen section lands directly under the tab
                // strip.
                mAppBarLayout.setExpanded(false, true);

                // Stopping any fling keeps it from carrying the list past the jump; offset 0 puts
                // the section's first row at the top.
                mRecyclerView.stopScroll();
                ((GridLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, 0);

                mListIndicator.getNavigator().notifyDataSetChanged();
                // The tab is selected right away instead of waiting for the scroll listener to
                // notice the new top row.
                mListIndicator.onPageSelected(index);
            });
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            WrapPagerIndicator indicator = new WrapPagerIndicator(context);
            indicator.setRoundRadius(2);
            int blue = Color.blue(mThemeColor);
            int green = Color.green(mThemeColor);
            // The selected-tab fill is the theme color at alpha 25 of 255, a light tint behind the
            // text.
            indicator.setFillColor(Color.argb(25, Color.red(mThemeColor), green, blue));
            return indicator;
        }

        private int indexTitle(String title) {
            if (mPlateList != null) {
                for (int i = 0; i < mPlateList.size(); i++) {
                    if (TextUtils.equals(mPlateList.get(i).plateName, title)) {
                        return i;
                    }
                }

            }
            // Returns 0 when nothing matches or the list is null, so the first tab is selected.
            return 0;
        }
    }
}
