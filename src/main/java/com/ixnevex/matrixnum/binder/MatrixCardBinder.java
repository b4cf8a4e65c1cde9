/*
 * Shows a MatixDataBean's matrix_list as a horizontal row of cards. It uses CardItemBinder as the
 * adapter of a RecyclerView. A bind hands the list to that adapter unless the holder's stringList
 * already contains every incoming entry.
 */
package com.ixnevex.matrixnum.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MatixDataBean;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.binder.adapter.CardItemBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class MatrixCardBinder extends ItemViewBinder<MatixDataBean, MatrixCardBinder.CardViewHolder> {
    @NonNull
    @Override
    protected CardViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new CardViewHolder(inflater.inflate(R.layout.matrix_item_card, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CardViewHolder holder, @NonNull MatixDataBean bean) {
        // An empty incoming list is skipped, because containsAll of an empty list is true. A
        // non-empty list goes to the adapter whenever stringList lacks any of its entries.
        if (!holder.stringList.containsAll(bean.matrix_list)) {
            holder.cardItemBinder.addList(bean.matrix_list);
        }
    }


    class CardViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private CardItemBinder cardItemBinder;
        /**
         * Compared against on each bind; it starts empty.
         */
        private List<Matrixlist> stringList = new ArrayList<>();

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_card);
            LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
            // The cards scroll in one horizontal row.
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            cardItemBinder = new CardItemBinder();
            recyclerView.setAdapter(cardItemBinder);
        }
    }
}
