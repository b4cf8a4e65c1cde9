/*
 * Lists radio stations fetched from the server and plays them in the fragment's own player.
 * onCreateView builds the adapter over the companion list datas and the index-to-flag map hash,
 * then getData requests the list. A successful answer replaces datas, resets hash to one false
 * entry per index and redraws. The play callback and row taps both index into datas by adapter
 * position, so the list and the adapter must stay in step. Every GSY video is released when the
 * fragment is destroyed.
 */
package hlhj.fhp.tvlib.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import hlhj.fhp.tvlib.Contents
import hlhj.fhp.tvlib.R
import hlhj.fhp.tvlib.activitys.CastAty
import hlhj.fhp.tvlib.adapter.HomeCastNewFgmAdp
import hlhj.fhp.tvlib.javabean.CastListNewBean

/**
 * The radio stations: a row's button plays or stops the station here; a tap on the row opens its
 * programmes (CastAty). The list is kept in datas for the station player (CastDetailAty).
 */
class HomeCastNew : Fragment() {

    private lateinit var rootView: View
    /**
     * Holds one flag per station index and is passed to the adapter; getData sets every entry back
     * to false whenever a new list arrives.
     */
    private val hash = HashMap<Int, Boolean>()
    private lateinit var adp: HomeCastNewFgmAdp

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fgm_home_new_cast, container, false)
        adp = HomeCastNewFgmAdp(datas, hash)
        val recyclerview = rootView.findViewById<RecyclerView>(R.id.recyclerview)
        recyclerview.adapter = adp
        recyclerview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adp.listener = object : HomeCastNewFgmAdp.OnItemPlay {
            override fun play(p: Int) {
                val player = rootView.findViewById<StandardGSYVideoPlayer>(R.id.gsyPlayer)
                player.setUp(datas[p].radio_source, true, datas[p].radio_name)
                player.startPlayLogic()
            }
        }
        adp.setOnItemClickListener { _, _, i ->
            val intent = Intent(context, CastAty::class.java)
            // Passes the station's id, thumbnail, name and current programme to CastAty under
            // these keys.
            intent.putExtra("id", datas[i].id)
            intent.putExtra("thumb", datas[i].radio_thumb)
            intent.putExtra("tittle", datas[i].radio_name)
            intent.putExtra("now", datas[i].online)
            startActivity(intent)
        }
        getData()
        return rootView
    }

    private fun getData() {
        OkGo.get<String>(Contents.baseUrl + Contents.RADIO_LIST).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>?) {
                val bean = Gson().fromJson(response?.body(), CastListNewBean::class.java)
                // Only code 1 replaces the list. Any other code keeps the old stations and shows
                // the server's msg.
                if (bean.code == 1) {
                    datas.clear()
                    datas.addAll(bean.data.list)
                    hash.clear()
                    datas.indices.forEach { hash[it] = false }
                    adp.notifyDataSetChanged()
                } else {
                    // The fragment may be detached by the time the answer arrives, and then no
                    // toast is shown.
                    context?.let { Toast.makeText(it, bean.msg, Toast.LENGTH_SHORT).show() }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the media of every GSY player, including a station started from this list.
        GSYVideoManager.releaseAllVideos()
    }

    companion object {
        /** The stations last listed, in order. */
        val datas = ArrayList<CastListNewBean.DataBean.ListBean>()
    }
}
