/*
 * Shows short toasts from anywhere through a statically held context, which must be assigned
 * before toast is called.
 */
package mellaro.hlhj.fhp.tmvote.utils

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast

@SuppressLint("StaticFieldLeak")
object ToastUtil {
    var context: Context? = null
    fun toast(string: String) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show()
    }
}
