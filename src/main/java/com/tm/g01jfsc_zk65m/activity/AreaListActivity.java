/*
 * Lists areas page by page, with pull-to-refresh and load-more. initUI sets up the toolbar, status
 * bar, list and refresh layout, then loads page 1. getAreaList fetches a page using the saved
 * user's token. Page 1 replaces the adapter's data and later pages are appended, while
 * currentPageNo advances only when a later page returns items. Tapping or long-pressing an item
 * opens ProductListActivity with that area's id and name.
 */
package com.tm.g01jfsc_zk65m.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.tm.g01jfsc_zk65m.Constant;
import com.tm.g01jfsc_zk65m.R;
import com.tm.g01jfsc_zk65m.adapter.AreaListRecyclerAdapter;
import com.tm.g01jfsc_zk65m.bean.BaseBean;
import com.tm.g01jfsc_zk65m.bean.PageAreaBean;
import com.tm.g01jfsc_zk65m.retrofit.GetDataModel;
import com.tm.g01jfsc_zk65m.utils.TitleBarUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class AreaListActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private AreaListRecyclerAdapter recyclerAdapter;
    /**
     * Last page known to hold data; load-more always asks for currentPageNo + 1.
     */
    private int currentPageNo = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g01jfsc_zk65m_activity_area_list);
        initUI();
    }

    private void initUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        //初始化沉浸式
        View statusBarView = findViewById(R.id.status_bar_view);
        TitleBarUtils.setTitleBarTop(this, statusBarView);
        TitleBarUtils.setTitleBarColor(this, statusBarView);
        // The adapter and refreshLayout must exist before getAreaList, because its callbacks write
        // into recyclerAdapter and finish refreshLayout.
        initRecyclerView();
        initRefreshLayout();
        getAreaList(1);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refresh_layout);
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        refreshLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        refreshLayout.setRefreshFooter(classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, and onNext then resets currentPageNo to 1.
                getAreaList(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 页码只在请求成功且有数据时才前进
                getAreaList(currentPageNo + 1);
            }
        });
    }


    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Starts empty and is filled only through update and addList.
        recyclerAdapter = new AreaListRecyclerAdapter(this, new ArrayList<>());

        recyclerAdapter.setOnItemClickListener(new AreaListRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // areaType is the adapter's long item id narrowed to int; the long-press handler
                // below opens the same screen with the same extras.
                startActivity(new Intent(AreaListActivity.this, ProductListActivity.class)
                        .putExtra("areaType", (int) recyclerAdapter.getItemId(position))
                        .putExtra("areaName", recyclerAdapter.getItemName(position)));
            }

            @Override
            public void onItemLongClick(View view, int position) {
                startActivity(new Intent(AreaListActivity.this, ProductListActivity.class)
                        .putExtra("areaType", (int) recyclerAdapter.getItemId(position))
                        .putExtra("areaName", recyclerAdapter.getItemName(position)));
            }
        });

        recyclerView.setAdapter(recyclerAdapter);
    }

    private void getAreaList(int pageNo) {
        // The token is read from the saved user on every request, and the returned user is used
        // without a null check.
        TMUser tmUser = TMSharedPUtil.getTMUser(this);
        GetDataModel.getInstance().getAreaList(tmUser.getToken(), pageNo, Constant.PAGE_SIZE)
                .subscribe(new Observer<BaseBean<PageAreaBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shown when the request is subscribed; it is dismissed in either onError
                        // or onComplete.
                        loadingDialog.show();
                    }

                    @Override
                    public void onNext(BaseBean<PageAreaBean> resp) {
                        // Example: at currentPageNo 2, load-more asks for page 3. If page 3
                        // returns 10 items, they are appended and currentPageNo becomes 3. If it
                        // returns none, nothing is added and page 3 is requested again next time.
                        if (pageNo == 1) {
                            recyclerAdapter.update(resp.getData().getList());
                            currentPageNo = 1;
                        } else {
                            recyclerAdapter.addList(resp.getData().getList());
                            if (resp.getData().getList().size() > 0) {
                                currentPageNo = pageNo;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        // Both indicators are finished as failed because either gesture may have
                        // started this request.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onComplete() {
                        loadingDialog.dismiss();
                        // On success both indicators stop normally, whichever one was active.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });

    }


}
