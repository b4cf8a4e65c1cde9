/*
 * Shows a MatixDataBean's matrix_list in a single horizontal row through ClassItemAdapter, placed
 * in the RecyclerView with id gradView. A bind stores the bean on the holder and hands the list to
 * the adapter unless the holder's matrixlistList already contains every incoming entry.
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
import com.ixnevex.matrixnum.binder.adapter.ClassItemAdapter;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class MaxtrixClassBinder extends ItemViewBinder<MatixDataBean, MaxtrixClassBinder.ClassViewHolder> {
    @NonNull
    @Override
    protected ClassViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new ClassViewHolder(layoutInflater.inflate(R.layout.matrix_item_calss, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ClassViewHolder holder, @NonNull MatixDataBean matixDataBean) {
        // An empty incoming list is skipped, leaving both the adapter and the stored bean as they
        // were, because containsAll of an empty list is true. A non-empty list goes through
        // whenever matrixlistList lacks any of its entries.
        if (!holder.matrixlistList.containsAll(matixDataBean.matrix_list)) {
            holder.matixDataBean  = matixDataBean;
            holder.itemAdapter.addList(matixDataBean.matrix_list);
        }
    }

    class ClassViewHolder extends RecyclerView.ViewHolder {
        private MatixDataBean matixDataBean;
        private RecyclerView gradView;
        private ClassItemAdapter itemAdapter;
        /**
         * Compared against on each bind; it starts empty.
         */
        private List<Matrixlist> matrixlistList = new ArrayList<>();

        public ClassViewHolder(@NonNull View itemView) {
            super(itemView);
            gradView = (RecyclerView) itemView.findViewById(R.id.gradView);
            itemAdapter = new ClassItemAdapter();
            LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
            // Items are laid out in one horizontal row.
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            gradView.setLayoutManager(manager);
            gradView.setAdapter(itemAdapter);
        }
    }
}
