/*
 * Shows a note's pictures in a vertical list, each scaled to full width minus 28dp with its aspect
 * ratio kept. Tapping a picture opens PhotosActivity with every picture URL and the tapped index.
 * The presenter fills the list through setList, which copies into the adapter's own list.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.pelnelix.ventures.GlideApp;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.photo.PhotosActivity;
import com.tm.zl01xsq_yrpwrmodule.utils.ScreenUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class RecyAdapter extends RecyclerView.Adapter<RecyAdapter.ViewHolder> implements View.OnClickListener {
	
	private Context context;
	/**
	 * Owned by the adapter; setList copies entries into it and never keeps the caller's list.
	 */
	private List<DetailedBean.NoteDetailBean.ContentPicInfoBean> list;
	
	RecyAdapter(Context context) {
		this.context = context;
		this.list = new ArrayList<>();
	}

	List<DetailedBean.NoteDetailBean.ContentPicInfoBean> getList() {
		return list;
	}

	void setList(List<DetailedBean.NoteDetailBean.ContentPicInfoBean> list) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		return new ViewHolder(View.inflate(context, R.layout.zl01xsq_yrpwr_detailed_recy_item, null));
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
		DetailedBean.NoteDetailBean.ContentPicInfoBean bean = list.get(i);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.ivDetailedRecyItem.getLayoutParams();
		// Height is the display width times height over width. For example, a 1080px screen with
		// 28dp = 84px gives width 996, and an 800x600 image gives 996*600/800 = 747.
		params.height = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 28)) * bean.getHeight() / bean.getWidth();
		params.width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 28);
		params.bottomMargin = ScreenUtil.dip2px(context, 8);
		viewHolder.ivDetailedRecyItem.setLayoutParams(params);
		GlideApp.with(context).load(bean.getUrl()).transition(DrawableTransitionOptions.withCrossFade(800)).into(viewHolder.ivDetailedRecyItem);

		// Stores the bound position under the view id, so the shared click handler knows which
		// picture was tapped.
		viewHolder.ivDetailedRecyItem.setTag(R.id.iv_detailed_recy_item, i);
		viewHolder.ivDetailedRecyItem.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int position = (int) v.getTag(R.id.iv_detailed_recy_item);
		if (v.getId() == R.id.iv_detailed_recy_item) {
			List<String> imglist = new ArrayList<>();
			// Collects every picture URL so the viewer can page through all of them, starting at
			// the tapped one.
			for (int i = 0; i < list.size(); i++) {
				imglist.add(list.get(i).getUrl());
			}
			Intent intent = new Intent(context, PhotosActivity.class);
			intent.putExtra("imglist", (Serializable) imglist);
			intent.putExtra("imgnum", position);
			context.startActivity(intent);
		}
	}

	class ViewHolder extends RecyclerView.ViewHolder{

		private ImageView ivDetailedRecyItem;
		ViewHolder(View inflate) {
			super(inflate);
			ivDetailedRecyItem = inflate.findViewById(R.id.iv_detailed_recy_item);
		}
	}
}
