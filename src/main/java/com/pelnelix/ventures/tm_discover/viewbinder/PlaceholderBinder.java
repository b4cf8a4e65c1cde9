/*
 * Makes a full-width blank row and gives it the item's height each time it is bound.
 */
package com.pelnelix.ventures.tm_discover.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelix.ventures.tm_discover.pojo.PlaceholderData;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Blank space of the given height (none when it is negative).
 */
public class PlaceholderBinder extends ItemViewBinder<PlaceholderData, PlaceholderBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = new View(parent.getContext());
        // The row starts at height 0; its real height is set when it is bound.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PlaceholderData item) {
        // The layout params are changed in place, so requestLayout is needed for the new height to
        // show. A height of -20, for example, becomes 0.
        holder.itemView.getLayoutParams().height = Math.max(0, item.height);
        holder.itemView.requestLayout();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
