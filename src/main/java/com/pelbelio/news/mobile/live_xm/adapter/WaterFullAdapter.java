/*
 * Binds video items as cards in a staggered grid. Each cover height comes from the video's aspect
 * ratio and a column width worked out once from the display width, and is then cached on the item.
 * Each card shows its cover with rounded top corners, a round thumbnail, a play count and a title.
 * Tapping a card opens VideoDyItemActivity with the whole list and the tapped index, then records
 * a tracking event through VideoUtils.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.RoundedCornersTransform;
import com.pelbelio.news.mobile.live_xm.video.VideoDyItemActivity;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

public class WaterFullAdapter extends RecyclerView.Adapter<WaterFullAdapter.WaterViewHolder> {
    private List<VideoItem> videoItemList = new ArrayList<>();
    private RequestOptions options;
    private RequestOptions requestOptions;
    /**
     * Rounds only the top corners of the cover with a radius value of 18.
     */
    private RoundedCornersTransform transform;
    /**
     * Column width in pixels, (display width - 90) / 2 with integer division; a 1080-pixel display
     * gives 495.
     */
    private int ItemWidth;

    public WaterFullAdapter(Context context){
        options =new RequestOptions().circleCrop();
        transform = new RoundedCornersTransform(context, 18, RoundedCornersTransform.CornerType.TOP);
        requestOptions = new RequestOptions().transform(transform);
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = window.getDefaultDisplay();
        ItemWidth=(display.getWidth()-90)/2;
    }


    @NonNull
    @Override
    public WaterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new WaterViewHolder(LayoutInflater.from(viewGroup.getContext())
          .inflate(R.layout.item_staggered_video,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull WaterViewHolder waterViewHolder, final int i) {

        final VideoItem item = videoItemList.get(i);
        // The bound position is stored on the card view as its tag.
        waterViewHolder.itemView.setTag(i);
        if(item!=null){

             // The ratio is width over height, and 1.5 is used when either dimension is empty.
             double parseDouble=1.5;
            // A coverHeight of 0 means not yet computed. Once set, it is reused on later binds, so
            // card heights stay stable while scrolling. With 1280 by 720 the ratio is about 1.78,
            // giving 495 / 1.78 = 278; with the default ratio, 495 / 1.5 = 330.
            if(item.coverHeight==0){
                if(!TextUtils.isEmpty(item.getVideo_width()) && !TextUtils.isEmpty(item.getVideo_height())){
                     // Non-numeric strings make parseDouble throw NumberFormatException.
                     parseDouble = Double.parseDouble(item.getVideo_width()) / Double.parseDouble(item.getVideo_height());
                }
                item.coverHeight =(int) (ItemWidth/parseDouble);
            }
            int itemHeight = item.coverHeight;
            ViewGroup.LayoutParams layoutParams = waterViewHolder.image_cover.getLayoutParams();
            // The cover height is set before the image loads, so the cell takes its final size at
            // once.
            layoutParams.height=itemHeight;
            waterViewHolder.image_cover.setLayoutParams(layoutParams);
            Glide.with(waterViewHolder.itemView.getContext()).load(item.getVideo_img()).apply(requestOptions).into(waterViewHolder.image_cover);
            Glide.with(waterViewHolder.itemView.getContext()).load(item.getThumbnail()).apply(options).into(waterViewHolder.image_small);
            waterViewHolder.text_see_num.setText(item.getScan_num()+"次播放");
            waterViewHolder.text_title.setText(item.getVideo_title());
            waterViewHolder.itemView.setOnClickListener(v->{
                Intent intent = new Intent(waterViewHolder.itemView.getContext(), VideoDyItemActivity.class);
                // The cast holds because the field is created as an ArrayList. The activity has to
                // read the same "date" and "index" keys.
                intent.putParcelableArrayListExtra("date", (ArrayList<? extends Parcelable>) videoItemList);
                intent.putExtra("index", i);
                waterViewHolder.itemView.getContext().startActivity(intent);
                // The event id is "video_" followed by the video id, so id 42 gives "video_42".
                VideoUtils.trackShowDetails("video_"+item.getVideo_id(),item.getVideo_intro());

            });
        }
    }

    @Override
    public int getItemCount() {
        return videoItemList.size();
    }


    /**
     * Always replaces the whole list. Every filter value triggers a full redraw of the
     * replaced list.
     */
    public void addList(List<VideoItem> list, int filter){
        int itemCount = getItemCount();
        videoItemList.clear();
        this.videoItemList.addAll(list);
        if (filter == 1) {
            notifyDataSetChanged();
        }else {
            notifyDataSetChanged();
        }
    }
    /**
     * Every position is its own view type, so a holder is only ever reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the card's views once; binding and the click listener are set in onBindViewHolder.
     */
    class WaterViewHolder extends RecyclerView.ViewHolder{
        ImageView image_cover;
        ImageView image_play;
        ImageView image_small;
        TextView text_title;
        TextView text_see_num;
        public WaterViewHolder(@NonNull View itemView) {
            super(itemView);
             image_cover=itemView.findViewById(R.id.image_cover);
            image_play=itemView.findViewById(R.id.image_play);
            image_small=itemView.findViewById(R.id.image_small);
            text_see_num=itemView.findViewById(R.id.text_see_num);
            text_title=itemView.findViewById(R.id.stagger_text_title);
        }
    }


}
