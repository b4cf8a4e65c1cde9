/*
 * Binds a PersonalityBean to a row inflated from the layout the subclass gives. It sets the title
 * and loads the comma-separated cover_url into up to three cover views, looked up once per holder.
 * Unlike the news rows, it keeps no item and sets no click.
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
import com.pelnelix.ventures.tm_qing_news.pojo.PersonalityBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A recommended item: its title and as many covers as its layout holds.
 */
public class BasePersonalityBinder extends ItemViewBinder<PersonalityBean, BasePersonalityBinder.ViewHolder> {

    private static final int[] COVERS = {R.id.news_thumbnail, R.id.news_thumbnail2, R.id.news_thumbnail3};
    private final int layout;

    BasePersonalityBinder(@LayoutRes int layout) {
        this.layout = layout;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PersonalityBean item) {
        holder.title.setText(item.getTitle());
        // An empty cover_url gives no covers, so every slot the layout has is cleared.
        String[] covers = TextUtils.isEmpty(item.getCover_url()) ? new String[0] : item.getCover_url().split(",");
        for (int i = 0; i < holder.covers.length; i++) {
            // Slots missing from the layout are null and skipped. Slots beyond the covers load
            // null, so Glide clears a picture left from a recycled row.
            if (holder.covers[i] != null) {
                Glide.with(holder.itemView.getContext()).load(i < covers.length ? covers[i] : null).into(holder.covers[i]);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView[] covers = new ImageView[COVERS.length];

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            // Looked up once here in COVERS order, so index i of covers matches the i-th cover of
            // cover_url.
            for (int i = 0; i < COVERS.length; i++) {
                covers[i] = itemView.findViewById(COVERS[i]);
            }
        }
    }
}
