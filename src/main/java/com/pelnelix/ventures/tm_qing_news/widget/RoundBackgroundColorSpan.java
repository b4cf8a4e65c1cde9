/*
 * Draws a range of text as a rounded, colored badge. getSize reserves the text width plus 10 px on
 * each side. draw fills a rounded rectangle of that same width in bgColor, then writes the text
 * inside it in textColor.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;

public class RoundBackgroundColorSpan extends ReplacementSpan {

    private int bgColor;
    private int textColor;
    private Context context;

    public RoundBackgroundColorSpan(Context context, int bgColor, int textColor) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.context = context;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // For example, text measuring 40 px gets a 60 px slot; the measurement uses the incoming
        // paint's text size, while draw switches to 12 dp before measuring again.
        return (int) paint.measureText(text, start, end) + 10 + 10;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

        int oldColor = paint.getColor();
        paint.setColor(bgColor);
        // The text size is changed on the shared paint and not put back; only the color is
        // restored at the end.
        paint.setTextSize(CommonUtils.dip2px(context, 12));
        // The badge is inset 5 px from the line's top and bottom, and its corners have a 3 dp
        // radius.
        RectF rect = new RectF(x, top + 5, (int) paint.measureText(text, start, end) + 10 + 10 + x, bottom - 5);
        canvas.drawRoundRect(rect, CommonUtils.dip2px(context, 3), CommonUtils.dip2px(context, 3), paint);

        paint.setColor(textColor);
        // The text starts 10 px in from the badge's left edge, with its baseline raised 5 px.
        canvas.drawText(text, start, end, x + 10, y - 5, paint);
        // Restores the caller's color so text drawn after this span keeps its own color.
        paint.setColor(oldColor);
    }
}
