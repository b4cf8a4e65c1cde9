/*
 * Binds a list of MatrixInfo entries into recommendation rows, each with a logo, a name, an intro,
 * an optional badge and a pair of follow and unfollow buttons. addList replaces the whole list and
 * records ItemType. The row click reads ItemType later to choose between opening
 * PersonalMatrixActivity and returning a result to a ConcerMoreActivity host. The follow buttons
 * call FollowUtils after a login check. On success they swap button visibility, post an EventBus
 * event and notify the AttenCallback given to the constructor.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Intent;
import com.pelnelix.ventures.bean.TMUser;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MatrixInfo;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.event.EventAddAttention;
import com.ixnevex.matrixnum.event.EventCancelAttention;
import com.ixnevex.matrixnum.ui.activity.ConcerMoreActivity;
import com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity;
import com.ixnevex.matrixnum.utils.FollowUtils;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.UITools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 矩阵推荐、全部接口
 */
public class MaxtrixRecommBinder extends RecyclerView.Adapter<MaxtrixRecommBinder.RecommViewHolder> {


    /**
     * The adapter owns this backing list; addList empties and refills it rather than replacing the
     * reference.
     */
    private List<MatrixInfo> matrixInfos = new ArrayList<>();
    private AttenCallback callback;
    /**
     * Only addList sets this, and it stays 0 until then. Values 2 and 3 make a row click open the
     * personal page directly; any other value takes the ConcerMoreActivity branch.
     */
    private int ItemType;

    /**
     * The callback runs with no arguments after each successful follow or unfollow, so the owner
     * can refresh itself.
     */
    public MaxtrixRecommBinder(AttenCallback AttencallBack) {
        this.callback = AttencallBack;
    }

    @Override
    public RecommViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.matrix_item_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommViewHolder holder, int position) {
        // The click listeners are created once in the holder constructor and find the current item
        // through info. Without this assignment a recycled holder would act on an item it no
        // longer shows.
        holder.info = matrixInfos.get(position);
        MatrixInfo matrixInfo = matrixInfos.get(position);
        // Only is_follow == 1 counts as followed; any other value shows the follow button.
        // INVISIBLE rather than GONE keeps the space of both buttons, so they swap in place.
        if (matrixInfo.is_follow == 1) {
            holder.add_attention.setVisibility(View.INVISIBLE);
            holder.add_attentioned.setVisibility(View.VISIBLE);
        } else {
            holder.add_attention.setVisibility(View.VISIBLE);
            holder.add_attentioned.setVisibility(View.INVISIBLE);

        }
        // The badge shows only when identify == 1; GONE removes it from the layout otherwise.
        if (matrixInfo.identify == 1) {
            holder.image_type.setVisibility(View.VISIBLE);
        } else {
            holder.image_type.setVisibility(View.GONE);
        }
        GlideUtils.loadCircleImage(holder.itemView.getContext(), matrixInfo.matrix_logo, holder.image_icon);
        holder.text_from.setText(matrixInfo.matrix_name);
        holder.text_message.setText(matrixInfo.matrix_intro);
    }

    @Override
    public int getItemCount() {
        return matrixInfos.size();
    }

    /**
     * The holder is an inner, non-static class, so its listeners can read ItemType and callback
     * from the enclosing adapter.
     */
    class RecommViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_icon;
        private ImageView image_type;
        private TextView text_from;
        private TextView text_message;
        private TextView add_attention;
        private TextView add_attentioned;

        private MatrixInfo info;

        public RecommViewHolder(View itemView) {
            super(itemView);
            image_icon = itemView.findViewById(R.id.image_icon);
            image_type = itemView.findViewById(R.id.image_type);
            add_attention = itemView.findViewById(R.id.add_attention);
            add_attentioned = itemView.findViewById(R.id.add_attentioned);
            text_from = itemView.findViewById(R.id.text_from);
            text_message = itemView.findViewById(R.id.text_message);

            // Every row click puts matrix_id into the intent. Example: with ItemType 1 and a host
            // ConcerMoreActivity whose viewType is 2, the intent goes back as result 10001 and the
            // host finishes. With viewType 0 the personal page opens instead.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra("matrix_id", info.matrix_id);
                if (ItemType == 2 || ItemType == 3) {
                    intent.setClass(itemView.getContext(), PersonalMatrixActivity.class);
                    itemView.getContext().startActivity(intent);
                } else {
                    // For ItemType values other than 2 and 3, this branch casts the row's context
                    // to ConcerMoreActivity, so the adapter must be hosted in that activity.
                    if (((ConcerMoreActivity) itemView.getContext()).viewType != 0) {
                        ((ConcerMoreActivity) itemView.getContext()).setResult(10001, intent);
                        ((ConcerMoreActivity) itemView.getContext()).finish();
                    } else {
                        intent.setClass(itemView.getContext(), PersonalMatrixActivity.class);
                        itemView.getContext().startActivity(intent);
                    }
                }
            });

            //去关注
            add_attention.setOnClickListener(v -> {
                // UITools.toLogin yields the logged-in user or null; a null result stops the
                // follow request here.
                TMUser intent_login = UITools.toLogin(itemView.getContext());
                if (intent_login == null) {
                    return;
                }
                // The request uses the matrix id of the currently bound item and the stored user
                // id, and its result arrives in the callback below.
                FollowUtils.followMatrix(info.matrix_id, ServerConfig.getUserId(itemView.getContext()), new FollowUtils.FollowCallBack() {
                    @Override
                    public void onSucc(Matrixlist matrixlist) {
                        Toast.makeText(itemView.getContext(), "关注成功", Toast.LENGTH_SHORT).show();
                        // Swaps the two buttons so the followed state shows at once, without a
                        // rebind.
                        add_attention.setVisibility(View.INVISIBLE);
                        add_attentioned.setVisibility(View.VISIBLE);
                        //广播通知我的关注刷新
                        EventBus.getDefault().post(new EventAddAttention());
                        callback.onSucc();
                    }

                    @Override
                    public void onFail(String message) {
                        // On failure the server message is shown and the buttons keep their
                        // current state.
                        Toast.makeText(itemView.getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
            });

            //已关注
            add_attentioned.setOnClickListener(v -> {
                // The same login gate as the follow button applies; without a user nothing is
                // sent.
                TMUser intent_login = UITools.toLogin(itemView.getContext());
                if (intent_login == null) {
                    return;
                }
                FollowUtils.cancelFollowMatrix(info.matrix_id, ServerConfig.getUserId(itemView.getContext()), new FollowUtils.FollowCallBack() {
                    @Override
                    public void onSucc(Matrixlist matrixlist) {
                        Toast.makeText(itemView.getContext(), "取消成功", Toast.LENGTH_SHORT).show();
                        add_attention.setVisibility(View.VISIBLE);
                        add_attentioned.setVisibility(View.INVISIBLE);
                        // Posts the cancel event for listeners of follow changes, then notifies
                        // the owner through callback.
                        EventBus.getDefault().post(new EventCancelAttention());
                        callback.onSucc();
                    }

                    @Override
                    public void onFail(String message) {
                        Toast.makeText(itemView.getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
            });
        }
    }

    /**
     * Replaces the previous content entirely and redraws all rows; the ItemType argument applies
     * to every row.
     */
    public void addList(List<MatrixInfo> matrixInfoList, int ItemType) {
        this.matrixInfos.clear();
        this.matrixInfos.addAll(matrixInfoList);
        this.ItemType = ItemType;
        notifyDataSetChanged();
    }

    public interface AttenCallback {
        void onSucc();
    }

}
