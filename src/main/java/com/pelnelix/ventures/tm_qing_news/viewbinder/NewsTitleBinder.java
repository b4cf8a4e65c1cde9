/*
 * Binds a NewsTitle as a heading row: onCreateViewHolder inflates the title layout and looks up
 * its text view once, and onBindViewHolder only sets the text, so a recycled row just gets new
 * text.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsTitle;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A heading row.
 */
public class NewsTitleBinder extends ItemViewBinder<NewsTitle, NewsTitleBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.tm_qing_news_news_title_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewsTitle item) {
        holder.title.setText(item.title);
    }

    /**
     * Caches the title view found once per inflated row, so binding does no view lookup.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
        }
    }
}
