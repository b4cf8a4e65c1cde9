/*
 * Shows a list of coupon goods from IndexBean.CouponItemBean, each row inflated from
 * item_function_view. setData swaps in the list and redraws every row, and each bind fills the
 * icon, title, coupon amount and price after the coupon. A tap on the icon passes the bound item
 * to the ItemListener.Coupon given at construction. The price shown is the parsed final price
 * minus the coupon amount.
 */
package com.pelnelix.ventures.tm_operation_complex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_operation_complex.R;
import com.pelnelix.ventures.tm_operation_complex.bean.IndexBean;
import com.pelnelix.ventures.tm_operation_complex.util.ImageUtils;
import com.pelnelix.ventures.tm_operation_complex.util.StringUtil;

import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.FunctionViewListItemHolder> {

    /**
     * Stays null until setData is called, so the adapter reports zero rows and onBindViewHolder is
     * never reached before then.
     */
    private List<IndexBean.CouponItemBean> data;

    private int column = 1;
    private ItemListener.Coupon itemSelectedListener;
    private Context mContext;


    public CouponListAdapter(Context context, ItemListener.Coupon itemSelectedListener, int column) {
        this.itemSelectedListener = itemSelectedListener;
        this.column = column;
        mContext = context;
    }

    /**
     * The list is stored as given, not copied, and notifyDataSetChanged rebinds every visible row,
     * so changes the caller makes to it later show up only after another notify.
     */
    public void setData(List<IndexBean.CouponItemBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public CouponListAdapter.FunctionViewListItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_function_view, viewGroup, false);
        FunctionViewListItemHolder holder = new FunctionViewListItemHolder(view, itemSelectedListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(FunctionViewListItemHolder holder, int position) {
        holder.bind(data.get(position));
    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole row just as a full bind does.
     */
    @Override
    public void onBindViewHolder(FunctionViewListItemHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }


    class FunctionViewListItemHolder extends RecyclerView.ViewHolder {

        private ImageView photosIcon;
        /**
         * media item
         */
        private IndexBean.CouponItemBean mMediaItem;
        private ItemListener.Coupon itemSelectedListener;

        private TextView goodsName;
        private TextView goodsPrice;
        private TextView goodsCoupon;

        private LinearLayout operationComplexDiscountItem;

        FunctionViewListItemHolder(View itemView, ItemListener.Coupon listener) {
            super(itemView);
            photosIcon = itemView.findViewById(R.id.iv_grid_item_icon);
            goodsName = itemView.findViewById(R.id.operation_complex_goods_name);
            goodsPrice = itemView.findViewById(R.id.operation_complex_goods_price);
            goodsCoupon = itemView.findViewById(R.id.operation_complex_goods_price_coupon);
            operationComplexDiscountItem = itemView.findViewById(R.id.operation_complex_discount_item);

            itemSelectedListener = listener;
        }

        void bind(IndexBean.CouponItemBean mediaItem) {
            this.mMediaItem = mediaItem;

            // Images load through the adapter's mContext, not the holder's view context.
            Glide.with(mContext).load(mMediaItem.pict_url).apply(ImageUtils.createOption(4)).into(photosIcon);

            // The listener is set again on each bind and reads the mMediaItem field, so a tap
            // reports whichever item the recycled holder holds at that moment.
            photosIcon.setOnClickListener(view -> {
                if (itemSelectedListener != null) {
                    itemSelectedListener.clickItem(mMediaItem);
                }
            });

            goodsName.setText(mediaItem.title);

            // coupon_info_num wins when it is nonzero and coupon_amount is the fallback; for
            // example coupon_info_num 0 and coupon_amount 5 gives 5.
            float couponAmount = 0.f;
            if (mMediaItem.coupon_info_num != 0) {
                couponAmount = mMediaItem.coupon_info_num;
            } else {
                couponAmount = mMediaItem.coupon_amount;
            }
            goodsCoupon.setText(StringUtil.round2(couponAmount) + "元");

            // zk_final_price is a string parsed on each bind: "29.9" minus a coupon of 5 gives
            // 24.9 before rounding; a null value or non-numeric text makes parseFloat throw.
            goodsPrice.setText(StringUtil.round2((Float.parseFloat(mediaItem.zk_final_price) - couponAmount)));
        }


    }

}
