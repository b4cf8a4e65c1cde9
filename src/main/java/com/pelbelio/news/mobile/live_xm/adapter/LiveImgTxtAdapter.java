/*
 * Shows each entry as a card with the joined text of its type-1 blocks, at most one cover image,
 * the live title, an author line and two times. addList replaces the whole list and redraws every
 * card. Each view holder remembers its bound entry in mItem. Its edit and delete buttons pass that
 * entry to the one listener set through setOnItemChildClickListener.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.pojo.GraphicInfo;
import com.pelbelio.news.mobile.live_xm.util.RoundedCornersTransform2;

import java.util.ArrayList;
import java.util.List;

public class LiveImgTxtAdapter extends RecyclerView.Adapter<LiveImgTxtAdapter.ImgTxtViewHolder> {
    /**
     * The adapter's own list, filled by addList, so changes to the caller's list appear only after
     * the next addList.
     */
    private List<GraphicInfo> mGraphicInfoList = new ArrayList<>();
    private String title;
    private LiveImgTxtAdapter.OnItemChildClickListener onItemChildClickListener;

    /**
     * Built once in the constructor, with a radius-18 rounded-corner transform on all corners, and
     * applied to every cover image.
     */
    private RequestOptions optionsRounded;

    public LiveImgTxtAdapter(Context context, String title) {
        this.title = title;
        // 设置图片圆角角度
        int radius = 18;
        RoundedCornersTransform2 roundedCornersTransform = new RoundedCornersTransform2(context, radius, RoundedCornersTransform2.CornerType.ALL);
        optionsRounded = new RequestOptions().transform(roundedCornersTransform);
    }

    public void setOnItemChildClickListener(LiveImgTxtAdapter.OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    @NonNull
    @Override
    public ImgTxtViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImgTxtViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_xm_img_txt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImgTxtViewHolder holder, int position) {
        StringBuilder sb = new StringBuilder();
        GraphicInfo imgTxtMessage = mGraphicInfoList.get(position);
        // Stored so the buttons, whose listeners are set once per holder, act on the entry bound
        // most recently.
        holder.mItem = imgTxtMessage;
        List<GraphicInfo.ContentBean> contentBean = imgTxtMessage.getContent();
        String cover = null;
        if (contentBean != null && !contentBean.isEmpty()) {
            // Blocks with null or empty content are skipped. Text from every type-1 block is
            // joined, and any other type gives the cover from its first string, first match only.
            // So [image[u1], text["hi"], image[u2]] shows "hi" with cover u1.
            for (GraphicInfo.ContentBean content : contentBean) {
                if (content.getContent() == null || content.getContent().isEmpty()) {
                    continue;
                }
                if (content.getType() == 1) {
                    for (String text : content.getContent()) {
                        sb.append(text);
                    }
                } else if (content.getType() == 2) {
                    if (content.getContent() != null && !content.getContent().isEmpty() && TextUtils.isEmpty(cover)) {
                        cover = content.getContent().get(0);
                    }
                } else {
                    if (content.getContent() != null && !content.getContent().isEmpty() && TextUtils.isEmpty(cover)) {
                        cover = content.getContent().get(0);
                    }
                }
            }
        }

        holder.mTvContent.setText(sb);
        // Visibility is set in both branches because holders are recycled and would otherwise keep
        // an earlier card's state.
        if (TextUtils.isEmpty(cover)) {
            holder.mImageCover.setVisibility(View.GONE);
        } else {
            Glide.with(holder.itemView).load(cover).apply(optionsRounded).into(holder.mImageCover);
            holder.mImageCover.setVisibility(View.VISIBLE);
        }
        holder.mTvTitle.setText(title);
        String formatPerson = holder.itemView.getContext().getResources().getString(R.string.higgess_news_live_img_txt_person);
        // Uses getUser_name when getUsername is empty; the chosen name fills the formatted person
        // string.
        if (TextUtils.isEmpty(imgTxtMessage.getUsername())) {
            String personName = String.format(formatPerson, imgTxtMessage.getUser_name());
            holder.mTvPerson.setText(personName);
        } else {
            String personName = String.format(formatPerson, imgTxtMessage.getUsername());
            holder.mTvPerson.setText(personName);
        }

        // Publish time prefers add_time and falls back to create_time.
        if (!TextUtils.isEmpty(imgTxtMessage.getAdd_time())) {
            holder.mTvTimePush.setText(imgTxtMessage.getAdd_time());
        } else {
            holder.mTvTimePush.setText(imgTxtMessage.getCreate_time());
        }
        // When update_time is the zero timestamp, the edit time shows add_time instead.
        if ("0000-00-00 00:00:00".equals(imgTxtMessage.getUpdate_time())) {
            holder.mEtTime.setText(imgTxtMessage.getAdd_time());
        } else {
            holder.mEtTime.setText(imgTxtMessage.getUpdate_time());
        }
    }

    @Override
    public int getItemCount() {
        return mGraphicInfoList.size();
    }

    /**
     * Clears the adapter's list and copies the given one in. Callers pass the full gathered list,
     * not just the new page.
     */
    public void addList(List<GraphicInfo> graphicInfoList) {
        this.mGraphicInfoList.clear();
        this.mGraphicInfoList.addAll(graphicInfoList);
        notifyDataSetChanged();
    }

    class ImgTxtViewHolder extends RecyclerView.ViewHolder {
        private GraphicInfo mItem;
        private TextView mTvContent;
        private TextView mTvTitle;
        private TextView mTvPerson;
        private TextView mTvTimePush;
        private TextView mEtTime;
        private ImageView mImageCover;

        public ImgTxtViewHolder(View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvPerson = itemView.findViewById(R.id.tv_person);
            mTvTimePush = itemView.findViewById(R.id.tv_time_push);
            mEtTime = itemView.findViewById(R.id.et_time);
            TextView tvDelete = itemView.findViewById(R.id.tv_delet);
            TextView tvEditBtn = itemView.findViewById(R.id.tv_edit_btn);
            mImageCover = itemView.findViewById(R.id.image_cover);

            // Clicks do nothing until a listener has been set.
            tvEditBtn.setOnClickListener(view -> {
                if (onItemChildClickListener != null) {
                    onItemChildClickListener.onChildListener(mItem);
                }
            });

            tvDelete.setOnClickListener(view -> {
                if (onItemChildClickListener != null) {
                    onItemChildClickListener.onChildDeleteListener(mItem);
                }
            });

        }
    }

    /**
     * onChildListener handles the edit button and onChildDeleteListener the delete button; each
     * receives the holder's bound entry.
     */
    public interface OnItemChildClickListener {
        void onChildListener(GraphicInfo graphicInfo);

        void onChildDeleteListener(GraphicInfo graphicInfo);
    }
}
