/*
 * Splits the subscription screens into view, presenter and model roles. The presenter offers one
 * method per server call, and the model returns each call as an RxJava Observable of
 * TMBaseResoultEntity<Object>. Because the payload is untyped, whoever reads it must convert it.
 * Calls take either a HashMap of parameters or a ready okhttp RequestBody. The Model declares the
 * same calls, with the same arguments, as the Presenter, except homeRefresh, which has no model
 * counterpart.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.contract;

import com.system.tianmayunxi.zp01yx_bwusb.bean.EventCallBackBean;
import com.system.tianmayunxi.zp01yx_bwusb.bean.TMBaseResoultEntity;

import java.util.HashMap;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/**
 * The subscription screens' contract: the view gets each answer as an EventCallBackBean (keyed by
 * the call's name) or a message; the presenter and the model offer the server's calls.
 */
public interface OfficContract {

    /**
     * A single callBack method serves every request, so an implementation has to check which call
     * a bean belongs to before reading its data.
     */
    interface View {
        void callBack(EventCallBackBean eventCallBackBean);

        /**
         * The contract gives type no fixed meanings; it is passed through with the text.
         */
        void showMessage(int type, String msg);

        /**
         * Takes no arguments, so it carries no detail of the failure.
         */
        void onFaild();
    }

    /**
     * Methods taking a HashMap match model calls sent as GET query strings; those taking a
     * RequestBody match POST calls that send the body itself.
     */
    interface Presenter {
        /**
         * Parameter names and values go into the map as the server expects them; the contract
         * fixes no keys.
         */
        void getTheme(HashMap<String, Object> map);
        void getArticleList(HashMap<String, Object> map);
        void getArticle(HashMap<String, Object> map);
        void getArticMsgList(HashMap<String, Object> map);
        void msgInfoList(HashMap<String, Object> map);
        void getMyArtic(HashMap<String, Object> map);
        void msgInfoDetail(HashMap<String, Object> map);
        /**
         * The caller builds the whole body, media type included.
         */
        void pushMsg(RequestBody body);
        void artcleLike(RequestBody body);
        void msgLike(RequestBody body);
        void isSign(RequestBody body);
        void reportMsg(RequestBody body);
        void delMsg(RequestBody body);
        void addStar(RequestBody body);
        void checkIsStar(RequestBody body);
        void deleteStar(RequestBody body);
        void isRemind(RequestBody body);
        void remind(RequestBody body);
        void AllBindService(RequestBody body);
        void BindScore(RequestBody body);
        void loginscore(RequestBody body);
        void loginLog(RequestBody body);
        void exchangeGoods(RequestBody body);
        void getMyMessage(HashMap<String, Object> map);
        void getMyPoint(HashMap<String, Object> map);
        void getSignList(HashMap<String, Object> map);
        void getGoodsList(HashMap<String, Object> map);
        /**
         * Sign takes a map, while isSign and getSignRule take bodies, so the kind of argument
         * cannot be guessed from the topic of the name.
         */
        void Sign(HashMap<String, Object> map);
        void GoodsDetail(HashMap<String, Object> map);
        void oneTheme(HashMap<String, Object> map);
        void isSub(HashMap<String, Object> map);
        void getArticleListNoLogin(HashMap<String, Object> map);
        void addSubscription(RequestBody body);
        void unSubscribe(RequestBody body);
        void getSignRule(RequestBody body);
        /**
         * The only method with two maps and the only one without a single matching Model call, so
         * an implementation has to serve it by other means, such as several model calls.
         */
        void homeRefresh(HashMap<String, Object> map1, HashMap<String, Object> map2);
    }

    /**
     * Returns Observables, not results, so the caller decides when a request runs and can cancel
     * it by disposing the subscription.
     */
    interface Model {
        Observable<TMBaseResoultEntity<Object>> getTheme(HashMap<String, Object> map);
        Observable<TMBaseResoultEntity<Object>> getArticleList(HashMap<String, Object> map);
        Observable<TMBaseResoultEntity<Object>> getArticle(HashMap<String, Object> map);
        Observable<TMBaseResoultEntity<Object>> getArticMsgList(HashMap<String, Object> map);
        Observable<TMBaseResoultEntity<Object>> msgInfoList(HashMap<String, Object> map);
        Observable<TMBaseResoultEntity<Object>> getMyArtic(HashMap<String, Object> map);
        Observable<TMBaseResoultEntity<Object>> msgInfoDetail(HashMap<String, Object> map);
        Observable<TMBaseResoultEntity<Object>> pushMsg(RequestBody body);
        Observable<TMBaseResoultEntity<Object>> artcleLike(RequestBody body);
        Observable<TMBaseResoultEntity<Object>> msgLike(RequestBody body);
        Observable<TMBaseResoultEntity<Object>> isSign(RequestBody body);
        Observable<TMBaseResoultEntity<Object>> reportMsg(RequestBody body);
        Observable<TMBaseResoultEntity<Object>> delMsg(RequestBody body);
        Observable<TMBaseResoultEntity<Object>> addStar(RequestBody body);
        Observable<TMBaseResoultEntity<Object>> checkIsStar(RequestBody body);
        Observable<TMBaseResoultEntity<Object>> deleteStar(RequestBody body);
        Observable<TMBaseResoultEntity<Object>> isRemind(RequestBody body);
        Observable<TMBaseResoultEntity<Object>> remind(RequestBody body);
        Observable<TMBaseResoultEntity<Object>> AllBindService(RequestBody body);
        Observable<TMBaseResoultEntity<Object>> BindScore(RequestBody body);
        Observable<TMBaseResoultEntity<Object>> loginscore(RequestBody body);
        Observable<TMBaseResoultEntity<Object>> loginLog(RequestBody body);
        Observable<TMBaseResoultEntity<Object>> exchangeGoods(RequestBody body);
        Observable<TMBaseResoultEntity<Object>> getMyMessage(HashMap<String, Object> map);
        Observable<TMBaseResoultEntity<Object>> getMyPoint(HashMap<String, Object> map);
        Observable<TMBaseResoultEntity<Object>> getSignList(HashMap<String, Object> map);
        Observable<TMBaseResoultEntity<Object>> getGoodsList(HashMap<String, Object> map);
        Observable<TMBaseResoultEntity<Object>> Sign(HashMap<String, Object> map);
        Observable<TMBaseResoultEntity<Object>> GoodsDetail(HashMap<String, Object> map);
        Observable<TMBaseResoultEntity<Object>> oneTheme(HashMap<String, Object> map);
        Observable<TMBaseResoultEntity<Object>> isSub(HashMap<String, Object> map);
        Observable<TMBaseResoultEntity<Object>> getArticleListNoLogin(HashMap<String, Object> map);
        Observable<TMBaseResoultEntity<Object>> addSubscription(RequestBody body);
        Observable<TMBaseResoultEntity<Object>> unSubscribe(RequestBody body);
        Observable<TMBaseResoultEntity<Object>> getSignRule(RequestBody body);
    }
}
