/*
 * Base observer for network requests. It turns failures into messages for the user, and leaves its
 * success hooks empty for subclasses. onError and onRespErro first close the loading dialog when
 * the context is a BaseAty. Then they show either a toast or a "request failed, check your
 * network" alert. onHttpFailed only shows that alert.
 */
package mellaro.hlhj.fhp.tmvote.network

import android.content.Context
import android.support.v7.app.AlertDialog

import com.lzy.okgo.model.Response

import mellaro.hlhj.fhp.tmvote.BaseAty
import mellaro.hlhj.fhp.tmvote.beans.BaseBean
import mellaro.hlhj.fhp.tmvote.log
import mellaro.hlhj.fhp.tmvote.utils.ToastUtil

abstract class BaseObersever<T>(private val context: Context) : BaseAction<T> {

    override fun onacheSuccess(t: T) {
    }

    override fun onCompleted() {
        super.onCompleted()
    }

    override fun onNext(t: T) {
        super.onNext(t)
    }

    override fun onError(e: Throwable?) {
        super.onError(e)
        if (context is BaseAty<*, *>) context.loadingDialog.dismiss()
        // An error whose text contains JsonSyntaxException is a Gson parsing failure and gets a
        // toast. Every other error gets the network alert dialog.
        if (e?.toString()?.contains("JsonSyntaxException")!!) {
            ToastUtil.toast("Gson解析数据时发生错误")
        } else {
            AlertDialog.Builder(context).setTitle("网络请求失败").
                    setMessage("请检查您的网络").
                    setPositiveButton("确定", { dialog, i -> dialog.dismiss() }).show()
        }
    }

    override fun onRespSuccess(t: T) {
    }

    //响应Code不为200
    override fun onRespErro(t: T) {
        if (context is BaseAty<*, *>) context.loadingDialog.dismiss()
        // t must be an OkGo Response whose body is a BaseBean. Anything else makes a cast throw
        // ClassCastException.
        val msg = (t as Response<*>).body() as BaseBean
        ToastUtil.toast(msg.message)
        log("okgo", "返回的Code不等于200了")
    }

    //网络请求失败
    override fun onHttpFailed() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("网络请求失败").
                setMessage("请检查您的网络").
                setPositiveButton("确定", { dialog, i -> dialog.dismiss() })
        builder.show()
    }

}
