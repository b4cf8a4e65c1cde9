/*
 * Lists the app id, the server base URL and the endpoint paths used by the news module:
 * categories, ads, search, likes, comments, logo, columns, topics, article details, saved user
 * categories, favourites and browsing history. Every path starts with a slash and holds no host.
 */
package hlhj.fhp.newslib.network

import com.pelnelix.ventures.config.TMServerConfig

/**
 * description: api接口
 */
object Urls {

    /**
     * Vals of an object are set once on first access, so base_URL keeps the TMServerConfig value
     * read at that moment; APPID matches this package name.
     */
    val APPID = "hlhj.fhp.newslib"
    /**
     * baseUrl不要修改
     */
    val base_URL = TMServerConfig.BASE_URL
    /**
     * 分类 获取所有文章分类的接口
     */
    val CAT = "/HLHJ_news/api/category_list"
    /**
     * 获取广告列表的接口
     */
    val adv = "/hlhj_news/api/getAdList"
    /**
     * 搜索接口
     */
    val SEARCH = "/HLHJ_news/api/search_list"
    /**
     * 点赞接口
     */
    val DZ = "/HLHJ_news/api/laud"

    /**
     * 获取评论列表 接口
     */
    val COMMENT_LIST = "/HLHJ_news/api/getComment"


    /**
     * 评论
     */
    val SEND_COMMENT = "/HLHJ_news/user_api/postComment"

    /**
     * 获取Logo接口
     */
    val GET_LOGO = "/HLHJ_news/Api/getLogo"
    /**
     * 获取所有栏目的接口
     */
    val ALL_COLUMN = "/HLHJ_news/Api/categoryNameList"
    /**
     * 获取专题列表的接口
     */
    val SPECIAL = "/HLHJ_news/Api/subjectNameList"
    /**
     * 获取专题下的数据列表
     */
    val SPECIAL_DETAIL = "/HLHJ_news/Api/subjectList"
    /**
     * 获取文章详情的接口
     */
    val INFO_DETAIL = "/HLHJ_news/Api/getArticleDetails"
    /**
     * 保存用户选择分类的接口
     */
    val EDIT = "/HLHJ_news/Api/post_user_category"
    /**
     * 判断是否已收藏
     */
    val COLLOCTION = "/member/Memberstar/checkIsStar"
    /**
     * 添加新闻收藏
     */
    val COLLECT = "/member/Memberstar/addStar"
    /**
     * 取消新闻收藏
     */
    val CANCLE = "/member/Memberstar/deleteStar"
    /**
     * 添加历史记录
     */
    val his = "/member/Memberfootprint/addFootprint/"

}
