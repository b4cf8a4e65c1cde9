/*
 * Lists sale actions from BbcSaleAction, one row each, and every row holds its own horizontal
 * RecyclerView of the action's goods. Binding builds a SaleActionViewListAdapter for that inner
 * list, loads the action image with rounded corners, shows the title and fills three views with
 * days, hours and minutes left before the action's end time. A tap on the row's discount area
 * passes the action to the ItemListener.BbcSaleAction. The fragment passed in supplies the
 * activity, the resources and the Glide scope.
 */
package com.pelnelix.ventures.tm_operation_complex.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.tm_operation_complex.R;
import com.pelnelix.ventures.tm_operation_complex.bean.BbcSaleAction;
import com.pelnelix.ventures.tm_operation_complex.util.GlideRoundTransform;
import com.pelnelix.ventures.tm_operation_complex.view.index.OperationComplexMainFragment;

import java.util.ArrayList;
import java.util.List;

public class OutletActionAdapter extends RecyclerView.Adapter<OutletActionAdapter.OutletActionListItemHolder> {
    private List<BbcSaleAction> data;
    private ItemListener.BbcSaleAction itemSelectedListener;

    /**
     * A fragment, not a Context: the holder calls getActivity() and getResources() on it, and
     * Glide.with(fragment) ties the image loads to that fragment's lifecycle.
     */
    private OperationComplexMainFragment mContext;


    public OutletActionAdapter(OperationComplexMainFragment context, ItemListener.BbcSaleAction itemSelectedListener) {
        mContext = context;
        this.itemSelectedListener = itemSelectedListener;
    }

    /**
     * Stores the list without copying it and redraws every row.
     */
    public void setData(List<BbcSaleAction> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OutletActionListItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.oc_outlet_action_item_view, viewGroup, false);
        OutletActionListItemHolder holder = new OutletActionListItemHolder(view, itemSelectedListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull OutletActionListItemHolder holder, int position) {
        BbcSaleAction mediaBean = data.get(position);
        holder.bind(mContext, mediaBean);
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return data != null ? data.size() : 0;
    }


    class OutletActionListItemHolder extends RecyclerView.ViewHolder {
        private LinearLayout operation_complex_discount_item;
        private BbcSaleAction mediaBean;

        private ItemListener.BbcSaleAction clickListener;


        private RecyclerView goodsRv;
        private ImageView ivIcon;
        private TextView goodsNameTv;
        private TextView endTime1;
        private TextView endTime2;
        private TextView endTime3;
        private DividerItemDecoration dividerItemDecoration;

        OutletActionListItemHolder(@NonNull View itemView, ItemListener.BbcSaleAction listener) {
            super(itemView);
            clickListener = listener;
            operation_complex_discount_item = itemView.findViewById(R.id.operation_complex_discount_item);
            goodsRv = itemView.findViewById(R.id.action_goods_rv);
            ivIcon = itemView.findViewById(R.id.outlet_action_item_icon);
            goodsNameTv = itemView.findViewById(R.id.operation_complex_goods_name);
            endTime1 = itemView.findViewById(R.id.end_time_number_1);
            endTime2 = itemView.findViewById(R.id.end_time_number_2);
            endTime3 = itemView.findViewById(R.id.end_time_number_3);
        }

        void bind(OperationComplexMainFragment context, BbcSaleAction mediaBean) {
            this.mediaBean = mediaBean;

            // A new layout manager and adapter are made on every bind because the
            // holder is recycled across activities.
            goodsRv.setLayoutManager(new LinearLayoutManager(context.getActivity(), RecyclerView.HORIZONTAL, false));
            // Holds the parent bean and the adapter's itemSelectedListener from the enclosing
            // instance; the 3 is passed through unchanged.
            SaleActionViewListAdapter adapter = new SaleActionViewListAdapter(context.getActivity(), 3, itemSelectedListener, this.mediaBean);
            if (dividerItemDecoration == null) {
                dividerItemDecoration = new DividerItemDecoration(context.getActivity(), DividerItemDecoration.HORIZONTAL);
                dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.bg_divider_horizontal));
                // Decorations add up on a RecyclerView, so the divider is added to goodsRv
                // only once per holder.
                goodsRv.addItemDecoration(dividerItemDecoration);
            }
            // A fresh list per bind; it stays empty when getData_content() is null, while a null
            // getList() would throw in the loop.
            List<BbcSaleAction.DataContentBean.ListBeanX> goodsList = new ArrayList<>();
            if (mediaBean.getData_content() != null) {
                for (BbcSaleAction.DataContentBean.ListBeanX bean : mediaBean.getData_content().getList()) {
                    goodsList.add(bean);
                }
            }

            // The data is set before the adapter is attached, so the inner list shows the goods on
            // its first layout.
            adapter.setData(goodsList);
            goodsRv.setAdapter(adapter);

            RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(4));
            Glide.with(context).load(mediaBean.getImg_url()).apply(options).into(ivIcon);

            goodsNameTv.setText(mediaBean.getData_title());


            // The lambda captures the parameter, so a tap reports this bind's action;
            // itemSelectedListener must be non-null, because it is called without a check.
            operation_complex_discount_item.setOnClickListener(view -> itemSelectedListener.clickItem(mediaBean));
            // remaining time of the activity as days, hours and minutes
            if (this.mediaBean.getData_content() == null || this.mediaBean.getData_content().getActivity_info() == null)
                return;
            // The end time is read as epoch milliseconds and turned into whole seconds left; a
            // negative value means the action has ended.
            long lastTime = (this.mediaBean.getData_content().getActivity_info().getEndTime() - System.currentTimeMillis()) / 1000;

            if (lastTime > 0) {
                // Days, then hours and minutes of the remainder, with leftover seconds dropped:
                // 93784 s gives 1 day, 7384 / 3600 = 2 hours and 184 / 60 = 3 minutes.
                endTime1.setText("" + lastTime / (86400));
                endTime2.setText("" + (lastTime % (60 * 60 * 24)) / (60 * 60));
                endTime3.setText("" + (lastTime % (60 * 60)) / (60));

            } else {
                // An ended action, or one ending at this exact second, shows zeros.
                endTime1.setText("0");
                endTime2.setText("0");
                endTime3.setText("0");
            }
        }
    }

}
