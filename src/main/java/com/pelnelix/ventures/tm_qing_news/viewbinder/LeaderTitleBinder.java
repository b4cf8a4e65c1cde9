/*
 * Binds one information item as a group heading. The holder colours the prefix marker with the
 * theme colour when it is created, and each bind only copies the item's title into the text view.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import me.drakeet.multitype.ItemViewBinder;

public class LeaderTitleBinder extends ItemViewBinder<Information, LeaderTitleBinder.ViewHolder> {

    @NonNull
    @Override
    protected LeaderTitleBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.tm_qing_news_leader_title_layout, parent, false);
        return new LeaderTitleBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull LeaderTitleBinder.ViewHolder holder, @NonNull Information item) {
        holder.title.setText(item.informationTitle);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        ViewHolder(View root) {
            super(root);
            title = root.findViewById(R.id.news_group_text);
            // The marker colour is applied once per holder because it does not depend on the item.
            // A later theme change therefore shows only on holders created afterwards.
            root.findViewById(R.id.group_prefix).setBackgroundColor(ServerConfig.getThemeColor(root.getContext()));
        }
    }
}
