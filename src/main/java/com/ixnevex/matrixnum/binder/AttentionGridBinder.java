/*
 * Binds one plate of matrix items as a row holding a nested horizontal list, shown through
 * AtteentAdapter. Each view holder reads the binder's callback and cardPlateType when it is built,
 * so the nested adapter and the header click share them. A full bind hands new items to the
 * adapter only when the holder's own copy does not already contain all of them. A bind with
 * payloads always passes the list through. cardPlateType 0 hides the header and the view above it,
 * and any other value shows them.
 */
package com.ixnevex.matrixnum.binder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MatixDataBean;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.binder.adapter.AtteentAdapter;
import com.ixnevex.matrixnum.config.callBack.MatrixAttenCallback;
import com.ixnevex.matrixnum.ui.activity.ConcerMoreActivity;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class AttentionGridBinder extends ItemViewBinder<MatixDataBean,AttentionGridBinder.AttetGridViewHolder> {

    private MatrixAttenCallback callback;
    private int cardPlateType=0;
    public AttentionGridBinder(MatrixAttenCallback callback, int cardPlateType) {
        this.callback=callback;
        this.cardPlateType=cardPlateType;
    }

    @NonNull
    @Override
    protected AttetGridViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new AttetGridViewHolder(inflater.inflate(R.layout.matrix_item_layout_grid,viewGroup,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull AttetGridViewHolder attetGridViewHolder, @NonNull MatixDataBean matixDataBean) {
        if (cardPlateType==0){
            attetGridViewHolder.view1.setVisibility(View.GONE);
            attetGridViewHolder.linear_head.setVisibility(View.GONE);
        }else {
            attetGridViewHolder.view1.setVisibility(View.VISIBLE);
            attetGridViewHolder.linear_head.setVisibility(View.VISIBLE);
        }
        // containsAll compares against the holder's last list using Matrixlist.equals, so a new
        // list equal to it or a subset of it leaves the title and adapter untouched. For example,
        // if the holder has [A, B, C], a new list [A, B] gives true and nothing is rebound, while
        // [A, D] rebinds.
        if (!attetGridViewHolder.matrixlists.containsAll(matixDataBean.matrix_list)){
            attetGridViewHolder.text_title.setText(matixDataBean.plate_name);
            // The copy is cleared before refilling so that it mirrors only the latest list, which
            // is what the next containsAll check compares against.
            attetGridViewHolder.matrixlists.clear();
            attetGridViewHolder.matrixlists.addAll(matixDataBean.matrix_list);
            attetGridViewHolder.atteentAdapter.addList(matixDataBean.matrix_list);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull AttetGridViewHolder attetGridViewHolder, @NonNull MatixDataBean matixDataBean, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind, so it goes to the two-argument method and its
        // containsAll check.
        if (payloads.isEmpty()) {
            onBindViewHolder(attetGridViewHolder, matixDataBean);
        }else {
            if (cardPlateType==0){
                attetGridViewHolder.view1.setVisibility(View.GONE);
                attetGridViewHolder.linear_head.setVisibility(View.GONE);
            }else {
                attetGridViewHolder.view1.setVisibility(View.VISIBLE);
                attetGridViewHolder.linear_head.setVisibility(View.VISIBLE);
            }
            // Payload binds skip both the containsAll check and the title update, and always
            // refresh the cached copy and the adapter.
            attetGridViewHolder.matrixlists.clear();
            attetGridViewHolder.matrixlists.addAll(matixDataBean.matrix_list);
            attetGridViewHolder.atteentAdapter.addList(matixDataBean.matrix_list);
        }
    }

    class AttetGridViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView grid_recycler;
        private TextView text_title;
        private View view1;
        private LinearLayout linear_head;
        /**
         * Last list handed to the adapter, starting empty. An empty matrix_list on a fresh holder
         * passes containsAll, so the title stays unset.
         */
        private List<Matrixlist> matrixlists=new ArrayList<>();
        private AtteentAdapter atteentAdapter;
        public AttetGridViewHolder(View itemView) {
            super(itemView);
            grid_recycler=itemView.findViewById(R.id.grid_recycler);
            text_title=itemView.findViewById(R.id.text_title);
            view1=itemView.findViewById(R.id.view1);
            linear_head=itemView.findViewById(R.id.linear_head);
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
            grid_recycler.setLayoutManager(linearLayoutManager);
            // The inner class reads the binder's callback and cardPlateType at construction time,
            // and the adapter's callback only forwards to callback.update().
            atteentAdapter = new AtteentAdapter(()->callback.update(),cardPlateType);
            grid_recycler.setAdapter(atteentAdapter);
            // The header opens ConcerMoreActivity with view_type 0 whatever plate is bound.
            linear_head.setOnClickListener((v)->{
                Intent intent=new Intent(itemView.getContext(),ConcerMoreActivity.class);
                intent.putExtra("view_type",0);
                itemView.getContext().startActivity(intent);
            });
        }
    }
}
