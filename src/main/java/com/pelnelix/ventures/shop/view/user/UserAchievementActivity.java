/*
 * Fetches a sales-info address from the shop model and shows it in an embedded web fragment.
 * onCreate sets up the layout and back button, then requests the address. Only when the response
 * reaches onNext does init build the page URL and put the fragment into the container.
 */
package com.pelnelix.ventures.shop.view.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.base.TMWebFragment;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.bean.SalePhone;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

public class UserAchievementActivity extends TMActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_achievement);

        findViewById(R.id.back_iv).setOnClickListener(v -> finish());

        ShopModel m = ShopModelImpl.getInstance(this);
        m.getSalePhone(new RxShopBaseCallback<SalePhone>(this) {
            @Override
            public void onNext(Object tag, String msg, int code, long time, SalePhone salePhone) {
                // No fragment is added until this response arrives.
                init(salePhone.getSale_info());
            }
        });

    }
    private void init(String url) {
        Bundle bundle = new Bundle();
        // The server token is appended as a final path segment, so an address ending in /info with
        // token T loads .../info/T.
        bundle.putString("load_url", url+"/"+ServerMessage.getServerToken());
        Fragment fragment = TMWebFragment.newInstance(bundle);
        // Each call replaces the container's fragment, so one restored after the activity is
        // recreated is not left under the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_web, fragment).commitAllowingStateLoss();
    }

}
