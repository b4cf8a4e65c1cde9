/*
 * Binds each broadcast row to its thumbnail, name, online text and tag, a looping voice animation
 * and a play/stop button. The shared hash map, keyed by adapter position, holds each row's play
 * state: true means playing, false means stopped. Tapping the button either stops playback and
 * releases all GSY videos, or marks only the tapped row as playing and calls the listener.
 * notifyDataSetChanged then rebinds every row from the map.
 */
package hlhj.fhp.tvlib.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.shuyu.gsyvideoplayer.GSYVideoManager

import hlhj.fhp.tvlib.Contents
import hlhj.fhp.tvlib.R
import hlhj.fhp.tvlib.javabean.CastListNewBean

class HomeCastNewFgmAdp(private val datas: ArrayList<CastListNewBean.DataBean.ListBean>, private val hash: HashMap<Int, Boolean>) : BaseQuickAdapter<CastListNewBean.DataBean.ListBean, BaseViewHolder>(R.layout.fgm_home_new_cast_item, datas) {


    /**
     * Lets the host start playback for the row at the given position.
     */
    interface OnItemPlay {
        fun play(p: Int)
    }

    var listener: OnItemPlay? = null

    override fun convert(helper: BaseViewHolder?, item: CastListNewBean.DataBean.ListBean?) {
        Glide.with(mContext).load(Contents.IMG_URL + item?.radio_thumb).into(helper!!.getView<ImageView>(R.id.itemImg))
        var anim: ImageView? = helper.getView(R.id.img)
        // A new drawable is built on every bind, with six frames of 100 ms each, so one loop lasts
        // 600 ms.
        val frame = AnimationDrawable()
        frame.addFrame(mContext.resources.getDrawable(R.drawable.voice1), 100)
        frame.addFrame(mContext.resources.getDrawable(R.drawable.voice2), 100)
        frame.addFrame(mContext.resources.getDrawable(R.drawable.voice3), 100)
        frame.addFrame(mContext.resources.getDrawable(R.drawable.voice4), 100)
        frame.addFrame(mContext.resources.getDrawable(R.drawable.voice5), 100)
        frame.addFrame(mContext.resources.getDrawable(R.drawable.voice6), 100)
        frame.isOneShot = false
        anim?.background = frame

        // A position with no entry in the map is treated like a stopped one.
        if (hash[helper.adapterPosition] == null) {
            frame.stop()
        } else if (hash[helper.adapterPosition]!!) {
            frame.start()
        } else {
            frame.stop()
        }

        helper.setText(R.id.itemTittle, item?.radio_name)
        helper.setText(R.id.itemDes, item?.online)
        helper.setText(R.id.itemTag, item?.pm.toString() + "")

        var iv: ImageView? = helper.getView(R.id.itemBt)

        // When the entry is absent, neither branch runs, so the button icon and animation
        // visibility keep what the reused view already had.
        if (hash[helper.adapterPosition] == true) {
            anim?.visibility = View.VISIBLE
            iv?.setImageResource(R.drawable.ic_stop_new)
        } else if (hash[helper.adapterPosition] == false) {
            anim?.visibility = View.GONE
            iv?.setImageResource(R.drawable.ic_play_new)
        }

        // Example with three entries when stopped row 1 is tapped: the loop sets 0 and 2 to false
        // and 1 to true, then calls play(1). Only positions below hash.size are visited.
        iv?.setOnClickListener {

            if (hash[helper.adapterPosition]!!) {
                hash.put(helper.adapterPosition, false)
                GSYVideoManager.releaseAllVideos()
            } else {
                (0..(hash.size - 1)).forEach { it ->
                    if (helper != null && helper.adapterPosition == it) {
                        hash.put(it, true)
                        listener?.play(it)
                    } else {
                        hash.put(it, false)

                    }
                }
            }
            // Rebinds all rows so their icons and animations follow the updated map.
            notifyDataSetChanged()
        }
    }
}
