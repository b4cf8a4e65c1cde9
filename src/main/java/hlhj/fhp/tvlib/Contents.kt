package hlhj.fhp.tvlib

import com.pelnelix.ventures.config.TMServerConfig

/**
 * The TV, radio and live server's addresses on the platform host (baseUrl; IMG_URL for pictures,
 * with its slash; HomeAty sets both again) and the member system's collects.
 */
object Contents {
    /**
     * Every path below is appended to baseUrl, e.g. baseUrl + TV_LIST gives base +
     * "/hlhjtv/api/tv_list". Both are vars so they can be set again at run time.
     */
    var baseUrl = TMServerConfig.BASE_URL
    /**
     * Image paths join straight after this trailing slash, with none of their own in between.
     */
    var IMG_URL = TMServerConfig.BASE_URL + "/"
    const val appId = "hlhj.fhp.tvlib"
    //电视频道
    const val TV_LIST = "/hlhjtv/api/tv_list"
    //节目单
    const val SHOW_LIST = "/hlhjtv/api/program_list"
    //广播电台列表
    const val RADIO_LIST = "/hlhjtv/api/radio_list"
    //广播电台详情
    const val RADIO_DETAIL = "/hlhjtv/api/radio_detail"
    //直播列表
    const val LIVE_LIST = "/hlhjlive/api/live_list"
    //直播详情
    const val LIVE_DETAIL = "/hlhjlive/api/live_detail"
    //图文直播
    const val TEXT_LIVE = "/hlhjlive/api/image_text"
    //评论
    const val COMMENT = "/hlhjlive/user_api/comment"
    //评论列表
    const val COMMENT_LIST = "/hlhjlive/api/comment_list"
    //弹幕列表
    const val GET_DANMU = "/hlhjlive/api/danmu_list"
    //发送弹幕
    const val SEND_DANMU = "/hlhjlive/user_api/send_danmu"
    //点赞 (type 1 直播, 0 评论)
    const val itsGood = "/hlhjlive/user_api/laud"
    //记下收藏
    const val rememberColl = "/hlhjlive/user_api/remember_collect"
    //收藏
    const val addColl = "/member/Memberstar/addStar"
    //取消收藏
    const val cancelColl = "/member/Memberstar/deleteStar"

    //是否已收藏
    fun isColl() = "/member/Memberstar/checkIsStar"
}
