/*
 * Hosts the module's main screen: a status-bar spacer, a tab strip and a ViewPager holding the
 * topic, featured and friend-circle pages. onCreateView registers the fragment as a login
 * listener, points RetrofitUtil at the configured domain and loads the current user into the
 * static tmUser. It then builds the views and finally stores the activity as RetrofitUtil's
 * context. On login or logout the user is reloaded and a LoginChangeBus event is posted on the
 * default EventBus, and onDestroyView removes the listener registration.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.main;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.pelnelix.ventures.tools.change_activity.TitleChange;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.choice.home.ChoiceFragment;
import com.tm.zl01xsq_yrpwrmodule.activitys.circle.home.CircleFragment;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.home.TopicFragment;
import com.tm.zl01xsq_yrpwrmodule.bus.LoginChangeBus;
import com.tm.zl01xsq_yrpwrmodule.utils.RetrofitUtil;
import com.tm.zl01xsq_yrpwrmodule.utils.ScreenUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 主界面fragment
 */
public class MainFragment extends TMFragment implements TMLoginManager.OnLoginListener {
    /**
     * Static and shared across screens: CommentActivity reads it to decide whether a comment
     * belongs to the viewer, so it only holds a value after this fragment has created its view,
     * and it is replaced on every login or logout callback.
     */
    public static TMUser tmUser;//当前用户信息

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.zl01xsq_yrpwr_main_fragment, container, false);

        // Only a host activity that implements TitleChange has its own title hidden; any other
        // host keeps its title bar.
        if (getActivity() instanceof TitleChange) {
            ((TitleChange) getActivity()).hideTitle();
        }

        //注册登录用户改变的bus
        TMLoginManager.registerLoginChangeListener(this);
        //设置retrofit的url为域名
        RetrofitUtil.URL = TMSharedPUtil.getTMBaseConfig(getActivity()).getDomain();
        //获取当前登录用户信息
        tmUser = TMSharedPUtil.getTMUser(getActivity());
        //初始化view
        initView(v);
        //设置retrofit使用的上下文
        RetrofitUtil.mContext = getActivity();

        return v;
    }

    /**
     * Sizes the spacer, wires the tabs to the pager and colours the header; the indicator and
     * selected tab text use the stored title text colour, while unselected text keeps the same RGB
     * with its alpha forced to 0x99, so 0xFFFFFFFF becomes 0x99FFFFFF, about 60% opaque.
     */
    private void initView(View v) {
        LinearLayout llMain = v.findViewById(R.id.ll_main);
        //设置状态栏高度
        View view = v.findViewById(R.id.view_main);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // The spacer takes the status bar's height so the tab strip starts below the system bar.
        layoutParams.height = ScreenUtil.getStatusHeight1(getActivity());
        view.setLayoutParams(layoutParams);
        //话题、精选、朋友圈tab栏
        SlidingTabLayout stMain = v.findViewById(R.id.st_main);
        //viewpager
        ViewPager vpMain = v.findViewById(R.id.vp_main);

        //设置viewpager值
        vpMain.setOffscreenPageLimit(2);
        // With three pages, an offscreen limit of 2 keeps all of them alive whichever one is
        // selected, so switching tabs does not rebuild a page; using the child fragment manager
        // ties the pages to this fragment's lifecycle.
        vpMain.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // The title order must match the adapter list order (topic, featured, friend circle),
        // three titles for three pages.
        stMain.setViewPager(vpMain, new String[]{"话题", "精选", "朋友圈"});

        //设置标题栏的背景图
        Bitmap bitmap = TMSharedPUtil.getTMTitleBarColor(getActivity());
        // A stored background image takes precedence; only when there is none is the theme colour
        // string parsed, and Color.parseColor throws IllegalArgumentException if that string is
        // not a valid colour.
        if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            llMain.setBackground(drawable);
        } else {
            llMain.setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(getActivity())));
        }
        //设置vp指示条
        stMain.setIndicatorColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(getActivity())));
        //被选中的vp的字体颜色
        stMain.setTextSelectColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(getActivity())));
        //没有被选中的vp的字体颜色
        stMain.setTextUnselectColor((Color.parseColor(TMSharedPUtil.getTMTitleTextColor(getActivity())) & 0x00FFFFFF) | 0x99000000);
    }

    /**
     * vp适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The page instances are created once in the constructor and returned by position, so
         * getItem hands back the same object each time for a given index.
         */
        private ArrayList<Fragment> list = new ArrayList<>();

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
            list.add(new TopicFragment());
            list.add(new ChoiceFragment());
            list.add(new CircleFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /**
     * Pairs with the registration in onCreateView, so a destroyed view no longer receives login
     * callbacks.
     */
    @Override
    public void onDestroyView() {
        //释放传递当前登录用户信息的bus
        TMLoginManager.unregisterLoginChangeListener(this);
        super.onDestroyView();
    }

    /**
     * Login and logout run the same steps: the user is reloaded first and the event posted after,
     * so subscribers reacting to LoginChangeBus already see the new tmUser.
     */
    @Override
    public void onLogin() {
        //重新获取当前登录的用户信息
        tmUser = TMSharedPUtil.getTMUser(getActivity());
        //传递进入界面的bus
        EventBus.getDefault().post(new LoginChangeBus());
    }

    /**
     * Same steps as onLogin, so both transitions leave tmUser matching the stored user before the
     * event goes out.
     */
    @Override
    public void onLogout() {
        //重新获取当前登录的用户信息
        tmUser = TMSharedPUtil.getTMUser(getActivity());
        //传递进入界面的bus
        EventBus.getDefault().post(new LoginChangeBus());
    }
}
