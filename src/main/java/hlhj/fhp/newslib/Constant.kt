package hlhj.fhp.newslib

import mellaro.hlhj.fhp.adplayerhelper.ADVBean

/**
 * The news library's shared state: the video ads (adv) the players show when paused.
 */
object Constant {
    /**
     * Shared by every screen; the first RecommendFgm that finds the list empty fills it.
     */
    var ads = ArrayList<ADVBean.DataBean>()
}
