/*
 * Shows the avatars of users who liked a post as circular images, using a bundled default avatar
 * when a user has none. addList replaces the whole list and refreshes.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MicInfos;
import com.ixnevex.matrixnum.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityLikeAdapter extends RecyclerView.Adapter<CommunityLikeAdapter.LikeViewHolder> {
    private List<MicInfos.Like> likeUsers = new ArrayList<>();

    @NonNull
    @Override
    public LikeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new LikeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_matrix_community_like_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LikeViewHolder viewHolder, int i) {
        // A null or empty headPic falls back to the local default image, which Glide also crops to
        // a circle.
        if (!TextUtils.isEmpty(likeUsers.get(i).headPic)) {
            GlideUtils.loadCircleImage(viewHolder.itemView.getContext(), likeUsers.get(i).headPic, viewHolder.imageHead);
        } else {
            Glide.with(viewHolder.itemView.getContext()).load(R.mipmap.matrix_community_default_head).apply(new RequestOptions().circleCrop()).into(viewHolder.imageHead);
        }
    }

    @Override
    public int getItemCount() {
        return likeUsers.size();
    }

    class LikeViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageHead;

        public LikeViewHolder(@NonNull View itemView) {
            super(itemView);
            imageHead = itemView.findViewById(R.id.image_head);
        }
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not affect the
     * shown rows until the next addList.
     */
    public void addList(List<MicInfos.Like> list) {
        likeUsers.clear();
        likeUsers.addAll(list);
        notifyDataSetChanged();
    }
}
