/*
 * Binds a discover section title set between a left and a right decoration image. The image style
 * is chosen by the item's type, and both images are tinted with the theme colour. The holder
 * remembers the type it last drew. Bind rebuilds the two drawables only when the type changes, so
 * rebinding an item of the same type only updates the text.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.DiscoverTitle;

import me.drakeet.multitype.ItemViewBinder;

public class DiscoverCenterTitleBinder extends ItemViewBinder<DiscoverTitle, DiscoverCenterTitleBinder.CenterTitleViewHolder> {

     @NonNull
    @Override
    protected CenterTitleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_tm_qing_news_center_title, parent, false);
        return new CenterTitleViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull CenterTitleViewHolder holder, @NonNull DiscoverTitle item) {
         holder.discover_title.setText(item.typeName);
         if(item.type!=holder.imageType){
             holder.imageType=item.type;
             final Drawable drawable_left;
             final Drawable drawable_right;

             int leftImage,rightImage;
             // Type 2 picks the point images and type 3 the line images. Any other value,
             // including 0 or a negative one, falls through to the even images.
             if(item.type==2){
                 leftImage=R.mipmap.tm_qing_news_point_left;
                 rightImage=R.mipmap.tm_qing_news_point_right;
             }else if(item.type==3){
                 leftImage=R.mipmap.tm_qing_news_line_left;
                 rightImage=R.mipmap.tm_qing_news_line_right;
             }else{
                 leftImage=R.mipmap.tm_qing_news_even_left;
                 rightImage=R.mipmap.tm_qing_news_even_right;
             }

             // Each drawable is wrapped and mutated before tinting, so the tint applies to this
             // copy and not to the constant state shared with other drawables loaded from the same
             // resource.
             drawable_left=ContextCompat.getDrawable(holder.itemView.getContext(),leftImage);
             drawable_right=ContextCompat.getDrawable(holder.itemView.getContext(),rightImage);

             final Drawable wrapDrawable_left = DrawableCompat.wrap(drawable_left);
             final Drawable wrapDrawable_right = DrawableCompat.wrap(drawable_right);

             final Drawable mutateDrawable_left = wrapDrawable_left.mutate();
             final Drawable mutateDrawable_right = wrapDrawable_right.mutate();

             DrawableCompat.setTint(mutateDrawable_left, ServerConfig.getThemeColor(holder.itemView.getContext()));
             DrawableCompat.setTint(mutateDrawable_right, ServerConfig.getThemeColor(holder.itemView.getContext()));

             // The images are set as view backgrounds rather than image sources, so each drawable
             // is stretched to its ImageView's bounds.
             holder.image_left_discover.setBackground(mutateDrawable_left);
             holder.image_right_discover.setBackground(mutateDrawable_right);
         }
    }

    /**
     * Holds the title view, the two decoration image views and the type whose images are currently
     * shown.
     */
    class CenterTitleViewHolder extends  RecyclerView.ViewHolder{

          TextView discover_title;
          ImageView image_left_discover;
          ImageView image_right_discover;

          /**
           * Starts at -1, so the first bind of any type other than -1 loads the images.
           */
          int imageType=-1;

         public CenterTitleViewHolder(View itemView) {
              super(itemView);
              discover_title=itemView.findViewById(R.id.discover_title);
              image_left_discover=itemView.findViewById(R.id.image_left_discover);
              image_right_discover=itemView.findViewById(R.id.image_right_discover);
              final Drawable drawable_left=ContextCompat.getDrawable(itemView.getContext(),R.mipmap.tm_qing_news_point_left);
              final Drawable drawable_right=ContextCompat.getDrawable(itemView.getContext(),R.mipmap.tm_qing_news_point_right);

              final Drawable wrapDrawable_left = DrawableCompat.wrap(drawable_left);
              final Drawable wrapDrawable_right = DrawableCompat.wrap(drawable_right);

              final Drawable mutateDrawable_left = wrapDrawable_left.mutate();
              final Drawable mutateDrawable_right = wrapDrawable_right.mutate();
              DrawableCompat.setTint(mutateDrawable_left, ServerConfig.getThemeColor(itemView.getContext()));
              DrawableCompat.setTint(mutateDrawable_right, ServerConfig.getThemeColor(itemView.getContext()));
          }
    }
}
