/*
 * Lets the user move news columns between two four-wide grids: their own columns on top and the
 * remaining ones below, then saves the split to the server. initView binds each adapter straight
 * to its backing list and loads the member's columns. A tap in either grid copies the item into
 * the other list's bean type, puts it at the front of that list and removes it from its own. Save
 * joins each list's ids into comma-separated strings and posts them; a code of 1 returns RESULT_OK
 * and closes the screen.
 */
package hlhj.fhp.newslib.activitys

import android.app.Activity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lzy.okgo.model.Response
import com.pelnelix.ventures.bean.utils.TMSharedPUtil

import hlhj.fhp.newslib.BaseAty
import hlhj.fhp.newslib.R
import hlhj.fhp.newslib.javabean.BaseBean
import hlhj.fhp.newslib.javabean.ColumBean
import hlhj.fhp.newslib.network.Apis
import hlhj.fhp.newslib.network.CustomAction
import hlhj.fhp.newslib.network.LoadingAction
import hlhj.fhp.newslib.utils.ToastUtil

class ChooseAty : BaseAty() {
    /**
     * Backing list for the top grid; mineAdp displays this same list, so each change here must be
     * followed by a matching notify call on mineAdp.
     */
    internal val mineDatas = ArrayList<ColumBean.DataBean.DefaultBean>()
    /**
     * Backing list for the bottom grid, shared with addAdp in the same way.
     */
    internal val addDatas = ArrayList<ColumBean.DataBean.AllBean>()

    private lateinit var mineAdp: BaseQuickAdapter<ColumBean.DataBean.DefaultBean, BaseViewHolder>
    private lateinit var addAdp: BaseQuickAdapter<ColumBean.DataBean.AllBean, BaseViewHolder>

    override fun getContentId(): Int {
        return R.layout.activity_choose_aty
    }

    /**
     * mineAdp and addAdp are lateinit and set in initView, so initView must run before this
     * method, or the first access throws UninitializedPropertyAccessException.
     */
    override fun initListener() {
        findViewById<ImageView>(R.id.btExit).setOnClickListener { finish() }
        // Moves a tapped column down into the bottom grid; with a single column left the tap does
        // nothing, so tapping never empties the top list.
        mineAdp.setOnItemClickListener { adapter, view, i ->
            if (mineDatas.size == 1) return@setOnItemClickListener//至少要留一栏
            val allBean = ColumBean.DataBean.AllBean()
            allBean.setId(mineDatas[i].getId())
            allBean.setCategory_name(mineDatas[i].getCategory_name())
            // Reads mineDatas[i] before removeAt(i), so index i still points at the tapped item.
            // For example, tapping index 2 of [A,B,C,D] gives top [A,B,D] and puts C first in the
            // bottom grid.
            addDatas.add(0, allBean)
            addAdp.notifyItemInserted(0)
            mineDatas.removeAt(i)
            mineAdp.notifyItemRemoved(i)
        }
        addAdp.setOnItemClickListener { adapter, view, i ->
            val allBean = ColumBean.DataBean.DefaultBean()
            allBean.setId(addDatas[i].getId())
            allBean.setCategory_name(addDatas[i].getCategory_name())
            mineDatas.add(0, allBean)
            mineAdp.notifyItemInserted(0)
            addDatas.removeAt(i)
            addAdp.notifyItemRemoved(i)
        }
        findViewById<TextView>(R.id.btSave).setOnClickListener {
            var mine_aid = ""
            var custom_aid = ""
            // Builds "a,b,c" with no trailing comma. With one item, the last-item branch runs,
            // e.g. ids [7] give "7". With zero items the range 0..-1 is
            // empty and the string stays "".
            for (i in 0..(mineDatas.size - 1)) {
                if (i == 0 && mineDatas.size > 1) {
                    mine_aid += (mineDatas[i].getId().toString() + ",")
                    continue
                }
                if (i == mineDatas.size - 1) {
                    mine_aid += mineDatas[i].getId()
                } else {
                    mine_aid += (mineDatas[i].getId().toString() + ",")
                }
            }
            // Same join for the "add" list; an empty list yields "" and one item yields "5".
            for (i in 0..(addDatas.size - 1)) {
                if (i == 0 && addDatas.size > 1) {
                    custom_aid += (addDatas[i].getId().toString() + ",")
                    continue
                }
                if (i == addDatas.size - 1) {
                    custom_aid += addDatas[i].getId()
                } else {
                    custom_aid += (addDatas[i].getId().toString() + ",")
                }
            }
            // The tap guard never removes the last column, so mine_aid is empty only when the top
            // list was loaded empty and nothing was added to it.
            if (mine_aid.isEmpty()) {
                ToastUtil.toast("至少得保留一个栏目")
                return@setOnClickListener
            }
            // The ids are sent together with the stored member id, so an edit applies to the
            // current user's columns.
            val user = TMSharedPUtil.getTMUser(this)
            Apis.edit(user.getMember_id(), mine_aid, custom_aid)
                    .doOnSubscribe(LoadingAction(this))
                    .subscribe(object : CustomAction<Response<BaseBean>> {
                        override fun onResult(t: Response<BaseBean>) {
                            val bean: BaseBean = t.body()
                            val msg: String
                            // Only code 1 counts as saved; setResult comes before finish so the
                            // calling screen receives RESULT_OK.
                            if (bean.getCode() == 1) {
                                setResult(Activity.RESULT_OK)
                                finish()
                                msg = "保存成功"
                            } else {
                                // On any other code the server's message is shown, and the screen
                                // stays open so the user can retry.
                                msg = bean.getMessage()
                            }
                            ToastUtil.toast(msg)
                        }
                    })
        }
    }

    override fun initView() {
        // Built over mineDatas itself, so the list mutations in initListener show once notify is
        // called.
        mineAdp = object : BaseQuickAdapter<ColumBean.DataBean.DefaultBean, BaseViewHolder>(R.layout.choose_item, mineDatas) {
            override fun convert(helper: BaseViewHolder?, item: ColumBean.DataBean.DefaultBean?) {
                helper?.setText(R.id.itemTittle, item?.getCategory_name())
            }
        }

        addAdp = object : BaseQuickAdapter<ColumBean.DataBean.AllBean, BaseViewHolder>(R.layout.choose_item, addDatas) {
            override fun convert(helper: BaseViewHolder?, item: ColumBean.DataBean.AllBean?) {
                // Bottom-grid items take the textcolor colour, which sets them apart from the top
                // grid.
                helper?.setTextColor(R.id.itemTittle, resources.getColor(R.color.textcolor))
                helper?.setText(R.id.itemTittle, item?.getCategory_name())
            }
        }

        findViewById<RecyclerView>(R.id.mineRecyclerView).setAdapter(mineAdp)
        findViewById<RecyclerView>(R.id.mineRecyclerView).layoutManager = GridLayoutManager(this, 4)

        findViewById<RecyclerView>(R.id.addRecyclerView).setAdapter(addAdp)
        findViewById<RecyclerView>(R.id.addRecyclerView).layoutManager = GridLayoutManager(this, 4)

        // Called after both adapters are assigned, because the result handler calls
        // notifyDataSetChanged on each of them.
        disPatchData()
    }

    private fun disPatchData() {
        val user = TMSharedPUtil.getTMUser(this)
        Apis.getColumnList(user.getMember_id())
                .doOnSubscribe(LoadingAction(this))
                .subscribe(object : CustomAction<Response<ColumBean>> {
                    override fun onResult(t: Response<ColumBean>) {
                        loadingDialog.dismiss()
                        val bean = t.body()
                        // addAll appends to both lists; this is only called from initView, so they
                        // start empty. getDefaultX fills the top grid and getAll fills the bottom
                        // one.
                        mineDatas.addAll(bean.getData().getDefaultX())
                        addDatas.addAll(bean.getData().getAll())
                        mineAdp.notifyDataSetChanged()
                        addAdp.notifyDataSetChanged()
                    }
                })
    }
}
