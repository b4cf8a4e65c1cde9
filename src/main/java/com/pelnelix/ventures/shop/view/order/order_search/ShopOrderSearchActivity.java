/*
 * Runs an order search whose field filter and title come from the launching intent's content and
 * type extras. initIntent maps the type to a label and to a comma-separated list of server field
 * names. initView builds the title and list, and requestData sends the field list and text to the
 * presenter. Results arrive through refreshOrderList and refreshSalePhone, and remark edits from a
 * row go back through the presenter.
 */
package com.pelnelix.ventures.shop.view.order.order_search;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.adapter.SearchOrderListAdapter;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.bean.SearchOrderList;
import com.pelnelix.ventures.shop.view.order.order_detail.ShopOrderDetailActivity;

import java.util.List;

public class ShopOrderSearchActivity extends BaseActivity<ShopOrderSearchContract.Presenter> implements ShopOrderSearchContract.View {

    /**
     * Search text from the intent; shown in the title and sent as the query.
     */
    private String content;
    /**
     * Comma-separated field names the search runs over, fixed by type.
     */
    private String keyItems;
    private int type;
    private SearchOrderListAdapter adapter;
    private View emptyView;
    private String typeString;

    @Override
    protected void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        if (intent != null) {
            content = intent.getStringExtra("content");
            // A missing type extra defaults to 1, the all-fields search; if the intent itself is
            // null, type stays 0, no case matches, and keyItems and typeString remain null.
            type = intent.getIntExtra("type", 1);
        }
        switch (type) {
            case 1:
                typeString = "全部";
                // Type 1 lists all five fields that types 2 to 6 search one at a time.
                keyItems = "order_remark,shortNames,order_id,brandName,goods_ids";
                break;
            case 2:
                typeString = "宝贝备注";
                keyItems = "order_remark";
                break;
            case 3:
                typeString = "宝贝名称";
                keyItems = "shortNames";
                break;
            case 4:
                typeString = "订单编号";
                keyItems = "order_id";
                break;
            case 5:
                typeString = "品牌名称";
                keyItems = "brandName";
                break;
            case 6:
                typeString = "宝贝编号";
                keyItems = "goods_ids";
                break;
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ShopOrderSearchPresenter(this);
    }

    @Override
    protected void initView() {
        TextView title = findViewById(R.id.sub_title);
        // Needs typeString already set by initIntent; for type 4 and content "123" the title reads
        // 按“订单编号”搜索“123”.
        title.setText(String.format("按“%s”搜索“%s”",typeString, content));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        adapter = new SearchOrderListAdapter(this);
        adapter.setListener(new SearchOrderListAdapter.OrderListListener() {
            @Override
            public void onOrderClick(String orderId) {
                Intent intent = new Intent(ShopOrderSearchActivity.this, ShopOrderDetailActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            }

            @Override
            public void addOrderRemark(String orderId, String remark) {
               // The presenter sends the remark with no callback, so the row is not reloaded from
               // the server here.
               mPresenter.addOrderRemark(orderId,remark);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.back_iv).setOnClickListener(view -> finish());
        ImageView emptyImage = findViewById(R.id.empty_iv);
        TextView emptyText = findViewById(R.id.empty_tv);
        emptyImage.setImageResource(R.mipmap.illustration_search_empty);
        emptyText.setText("未搜索到你要找的内容");
        emptyView = findViewById(R.id.empty_ll);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_order_search;
    }

    @Override
    public void requestData() {
        mPresenter.searchOrder(keyItems, content);
    }

    @Override
    public void refreshSalePhone(String salePhone) {
        // The sale phone comes from a separate request and may arrive before or after the order
        // list.
        adapter.setSalePhone(salePhone);
    }

    @Override
    public void refreshOrderList(List<SearchOrderList.SearchOrderBean> list) {
        adapter.setOrderList(list);
        if(adapter.getItemCount()==0)emptyView.setVisibility(View.VISIBLE);
        else emptyView.setVisibility(View.GONE);
    }
}
