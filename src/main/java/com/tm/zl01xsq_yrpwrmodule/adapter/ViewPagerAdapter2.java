/*
 * Builds one VideoView page per file path and arranges playback so that only the page the
 * ViewPager marks as primary plays. instantiateItem gives each view its URI, a black background, a
 * controller and a prepared callback bound to that view. setPrimaryItem pauses the previous
 * primary page and starts the new one. The private onPrepared starts a prepared player only if its
 * view is still primary, then clears the black background once the first frame renders.
 * mPrimaryView is the shared state that ties these steps together.
 */
package com.tm.zl01xsq_yrpwrmodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.tm.zl01xsq_yrpwrmodule.R;

import java.io.File;
import java.util.List;

/**
 * Pager that plays local video files, with imgList holding file paths. The adapter keeps fields
 * for only the most recent VideoView and controller; each page gets its own prepared listener
 * bound to its own VideoView.
 */
public class ViewPagerAdapter2 extends PagerAdapter implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnClickListener {

    private Context context;
    private List<String> imgList;
    /**
     * Overwritten by every instantiateItem call, so it holds the newest page, which the ViewPager
     * may build ahead of the page on screen.
     */
    private VideoView mVideoView;
    private MediaController mMediaController;
    /**
     * The page currently playing, compared by identity in setPrimaryItem and in onPrepared.
     */
    private VideoView mPrimaryView;

    public ViewPagerAdapter2(Context context, List<String> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View childView = getItemView(R.layout.zl01xsq_yrpwr_view_pager_img2);

        mMediaController = new MediaController(context);
        mVideoView = childView.findViewById(R.id.video_view);
        //初始为黑色背景，等视频加载完成后才变透明
        mVideoView.setBackgroundColor(Color.BLACK);
        //视频播放完成时的监听
        mVideoView.setOnCompletionListener(this);
        // Captured in a final local so the callback stays tied to this page after mVideoView moves
        // on to a later page.
        final VideoView videoView = mVideoView;
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ViewPagerAdapter2.this.onPrepared(mp, videoView);
            }
        });
        //设置好视频播放界面
        mVideoView.setMediaController(mMediaController);
        //设置好视频播放的路径
        mVideoView.setVideoURI(Uri.fromFile(new File(imgList.get(position))));

        container.addView(childView);

        return childView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The ViewPager calls this repeatedly for the same page. The identity check means only a
        // change of page pauses the old view and starts the new one.
        VideoView videoView = ((View) object).findViewById(R.id.video_view);
        if (videoView != mPrimaryView) {
            if (mPrimaryView != null) {
                mPrimaryView.pause();
            }
            mPrimaryView = videoView;
            // If this video is not prepared yet, onPrepared starts it later, because the view now
            // equals mPrimaryView.
            videoView.start();
        }
    }

    //获取要滑动的控件
    private View getItemView(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }


    /**
     * POSITION_NONE makes the ViewPager destroy and rebuild every page on notifyDataSetChanged, so
     * each video is set up and prepared again.
     */
    @Override
    public int getItemPosition(Object object) {
        //覆写此方法，adapter数据动态变化
        return POSITION_NONE;
    }

    //监听事件
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Resolves the page through mVideoView, which is the most recently built page.
        onPrepared(mp, mVideoView);
    }

    private void onPrepared(MediaPlayer mp, final VideoView videoView) {
        //先开始播放
        if (videoView == mPrimaryView) {
            mp.start();
        }
        //播放开始时，mVideoView背景恢复成透明
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                // The background is cleared only when the first frame renders, so a black view
                // hides the blank surface until then. Only the page that owns this player is
                // cleared.
                if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    videoView.setBackgroundColor(Color.TRANSPARENT);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        //播放完成，可选择循环播放或即刻结束

    }

    @Override
    public void onClick(View v) {

    }
}
