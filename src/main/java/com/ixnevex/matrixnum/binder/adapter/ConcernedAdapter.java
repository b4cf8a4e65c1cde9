/*
 * Shows up to ten matrix entries as rows with a round logo and a name. Tapping a row opens
 * PersonalMatrixActivity for that entry and then moves the entry to the head of the list. addList
 * replaces the whole backing list, and the click handler rebuilds the order through that same
 * method, so the holder works on the adapter's own matrixlists.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity;
import com.ixnevex.matrixnum.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ConcernedAdapter extends RecyclerView.Adapter<ConcernedAdapter.ConcerViewHolder> {

    /**
     * Owned by the adapter: addList copies the caller's items in, so later changes to the caller's
     * list do not show here.
     */
    private List<Matrixlist> matrixlists = new ArrayList<>();

    @Override
    public ConcerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConcerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.matrix_item_conner, parent, false));
    }

    @Override
    public void onBindViewHolder(ConcerViewHolder holder, int position) {
        GlideUtils.loadCircleImage(holder.itemView.getContext(), matrixlists.get(position).matrix_logo, holder.iv_icon);
        holder.title_text.setText(matrixlists.get(position).matrix_name);
        // The holder keeps the bound entry because its click handler is set once, at creation, and
        // must act on whatever row it currently shows.
        holder.matrixlist = matrixlists.get(position);
    }

    @Override
    public int getItemCount() {
        // Rows are capped at ten. With 15 entries only indices 0 to 9 are shown, but all 15 stay
        // in the list and can move up when the order changes.
        if (matrixlists.size() > 10) {
            return 10;
        }
        return matrixlists.size();
    }

    public void addList(List<Matrixlist> list) {
        // Clearing before copying makes this a full replacement, not an append.
        matrixlists.clear();
        matrixlists.addAll(list);
        this.notifyDataSetChanged();
    }

    class ConcerViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView title_text;
        private Matrixlist matrixlist;

        public ConcerViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            title_text = itemView.findViewById(R.id.title_text);
            itemView.setOnClickListener(v -> {
                // The activity is started before the reorder, with the entry's matrix_id under the
                // "matrix_id" key.
                Intent intent = new Intent(itemView.getContext(), PersonalMatrixActivity.class);
                intent.putExtra("matrix_id", matrixlist.matrix_id);
                itemView.getContext().startActivity(intent);
                // move the clicked item to the front of the list
                matrixlists.remove(matrixlist);
                // Example: with [A, B, C] and C tapped, removal leaves [A, B] and the rebuilt list
                // is [C, A, B]. remove drops only the first matching element.
                List<Matrixlist> newList = new ArrayList<>();
                newList.add(matrixlist);
                newList.addAll(matrixlists);
                addList(newList);
                // addList has already copied newList's items into matrixlists, so clearing newList
                // two seconds later leaves the shown list as it is.
                itemView.postDelayed(() -> newList.clear(), 2000);
            });
        }
    }
}
