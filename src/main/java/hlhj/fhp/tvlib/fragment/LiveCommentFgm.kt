/*
 * Shows the comments of one live broadcast in a pull-to-refresh list and lets a logged-in user
 * post a new one. onCreateView reads the broadcast id that getInstence put into the arguments. It
 * then asks the live detail endpoint whether commenting is open, builds the adapter and loads page
 * 1, and wires up the SpringView and the send button. getData fetches one page at a time and
 * appends it to datas. Refresh, load-more and a successful post only change the shared page
 * counter before calling getData again; refresh and post also empty datas first.
 */
package hlhj.fhp.tvlib.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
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
import hlhj.fhp.tvlib.customView.GoLoginDialog
import hlhj.fhp.tvlib.customView.LoadingDialog
import hlhj.fhp.tvlib.javabean.BaseBean
import hlhj.fhp.tvlib.javabean.CommentListBean
import hlhj.fhp.tvlib.javabean.LiveDetailBean
import hlhj.fhp.tvlib.utils.TimeUt

import java.util.ArrayList

class LiveCommentFgm : Fragment(), SpringView.OnFreshListener {

    private lateinit var rootView: View
    /**
     * The adapter is built on datas itself, so changes to that list appear once
     * notifyDataSetChanged is called.
     */
    private lateinit var adp: BaseQuickAdapter<CommentListBean.DataBean, BaseViewHolder>
    /**
     * Rows loaded so far, in page order; getData appends to it, while onRefresh and a successful
     * post clear it.
     */
    val datas = ArrayList<CommentListBean.DataBean>()

    /**
     * Live broadcast id taken from the "id" argument and sent as live_id in every request.
     */
    private var lid = ""
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Next page to ask the comment list endpoint for, starting at 1; onLoadmore raises it by one
     * and a reset puts it back to 1.
     */
    private var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.live_fgm_comment, null)
        // The !! throws if the fragment was created without an "id" argument, so it should be
        // built through getInstence.
        lid = arguments?.getString("id")!!
        // One dialog is shared by getData and the send request; each shows it in onStart and
        // dismisses it on success or error.
        loadingDialog = LoadingDialog(context!!)
        setComment()
        initRcy()
        initSp()
        initButton()
        return rootView
    }

    /**
     * Shows the input bar only when comment_status is 1 and hides it when it is 2; any other
     * status, a code other than 1 or a failed request leaves the layout's own visibility.
     */
    private fun setComment() {
        OkGo.get<String>(Contents.baseUrl + Contents.LIVE_DETAIL)
                .params("live_id", lid)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        val result = response?.body()
                        val bean = Gson().fromJson(result, LiveDetailBean::class.java)
                        if (bean.code == 1) {
                            val bottomBar = rootView.findViewById<RelativeLayout>(R.id.bottomBar)
                            if (bean.data.comment_status == 1) {
                                bottomBar.visibility = View.VISIBLE
                            } else if (bean.data.comment_status == 2) {
                                bottomBar.visibility = View.GONE
                            }
                        }
                    }
                })
    }

    /**
     * Header, footer and this fragment as listener all go on the same SpringView, so pulling down
     * calls onRefresh and pulling up calls onLoadmore.
     */
    private fun initSp() {
        rootView.findViewById<SpringView>(R.id.spView).setHeader(DefaultHeader(context))
        rootView.findViewById<SpringView>(R.id.spView).setFooter(DefaultFooter(context))
        rootView.findViewById<SpringView>(R.id.spView).setListener(this)
    }

    private fun initRcy() {
        adp = object : BaseQuickAdapter<CommentListBean.DataBean, BaseViewHolder>(R.layout.live_fgm_comment_item, datas) {
            override fun convert(helper: BaseViewHolder?, item: CommentListBean.DataBean?) {
                val options = RequestOptions()
                options.placeholder(R.drawable.ic_zb_touxiang)
                        .error(R.drawable.ic_zb_touxiang)
                // Backslashes in head_pic become forward slashes before it is appended to IMG_URL,
                // e.g. "a\b.png" loads IMG_URL + "a/b.png"; the avatar icon shows while loading
                // and on error.
                Glide.with(mContext).load(Contents.IMG_URL + item?.head_pic!!.replace("\\", "/")).apply(options).into(helper?.getView<ImageView>(R.id.itemIcon)!!)
                helper?.setText(R.id.itemName, item?.user_name)
                helper?.setText(R.id.itemContent, item?.content)
                helper?.setText(R.id.itemTime, TimeUt.timeStampToStr(item!!.create_at))
            }
        }
        rootView.findViewById<RecyclerView>(R.id.recyclerview).adapter = adp
        rootView.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // getData is called only after adp is assigned above, because its success callback calls
        // adp.notifyDataSetChanged.
        getData()
    }

    private fun initButton() {
        rootView.findViewById<ImageView>(R.id.btSend).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An empty input sends nothing and shows no message.
                if (rootView.findViewById<EditText>(R.id.etContent).text.isEmpty()) {
                    return
                }

                // Without a stored token the login dialog is shown instead of posting.
                if (TMSharedPUtil.getTMToken(context) == "" || TMSharedPUtil.getTMToken(context) == null) {
                    GoLoginDialog(context!!).show()
                    return
                }

                // The comment is sent as query parameters of a GET request, together with the
                // broadcast id and the user's token.
                OkGo.get<String>(Contents.baseUrl + Contents.COMMENT)
                        .params("live_id", lid)
                        .params("content", rootView.findViewById<EditText>(R.id.etContent).text.toString())
                        .params("token", TMSharedPUtil.getTMToken(context!!))
                        .execute(object : StringCallback() {
                            override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                                super.onStart(request)
                                loadingDialog.show()
                            }

                            override fun onSuccess(response: Response<String>?) {
                                loadingDialog.dismiss()
                                val result = response?.body()
                                val bean = Gson().fromJson(result, BaseBean::class.java)
                                if (bean.code == 1) {
                                    Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show()
                                    rootView.findViewById<EditText>(R.id.etContent).setText("")
                                    // The list is cleared and reloaded from page 1, so the new
                                    // comment shows.
                                    page = 1
                                    datas.clear()
                                    adp.notifyDataSetChanged()
                                    getData()
                                } else {
                                    // For any code other than 1 the server's msg is shown and the
                                    // typed text stays in the input.
                                    Toast.makeText(context, bean.msg, Toast.LENGTH_SHORT).show()
                                }
                            }

                            override fun onError(response: Response<String>?) {
                                super.onError(response)
                                loadingDialog.dismiss()
                            }
                        })
            }
        })
    }

    /**
     * Requests the page named by page and appends its rows; callers that want a fresh list set
     * page to 1 and clear datas before calling.
     */
    fun getData() {
        OkGo.get<String>(Contents.baseUrl + Contents.COMMENT_LIST)
                .params("live_id", lid)
                .params("page", page)
                .execute(object : StringCallback() {
                    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        loadingDialog.show()
                    }

                    override fun onSuccess(response: Response<String>?) {
                        // Ends SpringView's refresh or load-more animation whether or not the
                        // response code is 1.
                        rootView.findViewById<SpringView>(R.id.spView).onFinishFreshAndLoad()
                        loadingDialog.dismiss()
                        val result = response?.body()
                        val bean = Gson().fromJson(result, CommentListBean::class.java)
                        if (bean.code == 1) {
                            // Rows go to the end, so page 2 follows page 1 in the list.
                            datas.addAll(bean.data)
                            adp.notifyDataSetChanged()
                        }
                    }

                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        // On error the animation and dialog stop, and datas keeps what it already
                        // held.
                        rootView.findViewById<SpringView>(R.id.spView).onFinishFreshAndLoad()
                        loadingDialog.dismiss()
                    }
                })
    }

    /**
     * Pulling up asks for the next page, e.g. after pages 1 and 2 are shown, page becomes 3.
     */
    override fun onLoadmore() {
        page++
        getData()
    }

    /**
     * Pulling down starts over; datas is emptied and redrawn before page 1 is fetched, so old rows
     * are not shown twice.
     */
    override fun onRefresh() {
        page = 1
        datas.clear()
        adp.notifyDataSetChanged()
        getData()
    }

    companion object {
        /**
         * Stores the id under "id", the key onCreateView reads.
         */
        fun getInstence(id: String): LiveCommentFgm {
            val fgm = LiveCommentFgm()
            val bundle = Bundle()
            bundle.putString("id", id)
            fgm.arguments = bundle
            return fgm
        }
    }
}
