/*
 * Has no fields or methods; only the type itself carries meaning.
 */
package com.pelnelix.ventures.shop.event;

public class ShopOrderCreateEvent {

    /**
     * 订单创建事件
     */
}
