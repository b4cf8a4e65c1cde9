/*
 * Draws a fixed five-row ranking list whose content depends only on the row position, not on any
 * data. Row 0 shows an unranked label, rows 1 to 3 show the rank image, and later rows print their
 * number.
 */
package com.pelnelix.ventures.discount.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.discount.R;

public class DiscountUserRankAdapter extends RecyclerView.Adapter<DiscountUserRankAdapter.RankViewHolder> {

    private Context mContext;

    public DiscountUserRankAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_discount_new_user_rank_item, parent, false);
        return new RankViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull RankViewHolder holder, int position) {
        // Each branch sets the visibility of both views, and the text size where text shows,
        // because recycled holders may come from a different branch. For example, position 4 shows
        // "4" at 18sp with the image hidden, and position 0 shows the unranked label at 12sp.
        if (position == 0) {
            holder.rankIv.setVisibility(View.GONE);
            holder.rankTv.setVisibility(View.VISIBLE);
            holder.rankTv.setText("未上榜");
            holder.rankTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (position <= 3) {
            holder.rankIv.setVisibility(View.VISIBLE);
            holder.rankTv.setVisibility(View.GONE);
        } else {
            holder.rankIv.setVisibility(View.GONE);
            holder.rankTv.setVisibility(View.VISIBLE);
            holder.rankTv.setText(position + "");
            holder.rankTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed, so positions always run from 0 to 4.
        return 5;
    }

    class RankViewHolder extends RecyclerView.ViewHolder {

        ImageView rankIv;
        TextView rankTv;

        RankViewHolder(View itemView) {
            super(itemView);
            rankIv = itemView.findViewById(R.id.rank_iv);
            rankTv = itemView.findViewById(R.id.rank_tv);
        }
    }
}
