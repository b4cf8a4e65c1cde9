package com.tm.zl01xsq_yrpwrmodule.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a track (green when on, grey when off) with a white thumb. A tap toggles
 * it while it is enabled; the listener hears every change, a tap's or setChecked's, once the
 * thumb has moved (after the call that changed it has returned).
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        super(context);
        // The view is made clickable so that taps reach performClick.
        setClickable(true);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the current state again does nothing, and the listener hears nothing.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        // The listener runs later from the view's queue and reads the state then, so two quick
        // changes both report the latest value.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCheckedChanged(SwitchButton.this, SwitchButton.this.checked);
                }
            }
        });
    }

    @Override
    public boolean performClick() {
        // When disabled, the state stays, but super.performClick still runs any click listener.
        if (isEnabled()) {
            setChecked(!checked);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        rect.set(0, 0, getWidth(), height);
        paint.setColor(checked ? Color.parseColor("#4CD964") : Color.parseColor("#DDDDDD"));
        // A corner radius of half the height makes both ends round.
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);
        paint.setColor(Color.WHITE);
        // The thumb is 2 px short of half the height, leaving a ring of track; at height 60 the
        // radius is 28, centred 30 from an end.
        float radius = height / 2 - 2;
        canvas.drawCircle(checked ? getWidth() - height / 2 : height / 2, height / 2, radius, paint);
    }
}
