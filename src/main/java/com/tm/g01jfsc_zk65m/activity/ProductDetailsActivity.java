/*
 * Shows one product's details and lets the user exchange points for it. onCreate reads the product
 * id and builds the views, then requests the details; a reply with code 200 goes to initData,
 * which stores productBean and fills the banner, video, text and two WebViews. The exchange button
 * needs that stored productBean: it opens a confirm dialog, then addExchangeOrder checks login,
 * sends the order and, on success, opens ExchangeResultActivity with the product and record
 * fields. The lifecycle methods pair up the accelerometer listener (resume/pause) and banner
 * auto-play (start/stop).
 */
package com.tm.g01jfsc_zk65m.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.tm.g01jfsc_zk65m.Constant;
import com.tm.g01jfsc_zk65m.R;
import com.tm.g01jfsc_zk65m.adapter.GlideImageLoader;
import com.tm.g01jfsc_zk65m.bean.BaseBean;
import com.tm.g01jfsc_zk65m.bean.ProductBean;
import com.tm.g01jfsc_zk65m.bean.RecordDetailsBean;
import com.tm.g01jfsc_zk65m.retrofit.GetDataModel;
import com.tm.g01jfsc_zk65m.utils.DebugLog;
import com.tm.g01jfsc_zk65m.utils.DialogUtils;
import com.tm.g01jfsc_zk65m.utils.TitleBarUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 产品详情
 */
public class ProductDetailsActivity extends BaseActivity{

    private Toolbar toolbar;
    private TextView toolBarTitle;
    /**
     * Taken from the "id" extra; it is -1 when the extra is missing, and the details request is
     * still sent with that value.
     */
    private int productId;
    private SensorManager sensorManager;
    /**
     * Listens to the accelerometer for the video player's auto-fullscreen; it is only registered
     * between onResume and onPause.
     */
    private JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;
    private Banner banner;
    private JCVideoPlayerStandard videoPlayer;
    private Button btnExchange;
    private WebView productDescription;
    private TextView productName;
    private TextView productPiont;
    private TextView productDate;
    private TMUser tmUser;
    /**
     * Stays null until a details reply with code 200 reaches initData; onClick returns early while
     * it is null, so the exchange flow cannot start before loading.
     */
    private ProductBean productBean;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g01jfsc_zk65m_activity_product_details);
        productId = getIntent().getIntExtra("id",-1);
        tmUser = TMSharedPUtil.getTMUser(this);
        initUI();
        getProductDetails(productId);
    }

    private void initUI() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 状态栏
        View statusBar = findViewById(R.id.status_bar_view);
        TitleBarUtils.setTitleBarTop(this, statusBar);
        TitleBarUtils.setTitleBarColor(this, statusBar);
        toolBarTitle = (TextView) findViewById(R.id.toolbar_title);
        productName = (TextView) findViewById(R.id.product_name);
        productPiont = (TextView) findViewById(R.id.product_points);
        productDate = (TextView) findViewById(R.id.product_date);
        productDescription = findViewById(R.id.product_description);
        declareContent = findViewById(R.id.declare_content);

        //轮播
        initBanner();
        btnExchange = findViewById(R.id.btn_exchange);
        // Passing this works because the onClick method below overrides a click-listener method
        // that the activity gets through BaseActivity.
        btnExchange.setOnClickListener(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();
    }

    /**
     * A null reply returns before any view changes, so productBean stays null and the exchange
     * button does nothing. Image paths are relative and get Constant.HTTP_IP put in front of them:
     * a path "/a.jpg" becomes HTTP_IP + "/a.jpg". The banner uses getProduct_img here, while the
     * result screen later uses getPicture.
     */
    private void initData(ProductBean data) {
        if(data==null) return;
        this.productBean = data;
        List<String> imageList = new ArrayList<>();
        for (ProductBean.ProductImgBean productImgBean: data.getProduct_img()) {
            imageList.add(Constant.HTTP_IP+productImgBean.getUrl());
        }
        banner.update(imageList);
        initVideo(data.getVideo());
        toolBarTitle.setText(data.getProduct_name());
        productName.setText(data.getProduct_name());
        // Prepending "" turns the int into a String; TextView.setText(int) would treat the number
        // as a string resource id.
        productPiont.setText(""+data.getPoint_needed());
        // Builds the validity range as start time, the R.string.zhi text, then end time.
        productDate.setText(data.getStart_time()+getString(R.string.zhi)+data.getEnd_time());
        if(!TextUtils.isEmpty(data.getDescription())){
            // The description is HTML text with no base URL. An empty description leaves the
            // WebView as the layout defined it; the same applies to the declaration below.
            productDescription.loadDataWithBaseURL(null,data.getDescription(),"text/html","utf-8",null);
        }
        if(!TextUtils.isEmpty(data.getDeclaration())){
            declareContent.loadDataWithBaseURL(null,data.getDeclaration(),"text/html","utf-8",null);
        }
    }

    /**
     * Starts auto-play with an empty image list, and initData later swaps in the real URLs through
     * banner.update. The style, loader and timing setters must come before banner.start().
     */
    private void initBanner() {
        banner = (Banner) findViewById(R.id.banner);
        ArrayList<String> bannerImgs = new ArrayList<>();
        //设置图片加载器
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(bannerImgs);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(1500);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * An empty URL returns right after the view lookup, so the player stays as the layout set it.
     * Otherwise the thumbnail frame is fetched on a new thread, because getNetVideoBitmap reads
     * over the network and blocks. The bitmap is then handed back through runOnUiThread, since
     * views may only be changed on the main thread.
     */
    private void initVideo(String videoUrl) {
        try {
            videoPlayer = (JCVideoPlayerStandard) findViewById(R.id.video_player);
            if(TextUtils.isEmpty(videoUrl)){
                return;
            }
            videoPlayer.setVisibility(View.VISIBLE);
            final String finalUrl = Constant.HTTP_IP+videoUrl;
            videoPlayer.setUp
                    (finalUrl, 1
                            , "");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = getNetVideoBitmap(finalUrl);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //UI操作
                            if (bitmap != null) {
                                videoPlayer.thumbImageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }).start();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_exchange) {
                if(productBean==null){
                    return;
                }
                // The dialog shows the points needed. Only the confirm choice leads to the order
                // request.
                DialogUtils.showExchange(ProductDetailsActivity.this,""+productBean.getPoint_needed(),new DialogUtils.OnBtnListener(){

                    @Override
                    public void click(boolean isConfirm) {
                        if(isConfirm){
                            addExchangeOrder();
                        }
                    }
                });
        }
    }


    @Override
    public void onBackPressed() {
        // When backPress returns true, the video player has used the key itself, so the activity
        // must not close.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorEventListener);
        // Stops and releases any video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //获取网络资源视频的一帧图片
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoUrl,new HashMap());
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // release() declares IOException on API 29 and up.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
    private WebView declareContent;
    /**
     * The loading dialog is shown on subscribe and dismissed in onError or onComplete. A reply
     * whose code is not 200 is dropped silently, which leaves productBean null.
     */
    private void getProductDetails(int productId) {
        final TMUser tmUser = TMSharedPUtil.getTMUser(ProductDetailsActivity.this);
        GetDataModel.getInstance().getProductDetails(tmUser.getToken(),productId).subscribe(new Observer<BaseBean<ProductBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                loadingDialog.show();
            }

            @Override
            public void onNext(BaseBean<ProductBean> productBeanBaseBean) {
                if(productBeanBaseBean.getCode()==200){
                    initData(productBeanBaseBean.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                DebugLog.e(e.getMessage());
            }

            @Override
            public void onComplete() {
                loadingDialog.dismiss();
            }
        });
    }

    private void addExchangeOrder() {
        final TMUser tmUser = TMSharedPUtil.getTMUser(this);
        // An empty member code is treated as not logged in. The login screen is opened with an
        // implicit action built from the package name, and the catch keeps the app running if no
        // activity answers that action.
        if(TextUtils.isEmpty(tmUser.getMember_code())){

            // 未登录
            DialogUtils.showLoginDialog(ProductDetailsActivity.this, new DialogUtils.OnBtnListener() {
                @Override
                public void click(boolean isConfirm) {
                    if (isConfirm) {
                        try {
                            Intent intent = new Intent(getPackageName() + ".usercenter.login");
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            return;
        }

        // Sends the token, product id and member code. The progress dialog is dismissed only in
        // onError or onComplete, and only when it exists.
        GetDataModel.getInstance().addExchangeRecords(tmUser.getToken(),productId,tmUser.getMember_code()).subscribe(new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                showProgressDialog(null);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                // A 1002 code leads to the same login prompt as the local check above.
                if(baseBean.getCode()==1002){
                    DialogUtils.showLoginDialog(ProductDetailsActivity.this, new DialogUtils.OnBtnListener() {
                        @Override
                        public void click(boolean isConfirm) {
                            if (isConfirm) {
                                try {
                                    Intent intent = new Intent(getPackageName() + ".usercenter.login");
                                    startActivity(intent);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    return;
                }else{
                    DebugLog.e(""+baseBean.getCode());
                    // A reply with code 200 whose data is a List, or any other code, ends in a
                    // toast with the server message. The raw BaseBean gives data with no declared
                    // type, so it is written back to JSON and parsed again as RecordDetailsBean.
                    if(baseBean.getCode()==200 && !(baseBean.getData() instanceof List)){
                        //兑换成功  取的兑换记录
                        Gson gson = new Gson();
                        RecordDetailsBean recordDetailsBean = gson.fromJson(gson.toJson(baseBean.getData()), RecordDetailsBean.class);
                        Intent intent = new Intent(ProductDetailsActivity.this, ExchangeResultActivity.class);
                        intent.putExtra("process", productBean.getProcess())
                                .putExtra("rule", productBean.getRule())
                                .putExtra("title", productBean.getProduct_name())
                                .putExtra("productName",productBean.getProduct_name())
                                .putExtra("productEndTime",productBean.getEnd_time())
                                .putExtra("imageUrl",productBean.getPicture().isEmpty()?"":productBean.getPicture().get(0).getUrl())
                                .putExtra("points",""+productBean.getPoint_needed())
                                .putExtra("exchangeLink",productBean.getLink())
                                .putExtra("exchangeCode",recordDetailsBean.getTicket_code())
                                .putExtra("orderNumber",recordDetailsBean.getOrder_code())
                                .putExtra("orderTime",recordDetailsBean.getCreate_time());
                        // The description is passed through a static field instead of an intent
                        // extra, so the next screen reads whatever value was set last.
                        Constant.currentProductDescriptionStr = productBean.getDescription();
                        startActivity(intent);
                    }else{
                        showToast(baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.e(e.getMessage());
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
            }
        });

    }
}
