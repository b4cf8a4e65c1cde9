/*
 * Binds each Information item to a card with a head picture, the title as the name and the
 * keywords as the description, loading the picture with Glide. Tapping a card opens
 * TMPoliticalDetailsActivity for the item's used_id. The holder caches its views once at creation
 * and stores the bound item, so the click listener acts on the item the card currently shows.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.ui.TMPoliticalDetailsActivity;

import me.drakeet.multitype.ItemViewBinder;

public class ZhengKuBinder extends ItemViewBinder<Information, ZhengKuBinder.ViewHolder> {
    @NonNull
    @Override
    protected ZhengKuBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_zheng_ku_layout, parent, false);
        return new ZhengKuBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ZhengKuBinder.ViewHolder holder, @NonNull Information item) {
        holder.bind(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private ImageView mHeadPic;
        private TextView mTvDescription;
        private Information mItem;

        private ViewHolder(View itemView) {
            super(itemView);
            mHeadPic = itemView.findViewById(R.id.head_pic);
            mTvName = itemView.findViewById(R.id.info_name);
            mTvDescription = itemView.findViewById(R.id.info_description);
            // mItem is read when the click happens, so a recycled card opens the details of the
            // item it was last bound to.
            itemView.setOnClickListener(v -> TMPoliticalDetailsActivity.start(v.getContext(), mItem.used_id));
        }

        private void bind(@NonNull Information item) {
            mItem = item;
            mTvDescription.setText(item.keyWords);
            mTvName.setText(item.informationTitle);

            // thumbnail may hold several comma-separated URLs, and only the first is loaded. split
            // always returns at least one element for a non-null string, and a null thumbnail
            // yields no URL.
            String[] imgs = item.thumbnail == null ? new String[0] : item.thumbnail.split(",");
            String url = null;
            if (imgs.length > 0) {
                url = imgs[0];
            }

            // The Glide request is tied to the item view's lifecycle, and loading into mHeadPic
            // replaces any earlier request for that view, so a reused card does not end up with an
            // old picture. Placeholder and error use the same image, so a null URL or a failed
            // load both leave the placeholder showing.
            GlideApp.with(itemView).load(url).placeholder(R.mipmap.tm_qing_news_placeholder)
                    .error(R.mipmap.tm_qing_news_placeholder)
                    .into(mHeadPic);
        }
    }
}
