/*
 * Rx Action0 that shows a BaseAty's loading dialog; other contexts are ignored.
 */
package mellaro.hlhj.fhp.tmvote.network

import android.content.Context

import rx.functions.Action0

import mellaro.hlhj.fhp.tmvote.BaseAty

class LoadingAction(private val context: Context) : Action0 {
    override fun call() {
        if (context is BaseAty<*, *>) context.loadingDialog.show()
    }
}
