/*
 * Binds one Information to a row inflated from the layout the subclass gives. The holder looks up
 * to three thumbnail views once, and each bind fills the title, source, friendly date and
 * pictures. The click listener is set once per holder and opens whatever item is bound at the
 * moment of the tap.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A news row: title, source, date and as many thumbnails as its layout holds; a tap opens the
 * news. The row styles (list, right, big, card, by picture count) differ only in their layouts.
 */
public class BaseNewsItemBinder extends ItemViewBinder<Information, BaseNewsItemBinder.ViewHolder> {

    private static final int[] THUMBNAILS = {R.id.news_thumbnail, R.id.news_thumbnail2, R.id.news_thumbnail3};
    private final int layout;

    BaseNewsItemBinder(@LayoutRes int layout) {
        this.layout = layout;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Information item) {
        // Stored first because the holder's single click listener reads this field when tapped.
        // Without it, a recycled row would open the item it showed before.
        holder.item = item;
        holder.title.setText(item.informationTitle);
        holder.source.setText(item.resource);
        holder.date.setText(TextUtils.isEmpty(item.stateTime) ? null : UIUtils.toFrendlyDate(item.stateTime));
        // The thumbnail value is split on commas, so "a.jpg,b.jpg" gives two pictures and an empty
        // value gives none.
        String[] pictures = TextUtils.isEmpty(item.thumbnail) ? new String[0] : item.thumbnail.split(",");
        for (int i = 0; i < holder.thumbnails.length; i++) {
            // A layout without a given id leaves that slot null, so a one-picture layout fills
            // only the first slot.
            if (holder.thumbnails[i] != null) {
                // Slots past the pictures load null, which makes Glide clear the view. With
                // "a.jpg,b.jpg" in a three-picture layout, the third slot does not keep a recycled
                // row's picture.
                Glide.with(holder.itemView.getContext()).load(i < pictures.length ? pictures[i] : null)
                        .into(holder.thumbnails[i]);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private Information item;
        private TextView title, source, date;
        private ImageView[] thumbnails = new ImageView[THUMBNAILS.length];

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            source = itemView.findViewById(R.id.news_source);
            date = itemView.findViewById(R.id.news_date);
            for (int i = 0; i < THUMBNAILS.length; i++) {
                thumbnails[i] = itemView.findViewById(THUMBNAILS[i]);
            }
            itemView.setOnClickListener(v -> NavigateUtils.navigate(v.getContext(), item));
        }
    }
}
