/*
 * Looks up ShopDetailFragment's title bar, banner, web view and two text views under the source
 * view and stores them in its fields. It also sends clicks on tv_next to the fragment's onClick.
 * unbind nulls those fields and removes the click listener, and it may run only once per binding.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.system.tianmayunxi.zp01yx_bwusb.R;
import com.system.uilibrary.views.titlebar.TitleBarView;
import com.youth.banner.Banner;

public class ShopDetailFragment_ViewBinding implements Unbinder {
  private ShopDetailFragment target;

  /**
   * Kept only so unbind can remove the click listener it installs.
   */
  private View tvNextView;

  @UiThread
  public ShopDetailFragment_ViewBinding(final ShopDetailFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", Banner.class);
    target.mlist = Utils.findRequiredViewAsType(source, R.id.mlist, "field 'mlist'", WebView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", RadiusTextView.class);
    target.tv_shopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tv_shopname'", TextView.class);
    // Fetched as a plain View because only its click listener is used; the description names the
    // handler in the error raised if the id is missing.
    View view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    tvNextView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before it re-enables itself,
    // so quick double taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Uses the captured constructor parameter, not this.target, so clearing this.target in
        // unbind does not stop these calls.
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.convenientBanner = null;
    target.mlist = null;
    target.tv_account = null;
    target.tv_shopname = null;

    // Detaching the listener is what actually stops clicks reaching the fragment after unbind,
    // because the listener holds its own reference to it.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
