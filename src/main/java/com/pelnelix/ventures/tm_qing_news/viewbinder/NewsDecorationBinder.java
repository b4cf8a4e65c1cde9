/*
 * Places a fixed decoration layout in the list for each NewsDecoration item. Bind reads nothing
 * from the item, so every such row looks alike and a recycled holder needs no reset.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsDecoration;

import me.drakeet.multitype.ItemViewBinder;

public class NewsDecorationBinder extends ItemViewBinder<NewsDecoration, NewsDecorationBinder.ViewHolder> {

    @NonNull
    @Override
    protected NewsDecorationBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.tm_qing_news_news_decoration_layout, parent, false);
        return new NewsDecorationBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsDecorationBinder.ViewHolder holder, @NonNull NewsDecoration item) {

    }

    /**
     * Holds only the root view, because there are no child views to look up or update.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        ViewHolder(View root){
            super(root);
        }
    }
}
