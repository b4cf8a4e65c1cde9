/*
 * A round record button drawn as a filled circle, white when idle and red while held. A touch down
 * marks it pressed, redraws it and calls onLongClick straight away. An up or cancel that follows a
 * down clears it, redraws it and calls onRecordFinishedListener. It takes its own listener
 * interface, not View's. Returning true from every touch event keeps the rest of the gesture
 * coming to this view.
 */
package com.ixnevex.matrixnum.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The round record button: pressing it starts recording, letting go ends it.
 */
public class CircleButtonView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLongClickListener listener;
    /**
     * Set only by a down event; the end callback fires only while it is true, so an up without a
     * down reports nothing.
     */
    private boolean pressed;

    public CircleButtonView(Context context) {
        this(context, null);
    }

    public CircleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pressed = true;
            invalidate();
            if (listener != null) {
                listener.onLongClick();
            }
        } else if ((event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) && pressed) {
            pressed = false;
            invalidate();
            if (listener != null) {
                listener.onRecordFinishedListener();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(pressed ? Color.RED : Color.WHITE);
        // The circle fills the shorter side: a 200×120 view gets a 60 px radius, centred.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }

    public interface OnLongClickListener {
        void onLongClick();

        void onRecordFinishedListener();

        void onNoMinRecord(int recordedTime);
    }
}
