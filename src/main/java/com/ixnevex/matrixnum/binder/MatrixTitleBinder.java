/*
 * Renders a section header: the plate name, an accent view in the theme color, and a "more" link
 * that is hidden for the "list" style. The bound TitleData is kept on the holder so the link's
 * handler can read its style at tap time. "recommend" opens ConcerMoreActivity with view_type 0,
 * "field" opens HotClassActivity, and any other style does nothing on tap even though the link is
 * visible.
 */
package com.ixnevex.matrixnum.binder;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.TitleData;
import com.ixnevex.matrixnum.ui.activity.ConcerMoreActivity;
import com.ixnevex.matrixnum.ui.activity.HotClassActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import me.drakeet.multitype.ItemViewBinder;

public class MatrixTitleBinder extends ItemViewBinder<TitleData, MatrixTitleBinder.TitleHolder> {
    @NonNull
    @Override
    protected TitleHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new TitleHolder(layoutInflater.inflate(R.layout.matrix_item_title, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TitleHolder holder, @NonNull TitleData titleData) {
        // Kept for the "more" handler, which is installed once per holder and must act on the
        // header bound most recently.
        holder.bean = titleData;
        holder.text_title.setText(titleData.getPlate_name());
        // Putting the constant first makes a null style compare as not equal, so a null style
        // leaves the link visible.
        if ("list".equals(titleData.getStyle())) {
            holder.text_more.setVisibility(View.GONE);
        } else {
            holder.text_more.setVisibility(View.VISIBLE);
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {

        private TextView text_title;
        private TextView text_more;
        private View image_view;
        private TitleData bean;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            text_title = (TextView) itemView.findViewById(R.id.text_title);
            text_more = (TextView) itemView.findViewById(R.id.text_more);
            image_view = itemView.findViewById(R.id.image_view);
            // Color.parseColor throws IllegalArgumentException if the stored theme string cannot
            // be parsed.
            image_view.setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(itemView.getContext())));
            text_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both checks put the constant first, so a null style falls through and the
                    // tap does nothing.
                    if ("recommend".equals(bean.getStyle())) {
                        Intent intent = new Intent(itemView.getContext(), ConcerMoreActivity.class);
                        intent.putExtra("view_type", 0);
                        itemView.getContext().startActivity(intent);
                    } else if ("field".equals(bean.getStyle())) {
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), HotClassActivity.class));
                    }
                }
            });
        }
    }
}
