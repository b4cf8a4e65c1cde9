/*
 * Search screen: typing switches between a panel of past keywords and a result list. Submitting a
 * keyword saves it to history and asks the presenter for the first page. History lives in
 * historyKeyList, is persisted through DiscountSpUtils and is reloaded into the flow layout after
 * every change. The presenter answers through refreshSearchList, and the adapter's end-of-list
 * callback requests further pages with the last submitted keyword. Card taps open the goods link
 * through the Alibc trade SDK.
 */
package com.pelnelix.ventures.discount.view.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.cy.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.pelnelix.ventures.discount.R;
import com.pelnelix.ventures.discount.adapter.DiscountCardAdapter;
import com.pelnelix.ventures.discount.base.BaseActivity;
import com.pelnelix.ventures.discount.bean.DiscountGoodsBean;
import com.pelnelix.ventures.discount.model.sp.DiscountSpUtils;

import java.util.List;

public class DiscountSearchActivity extends BaseActivity<DiscountSearchContract.Presenter>
        implements DiscountSearchContract.View
{
    private EditText searchEt;
    private ImageView searchDelIv;

    private RecyclerView searchResultRv;
    private View searchHistoryRl;

    /**
     * Keyword of the last submitted search; paging reuses it rather than whatever is currently
     * typed.
     */
    private String searchKeywords = "";

    private FlowLayoutAdapter<String> flAdapter;
    /**
     * Recent keywords, newest first, at most 10. refreshHistory replaces this reference with the
     * list DiscountSpUtils returns.
     */
    private List<String> historyKeyList;
    private DiscountCardAdapter adapter;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_discount_new_search;
    }

    @Override
    protected void initPresenter()
    {
        mPresenter = new DiscountSearchPresenter(DiscountSearchActivity.this);
    }

    @Override
    protected void initView()
    {
        // Loaded first because the flow adapter, the text watcher and the initial history
        // visibility all read it.
        historyKeyList = DiscountSpUtils.getDiscountHistoryList(this);
        searchEt = findViewById(R.id.discount_search_et);
        searchDelIv = findViewById(R.id.discount_search_delete_iv);
        searchResultRv = findViewById(R.id.discount_search_result_rv);
        searchHistoryRl = findViewById(R.id.search_history_rl);
        searchEt.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Empty text returns to the history view: results are hidden and cleared, and the
                // history panel is shown only if it has entries. Any text hides history and shows
                // the result list, even before a search is run.
                if (TextUtils.isEmpty(s.toString()))
                {
                    searchDelIv.setVisibility(View.GONE);
                    if (historyKeyList.size() == 0)
                    {
                        searchHistoryRl.setVisibility(View.GONE);
                    }
                    else
                    {
                        searchHistoryRl.setVisibility(View.VISIBLE);
                    }
                    searchResultRv.setVisibility(View.GONE);
                    // adapter is assigned later in initView; the watcher reaches this line only on
                    // text changes made after initView has finished.
                    adapter.clearGoodsList();
                }
                else
                {
                    searchDelIv.setVisibility(View.VISIBLE);
                    searchHistoryRl.setVisibility(View.GONE);
                    searchResultRv.setVisibility(View.VISIBLE);
                }
            }
        });
        // Any editor action triggers a search; returning false leaves the event unconsumed, so
        // default handling still runs.
        searchEt.setOnEditorActionListener((textView, i, keyEvent) ->
        {
            goSearch();
            return false;
        });
        searchDelIv.setOnClickListener(view -> searchEt.setText(""));
        findViewById(R.id.discount_search_tv).setOnClickListener(view -> goSearch());
        flAdapter = new FlowLayoutAdapter<String>(historyKeyList)
        {
            @Override
            public int getItemLayoutID(int i, String s)
            {
                return R.layout.view_discount_new_history_item;
            }

            @Override
            public void bindDataToView(ViewHolder viewHolder, int i, String s)
            {
                viewHolder.setText(R.id.discount_search_item_tv, s);
            }

            @Override
            public void onItemClick(int i, String s)
            {
                // Setting the text first makes the watcher show the result list, and goSearch then
                // reads the keyword back from the field.
                searchEt.setText(s);
                goSearch();
            }
        };
        FlowLayout flowLayout = findViewById(R.id.discount_search_history_flow_layout);
        flowLayout.setAdapter(flAdapter);
        findViewById(R.id.discount_search_clear).setOnClickListener(view ->
        {
            // Empties and persists the history; refreshHistory then hides the panel because the
            // list is empty.
            historyKeyList.clear();
            DiscountSpUtils.setDataList(DiscountSearchActivity.this, historyKeyList);
            refreshHistory();
        });
        findViewById(R.id.back_iv).setOnClickListener(view -> finish());

        searchResultRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DiscountCardAdapter(this);
        adapter.setClickListener(new DiscountCardAdapter.DiscountCardClickListener()
        {
            @Override
            public void onCardClick(String taoUrl)
            {

                AlibcShowParams alibcShowParams = new AlibcShowParams();
                alibcShowParams.setOpenType(OpenType.Auto);
                alibcShowParams.setClientType("taobao");
                alibcShowParams.setBackUrl("alisdk://");
                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                AlibcTrade.openByUrl(DiscountSearchActivity.this, "", taoUrl,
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
                // Uses the submitted keyword, so editing the field without searching does not
                // change what further pages match.
                mPresenter.loadMore(searchKeywords);
            }
        });
        searchResultRv.setAdapter(adapter);
        // Initial state: the history panel is shown only when there are saved keywords.
        searchHistoryRl.setVisibility(historyKeyList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void goSearch()
    {
        // The local variable shadows the field, which only goSearch(String) sets; empty input is
        // ignored.
        String searchKeywords = searchEt.getText().toString();
        if (!TextUtils.isEmpty(searchKeywords))
        {
            goSearch(searchKeywords);
        }
    }

    private void goSearch(String keywords)
    {
        //隐藏输入法 显示结果
        hideSoftKeyboard();
        this.searchKeywords = keywords;
        //存储历史
        historyKeyList.remove(keywords);
        historyKeyList.add(0, keywords);
        if (historyKeyList.size() > 10)
        {
            historyKeyList.remove(historyKeyList.size() - 1);
        }
        DiscountSpUtils.setDataList(DiscountSearchActivity.this, historyKeyList);
        refreshHistory();
        // Old results are cleared before the request, so the list stays empty until the new first
        // page arrives.
        adapter.clearGoodsList();
        mPresenter.searchMessage(keywords);
    }
    @Override
    public void refreshSearchList(List<DiscountGoodsBean> list, boolean isLoad)
    {
        // isLoad is true for a further page, which is appended, and false for a new search, which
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

    /**
     * 隐藏键盘
     */
    public void hideSoftKeyboard()
    {
        //获取焦点
        View localView = getCurrentFocus();
        // Hides the keyboard only when some view has focus, because the window token is taken from
        // that view.
        if (localView != null)
        {
            //获取输入管理器
            InputMethodManager methodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            methodManager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 刷新历史搜索
     */
    private void refreshHistory()
    {
        // Reloads from storage rather than reusing the in-memory list, then refills the flow
        // layout. It only ever hides the panel; showing it again is left to the text watcher.
        historyKeyList = DiscountSpUtils.getDiscountHistoryList(DiscountSearchActivity.this);
        flAdapter.clearAddAll(historyKeyList);
        if (historyKeyList.size() == 0)
        {
            searchHistoryRl.setVisibility(View.GONE);
        }
    }
}
