/*
 * Binds a profile's activity rows into a RecyclerView. Each personalDongBean is drawn as a post
 * when is_note is 1, or otherwise as a comment or reply. Its media part is then drawn as a video
 * thumbnail, one to three pictures, or a lead picture with a count. Presenter fills the list
 * through setList for the first page and addList for later pages. Each bind stores the row's
 * position as a view tag, and the shared onClick reads it to open the post's detail page or its
 * topic page, and to raise the row's read count.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.pelnelix.ventures.GlideApp;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed.DetailedActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.topics.TopicsActivity;
import com.tm.zl01xsq_yrpwrmodule.utils.DateUtil;
import com.tm.zl01xsq_yrpwrmodule.utils.RetrofitUtil;
import com.tm.zl01xsq_yrpwrmodule.utils.ScreenUtil;
import com.tm.zl01xsq_yrpwrmodule.utils.StringUtil;
import com.tm.zl01xsq_yrpwrmodule.views.MyImageView;

import java.util.ArrayList;
import java.util.List;

class RecyAdapter extends RecyclerView.Adapter<RecyAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Rows behind the adapter; getList hands out this same list, so a caller that changes it must
     * notify the adapter itself.
     */
    private List<personalDongBean> list;
    /**
     * Screen width in pixels, used as the base for the large image's height.
     */
    private int width;

    RecyAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        width = ScreenUtil.getScreenWidth(context);
    }

    List<personalDongBean> getList() {
        return list;
    }

    /**
     * Replaces every row, as for a first page or a refresh; a full notify is used because old and
     * new rows are not matched to each other.
     */
    void setList(List<personalDongBean> beans) {
        list.clear();
        list.addAll(beans);
        notifyDataSetChanged();
    }

    void addList(List<personalDongBean> beans) {
        // The old size is taken before appending, so it is where the new rows start: 10 rows plus
        // 10 new ones notify an insert of 10 items at position 10.
        int index = list.size();
        list.addAll(beans);
        notifyItemRangeInserted(index, beans.size());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same item layout; viewType is not used.
        return new ViewHolder(View.inflate(context, R.layout.zl01xsq_yrpwr_personal_dong_item, null));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        personalDongBean bean = list.get(position);
        // A topic name is shown wrapped in # marks; an empty one clears the text, which matters
        // because holders are reused.
        holder.tvPersonalDongRecyItemTopic.setText(TextUtils.isEmpty(bean.getCate_name()) ? "" : "#" + bean.getCate_name() + "#");
        if (bean.getIs_note() == 1) {
            // With no avatar URL the default avatar is shown.
            if (!TextUtils.isEmpty(bean.getHead_pic())) {
                // A URL without "http" in it is treated as a server path and gets RetrofitUtil.URL
                // put in front; a failed load falls back to the default avatar.
                GlideApp.with(context).load(bean.getHead_pic().contains("http") ? bean.getHead_pic() : RetrofitUtil.URL + bean.getHead_pic())
                        .error(R.drawable.zl01xsq_yrpwr_pic_head_default).centerCrop().circleCrop().into(holder.ivPersonalDongRecyItemHead);
            } else {
                GlideApp.with(context).load(R.drawable.zl01xsq_yrpwr_pic_head_default).centerCrop().circleCrop().into(holder.ivPersonalDongRecyItemHead);
            }
            holder.tvPersonalDongRecyItemName.setText(bean.getMember_nickname());
            // note_created is read as seconds when it parses as a long, and is multiplied by 1000
            // for DateUtil, so 1500000000 becomes 1500000000000 ms; any other text is shown as it
            // is, followed by the same action suffix.
            holder.tvPersonalDongRecyItemDate.setText(StringUtil.isLong(bean.getNote_created()) ? DateUtil.getTimestampString(
                    Long.parseLong(bean.getNote_created()) * 1000) + "   发布了帖子" : bean.getNote_created() + "   发布了帖子");
            // Visibility is set in both branches because a recycled holder may still carry GONE or
            // VISIBLE from another row.
            if (TextUtils.isEmpty(bean.getContent_words())) {
                holder.tvPersonalDongRecyItemContent.setVisibility(View.GONE);
            } else {
                holder.tvPersonalDongRecyItemContent.setVisibility(View.VISIBLE);
                holder.tvPersonalDongRecyItemContent.setText(bean.getContent_words());
            }
        } else {
            // Comment and reply rows show the commenter's avatar and name instead of the post
            // author's, with the same URL and default-image rules.
            if (!TextUtils.isEmpty(bean.getCom_comuser_head_pic())) {
                GlideApp.with(context).load(bean.getCom_comuser_head_pic().contains("http") ? bean.getCom_comuser_head_pic() : RetrofitUtil.URL + bean.getCom_comuser_head_pic())
                        .error(R.drawable.zl01xsq_yrpwr_pic_head_default).centerCrop().circleCrop().into(holder.ivPersonalDongRecyItemHead);
            } else {
                GlideApp.with(context).load(R.drawable.zl01xsq_yrpwr_pic_head_default).centerCrop().circleCrop().into(holder.ivPersonalDongRecyItemHead);
            }
            holder.tvPersonalDongRecyItemName.setText(bean.getCom_comuser_name());
            if (TextUtils.isEmpty(bean.getCom_content())) {
                holder.tvPersonalDongRecyItemContent.setVisibility(View.GONE);
            } else {
                holder.tvPersonalDongRecyItemContent.setVisibility(View.VISIBLE);
            }
            // A com_pid of 0 marks a direct comment on the post; any other value is a reply, which
            // shows the replied-to user's name before the content.
            if (bean.getCom_pid() == 0) {
                holder.tvPersonalDongRecyItemDate.setText(StringUtil.isLong(bean.getCom_created()) ? DateUtil.getTimestampString(Long.parseLong(
                        bean.getCom_created()) * 1000) + "   评论了帖子" : bean.getCom_created() + "   评论了帖子");
                holder.tvPersonalDongRecyItemContent.setText(bean.getCom_content());
            } else {
                holder.tvPersonalDongRecyItemDate.setText(StringUtil.isLong(bean.getCom_created()) ? DateUtil.getTimestampString(Long.parseLong(
                        bean.getCom_created()) * 1000) + "   回复了评论" : bean.getCom_created() + "   回复了评论");
                holder.tvPersonalDongRecyItemContent.setText("回复@" + bean.getCom_becomuser_name() + "：" + bean.getCom_content());
            }
        }

        // Video rows use the single large image frame with the play icon shown and no picture
        // count.
        if (bean.getIs_vedio() == 1) { //视频
            holder.rlPersonalDongRecyItemImg.setVisibility(View.VISIBLE);
            holder.llPersonalDongRecyItemImg.setVisibility(View.GONE);
            holder.ivPersonalDongRecyItemVideo.setVisibility(View.VISIBLE);
            holder.rlPersonalDongRecyItemImgNum.setVisibility(View.GONE);
            // Without a thumbnail, the frame is sized to two thirds of the screen width.
            if (bean.getVedio_thumb() == null || bean.getVedio_thumb().toString().length() <= 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ivPersonalDongRecyItemImg.getLayoutParams();
                params.height = width * 2 / 3;
                holder.ivPersonalDongRecyItemImg.setLayoutParams(params);
            } else {
                // hw is width over height; below 1.5 the frame is two thirds of the screen width,
                // and otherwise it is width / hw, so the frame is at most about two thirds of the
                // width. At 1080 px, a 1920x1080 thumbnail gives 607 and a square one gives 720.
                double hw = (double) bean.getVedio_thumb().getWidth() / bean.getVedio_thumb().getHeight();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ivPersonalDongRecyItemImg.getLayoutParams();
                params.height = hw < 1.5 ? width * 2 / 3 : (int) (width / hw);
                holder.ivPersonalDongRecyItemImg.setLayoutParams(params);

                GlideApp.with(context).load(bean.getVedio_thumb().getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800)).into(holder.ivPersonalDongRecyItemImg);
            }
        } else { //图片
            holder.ivPersonalDongRecyItemVideo.setVisibility(View.GONE);
            // With no pictures, the whole media area is hidden.
            if (bean.getContent_pic_info() == null || bean.getContent_pic_info().size() <= 0) {
                //<editor-fold desc="图片">
                holder.rlPersonalDongRecyItemImg.setVisibility(View.GONE);
                holder.llPersonalDongRecyItemImg.setVisibility(View.GONE);
                holder.rlPersonalDongRecyItemImgNum.setVisibility(View.GONE);
                //</editor-fold>
            } else {
                if (bean.getContent_pic_info().size() == 1) { //单张图片
                    //<editor-fold desc="图片">
                    holder.rlPersonalDongRecyItemImg.setVisibility(View.VISIBLE);
                    holder.llPersonalDongRecyItemImg.setVisibility(View.GONE);
                    holder.rlPersonalDongRecyItemImgNum.setVisibility(View.GONE);
                    // Same height rule as the video thumbnail, taken from the single picture's own
                    // size.
                    double hw = (double) bean.getContent_pic_info().get(0).getWidth() / bean.getContent_pic_info().get(0).getHeight();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ivPersonalDongRecyItemImg.getLayoutParams();
                    params.height = hw < 1.5 ? width * 2 / 3 : (int) (width / hw);
                    holder.ivPersonalDongRecyItemImg.setLayoutParams(params);
                    GlideApp.with(context).load(bean.getContent_pic_info().get(0).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800))
                            .into(holder.ivPersonalDongRecyItemImg);
                    //</editor-fold>
                } else if (bean.getContent_pic_info().size() == 2) { //两张图片
                    //<editor-fold desc="图片">
                    holder.rlPersonalDongRecyItemImg.setVisibility(View.GONE);
                    // Two pictures use the row of small images with the third slot hidden; three
                    // pictures fill every slot.
                    holder.llPersonalDongRecyItemImg.setVisibility(View.VISIBLE);
                    holder.ivPersonalDongRecyItemImg3.setVisibility(View.GONE);
                    GlideApp.with(context).load(bean.getContent_pic_info().get(0).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800))
                            .into(holder.ivPersonalDongRecyItemImg1);
                    GlideApp.with(context).load(bean.getContent_pic_info().get(1).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800))
                            .into(holder.ivPersonalDongRecyItemImg2);
                    //</editor-fold>
                } else if (bean.getContent_pic_info().size() == 3) { //三张图片
                    //<editor-fold desc="图片">
                    holder.rlPersonalDongRecyItemImg.setVisibility(View.GONE);
                    holder.llPersonalDongRecyItemImg.setVisibility(View.VISIBLE);
                    holder.ivPersonalDongRecyItemImg3.setVisibility(View.VISIBLE);
                    GlideApp.with(context).load(bean.getContent_pic_info().get(0).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800))
                            .into(holder.ivPersonalDongRecyItemImg1);
                    GlideApp.with(context).load(bean.getContent_pic_info().get(1).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800))
                            .into(holder.ivPersonalDongRecyItemImg2);
                    GlideApp.with(context).load(bean.getContent_pic_info().get(2).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800))
                            .into(holder.ivPersonalDongRecyItemImg3);
                    //</editor-fold>
                } else { //三张以上
                    //<editor-fold desc="图片">
                    holder.rlPersonalDongRecyItemImg.setVisibility(View.VISIBLE);
                    holder.llPersonalDongRecyItemImg.setVisibility(View.GONE);
                    holder.rlPersonalDongRecyItemImgNum.setVisibility(View.VISIBLE);
                    // More than three pictures show only the first one, large and sized by its own
                    // ratio, with the total in a badge; 5 pictures show the first one and "5".
                    double hw = (double) bean.getContent_pic_info().get(0).getWidth() / bean.getContent_pic_info().get(0).getHeight();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ivPersonalDongRecyItemImg.getLayoutParams();
                    params.height = hw < 1.5 ? width * 2 / 3 : (int) (width / hw);
                    holder.ivPersonalDongRecyItemImg.setLayoutParams(params);
                    GlideApp.with(context).load(bean.getContent_pic_info().get(0).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800))
                            .into(holder.ivPersonalDongRecyItemImg);
                    holder.tvPersonalDongRecyItemImgNum.setText(bean.getContent_pic_info().size() + "");
                    //</editor-fold>
                }
            }
        }

        // The position is stored under the item id as key on both clickable views so that the one
        // onClick can find the row; it is the position at the time of binding.
        holder.llPersonalDongRecyItem.setTag(R.id.ll_personal_dong_recy_item, position);
        holder.llPersonalDongRecyItem.setOnClickListener(this);
        holder.tvPersonalDongRecyItemTopic.setTag(R.id.ll_personal_dong_recy_item, position);
        holder.tvPersonalDongRecyItemTopic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both clickable views carry the same tag key, so the view id decides which page opens.
        int index = (int) v.getTag(R.id.ll_personal_dong_recy_item);
        if (v.getId() == R.id.ll_personal_dong_recy_item) {
            Intent intent = new Intent(context, DetailedActivity.class);
            // type 0: no feed lists these rows, so the post's changes update no feed's row at this index
            intent.putExtra("detailedtype", 0);
            intent.putExtra("delailedindex", index);
            intent.putExtra("noteid", list.get(index).getNote_id());
            intent.putExtra("noteuserid", list.get(index).getNote_user_id());
            context.startActivity(intent);
            // The read count is raised locally after the detail page opens, and the row is
            // notified with payload 2; because no payload-aware bind is overridden here, the full
            // bind runs again.
            list.get(index).setRead(list.get(index).getRead() + 1);
            notifyItemChanged(index, 2);
        } else if (v.getId() == R.id.tv_personal_dong_recy_item_topic) {
            // The topic page gets the row's category name and id.
            Intent intent = new Intent(context, TopicsActivity.class);
            intent.putExtra("catename", list.get(index).getCate_name());
            intent.putExtra("cateid", list.get(index).getCate_id());
            context.startActivity(intent);
        }
    }

    /**
     * Holds the item's views, looked up once per inflated item so that binding does not search the
     * view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPersonalDongRecyItemHead,ivPersonalDongRecyItemName,ivPersonalDongRecyItemImg,ivPersonalDongRecyItemVideo;
        TextView tvPersonalDongRecyItemName,tvPersonalDongRecyItemDate,tvPersonalDongRecyItemTopic,tvPersonalDongRecyItemContent,tvPersonalDongRecyItemImgNum;
        LinearLayout llPersonalDongRecyItem,llPersonalDongRecyItemImg;
        RelativeLayout rlPersonalDongRecyItemImg,rlPersonalDongRecyItemImgNum;
        MyImageView ivPersonalDongRecyItemImg1,ivPersonalDongRecyItemImg2,ivPersonalDongRecyItemImg3;

        ViewHolder(View itemView) {
            super(itemView);
            ivPersonalDongRecyItemHead = itemView.findViewById(R.id.iv_personal_dong_recy_item_head);
            tvPersonalDongRecyItemName = itemView.findViewById(R.id.tv_personal_dong_recy_item_name);
            ivPersonalDongRecyItemName = itemView.findViewById(R.id.iv_personal_dong_recy_item_name);
            tvPersonalDongRecyItemDate = itemView.findViewById(R.id.tv_personal_dong_recy_item_date);
            tvPersonalDongRecyItemTopic = itemView.findViewById(R.id.tv_personal_dong_recy_item_topic);
            tvPersonalDongRecyItemContent = itemView.findViewById(R.id.tv_personal_dong_recy_item_content);
            ivPersonalDongRecyItemImg = itemView.findViewById(R.id.iv_personal_dong_recy_item_img);
            ivPersonalDongRecyItemVideo = itemView.findViewById(R.id.iv_personal_dong_recy_item_video);
            tvPersonalDongRecyItemImgNum = itemView.findViewById(R.id.tv_personal_dong_recy_item_img_num);
            rlPersonalDongRecyItemImgNum = itemView.findViewById(R.id.rl_personal_dong_recy_item_img_num);
            rlPersonalDongRecyItemImg = itemView.findViewById(R.id.rl_personal_dong_recy_item_img);
            ivPersonalDongRecyItemImg1 = itemView.findViewById(R.id.iv_personal_dong_recy_item_img1);
            ivPersonalDongRecyItemImg2 = itemView.findViewById(R.id.iv_personal_dong_recy_item_img2);
            ivPersonalDongRecyItemImg3 = itemView.findViewById(R.id.iv_personal_dong_recy_item_img3);
            llPersonalDongRecyItemImg = itemView.findViewById(R.id.ll_personal_dong_recy_item_img);
            llPersonalDongRecyItem = itemView.findViewById(R.id.ll_personal_dong_recy_item);
        }
    }

}
