/*
 * Shows a dialog that cannot be cancelled and has one button; the button closes the dialog and
 * then calls the listener's yes.
 */
package mellaro.hlhj.fhp.tmvote.customView

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import mellaro.hlhj.fhp.tmvote.R

/**
 * Tells that the sign-up went through; its button answers yes().
 */
class AgainDialog(context: Context, private val listener: AgainListener) : Dialog(context) {

    interface AgainListener {
        fun yes()
    }

    init {
        setContentView(R.layout.vote_dialog_again)
        // Back and outside taps cannot close it, so the only way out runs yes().
        setCancelable(false)
        findViewById<TextView>(R.id.btYes).setOnClickListener {
            // yes() runs after the dialog is already dismissed.
            dismiss()
            listener.yes()
        }
    }
}
