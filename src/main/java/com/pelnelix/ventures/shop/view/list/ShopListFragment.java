/*
 * Shows a list of activities for one category and type. The first page is requested only once the
 * activity has been created and the fragment is visible. Items open a detail screen. Forwarding
 * either opens a forward screen (LIVE type) or copies the text and shares the preview images. For
 * sharing, one thread per image downloads and saves it. Each thread posts the saved path to
 * DownloadHandler, which collects Uris and counts down forwardNum. When the count reaches zero, a
 * multi-image share chooser opens. The adapter's time display is refreshed from idle handlers
 * while the fragment is visible.
 */
package com.pelnelix.ventures.shop.view.list;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.adapter.ShopListAdapter;
import com.pelnelix.ventures.shop.base.BaseFragment;
import com.pelnelix.ventures.shop.bean.ActivityInfo;
import com.pelnelix.ventures.shop.constant.ClipUtils;
import com.pelnelix.ventures.shop.constant.PicSaveUtils;
import com.pelnelix.ventures.shop.view.details.ShopDetailActivity;
import com.pelnelix.ventures.shop.view.dialog.LoadingDialog;
import com.pelnelix.ventures.shop.view.dialog.LoginDialog;
import com.pelnelix.ventures.shop.view.forward.ShopForwardActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ShopListFragment extends BaseFragment<ShopListContract.Presenter> implements ShopListContract.View {
    /**
     * Read from the "id" argument and passed to the presenter as the category id.
     */
    private String id_2;
    /**
     * "LIVE" selects adapter mode 1, detail type 1 and the forward screen. Any other value,
     * including null, takes mode 2 and the copy-and-share path.
     */
    private String type;
    private ShopListAdapter adapter;

    /**
     * Mirrors the visibility hint. It also decides whether the idle handlers stay registered.
     */
    private volatile boolean isShow;

    /**
     * Visibility saved at onStop so that onStart can restore it.
     */
    private boolean isLastVisible;

    /**
     * lazyInit needs this flag and isUIVisible to both be true before it loads.
     */
    private boolean isActivityCreated;
    private boolean isUIVisible;

    private View emptyView;

    private LoadingDialog dialog;

    /**
     * Built with Handler's default constructor, so it is bound to the looper of the thread that
     * creates the fragment.
     */
    private DownloadHandler handler = new DownloadHandler(this);

    /**
     * Cleared at the start of each share and filled by DownloadHandler.
     */
    ArrayList<Uri> imageUris = new ArrayList<>();

    public static ShopListFragment newInstance(String id, String type){
        ShopListFragment fragment = new ShopListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The defaults apply only when a key is missing. Without a bundle, both fields stay
            // null.
            id_2 = bundle.getString("id", "1");
            type = bundle.getString("type", "LIVE");
        }
    }

    @Override
    protected void initPresenter() {
        // Reads type and id_2, so initBundle must already have run.
        mPresenter = new ShopListPresenter(getContext(), type, id_2);
    }

    @Override
    protected void initView() {
        RecyclerView rv = rootView.findViewById(R.id.list_rv);
        if ("LIVE".equals(type)) {
            adapter = new ShopListAdapter(getContext(), 1);
        }else{
            adapter = new ShopListAdapter(getContext(), 2);
        }
        adapter.setClickListener(new ShopListAdapter.OnClickListener() {
            @Override
            public void onClickListener(String id) {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", "LIVE".equals(type) ? 1 : 2);
                startActivity(intent);
            }

            @Override
            public void onForward(String id, ActivityInfo info) {
                // LIVE items open the forward screen with the id. Other items copy their content
                // to the clipboard and offer to share the preview images.
                if ("LIVE".equals(type)){
                    if (isLogin()) {
                        Intent intent = new Intent(getActivity(), ShopForwardActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }
                }else{
                    if (isLogin()){
                        ClipUtils.ClipText(getActivity(), info.getContent());
                        AlertDialog.Builder tipsDialog = new AlertDialog.Builder(getActivity());
                        tipsDialog.setTitle("活动描述已复制").setMessage("可在朋友圈或对话框长按粘贴");
                        tipsDialog.setNegativeButton("取消", (dialog, which) -> {
                            dialog.dismiss();
                        }).setPositiveButton("转发", (dialog, which) -> {
                            // Without storage permission, the handler shows a toast and returns
                            // before dismiss, so the dialog stays open.
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                Toast.makeText(getActivity(), R.string.shop_no_permission, Toast.LENGTH_LONG).show();
                                return;
                            }
                            dialog.dismiss();
                            downloadImage(info.getActivityPreviewImages());
                        });
                        tipsDialog.show();
                    }
                }
            }

            @Override
            public void onLoadMore() {
                if (mPresenter != null) {
                    mPresenter.requestActivityList(true);
                }
            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        SwipeRefreshLayout notifyLayout = rootView.findViewById(R.id.swipe_layout);
        // Pull-to-refresh is disabled, so loading happens only through the lazy first load and
        // load-more.
        notifyLayout.setEnabled(false);
        ImageView emptyImg = rootView.findViewById(R.id.empty_iv);
        TextView emptyTv = rootView.findViewById(R.id.empty_tv);
        emptyImg.setImageResource(R.mipmap.illustration_content_empty);
        emptyTv.setText("暂无内容");
        emptyView = rootView.findViewById(R.id.empty_ll);
    }

    /**
     * An empty list returns before any dialog is shown. forwardNum is set to the image count
     * before any thread starts, so each saved image counts down from that total.
     */
    private void downloadImage(List<String> images){
        if (images.isEmpty()){
            return;
        }
        dialog = new LoadingDialog(getActivity());
        dialog.show();
        forwardNum = images.size();
        imageUris.clear();
        for (int i=0; i<images.size(); i++){
            // Each URL gets its own thread. The threads run in parallel and post results to the
            // shared handler in whatever order they finish.
            ShopListFragment.DownloadImageThread downloadImageThread = new ShopListFragment.DownloadImageThread(getActivity(), images.get(i), handler);
            downloadImageThread.start();
        }
    }

    public class DownloadImageThread extends Thread {
        private Context context;
        private String imageUrl;
        private Handler handler;
        public DownloadImageThread(Context context, String url, Handler handler){
            this.context = context;
            this.imageUrl = url;
            this.handler = handler;
        }

        @Override
        public void run() {
            super.run();
            Bitmap bitmap = null;
            try {
                URL url = new URL(imageUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Sets only the connect timeout, 6 s, with caching disabled. On any exception the
                // bitmap stays null and is still passed to savePic.
                conn.setConnectTimeout(6000);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                InputStream is = conn.getInputStream();
                //将这个引用返回给bitmap
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            PicSaveUtils.savePic(bitmap, context, filePath -> {
                Message message = new Message();
                message.obj = filePath;
                handler.sendMessage(message);
            });
        }
    }

    /**
     * Counts the images still expected. DownloadHandler is the only code that decrements it.
     */
    private volatile int forwardNum = 0;

    /**
     * Holds the fragment through a WeakReference. Once the fragment has been collected, incoming
     * messages are dropped.
     */
    static class DownloadHandler extends Handler {
        private WeakReference<ShopListFragment> mFragment;

        DownloadHandler(ShopListFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            File file = new File((String)msg.obj);
            if( mFragment.get() == null){
                return;
            }

            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = PicSaveUtils.getImageContentUri(mFragment.get().getActivity(), file);
                mFragment.get().imageUris.add(uri);
            }else{
                uri = Uri.fromFile(file);
                mFragment.get().imageUris.add(uri);
            }
            // Example: three images set forwardNum to 3. The third message brings it to 0, which
            // dismisses the dialog and shares all three Uris.
            mFragment.get().forwardNum--;
            if (mFragment.get().forwardNum <= 0){
                if (mFragment.get().dialog != null) {
                    mFragment.get().dialog.dismiss();
                }
                Intent shareIntent = new Intent();
                // If no Uri was collected, the dialog is still dismissed but no chooser opens.
                if (mFragment.get().imageUris.size() == 0){
                    return;
                }
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, mFragment.get().imageUris);
                mFragment.get().startActivity(Intent.createChooser(shareIntent, "分享"));
            }

        }
    }

    /**
     * Returns true only when a server token exists. Otherwise it shows the stored login message as
     * a toast, or the login dialog if there is no message, and returns false.
     */
    private boolean isLogin(){
        if (TextUtils.isEmpty(ServerMessage.getServerToken())){
            if(!TextUtils.isEmpty(ServerMessage.getLoginMessage())){
                Toast.makeText(getActivity(), ServerMessage.getLoginMessage(), Toast.LENGTH_LONG).show();
                return false;
            }
            new LoginDialog(getActivity()).show();
            return false;
        }
        return true;
    }

    @Override
    public void refreshActivityList(List<ActivityInfo> list, boolean isLoadMore, long diff) {
        // The time difference is handed to the adapter for its time display.
        adapter.setDiffTime(diff);
        if (isLoadMore){
            adapter.addData(list);
        }else{
            adapter.setData(list);
        }
        // The empty view is based on the adapter's total count after the update, not on the size
        // of the new page.
        if (adapter.getItemCount() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_list;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityCreated = true;
        lazyInit();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 记录isLastVisible的变量
        isLastVisible = isShow;
        // Marks the fragment hidden so that any registered idle handler removes itself the next
        // time it runs.
        isShow = false;
    }

    /**
     * 当从不可见切换回来时，需要刷新一次界面
     */
    @Override
    public void onStart() {
        super.onStart();

        if (isLastVisible) {
            isShow = true;
            // An IdleHandler that returns true stays registered and runs each time the queue goes
            // idle. Returning isShow keeps the refresh repeating until the fragment is hidden.
            Looper.myQueue().addIdleHandler(() -> {
                if (adapter != null && isShow) {
                    adapter.refreshTime();
                }
                return isShow;
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onActivityCreated. lazyInit waits until both flags are set.
        isShow = isVisibleToUser;
        if (isShow) {
            isUIVisible = true;
            lazyInit();
            Looper.myQueue().addIdleHandler(() -> {
                if (adapter != null && isShow) {
                    adapter.refreshTime();
                }
                return isShow;
            });

        } else {
            isUIVisible = false;
        }
    }

    private void lazyInit() {
        // Both flags are cleared after loading. Later visibility changes alone do not reload,
        // because isActivityCreated stays false until onActivityCreated runs again.
        if (isActivityCreated && isUIVisible) {
            loadLazyData();
            isActivityCreated = false;
            isUIVisible = false;
        }
    }

    public void loadLazyData() {
        if (mPresenter != null){
            // false requests the first page and resets the presenter's offset.
            mPresenter.requestActivityList(false);
        }
    }
}
