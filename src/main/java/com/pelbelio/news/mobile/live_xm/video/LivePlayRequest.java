/*
 * Books a live for the logged-in member read from shared preferences. A guest gets a toast and the
 * login screen, opened through the package-named action. A member's reservation runs on an io
 * thread, and the answer is handled on the main thread.
 */
package com.pelbelio.news.mobile.live_xm.video;

import android.content.Context;
import android.content.Intent;

import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.event.EventLiveListRefresh;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A member's requests about a live: booking one that has not started. A guest is sent to log in.
 */
public class LivePlayRequest {

    private final Context context;

    public LivePlayRequest(Context context) {
        this.context = context;
    }

    public void liveReserva(int liveId) {
        TMUser user = TMSharedPUtil.getTMUser(context);
        // A stored user whose member id is 0 is treated the same as no user.
        if (user == null || user.getMember_id() == 0) {
            ToastUtil.showToast("请先登录");
            context.startActivity(new Intent(context.getPackageName() + ".usercenter.login"));
            return;
        }
        Api.getInstance().service.liveReserve(liveId, user.getMember_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ToastUtil.showToast(result.getMsg());
                    // Only a 200 answer posts EventLiveListRefresh, so subscribed lists reload and
                    // show the booking; the server's message is toasted either way.
                    if (result.getCode() == 200) {
                        EventBus.getDefault().post(new EventLiveListRefresh());
                    }
                }, Throwable::printStackTrace);
    }
}
