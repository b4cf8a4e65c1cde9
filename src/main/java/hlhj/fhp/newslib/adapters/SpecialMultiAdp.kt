/*
 * Binds the rows of a special-topic detail list in two view types that share one layout: type 1
 * shows a topic entry and type 4 shows an advertisement. For each row, convert picks the branch by
 * view type, loads the first image with Glide and sets a click listener. The topic click raises
 * that row's click_rate in the adapter's data, refreshes the list and opens SpecialInfoAty with a
 * thumbnail and id. The ad click opens advertisement_url with an ACTION_VIEW intent.
 */
package hlhj.fhp.newslib.adapters

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import hlhj.fhp.newslib.R
import hlhj.fhp.newslib.activitys.SpecialInfoAty
import hlhj.fhp.newslib.javabean.SpecialDetailBean
import hlhj.fhp.newslib.network.Urls
import hlhj.fhp.newslib.utils.GlideUtil
import hlhj.fhp.newslib.utils.NumUtil

/**
 * 专题的详情里面多样式的adapter
 */
class SpecialMultiAdp(datas: ArrayList<SpecialDetailBean.DataBean.ListBean>) : BaseMultiItemQuickAdapter<SpecialDetailBean.DataBean.ListBean, BaseViewHolder>(datas) {

    /**
     * Both view types use the same layout, so the ad look comes only from convert hiding the count
     * and recoloring the time text.
     */
    init {
        //添加布局
        //1，专题的详情的item
        addItemType(1, R.layout.special_news_detail_item)
        //4，专题的详情的广告item
        addItemType(4, R.layout.special_news_detail_item)
    }

    override fun convert(helper: BaseViewHolder?, item: SpecialDetailBean.DataBean.ListBean?) {

        // A null holder, or a view type other than 1 or 4, matches no branch and binds nothing.
        when (helper?.itemViewType) {
        //正常的详情的数据
            1 -> {
                // Shown again here because a recycled holder may come from an ad row that hid it.
                helper?.setVisible(R.id.itemViewNum, true)
                // extract_img must be non-null; an empty list skips loading and leaves the image
                // view as it was.
                if (item?.extract_img!!.size > 0) {
                    //如果是网络的加载http
                    if (item.extract_img[0].contains("http")) {
                        // Any address containing "http" is loaded as is; for example,
                        // "upload/a.jpg" becomes Urls.base_URL + "/upload/a.jpg".
                        Glide.with(mContext)
                                .load(item.extract_img[0])
                                .apply(GlideUtil.loadIMGOption())
                                .into(helper?.getView<ImageView>(R.id.itemImg)!!)

                    } else {
                        //拼接服务器地址加载
                        Glide.with(mContext)
                                .load(Urls.base_URL + "/" + item.extract_img[0])
                                .apply(GlideUtil.loadIMGOption())
                                .into(helper?.getView<ImageView>(R.id.itemImg)!!)
                    }
                }
                //设置标题
                helper?.setText(R.id.itemTittle, item.title)
                //数量
                if (item.click_rate >= 1000) {
                    // Counts of 1000 or more are passed in thousands with one decimal place, for
                    // example 1234 gives formatNum(1.234f, 1); no unit suffix is added here.
                    helper?.setText(R.id.itemViewNum, "" + NumUtil.formatNum(item.click_rate / 1000f, 1))
                } else {
                    // Counts below 1000 are shown raw, for example 999.
                    helper?.setText(R.id.itemViewNum, "" + item.click_rate)
                }
                //设置时间
                helper?.setText(R.id.itemTime, item.add_time)
                //点击后更新点击数并跳转
                helper?.itemView!!.setOnClickListener {
                    //通知适配器更新了数据，同时点击数量+1
                    this.data[helper!!.adapterPosition].click_rate = this.data[helper!!.adapterPosition].click_rate+1
                    // The count is read and written through the adapter's data at the holder's
                    // current position, and the full refresh rebinds the row so the new count
                    // shows.
                    notifyDataSetChanged()
                    //跳转到详情界面
                    val intent = Intent(mContext, SpecialInfoAty::class.java)
                    //给详情设置数据
                    intent.putExtra("thumb", if (item.extract_img.size>0) item.extract_img[0] else "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1531470814752&di=49e3232f35fa9c8439160a2d071bf1cb&imgtype=0&src=http%3A%2F%2Fimg382.ph.126.net%2Fp4dMCiiHoUGxf2N0VLspkg%3D%3D%2F37436171903673954.jpg")
                    // A null id is sent as 0.
                    intent.putExtra("id", item?.id?:0)
                    //启动新闻详情页面
                    mContext.startActivity(intent)
                }


            }
        //广告的样式
            4 -> {
                // Ad rows have no view count.
                helper?.setVisible(R.id.itemViewNum, false)
                //设置标题
                helper?.setText(R.id.itemTittle, item?.title)
                //设置内容，text的时候，值改为"广告"
                helper?.setText(R.id.itemTime, "广告")
                // The orange color stays on this view when it is reused.
                helper?.setTextColor(R.id.itemTime, Color.parseColor("#FFB400"))
                //图片
                if (item!!.advertisement_img.isNotEmpty() && item!!.advertisement_img[0] != null) {
                    if (item!!.advertisement_img[0].contains("http")) {
                        // An empty advertisement_img or a null first element skips loading.
                        Log.e("fhp","有http")
                        Glide.with(mContext)
                                .load(item!!.advertisement_img[0])
                                .apply(GlideUtil.loadIMGOption())
                                .into(helper?.getView<ImageView>(R.id.itemImg)!!)

                    } else {
                        Glide.with(mContext)
                                .load(Urls.base_URL + "/" + item!!.advertisement_img[0])
                                .apply(GlideUtil.loadIMGOption())
                                .into(helper?.getView<ImageView>(R.id.itemImg)!!)
                    }
                }
                //点击跳转到广告的连接
                helper?.itemView!!.setOnClickListener {
                    //跳转浏览器查看广告网页
                    val uri = Uri.parse(item?.advertisement_url ?: return@setOnClickListener)
                    // A null advertisement_url ignores the tap; if no app handles the URI,
                    // startActivity throws.
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    mContext.startActivity(intent)
                }
            }

        }

    }

}
