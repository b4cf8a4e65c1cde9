/*
 * Lists every comment for the item whose id arrives as the "id" intent extra, and lets the user
 * post a new one. initView binds CommentAdp to datas and loads the list. Send posts the typed text
 * together with the member id and token. On code 1 it clears datas and reloads, so the new comment
 * appears without duplicating the others. Code 0 opens the login dialog and any other code shows
 * the server's message.
 */
package hlhj.fhp.newslib.activitys

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnelix.ventures.bean.utils.TMSharedPUtil

import hlhj.fhp.newslib.BaseAty
import hlhj.fhp.newslib.R
import hlhj.fhp.newslib.adapters.CommentAdp
import hlhj.fhp.newslib.customview.GoLoginDialog
import hlhj.fhp.newslib.javabean.CommentBean
import hlhj.fhp.newslib.network.Apis
import hlhj.fhp.newslib.network.CommentListAction
import hlhj.fhp.newslib.network.LoadingAction
import hlhj.fhp.newslib.utils.ToastUtil

class CommentAty : BaseAty() {

    private lateinit var adp: BaseQuickAdapter<CommentBean.DataBean, BaseViewHolder>
    internal val datas = ArrayList<CommentBean.DataBean>()

    override fun getContentId(): Int {
        return R.layout.aty_comment
    }

    override fun initListener() {

        findViewById<ImageView>(R.id.btExit).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.btSend).setOnClickListener {
            //发送评论
            if (findViewById<EditText>(R.id.etContent).getText().length == 0) {
                ToastUtil.toast("评论内容不能为空")
                return@setOnClickListener
            }
            val user = TMSharedPUtil.getTMUser(this)
            // With no "id" extra the item id falls back to 0. The token is sent alongside the
            // member id.
            Apis.doComment(intent.getIntExtra("id", 0), user.getMember_id(), findViewById<EditText>(R.id.etContent).getText().toString(), TMSharedPUtil.getTMToken(this), "")
                    .doOnSubscribe { loadingDialog.show() }
                    .subscribe({
                        loadingDialog.dismiss()
                        if (it.getCode() == 1) {
                            ToastUtil.toast("评论成功")
                            // disPatchData appends with addAll, so the list is cleared first;
                            // without this the old comments would show twice after the reload.
                            datas.clear()
                            adp.notifyDataSetChanged()
                            disPatchData()
                        } else if (it.getCode() == 0) {//未登录
                            GoLoginDialog(this).show()
                        } else {
                            ToastUtil.toast(it.getMessage())
                        }
                        // The input is cleared after any server reply, including code 0 and error
                        // messages; the failure callback below leaves the text in place.
                        findViewById<EditText>(R.id.etContent).setText("")
                    }, {
                        // Request failure: the dialog is closed and a generic failure toast is
                        // shown.
                        loadingDialog.dismiss()
                        ToastUtil.toast("评论失败")
                    })
        }
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvTittle).setText("全部评论")
        // The adapter wraps datas directly, so adding to or clearing datas and then notifying
        // refreshes the list.
        adp = CommentAdp(R.layout.news_comment_item, datas)
        findViewById<RecyclerView>(R.id.recyclerview).setAdapter(adp)
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        disPatchData()
    }

    /**
     * Appends the fetched comments to datas rather than replacing them, so a caller that wants a
     * fresh list must clear datas first, as the send handler does.
     */
    internal fun disPatchData() {
        val intExtra = intent.getIntExtra("id", 0)
        Apis.getCommentList(intExtra, TMSharedPUtil.getTMToken(this))
                .doOnSubscribe(LoadingAction(this))
                .subscribe(object : CommentListAction<CommentBean>(this) {
                    override fun onResult(t: CommentBean) {
                        loadingDialog.dismiss()
                        // Only code 1 adds entries; any other code leaves the list as it is and
                        // shows the message.
                        if (t.getCode() == 1) {
                            datas.addAll(t.getData())
                            adp.notifyDataSetChanged()
                        } else {
                            ToastUtil.toast(t.getMessage())
                        }
                    }
                })
    }
}
