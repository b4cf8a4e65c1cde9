package hlhj.fhp.burst

import com.pelnelix.ventures.config.TMServerConfig

/**
 * The tips server's addresses: PUBLICK_URL (the platform host, set again by the feed screens) and
 * the paths appended to it.
 */
object Contents {
    /**
     * This is a var so the feed screens can point it at another host; each path below starts with
     * "/" and is appended to it.
     */
    var PUBLICK_URL = TMServerConfig.BASE_URL
    //爆料列表
    const val LIST = "/hlhjburst/api/burst_list"
    //点赞
    const val DIANZAN = "/hlhjburst/user_api/laud"
    //评论
    const val COMMENT = "/hlhjburst/user_api/comment"
    //爆料详情的评论
    const val DETAIL = "/hlhjburst/api/burst_detail"
    //我的爆料
    const val MYBUrst = "/hlhjburst/user_api/my_burst"
    //七牛上传凭证
    const val QNVIDEO = "/hlhjburst/api/qiniu_token"
    //上传文件
    const val UPLOAD = "/hlhjburst/api/upload"
    //发布爆料
    const val PUB_STORY = "/hlhjburst/user_api/post_burst"
}
