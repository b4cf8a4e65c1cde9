/*
 * Shows a translucent, title-less modal whose loading view spins for as long as the dialog is
 * visible. onCreate inflates the layout and finds the spinning view. show starts a new one-second
 * linear rotation on that view, and dismiss stops the animator from repeating before closing.
 */
package com.pelbelio.news.mobile.base.widget.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.pelbelio.news.mobile.live_xm.R;

public class LoadingDialog  extends Dialog {

    private Activity mContext;
    private View contentView;
    private View loadingView;
    ObjectAnimator animator;

    public LoadingDialog(Context context) {
        super(context, R.style.Translucent_NoTitle);
        // The cast requires an Activity; any other Context throws ClassCastException.
        this.mContext = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(mContext, R.layout.higgess_news_base_loading_dialog_layout, null);
        loadingView = contentView.findViewById(R.id.loading_view);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first display, so loadingView is already set when the
        // animator targets it.
        super.show();
        animator = ObjectAnimator.ofFloat(loadingView, "rotation", 0F, 360F);
        // One full turn from 0 to 360 degrees each second, repeating forever at a constant speed.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    public void dismiss() {
        if ( animator != null ){
            // Setting the repeat count to zero lets the running rotation end after its current
            // turn instead of starting another.
            animator.setRepeatCount(0);
        }
        super.dismiss();
    }
}
