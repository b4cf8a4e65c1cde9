/*
 * Wires MySubscriptionFragment's views after its layout is inflated. It looks up the list and the
 * refresh layout by id, and routes clicks on iv_jf to the fragment's onClick through a listener
 * that drops rapid repeat clicks. unbind reverses this by clearing the fields and the click
 * listener, and it may be called only once.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.mysubscription;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.system.tianmayunxi.zp01yx_bwusb.R;

public class MySubscriptionFragment_ViewBinding implements Unbinder {
  private MySubscriptionFragment target;

  private View jfView;

  @UiThread
  public MySubscriptionFragment_ViewBinding(final MySubscriptionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so the
    // layout must contain both views.
    target.mlist = Utils.findRequiredViewAsType(source, R.id.mlist, "field 'mlist'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_jf, "method 'onClick'");
    jfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySubscriptionFragment target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlist = null;
    target.refreshLayout = null;

    jfView.setOnClickListener(null);
    jfView = null;
  }
}
