/*
 * Shows the shop's main screen: a two-tab pager of content pages, shortcuts to search, messages,
 * cart and user centre, and a promotional popup. The presenter is built in initPresenter and asked
 * for popup data in requestData, and its answer arrives in refreshScreenInfo. That method decides
 * whether to show the popup from a time window and from counts kept in shared preferences. A
 * second popup path, loadLazyData, runs once the fragment is both attached to a created activity
 * and visible. Once either path sets the static isShopShow flag, both skip any further popups.
 */
package com.pelnelix.ventures.shop.view.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.base.TMWebActivity;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.base.BaseFragment;
import com.pelnelix.ventures.shop.bean.ShopBean;
import com.pelnelix.ventures.shop.constant.StatusUtils;
import com.pelnelix.ventures.shop.view.content.ShopContentFragment;
import com.pelnelix.ventures.shop.view.details.ShopDetailActivity;
import com.pelnelix.ventures.shop.view.dialog.LoginDialog;
import com.pelnelix.ventures.shop.view.message.main.ShopMessageActivity;
import com.pelnelix.ventures.shop.view.search.ShopSearchActivity;
import com.pelnelix.ventures.shop.view.shopping.main.ShopCartMainActivity;
import com.pelnelix.ventures.shop.view.user.main.ShopUserCenterActivity;
import com.pelnelix.ventures.tools.Popup.PopupHelper;
import com.pelnelix.ventures.tools.Popup.PopupList;
import com.pelnelix.ventures.tools.TMSharedP;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShopMainFragment extends BaseFragment<ShopMainContract.Presenter> implements ShopMainContract.View {

    /**
     * Tab titles are index-matched with fragments: the pager takes its page count from fragments
     * but reads a title for each page, so the two arrays must stay the same length.
     */
    private String[] titles = {"直播", "预告"};
    /**
     * The child pages are created once with this fragment and reused by the adapter; each is given
     * a different type string.
     */
    private Fragment[] fragments = {ShopContentFragment.newInstance("LIVE"), ShopContentFragment.newInstance("WARM_UP")};

    @Override
    protected void initPresenter() {
        mPresenter = new ShopMainPresenter(getActivity());
        // The login check runs as soon as the presenter exists, before any shortcut is tapped.
        mPresenter.checkLogin();
    }

    @Override
    protected void initView() {
        // The back arrow shows only when the host activity implements TitleChange, and then closes
        // that activity; otherwise it is hidden.
        if (getActivity() instanceof TitleChange) {
            rootView.findViewById(R.id.back_iv).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.back_iv).setOnClickListener(view -> {
                getActivity().finish();
            });
        } else rootView.findViewById(R.id.back_iv).setVisibility(View.GONE);
        // 导航栏
        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        // 主体
        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Linking creates one tab per page from getPageTitle; the loop below then replaces each
        // tab's default view with the custom layout.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            // The length check skips any tab beyond the titles array.
            if (tabAt != null && titles.length > i) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_shop_tab_item, null);
                ((TextView)view.findViewById(R.id.item_title)).setText(titles[i]);
                tabAt.setCustomView(view);
            }
        }
        rootView.findViewById(R.id.shop_main_search_ll).setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ShopSearchActivity.class);
            startActivity(intent);
        });
        rootView.findViewById(R.id.shop_main_message_ll).setOnClickListener(view -> {
            // Messages, cart and user centre open only for a logged-in user; otherwise isLogin
            // shows a prompt and nothing opens.
            if (isLogin()) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShopMessageActivity.class);
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.shop_main_cart_ll).setOnClickListener(view -> {
            if (isLogin()) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShopCartMainActivity.class);
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.shop_main_user_ll).setOnClickListener(view -> {
            if (isLogin()) {
                startActivity(new Intent(getActivity(), ShopUserCenterActivity.class));
            }
        });
        // Sets the spacer view's height to the status bar height so the layout below it starts
        // under the bar.
        View view = rootView.findViewById(R.id.status_view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = StatusUtils.getStatusBarHeight(getActivity());
        view.setLayoutParams(layoutParams);
    }

    /**
     * An empty or null server token counts as logged out. In that case a non-empty login message
     * from the server is toasted, otherwise the login dialog opens; both cases return false.
     */
    private boolean isLogin() {
        if (TextUtils.isEmpty(ServerMessage.getServerToken())) {
            if (!TextUtils.isEmpty(ServerMessage.getLoginMessage())) {
                Toast.makeText(getActivity(), ServerMessage.getLoginMessage(), Toast.LENGTH_LONG).show();
                return false;
            } else {
                new LoginDialog(getActivity()).show();
                return false;
            }
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_main;
    }

    @Override
    protected void requestData() {
        mPresenter.getScreenInfo();
    }

    /**
     * 获取商城弹窗
     * 显示商城弹窗的条件：
     * 1.当前时间在设置时间之内
     * 2.position为2
     *
     * 1.show_condition为1
     * 1.1id第一次显示，弹出弹窗并记录次数
     * 1.2已显示次数小于设置次数时弹出弹窗，并且次数加一
     *
     * 2.show_condition为其他值
     * 2.1id第一次显示，弹出弹窗并记录次数
     * 2.2过了自然日重新计算，已显示次数小于设置次数时弹出弹窗，并且次数加一
     *
     * 设置次数为0时一直显示
     *
     * @param shopBean 弹窗信息
     * @param time 当前时间（秒）
     */
    @Override
    public void refreshScreenInfo(ShopBean shopBean, long time) {
        // Skips unless the time lies within start and end inclusive, the position is 2, and no
        // shop popup has been shown yet.
        if (time < shopBean.getStart_time() || time > shopBean.getEnd_time() || shopBean.getPosition() != 2 || isShopShow) {
            return;
        }
        // Preferences under shop_dialog remember the last popup id, how many times it was shown,
        // and the day it was last stored.
        int id = TMSharedP.getInt(getActivity(), "shop_dialog", "shop_id");
        int num = TMSharedP.getInt(getActivity(), "shop_dialog", "shop_num");
        String lastTime = TMSharedP.getString(getActivity(), "shop_dialog", "shop_last_time");
        if (shopBean.getShow_condition() == 1) {
            // For the same popup as last time, show_num 0 means show every time without counting;
            // otherwise it shows only while the stored count is below show_num. Example: with
            // show_num 3 and a stored count of 2, the count becomes 3 for one more showing, after
            // which 3 > 3 fails.
            if (id == shopBean.getId()) {
                if (shopBean.getShow_num() == 0) {
                    // 如果一直显示的话就永远显示
                    showShopDialog(shopBean);
                } else {
                    if (shopBean.getShow_num() > num) {
                        num++;
                        showShopDialog(shopBean);
                        TMSharedP.putInt(getActivity(), "shop_dialog", "shop_num", num);
                    }
                }
            } else {
                // A different id shows at once and restarts the record with count 1, this id and
                // today's date, whatever show_num is.
                showShopDialog(shopBean);
                id = shopBean.getId();
                lastTime = timeStamp2Date(time);
                TMSharedP.putInt(getActivity(), "shop_dialog", "shop_num", 1);
                TMSharedP.putInt(getActivity(), "shop_dialog", "shop_id", id);
                TMSharedP.putString(getActivity(), "shop_dialog", "shop_last_time", lastTime);
            }
        } else {
            // In daily mode, when the stored date differs from today's, the count restarts from 0
            // before the check, so up to show_num showings happen per calendar day; the date is
            // rewritten only when a counted showing happens.
            if (id == shopBean.getId()) {
                // A null stored date keeps the stored count.
                if (lastTime != null && !lastTime.equals(timeStamp2Date(time))) {
                    num = 0;
                }
                if (shopBean.getShow_num() == 0) {
                    // 如果一直显示的话就永远显示
                    showShopDialog(shopBean);
                } else {
                    if (shopBean.getShow_num() > num) {
                        num++;
                        showShopDialog(shopBean);
                        TMSharedP.putInt(getActivity(), "shop_dialog", "shop_num", num);
                        TMSharedP.putString(getActivity(), "shop_dialog", "shop_last_time", timeStamp2Date(time));
                    }
                }
            } else {
                showShopDialog(shopBean);
                id = shopBean.getId();
                lastTime = timeStamp2Date(time);
                TMSharedP.putInt(getActivity(), "shop_dialog", "shop_num", 1);
                TMSharedP.putInt(getActivity(), "shop_dialog", "shop_id", id);
                TMSharedP.putString(getActivity(), "shop_dialog", "shop_last_time", lastTime);
            }
        }
    }

    /**
     * The flag is static, so every instance shares it and it outlives a recreated fragment within
     * the same process; both popup paths read and set it.
     */
    private static boolean isShopShow = false;

    private void showShopDialog(ShopBean shopBean) {
        // The flag is set before the dialog is posted, so a call that arrives before the UI thread
        // builds the dialog still sees it.
        isShopShow = true;
        // The dialog is built on the UI thread, so callers on any thread can use this method.
        getActivity().runOnUiThread(() -> {
            Dialog dialog = new Dialog(getActivity(), R.style.ShopRuleDialog);
            View view = View.inflate(getActivity(), R.layout.dialog_shop_popup, null);
            ImageView imageView = view.findViewById(R.id.loading_iv);
            Glide.with(getActivity()).load(shopBean.getImg_url()).into(imageView);
            view.findViewById(R.id.close_iv).setOnClickListener(view1 -> dialog.dismiss());
            // Only open_way 1 makes the image clickable; with any other value the popup can only
            // be closed.
            if (shopBean.getOpen_way() == 1) {
                imageView.setOnClickListener(view1 -> {
                    // A url starting with http opens in the web activity; any other value is
                    // passed as the id extra to the detail screen.
                    if (shopBean.getUrl().startsWith("http")) {
                        // H5
                        Intent intent = new Intent(getActivity(), TMWebActivity.class);
                        intent.putExtra("load_url", shopBean.getUrl());
                        startActivity(intent);
                    } else {
                        // 详情页面
                        Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                        intent.putExtra("id", shopBean.getUrl());
                        startActivity(intent);
                    }
                });
            }
            dialog.setContentView(view);
            dialog.show();
        });
    }

    /**
     * Turns a seconds timestamp into a yyyy-MM-dd string in the device's default time zone, which
     * serves as the calendar-day key. For example, 86400 becomes 86,400,000 ms, one day after the
     * epoch.
     */
    public static String timeStamp2Date(long timeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(timeStamp * 1000L));
    }

    /**
     * Both flags must be true together for the lazy popup check to run, and lazyInit clears them
     * once it has run.
     */
    private boolean isActivityCreated;
    private boolean isUIVisible;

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
            isUIVisible = false;
        }
    }

    private void lazyInit() {
        if (isActivityCreated && isUIVisible) {
            loadLazyData();
            // After clearing both flags, the next load needs a fresh onActivityCreated plus a
            // visible call.
            isActivityCreated = false;
            isUIVisible = false;
        }
    }

    public void loadLazyData() {
        if (isShopShow) {
            return;
        }
        // Asks PopupHelper for the latest popup bean for position 2, the same position
        // refreshScreenInfo accepts; if there is none, no popup is shown.
        PopupList.PopupBean popupBean = PopupHelper.getLastPopupBean(getActivity(), 2);
        if (popupBean == null) {
            return;
        }
        isShopShow = true;
        PopupHelper.shopDialog(popupBean, getActivity());
    }
}
