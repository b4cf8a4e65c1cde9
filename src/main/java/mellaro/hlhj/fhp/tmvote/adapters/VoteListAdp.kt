/*
 * Binds each vote activity row: a themed background, the title in two text views, a time range,
 * and a cover image loaded with Glide. The background resource and title shadow colour are read
 * from Content at bind time. They therefore reflect whatever VoteListAty's onColorBack stored
 * before the list was loaded.
 */
package mellaro.hlhj.fhp.tmvote.adapters

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

import mellaro.hlhj.fhp.tmvote.Content
import mellaro.hlhj.fhp.tmvote.R
import mellaro.hlhj.fhp.tmvote.beans.VoteListBean
import mellaro.hlhj.fhp.tmvote.customView.RectImageView
import mellaro.hlhj.fhp.tmvote.network.Urls
import mellaro.hlhj.fhp.tmvote.utils.GlideUtils

class VoteListAdp(datas: ArrayList<VoteListBean.DataBean.ListBean>) : BaseQuickAdapter<VoteListBean.DataBean.ListBean, BaseViewHolder>(R.layout.vote_list_item, datas) {
    override fun convert(helper: BaseViewHolder?, item: VoteListBean.DataBean.ListBean?) {
        helper?.setBackgroundRes(R.id.backImg,Content.vote_list_item_bac)
        helper?.setText(R.id.itemName,item?.title)
        helper?.getView<TextView>(R.id.itemName)?.setShadowLayer( 1f,1f, 1f, Color.parseColor(Content.shadow_Color))
        helper?.setText(R.id.itemName2,item?.title)
        // State "1" shows the activity start and end times; every other state shows the enrollment
        // window.
        if (item?.state=="1"){
            helper?.setText(R.id.itemTime,"活动时间："+item?.start_time+"至"+item?.end_time)
        }else{
            helper?.setText(R.id.itemTime,"报名时间："+item?.enroll_start+"至"+item?.enroll_end)

        }
        // Overrides the choice above: if either enrollment date is empty, the activity period is
        // shown instead, for example for state "2" with no enroll_end.
        if (TextUtils.isEmpty(item?.enroll_start) || TextUtils.isEmpty(item?.enroll_end)){
            helper?.setText(R.id.itemTime,"活动时间："+item?.start_time+"至"+item?.end_time)
        }
        val imageloc = helper?.getView<RectImageView>(R.id.itemImg)
        val activityCover = item?.activity_cover
        // The cover path is appended to Urls.base_Url; a null cover starts no image load.
        if (activityCover!=null) {
            var totalUrl = Urls.base_Url + activityCover
            var builder = Glide.with(mContext).load(totalUrl).apply(GlideUtils.loadOption())
            builder.into(imageloc as ImageView)
        }

    }
}
