/*
 * Shows the replies of one comment as rows reading "name回复name：content", with colored names and a
 * formatted time. It keeps the rows in its own list, which the presenter fills by page or by
 * single item and may edit through getList. Each bound row stores its position as a view tag. A
 * tap passes that row's bean and position to the single registered OnClickListener, and a long
 * press opens a copy/report dialog handled here.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.comment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed.DetailedCommentBean;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.report.ReportActivity;
import com.tm.zl01xsq_yrpwrmodule.utils.DateUtil;
import com.tm.zl01xsq_yrpwrmodule.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

class RecyAdapter extends RecyclerView.Adapter<RecyAdapter.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    
    private Context context;
    
    /**
     * Backing list owned by the adapter; setList copies into it rather than keeping the caller's
     * list, while getList hands out this same instance.
     */
    private List<DetailedCommentBean.ChildrenBean> list;
    
    private OnClickListener listener;
    
    RecyAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }
    
    List<DetailedCommentBean.ChildrenBean> getList() {
        return list;
    }
    
    /**
     * Replaces all rows and redraws everything; the presenter uses it for the first page.
     */
    void setList(List<DetailedCommentBean.ChildrenBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    
    /**
     * Appends a page and notifies only the new range, starting at the old size. Example: 20 rows
     * plus a page of 5 inserts positions 20 to 24.
     */
    void addList(List<DetailedCommentBean.ChildrenBean> list) {
        int start = this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }
    
    /**
     * Appends one row at the end, as done for a newly posted reply.
     */
    void addItem(DetailedCommentBean.ChildrenBean bean) {
        int start = list.size();
        list.add(bean);
        notifyItemRangeInserted(start, 1);
    }
    
    @Override
    public int getItemCount() {
        return list.size();
    }
    
    @NonNull
    @Override
    public RecyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.zl01xsq_yrpwr_comment_recy_item, parent, false));
    }
    
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyAdapter.ViewHolder holder, int position) {
        DetailedCommentBean.ChildrenBean bean = list.get(position);
        holder.tvCommentRecyItemContent.setText(getSpannableStringBuilder(bean.getCom_comuser_name() + "回复"
                + bean.getCom_becomuser_name() + "：" + bean.getCom_content()));
        // A numeric created value is taken as seconds and scaled to milliseconds for formatting,
        // so 60 becomes 60000; any other text is shown unchanged.
        holder.tvCommentRecyItemDate.setText(
                StringUtil.isLong(bean.getCom_created()) ?
                        DateUtil.getTimestampString(Long.parseLong(bean.getCom_created()) * 1000L) :
                        bean.getCom_created());
        // The position is stored with the row view's id as tag key and read back in onClick and
        // onLongClick; it is the position at bind time.
        holder.llCommentRecyItem.setTag(R.id.ll_comment_recy_item, position);
        holder.llCommentRecyItem.setOnClickListener(this);
        holder.llCommentRecyItem.setOnLongClickListener(this);
    }
    
    @NonNull
    private SpannableStringBuilder getSpannableStringBuilder(String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        
        builder.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, R.color.zl01xsq_yrpwr_text_name_blue)),
                0,
                content.indexOf("回复") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        
        builder.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, R.color.zl01xsq_yrpwr_gray_6)),
                content.indexOf("回复"),
                content.indexOf("回复") + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        
        builder.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, R.color.zl01xsq_yrpwr_text_name_blue)),
                content.indexOf("回复") + 2,
                content.indexOf("："),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return builder;
    }
    
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.ll_comment_recy_item);
        // Without a registered listener, a tap does nothing.
        if (listener != null) {
            listener.onClick(list.get(position), position);
        }
    }
    
    @Override
    public boolean onLongClick(final View v) {
        // The dialog acts on the row at the tagged position: copy puts its content on the
        // clipboard, and report opens ReportActivity with the comment's note id as "noteid".
        final int position = (int) v.getTag(R.id.ll_comment_recy_item);
        final Dialog myDialog = new Dialog(context, R.style.zl01xsq_yrpwr_dialog_load);
        myDialog.setContentView(R.layout.zl01xsq_yrpwr_detailed_dialog);
        TextView copy = (TextView) myDialog.findViewById(R.id.tv_detailed_dialog_copy);
        TextView report = (TextView) myDialog.findViewById(R.id.tv_detailed_dialog_report);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(list.get(position).getCom_content());
                Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                myDialog.dismiss();
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReportActivity.class);
                intent.putExtra("noteid", list.get(position).getCom_note_id());
                context.startActivity(intent);
                myDialog.dismiss();
            }
        });
        myDialog.show();
        // Returning true consumes the long press, so the row's click (reply or delete) does not
        // also fire when the finger lifts.
        return true;
    }
    
    /**
     * Looks up the row's views once when the holder is created, so binding can use the stored
     * references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        
        private TextView tvCommentRecyItemContent;
        
        private TextView tvCommentRecyItemDate;
        
        private LinearLayout llCommentRecyItem;
        
        ViewHolder(View view) {
            super(view);
            tvCommentRecyItemContent = (TextView) view.findViewById(R.id.tv_comment_recy_item_content);
            tvCommentRecyItemDate = (TextView) view.findViewById(R.id.tv_comment_recy_item_date);
            llCommentRecyItem = (LinearLayout) view.findViewById(R.id.ll_comment_recy_item);
        }
    }
    
    /**
     * Single callback for row taps, receiving the tapped reply and its adapter position.
     */
    interface OnClickListener {
        void onClick(DetailedCommentBean.ChildrenBean bean, int i);
    }
    
    void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
