/*
 * Shows a pull-to-refresh list of TV channels fetched from the server and opens TvAty, LiveListAty
 * or BroadCastAty. onCreate first copies TMServerConfig.BASE_URL into Contents, so requests here
 * and image loads in CastDetailAty use that host. It then builds an adapter over the datas list,
 * which fetches at once, and wires up refresh and clicks. getData appends each successful result
 * to datas, and refresh clears the list first so entries are not repeated.
 */
package hlhj.fhp.tvlib.activitys

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.pelnelix.ventures.config.TMServerConfig

import hlhj.fhp.tvlib.Contents
import hlhj.fhp.tvlib.R
import hlhj.fhp.tvlib.customView.LoadingDialog
import hlhj.fhp.tvlib.javabean.TvListBean

import kotlinx.android.synthetic.main.activity_home_aty.*

class HomeAty : BaseAty(){
    private lateinit var loadingDialog: LoadingDialog
    // The adapter holds this same list instance. Changes are made here and then shown with
    // notifyDataSetChanged.
    private val datas: ArrayList<TvListBean.DataBean> = ArrayList()
    private lateinit var adp:BaseQuickAdapter<TvListBean.DataBean, BaseViewHolder>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before initRcy, because getData builds its URL from Contents.baseUrl.
        // IMG_URL is the same host with a trailing slash added.
        Contents.baseUrl = TMServerConfig.BASE_URL
        Contents.IMG_URL = TMServerConfig.BASE_URL +"/"
        Log.e("fhp","天马的域名${TMServerConfig.BASE_URL}")
        // Created before initRcy, because getData's onStart shows it.
        loadingDialog = LoadingDialog(this)
        initRcy()
        setSp()
        initListener()
    }

    override fun getContentId(): Int {
        return R.layout.activity_home_aty
    }

    private fun setSp() {
        spView.header = DefaultHeader(this)
        spView.setListener(object : SpringView.OnFreshListener{
            override fun onRefresh() {
                // Clearing and notifying first empties the list on screen while the new fetch
                // runs; getData only appends.
                datas.clear()
                adp.notifyDataSetChanged()
                getData()
            }

            override fun onLoadmore() {

            }
        })
    }

    private fun initRcy() {
        adp = object : BaseQuickAdapter<TvListBean.DataBean, BaseViewHolder>(R.layout.home_item, datas){
            override fun convert(helper: BaseViewHolder?, item: TvListBean.DataBean?) {
                helper?.setText(R.id.itemTittle, item?.channel_name)
            }
        }
        recyclerview.adapter = adp
        recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        getData()
    }

    private fun getData() {
        // onStart shows the loading dialog. Both success and error end the refresh animation and
        // dismiss the dialog.
        OkGo.get<String>(Contents.baseUrl + Contents.TV_LIST).execute(object : StringCallback(){
            override fun onSuccess(response: Response<String>?) {
                spView.onFinishFreshAndLoad()
                loadingDialog.dismiss()
                val gson = Gson()
                val bean = gson.fromJson<TvListBean>(response!!.body(), TvListBean::class.java)
                // Only code 1 adds rows; any other code leaves datas as it was.
                if (bean.code == 1){
                    datas.addAll(bean.data)
                    adp.notifyDataSetChanged()
                }
            }

            override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                super.onStart(request)
                loadingDialog.show()
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                spView.onFinishFreshAndLoad()
                loadingDialog.dismiss()
            }
        })
    }

    private fun initListener() {
        btTv.setOnClickListener {
            // Opens the first channel. Nothing happens while the list is empty, such as before the
            // first load finishes or after a failed fetch.
            if (datas.isNotEmpty()) {
                val intent = Intent(this, TvAty::class.java)
                intent.putExtra("tid", datas[0].id)
                intent.putExtra("tittle", datas[0].channel_name)
                intent.putExtra("source", datas[0].tv_source)
                startActivity(intent)
            }
        }
        btLive.setOnClickListener {
            val intent = Intent(this, LiveListAty::class.java)
            startActivity(intent)
        }
        btBroad.setOnClickListener {
            val intent = Intent(this, BroadCastAty::class.java)
            startActivity(intent)
        }
        // Passes the same three extras as btTv, but for the tapped position i.
        adp.setOnItemClickListener { adapter, view, i ->
            val intent = Intent(this, TvAty::class.java)
            intent.putExtra("tid", datas[i].id)
            intent.putExtra("tittle", datas[i].channel_name)
            intent.putExtra("source", datas[i].tv_source)
            startActivity(intent)
        }
    }
}
