/*
 * Shows a community page: it loads the current user's column page, puts its groups and topics into
 * a list adapter, and builds one tab and one pager page for each column type it knows. The menu
 * button picks a path from the loaded state. With no matrixId it asks the user to accept the
 * registration agreement. With one column it checks the matrix status and then opens the editor
 * that matches that column's type. With more columns it offers both editors in a popup. Logging in
 * reloads the page, and every request goes into mDisposables, which onDestroyView clears together
 * with the login listener.
 */
package com.ixnevex.matrixnum.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mob.tools.utils.ResHelper;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.ShortListResp;
import com.ixnevex.matrixnum.binder.adapter.CommunityAdapter;
import com.ixnevex.matrixnum.binder.adapter.PagerNavigator;
import com.ixnevex.matrixnum.binder.adapter.ViewPagerAdapter;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.ui.activity.CreateShortVideoActivity;
import com.ixnevex.matrixnum.ui.activity.MicrographicsActivity;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.MatrixnumUtis;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.tools.TMLoginManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ShortVideoListFragment extends TMFragment {

    /**
     * Built on first use in showPopupWindows and reused after that, so its position is worked out
     * only once, when it first opens.
     */
    private PopupWindow popupWindow;
    private Disposables mDisposables = new Disposables();
    /**
     * Popup x and y from calculatePopWindowPos, set together with popupWindow.
     */
    private int[] windowPos;
    private CommunityFragment communityFragment;
    private ShortWaterPullFragment shortWaterPullFragment;
    /**
     * Tab titles, rebuilt from columnList in initIndicatorAndPager. They are handed to
     * PagerNavigator.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * Pager pages, rebuilt together with strings. Column type 12 maps to communityFragment and
     * type 10 maps to shortWaterPullFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<ShortListResp.Column> columnList = new ArrayList<>();
    private CommunityAdapter communityAdapter;
    private RecyclerView mRecyclerView;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private ImageView imageMenu;
    /**
     * 0 means no matrix yet, and then the menu shows the registration dialog. loadData sets it,
     * and registerMic sets it after a successful registration.
     */
    private long matrixId;
    private int matrixAttr;


    /**
     * Registered in onViewCreated and removed in onDestroyView. While registered, each login
     * reloads the columns for the new user id.
     */
    private TMLoginManager.OnLoginListener mOnLoginListener = new TMLoginManager.OnLoginListener() {
        @Override
        public void onLogin() {
            loadData();

        }

        @Override
        public void onLogout() {

        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.matrix_short_video_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MatrixnumUtis.initModule(getContext());


        mRecyclerView = view.findViewById(R.id.water_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        communityAdapter = new CommunityAdapter(view.getContext());
        mRecyclerView.setAdapter(communityAdapter);
        magicIndicator = view.findViewById(R.id.community_indicator);
        viewPager = view.findViewById(R.id.community_viewPager);

        TMLoginManager.registerLoginChangeListener(mOnLoginListener);
        // Both page fragments are made once per view. Every reload of the columns puts these same
        // instances back into the pager.
        communityFragment = new CommunityFragment();
        shortWaterPullFragment = new ShortWaterPullFragment();
        imageMenu = view.findViewById(R.id.image_menu);


        loadData();

        imageMenu.setOnClickListener(v -> {

            // When UITools.toLogin returns null, the click does nothing.
            if (UITools.toLogin(getActivity()) == null){
                return;
            }


            // Example: matrixId 55 with a single column of type 12 calls getMatrixStatus(1), which
            // opens MicrographicsActivity. A single column of any other type calls
            // getMatrixStatus(2). Two or more columns show the popup.
            if (matrixId ==0){
                showDialog();
            }else if (columnList.size() ==1){
                if (columnList.get(0).type ==12){
                    getMatrixStatus(1);
                }else {
                    getMatrixStatus(2);
                }
            }else {
                showPopupWindows();
            }

        });



    }

    /**
     * Asks the server for the status of matrixId. The value passed in only chooses the screen
     * opened on success: 1 opens MicrographicsActivity and anything else opens
     * CreateShortVideoActivity.
     */
    private void getMatrixStatus(int value) {
        Disposable disposable = Api.getInstance().service.getMatrixStates(matrixId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseResult -> {
            // A non-empty message from the server is shown as a toast, and no screen is opened.
            if (!TextUtils.isEmpty(baseResult.message)){
                UITools.toastShowLong(getActivity(),baseResult.message);
                return;
            }
            if (value ==1){
                Intent intent = new Intent(getActivity(), MicrographicsActivity.class);
                startActivity(intent);
            }else {
                Intent intent = new Intent(getActivity(), CreateShortVideoActivity.class);
                startActivity(intent);
            }

        },Throwable::printStackTrace);

        mDisposables.add(disposable);

    }


    /**
     * Rebuilds the tab titles and pages from columnList, then points the indicator and the pager
     * at them. It runs after each successful loadData.
     */
    private void initIndicatorAndPager() {

        strings.clear();
        fragments.clear();
        for (ShortListResp.Column column : columnList) {
            strings.add(column.title);
            if (column.type ==12){
                fragments.add(communityFragment);
            }else if (column.type ==10){
                fragments.add(shortWaterPullFragment);
            }
        }

        // A single tab hides the indicator, so only its page shows.
        if (strings.size() ==1){
            magicIndicator.setVisibility(View.GONE);
        }
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new PagerNavigator(strings, viewPager));
        // On a reload the pager adapter already exists, so it is only told the data changed. The
        // first call creates the adapter under the child fragment manager.
        if (viewPager.getAdapter() instanceof ViewPagerAdapter) {
            ((ViewPagerAdapter) viewPager.getAdapter()).notifyDataSetChanged();
        } else {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragments);
            // Keeps up to eight pages on each side of the current one alive, so tabs keep their
            // state when the user switches.
            viewPager.setOffscreenPageLimit(8);
            viewPager.setAdapter(adapter);


        }
        // Every rebuild goes back to the first tab.
        viewPager.setCurrentItem(0);

        magicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager's scroll and page changes, so the tab highlight follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }


    /**
     * Fetches the column page for the stored user id, then updates the adapter lists, matrixId,
     * matrixAttr and columnList on the main thread.
     */
    private void loadData() {
        Disposable disposable = Api.getInstance().service.getColumnPage(ServerConfig.getUserId(getActivity())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(communityColumnResp -> {
            // If groups, topicList or columnList is null, the whole response is ignored and the
            // earlier state stays as it was.
            if (communityColumnResp.shortListResp.groups == null) {

                return;
            }
            if (communityColumnResp.shortListResp.topicList == null) {

                return;
            }

            if (communityColumnResp.shortListResp.columnList == null) {
                return;
            }
            // Cleared before addAll, so a reload replaces the columns instead of adding to them.
            columnList.clear();
            matrixId = communityColumnResp.shortListResp.matrixId;
            matrixAttr = communityColumnResp.shortListResp.matrixAttr;
            communityAdapter.setGroupList(communityColumnResp.shortListResp.groups);
            communityAdapter.setTopicList(communityColumnResp.shortListResp.topicList);
            columnList.addAll(communityColumnResp.shortListResp.columnList);

            initIndicatorAndPager();

            // Called after both lists are set, so the list draws groups and topics from the same
            // response.
            communityAdapter.notifyDataSetChanged();


        }, Throwable::printStackTrace);
        mDisposables.add(disposable);

    }


    /**
     * Creates the menu popup once, with fixed sizes of 150×110 dp. Each of its two rows runs
     * getMatrixStatus with its own value and then closes the popup.
     */
    private void showPopupWindows() {
        if (popupWindow == null) {
            View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.matrix_community_popup_layout, null);

            LinearLayout linImageText = popupView.findViewById(R.id.linear_img_text);
            LinearLayout linShort = popupView.findViewById(R.id.linear_short);

            linImageText.setOnClickListener(v -> {
                getMatrixStatus(1);
                popupWindow.dismiss();
            });
            linShort.setOnClickListener(v -> {

                getMatrixStatus(2);
                popupWindow.dismiss();
            });

            popupWindow = new PopupWindow(popupView, UITools.dip2px(popupView.getContext(),150f), UITools.dip2px(popupView.getContext(), 110f));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            // Uses imageMenu's getX and getY, which are relative to its parent, not the screen.
            // popupView serves as both anchor and content.
            windowPos = calculatePopWindowPos(popupView, popupView, (int) imageMenu.getX(), (int) imageMenu.getY());
            int[] location = new int[2];
            imageMenu.getLocationOnScreen(location);
        }
        popupWindow.showAtLocation(imageMenu, Gravity.NO_GRAVITY, windowPos[0], windowPos[1]);
    }


    /**
     * Places a popup near point x, y. It opens above when it would run past the bottom of the
     * screen, and below with a 48 px drop otherwise. It starts at x when x is in the left half of
     * the screen. Otherwise it shifts left by the content width minus 72 px. Example: screen
     * 1080×1920, content 300×200, x 900, y 100. Then 300 ≤ 1920 gives below, so y is 148, and 900
     * ≥ 540 gives 900 − 300 + 72 = 672.
     */
    public int[] calculatePopWindowPos(final View anchorView, final View contentView, int x, int y) {
        final int offsetX = 24;  //位置偏移
        final int offsetY = 48;  //位置偏移
        // 获取屏幕的高宽
        final int screenHeight = ResHelper.getScreenHeight(anchorView.getContext());
        final int screenWidth = UIUtil.getScreenWidth(anchorView.getContext());
        // 测量contentView
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int contentHeight = contentView.getMeasuredHeight();
        final int contentWidth = contentView.getMeasuredWidth();
        // 判断弹窗应向上还是向下、靠左还是靠右显示
        final boolean isNeedShowUp = (y + contentHeight > screenHeight);
        final boolean isNeedShowLeft = (x < screenWidth / 2);
        final int windowPos[] = new int[2];
        if (isNeedShowUp) {
            windowPos[1] = y - contentHeight;
        } else {
            windowPos[1] = y + offsetY;
        }
        if (isNeedShowLeft) {
            windowPos[0] = x;
        } else {
            windowPos[0] = x - contentWidth + offsetX * 3;
        }
        return windowPos;
    }


    /**
     * Shows the registration agreement. Accepting it calls registerMic, and cancelling only closes
     * the dialog.
     */
    private void showDialog() {
        AlertDialog alert = new AlertDialog.Builder(getActivity()).setTitle("媒体号社区用户注册服务协议").setMessage(getString(R.string.matrix_mic_register_protocol)).setPositiveButton("同意", (dialog, which) -> {

            registerMic();
            dialog.dismiss();
        }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create();
        alert.show();


        // Runs after show(), once the dialog's views exist. It reads AlertDialog's private mAlert
        // through reflection and sets the message and title text to black. If a field is missing,
        // the exception is printed and the dialog stays as it is.
        try {

            Field f = AlertDialog.class.getDeclaredField("mAlert");
            f.setAccessible(true);
            Object obj = f.get(alert);
            Field tv = obj.getClass().getDeclaredField("mMessageView");
            tv.setAccessible(true);
            TextView para = (TextView) tv.get(obj);
            para.setTextColor(Color.BLACK);


            Field titleTextView = obj.getClass().getDeclaredField("mTitleView");
            titleTextView.setAccessible(true);
            TextView title = (TextView) titleTextView.get(obj);
            title.setTextColor(Color.BLACK);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers the user with the community and stores the matrixId it gets back, which is sent as
     * a string. If there is no dataBean, matrixId stays 0, so the next menu tap shows the dialog
     * again.
     */
    private void registerMic() {
        Disposable disposable = Api.getInstance().service.regCommunity(ServerConfig.getUserId(getActivity())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(registerMicResp -> {

            if (registerMicResp.dataBean != null) {
                matrixId = Long.parseLong(registerMicResp.dataBean.matrixId);
            }

        }, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    /**
     * Unregisters the login listener registered in onViewCreated, so a later login cannot call
     * loadData on a destroyed view, and cancels the requests still running.
     */
    @Override
    public void onDestroyView() {

        TMLoginManager.unregisterLoginChangeListener(mOnLoginListener);
        mDisposables.clear();
        super.onDestroyView();


    }


}
