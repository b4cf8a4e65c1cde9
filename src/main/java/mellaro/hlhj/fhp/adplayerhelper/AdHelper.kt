/*
 * Shows and removes a video ad overlay for a video player, and wires the player's buttons so that
 * pausing brings up an ad and starting again takes it down. A shown ad is a new FrameLayout,
 * tagged with adpId, that holds an AdPlayer and sits on top of a given ViewGroup (by default the
 * activity's content view). The shared fields tie the calls together: adPlayer is the live ad,
 * lastVg is the container that holds the overlay, and cp keeps the position saved at pause time.
 * showAd always removes the previous overlay first, and hideAd releases the ad player before it
 * removes the overlay. Nothing reacts to clicks until setAdPlayer has been called.
 */
package mellaro.hlhj.fhp.adplayerhelper

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView

/**
 * The object keeps views in static fields, so the lint warning about leaking them is silenced.
 */
@SuppressLint("StaticFieldLeak")
object AdHelper {
    /**
     * Only the most recent ad player is kept here; each showAd replaces it.
     */
    var adPlayer: AdPlayer? = null
    /**
     * The container of the last overlay, which hide() uses to remove it without being given a
     * view.
     */
    var lastVg: ViewGroup? = null
    /**
     * The view id given to each overlay layout, so that hideAd can find the overlay again by id.
     */
    var adpId = 1111
    /**
     * The main player's position saved when it is paused for an ad, and set back to 0 after any
     * other start or resume.
     */
    var cp: Long = 0

    fun showAd(mContext: Context, width: Int, height: Int, videoUrl: String, advUrl: String) {
        if (lastVg != null) {
            hideAd(lastVg!!)
        }
        // Goes from the context to its activity and uses the activity's root content view as the
        // container.
        val vg =
            (CommonUtil.scanForActivity(mContext).findViewById(android.R.id.content) as ViewGroup)
        showAd(vg, mContext, width, height, videoUrl, advUrl)
    }

    fun showAd(
        viewGroup: ViewGroup,
        mContext: Context,
        width: Int,
        height: Int,
        videoUrl: String,
        advUrl: String
    ) {
        if (lastVg != null) {
            hideAd(lastVg!!)
        }
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.gravity = Gravity.CENTER

        val layout = FrameLayout(mContext)
        layout.id = adpId
        adPlayer = AdPlayer(mContext)
        adPlayer?.setUrl(advUrl)
        // The dismiss callback removes the overlay from the same container it was added to.
        adPlayer!!.disListener = object : AdPlayer.DisListener {
            override fun onDis() {
                hideAd(viewGroup)
            }
        }

        adPlayer?.setUp(
            videoUrl.replace("\\", "/"),
            true,
            ""
        )

        adPlayer?.startPlayLogic()
        // The overlay is the given height and as wide as its content, centred in a layout that
        // fills the container.
        val playerLp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            height
        )
        playerLp.gravity = Gravity.CENTER
        layout.addView(adPlayer, playerLp)
        viewGroup.addView(layout, layoutParams)

        // Recorded only after the overlay is attached, so a later hide() knows where to remove it
        // from.
        lastVg = viewGroup

    }

    fun hideAd(mContext: Context) {
        val vg =
            (CommonUtil.scanForActivity(mContext).findViewById(android.R.id.content) as ViewGroup)
        hideAd(vg)
    }

    fun hide() {
        if (lastVg != null) {
            hideAd(lastVg!!)
        }
    }

    fun hideAd(viewGroup: ViewGroup) {
        adPlayer?.release()
        // The overlay is found again by adpId instead of through a stored reference.
        viewGroup.removeView(viewGroup.findViewById<FrameLayout>(adpId))

    }

    /**
     * widthBL and heightBL scale the player's current size to get the size passed to showAd; for
     * example, a height of 600 and a heightBL of 0.5 give 300.
     */
    fun setAdPlayer(
        mContext: Context,
        gsyPlayer: StandardGSYVideoPlayer,
        viewGroup: ViewGroup?,
        advLists: ArrayList<ADVBean.DataBean>,
        widthBL: Float,
        heightBL: Float
    ) {
        gsyPlayer.fullscreenButton.setOnClickListener {
            // Each fullscreen entry makes a new fullscreen player, and its back and start buttons
            // get their own handlers.
            val fullVideo =
                gsyPlayer.startWindowFullscreen(mContext, false, true)
            fullVideo.backButton.setOnClickListener {
                Log.e("gsyfhp", "点到没有")
                // Hides any ad before the fullscreen view's own fullscreen button handler runs.
                hide()
                fullVideo.fullscreenButton.performClick()
            }
            fullVideo.startButton.setOnClickListener {
                Log.e("fhp", "播放状态" + fullVideo.currentState)
                if (fullVideo.currentState == GSYVideoView.CURRENT_STATE_NORMAL) {
                    hide()
                    // A start from the idle state resumes at the position saved when the ad was
                    // shown.
                    fullVideo.setSeekOnStart(cp)
                    fullVideo.startPlayLogic()
                    fullVideo.onVideoResume()
                    cp = 0
                } else if (fullVideo.currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                    fullVideo.onVideoPause()
                    // The position is read from the manager after pausing, so a later start from
                    // idle can seek back to it.
                    cp = fullVideo.gsyVideoManager.currentPosition
                    // This any check makes sure at least one entry has is_show == 1, so the random
                    // loop below can end.
                    if (advLists != null && advLists.any { it.is_show == 1 }) {
                        var index: Int
                        // Pick a random ad that is marked as shown
                        do {
                            // With 4 entries, this draws 0 to 3 and draws again until it lands on
                            // an entry with is_show == 1.
                            index = (Math.random() * advLists.size).toInt()
                        } while (advLists[index].is_show != 1)
                        val url = advLists[index].url
                        val adurl = advLists[index].ad_url
                        // This uses the context overload, so the ad covers the activity's content
                        // view and not a given container.
                        showAd(
                            mContext,
                            (fullVideo.width * widthBL).toInt(),
                            (fullVideo.height * heightBL).toInt(),
                            url,
                            adurl
                        )
                    }
                } else if (fullVideo.currentState == GSYVideoView.CURRENT_STATE_PAUSE) {
                    Log.e("fhp", "播放器的管理器为空了？" + (fullVideo.gsyVideoManager == null))
                    fullVideo.gsyVideoManager.start()
                    cp = 0
                } else if (fullVideo.currentState == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
                    fullVideo.startPlayLogic()
                    cp = 0
                }

            }
        }
        // The same state handling as in fullscreen, but here the ad goes into the viewGroup the
        // caller passed in.
        gsyPlayer.getStartButton().setOnClickListener {
            Log.e("fhp", "播放器状态为" + gsyPlayer.currentState)
            if (gsyPlayer.currentState == GSYVideoView.CURRENT_STATE_NORMAL) {
                hide()
                gsyPlayer.setSeekOnStart(cp)

                gsyPlayer.startPlayLogic()
                cp = 0
            } else if (gsyPlayer.currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                gsyPlayer.onVideoPause()
                cp = gsyPlayer.gsyVideoManager.currentPosition
                if (advLists != null && advLists.any { it.is_show == 1 }) {
                    var index: Int
                    // Pick a random ad that is marked as shown
                    do {
                        index = (Math.random() * advLists.size).toInt()
                    } while (advLists[index].is_show != 1)
                    val url = advLists[index].url
                    val adurl = advLists[index].ad_url
                    if (viewGroup == null)
                        throw  NullPointerException()
                    showAd(
                        viewGroup,
                        mContext,
                        (gsyPlayer.width * widthBL).toInt(),
                        (gsyPlayer.height * heightBL).toInt(),
                        url,
                        adurl
                    )
                }
            } else if (gsyPlayer.currentState == GSYVideoView.CURRENT_STATE_PAUSE) {
                gsyPlayer.onVideoResume()
                cp = 0
            } else if (gsyPlayer.currentState == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
                gsyPlayer.startPlayLogic()
                cp = 0
            }

        }
    }
}
