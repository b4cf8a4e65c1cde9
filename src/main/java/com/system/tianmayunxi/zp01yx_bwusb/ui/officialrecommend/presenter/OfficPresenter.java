/*
 * Presenter for the official-recommend screens: it turns each view request into a call on one
 * OfficialModel and reports the results back to the attached view. Each public method except
 * homeRefresh passes its query map or request body to the model method of the same name and
 * subscribes at once. A reply is wrapped in an EventCallBackBean with event number 2, keyed by the
 * method's own name, and handed to getView().callBack. The view tells replies apart by that key,
 * not by the number. Non-200 replies and transport failures go to showMessage with code 0, in a
 * mix that differs from method to method. homeRefresh alone combines two requests with
 * Observable.zip.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.presenter;

import com.system.myproject.base.MVPBasePresenter;
import com.system.myproject.listener.OnRequestCallback;
import com.system.myproject.listener.ResultListener;
import com.system.myproject.utils.GsonUtil;
import com.system.tianmayunxi.zp01yx_bwusb.bean.EventCallBackBean;
import com.system.tianmayunxi.zp01yx_bwusb.bean.TMBaseResoultEntity;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.bean.ArticleBean;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.bean.CommonSeeBean;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.contract.OfficContract;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.model.OfficialModel;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * The only state is the model, so methods can be called in any order, and nothing here waits for
 * an earlier reply before sending the next request. Every onSuccess and onFailure checks
 * isViewAttached() before touching getView(), so a reply that arrives after the view detaches is
 * dropped without any output. onStart and onEnd are empty in every listener, so any loading
 * indicator has to be driven by the caller or by the callBack and showMessage events.
 */
public class OfficPresenter extends MVPBasePresenter<OfficContract.View> implements OfficContract.Presenter {

    /**
     * The single model that all requests go through. It is assigned once in the constructor and
     * not reassigned anywhere in this class, so it is non-null for the presenter's whole life.
     */
    private OfficContract.Model mModel;

    /**
     * Builds the concrete OfficialModel itself instead of receiving one, so using a different
     * model means changing this line.
     */
    public OfficPresenter() {
        mModel = new OfficialModel();
    }

    /**
     * Fetches theme data from a query map. On code 200 the raw, unparsed payload reaches the view
     * under key getTheme. On any other code only the server message is shown and no callback
     * fires, so the view must not wait for a getTheme event after a server error.
     */
    @Override
    public void getTheme(HashMap<String, Object> map) {
        // Subscribes right away, and this class keeps no handle to cancel the request. Detaching
        // the view only stops the effects here, through the isViewAttached checks.
        mModel.getTheme(map).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                // A null reply ends the handler with no callback and no message, so the view gets
                // no signal at all. The same guard opens every onSuccess in this class.
                if (data == null) {
                    return;
                }
                // The view may have detached while the request was running. Skipping here keeps
                // the presenter from calling into a view that is gone.
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        // Event number 2 is shared by every reply in this presenter. The key
                        // passed to put, equal to the method name, is what separates one reply
                        // from another.
                        callBackBean.setEventNumber(2);
                        callBackBean.getEventData().put("getTheme", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        // Code 0 is used for every message in this class, so the view cannot tell
                        // server text from transport error text by the code.
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            // Transport or parsing errors arrive as a plain string and are shown as they are. No
            // callback fires, so a view waiting for getTheme gets only the message.
            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }

            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Loads an article list from a query map. Unlike getTheme, a non-200 reply still sends an
     * event, with null under key getArticleList and no message. The view therefore gets an event
     * for every non-null reply that arrives while it is attached, and only onFailure shows text.
     */
    @Override
    public void getArticleList(HashMap<String, Object> map) {
        mModel.getArticleList(map).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        callBackBean.getEventData().put("getArticleList", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // The value is null rather than an empty list. The view's handler for this
                        // key must check for null before casting or iterating.
                        callBackBean.getEventData().put("getArticleList", null);
                        getView().callBack(callBackBean);
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                // This is the only path where the user sees text for this request. A server-side
                // error code stays silent.
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }

            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Loads a single article from a query map. It is handled like getTheme: the payload goes under
     * key getArticle on 200, otherwise only the server message is shown and no event is sent.
     */
    @Override
    public void getArticle(HashMap<String, Object> map) {
        mModel.getArticle(map).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // The payload is passed on untyped; the view's handler decides how to
                        // parse it.
                        callBackBean.getEventData().put("getArticle", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }


    /**
     * Reply handling matches getArticleList. A code other than 200 still yields an event, with
     * null under getArticMsgList, and shows nothing, so the user is told nothing about a
     * server-side rejection.
     */
    @Override
    public void getArticMsgList(HashMap<String, Object> map) {
        mModel.getArticMsgList(map).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        callBackBean.getEventData().put("getArticMsgList", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // A null value under this key is the only sign of a non-200 reply.
                        // Handlers must treat null as "no data", not as an empty page.
                        callBackBean.getEventData().put("getArticMsgList", null);
                        getView().callBack(callBackBean);
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Fetches a message list. Like getArticleList, every non-null reply produces an event: the
     * payload under msgInfoList on 200, null otherwise. Only transport failures show text.
     */
    @Override
    public void msgInfoList(HashMap<String, Object> map) {
        mModel.msgInfoList(map).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        callBackBean.getEventData().put("msgInfoList", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // Sends null so the view can still leave any waiting state for this key,
                        // even though the server rejected the request.
                        callBackBean.getEventData().put("msgInfoList", null);
                        getView().callBack(callBackBean);
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }

            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * On a non-200 reply the view gets both signals: first the null event under getMyArtic, then
     * the server message. Any reset the view does in callBack therefore happens before showMessage
     * is called.
     */
    @Override
    public void getMyArtic(HashMap<String, Object> map) {
        mModel.getMyArtic(map).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        callBackBean.getEventData().put("getMyArtic", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        callBackBean.getEventData().put("getMyArtic", null);
                        getView().callBack(callBackBean);
                        // This runs after callBack above, so a message shown here follows whatever
                        // the view did with the null event.
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }

            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Loads one message's detail from a query map. On 200 the payload goes under key
     * msgInfoDetail; other codes show only the server message, with no event.
     */
    @Override
    public void msgInfoDetail(HashMap<String, Object> map) {
        mModel.msgInfoDetail(map).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // The detail payload is passed untyped, so the view decides its shape when
                        // it reads this key.
                        callBackBean.getEventData().put("msgInfoDetail", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Posts a request body. On 200 the event carries data.getMessage(), not data.getData(), so the
     * view receives the server's text under key pushMsg. Any returned payload is not passed on.
     */
    @Override
    public void pushMsg(RequestBody body) {
        mModel.pushMsg(body).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // A handler for pushMsg must read this value as the reply's message, not
                        // as a parsed bean.
                        callBackBean.getEventData().put("pushMsg", data.getMessage());
                        getView().callBack(callBackBean);
                    } else {
                        // On a non-200 code the same getMessage value is shown instead of being
                        // put in an event, so the text reaches the user either way, by different
                        // routes.
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }

            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Posts a like for an article. Like pushMsg, a 200 reply puts the server message, not the
     * data, under the key artcleLike as spelled here; other codes only show the message.
     */
    @Override
    public void artcleLike(RequestBody body) {
        mModel.artcleLike(body).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // The key keeps the method name's spelling exactly; the view must use the
                        // same string to find this event.
                        callBackBean.getEventData().put("artcleLike", data.getMessage());
                        getView().callBack(callBackBean);
                    } else {
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Posts a like for a message. Same handling as artcleLike: the message text under key msgLike
     * on 200, a shown message otherwise, and no event on failure.
     */
    @Override
    public void msgLike(RequestBody body) {
        mModel.msgLike(body).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // The value is the reply's message, matching pushMsg and artcleLike. All
                        // other keys in this class carry data.getData().
                        callBackBean.getEventData().put("msgLike", data.getMessage());
                        getView().callBack(callBackBean);
                    } else {
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Sends a request body and reports its data under key isSign on 200; other codes show only the
     * server message. No shown text on success, so the view decides what to display.
     */
    @Override
    public void isSign(RequestBody body) {
        mModel.isSign(body).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // Unlike the like and push methods, this one forwards the payload, not the
                        // message text.
                        callBackBean.getEventData().put("isSign", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * The message is shown after every non-null reply while the view is attached, whatever the
     * code. For example, code 200 with message m gives callBack with the reportMsg event and then
     * showMessage(0, m); any other code gives only showMessage(0, m).
     */
    @Override
    public void reportMsg(RequestBody body) {
        mModel.reportMsg(body).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        callBackBean.getEventData().put("reportMsg", data.getData());
                        getView().callBack(callBackBean);
                    }
                    // This sits outside the 200 check, so it runs for success and server error
                    // alike and always comes after the callback when there is one.
                    getView().showMessage(0, data.getMessage());
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Deletes a message from a request body. Like reportMsg, it fires the delMsg event only on 200
     * but shows the server message on every reply, so a successful delete also shows the server's
     * confirmation text.
     */
    @Override
    public void delMsg(RequestBody body) {
        mModel.delMsg(body).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        callBackBean.getEventData().put("delMsg", data.getData());
                        getView().callBack(callBackBean);
                    }
                    // Reached on both branches; on 200 this follows the delMsg event.
                    getView().showMessage(0, data.getMessage());
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Adds a star from a request body. It follows the reportMsg pattern: the addStar event with
     * the payload on 200, then the server message in all cases.
     */
    @Override
    public void addStar(RequestBody body) {
        mModel.addStar(body).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        callBackBean.getEventData().put("addStar", data.getData());
                        getView().callBack(callBackBean);
                    }
                    // Always shown, so the server's success text appears to the user after the
                    // view has handled addStar.
                    getView().showMessage(0, data.getMessage());
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Checks star status from a request body. Unlike addStar and deleteStar, a 200 reply is silent
     * apart from the checkIsStar event; only other codes show the server message.
     */
    @Override
    public void checkIsStar(RequestBody body) {
        mModel.checkIsStar(body).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // The payload goes to the view unparsed; its handler interprets the star
                        // state.
                        callBackBean.getEventData().put("checkIsStar", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Removes a star. It mirrors addStar: the deleteStar event only on 200, followed by the server
     * message for every non-null reply.
     */
    @Override
    public void deleteStar(RequestBody body) {
        mModel.deleteStar(body).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        callBackBean.getEventData().put("deleteStar", data.getData());
                        getView().callBack(callBackBean);
                    }
                    // Runs after the 200 branch and also on its own for other codes, so the user
                    // always sees the server's text.
                    getView().showMessage(0, data.getMessage());
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * The only method that ignores the error code in onSuccess. Any non-null reply, 200 or not, is
     * sent under key isRemind with its data, and no message is shown. The view must cope with
     * whatever payload a non-200 reply carries.
     */
    @Override
    public void isRemind(RequestBody body) {
        mModel.isRemind(body).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    EventCallBackBean callBackBean = new EventCallBackBean();
                    callBackBean.setEventNumber(2);
                    // The payload is put without any check of the code, so a server error reaches
                    // the view looking like a normal isRemind event.
                    callBackBean.getEventData().put("isRemind", data.getData());
                    getView().callBack(callBackBean);
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Posts a reminder request. It uses the reportMsg pattern: the remind event with the payload
     * only on 200, then the server message for every non-null reply.
     */
    @Override
    public void remind(RequestBody body) {
        mModel.remind(body).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        callBackBean.getEventData().put("remind", data.getData());
                        getView().callBack(callBackBean);
                    }
                    // Unconditional, so success and error both end with the server's text on
                    // screen.
                    getView().showMessage(0, data.getMessage());
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Sends a request body to the model's AllBindService. On 200 the payload goes under that key,
     * and the server message is shown after every non-null reply, as in reportMsg.
     */
    @Override
    public void AllBindService(RequestBody body) {
        mModel.AllBindService(body).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        callBackBean.getEventData().put("AllBindService", data.getData());
                        getView().callBack(callBackBean);
                    }
                    // Shown on both branches, after the callback on 200.
                    getView().showMessage(0, data.getMessage());
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Same handling as AllBindService for BindScore: the event only on 200, the message always.
     */
    @Override
    public void BindScore(RequestBody body) {
        mModel.BindScore(body).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // The key keeps its leading capital; the view must match it exactly.
                        callBackBean.getEventData().put("BindScore", data.getData());
                        getView().callBack(callBackBean);
                    }
                    getView().showMessage(0, data.getMessage());
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Reports loginscore the same way: the payload under that key on 200, then the server message
     * regardless of code.
     */
    @Override
    public void loginscore(RequestBody body) {
        mModel.loginscore(body).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        callBackBean.getEventData().put("loginscore", data.getData());
                        getView().callBack(callBackBean);
                    }
                    // Runs whether or not the callback above fired.
                    getView().showMessage(0, data.getMessage());
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Sends loginLog and handles the reply like loginscore: the loginLog event on 200, and the
     * server message after every non-null reply.
     */
    @Override
    public void loginLog(RequestBody body) {
        mModel.loginLog(body).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        callBackBean.getEventData().put("loginLog", data.getData());
                        getView().callBack(callBackBean);
                    }
                    // Always reached inside the attached check, so even a successful log call
                    // shows the server text.
                    getView().showMessage(0, data.getMessage());
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Posts an exchange request. Only on 200 does the view get the exchangeGoods event; other
     * codes show the server message. A successful exchange shows no text from here.
     */
    @Override
    public void exchangeGoods(RequestBody body) {
        mModel.exchangeGoods(body).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // The payload is forwarded as it is; any confirmation UI is left to the
                        // view's handler for this key.
                        callBackBean.getEventData().put("exchangeGoods", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Loads the user's messages from a query map. Like getMyArtic, a non-200 reply sends null
     * under getMyMessage and then shows the server message, in that order.
     */
    @Override
    public void getMyMessage(HashMap<String, Object> map) {
        mModel.getMyMessage(map).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        callBackBean.getEventData().put("getMyMessage", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        callBackBean.getEventData().put("getMyMessage", null);
                        getView().callBack(callBackBean);
                        // This follows the null event, so the view has already handled the empty
                        // case when the message appears.
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Reads the user's point data from a query map. On 200 the payload goes under getMyPoint;
     * otherwise only the message is shown and no event is sent.
     */
    @Override
    public void getMyPoint(HashMap<String, Object> map) {
        mModel.getMyPoint(map).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // The untyped payload is passed on; the view converts it.
                        callBackBean.getEventData().put("getMyPoint", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Loads a sign list. On 200 the payload is sent under getSignList; other codes show only the
     * server message, so the view gets no event for a rejected request.
     */
    @Override
    public void getSignList(HashMap<String, Object> map) {
        mModel.getSignList(map).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // The key matches the method name, as every key in this class does.
                        callBackBean.getEventData().put("getSignList", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Loads a goods list from a query map, handled like getSignList: the payload under
     * getGoodsList on 200, the server message alone otherwise.
     */
    @Override
    public void getGoodsList(HashMap<String, Object> map) {
        mModel.getGoodsList(map).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // No null event on error here, unlike getArticleList, so a view waiting on
                        // this key sees only the message.
                        callBackBean.getEventData().put("getGoodsList", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Takes a query map, not a request body, and passes it to the model's Sign as it is. On 200
     * the payload goes under key Sign; other codes show only the message.
     */
    @Override
    public void Sign(HashMap<String, Object> map) {
        mModel.Sign(map).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // The key Sign is capitalised, the same as the method name.
                        callBackBean.getEventData().put("Sign", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Loads goods detail from a query map. On 200 the payload goes under GoodsDetail; other codes
     * show only the server message.
     */
    @Override
    public void GoodsDetail(HashMap<String, Object> map) {
        mModel.GoodsDetail(map).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // The payload is passed untyped for the view to parse.
                        callBackBean.getEventData().put("GoodsDetail", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));


    }

    /**
     * Loads a single theme from a query map. On 200 the payload goes under oneTheme; otherwise
     * only the server message is shown.
     */
    @Override
    public void oneTheme(HashMap<String, Object> map) {
        mModel.oneTheme(map).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // The key is oneTheme, separate from getTheme, so handlers for the two
                        // stay apart.
                        callBackBean.getEventData().put("oneTheme", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Queries subscription state from a query map. On 200 the payload goes under isSub; on other
     * codes only the message is shown.
     */
    @Override
    public void isSub(HashMap<String, Object> map) {
        mModel.isSub(map).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // The payload is forwarded raw; the view reads the subscription flag from
                        // it.
                        callBackBean.getEventData().put("isSub", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * The article list call used by homeRefresh, here run alone. Like getMyArtic, a non-200 reply
     * sends null under getArticleListNoLogin and then shows the server message.
     */
    @Override
    public void getArticleListNoLogin(HashMap<String, Object> map) {
        mModel.getArticleListNoLogin(map).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        callBackBean.getEventData().put("getArticleListNoLogin", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        callBackBean.getEventData().put("getArticleListNoLogin", null);
                        getView().callBack(callBackBean);
                        // Comes after the null event, so any empty-state handling in the view runs
                        // first.
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }

            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Adds a subscription from a request body. On 200 the server message is shown before the
     * addSubscription event is delivered, the reverse of reportMsg's order of callBack then
     * showMessage. Other codes show only the message.
     */
    @Override
    public void addSubscription(RequestBody body) {
        mModel.addSubscription(body).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        callBackBean.getEventData().put("addSubscription", data.getData());
                        // Shown before callBack on the next line, so the message is already on its
                        // way when the view handles the event.
                        getView().showMessage(0, data.getMessage());
                        getView().callBack(callBackBean);
                    } else {
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Removes a subscription and mirrors addSubscription: on 200 showMessage first, then the
     * unSubscribe event; other codes show only the message.
     */
    @Override
    public void unSubscribe(RequestBody body) {
        mModel.unSubscribe(body).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        callBackBean.getEventData().put("unSubscribe", data.getData());
                        // Same order as addSubscription: the message before the callback.
                        getView().showMessage(0, data.getMessage());
                        getView().callBack(callBackBean);
                    } else {
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Takes a request body, not a map. On 200 the payload is sent under getSignRule; other codes
     * show only the server message.
     */
    @Override
    public void getSignRule(RequestBody body) {
        mModel.getSignRule(body).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // The rule payload is forwarded untyped.
                        callBackBean.getEventData().put("getSignRule", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    getView().showMessage(0, e);
                }
            }

            @Override
            public void onEnd() {

            }
        }));
    }

    /**
     * Runs getTheme(map1) and getArticleListNoLogin(map2) together and pairs their first replies
     * with Observable.zip. zip emits only after both sources have emitted, and it errors if either
     * source errors. One failing stream therefore fails the whole refresh, even if the other reply
     * was fine.
     */
    @Override
    public void homeRefresh(HashMap<String, Object> map1, HashMap<String, Object> map2) {
        // Merges the theme entry and the article list into one list
        Observable.zip(mModel.getTheme(map1), mModel.getArticleListNoLogin(map2), new BiFunction<TMBaseResoultEntity<Object>, TMBaseResoultEntity<Object>, Object>() {
            // Builds a new entity whose code is 200 whatever the inputs. The theme payload, parsed
            // as CommonSeeBean, goes first if o1 has code 200, then the article items from
            // ArticleBean.getList() if o2 has code 200. For example, a good theme and 3 articles
            // give a list of 4 with the theme at index 0. Both replies non-200 give an empty list
            // that still reaches the view as a success.
            @Override
            public Object apply(TMBaseResoultEntity<Object> o1, TMBaseResoultEntity<Object> o2) throws Exception {
                TMBaseResoultEntity<Object> newList=new TMBaseResoultEntity<>();
                // A raw List, because it mixes one CommonSeeBean with the article list items.
                // Index 0 holds the theme only when the theme reply had code 200, so readers must
                // check element types.
                List list=new ArrayList<>();
                if(o1.getError_code()==200){
                    // GsonUtil converts the untyped payload into the bean. Any exception thrown
                    // inside apply ends the zipped stream with an error instead of a result.
                    CommonSeeBean commonSeeBean= GsonUtil.GsonToBean(o1.getData(),CommonSeeBean.class);
                    list.add(commonSeeBean);
                }
                if(o2.getError_code()==200){
                    ArticleBean articleBean= GsonUtil.GsonToBean(o2.getData(), ArticleBean.class);
                    // addAll throws NullPointerException for a null collection, so a 200 reply
                    // without a list becomes a stream error rather than an empty list.
                    list.addAll(articleBean.getList());
                }
                // Set no matter what o1 and o2 returned, so a partial failure shows up only as a
                // shorter list.
                newList.setError_code(200);
                newList.setData(list);
                return newList;
            }
        }).subscribe(new OnRequestCallback(new ResultListener<TMBaseResoultEntity<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TMBaseResoultEntity<Object> data) {
                if (data == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (data.getError_code() == 200) {
                        EventCallBackBean callBackBean = new EventCallBackBean();
                        callBackBean.setEventNumber(2);
                        // The value under homeRefresh is the merged List built in apply, not a raw
                        // server payload as with the other keys.
                        callBackBean.getEventData().put("homeRefresh", data.getData());
                        getView().callBack(callBackBean);
                    } else {
                        getView().showMessage(0, data.getMessage());
                    }
                }
            }

            // Any error from either source, or from apply, lands in the zipped failure path.
            @Override
            public void onFailure(String e) {
                if (isViewAttached()) {
                    // Shows a fixed text instead of the error string e, unlike every other
                    // onFailure here, so the cause of the failure does not reach the view.
                    getView().showMessage(0, "暂无数据");
                }

            }

            @Override
            public void onEnd() {

            }
        }));
    }
}
