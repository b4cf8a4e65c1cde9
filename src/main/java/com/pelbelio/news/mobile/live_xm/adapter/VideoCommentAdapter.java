/*
 * Shows video comments in a RecyclerView, one row per VideoCommentResult.ListBean, with avatar,
 * nickname, time, like count and content drawn through an emoticon resolver. The isFirst flag
 * decides whether each row shows a reply button with its child count, whose taps go to the
 * registered listener with the row position. The isDYinComeIn flag hides the like controls. A like
 * tap disables the checkbox and hands the row's bean, the checkbox and the count view to
 * VideoPlayRequest. The adapter keeps the caller's list by reference, so callers change that list
 * and then notify the adapter.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.bravanex.emoticions.xlh.XlhResolverFactory;
import cn.bravanex.emoticons.def.DefResolverFactory;
import cn.bravanex.emoticons.emoticons.XEmoticon;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.video.VideoPlayRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoCommentAdapter extends RecyclerView.Adapter<VideoCommentAdapter.VideoCommentHolder> {

    /**
     * Built once per adapter from two resolver factories, in this order, and reused by every bind.
     */
    private final XEmoticon xEmoticon;
    private List<VideoCommentResult.ListBean> mList;
    private Context mContext;

    private VideoCommentItemClickListener listener;
    private RequestOptions options;
    /**
     * When true, the like checkbox and its count are made INVISIBLE, so they still take their
     * space in the row.
     */
    private boolean isDYinComeIn = false;
    /**
     * Same as the four-argument constructor with isDYinComeIn left false.
     */
    public VideoCommentAdapter(List<VideoCommentResult.ListBean> mList, Context context, boolean isFirst) {
        super();
        this.mList = mList;
        this.mContext = context;
        this.isFirst = isFirst;
        // The default head image is shown both while an avatar loads and when it fails.
        options = new RequestOptions().placeholder(R.mipmap.live_xm_default_head)
                .error(R.mipmap.live_xm_default_head);
        xEmoticon = new XEmoticon.Builder()
                .addResolverFactory(XlhResolverFactory.create())
                .addResolverFactory(DefResolverFactory.create())
                .build();
    }

    public VideoCommentAdapter(List<VideoCommentResult.ListBean> mList, Context context, boolean isFirst, boolean isDYinComeIn) {
        super();
        this.mList = mList;
        this.mContext = context;
        this.isFirst = isFirst;
        this.isDYinComeIn = isDYinComeIn;
        options = new RequestOptions().placeholder(R.mipmap.live_xm_default_head)
                .error(R.mipmap.live_xm_default_head);
        xEmoticon = new XEmoticon.Builder()
                .addResolverFactory(XlhResolverFactory.create())
                .addResolverFactory(DefResolverFactory.create())
                .build();
    }

    /**
     * Fixed at construction; true shows the reply button on every row, false hides it on every
     * row.
     */
    private boolean isFirst;

    @Override
    public VideoCommentHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_comment, parent, false);
        return new VideoCommentHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoCommentHolder holder,  final int position) {
        final VideoCommentResult.ListBean bean = mList.get(position);
        // isFirst never changes after construction, so a recycled holder never needs GONE turned
        // back to VISIBLE.
        if (!isFirst) {
            holder.tvCommentButton.setVisibility(View.GONE);
        } else {
            // A child count of 3 gives the text "3回复".
            holder.tvCommentButton.setText(bean.getChild_count() + "回复");
            holder.tvCommentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position captured at bind time is reported; with no listener set,
                        // taps do nothing.
                        listener.onReplyClick(position);
                    }
                }
            });
        }
        holder.tvUserName.setText(bean.getMember_nickname() + "");
        holder.tvTime.setText(bean.getComment_time() + "");
        holder.praiseCountTv.setText(bean.getLike_count() + "");
        // The content goes through xEmoticon instead of setText, so emoticons in the text are
        // resolved before display.
        xEmoticon.displayEmoticon(holder.tvContent,mList.get(position).getComment_content());
        Glide.with(mContext).load(bean.getHead_pic())
                .apply(options)
                .into(holder.ivHeadPhoto);
        // Checked whenever like_id is non-zero, and unchecked otherwise, so recycled rows never
        // keep an old state.
        holder.cbPraise.setChecked(bean.getLike_id() != 0);
        // Both branches set visibility explicitly, so a recycled holder always matches this
        // adapter's flag.
        if(isDYinComeIn){
            holder.cbPraise.setVisibility(View.INVISIBLE);
            holder.praiseCountTv.setVisibility(View.INVISIBLE);
        }else{
            holder.cbPraise.setVisibility(View.VISIBLE);
            holder.praiseCountTv.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public static String unicodeToString(String str) {
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{2,4}))");
        Matcher matcher = pattern.matcher(str);
        char ch;
        while (matcher.find()) {

            // Group 2 holds only the hex digits and is parsed in base 16. The replace then swaps
            // every copy of that escape text at once.
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            str = str.replace(matcher.group(1), ch + "");
        }

        return str;
    }

    /**
     * Looks up the row's views once, and sets the like listener once per holder instead of on each
     * bind.
     */
    class VideoCommentHolder extends RecyclerView.ViewHolder {

        CircleImageView ivHeadPhoto;
        TextView tvUserName;
        TextView tvContent;
        TextView tvTime;
        TextView tvCommentButton;
        CheckBox cbPraise;
        TextView praiseCountTv;

        VideoCommentHolder(View itemView) {
            super(itemView);
            ivHeadPhoto = (CircleImageView) itemView.findViewById(R.id.iv_head_photo);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvCommentButton = (TextView) itemView.findViewById(R.id.tv_comment_button);
            cbPraise = (CheckBox) itemView.findViewById(R.id.praise_count_ib);
            praiseCountTv = (TextView) itemView.findViewById(R.id.praise_count_tv);
            cbPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点赞
                    cbPraise.setEnabled(false);
                    // getLayoutPosition is read at tap time, because the holder may have been
                    // rebound to another row since it was created. isChecked already holds the
                    // toggled state when onClick runs.
                    new VideoPlayRequest(mContext, mList.get(getLayoutPosition()))
                            .commentPrasise(cbPraise.isChecked(), cbPraise, praiseCountTv);
                }
            });
        }
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void setOnItemClickListener(VideoCommentItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position of a row whose reply button was tapped.
     */
    public interface VideoCommentItemClickListener {
        void onReplyClick(int position);
    }
}
