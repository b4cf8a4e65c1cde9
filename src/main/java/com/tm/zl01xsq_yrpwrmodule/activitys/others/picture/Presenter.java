/*
 * Checks a post, shows a loading dialog and passes it to Model as text only, text with images, or
 * text with one video. For video, the first path is compressed into a timestamped .mp4 under
 * FileUtil's directory and the compressed file is posted, with the source file posted instead if
 * compression fails; paths passing a substring check skip compression. Model reports back through
 * requestSuccess and requestError, which close the dialog; success for code 1 posts a
 * PostSuccessBus event and finishes the view.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.picture;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.bases.BasePresenter;
import com.tm.zl01xsq_yrpwrmodule.bases.RequestCallBack;
import com.tm.zl01xsq_yrpwrmodule.bus.PostSuccessBus;
import com.tm.zl01xsq_yrpwrmodule.utils.FileUtil;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingDialog;
import com.tm.zl01xsq_yrpwrmodule.views.videocompression.VideoCompress;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class Presenter implements BasePresenter, RequestCallBack, Contract.PresenterI {

    private Contract.ViewI viewI;
    private Model model;

    /**
     * The view is cast to Context here and for every toast, so it must be a Context such as the
     * activity.
     */
    Presenter(Contract.ViewI viewI) {
        this.viewI = viewI;
        model = new Model(this, (Context) viewI);
    }

    @Override
    public void start() {

    }

    @Override
    public void requestSuccess(int what, Object result) {
        // Only request code 1 is handled; any other code leaves the loading dialog showing.
        switch (what) {
            case 1:
                LoadingDialog.stopLoading();
                EventBus.getDefault().post(new PostSuccessBus(result.toString()));
                viewI.toFinish();
                break;
        }
    }

    @Override
    public void requestError(int what, int status, String message) {
        LoadingDialog.stopLoading();
        // Statuses 0, 200 and 500 show the message; any other status only closes the dialog.
        switch (status) {
            case 0:
                Toast.makeText((Context) viewI, message, Toast.LENGTH_SHORT).show();
                break;
            case 500:
            case 200:
                Toast.makeText((Context) viewI, message, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void posting(final int contenttype, final String content, final List<String> picpath, final List<String> videopath) {
        // Rejected only when text, images and videos are all empty; TextUtils.isEmpty checks
        // length only, so whitespace-only text still counts as content.
        if (TextUtils.isEmpty(content) && picpath.size() == 0 && videopath.size() == 0) {
            Toast.makeText((Context) viewI, "内容为空", Toast.LENGTH_SHORT).show();
            return;
        }

        LoadingDialog.showLoading((Context) viewI);


        // Type 0 sends the image list with media type 0 when there are images, otherwise it falls
        // back to the text-only call.
        if (contenttype == 0) {//图文
            if (picpath.size() != 0) {
                model.posting(MainFragment.tmUser.getMember_id(), viewI.getCateid(), content, 0, picpath, null);
            } else {
                model.posting(MainFragment.tmUser.getMember_id(), viewI.getCateid(), content);
            }

        } else {//视频
            if (videopath.size() != 0) {
                FileUtil.init();
                // Using the current millis as the name gives each compression its own output file.
                final String outPath = FileUtil.getFileDir() + System.currentTimeMillis() + ".mp4";

                // Paths containing these substrings are posted as they are, returning before
                // compression starts.
                if (videopath.get(0).contains("tencent") && (videopath.get(0).contains("weixin") || videopath.get(0).contains("WeiXin"))) {
                    model.posting(MainFragment.tmUser.getMember_id(), viewI.getCateid(), content, 1, null, videopath.get(0));
                    return;
                }

                // The model call happens inside the callbacks, not after this statement, so the
                // loading dialog stays up until compression reports back.
                VideoCompress.compressVideoLow(videopath.get(0), outPath, new VideoCompress.CompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess() {
                        model.posting(MainFragment.tmUser.getMember_id(), viewI.getCateid(), content, 1, null, outPath);
                    }

                    @Override
                    public void onFail() {
                        // On failure the uncompressed source path is posted, so the post still
                        // goes out.
                        model.posting(MainFragment.tmUser.getMember_id(), viewI.getCateid(), content, 1, null, videopath.get(0));
                    }

                    @Override
                    public void onProgress(float percent) {
                    }
                });
            } else {
                // Video mode with no video selected posts the text only.
                model.posting(MainFragment.tmUser.getMember_id(), viewI.getCateid(), content);
            }
        }
    }

}
