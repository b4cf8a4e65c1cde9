/*
 * Shows income records for one matrix id: a total above a paged list, with an optional month
 * filter. onViewCreated builds the widgets once per inflated root, and loadLazyData starts the
 * first refresh. Choosing a month in the picker stores it in dateMonth and refreshes. Each load
 * calls getIncomeList with the matrix id, the current page and dateMonth, appends the returned
 * records to listBeanList (the list the adapter was built on), and sets the total text.
 */
package com.ixnevex.matrixnum.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.WithDrawResp;
import com.ixnevex.matrixnum.binder.adapter.GoldRecordAdapter;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.Disposables;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 收益
 */
public class GainFragment extends LazyFragment implements OnDateSetListener {
    private TextView tvMonth;
    private TextView tvMoney;
    /**
     * Read from the "matrix_id" argument set by newInstance.
     */
    private int matrixId;
    /**
     * Next page to request. A refresh resets it to 1, and it rises only after a response that
     * carries a list.
     */
    private int mPage = 1;
    private View rootView;
    private boolean needBuild;
    private TimePickerDialog mPickerDialog;
    private RecyclerView mRecycler;
    private GoldRecordAdapter recordAdapter;
    /**
     * The adapter is built on this list, so the list is changed in place and each change is
     * followed by a notify call rather than a new adapter.
     */
    private List<WithDrawResp.DataBean.ListBean> listBeanList = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    private Disposables disposables = new Disposables();
    /**
     * Null until a month is picked, so earlier loads pass null as the month.
     */
    private String dateMonth;
    /**
     * Turns the picked time into a four-digit year, a dash and a two-digit month.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINESE);

    public static GainFragment newInstance(int matrixId) {
        GainFragment fragment = new GainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("matrix_id", matrixId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        needBuild = rootView == null;
        if (needBuild) {
            rootView = inflater.inflate(R.layout.layout_gain, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!needBuild) {
            return;
        }
        tvMonth = view.findViewById(R.id.btn_month);
        tvMoney = view.findViewById(R.id.tv_money);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecycler = view.findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        Bundle arguments = getArguments();
        if (arguments != null) {
            matrixId = arguments.getInt("matrix_id");
        }
        recordAdapter = new GoldRecordAdapter(listBeanList, "shouyi");
        mRecycler.setAdapter(recordAdapter);
        initRefreshAndLoad(view.getContext());
        // mPickerDialog is created by initPicker a few lines below, and clicks can only be handled
        // after onViewCreated returns.
        tvMonth.setOnClickListener(view1 -> {
            mPickerDialog.show(getChildFragmentManager(), "all");
        });
        initPicker();
    }

    private void initPicker() {
        // The earliest selectable time is now minus 3600 x 24 x 365 x 10 x 1000 = 315,360,000,000
        // ms, which is ten 365-day years. The long casts keep this product from overflowing int,
        // whose maximum is 2,147,483,647. The latest time and the starting time are both now, and
        // only year and month are offered.
        mPickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确认")
                .setTitleStringId("选择查询时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - (long) 3600 * (long) 24 * (long) 365 * 10 * 1000)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(Color.parseColor("#00b9ff"))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(Color.parseColor("#666666"))
                .setWheelItemTextSelectorColor(Color.parseColor("#00b9ff"))
                .setWheelItemTextSize(12)
                .build();
    }

    private void initRefreshAndLoad(Context context) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        mRefreshLayout.setFooterHeight(80);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);
        mRefreshLayout.setDisableContentWhenRefresh(false);
        mRefreshLayout.setDisableContentWhenLoading(false);
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // A pull-down returns to page 1, while load-more keeps mPage.
            mPage = 1;
            loadData();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> loadData());
    }

    private void loadData() {
        Disposable subscribe = Api.getInstance().service.getIncomeList(matrixId, mPage, dateMonth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (mPage == 1) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    // The first page clears the records and the total before the response is
                    // checked, so an empty first page leaves an empty list and a blank total.
                    if (mPage == 1) {
                        listBeanList.clear();
                        tvMoney.setText("");
                        recordAdapter.notifyDataSetChanged();
                    }
                    if (resp != null && resp.dataBean != null && resp.dataBean.getList() != null) {
                        // Every page that carries a list overwrites the total, so it shows the
                        // value from the latest such page.
                        tvMoney.setText(resp.dataBean.getCoin_number() + "");
                        // Without a list, mPage stays as it is, so the next load-more asks for the
                        // same page again.
                        mPage++;
                        listBeanList.addAll(resp.dataBean.getList());
                        recordAdapter.notifyDataSetChanged();
                    }

                }, e -> {
                    e.printStackTrace();
                    // A failure leaves mPage and the shown records unchanged.
                    if (mPage == 1) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                });
        disposables.add(subscribe);
    }

    @Override
    public void onDestroyView() {
        // Clears the subscriptions collected by loadData before the view is torn down.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    protected void loadLazyData() {
        // Refreshes a freshly built view, or one whose adapter shows no records.
        if (needBuild || (recordAdapter != null && recordAdapter.getItemCount() <= 0)) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The refresh started below resets mPage to 1, so the list restarts from the first page
        // for the chosen month.
        dateMonth = format.format(new Date(millseconds));
        tvMonth.setText(dateMonth);
        mRefreshLayout.autoRefresh();
    }
}
