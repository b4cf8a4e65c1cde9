/*
 * Builds OkGo HTTP requests against endpoints formed from Urls.base_URL plus a path. Each response
 * is decoded by an anonymous JsonConvert subclass and turned into an RxJava 1 Observable that is
 * subscribed on the IO scheduler. Methods adapted with ObservableResponse emit the whole OkGo
 * Response, which is what CustomAction expects, since it casts each item to Response. Methods
 * adapted with ObservableBody emit only the decoded body. Callers must subscribe for a request to
 * run, and must switch to the main thread themselves before touching views.
 */
package hlhj.fhp.newslib.network

import android.content.Context
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okrx.adapter.ObservableBody
import com.lzy.okrx.adapter.ObservableResponse
import com.pelnelix.ventures.bean.utils.TMSharedPUtil
import hlhj.fhp.newslib.convert.JsonConvert
import hlhj.fhp.newslib.javabean.BaseBean
import hlhj.fhp.newslib.javabean.CatBean
import hlhj.fhp.newslib.javabean.CollBasebean
import hlhj.fhp.newslib.javabean.ColumBean
import hlhj.fhp.newslib.javabean.CommentBean
import hlhj.fhp.newslib.javabean.InfoDetailBean
import hlhj.fhp.newslib.javabean.LogoBean
import hlhj.fhp.newslib.javabean.SendBean
import hlhj.fhp.newslib.javabean.SpecialBean
import hlhj.fhp.newslib.javabean.SpecialDetailBean
import hlhj.fhp.newslib.javabean.TMBaseBean
import rx.Observable
import rx.schedulers.Schedulers
import mellaro.hlhj.fhp.adplayerhelper.ADVBean

/**
 * Stateless holder: every method builds a fresh request, so calls need no ordering.
 */
object Apis {
    fun getADVs():Observable<Response<ADVBean>>?{
       // The empty anonymous subclass records ADVBean in its generic superclass signature, where a
       // reflective converter can read it.
       return  OkGo.get<ADVBean>(Urls.base_URL+Urls.adv)
                .converter(object:JsonConvert<ADVBean>(){}).
                adapt(ObservableResponse()).subscribeOn(Schedulers.io())
    }
    fun getColumnList(id: Int?):Observable<Response<ColumBean>>{
        // A null id is posted as an empty "id" parameter instead of being dropped.
        return OkGo.post<ColumBean>(Urls.base_URL+Urls.ALL_COLUMN)
                .params("id", id?.toString()?:"").converter(object : JsonConvert<ColumBean>() {})
                .adapt(ObservableResponse<ColumBean>()).subscribeOn(Schedulers.io())
    }

    /**
     * The page size goes out as "number", and a null num is sent as 0. For example, getCat(3, 1,
     * null) sends id=3, page=1 and number=0.
     */
    fun getCat(id:Int,page:Int,num:Int?):Observable<Response<CatBean>>{
        return OkGo.get<CatBean>(Urls.base_URL+Urls.CAT)
                .params("id",id).params("page",page).params("number",num?:0).converter(object : JsonConvert<CatBean>() {})
                .adapt(ObservableResponse<CatBean>()).subscribeOn(Schedulers.io())
    }

    fun getSpecialList():Observable<Response<SpecialBean>>{
        return OkGo.get<SpecialBean>(Urls.base_URL+Urls.SPECIAL).converter(object : JsonConvert<SpecialBean>() {})
                .adapt(ObservableResponse<SpecialBean>()).subscribeOn(Schedulers.io())
    }

    fun getSpecialDetail(id:Int):Observable<Response<SpecialDetailBean>>{
        return OkGo.get<SpecialDetailBean>(Urls.base_URL+Urls.SPECIAL_DETAIL).params("id",id).converter(object : JsonConvert<SpecialDetailBean>() {})
                .adapt(ObservableResponse<SpecialDetailBean>()).subscribeOn(Schedulers.io())
    }

    fun getLogo():Observable<Response<LogoBean>>{
        return OkGo.get<LogoBean>(Urls.base_URL+Urls.GET_LOGO).converter(object : JsonConvert<LogoBean>() {})
                .adapt(ObservableResponse<LogoBean>()).subscribeOn(Schedulers.io())
    }

    fun getInfoDetail(id: Int):Observable<Response<InfoDetailBean>>{
        return OkGo.get<InfoDetailBean>(Urls.base_URL+Urls.INFO_DETAIL).params("id",id).converter(object : JsonConvert<InfoDetailBean>(){})
                .adapt(ObservableResponse<InfoDetailBean>()).subscribeOn(Schedulers.io())
    }

    /**
     * Search reuses CatBean for its results, posting the keyword and page, so results decode into
     * the same type as a category listing.
     */
    fun serach(str:String,page: Int):Observable<Response<CatBean>>{
        return OkGo.post<CatBean>(Urls.base_URL+Urls.SEARCH).params("keyword",str).params("page", page).converter(object : JsonConvert<CatBean>(){})
                .adapt(ObservableResponse<CatBean>()).subscribeOn(Schedulers.io())

    }

    /**
     * Posts the user id with the "default" and "all" strings exactly as given; any formatting of
     * them is the caller's job.
     */
    fun edit(uid:Int,default:String,all:String):Observable<Response<BaseBean>>{
        return OkGo.post<BaseBean>(Urls.base_URL+Urls.EDIT).params("id",uid).params("default",default).params("all",all).converter(object : JsonConvert<BaseBean>(){})
                .adapt(ObservableResponse<BaseBean>()).subscribeOn(Schedulers.io())

    }


    /**
     * The token is sent both as a query parameter and as a "token" header. Only the body is
     * emitted, so the subscriber sees no cache flag or status.
     */
    fun getCommentList(id:Int,token: String?):Observable< CommentBean>{
        return OkGo.get<CommentBean>(Urls.base_URL+Urls.COMMENT_LIST).params("id",id).params("token",token).headers("token",token).converter(object : JsonConvert<CommentBean>(){})
                .adapt(ObservableBody<CommentBean>()).subscribeOn(Schedulers.io())
    }
    /**
     * Uses GET, so aid, uid, content and token travel in the query string.
     */
    fun doComment(aid:Int,uid:Int,content:String?,token: String?,member_code:String?):Observable<SendBean>{
        return OkGo.get<SendBean>(Urls.base_URL+Urls.SEND_COMMENT).params("aid",aid).params("uid",uid).params("content",content).params("token",token).converter(object : JsonConvert<SendBean>(){})
                .adapt(ObservableBody<SendBean>()).subscribeOn(Schedulers.io())
    }
    /**
     * Unlike the other calls, the token header is read from storage through TMSharedPUtil with the
     * given context, and the body is decoded as a plain String.
     */
    fun isColl(member_code:String?,app_id:String,article_id:String,context: Context):Observable<String>{
        return OkGo.post<String>(Urls.base_URL+Urls.COLLOCTION).headers("token",TMSharedPUtil.getTMToken(context)).params("member_code",member_code?:"").params("app_id",app_id).params("article_id",article_id)
                .converter(object : JsonConvert<String>(){}).adapt(ObservableBody<String>()).subscribeOn(Schedulers.io())
    }
    /**
     * The title is posted twice, as "title" and "intro", and "tag" is always empty. A null
     * member_code becomes an empty string.
     */
    fun collect(member_code:String?,title:String,app_id:String,article_id: String,token:String,pic:String?,type:Int,extend:String):Observable<CollBasebean>{
        return OkGo.post<CollBasebean>(Urls.base_URL+ Urls.COLLECT)
                .headers("token",token).params("member_code",member_code?:"").params("title",title).params("app_id",app_id).params("article_id",article_id).params("intro",title)
                .params("tag","").params("extend",extend).params("pic",pic).params("type",type).converter(object : JsonConvert<CollBasebean>(){}).adapt(ObservableBody<CollBasebean>()).subscribeOn(Schedulers.io())
    }

    /**
     * Same parameters as collect, posted to Urls.his instead.
     */
    fun addHis(member_code:String?,title:String,app_id:String,article_id:String,token:String,pic:String?,type:Int,extend:String):Observable<CollBasebean>?{
        return OkGo.post<CollBasebean>(Urls.base_URL+ Urls.his)
                .headers("token",token).params("member_code",member_code?:"").params("title",title).params("app_id",app_id).params("article_id",article_id).params("intro",title)
                .params("tag","").params("extend",extend).params("pic",pic).params("type",type).converter(object : JsonConvert<CollBasebean>(){}).adapt(ObservableBody<CollBasebean>()).subscribeOn(Schedulers.io())
    }

    /**
     * Removal sends only star_id plus the token header, not the article id.
     */
    fun cancleCollect(star_id: String,token:String):Observable<TMBaseBean>{
        return OkGo.post<TMBaseBean>(Urls.base_URL+Urls.CANCLE)
                .headers("token",token)
                .params("star_id",star_id)
                .converter(object : JsonConvert<TMBaseBean>(){}).adapt(ObservableBody<TMBaseBean>()).subscribeOn(Schedulers.io())
    }


    /**
     * Posts id and token as form parameters; no token header is set here, unlike collect and
     * cancleCollect.
     */
    fun itsGood(id:Int,token: String?):Observable<BaseBean>?{
        return OkGo.post<BaseBean>(Urls.base_URL+Urls.DZ).params("id",id).params("token",token).converter(object : JsonConvert<BaseBean>(){}).adapt(ObservableBody<BaseBean>())
                .subscribeOn(Schedulers.io())
    }
}
