/*
 * Connects ImageBrowseFragment's vp_image to the layout's ViewPager and releases it again.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.system.tianmayunxi.zp01yx_bwusb.R;

/**
 * Binds vp_image from the layout; unbind() clears it and may run only once.
 */
public class ImageBrowseFragment_ViewBinding implements Unbinder {
  private ImageBrowseFragment target;

  @UiThread
  public ImageBrowseFragment_ViewBinding(ImageBrowseFragment target, View source) {
    this.target = target;

    // Fails with an error naming vp_image if the layout lacks the view or it is not a ViewPager.
    target.vp_image = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'vp_image'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageBrowseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a second unbind hits the check above.
    this.target = null;

    target.vp_image = null;
  }
}
