/*
 * Shows a service as a row with its name and icon, and opens the service when any part of the row
 * is tapped. onBindViewHolder passes the item to the holder's bind, which stores it. The one
 * listener set at construction therefore navigates to whichever service the recycled row currently
 * shows.
 */
package com.pelnelix.ventures.tm_discover.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.common.NavigateUtils;
import com.pelnelix.ventures.tm_discover.pojo.Plates;

import me.drakeet.multitype.ItemViewBinder;

public class ServiceViewBinder3 extends ItemViewBinder<Plates.Service, ServiceViewBinder3.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.tm_discover_service3_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Plates.Service service) {
        holder.bind(service);
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvContent;
        private ImageView imvIcon;
        /**
         * Set by bind and read by the row click listener; it is null until the first bind.
         */
        private Plates.Service item;

        ViewHolder(View itemView) {
            super(itemView);
            this.tvContent = itemView.findViewById(R.id.title_tv);
            this.imvIcon = itemView.findViewById(R.id.icon);

            itemView.setOnClickListener(v -> {
                NavigateUtils.navigate(itemView.getContext(), item);
            });
        }

        private void bind(Plates.Service item) {
            this.item = item;
            tvContent.setText(item.serviceName);
            // img goes to Glide exactly as given, with no server prefix added.
            GlideApp.with(itemView).load(item.img).into(imvIcon);
        }
    }


}
