package hlhj.fhp.burst.activitys

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.widget.TextView
import hlhj.fhp.burst.R

/**
 * Asks a member who isn't logged in to log in: "去登录" opens the platform's login screen (the
 * `<package>.usercenter.login` action), "取消" closes; the listener hears either.
 */
class GoLoginDialog(context: Context) : Dialog(context) {

    interface OnCancelListener {
        fun cancle()

        fun yes()
    }

    private var listener: OnCancelListener? = null

    init {
        setContentView(R.layout.burst_dialog_login)
        // Each button dismisses first, then tells the listener.
        findViewById<TextView>(R.id.btCancle).setOnClickListener {
            dismiss()
            listener?.cancle()
        }
        findViewById<TextView>(R.id.btYes).setOnClickListener {
            dismiss()
            // The action is built from the host app's package name, so some screen there must
            // declare it, or startActivity throws.
            context.startActivity(Intent(context.packageName + ".usercenter.login"))
            listener?.yes()
        }
    }

    fun setListener(listener: OnCancelListener) {
        this.listener = listener
    }
}
