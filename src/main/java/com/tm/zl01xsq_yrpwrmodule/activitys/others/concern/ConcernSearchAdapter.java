/*
 * Displays the results of a keyword search for members in a RecyclerView. It uses the same row
 * layout, avatar loading and click reporting as the followed-members adapter, but its rows are
 * ConcernSearchBean items. setList copies new results into the adapter's own list and refreshes
 * the view. onBindViewHolder loads each avatar with GlideApp and binds a row click that passes the
 * position, follow id and nickname to the listener registered through setOnClickListener.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.concern;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.GlideApp;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

class ConcernSearchAdapter extends RecyclerView.Adapter<ConcernSearchAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<ConcernSearchBean> list;
    private OnClickListener listener;

    public ConcernSearchAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    List<ConcernSearchBean> getList() {
        return list;
    }

    /**
     * Clears before copying, so passing in the list returned by getList would leave the adapter
     * empty.
     */
    void setList(List<ConcernSearchBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.zl01xsq_yrpwr_my_concern_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ConcernSearchBean bean = list.get(position);
        // An empty head_pic shows the default avatar.
        if (!TextUtils.isEmpty(bean.getHead_pic())) {
            GlideApp.with(context)
                    .load(bean.getHead_pic().contains("http://") ? bean.getHead_pic() : RetrofitUtil.URL + bean.getHead_pic())
                    .centerCrop()
                    .circleCrop()
                    .into(holder.concernIv);
        } else {
            GlideApp.with(context)
                    .load(R.drawable.zl01xsq_yrpwr_pic_head_default)
                    .circleCrop()
                    .into(holder.concernIv);
        }
        holder.concernTv.setText(bean.getMember_nickname());
        // With no listener set, a tap does nothing. The position passed on is the one captured
        // when the row was bound.
        holder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position, bean.getFollow_id(), bean.getMember_nickname());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onClick(View view) {

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView concernIv;
        private TextView concernTv;
        private View cl;

        /**
         * The row root itself is the click target, so the whole row responds to taps.
         */
        ViewHolder(View v) {
            super(v);
            concernIv = (ImageView) v.findViewById(R.id.concern_iv);
            concernTv = (TextView) v.findViewById(R.id.concern_tv);
            cl = v;
        }
    }

    void setOnClickListener(OnClickListener l) {
        listener = l;
    }

    interface OnClickListener {
        void onClick(int position, int id, String name);
    }
}
