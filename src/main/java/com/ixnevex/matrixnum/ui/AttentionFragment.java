/*
 * Shows the user's followed-matrix feed with pull-to-refresh and manual load-more, loading its
 * first page lazily. The root view is inflated once and reused when the view is recreated.
 * needBuild tells onViewCreated and loadLazyData whether setup and a first load are needed.
 * loadData fetches page mPage, turns the response into adapter items by template style, and
 * records follow states in map, which getState reads for the binders. EventBus events, the shared
 * binder callback and onRefreshView all restart from page 1.
 */
package com.ixnevex.matrixnum.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MatixDataBean;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.event.EventAddAttention;
import com.ixnevex.matrixnum.event.EventCancelAttention;
import com.ixnevex.matrixnum.event.EventRefresh;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.ui.activity.ConcerMoreActivity;
import com.ixnevex.matrixnum.utils.BinderUtils;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.MatrixnumUtis;
import com.ixnevex.matrixnum.utils.MediaGetConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionFragment extends LazyFragment implements BinderViewCallBack {
    private RecyclerView mRecycler;
    private LinearLayout linear_no_attention;
    private MultiTypeAdapter adapter;
    private Disposables disposables = new Disposables();
    private View rootView;
    private boolean needBuild;
    /**
     * Next page to request. It is reset to 1 for a full reload and advanced only after a non-empty
     * page.
     */
    private int mPage = 1;
    private RefreshLayout refreshLayout;

    //用于存储 本地关注状态
    private Map<Integer,Integer> map = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused rootView means the views, adapter and listeners already exist, so onViewCreated
        // returns after registering.
        needBuild = rootView == null;
        if (needBuild) {
            rootView = inflater.inflate(R.layout.matrix_layout_attention, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MatrixnumUtis.initModule(getContext());
        // onViewCreated can run again on a reused view, so registration is guarded against doing
        // it twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Registers a shared callback that restarts from page 1 after a follow from the
        // recommendations; onDestroyView clears it, so each new view registers it again.
        BinderUtils.registerCallBck(new BinderUtils.UpDataBinder() {
            @Override
            public void updata() {//用于推荐关注，关注后刷新数据
                mPage = 1;
                loadData();
            }
        });

        if (!needBuild) {
            return;
        }
        MediaGetConfig.getConfig();
        // The cast holds because the root of the layout is the refresh layout itself.
        refreshLayout = (RefreshLayout) view;
        mRecycler = view.findViewById(R.id.recycler_view);
        linear_no_attention =view.findViewById(R.id.linear_no_attention);
        //初始化控件
        initRefreshAndLoad(view.getContext());

        initRecyclerView();

        view.findViewById(R.id.text_more_matrix).setOnClickListener((v)->{
              Intent intent = new Intent(new Intent(getActivity(), ConcerMoreActivity.class));
              intent.putExtra("view_type",0);
              startActivity(intent);
            });
    }

    /**
     * Nested scrolling is turned off so the list scrolls with its parent. The binders are
     * registered on the adapter before it is attached, and this fragment is passed as their
     * callback.
     */
    private void initRecyclerView(){
        adapter = new MultiTypeAdapter();
        Items items = new Items();
        adapter.setItems(items);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setNestedScrollingEnabled(false);

        //注册绑定
        BinderUtils.attentionBinder(adapter);
        BinderUtils.matrixBinder(adapter,this,0,0);

        mRecycler.setAdapter(adapter);
    }

    /**
     * Auto load-more is off, so further pages are fetched only when the user pulls up. The content
     * stays usable while a refresh or load is running.
     */
    private void initRefreshAndLoad(Context context){
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshListener(layout -> {
            mPage = 1;
            loadData();

        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            loadData();
        });
    }

    /**
     * When a page comes back empty, page 1 just ends the refresh, and later pages mark that no
     * more data exists. Items are cleared only on page 1, and later pages append. For example, on
     * page 1 a "list" entry with 5 matrices adds m0, m1, m2, then the response's last entry as an
     * extra row, then m3 and m4.
     */
    private void loadData(){
        Disposable disposable = Api.getInstance().service.getFollowData(ServerConfig.getUserId(getActivity()),mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attentionResp->{
                    if (attentionResp == null || attentionResp.dateBeans == null || attentionResp.dateBeans.isEmpty()){//没刷新到数据
                        if (mPage == 1){
                            refreshLayout.finishRefresh();
                        }else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                       return;
                    }
                    Items items = (Items) adapter.getItems();
                    if (mPage == 1){
                        items.clear();
                        refreshLayout.finishRefresh();
                    }else {
                        refreshLayout.finishLoadMore();
                    }
                    boolean matrixbig = false;
                    for (int i = 0;i < attentionResp.dateBeans.size();i++){
                         MatixDataBean matixDataBean = attentionResp.dateBeans.get(i);
                         if ("list".equals(matixDataBean.templateConf.style)){
                            if (matixDataBean.matrix_list == null || matixDataBean.matrix_list.isEmpty())
                            {
                                continue;
                            }
                            for (int j = 0;j < matixDataBean.matrix_list.size();j++){
                                // The inserted row is always the last element of dateBeans,
                                // whatever its style. Setting matrixbig then hides "everyone"
                                // entries that come later in this same response.
                                if (matixDataBean.matrix_list.size() > 3 && j == 3 && mPage == 1){//插入引号行
                                    items.add(attentionResp.dateBeans.get(attentionResp.dateBeans.size()-1));
                                    matrixbig = true;
                                }
                                items.add(matixDataBean.matrix_list.get(j));
                                map.put(matixDataBean.matrix_list.get(j).matrix_id,matixDataBean.matrix_list.get(j).follow);
                            }
                         }else if ("follow".equals(matixDataBean.templateConf.style)){//请关注
                            // A "follow" entry with no matrices shows the no-attention
                            // placeholder. Otherwise the placeholder is hidden and the entry
                            // becomes one item.
                            if (matixDataBean.matrix_list == null || matixDataBean.matrix_list.isEmpty()){
                                //怎么都没关注
                                linear_no_attention.setVisibility(View.VISIBLE);
                            }else {
                                linear_no_attention.setVisibility(View.GONE);
                                items.add(matixDataBean);
                            }
                         }else if ("everyone".equals(matixDataBean.templateConf.style)){//大家都在看
                             // matrixbig is set only by entries earlier in the loop, so an
                             // "everyone" entry before the split list is still added.
                             if (!matrixbig)//不是大矩阵添加引用
                                 items.add(matixDataBean);
                         }
                    }
                    adapter.notifyDataSetChanged();
                    // This also runs after load-more pages. It ends any refresh that is still
                    // showing.
                    refreshLayout.finishRefresh();

                    // A failed or empty response leaves mPage as it is, so the next load-more asks
                    // for the same page again.
                    ++mPage;
                },e->{
                    //请求失败
                    if (mPage == 1){
                        refreshLayout.finishRefresh(false);
                    }else {
                        refreshLayout.finishLoadMore(false);
                    }
                    e.printStackTrace();
                });
        disposables.add(disposable);
    }

    @Override
    protected void loadLazyData() {
        // Skips the load when the view was reused and the list already has items. Otherwise
        // autoRefresh fires the refresh listener, which loads page 1.
        if (!needBuild && (adapter == null || adapter.getItemCount() > 0)){//不需要重新构建ui，并且ui没有空列表
            return;
        }
        //自动刷新
        refreshLayout.autoRefresh();
    }


    //emeventBus 添加关注、取消关注
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnAdd(EventAddAttention attention){
        // These events can arrive before the view has been built, which is why refreshLayout is
        // checked for null.
        if (refreshLayout != null){
            refreshLayout.autoRefresh();
        }
    }

    //emeventBus 添加关注、取消关注
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnCancel(EventCancelAttention attention){
        if (refreshLayout != null){
            refreshLayout.autoRefresh();
        }
    }

    //返回矩阵大厅刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventRefresh refresh){
        if (refreshLayout != null){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in onViewCreated, so a rebuilt view
        // registers again.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        disposables.clear();
        //注销回调
        BinderUtils.distoryCallBck();
        super.onDestroyView();
    }

    //矩阵views关注状态改变，刷新。
    @Override
    public void onRefreshView(int id) {
        // Called by the binders when a matrix's follow state changes. It reloads from page 1 so
        // the states in map are refreshed.
        mPage = 1;
        loadData();
    }

    @Override
    public int getState(int matrixId) {
        // Returns the follow value recorded by loadData for this matrix id.
        return map.get(matrixId);
    }
}
