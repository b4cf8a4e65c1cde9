/*
 * Lists topic entries, each shown as a cover image and a title, loaded by a single request that
 * takes no page number. initView sets a fixed title and builds an inline BaseQuickAdapter over
 * datas. It then attaches the adapter with a vertical layout, installs a pull-to-refresh header
 * and starts the first load. dispatchData appends the server's list to datas and notifies the
 * adapter. onRefresh clears datas first, so a refresh replaces the rows instead of repeating them.
 */
package hlhj.fhp.newslib.activitys

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.lzy.okgo.model.Response

import hlhj.fhp.newslib.BaseAty
import hlhj.fhp.newslib.R
import hlhj.fhp.newslib.javabean.SpecialBean
import hlhj.fhp.newslib.network.Apis
import hlhj.fhp.newslib.network.CustomAction
import hlhj.fhp.newslib.network.LoadingAction
import hlhj.fhp.newslib.utils.GlideUtil
import kotlinx.android.synthetic.main.aty_special.*

class SpecialAty : BaseAty() , SpringView.OnFreshListener{

    private val datas = ArrayList<SpecialBean.DataBean>()
    private lateinit var adp :BaseQuickAdapter<SpecialBean.DataBean,BaseViewHolder>
    private var page = 1

    override fun initView() {
        tvTittle.text = "专题"
        adp = object :BaseQuickAdapter<SpecialBean.DataBean,BaseViewHolder>(R.layout.aty_special_listitem,datas){
            // Each row loads cover_img into itemImg with the shared Glide options and writes
            // subject_name into itemTittle. The !! throws if the holder or the itemImg view is
            // absent.
            override fun convert(helper: BaseViewHolder?, item: SpecialBean.DataBean?) {
                Glide.with(mContext).load(item?.cover_img)
                        .apply(GlideUtil.loadIMGOption())
                        .into(helper?.getView(R.id.itemImg)!!)

                helper?.setText(R.id.itemTittle,item?.subject_name)
            }

        }
        recyclerview.adapter = adp
        recyclerview.layoutManager = LinearLayoutManager(this@SpecialAty,RecyclerView.VERTICAL,false)
        // Only a header is installed, so pulling down refreshes the list and there is no load-more
        // footer.
        spView.setHeader(DefaultHeader(this@SpecialAty))
        spView.setListener(this)



        dispatchData()
    }

    private fun dispatchData() {
        Apis.getSpecialList()
                .doOnSubscribe(LoadingAction(this@SpecialAty))
                .subscribe(object : CustomAction<Response<SpecialBean>> {
                    override fun onResult(t: Response<SpecialBean>) {
                        val bean = t.body()
                        getLoadingDialog().dismiss()
                        spView.onFinishFreshAndLoad()
                        // The new data is added to whatever datas already holds, which is why
                        // onRefresh must clear the list before it calls this method.
                        datas.addAll(bean.data)
                        adp.notifyDataSetChanged()
                    }

                })


    }

    override fun initListener() {

    }

    override fun onRefresh() {
        datas.clear()
        adp.notifyDataSetChanged()
        dispatchData()
    }
    override fun getContentId(): Int = R.layout.aty_special

    override fun onLoadmore() {

    }

}
