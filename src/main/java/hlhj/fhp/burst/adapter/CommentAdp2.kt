/*
 * Binds MyBurstBean comment beans to comment_item rows for a list-style BaseAdapter, using the
 * same two-layout rule as CommentAdp. A non-empty member_name gives the comment-with-talker form,
 * and anything else gives the reply form. Here the nickname fallbacks test isNullOrEmpty directly.
 * Child views are cached per row in a SparseArray stored in the view tag.
 */
package hlhj.fhp.burst.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import hlhj.fhp.burst.R
import hlhj.fhp.burst.bean.MyBurstBean

class CommentAdp2(private val context: Context, private val datas: ArrayList<MyBurstBean.DataBean.CommentBean>) : BaseAdapter(){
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
        if (data?.member_name!=null && !data?.member_name!!.isEmpty()) {//评论
            // Both branches set visibility because a recycled row can arrive with talker and tv
            // still GONE.
            talker!!.visibility = View.VISIBLE
            tv!!.visibility = View.VISIBLE
            // A null or empty one_member_nickname falls back to one_member_name; e.g. nickname ""
            // and name "b" shows "b".
            if (!data.one_member_nickname.isNullOrEmpty()){
                replayer!!.text = data?.one_member_nickname
            }else{
                replayer!!.text = data?.one_member_name
            }
            if (!data.member_nickname.isNullOrEmpty()){
                talker!!.text = data?.member_nickname
            }else{
                talker!!.text = data?.member_name
            }
            itemContent!!.text = data?.content
        } else {
            //回复
            talker!!.visibility=View.GONE
            tv!!.visibility=View.GONE
            itemContent!!.text = data?.content
            // The reply form prefixes the content with the target name plus a colon.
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
        var array: SparseArray<View>? = view.getTag() as? SparseArray<View>
        if (array == null) {
            array = SparseArray()
        }
        // The cache is written back each time, overwriting any other tag object on the row.
        view.setTag(array)
        var childView = array?.get(viewId)
        if (childView == null) {
            childView = view.findViewById(viewId)
            array?.put(viewId, childView)
        }
        return childView as T
    }

}
