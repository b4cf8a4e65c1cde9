/*
 * Implements the contract's model by turning each call into a Retrofit request against the
 * configured domain. The constructor builds one Service proxy, and every public method forwards
 * its arguments to the matching Service method. onMain then moves the network work to the IO
 * scheduler and the result back to the Android main thread. Map arguments become query strings of
 * GET requests; RequestBody arguments are sent unchanged as POST bodies. This class adds no
 * caching or retry of its own, and network or parsing errors reach the subscriber's error path.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.model;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.network.TmOkClient;
import com.system.tianmayunxi.zp01yx_bwusb.bean.TMBaseResoultEntity;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.contract.OfficContract;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The subscription services on the site's domain (TMBaseConfig); the member is the one whose
 * token the platform client sends. Answers come on the main thread.
 */
public class OfficialModel implements OfficContract.Model {

    /**
     * One proxy per model instance; every public method of this instance sends through it and the
     * client it was built with.
     */
    private final Service service;

    public OfficialModel() {
        // Reads the domain once, when the model is built, so this instance does not see a later
        // change to the stored configuration. The '/' is appended because Retrofit resolves the
        // relative Service paths after the base URL's last slash, so a domain D gives requests
        // such as D/zp01yx/api/getTheme; without it, baseUrl would refuse a domain that carries a
        // path. A domain that is not a valid http or https URL makes baseUrl throw, and the
        // constructor fails.
        service = new Retrofit.Builder()
                .baseUrl(TMSharedPUtil.getTMBaseConfig(TmDevkit.getInstance().getApplicationContext()).getDomain() + "/")
                .client(TmOkClient.getInstance().internalEngine())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    /**
     * subscribeOn(io) runs the blocking HTTP call on an IO thread; otherwise it would run on the
     * subscribing thread, and Android forbids network access on the main thread.
     * observeOn(mainThread) then delivers the answer, completion and any error, including an
     * HttpException for a non-2xx status, on the main thread, where views may be touched. Each
     * returned Observable is cold: nothing is sent until subscribe, and each subscription sends
     * the request again.
     */
    private static Observable<TMBaseResoultEntity<Object>> onMain(Observable<TMBaseResoultEntity<Object>> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> getTheme(HashMap<String, Object> map) {
        // Map entries become query parameters through each value's toString, so {page=2} is sent
        // as ?page=2. An empty map adds no query. Retrofit refuses a null key or value, and the
        // call then ends in an error instead of being sent.
        return onMain(service.getTheme(map));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> getArticleList(HashMap<String, Object> map) {
        return onMain(service.getArticleList(map));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> getArticle(HashMap<String, Object> map) {
        return onMain(service.getArticle(map));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> getArticMsgList(HashMap<String, Object> map) {
        return onMain(service.getArticMsgList(map));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> msgInfoList(HashMap<String, Object> map) {
        return onMain(service.msgInfoList(map));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> getMyArtic(HashMap<String, Object> map) {
        return onMain(service.getMyArtic(map));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> msgInfoDetail(HashMap<String, Object> map) {
        return onMain(service.msgInfoDetail(map));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> pushMsg(RequestBody body) {
        // The RequestBody is sent as given, media type included; Retrofit refuses a null body, and
        // the call then ends in an error.
        return onMain(service.pushMsg(body));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> artcleLike(RequestBody body) {
        return onMain(service.artcleLike(body));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> msgLike(RequestBody body) {
        return onMain(service.msgLike(body));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> isSign(RequestBody body) {
        return onMain(service.isSign(body));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> reportMsg(RequestBody body) {
        return onMain(service.reportMsg(body));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> delMsg(RequestBody body) {
        return onMain(service.delMsg(body));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> addStar(RequestBody body) {
        return onMain(service.addStar(body));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> checkIsStar(RequestBody body) {
        return onMain(service.checkIsStar(body));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> deleteStar(RequestBody body) {
        return onMain(service.deleteStar(body));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> isRemind(RequestBody body) {
        return onMain(service.isRemind(body));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> remind(RequestBody body) {
        return onMain(service.remind(body));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> AllBindService(RequestBody body) {
        return onMain(service.AllBindService(body));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> BindScore(RequestBody body) {
        return onMain(service.BindScore(body));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> loginscore(RequestBody body) {
        return onMain(service.loginscore(body));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> loginLog(RequestBody body) {
        return onMain(service.loginLog(body));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> exchangeGoods(RequestBody body) {
        return onMain(service.exchangeGoods(body));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> getMyMessage(HashMap<String, Object> map) {
        return onMain(service.getMyMessage(map));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> getMyPoint(HashMap<String, Object> map) {
        return onMain(service.getMyPoint(map));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> getSignList(HashMap<String, Object> map) {
        return onMain(service.getSignList(map));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> getGoodsList(HashMap<String, Object> map) {
        return onMain(service.getGoodsList(map));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> Sign(HashMap<String, Object> map) {
        // Sign is sent as a GET with its map in the query string, unlike isSign, which posts a
        // body.
        return onMain(service.Sign(map));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> GoodsDetail(HashMap<String, Object> map) {
        return onMain(service.GoodsDetail(map));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> oneTheme(HashMap<String, Object> map) {
        return onMain(service.oneTheme(map));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> isSub(HashMap<String, Object> map) {
        return onMain(service.isSub(map));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> getArticleListNoLogin(HashMap<String, Object> map) {
        return onMain(service.getArticleListNoLogin(map));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> addSubscription(RequestBody body) {
        return onMain(service.addSubscription(body));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> unSubscribe(RequestBody body) {
        return onMain(service.unSubscribe(body));
    }

    @Override
    public Observable<TMBaseResoultEntity<Object>> getSignRule(RequestBody body) {
        // getSignRule posts a body, while getSignList and Sign pass query maps.
        return onMain(service.getSignRule(body));
    }

    /**
     * Retrofit generates this interface's implementation at runtime from the annotations. Every
     * method returns TMBaseResoultEntity<Object>, so Gson reads any part of the entity typed by
     * its parameter as a plain Object. That gives maps, lists, strings, doubles or booleans rather
     * than beans, which means whole numbers come back as doubles such as 3.0.
     */
    interface Service {

        /**
         * Paths have no leading slash, so they are appended to the base URL's path instead of
         * replacing it; a leading slash would drop any path the domain carries.
         */
        @GET("zp01yx/api/getTheme")
        Observable<TMBaseResoultEntity<Object>> getTheme(@QueryMap Map<String, Object> map);

        @GET("zp01yx/api/getArticleList")
        Observable<TMBaseResoultEntity<Object>> getArticleList(@QueryMap Map<String, Object> map);

        @GET("zp01yx/api/getArticle")
        Observable<TMBaseResoultEntity<Object>> getArticle(@QueryMap Map<String, Object> map);

        @GET("zp01yx/api/getArticMsgList")
        Observable<TMBaseResoultEntity<Object>> getArticMsgList(@QueryMap Map<String, Object> map);

        @GET("zp01yx/api/msgInfoList")
        Observable<TMBaseResoultEntity<Object>> msgInfoList(@QueryMap Map<String, Object> map);

        @GET("zp01yx/api/getMyArtic")
        Observable<TMBaseResoultEntity<Object>> getMyArtic(@QueryMap Map<String, Object> map);

        @GET("zp01yx/api/msgInfoDetail")
        Observable<TMBaseResoultEntity<Object>> msgInfoDetail(@QueryMap Map<String, Object> map);

        /**
         * A RequestBody argument skips the Gson converter: Retrofit hands it to OkHttp unchanged.
         */
        @POST("zp01yx/api/pushMsg")
        Observable<TMBaseResoultEntity<Object>> pushMsg(@Body RequestBody body);

        @POST("zp01yx/api/artcleLike")
        Observable<TMBaseResoultEntity<Object>> artcleLike(@Body RequestBody body);

        @POST("zp01yx/api/msgLike")
        Observable<TMBaseResoultEntity<Object>> msgLike(@Body RequestBody body);

        @POST("zp01yx/api/isSign")
        Observable<TMBaseResoultEntity<Object>> isSign(@Body RequestBody body);

        @POST("zp01yx/api/reportMsg")
        Observable<TMBaseResoultEntity<Object>> reportMsg(@Body RequestBody body);

        @POST("zp01yx/api/delMsg")
        Observable<TMBaseResoultEntity<Object>> delMsg(@Body RequestBody body);

        @POST("zp01yx/api/addStar")
        Observable<TMBaseResoultEntity<Object>> addStar(@Body RequestBody body);

        @POST("zp01yx/api/checkIsStar")
        Observable<TMBaseResoultEntity<Object>> checkIsStar(@Body RequestBody body);

        @POST("zp01yx/api/deleteStar")
        Observable<TMBaseResoultEntity<Object>> deleteStar(@Body RequestBody body);

        @POST("zp01yx/api/isRemind")
        Observable<TMBaseResoultEntity<Object>> isRemind(@Body RequestBody body);

        @POST("zp01yx/api/remind")
        Observable<TMBaseResoultEntity<Object>> remind(@Body RequestBody body);

        @POST("zp01yx/api/AllBindService")
        Observable<TMBaseResoultEntity<Object>> AllBindService(@Body RequestBody body);

        @POST("zp01yx/api/BindScore")
        Observable<TMBaseResoultEntity<Object>> BindScore(@Body RequestBody body);

        @POST("zp01yx/api/loginscore")
        Observable<TMBaseResoultEntity<Object>> loginscore(@Body RequestBody body);

        @POST("zp01yx/api/loginLog")
        Observable<TMBaseResoultEntity<Object>> loginLog(@Body RequestBody body);

        @POST("zp01yx/api/exchangeGoods")
        Observable<TMBaseResoultEntity<Object>> exchangeGoods(@Body RequestBody body);

        @GET("zp01yx/api/getMyMessage")
        Observable<TMBaseResoultEntity<Object>> getMyMessage(@QueryMap Map<String, Object> map);

        @GET("zp01yx/api/getMyPoint")
        Observable<TMBaseResoultEntity<Object>> getMyPoint(@QueryMap Map<String, Object> map);

        @GET("zp01yx/api/getSignList")
        Observable<TMBaseResoultEntity<Object>> getSignList(@QueryMap Map<String, Object> map);

        @GET("zp01yx/api/getGoodsList")
        Observable<TMBaseResoultEntity<Object>> getGoodsList(@QueryMap Map<String, Object> map);

        @GET("zp01yx/api/Sign")
        Observable<TMBaseResoultEntity<Object>> Sign(@QueryMap Map<String, Object> map);

        @GET("zp01yx/api/GoodsDetail")
        Observable<TMBaseResoultEntity<Object>> GoodsDetail(@QueryMap Map<String, Object> map);

        @GET("zp01yx/api/oneTheme")
        Observable<TMBaseResoultEntity<Object>> oneTheme(@QueryMap Map<String, Object> map);

        @GET("zp01yx/api/isSub")
        Observable<TMBaseResoultEntity<Object>> isSub(@QueryMap Map<String, Object> map);

        @GET("zp01yx/api/getArticleListNoLogin")
        Observable<TMBaseResoultEntity<Object>> getArticleListNoLogin(@QueryMap Map<String, Object> map);

        @POST("zp01yx/api/addSubscription")
        Observable<TMBaseResoultEntity<Object>> addSubscription(@Body RequestBody body);

        @POST("zp01yx/api/unSubscribe")
        Observable<TMBaseResoultEntity<Object>> unSubscribe(@Body RequestBody body);

        /**
         * A 2xx answer whose body is not valid JSON for the wrapper ends in a parse error on the
         * subscriber's error path.
         */
        @POST("zp01yx/api/getSignRule")
        Observable<TMBaseResoultEntity<Object>> getSignRule(@Body RequestBody body);
    }
}
