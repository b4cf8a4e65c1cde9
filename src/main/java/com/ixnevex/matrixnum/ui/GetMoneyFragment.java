/*
 * Shows the paged withdrawal records for the matrix id taken from the arguments, with
 * pull-to-refresh, a manual load-more footer and a year-month picker that filters the list. A
 * refresh sets mPage back to 1 and calls loadData. Load-more calls loadData with the current
 * mPage. The response handler clears the list on page 1, appends on later pages, and moves mPage
 * forward only when a list arrives. The base class triggers the first automatic refresh through
 * loadLazyData. Picking a month stores it in dateMonth and refreshes with that filter.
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
 * 提现
 */

public class GetMoneyFragment extends LazyFragment implements OnDateSetListener {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecycler;
    /**
     * Next page to request: it starts at 1, a refresh sets it back to 1, and it goes up by one
     * after each page that carries a list.
     */
    private int mPage = 1;
    /**
     * The adapter holds this same list instance, so loadData changes it in place and then notifies
     * the adapter.
     */
    private List<WithDrawResp.DataBean.ListBean> listBeanList = new ArrayList<>();
    private GoldRecordAdapter recordAdapter;
    /**
     * Kept across onCreateView calls so the fragment reuses the inflated hierarchy; needBuild is
     * true only when this call inflated it.
     */
    private View rootView;
    private boolean needBuild;
    private TextView tvMonth, tvMoney;
    private Disposables disposables = new Disposables();
    private TimePickerDialog mPickerDialog;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINESE);
    /**
     * Stays null until a month is picked, so requests before that are sent with a null month.
     */
    private String dateMonth;
    private int matrixId;

    public static GetMoneyFragment newInstance(int matrixId) {
        GetMoneyFragment myFragment = new GetMoneyFragment();
        Bundle bundle = new Bundle();
        // Stored in the arguments under "matrix_id", which onViewCreated reads back.
        bundle.putInt("matrix_id", matrixId);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        needBuild = rootView == null;
        if (needBuild) {
            rootView = inflater.inflate(R.layout.layout_get_money, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A reused view already has its adapter, listeners and picker, so setup runs only for a
        // fresh inflation.
        if (!needBuild) {
            return;
        }
        tvMonth = view.findViewById(R.id.btn_month);
        tvMoney = view.findViewById(R.id.tv_money);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecycler = view.findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        Bundle bundle = getArguments();
        if (bundle != null) {
            matrixId = bundle.getInt("matrix_id");
        }
        recordAdapter = new GoldRecordAdapter(listBeanList, "tixian");
        mRecycler.setAdapter(recordAdapter);
        initRefreshAndLoad(view.getContext());
        // This listener reads mPickerDialog, which initPicker sets on the next line; a click can
        // only arrive after onViewCreated returns.
        tvMonth.setOnClickListener(v -> mPickerDialog.show(getChildFragmentManager(), "all"));
        initPicker();
    }

    private void initPicker() {
        // The earliest selectable time is 315360000000 ms (3650 days of 86400000 ms) before now,
        // and the latest is now.
        mPickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确认")
                .setTitleStringId("选择查询时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 315360000000L)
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
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mRefreshLayout.setDisableContentWhenRefresh(false);
        mRefreshLayout.setDisableContentWhenLoading(false);
        // Setting mPage to 1 makes loadData treat the response as a fresh first page and clear the
        // old rows.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            loadData();
        });
        // No reset here: mPage already holds the next page after the last successful load.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadData();
        });
    }


    private void loadData() {
        Disposable disposable = Api.getInstance().service.getTixianList(matrixId, mPage, dateMonth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tixian -> {
                    // This check runs while mPage still names the requested page, so it stops the
                    // indicator that started the request.
                    if (mPage == 1) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    // The list and total are cleared even when the check below finds no list, so
                    // an empty refresh leaves a blank screen.
                    if (mPage == 1) {
                        listBeanList.clear();
                        tvMoney.setText("");
                        recordAdapter.notifyDataSetChanged();
                    }
                    // On a missing list the page number stays as it is.
                    if (tixian == null || tixian.dataBean == null || tixian.dataBean.getList() == null) {
                        return;
                    }
                    tvMoney.setText(tixian.dataBean.getCoin_number() + "");
                    // Advancing only after a list arrives means the next load-more asks for the
                    // page that follows this one.
                    mPage++;
                    listBeanList.addAll(tixian.dataBean.getList());
                    recordAdapter.notifyDataSetChanged();
                }, throwable -> {
                    // On failure only the indicator stops; the list and mPage stay unchanged, so a
                    // retry requests the same page.
                    throwable.printStackTrace();
                    if (mPage == 1) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // Cancels requests still in flight so their callbacks do not update views after the view
        // is destroyed.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    protected void loadLazyData() {
        // Refreshes on the first build, or on a later visible pass when the list is still empty.
        if (needBuild || (recordAdapter != null && recordAdapter.getItemCount() <= 0)) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        // The picked time is formatted as "yyyy-MM". autoRefresh then fires the refresh listener,
        // which reloads from page 1 with this month.
        dateMonth = format.format(new Date(millseconds));
        tvMonth.setText(dateMonth);
        mRefreshLayout.autoRefresh();
    }
}
