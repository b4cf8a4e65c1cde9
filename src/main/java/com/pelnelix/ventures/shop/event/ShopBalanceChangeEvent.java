/*
 * Has no fields or methods; only the type itself carries meaning.
 */
package com.pelnelix.ventures.shop.event;

public class ShopBalanceChangeEvent {

    /**
     * 余额发生改变的消息
     */
}
