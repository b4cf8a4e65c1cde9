/*
 * Shows one sales activity's detail page: its header info, a paged goods list, membership-level
 * info, and a cart badge, all fed into a ShopContentAdapter-backed list. Data flows out through
 * the presenter's request methods and back in through the refresh callbacks of
 * ShopDetailContract.View. Adding a goods item first asks the server to lock stock, and only then
 * stores it in the CartInfo singleton and plays a fly-to-cart animation. Cart count badges are
 * re-read from CartInfo after each add animation and on cart or order EventBus events. The
 * EventBus registration made in initIntent is undone in onDestroy.
 */
package com.pelnelix.ventures.shop.view.details;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.adapter.ShopContentAdapter;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.bean.ActivityInfo;
import com.pelnelix.ventures.shop.bean.CartInfo;
import com.pelnelix.ventures.shop.bean.GoodsInfo;
import com.pelnelix.ventures.shop.bean.LevelInfo;
import com.pelnelix.ventures.shop.bean.SkuInfo;
import com.pelnelix.ventures.shop.constant.ScaleUtils;
import com.pelnelix.ventures.shop.constant.StatusUtils;
import com.pelnelix.ventures.shop.event.ShopCartChangeEvent;
import com.pelnelix.ventures.shop.event.ShopOrderCreateEvent;
import com.pelnelix.ventures.shop.view.ShopVIPMessageActivity;
import com.pelnelix.ventures.shop.view.dialog.LoadingDialog;
import com.pelnelix.ventures.shop.view.dialog.LoginDialog;
import com.pelnelix.ventures.shop.view.forward.ShopForwardActivity;
import com.pelnelix.ventures.shop.view.shopping.main.ShopCartMainActivity;
import com.pelnelix.ventures.tools.TMStatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopDetailActivity extends BaseActivity<ShopDetailContract.Presenter> implements ShopDetailContract.View {
    private String activityId;

    /**
     * Reads the activity id from the intent. Later sources override earlier ones: "id" first, then
     * "activityID" from the multi_window_arguments JSON, then paramStr. type defaults to 1, which
     * is the only type that lets goods be added to the cart.
     */
    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            activityId = intent.getStringExtra("id");
            type = intent.getIntExtra("type", 1);

            if (intent.hasExtra("multi_window_arguments")) {
                JsonObject paramsJson = new Gson().fromJson(intent.getStringExtra("multi_window_arguments"), JsonObject.class);
                activityId = paramsJson.get("activityID").getAsString();
            }

            if (intent.hasExtra("paramStr")) {
                activityId = intent.getStringExtra("paramStr");
            }
        }

        // Registers for the cart and order events handled by orderCreate and cartChange; the
        // isRegistered check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ShopDetailPresenter(this);
    }

    /**
     * isShow gates the countdown refresh. The idle handler runs whenever the main queue goes idle
     * and stays installed while it returns true. After onStop sets isShow false, its next run
     * returns false and the queue drops it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isShow = true;
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (null != adapter && isShow) {
                    adapter.refreshRemainTime();
                }
                return isShow;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        isShow = false;
    }

    /**
     * Request code 1 only reacts on denial, by showing a toast; a grant does nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, getString(R.string.shop_no_permission), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private TextView titleTv;
    private ShopContentAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadingDialog loadingDialog;

    /**
     * Builds the list, the scroll-driven toolbar fade, pull-to-refresh, and the back and cart
     * buttons. cartNumIn and cartNumOut are looked up before refreshCartNumber runs, because that
     * method writes to both.
     */
    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this);
        TMStatusBarUtil.translucentStatusBar(this, true);
        titleTv = (TextView) findViewById(R.id.title);
        RecyclerView recyclerView = findViewById(R.id.detail_rv);
        // The second argument is a fixed 1. type is the value read in initIntent, so initIntent
        // must run before initView.
        adapter = new ShopContentAdapter(this, 1, type);
        adapter.setClickListener(new ShopContentAdapter.OnClickListener() {
            @Override
            public void onContentDetailClick(String content) {
                showContentDialog(content);
            }

            @Override
            public void addGoodsToCart(final ActivityInfo activityInfo, final GoodsInfo goodsInfo, final SkuInfo skuInfo, final int positionY) {
                if (!isLogin()) {
                    return;
                }
                if (type != 1) {
                    return;
                }
                final CartInfo.GoodsCartItem goodsCartItem = new CartInfo.GoodsCartItem(activityInfo, goodsInfo, skuInfo);
                loadingDialog.show();
                mPresenter.lockStockSku(goodsCartItem, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        loadingDialog.dismiss();
                        String message = "";
                        JsonObject json = new Gson().fromJson(response, JsonObject.class);
                        if (null != json && json.has("error_message")) {
                            message = json.get("error_message").getAsString();
                        }

                        // A missing error_code leaves 0, so the call falls into the default branch
                        // and toasts the message, which is empty when error_message is also
                        // missing.
                        int error_code = 0;
                        if (null != json && json.has("error_code")) {
                            error_code = json.get("error_code").getAsInt();
                        }

                        switch (error_code) {
                            // Only this success code adds to the cart. The lockUuid from the
                            // response's result object is stored with the item, and the
                            // fly-to-cart animation starts from the tapped row's positionY.
                            case 22000:
                                String lockUuid = json.getAsJsonObject("result").get("lockUuid").getAsString();
                                CartInfo.getInstance(ShopDetailActivity.this).addCart(activityInfo, goodsInfo, skuInfo, lockUuid, ShopDetailActivity.this);
                                showAnimation(positionY);
                                break;
                            default:
                                Toast.makeText(ShopDetailActivity.this, message, Toast.LENGTH_LONG).show();
                                break;
                        }
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        Toast.makeText(ShopDetailActivity.this, "添加失败，请稍后再试", Toast.LENGTH_LONG).show();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {
                        Toast.makeText(ShopDetailActivity.this, "添加失败，请稍后再试", Toast.LENGTH_LONG).show();
                        loadingDialog.dismiss();
                    }
                });
            }

            @Override
            public void goVipMessage() {
                Intent intent = new Intent(ShopDetailActivity.this, ShopVIPMessageActivity.class);
                startActivity(intent);
            }

            @Override
            public void goForward() {
                Intent intent = new Intent(ShopDetailActivity.this, ShopForwardActivity.class);
                intent.putExtra("id", activityId);
                startActivity(intent);
            }

            // Asks for the next page. The presenter ignores the call once its offset has reached
            // the server total.
            @Override
            public void loadMore() {
                mPresenter.requestGoodsList(activityId, true);
            }

            @Override
            public void activityOver() {
                activityOverTime();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Fades between the in-header controls (title_in) and the toolbar (toolbar_out) as the
        // first item scrolls away. Progress is scrollY divided by 232dp in pixels. Example at 3
        // px/dp: 232dp is 696px, and scrollY 69.6 gives alpha 0.1, so title_in gets (0.2-0.1)/0.2
        // = 0.5 and toolbar_out gets 0.1/0.3 ≈ 0.33. title_in is fully hidden from 0.2, and
        // toolbar_out is fully shown from 0.3.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleItemView = recyclerView.getChildAt(0);
                if (null == firstVisibleItemView) {
                    return;
                }
                int itemTop = firstVisibleItemView.getTop();
                int scrollY = -itemTop;
                // Once the first visible item is no longer position 0, getTop only measures a
                // later item. The fade is therefore pinned to its end state instead of being
                // computed.
                if (position > 0) {
                    findViewById(R.id.title_in).setAlpha(0);
                    findViewById(R.id.toolbar_out).setAlpha(1);
                } else {
                    float alpha = scrollY / (float) ScaleUtils.dip2px(ShopDetailActivity.this, 232);
                    if (alpha < 0.2F) {
                        findViewById(R.id.title_in).setAlpha((0.2F - alpha) / 0.2F);
                    } else {
                        findViewById(R.id.title_in).setAlpha(0);
                    }
                    if (alpha < 0.3F) {
                        findViewById(R.id.toolbar_out).setAlpha(alpha / 0.3F);
                    } else {
                        findViewById(R.id.toolbar_out).setAlpha(1);
                    }
                }
            }
        });
        setStatusBar();
        swipeRefreshLayout = findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setProgressViewOffset(true, ScaleUtils.dip2px(this, 60), ScaleUtils.dip2px(this, 100));
        // A pull reloads the activity info and the first goods page; level info is not reloaded.
        // refreshActivityInfo stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            mPresenter.requestActivityInfo(activityId);
            mPresenter.requestGoodsList(activityId, false);
        });

        findViewById(R.id.back_in).setOnClickListener(view -> finish());
        findViewById(R.id.back_out).setOnClickListener(view -> finish());
        findViewById(R.id.cart_in).setOnClickListener(view -> goCart());
        findViewById(R.id.cart_out).setOnClickListener(view -> goCart());
        cartNumIn = findViewById(R.id.cart_number_in);
        cartNumOut = findViewById(R.id.cart_number_out);
        refreshCartNumber();
    }

    private TextView cartNumIn;
    private TextView cartNumOut;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderCreate(ShopOrderCreateEvent shopOrderCreateEvent) {
        refreshCartNumber();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cartChange(ShopCartChangeEvent shopCartChangeEvent) {
        refreshCartNumber();
    }

    private void goCart() {
        if (isLogin()) {
            startActivity(new Intent(this, ShopCartMainActivity.class));
        }
    }

    /**
     * Shows the notice and closes the page 2000 ms later, unless it is already finishing. The
     * presenter calls this when the activity has ended and whenever activity info fails to load.
     */
    @Override
    public void activityOverTime() {
        Toast.makeText(this, "该活动已下架", Toast.LENGTH_LONG).show();
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                finish();
            }
        }, 2000);
    }

    /**
     * The badge shows the number of entries in CartInfo's list, not a summed quantity. Both badges
     * are hidden when the list is empty.
     */
    private void refreshCartNumber() {
        int number = CartInfo.getInstance(this).getList().size();
        if (number == 0) {
            cartNumIn.setVisibility(View.GONE);
            cartNumOut.setVisibility(View.GONE);
        } else {
            cartNumIn.setVisibility(View.VISIBLE);
            cartNumOut.setVisibility(View.VISIBLE);
            cartNumIn.setText("" + number);
            cartNumOut.setText("" + number);
        }
    }

    /**
     * Sizes both status bar spacers, one for each header state, to the status bar height so that
     * content starts below the translucent status bar.
     */
    private void setStatusBar() {
        View statusView = findViewById(R.id.status_view);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        layoutParams.height = StatusUtils.getStatusBarHeight(this);
        statusView.setLayoutParams(layoutParams);

        statusView = findViewById(R.id.status_view_in);
        layoutParams = statusView.getLayoutParams();
        layoutParams.height = StatusUtils.getStatusBarHeight(this);
        statusView.setLayoutParams(layoutParams);
    }

    /**
     * Puts number_tv at the tapped row's height, then moves it along a quadratic curve from its
     * screen position to the cart_out icon. The control point (end x, start y) makes the path
     * sweep sideways first and then bend toward the cart.
     */
    private void showAnimation(int positionY) {
        final TextView rewardTv = findViewById(R.id.number_tv);
        rewardTv.setX(0);
        rewardTv.setY(positionY);
        rewardTv.setVisibility(View.VISIBLE);
        int[] start = new int[2];
        rewardTv.getLocationOnScreen(start);
        int[] end = new int[2];
        findViewById(R.id.cart_out).getLocationOnScreen(end);
        final float[] mCurrentPosition = new float[2];

        int[] control = new int[]{
                end[0],
                start[1]
        };
        Path path = new Path();
        path.moveTo(start[0], start[1]);
        path.quadTo(control[0], control[1], end[0], end[1]);

        PathMeasure mPathMeasure = new PathMeasure();
        mPathMeasure.setPath(path, false);
        // The animated value is a distance along the path, from 0 to its full length. With a
        // linear interpolator over 200 ms, the view moves at constant speed along the curve.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // 获取当前点坐标封装到mCurrentPosition
                // boolean getPosTan(float distance, float[] pos, float[] tan) ：
                // 传入一个距离distance(0<=distance<=getLength())，然后会计算当前距离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
                // mCurrentPosition此时就是中间距离点的坐标值
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // 移动的数量视图的坐标设置为该中间点的坐标
                rewardTv.setX(mCurrentPosition[0]);
                rewardTv.setY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Hides the flying view and updates the badge only after the flight, so the count
            // changes as the view reaches the cart.
            @Override
            public void onAnimationEnd(Animator animation) {
                rewardTv.setVisibility(View.GONE);
                refreshCartNumber();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    private int type = 1;
    private volatile boolean isShow;

    /**
     * Fires three independent requests. Their results arrive through refreshActivityInfo,
     * refreshGoodsList and refreshLevelInfo, in whatever order the responses come back.
     */
    @Override
    protected void requestData() {
        mPresenter.requestActivityInfo(activityId);
        mPresenter.requestGoodsList(activityId, false);
        mPresenter.requestLevelInfo();
    }

    @Override
    public void refreshActivityInfo(ActivityInfo activityInfo, long timeDiff) {
        if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        adapter.setTimeDiff(timeDiff);
        adapter.setActivityInfo(activityInfo);
        titleTv.setText(activityInfo.getBrandName());
    }

    @Override
    public void refreshGoodsList(List<GoodsInfo> goodsList, boolean ifAdd) {
        if (null == adapter) {
            return;
        }
        if (ifAdd) {
            adapter.addGoodsList(goodsList);
        } else {
            adapter.setGoodsList(goodsList);
        }
    }

    @Override
    public void refreshLevelInfo(LevelInfo currentLevelInfo, LevelInfo nextLevelInfo) {
        if (null != adapter) {
            adapter.setLevelInfo(currentLevelInfo, nextLevelInfo);
        }
    }

    private void showContentDialog(String content) {
        final Dialog dialog = new Dialog(this, R.style.ShopRuleDialog);
        final View view = View.inflate(this, R.layout.view_shop_activity_info_dialog, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.content_tv)).setText(content);
        view.findViewById(R.id.close_iv).setOnClickListener(view1 -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Logged in means a non-empty server token. Without one, a stored login message is shown if
     * there is one; otherwise the login dialog opens. Either way the caller gets false.
     */
    private boolean isLogin() {
        if (TextUtils.isEmpty(ServerMessage.getServerToken())) {
            if (!TextUtils.isEmpty(ServerMessage.getLoginMessage())) {
                Toast.makeText(this, ServerMessage.getLoginMessage(), Toast.LENGTH_LONG).show();
            } else {
                new LoginDialog(this).show();
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
