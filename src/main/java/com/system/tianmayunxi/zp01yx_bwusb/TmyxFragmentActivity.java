/*
 * Hosts one routed fragment in a full-screen container whose id is generated once and kept across
 * recreation. On a fresh start, the "params" extra is parsed and its "fragment" route is built.
 * Each inner parameter is attached as a string argument, and the fragment is added. A route that
 * yields no Fragment closes the screen.
 */
package com.system.tianmayunxi.zp01yx_bwusb;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.system.myproject.utils.GsonUtil;

import java.util.Map;

/**
 * The module's page host (route "/tmyx/fragment"): extra "params" is JSON naming the fragment's
 * route ("fragment") and its arguments ("params", JSON of strings); the routed fragment fills the
 * screen.
 */
@Route(path = "/tmyx/fragment")
public class TmyxFragmentActivity extends AppCompatActivity {

    private static final String KEY_CONTAINER_ID = "containerId";

    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The restored id must match the old one so the fragments the manager restores find their
        // container.
        containerId = savedInstanceState != null
                ? savedInstanceState.getInt(KEY_CONTAINER_ID, View.generateViewId())
                : View.generateViewId();
        container.setId(containerId);
        setContentView(container);
        // After recreation the fragment manager restores the fragment itself. Adding it again
        // would put a second copy on the screen.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTAINER_ID)) {
            return;
        }
        Map<?, ?> all = GsonUtil.GsonToBean(getIntent().getStringExtra("params"), Map.class);
        Postcard postcard = ARouter.getInstance().build(String.valueOf(all.get("fragment")));
        Object params = all.get("params");
        if (params != null) {
            Map<?, ?> arguments = GsonUtil.GsonToBean(params, Map.class);
            for (Map.Entry<?, ?> param : arguments.entrySet()) {
                // Values become strings. Gson reads JSON numbers in a Map as doubles, so 3 arrives
                // as "3.0".
                postcard.withString(String.valueOf(param.getKey()), String.valueOf(param.getValue()));
            }
        }
        Object fragment = postcard.navigation(this);
        // Anything that is not a Fragment, null included, leaves nothing to show, so the screen
        // closes.
        if (!(fragment instanceof Fragment)) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().add(container.getId(), (Fragment) fragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }
}
