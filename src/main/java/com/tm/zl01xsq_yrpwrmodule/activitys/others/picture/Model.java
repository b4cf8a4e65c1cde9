/*
 * Submits a post to the server, either as plain text or with images or a video that are uploaded
 * first. For media, each file first gets an upload config, then goes to OSS on a background thread
 * or through a local upload call, and its returned URL is recorded in shared fields. After each
 * upload, checkUpload tests whether all expected results have arrived; if so, it adds them to the
 * shared multipart builder and calls upload to send the post. Each media submission resets the
 * temp fields at its start, and all of its uploads share them. Outcomes reach the RequestCallBack
 * with request id 1.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.internal.LinkedTreeMap;
import com.pelnelix.ventures.api.TMResponse;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.model.TMModelManager;
import com.pelnelix.ventures.model.TMUploadUtil;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseEntity;
import com.tm.zl01xsq_yrpwrmodule.bases.RequestCallBack;
import com.tm.zl01xsq_yrpwrmodule.bean.PicInfo;
import com.tm.zl01xsq_yrpwrmodule.utils.RetrofitUtil;
import com.tm.zl01xsq_yrpwrmodule.views.retrofit.ResultException;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONException;

import retrofit2.HttpException;

public class Model {
    private static final String TAG = Model.class.getSimpleName();
    /**
     * Number of images the current submission expects. checkUpload compares the size of the
     * uploaded list with it.
     */
    private int tempNeedUploadSize = 0;
    /**
     * URL and size records of uploaded images and of a video's thumbnail, filled by the upload
     * callbacks.
     */
    private List<PicInfo> tempAlreadyUploadPic = new ArrayList<>();
    /**
     * Remote URLs of the video file and its thumbnail. A video post is sent only once both are
     * non-empty.
     */
    private String tempVideoV = "", tempVideoI = "";
    /**
     * Thumbnail record that checkUpload sends as the vedio_thumb JSON part.
     */
    private PicInfo tempVideoIPicInfo;
    private Context context;
    private RequestCallBack callBack;
    private TMModelManager tmModelManager;
    private OSSClient oss;
    private Gson gson = new Gson();

    Model(RequestCallBack callBack, Context context) {
        this.callBack = callBack;
        this.context = context;
        tmModelManager = TMModelManager.getInstance(context);
    }

    /**
     * Returns a frame of the video at path as a Bitmap; getFrameAtTime() with no time argument may
     * return null. On API 14 and up, the data source is set with an empty header map. Any
     * exception is printed and rethrown as a Throwable carrying the cause's message. The retriever
     * is released in finally whenever it was created.
     */
    public static Bitmap getVideoThumb(String path) throws Throwable {
        MediaMetadataRetriever mRetriever = null;
        try {
            mRetriever = new MediaMetadataRetriever();
            if (Build.VERSION.SDK_INT >= 14)
                mRetriever.setDataSource(path, new HashMap<String, String>());
            else
                mRetriever.setDataSource(path);

            //获得第一帧图片
            Bitmap bitmap = mRetriever.getFrameAtTime();
            return bitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + ex.getMessage());
        } finally {
            if (mRetriever != null) {
                mRetriever.release();
            }
        }
    }

    //普通提交
    void posting(int userId, String cateId, String contentWords) {
        // Plain text post: the four fields are sent as a form map with is_vedio fixed to "0", and
        // no upload step runs.
        Map<String, String> map = new HashMap<>(4);
        map.put("user_id", userId + "");
        map.put("cate_id", cateId);
        map.put("content_words", contentWords);
        map.put("is_vedio", "0");
        RetrofitUtil.getInstence().setPosting(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity receiveEnty) {
                        // On success, the response data is passed to the caller under request id
                        // 1.
                        callBack.requestSuccess(1, receiveEnty.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A ResultException keeps its own code and message. Any other error is
                        // reported with code 0 and a message chosen by its type, falling back to
                        // the timeout text when no type matches.
                        if (e instanceof ResultException) {
                            callBack.requestError(1, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                        } else {
                            String msg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                msg = "网络错误";
                            } else if (e instanceof JsonParseException || e instanceof JSONException) {
                                msg = "暂无数据";
                            } else if (e instanceof ConnectException) {
                                msg = "连接失败，请检查网络连接";
                            }
                            callBack.requestError(1, 0, msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //图片、视频提交
    void posting(int userId, String cateId, String contentWords, int isVideo, List<String> path, String videoPath) {//isvideo:1视频0图片
        // These form fields are common to both media paths. The media parts are added later in
        // checkUpload once the uploads finish, so every upload callback of this submission shares
        // this builder.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", userId + "")
                .addFormDataPart("cate_id", cateId)
                .addFormDataPart("content_words", contentWords)
                .addFormDataPart("is_vedio", isVideo + "");
        if (isVideo == 0) {//图片
            // An empty path list starts no upload, so no post is sent and the callback is never
            // called.
            if (path.size() > 0) {
                // The expected count and the collected list are reset before any upload starts.
                // For example, 3 paths set the target to 3, and the post goes out when the third
                // record is added.
                tempNeedUploadSize = path.size();
                tempAlreadyUploadPic.clear();
                for (int i = 0; i < path.size(); i++) {
                    File file = new File(path.get(i));
                    // Names combine the clock and the image index, so images in one submission
                    // keep distinct remote names.
                    getUploadConfig(builder, path.get(i), System.currentTimeMillis() + "_" + i + ".png", "image");
                }
            }
        } else {//视频
            File videoFile = new File(videoPath);
            Bitmap thumb = null;
            // Thumbnail fallback chain: first getVideoThumb, then a second retriever without
            // headers, and finally a bundled drawable.
            try {
                thumb = getVideoThumb(videoPath);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (thumb == null) {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    media.setDataSource(videoPath);//videoPath本地视频的路径
                    thumb = media.getFrameAtTime();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        media.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (thumb == null) {
                thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.zl01xsq_none);
            }
            // The thumbnail is written to the external cache dir, named by the current time in
            // milliseconds; an existing file with that name is deleted first.
            File picFile = new File(context.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
            if (picFile.exists()) {
                picFile.delete();
            }
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(picFile);
                // Write errors are only printed. The upload below still uses this file's path.
                thumb.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Cleared so that checkUpload waits for both the video URL and the thumbnail URL of
            // this submission, not values left from an earlier one.
            tempVideoI = "";
            tempVideoV = "";
            tempVideoIPicInfo = null;
            // The video and thumbnail upload in parallel under the tags video_v and video_i, and
            // whichever finishes second triggers the post. Both names use the current time, so
            // they differ only by extension when the milliseconds match.
            getUploadConfig(builder, videoPath, System.currentTimeMillis() + ".mp4", "video_v");
            getUploadConfig(builder, picFile.getAbsolutePath(), System.currentTimeMillis() + ".png", "video_i");
        }
    }

    /**
     * Uploads one file. It first fetches an upload config with a random value from TMUploadUtil,
     * then picks the route from the config's upload_type. fileName is the remote object name for
     * OSS. The tag cd marks the file as image, video_v or video_i. Failures at each step are
     * reported to the callback with id 1.
     */
    private void getUploadConfig(MultipartBody.Builder builder, String imagePath, String fileName, String cd) {
        tmModelManager.getUploadConfig(TMUploadUtil.getRandom(), new RxResultCallback<TMResponse>() {
            @Override
            public void onNext(Object tag, int id, String message, TMResponse response) {
                // Only code 200 goes on; any other code shows the server message in a toast and is
                // reported to the caller.
                if (response.getCode() == 200) {
                    Log.i(TAG, "onNext: " + gson.toJson(response));
                    LinkedTreeMap uploadInfo = (LinkedTreeMap) response.getData();
                    // Without an upload_type key, neither route runs and this file reports
                    // nothing.
                    if (uploadInfo.containsKey("upload_type")) {
                        if (uploadInfo.get("upload_type").toString().equals("oss")) {
                            // The OSS upload runs on a new thread, so its callbacks can arrive off
                            // the main thread and from several files at once.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    TMUploadUtil uploadUtil = new TMUploadUtil();
                                    uploadUtil.uploadImage(context, oss, fileName, imagePath, uploadInfo, new TMUploadUtil.OnAsyncUpLoadListener() {
                                        @Override
                                        public void onProgress(final PutObjectRequest request, Long currentSize, Long totalSize) {
                                            Log.i("XXX", currentSize.toString() + "totalSize:" + totalSize.toString());
                                        }

                                        @Override
                                        public void onSuccess(PutObjectRequest request, PutObjectResult result, Object directory, OSSClient oss) {
                                            Log.i("XXX", gson.toJson(result) + "directory:" + directory.toString());
                                            Log.i("XXX name", oss.presignPublicObjectURL(uploadInfo.get("bucket").toString(), fileName));
                                            // The public URL is built from the config's bucket and
                                            // the remote file name.
                                            String url = oss.presignPublicObjectURL(uploadInfo.get("bucket").toString(), fileName);
                                            if (!TextUtils.isEmpty(url)) {
                                                PicInfo picInfo = new PicInfo();
                                                // Locking on the Model keeps the list add, the video
                                                // field writes and the completeness check of
                                                // parallel uploads from interleaving. The post is
                                                // therefore sent by the callback that completes the
                                                // set.
                                                synchronized (Model.this) {
                                                // Every file except the video itself is decoded to
                                                // record its width and height with the URL, so a
                                                // video's thumbnail also lands in
                                                // tempAlreadyUploadPic.
                                                if (!cd.equals("video_v")) {
                                                    picInfo.setUrl(url);
                                                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                                                    int picHeight = bitmap.getHeight();
                                                    int picWidth = bitmap.getWidth();
                                                    picInfo.setHeight(picHeight);
                                                    picInfo.setWidth(picWidth);
                                                    tempAlreadyUploadPic.add(picInfo);
                                                }
                                                // The video keeps only its URL. The thumbnail keeps
                                                // both its URL and its size record for vedio_thumb.
                                                if (cd.equals("video_v")) {
                                                    tempVideoV = url;
                                                } else if (cd.equals("video_i")) {
                                                    tempVideoI = url;
                                                    tempVideoIPicInfo = picInfo;
                                                }
                                                checkUpload(builder, tempAlreadyUploadPic, cd);
                                                }
                                            }
                                        }

                                        // A failed OSS upload reports an error to the caller on
                                        // the main thread.
                                        @Override
                                        public void onFailure(PutObjectRequest request, Object directory, ServiceException serviceException) {
                                            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                                @Override
                                                public void run() {
                                                    callBack.requestError(1, 0, "网络错误");
                                                }
                                            });
                                        }
                                    });
                                }
                            }).start();
                        } else {//本地上传
                            // Local route: the file goes through fileUpload with "local", and the
                            // url field of the reply is recorded as in the OSS branch.
                            tmModelManager.fileUpload("local", new File(imagePath), new RxResultCallback<TMResponse>() {
                                @Override
                                public void onNext(Object tag, int id, String message, TMResponse response) {
                                    Log.i(TAG, "xxx:fileUpload " + gson.toJson(response));
                                    // A non-200 reply from the local upload is reported to the
                                    // caller.
                                    if (response.getCode() != 200) {
                                        callBack.requestError(1, 0, response.getMsg());
                                        return;
                                    }
                                    // The response data is serialised back to JSON and parsed as a
                                    // JsonObject, so its url field can be read whatever map type
                                    // Gson produced.
                                    JsonObject obj = gson.fromJson(gson.toJson(response.getData()), JsonObject.class);
                                    if (obj != null && obj.has("url") && !TextUtils.isEmpty(obj.get("url").getAsString())) {
                                        String url = obj.get("url").getAsString();
                                        if (!TextUtils.isEmpty(url)) {
                                            PicInfo picInfo = new PicInfo();
                                            if (!cd.equals("video_v")) {
                                                picInfo.setUrl(url);
                                                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                                                int picHeight = bitmap.getHeight();
                                                int picWidth = bitmap.getWidth();
                                                picInfo.setHeight(picHeight);
                                                picInfo.setWidth(picWidth);
                                                tempAlreadyUploadPic.add(picInfo);
                                            }
                                            if (cd.equals("video_v")) {
                                                tempVideoV = url;
                                            } else if (cd.equals("video_i")) {
                                                tempVideoI = url;
                                                tempVideoIPicInfo = picInfo;
                                            }
                                            checkUpload(builder, tempAlreadyUploadPic, cd);
                                        }
                                    }
                                }

                                @Override
                                public void onCancel(Object tag, Throwable e) {
                                    Log.i(TAG, "xxx:onCancel ");
                                }

                                @Override
                                public void onError(Object tag, Throwable e) {
                                    Log.i(TAG, "xxx:onError ");
                                    // A failed local upload reports the generic network error
                                    // under id 1.
                                    callBack.requestError(1, 0, "网络错误");
                                }
                            });
                        }
                    }
                } else {
                    // A failed config request shows the server message and is reported to the
                    // caller.
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_LONG).show();
                    callBack.requestError(1, response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {
                e.printStackTrace();
                // A failed config request reports the generic network error under id 1.
                callBack.requestError(1, 0, "网络错误");
            }
        });
    }

    /**
     * Decides whether the submission is complete. For the video tags it needs both URLs; for
     * images it compares the collected count with tempNeedUploadSize. Once complete, it appends
     * the JSON parts to the shared builder and sends the post.
     */
    private void checkUpload(MultipartBody.Builder builder, List<PicInfo> tempAlreadyUploadPic, String cd) {
        if (cd.equals("video_i") || cd.equals("video_v")) {
            if (!TextUtils.isEmpty(tempVideoI) && !TextUtils.isEmpty(tempVideoV)) {
                // vedio_thumb carries the thumbnail record as JSON, and content_vedio_path carries
                // the video URL.
                builder.addFormDataPart("vedio_thumb", gson.toJson(tempVideoIPicInfo));
                builder.addFormDataPart("content_vedio_path", tempVideoV);
                upload(builder);
            }
        } else {
            if (tempAlreadyUploadPic.size() == tempNeedUploadSize) {
                // All image records go as one JSON array, ordered by upload completion rather than
                // by the order of the paths.
                builder.addFormDataPart("content_pic_info", gson.toJson(tempAlreadyUploadPic));
                upload(builder);
            }
        }
    }

    /**
     * Builds the multipart body and sends it on the io scheduler, delivering the result on the
     * main thread. Results and errors reach the callback exactly as in the plain posting.
     */
    private void upload(MultipartBody.Builder builder) {
        RetrofitUtil.getInstence().setPosting(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity receiveEnty) {
                        callBack.requestSuccess(1, receiveEnty.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            callBack.requestError(1, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                        } else {
                            String msg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                msg = "网络错误";
                            } else if (e instanceof JsonParseException || e instanceof JSONException) {
                                msg = "暂无数据";
                            } else if (e instanceof ConnectException) {
                                msg = "连接失败，请检查网络连接";
                            }
                            callBack.requestError(1, 0, msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
