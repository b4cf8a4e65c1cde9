package hlhj.fhp.newslib.utils

import android.content.Context
import android.widget.Toast
import com.pelnelix.ventures.devkit.TmDevkit

/**
 * Short toasts from anywhere in the news library: on the context given to init, else on the app's
 * (a screen opened without the home first).
 */
object ToastUtil {
    private var context: Context? = null

    fun init(context: Context?) {
        // Keeps the application context, not an activity, so no screen is held alive; null falls
        // back to the devkit's.
        this.context = context?.applicationContext
    }

    fun toast(msg: String?) {
        Toast.makeText(context ?: TmDevkit.getInstance().applicationContext, msg, Toast.LENGTH_SHORT).show()
    }
}
