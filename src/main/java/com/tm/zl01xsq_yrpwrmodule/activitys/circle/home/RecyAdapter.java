/*
 * Binds a list of post beans to feed rows in a RecyclerView, each with avatar, nickname, time,
 * category tag, expandable text, a media area and read, comment and like counts. The media area is
 * picked per row: a video flag shows one cover with a play icon, and otherwise the picture count
 * picks no media, one large image, a row of two or three, or one large image with a count badge.
 * Every clickable view carries its row position as a tag and routes to the adapter's single
 * onClick, which either opens another screen or hands like and text-link clicks to the two
 * listeners. Partial rebinds with an integer payload refresh only the counts, so a like or read
 * change does not reload the whole row.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.circle.home;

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
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.topics.TopicsActivity;
import com.tm.zl01xsq_yrpwrmodule.utils.DateUtil;
import com.tm.zl01xsq_yrpwrmodule.utils.RetrofitUtil;
import com.tm.zl01xsq_yrpwrmodule.utils.ScreenUtil;
import com.tm.zl01xsq_yrpwrmodule.utils.StringUtil;
import com.tm.zl01xsq_yrpwrmodule.views.MyImageView;
import com.tm.zl01xsq_yrpwrmodule.views.SpringScaleInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：话题
 */
class RecyAdapter extends RecyclerView.Adapter<RecyAdapter.ViewHolder> implements View.OnClickListener, ExpandableTextView.OnLinkClickListener {

    /**
     * Used for inflating rows, for every Glide request and for starting the detail, personal and
     * topic screens from clicks.
     */
    private Context context;

    /**
     * Owned by the adapter: setList and addList copy items into it and never keep the caller's
     * list, and row positions in view tags index into it.
     */
    private List<TopicRecyBean> list;
    /**
     * Screen width in pixels, read once in the constructor; every large-image height is derived
     * from it.
     */
    private int width;

    RecyAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
        this.width = ScreenUtil.getScreenWidth(context);
    }

    /**
     * Returns the live internal list, not a copy, so a caller that mutates it must also send the
     * matching notify call itself.
     */
    List<TopicRecyBean> getList() {
        return list;
    }

    /**
     * Clears and copies instead of keeping the reference, so later changes to the argument do not
     * reach the adapter; then redraws all rows.
     */
    void setList(List<TopicRecyBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The old size is taken before appending, so the inserted range starts at the former end, e.g.
     * 10 existing items plus 5 new gives notifyItemRangeInserted(10, 5); an empty argument
     * notifies a range of 0.
     */
    void addList(List<TopicRecyBean> list) {
        int size = this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(size, list.size());
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied against the RecyclerView and the list's default row params are used instead.
        View view = View.inflate(context, R.layout.zl01xsq_yrpwr_topic_recy_item1, null);

        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Full bind: every view is set on each call, so a recycled holder never keeps state from
        // the row it showed before.
        TopicRecyBean bean = list.get(position);

        //加载头像
        if (!TextUtils.isEmpty(bean.getHead_pic())) {
            // A path containing "http" is loaded as is; any other path is prefixed with
            // RetrofitUtil.URL, e.g. "/a.png" becomes RetrofitUtil.URL + "/a.png". A failed load
            // falls back to the default avatar.
            GlideApp.with(context)
                    .load(bean.getHead_pic().contains("http") ? bean.getHead_pic() : RetrofitUtil.URL + bean.getHead_pic())
                    .error(R.drawable.zl01xsq_yrpwr_pic_head_default)
                    .centerCrop()
                    .circleCrop()
                    .into(holder.ivTopicRecyItem1Head);
        } else {
            // An empty avatar still loads the default image explicitly, which replaces any avatar
            // left in a recycled view.
            GlideApp.with(context)
                    .load(R.drawable.zl01xsq_yrpwr_pic_head_default)
                    .circleCrop()
                    .into(holder.ivTopicRecyItem1Head);
        }
        holder.tvTopicRecyItem1Name.setText(bean.getMember_nickname());
        // A value that StringUtil.isLong accepts is taken as seconds and multiplied by 1000 for
        // milliseconds, e.g. "60" becomes 60000; anything else is shown as raw text.
        holder.tvTopicRecyItem1Date.setText(StringUtil.isLong(bean.getNote_created()) ? DateUtil.getTimestampString(Long.parseLong(bean.getNote_created()) * 1000) : bean.getNote_created());
        // An empty category gives empty text, but the view still gets its tag and click listener
        // below.
        holder.tvTopicRecyItem1Topic.setText(TextUtils.isEmpty(bean.getCate_name()) ? "" : "#" + bean.getCate_name());

        //文字
        if (TextUtils.isEmpty(bean.getContent_words())) {
            // Hidden for empty text; otherwise shown and filled, so a recycled row never shows the
            // previous post's text.
            holder.tvTopicRecyItem1Content.setVisibility(View.GONE);
        } else {
            holder.tvTopicRecyItem1Content.setVisibility(View.VISIBLE);
            holder.tvTopicRecyItem1Content.setContent(bean.getContent_words());
        }
        holder.tvTopicRecyItem1Content.setLinkClickListener(this);

        //单图片，视频
        if (bean.getIs_vedio() == 1) {//视频
            holder.rlTopicRecyItem1Img.setVisibility(View.VISIBLE);
            holder.llTopicRecyItem1Img.setVisibility(View.GONE);
            holder.ivTopicRecyItem1Video.setVisibility(View.VISIBLE);
            holder.rlTopicRecyItem1ImgNum.setVisibility(View.GONE);

            // With no cover, the height is fixed at two thirds of the screen width (1080 gives
            // 720), and clear removes any image a recycled view still shows.
            if (bean.getVedio_thumb() == null || bean.getVedio_thumb().toString().length() <= 0) {//无封面，设置固定高度
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ivTopicRecyItem1Img.getLayoutParams();
                layoutParams.height = 2 * width / 3;
                holder.ivTopicRecyItem1Img.setLayoutParams(layoutParams);
                GlideApp.with(context).clear(holder.ivTopicRecyItem1Img);
            } else {
                // Aspect rate is width over height. Below 1.5 the height is 2*width/3; from 1.5 up
                // it is width/rate, so the height never exceeds two thirds of the width. E.g.
                // screen 1080, 1920x1080 cover: rate 1.78, height 607; a square cover gives rate 1
                // and height 720.
                double rate = ((double) bean.getVedio_thumb().getWidth()) / bean.getVedio_thumb().getHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ivTopicRecyItem1Img.getLayoutParams();
                layoutParams.height = rate < 1.5 ? 2 * width / 3 : (int) (width / rate);
                holder.ivTopicRecyItem1Img.setLayoutParams(layoutParams);

                GlideApp.with(context)
                        .load(bean.getVedio_thumb().getUrl())
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade(800))
                        .into(holder.ivTopicRecyItem1Img);
            }
        } else {
            // The play icon is hidden for every non-video row; the containers are set per picture
            // count below.
            holder.ivTopicRecyItem1Video.setVisibility(View.GONE);

            // No pictures: all three media containers are hidden, so the row ends after the text.
            if (bean.getContent_pic_info() == null || bean.getContent_pic_info().size() <= 0) {//无图片
                holder.rlTopicRecyItem1Img.setVisibility(View.GONE);
                holder.llTopicRecyItem1Img.setVisibility(View.GONE);
                holder.rlTopicRecyItem1ImgNum.setVisibility(View.GONE);
            } else if (bean.getContent_pic_info().size() == 1) {//一张图片
                holder.rlTopicRecyItem1Img.setVisibility(View.VISIBLE);
                holder.llTopicRecyItem1Img.setVisibility(View.GONE);
                holder.rlTopicRecyItem1ImgNum.setVisibility(View.GONE);

                double rate = ((double) bean.getContent_pic_info().get(0).getWidth()) / bean.getContent_pic_info().get(0).getHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ivTopicRecyItem1Img.getLayoutParams();
                layoutParams.height = rate < 1.5 ? 2 * width / 3 : (int) (width / rate);
                holder.ivTopicRecyItem1Img.setLayoutParams(layoutParams);

                GlideApp.with(context)
                        .load(bean.getContent_pic_info().get(0).getUrl())
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade(800))
                        .into(holder.ivTopicRecyItem1Img);
            } else if (bean.getContent_pic_info().size() == 2) {//两张图片
                // Two pictures use the row container and hide the third slot so the first two
                // share the row.
                holder.rlTopicRecyItem1Img.setVisibility(View.GONE);
                holder.llTopicRecyItem1Img.setVisibility(View.VISIBLE);
                holder.ivTopicRecyItem1Img3.setVisibility(View.GONE);

                GlideApp.with(context)
                        .load(bean.getContent_pic_info().get(0).getUrl())
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade(800))
                        .into(holder.ivTopicRecyItem1Img1);
                GlideApp.with(context)
                        .load(bean.getContent_pic_info().get(1).getUrl())
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade(800))
                        .into(holder.ivTopicRecyItem1Img2);
            } else if (bean.getContent_pic_info().size() == 3) {//三张图片
                // Three pictures fill all three slots of the row container, which is made visible
                // again after a two-picture row may have hidden the third.
                holder.rlTopicRecyItem1Img.setVisibility(View.GONE);
                holder.llTopicRecyItem1Img.setVisibility(View.VISIBLE);
                holder.ivTopicRecyItem1Img3.setVisibility(View.VISIBLE);

                GlideApp.with(context)
                        .load(bean.getContent_pic_info().get(0).getUrl())
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade(800))
                        .into(holder.ivTopicRecyItem1Img1);
                GlideApp.with(context)
                        .load(bean.getContent_pic_info().get(1).getUrl())
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade(800))
                        .into(holder.ivTopicRecyItem1Img2);
                GlideApp.with(context)
                        .load(bean.getContent_pic_info().get(2).getUrl())
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade(800))
                        .into(holder.ivTopicRecyItem1Img3);
            } else {//四张+图片
                // Four or more pictures show only the first in the large view, sized by its own
                // rate, plus a badge with the total count, e.g. 5 pictures shows "5".
                holder.rlTopicRecyItem1Img.setVisibility(View.VISIBLE);
                holder.llTopicRecyItem1Img.setVisibility(View.GONE);
                holder.rlTopicRecyItem1ImgNum.setVisibility(View.VISIBLE);

                double rate = ((double) bean.getContent_pic_info().get(0).getWidth()) / bean.getContent_pic_info().get(0).getHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ivTopicRecyItem1Img.getLayoutParams();
                layoutParams.height = rate < 1.5 ? 2 * width / 3 : (int) (width / rate);
                holder.ivTopicRecyItem1Img.setLayoutParams(layoutParams);

                GlideApp.with(context)
                        .load(bean.getContent_pic_info().get(0).getUrl())
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade(800))
                        .into(holder.ivTopicRecyItem1Img);
                holder.tvTopicRecyItem1ImgNum.setText("" + bean.getContent_pic_info().size());
            }
        }

        //赞
        if (bean.getSelf_hit() == 1) {
            GlideApp.with(context)
                    .load(R.drawable.zl01xsq_yrpwr_pic_dianzan1)
                    .into(holder.ivTopicRecyItem1Zan);
        } else {
            GlideApp.with(context)
                    .load(R.drawable.zl01xsq_yrpwr_pic_dianzan)
                    .into(holder.ivTopicRecyItem1Zan);
        }
        // Counts are joined to "" to turn the numbers into text for setText.
        holder.tvTopicRecyItem1Kan.setText("" + bean.getRead());
        holder.tvTopicRecyItem1Ping.setText("" + bean.getComment_num());
        holder.tvTopicRecyItem1Zan.setText("" + bean.getHits());
        // The row position from this bind is stored under the key R.id.ll_topic_recy_item1 on each
        // of the four clickable views; onClick reads the same key to find the bean.
        holder.llTopicRecyItem1.setTag(R.id.ll_topic_recy_item1, position);
        holder.llTopicRecyItem1.setOnClickListener(this);
        holder.rlTopicRecyItem1Zan.setTag(R.id.ll_topic_recy_item1, position);
        holder.rlTopicRecyItem1Zan.setOnClickListener(this);
        holder.rlTopicRecyItem1Head.setTag(R.id.ll_topic_recy_item1, position);
        holder.rlTopicRecyItem1Head.setOnClickListener(this);
        holder.tvTopicRecyItem1Topic.setTag(R.id.ll_topic_recy_item1, position);
        holder.tvTopicRecyItem1Topic.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this falls back to the full bind, so a plain notifyItemChanged still
        // redraws everything.
        if (payloads.isEmpty()) {//无局部刷新数据，整条绑定
            onBindViewHolder(holder, position);
        } else {//局部刷新
            TopicRecyBean bean = list.get(position);

            // Only the first payload is read and is cast to int, so payloads must be Integer
            // values: 1 is like, 2 is comment and 3 is read; any other value changes nothing.
            switch ((int) payloads.get(0)) {
                case 1://赞
                    holder.tvTopicRecyItem1Zan.setText("" + bean.getHits());
                    // The icon is chosen from the bean's current self_hit, so the bean must be
                    // updated before the payload 1 notify is sent.
                    GlideApp.with(context)
                            .load(this.list.get(position).getSelf_hit() == 1 ? R.drawable.zl01xsq_yrpwr_pic_dianzan1 : R.drawable.zl01xsq_yrpwr_pic_dianzan)
                            .into(holder.ivTopicRecyItem1Zan);
                    // Both axes scale from 0.1 to 1 together over 1100 ms with the spring
                    // interpolator, giving the like icon a bounce.
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.ivTopicRecyItem1Zan, "scaleX", 0.1f, 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.ivTopicRecyItem1Zan, "scaleY", 0.1f, 1f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(1100);
                    animatorSet.setInterpolator(new SpringScaleInterpolator(0.40f));
                    animatorSet.playTogether(scaleX, scaleY);
                    animatorSet.start();
                    //继续刷新评论数
                case 2://评
                    // Case 1 has no break, so a like update also ends here and rewrites the
                    // comment count.
                    holder.tvTopicRecyItem1Ping.setText("" + bean.getComment_num() + "");
                    break;
                case 3://看
                    holder.tvTopicRecyItem1Kan.setText("" + bean.getRead() + "");
                    break;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // Every view that gets this listener in onBindViewHolder has the position tag, so the cast
        // to int finds a value for all four branches.
        int index = (int) v.getTag(R.id.ll_topic_recy_item1);

        if (v.getId() == R.id.ll_topic_recy_item1) {//条目点击
            // Detail type 3 is passed with the row index, note id and note author id.
            Intent intent = new Intent(context, DetailedActivity.class);
            intent.putExtra("detailedtype", 3);
            intent.putExtra("delailedindex", index);
            intent.putExtra("noteid", list.get(index).getNote_id());
            intent.putExtra("noteuserid", list.get(index).getNote_user_id());
            context.startActivity(intent);

            // The read count is raised locally before any reply arrives, and payload 3 redraws
            // only that count, e.g. 7 becomes 8.
            list.get(index).setRead(list.get(index).getRead() + 1);
            notifyItemChanged(index, 3);
        } else if (v.getId() == R.id.rl_topic_recy_item1_zan) {//赞点击
            // The adapter does not change like state itself; it passes the position, note id and
            // whether the post is already liked. The payload 1 branch then redraws the count and
            // icon with the animation.
            if (listener != null) {
                listener.onClick(index, list.get(index).getNote_id(), list.get(index).getSelf_hit() == 1);
            }
        } else if (v.getId() == R.id.rl_topic_recy_item1_head) {//头像点击
            // Opens the author's personal screen with the same note user id used by the detail
            // screen.
            Intent intent = new Intent(context, PersonalActivity.class);
            intent.putExtra("noteuserid", list.get(index).getNote_user_id());
            context.startActivity(intent);
        } else if (v.getId() == R.id.tv_topic_recy_item1_topic) {//话题点击
            // Opens the topic screen for the row's category by name and id.
            Intent intent = new Intent(context, TopicsActivity.class);
            intent.putExtra("catename", list.get(index).getCate_name());
            intent.putExtra("cateid", list.get(index).getCate_id());
            context.startActivity(intent);
        }
    }

    @Override
    public void onLinkClickListener(LinkType linkType, String linkText, String selectionText) {
        // Clicks with empty link text, or with no listener set, are ignored; otherwise every "@"
        // is removed before passing it on, e.g. "@abc" becomes "abc".
        if (!TextUtils.isEmpty(linkText) && listener1 != null) {
            listener1.onClick(linkText.replace("@", ""));
        }
    }

    /**
     * Null until set; onClick checks it, so like clicks do nothing without it.
     */
    private OnClickListener listener;

    void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null until set; onLinkClickListener checks it before use.
     */
    private OnClickListener1 listener1;

    void setOnClickListener1(OnClickListener1 listener1) {
        this.listener1 = listener1;
    }

    /**
     * Looks up each child view once per inflated row, so binding reuses the references instead of
     * searching the tree on every scroll.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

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
        private LinearLayout llTopicRecyItem1;

        ViewHolder(View itemView) {
            super(itemView);

            ivTopicRecyItem1Head = itemView.findViewById(R.id.iv_topic_recy_item1_head);
            tvTopicRecyItem1Name = itemView.findViewById(R.id.tv_topic_recy_item1_name);
            ivTopicRecyItem1Name = itemView.findViewById(R.id.iv_topic_recy_item1_name);
            tvTopicRecyItem1Date = itemView.findViewById(R.id.tv_topic_recy_item1_date);
            tvTopicRecyItem1Topic = itemView.findViewById(R.id.tv_topic_recy_item1_topic);
            rlTopicRecyItem1Head = itemView.findViewById(R.id.rl_topic_recy_item1_head);
            tvTopicRecyItem1Content = itemView.findViewById(R.id.tv_topic_recy_item1_content);
            ivTopicRecyItem1Img = itemView.findViewById(R.id.iv_topic_recy_item1_img);
            ivTopicRecyItem1Video = itemView.findViewById(R.id.iv_topic_recy_item1_video);
            tvTopicRecyItem1ImgNum = itemView.findViewById(R.id.tv_topic_recy_item1_img_num);
            rlTopicRecyItem1ImgNum = itemView.findViewById(R.id.rl_topic_recy_item1_img_num);
            rlTopicRecyItem1Img = itemView.findViewById(R.id.rl_topic_recy_item1_img);
            ivTopicRecyItem1Img1 = itemView.findViewById(R.id.iv_topic_recy_item1_img1);
            ivTopicRecyItem1Img2 = itemView.findViewById(R.id.iv_topic_recy_item1_img2);
            ivTopicRecyItem1Img3 = itemView.findViewById(R.id.iv_topic_recy_item1_img3);
            llTopicRecyItem1Img = itemView.findViewById(R.id.ll_topic_recy_item1_img);
            ivTopicRecyItem1Web = itemView.findViewById(R.id.iv_topic_recy_item1_web);
            tvTopicRecyItem1WebTitle = itemView.findViewById(R.id.tv_topic_recy_item1_web_title);
            tvTopicRecyItem1WebName = itemView.findViewById(R.id.tv_topic_recy_item1_web_name);
            llTopicRecyItem1Web = itemView.findViewById(R.id.ll_topic_recy_item1_web);
            tvTopicRecyItem1Kan = itemView.findViewById(R.id.tv_topic_recy_item1_kan);
            tvTopicRecyItem1Ping = itemView.findViewById(R.id.tv_topic_recy_item1_ping);
            ivTopicRecyItem1Zan = itemView.findViewById(R.id.iv_topic_recy_item1_zan);
            tvTopicRecyItem1Zan = itemView.findViewById(R.id.tv_topic_recy_item1_zan);
            rlTopicRecyItem1Zan = itemView.findViewById(R.id.rl_topic_recy_item1_zan);
            llTopicRecyItem1 = itemView.findViewById(R.id.ll_topic_recy_item1);
        }
    }

    /**
     * Receives like clicks with the row position and note id, so the receiver can update that bean
     * and notify the same position.
     */
    interface OnClickListener {
        /**
         * @param zan      true为取消赞，false为赞
         */
        void onClick(int position, String id, boolean zan);
    }

    /**
     * Receives text-link clicks as link text with all "@" characters removed.
     */
    interface OnClickListener1 {
        void onClick(String name);
    }
}
