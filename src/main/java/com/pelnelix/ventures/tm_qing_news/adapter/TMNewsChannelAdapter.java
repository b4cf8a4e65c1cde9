/*
 * Runs a channel editor on a grid: position 0 is the "my channels" header, then the my-channel
 * items, then the other-channels header, then the other-channel items. Both lists belong to the
 * caller and are changed in place, so the getters expose the current order. An edit mode flag is
 * turned on by the header button or a long press and turned off by the header button. Only in edit
 * mode does tapping a my-channel move it to the front of the other list, and tapping an
 * other-channel append it to the my list. Dragging through the ItemTouchHelper reorders my
 * channels via onItemMove, and the listener hears onComplete when edit mode is ended from the
 * header.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.common.chanel.IOnDragVHListener;
import com.pelnelix.ventures.tm_qing_news.common.chanel.IOnItemMoveListener;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;

import java.util.List;

/**
 * 频道adapter
 */
public class TMNewsChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IOnItemMoveListener {

    /**
     * View type values double as layout order: 0 my header, 1 my item, 2 other header, 3 other
     * item.
     */
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_MY_CHANNEL_HEADER = 0;
    public static final int TYPE_OTHER_CHANNEL_HEADER = 2;

    /**
     * Milliseconds a finger must stay down in edit mode before a move gesture starts a drag.
     */
    private static final long SPACE_TIME = 100;
    /**
     * Rows before the first my-channel item: just the my header.
     */
    private static final int COUNT_PRE_MY_HEADER = 1;
    /**
     * Rows added before the first other-channel item beyond the my items: both headers.
     */
    private static final int COUNT_PRE_OTHER_HEADER = 2;


    /**
     * Duration of the mirror translate animation, and also the delay before a delayed move is
     * notified.
     */
    private static final long ANIM_TIME = 360;
    /**
     * Bound to the looper of the thread that constructs the adapter; used only to post the delayed
     * move notification.
     */
    private Handler delayHandler = new Handler();
    private LayoutInflater mInflater;
    private List<PCategory.Category> mMyChannelItems, mOtherChannelItems;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Read by binding and by every click and touch listener, so views bound later show the edit
     * icon state that attached views were given directly.
     */
    private boolean isEditMode;
    private OnChannelListener channelListener;
    /**
     * Time of the last ACTION_DOWN seen in edit mode, or 0 after UP or CANCEL.
     */
    private long startTime;

    /**
     * 初始化
     *
     * @param context            ctx
     * @param mItemTouchHelper   touchHelper
     * @param mMyChannelItems    我的频道列表集合
     * @param mOtherChannelItems 其他频道列表集合
     */
    public TMNewsChannelAdapter(Context context,
                            ItemTouchHelper mItemTouchHelper,
                            List<PCategory.Category> mMyChannelItems,
                            List<PCategory.Category> mOtherChannelItems) {
        mInflater = LayoutInflater.from(context);
        this.mItemTouchHelper = mItemTouchHelper;
        this.mMyChannelItems = mMyChannelItems;
        this.mOtherChannelItems = mOtherChannelItems;
    }

    public List<PCategory.Category> getmMyChannelItems() {
        return mMyChannelItems;
    }

    public List<PCategory.Category> getmOtherChannelItems() {
        return mOtherChannelItems;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 my items and 4 others: position 0 is the my header, 1 to 3 are my items, 4 is the
        // other header and 5 to 8 are other items.
        if (position == 0) {
            return TYPE_MY_CHANNEL_HEADER;
        } else if (position == mMyChannelItems.size() + 1) {
            return TYPE_OTHER_CHANNEL_HEADER;
        } else if (position > 0 && position < mMyChannelItems.size() + 1) {
            return TYPE_MY;
        } else {
            return TYPE_OTHER;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_MY_CHANNEL_HEADER:
                View myChannelHeaderView = mInflater.inflate(R.layout.item_tm_qing_news_channel_my_header, parent, false);
                MyChannelHeaderViewHolder holder = new MyChannelHeaderViewHolder(myChannelHeaderView);
                // The listener captures this holder, and parent is cast to RecyclerView, so the
                // adapter must be attached to a RecyclerView. The button toggles edit mode and the
                // label, and it notifies the listener only when leaving edit mode.
                holder.tvBtnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isEditMode) {
                            startEditMode((RecyclerView) parent);
                            holder.tvBtnEdit.setText("完成");
                        } else {
                            cancelEditMode((RecyclerView) parent);
                            holder.tvBtnEdit.setText("管理");
                            if (channelListener != null) {
                                channelListener.onComplete();
                            }
                        }
                    }
                });
                return holder;
            case TYPE_MY:
                View view = mInflater.inflate(R.layout.item_tm_qing_news_chanel, parent, false);
                final MyViewHolder myViewHolder = new MyViewHolder(view);
                myViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The last remaining my channel can never be removed; this check and its
                        // toast fire on any tap, in or out of edit mode.
                        if (mMyChannelItems.size() <= 1) {
                            ToastUtils.showToast(myViewHolder.itemView.getContext(), "栏目不能低于1个");
                            return;
                        }
                        // Read at click time because the holder's position changes as items move.
                        int position = myViewHolder.getAdapterPosition();
                        if (isEditMode) {
                            RecyclerView recyclerView = (RecyclerView) parent;
                            // mMyChannelItems.size() + 2 is the first other-channel row; with 3 my
                            // items that is position 5.
                            View currentView = recyclerView.getLayoutManager().findViewByPosition(mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER);
                            View moveView = recyclerView.getLayoutManager().findViewByPosition(position);
                            //判断剩余空间是否可以显示下条目
                            if (recyclerView.indexOfChild(currentView) >= 0) {
                                int spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                                //是否位于左边第一位
                                if ((mMyChannelItems.size() - 1) % spanCount == 0) {
                                    int newPos = mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER - 1;
                                    View newMoveView = recyclerView.getLayoutManager().findViewByPosition(newPos);
                                    int left = newMoveView.getLeft();
                                    int top = newMoveView.getTop();
                                } else {
                                    int left = currentView.getLeft();
                                    int top = currentView.getTop();
                                }
                            }

                            // Outside edit mode a tap on a my channel has no effect beyond the
                            // size check.
                            moveMyToOther(myViewHolder);
                        }
                    }
                });
                myViewHolder.textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press enters edit mode if needed. The header label is updated
                        // directly only when the first attached child is the position-0 header,
                        // and otherwise it is updated when the header is next bound.
                        if (!isEditMode) {
                            RecyclerView recyclerView = (RecyclerView) parent;
                            startEditMode(recyclerView);
                            View myChannelHeaderView = recyclerView.getChildAt(0);
                            View viewByPosition = recyclerView.getLayoutManager().findViewByPosition(0);
                            if (myChannelHeaderView == viewByPosition) {
                                TextView textView = myChannelHeaderView.findViewById(R.id.tv_edit);
                                textView.setText("完成");
                            }
                        }
                        // A drag starts on every long press. Returning true consumes the event so
                        // no click follows.
                        mItemTouchHelper.startDrag(myViewHolder);
                        return true;
                    }
                });

                myViewHolder.textView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent ev) {
                        // Returning false leaves click and long-click handling intact. If no DOWN
                        // was recorded in edit mode, startTime is 0 and any MOVE passes the time
                        // check.
                        if (isEditMode) {
                            switch (MotionEventCompat.getActionMasked(ev)) {
                                case MotionEvent.ACTION_DOWN:
                                    startTime = System.currentTimeMillis();
                                    break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    startTime = 0;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    if (System.currentTimeMillis() - startTime > SPACE_TIME) {
                                        mItemTouchHelper.startDrag(myViewHolder);
                                    }
                                    break;
                            }
                        }
                        return false;
                    }
                });
                return myViewHolder;

            case TYPE_OTHER_CHANNEL_HEADER:
                View otherChannelHeaderView = mInflater.inflate(R.layout.item_tm_qing_news_channel_other_header, parent, false);
                // The other header needs no binding, so a plain anonymous holder is enough.
                return new RecyclerView.ViewHolder(otherChannelHeaderView) {
                };

            case TYPE_OTHER:
                view = mInflater.inflate(R.layout.item_tm_qing_news_chanel, parent, false);
                final OtherViewHolder otherViewHolder = new OtherViewHolder(view);
                otherViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Other channels react only in edit mode.
                        if (!isEditMode) {
                            return;
                        }
                        RecyclerView recyclerView = (RecyclerView) parent;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        int position = otherViewHolder.getAdapterPosition();
                        View moveView = layoutManager.findViewByPosition(position);
                        // mMyChannelItems.size() - 1 + 1 is the row of the last my item; with 3 my
                        // items that is position 3.
                        View currentView = layoutManager.findViewByPosition(mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER);

                        // The delayed path is considered only when that last my row is currently
                        // attached; otherwise the move is notified at once.
                        if (recyclerView.indexOfChild(currentView) >= 0) {
                            int left = currentView.getLeft();
                            int top = currentView.getTop();

                            int newPos = mMyChannelItems.size() - 1 + 1 + 1;
                            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                            int spanCount = gridLayoutManager.getSpanCount();
                            // finalPos equals the current my count, which is the list index the
                            // moved channel will take. finalPos % spanCount == 0 means it starts a
                            // new row; with 4 my items and 4 spans, index 4 starts row two.
                            int finalPos = newPos - 1;
                            if (finalPos % spanCount == 0) {
                                View newMoveView = layoutManager.findViewByPosition(newPos);
                                int left2 = newMoveView.getLeft();
                                int top2 = newMoveView.getTop();
                            } else {
                                int currentViewWidth = currentView.getWidth();
                                if (gridLayoutManager.findLastVisibleItemPosition() == getItemCount() - 1) {
                                    int remainSpace = (getItemCount() - 1) - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER;
                                    //是否是占一行
                                    if (remainSpace % spanCount == 0) {
                                        //判断HeaderView是否有被隐藏
                                        if (gridLayoutManager.findFirstVisibleItemPosition() == 0) {
                                            int firstComPos = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                                            if (firstComPos != 0) {
                                                View view = recyclerView.getChildAt(0);
                                                int top1 = view.getTop();
                                                int paddingTop = recyclerView.getPaddingTop();
                                            }
                                        } else {
                                            int height1 = currentView.getHeight();
                                        }
                                    }
                                } else {
                                    System.out.println("current--No");
                                }
                            }

                            int p = position;
                            // Index of the tapped item within the other list; with 4 my items,
                            // position 9 gives 9 - 4 - 2 = 3.
                            int i = p - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER;
                            //是否是新normal View的最后一位且整行被占满
                            if (p == gridLayoutManager.findLastVisibleItemPosition() && i % spanCount != 0 && finalPos % spanCount != 0) {
                                moveOtherToMyWithDelay(otherViewHolder);
                            } else {
                                moveOtherToMy(otherViewHolder);
                            }
                        } else {
                            moveOtherToMy(otherViewHolder);
                        }
                    }
                });
                return otherViewHolder;
        }
        // getItemViewType yields only the four handled types, so this is reached only for some
        // other type value.
        return null;
    }


    //绑定数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Adapter positions map to list indices by subtracting the rows before each section;
            // with 3 my items, position 2 reads my index 1 and position 6 reads other index 1.
            String channelName = mMyChannelItems.get(position - COUNT_PRE_MY_HEADER).plateName;
            myViewHolder.textView.setText(channelName);
            // Rebinding applies the edit icon state, because startEditMode and cancelEditMode
            // change only the children attached at that moment.
            if (isEditMode) {
                myViewHolder.imgEdit.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.imgEdit.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof OtherViewHolder) {
            OtherViewHolder otherViewHolder = (OtherViewHolder) holder;
            String channelName = mOtherChannelItems.get(position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER).plateName;
            otherViewHolder.textView.setText(channelName);
        } else if (holder instanceof MyChannelHeaderViewHolder) {
            MyChannelHeaderViewHolder myChannelHeaderViewHolder = (MyChannelHeaderViewHolder) holder;
            if (isEditMode) {
                myChannelHeaderViewHolder.tvBtnEdit.setText("完成");
            } else {
                myChannelHeaderViewHolder.tvBtnEdit.setText("管理");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both headers are always counted, so an adapter with two empty lists still has 2 rows.
        return mMyChannelItems.size() + mOtherChannelItems.size() + COUNT_PRE_OTHER_HEADER;
    }

    /**
     * A bitmap copy of currentView is placed in the RecyclerView's parent and slid by (x - left, y
     * - top). The real view stays invisible until the animation ends, then the copy is removed and
     * the view is shown again.
     */
    private void startAnimation(RecyclerView recyclerView, View currentView, float x, float y) {
        final ViewGroup viewGroup = (ViewGroup) recyclerView.getParent();
        final ImageView mirrorView = addMirrorView(viewGroup, recyclerView, currentView);

        TranslateAnimation animator = getTranslateAnimator(x - currentView.getLeft(),
                y - currentView.getTop());
        currentView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(animator);
        animator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewGroup.removeView(mirrorView);
                if (currentView.getVisibility() == View.INVISIBLE) {
                    currentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * The tapped my channel goes to the front of the other list. Positions past the end of the my
     * list are ignored.
     */
    private void moveMyToOther(MyViewHolder myViewHolder) {
        int position = myViewHolder.getAdapterPosition();
        int datePosition = position - COUNT_PRE_MY_HEADER;
        if (datePosition > mMyChannelItems.size() - 1) {
            return;
        }
        PCategory.Category remove = mMyChannelItems.get(datePosition);
        mMyChannelItems.remove(datePosition);
        mOtherChannelItems.add(0, remove);
        // The target is computed after removal; with 4 my items and a tap on position 2, 3 remain
        // and the row moves to 3 + 2 = 5, the new first other slot after the header at 4.
        notifyItemMoved(position, mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER);
    }

    private void moveOtherToMy(OtherViewHolder otherViewHolder) {
        int position = processItemRemoveAdd(otherViewHolder);
        if (position == -1) {
            return;
        }
        // After the append, the target is the new last my row; with 3 my items and a tap on
        // position 6, the list grows to 4 and the row moves to position 4.
        notifyItemMoved(position, mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER);
    }

    /**
     * The lists change immediately, but the adapter is told of the move only after ANIM_TIME
     * milliseconds.
     */
    private void moveOtherToMyWithDelay(OtherViewHolder otherViewHolder) {
        int position = processItemRemoveAdd(otherViewHolder);
        if (position == -1) {
            return;
        }
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyItemMoved(position, mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER);
            }
        }, ANIM_TIME + 0);
    }

    /**
     * Moves the data shared by both other-to-my paths: it removes from the other list, appends to
     * the end of my list, and returns the old adapter position. It returns -1 when the index is
     * past the end of the other list, and then the lists are untouched.
     */
    private int processItemRemoveAdd(OtherViewHolder otherViewHolder) {
        int position = otherViewHolder.getAdapterPosition();
        int datePosition = position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER;
        if (datePosition > mOtherChannelItems.size() - 1) {
            return -1;
        }
        PCategory.Category remove = mOtherChannelItems.get(datePosition);
        mOtherChannelItems.remove(datePosition);
        mMyChannelItems.add(remove);
        return position;
    }





    /**
     * The drawing cache is rebuilt and then copied with Bitmap.createBitmap, so the mirror keeps
     * its pixels after caching is turned off. Its margins are the view's screen x and its screen y
     * relative to the RecyclerView, laid out as FrameLayout params in the parent.
     */
    private ImageView addMirrorView(ViewGroup parent, RecyclerView recyclerView, View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(recyclerView.getContext());
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int[] parentLocation = new int[2];
        recyclerView.getLocationOnScreen(parentLocation);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        layoutParams.setMargins(locations[0], locations[1] - parentLocation[1], 0, 0);
        parent.addView(mirrorView, layoutParams);
        return mirrorView;
    }


    //移动了item
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Both positions are adapter positions within the my section and are shifted by the
        // header; moving from 1 to 3 removes index 0 and reinserts it at index 2.
        PCategory.Category prevItem = mMyChannelItems.get(fromPosition - COUNT_PRE_MY_HEADER);
        mMyChannelItems.remove(fromPosition - COUNT_PRE_MY_HEADER);
        mMyChannelItems.add(toPosition - COUNT_PRE_MY_HEADER, prevItem);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 进入编辑模式
     *
     * @param recyclerView recyclerView
     */
    private void startEditMode(RecyclerView recyclerView) {
        isEditMode = true;
        // Only attached children are updated here, and children without an img_edit view are
        // skipped.
        int itemCount = recyclerView.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View view = recyclerView.getChildAt(i);
            ImageView imageView = view.findViewById(R.id.img_edit);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 退出编辑模式
     *
     * @param recyclerView recyclerView
     */
    private void cancelEditMode(RecyclerView recyclerView) {
        isEditMode = false;
        int itemCount = recyclerView.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View view = recyclerView.getChildAt(i);
            ImageView imageView = view.findViewById(R.id.img_edit);
            if (imageView != null) {
                imageView.setVisibility(View.INVISIBLE);
            }
        }

    }

    private TranslateAnimation getTranslateAnimator(float toXDelta, float toYDelta) {
        // The animation starts at the view's own place and ends at absolute offsets. setFillAfter
        // keeps the mirror at its end position until it is removed.
        TranslateAnimation animator = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.ABSOLUTE, toXDelta,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, toYDelta);
        animator.setDuration(ANIM_TIME);
        animator.setFillAfter(true);
        return animator;
    }

    /**
     * Holds a single listener that replaces any earlier one; it is called only from the header
     * button on leaving edit mode.
     */
    public void setOnMyChannelItemClickListener(OnChannelListener channelListener) {
        this.channelListener = channelListener;
    }


    /**
     * 我的频道顶部ViewHolder
     */
    class MyChannelHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView tvBtnEdit;

        public MyChannelHeaderViewHolder(View itemView) {
            super(itemView);
            tvBtnEdit = itemView.findViewById(R.id.tv_edit);
        }
    }

    /**
     * 我的频道viewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements IOnDragVHListener {
        private TextView textView;
        private ImageView imgEdit;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
            imgEdit = itemView.findViewById(R.id.img_edit);
        }

        @Override
        public void onItemSelected() {
            // Drag callbacks change the text background while the item is held and set another
            // color once the drag finishes.
            textView.setBackgroundColor(Color.parseColor("#C64238"));
        }

        @Override
        public void onItemFinish() {
            textView.setBackgroundColor(Color.parseColor("#EFEFEF"));
        }
    }

    /**
     * 其它频道viewHolder
     */
    class OtherViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView imgEdit;

        public OtherViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
            imgEdit = itemView.findViewById(R.id.img_edit);
        }
    }

    public interface OnChannelListener {
        void onComplete();
    }


}
