package com.example.mymvp;

/**
 * What a screen (activity or fragment) gives its base class: its presenter and the view the
 * presenter talks to.
 */
public interface BaseMVP<V extends BaseView, P extends BasePresenter> {

    /**
     * Called once from the activity's onCreate. A null presenter skips module creation and view
     * binding.
     */
    P createPresenter();

    V bindView();
}
