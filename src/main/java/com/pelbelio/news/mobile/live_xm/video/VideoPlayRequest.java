package com.pelbelio.news.mobile.live_xm.video;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelbelio.news.mobile.base.entity.APIResult;
import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * A member's likes and stars on a video or a comment. The box the member ticked shows the new
 * state at once and is enabled again when the server answered; a refusal (or a guest, who is sent
 * to log in) puts it back.
 */
public class VideoPlayRequest {

    private final Context context;
    private VideoItem video;
    private VideoCommentResult.ListBean comment;

    /**
     * Only one of video and comment is set. The video-like method needs this constructor and
     * commentPrasise the other, or each hits a null.
     */
    public VideoPlayRequest(Context context, VideoItem video) {
        this.context = context;
        this.video = video;
    }

    public VideoPlayRequest(Context context, VideoCommentResult.ListBean comment) {
        this.context = context;
        this.comment = comment;
    }

    /** Likes (checked) or unlikes the video; the count shown is its default plus its real likes. */
    public void videoPraiseRequest(boolean checked, CheckBox checkBox, TextView countView) {
        // 0 means a guest, and memberId has already put the box back.
        int memberId = memberId(checkBox, checked);
        if (memberId == 0) {
            return;
        }
        // Sends 1 to like and 0 to unlike. The answer's data is the new count of real likes.
        send(Api.getInstance().service.videoPraise(video.getVideo_id(), memberId, checked ? 1 : 0), checkBox, checked, count -> {
            video.setThumbs_up_num(count);
            video.setLike_id(checked ? memberId : 0);
            // The shown count adds the default to the real count: a default of 100 and 5 likes
            // show 105.
            countView.setText(String.valueOf(video.getDefault_thumbs_up_num() + count));
        });
    }

    /** Stars (collects) the video, or takes the star off. */
    public void starVideo(boolean checked, CheckBox checkBox, VideoItem item) {
        int memberId = memberId(checkBox, checked);
        if (memberId == 0) {
            return;
        }
        // Acts on item, not the constructor's video, so either constructor works here. The
        // answer's data is not used.
        send(Api.getInstance().service.videoStar(item.getVideo_id(), memberId, checked ? 1 : 0), checkBox, checked, count -> {
            item.setStar_id(checked ? memberId : 0);
            ToastUtil.showToast(checked ? "收藏成功" : "已取消收藏");
        });
    }

    /** Likes or unlikes the comment. */
    public void commentPrasise(boolean checked, CheckBox checkBox, TextView countView) {
        int memberId = memberId(checkBox, checked);
        if (memberId == 0) {
            return;
        }
        send(Api.getInstance().service.commentPraise(comment.getId(), memberId, checked ? 1 : 0), checkBox, checked, count -> {
            comment.setLike_count(count);
            comment.setLike_id(checked ? memberId : 0);
            // A comment's count has no default part.
            countView.setText(String.valueOf(count));
        });
    }

    /** The member's id; for a guest 0, after the box is put back and the login screen opened. */
    private int memberId(CheckBox checkBox, boolean checked) {
        TMUser user = TMSharedPUtil.getTMUser(context);
        if (user != null && user.getMember_id() != 0) {
            return user.getMember_id();
        }
        // Undoes the state that the click already showed and re-enables the box.
        checkBox.setChecked(!checked);
        checkBox.setEnabled(true);
        ToastUtil.showToast("请先登录");
        context.startActivity(new Intent(context.getPackageName() + ".usercenter.login"));
        return 0;
    }

    /**
     * The box is always enabled again. A code other than 200 or a failure sets it back to
     * !checked, the state before the click. done runs only on code 200, on the main thread.
     */
    private void send(Observable<APIResult<Integer>> request, CheckBox checkBox, boolean checked, Consumer<Integer> done) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    checkBox.setEnabled(true);
                    if (result.getCode() == 200) {
                        done.accept(result.getData());
                    } else {
                        checkBox.setChecked(!checked);
                        ToastUtil.showToast(result.getMsg());
                    }
                }, throwable -> {
                    checkBox.setEnabled(true);
                    checkBox.setChecked(!checked);
                    throwable.printStackTrace();
                });
    }
}
