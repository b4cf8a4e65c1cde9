/*
 * Records a short video in sections from a camera preview with face-beauty filtering, then hands
 * the joined file to a trimming screen. onCreate finds the views, shows a thumbnail of a stored
 * video, prepares the recorder against the GL surface and installs the click handlers, while the
 * activity itself receives the recorder's state, focus, filter, preview and save callbacks. A long
 * press on the round button opens a section, and finishing closes it and asks the recorder to
 * concatenate all sections into Config.RECORD_FILE_PATH; a successful save then reveals the delete
 * and next controls. Two stacks keep running totals of recorded and speed-adjusted time, pushed
 * when a section ends and popped when the recorder reports a removed section. Three beauty levels
 * are shared with a popup of seek bars and pushed to the recorder whenever a drag ends.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraPreviewListener;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLFocusListener;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFilterListener;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.ixnevex.matisse.Matisse;
import com.ixnevex.matisse.MimeType;
import com.ixnevex.matisse.engine.impl.GlideEngine;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.utils.Config;
import com.ixnevex.matrixnum.utils.UITools;
import com.ixnevex.matrixnum.view.CircleButtonView;

import java.io.File;
import java.util.Stack;

/**小视频录制功能*/
public class CreateShortVideoActivity extends AppCompatActivity implements PLRecordStateListener, PLFocusListener, PLVideoFilterListener, PLCameraPreviewListener,PLVideoSaveListener{
    private static final String TAG = "CreateShortVideo";
    private CircleButtonView btnStart;
    private LinearLayout mLinearFinish;
    private GLSurfaceView glSurfaceView;
    private ImageView imageVideo;

    private PLShortVideoRecorder mShortVideoRecorder;
    private PLCameraSetting cameraSetting;
    private PLMicrophoneSetting microphoneSetting;
    private PLVideoEncodeSetting videoEncodeSetting;
    private PLAudioEncodeSetting audioEncodeSetting;
    private PLFaceBeautySetting faceBeautySetting;
    private PLRecordSetting recordSetting;

    /**
     * Divisor that turns wall-clock section time into output time; it stays 1 here, matching
     * setRecordSpeed(1), so both duration stacks hold equal values.
     */
    private double mRecordSpeed = 1;
    /**
     * Wall-clock start of the current section, set only when the recorder accepts beginSection.
     */
    private long mSectionBeginTSMs;
    /**
     * The top is the cumulative recorded milliseconds up to the last ended section; one entry per
     * section so a removed section can be undone by a pop.
     */
    private Stack<Long> mDurationRecordStack = new Stack<>();
    /**
     * Same layout as the record stack, but each section's time is divided by mRecordSpeed before
     * it is summed.
     */
    private Stack<Double> mDurationVideoStack = new Stack<>();

    /**
     * Beauty levels in the range 0 to 1, starting at 0.5; they build the initial beauty setting
     * and are rewritten by the popup seek bars.
     */
    private float mopi = 0.5f, meibai = 0.5f, hongrun = 0.5f;
    private PopupWindow popupWindow;
    /**
     * Bound to the looper of the thread that builds the activity; used only to post and cancel the
     * popup's auto-dismiss.
     */
    private Handler handler = new Handler();

    /**
     * 0 means back and 1 means front, as the switch handler maps them; it starts at 0 to match the
     * back camera chosen in cameraSettting.
     */
    private int mCameraId;
    /**
     * Latest preview frame bytes from onPreviewFrame, reset to null when the GL surface is
     * destroyed.
     */
    private byte[] mCameraData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_activity_create_short_video);

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }

        // Views must be found before cameraSettting, because prepare receives glSurfaceView, and
        // setListener must follow it, because its handlers use mShortVideoRecorder.
        glSurfaceView = (GLSurfaceView) findViewById(R.id.glsurface);
        btnStart = (CircleButtonView) findViewById(R.id.btn_start);
        mLinearFinish = (LinearLayout) findViewById(R.id.linear_finish);
        imageVideo = (ImageView) findViewById(R.id.image_video);
        getFirstVideo();

        //短视频sdk的使用
        cameraSettting();

        //监听方法
        setListener();
    }

    //获得系统的第一条短视频作为缩略图
    private void getFirstVideo(){
        // Null projection, selection and sort order, so every column is returned and rows come in
        // the provider's default order.
        Cursor cursor = this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if( cursor!=null ){
            while (cursor.moveToNext()){
                // getColumnIndexOrThrow throws IllegalArgumentException if the DATA column is
                // absent from the result.
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                if (!TextUtils.isEmpty(path)){
                    File file = new File(path);
                    // Rows whose file no longer exists are skipped, and the break ensures at most
                    // one thumbnail load; if nothing matches, imageVideo keeps its layout image.
                    if (file.exists()){
                        Glide.with(this).load(path).into(imageVideo);
                        break;
                    }
                }

            }
            // Reached after the loop whether or not a match was found, so the cursor is closed on
            // both paths.
            cursor.close();
        }
    }

    private void setListener(){
        //长按控件的处理方法，CircleButtonView自定义控件
        btnStart.setOnLongClickListener(new CircleButtonView.OnLongClickListener() {
            @Override
            public void onLongClick() {
                // Starts a recorder section and stamps its start time; the toast appears even when
                // beginSection is refused.
                beginSectionInternal();
                UITools.toastShowLong(CreateShortVideoActivity.this, "开始录制");
            }

            @Override
            public void onRecordFinishedListener() {
                // Closes the section before concatenating, so the last section is included; the
                // outcome arrives later in onSaveVideoSuccess or onSaveVideoFailed.
                endSectionInternal();
                UITools.toastShowLong(CreateShortVideoActivity.this, "录制结束");
                mShortVideoRecorder.concatSections(CreateShortVideoActivity.this);
            }

            @Override
            public void onNoMinRecord(int recordedTime) {

            }
        });

        //切换前后摄像头
        findViewById(R.id.tv_camera).setOnClickListener(v -> {
            // Toggles between the two ids and tells the recorder the matching facing, e.g. 0 → 1
            // selects the front camera.
            if( mCameraId == 1 ) {
                mCameraId = 0;
                mShortVideoRecorder.switchCamera(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK);
            } else {
                mCameraId = 1;
                mShortVideoRecorder.switchCamera(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT);
            }
        });

        findViewById(R.id.image_close).setOnClickListener(v -> {
            finish();
        });

        //删除上次录制的视频
        findViewById(R.id.btn_delet).setOnClickListener(v -> {
            //把之前的拍摄的文件删除掉
            File file = new File(Config.RECORD_FILE_PATH);

            // Deletes the concatenated output file, then clears the recorded sections and the
            // duration stacks. The finish panel is hidden only when the delete succeeds.
            if (file.exists()){
                if (file.delete()){
                    mShortVideoRecorder.deleteAllSections();
                    mDurationRecordStack.clear();
                    mDurationVideoStack.clear();
                    UITools.toastShowLong(this, "已删除");
                    mLinearFinish.setVisibility(View.GONE);
                }else{
                    UITools.toastShowLong(this, "删除失败");
                }
            }else{
                UITools.toastShowLong(this, "视频路径不存在");
            }
        });

        //下一步，进行视频编辑
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            // Passes the concatenated file path as an extra; finish then removes this screen so
            // going back does not return to the recorder.
            Intent intent = new Intent(this, VideoTrimActivity.class);
            intent.putExtra("extra_result_video_uri", Config.RECORD_FILE_PATH);
            startActivity(intent);
            finish();
        });

        //上传文件
        findViewById(R.id.linear_upload).setOnClickListener(v -> {
            // Opens a single-choice picker limited to videos, with request code 100, and names the
            // trimming activity as the class to continue to.
            Matisse.from(this)
                    .choose(MimeType.ofVideo())
                    .showSingleMediaType(true)
                    .theme(R.style.Matisse_Dracula_ixnevex)
                    .countable(false)
                    .maxSelectable(1)
                    .imageEngine(new GlideEngine())
                    .setTurnToClass("com.ixnevex.matrixnum.ui.activity.VideoTrimActivity")
                    .forResult(100);
        });

        //显示美颜调节弹窗
        findViewById(R.id.tv_beauty).setOnClickListener(v -> {
            showPopupWindows();
        });
    }

    //短视频的配置信息
    private void cameraSettting(){
        mShortVideoRecorder = new PLShortVideoRecorder();

        //摄像头设置默认后置
        cameraSetting = new PLCameraSetting();
        // Back camera, consistent with mCameraId starting at 0.
        cameraSetting.setCameraId(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK);
        cameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_4_3);
        cameraSetting.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_480P);

        //录音设置
        microphoneSetting = new PLMicrophoneSetting();
        microphoneSetting.setChannelConfig(AudioFormat.CHANNEL_IN_MONO);

        //视频编码配置
        videoEncodeSetting = new PLVideoEncodeSetting(this);
        videoEncodeSetting.setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_480P_1);
        // 1024 * 1000 = 1,024,000 bits per second.
        videoEncodeSetting.setEncodingBitrate(1024 * 1000);
        videoEncodeSetting.setHWCodecEnabled(true);
        videoEncodeSetting.setConstFrameRateEnabled(true);

        //音频编码
        audioEncodeSetting = new PLAudioEncodeSetting();
        audioEncodeSetting.setHWCodecEnabled(true);
        // One audio channel, matching the mono CHANNEL_IN_MONO input set on the microphone above.
        audioEncodeSetting.setChannels(1);

        //录制配置
        recordSetting = new PLRecordSetting();
        // 10 * 1000 = 10,000 ms cap on total recording; onSectionIncreased reads it back through
        // getMaxRecordDuration.
        recordSetting.setMaxRecordDuration(10 * 1000);
        recordSetting.setRecordSpeedVariable(true);
        recordSetting.setVideoCacheDir(Config.VIDEO_STORAGE_DIR);
        // Output path for concatenated sections; the delete and next handlers use the same
        // Config.RECORD_FILE_PATH.
        recordSetting.setVideoFilepath(Config.RECORD_FILE_PATH);

        faceBeautySetting = new PLFaceBeautySetting(mopi, meibai, hongrun);
        //SDK初始化，把之前定义的东西在这里初始化了
        mShortVideoRecorder.prepare(glSurfaceView, cameraSetting, microphoneSetting, videoEncodeSetting, audioEncodeSetting, faceBeautySetting, recordSetting);

        //设置监听器
        mShortVideoRecorder.setRecordStateListener(this);
        mShortVideoRecorder.setFocusListener(this);
        mShortVideoRecorder.setVideoFilterListener(this);
        mShortVideoRecorder.setCameraPreviewListener(this);

        //配置录制速度
        mShortVideoRecorder.setRecordSpeed(1);
    }

    private void beginSectionInternal() {
        // beginSection returns false when the recorder will not open a section; only on success is
        // the start time recorded.
        if( mShortVideoRecorder.beginSection() ) {
            mSectionBeginTSMs = System.currentTimeMillis();
            return;
        }
        UITools.toastShowLong(this, "无法开始视频段录制");
    }

    private void endSectionInternal() {
        // Example: a 2,000 ms section after a top of 3,000 ms pushes 5,000 onto the record stack
        // and, at speed 1, 5,000.0 onto the video stack.
        long sectionDurationMs = System.currentTimeMillis() - mSectionBeginTSMs;
        long durationRecordMs = sectionDurationMs + (mDurationRecordStack.isEmpty() ? 0 : mDurationRecordStack.peek());
        double durationVideoMs = sectionDurationMs / mRecordSpeed + (mDurationVideoStack.isEmpty() ? 0 : mDurationVideoStack.peek());

        mDurationRecordStack.push(new Long(durationRecordMs));
        mDurationVideoStack.push(new Double(durationVideoMs));

        // The stacks are pushed before endSection so the totals already include this section when
        // the recorder reacts to its end.
        mShortVideoRecorder.endSection();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The recorder follows the activity lifecycle: resumed here, paused in onPause and
        // released in onDestroy.
        mShortVideoRecorder.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mShortVideoRecorder.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mShortVideoRecorder.destroy();
    }
    
    @Override
    public void onReady() {
        Log.i(TAG, "onReady");
        // Wrapped in runOnUiThread so the toast runs on the main thread whichever thread the
        // recorder calls from.
        CreateShortVideoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UITools.toastShowLong(CreateShortVideoActivity.this, "可以开始拍摄咯");
            }
        });
    }

    @Override
    public void onError(int errorCode) {
        Log.i(TAG, "onError : " + errorCode);
    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount) {
        // Example: a stack top of 9,000 ms plus an increment of 1,500 at speed 1 reaches 10,500,
        // which is at least the 10,000 ms cap, so the value is clamped to 10,000 before logging.
        double videoSectionDuration = (mDurationVideoStack.isEmpty()) ? 0 : mDurationVideoStack.peek();
        if( videoSectionDuration + incDuration / mRecordSpeed >= recordSetting.getMaxRecordDuration() ) {
            videoSectionDuration = recordSetting.getMaxRecordDuration();
        }

        Log.d(TAG, "videoSectionDuration: " + videoSectionDuration + "; incDuration: " + incDuration);
    }

    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, int sectionCount) {
        // A removed section is undone by popping one entry from each stack; the isEmpty checks
        // keep pop from throwing EmptyStackException when no section was tracked.
        if (!mDurationVideoStack.isEmpty()) {
            mDurationVideoStack.pop();
        }

        if (!mDurationRecordStack.isEmpty()) {
            mDurationRecordStack.pop();
        }

        if( !mDurationVideoStack.isEmpty() ) {
            double videoDuration = mDurationVideoStack.peek();
        }
    }
    
    @Override
    public void onRecordStarted() {

    }

    @Override
    public void onRecordStopped() {
        Log.i(TAG, "结束录制");
    }

    @Override
    public void onSectionRecording(long l, long l1, int i) {

    }

    @Override
    public void onRecordCompleted() {
        CreateShortVideoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UITools.toastShowLong(CreateShortVideoActivity.this, "已达到拍摄总时长");
            }
        });
    }

    @Override
    public void onDurationTooShort() {
    }

    /**
     * Preference order is a third camera, then front, then back, each checked with
     * hasCameraFacing.
     */
    private PLCameraSetting.CAMERA_FACING_ID chooseCameraFacingId() {
        if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
    }

    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    @Override
    public void onSurfaceDestroy() {
        // Drops the stored frame once the GL surface is gone.
        mCameraData = null;
    }

    @Override
    public int onDrawFrame(int texId, int width, int height, long timestampNs, float[] transformMatrix) {
        // Returns the incoming texture id unchanged, so no drawing is added to the frame.
        return texId;
    }

    @Override
    public boolean onPreviewFrame(byte[] data, int width, int height, int rotatedDegrees, int fmt, long tsInNanoTime) {
        // Keeps only a reference to the newest frame; earlier frames are replaced.
        mCameraData = data;
        return false;
    }

    /**视频保存回调*/
    @Override
    public void onSaveVideoSuccess(String s) {
        // Reveals the panel with the delete and next buttons, which the delete handler hides again
        // after a successful delete.
        CreateShortVideoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UITools.toastShowLong(CreateShortVideoActivity.this, "保存成功");
                //显示之前删除按钮
                mLinearFinish.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        // Lambda form of the same main-thread toast used by the other callbacks.
        CreateShortVideoActivity.this.runOnUiThread(() -> UITools.toastShowLong(CreateShortVideoActivity.this, "保存失败"));
    }

    @Override
    public void onSaveVideoCanceled() {
        Log.i(TAG, "===保存取消==");
    }

    @Override
    public void onProgressUpdate(float v) {
        Log.i(TAG, "===保存更新进度=="+v);
    }

    /**
     * Reads the sensor orientation in degrees, one of 0, 90, 180 or 270, through
     * android.hardware.Camera.getCameraInfo.
     */
    public int getCameraOrientation(int cameraId){
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        Log.d(TAG, cameraInfo.orientation + "");
        return cameraInfo.orientation;
    }

    /**
     * Returns Camera.CameraInfo.CAMERA_FACING_BACK or CAMERA_FACING_FRONT for the given camera
     * index.
     */
    public int getCameraType(int cameraId){
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        Log.d(TAG, cameraInfo.facing + "");
        return cameraInfo.facing;
    }

    private void showPopupWindows(){
        // Cancels any pending dismiss first, so an earlier timer cannot close the window just
        // shown again.
        handler.removeCallbacks(runnable);
        // The popup is built once and reused, so the seek bars keep their positions between
        // openings.
        if (popupWindow == null){
            View inflate = LayoutInflater.from(this).inflate(R.layout.matrix_short_beauty_layout, null);
            SeekBar butif_seekbar = (SeekBar) inflate.findViewById(R.id.butif_seekbar);
            SeekBar meibai_seekbar = (SeekBar) inflate.findViewById(R.id.meibai_seekbar);
            SeekBar hr_seekbar = (SeekBar) inflate.findViewById(R.id.hr_seekbar);

            TextView tv_mp_num = (TextView) inflate.findViewById(R.id.tv_mp_num);
            TextView tv_mb_num = (TextView) inflate.findViewById(R.id.tv_mb_num);
            TextView tv_hr_num = (TextView) inflate.findViewById(R.id.tv_hr_num);


            // Levels map to seek-bar progress by multiplying by 100, e.g. 0.5 → 50.
            butif_seekbar.setProgress((int)(mopi * 100));
            meibai_seekbar.setProgress((int)(meibai * 100));
            hr_seekbar.setProgress((int)(hongrun * 100));
            tv_mp_num.setText(mopi + "f");
            tv_mb_num.setText(meibai + "f");
            tv_hr_num.setText(hongrun + "f");

            butif_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress maps back by dividing by 100, e.g. 37 → 0.37, shown in the label as
                    // "0.37f".
                    mopi = 1.0f * progress / 100;
                    tv_mp_num.setText(mopi + "f");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Touching a bar cancels the pending dismiss so the popup stays open while
                    // dragging.
                    handler.removeCallbacks(runnable);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The recorder is updated once on release, not on every progress tick, and the
                    // popup closes 3 seconds later unless touched again.
                    updateBeauty();
                    handler.postDelayed(runnable, 3000);
                }
            });

            meibai_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    meibai = 1.0f * progress / 100;
                    tv_mb_num.setText(meibai + "f");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    handler.removeCallbacks(runnable);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    updateBeauty();
                    handler.postDelayed(runnable, 3000);
                }
            });

            hr_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    hongrun = 1.0f * progress / 100;
                    tv_hr_num.setText(hongrun + "f");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    handler.removeCallbacks(runnable);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    updateBeauty();
                    handler.postDelayed(runnable, 3000);
                }
            });

            // Full width, content height; outside touches and focus let a tap outside close it.
            popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        popupWindow.showAtLocation(glSurfaceView, Gravity.CENTER, 0, 0);
        // Auto-dismiss after 5 seconds unless a drag begins first.
        handler.postDelayed(runnable, 5000);
    }

    /**
     * Only posted after popupWindow has been assigned, so it is not null here; the isShowing check
     * covers a popup already closed by an outside tap.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
    };

    private void updateBeauty(){
        // Builds a new setting from the three current levels instead of changing the one given to
        // prepare.
        mShortVideoRecorder.updateFaceBeautySetting(new PLFaceBeautySetting(mopi, meibai, hongrun));
    }
}
