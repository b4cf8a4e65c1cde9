/*
 * Binds discount message beans into a RecyclerView list, showing a title, content, a formatted
 * date and a Picasso-loaded image for each row. The adapter owns its list: setMessageList replaces
 * it, addMessageList appends a page, and both refresh the whole list. Binding the last row asks
 * the registered MessageListListener for more, which is how paging is driven from the screen. Long
 * message text starts collapsed to two lines, with an arrow that expands it to up to twenty lines.
 */
package com.pelnelix.ventures.discount.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pelnelix.ventures.discount.R;
import com.pelnelix.ventures.discount.bean.DiscountMessageBean;
import com.pelnelix.ventures.shop.constant.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscountMessageAdapter extends RecyclerView.Adapter<DiscountMessageAdapter.MessageViewHolder> {

    private Context mContext;
    private MessageListListener listener;
    /**
     * The adapter's own list, so later changes to a list passed in do not reach it. It is never
     * null, so getItemCount is 0 before the first set.
     */
    private List<DiscountMessageBean> messageList = new ArrayList<>();
    /**
     * Collapsed and expanded line limits. The click toggle tells the two states apart by comparing
     * the current max with MESSAGE_SHORT_LINE.
     */
    private static final int MESSAGE_SHORT_LINE = 2;
    private static final int MESSAGE_MAX_LINE = 20;

    public DiscountMessageAdapter(Context context) {
        mContext = context;
    }

    public void setMessageList(List<DiscountMessageBean> list) {
        messageList.clear();
        messageList.addAll(list);
        notifyDataSetChanged();
    }

    public void addMessageList(List<DiscountMessageBean> list) {
        messageList.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(MessageListListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_discount_new_message_item, parent, false);
        return new MessageViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        // Fires each time the last row is bound, including rebinds after notifyDataSetChanged, so
        // the same end of the list can trigger onLoadMore more than once.
        if (position == getItemCount() -1 && listener != null) {
            listener.onLoadMore();
        }
        DiscountMessageBean messageBean = messageList.get(position);
        holder.titleTv.setText(messageBean.getTitle());
        holder.messageTv.setText(messageBean.getContent());
        holder.timeTv.setText(DateUtils.timeStamp2Date(messageBean.getAdd_time(), "yyyy-MM-dd"));
        Picasso.with(mContext).load(messageBean.getImg_url()).into(holder.messageIv);

        // The limit is reset to the expanded value first. A recycled holder may still carry the
        // two-line limit from its previous item and would then report too few lines.
        holder.messageTv.setMaxLines(MESSAGE_MAX_LINE);
        // Runs after the view is laid out, when getLineCount is valid. For example, a five-line
        // message is cut to two lines and the down arrow is shown, while a two-line message hides
        // the arrow.
        holder.messageTv.post(() -> {
            if (holder.messageTv.getLineCount() > MESSAGE_SHORT_LINE) {
                holder.messageTv.setMaxLines(MESSAGE_SHORT_LINE);
                holder.openIv.setImageResource(R.mipmap.discount_new_white_icon_down);
                holder.openIv.setVisibility(View.VISIBLE);
            } else {
                holder.openIv.setVisibility(View.GONE);
            }
        });

        // Toggles by reading the current limit: at two lines it expands to twenty and shows the up
        // arrow, otherwise it collapses back to two with the down arrow.
        holder.openIv.setOnClickListener(v -> {
            if (holder.messageTv.getMaxLines() == MESSAGE_SHORT_LINE) {
                holder.messageTv.setMaxLines(MESSAGE_MAX_LINE);
                holder.openIv.setImageResource(R.mipmap.discount_new_white_icon_up);
            } else {
                holder.messageTv.setMaxLines(MESSAGE_SHORT_LINE);
                holder.openIv.setImageResource(R.mipmap.discount_new_white_icon_down);
            }
        });
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView titleTv, messageTv, timeTv;
        ImageView openIv, messageIv;

        MessageViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.title_tv);
            messageTv = itemView.findViewById(R.id.message_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            openIv = itemView.findViewById(R.id.open_iv);
            messageIv = itemView.findViewById(R.id.message_iv);
        }
    }

    public interface MessageListListener {
        void onLoadMore();
    }
}
