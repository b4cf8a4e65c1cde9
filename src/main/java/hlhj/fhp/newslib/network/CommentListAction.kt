/*
 * Base RxJava observer that forwards every emitted item to onResult and prints errors.
 */
package hlhj.fhp.newslib.network

import android.content.Context
import com.google.gson.Gson
import hlhj.fhp.newslib.javabean.BaseBean
import rx.Observer

abstract class CommentListAction<T>(private val context: Context) : Observer<T> {
    override fun onCompleted() {

    }

    override fun onNext(t: T) {

        val s = Gson().toJson(t)

        // Round-trips the item through JSON to read its code field, but both branches call
        // onResult, so the code never filters items.
        val bean=Gson().fromJson(s,BaseBean::class.java)
       val rule= bean.code
        when(rule){
            1->onResult(t)
            else->{onResult(t)}
        }

    }

    override fun onError(e: Throwable?) {
        if(e==null) throw NullPointerException()
        e.printStackTrace()

    }

    fun onNotRight(){
    }

    abstract fun onResult(t: T)

}
