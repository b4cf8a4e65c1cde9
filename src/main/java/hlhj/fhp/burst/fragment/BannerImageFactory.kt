/*
 * Builds each banner slide for BannerView. The item is cast to BannerBean and shown in a stretched
 * ImageView that Glide fills. banner_img is used as is when it contains "http"; otherwise
 * Contents.PUBLICK_URL is prefixed, so "/img/a.jpg" becomes base + "/img/a.jpg".
 */
package hlhj.fhp.burst.fragment

import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide

import ezy.ui.view.BannerView

import hlhj.fhp.burst.Contents
import hlhj.fhp.burst.GlideUtil
import hlhj.fhp.burst.bean.BurstListBean

/**
 * 加载轮播图
 * */
object BannerImageFactory : BannerView.ViewFactory<Any> {
    override fun create(o: Any?, position: Int, container: ViewGroup): ImageView {
        var bean = o as BurstListBean.DataBean.BannerBean
        val view = ImageView(container.context)
        view.scaleType = ImageView.ScaleType.FIT_XY
        if (bean.getBanner_img().contains("http"))
            Glide.with(container.context).load(bean.getBanner_img()).apply(GlideUtil.loadImageOption()).into(view)
        else
            Glide.with(container.context).load(Contents.PUBLICK_URL + bean.getBanner_img()).apply(GlideUtil.loadImageOption()).into(view)
        return view
    }
}
