/*
 * Inflates the section title row and sets its text from the TitleType item.
 */
package com.pelnelix.ventures.tm_discover.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.pojo.TitleType;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A section's title row.
 */
public class TitleViewBinder3 extends ItemViewBinder<TitleType, TitleViewBinder3.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row is not attached to the parent here; the RecyclerView adds it itself.
        return new ViewHolder(inflater.inflate(R.layout.tm_discover_title3_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TitleType item) {
        // A null title leaves the row blank.
        holder.title.setText(item.title);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder, not on every bind.
            title = itemView.findViewById(R.id.title_tv);
        }
    }
}
