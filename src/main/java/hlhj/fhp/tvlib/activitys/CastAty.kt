/*
 * Shows one radio station's page: a header card built from intent extras above a list of the day's
 * programs loaded from the server. onCreate copies the extras into fields, then initRcy builds the
 * adapter and header, getData fetches the schedule and fills datas and url, and initListener wires
 * the exit button. Tapping the header opens CastDetailAty with the stream url that getData stores,
 * so until the request succeeds that extra is the empty string.
 */
package hlhj.fhp.tvlib.activitys

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request

import hlhj.fhp.tvlib.Contents
import hlhj.fhp.tvlib.R
import hlhj.fhp.tvlib.customView.LoadingDialog
import hlhj.fhp.tvlib.fragment.HomeCastNew
import hlhj.fhp.tvlib.javabean.RadioDetailBean
import hlhj.fhp.tvlib.utils.TimeUt

class CastAty:BaseAty() {
    override fun getContentId(): Int {
        return R.layout.activity_cast_aty
    }

    /**
     * Backing list given to the adapter; getData appends into this same instance, so the adapter
     * sees new rows only after notifyDataSetChanged.
     */
    private val datas = ArrayList<RadioDetailBean.DataBean.ProgramBean>()
    private lateinit var adp: BaseQuickAdapter<RadioDetailBean.DataBean.ProgramBean, BaseViewHolder>
    /**
     * Holds the integer "id" extra as text, so a missing extra becomes "-1"; it is sent as
     * radio_id and matched against HomeCastNew ids.
     */
    private var id_2 = ""//广播id
    private var thumb = ""
    private var tittle = ""
    private var info = ""
    /**
     * Set only when getData succeeds.
     */
    private var url = ""//radioUrl
    private lateinit var head: View
    private lateinit var loadingDialog: LoadingDialog//加载圈

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingDialog = LoadingDialog(this)
        id_2 = intent.getIntExtra("id", -1).toString()
        thumb = intent.getStringExtra("thumb")
        tittle = intent.getStringExtra("tittle")
        info = intent.getStringExtra("now")
        findViewById<TextView>(R.id.tvTittle).text = tittle
        initRcy()
        // Runs after initRcy because onSuccess uses adp, which is lateinit and would throw if
        // still unset.
        getData()
        initListener()
    }

    private fun initRcy() {
        head = LayoutInflater.from(this).inflate(R.layout.broad_cast_item, null)
        Glide.with(this).load(Contents.IMG_URL + thumb)//设置图片
                .into(head.findViewById<ImageView>(R.id.itemImg))//设置到图片控件
        head.findViewById<TextView>(R.id.itemTittle).text = tittle//设置广播名称
        // An empty "now" extra hides the now-playing line instead of showing the prefix alone.
        if (info.isEmpty()) {
            head.findViewById<TextView>(R.id.itemNow).visibility = View.GONE
        } else {
            head.findViewById<TextView>(R.id.itemNow).setText("正在直播" + info)//设置正在播出
        }
        adp = object : BaseQuickAdapter<RadioDetailBean.DataBean.ProgramBean, BaseViewHolder>(R.layout.cast_item, datas) {
            override fun convert(helper: BaseViewHolder?, item: RadioDetailBean.DataBean.ProgramBean?) {
                //节目项不绑定数据
            }
        }
        findViewById<RecyclerView>(R.id.recyclerview).adapter = adp//绑定
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The header takes adapter position 0, so program rows start at 1.
        adp.addHeaderView(head)//添加头部
        head.findViewById<RelativeLayout>(R.id.lo).setOnClickListener {
            // indexOfFirst yields -1 when this station's id is not among HomeCastNew.datas, and
            // that value is passed on as "p".
            var intent = Intent(this, CastDetailAty::class.java)
            intent.putExtra("url", url)
            intent.putExtra("tittle", tittle)
            intent.putExtra("thumb", thumb)
            // the player reads its station from the listed ones (p) and its background (head)
            intent.putExtra("p", HomeCastNew.datas.indexOfFirst { it.id.toString() == id_2 })
            intent.putExtra("head", thumb)
            startActivity(intent)
        }

    }

    private fun getData() {
        OkGo.get<String>(Contents.baseUrl + Contents.RADIO_DETAIL)
                .params("program_date", TimeUt.timeStampToStr(System.currentTimeMillis()))//取当前日期的节目单
                .params("radio_id", id_2)
                .execute(object : StringCallback() {
                    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        loadingDialog.show()
                    }


                    // The body is parsed as RadioDetailBean; code 1 means success, and any other
                    // code shows the server's msg in a toast.
                    override fun onSuccess(response: Response<String>?) {
                        loadingDialog.dismiss()
                        var s = response?.body()
                        var bean = Gson().fromJson(s, RadioDetailBean::class.java)
                        if (bean.code == 1) {
                            url =bean.data.radio_source
                            // addAll appends to the existing rows rather than replacing them. That
                            // is fine here because getData runs once, from onCreate.
                            datas.addAll(bean.data.program)
                            adp.notifyDataSetChanged()
                        } else {
                            Toast.makeText(this@CastAty, bean.msg, Toast.LENGTH_SHORT).show()

                        }
                    }

                    // Dismisses the loading dialog shown in onStart. Nothing else changes, so the
                    // list stays empty and url keeps its empty value.
                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        loadingDialog.dismiss()
                    }
                })
    }

    private fun initListener() {
        // Closing this activity returns to the previous screen.
        findViewById<ImageView>(R.id.btExit).setOnClickListener {
            finish()
        }

    }
}
