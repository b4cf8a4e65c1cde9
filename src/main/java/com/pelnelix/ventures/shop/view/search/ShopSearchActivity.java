/*
 * Lets a user search goods by keyword and add a result item to the cart. A search starts from the
 * keyboard action or the search button, the presenter's reply fills the adapter, and an
 * empty-state view appears when the adapter ends up with no items. Adding to the cart first checks
 * for a server token, then asks the presenter to lock stock for the chosen SKU while a loading
 * dialog is shown. Only a reply with one specific error code yields a lock id, which is passed to
 * the CartInfo singleton with the item. Level data is requested at start and forwarded to the
 * adapter.
 */
package com.pelnelix.ventures.shop.view.search;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.adapter.ShopContentAdapter;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.bean.ActivityInfo;
import com.pelnelix.ventures.shop.bean.CartInfo;
import com.pelnelix.ventures.shop.bean.GoodsInfo;
import com.pelnelix.ventures.shop.bean.LevelInfo;
import com.pelnelix.ventures.shop.bean.SkuInfo;
import com.pelnelix.ventures.shop.view.ShopVIPMessageActivity;
import com.pelnelix.ventures.shop.view.dialog.LoadingDialog;
import com.pelnelix.ventures.shop.view.dialog.LoginDialog;

import java.util.List;

public class ShopSearchActivity extends BaseActivity<ShopSearchContract.Presenter> implements ShopSearchContract.View {

    private ShopContentAdapter adapter;
    private EditText searchEt;
    private ImageView searchDeleteIv;

    private View emptyView;
    /**
     * Shown before each stock lock request and dismissed in each of its callbacks, so it must
     * exist (it is created first in initView) before any click reaches addGoodsToCart.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_search;
    }

    @Override
    protected void initPresenter() {
        this.mPresenter = new ShopSearchPresenter(this);
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this);
        RecyclerView recyclerView = findViewById(R.id.search_rv);
        adapter = new ShopContentAdapter(this, 2, 1);
        adapter.setClickListener(new ShopContentAdapter.OnClickListener() {
            @Override
            public void goForward() {

            }

            @Override
            public void addGoodsToCart(ActivityInfo activityInfo, GoodsInfo goodsInfo, SkuInfo skuInfo, int num) {
                // With no token, isLogin shows a message or the login dialog and the add stops
                // here.
                if (isLogin()) {
                    // A fresh ActivityInfo is filled from the goods item's own activity id, brand
                    // and delivery fields, and this object goes into both the lock request and the
                    // cart entry.
                    ActivityInfo info = new ActivityInfo();
                    info.setActivityId(goodsInfo.getActivity_id());
                    info.setBrandLogoUrl(goodsInfo.getBrandLogoUrl());
                    info.setBrandName(goodsInfo.getBrandName());
                    info.setDeliveryDesc(goodsInfo.getDeliveryDesc());
                    CartInfo.GoodsCartItem goodsCartItem = new CartInfo.GoodsCartItem(info, goodsInfo, skuInfo);
                    loadingDialog.show();
                    mPresenter.lockStockSku(goodsCartItem, new RxStringCallback() {
                        @Override
                        public void onNext(Object tag, String result) {
                            loadingDialog.dismiss();
                            String message = "";
                            // The reply is parsed as a raw JSON object. message starts empty and
                            // takes error_message when it is present, so the toast below shows the
                            // server's text for any code that is not 22000.
                            JsonObject asJsonObject = new Gson().fromJson(result, JsonObject.class);
                            if (asJsonObject != null && asJsonObject.has("error_message")) {
                                message = asJsonObject.get("error_message").getAsString();
                            }
                            // isLock stays 0 when error_code is absent, which never equals 22000,
                            // so no cart entry is made.
                            int isLock = 0;
                            if (asJsonObject != null && asJsonObject.has("error_code")) {
                                isLock = asJsonObject.get("error_code").getAsInt();
                            }
                            // Only this code leads to reading result.lockUuid and adding the item
                            // to the cart with that lock id, and the toast then shows a fixed
                            // confirmation. For example,
                            // {"error_code":22000,"result":{"lockUuid":"x"}} adds the item, while
                            // {"error_code":1,"error_message":"m"} only shows m.
                            if (isLock == 22000) {
                                String lockUuid = asJsonObject.getAsJsonObject("result").get("lockUuid").getAsString();
                                CartInfo.getInstance(ShopSearchActivity.this).addCart(info, goodsInfo, skuInfo, lockUuid, ShopSearchActivity.this);
                                message = "已添加购物车";
                            }
                            Toast.makeText(ShopSearchActivity.this, message, Toast.LENGTH_LONG).show();
                        }

                        // Errors and cancellations both show the same fixed failure text and close
                        // the dialog, and no cart entry is made.
                        @Override
                        public void onError(Object tag, Throwable e) {
                            Toast.makeText(ShopSearchActivity.this, "添加失败，请稍后再试", Toast.LENGTH_LONG).show();
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onCancel(Object tag, Throwable e) {
                            Toast.makeText(ShopSearchActivity.this, "添加失败，请稍后再试", Toast.LENGTH_LONG).show();
                            loadingDialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onContentDetailClick(String url) {

            }

            @Override
            public void goVipMessage() {
                Intent toMessageIntent = new Intent(ShopSearchActivity.this, ShopVIPMessageActivity.class);
                startActivity(toMessageIntent);
            }

            @Override
            public void activityOver() {

            }

            @Override
            public void loadMore() {

            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchEt = findViewById(R.id.search_edit);
        // Any editor action, not only a search key, starts a search; returning true consumes the
        // event.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            goSearch();
            return true;
        });
        searchDeleteIv = findViewById(R.id.delete);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field holds text: typing "a" shows
                // it, and removing the last character hides it again.
                if (s.length() >= 1) {
                    searchDeleteIv.setVisibility(View.VISIBLE);
                } else {
                    searchDeleteIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchDeleteIv.setOnClickListener(v -> {
            // Setting empty text fires onTextChanged above, which hides this button.
            searchEt.setText("");
        });
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.search_tv).setOnClickListener(v -> goSearch());
        // The empty-state image and text are set once here; refreshData only toggles the
        // container's visibility.
        ImageView emptyIv = findViewById(R.id.empty_iv);
        TextView emptyTv = findViewById(R.id.empty_tv);
        emptyIv.setImageResource(R.mipmap.illustration_search_empty);
        emptyTv.setText("未搜索到你要找的内容");
        emptyView = findViewById(R.id.empty_ll);
    }

    private void goSearch() {
        String searchWord = searchEt.getText().toString();
        // An empty field sends no request, but the keyboard is still hidden below.
        if (!TextUtils.isEmpty(searchWord)) {
            mPresenter.searchGoods(searchWord);
        }
        // The keyboard is hidden after every attempt, and only when the service exists and is
        // active.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
        }
    }

    @Override
    public void refreshData(List<GoodsInfo> list) {
        // Visibility is decided from the adapter's count after setGoodsList, so it reflects
        // whatever the adapter holds once the new list is applied.
        adapter.setGoodsList(list);
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void requestData() {
        // The base request runs first, then level data is requested; its answer arrives later
        // through refreshLevelInfo.
        super.requestData();
        mPresenter.requestLevelInfo();
    }

    //判断是否登录
    private boolean isLogin() {
        // An empty token means not logged in. A stored login message is shown as a toast if there
        // is one, otherwise the login dialog opens, and in both cases the caller gets false.
        if (TextUtils.isEmpty(ServerMessage.getServerToken())) {
            if (!TextUtils.isEmpty(ServerMessage.getLoginMessage())) {
                Toast.makeText(ShopSearchActivity.this, ServerMessage.getLoginMessage(), Toast.LENGTH_LONG).show();
            } else {
                LoginDialog loginDialog = new LoginDialog(this);
                loginDialog.show();
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void refreshLevelInfo(LevelInfo userInfo, LevelInfo nextLevelInfo) {
        // adapter is only created in initView, so a level reply that arrives while it is null is
        // dropped.
        if (adapter != null)
            adapter.setLevelInfo(userInfo, nextLevelInfo);
    }

}
