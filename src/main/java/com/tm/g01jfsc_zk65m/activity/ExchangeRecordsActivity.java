/*
 * Shows the signed-in member's exchange records as a paged list with pull-to-refresh. onCreate
 * reads the stored user, wires the toolbar, list and refresh layout, then requests page 1. A
 * pull-down requests page 1 again, and a pull-up requests the page after currentPageNo. Every
 * request goes through getExchangeRecordsList, whose observer replaces the adapter's rows for page
 * 1 and appends rows for later pages, then ends the refresh or load-more animation when the stream
 * completes or fails. Tapping a row opens OrderDetailsActivity with the row's adapter item id, or
 * shows the login prompt if the user has no member code.
 */
package com.tm.g01jfsc_zk65m.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.tm.g01jfsc_zk65m.R;
import com.tm.g01jfsc_zk65m.adapter.RecordRecyclerAdapter;
import com.tm.g01jfsc_zk65m.bean.BaseBean;
import com.tm.g01jfsc_zk65m.bean.PageRecordBean;
import com.tm.g01jfsc_zk65m.retrofit.GetDataModel;
import com.tm.g01jfsc_zk65m.utils.DebugLog;
import com.tm.g01jfsc_zk65m.utils.DialogUtils;
import com.tm.g01jfsc_zk65m.utils.TitleBarUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ExchangeRecordsActivity extends BaseActivity  {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private RecordRecyclerAdapter recyclerAdapter;
    /**
     * Read once in onCreate. Its member code drives every list request and the login check on item
     * taps, while the token is read again on each request.
     */
    private TMUser tmUser;
    /**
     * Highest page whose records have been shown. A first-page load resets it to 1, and a later
     * page advances it only when that page returns at least one record.
     */
    private int currentPageNo =1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g01jfsc_zk65m_activity_exchange_records);
        tmUser= TMSharedPUtil.getTMUser(this);
        initUI();
        // The first load runs after initUI so that the adapter and refresh layout already exist
        // when the response arrives.
        getExchangeRecordsList(tmUser.getMember_code(),1);
    }

    private void initUI() {
        toolbar=findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        View view=findViewById(R.id.status_bar_view);
        TitleBarUtils.setTitleBarTop(this,view);
        TitleBarUtils.setTitleBarColor(this,view);
        initRecyclerView();
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        refreshLayout=findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getExchangeRecordsList(tmUser.getMember_code(),1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last non-empty one. With currentPageNo 2 this
                // requests page 3; if page 3 comes back empty, currentPageNo stays 2 and the next
                // pull-up asks for page 3 again.
                getExchangeRecordsList(tmUser.getMember_code(),currentPageNo+1);
            }
        });
    }

    private void initRecyclerView() {
        recyclerView=findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        // The adapter starts empty, and rows arrive through update or addList from
        // getExchangeRecordsList.
        recyclerAdapter=new RecordRecyclerAdapter(this,new ArrayList<>());
        recyclerAdapter.setOnItemClickListener(new RecordRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //判断用户是否登录
                if(TextUtils.isEmpty(tmUser.getMember_code())){
                    DialogUtils.showLoginDialog(ExchangeRecordsActivity.this, new DialogUtils.OnBtnListener() {
                        @Override
                        public void click(boolean bln) {
                            if(bln){
                               try{
                                   // Implicit intent whose action is the package name plus a login
                                   // suffix. startActivity throws when nothing handles that
                                   // action, which is why the call sits in a try block.
                                   Intent intent = new Intent(getPackageName()+".usercenter.login");
                                   startActivity(intent);
                               }catch (Exception e){
                                   e.printStackTrace();
                               }
                            }
                        }
                    });
                    return;
                }
                // The adapter's item id is narrowed to int and passed as the id extra, which
                // OrderDetailsActivity reads as the record id, defaulting to 0.
                startActivity(new Intent(ExchangeRecordsActivity.this,OrderDetailsActivity.class)
                        .putExtra("id",(int)recyclerAdapter.getItemId(position)));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recyclerView.setAdapter(recyclerAdapter);
    }

    private void getExchangeRecordsList(String mCode, final int pageNo) {
        // Reads the stored user again so the request carries the current token, while the member
        // code comes from the caller.
        TMUser tmUser=TMSharedPUtil.getTMUser(this);
        // The page size is fixed at 10 records per request.
        GetDataModel.getInstance().getExchangeRecordsList(tmUser.getToken(),mCode,pageNo,10)
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // loadingDialog is inherited from BaseActivity; onError or onComplete
                        // dismisses it.
                        loadingDialog.show();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        DebugLog.e(baseBean.toString());
                       // A response code of 1002 shows the login prompt and leaves the list
                       // untouched.
                       if(baseBean.getCode()==1002){
                           DialogUtils.showLoginDialog(ExchangeRecordsActivity.this, new DialogUtils.OnBtnListener() {
                               @Override
                               public void click(boolean bln) {
                                   if(bln){
                                      try{
                                          Intent intent = new Intent(getPackageName()+".usercenter.login");
                                          startActivity(intent);
                                      }catch (Exception e){
                                          e.printStackTrace();
                                      }
                                   }
                               }
                           });
                           return;
                       }
                       // A String payload carries no page data, so the list stays as it is.
                       if(baseBean.getData() instanceof String){
                           return;
                       }
                       Gson gson=new Gson();
                       // The untyped data payload is serialised back to JSON and parsed as
                       // PageRecordBean to get a typed list.
                       PageRecordBean pageRecordBean=gson.fromJson(gson.toJson(baseBean.getData()),PageRecordBean.class);
                       if(pageNo==1){
                           recyclerAdapter.update(pageRecordBean.getList());
                           currentPageNo=1;
                       }else{
                           recyclerAdapter.addList(pageRecordBean.getList());
                           if(pageRecordBean.getList().size()>0){
                               currentPageNo=pageNo;
                           }
                       }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        // Both finish calls are made because the same request serves pull-down and
                        // pull-up; false marks them as failed.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onComplete() {
                        loadingDialog.dismiss();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
