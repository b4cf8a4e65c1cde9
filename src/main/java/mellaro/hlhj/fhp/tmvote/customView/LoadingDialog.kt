package mellaro.hlhj.fhp.tmvote.customView

import android.app.Dialog
import android.content.Context
import mellaro.hlhj.fhp.tmvote.R

/**
 * "加载中" while a request runs; BaseAty owns one per screen.
 */
class LoadingDialog(context: Context) : Dialog(context) {

    init {
        setContentView(R.layout.vote_dialog_loading)
        // Touches outside do not close it, but back still can, since the dialog stays cancelable.
        setCanceledOnTouchOutside(false)
    }
}
