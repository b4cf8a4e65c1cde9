/*
 * Binds each Information item to a list row showing a shortened date and the title, and opens the
 * item through NavigateUtils when the row is tapped. The view holder looks up its two text views
 * once and keeps the last bound item for the click listener.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import me.drakeet.multitype.ItemViewBinder;

public class RenShiBinder extends ItemViewBinder<Information, RenShiBinder.ViewHolder> {
    @NonNull
    @Override
    protected RenShiBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_ren_shi_layout, parent, false);
        return new RenShiBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RenShiBinder.ViewHolder holder, @NonNull Information item) {
        holder.bind(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvDate;
        private TextView mTvTitle;
        private Information mItem;

        private ViewHolder(View itemView) {
            super(itemView);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            // The lambda reads mItem at click time, not when it is created, so a recycled row
            // navigates to the item from its latest bind.
            itemView.setOnClickListener(v -> NavigateUtils.navigate(itemView.getContext(),mItem));
        }

        private void bind(@NonNull Information item) {
            mItem = item;
            String date = item.stateTime;
            if (item.stateTime != null) {
                // Keeps only the text before the first space, so "day time" shows "day". A value
                // made only of spaces splits to an empty array and is shown unchanged, while a
                // leading space gives an empty first token and an empty date.
                String[] dates = item.stateTime.split(" ");
                if (dates.length > 0) {
                    date = dates[0];
                }
            }
            mTvDate.setText(date);
            mTvTitle.setText(item.informationTitle);
        }
    }
}
