/*
 * Shows a polled feed of text-and-image live entries for one live id, newest first. onCreateView
 * reads the id from the arguments and builds the list adapter over datas. It then starts a
 * one-shot Timer that posts message 1 to hanlder after 2 seconds. From then on, each message
 * fetches once and re-queues itself. Each fetch asks for the window from sTime to now, and a reply
 * with code 1 moves sTime forward and prepends its items. onDestroyView and onDestroy stop the
 * loop.
 */
package hlhj.fhp.tvlib.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import hlhj.fhp.tvlib.Contents
import hlhj.fhp.tvlib.R
import hlhj.fhp.tvlib.customView.LoadingDialog
import hlhj.fhp.tvlib.javabean.ImageTextBean
import hlhj.fhp.tvlib.utils.TimeUt
import java.util.Timer
import java.util.TimerTask

class LiveTextFgm : Fragment() {
    private lateinit var rootView: View
    private var loadingDialog: LoadingDialog? = null
    /**
     * Live id taken from the arguments and sent as live_id on every fetch.
     */
    private var id_2 = ""
    /**
     * Backing list shared with adp; index 0 holds the newest entries because every successful
     * reply is prepended.
     */
    private val datas = ArrayList<ImageTextBean.DataBean>()
    /**
     * Empty on the first fetch, then the lt value of the last reply with code 1, so each poll asks
     * for entries from that point on.
     */
    private var sTime ="";
    // Polls the text live feed every 20 seconds
    private val hanlder = object : Handler() {
        // Each message fetches once and queues the next, so there is one message with code 1
        // pending at a time until onDestroyView or onDestroy removes it.
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            despatchData()
            sendEmptyMessageDelayed(1, 20000)
        }
    }
    private lateinit var adp: BaseQuickAdapter<ImageTextBean.DataBean, BaseViewHolder>

    companion object {
        // Stores the id under the key "id", which onCreateView reads with !!, so the fragment must
        // carry that argument or creating its view throws.
        fun getInstentce(id: String): LiveTextFgm {
            val fgm = LiveTextFgm()
            val bundle = Bundle()
            bundle.putString("id", id)
            fgm.arguments = bundle
            return fgm
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hanlder.removeMessages(1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.live_text_fgm, null)
        id_2 = arguments!!.getString("id")
        loadingDialog = LoadingDialog(context!!)
        initRcy()
        // The TimerTask runs on the timer's own thread and only posts a message; despatchData then
        // runs on the looper the handler was created with.
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                hanlder.sendEmptyMessage(1)
            }

        }, 2000)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the timer stops that first delayed message; removing message 1 stops the
        // repeating handler loop.
        timer.cancel()
        hanlder.removeMessages(1)
    }

    /**
     * Assigned in onCreateView, and onDestroyView calls cancel on it, so that call needs
     * onCreateView to have run first.
     */
    private lateinit var timer: Timer
    private fun initRcy() {
        adp = object : BaseQuickAdapter<ImageTextBean.DataBean, BaseViewHolder>(R.layout.live_text_item, datas) {
            override fun convert(helper: BaseViewHolder?, item: ImageTextBean.DataBean?) {
                // update_at must be non-null and numeric; timeStampToStr treats values of 11 or
                // more digits as milliseconds and shorter ones as seconds.
                helper?.setText(R.id.itemTittle, TimeUt.timeStampToStr(item?.update_at!!.toLong()))
                helper?.setText(R.id.itemContent, item?.online_content)
                var imageView: ImageView? = helper?.getView(R.id.itemImg)
                // The thumbnail path is relative and is joined to Contents.baseUrl before loading.
                Glide.with(mContext).load(Contents.baseUrl + item?.online_thumb).into(imageView!!)
            }
        }
        rootView.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rootView.findViewById<RecyclerView>(R.id.recyclerview).adapter = adp
    }

    private fun despatchData() {
        Log.e("fhp", "stime=" + sTime + "---etime=" + TimeUt.timeStampToStr(System.currentTimeMillis()))
        // The window runs from start_time = sTime to last_time = now, and both are in yyyy-MM-dd
        // HH:mm:ss text once sTime has been set.
        OkGo.get<String>(Contents.baseUrl + Contents.TEXT_LIVE).params("live_id", id_2)
                .params("start_time", sTime)
                .params("last_time", TimeUt.timeStampToStr(System.currentTimeMillis()))
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        var data = Gson().fromJson<ImageTextBean>(response?.body(), ImageTextBean::class.java)
                        if (data.code == 1) {
                            // A reply with any other code leaves sTime and the list unchanged, so
                            // the next poll repeats the same window start.
                            sTime = data.lt
                            // New items are inserted at the start of datas, and the list notifies
                            // and scrolls at position 0.
                            datas.addAll(0, data.data)
                            // For example, 3 new items are announced as an insert at positions 0
                            // to 2; when none arrive, the whole list is refreshed instead.
                            if (data.data.size > 0) adp.notifyItemRangeInserted(0, data.data.size) else adp.notifyDataSetChanged()
                            rootView.findViewById<RecyclerView>(R.id.recyclerview).scrollToPosition(0)
                        }
                    }

                })
    }
}
