/*
 * Binds a list of special-topic entries with one layout, where convert chooses the look from each
 * item's type instead of a view type. Items with type 1 get a topic row: an image from
 * extract_img, a title, a count shown in thousands from 1000 up, a grey time and a click that
 * raises click_rate and opens SpecialInfoAty. Any other type gets an ad row: the orange "广告"
 * label, an image from advertisement_img and a click that opens advertisement_url. Image addresses
 * containing "http" load as is, and others are prefixed with Urls.base_URL and a slash.
 */
package hlhj.fhp.newslib.adapters

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import hlhj.fhp.newslib.R
import hlhj.fhp.newslib.activitys.SpecialInfoAty
import hlhj.fhp.newslib.javabean.SpecialDetailBean
import hlhj.fhp.newslib.network.Urls
import hlhj.fhp.newslib.utils.GlideUtil
import hlhj.fhp.newslib.utils.NumUtil

/**
 * 单样式的热门的专题列表
 */
class SpecialSingleAdp(private val datas: ArrayList<SpecialDetailBean.DataBean.ListBean>) : BaseQuickAdapter<SpecialDetailBean.DataBean.ListBean, BaseViewHolder>(R.layout.special_news_detail_item, datas) {
    /**
     * One layout serves both kinds, so each branch must set every view it changes.
     */
    override fun convert(helper: BaseViewHolder?, item: SpecialDetailBean.DataBean.ListBean?) {
        //判断专题还是广告
        if (item != null && item?.type == 1) {
            //如果有图片
            if (item!!.extract_img!!.size > 0) {
                //如果是网络的加载http
                if (item!!.extract_img[0].contains("http")) {
                    Glide.with(mContext)
                            .load(item!!.extract_img[0])
                            .apply(GlideUtil.loadIMGOption())
                            .into(helper!!.getView<ImageView>(R.id.itemImg))
                } else {
                    //拼接服务器地址加载
                    Glide.with(mContext)
                            .load(Urls.base_URL + "/" + item!!.extract_img[0])
                            .apply(GlideUtil.loadIMGOption())
                            .into(helper!!.getView<ImageView>(R.id.itemImg))
                }
            }
            //设置标题
            helper?.setText(R.id.itemTittle, item!!.title)
            //数量
            if (item.click_rate >= 1000) {
                // For example, 2500 clicks gives formatNum(2.5f, 1); below 1000 the raw number is
                // shown.
                helper?.setText(R.id.itemViewNum, "" + NumUtil.formatNum(item.click_rate / 1000f, 1))
            } else {
                helper?.setText(R.id.itemViewNum, "" + item.click_rate)
            }
            //设置时间的颜色和时间
            helper?.setTextColor(R.id.itemTime, Color.parseColor("#777777"))
            // The grey color is set explicitly because a holder reused from an ad row would keep
            // the orange color.
            helper?.setText(R.id.itemTime, item!!.add_time)
            // The listener keeps the bound item for the extras, while the count change goes
            // through the adapter's data.
            helper?.itemView!!.setOnClickListener {
                //通知适配器更新了数据，同时点击数量+1
                this.data[helper!!.adapterPosition].click_rate = this.data[helper!!.adapterPosition].click_rate+1
                // This refreshes the whole list so the raised count is rebound.
                notifyDataSetChanged()
                //跳转到详情界面
                val intent = Intent(mContext, SpecialInfoAty::class.java)
                //给详情设置数据
                intent.putExtra("thumb", if (item?.extract_img!!.size>0) item?.extract_img!![0] else "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1531470814752&di=49e3232f35fa9c8439160a2d071bf1cb&imgtype=0&src=http%3A%2F%2Fimg382.ph.126.net%2Fp4dMCiiHoUGxf2N0VLspkg%3D%3D%2F37436171903673954.jpg")
                // A null id is sent as 0.
                intent.putExtra("id", item?.id?:0)
                //启动新闻详情页面
                mContext.startActivity(intent)
            }
        } else {
            //纯广告
            //设置标题
            helper?.setText(R.id.itemTittle,item?.title)
            //设置内容，text的时候，值改为"广告"
            helper?.setText(R.id.itemTime,"广告")
            // Only the time view is restyled; the count view keeps whatever the holder last
            // showed.
            helper?.setTextColor(R.id.itemTime, Color.parseColor("#FFB400"))
            //图片
            if (item!!.advertisement_img.size > 0 && item!!.advertisement_img[0] != null) {
                // An address without "http" is treated as a path on the server.
                if (item!!.advertisement_img[0].contains("http")) {
                    // Ad image addresses containing "http" are loaded directly.
                    Log.e("fhp","有http")
                    Glide.with(mContext)
                            .load(item!!.advertisement_img[0])
                            .apply(GlideUtil.loadIMGOption())
                            .into(helper!!.getView<ImageView>(R.id.itemImg))

                } else {
                    Glide.with(mContext)
                            .load(Urls.base_URL + "/" + item!!.advertisement_img[0])
                            .apply(GlideUtil.loadIMGOption())
                            .into(helper!!.getView<ImageView>(R.id.itemImg))
                }
            }
            //点击跳转到广告的连接
            helper?.itemView!!.setOnClickListener {
                //跳转浏览器查看广告网页
                val uri = Uri.parse(item?.advertisement_url ?: return@setOnClickListener)
                // An unhandled ad address makes opening the browser fail.
                val intent = Intent(Intent.ACTION_VIEW, uri)
                mContext.startActivity(intent)
            }
        }

    }
}
