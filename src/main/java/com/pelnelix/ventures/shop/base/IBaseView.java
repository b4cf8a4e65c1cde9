package com.pelnelix.ventures.shop.base;

/**
 * 商城界面的基础接口，各模块的 Contract.View 继承它。
 */
public interface IBaseView {
}
