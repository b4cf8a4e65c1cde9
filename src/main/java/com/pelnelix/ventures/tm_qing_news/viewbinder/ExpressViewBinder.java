/*
 * Shows a plate's items as a flipping notice line with a more entry. Each bind stores the plate on
 * the holder, records a show event per item, loads the items into the NoticeView, and flips only
 * when there are two or more. Tapping a notice navigates using that notice's data. Tapping more
 * opens TMNewsListMoreActivity with the name, id and template style of the holder's current plate.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsListMoreActivity;
import com.pelnelix.ventures.tm_qing_news.widget.NoticeView;

import me.drakeet.multitype.ItemViewBinder;

public class ExpressViewBinder extends ItemViewBinder<Plates.Plate, ExpressViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ExpressViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.tm_qing_news_express_layout, parent, false);
        return new ExpressViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExpressViewBinder.ViewHolder holder, @NonNull Plates.Plate item) {
        holder.bind(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private Plates.Plate item;

        private NoticeView newsTitle;

        ViewHolder(View root) {
            super(root);
            newsTitle = root.findViewById(R.id.news_title);
            newsTitle.setOnNoticeClickListener((position, data) -> {
                NavigateUtils.navigate(root.getContext(), data);
            });

            root.findViewById(R.id.news_more).setOnClickListener(v -> {
                Context c = root.getContext();
                // A null templateConf sends a null style extra instead of failing.
                String style = item.templateConf != null ? item.templateConf.style : null;
				Intent intent = new Intent(c, TMNewsListMoreActivity.class);
				intent.putExtra("title", item.plateName);
				intent.putExtra("plate_id", item.plateId);
				intent.putExtra("plate_style", style);
				c.startActivity(intent);
            });
        }

        private void bind(Plates.Plate item) {
            this.item = item;
            // Each item is tracked with the key "info_" plus its informationId, together with its
            // position and its intro. For example, the third item with id 42 gives "info_42" at
            // position 2.
            for (int i = 0; i< item.serviceLists.size(); i++) {
                UIUtils.trackShow("info_" + item.serviceLists.get(i).informationId,i,item.serviceLists.get(i).intro);
            }
            newsTitle.addNotice(item.serviceLists);
            // With one item or none, flipping is stopped, so a recycled holder that was flipping
            // before stays still.
            if(item.serviceLists.size()>1){
                newsTitle.startFlipping();
            }else{
                newsTitle.stopFlipping();
            }
        }
    }
}
