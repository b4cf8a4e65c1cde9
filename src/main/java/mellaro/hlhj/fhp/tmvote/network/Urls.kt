/*
 * Holds the server base address and the relative API paths for the voting feature. Each path
 * starts with a slash. Every entry is a mutable var, so code anywhere can change it at runtime.
 */
package mellaro.hlhj.fhp.tmvote.network

import com.pelnelix.ventures.config.TMServerConfig

//默认地址
internal object Urls {
    /**
     * Copied once when the object is first initialized, so later changes to
     * TMServerConfig.BASE_URL do not reach it.
     */
    var base_Url = TMServerConfig.BASE_URL
    //主题颜色
    var APP_COLOR = "/hlhj_goddess_vote/api/get_style"
    //活动列表
    var active_List = "/hlhj_goddess_vote/api/get_activity_list"
    //活动详情
    var active_Detail = "/hlhj_goddess_vote/api/get_activity"
    //选手列表
    var player_List = "/hlhj_goddess_vote/api/get_competitor_list"
    //报名
    var sign_Up = "/hlhj_goddess_vote/api/post_enroll"
    //投票
    var vote = "/hlhj_goddess_vote/api/put_enroll"
    //搜索
    var search = "/hlhj_goddess_vote/api/get_search_competitor"
    //支付方式
    var payWays = "/hlhj_goddess_vote/api/get_pay"
    //支付二维码
    var Ewm="/hlhj_goddess_vote/api/get_pay_code"
    //分享链接
    var share="/hlhj_goddess_vote/api/get_share_url"
}
