/*
 * Empty support-library Fragment subclass that shop screens can extend; it adds no behavior.
 */
package com.pelnelix.ventures.shop;

import android.support.v4.app.Fragment;

public class ShopBaseFragment extends Fragment {

}
