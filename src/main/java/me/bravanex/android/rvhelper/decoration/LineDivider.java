/*
 * Paints each divider band that ListDivider hands over as a solid rectangle of one color, ignoring
 * the position and adapter.
 */
package me.bravanex.android.rvhelper.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;

/**
 * 颜色分隔线
 */
public class LineDivider extends ListDivider {

    /**
     * Created once in the constructor and reused on every draw.
     */
    private Paint mPaint;

    public LineDivider(int dividerHeight, @ColorInt int color) {
        super(dividerHeight);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
    }

    @Override
    protected void onDrawDivider(Canvas canvas, RecyclerView.Adapter adapter, int pos, int left, int top, int right, int bottom) {
        canvas.drawRect(left, top, right, bottom, mPaint);
    }
}
