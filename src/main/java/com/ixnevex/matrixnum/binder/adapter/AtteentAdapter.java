/*
 * Shows matrices in a grid with a follow button on each cell. addList replaces the contents and
 * redraws everything. type picks which counter shows, and a ServerConfig flag gates that counter
 * too. A follow tap swaps the button for a spinning indicator and calls FollowUtils. On success it
 * notifies the observer, replaces the item in the list, and rebinds that row through the payload
 * overload. The payload overload fills the same views as the full bind and also forces the grid
 * container visible.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.MatrixObserver;
import com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity;
import com.ixnevex.matrixnum.utils.FollowUtils;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class AtteentAdapter extends RecyclerView.Adapter<AtteentAdapter.AttenViewHolder> {

    /**
     * addList fills this list by copying, so callers' lists are never held.
     */
    private List<Matrixlist> matrixlists = new ArrayList<>();
    /**
     * This may be null. When set, it is notified after each successful follow.
     */
    private MatrixObserver observer;
    private int type; // 0显示浏览数,其他显示发布数

    public AtteentAdapter(MatrixObserver observer, int type) {
        this.observer = observer;
        this.type = type;
    }

    @Override
    public AttenViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AttenViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.matrix_item_attent_grid, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(AttenViewHolder attenViewHolder, int i) {
        // The holder keeps the item, so the header and follow taps know which matrix they target.
        attenViewHolder.matrixlist = matrixlists.get(i);
        attenViewHolder.text_from.setText(matrixlists.get(i).matrix_name);
        GlideUtils.loadCircleImage(attenViewHolder.itemView.getContext(), matrixlists.get(i).matrix_logo, attenViewHolder.matrix_head);

        // Whatever visibility is set first, the final visibility of the counter follows its
        // ServerConfig flag. A type-0 scan count shows only when showScanNum == 1. The publish
        // count shows only when showRecommendNum == 1.
        if (type == 0) {
            attenViewHolder.scan_num.setText(String.valueOf(matrixlists.get(i).scan_num));
            attenViewHolder.scan_num.setVisibility(View.VISIBLE);
            attenViewHolder.text_msg_num.setVisibility(View.GONE);
            if (ServerConfig.showScanNum==1){
                attenViewHolder.scan_num.setVisibility(View.VISIBLE);
            }else {
                attenViewHolder.scan_num.setVisibility(View.GONE);
            }
        } else {
            // For example, publish_num 7 shows "已发布新闻7条".
            attenViewHolder.text_msg_num.setText("已发布新闻" + matrixlists.get(i).publish_num + "条");
            attenViewHolder.scan_num.setVisibility(View.GONE);
            if (ServerConfig.showRecommendNum==1){
                attenViewHolder.text_msg_num.setVisibility(View.VISIBLE);
            }else {
                attenViewHolder.text_msg_num.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(AttenViewHolder attenViewHolder, int i, List<Object> payloads) {
        // Payloads arrive only from notifyItemChanged with a payload, as onSucc sends. The first
        // payload is cast to Matrixlist, so each payload sent must be one.
        if (payloads != null && !payloads.isEmpty()) {
            attenViewHolder.matrixlist = (Matrixlist) payloads.get(0);
            attenViewHolder.text_from.setText(matrixlists.get(i).matrix_name);
            GlideUtils.loadCircleImage(attenViewHolder.itemView.getContext(), matrixlists.get(i).matrix_logo, attenViewHolder.matrix_head);
            if (type == 0) {
                attenViewHolder.scan_num.setText(String.valueOf(matrixlists.get(i).scan_num));
                attenViewHolder.scan_num.setVisibility(View.VISIBLE);
                attenViewHolder.text_msg_num.setVisibility(View.GONE);
                if (ServerConfig.showScanNum==1){
                    attenViewHolder.scan_num.setVisibility(View.VISIBLE);
                }else {
                    attenViewHolder.scan_num.setVisibility(View.GONE);
                }
            } else {
                attenViewHolder.text_msg_num.setText("已发布新闻" + matrixlists.get(i).publish_num + "条");
                attenViewHolder.scan_num.setVisibility(View.GONE);
                if (ServerConfig.showRecommendNum==1){
                    attenViewHolder.text_msg_num.setVisibility(View.VISIBLE);
                }else {
                    attenViewHolder.text_msg_num.setVisibility(View.GONE);
                }
            }
            // Only the payload path forces the container visible.
            attenViewHolder.linear_grid_default.setVisibility(View.VISIBLE);
        } else {
            // With no payload this falls back to the full bind.
            onBindViewHolder(attenViewHolder, i);
        }
    }

    @Override
    public int getItemCount() {
        return matrixlists.size();
    }

    /**
     * Passing an empty list empties the grid.
     */
    public void addList(List<Matrixlist> matrixlists) {
        this.matrixlists.clear();
        this.matrixlists.addAll(matrixlists);
        notifyDataSetChanged();
    }

    public class AttenViewHolder extends RecyclerView.ViewHolder {
        private ImageView matrix_head;
        private TextView text_from;
        private TextView text_msg_num;
        private TextView scan_num;
        private TextView text_attent;
        private ImageView add_attentioned;
        private LinearLayout linear_grid_default;
        private Matrixlist matrixlist;

        public AttenViewHolder(View itemView) {
            super(itemView);
            matrix_head = itemView.findViewById(R.id.matrix_head);
            text_from = itemView.findViewById(R.id.text_from);
            text_msg_num = itemView.findViewById(R.id.text_msg_num);
            scan_num = itemView.findViewById(R.id.scan_num);
            text_attent = itemView.findViewById(R.id.text_attent);
            add_attentioned = itemView.findViewById(R.id.add_attentioned);
            linear_grid_default = itemView.findViewById(R.id.linear_grid_default);
            // The cell width is the window width divided by 3.3. For example, 1080 px gives 327
            // px, so about three and a third cells fit across.
            int windowWidth = UITools.getWindowWidth(itemView.getContext());
            ViewGroup.LayoutParams layoutParams = linear_grid_default.getLayoutParams();
            layoutParams.width = (int) (windowWidth / 3.3);
            linear_grid_default.setLayoutParams(layoutParams);

            matrix_head.setOnClickListener(v -> {
                Intent intent=new Intent(itemView.getContext(), PersonalMatrixActivity.class);
                intent.putExtra("matrix_id",matrixlist.matrix_id);
                itemView.getContext().startActivity(intent);
            });

            // The animation is loaded once per holder and reused for every follow tap on it.
            Animation loadAnimation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.matrix_loading_animation);
            loadAnimation.setInterpolator(new LinearInterpolator());

            text_attent.setOnClickListener(v -> {
                // When UITools.toLogin returns null, the tap goes no further.
                if (UITools.toLogin(itemView.getContext()) == null) {
                    return;
                }
                // The button stays hidden, with the indicator spinning, until FollowUtils calls
                // back.
                add_attentioned.setVisibility(View.VISIBLE);
                text_attent.setVisibility(View.GONE);
                add_attentioned.startAnimation(loadAnimation);
                // The item is captured before the request. If the holder is rebound to another
                // item while the request runs, the result still goes to the item that was tapped.
                Matrixlist followed = matrixlist;
                FollowUtils.followMatrix(followed.matrix_id, ServerConfig.getUserId(itemView.getContext()), new FollowUtils.FollowCallBack() {
                    @Override
                    public void onSucc(Matrixlist matrixlist) {
                        if (observer != null) {
                            observer.update();
                        }
                        // The followed item is replaced where it still sits in the list and that
                        // row is rebound with the new item as payload.
                        int position = matrixlists.indexOf(followed);
                        // indexOf matches by equals and returns -1 when the item is no longer in
                        // the list, for example after addList has replaced it. The row is then
                        // left as it is.
                        if (position != -1) {
                            matrixlists.set(position, matrixlist);
                            notifyItemChanged(position, matrixlist);
                        }
                        // The button is restored whether or not the row was found.
                        add_attentioned.clearAnimation();
                        add_attentioned.setVisibility(View.GONE);
                        text_attent.setVisibility(View.VISIBLE);
                        Toast.makeText(itemView.getContext(), "关注成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFail(String message) {
                        // On failure no item changes. The button returns and the message from
                        // FollowUtils is shown.
                        add_attentioned.clearAnimation();
                        add_attentioned.setVisibility(View.GONE);
                        text_attent.setVisibility(View.VISIBLE);
                        Toast.makeText(itemView.getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
            });
        }
    }

}
