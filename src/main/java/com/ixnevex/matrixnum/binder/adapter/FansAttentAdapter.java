/*
 * Binds a list of fans to rows with an avatar and a nickname, and passes taps on each row's
 * tv_attent view to a DeletFansListener as a position. The adapter holds the caller's list itself,
 * so the owner that handles onDelet is the one that changes the list and notifies the adapter.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.FllowResp;
import com.ixnevex.matrixnum.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class FansAttentAdapter extends RecyclerView.Adapter<FansAttentAdapter.FansViewHolder> {

    private List<FllowResp.Fans> fansList = new ArrayList<>();
    /**
     * May stay null, and taps are then ignored.
     */
    private DeletFansListener deletFansListener;

    public FansAttentAdapter(List<FllowResp.Fans> fansList) {
        // Keeps the caller's list by reference, not a copy, so the caller's edits are what the
        // adapter shows after a notify call.
        this.fansList = fansList;
    }

    public void setDeletFansListener(DeletFansListener deletFansListener) {
        this.deletFansListener = deletFansListener;
    }

    @NonNull
    @Override
    public FansViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FansViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fans_attent_layout,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull FansViewHolder fansViewHolder, int i) {
        GlideUtils.loadCircleImage(fansViewHolder.itemView.getContext(),fansList.get(i).head_picl,fansViewHolder.matrix_logo);
        fansViewHolder.text_from.setText(fansList.get(i).member_nickname);
        // The listener is replaced on every bind and reports i as it was at bind time. After a
        // removal without rebinding, a row still sends its old index.
        fansViewHolder.tv_attent.setOnClickListener(v -> {
            if (deletFansListener != null){
                deletFansListener.onDelet(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fansList.size();
    }

    class FansViewHolder extends RecyclerView.ViewHolder {
        private ImageView matrix_logo;
        private ImageView image_identify;
        private TextView text_from,text_message;
        private TextView tv_attent;
        public FansViewHolder(@NonNull View itemView) {
            super(itemView);
            matrix_logo = itemView.findViewById(R.id.matrix_logo);
            image_identify = itemView.findViewById(R.id.image_identify);
            tv_attent = itemView.findViewById(R.id.tv_attent);
            text_from = itemView.findViewById(R.id.text_from);
            text_message = itemView.findViewById(R.id.text_message);
        }
    }


    /**
     * Receives the adapter position of the tapped tv_attent view. The implementor decides what
     * that tap does.
     */
    public interface DeletFansListener{
        void onDelet(int position);
    }
}
