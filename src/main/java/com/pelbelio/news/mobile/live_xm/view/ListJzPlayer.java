/*
 * A list-item player on MyJzplayer whose fullscreen mode builds a new instance of the same class
 * and lays it over the activity content. The shared texture view moves into that instance. The
 * fullscreen copy receives this item's parameters, listener, pause position, state and secondary
 * progress, while this item returns to normal. The copy then fetches the video's comments and
 * shows their text as danmaku. loadDanmuData does nothing without mParam; the request runs on a
 * new thread and results are applied on the main thread.
 */
package com.pelbelio.news.mobile.live_xm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.R;

import com.pelbelio.news.mobile.base.entity.APIResult;
import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频列表播放
 */
public class ListJzPlayer extends MyJzplayer{


    public ListJzPlayer(Context context) {
        super(context);
    }

    public ListJzPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
    }

    @Override
    public void startWindowFullscreen() {
        Log.i(TAG, "startWindowFullscreen  [" + this.hashCode() + "] ");
        hideSupportActionBar(getContext());
        // A leftover fullscreen player tagged jz_fullscreen_id is removed first, so a second one
        // is never stacked over it.
        ViewGroup vp = (ViewGroup) (JZUtils.scanForActivity(getContext())).findViewById(Window.ID_ANDROID_CONTENT);
        final View old = vp.findViewById(R.id.jz_fullscreen_id);
        if (old != null) {
            vp.removeView(old);
        }
        // The shared TextureView leaves this view so addTextureView can attach it to the new
        // player; a view can have only one parent.
        textureViewContainer.removeView(JZMediaManager.textureView);
        try {
            // Reflection needs the runtime class to have a public (Context) constructor. Any
            // exception in this block is printed and fullscreen is not entered.
            ListJzPlayer jzdyPlayer = (ListJzPlayer) getClass().getConstructor(Context.class).newInstance(getContext());
            jzdyPlayer.setId(R.id.jz_fullscreen_id);
            initListDataAgain(jzdyPlayer);
            vp.addView(jzdyPlayer, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            jzdyPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Data and state are copied before addTextureView and the danmaku load. Only after the
            // new player is registered and the orientation set does this inline player return to
            // the normal state.
            jzdyPlayer.setUp(dataSourceObjects, currentUrlMapIndex, SCREEN_WINDOW_FULLSCREEN, objects);
            jzdyPlayer.setState(currentState);
            jzdyPlayer.addTextureView();
            jzdyPlayer.loadDanmuData();
            JZVideoPlayerManager.setSecondFloor(jzdyPlayer);
            JZUtils.setRequestedOrientation(getContext(), FULLSCREEN_ORIENTATION);
            onStateNormal();
            jzdyPlayer.progressBar.setSecondaryProgress(progressBar.getSecondaryProgress());
            jzdyPlayer.startProgressTimer();
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadDanmuData(){
        if (mParam == null) {
            return;
        }
        // Asks for page 1 of up to 99 comments with status 1 for this video. login_member_id is
        // added only when a cached user exists and has a member id other than 0.
        HashMap<String,Object> paramData= new HashMap<>();
        paramData.put("index",1);
        paramData.put("page_size",99);
        paramData.put("video_id",mParam.getVideo_id());
        paramData.put("status",1);
        TMUser tmUser = TMSharedPUtil.getTMUser(mContext);
        if(tmUser!=null&&tmUser.getMember_id()!=0) {
            paramData.put("login_member_id", tmUser.getMember_id());
        }
        Api.getInstance().service.getFirstVideoComment(paramData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResult<VideoCommentResult>>() {
                    @Override
                    public void accept(APIResult<VideoCommentResult> result) throws Exception {
                        // A null result or an empty list leaves the current danmaku as it is.
                        if (result == null||result.getData()==null||result.getData().getList()==null
                                ||result.getData().getList().isEmpty()) {
                            return;
                        }
                        // Only comment_content is kept, in server order, for example three
                        // comments give three danmaku strings.
                        List<String> mlist=new ArrayList<>();
                        for (int i = 0; i < result.getData().getList().size(); i++) {
                            mlist.add(result.getData().getList().get(i).getComment_content());
                        }
                        setListDanmu(mlist);
                        // Released after the new list is set and before initDanmaku, so the view
                        // restarts from that list.
                        dmView.release();
                        initDanmaku();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only printed; the danmaku stays as it was.
                        throwable.printStackTrace();

                    }
                });

    }


    /**
     * Copies what the fullscreen copy needs from this player and not from the library state:
     * parameters, listener and pause position.
     */
    private void initListDataAgain(MyJzplayer jzdyPlayer){
        jzdyPlayer.setmParam(mParam);
        jzdyPlayer.setListener(listener);
        jzdyPlayer.pauseLocation=pauseLocation;
    }
}
