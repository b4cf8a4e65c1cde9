/*
 * Shows MatrixInfo items as rows with a circular logo and a name, and passes the position of a
 * tapped row to an OnItemClickListener. addList replaces the whole list and redraws it. The
 * listener may be set at any time, because it is checked only when a row is tapped.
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
import com.ixnevex.matrixnum.bean.MatrixInfo;
import com.ixnevex.matrixnum.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.MediaListViewHolder> {


    /**
     * The adapter owns this backing list; addList refills it in place.
     */
    private List<MatrixInfo> matrixInfos = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MediaListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MediaListViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_media_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MediaListViewHolder holder, int position) {
        MatrixInfo matrixInfo = matrixInfos.get(position);
        GlideUtils.loadCircleImage(holder.itemView.getContext(), matrixInfo.matrix_logo, holder.image_icon);
        holder.mediaTitle.setText(matrixInfo.matrix_name);
        // Each bind attaches a new listener that captures the position of that bind. A tap does
        // nothing while no listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.OnItemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return matrixInfos.size();
    }

    class MediaListViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_icon;
        private TextView mediaTitle;


        public MediaListViewHolder(View view) {
            super(view);
            image_icon = view.findViewById(R.id.image_icon);
            mediaTitle = view.findViewById(R.id.media_name);


        }

    }

    /**
     * The list is cleared first, so the adapter shows exactly the given items and none from
     * before.
     */
    public void addList(List<MatrixInfo> list) {
        matrixInfos.clear();
        matrixInfos.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only the position is passed, not the MatrixInfo item itself.
     */
    public interface OnItemClickListener {
        void OnItemListener(int position);
    }

}
