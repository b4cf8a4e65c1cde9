package com.example.mymvp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity side of the MVP base: creates the presenter, its module and binds the view in onCreate;
 * subclasses set their layout and then run the presenter's view hooks.
 */
public abstract class BaseMvpAty<V extends BaseView, P extends BasePresenter<?, V>> extends AppCompatActivity
        implements BaseMVP<V, P> {

    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. A null presenter skips all setup, and onDestroy then does
        // nothing.
        presenter = createPresenter();
        if (presenter != null) {
            // The module is created before the view is bound, so createModule sees no view yet.
            presenter.createModule();
            presenter.bindView(bindView());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destory();
        }
    }
}
