/*
 * Binds a discover section heading. The holder tints a header icon with the theme colour, places
 * it left of the type name, and wires a more button that opens the discover screen through
 * TMNewsNavigateActivity. Binding only sets the type name text, because the icon and the click
 * handling do not depend on the item.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.DiscoverTitle;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity;

import me.drakeet.multitype.ItemViewBinder;

public class DiscoverTitleBinder extends ItemViewBinder<DiscoverTitle, DiscoverTitleBinder.DiscoverTitlteViewHolder> {

    @NonNull
    @Override
    protected  DiscoverTitlteViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_tm_qing_new_discover_title, parent, false);
        return new  DiscoverTitlteViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull  DiscoverTitlteViewHolder holder, @NonNull DiscoverTitle item) {
        holder.typeName.setText(item.typeName);
    }

    class  DiscoverTitlteViewHolder extends RecyclerView.ViewHolder{

         TextView typeName;

         TextView discover_more_btn;

        public  DiscoverTitlteViewHolder(View itemView) {
            super(itemView);
            typeName= itemView.findViewById(R.id.typeName);
            discover_more_btn=itemView.findViewById(R.id.discover_more_btn);
            // The drawable is wrapped and mutated before tinting, so the tint stays on this copy
            // rather than on the resource's shared state that other views use.
            final Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.tm_qing_news_discover_header)).mutate();

            DrawableCompat.setTint(drawable, ServerConfig.getThemeColor(itemView.getContext()));
            // Intrinsic bounds are used, so the icon keeps its own size to the left of the text.
            typeName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // The handler uses the holder's context and no item data, so the button leads to the
            // same screen for every section.
            discover_more_btn.setOnClickListener(v -> {
                TMNewsNavigateActivity.navigate2Discover(itemView.getContext());
            });
        }
    }
}
