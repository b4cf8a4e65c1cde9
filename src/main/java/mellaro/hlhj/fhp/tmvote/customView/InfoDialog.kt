/*
 * Builds a competitor card from a Bundle and, for type 1, lets the user vote from it. The vote
 * button calls Apis.vote with the bundle's id and Content.UID, and shows loading through
 * LoadingAction on subscribe. On success it hides a BaseAty host's loading dialog, shows a toast
 * and closes the card. Only a successful vote or the close button closes the card.
 */
package mellaro.hlhj.fhp.tmvote.customView

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lzy.okgo.model.Response
import mellaro.hlhj.fhp.tmvote.BaseAty
import mellaro.hlhj.fhp.tmvote.Content
import mellaro.hlhj.fhp.tmvote.R
import mellaro.hlhj.fhp.tmvote.beans.BaseBean
import mellaro.hlhj.fhp.tmvote.network.Apis
import mellaro.hlhj.fhp.tmvote.network.BaseObersever
import mellaro.hlhj.fhp.tmvote.network.LoadingAction
import mellaro.hlhj.fhp.tmvote.utils.GlideUtils
import mellaro.hlhj.fhp.tmvote.utils.ToastUtil

/**
 * A competitor's card: picture, name, number, rank and profile from the bundle ("name", "num",
 * "img", "des", "id", "rank"). Type 1 (voting open) adds a vote button that votes for them as
 * Content.UID.
 */
class InfoDialog(context: Context, bundle: Bundle, type: Int) : Dialog(context) {

    init {
        setContentView(R.layout.vote_dialog_info)
        findViewById<TextView>(R.id.tvName).text = bundle.getString("name")
        // The prefix is added even when "num" is missing, and then the line reads 编号：null.
        findViewById<TextView>(R.id.tvNum).text = "编号：" + bundle.getString("num")
        val rank = bundle.getString("rank")
        findViewById<TextView>(R.id.tvRank).apply {
            text = "排名：$rank"
            // A missing "rank" hides the line, so the 排名：null text is never seen; an empty string
            // still shows 排名：.
            visibility = if (rank == null) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.tvDes).text = bundle.getString("des")
        Glide.with(context).load(bundle.getString("img")).apply(GlideUtils.loadOption())
                .into(findViewById<ImageView>(R.id.imgHead))
        findViewById<TextView>(R.id.btClose).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.btInfoVote).apply {
            visibility = if (type == 1) View.VISIBLE else View.GONE
            setOnClickListener {
                // A missing id is sent as an empty string; if Apis.vote returns null, the ?. chain
                // makes the tap do nothing.
                Apis.vote(bundle.getString("id") ?: "", Content.UID)?.doOnSubscribe(LoadingAction(context))
                        ?.subscribe(object : BaseObersever<Response<BaseBean>>(context) {
                            override fun onRespSuccess(t: Response<BaseBean>) {
                                // The loading dialog is closed here only when the context is a
                                // BaseAty, through its loadingDialog field.
                                if (context is BaseAty<*, *>) context.loadingDialog.dismiss()
                                ToastUtil.toast("投票成功")
                                dismiss()
                            }
                        })
            }
        }
    }
}
