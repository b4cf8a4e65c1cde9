/*
 * Shows a MatixDataBean's matrix_list as a horizontal strip through ConcernedAdapter, with a
 * "more" link in the theme color that opens ConcerMoreActivity. Each holder keeps a copy of the
 * last list it handed to the adapter and skips the adapter when that copy already contains every
 * incoming entry.
 */
package com.ixnevex.matrixnum.binder;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MatixDataBean;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.binder.adapter.ConcernedAdapter;
import com.ixnevex.matrixnum.ui.activity.ConcerMoreActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ConcernedBinder extends ItemViewBinder<MatixDataBean, ConcernedBinder.ConcernedViewHolder> {
    @NonNull
    @Override
    protected ConcernedViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new ConcernedViewHolder(layoutInflater.inflate(R.layout.matrix_item_concerned, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ConcernedViewHolder holder, @NonNull MatixDataBean matixDataBean) {
        // The comparison uses containsAll, so order and extra cached entries don't count. With a
        // cache of [A,B,C], an incoming [A,B] is skipped, while [A,D] replaces the cache and feeds
        // the adapter. An empty incoming list is skipped, because containsAll of an empty list is
        // true.
        if (!holder.matrixlists.containsAll(matixDataBean.matrix_list)) {
            holder.matrixlists.clear();
            holder.matrixlists.addAll(matixDataBean.matrix_list);
            holder.concernedAdapter.addList(matixDataBean.matrix_list);
        }
    }


    class ConcernedViewHolder extends RecyclerView.ViewHolder {
        private TextView more_text;
        private RecyclerView recyclerView;
        private ConcernedAdapter concernedAdapter;
        /**
         * Starts empty, so the first bind with a non-empty list feeds the adapter.
         */
        private List<Matrixlist> matrixlists = new ArrayList<>();

        public ConcernedViewHolder(View itemView) {
            super(itemView);
            more_text = (TextView) itemView.findViewById(R.id.more_text);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.concerned_recycler);
            // Color.parseColor throws IllegalArgumentException if the stored theme string is not a
            // color it can parse.
            more_text.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(itemView.getContext())));
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            concernedAdapter = new ConcernedAdapter();
            recyclerView.setAdapter(concernedAdapter);
            more_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(itemView.getContext(), ConcerMoreActivity.class);
                    // view_type 0 is the same extra that MatrixTitleBinder sends for its
                    // "recommend" header.
                    intent.putExtra("view_type", 0);
                    itemView.getContext().startActivity(intent);
                }
            });
        }
    }
}
