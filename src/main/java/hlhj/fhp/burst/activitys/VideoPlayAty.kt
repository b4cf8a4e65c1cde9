/*
 * Sets up the player with the url extra and loads the img extra into its thumbnail view with the
 * tips placeholder.
 */
package hlhj.fhp.burst.activitys

import android.os.Bundle
import com.bumptech.glide.Glide
import com.pelnelix.ventures.base.TMActivity
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import hlhj.fhp.burst.GlideUtil
import hlhj.fhp.burst.R
import kotlinx.android.synthetic.main.burst_aty_video.*

/**
 * Plays a tip's video (extra url) with its cover (extra img).
 */
class VideoPlayAty : TMActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.burst_aty_video)
        videoPlayer.setUp(intent.getStringExtra("url"), 0, "")
        Glide.with(this).load(intent.getStringExtra("img")).apply(GlideUtil.loadImageOption()).into(videoPlayer.thumbImageView)
        btExit.setOnClickListener { finish() }
    }

    override fun onPause() {
        super.onPause()
        // Releasing every player when the screen pauses keeps playback from going on after the
        // screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos()
    }
}
