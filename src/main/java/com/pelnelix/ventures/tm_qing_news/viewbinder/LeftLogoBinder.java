/*
 * Renders a Plates.Plate as a horizontal row of logos from its serviceLists, drawn by a
 * LeftLogoAdapter inside an inner RecyclerView. Each holder sets up its layout manager, divider
 * and adapter once in its constructor. Each bind passes the plate's list to the adapter without
 * checking whether it changed. getRecyclerViewDivider builds that divider from a drawable
 * resource.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.LeftLogoAdapter;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;

import me.drakeet.multitype.ItemViewBinder;

public class LeftLogoBinder extends ItemViewBinder<Plates.Plate, LeftLogoBinder.LeftLogoViewHolder> {

    @NonNull
    @Override
    protected LeftLogoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new LeftLogoViewHolder(inflater.inflate(R.layout.item_tm_qing_news_left_logo, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull LeftLogoViewHolder holder, @NonNull Plates.Plate item) {
        // This runs on every bind, including a rebind of an unchanged plate, so what happens to
        // earlier contents depends on LeftLogoAdapter.addList.
        holder.leftLogoAdapter.addList(item.serviceLists);
    }


    class LeftLogoViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private LeftLogoAdapter leftLogoAdapter;

        public LeftLogoViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_left);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The decoration is added once per holder. Adding it on each bind would stack
            // dividers, because addItemDecoration appends to the RecyclerView's list of
            // decorations.
            recyclerView.addItemDecoration(getRecyclerViewDivider(itemView.getContext()));
            leftLogoAdapter = new LeftLogoAdapter();
            recyclerView.setAdapter(leftLogoAdapter);
        }
    }

    /**
     * With HORIZONTAL orientation, DividerItemDecoration draws the drawable between neighbouring
     * items along the row, sized by the drawable's intrinsic width.
     */
    public RecyclerView.ItemDecoration getRecyclerViewDivider(Context context) {
        DividerItemDecoration decoration = new DividerItemDecoration(context, OrientationHelper.HORIZONTAL);
        // The drawable comes from the context's resources and replaces the default divider that
        // DividerItemDecoration would take from the theme.
        Drawable drawable = context.getResources().getDrawable(R.drawable.left_logo_recycler_decoration);
        decoration.setDrawable(drawable);
        return decoration;
    }

}
