package com.example.mymvp;

/**
 * The screen side of a presenter: the presenter runs these hooks once the screen has its views.
 */
public interface BaseView {

    /**
     * Run only through the presenter, which skips them while no view is bound.
     */
    void initView();

    void setListener();

    void logicStart();
}
