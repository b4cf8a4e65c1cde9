/*
 * Keyword search over news items that loads results one page at a time. The search button and
 * pull-to-refresh both clear catDatas and start again at page 1, while load-more raises page. All
 * three paths call search, which sends the current text and page number and appends the results to
 * the list that CatMultiAdp displays. When that list is empty, the adapter shows a view inflated
 * from search_empty.
 */
package hlhj.fhp.newslib.activitys

import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater

import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.lzy.okgo.model.Response

import hlhj.fhp.newslib.BaseAty
import hlhj.fhp.newslib.R
import hlhj.fhp.newslib.adapters.CatMultiAdp
import hlhj.fhp.newslib.javabean.CatBean
import hlhj.fhp.newslib.network.Apis
import hlhj.fhp.newslib.network.CustomAction
import hlhj.fhp.newslib.network.LoadingAction
import hlhj.fhp.newslib.utils.ToastUtil
import kotlinx.android.synthetic.main.aty_search.*

class SearchAty : BaseAty(),SpringView.OnFreshListener{


    private lateinit var mulitAdp: CatMultiAdp
    private val catDatas = ArrayList<CatBean.DataBean.ListBeanX>()
    // Page number sent with each request, counted from 1. A new search and a refresh reset it to
    // 1, and load-more raises it.
    private var page =1

    override fun getContentId(): Int = R.layout.aty_search

    override fun initListener() {
        btSearch.setOnClickListener {
            if(etSearch.text.isEmpty()){
                ToastUtil.toast("搜索内容不能为空")
                return@setOnClickListener
            }
            // Clearing the list and notifying the adapter before the request removes the old
            // results at once, so the new keyword's results are not appended after them.
            catDatas.clear()
            mulitAdp.notifyDataSetChanged()
            page = 1
            search()
        }
        btExit.setOnClickListener { finish() }
    }

    override fun initView() {
        spView.setHeader(DefaultHeader(this@SearchAty))
        spView.setFooter(DefaultFooter(this@SearchAty))
        spView.setListener(this)

        mulitAdp = CatMultiAdp(catDatas,this@SearchAty)
        val emptyView = LayoutInflater.from(this@SearchAty).inflate(R.layout.search_empty,null)
        recyclerview.adapter = mulitAdp
        recyclerview.layoutManager = LinearLayoutManager(this@SearchAty,LinearLayoutManager.VERTICAL,false)
        mulitAdp.setEmptyView(emptyView)
    }

    private fun search() {
        Apis.serach(etSearch.text.toString(),page)
                .doOnSubscribe(LoadingAction(this@SearchAty))
                .subscribe(object : CustomAction<Response<CatBean>> {
                    override fun onResult(t: Response<CatBean>) {
                        val bean = t.body()
                        getLoadingDialog().dismiss()
                        spView.onFinishFreshAndLoad()
                        // Results are appended, not replaced: after loading pages 1, 2 and 3, the
                        // list holds all three in order. onFinishFreshAndLoad above stops
                        // whichever refresh or load-more animation triggered this call.
                        catDatas.addAll(bean.data.list)
                        mulitAdp.notifyDataSetChanged()

                    }
                })
    }


    // The page number is raised before the request, for example from 1 to 2 after the first batch.
    override fun onLoadmore() {
        ++page
        search()
    }

    // Refresh works like a new search with the text currently in etSearch, starting again at page
    // 1 with an empty list.
    override fun onRefresh() {
        page = 1
        catDatas.clear()
        mulitAdp.notifyDataSetChanged()
            search()

    }

}
