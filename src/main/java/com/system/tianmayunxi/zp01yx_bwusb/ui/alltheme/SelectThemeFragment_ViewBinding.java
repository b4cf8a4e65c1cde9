/*
 * Finds the title bar and the RecyclerView under a root view and assigns them to the fragment's
 * fields. On unbind it nulls both fields, so the fragment stops holding those views.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.alltheme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.system.tianmayunxi.zp01yx_bwusb.R;
import com.system.uilibrary.views.titlebar.TitleBarView;

public class SelectThemeFragment_ViewBinding implements Unbinder {
  private SelectThemeFragment target;

  @UiThread
  public SelectThemeFragment_ViewBinding(SelectThemeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without either view fails while binding.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.mlist = Utils.findRequiredViewAsType(source, R.id.mlist, "field 'mlist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectThemeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call throw instead of running
    // again.
    this.target = null;

    target.titleBar = null;
    target.mlist = null;
  }
}
