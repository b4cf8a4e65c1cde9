/*
 * Binds each comment in the list to a newlive_item row, showing the avatar, author name, text,
 * formatted time and like count, plus a like button whose icon and click handler depend on the
 * item's is_laud flag. A click posts the stored token and the comment id to the like endpoint. A
 * response code of 1 flips the item's flag, adjusts its count and rebinds every row; any other
 * code opens the login dialog. Like state lives only in the item objects of the datas list the
 * adapter was built with.
 */
package hlhj.fhp.tvlib.adapter

import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.pelnelix.ventures.bean.utils.TMSharedPUtil

import hlhj.fhp.tvlib.Contents
import hlhj.fhp.tvlib.R
import hlhj.fhp.tvlib.customView.GoLoginDialog
import hlhj.fhp.tvlib.javabean.BaseBean
import hlhj.fhp.tvlib.javabean.CommentListBean
import hlhj.fhp.tvlib.utils.TimeUt

/**
 * 说明:评论区
 */
class NewLiveCommentAdp(val datas: ArrayList<CommentListBean.DataBean>) :
    BaseQuickAdapter<CommentListBean.DataBean, BaseViewHolder>(R.layout.newlive_item, datas) {
    override fun convert(helper: BaseViewHolder?, item: CommentListBean.DataBean?) {
        // A head_pic containing "http" anywhere is loaded as is; otherwise it is treated as
        // relative, so "a/b.jpg" loads from Contents.IMG_URL + "a/b.jpg". The !! throws if item or
        // head_pic is null.
        if (item?.head_pic!!.contains("http")) {
            Glide.with(mContext).load(item.head_pic).into(helper?.getView<ImageView>(R.id.itemIcon)!!)
        } else {
            Glide.with(mContext).load(Contents.IMG_URL + item.head_pic)
                .into(helper?.getView<ImageView>(R.id.itemIcon)!!)
        }
        helper?.setText(R.id.itemName, item.user_name)
        helper?.setText(R.id.itemContent, item.content)
        // create_at must be non-null here, or the !! throws while binding.
        helper?.setText(R.id.itemTime, TimeUt.convertTimeToFormat(item.create_at!!))
        helper?.setText(R.id.btZan, item.laud_num.toString())
        // Only 0 counts as not liked; any other value takes the selected icon and the unlike
        // handler below.
        if (item.is_laud == 0) {
            val view = helper?.getView<TextView>(R.id.btZan)
            val drawable =
                mContext.resources.getDrawable(R.drawable.ic_home_praise_normal);
            view?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            view?.compoundDrawablePadding = 4;
            //点赞
            view?.setOnClickListener {
                // The token is sent both as a form parameter and as a header, together with the
                // comment id and type 0.
                OkGo.post<String>(Contents.baseUrl + Contents.itsGood)
                    .params("token", TMSharedPUtil.getTMToken(mContext))
                    .headers("token", TMSharedPUtil.getTMToken(mContext))
                    .params("id", item.id)
                    .params("type", 0)
                    .execute(object : StringCallback() {
                        override fun onSuccess(response: Response<String>?) {
                            val bean =
                                Gson().fromJson(response?.body(), BaseBean::class.java)
                            // Code 1 is the only outcome that changes local state.
                            if (bean.code == 1) {
                                Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show()

                                // The comment bound when the click happened is updated directly,
                                // whichever row the holder shows when the response arrives.
                                item.is_laud = 1

                                item.laud_num =
                                    item.laud_num + 1
                                // Rebinding all rows reruns convert for this item, which swaps in
                                // the selected icon and the unlike handler.
                                notifyDataSetChanged()
                            } else {
                                GoLoginDialog(mContext).show()
                            }
                        }
                    })
            }

        } else {
            val view = helper?.getView<TextView>(R.id.btZan)
            val drawable =
                mContext.resources.getDrawable(R.drawable.ic_home_praise_select);
            view?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            view?.compoundDrawablePadding = 4;
            // 取消点赞
            view?.setOnClickListener {
                // This request has the same URL and parameters as the like branch; only the local
                // update on success differs.
                OkGo.post<String>(Contents.baseUrl + Contents.itsGood)
                    .params("token", TMSharedPUtil.getTMToken(mContext))
                    .params("id", item?.id!!)
                    .headers("token", TMSharedPUtil.getTMToken(mContext))
                    .params("type", 0)
                    .execute(object : StringCallback() {
                        override fun onSuccess(response: Response<String>?) {
                            val bean =
                                Gson().fromJson(response?.body(), BaseBean::class.java)
                            if (bean.code == 1) {

                                item.is_laud = 0

                                // The count is decremented locally, so a row showing 5 shows 4
                                // after rebinding.
                                item.laud_num =
                                    item.laud_num - 1
                                notifyDataSetChanged()
                            } else {

                                // Any non-1 code, not only an expired token, leads to this dialog.
                                GoLoginDialog(mContext).show()
                            }
                        }
                    })
            }
        }
    }

}
