package com.system.tianmayunxi.zp01yx_bwusb.ui.alltheme;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.system.tianmayunxi.zp01yx_bwusb.R;
import com.system.uilibrary.views.titlebar.TitleBarView;

import butterknife.BindView;

/**
 * The themes on a page of their own with a title bar (route "/tmyx/xzzt").
 */
@Route(path = "/tmyx/xzzt")
public class SelectThemeFragment extends AllThemeFragment {

    @BindView(R.id.titleBar)
    TitleBarView titleBar;

    /**
     * Only the layout and title differ. The inherited initDatas still uses mlist, so this layout
     * must hold it too.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_select_theme_zp01yx_bwusb;
    }

    @Override
    protected void init() {
        titleBar.setTitleMainText("选择主题");
    }
}
