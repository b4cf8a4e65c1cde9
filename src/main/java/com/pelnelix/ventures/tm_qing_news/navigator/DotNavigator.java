/*
 * Page indicator for a MagicIndicator pager that draws circleCount dots of one colour in a row,
 * centred in the view, with the selected page's dot fully opaque. Only page selection and data
 * changes are acted on. The scroll and attach callbacks are empty, so the filled dot jumps from
 * page to page rather than sliding.
 */
package com.pelnelix.ventures.tm_qing_news.navigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A row of dots, one a page, the current page's filled and the others faint.
 */
public class DotNavigator extends View implements IPagerNavigator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int spacing;
    private int circleCount;
    private int circleColor;
    private int currentIndex;

    public DotNavigator(Context context) {
        super(context);
        radius = CommonUtils.dip2px(context, 3);
        spacing = CommonUtils.dip2px(context, 8);
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the dots plus the gaps between them plus padding. If dip2px gives 6 and 16,
        // three dots need 3*12 + 2*16 = 68 px, and max keeps zero dots from giving a negative gap.
        int width = circleCount * radius * 2 + Math.max(0, circleCount - 1) * spacing + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(radius * 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = circleCount * radius * 2 + Math.max(0, circleCount - 1) * spacing;
        // Starts at the first dot's centre, offset so that the whole row sits centred in the
        // view's width.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(circleColor);
            // The alpha is set after the colour for each dot because setColor replaces the paint's
            // alpha with the colour's own.
            paint.setAlpha(i == currentIndex ? 255 : 80);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + spacing;
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
