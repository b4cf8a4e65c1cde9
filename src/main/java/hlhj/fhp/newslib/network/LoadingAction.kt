/*
 * Shows a loading dialog when invoked as an RxJava Action0, fetching the dialog from the context
 * passed to the constructor.
 */
package hlhj.fhp.newslib.network

import android.content.Context
import hlhj.fhp.newslib.BaseAty
import hlhj.fhp.newslib.BaseFgm
import hlhj.fhp.newslib.customview.LoadingDialog
import rx.functions.Action0

/**
 * description : A loading dialog controller.
 */
class LoadingAction : Action0 {

    constructor(context: Context) {
        mContext = context
    }

    private var mContext: Context? = null

    override fun call() {
        if (mContext != null) {
            val loadingDialog: LoadingDialog
            if (mContext is BaseAty) {
                loadingDialog = (mContext as BaseAty).getLoadingDialog()
            } else if (mContext is BaseFgm) {
                loadingDialog = (mContext as BaseFgm).getLoadingDialog()
            } else {
                // Any other context type offers no dialog, so the call returns without showing
                // anything.
                return
            }
            loadingDialog.show()
        }
    }
}
