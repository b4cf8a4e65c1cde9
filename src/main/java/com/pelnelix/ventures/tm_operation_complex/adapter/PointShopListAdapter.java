/*
 * Shows points-shop items from PointShopItemBean in the same item_outlet_view layout as the outlet
 * list. The unit and the struck-through price views are hidden once per holder, and the price view
 * shows the exchange points instead of money. setData swaps in the list and redraws every row. A
 * tap on the icon passes the item to the ItemListener.PointShop given at construction.
 */
package com.pelnelix.ventures.tm_operation_complex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_operation_complex.R;
import com.pelnelix.ventures.tm_operation_complex.bean.PointShopItemBean;

import java.util.List;

public class PointShopListAdapter extends RecyclerView.Adapter<PointShopListAdapter.OutletListItemViewHolder> {

    private List<PointShopItemBean> data;

    private Context mContext;
    private ItemListener.PointShop itemSelectedListener;


    /**
     * The column argument is accepted but not stored.
     */
    public PointShopListAdapter(Context context, ItemListener.PointShop itemSelectedListener, int column) {
        this.itemSelectedListener = itemSelectedListener;
        mContext = context;
    }

    /**
     * Stores the list by reference and redraws every row.
     */
    public void setData(List<PointShopItemBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public OutletListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_outlet_view, viewGroup, false);
        OutletListItemViewHolder holder = new OutletListItemViewHolder(view, itemSelectedListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(OutletListItemViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public void onBindViewHolder(OutletListItemViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until a non-null list is set.
        return data != null ? data.size() : 0;
    }


    class OutletListItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView photosIcon;
        /**
         * media item
         */
        private PointShopItemBean mediaItem;
        private ItemListener.PointShop itemSelectedListener;

        private TextView itemName;
        private TextView itemPrice;

        private LinearLayout operationComplexDiscountItem;

        OutletListItemViewHolder(View itemView, ItemListener.PointShop listener) {
            super(itemView);
            photosIcon = itemView.findViewById(R.id.iv_grid_item_icon);
            itemName = itemView.findViewById(R.id.oc_goods_name);
            itemPrice = itemView.findViewById(R.id.oc_goods_price);
            // Done once at creation rather than in bind, because every points row uses the same
            // arrangement and the changes survive recycling.
            itemView.findViewById(R.id.oc_goods_price_unit).setVisibility(View.GONE);
            itemView.findViewById(R.id.oc_goods_price_deprecated).setVisibility(View.GONE);
            itemPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            itemSelectedListener = listener;
        }

        void bind(PointShopItemBean mediaItem) {
            this.mediaItem = mediaItem;


            Glide.with(mContext).load(mediaItem.getImg_url()).into(photosIcon);

            // Captures the bind parameter, so a tap reports the item of this bind; a null listener
            // makes the tap do nothing.
            photosIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemSelectedListener != null) {
                        itemSelectedListener.clickItem(mediaItem);
                    }
                }
            });


            // Shows an empty name when getData_content() is null, so a recycled row does not keep
            // an old title.
            itemName.setText((mediaItem.getData_content() != null) ? mediaItem.getData_content().getGoods_name() : "");

            // The points value plus the fixed suffix, for example 500 becomes "500积分".
            itemPrice.setText(mediaItem.getExchange_point() + "积分");


        }

    }

}
