/*
 * Shows one special-topic page. The title comes from the launching intent's "tittle" extra. The
 * topic with the intent's "id" extra is then fetched once, its list items are appended to the list
 * behind the RecyclerView adapter, and its cover image is loaded into the header. initView sets
 * adp before starting the request, because onResult relies on it.
 */
package hlhj.fhp.newslib.activitys

import android.support.v7.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.lzy.okgo.model.Response

import hlhj.fhp.newslib.BaseAty
import hlhj.fhp.newslib.R
import hlhj.fhp.newslib.adapters.SpecialMultiAdp
import hlhj.fhp.newslib.javabean.SpecialDetailBean
import hlhj.fhp.newslib.network.Apis
import hlhj.fhp.newslib.network.CustomAction
import hlhj.fhp.newslib.network.LoadingAction
import hlhj.fhp.newslib.network.Urls
import hlhj.fhp.newslib.utils.GlideUtil

import kotlinx.android.synthetic.main.aty_news_special_detail.*

class SpecialDetailAty : BaseAty() {
    override fun getContentId(): Int {
        return R.layout.aty_news_special_detail
    }

    // Shared with SpecialMultiAdp by reference, so the rows shown are whatever is appended here
    // and then announced with notifyDataSetChanged.
    private val datas = ArrayList<SpecialDetailBean.DataBean.ListBean>()
    private var page = 1
    private lateinit var adp: SpecialMultiAdp
    override fun initListener() {
        btExit.setOnClickListener {
            finish()
        }
    }

    override fun initView() {
        tvTittle.text = intent.getStringExtra("tittle")
        adp = SpecialMultiAdp(datas)
        recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerview.adapter = adp
        // Called last so that adp and the layout manager are ready before any result can reach
        // onResult.
        disPatchData()


    }

    private fun disPatchData() {
        // If the "id" extra is missing, it falls back to 0, which is still sent as the request id.
        Apis.getSpecialDetail(intent.getIntExtra("id", 0))
                .doOnSubscribe(LoadingAction(this))
                .subscribe(object : CustomAction<Response<SpecialDetailBean>> {
                    // These three overrides only pass the call on to CustomAction; the response
                    // itself is handled in onResult.
                    override fun onCompleted() {
                        super.onCompleted()
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                    }

                    override fun onNext(t: Response<SpecialDetailBean>) {
                        super.onNext(t)
                    }

                    override fun onResult(t: Response<SpecialDetailBean>) {
                        // Dismissed first, before any check, so the loading dialog closes even
                        // when the list turns out to be null.
                        loadingDialog.dismiss()
                        var bean = t.body();
                        if (bean.data.list != null) {
                            // Appends rather than replaces, so a repeated call would add to rows
                            // already present; a null list leaves the current rows untouched.
                            datas.addAll(bean.data.list)
                            adp.notifyDataSetChanged()

                        }
                        // Relative cover paths are resolved against the server base URL
                        if (bean.data.cover_img.contains("http"))
                            // Any cover_img that contains "http" anywhere in it is treated as a
                            // full URL and loaded unchanged.
                            Glide.with(this@SpecialDetailAty).load(bean.data.cover_img).apply(GlideUtil.loadIMGOption()).into(headImg)
                        else {
                            Glide.with(this@SpecialDetailAty).load(Urls.base_URL+"/"+bean.data.cover_img).apply(GlideUtil.loadIMGOption()).into(headImg)
                        }
                    }
                })

    }
}
