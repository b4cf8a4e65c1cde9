/*
 * Shows a strip of matrix cards with the name, logo, scan count and an identity badge. At most the
 * first ten items are shown. addList replaces the contents and redraws everything. Tapping a card
 * opens the matrix's personal page.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class CardItemBinder extends RecyclerView.Adapter<CardItemBinder.CarditemViewHoldre> {

    private List<Matrixlist> stringList = new ArrayList<>();

    @NonNull
    @Override
    public CarditemViewHoldre onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CarditemViewHoldre(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.matrix_item_matrix_card, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CarditemViewHoldre carditemViewHoldre, int i) {
        // The holder keeps the item, so its tap listener opens the page for the latest bound
        // matrix.
        carditemViewHoldre.matrixlist = stringList.get(i);
        carditemViewHoldre.title.setText(stringList.get(i).matrix_name);
        carditemViewHoldre.scan_num.setText(String.valueOf(stringList.get(i).scan_num));
        GlideUtils.loadCircleImage(carditemViewHoldre.itemView.getContext(), stringList.get(i).matrix_logo,carditemViewHoldre.icon);
        // Both branches run because holders are recycled. Only identify == 1 shows the badge.
        if (stringList.get(i).identify == 1) {
            carditemViewHoldre.image_identify.setVisibility(View.VISIBLE);
        } else {
            carditemViewHoldre.image_identify.setVisibility(View.GONE);
        }
        // The scan count is always set, but it is shown only when showScanNum == 1.
        if (ServerConfig.showScanNum==1){
            carditemViewHoldre.scan_num.setVisibility(View.VISIBLE);
        }else {
            carditemViewHoldre.scan_num.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The count is capped at ten. For example, 15 items show 10 cards, and the rest stay in
        // the list but are never bound.
        if (stringList.size()>10){
            return 10;
        }
        return stringList.size();
    }

    /**
     * The list is cleared and copied, so later changes to the caller's list do not reach this
     * adapter.
     */
    public void addList(List<Matrixlist> stringList) {
        this.stringList.clear();
        this.stringList.addAll(stringList);
        notifyDataSetChanged();
    }

    class CarditemViewHoldre extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView scan_num;
        private ImageView icon;
        private ImageView image_identify;
        private FrameLayout frameLayout;
        private Matrixlist matrixlist;

        public CarditemViewHoldre(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            scan_num = itemView.findViewById(R.id.scan_num);
            icon = itemView.findViewById(R.id.icon);
            image_identify = itemView.findViewById(R.id.image_identify);
            frameLayout = itemView.findViewById(R.id.cardview_layout);
            // The width is the window width divided by 4.15. For example, 1080 px gives 260 px, so
            // just over four cards fit across. itemView has layout params here because it was
            // inflated with the parent.
            int windowWidth = UITools.getWindowWidth(itemView.getContext());
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = (int) (windowWidth/4.15);
            frameLayout.setLayoutParams(params);
            // The tap opens the personal page for the matrix_id of the last bound item.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(itemView.getContext(), PersonalMatrixActivity.class);
                intent.putExtra("matrix_id", matrixlist.matrix_id);
                itemView.getContext().startActivity(intent);
            });


        }
    }
}
