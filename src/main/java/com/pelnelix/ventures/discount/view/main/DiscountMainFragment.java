/*
 * Drives the discount home screen: it builds the header, the coin display, an embedded H5 game and
 * the category tabs, and shows reward dialogs once enough data has arrived. requestData asks the
 * presenter for login state, rules and categories, and the presenter answers through
 * ruleInfoFinish, userDataFinish and refreshCategoryList as each result lands. lazyInit holds
 * loadLazyData back behind four flags (activity created, page visible, rules received, user data
 * received), so reward dialogs appear only after all four are true, in whatever order they arrive.
 * Account changes arrive as AccountChangeEvent on the main thread and refresh the game and the
 * coin count.
 */
package com.pelnelix.ventures.discount.view.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelix.ventures.discount.R;
import com.pelnelix.ventures.discount.base.BaseFragment;
import com.pelnelix.ventures.discount.bean.DiscountAccountBean;
import com.pelnelix.ventures.discount.bean.DiscountCategoryBean;
import com.pelnelix.ventures.discount.bean.DiscountCategoryListBean;
import com.pelnelix.ventures.discount.bean.DiscountRuleBean;
import com.pelnelix.ventures.shop.constant.ScaleUtils;
import com.pelnelix.ventures.shop.constant.StatusUtils;
import com.pelnelix.ventures.discount.event.AccountChangeEvent;
import com.pelnelix.ventures.discount.model.sp.DiscountSpUtils;
import com.pelnelix.ventures.discount.view.game.DiscountGameFragment;
import com.pelnelix.ventures.discount.view.hot.DiscountHotFragment;
import com.pelnelix.ventures.discount.view.normal.DiscountNormalFragment;
import com.pelnelix.ventures.discount.view.search.DiscountSearchActivity;
import com.pelnelix.ventures.discount.view.user.account.DiscountUserAccountActivity;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscountMainFragment extends BaseFragment<DiscountMainContract.Presenter> implements DiscountMainContract.View {

    /**
     * Static, so all instances in the process share them: the new-user dialog appears at most once
     * per process for a signed-out user and at most once for a signed-in one, not once per
     * fragment.
     */
    private static volatile boolean hasShowNewUserWithoutLogin = false;
    private static volatile boolean hasShowNewUserWithLogin = false;

    private View titleToolbar;
    /**
     * This flag and isUIVisible, isRuleGet and isUserGet are the gates checked by lazyInit, and
     * each is set by a different lifecycle or presenter callback.
     */
    private boolean isActivityCreated;
    private boolean isUIVisible;
    private DiscountRuleBean ruleBean;
    private boolean isRuleGet;
    private TextView currentCoinTv;
    private boolean isUserGet;
    /**
     * Embedded game page; it stays null until loadGame runs, and loadGame checks it so the page is
     * added only once.
     */
    DiscountGameFragment fragment;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected void initPresenter() {
        mPresenter = new DiscountMainPresenter(getActivity());
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        View backView = rootView.findViewById(R.id.back_iv);
        backView.setOnClickListener(v -> getActivity().finish());
        // The back arrow is shown only when the hosting activity implements TitleChange.
        backView.setVisibility(getActivity() instanceof TitleChange ? View.VISIBLE : View.GONE);
        titleToolbar = rootView.findViewById(R.id.title_toolbar);
        AppBarLayout appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        // Fades the compact toolbar in as the app bar collapses: the offset i is zero or negative,
        // so -i is how far it has scrolled. E.g. on a density-3 screen 100dp is 300px, so i = -150
        // gives alpha 0.5, and i = -450 gives 1.5, which is clamped to 1.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, i) -> {
            float alpha = (float) -i / ScaleUtils.dip2px(getActivity(), 100f);
            if (alpha > 1) {
                titleToolbar.setAlpha(1);
            } else {
                titleToolbar.setAlpha(alpha);
            }
            // At offset 0 (fully expanded) the toolbar is removed outright rather than left at
            // alpha 0, so it takes no touches.
            titleToolbar.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
        });
        // Without a server token the user is sent to login through an implicit action named after
        // the package, unless the server has supplied a login message, which is shown as a toast
        // instead; with a token the account screen opens. The coin text below repeats this logic.
        rootView.findViewById(R.id.money_iv).setOnClickListener(v -> {
            if (TextUtils.isEmpty(ServerMessage.getServerToken())) {
                if (TextUtils.isEmpty(ServerMessage.getLoginMessage())) {
                    startActivity(new Intent(getActivity().getPackageName() + ".usercenter.login"));
                } else {
                    Toast.makeText(getActivity(), ServerMessage.getLoginMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                startActivity(new Intent(getActivity(), DiscountUserAccountActivity.class));
            }
        });
        rootView.findViewById(R.id.search_view).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), DiscountSearchActivity.class));
        });
        rootView.findViewById(R.id.search_tv).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), DiscountSearchActivity.class));
        });
        currentCoinTv = rootView.findViewById(R.id.current_coin);
        currentCoinTv.setOnClickListener(v -> {
            if (TextUtils.isEmpty(ServerMessage.getServerToken())) {
                if (TextUtils.isEmpty(ServerMessage.getLoginMessage())) {
                    startActivity(new Intent(getActivity().getPackageName() + ".usercenter.login"));
                } else {
                    Toast.makeText(getActivity(), ServerMessage.getLoginMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                startActivity(new Intent(getActivity(), DiscountUserAccountActivity.class));
            }
        });
        FrameLayout gameFrame = rootView.findViewById(R.id.discount_game_frame);
        ViewGroup.LayoutParams layoutParams = gameFrame.getLayoutParams();
        // Sizes the game frame from the screen width at a 3:4 ratio, e.g. 1080px wide gives 1440px
        // tall.
        layoutParams.height = getActivity().getResources().getDisplayMetrics().widthPixels * 4 / 3;
        gameFrame.setLayoutParams(layoutParams);

        // heightPixels is the status bar height; the spacer view takes exactly that height, and
        // the game frame keeps at least the status bar plus 48dp, e.g. 72px + 48 × 3 = 216px at
        // density 3.
        int heightPixels = StatusUtils.getStatusBarHeight(getActivity());
        int density = (int) (heightPixels + 48 * getResources().getDisplayMetrics().density);
        View statusView = rootView.findViewById(R.id.status_view);
        ViewGroup.LayoutParams layoutParams1 = statusView.getLayoutParams();
        layoutParams1.height = heightPixels;
        statusView.setLayoutParams(layoutParams1);
        gameFrame.setMinimumHeight(density);
    }

    @Override
    public void loginChange() {
        // Called by the presenter on logout: the game page reloads, and the coin text shows 0 once
        // the token is empty.
        if (fragment != null) {
            fragment.refresh();
        }
        refreshUserMessage();
    }

    @Override
    public void requestData() {
        // Fires three independent requests whose results return through separate view callbacks in
        // no fixed order, which is why lazyInit waits on flags.
        mPresenter.checkLogin();
        mPresenter.getRuleInfo();
        mPresenter.requestCategoryList();
    }

    @Override
    public void refreshCategoryList(DiscountCategoryListBean bean) {
        // Both lists are rebuilt from scratch so repeated calls do not duplicate tabs. Favorites
        // tabs come first, then plain categories, and titles stays index-aligned with fragments
        // for getPageTitle.
        fragments.clear();
        titles.clear();
        for (int i = 0; i < bean.getFavoritesCate().size(); i++) {
            DiscountCategoryListBean.DiscountFavoritesBean discountFavoritesBean = bean.getFavoritesCate().get(i);
            fragments.add(DiscountHotFragment.newInstance(discountFavoritesBean.getFavorites_id()));
            titles.add(discountFavoritesBean.getFavorites_title());
        }
        for (int i = 0; i < bean.getCate().size(); i++) {
            DiscountCategoryBean discountCategoryBean = bean.getCate().get(i);
            fragments.add(DiscountNormalFragment.newInstance(discountCategoryBean.getKeywords()));
            titles.add(discountCategoryBean.getCategory_name());
        }
        ViewPager viewPager = rootView.findViewById(R.id.discount_view_pager);
        // A new adapter is set on each call, and POSITION_NONE makes the pager drop and recreate
        // pages instead of reusing old ones.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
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

            @Override
            public int getItemPosition(@NonNull Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        });
        // Keeps every page alive once created, so switching tabs does not rebuild a category page.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // Posted so it runs after the tabs are laid out. It reads TabLayout's private tab strip
        // and each tab's text view by reflection, pads each tab by 10dp per side, and sets the
        // tab's width to the text width plus that padding, e.g. 100px of text at density 3 gives
        // 100 + 60 = 160px. If a field is not found, the exception is printed and the tabs keep
        // their default sizing.
        tabLayout.post(() -> {
            try {
                Field field = tabLayout.getClass().getDeclaredField("mTabStrip");
                field.setAccessible(true);
                LinearLayout linearLayout = (LinearLayout) field.get(tabLayout);
                int d3 = (int) (10 * getActivity().getResources().getDisplayMetrics().density);
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    View child = linearLayout.getChildAt(i);
                    Field mTextViewField = child.getClass().getDeclaredField("mTextView");
                    mTextViewField.setAccessible(true);
                    TextView mTextView = (TextView) mTextViewField.get(child);
                    // A stored Typeface preference of 2 switches the tab text to the bundled font
                    // asset.
                    if (getActivity().getSharedPreferences("Typeface", 0).getInt("Typeface", 0) == 2) {
                        mTextView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Songti.ttc"));
                    }
                    child.setPadding(d3, 0, d3, 0);
                    int width = mTextView.getWidth();
                    // A tab not yet laid out reports width 0, so it is measured unconstrained to
                    // get its natural width.
                    if (width == 0) {
                        mTextView.measure(0, 0);
                        width = mTextView.getMeasuredWidth();
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                    layoutParams.width = width + d3 * 2;
                    child.setLayoutParams(layoutParams);
                    child.invalidate();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discount_new_main;
    }

    /**
     * This, setUserVisibleHint, userDataFinish and ruleInfoFinish each set their flag and retry
     * lazyInit, so whichever arrives last triggers loadLazyData.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityCreated = true;
        lazyInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyInit();
        } else {
            // Leaving the page clears the flag, so a dialog waits until the page is visible again.
            isUIVisible = false;
        }
    }

    @Override
    public void userDataFinish() {
        isUserGet = true;
        lazyInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread because it updates views. If the event asks for new data, the
     * presenter refetches the account, which stores it and posts another event; otherwise the
     * stored account is shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAccountInfo(AccountChangeEvent accountChangeEvent) {
        if (fragment != null) {
            fragment.refresh();
        }
        if (accountChangeEvent.isNeedRequestNewMessage()) {
            mPresenter.requestAccountInfo();
        } else {
            refreshUserMessage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming retries lazyInit, so loadLazyData runs again each time this screen comes back
        // while all four flags hold, and a daily reward still above 0 is offered again.
        lazyInit();
    }

    @Override
    public void ruleInfoFinish(DiscountRuleBean ruleBean) {
        isRuleGet = true;
        this.ruleBean = ruleBean;
        // loadGame must run before lazyInit because it reads the URL from ruleBean; after the
        // first call it does nothing.
        loadGame();
        lazyInit();
    }

    private void refreshUserMessage() {
        DiscountAccountBean accountBean = DiscountSpUtils.getAccountBean();
        // When signed out the count is always 0, whatever account is stored.
        if (TextUtils.isEmpty(ServerMessage.getServerToken())) {
            currentCoinTv.setText("0");
        } else {
            int coinNumGet = accountBean.getGold_coin_num();
            currentCoinTv.setText(coinNumGet + "");
        }
    }

    private void loadGame() {
        if (fragment != null) return;
        // The status bar height in dp is appended to the H5 URL, e.g. 72px at density 3 appends
        // 24.
        int heightDp = (int) (StatusUtils.getStatusBarHeight(getActivity()) / getResources().getDisplayMetrics().density);
        String loadUrl = ruleBean.getH5_url() + heightDp;
        Bundle bundle = new Bundle();
        bundle.putString("load_url", loadUrl);
        fragment = DiscountGameFragment.newInstance(bundle);
        // commitAllowingStateLoss lets this run from an asynchronous callback that may land after
        // state is saved, where commit would throw.
        getFragmentManager().beginTransaction().add(R.id.discount_game_frame, fragment).commitAllowingStateLoss();
    }

    private void lazyInit() {
        if (isActivityCreated && isUIVisible && isRuleGet && isUserGet) {
            loadLazyData();
        }
    }

    public void loadLazyData() {
        DiscountAccountBean accountBean = DiscountSpUtils.getAccountBean();
        // Signed out: show the new-user dialog once per process. Signed in: a user the server
        // flags as new gets the new-user dialog once, which also suppresses the signed-out
        // variant; any other user gets the daily dialog whenever the stored reward is above 0.
        // E.g. a new user with a reward of 5 sees the new-user dialog first and the daily one on a
        // later pass.
        if (TextUtils.isEmpty(ServerMessage.getServerToken())) {
            if (!hasShowNewUserWithoutLogin) {
                hasShowNewUserWithoutLogin = true;
                showNewUserReward();
            }
        } else {
            if (accountBean.getIs_new_user() == 1 && !hasShowNewUserWithLogin) {
                hasShowNewUserWithLogin = true;
                hasShowNewUserWithoutLogin = true;
                showNewUserReward();
            } else {
                if (accountBean.getEveryday_reward() > 0) {
                    showDayReward();
                }
            }
        }
    }

    private void showNewUserReward() {
        Dialog dialog = new Dialog(getActivity(), R.style.DiscountNewCommonDialog);
        View view = View.inflate(getActivity(), R.layout.dialog_discount_new_popup_new_user, null);
        View closeIv = view.findViewById(R.id.close_iv);
        View newUserRewardRl = view.findViewById(R.id.new_user_reward_rl);
        TextView moneyRewardTv = view.findViewById(R.id.money_reward);
        TextView feedRewardTv = view.findViewById(R.id.feed_reward);
        // lazyInit only passes after ruleBean is set, but the null check still lets the dialog
        // show with the layout's default texts.
        if (ruleBean != null) {
            moneyRewardTv.setText(ruleBean.getNew_user().getGold_coin_num() + "g");
            feedRewardTv.setText(ruleBean.getNew_user().getFeed_num() + "g");
        }
        // Tapping the reward sends a signed-out user to login and claims the gift otherwise; the
        // dialog closes in both cases.
        newUserRewardRl.setOnClickListener(v -> {
            if (TextUtils.isEmpty(ServerMessage.getServerToken())) {
                startActivity(new Intent(getActivity().getPackageName() + ".usercenter.login"));
            } else {
                mPresenter.receiveNewGift();
            }
            dialog.dismiss();
        });
        closeIv.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showDayReward() {
        DiscountAccountBean accountBean = DiscountSpUtils.getAccountBean();
        Dialog dialog = new Dialog(getActivity(), R.style.DiscountNewCommonDialog);
        View view = View.inflate(getActivity(), R.layout.dialog_discount_new_popup_day_reward, null);
        View closeIv = view.findViewById(R.id.close_iv);
        TextView rewardTv = view.findViewById(R.id.reward_tv);
        // The %d in the format takes the everyday_reward amount.
        rewardTv.setText(String.format("从天上掉落了%dg饲料 你的鸡说它想吃", accountBean.getEveryday_reward()));
        closeIv.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The claim is sent as soon as the dialog is shown, not when it is closed; the presenter
        // then stores the returned account and posts an AccountChangeEvent.
        mPresenter.receiveDayReward(accountBean.getEveryday_reward());
    }
}
