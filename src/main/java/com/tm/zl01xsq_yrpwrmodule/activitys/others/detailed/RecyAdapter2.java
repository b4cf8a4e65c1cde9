/*
 * Shows a note's comments in a RecyclerView. Each row has the commenter's avatar, name, floor,
 * time, text, an optional picture and up to three reply previews. Callers fill the rows with
 * setList, addList or addItem, and pass the note author's id through setNoteUserid, which decides
 * whether a row shows the post marker. The adapter is itself the click and long-click listener for
 * the row parts. Each bound view carries its row position as a tag, and clicks are routed by view
 * id to the comment or photo screens, a login screen, or the external OnClickListener. Long
 * presses open a dialog that copies the pressed text or opens the report screen.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed;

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
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.pelnelix.ventures.GlideApp;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.comment.CommentActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.photo.PhotoActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.report.ReportActivity;
import com.tm.zl01xsq_yrpwrmodule.utils.DateUtil;
import com.tm.zl01xsq_yrpwrmodule.utils.RetrofitUtil;
import com.tm.zl01xsq_yrpwrmodule.utils.ScreenUtil;
import com.tm.zl01xsq_yrpwrmodule.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter instance serves as the listener for every row, so the handlers must recover the row
 * from the view's tag rather than from holder state.
 */
class RecyAdapter2 extends RecyclerView.Adapter<RecyAdapter2.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private Context context;
    /**
     * Backing list owned by the adapter. The setters copy elements into it rather than keeping the
     * caller's list.
     */
    private List<DetailedCommentBean> list;
    /**
     * Compared against each comment's user id in onBindViewHolder. It stays 0 until setNoteUserid
     * is called, and it is also forwarded to CommentActivity.
     */
    private int noteUserid;

    RecyAdapter2(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }


    /**
     * Returns the live backing list. Changes made through it are not reported to the RecyclerView,
     * so the caller must notify the adapter itself.
     */
    List<DetailedCommentBean> getList() {
        return this.list;
    }

    /**
     * The argument must be a different list from the one getList returns, because clear runs
     * before addAll and would empty it first.
     */
    void setList(List<DetailedCommentBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows. For example, with 10 rows and 5 new beans, positionStart is
     * 10 and the inserted range is 5, so existing rows keep their positions and their bound tags
     * stay valid.
     */
    void addList(List<DetailedCommentBean> list) {
        int positionStart = this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(positionStart, list.size());
    }

    void setNoteUserid(int noteUserid) {
        this.noteUserid = noteUserid;
    }

    /**
     * Appends a single row at the end, for example at index 7 when 7 rows exist, so no existing
     * row's position tag changes.
     */
    void addItem(DetailedCommentBean bean) {
        int position = list.size();
        list.add(bean);
        notifyItemRangeInserted(position, 1);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied; RecyclerView gives the item its default layout params.
        return new ViewHolder(View.inflate(context, R.layout.zl01xsq_yrpwr_detailed_recy_item2, null));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DetailedCommentBean bean = list.get(position);

        // When there is no head picture, any pending load is cleared and the default avatar is
        // shown, so a recycled holder does not keep the previous avatar.
        if (!TextUtils.isEmpty(bean.getCom_comuser_head_pic())) {
            GlideApp.with(context)
                    .load(
                            bean.getCom_comuser_head_pic().contains("http") ? bean.getCom_comuser_head_pic() : RetrofitUtil.URL + bean.getCom_comuser_head_pic()
                    )
                    .error(R.drawable.zl01xsq_yrpwr_pic_head_default)
                    .centerCrop()
                    .circleCrop()
                    .into(holder.ivDetailedRecyItem2Head);
        } else {
            GlideApp.with(context).clear(holder.ivDetailedRecyItem2Head);
            holder.ivDetailedRecyItem2Head.setImageResource(R.drawable.zl01xsq_yrpwr_pic_head_default);
        }
        holder.tvDetailedRecyItem2Name.setText(bean.getCom_comuser_name());
        // Floor number from the bean followed by the floor suffix character.
        holder.tvDetailedRecyItem2Floor.setText(bean.getCom_floor() + "楼");
        // The post marker shows only on comments whose author id equals noteUserid.
        if (bean.getCom_comuser_id() == noteUserid)
            holder.tvDetailedRecyItem2Post.setVisibility(View.VISIBLE);
        else
            holder.tvDetailedRecyItem2Post.setVisibility(View.GONE);
        // A purely numeric creation value is treated as seconds and multiplied by 1000 for the
        // millisecond timestamp; for example 1500000000 becomes 1500000000000. Any other string is
        // shown as it stands.
        holder.tvDetailedRecyItem2Date.setText(StringUtil.isLong(bean.getCom_created()) ? DateUtil.getTimestampString(Long.parseLong(bean.getCom_created()) * 1000) : bean.getCom_created());
        // Both visibility states are set explicitly so a recycled holder never keeps text from
        // another row.
        if (TextUtils.isEmpty(bean.getCom_content())) {
            holder.tvDetailedRecyItem2Content.setVisibility(View.GONE);
        } else {
            holder.tvDetailedRecyItem2Content.setVisibility(View.VISIBLE);
            holder.tvDetailedRecyItem2Content.setText(bean.getCom_content());
        }
        // Only the first entry of the picture list is displayed. Its stored width and height size
        // the ImageView before loading, so the row has its final height before the image arrives.
        if (bean.getCom_pic_info() != null && bean.getCom_pic_info().size() > 0) {
            holder.ivDetailedRecyItem2Content.setVisibility(View.VISIBLE);
            // Height-to-width ratio of the first picture. It picks between filling the available
            // width and capping the height at 1.5 times that width.
            double rate = (double) bean.getCom_pic_info().get(0).getHeight() / (double) bean.getCom_pic_info().get(0).getWidth();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ivDetailedRecyItem2Content.getLayoutParams();
            if (rate < 1.5) {
                // Available width W is the screen width minus 60dp. For example, with W = 900 and
                // a 600 wide by 400 high picture, the rate is 0.67, so the height is 900 * 400 /
                // 600 = 600 and the width is 900.
                params.height = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 60)) * bean.getCom_pic_info().get(0).getHeight() / bean.getCom_pic_info().get(0).getWidth();
                params.width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 60));
            } else {
                // For tall pictures the height is fixed at 1.5 * W and the width scales down. With
                // W = 900 and a 300 by 900 picture, the height is 1350 and the width is 1350 * 300
                // / 900 = 450, using integer division evaluated left to right.
                params.height = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 60)) * 3 / 2;
                params.width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 60)) * 3 / 2 * bean.getCom_pic_info().get(0).getWidth() / bean.getCom_pic_info().get(0).getHeight();
            }
            params.bottomMargin = ScreenUtil.dip2px(context, 8);
            holder.ivDetailedRecyItem2Content.setLayoutParams(params);
            GlideApp.with(context).load(bean.getCom_pic_info().get(0).getUrl())
                    .transition(DrawableTransitionOptions.withCrossFade(800))
                    .into(holder.ivDetailedRecyItem2Content);
        } else {
            holder.ivDetailedRecyItem2Content.setVisibility(View.GONE);
        }
        // Up to three replies are previewed in fixed rows. Each branch hides every lower row and
        // the more button, so a recycled holder showing three replies does not leak rows into a
        // row with fewer.
        if (bean.getChildren() != null && bean.getChildren().size() > 0) {
            holder.llDetailedRecyItem2One.setVisibility(View.VISIBLE);
            // Text is built as replier name, the reply marker, replied-to name, a full-width
            // colon, then the content. getSpannableStringBuilder locates these pieces to colour
            // the names.
            holder.tvDetailedRecyItem2One.setText(
                    getSpannableStringBuilder(
                            bean.getChildren().get(0).getCom_comuser_name() +
                                    "回复" +
                                    bean.getChildren().get(0).getCom_becomuser_name() +
                                    "："        +
                                    bean.getChildren().get(0).getCom_content()
                    )
            );
            // Same seconds-or-raw-string handling as the main comment's date.
            holder.tvDetailedRecyItem2OneDate.setText(StringUtil.isLong(bean.getChildren().get(0).getCom_created()) ? DateUtil.getTimestampString(Long.parseLong(bean.getChildren().get(0).getCom_created()) * 1000) : bean.getChildren().get(0).getCom_created());

            if (bean.getChildren().size() > 1) {
                holder.llDetailedRecyItem2Two.setVisibility(View.VISIBLE);
                holder.tvDetailedRecyItem2Two.setText(
                        getSpannableStringBuilder(
                                bean.getChildren().get(1).getCom_comuser_name() +
                                        "回复" +
                                        bean.getChildren().get(1).getCom_becomuser_name() +
                                        "："        +
                                        bean.getChildren().get(1).getCom_content()
                        )
                );
                holder.tvDetailedRecyItem2TwoDate.setText(StringUtil.isLong(bean.getChildren().get(1).getCom_created()) ? DateUtil.getTimestampString(Long.parseLong(bean.getChildren().get(1).getCom_created()) * 1000) : bean.getChildren().get(1).getCom_created());
                if (bean.getChildren().size() > 2) {
                    holder.llDetailedRecyItem2Three.setVisibility(View.VISIBLE);
                    holder.tvDetailedRecyItem2Three.setText(
                            getSpannableStringBuilder(
                                    bean.getChildren().get(2).getCom_comuser_name() +
                                            "回复" +
                                            bean.getChildren().get(2).getCom_becomuser_name() +
                                            "："        +
                                            bean.getChildren().get(2).getCom_content()
                            )
                    );
                    holder.tvDetailedRecyItem2ThreeDate.setText(StringUtil.isLong(bean.getChildren().get(2).getCom_created()) ? DateUtil.getTimestampString(Long.parseLong(bean.getChildren().get(2).getCom_created()) * 1000) : bean.getChildren().get(2).getCom_created());
                    // The more button appears only when there are more than three replies; its
                    // click opens CommentActivity for the whole thread.
                    if (bean.getChildren().size() > 3) {
                        holder.tvDetailedRecyItem2Btn.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvDetailedRecyItem2Btn.setVisibility(View.GONE);
                    }
                } else {
                    holder.llDetailedRecyItem2Three.setVisibility(View.GONE);
                    holder.tvDetailedRecyItem2Btn.setVisibility(View.GONE);
                }
            } else {
                holder.llDetailedRecyItem2Two.setVisibility(View.GONE);
                holder.llDetailedRecyItem2Three.setVisibility(View.GONE);
                holder.tvDetailedRecyItem2Btn.setVisibility(View.GONE);
            }
        } else {
            holder.llDetailedRecyItem2One.setVisibility(View.GONE);
            holder.llDetailedRecyItem2Two.setVisibility(View.GONE);
            holder.llDetailedRecyItem2Three.setVisibility(View.GONE);
            holder.tvDetailedRecyItem2Btn.setVisibility(View.GONE);
        }
        // Every clickable part stores the bound adapter position under the same tag key. onClick
        // and onLongClick read it back to find the bean, so the tag must be reset on every bind.
        holder.llDetailedRecyItem2Name.setTag(R.id.ll_detailed_recy_item2_name, position);
        holder.llDetailedRecyItem2Name.setOnClickListener(this);
        holder.llDetailedRecyItem2Name.setOnLongClickListener(this);
        holder.llDetailedRecyItem2One.setTag(R.id.ll_detailed_recy_item2_name, position);
        holder.llDetailedRecyItem2One.setOnClickListener(this);
        holder.llDetailedRecyItem2One.setOnLongClickListener(this);
        holder.llDetailedRecyItem2Two.setTag(R.id.ll_detailed_recy_item2_name, position);
        holder.llDetailedRecyItem2Two.setOnClickListener(this);
        holder.llDetailedRecyItem2Two.setOnLongClickListener(this);
        holder.llDetailedRecyItem2Three.setTag(R.id.ll_detailed_recy_item2_name, position);
        holder.llDetailedRecyItem2Three.setOnClickListener(this);
        holder.llDetailedRecyItem2Three.setOnLongClickListener(this);
        holder.tvDetailedRecyItem2Btn.setTag(R.id.ll_detailed_recy_item2_name, position);
        holder.tvDetailedRecyItem2Btn.setOnClickListener(this);
        // The picture and the more button get no long-click listener, so only the name row and the
        // three reply rows can open the copy and report dialog.
        holder.ivDetailedRecyItem2Content.setTag(R.id.ll_detailed_recy_item2_name, position);
        holder.ivDetailedRecyItem2Content.setOnClickListener(this);
    }

    @NonNull
    private SpannableStringBuilder getSpannableStringBuilder(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.zl01xsq_yrpwr_text_name_blue)), 0, text.indexOf("回复") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.zl01xsq_yrpwr_gray_6)), text.indexOf("回复"), text.indexOf("回复") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.zl01xsq_yrpwr_text_name_blue)), text.indexOf("回复") + 2, text.indexOf("："), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public void onClick(View v) {
        // Position recorded at bind time. Because rows are only appended, it still matches the
        // bean in list.
        int position = (int) v.getTag(R.id.ll_detailed_recy_item2_name);
        Intent intent;
        // The more button opens the full reply thread, passing the bean, its index and the note
        // author id.
        if (v.getId() == R.id.tv_detailed_recy_item2_btn) {
            intent = new Intent(context, CommentActivity.class);
            intent.putExtra("commentbean", list.get(position));
            intent.putExtra("commentindex", position);
            intent.putExtra("noteuserid", noteUserid);
            context.startActivity(intent);
        } else if (v.getId() == R.id.iv_detailed_recy_item2_content) {
            intent = new Intent(context, PhotoActivity.class);
            intent.putExtra("imgurl", list.get(position).getCom_pic_info().get(0).getUrl());
            context.startActivity(intent);
        } else {
            // A member id of 0 diverts name and reply clicks to the implicit login action built
            // from the package name, instead of reaching the listener.
            if (MainFragment.tmUser.getMember_id() != 0) {
                if (listener != null) {
                    // The child argument is -1 for the main comment and 0, 1 or 2 for the reply
                    // rows, matching the indexes in getChildren.
                    if (v.getId() == R.id.ll_detailed_recy_item2_name)
                        listener.onClick(list.get(position), position, -1);
                    else if (v.getId() == R.id.ll_detailed_recy_item2_one)
                        listener.onClick(list.get(position), position, 0);
                    else if (v.getId() == R.id.ll_detailed_recy_item2_two)
                        listener.onClick(list.get(position), position, 1);
                    else if (v.getId() == R.id.ll_detailed_recy_item2_three)
                        listener.onClick(list.get(position), position, 2);
                }
            } else {
                intent = new Intent(context.getPackageName() + ".usercenter.login");
                context.startActivity(intent);
            }
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // A new dialog is built on each long press. Both of its buttons close over this position
        // and the pressed view.
        int position = (int) v.getTag(R.id.ll_detailed_recy_item2_name);
        Dialog myDialog = new Dialog(context, R.style.zl01xsq_yrpwr_dialog_load);
        myDialog.setContentView(R.layout.zl01xsq_yrpwr_detailed_dialog);
        TextView tvDialogCopy = myDialog.findViewById(R.id.tv_detailed_dialog_copy);
        TextView tvDialogReport = myDialog.findViewById(R.id.tv_detailed_dialog_report);
        tvDialogCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器：
                // Copies the content that belongs to the pressed view: the comment itself for the
                // name row, or the matching reply for the reply rows.
                if (v.getId() == R.id.ll_detailed_recy_item2_name)
                    clip.setText(list.get(position).getCom_content());
                else if (v.getId() == R.id.ll_detailed_recy_item2_one)
                    clip.setText(list.get(position).getChildren().get(0).getCom_content());
                else if (v.getId() == R.id.ll_detailed_recy_item2_two)
                    clip.setText(list.get(position).getChildren().get(1).getCom_content());
                else if (v.getId() == R.id.ll_detailed_recy_item2_three)
                    clip.setText(list.get(position).getChildren().get(2).getCom_content());
                Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                myDialog.dismiss();
            }
        });
        tvDialogReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReportActivity.class);
                // Passes the comment's note id to the report screen, whichever row was pressed.
                intent.putExtra("noteid", list.get(position).getCom_note_id());
                context.startActivity(intent);
                myDialog.dismiss();
            }
        });
        myDialog.show();
        // Returning true consumes the long press, so no click is delivered after the dialog opens.
        return true;
    }

    /**
     * Looks up every child view once per holder, so binding does not repeat findViewById for each
     * row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivDetailedRecyItem2Head;
        private TextView tvDetailedRecyItem2Name;
        private TextView tvDetailedRecyItem2Post;
        private TextView tvDetailedRecyItem2Floor;
        private TextView tvDetailedRecyItem2Date;
        private TextView tvDetailedRecyItem2Content;
        private ImageView ivDetailedRecyItem2Content;
        private TextView tvDetailedRecyItem2One;
        private TextView tvDetailedRecyItem2OneDate;
        private LinearLayout llDetailedRecyItem2One;
        private TextView tvDetailedRecyItem2Two;
        private TextView tvDetailedRecyItem2TwoDate;
        private LinearLayout llDetailedRecyItem2Two;
        private TextView tvDetailedRecyItem2Three;
        private TextView tvDetailedRecyItem2ThreeDate;
        private LinearLayout llDetailedRecyItem2Three;
        private TextView tvDetailedRecyItem2Btn;
        private LinearLayout llDetailedRecyItem2Name;

        ViewHolder(View itemView) {
            super(itemView);
            ivDetailedRecyItem2Head = itemView.findViewById(R.id.iv_detailed_recy_item2_head);
            tvDetailedRecyItem2Name = itemView.findViewById(R.id.tv_detailed_recy_item2_name);
            tvDetailedRecyItem2Post = itemView.findViewById(R.id.tv_detailed_recy_item2_post);
            tvDetailedRecyItem2Floor = itemView.findViewById(R.id.tv_detailed_recy_item2_floor);
            tvDetailedRecyItem2Date = itemView.findViewById(R.id.tv_detailed_recy_item2_date);
            tvDetailedRecyItem2Content = itemView.findViewById(R.id.tv_detailed_recy_item2_content);
            ivDetailedRecyItem2Content = itemView.findViewById(R.id.iv_detailed_recy_item2_content);
            tvDetailedRecyItem2One = itemView.findViewById(R.id.tv_detailed_recy_item2_one);
            tvDetailedRecyItem2OneDate = itemView.findViewById(R.id.tv_detailed_recy_item2_one_date);
            llDetailedRecyItem2One = itemView.findViewById(R.id.ll_detailed_recy_item2_one);
            tvDetailedRecyItem2Two = itemView.findViewById(R.id.tv_detailed_recy_item2_two);
            tvDetailedRecyItem2TwoDate = itemView.findViewById(R.id.tv_detailed_recy_item2_two_date);
            llDetailedRecyItem2Two = itemView.findViewById(R.id.ll_detailed_recy_item2_two);
            tvDetailedRecyItem2Three = itemView.findViewById(R.id.tv_detailed_recy_item2_three);
            tvDetailedRecyItem2ThreeDate = itemView.findViewById(R.id.tv_detailed_recy_item2_three_date);
            llDetailedRecyItem2Three = itemView.findViewById(R.id.ll_detailed_recy_item2_three);
            tvDetailedRecyItem2Btn = itemView.findViewById(R.id.tv_detailed_recy_item2_btn);
            llDetailedRecyItem2Name = itemView.findViewById(R.id.ll_detailed_recy_item2_name);
        }
    }

    /**
     * Receives name and reply clicks from logged-in users. It may stay null, in which case those
     * clicks do nothing.
     */
    private OnClickListener listener;

    void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for taps on a comment or reply row. It gets the comment bean, its adapter position
     * and the reply index, which is -1 for the comment itself.
     */
    interface OnClickListener {
        void onClick(DetailedCommentBean bean, int position, int child);
    }

}
