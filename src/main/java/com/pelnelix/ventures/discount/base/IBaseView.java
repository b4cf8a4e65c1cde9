package com.pelnelix.ventures.discount.base;

/**
 * A screen of the coupon store that a presenter reports to.
 */
public interface IBaseView {
}
