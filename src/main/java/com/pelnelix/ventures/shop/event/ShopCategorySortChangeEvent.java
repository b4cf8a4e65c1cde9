/*
 * Has no fields or methods; only the type itself carries meaning.
 */
package com.pelnelix.ventures.shop.event;

public class ShopCategorySortChangeEvent {

    /*
     * sort顺序发生改变
     * */
}
