/*
 * Shows search results in a popup list and opens a detail dialog for the chosen entry. The adapter
 * and the click handler share one backing list: setdata replaces its contents, and a click reads
 * the entry at the clicked position. Building the bundle for InfoDialog closes the popup.
 */
package mellaro.hlhj.fhp.tmvote.customView

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import mellaro.hlhj.fhp.tmvote.R
import mellaro.hlhj.fhp.tmvote.beans.SearchBean
import mellaro.hlhj.fhp.tmvote.log
import mellaro.hlhj.fhp.tmvote.network.Urls

/**
 * 搜索PopWindow
 */
class SearchPop(private val mContext: Context, private val mWidth: Int) : PopupWindow(mContext) {

    /**
     * Assigned by initPop during construction, so it is set before setdata can be called.
     */
    private lateinit var adp: BaseQuickAdapter<SearchBean.DataBean.ListBean, BaseViewHolder>
    /**
     * Backing list for adp; click positions index straight into it, so it must match what the
     * adapter shows.
     */
    private val datas = ArrayList<SearchBean.DataBean.ListBean>()

    init {
        // The popup is two pixels wider than the width passed in.
        this.width = mWidth + 2
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isOutsideTouchable = true
        // Focusable and outside-touchable so the popup takes input and responds to touches beyond
        // its bounds.
        this.isFocusable = true
        initPop()
    }

    private fun initPop() {
        this.contentView = LayoutInflater.from(mContext).inflate(R.layout.search_pop, null)

        adp = object : BaseQuickAdapter<SearchBean.DataBean.ListBean, BaseViewHolder>(R.layout.search_item, datas) {
            override fun convert(ItemHelper: BaseViewHolder?, item: SearchBean.DataBean.ListBean?) {
                if (ItemHelper != null) {
                    ItemHelper.setText(R.id.itemName, item?.competitor_name)
                    // Shows the competitor id after "NO."; a null item gives "NO.null".
                    ItemHelper.setText(R.id.itemRank, "NO." + item?.competitor_id.toString())
                }
            }

        }
        contentView.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(mContext)
        contentView.findViewById<RecyclerView>(R.id.recyclerview).adapter = adp

        adp.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, _position: Int) {
                var bundle = Bundle()
                // Both "num" and "id" carry the competitor id. "img" joins Urls.base_Url with the
                // avatar path.
                bundle.putString("name", datas[_position].competitor_name)
                bundle.putString("num", datas[_position].competitor_id.toString())
                bundle.putString("img", Urls.base_Url + datas[_position].avatar)
                bundle.putString("des", datas[_position].profile)
                bundle.putString("id", datas[_position].competitor_id.toString())
                log(this@SearchPop, "fhp", "一次")
                InfoDialog(mContext, bundle, 0).show()
                // The popup closes once the dialog has been shown.
                dismiss()

            }
        })

    }

    fun setdata(searchBean: SearchBean?) {
        if (searchBean != null) {
            // The old results are cleared and the adapter notified before addData appends the new
            // list. A null searchBean leaves the current results in place.
            datas.clear()
            adp.notifyDataSetChanged()
            adp.addData(searchBean.data.list)
        }

    }

}
