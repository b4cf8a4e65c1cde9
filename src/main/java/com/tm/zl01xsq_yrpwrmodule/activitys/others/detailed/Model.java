/*
 * Sends the requests behind a note's detail screen and hands every outcome to one RequestCallBack,
 * tagged with an integer code for the request: 1 details, 2 or -2 comment page, 3 and -3 like and
 * unlike, 4 posted comment, 5 comment delete, 6 note delete, 7 nickname lookup, 8 view count. Most
 * methods put their parameters in a string map, call RetrofitUtil on the io scheduler and observe
 * on the main thread. Failures become a code and message chosen by exception type. An image
 * comment is a chain: setDetailedComment builds the form, getUploadConfig uploads the picture, and
 * upload sends the finished form.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Every entry point can be called again at any time; calls are independent, so two pending
 * requests of the same kind report with the same code and are told apart only by the order in
 * which they arrive at the callback.
 */
class Model {
    /**
     * Log tag for the upload chain; some logs there use a literal tag instead of this one.
     */
    private static final String TAG = Model.class.getSimpleName();
    /**
     * Sole receiver of results: every success and error of every request ends here with its
     * request code, so the owner must handle codes 1 to 8 as well as -2 and -3.
     */
    private RequestCallBack callBack;
    /**
     * Used to get the TMModelManager, to show the toast for a refused upload config, and by
     * TMUploadUtil on the OSS upload path.
     */
    private Context context;
    /**
     * Supplies the upload config and the local file upload in the image-comment chain.
     */
    private TMModelManager tmModelManager;
    /**
     * One Gson for logging responses, turning the local upload result into a JsonObject and
     * writing the picture list into the comment form.
     */
    private Gson gson = new Gson();
    /**
     * Handed to TMUploadUtil.uploadImage on the OSS path; the success callback there builds the
     * URL with the client it is passed, not with this field.
     */
    private OSSClient oss;

    /**
     * Keeps the callback and context for all later requests and fetches the TMModelManager
     * singleton with that context.
     */
    Model(RequestCallBack callback, Context context) {
        this.callBack = callback;
        this.context = context;
        tmModelManager = TMModelManager.getInstance(this.context);
    }

    /**
     * 获取详情内容数据
     *
     * @param userId
     * @param noteId
     */
    void getDetailedInfo(int userId, String noteId) {
        // Ids are sent as strings, so an int userId of 42 goes out as "42".
        Map<String, String> map = new HashMap<>(2);
        map.put("user_id", userId + "");
        map.put("note_id", noteId);
        RetrofitUtil.getInstence().getDetailedInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<DetailedBean>>() {
                    // The Disposable is not kept, so this class cannot cancel the request; it runs
                    // until onNext or onError.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseEntity<DetailedBean> homeBaseEntity) {
                        // Data counts as present only when it is non-null and its toString is
                        // non-empty; otherwise error code 1 is reported with the server's own code
                        // and a "no detail data" message.
                        if (homeBaseEntity.getData() != null && homeBaseEntity.getData().toString().length() > 0) {
                            callBack.requestSuccess(1, homeBaseEntity.getData());
                        } else {
                            callBack.requestError(1, homeBaseEntity.getCode(), "没有详情数据");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A ResultException passes its own code and message through; every other
                        // throwable is reported with code 0.
                        if (e instanceof ResultException) {
                            callBack.requestError(1, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                        } else {
                            // The default timeout message stays for any throwable not matched
                            // below; HttpException gives a network-error message, Gson or org.json
                            // parse errors give "no data", and ConnectException gives a
                            // connection-failed message. The same mapping recurs in each request
                            // below with only the request code changed.
                            String error = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                error = "网络错误";
                            } else if (e instanceof JsonParseException || e instanceof JSONException) {
                                error = "暂无数据";

                            } else if (e instanceof ConnectException) {
                                error = "连接失败，请检查网络连接";
                            }
                            callBack.requestError(1, 0, error);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取详情评论数据
     *
     * @param userId      用户id
     * @param noteId      内容id
     * @param noteUserId
     * @param pageOrder   评论页码
     * @param order       排序方式
     * @param isFloorer   是否只看楼主
     */
    void getDetailedComment(int userId, String noteId, int noteUserId, int pageOrder, int order, int isFloorer) {
        // The capacity of 1 is only an initial-size hint; the HashMap grows to hold the seven
        // entries put in below.
        Map<String, String> map = new HashMap<>(1);
        map.put("user_id", userId + "");
        map.put("note_id", noteId);
        map.put("note_user_id", noteUserId + "");
        // The page size is fixed: every call sends "10", and pageOrder alone chooses which page
        // comes back.
        map.put("page_num", "10");
        map.put("page_order", pageOrder + "");
        map.put("order", order + "");
        // order and isFloorer go out as given with no range check; the doc describes isFloorer as
        // the switch for showing only the original poster.
        map.put("is_floorer", isFloorer + "");
        RetrofitUtil.getInstence().getDetailedComment(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity<List<DetailedCommentBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseEntity<List<DetailedCommentBean>> homeBaseEntity) {
                // A non-empty list reports code 2; a null or empty list reports -2 with that same
                // data, which may be null, so -2 tells the caller this page held no comments.
                if (homeBaseEntity.getData() != null && homeBaseEntity.getData().size() > 0) {
                    callBack.requestSuccess(2, homeBaseEntity.getData());// 有数据
                } else {
                    callBack.requestSuccess(-2, homeBaseEntity.getData());// 没有评论数据
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResultException) {
                    callBack.requestError(2, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                } else {
                    String error = "网络请求超时,请检查您的网络";
                    if (e instanceof HttpException) {
                        error = "网络错误";
                    } else if (e instanceof JsonParseException || e instanceof JSONException) {
                        // A parse failure is turned into a success with code 2 and an empty list,
                        // not -2 and not an error, so the caller sees a page of zero comments; the
                        // return skips the error report below.
                        callBack.requestSuccess(2, new ArrayList<DetailedCommentBean>());
                        return;
                    } else if (e instanceof ConnectException) {
                        error = "连接失败，请检查网络连接";
                    }
                    callBack.requestError(2, 0, error);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 内容点赞
     *
     * @param userId
     * @param noteId
     */
    void setTopicZan(int userId, String noteId) {
        Map<String, String> map = new HashMap<>(2);
        // The like request uses the hits_ keys rather than user_id and note_id.
        map.put("hits_user_id", userId + "");
        map.put("hits_note_id", noteId);
        RetrofitUtil.getInstence().setTopicZan(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity homeBaseEntity) {
                // Reported as code 3 whatever the data holds, even null; nothing is checked here.
                callBack.requestSuccess(3, homeBaseEntity.getData());
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResultException) {
                    callBack.requestError(3, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                } else {
                    String error = "网络请求超时,请检查您的网络";
                    if (e instanceof HttpException) {
                        error = "网络错误";
                    } else if (e instanceof JsonParseException || e instanceof JSONException) {
                        error = "暂无数据";
                    } else if (e instanceof ConnectException) {
                        error = "连接失败，请检查网络连接";
                    }
                    callBack.requestError(3, 0, error);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 内容取消点赞
     *
     * @param userId
     * @param noteId
     */
    void setTopicCancleZan(int userId, String noteId) {
        Map<String, String> map = new HashMap<>(2);
        // Same keys as the like request; only the endpoint and the code -3 differ.
        map.put("hits_user_id", userId + "");
        map.put("hits_note_id", noteId);
        RetrofitUtil.getInstence().setTopicCancleZan(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity homeBaseEntity) {
                // The negative code lets the shared callback tell an unlike from a like.
                callBack.requestSuccess(-3, homeBaseEntity.getData());
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResultException) {
                    callBack.requestError(-3, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                } else {
                    String error = "网络请求超时,请检查您的网络";
                    if (e instanceof HttpException) {
                        error = "网络错误";
                    } else if (e instanceof JsonParseException || e instanceof JSONException) {
                        error = "暂无数据";
                    } else if (e instanceof ConnectException) {
                        error = "连接失败，请检查网络连接";
                    }
                    callBack.requestError(-3, 0, error);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 评论接口
     *
     * @param userId       自己id
     * @param noteId       内容id
     * @param pid          评论id 回复评论的id
     * @param becomeUserId 被评论者id
     * @param content      填充内容
     */
    void setDetailedComment(int userId, String noteId, String pid, int becomeUserId, String content) {
        // pid is the id of the comment being replied to; com_comuser_id repeats userId, so the
        // commenter is always the caller.
        Map<String, String> map = new HashMap<>(6);
        map.put("user_id", userId + "");
        map.put("com_note_id", noteId);
        map.put("com_pid", pid);
        map.put("com_comuser_id", userId + "");
        map.put("com_becomuser_id", becomeUserId + "");
        // content goes out as given with no empty or length check.
        map.put("com_content", content);
        RetrofitUtil.getInstence().setDetailedComment(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity<DetailedCommentBean.ChildrenBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity<DetailedCommentBean.ChildrenBean> homeBaseEntity) {
                // The result is the new child comment, reported as code 4, the same code the image
                // path uses, so the callback cannot tell which path produced it.
                callBack.requestSuccess(4, homeBaseEntity.getData());
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResultException) {
                    callBack.requestError(4, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                } else {
                    String error = "网络请求超时,请检查您的网络";
                    if (e instanceof HttpException) {
                        error = "网络错误";
                    } else if (e instanceof JsonParseException || e instanceof JSONException) {
                        error = "暂无数据";
                    } else if (e instanceof ConnectException) {
                        error = "连接失败，请检查网络连接";
                    }
                    callBack.requestError(4, 0, error);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 评论接口
     *
     * @param userId
     * @param noteId
     * @param content
     * @param file
     */
    void setDetailedComment(int userId, String noteId, String content, java.io.File file) {
        // An image comment is always top level: pid and the receiving user are fixed to "0". The
        // builder is not built here; it travels through the upload chain and gets its picture part
        // in upload().
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", userId + "")
                .addFormDataPart("com_note_id", noteId)
                .addFormDataPart("com_pid", "0")
                .addFormDataPart("com_comuser_id", userId + "")
                .addFormDataPart("com_becomuser_id", "0")
                .addFormDataPart("com_content", content);
        // The name is the current millis plus ".png" whatever the file's real format, so a clock
        // of 1000 ms gives "1000.png"; the OSS path uses it as the object name when building the
        // URL.
        String fileName = System.currentTimeMillis() + ".png";
        // Returns at once; the outcome arrives later through callBack with code 4, or not at all
        // when the chain stops early.
        getUploadConfig(builder, file.getAbsolutePath(), fileName, "image");
    }

    /**
     * 获取上传的配置（参数）
     */
    private void getUploadConfig(MultipartBody.Builder builder, final String imagePath, final String fileName, String fileType) {
        // The image comment runs in steps: fetch the upload config, upload the image (to OSS or
        // locally), read its size, then post the comment. If a step fails before upload(), the
        // comment is never posted; a failed or refused config request or upload is reported
        // through callBack with code 4, while other early stops show nothing.
        tmModelManager.getUploadConfig(TMUploadUtil.getRandom(), new RxResultCallback<TMResponse>() {

            @Override
            public void onNext(Object tag, int flag, String message, TMResponse response) {

                // A config code other than 200 stops here with a toast. The image is not uploaded
                // and callBack gets error code 4.
                if (response.getCode() != 200) {
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_LONG).show();
                    callBack.requestError(4, response.getCode(), response.getMsg());
                    return;
                }
                // The whole config response is logged as JSON.
                Log.i(TAG, "onNext: " + gson.toJson(response));
                // Gson keeps untyped JSON objects as LinkedTreeMap, so the config is read as map
                // entries; the same map is handed to uploadImage and read again for "bucket".
                final LinkedTreeMap<String, Object> uploadInfo = (LinkedTreeMap<String, Object>) response.getData();

                // Without an "upload_type" key neither upload starts and nothing is reported.
                if (uploadInfo.containsKey("upload_type")) {
                    // Only the exact value "oss" picks the OSS path; any other value falls through
                    // to the local upload.
                    if (uploadInfo.get("upload_type").toString().equals("oss")) {//阿里云上传
                        // The OSS upload runs on a new plain thread, so its listener callbacks are
                        // not on the main thread: onFailure switches back explicitly, while
                        // onSuccess relies on upload() observing on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                TMUploadUtil tmUploadUtil = new TMUploadUtil();
                                tmUploadUtil.uploadImage(context, oss, fileName, imagePath, uploadInfo,
                                        new TMUploadUtil.OnAsyncUpLoadListener() {

                                            @Override
                                            public void onProgress(PutObjectRequest request, Long currentSize, Long totalSize) {
                                                // Progress is only logged; the caller gets no
                                                // progress callback.
                                                Log.i("XXX", currentSize.toString() + "totalSize:" + totalSize.toString());
                                            }

                                            @Override
                                            public void onSuccess(PutObjectRequest request, PutObjectResult result,
                                                                  Object directory, OSSClient oss) {
                                                Log.i("XXX", gson.toJson(result) + "directory:" + directory.toString());
                                                Log.i("XXX name", oss.presignPublicObjectURL(uploadInfo.get("bucket").toString(), fileName));
                                                // The URL is built from the config's "bucket" value
                                                // and fileName; the line above computes the same
                                                // value just for the log.
                                                String fileUrl = oss.presignPublicObjectURL(uploadInfo.get("bucket").toString(), fileName);

                                                // If the URL comes back empty the chain ends here:
                                                // no comment is posted and the callback hears
                                                // nothing.
                                                if (!TextUtils.isEmpty(fileUrl)) {
                                                    PicInfo picInfo = new PicInfo();
                                                    picInfo.setUrl(fileUrl);
                                                    // The local image is decoded in full only to read
                                                    // its height and width for PicInfo.
                                                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                                                    int height = bitmap.getHeight();
                                                    int width = bitmap.getWidth();
                                                    picInfo.setHeight(height);
                                                    picInfo.setWidth(width);
                                                    upload(builder, picInfo);
                                                }


                                            }

                                            // An OSS failure posts no comment and is reported as
                                            // error code 4 on the main thread.
                                            @Override
                                            public void onFailure(PutObjectRequest request, Object directory, ServiceException clientException) {
                                                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        callBack.requestError(4, 0, "网络错误");
                                                    }
                                                });
                                            }
                                        });
                            }
                        }).start();
                    } else {//本地上传
                        // fileUpload is given the file at imagePath itself, so fileName plays no
                        // part on this path.
                        tmModelManager.fileUpload("local", new File(imagePath), new RxResultCallback<TMResponse>() {

                            // Errors of the local upload are reported as code 4. Cancels are
                            // only logged.
                            @Override
                            public void onError(Object tag, Throwable e) {
                                Log.i(TAG, "xxx:onError ");
                                callBack.requestError(4, 0, "网络错误");
                            }

                            @Override
                            public void onCancel(Object tag, Throwable e) {
                                // A cancel is only logged; the caller never learns the outcome.
                                Log.i(TAG, "xxx:onCancel ");
                            }

                            @Override
                            public void onNext(Object tag, int flag, String message, TMResponse uploadObject) {
                                Log.i(TAG, "xxx:fileUpload " + gson.toJson(uploadObject));
                                // A code other than 200 from the local upload ends the flow
                                // with error code 4. No comment is posted.
                                if (uploadObject.getCode() != 200) {
                                    callBack.requestError(4, uploadObject.getCode(), uploadObject.getMsg());
                                    return;
                                }

                                // The data is untyped, so it is written back to JSON and read as a
                                // JsonObject to reach "url"; a null result or a missing "url" ends
                                // the chain with no callback.
                                JsonObject uploadData = gson.fromJson(gson.toJson(uploadObject.getData()), JsonObject.class);
                                if (uploadData != null && uploadData.has("url")) {
                                    // An empty url also returns without a callback.
                                    if (TextUtils.isEmpty(uploadData.get("url").getAsString())) {
                                        return;
                                    }
                                    String url = uploadData.get("url").getAsString();

                                    if (!TextUtils.isEmpty(url)) {
                                        PicInfo picInfo = new PicInfo();
                                        picInfo.setUrl(url);
                                        // Same size reading as on the OSS path before the form is
                                        // sent.
                                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                                        int height = bitmap.getHeight();
                                        int width = bitmap.getWidth();
                                        picInfo.setHeight(height);
                                        picInfo.setWidth(width);
                                        upload(builder, picInfo);
                                    }
                                }

                            }
                        });
                    }

                }

            }

            @Override
            public void onError(Object tag, Throwable e) {
                // A failure to get the upload config is printed and reported as code 4.
                e.printStackTrace();
                // Reported with code 0 and a general network-error message, like the upload
                // failures.
                callBack.requestError(4, 0, "网络错误");
            }

            // A cancelled config request is ignored: no upload, no comment and no callback.
            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    /**
     * 图片上传
     *
     * @param builder
     * @param info
     */
    private void upload(MultipartBody.Builder builder, PicInfo info) {
        // The picture info goes out as a JSON array holding one PicInfo in the com_pic_info field.
        List<PicInfo> picInfoList = new ArrayList<>();
        picInfoList.add(info);
        builder.addFormDataPart("com_pic_info", gson.toJson(picInfoList));
        // Building fixes the body; the builder already holds the text fields added in
        // setDetailedComment.
        MultipartBody requestBody = builder.build();

        // Uses the RetrofitUtil overload that takes a MultipartBody; observing on the main thread
        // means the result lands there even when upload() was called from the OSS thread.
        RetrofitUtil.getInstence().setDetailedComment(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity<DetailedCommentBean.ChildrenBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity<DetailedCommentBean.ChildrenBean> homeBaseEntity) {
                // Code 4 again, matching the text-only comment.
                callBack.requestSuccess(4, homeBaseEntity.getData());
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResultException) {
                    callBack.requestError(4, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                } else {
                    String error = "网络请求超时,请检查您的网络";
                    if (e instanceof HttpException) {
                        error = "网络错误";
                    } else if (e instanceof JsonParseException || e instanceof JSONException) {
                        error = "暂无数据";
                    } else if (e instanceof ConnectException) {
                        error = "连接失败，请检查网络连接";
                    }
                    callBack.requestError(4, 0, error);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 删除一级评论
     *
     * @param userId
     * @param commentId
     */
    void toDeleteComment(int userId, String commentId) {
        Map<String, String> map = new HashMap<>(2);
        map.put("user_id", userId + "");
        // The comment id is sent as com_id alongside the caller's user_id.
        map.put("com_id", commentId);
        RetrofitUtil.getInstence().toDeleteComment(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity homeBaseEntity) {
                // Reported as code 5 whatever the data holds; nothing is checked here.
                callBack.requestSuccess(5, homeBaseEntity.getData());
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResultException) {
                    callBack.requestError(5, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                } else {
                    String error = "网络请求超时,请检查您的网络";
                    if (e instanceof HttpException) {
                        error = "网络错误";
                    } else if (e instanceof JsonParseException || e instanceof JSONException) {
                        error = "暂无数据";
                    } else if (e instanceof ConnectException) {
                        error = "连接失败，请检查网络连接";
                    }
                    callBack.requestError(5, 0, error);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 删除内容
     *
     * @param userId
     * @param noteId
     */
    void toDeleteNote(int userId, String noteId) {
        Map<String, String> map = new HashMap<>(2);
        map.put("user_id", userId + "");
        // The note id and the caller's user_id are sent with no local check on either.
        map.put("note_id", noteId);
        RetrofitUtil.getInstence().toDeleteNote(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseEntity homeBaseEntity) {
                // Reported as code 6 whatever the data holds.
                callBack.requestSuccess(6, homeBaseEntity.getData());
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResultException) {
                    callBack.requestError(6, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                } else {
                    String error = "网络请求超时,请检查您的网络";
                    if (e instanceof HttpException) {
                        error = "网络错误";
                    } else if (e instanceof JsonParseException || e instanceof JSONException) {
                        error = "暂无数据";
                    } else if (e instanceof ConnectException) {
                        error = "连接失败，请检查网络连接";
                    }
                    callBack.requestError(6, 0, error);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 根据昵称获取id
     *
     * @param name
     */
    void getUserId(String name) {
        Map<String, String> map = new HashMap<>(1);
        // The nickname goes out as member_nickname exactly as given.
        map.put("member_nickname", name);
        RetrofitUtil.getInstence().getUserId(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseEntity<String> homeBaseEntity) {
                // Only a non-null, non-empty string counts as an id and is reported as code 7;
                // otherwise error code 7 carries the server's code and a "no user info" message.
                if (homeBaseEntity.getData() != null && homeBaseEntity.getData().length() > 0) {
                    callBack.requestSuccess(7, homeBaseEntity.getData());
                } else {
                    callBack.requestError(7, homeBaseEntity.getCode(), "未获取到用户信息");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResultException) {
                    callBack.requestError(7, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                } else {
                    String error = "网络请求超时,请检查您的网络";
                    if (e instanceof HttpException) {
                        error = "网络错误";
                    } else if (e instanceof JsonParseException || e instanceof JSONException) {
                        error = "暂无数据";
                    } else if (e instanceof ConnectException) {
                        error = "连接失败，请检查网络连接";
                    }
                    callBack.requestError(7, 0, error);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * 增加内容浏览量
     *
     * @param userId
     * @param noteId
     */
    void setNoteReadAdd(int userId, String noteId) {
        Map<String, String> map = new HashMap<>(2);
        map.put("user_id", userId + "");
        map.put("note_id", noteId);
        // The view-count request sends the same two keys as the detail request.
        RetrofitUtil.getInstence().setNoteReadAdd(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseEntity homeBaseEntity) {
                // Reported as code 8 whatever the data holds; nothing is checked here.
                callBack.requestSuccess(8, homeBaseEntity.getData());
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResultException) {
                    callBack.requestError(8, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                } else {
                    String error = "网络请求超时,请检查您的网络";
                    if (e instanceof HttpException) {
                        error = "网络错误";
                    } else if (e instanceof JsonParseException || e instanceof JSONException) {
                        error = "暂无数据";
                    } else if (e instanceof ConnectException) {
                        error = "连接失败，请检查网络连接";
                    }
                    callBack.requestError(8, 0, error);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }


}
