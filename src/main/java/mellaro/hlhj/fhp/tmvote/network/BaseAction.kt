/*
 * Gives Observer default behaviour that sorts OkGo responses into four outcomes: network success,
 * cached success, error code, and failed cached request. A body counts as successful only when its
 * code field is 200; implementers supply the four outcome methods, and onError only logs and
 * prints the trace.
 */
package mellaro.hlhj.fhp.tmvote.network

import com.google.gson.Gson
import com.lzy.okgo.model.Response
import rx.Observer
import mellaro.hlhj.fhp.tmvote.beans.BaseBean
import mellaro.hlhj.fhp.tmvote.log
import mellaro.hlhj.fhp.tmvote.utils.ToastUtil

interface BaseAction<T> : Observer<T> {

    override fun onCompleted() {

    }
    override fun onError(e: Throwable?) {
        log(this,"okgo","网络请求时错误-------------${e}")
        e?.printStackTrace()
    }
    override fun onNext(t: T) {
        if (t is Response<*>){
            val tmp = t as Response<T>
            if (!tmp.isFromCache){//代表不是从缓存中来的
                log(this,"okgo","从网络中来")
                // Serialising the body and reading it back as BaseBean extracts code whatever the
                // concrete bean type is.
                val str = Gson().toJson(tmp.body())
                val fromJson = Gson().fromJson(str, BaseBean::class.java)
                if (fromJson.code==200){
                    onRespSuccess(t)
                }else onRespErro(t)
            }else{//代表是从缓存中来的
                log(this,"okgo","从缓存中来")
                // A cached entry from an unsuccessful request goes to onHttpFailed before its body
                // is parsed.
                if (!tmp.isSuccessful) {//如果缓存中的缓存网络没有成功请求的话，就返回
                    onHttpFailed()
                    return;
                }
                val str = Gson().toJson(tmp.body())
                val fromJson = Gson().fromJson(str, BaseBean::class.java)
                if (fromJson.code==200){
                    log(this,"okgo","请求成功")
                    onacheSuccess(t)
                }else {
                    log(this,"okgo","请求失败")
                    onRespErro(t)
                }
            }
        }else ToastUtil.toast("这就不是一个Response型数据")
    }
    fun onHttpFailed()
    fun onRespSuccess(t:T)
    fun onacheSuccess(t:T)
    fun onRespErro(t:T)
}
