/*
 * Test screen for a video player. initView sets up emPlayer through a GSYVideoHelper builder with
 * one fixed video URL, automatic full screen by video size, and caching while playing. Tapping the
 * button then starts playback.
 */
package hlhj.fhp.newslib.activitys

import android.util.Log

import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper

import hlhj.fhp.newslib.BaseAty
import hlhj.fhp.newslib.R

import kotlinx.android.synthetic.main.aty_ad_player.*

class TestAdPlaer : BaseAty() {
    override fun getContentId(): Int {
        return R.layout.aty_ad_player
    }

    override fun initListener() {

    }

    override fun initView() {
        var url = "http://media.example/application/hlhj_news/uploads/video/20181023/29a6106ff8f5cf772f37dd30f4d1baca.mp4";
        GSYVideoHelper.GSYVideoHelperBuilder()
                .setUrl(url)
                .setAutoFullWithSize(true)
                .setCacheWithPlay(true)
                .build(emPlayer)
        GSYVideoHelper.GSYVideoHelperBuilder()
                .setUrl(url)
                .setAutoFullWithSize(true)
                .setCacheWithPlay(true)
        btPlay.setOnClickListener {
            Log.e("fhp","点击了")
            // Playback begins only on this tap, not when the view is set up.
            emPlayer.startPlayLogic()
        }

    }
}
