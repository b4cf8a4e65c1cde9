/*
 * Default observer for the Response-emitting calls in Apis: only a body with code 1 reaches
 * onResult.
 */
package hlhj.fhp.newslib.network

import android.util.Log
import com.google.gson.Gson
import com.lzy.okgo.model.Response
import hlhj.fhp.newslib.javabean.BaseBean
import hlhj.fhp.newslib.utils.ToastUtil
import rx.Observer

interface CustomAction<T> : Observer<T> {
    override fun onCompleted() {
    }

    override fun onNext(t: T) {


        // T must be an OkGo Response; otherwise this cast throws ClassCastException.
        val res=t as Response<*>
        Log.e("fhpa","进一次"+res.isFromCache())
        val json = Gson().toJson(res.body())
        val baseBean = Gson().fromJson(json, BaseBean::class.java)
        val code = baseBean.code
        when (code) {
            1 -> {

                onResult(t)

            }
            else -> {
                // Any other code shows the server message as a toast and drops the item.
                ToastUtil.toast(baseBean.message)
            }
        }
    }
    abstract fun onResult(t: T)
    override fun onError(e: Throwable?) {

    }

}
