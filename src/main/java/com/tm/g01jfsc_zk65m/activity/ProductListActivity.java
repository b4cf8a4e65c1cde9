/*
 * Shows one area's products in a two-column paged grid; the area id and title come from the
 * intent. Pages are requested ten items at a time: page 1 replaces the adapter contents and later
 * pages are appended. currentPageNo holds the last page that returned items. Pull-to-refresh
 * reloads page 1, load-more asks for currentPageNo + 1, and tapping or long-pressing an item opens
 * ProductDetailsActivity with that item's id.
 */
package com.tm.g01jfsc_zk65m.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.tm.g01jfsc_zk65m.R;
import com.tm.g01jfsc_zk65m.adapter.ProductRecyclerAdapter;
import com.tm.g01jfsc_zk65m.bean.BaseBean;
import com.tm.g01jfsc_zk65m.bean.PageProductBean;
import com.tm.g01jfsc_zk65m.bean.ProductBean;
import com.tm.g01jfsc_zk65m.retrofit.GetDataModel;
import com.tm.g01jfsc_zk65m.utils.TitleBarUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends BaseActivity{

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ProductRecyclerAdapter recyclerAdapter;
    /**
     * It is -1 when the "areaType" extra is missing, and that value is still sent as the area id.
     */
    private int areaType;
    private TextView actionTitle;
    /**
     * The highest page loaded with items; page 1 resets it and later pages only raise it when
     * non-empty.
     */
    private int currentPageNo = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g01jfsc_zk65m_activity_product_list);
        initUI();
    }

    private void initUI() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 状态栏
        View statusBar = findViewById(R.id.status_bar_view);
        TitleBarUtils.setTitleBarTop(this, statusBar);
        TitleBarUtils.setTitleBarColor(this, statusBar);
        areaType = getIntent().getIntExtra("areaType",-1);
        //初始化recycle
        initRecyclerView();
        //初始化刷新控件
        initRefreshLayout();
        // Initial load; the RecyclerView and refresh layout must exist first, since the callbacks
        // use recyclerAdapter and refreshLayout.
        getProductList(areaType,1);
        actionTitle = (TextView) findViewById(R.id.toolbar_title);
        actionTitle.setText(getIntent().getStringExtra("areaName"));
    }

    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        refreshLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter footer = new ClassicsFooter(this);
        refreshLayout.setRefreshFooter(footer);//刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Reloads from page 1, and onNext then replaces the list and resets the counter.
                getProductList(areaType,1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The next page is requested; onNext advances the counter only when that page
                // returned items, so an empty page or error is requested again next time.
                getProductList(areaType,currentPageNo + 1);
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recycler);
        // Two columns, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        List<ProductBean> productBeanList = new ArrayList<>();
        recyclerAdapter = new ProductRecyclerAdapter(this,productBeanList);
        recyclerAdapter.setOnItemClickListener(new ProductRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getItemId returns a long and is cast to int, because ProductDetailsActivity
                // reads "id" with getIntExtra.
                startActivity(new Intent(ProductListActivity.this, ProductDetailsActivity.class).putExtra("id",(int) recyclerAdapter.getItemId(position)));
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A long press opens the same details screen as a tap.
                startActivity(new Intent(ProductListActivity.this, ProductDetailsActivity.class).putExtra("id",(int) recyclerAdapter.getItemId(position)));
            }
        });
        recyclerView.setAdapter(recyclerAdapter);
    }

    /**
     * pageNo is final so the anonymous Observer can read it.
     */
    private void getProductList(int areaId,final int pageNo) {
       TMUser tmUser = TMSharedPUtil.getTMUser(this);
       // Each request asks for pageNo with a page size of 10.
       GetDataModel.getInstance().getProductListByArea(tmUser.getToken(),areaId,pageNo,10).subscribe(new Observer<BaseBean<PageProductBean>>() {
           @Override
           public void onSubscribe(Disposable d) {
               loadingDialog.show();
           }

           @Override
           public void onNext(BaseBean<PageProductBean> dataListBaseBean) {
                // For example, with counter 2, loading page 3 returns 0 items: the empty list is
                // appended, the counter stays 2, and the next load-more asks for page 3 again.
                if(pageNo==1){
                    recyclerAdapter.update(dataListBaseBean.getData().getList());
                    currentPageNo=1;
                }else{
                    recyclerAdapter.addList(dataListBaseBean.getData().getList());
                    if(dataListBaseBean.getData().getList().size()>0){
                        currentPageNo=pageNo;
                    }
                }
           }

           @Override
           public void onError(Throwable e) {
                loadingDialog.dismiss();
               // finishRefresh and finishLoadMore are both called, because either gesture may have
               // started this request, and false marks it as failed.
               refreshLayout.finishRefresh(false);//刷新失败
               refreshLayout.finishLoadMore(false);
           }

           @Override
           public void onComplete() {
               loadingDialog.dismiss();
               // Both finish calls run again here on success, whichever gesture started the
               // request.
               refreshLayout.finishRefresh();//刷新成功
               refreshLayout.finishLoadMore();//加载成功
           }
       });
    }

}
