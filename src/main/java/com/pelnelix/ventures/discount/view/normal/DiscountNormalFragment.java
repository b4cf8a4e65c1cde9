/*
 * Shows a keyword's goods list under a sort bar with three choices: default, sales, and price,
 * which toggles between ascending and descending. The keyword arrives through the arguments
 * bundle, and the lazy-load hook makes the first request with the default sort key. Every sort
 * click calls the presenter again, and the presenter answers through refreshGoodsList. Card taps
 * open the goods link through the Alibc trade SDK, and the adapter's end-of-list callback forwards
 * to the presenter's paging.
 */
package com.pelnelix.ventures.discount.view.normal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.pelnelix.ventures.discount.R;
import com.pelnelix.ventures.discount.adapter.DiscountCardAdapter;
import com.pelnelix.ventures.discount.base.BaseLazyFragment;
import com.pelnelix.ventures.discount.bean.DiscountGoodsBean;
import com.pelnelix.ventures.discount.view.SortView;

import java.util.List;

public class DiscountNormalFragment extends BaseLazyFragment<DiscountNormalContract.Presenter>
        implements DiscountNormalContract.View
{
    /**
     * Sort keys passed to the presenter. The empty key is the same one loadLazyData sends, so the
     * first list shown is the default-sorted one.
     */
    private static final String SORT_COMMON = "";
    private static final String SORT_SALES = "total_sales_des";
    private static final String SORT_PRICE_ASC = "price_asc";
    private static final String SORT_PRICE_DES = "price_des";

    private TextView sortCommonTv;

    private TextView sortSalesTv;

    private TextView sortPriceTv;

    private SortView sortPriceSv;

    private String key;
    /**
     * Current sort: 0 is default, 1 is sales, 2 is price ascending and 3 is price descending. It
     * starts at 0 to match the first load, so clicking default before any other choice sends no
     * request.
     */
    private int sortType = 0;

    private DiscountCardAdapter adapter;

    /**
     * Factory that stores the search keyword under "keywords" so that initBundle can read it back
     * from the arguments.
     */
    public static DiscountNormalFragment newInstance(String search)
    {
        DiscountNormalFragment fragment = new DiscountNormalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keywords", search);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundle()
    {
        super.initBundle();
        Bundle bundle = getArguments();
        // Without arguments key stays null; a bundle without the entry yields the empty string.
        if (bundle != null)
        {
            key = bundle.getString("keywords", "");
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_discount_new_hot_message;
    }

    @Override
    protected void initPresenter()
    {
        mPresenter = new DiscountNormalPresenter(getActivity());
    }

    @Override
    protected void initView()
    {
        // Reveals the sort bar so the three sort controls found below can be used.
        rootView.findViewById(R.id.sort_ll).setVisibility(View.VISIBLE);

        RecyclerView rv = rootView.findViewById(R.id.discount_hot_rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new DiscountCardAdapter(getActivity());
        adapter.setClickListener(new DiscountCardAdapter.DiscountCardClickListener()
        {
            @Override
            public void onCardClick(String taoUrl)
            {

                // Opens the card's link with an automatic open type and the client type set below.
                // If the native client cannot open it, the fail mode falls back to an H5 page.
                // Both trade callbacks are empty, so the trade result is ignored.
                AlibcShowParams alibcShowParams = new AlibcShowParams();
                alibcShowParams.setOpenType(OpenType.Auto);
                alibcShowParams.setClientType("taobao");
                alibcShowParams.setBackUrl("alisdk://");
                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                AlibcTrade.openByUrl(getActivity(), "", taoUrl,
                        null,
                        new WebViewClient(),
                        new WebChromeClient(),
                        alibcShowParams,
                        null,
                        null, new AlibcTradeCallback()
                        {
                            @Override
                            public void onTradeSuccess(AlibcTradeResult alibcTradeResult)
                            {

                            }

                            @Override
                            public void onFailure(int i, String s)
                            {

                            }
                        });
            }

            @Override
            public void loadMore()
            {
                // Paging reuses the keyword and sort key the presenter stored in its last
                // requestData call.
                mPresenter.loadMore();
            }
        });
        rv.setAdapter(adapter);

        sortCommonTv = rootView.findViewById(R.id.sort_common_tv);
        sortSalesTv = rootView.findViewById(R.id.sort_sale_amount_tv);
        sortPriceTv = rootView.findViewById(R.id.sort_price_tv);
        sortPriceSv = rootView.findViewById(R.id.sort_view);

        sortCommonTv.setOnClickListener(view ->
        {
            // Clicking the choice that is already active does nothing, so no duplicate request is
            // sent.
            if (sortType != 0)
            {
                sortType = 0;
                initTextColor();
                sortCommonTv.setTextColor(getResources().getColor(R.color.discount_new_red));
                mPresenter.requestData(key, SORT_COMMON);
            }
        });
        sortSalesTv.setOnClickListener(view ->
        {
            if (sortType != 1)
            {
                sortType = 1;
                initTextColor();
                sortSalesTv.setTextColor(getResources().getColor(R.color.discount_new_red));
                mPresenter.requestData(key, SORT_SALES);
            }
        });
        sortPriceTv.setOnClickListener(view ->
        {
            // From any other state a click selects ascending (2); only while ascending is active
            // does it switch to descending (3). Example: default, then a click gives 2 ascending,
            // another gives 3 descending, and a third gives 2 ascending again because 3 is not 2.
            if (sortType == 2)
            {
                sortType = 3;
                initTextColor();
                sortPriceTv.setTextColor(getResources().getColor(R.color.discount_new_red));
                mPresenter.requestData(key, SORT_PRICE_DES);
                // initTextColor has just reset the SortView to type 1, so the arrow has to be set
                // after that call.
                sortPriceSv.changeType(3);
            }
            else
            {
                sortType = 2;
                initTextColor();
                sortPriceTv.setTextColor(getResources().getColor(R.color.discount_new_red));
                mPresenter.requestData(key, SORT_PRICE_ASC);
                sortPriceSv.changeType(2);
            }
        });
    }

    /**
     * Greys all three labels and resets the price SortView to type 1, before the clicked choice
     * highlights itself.
     */
    private void initTextColor()
    {
        sortCommonTv.setTextColor(getResources().getColor(R.color.discount_new_grey));
        sortSalesTv.setTextColor(getResources().getColor(R.color.discount_new_grey));
        sortPriceTv.setTextColor(getResources().getColor(R.color.discount_new_grey));
        sortPriceSv.changeType(1);
    }

    /**
     * Lazy-load hook from the base fragment: sends the first request with the stored keyword and
     * the default sort key.
     */
    @Override
    public void loadLazyData()
    {
        mPresenter.requestData(key, "");
    }

    @Override
    public void refreshGoodsList(List<DiscountGoodsBean> list, boolean isLoad)
    {
        // isLoad is true for a later page, which is appended, and false for a fresh request, which
        // replaces the list.
        if (isLoad)
        {
            adapter.addGoodsList(list);
        }
        else
        {
            adapter.setGoodsList(list);
        }
    }
}
