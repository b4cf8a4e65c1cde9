/*
 * Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves: a
 * RecyclerView adapter over a list, one layout per row (convert fills it), with item and child
 * clicks, header views, an empty view and load-more (a footer row that asks for the next page when
 * it comes into view, until loadMoreEnd).
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int HEADER_VIEW = 0x10000111;
    private static final int LOADING_VIEW = 0x10000222;
    private static final int EMPTY_VIEW = 0x10000555;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private LinearLayout headerLayout;
    private View emptyView;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreRecyclerView;
    private boolean loading;
    private boolean loadMoreEnded;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        if (layoutResId != 0) {
            mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Fills one row with its item. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        loading = false;
        loadMoreEnded = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        // This redraws the whole list, where the library's addData tells the RecyclerView only
        // about the inserted range.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public int addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
        return headerLayout.getChildCount() - 1;
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** Shown as the only row (after the header) while the list is empty. */
    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    /** Asks the listener for the next page when the footer row comes into view. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreRecyclerView = recyclerView;
        loading = false;
        loadMoreEnded = false;
    }

    /** The page asked for has come; the footer may ask again. */
    public void loadMoreComplete() {
        loading = false;
        loadMoreEnded = false;
        notifyDataSetChanged();
    }

    /** There are no more pages: the footer goes away. */
    public void loadMoreEnd() {
        loading = false;
        // Here a finished list drops the footer row; in the library, loadMoreEnd() with no
        // argument keeps a footer that says there is no more data, and only loadMoreEnd(true)
        // hides it.
        loadMoreEnded = true;
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        return emptyView != null && mData.isEmpty();
    }

    private int footerCount() {
        return loadMoreListener != null && !loadMoreEnded && !mData.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return getHeaderLayoutCount() + 1;
        }
        return getHeaderLayoutCount() + mData.size() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        if (showsEmpty()) {
            return EMPTY_VIEW;
        }
        int index = position - headers;
        return index < mData.size() ? getDefItemViewType(index) : LOADING_VIEW;
    }

    /** The row type of the item at this position of the data. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** The layout of a row type. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view;
        if (viewType == HEADER_VIEW) {
            view = detached(headerLayout);
        } else if (viewType == EMPTY_VIEW) {
            FrameLayout frame = new FrameLayout(mContext);
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = frame;
        } else if (viewType == LOADING_VIEW) {
            // This footer is a plain text row with a fixed label. The library's default load-more
            // view also shows a progress bar, and it has states for a failed load (which a tap
            // retries) and for the end of the list.
            TextView footer = new TextView(mContext);
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 24, 0, 24);
            footer.setText("加载中...");
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = footer;
        } else {
            view = mLayoutInflater.inflate(getLayoutId(viewType), parent, false);
        }
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType != HEADER_VIEW && viewType != EMPTY_VIEW && viewType != LOADING_VIEW) {
            view.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(this, v, position - getHeaderLayoutCount());
                }
            });
        }
        return holder;
    }

    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW) {
            return;
        }
        if (viewType == EMPTY_VIEW) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            frame.removeAllViews();
            frame.addView(detached(emptyView));
            return;
        }
        if (viewType == LOADING_VIEW) {
            if (!loading && loadMoreListener != null) {
                loading = true;
                loadMoreRecyclerView.post(() -> loadMoreListener.onLoadMoreRequested());
            }
            return;
        }
        convert(holder, mData.get(position - getHeaderLayoutCount()));
    }

    /** Header, empty and footer rows take the whole width of a staggered grid. */
    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int viewType = holder.getItemViewType();
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if ((viewType == HEADER_VIEW || viewType == EMPTY_VIEW || viewType == LOADING_VIEW)
                && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }
}
