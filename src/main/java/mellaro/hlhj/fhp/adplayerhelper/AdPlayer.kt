package mellaro.hlhj.fhp.adplayerhelper

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The ad's player, shown over the paused video: when the ad has played to its end it tells
 * disListener, which takes it away; a tap on it opens the ad's page (setUrl).
 */
class AdPlayer(context: Context) : StandardGSYVideoPlayer(context) {

    interface DisListener {
        fun onDis()
    }

    var disListener: DisListener? = null
    /**
     * Starts empty, so taps do nothing until setUrl is called.
     */
    private var adUrl = ""

    init {
        setOnClickListener {
            if (adUrl.isNotEmpty()) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(adUrl)))
            }
        }
    }

    fun setUrl(url: String) {
        adUrl = url
    }

    override fun onAutoCompletion() {
        // super goes first so the base player settles its end-of-play state before the listener
        // takes the ad away.
        super.onAutoCompletion()
        disListener?.onDis()
    }
}
