/*
 * Binds a paged list of notices to rows showing title, content, a yyyy/MM/dd date and an optional
 * image, with a red point on each row whose id is not in the read set. The set is loaded once in
 * the constructor. A row click adds the id to that set, persists it through
 * ShopSpUtils.addMessageRead and rebinds the row so the red point hides, then passes the notice as
 * Gson JSON to the listener. Binding the last row calls loadMore, and the caller can then append
 * the next page with addList.
 */
package com.pelnelix.ventures.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.bean.NoticeList;
import com.pelnelix.ventures.shop.constant.DateUtils;
import com.pelnelix.ventures.shop.model.sp.ShopSpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ShopSystemMessageAdapter extends RecyclerView.Adapter<ShopSystemMessageAdapter.ShopSystemMessageViewHolder> {

    private Context mContext;
    /**
     * Ids of notices whose red point is hidden; the click handler updates it in memory alongside
     * the persisted store, so the next bind sees the change without reloading.
     */
    private Set<Integer> set;

    private OnClickListener clickListener;
    /**
     * Owned by the adapter: setList and addList copy items in rather than keeping the caller's
     * list, and a null argument throws from addAll.
     */
    private List<NoticeList.NoticeBean> list = new ArrayList<>();


    public ShopSystemMessageAdapter(Context context) {
        mContext = context;
        set = ShopSpUtils.getMessageReadSet(context);
    }

    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setList(List<NoticeList.NoticeBean> infoList) {
        list.clear();
        list.addAll(infoList);
        notifyDataSetChanged();
    }

    /**
     * Appends a page after the existing rows; notifyDataSetChanged rebinds every row, not only the
     * new range.
     */
    public void addList(List<NoticeList.NoticeBean> infoList) {
        list.addAll(infoList);
        notifyDataSetChanged();
    }

    @Override
    public ShopSystemMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shop_system_item, parent, false);
        return new ShopSystemMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopSystemMessageViewHolder holder, final int position) {
        // Binding the last row is the load-more trigger: with 10 rows, binding position 9 calls
        // loadMore. Any rebind of that row, such as notifyItemChanged after a click, fires it
        // again, so repeated calls can arrive.
        if (position == getItemCount()-1) {
            if (clickListener != null) {
                clickListener.loadMore();
            }
        }
        NoticeList.NoticeBean noticeBean = list.get(position);
        holder.title.setText(noticeBean.getTitle());
        holder.description.setText(noticeBean.getContent());
        holder.time.setText(DateUtils.timeStamp2Date(noticeBean.getAdd_time(), "yyyy/MM/dd"));

        // An empty or null URL hides the image; both branches set visibility because a recycled
        // holder keeps the previous row's state.
        if (TextUtils.isEmpty(noticeBean.getImg_url())) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(noticeBean.getImg_url()).into(holder.imageView);
        }

        // A notice is marked read only on its first click; notifyItemChanged rebinds this row so
        // the check below hides the red point. The position used is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (!set.contains(noticeBean.getId())) {
                set.add(noticeBean.getId());
                ShopSpUtils.addMessageRead(mContext,noticeBean.getId());
                notifyItemChanged(position);
            }
            // The listener receives the whole notice bean serialized with Gson, not a single
            // field.
            Gson gson = new Gson();
            String infoUrl = gson.toJson(noticeBean);
            if (clickListener != null) {
                clickListener.onClickListener(infoUrl);
            }
        });
        if (set.contains(noticeBean.getId())) {
            holder.redPoint.setVisibility(View.GONE);
        } else {
            holder.redPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up the row's views once per inflated layout so binding reuses them instead of calling
     * findViewById each time.
     */
    class ShopSystemMessageViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView description;
        TextView time;
        ImageView imageView;
        View redPoint;

        public ShopSystemMessageViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            time = itemView.findViewById(R.id.time);
            imageView = itemView.findViewById(R.id.pic_iv);
            redPoint = itemView.findViewById(R.id.red_point);
        }
    }


    public interface OnClickListener {
        void onClickListener(String infoUrl);

        void loadMore();
    }
}
