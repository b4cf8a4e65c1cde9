/*
 * Shows a scrolling list of TopicRecyBean posts, each with avatar, nickname, date, category tag,
 * expandable text, a video thumbnail or pictures, and three counters. setList and addList fill one
 * shared backing list. The full onBindViewHolder fills every view of a row, while the payload
 * overload redraws a single counter. Taps on a row, its zan area or its head area come back to
 * onClick through a position tag stored at bind time. Row taps open DetailedActivity and head taps
 * open PersonalActivity, while zan taps and @-links in the text go to listeners set by the owner.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.topics;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.pelnelix.ventures.GlideApp;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed.DetailedActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.personal.PersonalActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.home.TopicRecyBean;
import com.tm.zl01xsq_yrpwrmodule.utils.DateUtil;
import com.tm.zl01xsq_yrpwrmodule.utils.RetrofitUtil;
import com.tm.zl01xsq_yrpwrmodule.utils.ScreenUtil;
import com.tm.zl01xsq_yrpwrmodule.utils.StringUtil;
import com.tm.zl01xsq_yrpwrmodule.views.MyImageView;
import com.tm.zl01xsq_yrpwrmodule.views.SpringScaleInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click and link listener, so one instance serves every row and tells rows apart
 * by the stored position tag and views by their id.
 */
class RecyAdapter extends RecyclerView.Adapter<RecyAdapter.ViewHolder> implements View.OnClickListener, ExpandableTextView.OnLinkClickListener {
    private Context context;
    /**
     * Backing list read by every bind and click handler; the positions in tags and notify calls
     * index straight into it.
     */
    private List<TopicRecyBean> list;

    RecyAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        // Read once here, so frame heights use this width for the adapter's whole lifetime.
        width = ScreenUtil.getScreenWidth(context);
    }

    /**
     * Returns the live backing list rather than a copy, so a caller that edits it must send its
     * own notify call.
     */
    List<TopicRecyBean> getList() {
        return list;
    }

    /**
     * Replaces the contents in place, keeping the same list object, then redraws every row.
     */
    void setList(List<TopicRecyBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The old size is captured before appending so the inserted range starts at the old end; e.g.
     * 10 rows plus 5 new gives notifyItemRangeInserted(10, 5), and existing rows keep their
     * positions and click tags.
     */
    void addList(List<TopicRecyBean> list) {
        int position = this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(position, list.size());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout; viewType is ignored.
        return new ViewHolder(View.inflate(context, R.layout.zl01xsq_yrpwr_topic_recy_item1, null));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the row gets a full rebind through the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        TopicRecyBean data = list.get(position);
        // Only the first payload is read, and it must unbox to an int; a value other than 1, 2 or
        // 3 changes nothing.
        switch ((int) payloads.get(0)) {
            case 1:
                // Payload 1 redraws the hits count and picks the zan icon from self_hit. It then
                // scales the icon from a tenth of its size back to full over 1100 ms.
                holder.tvTopicRecyItem1Zan.setText("" + data.getHits());
                GlideApp.with(context)
                        .load(list.get(position).getSelf_hit() == 1 ? R.drawable.zl01xsq_yrpwr_pic_dianzan1 : R.drawable.zl01xsq_yrpwr_pic_dianzan)
                        .into(holder.ivTopicRecyItem1Zan);
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(holder.ivTopicRecyItem1Zan, "scaleX", 0.1f, 1f);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(holder.ivTopicRecyItem1Zan, "scaleY", 0.1f, 1f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(1100);
                animatorSet.setInterpolator(new SpringScaleInterpolator(0.4f));
                animatorSet.playTogether(animatorX, animatorY);
                animatorSet.start();
            // Case 1 has no break, so payload 1 falls through here and also refreshes the comment
            // count.
            case 2:
                holder.tvTopicRecyItem1Ping.setText(data.getComment_num() + "");
                break;
            // onClick sends payload 3 after a row tap raises the read count.
            case 3:
                holder.tvTopicRecyItem1Kan.setText(data.getRead() + "");
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Avatar paths that contain "http" load as given, other paths get RetrofitUtil.URL
        // prefixed, and an empty path loads the default drawable. A note_created value that
        // StringUtil.isLong accepts is multiplied by 1000 before DateUtil formats it, e.g. "120"
        // becomes 120000; any other text is shown unchanged. Holders are recycled, so the branches
        // below set visibility both ways instead of only showing what this row needs.
        TopicRecyBean data = list.get(position);
        // 头像
        if (!TextUtils.isEmpty(data.getHead_pic()))
            GlideApp.with(context)
                    .load(data.getHead_pic().contains("http") ? data.getHead_pic() : RetrofitUtil.URL + data.getHead_pic())
                    .error(R.drawable.zl01xsq_yrpwr_pic_head_default)
                    .centerCrop()
                    .circleCrop()
                    .into(holder.ivTopicRecyItem1Head);
        else
            GlideApp.with(context)
                    .load(R.drawable.zl01xsq_yrpwr_pic_head_default)
                    .circleCrop()
                    .into(holder.ivTopicRecyItem1Head);
        // 昵称
        holder.tvTopicRecyItem1Name.setText(data.getMember_nickname());
        // 日期
        holder.tvTopicRecyItem1Date.setText(StringUtil.isLong(data.getNote_created()) ? DateUtil.getTimestampString(Long.parseLong(data.getNote_created()) * 1000) : data.getNote_created());
        // 主题
        holder.tvTopicRecyItem1Topic.setText(TextUtils.isEmpty(data.getCate_name()) ? "" : "#" + data.getCate_name());
        // 内容
        if (TextUtils.isEmpty(data.getContent_words())) {
            // Empty text hides the expandable view so it takes no layout space.
            holder.tvTopicRecyItem1Content.setVisibility(View.GONE);
        } else {
            holder.tvTopicRecyItem1Content.setVisibility(View.VISIBLE);
            holder.tvTopicRecyItem1Content.setContent(data.getContent_words());
        }
        // This is set on every bind, whatever the text, so @-links reach onLinkClickListener.
        holder.tvTopicRecyItem1Content.setLinkClickListener(this);
        // An is_vedio value of 1 selects the single-frame video layout; any other value goes to
        // the picture layout.
        if (data.getIs_vedio() == 1) {
            // 有视频
            holder.rlTopicRecyItem1Img.setVisibility(View.VISIBLE);
            // The video layout uses the large frame with its video icon and hides the grid and the
            // count badge.
            holder.llTopicRecyItem1Img.setVisibility(View.GONE);
            holder.ivTopicRecyItem1Video.setVisibility(View.VISIBLE);
            holder.rlTopicRecyItem1ImgNum.setVisibility(View.GONE);
            // The toString check treats a thumbnail object with empty text as absent. Without a
            // thumbnail the frame keeps the two-thirds height, and its earlier image is cleared.
            if (data.getVedio_thumb() != null && data.getVedio_thumb().toString().length() > 0) {
                // Worked example for a width of 1080: a 2000×1000 thumbnail gives rate 2.0 and a
                // height of 1080 / 2.0 = 540. A 1200×1000 thumbnail gives rate 1.2, below 1.5, so
                // the height is 1080 * 2 / 3 = 720. At exactly 1.5 both forms give 720. A
                // thumbnail height of 0 makes the rate infinite or NaN, and the frame height
                // becomes 0.
                double rate = (double) data.getVedio_thumb().getWidth() / (double) data.getVedio_thumb().getHeight();
                // The existing params object is edited in place and set back so the view lays
                // itself out again at the new height.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ivTopicRecyItem1Img.getLayoutParams();
                layoutParams.height = rate < 1.5 ? width * 2 / 3 : (int) (width / rate);
                holder.ivTopicRecyItem1Img.setLayoutParams(layoutParams);
                GlideApp.with(context)
                        .load(data.getVedio_thumb().getUrl())
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade(800))
                        .into(holder.ivTopicRecyItem1Img);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ivTopicRecyItem1Img.getLayoutParams();
                layoutParams.height = width * 2 / 3;
                holder.ivTopicRecyItem1Img.setLayoutParams(layoutParams);
                GlideApp.with(context).clear(holder.ivTopicRecyItem1Img);
            }
        } else {
            // 无视频
            holder.ivTopicRecyItem1Video.setVisibility(View.GONE);
            // A null or empty picture list takes the last else and hides every picture container.
            if (data.getContent_pic_info() != null && data.getContent_pic_info().size() > 0) {
                if (data.getContent_pic_info().size() == 1) {
                    // 1张图
                    holder.rlTopicRecyItem1Img.setVisibility(View.VISIBLE);
                    holder.llTopicRecyItem1Img.setVisibility(View.GONE);
                    holder.rlTopicRecyItem1ImgNum.setVisibility(View.GONE);
                    // Same height rule as the video thumbnail, using the first picture's size.
                    double rate = (double) data.getContent_pic_info().get(0).getWidth() / (double) data.getContent_pic_info().get(0).getHeight();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ivTopicRecyItem1Img.getLayoutParams();
                    layoutParams.height = rate < 1.5 ? width * 2 / 3 : (int) (width / rate);
                    holder.ivTopicRecyItem1Img.setLayoutParams(layoutParams);
                    GlideApp.with(context)
                            .load(data.getContent_pic_info().get(0).getUrl())
                            .centerCrop()
                            .transition(DrawableTransitionOptions.withCrossFade(800))
                            .into(holder.ivTopicRecyItem1Img);
                } else if (data.getContent_pic_info().size() == 2) {
                    // 2张图
                    holder.rlTopicRecyItem1Img.setVisibility(View.GONE);
                    // Two pictures use the grid row with its third cell hidden; no height is set
                    // for the grid cells here.
                    holder.llTopicRecyItem1Img.setVisibility(View.VISIBLE);
                    holder.ivTopicRecyItem1Img3.setVisibility(View.GONE);
                    GlideApp.with(context)
                            .load(data.getContent_pic_info().get(0).getUrl())
                            .centerCrop()
                            .transition(DrawableTransitionOptions.withCrossFade(800))
                            .into(holder.ivTopicRecyItem1Img1);
                    GlideApp.with(context)
                            .load(data.getContent_pic_info().get(1).getUrl())
                            .centerCrop()
                            .transition(DrawableTransitionOptions.withCrossFade(800))
                            .into(holder.ivTopicRecyItem1Img2);
                } else if (data.getContent_pic_info().size() == 3) {
                    // 3张图
                    holder.rlTopicRecyItem1Img.setVisibility(View.GONE);
                    holder.llTopicRecyItem1Img.setVisibility(View.VISIBLE);
                    // The third cell is shown again because a recycled holder may come from a
                    // two-picture row.
                    holder.ivTopicRecyItem1Img3.setVisibility(View.VISIBLE);
                    GlideApp.with(context)
                            .load(data.getContent_pic_info().get(0).getUrl())
                            .centerCrop()
                            .transition(DrawableTransitionOptions.withCrossFade(800))
                            .into(holder.ivTopicRecyItem1Img1);
                    GlideApp.with(context)
                            .load(data.getContent_pic_info().get(1).getUrl())
                            .centerCrop()
                            .transition(DrawableTransitionOptions.withCrossFade(800))
                            .into(holder.ivTopicRecyItem1Img2);
                    GlideApp.with(context)
                            .load(data.getContent_pic_info().get(2).getUrl())
                            .centerCrop()
                            .transition(DrawableTransitionOptions.withCrossFade(800))
                            .into(holder.ivTopicRecyItem1Img3);
                } else {
                    // 3张以上图
                    holder.rlTopicRecyItem1Img.setVisibility(View.VISIBLE);
                    // Four or more pictures show only the first one in the large frame, with the
                    // total count on the badge; e.g. 5 pictures show "5".
                    holder.llTopicRecyItem1Img.setVisibility(View.GONE);
                    holder.rlTopicRecyItem1ImgNum.setVisibility(View.VISIBLE);
                    double rate = (double) data.getContent_pic_info().get(0).getWidth() / (double) data.getContent_pic_info().get(0).getHeight();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ivTopicRecyItem1Img.getLayoutParams();
                    layoutParams.height = rate < 1.5 ? width * 2 / 3 : (int) (width / rate);
                    holder.ivTopicRecyItem1Img.setLayoutParams(layoutParams);
                    GlideApp.with(context)
                            .load(data.getContent_pic_info().get(0).getUrl())
                            .centerCrop()
                            .transition(DrawableTransitionOptions.withCrossFade(800))
                            .into(holder.ivTopicRecyItem1Img);
                    holder.tvTopicRecyItem1ImgNum.setText(data.getContent_pic_info().size() + "");
                }
            } else {
                // No pictures: all three picture containers are hidden, and the video icon was
                // already hidden above.
                holder.rlTopicRecyItem1Img.setVisibility(View.GONE);
                holder.llTopicRecyItem1Img.setVisibility(View.GONE);
                holder.rlTopicRecyItem1ImgNum.setVisibility(View.GONE);
            }
        }
        // 赞
        if (data.getSelf_hit() == 1) {
            // A full bind sets the zan icon without the pop animation that payload 1 plays.
            GlideApp.with(context)
                    .load(R.drawable.zl01xsq_yrpwr_pic_dianzan1)
                    .into(holder.ivTopicRecyItem1Zan);
        } else {
            GlideApp.with(context)
                    .load(R.drawable.zl01xsq_yrpwr_pic_dianzan)
                    .into(holder.ivTopicRecyItem1Zan);
        }
        // 看
        holder.tvTopicRecyItem1Kan.setText(data.getRead() + "");
        // 评
        holder.tvTopicRecyItem1Ping.setText(data.getComment_num() + "");
        // 点赞
        holder.tvTopicRecyItem1Zan.setText(data.getHits() + "");
        // 点击
        holder.llTopicRecyItem1.setTag(R.id.ll_topic_recy_item1, position);
        // The bind-time position is stored under the ll_topic_recy_item1 key on each of the three
        // clickable views. onClick reads that same key from whichever view was tapped.
        holder.llTopicRecyItem1.setOnClickListener(this);
        holder.rlTopicRecyItem1Zan.setTag(R.id.ll_topic_recy_item1, position);
        holder.rlTopicRecyItem1Zan.setOnClickListener(this);
        holder.rlTopicRecyItem1Head.setTag(R.id.ll_topic_recy_item1, position);
        holder.rlTopicRecyItem1Head.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        // Any view routed here must carry an Integer under this key, or the unboxing cast throws;
        // the value indexes directly into list.
        int position = (int) view.getTag(R.id.ll_topic_recy_item1);
        if (view.getId() == R.id.ll_topic_recy_item1) {
            // The detail screen receives the fixed type 4, the row position and the note and
            // author ids as extras.
            Intent intent = new Intent(context, DetailedActivity.class);
            intent.putExtra("detailedtype", 4);
            intent.putExtra("delailedindex", position);
            intent.putExtra("noteid", list.get(position).getNote_id());
            intent.putExtra("noteuserid", list.get(position).getNote_user_id());
            context.startActivity(intent);
            // The read count is raised locally right after starting the activity. Payload 3 then
            // redraws only that counter rather than rebinding the row and reloading its images.
            list.get(position).setRead(list.get(position).getRead() + 1);
            notifyItemChanged(position, 3);
        } else if (view.getId() == R.id.rl_topic_recy_item1_zan) {
            // The adapter changes neither hits nor self_hit here. It passes the current state
            // (self_hit == 1) so the listener can choose what to do, and nothing happens when no
            // listener is set.
            if (listener != null)
                listener.onClick(position, list.get(position).getNote_id(), list.get(position).getSelf_hit() == 1);
        } else if (view.getId() == R.id.rl_topic_recy_item1_head) {
            // The profile screen gets only the note author's id.
            Intent intent = new Intent(context, PersonalActivity.class);
            intent.putExtra("noteuserid", list.get(position).getNote_user_id());
            context.startActivity(intent);
        } else if (view.getId() == R.id.tv_topic_recy_item1_topic) {
            // The category screen gets both the category name and its id.
            Intent intent = new Intent(context, TopicsActivity.class);
            intent.putExtra("catename", list.get(position).getCate_name());
            intent.putExtra("cateid", list.get(position).getCate_id());
            context.startActivity(intent);
        }
    }

    /**
     * Receives zan taps; it stays null until setOnClickListener is called.
     */
    private OnClickListener listener;

    interface OnClickListener {
        /**
         * id is the note id, and isZan is true when the row's self_hit is 1.
         */
        void onClick(int position, String id, boolean isZan);
    }

    void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives names from @-links in the expandable text; it stays null until setOnClickListener1
     * is called.
     */
    private OnClickListener1 listener1;

    interface OnClickListener1 {
        void onClick(String name);
    }

    void setOnClickListener1(OnClickListener1 listener1) {
        this.listener1 = listener1;
    }

    @Override
    public void onLinkClickListener(LinkType type, String content, String selfContent) {
        // type and selfContent are ignored. For example, "@abc" reaches the listener as "abc";
        // replace strips every "@" in the text, not only a leading one.
        if (!TextUtils.isEmpty(content) && listener1 != null) {
            listener1.onClick(content.replace("@", ""));
        }
    }

    /**
     * Looks up each child by id once, when the holder is created, so binds reuse the cached views.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llTopicRecyItem1;
        private ImageView ivTopicRecyItem1Head;
        private TextView tvTopicRecyItem1Name;
        private ImageView ivTopicRecyItem1Name;
        private TextView tvTopicRecyItem1Date;
        private TextView tvTopicRecyItem1Topic;
        private RelativeLayout rlTopicRecyItem1Head;
        private ExpandableTextView tvTopicRecyItem1Content;
        private ImageView ivTopicRecyItem1Img;
        private ImageView ivTopicRecyItem1Video;
        private TextView tvTopicRecyItem1ImgNum;
        private RelativeLayout rlTopicRecyItem1ImgNum;
        private RelativeLayout rlTopicRecyItem1Img;
        private MyImageView ivTopicRecyItem1Img1;
        private MyImageView ivTopicRecyItem1Img2;
        private MyImageView ivTopicRecyItem1Img3;
        private LinearLayout llTopicRecyItem1Img;
        private ImageView ivTopicRecyItem1Web;
        private TextView tvTopicRecyItem1WebTitle;
        private TextView tvTopicRecyItem1WebName;
        private LinearLayout llTopicRecyItem1Web;
        private TextView tvTopicRecyItem1Kan;
        private TextView tvTopicRecyItem1Ping;
        private ImageView ivTopicRecyItem1Zan;
        private TextView tvTopicRecyItem1Zan;
        private RelativeLayout rlTopicRecyItem1Zan;

        ViewHolder(View view) {
            super(view);
            ivTopicRecyItem1Head = view.findViewById(R.id.iv_topic_recy_item1_head);
            tvTopicRecyItem1Name = view.findViewById(R.id.tv_topic_recy_item1_name);
            ivTopicRecyItem1Name = view.findViewById(R.id.iv_topic_recy_item1_name);
            tvTopicRecyItem1Date = view.findViewById(R.id.tv_topic_recy_item1_date);
            tvTopicRecyItem1Topic = view.findViewById(R.id.tv_topic_recy_item1_topic);
            rlTopicRecyItem1Head = view.findViewById(R.id.rl_topic_recy_item1_head);
            tvTopicRecyItem1Content = view.findViewById(R.id.tv_topic_recy_item1_content);
            ivTopicRecyItem1Img = view.findViewById(R.id.iv_topic_recy_item1_img);
            ivTopicRecyItem1Video = view.findViewById(R.id.iv_topic_recy_item1_video);
            tvTopicRecyItem1ImgNum = view.findViewById(R.id.tv_topic_recy_item1_img_num);
            rlTopicRecyItem1ImgNum = view.findViewById(R.id.rl_topic_recy_item1_img_num);
            rlTopicRecyItem1Img = view.findViewById(R.id.rl_topic_recy_item1_img);
            ivTopicRecyItem1Img1 = view.findViewById(R.id.iv_topic_recy_item1_img1);
            ivTopicRecyItem1Img2 = view.findViewById(R.id.iv_topic_recy_item1_img2);
            ivTopicRecyItem1Img3 = view.findViewById(R.id.iv_topic_recy_item1_img3);
            llTopicRecyItem1Img = view.findViewById(R.id.ll_topic_recy_item1_img);
            ivTopicRecyItem1Web = view.findViewById(R.id.iv_topic_recy_item1_web);
            tvTopicRecyItem1WebTitle = view.findViewById(R.id.tv_topic_recy_item1_web_title);
            tvTopicRecyItem1WebName = view.findViewById(R.id.tv_topic_recy_item1_web_name);
            llTopicRecyItem1Web = view.findViewById(R.id.ll_topic_recy_item1_web);
            tvTopicRecyItem1Kan = view.findViewById(R.id.tv_topic_recy_item1_kan);
            tvTopicRecyItem1Ping = view.findViewById(R.id.tv_topic_recy_item1_ping);
            ivTopicRecyItem1Zan = view.findViewById(R.id.iv_topic_recy_item1_zan);
            tvTopicRecyItem1Zan = view.findViewById(R.id.tv_topic_recy_item1_zan);
            rlTopicRecyItem1Zan = view.findViewById(R.id.rl_topic_recy_item1_zan);
            llTopicRecyItem1 = view.findViewById(R.id.ll_topic_recy_item1);
        }
    }

    /**
     * Screen width from ScreenUtil, set in the constructor; it is the base for every large-frame
     * height.
     */
    private int width;
}
