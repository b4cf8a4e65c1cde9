/*
 * Binds a discover section title shown next to a divider line. The line is coloured with the theme
 * colour once, when the holder is created, so bind only sets the title text. A later change to the
 * theme colour reaches only holders created after it.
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
import com.pelnelix.ventures.tm_qing_news.pojo.DiscoverTitle;

import me.drakeet.multitype.ItemViewBinder;

public class DiscoverLineBinder  extends ItemViewBinder<DiscoverTitle,DiscoverLineBinder.LineViewHolder> {

    @NonNull
    @Override
    protected DiscoverLineBinder.LineViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_tm_qing_news_discover_line, parent, false);
        return new LineViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull LineViewHolder holder, @NonNull DiscoverTitle item) {
        holder.discover_title.setText(item.typeName);
    }

    class LineViewHolder extends RecyclerView.ViewHolder{

        TextView discover_title;
        View view_line;

        public LineViewHolder(View itemView) {
            super(itemView);
            discover_title=itemView.findViewById(R.id.discover_title);
            view_line=itemView.findViewById(R.id.view_line);

            // The colour is set here rather than in bind because it does not depend on the item.
            view_line.setBackgroundColor(ServerConfig.getThemeColor(itemView.getContext()));
        }
    }
}
