/*
 * Has no fields or methods; only the type itself carries meaning.
 */
package com.pelnelix.ventures.shop.event;

public class ShopOrderChangeEvent {

    /**
     * 订单发生变化
     */

}
