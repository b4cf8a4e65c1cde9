/*
 * Binds comment rows: each row shows the like count and state, avatar, name, time and text. Its
 * like button toggles the like through Apis.itsGood. On a reply with code 1, the item's is_laud
 * and laud_num are changed in place and the whole list is redrawn; any other code opens
 * GoLoginDialog.
 */
package hlhj.fhp.newslib.adapters

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnelix.ventures.bean.utils.TMSharedPUtil
import com.pelnelix.ventures.config.TMServerConfig

import hlhj.fhp.newslib.R
import hlhj.fhp.newslib.javabean.CommentBean
import hlhj.fhp.newslib.customview.GoLoginDialog
import hlhj.fhp.newslib.network.Apis
import hlhj.fhp.newslib.utils.EmptyUtil
import hlhj.fhp.newslib.utils.GlideUtil

class CommentAdp(private val layoutId: Int, private val datas: ArrayList<CommentBean.DataBean>)
	: BaseQuickAdapter<CommentBean.DataBean, BaseViewHolder>(layoutId, datas) {

	override fun convert(helper: BaseViewHolder?, item: CommentBean.DataBean?) {
		helper?.setText(R.id.btZan, "${item?.laud_num}")
		var zanView = helper?.getView<TextView>(R.id.btZan)
		if (item?.is_laud == 1) {
			val drawableTop = mContext.getResources().getDrawable(R.drawable.ic_praise_sected)
			// The icon goes on the left of the like text and is chosen by is_laud: 1 gives the
			// selected icon, anything else the normal one.
			helper?.getView<TextView>(R.id.btZan)!!.setCompoundDrawablesWithIntrinsicBounds(drawableTop, null, null, null)
		} else {
			val drawableTop = mContext.getResources().getDrawable(R.drawable.ic_praise_normal)
			helper?.getView<TextView>(R.id.btZan)!!.setCompoundDrawablesWithIntrinsicBounds(drawableTop, null, null, null)

		}
		zanView?.setOnClickListener {
			if (item?.is_laud == 1) {
				// The same call is used for both like and unlike; the branch only decides how the
				// local count moves. For example, is_laud 1 with laud_num 5 becomes is_laud 0 and
				// laud_num 4 after code 1.
				Apis.itsGood(item?.id, TMSharedPUtil.getTMToken(mContext))
						?.doOnSubscribe { }
						?.subscribe({
							if (it.code == 1) {
								item?.is_laud = 0
								item?.laud_num = item?.laud_num!! - 1
								// Rebinds every row, which also picks the icon again from the new
								// is_laud.
								notifyDataSetChanged()

							} else
								GoLoginDialog(mContext).show()
						}, { })

			} else {
				// Here a reply with code 1 turns is_laud 0 into 1 and laud_num 5 into 6. The error
				// callback of either request does nothing.
				Apis.itsGood(item?.id!!, TMSharedPUtil.getTMToken(mContext))
						?.doOnSubscribe { }
						?.subscribe({
							if (it.code == 1) {
								item?.is_laud = 1
								item?.laud_num = 1 + item?.laud_num!!
								notifyDataSetChanged()
							} else
								GoLoginDialog(mContext).show()
						}, { })


			}
		}

		// With an empty avatar the image view is cleared, so a recycled row never shows the
		// previous avatar.
		if (!EmptyUtil.isStringNull(item?.avatar)) {
			// A relative path is joined directly to TMServerConfig.BASE_URL, with no "/" added in
			// between.
			if (item?.avatar!!.contains("http"))
				Glide.with(mContext).load(item?.avatar).apply(GlideUtil.loadIMGOption()).into(helper?.getView<ImageView>(R.id.itemIcon)!!)
			else {
				Glide.with(mContext).load(TMServerConfig.BASE_URL + item?.avatar).apply(GlideUtil.loadIMGOption()).into(helper?.getView<ImageView>(R.id.itemIcon)!!)

			}
		} else
			Glide.with(mContext).clear(helper?.getView<ImageView>(R.id.itemIcon)!!)
		if (!EmptyUtil.isStringNull(item?.uname))
			helper?.setText(R.id.itemName, item?.uname)
		else
			helper?.setText(R.id.itemName, TMSharedPUtil.getTMUser(mContext).member_name)
		helper?.setText(R.id.itemTime, item?.add_time)
		helper?.setText(R.id.itemContnet, item?.content)


	}
}
