/*
 * Shows at most four sale items from BbcSaleItemBean, each row inflated from item_outlet_view.
 * setData swaps in the list and redraws every row. Each bind fills the image, the title, the
 * current price and a struck-through list price, and wires an icon tap to the ItemListener.BbcSale
 * given at construction.
 */
package com.pelnelix.ventures.tm_operation_complex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_operation_complex.R;
import com.pelnelix.ventures.tm_operation_complex.bean.BbcSaleItemBean;

import java.util.List;

public class OutLetListAdapter extends RecyclerView.Adapter<OutLetListAdapter.OutletListItemViewHolder> {

    /**
     * Held by reference from setData and null until then.
     */
    private List<BbcSaleItemBean> data;

    private int column = 1;
    private Context mContext;
    private ItemListener.BbcSale itemSelectedListener;


    public OutLetListAdapter(Context context, ItemListener.BbcSale itemSelectedListener, int column) {
        this.itemSelectedListener = itemSelectedListener;
        this.column = column;
        mContext = context;
    }

    public void setData(List<BbcSaleItemBean> data) {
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
        // Caps the count at four: 10 items show 4, 3 show 3, and a null list shows none.
        return (data != null) ? ((data.size() > 4) ? 4 : data.size()) : 0;
    }

    public class OutletListItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView photosIcon;
        /**
         * media item
         */
        private BbcSaleItemBean mediaItem;
        private ItemListener.BbcSale itemSelectedListener;

        private TextView itemName;
        private TextView itemPrice;
        private TextView itemDeprecatedPrice;

        private LinearLayout operationComplexDiscountItem;

        public OutletListItemViewHolder(View itemView, ItemListener.BbcSale listener) {
            super(itemView);
            photosIcon = itemView.findViewById(R.id.iv_grid_item_icon);
            itemName = itemView.findViewById(R.id.oc_goods_name);
            itemPrice = itemView.findViewById(R.id.oc_goods_price);
            itemDeprecatedPrice = itemView.findViewById(R.id.oc_goods_price_deprecated);
            itemSelectedListener = listener;
        }

        public void bind(BbcSaleItemBean mediaItem) {
            this.mediaItem = mediaItem;

            // Set on every bind because the holder, and so this TextView, is reused across rows.
            itemDeprecatedPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            Glide.with(mContext).load(mediaItem.getImg_url()).into(photosIcon);

            // The anonymous listener captures the bind parameter, not the field, so a tap reports
            // the item of this bind.
            photosIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemSelectedListener != null) {
                        itemSelectedListener.clickItem(mediaItem);
                    }
                }
            });


            itemName.setText(mediaItem.getData_title());

            // When the retail price is exactly 0 the list price text is shown in its place;
            // otherwise the retail price is turned into text, for example 59.5 gives "59.5".
            // getData_content() must be non-null here and on the next line.
            itemPrice.setText((mediaItem.getData_content().getRetailPrice() == 0.f) ? mediaItem.getData_content().getListPrice() : "" + mediaItem.getData_content().getRetailPrice());

            itemDeprecatedPrice.setText(mediaItem.getData_content().getListPrice());
        }

    }

}
