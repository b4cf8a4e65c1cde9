/*
 * Shows short posts for either one category or one topic, chosen by the "class_type" intent extra,
 * as a tab strip above a ViewPager of four list fragments. onCreate reads the extras, fills the
 * matching header block, and builds the tab titles and fragments in the same order.
 * initIndicatorAndPager then wires the titles, pages and indicator together. Follower count,
 * participant count and follow state are set through showGroup, showTopic and follow. attent
 * toggles following over the network and updates the same fields locally, and its subscription is
 * kept in disposables until onDestroy.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.binder.adapter.PagerNavigator;
import com.ixnevex.matrixnum.binder.adapter.ViewPagerAdapter;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.ui.GroupTopicShortListFragment;
import com.ixnevex.matrixnum.ui.MicTopGroupFragment;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 短视频点击分类进入界面
 */
public class ShortClassActivity extends TMActivity {


    private ImageView ivAgenctIcon;
    private TextView tvAgenctName, tvFollowNum, tvJoinNum, tvTitle, tvFollow, tvTopicName;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private List<String> stringList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private String classType, head_url;
    private ConstraintLayout constrainClas;
    private LinearLayout mLinearTopic;
    /**
     * id_2 is the id from the intent, passed to every fragment and to followGroup. groupAttent is
     * the follower count shown on screen. isFollow is the follow flag read by attent and written
     * by follow.
     */
    private int id_2, groupAttent, topicJion, isFollow;
    private int clsType = 0;//1 分类 2 话题
    private Disposables disposables = new Disposables();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_activity_short_class);
        UITools.initTitleBar(this, findViewById(R.id.short_class_layout));
        findId();
        if (getIntent().hasExtra("class_type")) {
            classType = getIntent().getStringExtra("class_type");
        }
        // When the intent has no "id" extra, id_2 falls back to 0.
        id_2 = getIntent().getIntExtra("id", 0);
        String title = getIntent().getStringExtra("title");
        // Any class_type other than "topic" selects the category header, including a missing extra
        // that leaves classType null.
        if ("topic".equals(classType)) {
            clsType = 2;
            stringList.add("全部动态");
            tvTitle.setText("话题");
            String strTopic = String.format(getResources().getString(R.string.matrix_topic_string), title);
            tvTopicName.setText(strTopic);
            mLinearTopic.setVisibility(View.VISIBLE);
        } else {
            head_url = getIntent().getStringExtra("head_url");
            clsType = 1;
            stringList.add("全部");
            tvTitle.setText("分类");
            tvAgenctName.setText(title);
            GlideUtils.loadCircleImage(this, head_url, ivAgenctIcon);
            constrainClas.setVisibility(View.VISIBLE);
        }
        // These three titles follow the branch-specific first title, giving four tabs that match
        // fragmentList by index. "全部" or "全部动态" maps to list type 1, "最新" to type 2, "最热" to type
        // 3 and "微图文" to MicTopGroupFragment. Reordering either list alone mislabels the pages.
        stringList.add("最新");
        stringList.add("最热");
        stringList.add("微图文");
        fragmentList.add(GroupTopicShortListFragment.newInstance(clsType, 1, id_2));
        fragmentList.add(GroupTopicShortListFragment.newInstance(clsType, 2, id_2));
        fragmentList.add(GroupTopicShortListFragment.newInstance(clsType, 3, id_2));
        fragmentList.add(MicTopGroupFragment.newInstance(clsType, id_2));
        initIndicatorAndPager(stringList);
    }


    /**
     * Builds the tab navigator from the given titles. If the pager already holds a
     * ViewPagerAdapter, its data is reset to fragmentList; otherwise a new adapter is created.
     */
    private void initIndicatorAndPager(List<String> tabStringList) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        PagerNavigator mPagerNavigator = new PagerNavigator(tabStringList, viewPager);

        commonNavigator.setAdapter(mPagerNavigator);
        if (viewPager.getAdapter() instanceof ViewPagerAdapter) {
            ((ViewPagerAdapter) viewPager.getAdapter()).resetData(fragmentList);
        } else {
            ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),
                    this, fragmentList);
            // A limit of 8 is larger than the four pages, so every page stays alive once built
            // instead of being recreated on swipes.
            viewPager.setOffscreenPageLimit(8);
            viewPager.setAdapter(pagerAdapter);
        }
        magicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator lets the indicator follow pager scrolling and selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // The screen opens on index 1, the "最新" tab, not on the first tab.
        viewPager.setCurrentItem(1);
    }

    private void findId() {
        ImageView iv = findViewById(R.id.image_media_back);
        tvTitle = findViewById(R.id.image_media_title);
        UITools.setImageColor(iv);
        UITools.setTitleColor(tvTitle);
        ivAgenctIcon = findViewById(R.id.agency_icon);
        tvAgenctName = findViewById(R.id.agency_name);
        tvFollowNum = findViewById(R.id.follow_num);
        tvJoinNum = findViewById(R.id.tv_join);
        tvFollow = findViewById(R.id.tv_follow);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewPager);
        constrainClas = findViewById(R.id.constrain_clas);
        mLinearTopic = findViewById(R.id.linear_topic);
        tvTopicName = findViewById(R.id.topic_name);

        iv.setOnClickListener(v -> finish());
        tvFollow.setOnClickListener(v -> attent());
    }

    /**
     * Returns without any request when UITools.toLogin yields no user.
     */
    private void attent() {
        TMUser user = UITools.toLogin(this);
        if (user == null) return;
        // The button stays disabled until the request finishes, so repeated taps cannot send
        // overlapping toggles. Every callback path below re-enables it.
        tvFollow.setEnabled(false);
        Disposable subscribe = Api.getInstance().service
                .followGroup(id_2, user.getMember_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only code 200 flips the state, and the new state comes from the local
                    // isFollow, not from the response. The count also changes locally, for example
                    // from 12 to 13 on follow and back to 12 on unfollow.
                    if (result.code == 200) {
                        if (isFollow == 0) {
                            isFollow = 1;
                            tvFollow.setText("取消关注");
                            tvFollow.setBackground(getResources().getDrawable(R.drawable.matrix_fans_btn_bg));
                            tvFollow.setTextColor(Color.parseColor("#333333"));
                            UITools.toastShowLong(this, "关注成功");
                            groupAttent++;
                            tvFollowNum.setText(groupAttent + "人关注");
                        } else {
                            isFollow = 0;
                            tvFollow.setText("关注");
                            tvFollow.setBackground(getResources().getDrawable(R.drawable.matrix_asset_btn_bg));
                            tvFollow.setTextColor(Color.parseColor("#ffffff"));
                            UITools.toastShowLong(this, "取消成功");
                            groupAttent--;
                            tvFollowNum.setText(groupAttent + "人关注");
                        }
                    } else {
                        // On a non-200 code the follow state and count are left unchanged.
                        UITools.toastShowLong(this, "操作失败");
                    }
                    tvFollow.setEnabled(true);
                }, e -> {
                    // On an error the click is only logged and the button re-enabled, with no
                    // toast and no state change.
                    e.printStackTrace();
                    tvFollow.setEnabled(true);
                });
        // Keeping the subscription lets onDestroy cancel a request that is still in flight.
        disposables.add(subscribe);
    }

    @Override
    protected void onDestroy() {
        // Clears the subscriptions collected by attent before the base class tears the activity
        // down.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Stores the count so that later follows and unfollows in attent step from this value.
     */
    public void showGroup(int groupAttent) {
        this.groupAttent = groupAttent;
        tvFollowNum.setText(this.groupAttent + "人关注");
    }

    /**
     * Shows the participant count as "<n>人参与".
     */
    public void showTopic(int topicJion) {
        this.topicJion = topicJion;
        tvJoinNum.setText(topicJion + "人参与");
    }

    /**
     * A value of 1 shows the followed style ("取消关注", dark text). Any other value shows the plain
     * "关注" button.
     */
    public void follow(int isFollow) {
        this.isFollow = isFollow;
        if (this.isFollow == 1) {
            tvFollow.setText("取消关注");
            tvFollow.setBackground(getResources().getDrawable(R.drawable.matrix_fans_btn_bg));
            tvFollow.setTextColor(Color.parseColor("#333333"));
        } else {
            tvFollow.setText("关注");
            tvFollow.setBackground(getResources().getDrawable(R.drawable.matrix_asset_btn_bg));
            tvFollow.setTextColor(Color.parseColor("#ffffff"));
        }
    }
}
