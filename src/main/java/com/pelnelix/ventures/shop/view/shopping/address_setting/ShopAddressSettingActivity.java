/*
 * Shows the user's shipping addresses in a paged list and lets them add, edit, delete or pick a
 * default one, passing each action to ShopAddressSettingPresenter and redrawing when it calls
 * refreshData back. Adding and editing both open ShopAddressEditActivity under one request code,
 * and a successful return reloads the whole list. Every change path calls setResult(RESULT_OK), so
 * the screen that opened this one can tell that something may have changed.
 */
package com.pelnelix.ventures.shop.view.shopping.address_setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.adapter.ShopAddressSettingAdapter;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.bean.AddressInfo;
import com.pelnelix.ventures.shop.view.dialog.LoadingDialog;
import com.pelnelix.ventures.shop.view.shopping.address_edit.ShopAddressEditActivity;

import java.util.List;

public class ShopAddressSettingActivity extends BaseActivity<ShopAddressSettingContract.Presenter> implements ShopAddressSettingContract.View {

    private ShopAddressSettingAdapter adapter;
    /**
     * One request code serves both new and edited addresses, so onActivityResult handles both
     * cases the same way.
     */
    private static final int EDIT_ADDRESS_CODE = 1;

    /**
     * Shown when a delete starts and dismissed either by refreshData after the reload or by
     * deleteMessageFailed, whichever comes back.
     */
    private Dialog loadingDialog;

    @Override
    protected void initPresenter() {
        mPresenter = new ShopAddressSettingPresenter(this);
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        adapter = new ShopAddressSettingAdapter();
        adapter.setClickListener(new ShopAddressSettingAdapter.OnClickListener() {
            @Override
            public void onEditClick(String addressId) {
                Intent intent = new Intent(ShopAddressSettingActivity.this, ShopAddressEditActivity.class);
                // The new-address button starts the same screen without this extra, so only edits
                // carry an id.
                intent.putExtra("address_id", addressId);
                startActivityForResult(intent, EDIT_ADDRESS_CODE);
            }

            @Override
            public void onDeleteClick(String addressId) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ShopAddressSettingActivity.this);
                // The delete request is sent only after the user confirms; the negative button
                // just closes the dialog.
                builder.setMessage("确认删除该地址吗？").setPositiveButton("确认", (dialog, which) -> {
                    loadingDialog.show();
                    mPresenter.deleteAddress(addressId);
                    // The result is set as soon as the request is sent, before the server has
                    // answered.
                    setResult(RESULT_OK);
                }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss());

                builder.create().show();
            }

            @Override
            public void onDefaultSelect(String addressId) {

                // No reload follows this call, so the list keeps its current state until the next
                // load.
                mPresenter.updateDefaultAddress(addressId);
                setResult(RESULT_OK);
            }

            @Override
            public void loadMore() {
                // Passes true so the presenter appends the next page instead of replacing the
                // list.
                mPresenter.requestAddressList(true);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.new_address_tv).setOnClickListener(v -> startActivityForResult(new Intent(ShopAddressSettingActivity.this, ShopAddressEditActivity.class), EDIT_ADDRESS_CODE));

        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled returns and other request codes leave the list as it is.
        if (requestCode == EDIT_ADDRESS_CODE && resultCode == RESULT_OK) {
            requestData();
            setResult(RESULT_OK);
        }
    }

    @Override
    public void deleteMessageFailed() {
        loadingDialog.dismiss();
        Toast.makeText(this, "删除失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_address_setting_list;
    }

    @Override
    protected void requestData() {
        mPresenter.requestAddressList(false);
    }

    @Override
    public void refreshData(List<AddressInfo> list, boolean isAdd) {

        // A load can also arrive when no delete was started, so the dialog is dismissed only if it
        // is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (isAdd) {
            adapter.addAddressInfoList(list);
        } else {
            adapter.setAddressInfoList(list);
        }

        // The count is checked after the merge, so an appended empty page still hides the empty
        // view when earlier pages had items.
        if (adapter.getItemCount() == 0) {
            findViewById(R.id.address_empty).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.address_empty).setVisibility(View.GONE);
        }
    }
}
