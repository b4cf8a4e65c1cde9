/*
 * Builds a scrolling home page from server-defined modules (sign-in card, user card, banner,
 * points shop, sale lists, activities, coupons) inside one LinearLayout, acting as the view side
 * of OperationComplexMainContract. onViewCreated creates the presenter and sends the index
 * request; the presenter answers through refreshIndex, which rebuilds the container in the module
 * order received, and later callbacks such as setUserInfo, refreshTaskList, refreshShopList and
 * refreshPopupList fill the cards already built. Point totals arrive from a member-info call, an
 * EventBus event and sign-in success, and are kept in lastPointRecord so rebuilt cards show the
 * last known value. A promotional popup is chosen against a record stored in SharedPreferences,
 * and hasShowPop stops further popup requests once one has been shown.
 */
package com.pelnelix.ventures.tm_operation_complex.view.index;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.server.event.ShareEvent;
import com.pelnelix.ventures.shop.view.details.ShopDetailActivity;
import com.pelnelix.ventures.tm_operation_complex.R;
import com.pelnelix.ventures.tm_operation_complex.adapter.CouponListAdapter;
import com.pelnelix.ventures.tm_operation_complex.adapter.ItemListener;
import com.pelnelix.ventures.tm_operation_complex.adapter.OutLetListAdapter;
import com.pelnelix.ventures.tm_operation_complex.adapter.OutletActionAdapter;
import com.pelnelix.ventures.tm_operation_complex.adapter.PointShopListAdapter;
import com.pelnelix.ventures.tm_operation_complex.adapter.SignInAdapter;
import com.pelnelix.ventures.tm_operation_complex.adapter.SpecialActionListAdapter;
import com.pelnelix.ventures.tm_operation_complex.bean.BbcSaleAction;
import com.pelnelix.ventures.tm_operation_complex.bean.BbcSaleItemBean;
import com.pelnelix.ventures.tm_operation_complex.bean.IndexBean;
import com.pelnelix.ventures.tm_operation_complex.bean.OCAccountBean;
import com.pelnelix.ventures.tm_operation_complex.bean.OCTask;
import com.pelnelix.ventures.tm_operation_complex.bean.PointShopItemBean;
import com.pelnelix.ventures.tm_operation_complex.bean.PopupListBean;
import com.pelnelix.ventures.tm_operation_complex.bean.request.IndexBeanRequest;
import com.pelnelix.ventures.tm_operation_complex.event.SynchPointEvent;
import com.pelnelix.ventures.tm_operation_complex.model.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.tm_operation_complex.util.CommonUtils;
import com.pelnelix.ventures.tm_operation_complex.util.ImageUtils;
import com.pelnelix.ventures.tm_operation_complex.util.StringUtil;
import com.pelnelix.ventures.tm_operation_complex.view.OperationComplexWebActivity;
import com.pelnelix.ventures.tm_operation_complex.view.third.FindThreeFragmentActivity;
import com.pelnelix.ventures.tm_operation_complex.view.third.Three;
import com.pelnelix.ventures.tm_operation_complex.view.welfare.WelfareCentresActivity;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's View contract plus one ItemListener per list type, so each adapter
 * calls back into the matching clickItem overload defined below.
 */
public class OperationComplexMainFragment extends TMFragment implements OperationComplexMainContract.View, ItemListener.Coupon, ItemListener.SpecialActon, ItemListener.PointShop, ItemListener.BbcSale, ItemListener.BbcSaleAction {

    private TextView mPointTv;
    private Context mContext;
    private SmartRefreshLayout mSmartRefreshLayout;
    private View rootView;
    private TextView mGetScoreTv;
    private TextView mSignInTv;
    private TextView mSignResultTv;
    /**
     * Shared Gson instance used to turn the JsonObject items of each module into the bean types
     * the adapters take.
     */
    Gson gson = new Gson();
    private OperationComplexMainContract.Presenter mPresenter;
    private LinearLayout operation_complex_score;
    private LinearLayout operation_complex_sign_in;
    private ImageView operation_complex_goto_iv;
    private RecyclerView mSignInScheduleRv;
    private SignInAdapter mSignInAdapter;
    /**
     * Rebuilt by initGetData on every load or pull-to-refresh, so the offset it carries is always
     * 0.
     */
    private IndexBeanRequest mRequest;
    private LinearLayout mainLL;
    private View mViewSign;
    /**
     * Set once setUserInfo sees a signed-in day; initSign reads it so a freshly inflated sign
     * button starts disabled.
     */
    private boolean isTodaySigned;
    /**
     * Reset to false by refreshIndex and set by initSign, so setUserInfo only touches the sign
     * widgets when the current index actually contains a sign module.
     */
    private boolean isShowSign;
    /**
     * Last sign summary text built by getSignContent, reapplied when the sign card is inflated
     * again.
     */
    private String signInfo;
    /**
     * Remembers whether the seven-day schedule was expanded, so a rebuilt sign card keeps the same
     * state.
     */
    private boolean isOpen;
    private ImageView mHeadIcon;
    private TextView mUsernameTv;
    private List<OCTask> listSign;
    private List<Integer> numList;
    /**
     * Last point text including its suffix; survives refreshIndex so newly inflated point views
     * show it before the member-info call returns.
     */
    private String lastPointRecord;
    /**
     * Same role as isShowSign for the user card: gates the avatar and name updates in setUserInfo
     * and loginChange.
     */
    private boolean isShowUser;
    private boolean hasBuild;
    private TextView mPointTvWithSign;

    //优惠券标题
    private TextView mCouponModuleNameTv;
    private RecyclerView mRvFunctionView;
    private CouponListAdapter listAdapter;

    //今日特卖
    private LinearLayout oc_bbscale;
    private TextView mBbcSaleModuleNameTv;
    private RecyclerView outletRv;
    private OutLetListAdapter listAdapteroutlet;
    private ImageView oc_bbscale_more_iv;

    //特卖仓活动列表
    private LinearLayout oc_bbscale_action;
    private TextView sale_acton_module_name;
    private RecyclerView outletForActionRv;
    private OutletActionAdapter mOutletActionAdapter;
    private ImageView oc_bbscale_action_more_iv;

    //掌柜活动
    private LinearLayout oc_good_action;
    private TextView mActionModuleNameTv;
    private RecyclerView actionRv;
    private SpecialActionListAdapter listAdapterAction;
    private ImageView mActionMoreIv;


    private LinearLayout oc_coupon;
    private ImageView oc_coupon_more_iv;
    private LinearLayout oc_point_shop;
    private TextView mPointShopModuleNameTv;
    private RecyclerView mExchangeGoodsRv;
    private List<PointShopItemBean> mPointShopList;
    private PointShopListAdapter exchangeGoodsAdapter;
    private ImageView mPointShopMoreTv;

    private Banner mBanner;
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Item offset of the last points-shop page requested; reset to 0 by initGetData and advanced
     * by the page size on load-more.
     */
    private int mOffset;
    /**
     * Page size used both for the first index request and for every load-more request.
     */
    private final int mPointShopPageSize = 10;
    /**
     * Set after the first popup is shown; getPopupCache checks it so no more popup lists are
     * requested for this fragment instance.
     */
    private boolean hasShowPop;
    /**
     * Holds "DAY" and "NUMBER" from the last streak-bonus task seen in refreshTaskList;
     * getSignContent appends the bonus text only when NUMBER is present and non-zero.
     */
    private HashMap<String,Integer> map = new HashMap<>();
    /**
     * Zero-based index of today's position in the schedule, kept so a rebuilt sign card can
     * highlight it before new user info arrives; -1 means none known yet.
     */
    private int currentSignNum = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; all binding waits for onViewCreated, when the view tree
        // exists.
        rootView = inflater.inflate(R.layout.fragment_operation_complex_main, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters here: mContext must be set before initPresenter, which passes it to the
        // presenter, and the presenter must exist before initGetData sends the first request.
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.initTitleBar(getActivity(), view.findViewById(R.id.title_container));
        if (getArguments() != null){
            String title = getArguments().getString("title");
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(title);
        }
        mContext = getActivity();
        mainLL = view.findViewById(R.id.oc_main_ll);
        initPresenter();
        initView(view);
        initGetData();
        // The isRegistered check keeps a second onViewCreated on the same instance from
        // registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh reloads the whole index, which resets paging and rebuilds every module;
        // the spinner is closed at once rather than when data arrives.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initGetData();
                mSmartRefreshLayout.finishRefresh();
            }
        });

        // Load-more only fires a request when the list length equals offset plus page size,
        // meaning the last page came back full. Example: offset 0 and 10 items gives 10 == 0 + 10,
        // so offset becomes 10 and items 10 to 19 are requested; 7 items means no further page is
        // asked for. finishLoadMore runs first so the footer closes either way.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishLoadMore();
                if (mPointShopList != null && mPointShopList.size() == mOffset + mPointShopPageSize) {
                    mOffset += mPointShopPageSize;
                    mPresenter.getPointShopList(mOffset, mPointShopPageSize);
                }
            }
        });
        operation_complex_sign_in = view.findViewById(R.id.operation_complex_sign_in);
    }


    /**
     * Detaches any previous presenter before creating the new one so the old one no longer calls
     * back into this view.
     */
    private void initPresenter() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = new OperationComplexMainPresenter(mContext);
        mPresenter.attachView(this);
    }

    /**
     * Starts a fresh index load: paging goes back to the first page and the request asks for one
     * page of points-shop items alongside the modules.
     */
    private void initGetData() {
        mOffset = 0;
        mRequest = new IndexBeanRequest();
        mRequest.from = "android";
        mRequest.verison="1.0.0.0";
        mRequest.num = mPointShopPageSize;
        mRequest.offset = mOffset;
       mPresenter.requestData(mRequest);
    }

    /**
     * Fetches the member's point total when a token is stored, then writes it to both point views,
     * lastPointRecord and ServerMessage. Nothing happens without a token, and cancel or error
     * responses are ignored, so the views keep their previous text.
     */
    private void initPoint() {
        if (TMSharedPUtil.getTMToken(mContext) != null) {
            TMEncryptBean encryptBean = new TMEncryptBean();
            TMUser user = TMSharedPUtil.getTMUser(Objects.requireNonNull(getActivity()));
            TMLoginedUserAjaxModelImpl.getInstance(getActivity(), encryptBean.getEncryptHeader()).getMemberInfoNew(user.getMember_code(), new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    Log.d("运综积分", "onNext: " + response);
                    JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                    if (jsonObject != null){
                        // A body without "code" or without a "data" object is ignored. Only "data"
                        // is read otherwise.
                        if (!jsonObject.has("code") || !jsonObject.has("data") || !jsonObject.get("data").isJsonObject()) {
                            return;
                        } else {
                            JsonObject data = (JsonObject) jsonObject.get("data");
                            // String.valueOf on the JsonElement gives its JSON text, and a missing
                            // "point" key gives null, which becomes the string "null"; that case
                            // is skipped below so the views keep their old value.
                            String currentPoint = String.valueOf(data.get("point"));
                            if (!currentPoint.equals("null")) {
                                lastPointRecord = currentPoint + "积分";
                                if (mPointTvWithSign != null) {
                                    mPointTvWithSign.setText(lastPointRecord);
                                }
                                if (mPointTv != null) {
                                    mPointTv.setText(lastPointRecord);
                                }
                                TextUtils.isEmpty(data.get("member_nickname").getAsString());
                                // Publishes the new total for other screens that read
                                // ServerMessage.
                                ServerMessage.setPoint(currentPoint);
                            }
                        }
                    }
                }

                @Override
                public void onCancel(Object tag, Throwable e) {
                }

                @Override
                public void onError(Object tag, Throwable e) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Routes every click registered with this fragment as listener by view id; the first three
        // branches require login and otherwise send the user to the login screen through
        // checkLogin.
        if (v.getId() == R.id.operation_complex_get_score_tv || v.getId() == R.id.operation_complex_score) {
            if (checkLogin()){
                Intent intent = new Intent(getActivity(), WelfareCentresActivity.class);
                Objects.requireNonNull(getActivity()).startActivity(intent);
            }
        } else if (v.getId() == R.id.sum_sign_in_point || v.getId() == R.id.operation_complex_goto_iv) {
            if (checkLogin()){
                goMore();
            }
        } else if (v.getId() == R.id.operation_complex_sign_tv) {
            // The enabled check stops a second sign request after the button was switched to the
            // signed state by setUserInfo or SignSuccess.
            if (checkLogin() && mSignInTv.isEnabled()) {
                mPresenter.userSign(ServerMessage.getServerToken());
            }
        } else if (v.getId() == R.id.oc_iv_more_point_shop) {
            // The points-shop "more" icon opens the mall page without checking login, unlike the
            // point label and arrow above.
            goMore();
        }else if(v.getId() == R.id.oc_coupon_more_iv){
            // The url field here carries a fully qualified fragment class name, which
            // FindThreeFragmentActivity receives inside the Three object.
            goThree("优惠券",1,"com.pelnelix.ventures.discount.view.main.DiscountMainFragment");
        }else if(v.getId() == R.id.oc_bbscale_action_more_iv || v.getId() == R.id.oc_bbscale_more_iv){
            goThree("特卖仓",1, "com.pelnelix.ventures.shop.view.main.ShopMainFragment");
        }
    }

    /**
     * Packs a title, a type code and a target into a Three and hands it to
     * FindThreeFragmentActivity; popups also use this with type 1 or 2 and the popup's own target.
     */
    private void goThree(String modelName,int  type,String url){
        Three three =new Three();
        three.setType(type);
        three.setModel_name(modelName);
        three.setUrl(url);
        FindThreeFragmentActivity.startActivity(mContext, three);
    }


    /**
     * Returns true when a non-empty token is stored. Otherwise it builds an implicit intent whose
     * action is the app package name plus ".usercenter.login", starts it only if some activity
     * resolves it, and returns false in both cases so the caller does not continue.
     */
    private boolean checkLogin() {
        if (!TextUtils.isEmpty(TMSharedPUtil.getTMToken(getActivity()))) {
            return true;
        } else {
            Intent intent = new Intent(getActivity().getPackageName() + ".usercenter.login");
            if (getActivity().getPackageManager().resolveActivity(intent, 0)!= null){
                startActivity(intent);
            }
            return false;
        }
    }

    /**
     * Opens the mall URL from StringUtil in the web activity with its title bar hidden.
     */
    private void goMore() {
        Intent intent = new Intent(getActivity(), OperationComplexWebActivity.class);
        StringUtil instance = StringUtil.getInstance(mContext);
        intent.putExtra("url",instance.getMallUrl());
        intent.putExtra("showTitleBar", false);
        startActivity(intent);
    }

    //加载首页数据
    @Override
    public void refreshIndex(IndexBean indexBean) {
        // The container is emptied and the banner's resources released before rebuilding, so a
        // refresh never stacks duplicate cards or leaves an old banner running.
        mainLL.removeAllViews();
        if(mBanner!=null){
            mBanner.releaseBanner();
        }
        // Both flags are cleared so that only modules present in this response receive later
        // user-info updates.
        isShowUser = false;
        isShowSign = false;
        if (indexBean != null && indexBean.list != null) {
            // Modules are added in the order the server lists them; an unknown module_code matches
            // no case and is skipped.
            for (int i = 0; i < indexBean.list.size(); i++) {
                IndexBean.Module module = indexBean.list.get(i);
                switch (module.module_code) {
                    case "sign":
                        initSign();
                        Log.i("签到信息", "refreshIndex: sign");
                        break;
                    case "user":
                        isShowUser = true;
                        Log.i("签到信息", "refreshIndex: user not sign");
                        initUser();
                        break;
                    case "banner":
                        initBanner(module);
                        break;
                    case "pointshop":
                        initPointShop(module,View.inflate(mContext,R.layout.oc_layout8,null));
                        break;
                    case "bbcsale":
                        // ui_style 1 shows sale items as a two-column grid; any other value shows
                        // the sale activity list instead.
                        if(indexBean.app_info.ui_style==1){
                            initBbcSale(module);
                        }else{
                            initBbsScaleAction(module);
                        }
                        break;
                    case "activity":
                        initAction(module); //掌柜活动
                        break;
                    case "coupon":
                        initCoupon(module);
                        break;
                }
            }
        }
    }

    /**
     * Called when the login state changes to logged out: drops the shop token and resets points to
     * zero, and the user card to the default avatar and logged-out name if that card is shown.
     */
    @Override
    public void loginChange() {
        ServerMessage.clearShopToken();
        lastPointRecord = "0积分";
        if (isShowUser) {
            Glide.with(mContext).load(R.drawable.head_default)
                    .apply(ImageUtils.createOption(20).error(R.drawable.icon_head_default))
                    .into(mHeadIcon);
            mUsernameTv.setText("未登录");
        }
        if (mPointTvWithSign!=null){
            mPointTvWithSign.setText(lastPointRecord);
        }
        if (mPointTv != null) {
            mPointTv.setText(lastPointRecord);
        }
    }

    @Override
    public void setUserInfo(OCAccountBean ocAccountBean) {
        Log.i("签到信息", "setUserInfo: " + gson.toJson(ocAccountBean));
        if (ocAccountBean == null){
            Log.i("saveToken", "checkLogin: getInstance3 ");
            return;
        }
        if (isShowSign && ocAccountBean.getSign_info() != null) {
            if (ocAccountBean.getSign_info().getIs_sign() == 0) {
                mSignInTv.setEnabled(true);
                mSignInTv.setText("未签到");
            } else {
                isTodaySigned = true;
                mSignInTv.setEnabled(false);
                mSignInTv.setText("已签到");

            }
            mSignResultTv.setText(getSignContent(ocAccountBean));
            // sign_day counts from 1 while the adapter index counts from 0; for example sign_day 3
            // highlights index 2, the third cell. The index is also stored so a rebuilt card can
            // restore it.
            currentSignNum=ocAccountBean.getSign_info().getSign_day()-1;
            mSignInAdapter.setCurrent(ocAccountBean.getSign_info().getSign_day() - 1);
        }
        if (isShowUser) {
            Glide.with(mContext).load("http://api.host.example:39888" + ocAccountBean.getUser_pic())
                    .apply(ImageUtils.createOption(20).error(R.drawable.icon_head_default))
                    .into(mHeadIcon);
            mUsernameTv.setText(ocAccountBean.getUser_name());
        }
    }

    /**
     * Builds the sign summary from the day count, adding the streak bonus from map when
     * refreshTaskList has stored a non-zero NUMBER. Example: sign_day 3, DAY 7, NUMBER 20 gives
     * three days signed and a 20-point bonus after 7 straight days. If the task list has not
     * arrived yet the bonus part is left out. The text is cached in signInfo.
     */
    private String getSignContent(OCAccountBean bean) {
        String content = "已签到" + bean.getSign_info().getSign_day() + "天";
        if (map.get("NUMBER")!=null&&map.get("NUMBER")!=0) {
            content += ",连续签到" + String.valueOf(map.get("DAY")) + "天额外奖励" + String.valueOf(map.get("NUMBER")) + "积分";
        }
        signInfo = content;
        return content;
    }

    /**
     * Receives a later points-shop page and appends it after 1.5 seconds through
     * initPointShop(List), which adds to mPointShopList instead of replacing it.
     */
    @Override
    public void refreshShopList(JsonObject data) {
        JsonArray list = data.getAsJsonArray("list");
        List<PointShopItemBean> listPoint = gson.fromJson(list, new TypeToken<List<PointShopItemBean>>() {
        }.getType());
        new Handler().postDelayed(() -> initPointShop(listPoint),1500);
    }

    /**
     * Marks the button signed at once, then reloads the point total and the account info; the
     * latter updates the day count and the highlighted schedule cell through setUserInfo.
     */
    @Override
    public void SignSuccess(JsonObject data) {
        Log.i("QWER", "签到成功" + gson.toJson(data));
        mSignInTv.setEnabled(false);
        mSignInTv.setText("已签到");
        initPoint();
        mPresenter.getUserInfo(ServerMessage.getServerToken());
    }

    /**
     * Turns the sign task list into seven per-day point values. Option 1 replaces the cached
     * listSign; other options reuse the cached list.
     */
    @Override
    public void refreshTaskList(JsonObject data, int option) {
        JsonArray list = data.getAsJsonArray("list");
        if (option == 1) {
            listSign = gson.fromJson(list, new TypeToken<List<OCTask>>() {
            }.getType());
        }
        // The base reward comes from the task of type 1; if several exist the last one wins, and
        // with none the base is 0.
        int sBase = 0;
        if (listSign != null && listSign.size() > 0) {
            for (int i = 0; i < listSign.size(); i++) {
                if (listSign.get(i).getTask_type() == 1) {
                    sBase = listSign.get(i).getTask_point();
                }
            }
        }
        // Starts all seven days at the base, then each type-2 task adds its points on day
        // task_num. Example: base 5 and a type-2 task with task_num 7 and task_point 20 give
        // 5,5,5,5,5,5,25, and map stores DAY 7, NUMBER 20. task_num must lie between 1 and 7 for
        // the array index.
        Integer[] nums = {sBase, sBase, sBase, sBase, sBase, sBase, sBase};
        if (listSign != null && listSign.size() > 0) {
            for (int i = 0; i < listSign.size(); i++) {
                if (listSign.get(i).getTask_type() == 2) {
                    nums[listSign.get(i).getTask_num() - 1] = listSign.get(i).getTask_point() + sBase;
                    map.put("DAY",listSign.get(i).getTask_num());
                    map.put("NUMBER",listSign.get(i).getTask_point());
                }
            }
        }
        numList = Arrays.asList(nums);
        mSignInAdapter.setData(numList);
        Log.i("签到列表", "refreshTaskList: "+gson.toJson(listSign));
    }


    /**
     * Builds the sign card when hasBuild is false, restoring cached state (points text, signed
     * state, schedule, expand state, summary) so it looks right before new responses arrive. It
     * then requests login state, points and the task list, and adds the card to the container.
     */
    private void initSign() {
        if (!hasBuild) {
            View viewSign = View.inflate(mContext, R.layout.layout1, null);
            mPointTv = viewSign.findViewById(R.id.sum_sign_in_point);

            if (!TextUtils.isEmpty(lastPointRecord)) {
                mPointTv.setText(lastPointRecord);
            }
            mPointTv.setOnClickListener(this);
            mGetScoreTv = viewSign.findViewById(R.id.operation_complex_get_score_tv);
            mGetScoreTv.setOnClickListener(this);

            mSignInTv = viewSign.findViewById(R.id.operation_complex_sign_tv);
            if (isTodaySigned) {
                mSignInTv.setEnabled(false);
                mSignInTv.setText("已签到");
            }
            mSignInTv.setOnClickListener(this);

            mSignResultTv = viewSign.findViewById(R.id.oc_sign_result_tv);
            operation_complex_goto_iv = viewSign.findViewById(R.id.operation_complex_goto_iv);
            operation_complex_goto_iv.setOnClickListener(this);
            mSignInScheduleRv = viewSign.findViewById(R.id.sign_in_schedule_rv);
            //纵向排列
            mSignInScheduleRv.setLayoutManager(new GridLayoutManager(getActivity(),7));
            mSignInAdapter = new SignInAdapter(getActivity());
            mSignInScheduleRv.setAdapter(mSignInAdapter);
            // numList is only set once refreshTaskList has run; on the very first build the
            // adapter waits for that call instead.
            if (numList != null) {
                mSignInAdapter.setData(numList);
                mSignInAdapter.setCurrent(currentSignNum);
            }
            ImageView hideIv = viewSign.findViewById(R.id.operation_complex_sign_in_hide);
            // Toggles between the expanded schedule and the one-line summary; exactly one of the
            // two is visible after either branch, and isOpen records the choice for later
            // rebuilds.
            hideIv.setOnClickListener(v -> {
                if (mSignInScheduleRv.getVisibility() == View.VISIBLE) {
                    isOpen=false;
                    mSignInScheduleRv.setVisibility(View.GONE);
                    mSignResultTv.setVisibility(View.VISIBLE);
                    hideIv.setImageResource(R.drawable.oc_more_open);
                } else {
                    isOpen = true;
                    mSignInScheduleRv.setVisibility(View.VISIBLE);
                    hideIv.setImageResource(R.drawable.oc_more_close);
                    mSignResultTv.setVisibility(View.GONE);
                }
            });
            // Applies the remembered expand state to the new views, collapsed by default since
            // isOpen starts false.
            if(isOpen){
                mSignInScheduleRv.setVisibility(View.VISIBLE);
                hideIv.setImageResource(R.drawable.oc_more_close);
                mSignResultTv.setVisibility(View.GONE);
            }else{
                mSignInScheduleRv.setVisibility(View.GONE);
                mSignResultTv.setVisibility(View.VISIBLE);
                hideIv.setImageResource(R.drawable.oc_more_open);
            }
            mViewSign = viewSign;
        if(!TextUtils.isEmpty(signInfo)) {
          mSignResultTv.setText(signInfo);
             }
        }
        // Set even when the card was not rebuilt, so setUserInfo still updates the sign widgets
        // during this index.
        isShowSign = true;
        mPresenter.checkLogin();
        initPoint();
        mPresenter.getTaskList(1);
        mainLL.addView(mViewSign);
    }

    /**
     * Builds the user card when hasBuild is false, showing the cached point text, then asks for
     * login state and the current point total.
     */
    private void initUser() {
        if (!hasBuild) {
            View viewUser = View.inflate(mContext, R.layout.oc_layout2, null);
            mainLL.addView(viewUser);
            operation_complex_score = viewUser.findViewById(R.id.operation_complex_score);
            mPointTvWithSign = viewUser.findViewById(R.id.oc_sum_sign_in_point);
            if (!TextUtils.isEmpty(lastPointRecord)) {
                mPointTvWithSign.setText(lastPointRecord);
            }
            mHeadIcon = viewUser.findViewById(R.id.oc_user_head_icon);
            mUsernameTv = viewUser.findViewById(R.id.oc_user_name_tv);
            operation_complex_score.setOnClickListener(this);
        }
        mPresenter.checkLogin();
        initPoint();
    }

    /**
     * Adapter between the banner library and Glide: an Integer path is loaded as a resource id,
     * anything else is cast to String and loaded as a URL.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path instanceof Integer) {
                Glide.with(context).load((int) path).into(imageView);
            } else {
                Glide.with(context).load((String) path).into(imageView);
            }
        }
    }

    /**
     * Fills the shared images and titles lists from the module and starts the carousel. With an
     * empty item list the view is hidden and never added to the container, so no banner space
     * appears.
     */
    private void initBanner(IndexBean.Module module) {
        View viewBanner = View.inflate(mContext, R.layout.oc_layout3, null);
        mBanner = viewBanner.findViewById(R.id.operation_complex_banner);
        images.clear();
        titles.clear();
        if (module.list.size() == 0) {
            mBanner.setVisibility(View.GONE);
            return;
        }
        mBanner.setVisibility(View.VISIBLE);
        if (module.list != null && module.list.size() > 0) {
            for (JsonObject nextObj : module.list) {
                IndexBean.BannerItemBean bannerItemBean = gson.fromJson(nextObj, IndexBean.BannerItemBean.class);
                images.add(bannerItemBean.img_url);
                titles.add(bannerItemBean.title);
            }
            //设置图片加载器
            mBanner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            mBanner.setImages(images)
                    //设置轮播时间
                    .setDelayTime(5000)
                    .setBannerStyle(1)
                    //设置指示器位置（当banner模式中有指示器时）
                    .setIndicatorGravity(6);
            // Clicks are ignored for positions beyond the item list; only items of type 1 open a
            // page, in the web activity, with is_header deciding the title bar.
            mBanner.setOnBannerListener(position -> {
                if (module.list.size() <= position) {
                    return;
                }
                IndexBean.BannerItemBean bannerItemBean = gson.fromJson(module.list.get(position), IndexBean.BannerItemBean.class);
                if (bannerItemBean.type == 1) {
                    Intent intent = new Intent(getActivity(), OperationComplexWebActivity.class);
                    intent.putExtra("showTitleBar", bannerItemBean.is_header);
                    intent.putExtra("url", bannerItemBean.target);
                    startActivity(intent);
                }
            });
            //开始轮播
            mBanner.start();
            mainLL.addView(viewBanner);
        }

    }

    /**
     * Adds the coupon card first, then fills a horizontal list from the module items; the card is
     * hidden when the module has no items, while its click wiring stays in place.
     */
    private void initCoupon(IndexBean.Module module){
        View viewCoupon = View.inflate(mContext, R.layout.oc_layout6, null);
        mainLL.addView(viewCoupon);
        oc_coupon = viewCoupon.findViewById(R.id.oc_coupon);
        mCouponModuleNameTv = viewCoupon.findViewById(R.id.coupon_module_name);
        mRvFunctionView = viewCoupon.findViewById(R.id.recycleView);
        mRvFunctionView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        listAdapter = new CouponListAdapter(getActivity(), this, 2);
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
        decoration.setDrawable(mContext.getResources().getDrawable(R.drawable.bg_divider_horizontal));
        mRvFunctionView.addItemDecoration(decoration);
        mRvFunctionView.setAdapter(listAdapter);
        mRvFunctionView.setHasFixedSize(true);
        mRvFunctionView.setNestedScrollingEnabled(false);
        oc_coupon_more_iv = viewCoupon.findViewById(R.id.oc_coupon_more_iv);
        oc_coupon_more_iv.setOnClickListener(OperationComplexMainFragment.this);
        if(!"".equals(module.module_name)) {
            mCouponModuleNameTv.setText(module.module_name);
        }
        List<IndexBean.CouponItemBean> data = new ArrayList<>();
        for (JsonObject item : module.list) {
            IndexBean.CouponItemBean itemBean =
                    gson.fromJson(item, IndexBean.CouponItemBean.class);
            data.add(itemBean);
        }
        listAdapter.setData(data);
        if (data.size() == 0) {
            viewCoupon.setVisibility(View.GONE);
        } else {
            viewCoupon.setVisibility(View.VISIBLE);
            
        }
    }

    /**
     * Opens the coupon's click_url through the Alibaba trade SDK; success and failure callbacks
     * are left empty, so the page shows nothing after the trade view returns.
     */
    @Override
    public void clickItem(IndexBean.CouponItemBean couponBean) {
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Auto); //支持H5和Native自动判断
        //如果发现手机淘宝应用就用手机淘宝打开这个链接
        alibcShowParams.setClientType("taobao");
        //指定百川SDK处理startActivity附带的Uri的scheme
        alibcShowParams.setBackUrl("alisdk://");//使用手机淘宝的页面跳转后会返回到指定的backUrl
        //如果手机淘宝跳转失败，用H5打开
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        //AlibcTaokeParams和AlibcTrade.openByUrl为可选参数，当没有参数时请传空
        AlibcTrade.openByUrl(getActivity(), "",
                couponBean.click_url,
                null, new WebViewClient(), new WebChromeClient(),
                alibcShowParams, null, null, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                    }

                    @Override
                    public void onFailure(int i, String s) {
                    }
                });

    }

    /**
     * Same pattern as the coupon card with a vertical divided list of activity items; hidden when
     * the module is empty.
     */
    private void initAction(IndexBean.Module module) {
        View viewAction = View.inflate(mContext, R.layout.oc_layout7, null);
        mainLL.addView(viewAction);
        oc_good_action = viewAction.findViewById(R.id.oc_good_action);
        mActionModuleNameTv = viewAction.findViewById(R.id.action_module_name);
        mActionMoreIv = viewAction.findViewById(R.id.oc_action_more_iv);
        actionRv = viewAction.findViewById(R.id.operation_complex_action_rv);
        actionRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        listAdapterAction = new SpecialActionListAdapter(getActivity(), this, 1);
        //分割线
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(mContext.getResources().getDrawable(R.drawable.bg_divider));
        actionRv.addItemDecoration(decoration);
        actionRv.setAdapter(listAdapterAction);
        actionRv.setHasFixedSize(true);
        actionRv.setNestedScrollingEnabled(false);
        mActionMoreIv.setOnClickListener(OperationComplexMainFragment.this);
        if(!"".equals(module.module_name)) {
            mActionModuleNameTv.setText(module.module_name);
        }
        List<IndexBean.ActionItemBean> data = new ArrayList<>();
        for (JsonObject item : module.list) {
            IndexBean.ActionItemBean itemBean =
                    gson.fromJson(item, IndexBean.ActionItemBean.class);
            data.add(itemBean);
        }
        listAdapterAction.setData(data);
        if (data.size() == 0) {
            viewAction.setVisibility(View.GONE);
        } else {
            viewAction.setVisibility(View.VISIBLE);
            
        }
    }

    /**
     * Hands the activity bean to StringUtil.getUrl with a null second argument to build the page
     * address; data_type goes to the web activity as the title-bar flag.
     */
    @Override
    public void clickItem(IndexBean.ActionItemBean actionBean) {
        Intent intent = new Intent(getActivity(), OperationComplexWebActivity.class);
        intent.putExtra("showTitleBar", actionBean.data_type);
        intent.putExtra("url", StringUtil.getInstance(mContext).getUrl(actionBean, null));
        startActivity(intent);
    }

    /**
     * Load-more path: appends the new page to the existing list and resets the adapter data. It
     * relies on exchangeGoodsAdapter having been created by the module version of this method.
     */
    private void initPointShop(List<PointShopItemBean> ret){
        if (mPointShopList ==null) {
            mPointShopList = new ArrayList<>();
        }
        mPointShopList.addAll(ret);
        exchangeGoodsAdapter.setData(mPointShopList);
    }

    /**
     * First-page path from refreshIndex: creates the two-column grid and adapter, then clears and
     * refills mPointShopList from the module so later pages append to this list and the load-more
     * size check counts from it.
     */
    private void initPointShop(IndexBean.Module module,View viewPointShop){
        mainLL.addView(viewPointShop);
        oc_point_shop = viewPointShop.findViewById(R.id.oc_point_shop);
        mPointShopModuleNameTv = viewPointShop.findViewById(R.id.pointshop_module_name);
        mPointShopMoreTv = viewPointShop.findViewById(R.id.oc_iv_more_point_shop);
        mPointShopMoreTv.setOnClickListener(this);
        mExchangeGoodsRv = viewPointShop.findViewById(R.id.exchange_goods_rv);
        //横竖排列
        mExchangeGoodsRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        exchangeGoodsAdapter = new PointShopListAdapter(getActivity(), this, 0);
        mExchangeGoodsRv.setAdapter(exchangeGoodsAdapter);
        mExchangeGoodsRv.setHasFixedSize(true);
        mExchangeGoodsRv.setNestedScrollingEnabled(false);
        if(!"".equals(module.module_name)) {
            mPointShopModuleNameTv.setText(module.module_name);
        }
        if(mPointShopList==null) {
            mPointShopList=new ArrayList<>();
        }else{
            mPointShopList.clear();
        }
        for (JsonObject item : module.list) {
            PointShopItemBean itemBean =
                    gson.fromJson(item, PointShopItemBean.class);
            mPointShopList.add(itemBean);
        }
        exchangeGoodsAdapter.setData(mPointShopList);

        if (mPointShopList.size() == 0) {
            viewPointShop.setVisibility(View.GONE);
        } else {
            viewPointShop.setVisibility(View.VISIBLE);
            
        }
    }

    /**
     * Builds the item page address with StringUtil.getUrl, passing the point-shop bean as the
     * second argument and null as the first, and opens it without a title bar.
     */
    @Override
    public void clickItem(PointShopItemBean pointShopItemBean) {
        Intent intent = new Intent(getActivity(), OperationComplexWebActivity.class);
        intent.putExtra("showTitleBar", false);
        intent.putExtra("url", StringUtil.getInstance(mContext).getUrl(null, pointShopItemBean));
        startActivity(intent);
    }
    /**
     * Delivered on the main thread by EventBus so the views can be set directly; updates both
     * point views that exist and ServerMessage, and ignores events with no point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSynchPoint(SynchPointEvent synchPointEvent) {
        if (synchPointEvent.getPoint() != null) {
            if (mPointTv != null) {
                mPointTv.setText(synchPointEvent.getPoint() + "积分");
            }
            if (mPointTvWithSign != null) {
                mPointTvWithSign.setText(synchPointEvent.getPoint() + "积分");
            }
            ServerMessage.setPoint(synchPointEvent.getPoint());
        }
    }

    //特卖仓
    private void initBbcSale(IndexBean.Module module) {
        View viewBbcSale = View.inflate(mContext, R.layout.oc_layout4, null);
        mainLL.addView(viewBbcSale);
        oc_bbscale = viewBbcSale.findViewById(R.id.oc_bbscale);
        mBbcSaleModuleNameTv = viewBbcSale.findViewById(R.id.bbc_sale_module_name);
        outletRv = viewBbcSale.findViewById(R.id.outletRecycleView);
        outletRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        listAdapteroutlet = new OutLetListAdapter(getActivity(), this, 0);
        outletRv.setAdapter(listAdapteroutlet);
        outletRv.setHasFixedSize(true);
        outletRv.setNestedScrollingEnabled(false);
        oc_bbscale_more_iv = viewBbcSale.findViewById(R.id.oc_bbscale_more_iv);
        oc_bbscale_more_iv.setOnClickListener(this);
        if(!"".equals(module.module_name)) {
            mBbcSaleModuleNameTv.setText(module.module_name);
        }
        List<BbcSaleItemBean> data = new ArrayList<>();
        for (JsonObject item : module.list) {
            BbcSaleItemBean itemBean =
                    gson.fromJson(item, BbcSaleItemBean.class);
            data.add(itemBean);
        }
        listAdapteroutlet.setData(data);
        if (data.size() == 0) {
            viewBbcSale.setVisibility(View.GONE);
        } else {
            viewBbcSale.setVisibility(View.VISIBLE);
            
        }
    }

    @Override
    public void clickItem(BbcSaleItemBean bbcSaleItemBean) {
        Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
        // The activity id is turned into a string before being passed, and type 1 goes with it to
        // the shop detail screen.
        intent.putExtra("id", bbcSaleItemBean.getData_content().getActivityId()+"");
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * List form of the sale module, used for any ui_style other than 1; hidden when empty.
     */
    private void initBbsScaleAction(IndexBean.Module module) {
        View viewBbcAction = View.inflate(mContext, R.layout.oc_layout5, null);
        mainLL.addView(viewBbcAction);
        sale_acton_module_name = viewBbcAction.findViewById(R.id.sale_acton_module_name);
        oc_bbscale_action = viewBbcAction.findViewById(R.id.oc_bbscale_action);
        outletForActionRv = viewBbcAction.findViewById(R.id.outletForActionRecycleView);
        outletForActionRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mOutletActionAdapter = new OutletActionAdapter(this,this);
        outletForActionRv.setAdapter(mOutletActionAdapter);
        outletForActionRv.setHasFixedSize(true);
        outletForActionRv.setNestedScrollingEnabled(false);
        oc_bbscale_action_more_iv = viewBbcAction.findViewById(R.id.oc_bbscale_action_more_iv);
        oc_bbscale_action_more_iv.setOnClickListener(this);
        if(!"".equals(module.module_name)) {
            sale_acton_module_name.setText(module.module_name);
        }
        List<BbcSaleAction> data = new ArrayList<>();
        for (JsonObject item : module.list) {
            BbcSaleAction itemBean =
                    gson.fromJson(item,  BbcSaleAction.class);
            data.add(itemBean);
        }
        mOutletActionAdapter.setData(data);
        if (data.size() == 0) {
            viewBbcAction.setVisibility(View.GONE);
        } else {
            viewBbcAction.setVisibility(View.VISIBLE);
            
        }
    }

    @Override
    public void clickItem(BbcSaleAction bbcSaleAction) {
        Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
        // Items without activity info do nothing on click, since there is no id to open.
        if(bbcSaleAction.getData_content().getActivity_info()!=null){
            intent.putExtra("id",bbcSaleAction.getData_content().getActivity_info().getActivityId()+"");
            intent.putExtra("type", 1);
            Log.i("特卖仓", "clickItem: "+bbcSaleAction.getData_id());
            startActivity(intent);
        }
    }


    /**
     * Each return to the foreground may request the popup list until one has been shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        getPopupCache();
    }

    /**
     * Requests popups only while the fragment is visible to the user and none has been shown yet.
     * setUserVisibleHint can run before onViewCreated has created the presenter, and the catch
     * absorbs the resulting exception.
     */
    private void getPopupCache() {
        try {
            if (getUserVisibleHint()&& !hasShowPop){
                mPresenter.getPopupList();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles only the first popup whose status is 1 and then returns, so at most one popup is
     * shown per response. It compares that popup with the single record cached under OC_POPUP to
     * decide whether and how to show it.
     */
    @Override
    public void refreshPopupList(JsonObject data) {
        JsonArray array = data.getAsJsonArray("list");
        List<PopupListBean> list = gson.fromJson(array,new TypeToken<List<PopupListBean>>(){}.getType());
        if (list != null && list.size() > 0){
            for (int i = 0;i < list.size();i++) {
                if (list.get(i).getStatus() == 1) {
                    SharedPreferences preferences = getActivity().getSharedPreferences("OC_POPUP", Context.MODE_PRIVATE);
                    PopupListBean bean;
                    if (!TextUtils.isEmpty(preferences.getString("OC_POPUP", ""))){
                        bean = gson.fromJson(preferences.getString("OC_POPUP", ""), PopupListBean.class);
                        // Same id as the cached record: the cached bean, which carries counts and
                        // click state, is what gets checked and shown.
                        if (bean != null && bean.getId().equals(list.get(i).getId())) {
                                // Times are compared in seconds, so the millisecond clock is
                                // divided by 1000; the popup must lie strictly inside its start
                                // and end times.
                                if (Long.parseLong(bean.getStart_time()) < System.currentTimeMillis() / 1000 && Long.parseLong(bean.getEnd_time()) > System.currentTimeMillis() / 1000) {
                                    // show_type 1 keeps showing until the user taps it, with
                                    // show_number 0 meaning no limit and otherwise a cap on total
                                    // shows.
                                    if (bean.getShow_type() == 1 && !bean.isLastDayClicked()) {
                                        if (bean.getShow_number() == 0) {
                                            showPopInfo(bean, 1);
                                        } else if (bean.getAlready_show_number() < bean.getShow_number()) {
                                            showPopInfo(bean, 1);
                                        }
                                    } else if (bean.getShow_type() == 2) {
                                        // show_type 2 works per day. lastDay holds the day number
                                        // since the epoch, for example 172,800,000 ms gives day 2.
                                        // With no limit it shows again on a new day or while not
                                        // tapped today.
                                        if (bean.getShow_number() == 0) {
                                            if (bean.getLastDay() != System.currentTimeMillis() / 1000 / 60 / 60 / 24 || !bean.isLastDayClicked()) {
                                                showPopInfo(bean, 2);
                                            }
                                        } else if (bean.getLastDay() == System.currentTimeMillis() / 1000 / 60 / 60 / 24) {
                                            if (bean.getAlready_show_number() < bean.getShow_number()) {
                                                if (!bean.isLastDayClicked()) {
                                                    showPopInfo(bean, 2);
                                                }
                                            }
                                        } else {
                                            showPopInfo(bean, 3);
                                        }
                                    }
                                }
                            } else {
                                // A different popup id than the cached one is treated as new:
                                // inside its time window, show_type 1 is shown as a counted show
                                // and any other type as a first daily show.
                                if (Long.parseLong(list.get(i).getStart_time()) < System.currentTimeMillis() / 1000 && Long.parseLong(list.get(i).getEnd_time()) > System.currentTimeMillis() / 1000) {
                                    if (list.get(i).getShow_type() == 1) {
                                        showPopInfo(list.get(i), 1);
                                    } else {
                                        showPopInfo(list.get(i), 3);
                                    }
                                }
                            }
                    } else {
                        // No cached record at all: the popup is shown without checking its time
                        // window.
                        if (list.get(i).getShow_type() == 1) {
                            showPopInfo(list.get(i), 1);
                        } else {
                            showPopInfo(list.get(i), 3);
                        }
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onLogin() {
        initPoint();
    }

    /**
     * Shows the popup dialog and records the show in the cache. Type 1 and 2 add one to the count
     * held in the cache, while type 3 stamps today as lastDay and sets the count to 1.
     */
    private void showPopInfo(PopupListBean bean, int type) {
        Dialog dialog = new Dialog(getActivity(), R.style.OCInsertScreenDialog);
        View view = View.inflate(getActivity(), R.layout.dialog_oc_new_popup, null);
        ImageView imageView = view.findViewById(R.id.oc_popup_iv);
        Glide.with(mContext).load(bean.getImage_url()).into(imageView);
        // A tap opens the target through goThree for types 2 and 3, does not navigate for type 1,
        // then stores today as lastDay with the clicked flag set, which blocks further shows under
        // the rules above.
        imageView.setOnClickListener(v -> {
            if (bean.getType() != 1) {
                if (bean.getType() == 2) {
                    goThree("",1, bean.getTarget());
                } else if (bean.getType() == 3) {
                    goThree("",2, bean.getTarget());
                }
            }
            bean.setLastDay(System.currentTimeMillis() / 1000 / 60 / 60 / 24);
            bean.setLastDayClicked(true);
            commitCache(bean);
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        hasShowPop = true;
        switch (type) {
            case 1:
                bean.setAlready_show_number(getCachePopBean().getAlready_show_number() + 1);
                break;
            case 2:
                bean.setAlready_show_number(getCachePopBean().getAlready_show_number() + 1);
                break;
            case 3:
                bean.setLastDay(System.currentTimeMillis() / 1000 / 60 / 60 / 24);
                bean.setAlready_show_number(1);
                break;
        }
        // Written right after showing, so the flag is false until a tap, which happens later and
        // overwrites it with true.
        bean.setLastDayClicked(false);
        commitCache(bean);
    }

    /**
     * Stores the bean as JSON under the OC_POPUP key; commit writes synchronously so the next
     * popup check reads the updated record.
     */
    private void commitCache(PopupListBean bean) {
        SharedPreferences.Editor edit = getActivity().getSharedPreferences("OC_POPUP", Context.MODE_PRIVATE).edit();
        String str = gson.toJson(bean);
        edit.putString("OC_POPUP",str);
        Log.i("OC_POPUP", "onNext: "+str);
        edit.commit();
    }

    /**
     * Returns the cached popup record, or an empty bean when there is no activity or nothing
     * stored, whose default count then starts the increment in showPopInfo.
     */
    private PopupListBean getCachePopBean(){
        if(getActivity()!=null) {
            SharedPreferences preferences = getActivity().getSharedPreferences("OC_POPUP", Context.MODE_PRIVATE);
            if(preferences!=null){
                String oc_popup = getActivity().getSharedPreferences("OC_POPUP", Context.MODE_PRIVATE).getString("OC_POPUP", "");
                if(!TextUtils.isEmpty(oc_popup)){
                    return gson.fromJson(oc_popup,PopupListBean.class);
                }
            }
        }
        return new PopupListBean();
    }

    /**
     * Detaches the presenter so late responses do not reach this view, and removes the EventBus
     * registration made in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * In pager setups visibility changes without onResume, so the popup check also runs here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getPopupCache();
    }

    @Override
    public void userDataFinish() {
    }

    /**
     * On a share event the presenter updates task 4 for the current server token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShare(ShareEvent shareEvent) {
        Log.i("分享特卖仓", "onShare: ");
        mPresenter.updateTaskState(ServerMessage.getServerToken(),4);
    }
}
