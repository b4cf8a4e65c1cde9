/*
 * Has no fields or methods; only the type itself carries meaning.
 */
package com.pelnelix.ventures.shop.event;

public class ShopCartChangeEvent {

    /**
     * 商品发生变化
     */
}
