/*
 * A channel tab that requests page `page` of its column, using the id argument, and appends each
 * answer to datas, which backs the list adapter. Refresh resets to page 1 and clears the list
 * before it requests; load-more raises the page and appends. The video ads are fetched into
 * Constant.ads only while that shared list is empty.
 */
package hlhj.fhp.newslib.fragments

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.lzy.okgo.model.Response
import hlhj.fhp.newslib.BaseFgm
import hlhj.fhp.newslib.Constant
import hlhj.fhp.newslib.R
import hlhj.fhp.newslib.adapters.CatMultiAdp
import hlhj.fhp.newslib.javabean.CatBean
import hlhj.fhp.newslib.network.Apis
import hlhj.fhp.newslib.network.CustomAction
import mellaro.hlhj.fhp.adplayerhelper.ADVBean

/**
 * One channel tab (arguments id, name): the column's items page by page; pull down to refresh, up
 * for more. The first tab to open fetches the video ads the players share.
 */
class RecommendFgm : BaseFgm(), SpringView.OnFreshListener {

    private val datas = ArrayList<CatBean.DataBean.ListBeanX>()
    private lateinit var adp: CatMultiAdp
    /**
     * The page the next request asks for, starting at 1.
     */
    private var page = 1

    override fun getContentId(): Int = R.layout.fgm_recommend

    override fun initView() {
        adp = CatMultiAdp(datas, activity!!)
        val recyclerview = rootView.findViewById<RecyclerView>(R.id.recyclerview)
        recyclerview.adapter = adp
        recyclerview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val spView = rootView.findViewById<SpringView>(R.id.spView)
        spView.setHeader(DefaultHeader(context))
        spView.setFooter(DefaultFooter(context))
        spView.setListener(this)
        // Ads are fetched only while the shared list is empty. Tabs opened after the answer has
        // arrived skip the request, while tabs opened before it each send one.
        if (Constant.ads.isEmpty()) {
            Apis.getADVs()?.subscribe(object : CustomAction<Response<ADVBean>> {
                override fun onResult(t: Response<ADVBean>) {
                    Constant.ads.clear()
                    Constant.ads.addAll(t.body().data)
                }
            })
        }
        disPatchData()
    }

    override fun initListener() {
    }

    private fun disPatchData() {
        Apis.getCat(arguments!!.getInt("id"), page, null)
                .subscribe(object : CustomAction<Response<CatBean>> {
                    override fun onResult(t: Response<CatBean>) {
                        // Stops the spring view's refresh or load-more spinner before the new
                        // items are appended.
                        rootView.findViewById<SpringView>(R.id.spView).onFinishFreshAndLoad()
                        datas.addAll(t.body().data.list)
                        adp.notifyDataSetChanged()
                    }
                })
    }

    override fun onRefresh() {
        page = 1
        datas.clear()
        // Notifying right after clearing keeps the adapter from showing rows that are no longer in
        // datas while the new page loads.
        adp.notifyDataSetChanged()
        disPatchData()
    }

    override fun onLoadmore() {
        page++
        disPatchData()
    }

    companion object {
        /**
         * The column id and name travel in the arguments, which disPatchData reads back through
         * arguments!!.
         */
        fun getInstence(id: Int, name: String): RecommendFgm {
            val fragment = RecommendFgm()
            val bundle = Bundle()
            bundle.putInt("id", id)
            bundle.putString("name", name)
            fragment.arguments = bundle
            return fragment
        }
    }
}
