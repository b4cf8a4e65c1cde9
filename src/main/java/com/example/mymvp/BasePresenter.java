package com.example.mymvp;

/**
 * Holds a screen's module and view; the view hooks run through here so a screen starts in the
 * order its base class calls them.
 */
public abstract class BasePresenter<M extends BaseModule, V extends BaseView> {

    private M module;
    private V view;

    /** Creates the module (setModule) and registers this presenter as its listener. */
    public abstract void createModule();

    public void setModule(M module) {
        this.module = module;
    }

    public M getModule() {
        return module;
    }

    public void bindView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * The view hooks do nothing while no view is bound or after destory, so a late call does
     * nothing.
     */
    public void initView() {
        if (view != null) {
            view.initView();
        }
    }

    public void setListener() {
        if (view != null) {
            view.setListener();
        }
    }

    public void logicStart() {
        if (view != null) {
            view.logicStart();
        }
    }

    /** Lets go of the view and the module when the screen is destroyed. */
    public void destory() {
        // After this, getView and getModule return null. Code that gets a result later must check
        // them before use.
        view = null;
        module = null;
    }
}
