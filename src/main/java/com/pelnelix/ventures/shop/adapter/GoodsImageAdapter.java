/*
 * Shows product image URLs as thumbnails loaded with Glide and center-cropped. The isBig flag
 * picks 100 dp squares with the big layout, or 80 dp squares with the normal one. Tapping any
 * thumbnail opens an ImageDetailDialog over the whole list, starting at that image.
 */
package com.pelnelix.ventures.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.constant.ScaleUtils;
import com.pelnelix.ventures.shop.view.dialog.ImageDetailDialog;

import java.util.List;

public class GoodsImageAdapter extends RecyclerView.Adapter<GoodsImageAdapter.ImageViewHolder> {

    private Context context;
    private List<String> list;
    private RequestOptions requestOptions;

    public GoodsImageAdapter(List<String> list, Context context, boolean isBig) {
        this.context = context;
        this.list = list;
        this.isBig = isBig;

        // The options are built once here and reused for every bind.
        if (isBig) {
            requestOptions = new RequestOptions().centerCrop().override(ScaleUtils.dip2px(context, 100), ScaleUtils.dip2px(context, 100));
        } else {
            requestOptions = new RequestOptions().centerCrop().override(ScaleUtils.dip2px(context, 80), ScaleUtils.dip2px(context, 80));
        }
    }

    /**
     * Declared after the constructor, but field initializers run before the constructor body, so
     * the value assigned there is the one kept.
     */
    private boolean isBig = false;


    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must match the size chosen in the constructor.
        if (isBig) {
            return new ImageViewHolder(View.inflate(parent.getContext(), R.layout.view_shop_goods_pic_big_item, null));
        } else {
            return new ImageViewHolder(View.inflate(parent.getContext(), R.layout.view_shop_goods_pic_item, null));
        }
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        Glide.with(context).load(list.get(position)).apply(requestOptions).into(holder.goodsIv);
        // Passes the whole list plus the tapped index to the dialog.
        holder.itemView.setOnClickListener(view -> new ImageDetailDialog(context).setImages(list, position).show());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView goodsIv;

        public ImageViewHolder(View view) {
            super(view);
            goodsIv = view.findViewById(R.id.goods_iv);
        }
    }
}
