/*
 * Binds a mixed recommendation feed to RecyclerView rows, picking one of six layouts by the
 * integer type each item reports: banner, activity entry, text news with up to three images,
 * video, advertisement and picture gallery. The constructor registers type-to-layout pairs, and
 * the base multi-item adapter then calls convert for every bind, which branches on the holder's
 * view type to set text, load images with Glide and attach click handlers that open detail
 * activities, an external link or the share sheet. Relative image paths are prefixed with
 * Urls.base_URL, while strings containing "http" are loaded as they are. News and nested activity
 * clicks raise click_rate in the adapter's own data list and redraw, so the displayed view count
 * goes up locally.
 */
package hlhj.fhp.newslib.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.pelnelix.ventures.bean.utils.TMSharedPUtil
import com.pelnelix.ventures.config.TMServerConfig
import com.pelnelix.ventures.share.bean.TMLinkShare
import com.pelnelix.ventures.share.util.TMShareUtil

import ezy.ui.view.BannerView

import hlhj.fhp.newslib.Constant
import hlhj.fhp.newslib.R
import hlhj.fhp.newslib.activitys.ImageInfoAty
import hlhj.fhp.newslib.activitys.SpecialDetailAty
import hlhj.fhp.newslib.activitys.SpecialInfoAty
import hlhj.fhp.newslib.javabean.CatBean
import hlhj.fhp.newslib.network.Urls
import hlhj.fhp.newslib.utils.GlideUtil

import mellaro.hlhj.fhp.adplayerhelper.AdHelper

/**
 *@Desc 推荐界面 adapter
 */
class CatMultiAdp(multiDatas: ArrayList<CatBean.DataBean.ListBeanX>, private val activity: Activity) :
        BaseMultiItemQuickAdapter<CatBean.DataBean.ListBeanX, BaseViewHolder>(multiDatas) {

    private var cp: Long = 0

    private var testUrl = "http://media.example/dist2/test/movie.mp4"

    /**
     * Each number here must match the item type the data reports and the branch of the same number
     * in convert; adding a type means adding both a layout entry and a branch.
     */
    init {
        addItemType(5, R.layout.recomment_headpager)//banner
        addItemType(6, R.layout.recommend_active)//活动推荐
        addItemType(1, R.layout.recommend_news)//新闻小文章
        addItemType(2, R.layout.recommend_video)//视频
        addItemType(4, R.layout.recommend_adv)//广告
        addItemType(3, R.layout.recommend_article)//新闻 图文


    }

    /**
     * Runs on every bind, including for recycled holders, so any view whose visibility or image a
     * branch changes must be set again on each path; helper and item are force-unwrapped inside
     * the branches, so a null for either throws there.
     */
    override fun convert(helper: BaseViewHolder?, item: CatBean.DataBean.ListBeanX?) {
        when (helper?.itemViewType) {
            1 -> {
                //新闻
                val loimg: LinearLayout = helper!!.getView(R.id.loimg)
                val img1: ImageView = helper.getView(R.id.img1)
                val img2: ImageView = helper.getView(R.id.img2)
                val img3: ImageView = helper.getView(R.id.img3)
                // A null image list hides the whole image strip; the text fields and click
                // handlers below are still set.
                if (item!!.extract_img == null) {
                    loimg.visibility = View.GONE
                } else {
                    // The measured size logged here can be 0 when the view has not yet gone
                    // through a layout pass.
                    Log.i("fhh", "宽" + img1.measuredWidth + "高" + img1.measuredHeight)
                    when {
                        item.extract_img.size == 0 -> loimg.visibility = View.GONE
                        // Single image: both dividers are hidden and the strip is made 150dp tall;
                        // on a density of 2.0, dp2px gives 150 * 2 + 0.5 = 300.5, truncated to 300
                        // px.
                        item.extract_img.size == 1 -> {
                            helper.setVisible(R.id.dv1, false)
                            helper.setVisible(R.id.dv2, false)
                            //设置图片高度
                            val mLayoutParams = loimg.layoutParams as RelativeLayout.LayoutParams
                            mLayoutParams.height = dp2px(mContext, 150f)
                            loimg.layoutParams = mLayoutParams
                            //加载图片
                            if (item.extract_img[0] != null) {

                                // The "http" test matches anywhere in the string; without a match
                                // the value is treated as a server-relative path, so
                                // "/upload/a.jpg" becomes Urls.base_URL + "/upload/a.jpg".
                                if (item.extract_img[0].contains("http")) {

                                    Glide.with(mContext)
                                            .load(item.extract_img[0])
                                            .apply(GlideUtil.loadIMGOption())
                                            .into(img1)
                                } else {
                                    Glide.with(mContext)
                                            .load(Urls.base_URL + item.extract_img[0])
                                            .apply(GlideUtil.loadIMGOption())
                                            .into(img1)
                                }

                            }

                            // img2 and img3 are hidden explicitly because a recycled holder may
                            // still show them from a previous three-image row.
                            loimg.visibility = View.VISIBLE
                            img1.visibility = View.VISIBLE
                            img2.visibility = View.GONE
                            img3.visibility = View.GONE
                        }
                        // Two images keep the 150dp strip and hidden dividers, fill img1 and img2,
                        // and hide the third slot.
                        item.extract_img.size == 2 -> {
                            helper.setVisible(R.id.dv1, false)
                            helper.setVisible(R.id.dv2, false)
                            //设置图片高度
                            val mLayoutParams = loimg.layoutParams as RelativeLayout.LayoutParams
                            mLayoutParams.height = dp2px(mContext, 150f)
                            loimg.layoutParams = mLayoutParams
                            //加载图片
                            if (item.extract_img[0] != null) {
                                Glide.with(mContext)
                                        .load(if (item.extract_img[0].contains("http")) item.extract_img[0] else Urls.base_URL + item.extract_img[0])
                                        .apply(GlideUtil.loadIMGOption())
                                        .into(img1)
                            }
                            if (item.extract_img[1] != null) {
                                Glide.with(mContext)
                                        .load(if (item.extract_img[1].contains("http")) item.extract_img[1] else Urls.base_URL + item.extract_img[1])
                                        .apply(GlideUtil.loadIMGOption())
                                        .into(img2)
                            }

                            loimg.visibility = View.VISIBLE
                            img1.visibility = View.VISIBLE
                            img2.visibility = View.VISIBLE
                            img3.visibility = View.GONE
                        }
                        else -> {
                            // Three or more images show the dividers and shrink the strip to 70dp
                            // so three thumbnails sit side by side; on a density of 3.0 that is 70
                            // * 3 + 0.5 = 210.5, giving 210 px. Only the first three entries are
                            // loaded and any others are ignored.
                            helper.setVisible(R.id.dv1, true)
                            helper.setVisible(R.id.dv2, true)
                            //设置图片高度
                            val mLayoutParams = loimg.layoutParams as RelativeLayout.LayoutParams
                            mLayoutParams.height = dp2px(mContext, 70f)
                            loimg.layoutParams = mLayoutParams
                            //加载图片
                            if (item.extract_img[0] != null) {
                                Glide.with(mContext)
                                        .load(if (item.extract_img[0].contains("http")) item.extract_img[0] else Urls.base_URL + item.extract_img[0])
                                        .apply(GlideUtil.loadIMGOption())
                                        .into(img1)
                            }
                            if (item.extract_img[1] != null) {
                                Glide.with(mContext)
                                        .load(if (item.extract_img[1].contains("http")) item.extract_img[1] else Urls.base_URL + item.extract_img[1])
                                        .apply(GlideUtil.loadIMGOption())
                                        .into(img2)
                            }
                            if (item.extract_img[2] != null) {
                                Glide.with(mContext)
                                        .load(if (item.extract_img[2].contains("http")) item.extract_img[2] else Urls.base_URL + item.extract_img[2])
                                        .apply(GlideUtil.loadIMGOption())
                                        .into(img3)
                            }

                            loimg.visibility = View.VISIBLE
                            img1.visibility = View.VISIBLE
                            img2.visibility = View.VISIBLE
                            img3.visibility = View.VISIBLE
                        }
                    }
                }

                // These texts are set for every news row whatever its image count; the view count
                // is rendered from click_rate on each bind.
                helper?.setText(R.id.itemAuther, item.release)
                helper?.setText(R.id.itemHis, "浏览量:" + item.click_rate)
                helper?.setText(R.id.itemTime, item.add_time)
                helper?.setText(R.id.itemTittle, item.title)



                helper?.itemView?.setOnClickListener {


                    // The position is read when the click happens rather than captured at bind
                    // time, so it follows later insertions and moves; the count is raised in the
                    // shared data list and notifyDataSetChanged rebinds every row, turning a count
                    // of 41 into "浏览量:42".
                    data[helper.adapterPosition].click_rate =data[helper.adapterPosition].click_rate + 1
                    this.notifyDataSetChanged()

                    val i = Intent(mContext, SpecialInfoAty::class.java)
                    i.putExtra("id", item?.id)
                    // The detail screen gets the first extracted image as its thumbnail, or a
                    // fixed image URL when the list is empty.
                    var thumb = ""
                    if (item!!.extract_img.size > 0) {
                        thumb = item?.extract_img[0].toString()
                    } else {
                        thumb = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1531470814752&di=49e3232f35fa9c8439160a2d071bf1cb&imgtype=0&src=http%3A%2F%2Fimg382.ph.126.net%2Fp4dMCiiHoUGxf2N0VLspkg%3D%3D%2F37436171903673954.jpg"
                    }
                    i.putExtra("thumb", thumb)
                    mContext.startActivity(i)

                }

                // The share link points at the H5 article page for this id, so id 17 gives
                // TMServerConfig.BASE_URL + "/application/hlhj_news/asset/article.html?id=17";
                // getOrElse supplies an empty thumbnail when there is no image.
                helper.getView<ImageView>(R.id.btShare).setOnClickListener {

                    val share = TMLinkShare()
                    share.title = item?.title//标题
                    share.url = TMServerConfig.BASE_URL + "/application/hlhj_news/asset/article.html?id=" + item?.id//H5 链接
                    share.description = item?.title//分享描述
                    share.thumb = item!!.extract_img.getOrElse(0, { "" }).toString()//分享缩略图
                    TMShareUtil.getInstance(mContext).shareLink(share)
                }

            }

            2 -> {
                //视频
                helper?.setText(R.id.itemTittle, item?.title)

                helper?.setText(R.id.itemAuther, item?.release)

                helper?.setText(R.id.itemTime, item?.add_time)
                helper?.setText(R.id.itemHis, "浏览量：" + item?.click_rate)

                // The player is reconfigured on every bind, so a recycled video row takes the new
                // item's URL, title options and cover.
                val player = helper?.getView<StandardGSYVideoPlayer>(R.id.videoPlayer)
                player?.backButton?.visibility = View.GONE
                // Builder options are collected first and only applied to the player by
                // build(player) after the URL is set below.
                var gsyVideoOption = GSYVideoHelper.GSYVideoHelperBuilder()
                        .setIsTouchWiget(true)
                        .setVideoTitle("")
                        .setRotateViewAuto(false)
                        .setAutoFullWithSize(true)

                Log.e("fhp", "" + item?.video_url)
                // Backslashes in the stored URL are turned into forward slashes, so
                // "media\clip.mp4" becomes "media/clip.mp4"; a null URL is passed through as null.
                gsyVideoOption.setUrl(if (item?.video_url != null) item.video_url.replace("\\", "/") else null).build(player)

                // A new ImageView is created on each bind to serve as the cover, rather than
                // reusing one from the layout.
                val imgView = ImageView(mContext)
                Glide.with(mContext).load(item?.video_cover)
                        .apply(GlideUtil.loadIMGOption())
                        .into(imgView)
                // The cover is attached before AdHelper.setAdPlayer, which is given the player,
                // the row's root view and Constant.ads along with two fractional values whose use
                // is defined inside AdHelper.
                player!!.setThumbImageView(imgView)

                //添加上前贴广告
                AdHelper.setAdPlayer(mContext, player,
                        helper!!.itemView as ViewGroup, Constant.ads, 0.7f, 0.8f)
                // Video shares use the same article page link as news rows, with video_cover as
                // the thumbnail.
                helper.getView<ImageView>(R.id.btShare).setOnClickListener {

                    val share = TMLinkShare()
                    share.title = item?.title//标题
                    share.url = TMServerConfig.BASE_URL + "/application/hlhj_news/asset/article.html?id=" + item?.id//H5 链接
                    share.description = item?.title//分享描述
                    share.thumb = item?.video_cover//分享缩略图
                    TMShareUtil.getInstance(mContext).shareLink(share)
                }

            }

            // Advertisement row: the images come from advertisement_img and are always prefixed
            // with Urls.base_URL, but how many slots are shown is decided by the size of
            // extract_img.
            4 -> {
                val loimg: LinearLayout = helper!!.getView(R.id.loimg)
                val img1: ImageView = helper.getView(R.id.img1)
                val img2: ImageView = helper.getView(R.id.img2)
                val img3: ImageView = helper.getView(R.id.img3)
                // The first ad image is loaded into img1 before the size check, and the branches
                // below load it again for every non-zero size.
                if (item!!.advertisement_img.getOrNull(0) != null)
                    Glide.with(mContext)
                            .load(Urls.base_URL + item.advertisement_img[0])
                            .apply(GlideUtil.loadIMGOption())
                            .into(helper.getView<ImageView>(R.id.img1))

                Log.i("fhh", "" + item.extract_img.size)
                when {
                    // An empty extract_img hides the strip even when advertisement_img holds
                    // images.
                    item.extract_img.size == 0 -> loimg.visibility = View.GONE
                    item.extract_img.size == 1 -> {


                        if (item.advertisement_img.getOrNull(0) != null)
                            Glide.with(mContext)
                                    .load(Urls.base_URL + item.advertisement_img[0])
                                    .apply(GlideUtil.loadIMGOption())
                                    .into(img1)

                        loimg.visibility = View.VISIBLE
                        img1.visibility = View.VISIBLE
                        img2.visibility = View.GONE
                        img3.visibility = View.GONE
                    }
                    item.extract_img.size == 2 -> {
                        if (item.advertisement_img.getOrNull(0) != null)
                            Glide.with(mContext)
                                    .load(Urls.base_URL + item.advertisement_img[0])
                                    .apply(GlideUtil.loadIMGOption())
                                    .into(img1)
                        // getOrNull skips loading when advertisement_img has fewer entries than
                        // the slots being shown, so such a visible slot receives no new image in
                        // this bind.
                        if (item.advertisement_img.getOrNull(1) != null)
                            Glide.with(mContext)
                                    .load(Urls.base_URL + item.advertisement_img[1])
                                    .apply(GlideUtil.loadIMGOption())
                                    .into(img2)

                        loimg.visibility = View.VISIBLE
                        img1.visibility = View.VISIBLE
                        img2.visibility = View.VISIBLE
                        img3.visibility = View.GONE
                    }
                    else -> {
                        if (item.advertisement_img.getOrNull(0) != null)
                            Glide.with(mContext)
                                    .load(Urls.base_URL + item.advertisement_img[0])
                                    .apply(GlideUtil.loadIMGOption())
                                    .into(img1)
                        if (item.advertisement_img.getOrNull(1) != null)
                            Glide.with(mContext)
                                    .load(Urls.base_URL + item.advertisement_img[1])
                                    .apply(GlideUtil.loadIMGOption())
                                    .into(img2)
                        if (item.advertisement_img.getOrNull(2) != null)
                            Glide.with(mContext)
                                    .load(Urls.base_URL + item.advertisement_img[2])
                                    .apply(GlideUtil.loadIMGOption())
                                    .into(img3)
                        loimg.visibility = View.VISIBLE
                        img1.visibility = View.VISIBLE
                        img2.visibility = View.VISIBLE
                        img3.visibility = View.VISIBLE
                    }
                }

                // Ad rows show only a title and an owner; they have no view count or share button.
                helper.setText(R.id.itemTittle, item.title)
                helper?.setText(R.id.tvOwner, item.release)


                //点击广告
                helper?.itemView!!.setOnClickListener {
                    // A null advertisement_url ends the click without opening anything; otherwise
                    // an ACTION_VIEW intent lets the system choose which app handles the link.
                    val uri = Uri.parse(item?.advertisement_url ?: return@setOnClickListener)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    mContext.startActivity(intent)
                }
            }
            // Gallery row: the cover is the first atlas image, loaded without the base_URL prefix,
            // and the count label shows the list size, so five images read "5图".
            3 -> {
                val his: TextView = helper!!.getView(R.id.itemHis)
                Glide.with(mContext)
                        .load(item?.atlas_img!![0])
                        .apply(GlideUtil.loadIMGOption())
                        .into(helper.getView<ImageView>(R.id.img))
                helper.setText(R.id.itemTittle, item?.title)
                helper?.setText(R.id.imgsNum, "" + item?.atlas_img!!.size + "图")
                helper?.setText(R.id.itemAuther, item?.release)

                // The view count lives only in this TextView's text, which the click handler below
                // reads back.
                his.text = "浏览量:" + item.click_rate
                helper?.setText(R.id.itemTime, item?.add_time)
                helper?.getView<RelativeLayout>(R.id.layout)?.setOnClickListener {
                    // The image list is copied into an ArrayList so the whole gallery can travel
                    // in the intent along with its id, title and content.
                    val i = Intent(mContext, ImageInfoAty::class.java)
                    val imgsList = ArrayList<String>()
                    imgsList.addAll(item!!.atlas_img)
                    i.putExtra("imgs", imgsList)
                    i.putExtra("id", item?.id)
                    i.putExtra("tittle", item?.title)
                    i.putExtra("content", item?.content)

                    // The count is recovered by splitting the text at ":" and parsing the second
                    // part, so "浏览量:12" becomes "浏览量:13"; the data item is not changed, so the
                    // next rebind shows click_rate from the item again.
                    his.text = "浏览量:" + (his.text.split(":")[1].toInt() + 1)

                    mContext.startActivity(i)
                }

                // Gallery shares point at the atlas page instead of the article page, and the
                // thumbnail is set only when the image list is non-null.
                helper.getView<ImageView>(R.id.btShare).setOnClickListener {
                    val share = TMLinkShare()
                    share.title = item?.title//标题
                    share.url = TMServerConfig.BASE_URL + "/application/hlhj_news/asset/atlas.html?id=" + item!!.id//H5 链接
                    share.description = item?.title//分享描述
                    if (item?.atlas_img != null)
                        share.thumb = item?.atlas_img!![0].toString()//分享缩略图
                    TMShareUtil.getInstance(mContext).shareLink(share)
                }

            }
            // Banner row: pages are built by a factory and the title above them follows the
            // selected page.
            5 -> {//banner
                var bannerView = helper!!.getView<BannerView>(R.id.banner)


                // Each page is an ImageView stretched with FIT_XY over a light grey background; a
                // page with a null cover_img keeps only that background and gets no click handler.
                bannerView!!.setViewFactory(object : BannerView.ViewFactory<Any> {
                    override fun create(item: Any?, position: Int, container: ViewGroup): ImageView {
                        val view = ImageView(container.getContext())
                        view.setBackgroundColor(Color.parseColor("#f0eff5"));
                        view.setScaleType(ImageView.ScaleType.FIT_XY)
                        // The cast holds because the list handed to setDataList below contains
                        // only DataImgBean entries.
                        val i = item as CatBean.DataBean.ListBeanX.DataImgBean
                        if (i.cover_img != null) {

                            // Banner images use the same "http" test as news images but load
                            // without GlideUtil's options.
                            if ((i.cover_img).contains("http")) {
                                Glide.with(mContext).load(i.cover_img).into(view)
                            } else {
                                Glide.with(mContext).load(Urls.base_URL + i.cover_img).into(view)
                            }
                            // Tapping a page opens SpecialInfoAty with the page's id, passing its
                            // cover as the thumbnail.
                            view.setOnClickListener{
                                //跳转到专题详情
                                val i2 = Intent(mContext, SpecialInfoAty::class.java)
                                i2.putExtra("id", i.id)
                                i2.putExtra("thumb", i.cover_img)
                                mContext.startActivity(i2)
                            }
                        }

                        return view
                    }
                })

                // The entries are copied into a new list before being handed to the banner, the
                // first entry's title is shown at once when the list is non-empty, and start() is
                // only called when there is data.
                if (item?.data_img != null) {

                    var list = java.util.ArrayList<CatBean.DataBean.ListBeanX.DataImgBean>()
                    for (i in 0..item?.data_img!!.size - 1) {
                        list.add(item?.data_img!![i])
                    }
                    if (item.data_img.isNotEmpty())
                        item?.data_img?.get(0)?.title?.let { item?.data_img?.get(0)?.title?.let { it1 -> helper.setText(R.id.itemTittle, it1) } }
                    bannerView!!.setDataList(list)

                    bannerView!!.start()
                }
                (bannerView!!.getTag(R.id.banner) as? ViewPager.OnPageChangeListener)?.let { bannerView!!.viewPager.removeOnPageChangeListener(it) }
                val pageListener = object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    // The selected position is used directly as an index into data_img, so pager
                    // positions must map one-to-one to that list.
                    override fun onPageSelected(position: Int) {
                        item?.data_img?.get(position)?.title?.let { helper.setText(R.id.itemTittle, it) }
                    }
                }
                // The listener is stored under the R.id.banner tag key so the next bind of this
                // view can find and remove it.
                bannerView!!.setTag(R.id.banner, pageListener)
                bannerView!!.viewPager.addOnPageChangeListener(pageListener)

            }

            // Activity entry row: up to two subject buttons at the top and a nested list of
            // activity items below.
            6 -> {
                //活动   入口


                val tvl: TextView = helper!!.getView(R.id.tvl)
                val tvr: TextView = helper.getView(R.id.tvr)

                val dvlr: TextView = helper.getView(R.id.dvlr)

                // The theme color is applied only when a non-empty value is stored;
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                if (TMSharedPUtil.getTMThemeColor(mContext) != null && TMSharedPUtil.getTMThemeColor(mContext).isNotEmpty()) {
                    tvl.setBackgroundColor(Color.parseColor((TMSharedPUtil.getTMThemeColor(mContext))));
                    tvr.setBackgroundColor(Color.parseColor((TMSharedPUtil.getTMThemeColor(mContext))));
                }

                //设置点击事件
                if (item?.subject != null) {
                    // Exactly one subject hides the right button and divider and makes the left
                    // button open that subject; with two or more, both buttons show and only the
                    // first two subjects are used. A non-null empty list matches neither branch,
                    // so visibility stays as the holder last had it.
                    if (item?.subject!!.size == 1) {
                        //只有一个直接进入  不显示全部取消按钮
                        dvlr.visibility = View.GONE
                        tvr.visibility = View.GONE
                        tvl.text = item.subject[0].subject_name!!
                        tvl.setOnClickListener {
                            val i = Intent(mContext, SpecialDetailAty::class.java)
                            i.putExtra("id", item.subject[0].id)
                            i.putExtra("tittle", item.subject[0].subject_name)
                            mContext.startActivity(i)
                        }
                    } else if (item?.subject!!.size > 1) {
                        //可以出现选择不进入    默认
                        dvlr.visibility = View.VISIBLE
                        tvr.visibility = View.VISIBLE
                        tvl.text = item.subject[0].subject_name!!
                        tvl.setOnClickListener {
                            val i = Intent(mContext, SpecialDetailAty::class.java)
                            i.putExtra("id", item.subject[0].id)
                            i.putExtra("tittle", item.subject[0].subject_name)
                            mContext.startActivity(i)
                        }
                        tvr.text = item.subject[1].subject_name!!
                        tvr.setOnClickListener {
                            val i = Intent(mContext, SpecialDetailAty::class.java)
                            i.putExtra("id", item.subject[1].id)
                            i.putExtra("tittle", item.subject[1].subject_name)
                            mContext.startActivity(i)
                        }
                    }
                } else {
                    // With no subject list all three controls are hidden; they are made visible
                    // again only by the two-subject branch, as the one-subject branch leaves tvl's
                    // visibility untouched.
                    dvlr.visibility = View.GONE
                    tvr.visibility = View.GONE
                    tvl.visibility = View.GONE
                }




                val recyclerview: RecyclerView = helper.getView(R.id.recyclerview)
                // A new nested adapter is built over item.list on every bind; inside it, helper
                // and item refer to the nested row, not to the outer one.
                val adp = object : BaseQuickAdapter<CatBean.DataBean.ListBeanX.ListBean,
                        BaseViewHolder>(R.layout.recomment_active_item, item?.list) {
                    override fun convert(helper: BaseViewHolder?, item: CatBean.DataBean.ListBeanX.ListBean?) {
                        // The launcher icon is set as a placeholder first and replaced once Glide
                        // finishes loading the cover.
                        helper?.setImageResource(R.id.itemImg, R.drawable.ic_launcher)
                        helper?.setText(R.id.itemTittle, item?.subject_name)
                        var tv_1 = helper?.getView<TextView>(R.id.tv_1)
                        if (TMSharedPUtil.getTMThemeColor(mContext) != null && TMSharedPUtil.getTMThemeColor(mContext).isNotEmpty()) {
                            tv_1!!.setBackgroundColor(Color.parseColor((TMSharedPUtil.getTMThemeColor(mContext))));
                        }
                        // Relative cover paths here get a "/" inserted after Urls.base_URL, unlike
                        // the other row types, so "img/a.png" becomes Urls.base_URL +
                        // "/img/a.png".
                        if (item?.cover_img?.contains("http")!!) {
                            Glide.with(mContext)
                                    .load(item?.cover_img)
                                    .apply(GlideUtil.loadIMGOption())
                                    .into(helper?.getView<ImageView>(R.id.itemImg)!!)
                        } else {
                            Glide.with(mContext)
                                    .load(Urls.base_URL + "/" + item?.cover_img)
                                    .apply(GlideUtil.loadIMGOption())
                                    .into(helper?.getView<ImageView>(R.id.itemImg)!!)
                        }

                        helper?.setText(R.id.itemAuther, item?.release)
                        helper?.setText(R.id.itemHis, "浏览量：" + item!!.click_rate)

                        // Only is_hot equal to 1 shows the hot badge; any other value hides it,
                        // which also clears a badge left on a recycled row.
                        if (item?.is_hot == 1) {
                            helper?.setVisible(R.id.isHot, true)
                        } else {
                            helper?.setVisible(R.id.isHot, false)
                        }

                        helper?.setText(R.id.itemTime, item?.add_time)
                    }
                }

                recyclerview.adapter = adp
                // A fresh vertical LinearLayoutManager is attached together with the adapter on
                // each bind.
                recyclerview.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                // Here helper is the outer row's holder, so its current adapter position picks the
                // activity row, and p picks the nested entry; the count is raised in the shared
                // data and only the nested adapter is refreshed before SpecialDetailAty opens with
                // that entry's id and name.
                adp.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, p ->

                    data[helper!!.adapterPosition].list[p].click_rate = data[helper!!.adapterPosition].list[p].click_rate + 1
                    adp.notifyDataSetChanged()

                    val i = Intent(mContext, SpecialDetailAty::class.java)
                    i.putExtra("id", item?.list!![p].id)
                    i.putExtra("tittle", item?.list!![p].subject_name)
                    mContext.startActivity(i)
                }


            }
        }


    }

    /**
     * Converts dp to pixels by multiplying by the screen density and adding 0.5 before truncating,
     * which rounds to the nearest pixel; 70dp at a density of 2.75 gives 192.5 + 0.5 = 193.
     */
    private fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
