/*
 * Binds comment beans to comment_item rows for a list-style BaseAdapter. getView reuses a recycled
 * row when one is passed in and fetches its four TextViews through findViewOften. findViewOften
 * caches them in a SparseArray kept in the row's tag. The member_name field then picks one of two
 * row layouts, and ids are just list positions.
 */
package hlhj.fhp.burst.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import hlhj.fhp.burst.EmptyUtil
import hlhj.fhp.burst.R
import hlhj.fhp.burst.bean.BurstListBean

class CommentAdp(private val context: Context, private val datas: ArrayList<BurstListBean.DataBean.ListBean.CommentBean>) :BaseAdapter(){
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        var myView: View? = view
        if (myView == null) {
            myView = LayoutInflater.from(context).inflate(R.layout.comment_item, null)
        }
         val talker = findViewOften(myView!!,R.id.talker) as TextView?
         val tv = findViewOften(myView!!,R.id.tv) as TextView?
         val replayer = findViewOften(myView!!,R.id.replayer) as TextView?
         val itemContent = findViewOften(myView!!,R.id.itemContent) as TextView?
        val data = datas.get(position)
        //两种情况，一种是直接评论，一种是回复。
        if (data?.getMember_name()!=null && !data?.getMember_name()!!.isEmpty()) {//评论
            // Visibility is set in both branches because a recycled row may still have the GONE
            // state left by an earlier reply row.
            talker!!.visibility = View.VISIBLE
            tv!!.visibility = View.VISIBLE
            // The replayer shows one_member_nickname unless EmptyUtil.isStringNull flags it, and
            // then falls back to one_member_name. The talker name below follows the same rule.
            if (EmptyUtil.isStringNull(data?.one_member_nickname)){
                replayer!!.text = data?.one_member_name
            }else{
                replayer!!.text = data?.one_member_nickname
            }
            if (EmptyUtil.isStringNull(data?.member_nickname)){
                talker!!.text = data?.member_name
            }else{
                talker!!.text = data?.member_nickname
            }
            itemContent!!.text = data?.content
        } else {
            //回复
            talker!!.visibility=View.GONE
            tv!!.visibility=View.GONE
            itemContent!!.text = data?.content
            // Only the target name is shown, with a colon appended; e.g. nickname "x" gives "x:".
            if (!data?.one_member_nickname.isNullOrEmpty()) {
                replayer!!.text = data?.one_member_nickname + ":"
            } else {
                replayer!!.text = data?.one_member_name + ":"
            }
        }

        return myView!!
    }

    override fun getItem(position: Int): Any {
        return datas[position]
    }

    override fun getCount(): Int {
        return datas.size;
    }

    // Caches looked-up child views in the view's tag
    fun  <T:View>findViewOften(view: View, viewId:Int) :T{
        // setTag runs on every call, so any tag on the row that is not a SparseArray gets replaced
        // by the cache.
        var array: SparseArray<View>? = view.getTag() as? SparseArray<View>
        if (array == null) {
            array = SparseArray()
        }
        view.setTag(array)
        var childView = array?.get(viewId)
        // On a miss the view is found with findViewById and stored, so each id is looked up once
        // per row view.
        if (childView == null) {
            childView = view.findViewById(viewId)
            array?.put(viewId, childView)
        }
        return childView as T
    }

}
