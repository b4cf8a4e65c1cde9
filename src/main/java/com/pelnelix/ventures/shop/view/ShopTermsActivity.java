/*
 * Shows the shop terms page: on create it requests the SalePhone data from ShopModelImpl and, when
 * the callback's onNext delivers it, loads the clause_info address in a TMWebFragment placed in
 * the fragment_web container. The back icon simply finishes the activity.
 */
package com.pelnelix.ventures.shop.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.base.TMWebFragment;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.bean.SalePhone;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

/**
 * 商城-商城条款
 */
public class ShopTermsActivity extends TMActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_terms);

        findViewById(R.id.back_iv).setOnClickListener(v -> this.finish());


        // No fragment is added until onNext runs, because the address only arrives with this
        // asynchronous response.
        ShopModelImpl.getInstance(this).getSalePhone(new RxShopBaseCallback<SalePhone>(this) {
            @Override
            public void onNext(Object o, String s, int i, long l, SalePhone phoneInfo) {
                init(phoneInfo.getClause_info());
            }
        });
    }

    /**
     * Replaces the container's fragment on each call, so one restored after the activity is
     * recreated is not left under the new one.
     */
    private void init(String url) {
        Bundle bundle = new Bundle();
        // The address goes into the fragment's arguments under "load_url", the same key
        // ShopVIPMessageActivity uses.
        bundle.putString("load_url", url);
        Fragment fragment = TMWebFragment.newInstance(bundle);
        // commitAllowingStateLoss lets the transaction run even if the response lands after the
        // activity state was saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_web, fragment).commitAllowingStateLoss();
    }
}
