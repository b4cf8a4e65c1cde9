/*
 * Binds a PinLunListFragment's title bar, list, text input and refresh layout to views looked up
 * by id in the given root view, and routes clicks on the btn_pl view to the fragment's onClick.
 * The constructor must run on the UI thread before the fragment touches those fields; unbind then
 * clears them and the listener, and may run only once.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.system.tianmayunxi.zp01yx_bwusb.R;
import com.system.uilibrary.views.titlebar.TitleBarView;

public class PinLunListFragment_ViewBinding implements Unbinder {
  private PinLunListFragment target;

  private View view2131492938;

  @UiThread
  public PinLunListFragment_ViewBinding(final PinLunListFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.mlist = Utils.findRequiredViewAsType(source, R.id.mlist, "field 'mlist'", RecyclerView.class);
    target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", RadiusEditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // findRequiredView throws if the layout has no btn_pl view, so the layout must always include
    // it.
    view = Utils.findRequiredView(source, R.id.btn_pl, "method 'onClick'");
    view2131492938 = view;
    // The debouncing listener filters repeated rapid clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PinLunListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind fail at the check above.
    this.target = null;

    target.titleBar = null;
    target.mlist = null;
    target.ed_content = null;
    target.refreshLayout = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    view2131492938.setOnClickListener(null);
    view2131492938 = null;
  }
}
