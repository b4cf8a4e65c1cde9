/*
 * Binds live-stream list entries into rows that show a thumbnail, title and counters, and wires
 * each row's share, collect and like controls to network calls. convert runs once per row. Each
 * click handler posts through OkGo with the stored token, and on a success code it changes fields
 * of the bound item in place. It then calls notifyDataSetChanged, so the row is rebound in its new
 * state. Adding a collection stores the returned star_id in item.sid, and cancelling sends that
 * sid; after either succeeds, a follow-up rememberColl post is sent and its reply is ignored.
 */
package hlhj.fhp.tvlib.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.pelnelix.ventures.share.bean.TMLinkShare
import com.pelnelix.ventures.share.util.TMShareUtil

import hlhj.fhp.tvlib.Contents
import hlhj.fhp.tvlib.R
import hlhj.fhp.tvlib.customView.GoLoginDialog
import hlhj.fhp.tvlib.javabean.BaseBean
import hlhj.fhp.tvlib.javabean.CollBean
import hlhj.fhp.tvlib.javabean.CollectParamsBean
import hlhj.fhp.tvlib.javabean.ExtendBean
import hlhj.fhp.tvlib.javabean.LiveListBean

/**
 * datas becomes the base adapter's list, and the handlers below change the same DataBean objects
 * the caller holds, so like and collect state shows up in the caller's list too.
 */
class LiveNewAdp(val datas: ArrayList<LiveListBean.DataBean>) : BaseQuickAdapter<LiveListBean.DataBean, BaseViewHolder>(R.layout.live_new_item, datas!!) {

    /**
     * Called for each visible row. helper is forced non-null, and item is forced non-null at the
     * collection step, so a null item fails there after the texts are already set.
     */
    override fun convert(helper: BaseViewHolder?, item: LiveListBean.DataBean?) {
        Glide.with(mContext).load(Contents.IMG_URL + item?.live_thumb).into(helper!!.getView(R.id.gsyPlayer) as ImageView)
        helper.setText(R.id.itemTittle, item?.live_title)
        // The counters are converted to String because passing an Int would pick BaseViewHolder's
        // string-resource overload of setText.
        helper.setText(R.id.zanNum, item?.laud_num.toString())
        helper.setText(R.id.commentNum, item?.comment_num.toString())
        helper.setText(R.id.viewNum, item?.read_num.toString())

        // The share card uses the item's thumbnail and title, but its link is one fixed download
        // URL for every row, not a page for this item.
        helper.getView<ImageView>(R.id.btShare).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val share = TMShareUtil.getInstance(mContext)
                val sharelink = TMLinkShare()
                sharelink.thumb = "" + Contents.IMG_URL + item?.live_thumb
                sharelink.title = item?.live_title
                sharelink.description = item?.live_title

                sharelink.setUrl(Contents.baseUrl + "/hlhjlive/Api/download");
                share.shareLink(sharelink)

            }

        })
        // Label choice: status 1 with type 1 gives the live label, status 1 with any other type
        // gives the replay label, and status 2 with type 1 gives the image-text label. Every other
        // combination sets no text, so the view keeps whatever it last showed.
        when (item?.live_status) {
            1 -> {
                if (item?.live_type == 1) {
                    helper.setText(R.id.imgType, "正在直播")
                } else {
                    helper.setText(R.id.imgType, "直播回放")
                }
            }

            2 -> {
                if (item?.live_type == 1)
                    helper.setText(R.id.imgType, "图文直播")
            }
        }


        // Extra payload stored with a collection so each platform knows which native page opens it
        var extendStr = ""
        // The payload is built on every bind, including rows that are already collected. Only the
        // add handler sends it, as the extend parameter. Both platform entries carry the same
        // paramStr, a JSON object holding just the item id.
        val collectBean = CollectParamsBean()
        collectBean.ID = item!!.id
        val extendBean = ExtendBean()
        val extendAnBean = ExtendBean.AndroidInfoBean()
        val extendIosBean = ExtendBean.IosInfoBean()
        extendAnBean.isNativeX = true
        extendAnBean.paramStr = Gson().toJson(collectBean)
        extendAnBean.src = "hlhj.fhp.tvlib.activitys.NewLiveAty"
        extendAnBean.wwwFolder = ""
        extendIosBean.isNativeX = true
        extendIosBean.paramStr = Gson().toJson(collectBean)
        extendIosBean.src = "HLHJNewLiveDetilController"
        extendIosBean.wwwFolder = ""
        extendBean.androidInfo = extendAnBean
        extendBean.iosInfo = extendIosBean

        extendStr = Gson().toJson(extendBean)
        val btColl = helper.getView(R.id.btColl) as ImageView

        // Only 1 counts as collected. Any other value, including 0, shows the normal icon and the
        // add handler.
        if (item?.is_collection == 1) {
            btColl.setImageResource(R.drawable.ic_home_collection_selected)
            btColl.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Cancelling sends item.sid as star_id, so it depends on sid being set, either
                    // from the list data or from an earlier successful add in this session.
                    val post = OkGo.post<String?>(Contents.baseUrl + Contents.cancelColl).headers("token", TMSharedPUtil.getTMToken(mContext))
                    post.params("star_id", item?.sid!!).execute(object : StringCallback() {
                        override fun onSuccess(response: Response<String>?) {
                            val data = response?.body()
                            val fromJson = Gson().fromJson<BaseBean>(data, BaseBean::class.java)
                            // Only code 200 counts as success here. Any other code does nothing,
                            // and no login dialog is shown.
                            if (fromJson.code == 200) {
                                Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show()

                                // Type 2 and the id and sid match the add path's follow-up call,
                                // so the server gets the same record on both toggles.
                                val post = OkGo.post<String>(Contents.baseUrl + Contents.rememberColl).
                                        params("id", item.id).
                                        params("token", TMSharedPUtil.getTMToken(mContext)).
                                        headers("token", TMSharedPUtil.getTMToken(mContext)).
                                        params("type", 2).
                                        params("sid", item.sid)

                                post.execute(object : StringCallback() {
                                    override fun onSuccess(response: Response<String>?) {

                                    }
                                })
                                // Updates the bound item itself rather than a list position; only
                                // the flag is cleared, the stored sid is left as is.
                                item.is_collection = 0

                                // Rebinding all rows makes this row take the else branch, which
                                // shows the normal icon and attaches the add handler.
                                notifyDataSetChanged()

                            }

                        }
                    })
                }

            })
        } else {
            btColl.setImageResource(R.drawable.ic_sc_normal)
            btColl.setOnClickListener {
                // title and intro both carry live_title, article_id is the item id, and pic is the
                // full image URL. extend is the platform payload captured from this bind.
                val post = OkGo.post<String>(Contents.baseUrl + Contents.addColl).headers("token", TMSharedPUtil.getTMToken(mContext)).params("member_code", TMSharedPUtil.getTMUser(mContext).member_code)
                        .params("title", item?.live_title).params("intro", item?.live_title).params("app_id", Contents.appId).params("article_id", item!!.id).params("tag", "").params("type", 2).
                        params("pic", "" + Contents.IMG_URL + item.live_thumb).params("extend", extendStr)
                post.execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        val body = response?.body()

                        try {


                            // The body is parsed twice: first as BaseBean to read code, then as
                            // CollBean to reach data.star_id. A code other than 200, or any
                            // exception while parsing or reading, opens the login dialog.
                            val data = Gson().fromJson<BaseBean>(body!!, BaseBean::class.java)
                            if (data.code == 200) {

                                val collBean = Gson().fromJson<CollBean>(body, CollBean::class.java)
                                // Both parses read the same body, so this check matches the one
                                // above. If it failed anyway, nothing would happen and no dialog
                                // would show.
                                if (collBean.code == 200) {
                                    item.is_collection = 1
                                    Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show()
                                    item.sid = collBean.data.star_id
                                    // Reads item.sid after the line above, so this sends the new
                                    // star_id.
                                    val post = OkGo.post<String>(Contents.baseUrl + Contents.rememberColl).
                                            params("id", item.id).
                                            params("token", TMSharedPUtil.getTMToken(mContext)).
                                            headers("token", TMSharedPUtil.getTMToken(mContext)).
                                            params("type", 2).
                                            params("sid", item.sid)

                                    post.execute(object : StringCallback() {
                                        override fun onSuccess(response: Response<String>?) {
                                        }
                                    })
                                    // Rebinding swaps this row to the selected icon and the cancel
                                    // handler, which will now send the new sid.
                                    notifyDataSetChanged()
                                    return
                                }
                            } else {
                                GoLoginDialog(mContext).show()
                                return
                            }
                        } catch (e: Exception) {
                            GoLoginDialog(mContext).show()
                            return
                        }

                    }
                })
            }
        }

        // The whole like area takes the tap, not only the icon. The icon and the count colour
        // reflect is_laud.
        val loZan = helper.getView(R.id.loZan) as LinearLayout
        if (item?.is_laud == 1) {
            helper.setImageResource(R.id.imgZan, R.drawable.ic_home_praise_select)
            helper.getView<TextView>(R.id.zanNum).setTextColor(Color.parseColor("#C41717"))
            loZan.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val post = OkGo.post<String>(Contents.baseUrl + Contents.itsGood).params("token", TMSharedPUtil.getTMToken(mContext)).headers("token", TMSharedPUtil.getTMToken(mContext))
                    post.params("id", item!!.id).params("type", 1).execute(object : StringCallback() {
                        override fun onSuccess(response: Response<String>?) {
                            val body = response?.body()
                            val parseObject = Gson().fromJson<BaseBean>(body, BaseBean::class.java)
                            // Like calls treat code 1 as success, unlike collection calls, which
                            // expect 200. For example, laud_num 5 with is_laud 1 becomes 4 and 0;
                            // any other code opens the login dialog.
                            if (parseObject.code == 1) {
                                item.laud_num = item.laud_num - 1
                                item.is_laud = 0
                                notifyDataSetChanged()

                            } else {
                                GoLoginDialog(mContext).show()
                            }

                        }
                    })
                }


            })
        } else {
            helper.setImageResource(R.id.imgZan, R.drawable.ic_home_praise_normal)
            helper.getView<TextView>(R.id.zanNum).setTextColor(Color.parseColor("#999999"))
            loZan.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The request is identical to the one in the liked branch, with the same
                    // endpoint, id and type 1. Only the local update differs: for example,
                    // laud_num 5 becomes 6 and is_laud becomes 1.
                    val post = OkGo.post<String>(Contents.baseUrl + Contents.itsGood).params("token", TMSharedPUtil.getTMToken(mContext)).headers("token", TMSharedPUtil.getTMToken(mContext))
                    post.params("id", item!!.id).params("type", 1).execute(object : StringCallback() {
                        override fun onSuccess(response: Response<String>?) {
                            val body = response?.body()

                            val parseObject = Gson().fromJson<BaseBean>(body, BaseBean::class.java)
                            if (parseObject.code == 1) {
                                item.laud_num = item.laud_num + 1
                                item.is_laud = 1
                                notifyDataSetChanged()

                            } else {
                                GoLoginDialog(mContext).show()
                            }

                        }
                    })
                }


            })

        }
    }


}
