/*
 * Binds a list of TopicRecyBean posts into feed rows that show the author avatar, name, post time,
 * topic tag, expandable text, a video thumbnail or zero or more pictures, and read, comment and
 * like counts. Data enters through setList or addList into a list the adapter owns. A full bind
 * draws a whole row, while payload binds redraw only one counter. Each clickable view stores its
 * row index as a tag, and a single onClick reads it back to open detail, profile or topic screens
 * or to hand like taps to a callback. Taps on links inside the text go to a second callback.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.choice.home;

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
 * Serves as its own click handler for every row and as the link handler for every
 * ExpandableTextView, so one instance's listeners are shared by all rows.
 */
class RecyAdapter extends RecyclerView.Adapter<RecyAdapter.ViewHolder> implements View.OnClickListener, ExpandableTextView.OnLinkClickListener {

    /**
     * Receives like taps with the row index, the note id, and whether the current user has already
     * liked the post.
     */
    interface OnClickListener {
        void onClick(int index, String noteid, boolean isHit);
    }

    /**
     * May stay null, in which case like taps by a logged-in user do nothing.
     */
    private OnClickListener listener;

    void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the text of a tapped link in the post content, with every "@" removed.
     */
    interface OnClickListener1 {
        void onClick(String content);
    }

    private OnClickListener1 listener1;

    void setOnClickListener1(OnClickListener1 listener1) {
        this.listener1 = listener1;
    }

    /**
     * Screen width read once in the constructor; it is the basis for every single-image height
     * computed in onBindViewHolder.
     */
    private int width;

    private Context context;
    /**
     * Always the adapter's own ArrayList; setList and addList copy elements into it rather than
     * adopting the caller's list.
     */
    private List<TopicRecyBean> list;

    RecyAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
        width = ScreenUtil.getScreenWidth(context);
    }

    List<TopicRecyBean> getList() {
        return list;
    }

    /**
     * Clears and refills the existing list, then redraws everything, so any reference obtained
     * from getList sees the new contents.
     */
    void setList(List<TopicRecyBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The old size is read before appending so the inserted range starts at the first new row;
     * with 10 rows and 5 new items this notifies inserted positions 10 to 14.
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
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates one item layout with no parent; RecyclerView attaches the view itself.
        return new ViewHolder(View.inflate(context, R.layout.zl01xsq_yrpwr_topic_recy_item1, null));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. Otherwise only the first payload is read, and
        // it must be a boxed Integer such as the 3 sent from onClick; values other than 1, 2 or 3
        // change nothing.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, i);
        } else {
            TopicRecyBean item = list.get(i);
            // payload: 1 = like state (also refreshes the comment count), 2 = comment count, 3 = read count
            switch ((int) payloads.get(0)) {
                case 1:
                    viewHolder.tvTopicRecyItem1Zan.setText(item.getHits() + "");
                    GlideApp.with(context).load(list.get(i).getSelf_hit() == 1 ? R.drawable.zl01xsq_yrpwr_pic_dianzan1 : R.drawable.zl01xsq_yrpwr_pic_dianzan).into(viewHolder.ivTopicRecyItem1Zan);
                    // Pops the like icon from 10% to full size on both axes over 1100 ms with the
                    // spring interpolator.
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(viewHolder.ivTopicRecyItem1Zan, "scaleX", 0.1f, 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(viewHolder.ivTopicRecyItem1Zan, "scaleY", 0.1f, 1f);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(1100);
                    set.setInterpolator(new SpringScaleInterpolator(0.4f));
                    set.playTogether(scaleX, scaleY);
                    set.start();
                case 2:
                    viewHolder.tvTopicRecyItem1Ping.setText(item.getComment_num() + "");
                    break;
                case 3:
                    viewHolder.tvTopicRecyItem1Kan.setText(item.getRead() + "");
                    break;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Every branch below sets visibility both ways, because a recycled holder may still show
        // views left over from a different post.
        TopicRecyBean item = list.get(i);
        if (!TextUtils.isEmpty(item.getHead_pic())) {
            // A path without "http" anywhere in it is treated as relative and prefixed with
            // RetrofitUtil.URL. When the head picture is empty, the default avatar is shown.
            GlideApp.with(context).load(item.getHead_pic().contains("http") ? item.getHead_pic() : RetrofitUtil.URL + item.getHead_pic()).error(R.drawable.zl01xsq_yrpwr_pic_head_default).centerCrop().circleCrop().into(viewHolder.ivTopicRecyItem1Head);
        } else {
            GlideApp.with(context).load(R.drawable.zl01xsq_yrpwr_pic_head_default).centerCrop().circleCrop().into(viewHolder.ivTopicRecyItem1Head);
        }
        viewHolder.tvTopicRecyItem1Name.setText(item.getMember_nickname());
        // A creation time that parses as a long is taken as seconds and multiplied by 1000 for
        // DateUtil, so "120" becomes 120000 ms. Any other string is shown unchanged.
        viewHolder.tvTopicRecyItem1Date.setText(StringUtil.isLong(item.getNote_created()) ? DateUtil.getTimestampString(Long.parseLong(item.getNote_created()) * 1000) : item.getNote_created());
        // A missing category leaves the tag text empty rather than showing a bare "#".
        viewHolder.tvTopicRecyItem1Topic.setText(TextUtils.isEmpty(item.getCate_name()) ? "" : "#" + item.getCate_name());

        if (TextUtils.isEmpty(item.getContent_words())) {
            viewHolder.tvTopicRecyItem1Content.setVisibility(View.GONE);
        } else {
            viewHolder.tvTopicRecyItem1Content.setVisibility(View.VISIBLE);
            viewHolder.tvTopicRecyItem1Content.setContent(item.getContent_words());
        }

        // Set on every bind so link taps in recycled rows still reach listener1.
        viewHolder.tvTopicRecyItem1Content.setLinkClickListener(this);

        // An is_vedio value of 1 selects the single large image with a play icon; the picture row
        // and picture count badge are hidden.
        if (item.getIs_vedio() == 1) {
            viewHolder.rlTopicRecyItem1Img.setVisibility(View.VISIBLE);
            viewHolder.llTopicRecyItem1Img.setVisibility(View.GONE);
            viewHolder.ivTopicRecyItem1Video.setVisibility(View.VISIBLE);
            viewHolder.rlTopicRecyItem1ImgNum.setVisibility(View.GONE);

            // A thumbnail with dimensions sets the image height from its aspect ratio. Ratios
            // under 1.5 get two thirds of the screen width. Wider ones keep their ratio: with
            // width 1080, a 1000x1000 thumb gives 1080*2/3 = 720, and a 1920x1080 thumb (ratio
            // about 1.78) gives about 607.
            if (item.getVedio_thumb() != null && item.getVedio_thumb().toString().length() > 0) {
                double scale = (double) item.getVedio_thumb().getWidth() / item.getVedio_thumb().getHeight();
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) viewHolder.ivTopicRecyItem1Img.getLayoutParams();
                params1.height = (int) (scale < 1.5 ? width * 2 / 3 : width / scale);
                viewHolder.ivTopicRecyItem1Img.setLayoutParams(params1);

                GlideApp.with(context).load(item.getVedio_thumb().getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800)).into(viewHolder.ivTopicRecyItem1Img);
            } else {
                // Without a thumbnail, the height falls back to two thirds of the width and Glide
                // is cleared, so a recycled row does not keep an earlier post's image.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.ivTopicRecyItem1Img.getLayoutParams();
                params.height = width * 2 / 3;
                viewHolder.ivTopicRecyItem1Img.setLayoutParams(params);
                GlideApp.with(context).clear(viewHolder.ivTopicRecyItem1Img);
            }
        } else {
            viewHolder.ivTopicRecyItem1Video.setVisibility(View.GONE);
            // Picture layouts by count: none hides all image containers; one uses the large image;
            // two or three use the row of small images; four or more show the first picture large
            // with a count badge.
            if (item.getContent_pic_info() == null || item.getContent_pic_info().size() <= 0) {
                viewHolder.rlTopicRecyItem1Img.setVisibility(View.GONE);
                viewHolder.llTopicRecyItem1Img.setVisibility(View.GONE);
                viewHolder.rlTopicRecyItem1ImgNum.setVisibility(View.GONE);
            } else if (item.getContent_pic_info().size() == 1) {
                viewHolder.rlTopicRecyItem1Img.setVisibility(View.VISIBLE);
                viewHolder.llTopicRecyItem1Img.setVisibility(View.GONE);
                viewHolder.rlTopicRecyItem1ImgNum.setVisibility(View.GONE);

                double scale = (double) item.getContent_pic_info().get(0).getWidth() / item.getContent_pic_info().get(0).getHeight();
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) viewHolder.ivTopicRecyItem1Img.getLayoutParams();
                params1.height = (int) (scale < 1.5 ? width * 2 / 3 : width / scale);
                viewHolder.ivTopicRecyItem1Img.setLayoutParams(params1);
                GlideApp.with(context).load(item.getContent_pic_info().get(0).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800)).into(viewHolder.ivTopicRecyItem1Img);
            } else if (item.getContent_pic_info().size() == 2) {
                viewHolder.rlTopicRecyItem1Img.setVisibility(View.GONE);
                viewHolder.llTopicRecyItem1Img.setVisibility(View.VISIBLE);
                // With exactly two pictures, the third cell is hidden, so the first two share the
                // row.
                viewHolder.ivTopicRecyItem1Img3.setVisibility(View.GONE);

                GlideApp.with(context).load(item.getContent_pic_info().get(0).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800)).into(viewHolder.ivTopicRecyItem1Img1);
                GlideApp.with(context).load(item.getContent_pic_info().get(1).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800)).into(viewHolder.ivTopicRecyItem1Img2);
            } else if (item.getContent_pic_info().size() == 3) {
                viewHolder.rlTopicRecyItem1Img.setVisibility(View.GONE);
                viewHolder.llTopicRecyItem1Img.setVisibility(View.VISIBLE);
                viewHolder.ivTopicRecyItem1Img3.setVisibility(View.VISIBLE);

                GlideApp.with(context).load(item.getContent_pic_info().get(0).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800)).into(viewHolder.ivTopicRecyItem1Img1);
                GlideApp.with(context).load(item.getContent_pic_info().get(1).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800)).into(viewHolder.ivTopicRecyItem1Img2);
                GlideApp.with(context).load(item.getContent_pic_info().get(2).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800)).into(viewHolder.ivTopicRecyItem1Img3);
            } else {
                viewHolder.rlTopicRecyItem1Img.setVisibility(View.VISIBLE);
                viewHolder.llTopicRecyItem1Img.setVisibility(View.GONE);
                viewHolder.rlTopicRecyItem1ImgNum.setVisibility(View.VISIBLE);

                // Uses the same height rule as the single-picture case, based only on the first
                // picture's size.
                double scale = (double) item.getContent_pic_info().get(0).getWidth() / item.getContent_pic_info().get(0).getHeight();
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) viewHolder.ivTopicRecyItem1Img.getLayoutParams();
                params1.height = (int) (scale < 1.5 ? width * 2 / 3 : width / scale);
                viewHolder.ivTopicRecyItem1Img.setLayoutParams(params1);

                GlideApp.with(context).load(item.getContent_pic_info().get(0).getUrl()).centerCrop().transition(DrawableTransitionOptions.withCrossFade(800)).into(viewHolder.ivTopicRecyItem1Img);
                // The badge shows the total picture count, for example "5" when five pictures
                // exist, even though only the first is drawn.
                viewHolder.tvTopicRecyItem1ImgNum.setText(item.getContent_pic_info().size() + "");
            }
        }

        // A self_hit value of 1 marks the post as liked by the current user; payload 1 later
        // redraws the same icon choice.
        if (item.getSelf_hit() == 1) {
            GlideApp.with(context).load(R.drawable.zl01xsq_yrpwr_pic_dianzan1).into(viewHolder.ivTopicRecyItem1Zan);
        } else {
            GlideApp.with(context).load(R.drawable.zl01xsq_yrpwr_pic_dianzan).into(viewHolder.ivTopicRecyItem1Zan);
        }
        viewHolder.tvTopicRecyItem1Kan.setText(item.getRead() + "");
        viewHolder.tvTopicRecyItem1Ping.setText(item.getComment_num() + "");
        viewHolder.tvTopicRecyItem1Zan.setText(item.getHits() + "");

        // Each clickable view stores the row index under the ll_topic_recy_item1 key, which
        // onClick casts back to int. The key is the same for all four views, and v.getId() tells
        // them apart.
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
        // This is the bind-time index stored on the view, used directly as an index into list.
        int position = (int) v.getTag(R.id.ll_topic_recy_item1);
        if (v.getId() == R.id.ll_topic_recy_item1) {
            Intent intent = new Intent(context, DetailedActivity.class);
            intent.putExtra("detailedtype", 2);
            // Passes the row index under the extra name "delailedindex" as it stands; a receiver
            // must read that exact key.
            intent.putExtra("delailedindex", position);
            intent.putExtra("noteid", list.get(position).getNote_id());
            intent.putExtra("noteuserid", list.get(position).getNote_user_id());
            context.startActivity(intent);

            // Counts the open locally and sends payload 3, so only the read counter of that row is
            // redrawn.
            list.get(position).setRead(list.get(position).getRead() + 1);
            notifyItemChanged(position, 3);
        } else if (v.getId() == R.id.rl_topic_recy_item1_zan) {
            // A member id of 0 is treated as not logged in. The adapter does not change hits or
            // self_hit itself; the like state and count are redrawn with payload 1 once they are
            // changed in the list.
            if (MainFragment.tmUser.getMember_id() != 0) {
                if (listener != null) {
                    listener.onClick(position, list.get(position).getNote_id(), list.get(position).getSelf_hit() == 1);
                }
            } else {
                // Starts an implicit intent whose action is the app package name plus
                // ".usercenter.login", so it works only if some activity declares that action.
                Intent intent = new Intent(context.getPackageName() + ".usercenter.login");
                context.startActivity(intent);
            }
        } else if (v.getId() == R.id.rl_topic_recy_item1_head) {
            Intent intent = new Intent(context, PersonalActivity.class);
            intent.putExtra("noteuserid", list.get(position).getNote_user_id());
            context.startActivity(intent);
        } else if (v.getId() == R.id.tv_topic_recy_item1_topic) {
            Intent intent = new Intent(context, TopicsActivity.class);
            intent.putExtra("catename", list.get(position).getCate_name());
            intent.putExtra("cateid", list.get(position).getCate_id());
            context.startActivity(intent);
        }
    }

    @Override
    public void onLinkClickListener(LinkType linkType, String content, String selfContent) {
        // Empty link text or a missing listener1 is ignored; all "@" characters are removed, so
        // "@abc" is delivered as "abc".
        if (!TextUtils.isEmpty(content) && listener1 != null) {
            listener1.onClick(content.replace("@", ""));
        }
    }

    /**
     * Looks up every child view once when the holder is created, so binds only set data and
     * visibility.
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
}
