/*
 * Builds a points-mall screen with a category strip, a paged product grid, a banner carousel, a
 * horizontal area strip and a header showing the logged-in user's avatar, nickname and points.
 * onViewCreated wires each widget and then starts the area, banner and category requests. The
 * category response picks a default category and loads its first product page, and the refresh
 * footer appends later pages. Each request reads the stored user for its token, adds its
 * subscription to one CompositeDisposable cleared in onDestroyView, and shows the same loading
 * dialog until it ends. Points are fetched again on every onResume, and pull-to-refresh repeats
 * all four requests.
 */
package com.tm.g01jfsc_zk65m.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.change_activity.TitleChange;
import com.tm.g01jfsc_zk65m.Constant;
import com.tm.g01jfsc_zk65m.R;
import com.tm.g01jfsc_zk65m.activity.AreaListActivity;
import com.tm.g01jfsc_zk65m.activity.ExchangeRecordsActivity;
import com.tm.g01jfsc_zk65m.activity.ProductDetailsActivity;
import com.tm.g01jfsc_zk65m.activity.ProductListActivity;
import com.tm.g01jfsc_zk65m.adapter.AreaRecyclerAdapter;
import com.tm.g01jfsc_zk65m.adapter.GlideImageLoader;
import com.tm.g01jfsc_zk65m.adapter.GridAdapter;
import com.tm.g01jfsc_zk65m.adapter.ProductTypeRecyclerAdapter;
import com.tm.g01jfsc_zk65m.bean.BannerBean;
import com.tm.g01jfsc_zk65m.bean.BaseBean;
import com.tm.g01jfsc_zk65m.bean.PageAreaBean;
import com.tm.g01jfsc_zk65m.bean.PageProductBean;
import com.tm.g01jfsc_zk65m.bean.ProductBean;
import com.tm.g01jfsc_zk65m.bean.ProductTypeBean;
import com.tm.g01jfsc_zk65m.bean.UserPointBean;
import com.tm.g01jfsc_zk65m.retrofit.GetDataModel;
import com.tm.g01jfsc_zk65m.utils.DebugLog;
import com.tm.g01jfsc_zk65m.utils.DialogUtils;
import com.tm.g01jfsc_zk65m.utils.TitleBarUtils;
import com.tm.g01jfsc_zk65m.view.CustomGridView;
import com.tm.g01jfsc_zk65m.view.DialogProgress;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PointsMallFragment extends TMFragment {
    /**
     * 无返回按钮Activity模式
     */
    public static int Theme_no_backBtn = 0;
    /**
     * 有返回按钮Activity模式
     */
    public static int Theme_with_backBtn = 1;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView areaRecyclerView;
    private AreaRecyclerAdapter areaRecyclerAdapter;

    private RecyclerView productTypeRecyclerView;
    private ProductTypeRecyclerAdapter recyclerAdapter;

    private TextView fragmentTitle;
    private LinearLayout statusBar;
    private Toolbar toolbar;
    private Banner banner;

    private List<BannerBean> bannerDataList;
    private TextView moreArea;
    private TextView records;
    private ImageView userHead;
    private TextView userName;
    private TextView userPoints;
    private GridAdapter gridAdapter;
    private CustomGridView gridView;

    private DialogProgress loadingDialog;
    private TMUser tmUser;
    /**
     * Last product page of the current category known to hold items; load-more asks for
     * currentPageNo + 1, and a page-1 load resets it to 1.
     */
    private int currentPageNo = 1;
    /**
     * -1 means no category chosen yet; it is set by a tap on the category strip or by the first
     * entry of the category response.
     */
    private int currentTypeId = -1;
    /**
     * Stays -1 until onViewCreated resolves it from the arguments or from the host activity.
     */
    private int currentTheme = -1;
    /**
     * clear() disposes every in-flight request but leaves the container usable, so requests made
     * after a recreated view can still be added.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Theme is expected to be Theme_no_backBtn or Theme_with_backBtn; any other value except -1
     * leaves the toolbar navigation as the layout defines it.
     */
    public static PointsMallFragment newInstance(String title, int theme) {
        PointsMallFragment fragment = new PointsMallFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("theme", theme);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the global host before any request runs; relative avatar and banner picture paths
        // are later prefixed with Constant.HTTP_IP.
        Constant.HTTP_IP = TMSharedPUtil.getTMBaseConfig(Objects.requireNonNull(getContext())).getDomain();
        // Created once per fragment and shared by every request, so each request's own end
        // dismisses it.
        loadingDialog = new DialogProgress(getContext());
    }

    /**
     * Because getUserPoint reads the stored user again, the header picks up a login or points
     * change made in another screen when the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        //获取用户积分额度
        getUserPoint();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.g01jfsc_zk65m_activity_points_mall, container, false);
        statusBar = view.findViewById(R.id.status_bar_view);
        toolbar = view.findViewById(R.id.toolbar);
        productTypeRecyclerView = view.findViewById(R.id.product_type_list);
        fragmentTitle = view.findViewById(R.id.fragment_title);
        userHead = view.findViewById(R.id.user_head);
        userName = view.findViewById(R.id.user_name);
        userPoints = view.findViewById(R.id.user_points);
        gridView = view.findViewById(R.id.grid_view);
        banner = view.findViewById(R.id.banner);
        records = view.findViewById(R.id.btn_records);
        // The fragment itself is the listener for both buttons; onClick tells them apart by view
        // id.
        records.setOnClickListener(this);
        moreArea = view.findViewById(R.id.btn_more);
        moreArea.setOnClickListener(this);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        areaRecyclerView = view.findViewById(R.id.area_recycler_view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleBarUtils.setTitleBarTop(getContext(), statusBar);
        TitleBarUtils.setTitleBarColor(getContext(), statusBar);

        if (getArguments() != null) {
            String title = getArguments().getString("title");
            if (!TextUtils.isEmpty(title)) {
                fragmentTitle.setText(title);
            }
            // A missing "theme" argument yields -1, which hands the choice to the host-activity
            // check below.
            currentTheme = getArguments().getInt("theme", -1);
        }
        //动态设置顶部主题
        if (currentTheme == -1) {
            // A host implementing TitleChange gets its own title hidden, and the fragment's
            // toolbar shows a back arrow instead.
            if (getActivity() instanceof TitleChange) {
                currentTheme = Theme_with_backBtn;
                ((TitleChange) getActivity()).hideTitle();
            } else {
                currentTheme = Theme_no_backBtn;
            }
        }
        if (currentTheme == Theme_with_backBtn) {
            toolbar.setNavigationIcon(R.drawable.g01jfsc_zk65m_ic_left);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow closes the whole host activity, not just this fragment.
                    getActivity().finish();
                }
            });
        } else if (currentTheme == Theme_no_backBtn) {
            // A fully transparent drawable fills the navigation slot and the listener is removed,
            // so the slot shows nothing and ignores taps.
            toolbar.setNavigationIcon(new ColorDrawable(0));
            toolbar.setNavigationOnClickListener(null);
        }

        // Each init step builds its adapter before the matching request starts, and
        // getProductTypeList runs last because its response calls getProductList, which needs
        // gridAdapter from initGridList.
        initRefreshLayout();
        initAreaRecyclerView();
        getAreaList();
        initBanner();
        getBannerList();
        initProductTypeList();
        initGridList();
        getProductTypeList();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(Objects.requireNonNull(getContext())));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Products are not requested directly here; they reload through the category response,
        // which keeps currentTypeId and so the selected category.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getProductTypeList();
                getBannerList();
                getAreaList();
                getUserPoint();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The next page is requested without touching the counter. onNext advances
                // currentPageNo only when that page returned items.
                getProductList(currentTypeId, currentPageNo + 1);
            }
        });
    }

    /**
     * Lays the area strip out horizontally; a click and a long click both open ProductListActivity
     * with the item id cast to int and its name.
     */
    private void initAreaRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        areaRecyclerView.setLayoutManager(manager);
        areaRecyclerAdapter = new AreaRecyclerAdapter(getContext(), new ArrayList<>());
        areaRecyclerAdapter.setOnItemClickListener(new AreaRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(getActivity(), ProductListActivity.class)
                        .putExtra("areaType", (int) areaRecyclerAdapter.getItemId(position))
                        .putExtra("areaName", areaRecyclerAdapter.getItemName(position)));
            }

            @Override
            public void onItemLongClick(View view, int position) {
                startActivity(new Intent(getActivity(), ProductListActivity.class)
                        .putExtra("areaType", (int) areaRecyclerAdapter.getItemId(position))
                        .putExtra("areaName", areaRecyclerAdapter.getItemName(position)));
            }
        });
        areaRecyclerView.setAdapter(areaRecyclerAdapter);
    }

    private void getAreaList() {
        tmUser = TMSharedPUtil.getTMUser(Objects.requireNonNull(getContext()));
        // Only the first page of ten areas is fetched and never paged; the More button opens
        // AreaListActivity for the full list.
        GetDataModel.getInstance().getAreaList(tmUser.getToken(), 1, 10)
                .subscribe(new Observer<BaseBean<PageAreaBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        loadingDialog.show();
                    }

                    @Override
                    public void onNext(BaseBean<PageAreaBean> bean) {
                        // Replaces the strip's content; this request does not end the
                        // pull-to-refresh indicator.
                        areaRecyclerAdapter.update(bean.getData().getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        loadingDialog.dismiss();
                    }
                });
    }

    private void initProductTypeList() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        productTypeRecyclerView.setLayoutManager(manager);
        productTypeRecyclerView.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL));
        recyclerAdapter = new ProductTypeRecyclerAdapter(getContext(), new ArrayList<>());
        recyclerAdapter.setOnItemClickListener(new ProductTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Selecting a category reloads from page 1, whose response resets currentPageNo to
                // 1 and replaces the grid.
                currentTypeId = (int) recyclerAdapter.getItemId(position);
                getProductList(currentTypeId, 1);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                currentTypeId = (int) recyclerAdapter.getItemId(position);
                getProductList(currentTypeId, 1);
            }
        });
        productTypeRecyclerView.setAdapter(recyclerAdapter);
    }

    /**
     * Starts empty; getProductList either replaces or extends this adapter's list.
     */
    private void initGridList() {
        ArrayList<ProductBean> list = new ArrayList<>();
        gridAdapter = new GridAdapter(list, getContext());
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Starts the carousel with no images and switches slides every 1500 ms; getBannerList later
     * supplies the URLs through banner.update.
     */
    private void initBanner() {
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(new ArrayList<>()); // 图片Url
        banner.isAutoPlay(true);
        banner.setDelayTime(1500);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // bannerDataList is null until the first banner response and again after
                // onDestroy, so taps in between are ignored; position indexes it directly because
                // the URL list is built from it in the same order.
                if (bannerDataList != null) {
                    BannerBean bean = bannerDataList.get(position);
                    startActivity(new Intent(getActivity(), ProductDetailsActivity.class)
                            .putExtra("id", bean.getProduct_id()));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // tmUser here is the copy last read by getUserPoint or a request; onResume refreshes it
        // before the user can tap.
        int id = view.getId();
        if (id == R.id.btn_records) {
            // An empty member code counts as not logged in, so exchange records are shown only to
            // a logged-in user.
            if (TextUtils.isEmpty(tmUser.getMember_code())) {
                DialogUtils.showLoginDialog(getContext(), new DialogUtils.OnBtnListener() {
                    @Override
                    public void click(boolean isOk) {
                        if (isOk) {
                            try {
                                // The login screen is reached through an implicit intent whose
                                // action is the package name plus ".usercenter.login"; if nothing
                                // handles it, the exception is caught and only printed.
                                Intent intent = new Intent(getContext().getPackageName() + ".usercenter.login");
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                return;
            }
            startActivity(new Intent(getActivity(), ExchangeRecordsActivity.class));
        } else if (id == R.id.btn_more) {
            startActivity(new Intent(getActivity(), AreaListActivity.class));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing in-flight requests keeps their callbacks from touching views of the destroyed
        // layout, and dismissing keeps the shared dialog from staying on screen.
        disposables.clear();
        loadingDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the list makes later banner taps no-ops.
        bannerDataList = null;
    }

    /**
     * pageNo is final because the callbacks read it. Trace with currentPageNo 2: load-more asks
     * for page 3; ten items are appended and the counter becomes 3, while zero items leave it at
     * 2, so the next load-more asks for page 3 again.
     */
    private void getProductList(int productTypeId, final int pageNo) {
        tmUser = TMSharedPUtil.getTMUser(Objects.requireNonNull(getContext()));
        GetDataModel.getInstance().getProductList(tmUser.getToken(), productTypeId, pageNo, 10)
                .subscribe(new Observer<BaseBean<PageProductBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        loadingDialog.show();
                    }

                    @Override
                    public void onNext(BaseBean<PageProductBean> bean) {
                        // Page 1 always replaces the grid and resets the counter, even when it
                        // comes back empty.
                        if (pageNo == 1) {
                            gridAdapter.updata(bean.getData().getList());
                            currentPageNo = 1;
                        } else {
                            gridAdapter.addList(bean.getData().getList());
                            if (bean.getData().getList().size() > 0) {
                                currentPageNo = pageNo;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        DebugLog.e(e.getMessage());
                        // Both indicators are ended with a failure flag because this method serves
                        // pull-to-refresh (through the category response) and load-more alike and
                        // does not record which one started it.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onComplete() {
                        loadingDialog.dismiss();
                        // On success the same pair is ended without a flag, covering whichever
                        // gesture led here.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * The category strip content is replaced on each response; an empty list or an error ends the
     * refresh here, otherwise getProductList ends it.
     */
    private void getProductTypeList() {
        tmUser = TMSharedPUtil.getTMUser(Objects.requireNonNull(getContext()));
        GetDataModel.getInstance().getProductTypeList(tmUser.getToken())
                .subscribe(new Observer<BaseBean<List<ProductTypeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        loadingDialog.show();
                    }

                    @Override
                    public void onNext(BaseBean<List<ProductTypeBean>> bean) {
                        recyclerAdapter.update(bean.getData());
                        if (currentTypeId == -1) {
                            // The first category becomes the default only while no type has been
                            // chosen, so a refresh keeps the user's selected category. An empty
                            // category list ends the refresh and loads no products.
                            if (bean.getData().isEmpty()) {
                                refreshLayout.finishRefresh();
                                return;
                            }
                            currentTypeId = bean.getData().get(0).getProduct_category_id();
                        }
                        // Runs on every category response, so a pull-to-refresh always reloads
                        // page 1 of the current category.
                        getProductList(currentTypeId, 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        DebugLog.e(e.getMessage());
                        // Ends the refresh without a failure flag, unlike the product request's
                        // error path.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                        loadingDialog.dismiss();
                    }
                });
    }

    private void getUserPoint() {
        tmUser = TMSharedPUtil.getTMUser(Objects.requireNonNull(getContext()));
        // An empty member code hides the whole header row and skips the points request; the cast
        // requires userHead's parent in the layout to stay a LinearLayout.
        if (TextUtils.isEmpty(tmUser.getMember_code())) {
            ((LinearLayout) userHead.getParent()).setVisibility(View.GONE);
            return;
        }
        ((LinearLayout) userHead.getParent()).setVisibility(View.VISIBLE);
        String head_pic = tmUser.getHead_pic();
        if (!TextUtils.isEmpty(head_pic)) {
            // A path starting with "http" in any letter case, which also covers https, is loaded
            // as is; any other path is appended directly to Constant.HTTP_IP with no separator
            // added, so "/img/a.png" becomes Constant.HTTP_IP + "/img/a.png".
            if (head_pic.toLowerCase().startsWith("http")) {
                Glide.with(this).load(head_pic)
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.g01jfsc_zk65m_ic_user_head).error(R.drawable.g01jfsc_zk65m_ic_user_head))
                        .into(userHead);
            } else {
                Glide.with(this).load(Constant.HTTP_IP + head_pic)
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.g01jfsc_zk65m_ic_user_head).error(R.drawable.g01jfsc_zk65m_ic_user_head))
                        .into(userHead);
            }
        }
        // An empty head_pic leaves the avatar showing whatever image it held before, while the
        // nickname is always set.
        userName.setText(tmUser.getMember_nickname());
        GetDataModel.getInstance().getUserPoints(tmUser.getToken())
                .subscribe(new Observer<BaseBean<UserPointBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        loadingDialog.show();
                    }

                    @Override
                    public void onNext(BaseBean<UserPointBean> bean) {
                        try {
                            // String concatenation turns the point value into text whatever its
                            // type; a failure such as missing data is printed and leaves the label
                            // unchanged.
                            userPoints.setText("" + bean.getData().getPoint());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        DebugLog.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        loadingDialog.dismiss();
                    }
                });
    }

    private void getBannerList() {
        tmUser = TMSharedPUtil.getTMUser(Objects.requireNonNull(getContext()));
        // Banner pictures, unlike the avatar, are always prefixed with Constant.HTTP_IP, with no
        // check for an absolute URL.
        GetDataModel.getInstance().getBannerList(tmUser.getToken())
                .subscribe(new Observer<BaseBean<List<BannerBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        loadingDialog.show();
                    }

                    @Override
                    public void onNext(BaseBean<List<BannerBean>> bean) {
                        // Kept so OnBannerClick can map a slide position back to its product id.
                        bannerDataList = bean.getData();
                        List<String> urls = new ArrayList<>();
                        for (BannerBean bean1 : bannerDataList) {
                            urls.add(Constant.HTTP_IP + bean1.getPicture());
                        }
                        banner.update(urls);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        DebugLog.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        loadingDialog.dismiss();
                    }
                });
    }
}
