/*
 * Shows the VIP purchase notes: it makes the same SalePhone request as ShopTermsActivity and, once
 * onNext delivers the result, loads its vip_info address into a TMWebFragment in the fragment_web
 * container, with the back icon finishing the activity.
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
 * 商城-VIP购买说明
 */
public class ShopVIPMessageActivity extends TMActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_vip_message);

        findViewById(R.id.back_iv).setOnClickListener(v -> this.finish());

        ShopModelImpl.getInstance(this).getSalePhone(new RxShopBaseCallback<SalePhone>(this) {
            @Override
            public void onNext(Object o, String s, int i, long l, SalePhone phoneInfo) {
                init(phoneInfo.getVip_info());
            }
        });
    }

    /**
     * Uses replace, so each call swaps out whatever fragment the container holds, including one
     * restored after recreation, instead of stacking another on top.
     */
    private void init(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("load_url", url);
        Fragment fragment = TMWebFragment.newInstance(bundle);
        // commitAllowingStateLoss tolerates the network callback arriving after state save, at the
        // cost of this transaction not being kept in the saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_web, fragment).commitAllowingStateLoss();
    }
}
