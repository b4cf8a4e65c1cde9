/*
 * A fragment base whose onCreateView inflates the subclass layout into rootView and creates the
 * loading dialog, then calls initView and after it initListener, so both hooks can use rootView
 * and getLoadingDialog.
 */
package hlhj.fhp.newslib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mellaro.hlhj.fhp.tmvote.customView.LoadingDialog;

/**
 * Fragment counterpart of BaseAty: inflates rootView, then initView and initListener.
 */
public abstract class BaseFgm extends Fragment {

    protected View rootView;
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(getContentId(), container, false);
        loadingDialog = new LoadingDialog(getContext());
        initView();
        initListener();
        return rootView;
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public abstract int getContentId();

    public abstract void initView();

    public abstract void initListener();
}
