/*
 * A web fragment whose @JavascriptInterface methods let page script read the server token, switch
 * touch interception, open the login, message, task and account screens, and post an
 * account-change event. Each time the fragment resumes it calls the page's refreshInfo() function.
 */
package com.pelnelix.ventures.discount.view.game;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.base.TMWebFragment;
import com.pelnelix.ventures.discount.event.AccountChangeEvent;
import com.pelnelix.ventures.discount.view.message.message.DiscountMessageActivity;
import com.pelnelix.ventures.discount.view.message.task.DiscountTaskCenterActivity;
import com.pelnelix.ventures.discount.view.user.account.DiscountUserAccountActivity;
import com.pelnelix.ventures.event.TMInterceptTouchEvent;
import com.pelnelix.ventures.server.common.ServerMessage;

import org.greenrobot.eventbus.EventBus;

public class DiscountGameFragment extends TMWebFragment {


    public static DiscountGameFragment newInstance(Bundle bundle) {
        DiscountGameFragment fragment = new DiscountGameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 设置是否可以滑动
     */
    @JavascriptInterface
    public void setCanScroll(boolean isCan) {
        // Packs the flag as {"interceptTouch": isCan} into the event's data string and hands it to
        // interceptTouch from the base class.
        TMInterceptTouchEvent tmInterceptTouchEvent = new TMInterceptTouchEvent();
        JsonObject json_obj = new JsonObject();
        json_obj.addProperty("interceptTouch", isCan);
        tmInterceptTouchEvent.data = json_obj.toString();
        interceptTouch(tmInterceptTouchEvent);
    }

    /**
     * 获取token
     */
    @JavascriptInterface
    public String getDiscountToken() {
        return ServerMessage.getServerToken();
    }


    /**
     * 前往登录
     */
    @JavascriptInterface
    public void goLogin() {
        // Opens login through an implicit intent whose action is the package name plus
        // ".usercenter.login", but only when getLoginMessage is empty; otherwise that message is
        // shown as a long toast.
        if (TextUtils.isEmpty(ServerMessage.getLoginMessage())) {
            startActivity(new Intent(getActivity().getPackageName() + ".usercenter.login"));
        } else {
            Toast.makeText(getActivity(), ServerMessage.getLoginMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 前往消息中心
     */
    @JavascriptInterface
    public void goMessageList() {
        startActivity(new Intent(getActivity(), DiscountMessageActivity.class));
    }


    /**
     * 刷新消息中心
     */
    @JavascriptInterface
    public void refreshMessage() {
        // Posts to the default EventBus with true; whoever subscribes to AccountChangeEvent does
        // the refreshing.
        EventBus.getDefault().post(new AccountChangeEvent(true));
    }

    /**
     * 前往任务中心
     */
    @JavascriptInterface
    public void goTaskList() {
        startActivity(new Intent(getActivity(), DiscountTaskCenterActivity.class));
    }


    /**
     * 前往账户中心
     */
    @JavascriptInterface
    public void goAccountCenter() {
        startActivity(new Intent(getActivity(), DiscountUserAccountActivity.class));
    }

    /**
     * 刷新页面
     */
    public void refresh() {
        // Runs refreshInfo(), a function the loaded page must define.
        loadUrl("javascript:refreshInfo()");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first resume too, so the page refreshes on every return to this screen.
        refresh();
    }
}
