/*
 * Lists special actions from IndexBean.ActionItemBean entries, each row inflated from
 * item_special_action_view. Every row shows an image loaded by Glide from img_url, with data_name
 * as its label. setData swaps the list and redraws every row. A tap on the image, rather than on
 * the whole row, hands that row's entry to the listener given to the constructor.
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
import com.pelnelix.ventures.tm_operation_complex.bean.IndexBean;

import java.util.List;

public class SpecialActionListAdapter extends RecyclerView.Adapter<SpecialActionListAdapter.FunctionViewListItemHolder>{

    /**
     * Null until setData runs; getItemCount reports zero rows until then.
     */
    private List<IndexBean.ActionItemBean> data;
    private int column = 1;
    private ItemListener.SpecialActon itemSelectedListener;
    private Context mContext;

    public SpecialActionListAdapter(Context mContext, ItemListener.SpecialActon itemSelectedListener, int column){
            super();
        this.itemSelectedListener = itemSelectedListener;
        this.column = column;
        this.mContext = mContext;
    }

    public void setData(List<IndexBean.ActionItemBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public FunctionViewListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.item_special_action_view, parent, false);

        return new FunctionViewListItemHolder(view, itemSelectedListener);
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionViewListItemHolder holder, int position) {
        IndexBean.ActionItemBean mediaItem = data.get(position);
        holder.bind(mediaItem);
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionViewListItemHolder holder, int position, @NonNull List<Object> payloads) {
        onBindViewHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    class FunctionViewListItemHolder extends RecyclerView.ViewHolder {

        private LinearLayout ocItem;
        private ImageView photosIcon;
        private TextView mOCActionName;


        /**
         * Copied from the adapter when the holder is created, so a holder keeps the listener it
         * was built with.
         */
        private ItemListener.SpecialActon itemSelectedListener;
        private IndexBean.ActionItemBean mediaItem;

        FunctionViewListItemHolder(View view, ItemListener.SpecialActon itemSelectedListener){
            super(view);


            ocItem = (LinearLayout) view.findViewById(R.id.ll_oc_special_action);
            photosIcon = (ImageView) view.findViewById(R.id.oc_action_iv);
            mOCActionName = (TextView) view.findViewById(R.id.oc_action_name);


            this.itemSelectedListener = itemSelectedListener;
        }

        void bind(IndexBean.ActionItemBean mediaItem) {
            this.mediaItem = mediaItem;

            // Glide is bound to the adapter's Context, so image requests follow that Context's
            // lifecycle rather than the row view's.
            Glide.with(mContext).load(mediaItem.img_url).into(photosIcon);

            // The lambda captures this bind's item, and rebinding a recycled holder replaces the
            // listener, so a tap reports the entry currently shown. A null listener makes the tap
            // do nothing.
            photosIcon.setOnClickListener( view -> {
                if (itemSelectedListener != null) {
                    itemSelectedListener.clickItem(mediaItem);
                }
            });
            mOCActionName.setText(mediaItem.data_name);


        }
    }
}
