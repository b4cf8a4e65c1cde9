/*
 * Binds a presenter to its view on creation and unbinds it on destruction.
 */
package com.pelnelix.ventures.shop.base;

/**
 * 商城 Presenter 的基础接口：界面创建时绑定，销毁时解绑。
 */
public interface IBasePresenter<V extends IBaseView> {

    void attachView(V view);

    void detachView();
}
