/*
 * Main news screen. It asks the server for the category list, drops categories whose page classes
 * cannot be loaded, saves the rest, and builds the tab strip and pager from the channels read back
 * from ChannelUtils. Alongside that it fetches the app config to fill the head frame and, when
 * TrackHelper is not yet initialised, fetches the tracking config. Every subscription goes into
 * one Disposables, which is cleared in onDetach. The channel manager screen returns through
 * onActivityResult, which reloads the channels from cache, rebuilds the pager and may jump to a
 * chosen tab.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixnevex.tmkit.dev.track.TrackHelper;
import com.ixnevex.tmkit.dev.track.XJConfig;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.TMNewsMainAdapter;
import com.pelnelix.ventures.tm_qing_news.callback.TMNewsMainCallback;
import com.pelnelix.ventures.tm_qing_news.common.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.CategoryHelper;
import com.pelnelix.ventures.tm_qing_news.common.ChannelUtils;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.CountUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.Logger;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.ChannelWarp;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import me.bravanex.android.devkit.fm.FragmentBackHelper;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class TMNewsMainFragment extends TMFragment implements TMNewsMainCallback {

    /**
     * Request code for the channel manager; onActivityResult only reacts to results carrying this
     * value (1).
     */
    private static final int REQUEST_CHANNEL = 0b0001;

    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private FrameLayout mFrameHead;

    /**
     * Collects each subscription started here so onDetach can drop them all, keeping network
     * callbacks from touching this fragment's views after it is detached.
     */
    private Disposables disposables = new Disposables();
    /**
     * Stays null when the font asset cannot be loaded; tab titles then keep the default typeface.
     */
    private Typeface mTypeface;
    private TMMainHeadView headView;

    /**
     * Read in onViewCreated and used as both the selected tab text colour and the indicator line
     * colour.
     */
    private int themeColor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_qing_news_fragment_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The host activity's own title is hidden when it supports TitleChange, since this layout
        // has its own title container.
        if (getActivity()  instanceof TitleChange){
            ((TitleChange) getActivity()).hideTitle();
        }
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        mViewPager = (ViewPager) view.findViewById(R.id.news_view_pager);
        mFrameHead = view.findViewById(R.id.frame_title_head);
        // Only the manage button is wired here; onClick also handles the search and matrixa ids.
        view.findViewById(R.id.manage).setOnClickListener(this);
        themeColor =   ServerConfig.getThemeColor(view.getContext());
        CommonUtils.initTitleBar(getActivity(), view.findViewById(R.id.title_container));
        // Must exist before the app config callback set up in onActivityCreated runs, because that
        // callback adds the head view through it.
        headView = new TMMainHeadView(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getContext() != null) {
            try {
                // A missing or unreadable font is caught and printed, leaving mTypeface null.
                mTypeface = Typeface.createFromAsset(getContext().getAssets(), "TitleFont.ttc");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        TmDevkit.init(getContext());
        CountUtils.upload(getContext());

        // The request runs on the io thread, and map comes before observeOn, so
        // preHandleCategory's class loading and cache writes also stay off the main thread. Only
        // initIndicatorAndPager runs on the main thread.
        Disposable disposable = Api.getInstance().service.getCategory()
                .subscribeOn(Schedulers.io())
                .map(this::preHandleCategory)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::initIndicatorAndPager, Throwable::printStackTrace);




        Disposable disposable1 = Api.getInstance().service.getAppConfig(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appConfigResult -> {
                    // With no data or no config, only an error is logged and the head frame is
                    // left empty.
                    if (appConfigResult.data != null && appConfigResult.data.config != null) {

                        AppConfiger.getInstance().saveConfig(getContext(),appConfigResult.data.config);
                        headView.addHeadView(appConfigResult.data.config,mFrameHead);

                    } else {
                        Logger.e("app config error");
                    }
                }, Throwable::printStackTrace);

        disposables.add(disposable);
        disposables.add(disposable1);


        // The tracking config is requested only while TrackHelper is uninitialised, so reopening
        // the fragment does not init it twice.
        if( !TrackHelper.isInit() ){
            Disposable disposable2  = Api.getInstance().service.getXjConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(xjConfig->{
                        // Only a 200 code with a non-null data bean leads to TrackHelper.init; any
                        // other response is ignored without a log.
                        if (xjConfig.code == 200){
                            if (xjConfig.getDataBean() != null ){

                                String sceneId = xjConfig.getDataBean().getSceneId();
                                xjConfig.getDataBean().getUserId();

                                XJConfig config = new XJConfig(xjConfig.getDataBean().getContentId(),sceneId,xjConfig.getDataBean().getClientToken());
                                TrackHelper.init(getContext(),config);
                            }

                        }
                    },Throwable::printStackTrace);
            disposables.add(disposable2);
        }

    }



    /**
     * Filters the server list in place, saves it, then returns the cached user channels rather
     * than the filtered list. For example, a category with isShow 2 never reaches the cache.
     */
    private List<PCategory.Category> preHandleCategory(PCategory pCategory) {


        // A null list skips filtering but is still passed to saveAllChannel, and the cache is
        // still read.
        if (pCategory.categoryList != null) {
            boolean liveisEnable = false;
            boolean matrixisEnable = false;
            // Each optional module counts as present only when its fragment class can be loaded; a
            // failed load just leaves the flag false.
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.pelbelio.news.mobile.live_xm.LiveListFragment");
                liveisEnable = true;
            } catch (ClassNotFoundException e) {
            }
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.MatrixFragment");
                matrixisEnable = true;
            } catch (ClassNotFoundException e) {
            }

            Iterator<PCategory.Category> iterator = pCategory.categoryList.iterator();
            while (iterator.hasNext()) {
                PCategory.Category category = iterator.next();
                // isShow 2 marks a hidden category and removes it before any other check.
                if (category.isShow == 2) {
                    iterator.remove();
                    continue;
                }
                // Live, radio, tv and video categories are dropped when the live module class could not
                // be loaded, because their pages could not be created.
                if (isLiveFuc(category) && !liveisEnable) {
                    iterator.remove();
                    continue;
                }
                // Matrix categories (matrixFollow, matrixRecommend) are dropped when the matrix
                // module class is absent.
                if (isMatrix(category) && !matrixisEnable) {
                    iterator.remove();
                    continue;
                }
                // So is any other category whose page class is not in this build.
                try {
                    // Categories that pass the module checks are still tested here, so each
                    // survivor has a page class that loads.
                    Thread.currentThread().getContextClassLoader().loadClass(CategoryHelper.getFragmentName(category));
                } catch (ClassNotFoundException e) {
                    iterator.remove();
                }
            }
        }

        // Saves only the filtered server list. What is displayed comes from the channel store, so
        // user edits made in the manager screen take effect here.
        ChannelUtils.saveAllChannel(getActivity(), pCategory.categoryList);

        List<PCategory.Category> categoryList = getCategoryFormCache();
        return categoryList;
    }

    /**
     * Both name and flag must match: typeName "video" with isOther 0 is not treated as a live
     * category.
     */
    private boolean isLiveFuc(PCategory.Category category) {
        String typeName = category.typeName;
        return category.isOther == 1 && ("live".equals(typeName) ||
                "radio".equals(typeName) ||
                "tv".equals(typeName) ||
                "video".equals(typeName));
    }

    private boolean isMatrix(PCategory.Category category) {
        String typeName = category.typeName;
        return category.isOther == 1 && ("matrixFollow".equals(typeName) ||
                "matrixRecommend".equals(typeName));
    }

    @Override
    public void onDetach() {
        // Cleared before the superclass detach so no queued result reaches initIndicatorAndPager
        // once the fragment has left its activity.
        disposables.clear();
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search) {
            startActivity(new Intent(getActivity(), TMNewsSearchActivity.class));
        } else if (id ==R.id.manage) {
            // The manager screen reports back through onActivityResult using REQUEST_CHANNEL.
            startActivityForResult(new Intent(getActivity(), TMNewsManage2Activity.class), REQUEST_CHANNEL);
        } else if (id == R.id.matrixa) {
            TMNewsNavigateActivity.navigate2Matrixa(getActivity());
        }
    }

    /**
     * 初始化MagicIndicator和ViewPager
     */
    private void initIndicatorAndPager(@NonNull List<PCategory.Category> categoryList) {
        // A fresh navigator is built on every call so the tab titles follow the new list, while an
        // existing pager adapter is reused through resetData instead of being replaced.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new PagerNavigator(categoryList));
        if (mViewPager.getAdapter() instanceof TMNewsMainAdapter) {
            ((TMNewsMainAdapter)mViewPager.getAdapter()).resetData(categoryList);
        } else {
            // Keeps up to eight pages on each side of the current one alive, so switching between
            // nearby tabs does not recreate their fragments.
            mViewPager.setOffscreenPageLimit(8);
            mViewPager.setAdapter(new TMNewsMainAdapter(getContext(), getChildFragmentManager(), categoryList));
        }

        // Always resets to the first tab; onActivityResult calls switchPage afterwards to move
        // away from it.
        mViewPager.setCurrentItem(0);
        magicIndicator.setNavigator(commonNavigator);
        // Binding links pager scrolling to the indicator so the highlighted title follows the
        // page.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Copies myChannel into a new list and sets fragmentName on each category object as it goes.
     * An empty myChannel yields an empty list and a pager with no pages.
     */
    private List<PCategory.Category> getCategoryFormCache() {
        ChannelWarp channels = ChannelUtils.getChannelWarp(getActivity());
        List<PCategory.Category> sourceList = new ArrayList<>();
        for (PCategory.Category category : channels.myChannel) {
            category.fragmentName = CategoryHelper.getFragmentName(category);
            sourceList.add(category);
        }
        return sourceList;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, including a tab chosen before cancelling.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CHANNEL && data != null) {
            boolean isEdited = data.getBooleanExtra("is_edited", false);
            // -1 is the fallback when no tab was clicked; switchPage ignores it.
            final int position = data.getIntExtra("click_position", -1);
            if (isEdited) {
                // The cache is read on the io thread; the rebuild and the tab switch then run on
                // the main thread. The switch must come after initIndicatorAndPager, which resets
                // the pager to tab 0.
                Disposable disposable = ObservableCreate.create((ObservableOnSubscribe<List<PCategory.Category>>) emitter -> {
                    emitter.onNext(getCategoryFormCache());
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<PCategory.Category>>() {
                            @Override
                            public void accept(List<PCategory.Category> list) throws Exception {
                                initIndicatorAndPager(list);
                                switchPage(position);
                            }
                        });
                disposables.add(disposable);
            } else {
                // Without edits the pager already matches the channels, so only the tab changes.
                switchPage(position);
            }
        }
    }

    private void switchPage(int position) {
        // Negative positions, such as the -1 default, leave the current tab unchanged. The switch
        // is made without animation.
        if (position >= 0) {
            mViewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void scrollItem(int position, boolean smoothScroll) {
        mViewPager.setCurrentItem(position, smoothScroll);
    }

    /**
     * Supplies one title per category plus a single line indicator; it keeps the list it was built
     * with, and initIndicatorAndPager replaces it with a new navigator.
     */
    private class PagerNavigator extends CommonNavigatorAdapter {
        private List<PCategory.Category> categoryList;

        PagerNavigator(List<PCategory.Category> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public int getCount() {
            // A null list produces zero tabs rather than an exception.
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
            // Titles blend from this grey to themeColor while the page scrolls.
            simplePagerTitleView.setNormalColor(Color.rgb(90, 90, 90));
            simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            simplePagerTitleView.setSelectedColor(themeColor);
            if (mTypeface != null) {
                simplePagerTitleView.setTypeface(mTypeface);
            }
            simplePagerTitleView.setText(categoryList.get(index).plateName);
            // The captured index makes a tapped title select its own page, with the default smooth
            // scroll.
            simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            // Width, height and corner radius are given in dp and converted to pixels for the
            // current screen.
            indicator.setLineWidth(CommonUtils.dip2px(context, 18));
            indicator.setLineHeight(CommonUtils.dip2px(context, 4));
            indicator.setRoundRadius(CommonUtils.dip2px(context, 4));
            indicator.setColors(themeColor);
            return indicator;
        }
    }


    @Override
    public boolean onBackPress() {
        // The back press is handled entirely by FragmentBackHelper, and its result is returned
        // unchanged.
        return  FragmentBackHelper.handleBackPress(this);
    }

}
