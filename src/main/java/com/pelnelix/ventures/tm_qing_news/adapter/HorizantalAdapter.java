/*
 * Shows a list of news items in which each row has a rounded thumbnail, a title, and either an ad
 * badge or a time, source and category label. The adapter keeps the list handed to its constructor
 * and binds rows from it by position. Each bound row also stores its item in the holder. The
 * holder's click listener, set once, reads that stored item at click time and opens either the
 * ad's external page or the item's own destination.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.GlideRoundTransform;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.AdvertisResp;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class HorizantalAdapter extends RecyclerView.Adapter<HorizantalAdapter.ItemViewHolder> {
    private Context context;
    /**
     * Replaced by the constructor's list, so the adapter reads and later clears the caller's own
     * list object.
     */
    private List<Information> informationList = new ArrayList<>();
    private RequestOptions options;

    public HorizantalAdapter(List<Information> list, Context context) {
        this.informationList = list;
        this.context = context;
        // One shared option set for every image load: the same image for placeholder, error and a
        // null URL, plus corners rounded by GlideRoundTransform with 8.
        this.options = new RequestOptions().placeholder(R.mipmap.tm_qing_news_image_details).error(R.mipmap.tm_qing_news_image_details)
                .fallback(R.mipmap.tm_qing_news_image_details).transform(new GlideRoundTransform(context, 8));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tm_qing_news_horizatal, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Information information = informationList.get(position);
        // Saved so the click listener, which was created once per holder, acts on whatever item
        // the recycled holder currently shows.
        holder.information = information;
        // isAdv == 1 marks an ad. Only the first AdvertisResp is shown; the type label, time and
        // source are cleared, and only the image, title and ad badge are set before returning.
        if (information.isAdv == 1) {
            // Each branch resets every view it uses because holders are recycled and may still
            // carry a previous row's state.
            holder.tvType.setVisibility(View.INVISIBLE);
            holder.tvCreate.setText("");
            holder.tvStation.setText("");
            if (information.advertisResps != null && !information.advertisResps.isEmpty()) {
                AdvertisResp advertisResp = information.advertisResps.get(0);
                Glide.with(holder.itemView.getContext())
                        .load(advertisResp.getResource_url())
                        .apply(options)
                        .into(holder.imageThumbnail);
                holder.tvTitle.setText(advertisResp.getName());
                holder.advType.setVisibility(View.VISIBLE);
                return;
            }
            // An ad row with no AdvertisResp loads a null model, so Glide shows the fallback image
            // and drops any image left over from a recycled row.
            Glide.with(holder.itemView.getContext())
                    .load((String) null)
                    .apply(options)
                    .into(holder.imageThumbnail);
            holder.tvTitle.setText("");
            holder.advType.setVisibility(View.GONE);
        } else {
            holder.advType.setVisibility(View.GONE);
            // Several images are stored comma-separated and only the first is used; for
            // "a.jpg,b.jpg" the thumbnail loads "a.jpg".
            if (information.informationImg.contains(",")) {
                String[] url = information.informationImg.split(",");
                Glide.with(holder.itemView.getContext())
                        .load(url[0])
                        .apply(options)
                        .into(holder.imageThumbnail);
            } else {
                Glide.with(holder.itemView.getContext())
                        .load(information.informationImg)
                        .apply(options)
                        .into(holder.imageThumbnail);
            }
            holder.tvTitle.setText(information.informationTitle);
            holder.tvCreate.setText(information.time);
            holder.tvStation.setText(information.resource);
            NavigateUtils.Type navigateType = NavigateUtils.getNavigateType(information);
            // No category type for this item means the label is hidden and the icon and text from
            // an earlier binding are left untouched.
            if (navigateType == null) {
                holder.tvType.setVisibility(View.INVISIBLE);
                return;
            }
            holder.tvType.setVisibility(View.VISIBLE);
            Drawable drawable = holder.tvType.getContext().getDrawable(navigateType.resId);
            // Only the left compound drawable is replaced; the top, right and bottom ones (indices
            // 1 to 3) are passed back unchanged.
            holder.tvType.setCompoundDrawablesWithIntrinsicBounds(drawable,
                    holder.tvType.getCompoundDrawables()[1],
                    holder.tvType.getCompoundDrawables()[2],
                    holder.tvType.getCompoundDrawables()[3]);
            holder.tvType.setText(navigateType.name);
        }
    }

    @Override
    public int getItemCount() {
        return informationList.size();
    }

    /**
     * Replaces the contents in place on the held list and then redraws every row.
     */
    public void addList(List<Information> newList) {
        informationList.clear();
        informationList.addAll(newList);
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private RatioImageView imageThumbnail;
        private TextView tvType, tvTitle, tvStation, tvCreate, advType;
        private Information information;
        public ItemViewHolder(View itemView) {
            super(itemView);
            imageThumbnail = itemView.findViewById(R.id.image_thumbnail);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvStation = itemView.findViewById(R.id.tv_station);
            tvCreate = itemView.findViewById(R.id.tv_create);
            advType = itemView.findViewById(R.id.adv_type);
            // The thumbnail width is 60% of the window width less 45dp; for a 1080px window where
            // dip2px gives 135, that is (1080 - 135) * 0.6 = 567px.
            int maxWidth = UIUtils.getWindowWidth(itemView.getContext()) - CommonUtils.dip2px(itemView.getContext(), 45);
            ViewGroup.LayoutParams laparams = imageThumbnail.getLayoutParams();
            laparams.width = (int) (maxWidth * 0.6);
            imageThumbnail.setLayoutParams(laparams);
            itemView.setOnClickListener(v -> {
                // Ad rows open the first AdvertisResp's external URL and pass its title for both
                // title arguments. An ad with no AdvertisResp does nothing on click.
                if (information.isAdv == 1) {
                    if (information.advertisResps != null && !information.advertisResps.isEmpty()) {
                        AdvertisResp advertisResp = information.advertisResps.get(0);
                        NavigateUtils.navigate2ExternalH5(itemView.getContext(),
                                advertisResp.getTitle(), advertisResp.getTitle(),
                                advertisResp.getExternal_url(), advertisResp.getResource_url(), 0);
                    }
                } else {
                    NavigateUtils.navigate(itemView.getContext(), information);
                }
            });
        }
    }
}
