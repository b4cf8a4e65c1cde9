/*
 * Item decoration that insets items of a linear RecyclerView sideways. A dp spacing is turned into
 * pixels once, in the constructor. In vertical mode every item gets the spacing on its left and
 * right. In horizontal mode each item gets it on its left, and the last item also gets it on its
 * right. That way the row ends with the same gap it starts with, for example with 3 items and 30
 * px: left 30, left 30, then left 30 and right 30.
 */
package com.pelbelio.news.mobile.live_xm.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelbelio.news.mobile.live_xm.util.CommonUtils;

public class LinearSpaceItemDecoration extends RecyclerView.ItemDecoration {

  /**
   * horizontal RecyclerView
   */
  public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
  /**
   * vertical RecyclerView
   */
  public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

  private int mOrientation;
  /**
   * Spacing in pixels; the constructor always replaces the initial 20 with the converted argument.
   */
  private int mDividerHeight = 20;// listView 默认分割线高度
  private int itemLength = 0;

  /**
   * @param orientation {@link #HORIZONTAL_LIST}{@link #VERTICAL_LIST}
   * @param leftMargin spacing between items, in dp
   */
  public LinearSpaceItemDecoration(Context context, int orientation, int leftMargin) {
    this.mOrientation = orientation;
    this.mDividerHeight = CommonUtils.dip2px(context,leftMargin);
    setOrientation(orientation);
  }


  /**
   * 设置方向
   */
  private void setOrientation(int orientation) {
    // Only LinearLayoutManager.HORIZONTAL or VERTICAL pass; any other value throws
    // IllegalArgumentException and the decoration is not constructed.
    if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
      throw new IllegalArgumentException("invalid orientation");
    }
    mOrientation = orientation;
  }


  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView
      parent, @NonNull RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // The count is read again on every call, so the last-item test follows adapter changes.
    itemLength = parent.getAdapter().getItemCount();
    if (mOrientation == VERTICAL_LIST) {
      if (parent.getChildAdapterPosition(view) == itemLength - 1) {
        outRect.set(mDividerHeight, 0, mDividerHeight, 0);
      }else{
        outRect.set(mDividerHeight, 0, mDividerHeight, 0);
      }
    } else {
      if (parent.getChildAdapterPosition(view) == itemLength - 1) {
        outRect.set(mDividerHeight, 0, mDividerHeight, 0);
      }else{
        outRect.set(mDividerHeight, 0, 0, 0);
      }
    }
  }
}
