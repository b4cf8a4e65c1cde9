/*
 * Renders each NewsDecoration2 item as a fixed inflated layout. Bind reads no field of the item
 * and changes nothing, so every such row looks the same and a recycled holder needs no reset.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsDecoration2;

import me.drakeet.multitype.ItemViewBinder;

public class NewsDecoration2Binder extends ItemViewBinder<NewsDecoration2,NewsDecoration2Binder.ViewHolder>{

    @NonNull
    @Override
    protected NewsDecoration2Binder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.tm_qing_news_news_decoration2_layout, parent, false);
        return new NewsDecoration2Binder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsDecoration2Binder.ViewHolder holder, @NonNull NewsDecoration2 item) {

    }

    /**
     * Keeps no view references because nothing in the row changes after inflation.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        ViewHolder(View root){
            super(root);
        }
    }
}
