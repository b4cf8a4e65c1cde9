/*
 * Shows the welfare page: the user's point balance, a new-user task list, a daily task list with a
 * separate bonus-gift task, and a paged two-column grid of point-shop goods. Each request goes
 * through the presenter, which answers through the refresh methods. Task lists are parsed first,
 * and a per-user state list is then merged into them by task id to set each task's status. In
 * clickItem, status 1 leads to doing the task, 2 to claiming it, and 3 to an already-claimed
 * notice. initData runs on every resume and on pull-to-refresh. The bonus-task fields are filled
 * while daily tasks are parsed and read when states arrive, while EventBus events update the
 * balance and share tasks.
 */
package com.pelnelix.ventures.tm_operation_complex.view.welfare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.server.event.ShareEvent;
import com.pelnelix.ventures.tm_operation_complex.R;
import com.pelnelix.ventures.tm_operation_complex.adapter.ItemListener;
import com.pelnelix.ventures.tm_operation_complex.adapter.PointShopListAdapter;
import com.pelnelix.ventures.tm_operation_complex.adapter.WelfareBonusGiftAdapter;
import com.pelnelix.ventures.tm_operation_complex.adapter.WelfareCentresListAdapter;
import com.pelnelix.ventures.tm_operation_complex.bean.OCTask;
import com.pelnelix.ventures.tm_operation_complex.bean.OCTaskState;
import com.pelnelix.ventures.tm_operation_complex.bean.PointShopItemBean;
import com.pelnelix.ventures.tm_operation_complex.event.SynchPointEvent;
import com.pelnelix.ventures.tm_operation_complex.model.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.tm_operation_complex.util.StringUtil;
import com.pelnelix.ventures.tm_operation_complex.view.OperationComplexWebActivity;
import com.pelnelix.ventures.tm_operation_complex.view.third.FindThreeFragmentActivity;
import com.pelnelix.ventures.tm_operation_complex.view.third.Three;
import com.pelnelix.ventures.tools.TMStatusBarUtil;
import com.pelnelix.ventures.tools.TMThemeManager;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the contract's view, takes item clicks from both adapter kinds, and handles clicks on
 * the back, more and bonus-claim views.
 */
public class WelfareCentresActivity extends TMActivity implements ItemListener.Task,ItemListener.PointShop,WelfareContract.View, View.OnClickListener {
    /**
     * Created in initPresenter with this activity attached; every server request on this page goes
     * through it.
     */
    private WelfareContract.Presenter mPresenter;

    private TextView mPointTv;
    private ImageView ivBack;

    //新人福利到今日任务部分
    private Context mContext;
    private ArrayList<OCTask> listSign;
    /**
     * New-user tasks (task type 2); statuses are merged in refreshTaskStateList before they are
     * shown by listAdapter.
     */
    private ArrayList<OCTask> listNewUser;
    /**
     * Every daily task (type 3) as parsed, including the task_mark 6 bonus task that listTodayTask
     * leaves out.
     */
    private List<OCTask> listTodayTaskAll;
    private ArrayList<OCTask> listTodayTask;
    private ArrayList<PointShopItemBean> list;

    private WelfareCentresListAdapter listAdapter;
    private WelfareCentresListAdapter taskListAdapter;
    private PointShopListAdapter exchangeGoodsAdapter;
    private RecyclerView mNewUserWelfareRv;
    private RecyclerView mTaskTodayRv;
    private RecyclerView mExchangeGoodsRv;
    private ImageView mPointShopMoreTv;

    //加分赠送礼品
    private RelativeLayout mOcRlExtraHint;
    private WelfareBonusGiftAdapter mBonusAdapter;
    private TextView handle_tv;//加分后的几件加分礼品处理按钮；
    private RecyclerView mTaskBonusGiftRv;//加分后的几件加分礼品显示
    private int mExtraGiftPoint;//加分后的几件加分礼品加分数

    /**
     * Column count of the bonus-gift grid, task_num + 1, so a bonus task with task_num 3 gives 4
     * columns.
     */
    private int mGridLayoutNum;//礼品个数
    /**
     * The daily task with task_mark 6, which drives the bonus button; null until daily tasks are
     * parsed.
     */
    private OCTask mOcTask;
    private int mTasknum;

    private boolean hasBuild;

    /**
     * Offset of the last requested shop page; 0 means the next reply replaces the list rather than
     * appending to it.
     */
    private int mOffset; //详情pageoffset
    private final int mPageSize = 10; //详情pagesize
    private SmartRefreshLayout mSmartRefreshLayout; //下拉刷新View

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welfare_centres_activity);
        TMStatusBarUtil.translucentStatusBar(this, true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The stored theme colour fills the header in day mode, and any other mode gets a fixed
        // dark grey.
        int color = Color.parseColor(TMSharedPUtil.getTMThemeColor(this));
        LinearLayout base_header_rl = findViewById(R.id.base_header_rl);
        base_header_rl.setBackgroundColor(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY
                ? color : Color.parseColor("#434343"));
        // The presenter must exist before onResume calls initData, and views must be bound before
        // any reply arrives.
        initPresenter();
        initView();
        // Stays registered until onDestroy, so onSynchPoint and onShare run on the main thread for
        // the activity's whole life.
        EventBus.getDefault().register(this);
    }

    /**
     * Reloads the balance and the first shop page. While hasBuild is false, both task lists are
     * requested; otherwise only the state list is requested to re-merge statuses.
     */
    private void initData() {
        initPoint();
        // Resetting here makes initPointShop replace the grid contents instead of appending the
        // first page again.
        mOffset = 0;
        mPresenter.getPointShopList(mOffset, mPageSize); //换购商品
        if (!hasBuild){
            // Each of these two replies goes to refreshTaskList, which then requests the state
            // list, so states are fetched once per list.
            mPresenter.getTaskList(2); //新人任务
            mPresenter.getTaskList(3);//每日任务
        }else {
            mPresenter.getTaskStateList(ServerMessage.getServerToken());
        }
    }

    private Handler handler = new Handler();

    /**
     * Fetches member info for the stored user and writes data.point into the balance text.
     */
    private void initPoint() {
        TMEncryptBean encryptBean = new TMEncryptBean();
        TMUser user = TMSharedPUtil.getTMUser(Objects.requireNonNull(this));
        TMLoginedUserAjaxModelImpl.getInstance(this, encryptBean.getEncryptHeader()).getMemberInfoNew(user.getMember_code(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String jsonString) {
                Log.d(TAG, "onNext: " + jsonString);
                JsonObject jsonObject = new Gson().fromJson(jsonString, JsonObject.class);
                if (jsonObject != null && jsonObject.has("code") && jsonObject.get("data") != null
                        && jsonObject.get("data").isJsonObject()) {
                    // "code" must be present and "data" must be an object; otherwise the error
                    // toast is shown.
                    JsonObject jsonObject2 = jsonObject.get("data").getAsJsonObject();
                    // String.valueOf gives the element's JSON text, and a missing or JSON-null
                    // point becomes the text "null". That text is skipped so the previous balance
                    // stays.
                    String point = String.valueOf(jsonObject2.get("point"));
                    if (!point.equals("null")) {
                        mPointTv.setText(point);
                    }
                } else {
                    Toast.makeText(WelfareCentresActivity.this,"网络错误",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // A failed request shows the same toast as a malformed reply; a cancelled one is
                // ignored.
                Toast.makeText(WelfareCentresActivity.this,"网络错误",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }


    private void initPresenter() {
        mPresenter = new WelfarePresenter(this);
        mPresenter.attachView(this);
    }

    private void initView() {

        ivBack = findViewById(R.id.common_back_iv);
        ivBack.setOnClickListener(this);
        mPointTv = findViewById(R.id.oc_sum_sign_in_point);

        //下拉刷新
        mSmartRefreshLayout = findViewById(R.id.refreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner stops at once instead of waiting for the replies that initData
                // triggers.
                mSmartRefreshLayout.finishRefresh(); //下拉刷新即停止刷新
                mOffset = 0; //下拉刷新只刷新第一个页面
                initData();
            }
        });
        // A next page is requested only when the list holds exactly mOffset + mPageSize items,
        // meaning the last page came back full. For example, offset 0 with 10 items moves to
        // offset 10 and asks for 10 more, while 7 items stops paging.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishLoadMore();
                // Null until the first shop page has arrived.
                if (mPointShopList == null) return;
                if (mPointShopList.size() == mOffset + mPageSize) {
                    // The offset moves before the request, so the reply is appended because
                    // mOffset is no longer 0.
                    mOffset = mOffset + mPageSize;
                    mPresenter.getPointShopList(mOffset, mPageSize);
                }
            }
        });

        //积分福利下面的新人福利
        mNewUserWelfareRv = findViewById(R.id.new_user_welfare_rv);
        mContext = this;
        mNewUserWelfareRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        listAdapter = new WelfareCentresListAdapter(this,this,1);
        // One decoration instance is shared by both vertical task lists.
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
        decoration.setDrawable(mContext.getResources().getDrawable(R.drawable.bg_divider_horizontal));
        mNewUserWelfareRv.addItemDecoration(decoration);
        mNewUserWelfareRv.setAdapter(listAdapter);
        mNewUserWelfareRv.setHasFixedSize(true);
        // Nested scrolling is turned off on these lists, which sit inside the refresh layout.
        mNewUserWelfareRv.setNestedScrollingEnabled(false);

        //底部的今日任务
        mOcRlExtraHint = findViewById(R.id.oc_rl_extra_hint);

        handle_tv = findViewById(R.id.handle_tv);
        mTaskBonusGiftRv = findViewById(R.id.task_bonus_gift_rv);

        handle_tv.setOnClickListener(this);

        mTaskTodayRv = findViewById(R.id.wc_task_today_rv);
        mTaskTodayRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        taskListAdapter = new WelfareCentresListAdapter(this,this,1);
        mTaskTodayRv.addItemDecoration(decoration);
        mTaskTodayRv.setAdapter(taskListAdapter);
        mTaskTodayRv.setHasFixedSize(true);
        mTaskTodayRv.setNestedScrollingEnabled(false);

        //更多积分换购活动
        mPointShopMoreTv = findViewById(R.id.oc_welfare_pointshop_more);
        mPointShopMoreTv.setOnClickListener(this);
        //推荐商品、推荐活动
        mExchangeGoodsRv = findViewById(R.id.exchange_goods_rv);
        mExchangeGoodsRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        exchangeGoodsAdapter = new PointShopListAdapter(this,this,0);
        mExchangeGoodsRv.setAdapter(exchangeGoodsAdapter);
        mExchangeGoodsRv.setHasFixedSize(true);
        mExchangeGoodsRv.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refreshShopList(JsonObject jsonObject) {
        JsonArray shop = jsonObject.getAsJsonArray("list");
        List<PointShopItemBean> goods = gson.fromJson(shop,new TypeToken<List<PointShopItemBean>>() {}.getType());
        initPointShop(goods); //换购商品
    }

    private Gson gson = new Gson();

    @Override
    public void refreshTaskList(JsonObject jsonObject, int classType) {
        JsonArray taskList = jsonObject.getAsJsonArray("list");
        if (classType == 1) {
            listSign = gson.fromJson(taskList, new TypeToken<List<OCTask>>() {
            }.getType());
        } else if (classType == 2) {
            listNewUser = gson.fromJson(taskList, new TypeToken<List<OCTask>>() {}.getType());
        } else if (classType == 3) {
            listTodayTaskAll = gson.fromJson(taskList, new TypeToken<List<OCTask>>() {}.getType());
            listTodayTask = new ArrayList<>();
            for (int i = 0; i < listTodayTaskAll.size(); i++) {
                if (listTodayTaskAll.get(i).getTask_mark() != 6) {
                    listTodayTask.add(listTodayTaskAll.get(i));
                }
            }
            if (listTodayTaskAll != null && listTodayTaskAll.size() > 0) {
                setDataExtraGift((ArrayList<OCTask>) listTodayTaskAll);
            }
        }

        // States are requested after every list reply, so whichever list arrives last still gets
        // its statuses merged.
        mPresenter.getTaskStateList(ServerMessage.getServerToken()); //token
    }

    /**
     * 今日任务列表初始化礼品部分
     *
     * @param taskExtraList
     */
    private void setDataExtraGift(ArrayList<OCTask> taskExtraList) {
        //是否有加分赠送礼品
        boolean hasExtraGift = false;
        for (int i = 0; i < taskExtraList.size(); i++) {
            if (taskExtraList.get(i).getTask_mark() == 6) {//加分赠送礼品
                hasExtraGift = true;
                mBonusAdapter = new WelfareBonusGiftAdapter(mContext);
                mOcTask = taskExtraList.get(i);
                mTasknum = i;
                mGridLayoutNum = taskExtraList.get(i).getTask_num() + 1;
                mExtraGiftPoint = taskExtraList.get(i).getTask_point();
            }
        }
        //如果没有加分赠送礼品隐藏掉
        if (!hasExtraGift) {
            // Without a bonus task the whole bonus-gift area is hidden.
            mOcRlExtraHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshTask(JsonObject jsonObject, String task_id) {
        initPoint();
        Log.i("领取积分", task_id + ":" + gson.toJson(jsonObject));
        initData();
    }


    @Override
    public void refreshTaskStateList(JsonObject jsonObject) {
        Log.i("状态列表", "refreshTaskStateList: " + gson.toJson(jsonObject));
        if (jsonObject.get("list") != null) {
            JsonArray jsonArray1 = jsonObject.get("list").getAsJsonArray();
            List<OCTaskState> list = gson.fromJson(jsonArray1, new TypeToken<List<OCTaskState>>() {
            }.getType());
            for (int j = 0; j < list.size(); j++) {
                // The bonus task is matched through its id, while both lists below are matched
                // through task_id.
                if (mOcTask != null && mOcTask.getId().equals(list.get(j).getTask_id())) {
                    mOcTask.setStatus(list.get(j).getTask_state());
                }
            }
            if (listNewUser != null) {
                for (int i = 0; i < listNewUser.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getTask_id().equals(listNewUser.get(i).getTask_id())) {
                            listNewUser.get(i).setStatus(list.get(j).getTask_state());
                        }
                    }
                }
                listAdapter.setData(listNewUser);
            }

            if (listTodayTask != null) {
                int finishNum = 0; //每日任务 有一些完成就是finishNum+1
                for (int i = 0; i < listTodayTask.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getTask_id().equals(listTodayTask.get(i).getTask_id())) {
                            listTodayTask.get(i).setStatus(list.get(j).getTask_state());
                            // Any state other than 1 counts as done, so both claimable (2) and
                            // claimed (3) tasks count.
                            if (list.get(j).getTask_state() != 1) {
                                finishNum++;
                            }
                        }
                    }
                }
                taskListAdapter.setData(listTodayTask);
                if (mOcTask != null) {
                    mOcTask.setFinishNum(finishNum);
                    //要显示的列数
                    mTaskBonusGiftRv.setLayoutManager(new GridLayoutManager(mContext, mGridLayoutNum));
                    mTaskBonusGiftRv.setAdapter(mBonusAdapter);
                    // Default button text shows the bonus points; statuses 2 and 3 replace it
                    // below.
                    handle_tv.setText(mExtraGiftPoint + "积分");
                    if (mOcTask.getStatus() == 2) {
                        handle_tv.setText("立即领取");
                        handle_tv.setBackground(mContext.getDrawable(R.drawable.bg_welfare_have_score_btn));
                    } else if (mOcTask.getStatus() == 3) {
                        handle_tv.setText("已领取");
                        handle_tv.setBackground(mContext.getDrawable(R.drawable.bg_welfare_done_btn));
                    }
                    mBonusAdapter.setData(mOcTask);//加分礼品数据交给Adapter

                    //今日任务完成数达到要求时，加分礼品积分可以点击领取，finishNum为每日任务中的完成项的计数
                    if (finishNum == mOcTask.getTask_num() && mOcTask.getStatus() == 1) {
                        mOcTask.setStatus(2);
                        handle_tv.setText("立即领取");
                        handle_tv.setBackground(mContext.getDrawable(R.drawable.bg_welfare_have_score_btn));
                    }
                }

            }
        }

    }

    @Override
    public void refreshTaskState(JsonObject jsonObject, int task_mark) {
        mPresenter.getTaskStateList(ServerMessage.getServerToken());
    }

    private List<PointShopItemBean> mPointShopList;

    /**
     * Starts a new list on the first page or when none exists, and otherwise appends to it.
     */
    private void initPointShop(List<PointShopItemBean> pointShopList) {

        if (mPointShopList == null || mOffset == 0) {
            mPointShopList = new ArrayList<>();
        }
        mPointShopList.addAll(pointShopList);

        Handler handler = new Handler();

        // The adapter gets the same list object after a 1500 ms delay on the main thread, so later
        // appends are in it as well.
        handler.postDelayed(()-> exchangeGoodsAdapter.setData(mPointShopList),1500);
    }


    //点击 完成/去完成任务
    @Override
    public void clickItem(OCTask task) {
        Log.i("任务", "clickItem: " + gson.toJson(task));
        Three three = new Three();
        if (task.getStatus() == 1) {
            switch (task.getTask_mark()) {
                case 1://等于1或4时，跳到特卖仓
                case 4:
                    // Three carries type 1, a title and the fragment class name that
                    // FindThreeFragmentActivity opens.
                    three.setType(1);
                    three.setModel_name("特卖仓");
                    three.setUrl("com.pelnelix.ventures.shop.view.main.ShopMainFragment");
                    FindThreeFragmentActivity.startActivity(mContext, three);
                    break;
                case 2://等于2时跳到优惠券
                    three.setType(1);
                    three.setModel_name("优惠券");
                    three.setUrl("com.pelnelix.ventures.discount.view.main.DiscountMainFragment");
                    FindThreeFragmentActivity.startActivity(mContext, three);
                    break;
                case 3:
                    Intent intent = new Intent(WelfareCentresActivity.this, OperationComplexWebActivity.class);
                    StringUtil.getInstance(mContext);
                    intent.putExtra("url", StringUtil.getMallUrl());
                    intent.putExtra("showTitleBar", false);
                    startActivity(intent);
                    break;
                case 5://等于5时，跳到个人资料
                    // The login screen is opened when there is no token, and "已登录" is shown when
                    // there is one.
                    if (TextUtils.isEmpty(TMSharedPUtil.getTMToken(this))) {
                        // The login screen is reached through an implicit action named from the
                        // package. resolveActivity avoids starting it when no activity handles
                        // that action, which would otherwise throw.
                        Intent intent1 = new Intent(getPackageName() + ".usercenter.login");
                        if (getPackageManager().resolveActivity(intent1, 0) != null) {
                            startActivity(intent1);
                        }
                    }else {
                        Toast.makeText(WelfareCentresActivity.this, "已登录", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        } else if(task.getStatus() == 2){
            mPresenter.finishTask(ServerMessage.getServerToken(), task.getTask_id());// 这里condeId对应到taskid
        }else if (task.getStatus() == 3){
            Toast.makeText(mContext,"已领取",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void clickItem(PointShopItemBean itemBean) {
        Intent intent = new Intent(WelfareCentresActivity.this, OperationComplexWebActivity.class);
        intent.putExtra("url", StringUtil.getInstance(mContext).getUrl(null, itemBean));
        intent.putExtra("showTitleBar", false);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.oc_welfare_pointshop_more) {//跳更多积分商品  推荐商品下-更多
            Intent intent = new Intent(WelfareCentresActivity.this, OperationComplexWebActivity.class);
            intent.putExtra("showTitleBar", false);
            StringUtil.getInstance(mContext);
            intent.putExtra("url", StringUtil.getMallUrl());
            startActivity(intent);
        }else if (v.getId() == R.id.common_back_iv) { //后退
            finish();
        }else if (v.getId() == R.id.handle_tv){//领取几件加分礼品的积分
            // mOcTask is null until the bonus task has loaded, and stays null when there is none.
            if (mOcTask != null && mOcTask.getFinishNum()==mOcTask.getTask_num()){
                if (mOcTask.getStatus()==2){
                    mPresenter.finishTask(ServerMessage.getServerToken(),mOcTask.getTask_id());
                }

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSynchPoint(SynchPointEvent event) {
        mPointTv.setText(event.getPoint() + "积分");
        ServerMessage.setPoint(event.getPoint());
    }


    /**
     * 分享回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShare(ShareEvent event) {
        for (int i = 0; i < listTodayTask.size(); i++) {
            if (listTodayTask.get(i).getTask_mark() == 4&& listTodayTask.get(i).getStatus() == 1) {
                listTodayTask.get(i).setStatus(2);
            }
        }
        taskListAdapter.notifyDataSetChanged();
        Log.i("分享特卖仓", "onShare: ");
        mPresenter.updateTaskState(ServerMessage.getServerToken(), 4); //分享商品为4
    }
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }
}
