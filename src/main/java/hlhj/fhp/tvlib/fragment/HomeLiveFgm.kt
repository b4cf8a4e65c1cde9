/*
 * Shows a paged list of live-stream entries in a pull-to-refresh list, and opens a detail screen
 * when an entry is tapped. onCreateView wires the SpringView header, footer and listener, then
 * setRcy builds the adapter over datas and makes the first getData call. getData fetches whichever
 * page the page field holds. On success it appends to datas, and on failure it rolls page back.
 * Refresh resets page and clears datas before fetching, while load-more advances page first.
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
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.pelnelix.ventures.bean.utils.TMSharedPUtil

import hlhj.fhp.tvlib.Contents
import hlhj.fhp.tvlib.R
import hlhj.fhp.tvlib.activitys.NewLiveAty
import hlhj.fhp.tvlib.adapter.LiveNewAdp
import hlhj.fhp.tvlib.customView.LoadingDialog
import hlhj.fhp.tvlib.javabean.LiveListBean

class HomeLiveFgm: Fragment(), SpringView.OnFreshListener {
    private lateinit var rootView:View
    private lateinit var loadingDialog: LoadingDialog
    /**
     * The page number starts at 1. It is advanced before a load-more request and stepped back on
     * error, so it always names the last page requested.
     */
    private var page:Int = 1
    private var adp: LiveNewAdp? = null
    /**
     * The list is handed to the adapter once, and afterwards it is only changed in place, followed
     * by a notify call.
     */
    private val datas = ArrayList<LiveListBean.DataBean>()

    companion object {
        var tvTitle = "直播"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.home_live_fgm,null)
        loadingDialog = LoadingDialog(context!!)
        rootView.findViewById<SpringView>(R.id.spView).setHeader(DefaultHeader(context))
        rootView.findViewById<SpringView>(R.id.spView).setFooter(DefaultFooter(context))
        // Pull-down and pull-up gestures call onRefresh and onLoadmore on this fragment.
        rootView.findViewById<SpringView>(R.id.spView).setListener(this)
        setRcy()
        return rootView
    }

    private fun setRcy() {
        adp = LiveNewAdp(datas)
        rootView.findViewById<RecyclerView>(R.id.recyclerview).adapter = adp
        rootView.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(context!!,LinearLayoutManager.VERTICAL, false)
        // The position i indexes datas directly. The read count goes up only in memory, before the
        // detail screen opens.
        adp?.setOnItemClickListener { adapter, _, i ->
            datas[i].read_num = datas[i].read_num+1
            // Show the bumped read count after the detail screen has opened
            rootView.findViewById<RecyclerView>(R.id.recyclerview).postDelayed({ adapter.notifyDataSetChanged() }, 1000)
            val intent = Intent(context!!, NewLiveAty::class.java)
            // The detail screen receives the entry's id and thumbnail.
            intent.putExtra("id",datas[i].getId())
            intent.putExtra("imgThumb",datas[i].live_thumb)
            context?.startActivity(intent)
        }
        getData()
    }

    private fun getData() {
        OkGo.get<String>(Contents.baseUrl+Contents.LIVE_LIST)
                .params("page", page)
                .headers("token", TMSharedPUtil.getTMToken(context))
                .params("token", TMSharedPUtil.getTMToken(context))
                .execute(object : StringCallback(){
                    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        loadingDialog.show()
                    }
                    override fun onSuccess(response: Response<String>?) {
                        loadingDialog.dismiss()
                        // The fragment's view is used here because it is null once the view is
                        // gone, so a late response skips the spinner reset.
                        view?.findViewById<SpringView>(R.id.spView)?.onFinishFreshAndLoad()
                        val data = response?.body()
                        val bean = Gson().fromJson<LiveListBean>(data,LiveListBean::class.java)
                        // Only code 1 counts as success. Any other code shows the server's
                        // message.
                        if (bean.getCode()==1){
                            // Results are appended, so a load-more grows the list.
                            datas.addAll(bean.getData())
                            adp!!.notifyDataSetChanged()
                        }else{
                            context?.let { Toast.makeText(it,bean.getMsg(),Toast.LENGTH_SHORT).show() }
                        }
                    }
                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        loadingDialog.dismiss()
                        view?.findViewById<SpringView>(R.id.spView)?.onFinishFreshAndLoad()
                        // For example, if loading page 3 fails, page returns to 2 and the next
                        // pull-up asks for 3 again. A failure on page 1 leaves page at 1.
                        if (page > 1) page--
                    }
                })
    }

    override fun onLoadmore() {
        page++
        getData()
    }

    override fun onRefresh() {
        page = 1
        // The list is cleared first so the fresh page 1 replaces the old rows instead of being
        // appended to them.
        datas.clear()
        adp?.notifyDataSetChanged()
        getData()
    }

}
