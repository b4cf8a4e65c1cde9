/*
 * Looks up IntegralShopFragment's title bar, list and point text view under the given source view
 * and stores them in its fields; unbind later nulls them. Construction needs the layout already
 * inflated, since each lookup throws if the id is missing or has the wrong type.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.system.tianmayunxi.zp01yx_bwusb.R;
import com.system.uilibrary.views.titlebar.TitleBarView;

public class IntegralShopFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so a second unbind can be detected.
   */
  private IntegralShopFragment target;

  @UiThread
  public IntegralShopFragment_ViewBinding(IntegralShopFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.mlist = Utils.findRequiredViewAsType(source, R.id.mlist, "field 'mlist'", RecyclerView.class);
    target.tv_mypoint = Utils.findRequiredViewAsType(source, R.id.tv_mypoint, "field 'tv_mypoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralShopFragment target = this.target;
    // A second unbind fails here instead of silently nulling fields on a fragment that may have
    // been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mlist = null;
    target.tv_mypoint = null;
  }
}
