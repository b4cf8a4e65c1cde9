/*
 * Lists withdrawal records in a RecyclerView, each row showing the creation time, the amount and,
 * for some statuses, a note. setRecordBeanList replaces and addRecordBeanList appends to the
 * adapter's own list, and both refresh everything. Binding the last row asks the LoadMoreListener,
 * when set, for the next page.
 */
package com.pelnelix.ventures.discount.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.discount.R;
import com.pelnelix.ventures.discount.bean.DiscountWithdrawRecordBean;
import com.pelnelix.ventures.shop.constant.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscountRecordAdapter extends RecyclerView.Adapter<DiscountRecordAdapter.RecordViewHolder> {

    private Context mContext;
    private LoadMoreListener listener;
    /**
     * Starts empty, so getItemCount is 0 and no row or load-more call happens until data arrives.
     */
    private List<DiscountWithdrawRecordBean.RecordBean> recordBeanList = new ArrayList<>();

    public DiscountRecordAdapter(Context context) {
        mContext = context;
    }

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void setRecordBeanList(List<DiscountWithdrawRecordBean.RecordBean> list) {
        recordBeanList.clear();
        recordBeanList.addAll(list);
        notifyDataSetChanged();
    }

    public void addRecordBeanList(List<DiscountWithdrawRecordBean.RecordBean> list) {
        recordBeanList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_discount_new_record_item, parent, false);
        return new RecordViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        // Runs on every bind of the last position, so a refresh that rebinds it can call
        // onLoadMore again.
        if (position == getItemCount() -1 && listener != null) {
            listener.onLoadMore();
        }
        DiscountWithdrawRecordBean.RecordBean recordBean = recordBeanList.get(position);
        // The time includes seconds, unlike the day-only date used in the message list.
        holder.timeTv.setText(DateUtils.timeStamp2Date(recordBean.getCreate_time(), "yyyy/MM/dd HH:mm:ss"));
        // Formats the price to two decimals after the yen sign, so 12.5 becomes "¥12.50".
        holder.moneyTv.setText(String.format("¥%1.2f", Float.valueOf(recordBean.getTrade_price())));
        // Status 1 shows a processing note and status 3 a rejected note. Status 2 hides the note
        // entirely.
        switch (recordBean.getStatus()) {
            case 1:
                holder.errorTv.setVisibility(View.VISIBLE);
                holder.errorTv.setText("（处理中）");
                break;
            case 3:
                holder.errorTv.setVisibility(View.VISIBLE);
                holder.errorTv.setText("（已拒绝）");
                break;
            case 2:
                holder.errorTv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return recordBeanList.size();
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {

        TextView timeTv, moneyTv, errorTv;

        RecordViewHolder(View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.time_tv);
            moneyTv = itemView.findViewById(R.id.money_tv);
            errorTv = itemView.findViewById(R.id.withdraw_error_tv);
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
