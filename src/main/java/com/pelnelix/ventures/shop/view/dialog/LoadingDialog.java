/*
 * A plain dialog whose content comes from the loading layout when it is first created; it holds no
 * state and takes no input.
 */
package com.pelnelix.ventures.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.pelnelix.ventures.shop.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.view_shop_loading_dialog);
    }

}
