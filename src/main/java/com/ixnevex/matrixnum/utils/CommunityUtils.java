/*
 * Handles actions on one community post (MicInfos): toggling its like through the network API, and
 * opening its images in a full-screen browser. micPraise, and showImageBigView called without a
 * URL list, both read the post passed to the two-argument constructor. The context-only
 * constructor therefore suits only showImageBigView with an explicit list. Images in the browser
 * are loaded with Glide through the inner engine class.
 */
package com.ixnevex.matrixnum.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MicInfos;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.network.Api;
import com.pelnelix.ventures.bean.TMUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommunityUtils {
    private  MicInfos micInfos;
    private Context mContext;

    public CommunityUtils(MicInfos micInfos,Context mContext){
        this.micInfos = micInfos;
        this.mContext = mContext;
    }

    public CommunityUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void micPraise(ImageView input, MicPraiseCallBack mResultCallBack) {
        // The button stays disabled until the request succeeds or fails, so repeated taps cannot
        // send overlapping like requests.
        input.setEnabled(false);
        TMUser user = UITools.toLogin(mContext);
        if (user==null){
            input.setEnabled(true);
            return;
        }
        long userId = user.getMember_id();
        // The request runs on the io scheduler, and the result is handled on the main thread,
        // where the views are touched.
        Api.getInstance().service.likeMic(micInfos.id,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultBeanBaseDataResp -> {
                    if (resultBeanBaseDataResp.dataResp != null) {
                        // The server's likeId replaces the local state. When dataResp is null, the
                        // old isLike value decides the branch below.
                        micInfos.isLike = resultBeanBaseDataResp.dataResp.likeId;
                    }
                    // headImgUrl gets the server prefix only for a non-empty path without http:
                    // "/a.png" becomes VERSION_URL + "/a.png". An empty path, or one containing
                    // http, leaves an empty string.
                    String headImgUrl ="";
                    if (!TextUtils.isEmpty(user.getHead_pic())&&!user.getHead_pic().contains("http")){
                        headImgUrl = ServerConfig.VERSION_URL+user.getHead_pic();
                    }
                    // Only 1 counts as liked; any other value is treated as not liked.
                    if (micInfos.isLike == 1) {
                        mResultCallBack.onLike(headImgUrl);
                        input.setImageResource(R.mipmap.ic_matrix_iv_heart_like);
                        Track.like((int) micInfos.id);
                    } else {
                        mResultCallBack.onDisLike(headImgUrl);
                        input.setImageResource(R.mipmap.matrix_media_iv_heart);
                        Track.disLike((int) micInfos.id);
                    }
                    input.setEnabled(true);
                }, throwable -> {
                    // On failure no state changes, but the button is re-enabled.
                    throwable.printStackTrace();
                    input.setEnabled(true);
                });
    }

    public void shareMic(){

    }

    public void showImageBigView(ImageView mImageView,List<String> mImageUrl, int position){
        ArrayList<String> mPicList = new ArrayList<>();
        if (mImageUrl==null){
            // Without a list, URLs come from the post's comma-separated img. A value made only of
            // commas splits into an empty array, and then nothing opens.
            String[] split = micInfos.img.split(",");
            if (split.length<1){
                return;
            }
            Collections.addAll(mPicList, split);
        }else{
            mPicList.addAll(mImageUrl);
        }
        MNImageBrowser.with(mContext)
                //当前位置
                .setCurrentPosition(position)
                //图片加载引擎
                .setImageEngine(new GlideImageEngin())
                //图片数据集合
                .setImageList(mPicList)
                //指示器隐藏
                .setIndicatorHide(false)
                //全屏模式
                .setFullScreenMode(true)
                //手势下拉关闭
                .setOpenPullDownGestureEffect(false)
                //activity的打开关闭动画效果
                .setActivityOpenAnime(R.anim.matrix_imagebrowser_in)
                .setActivityExitAnime(R.anim.matrix_imagebrowser_out)
                //显示
                .show(mImageView);
    }

    /**
     * Ignores the placeholder view and loads the URL straight into the image view.
     */
    public class GlideImageEngin implements ImageEngine {
        @Override
        public void loadImage(Context context, String url, ImageView imageView, View placeHolderView) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    /**
     * Receives the current user's avatar URL, which may be empty, after a like or an unlike has
     * been applied.
     */
    public interface MicPraiseCallBack {
        public void onLike(String headImgUrl);
        public void onDisLike(String headImgUrl);
    }
}
