/*
 * Draws grid lines between the items of a RecyclerView laid out by a GridLayoutManager or a
 * StaggeredGridLayoutManager. getItemOffsets reserves a gap of mDividerHeight to the right of and
 * below each item, except on the last column and last row, and onDraw fills those gaps. The fill
 * comes from a Drawable (the theme's list divider or a given resource) or from a solid Paint,
 * depending on the constructor. The row and column tests rest on the position, the span count and
 * the adapter's item count.
 */
package com.pelnelix.ventures.tm_operation_complex.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridDivider extends RecyclerView.ItemDecoration {

    /**
     * Exactly one of mDivider and mPaint is set by each constructor, and the draw methods use
     * whichever is non-null.
     */
    private Drawable mDivider;
    private Paint mPaint;
    /**
     * Gap thickness in pixels, 2 unless a constructor sets it.
     */
    private int mDividerHeight=2;

    private static final int[] ATTRS=new int[]{
            android.R.attr.listDivider
    };

    /**
     * Uses the theme's android:listDivider drawable and keeps the default thickness of 2.
     */
    public GridDivider(Context context){
        TypedArray a=context.obtainStyledAttributes(ATTRS);
        mDivider=a.getDrawable(0);
        a.recycle();
    }


    /**
     * Thickness is taken from the drawable's intrinsic height, which Drawable reports as -1 when
     * it has none.
     */
    public GridDivider(Context context, int resId){
        mDivider= ContextCompat.getDrawable(context,resId);
        mDividerHeight=mDivider.getIntrinsicHeight();
    }


    /**
     * Fills the gaps with a solid colour from a resource id; dividerHeight is used directly as
     * pixels.
     */
    public GridDivider(Context context,int dividerHeight,int dividerColorId){
        mDividerHeight=dividerHeight;
        mPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(dividerColorId));
        mPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        //画横线
        drawHorizontal(c,parent);

        //画竖线
        drawVertical(c,parent);

    }

    /**
     * Gives -1 for any other layout manager; the row and column tests then return false for such
     * managers without using it.
     */
    private  int getSpanCount(RecyclerView parent){

        int spanCount=-1;
        RecyclerView.LayoutManager layoutManager=parent.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
            spanCount=((GridLayoutManager)layoutManager).getSpanCount();
        }else if(layoutManager instanceof StaggeredGridLayoutManager){
            spanCount=((StaggeredGridLayoutManager)layoutManager).getSpanCount();
        }

        return spanCount;
    }

    /**
     * The index i is used both as an adapter position for the row and column tests and as the
     * child index passed to getChildAt.
     */
    public void drawHorizontal(Canvas c,RecyclerView parent){
        int childCount;
        childCount=parent.getAdapter().getItemCount();

        int spanCount=getSpanCount(parent);

        for(int i=0;i<childCount;i++){
            boolean isLastRaw=isLastRaw(parent,i,spanCount,childCount);
            boolean isLastColum=isLastColum(parent,i,spanCount,childCount);

            final View child=parent.getChildAt(i);
            // items that are not attached have no view to draw around
            if(child==null){
                continue;
            }

            RecyclerView.LayoutParams params=(RecyclerView.LayoutParams)child.getLayoutParams();

            int left=child.getLeft()-params.leftMargin;
            // Runs past the right edge by one gap width, unless in the last column, so the bar
            // also fills the spot where it crosses the vertical bar.
            int right=child.getRight()+ params.rightMargin+(isLastColum ? 0 : mDividerHeight);
            int top=child.getBottom()+params.bottomMargin;
            // Zero height on the last row, so nothing visible is drawn below it.
            int bottom=top+(isLastRaw ? 0 : mDividerHeight);

            if(mDivider!=null){
                mDivider.setBounds(left,top,right,bottom);
                mDivider.draw(c);
            }

            if(mPaint!=null){
                c.drawRect(left,top,right,bottom,mPaint);
            }
        }
    }

    public void drawVertical(Canvas c,RecyclerView parent){
        int childCount=parent.getAdapter().getItemCount();
        int spanCount=getSpanCount(parent);


        for(int i=0;i<childCount;i++){
            boolean isLastColum=isLastColum(parent,i,spanCount,childCount);

            final View child=parent.getChildAt(i);
            if(child==null){
                continue;
            }

            RecyclerView.LayoutParams params=(RecyclerView.LayoutParams)child.getLayoutParams();
            int left=child.getRight()+params.rightMargin;
            // Zero width in the last column, so no bar is drawn to its right.
            int right=left+(isLastColum ? 0:mDividerHeight);
            int top=child.getTop()-params.topMargin;
            int bottom=child.getBottom()+params.bottomMargin;

            if(mDivider!=null){
                mDivider.setBounds(left,top,right,bottom);
                mDivider.draw(c);
            }
            if(mPaint!=null){
                c.drawRect(left,top,right,bottom,mPaint);
            }
        }
    }


    /**
     * For a grid or a vertical staggered grid, a position ends a column when it fills the last
     * span: with a span of 3, positions 2, 5 and 8. For a horizontal staggered grid, columns are
     * counted like rows: with 7 items and a span of 3, the threshold is 7 - 1 = 6, so only
     * position 6 qualifies.
     */
    private boolean isLastColum(RecyclerView parent, int pos, int spanCount, int childCount) {

        RecyclerView.LayoutManager layoutManager=parent.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
            return (pos+1) % spanCount==0;
        }else if((layoutManager instanceof StaggeredGridLayoutManager)){
            int orientation=((StaggeredGridLayoutManager)layoutManager).getOrientation();
            if(orientation==StaggeredGridLayoutManager.VERTICAL){
                return (pos+1) % spanCount==0;
            }else{
                return pos >= childCount - childCount % spanCount;
            }
        }
        return false;
    }

    /**
     * Mirror of isLastColum with the two tests swapped: with 7 items and a span of 3 in a grid,
     * only position 6 is on the last row.
     */
    private boolean isLastRaw(RecyclerView parent, int pos, int spanCount, int childCount) {

        RecyclerView.LayoutManager layoutManager=parent.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
            return pos >= childCount - childCount % spanCount;
        }else if((layoutManager instanceof StaggeredGridLayoutManager)){
            int orientation=((StaggeredGridLayoutManager)layoutManager).getOrientation();
            if(orientation==StaggeredGridLayoutManager.VERTICAL){
                return pos >= childCount - childCount % spanCount;
            }else{
                return (pos+1) % spanCount==0;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount=getSpanCount(parent);
        int childCount=parent.getAdapter().getItemCount();
        boolean isLastRaw=isLastRaw(parent,itemPosition,spanCount,childCount);
        boolean isLastColum=isLastColum(parent,itemPosition,spanCount,childCount);

        // The offsets match the bars drawn in onDraw: right space unless in the last column,
        // bottom space unless on the last row.
        if(isLastRaw && isLastColum){
            outRect.set(0,0,0,0);
        }else if(isLastRaw){
            outRect.set(0,0,mDividerHeight,0);
        }else if(isLastColum){
            outRect.set(0,0,0,mDividerHeight);
        }else{
            outRect.set(0,0,mDividerHeight,mDividerHeight);
        }
    }

}
