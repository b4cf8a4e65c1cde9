/*
 * Draws two triangles stacked in the view, one pointing up in the upper half and one pointing down
 * in the lower half. changeType picks the state: 1 draws both as grey outlines, 2 fills the upper
 * one and outlines the lower, 3 outlines the upper and fills the lower, the last two in the color
 * set by setColor. All coordinates are fractions of the width and height taken in onMeasure, so
 * the shapes scale with the view.
 */
package com.pelnelix.ventures.discount.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.pelnelix.ventures.discount.R;

public class SortView extends View {

    private Paint mPaint;
    private Paint defaultPaint;
    private int mWidth;
    private int mHeight;
    /**
     * Defaults to 1, both outlines in the grey paint; any value other than 1, 2 or 3 draws
     * nothing.
     */
    private int type = 1;

    public SortView(Context context) {
        this(context, null);
    }

    public SortView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        // setColor replaces this color, which affects only types 2 and 3; type 1 always uses
        // defaultPaint.
        mPaint.setColor(Color.parseColor("#dc0000"));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        defaultPaint = new Paint();
        defaultPaint.setColor(getResources().getColor(R.color.discount_new_grey));
        defaultPaint.setAntiAlias(true);
        defaultPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes the parent offers; every draw method scales its points from these
        // two values.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void changeType(int type) {
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw redraws from type alone, so changeType and setColor call invalidate to make the
        // new state show.
        switch (type) {
            case 1:
                drawFirstEmpty(canvas, defaultPaint);
                drawSecondEmpty(canvas, defaultPaint);
                break;
            case 2:
                drawFirst(canvas, mPaint);
                drawSecondEmpty(canvas, mPaint);
                break;
            case 3:
                drawFirstEmpty(canvas, mPaint);
                drawSecond(canvas, mPaint);
                break;
        }
    }

    private void drawFirst(Canvas canvas, Paint paint) {
        Path path1 = new Path();
        // For a 100 by 100 view the upper triangle has corners (20,45), (50,10) and (80,45),
        // leaving a gap down to 55 before the lower one.
        path1.moveTo(mWidth * 0.2f, mHeight * 0.45f);
        path1.lineTo(mWidth * 0.5f, mHeight * .1f);
        path1.lineTo(mWidth * 0.8f, mHeight * 0.45f);
        path1.close();
        canvas.drawPath(path1, paint);
    }

    private void drawFirstEmpty(Canvas canvas, Paint paint) {
        // Traces the same three corners as drawFirst with lines, so the outline and filled forms
        // line up exactly.
        canvas.drawLine(mWidth * 0.2f, mHeight * 0.45f, mWidth * 0.5f, mHeight * 0.1f, paint);
        canvas.drawLine(mWidth * 0.8f, mHeight * 0.45f, mWidth * 0.5f, mHeight * 0.1f, paint);
        canvas.drawLine(mWidth * 0.2f, mHeight * 0.45f, mWidth * 0.8f, mHeight * 0.45f, paint);
    }

    private void drawSecond(Canvas canvas, Paint paint) {
        Path path2 = new Path();
        // Mirrors the upper triangle about the middle: for a 100 by 100 view the corners are
        // (20,55), (50,90) and (80,55).
        path2.moveTo(mWidth * 0.2f, mHeight * 0.55f);
        path2.lineTo(mWidth * 0.5f, mHeight * 0.9f);
        path2.lineTo(mWidth * 0.8f, mHeight * 0.55f);
        path2.close();
        canvas.drawPath(path2, paint);
    }

    private void drawSecondEmpty(Canvas canvas, Paint paint) {
        canvas.drawLine(mWidth * 0.2f, mHeight * 0.55f, mWidth * 0.5f, mHeight * 0.9f, paint);
        canvas.drawLine(mWidth * 0.8f, mHeight * 0.55f, mWidth * 0.5f, mHeight * 0.9f, paint);
        canvas.drawLine(mWidth * 0.2f, mHeight * 0.55f, mWidth * 0.8f, mHeight * 0.55f, paint);
    }
}
