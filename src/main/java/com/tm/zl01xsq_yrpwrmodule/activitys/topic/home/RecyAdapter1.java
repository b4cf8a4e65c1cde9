/*
 * Shows a feed of topic posts in a RecyclerView: each row gets an avatar, nickname, date, category
 * tag, expandable text, a video thumbnail or zero to many pictures, and read, comment and like
 * counts. A full bind lays out the whole row. A bind with an integer payload (1 likes, 2 comments,
 * 3 reads) only rewrites counters, and payload 1 also replays the like-icon animation. The adapter
 * is the click listener for four views per row, and each of them carries its row position under
 * the key R.id.ll_topic_recy_item1, which onClick reads back to find the bean. Like taps and link
 * taps go to listeners set by the host, while row, avatar and topic taps start activities
 * directly.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.home;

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
import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed.DetailedActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.personal.PersonalActivity;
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
 * One adapter instance handles every row's view clicks and every link click from the expandable
 * text, so there is no per-row listener object.
 */
class RecyAdapter1 extends RecyclerView.Adapter<RecyAdapter1.ViewHolder> implements View.OnClickListener, ExpandableTextView.OnLinkClickListener {

    /**
     * The backing list. setList copies items into it rather than keeping the caller's list.
     * getList hands out this same object, so changes made through it trigger no notify calls.
     */
    private List<TopicRecyBean> list;
    private Context context;
    private OnClickListener listener;
    private OnClickListener1 listener1;
    /**
     * Screen width in pixels, read once in the constructor. It is the base for every large-image
     * height computed in the full bind.
     */
    private int width;

    RecyAdapter1(Context context) {
        this.context = context;
        list = new ArrayList<>();
        width = ScreenUtil.getScreenWidth(context);
    }

    /**
     * Returns the live list, not a copy.
     */
    List<TopicRecyBean> getList() {
        return list;
    }

    /**
     * Clears before copying, so passing null empties the list and then throws from addAll. A full
     * refresh follows because any row may have changed.
     */
    void setList(List<TopicRecyBean> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The old size is recorded before appending so the inserted range starts at the old end. For
     * example, 10 rows plus 5 items gives notifyItemRangeInserted(10, 5).
     */
    void addList(List<TopicRecyBean> items) {
        int start = list.size();
        list.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Inserts at the top. Every older row shifts down one place, and its position stored in the
     * click tags is now stale. Notifying rows 1 to size-1 as changed rebinds them so their tags
     * are rewritten.
     */
    void addItem(TopicRecyBean item) {
        list.add(0, item);
        notifyItemInserted(0);
        notifyItemRangeChanged(1, list.size() - 1);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyAdapter1.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the layout_* attributes of the item layout's root are
        // not applied against the RecyclerView.
        return new RecyAdapter1.ViewHolder(View.inflate(context, R.layout.zl01xsq_yrpwr_topic_recy_item1, null));
    }

    /**
     * 部分刷新 点赞 评论 浏览
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final RecyAdapter1.ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a normal rebind. Otherwise only the first payload is read,
        // and it must be an Integer because it is unboxed by the cast below.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
        } else {
            TopicRecyBean bean = list.get(position);
            int read;
            switch ((int) payloads.get(0)) {
                case 1:
                    // Despite the variable name, this holds the like count (hits), not the read
                    // count.
                    read = bean.getHits();
                    viewHolder.tvTopicRecyItem1Zan.setText(read + "");

                    // The icon follows the bean's current self_hit, so the host must update the
                    // bean before notifying with payload 1.
                    GlideApp.with(context)
                            .load(list.get(position).getSelf_hit() == 1 ? R.drawable.zl01xsq_yrpwr_pic_dianzan1 : R.drawable.zl01xsq_yrpwr_pic_dianzan)
                            .into(viewHolder.ivTopicRecyItem1Zan);
                    // Both axes grow from 10% to full size together over 1100 ms with a
                    // spring-shaped interpolator, giving a pop effect on the like icon.
                    ObjectAnimator oa1 = ObjectAnimator.ofFloat(viewHolder.ivTopicRecyItem1Zan, "scaleX", 0.1f, 1.0f);
                    ObjectAnimator oa2 = ObjectAnimator.ofFloat(viewHolder.ivTopicRecyItem1Zan, "scaleY", 0.1f, 1.0f);
                    AnimatorSet s = new AnimatorSet();
                    s.setDuration(1100);
                    s.setInterpolator(new SpringScaleInterpolator(0.4f));
                    s.playTogether(oa1, oa2);
                    s.start();
                    // falls through: the comment count is refreshed as well
                case 2:
                    viewHolder.tvTopicRecyItem1Ping.setText(bean.getComment_num() + "");
                    break;
                // Only the read counter changes. Payload values other than 1, 2 and 3 match no
                // case and leave the row untouched.
                case 3:
                    viewHolder.tvTopicRecyItem1Kan.setText(bean.getRead() + "");
                    break;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final RecyAdapter1.ViewHolder viewHolder, int i) {
        // The full bind resets every part of the row, because recycled holders still show the
        // previous post's views and visibilities.
        final TopicRecyBean bean = list.get(i);
        if (!TextUtils.isEmpty(bean.getHead_pic())) {
            // Relative avatar paths get RetrofitUtil.URL in front. Any path containing "http" is
            // used as it is. When head_pic is empty the default avatar is shown.
            GlideApp.with(context).load(bean.getHead_pic().contains("http") ? bean.getHead_pic() : RetrofitUtil.URL + bean.getHead_pic()).error(R.drawable.zl01xsq_yrpwr_pic_head_default).centerCrop().circleCrop().into(viewHolder.ivTopicRecyItem1Head);
        } else {
            GlideApp.with(context).load(R.drawable.zl01xsq_yrpwr_pic_head_default).centerCrop().circleCrop().into(viewHolder.ivTopicRecyItem1Head);
        }
        viewHolder.tvTopicRecyItem1Name.setText(bean.getMember_nickname());
        // A purely numeric note_created is treated as seconds and multiplied by 1000 into
        // milliseconds before formatting, so "1500" becomes 1500000 ms. Any other string is shown
        // unchanged.
        viewHolder.tvTopicRecyItem1Date.setText(StringUtil.isLong(bean.getNote_created()) ? DateUtil.getTimestampString(Long.parseLong(bean.getNote_created()) * 1000) : bean.getNote_created());
        // The category gets a leading "#". An empty category leaves the text blank, but the view
        // is still tagged and clickable below.
        viewHolder.tvTopicRecyItem1Topic.setText(TextUtils.isEmpty(bean.getCate_name()) ? "" : "#" + bean.getCate_name());
        if (TextUtils.isEmpty(bean.getContent_words())) {
            viewHolder.tvTopicRecyItem1Content.setVisibility(View.GONE);
        } else {
            viewHolder.tvTopicRecyItem1Content.setVisibility(View.VISIBLE);
            viewHolder.tvTopicRecyItem1Content.setContent(bean.getContent_words());
        }
        // The adapter itself receives link taps from the content text, and the listener is
        // reattached on every bind.
        viewHolder.tvTopicRecyItem1Content.setLinkClickListener(this);
        // Video posts reuse the single large image area for the thumbnail. The grid and the
        // picture count are hidden, and the play icon is shown.
        if (bean.getIs_vedio() == 1) {
            viewHolder.rlTopicRecyItem1Img.setVisibility(View.VISIBLE);
            viewHolder.llTopicRecyItem1Img.setVisibility(View.GONE);
            viewHolder.ivTopicRecyItem1Video.setVisibility(View.VISIBLE);
            viewHolder.rlTopicRecyItem1ImgNum.setVisibility(View.GONE);
            // With no thumbnail the height is still forced to two thirds of the screen width, and
            // the image view is cleared.
            if (bean.getVedio_thumb() == null || bean.getVedio_thumb().toString().length() <= 0) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) viewHolder.ivTopicRecyItem1Img.getLayoutParams();
                linearParams.height = (width * 2 / 3);
                viewHolder.ivTopicRecyItem1Img.setLayoutParams(linearParams);
                GlideApp.with(context).clear(viewHolder.ivTopicRecyItem1Img);
            } else {
                // The aspect ratio is width over height. A zero height makes it infinite or NaN,
                // and either falls to the second branch below, which yields a height of 0.
                double num = (double) bean.getVedio_thumb().getWidth() / bean.getVedio_thumb().getHeight();
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) viewHolder.ivTopicRecyItem1Img.getLayoutParams();
                // Ratios below 1.5 (portrait, square, 4:3) get a fixed height of two thirds of the
                // screen width, and centerCrop fills it. Wider images keep their own ratio. With
                // width 1080: 4:3 gives 720, while 16:9 gives 1080 / 1.777 = 607.
                linearParams.height = (num < 1.5 ? width * 2 / 3 : (int) (width / num));
                viewHolder.ivTopicRecyItem1Img.setLayoutParams(linearParams);
                GlideApp.with(context).load(bean.getVedio_thumb().getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800)).into(viewHolder.ivTopicRecyItem1Img);
            }
        } else {
            viewHolder.ivTopicRecyItem1Video.setVisibility(View.GONE);
            // Neither video nor pictures: every image container is hidden and the row is text
            // only.
            if (bean.getContent_pic_info() == null || bean.getContent_pic_info().size() <= 0) {
                viewHolder.rlTopicRecyItem1Img.setVisibility(View.GONE);
                viewHolder.llTopicRecyItem1Img.setVisibility(View.GONE);
                viewHolder.rlTopicRecyItem1ImgNum.setVisibility(View.GONE);
            } else if (bean.getContent_pic_info().size() == 1) {
                viewHolder.rlTopicRecyItem1Img.setVisibility(View.VISIBLE);
                viewHolder.llTopicRecyItem1Img.setVisibility(View.GONE);
                viewHolder.rlTopicRecyItem1ImgNum.setVisibility(View.GONE);
                double num = (double) bean.getContent_pic_info().get(0).getWidth() / bean.getContent_pic_info().get(0).getHeight();
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) viewHolder.ivTopicRecyItem1Img.getLayoutParams();
                linearParams.height = (num < 1.5 ? width * 2 / 3 : (int) (width / num));
                viewHolder.ivTopicRecyItem1Img.setLayoutParams(linearParams);
                GlideApp.with(context).load(bean.getContent_pic_info().get(0).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800)).into(viewHolder.ivTopicRecyItem1Img);
            } else if (bean.getContent_pic_info().size() == 2) {
                viewHolder.rlTopicRecyItem1Img.setVisibility(View.GONE);
                viewHolder.llTopicRecyItem1Img.setVisibility(View.VISIBLE);
                viewHolder.ivTopicRecyItem1Img3.setVisibility(View.GONE);
                GlideApp.with(context).load(bean.getContent_pic_info().get(0).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800)).into(viewHolder.ivTopicRecyItem1Img1);
                GlideApp.with(context).load(bean.getContent_pic_info().get(1).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800)).into(viewHolder.ivTopicRecyItem1Img2);
            } else if (bean.getContent_pic_info().size() == 3) {
                viewHolder.rlTopicRecyItem1Img.setVisibility(View.GONE);
                viewHolder.llTopicRecyItem1Img.setVisibility(View.VISIBLE);
                viewHolder.ivTopicRecyItem1Img3.setVisibility(View.VISIBLE);
                GlideApp.with(context).load(bean.getContent_pic_info().get(0).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800)).into(viewHolder.ivTopicRecyItem1Img1);
                GlideApp.with(context).load(bean.getContent_pic_info().get(1).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800)).into(viewHolder.ivTopicRecyItem1Img2);
                GlideApp.with(context).load(bean.getContent_pic_info().get(2).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800)).into(viewHolder.ivTopicRecyItem1Img3);
            } else {
                viewHolder.rlTopicRecyItem1Img.setVisibility(View.VISIBLE);
                viewHolder.llTopicRecyItem1Img.setVisibility(View.GONE);
                viewHolder.rlTopicRecyItem1ImgNum.setVisibility(View.VISIBLE);
                double num = (double) bean.getContent_pic_info().get(0).getWidth() / bean.getContent_pic_info().get(0).getHeight();
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) viewHolder.ivTopicRecyItem1Img.getLayoutParams();
                linearParams.height = (num < 1.5 ? width * 2 / 3 : (int) (width / num));
                viewHolder.ivTopicRecyItem1Img.setLayoutParams(linearParams);
                GlideApp.with(context).load(bean.getContent_pic_info().get(0).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800)).into(viewHolder.ivTopicRecyItem1Img);
                viewHolder.tvTopicRecyItem1ImgNum.setText(bean.getContent_pic_info().size() + "");
            }
        }
        // Filled icon when self_hit is 1, outline icon otherwise.
        if (bean.getSelf_hit() == 1)
            GlideApp.with(context).load(R.drawable.zl01xsq_yrpwr_pic_dianzan1).into(viewHolder.ivTopicRecyItem1Zan);
        else
            GlideApp.with(context).load(R.drawable.zl01xsq_yrpwr_pic_dianzan).into(viewHolder.ivTopicRecyItem1Zan);
        // Counters are always rewritten here. The payload bind rewrites only the counter that
        // changed.
        viewHolder.tvTopicRecyItem1Kan.setText(bean.getRead() + "");
        viewHolder.tvTopicRecyItem1Ping.setText(bean.getComment_num() + "");
        viewHolder.tvTopicRecyItem1Zan.setText(bean.getHits() + "");

        // All four clickable views store the same position under one shared key. onClick depends
        // on this, and a view without the tag would fail on unboxing.
        viewHolder.llTopicRecyItem1.setTag(R.id.ll_topic_recy_item1, i);
        viewHolder.llTopicRecyItem1.setOnClickListener(this);
        viewHolder.rlTopicRecyItem1Zan.setTag(R.id.ll_topic_recy_item1, i);
        viewHolder.rlTopicRecyItem1Zan.setOnClickListener(this);
        viewHolder.rlTopicRecyItem1Head.setTag(R.id.ll_topic_recy_item1, i);
        viewHolder.rlTopicRecyItem1Head.setOnClickListener(this);
        viewHolder.tvTopicRecyItem1Topic.setTag(R.id.ll_topic_recy_item1, i);
        viewHolder.tvTopicRecyItem1Topic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag written at bind time, not from the holder, so it is only
        // correct while the rows have been rebound since the last insert.
        int position = (int) v.getTag(R.id.ll_topic_recy_item1);
        // A row tap opens the detail screen with the row index and the note and author ids. It
        // then bumps the read count locally and refreshes only that counter through payload 3.
        if (v.getId() == R.id.ll_topic_recy_item1) { //item
            Intent intent = new Intent(context, DetailedActivity.class);
            intent.putExtra("detailedtype", 1);
            intent.putExtra("delailedindex", position);
            intent.putExtra("noteid", list.get(position).getNote_id());
            intent.putExtra("noteuserid", list.get(position).getNote_user_id());
            context.startActivity(intent);
            list.get(position).setRead(list.get(position).getRead() + 1);
            notifyItemChanged(position, 3);
        } else if (v.getId() == R.id.rl_topic_recy_item1_zan) { //zan
            // A member id of 0 is taken as not logged in, and an implicit intent whose action is
            // the package name plus ".usercenter.login" is started. The like itself is delegated
            // to the listener with the current liked state. The adapter changes neither hits nor
            // self_hit here.
            if (MainFragment.tmUser.getMember_id() != 0) {
                if (listener != null) {
                    listener.onClick(position, list.get(position).getNote_id(), list.get(position).getSelf_hit() == 1);
                }
            } else {
                Intent intent = new Intent(context.getPackageName() + ".usercenter.login");
                context.startActivity(intent);
            }
        } else if (v.getId() == R.id.rl_topic_recy_item1_head) { //head
            Intent intent = new Intent(context, PersonalActivity.class);
            intent.putExtra("noteuserid", list.get(position).getNote_user_id());
            context.startActivity(intent);
        } else if (v.getId() == R.id.tv_topic_recy_item1_topic) { //topic
            Intent intent = new Intent(context, TopicsActivity.class);
            intent.putExtra("catename", list.get(position).getCate_name());
            intent.putExtra("cateid", list.get(position).getCate_id());
            context.startActivity(intent);
        }
    }

    @Override
    public void onLinkClickListener(LinkType type, String content, String selfContent) {
        if (!TextUtils.isEmpty(content) && listener1 != null)
            listener1.onClick(content.replace("@", ""));
    }

    /**
     * Holds each row's views, looked up once per inflated row so binds do no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivTopicRecyItem1Head;
        private TextView tvTopicRecyItem1Name;
        private ImageView ivTopicRecyItem1Name;
        private TextView tvTopicRecyItem1Date;
        private TextView tvTopicRecyItem1Topic;
        private RelativeLayout rlTopicRecyItem1Head;
        private ExpandableTextView tvTopicRecyItem1Content;
        private ImageView ivTopicRecyItem1Video;
        private ImageView ivTopicRecyItem1Img;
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

        /**
         * The casts must match the widget types in the item layout, or the holder construction
         * throws ClassCastException.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivTopicRecyItem1Head = (ImageView) itemView.findViewById(R.id.iv_topic_recy_item1_head);
            tvTopicRecyItem1Name = (TextView) itemView.findViewById(R.id.tv_topic_recy_item1_name);
            ivTopicRecyItem1Name = (ImageView) itemView.findViewById(R.id.iv_topic_recy_item1_name);
            tvTopicRecyItem1Date = (TextView) itemView.findViewById(R.id.tv_topic_recy_item1_date);
            tvTopicRecyItem1Topic = (TextView) itemView.findViewById(R.id.tv_topic_recy_item1_topic);
            rlTopicRecyItem1Head = (RelativeLayout) itemView.findViewById(R.id.rl_topic_recy_item1_head);
            tvTopicRecyItem1Content = (ExpandableTextView) itemView.findViewById(R.id.tv_topic_recy_item1_content);
            ivTopicRecyItem1Img = (ImageView) itemView.findViewById(R.id.iv_topic_recy_item1_img);
            ivTopicRecyItem1Video = (ImageView) itemView.findViewById(R.id.iv_topic_recy_item1_video);
            tvTopicRecyItem1ImgNum = (TextView) itemView.findViewById(R.id.tv_topic_recy_item1_img_num);
            rlTopicRecyItem1ImgNum = (RelativeLayout) itemView.findViewById(R.id.rl_topic_recy_item1_img_num);
            rlTopicRecyItem1Img = (RelativeLayout) itemView.findViewById(R.id.rl_topic_recy_item1_img);
            ivTopicRecyItem1Img1 = (MyImageView) itemView.findViewById(R.id.iv_topic_recy_item1_img1);
            ivTopicRecyItem1Img2 = (MyImageView) itemView.findViewById(R.id.iv_topic_recy_item1_img2);
            ivTopicRecyItem1Img3 = (MyImageView) itemView.findViewById(R.id.iv_topic_recy_item1_img3);
            llTopicRecyItem1Img = (LinearLayout) itemView.findViewById(R.id.ll_topic_recy_item1_img);
            ivTopicRecyItem1Web = (ImageView) itemView.findViewById(R.id.iv_topic_recy_item1_web);
            tvTopicRecyItem1WebTitle = (TextView) itemView.findViewById(R.id.tv_topic_recy_item1_web_title);
            tvTopicRecyItem1WebName = (TextView) itemView.findViewById(R.id.tv_topic_recy_item1_web_name);
            llTopicRecyItem1Web = (LinearLayout) itemView.findViewById(R.id.ll_topic_recy_item1_web);
            tvTopicRecyItem1Kan = (TextView) itemView.findViewById(R.id.tv_topic_recy_item1_kan);
            tvTopicRecyItem1Ping = (TextView) itemView.findViewById(R.id.tv_topic_recy_item1_ping);
            ivTopicRecyItem1Zan = (ImageView) itemView.findViewById(R.id.iv_topic_recy_item1_zan);
            tvTopicRecyItem1Zan = (TextView) itemView.findViewById(R.id.tv_topic_recy_item1_zan);
            rlTopicRecyItem1Zan = (RelativeLayout) itemView.findViewById(R.id.rl_topic_recy_item1_zan);
            llTopicRecyItem1 = (LinearLayout) itemView.findViewById(R.id.ll_topic_recy_item1);
        }
    }

    /**
     * Like callback: the row position, the note id, and whether the post is currently liked
     * (self_hit == 1) when tapped.
     */
    interface OnClickListener {
        void onClick(int position, String noteid, boolean is);
    }

    /**
     * Link callback: receives the tapped link text with "@" removed.
     */
    interface OnClickListener1 {
        void onClick(String content);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns like
     * forwarding off.
     */
    void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Same single-slot rule for link taps; with null, link taps are ignored.
     */
    void setOnClickListener1(OnClickListener1 listener) {
        this.listener1 = listener;
    }

}
