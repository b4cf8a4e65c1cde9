/*
 * Lists welfare tasks from OCTask entries, each row inflated from item_new_user_welfare_view with
 * the task name, its points and an action button. Before binding, the adapter resizes each row so
 * that column rows fit the screen width, less a fixed margin. The button's label and background
 * come from the task status. A tap on the button, not on the row, sends that task to the listener
 * given to the constructor.
 */
package com.pelnelix.ventures.tm_operation_complex.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelix.ventures.tm_operation_complex.R;
import com.pelnelix.ventures.tm_operation_complex.bean.OCTask;

import java.util.List;

public class WelfareCentresListAdapter  extends RecyclerView.Adapter<WelfareCentresListAdapter.WelfareCentresListItemHolder> {
    private List<OCTask> data;
    /**
     * Rows per screen width, used to size each item; 0 turns the sizing off.
     */
    private int column = 1;
    private ItemListener.Task itemSelectedListener;
    private Context mContext;

    public WelfareCentresListAdapter(Context mContext, ItemListener.Task itemSelectedListener, int column){
        super();
        this.itemSelectedListener = itemSelectedListener;
        this.column = column;
        this.mContext = mContext;
    }


    public void setData(List<OCTask> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public WelfareCentresListAdapter.WelfareCentresListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.item_new_user_welfare_view, parent, false);

        return new WelfareCentresListAdapter.WelfareCentresListItemHolder(view, itemSelectedListener);
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareCentresListAdapter.WelfareCentresListItemHolder holder, int position) {
        OCTask mediaItem = data.get(position);
        // Skipping 0 avoids dividing by zero. Example: a 1080 px wide display with column 2 gives
        // (1080 - 100) / 2 = 490 px per row, because the 100 px are taken off the display width
        // before dividing.
        if (column != 0){
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // getLayoutParams is non-null here because onCreateViewHolder inflates the row against
            // its parent.
            holder.operationComplexDiscountItem.getLayoutParams().width = (windowManager.getDefaultDisplay().getWidth() - 100) / column;
        }
        holder.bind(mediaItem);

    }

    @Override
    public void onBindViewHolder(@NonNull WelfareCentresListAdapter.WelfareCentresListItemHolder holder, int position, @NonNull List<Object> payloads) {
        onBindViewHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    class WelfareCentresListItemHolder extends RecyclerView.ViewHolder {

        private LinearLayout operationComplexDiscountItem;

        private ImageView photosIcon;
        private TextView mHandleTv,mTaskNameTv,mTaskScoreTv;


        private ItemListener.Task itemSelectedListener;
        private OCTask mediaItem;

        WelfareCentresListItemHolder(View view, ItemListener.Task itemSelectedListener){
            super(view);


            operationComplexDiscountItem = (LinearLayout) view.findViewById(R.id.ll_new_user_welfare);
            mHandleTv = (TextView) view.findViewById(R.id.oc_handle_tv);
            mTaskNameTv = (TextView) view.findViewById(R.id.oc_task_name);
            mTaskScoreTv = (TextView) view.findViewById(R.id.oc_task_score);


            this.itemSelectedListener = itemSelectedListener;
        }

        void bind(OCTask mediaItem) {
            this.mediaItem = mediaItem;

            // Status 1 and 2 each get their own label and background. Every other value, including
            // 0 or an unknown code, falls to the collected style.
            if (mediaItem.getStatus() == 1){
                mHandleTv.setText("去完成");
                mHandleTv.setBackground(mContext.getDrawable(R.drawable.bg_welfare_go_finish_btn));
            }else if (mediaItem.getStatus() == 2){
                mHandleTv.setText("领奖励");
                mHandleTv.setBackground(mContext.getDrawable(R.drawable.bg_welfare_have_score_btn));
            }else {
                mHandleTv.setBackground(mContext.getDrawable(R.drawable.bg_welfare_done_btn));
                mHandleTv.setText("已领取");
            }

            // A new listener on each bind captures this row's task, so a reused holder reports the
            // task it now shows. Nothing happens when no listener was given.
            mHandleTv.setOnClickListener( view -> {
                if (itemSelectedListener != null) {
                    itemSelectedListener.clickItem(mediaItem);
                }
            });

            mTaskNameTv.setText(mediaItem.getTask_name());
            // Points are shown as the raw number followed by a fixed suffix, with no rounding or
            // formatting.
            mTaskScoreTv.setText(mediaItem.getTask_point()+"积分");


        }
    }
}
