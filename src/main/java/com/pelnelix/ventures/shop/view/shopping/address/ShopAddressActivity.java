/*
 * Lists the user's shipping addresses page by page and lets one be picked for the cart. The
 * activity asks ShopAddressPresenter for the first page through requestData, and for further pages
 * when the adapter calls loadMore. The presenter answers through refreshData, which replaces or
 * appends rows. Coming back with RESULT_OK from the settings or new-address screens reloads the
 * first page.
 */
package com.pelnelix.ventures.shop.view.shopping.address;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.adapter.ShopAddressAdapter;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.bean.AddressInfo;
import com.pelnelix.ventures.shop.bean.CartInfo;
import com.pelnelix.ventures.shop.view.shopping.address_edit.ShopAddressEditActivity;
import com.pelnelix.ventures.shop.view.shopping.address_setting.ShopAddressSettingActivity;

import java.util.List;

/**
 * description : 地址列表界面
 */
public class ShopAddressActivity extends BaseActivity<ShopAddressContract.Presenter> implements ShopAddressContract.View {

    /**
     * Shared request code for both the settings and the new-address screens, so onActivityResult
     * treats a successful return from either one the same way.
     */
    private static final int EDIT_ADDRESS_CODE = 1;

    private ShopAddressAdapter adapter;
    /**
     * Id from the "id" extra, handed to the adapter to mark the current choice; it stays null when
     * the extra is absent.
     */
    private String selectId;

    @Override
    protected void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("id")) {
            selectId = intent.getStringExtra("id");
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ShopAddressPresenter(this);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        adapter = new ShopAddressAdapter();
        adapter.setSelectId(selectId);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 地址设置
        findViewById(R.id.setting_tv).setOnClickListener(v -> {
            Intent intent = new Intent(this, ShopAddressSettingActivity.class);
            startActivityForResult(intent, EDIT_ADDRESS_CODE);
        });
        // 新建地址
        findViewById(R.id.new_address_tv).setOnClickListener(v -> {
            Intent intent = new Intent(this, ShopAddressEditActivity.class);
            startActivityForResult(intent, EDIT_ADDRESS_CODE);
        });
        // 返回按钮
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        // 选中地址
        adapter.setClickListener(new ShopAddressAdapter.OnClickListener() {
            @Override
            public void onItemSelect(AddressInfo info) {
                // Stores the pick in the CartInfo singleton and marks the result OK without
                // closing, so the caller sees RESULT_OK once this screen finishes.
                CartInfo.getInstance(ShopAddressActivity.this).setAddressInfo(info, ShopAddressActivity.this);
                setResult(RESULT_OK);
            }

            @Override
            public void loadMore() {
                mPresenter.requestAddressList(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancelled edit, leaves the current list as it is.
        if (requestCode == EDIT_ADDRESS_CODE && resultCode == RESULT_OK) {
            requestData();
        }
    }

    @Override
    public void refreshData(List<AddressInfo> list, boolean isLoadMore) {
        if (isLoadMore) {
            // 加载更多，往后面加
            adapter.addAddressInfoList(list);
        }else {
            // 刷新列表
            adapter.setAddressInfoList(list);
        }
        // Checked after merging and on the adapter's full count, so an empty load-more page that
        // follows earlier rows still hides the empty view.
        if (adapter.getItemCount() == 0) {
            findViewById(R.id.address_empty).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.address_empty).setVisibility(View.GONE);
        }
    }

    @Override
    protected void requestData() {
        super.requestData();
        // Passing false resets the presenter's offset, so this always reloads from the first page.
        mPresenter.requestAddressList(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_address_list;
    }

}
