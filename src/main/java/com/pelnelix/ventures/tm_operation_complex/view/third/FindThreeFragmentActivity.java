/*
 * Hosts one page chosen by the launching Intent: startActivity packs a url, a model name and a
 * type into extras, and onCreate reads them back to decide what to show. Type 1 treats url as a
 * Fragment class name and instantiates it with its own back button and title, hiding the activity
 * header. Type 2 loads url in a TMWebFragment under a themed header. Back presses go first to the
 * hosted fragment when it implements BackPressListener.
 */
package com.pelnelix.ventures.tm_operation_complex.view.third;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelnelix.ventures.base.TMWebFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tm_operation_complex.R;
import com.pelnelix.ventures.tm_operation_complex.base.UCBaseActivity;
import com.pelnelix.ventures.tm_operation_complex.constant.TMUCConstant;
import com.pelnelix.ventures.tm_operation_complex.util.StatusBarUtil;
import com.pelnelix.ventures.tools.TMThemeManager;
import com.pelnelix.ventures.tools.change_activity.BackPressListener;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

public class FindThreeFragmentActivity extends UCBaseActivity implements View.OnClickListener, TitleChange {

    private Fragment fragment;
    private String url;
    private String model_name;
    private int type;


    /**
     * These extra keys must match the ones read back in onCreate.
     */
    public static void startActivity(Context context, Three three) {
        Intent intent = new Intent(context, FindThreeFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", three.getUrl());
        bundle.putString("model_name", three.getModel_name());
        bundle.putInt("type", three.getType());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_open);

        final Bundle bundle = getIntent().getExtras();
        // Without extras, type stays 0 and neither branch below adds a fragment.
        if (bundle != null) {
            url = bundle.getString("url");
            model_name = bundle.getString("model_name");
            type = bundle.getInt("type");
        }

        LinearLayout base_header_rl = (LinearLayout) findViewById(R.id.base_header_rl);
        // The header is first tinted with the stored theme color, which is overwritten below when
        // the header is shown.
        base_header_rl.setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(FindThreeFragmentActivity.this)));
        if (type == 1) {
            base_header_rl.setVisibility(View.GONE);
        } else {
            base_header_rl.setVisibility(View.VISIBLE);
            int color = Color.parseColor(TMSharedPUtil.getTMThemeColor(FindThreeFragmentActivity.this));
            // Day mode keeps the theme color; any other mode uses a fixed color.
            base_header_rl.setBackgroundColor(
                    TMThemeManager.getThemeMode()==TMThemeManager.ThemeMode.DAY?
                            color
                            :Color.parseColor("#434343")
            );
        }

        RelativeLayout back_rl = (RelativeLayout) findViewById(R.id.back_rl);
        back_rl.setOnClickListener(v -> finish());

        if (1 == type) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Bundle bundleFrag =  new Bundle();
            bundleFrag.putBoolean(TMUCConstant.BundleParam.SHOW_BACK_BUTTON, true);
            // The fragment draws its own back button and its title from model_name, which is why
            // the activity header is hidden for type 1.
            bundleFrag.putString("title",model_name);
            try {
                // url must be a fully qualified Fragment class name here; if instantiation throws,
                // the activity closes instead of showing an empty page.
                fragment = Fragment.instantiate(this, url);
                if (fragment != null) {
                    fragment.setArguments(bundleFrag);
                    transaction.add(R.id.fragment_three, fragment);
                    transaction.commit();
                    fragment.setUserVisibleHint(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                return;
            }

        }
        if (2 == type) {
            String loadurl;
            // Absolute http or https links load as given; anything else counts as a server path,
            // so url "news/list" becomes TMServerConfig.BASE_URL + "news/list".
            if (url.startsWith("http://") || url.startsWith("https://")) {

                loadurl = url;

            } else {

                loadurl = TMServerConfig.BASE_URL + url;
            }
            Bundle bundle1 = new Bundle();
            bundle1.putString("load_url",loadurl);
            fragment = TMWebFragment.newInstance(bundle1);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_three,fragment).commit();
        }
        StatusBarUtil.translucentStatusBar(this, true);
    }


    @Override
    public void hideTitle() {

    }

    @Override
    public void showTitle() {

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
    }


    @Override
    protected void initTheme() {
        super.initTheme();

    }

    @Override
    public void onBackPressed() {
        // A BackPressListener fragment that returns true has consumed the press and the activity
        // stays open; otherwise the inherited back handling runs.
        if (fragment instanceof BackPressListener) {
            if (((BackPressListener) fragment).onBackPress()) {
                return;
            }
        }
        super.onBackPressed();
    }


}
