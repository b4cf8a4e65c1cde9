/*
 * Assigns the view with id mlist, found under the given root view, to the fragment's RecyclerView
 * field, and nulls that field again on unbind. The constructor fills the field, and unbind may
 * then run once.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.alltheme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.system.tianmayunxi.zp01yx_bwusb.R;

public class AllThemeFragment_ViewBinding implements Unbinder {
  private AllThemeFragment target;

  @UiThread
  public AllThemeFragment_ViewBinding(AllThemeFragment target, View source) {
    this.target = target;

    target.mlist = Utils.findRequiredViewAsType(source, R.id.mlist, "field 'mlist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllThemeFragment target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlist = null;
  }
}
