/*
 * Shows a list of category strings as rows with a red close or add icon, chosen once at
 * construction by isSelect. Items enter through addItem or setCategoryList and leave when tapped:
 * a tap reports the item and the new count to the OnClickListener, then removes the row. Every
 * change in size is reported through onSizeChange, so the host can track the count. Taps closer
 * than 500 ms apart, across all instances, are dropped.
 */
package com.pelnelix.ventures.shop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.shop.R;

import java.util.LinkedList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private OnClickListener clickListener;
    /**
     * getCategoryList returns this list directly, so callers see it and can change it.
     */
    private List<String> categoryList = new LinkedList<>();
    private boolean isSelect;

    public void setClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public CategoryAdapter(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void addItem(String category) {
        categoryList.add(category);
        if (clickListener != null) {
            clickListener.onSizeChange(categoryList.size());
        }
        // The size is reported before the insert notification, and the new item is always the last
        // one.
        notifyItemInserted(categoryList.size() - 1);
    }

    public void setCategoryList(List<String> list) {
        categoryList.clear();
        categoryList.addAll(list);
        if (clickListener != null) {
            clickListener.onSizeChange(categoryList.size());
        }
        notifyDataSetChanged();
    }

    public List<String> getCategoryList() {
        return categoryList;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shop_category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        holder.categoryName.setText(categoryList.get(position));
        if (isSelect) {
            holder.categoryIv.setImageResource(R.mipmap.icon_red_close);
        } else {
            holder.categoryIv.setImageResource(R.mipmap.icon_red_add);
        }
        holder.itemView.setOnClickListener(view -> {
            if (isFastClick()) {
                return;
            }
            if (clickListener != null) {
                clickListener.onClickListener(holder.getAdapterPosition(), categoryList.get(holder.getAdapterPosition()));
                // Reported as size minus one because the removal below has not happened yet.
                clickListener.onSizeChange(categoryList.size() - 1);
            }
            categoryList.remove(holder.getAdapterPosition());
            notifyItemRemoved(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView categoryName;
        ImageView categoryIv;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.category_tv);
            categoryIv = itemView.findViewById(R.id.category_iv);
        }
    }

    /**
     * Static, so every CategoryAdapter instance and every row share one debounce window.
     */
    private static long lastClickTime;
    private final static int MIN_DELAY_TIME = 500;// 防止过快点击

    /**
     * Returns true when less than MIN_DELAY_TIME ms have passed since the previous call; for
     * example, calls at 1000 and 1300 ms give true for the second. The timestamp is updated on
     * every call, even a rejected one, so rapid tapping stays blocked.
     */
    private static boolean isFastClick() {
        boolean isFastClick = false;
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;
        if (timeDiff < MIN_DELAY_TIME) {
            isFastClick = true;
        }
        lastClickTime = currentTime;
        return isFastClick;
    }

    public interface OnClickListener {

        void onClickListener(int position, String category);

        void onSizeChange(int size);
    }
}
