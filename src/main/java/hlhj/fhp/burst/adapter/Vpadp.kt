/*
 * Feeds banner images into a pager that acts as an endless loop. The count is Integer.MAX_VALUE,
 * and each position maps back to a banner by modulo. Every page is a freshly inflated pager_item2,
 * and that view is also the page key checked by isViewFromObject.
 */
package hlhj.fhp.burst.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide

import hlhj.fhp.burst.Contents
import hlhj.fhp.burst.GlideUtil
import hlhj.fhp.burst.R
import hlhj.fhp.burst.bean.BurstListBean

class Vpadp(private val context: Context, private val datas: ArrayList<BurstListBean.DataBean.BannerBean>) :PagerAdapter(){
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
    override fun getCount(): Int {
        return Integer.MAX_VALUE
    }
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.pager_item2, null)
        val imageView:ImageView = view.findViewById(R.id.img)
        try{
            // The position wraps through position % datas.size; e.g. with 3 banners, position 7
            // loads index 1. The URL is Contents.PUBLICK_URL followed by banner_img.
            Glide.with(context)
                    .load(Contents.PUBLICK_URL+datas?.get(position%datas.size)?.banner_img)
                    .apply(GlideUtil.loadImageOption())
                    .into(imageView)
            container.addView(view)
        }catch (e:Exception){
            e.printStackTrace()
            Log.e("okgo","报错了"+e.toString())
            Log.e("okgo","什么是空img空？"+(imageView==null))
        }
        return view
    }
    /**
     * Pages are removed from the container here, so the pager takes instantiated
     * views back out.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

}
