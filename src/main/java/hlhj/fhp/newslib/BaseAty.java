package hlhj.fhp.newslib;

import android.os.Bundle;

import com.pelnelix.ventures.base.TMActivity;

import mellaro.hlhj.fhp.tmvote.customView.LoadingDialog;

/**
 * Base of the news library's screens: sets the layout, then builds the views (initView) before
 * their listeners (initListener); one loading dialog per screen.
 */
public abstract class BaseAty extends TMActivity {

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first: initView can only find views after setContentView.
        setContentView(getContentId());
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Created before initView, so a subclass can show it while it starts loading from there.
        loadingDialog = new LoadingDialog(this);
        initView();
        // Listeners come after the views because they attach to what initView found.
        initListener();
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public abstract int getContentId();

    public abstract void initView();

    public abstract void initListener();
}
