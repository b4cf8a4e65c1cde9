/*
 * Builds the voting feature's HTTP requests with OkGo and returns each one as an RxJava Observable
 * of an OkGo Response. Every method follows one pattern: join Urls.base_Url with a path constant
 * from Urls, attach parameters, parse the body with an anonymous JsonConvert subclass for the
 * target bean, adapt to an Observable with ObservableResponse, and move the subscription onto
 * Schedulers.io(). Callers such as VotingModule subscribe to start the call, and no observeOn is
 * applied here, so any switch of thread for the results is up to the caller. signUp is the only
 * POST; the rest are GETs.
 */
package mellaro.hlhj.fhp.tmvote.network

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okrx.adapter.ObservableResponse
import java.io.File
import rx.Observable
import rx.schedulers.Schedulers
import mellaro.hlhj.fhp.tmvote.beans.AppColorBean
import mellaro.hlhj.fhp.tmvote.beans.BaseBean
import mellaro.hlhj.fhp.tmvote.beans.PayBean
import mellaro.hlhj.fhp.tmvote.beans.PayWaysBean
import mellaro.hlhj.fhp.tmvote.beans.PlayerListBean
import mellaro.hlhj.fhp.tmvote.beans.SearchBean
import mellaro.hlhj.fhp.tmvote.beans.ShareBean
import mellaro.hlhj.fhp.tmvote.beans.VoteListBean
import mellaro.hlhj.fhp.tmvote.beans.VotingBean

object Apis {
    //APP主色调
    fun getAPPColor():Observable<Response<AppColorBean>>{
        // No parameters are sent; the result depends only on the fixed URL.
        return OkGo.get<AppColorBean>(Urls.base_Url+Urls.APP_COLOR)
                .converter(object :JsonConvert<AppColorBean>(){})
                .adapt(ObservableResponse())
                .subscribeOn(Schedulers.io())
    }

    //更多活动的List
    fun getActiveList(page:Int,limit:Int): Observable<Response<VoteListBean>>? {
        // Declared nullable even though the chain always yields an Observable, so callers must use
        // safe calls on the result.
        return OkGo.get<VoteListBean>(Urls.base_Url+Urls.active_List)
                .params("page",page)
                .params("limit",limit)
                .converter(object :JsonConvert<VoteListBean>(){})
                .adapt(ObservableResponse())
                .subscribeOn(Schedulers.io())
    }
    //启动activity获取街投票详情
    fun getVoteDetail(activity_id:Int,user_sign:String):Observable<Response<VotingBean>>{
       // VotingModule.getVotingData passes its appStr argument as user_sign.
       return OkGo.get<VotingBean>(Urls.base_Url+Urls.active_Detail)
                .params("activity_id",activity_id)
                .params("user_sign",user_sign)
                .converter(object :JsonConvert<VotingBean>(){})
                .adapt(ObservableResponse())
                .subscribeOn(Schedulers.io())
    }

    //上拉获取多选手数据
    fun getPlayerList(activity_id: Int,page: Int,pageSize: Int):Observable<Response<PlayerListBean>>{
        // pageSize is sent under the name limit, the same parameter name getActiveList uses.
        return OkGo.get<PlayerListBean>(Urls.base_Url+Urls.player_List)
                .params("activity_id",activity_id)
                .params("page",page)
                .params("limit",pageSize)
                .converter(object :JsonConvert<PlayerListBean>(){})
                .adapt(ObservableResponse())
                .subscribeOn(Schedulers.io())
    }

    //选手报名
    fun signUp(user_id: String, competitor_name: String, phone: String,
               profile: String, activity_id: String, pay_way: String?, avatar: File): Observable<Response<BaseBean>>? {
        // Passing the avatar File to params makes OkGo send it as a file part of the POST body
        // rather than as a plain field.
        return OkGo.post<BaseBean>(Urls.base_Url+Urls.sign_Up)
                .params("user_id",user_id)
                .params("competitor_name",competitor_name)
                .params("phone",phone)
                .params("profile",profile)
                .params("activity_id",activity_id)
                .params("pay_way",pay_way ?:"")
                .params("avatar",avatar)
                .converter(object :JsonConvert<BaseBean>(){})
                .adapt(ObservableResponse())
                .subscribeOn(Schedulers.io())
    }

    //给选手投票
    fun vote(competitor_id: String, user_id: String): Observable<Response<BaseBean>>? {
        // VotingModule attaches a LoadingAction to this Observable before subscribing.
        return OkGo.get<BaseBean>(Urls.base_Url+Urls.vote)
                .params("competitor_id",competitor_id)
                .params("user_id",user_id)
                .converter(object :JsonConvert<BaseBean>(){})
                .adapt(ObservableResponse())
                .subscribeOn(Schedulers.io())
    }

    //搜索选手
    fun search(activity_id: String, name: String): Observable<Response<SearchBean>>? {
        return OkGo.get<SearchBean>(Urls.base_Url+Urls.search)
                .params("activity_id",activity_id)
                .params("name",name)
                .converter(object :JsonConvert<SearchBean>(){})
                .adapt(ObservableResponse())
                .subscribeOn(Schedulers.io())
    }

    //获取支付方式
    fun getPayways(): Observable<Response<PayWaysBean>>? {
        return OkGo.get<PayWaysBean>(Urls.base_Url+Urls.payWays)
                .converter(object :JsonConvert<PayWaysBean>(){})
                .adapt(ObservableResponse())
                .subscribeOn(Schedulers.io())
    }

    //获取支付二维码（报名订单）
    fun getPayCode(activity_id: String, phone: String, pay_way: String): Observable<Response<PayBean>>? {
        // pay_way is non-null here, whereas signUp accepts null and replaces it with an empty
        // string.
        return OkGo.get<PayBean>(Urls.base_Url+Urls.Ewm)
                .params("activity_id",activity_id)
                .params("phone",phone)
                .params("pay_way",pay_way)
                .converter(object :JsonConvert<PayBean>(){})
                .adapt(ObservableResponse())
                .subscribeOn(Schedulers.io())
    }

    //获取分享数据
    fun getShare(activity_id: Int): Observable<Response<ShareBean>> {
        // Unlike most methods here, the return type is non-null, so VotingModule.getShareUrl
        // chains onto it without safe calls.
        return OkGo.get<ShareBean>(Urls.base_Url+Urls.share)
                .params("activity_id",activity_id)
                .converter(object :JsonConvert<ShareBean>(){})
                .adapt(ObservableResponse())
                .subscribeOn(Schedulers.io())
    }
}
