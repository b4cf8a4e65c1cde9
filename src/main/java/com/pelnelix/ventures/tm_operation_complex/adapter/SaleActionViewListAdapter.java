/*
 * Shows the goods of a sale action as RecyclerView rows, each inflated from
 * item_function_view_action and filled from one ListBeanX entry. The owner passes the whole
 * BbcSaleAction and a click listener to the constructor, then hands the row list to setData, which
 * swaps the list and redraws every row. Each bind shows the first image, the full name and the
 * rounded retail price of the first nested entry. A tap anywhere on the row sends the
 * constructor's BbcSaleAction, not the row's entry, to the listener.
 */
package com.pelnelix.ventures.tm_operation_complex.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_operation_complex.R;
import com.pelnelix.ventures.tm_operation_complex.bean.BbcSaleAction;
import com.pelnelix.ventures.tm_operation_complex.util.ImageUtils;
import com.pelnelix.ventures.tm_operation_complex.util.StringUtil;

import java.util.List;

public class SaleActionViewListAdapter  extends  RecyclerView.Adapter<SaleActionViewListAdapter.FunctionViewListItemHolder>{

    /**
     * Row list as handed to setData, held by reference; null means zero rows.
     */
    private List<BbcSaleAction.DataContentBean.ListBeanX> data;
    private int column = 1;
    private ItemListener.BbcSaleAction itemSelectedListener;
    private Context mContext;
    private BbcSaleAction bean;

    public SaleActionViewListAdapter(Context mContext, int column, ItemListener.BbcSaleAction itemSelectedListener, BbcSaleAction bean) {
        super();
        this.itemSelectedListener = itemSelectedListener;
        this.column = column;
        this.mContext = mContext;
        this.bean = bean;
    }


    /**
     * Replaces the list reference and refreshes every row, since no changed range is passed to the
     * RecyclerView.
     */
    public void setData(List<BbcSaleAction.DataContentBean.ListBeanX> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public SaleActionViewListAdapter.FunctionViewListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.item_function_view_action, parent, false);

        return new SaleActionViewListAdapter.FunctionViewListItemHolder(view, itemSelectedListener);
    }

    @Override
    public void onBindViewHolder(@NonNull SaleActionViewListAdapter.FunctionViewListItemHolder holder, int position) {
        BbcSaleAction.DataContentBean.ListBeanX mediaItem = data.get(position);
        holder.bind(mediaItem);
    }

    /**
     * Payloads are ignored, so a partial update falls back to a full rebind of the row.
     */
    @Override
    public void onBindViewHolder(@NonNull SaleActionViewListAdapter.FunctionViewListItemHolder holder, int position, @NonNull List<Object> payloads) {
        onBindViewHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        // The null guard lets the adapter be attached before setData is first called.
        return data != null ? data.size() : 0;
    }

    /**
     * Non-static inner class, so bind can read the adapter's mContext, bean and
     * itemSelectedListener directly.
     */
    class FunctionViewListItemHolder extends RecyclerView.ViewHolder {

        private LinearLayout operation_complex_discount_item;

        private ImageView photosIcon;
        private TextView goodsName,goodsPrice,goodsCoupon;
        private ImageView goodsCouponIv;


        private BbcSaleAction.DataContentBean.ListBeanX mMediaItem;

        FunctionViewListItemHolder(View view, ItemListener.BbcSaleAction action){
            super(view);

            operation_complex_discount_item = (LinearLayout) view.findViewById(R.id.operation_complex_discount_item);
            photosIcon = (ImageView) view.findViewById(R.id.iv_grid_item_icon);
            goodsName = (TextView) view.findViewById(R.id.operation_complex_goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.operation_complex_goods_price);
            goodsCoupon = view.findViewById(R.id.operation_complex_goods_price_coupon);
            goodsCouponIv = view.findViewById(R.id.operation_complex_coupon_iv);

        }

        void bind(BbcSaleAction.DataContentBean.ListBeanX mediaItem) {
            mMediaItem = mediaItem;

            // Only the first image is loaded, and a null or empty image list starts no load at
            // all.
            if (mMediaItem.getItemImgs() != null){
                if (mMediaItem.getItemImgs().size() > 0 ){
                    Glide.with(mContext).load(mMediaItem.getItemImgs().get(0).getUrl()).apply(ImageUtils.createOption(4)).into(photosIcon);
                }
            }

            goodsName.setText(mediaItem.getFullName());

            // Price and coupon views are reset first because holders are reused across rows;
            // without this, a row whose nested list is null or empty would keep the previous row's
            // price.
            goodsPrice.setText("");
            goodsCoupon.setVisibility(View.GONE);
            goodsCouponIv.setVisibility(View.GONE);
            if (mediaItem.getList() != null){
                if (mediaItem.getList().size() > 0){
                    // The price comes from the first entry of the nested list only. An item with
                    // an empty list shows no price and no coupon views.
                    goodsPrice.setText(StringUtil.round2(mediaItem.getList().get(0).getRetailPrice()));
                }
            }



            // A new listener is set on each bind, replacing the one from the row this holder
            // showed before. It passes the adapter-wide bean, so every row reports the same
            // object.
            operation_complex_discount_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemSelectedListener.clickItem(bean);
                }
            });
        }
    }

}
