/*
 * Builds the top header of the news home screen from server configuration and appends it to a
 * caller's container. addHeadView picks one of five layouts by config.topStyle, loads logos
 * through Glide and wires each search entry to open TMNewsSearchActivity. Camera features first
 * ask for camera permission through RxPermissions. Style 3 asks for location permission, resolves
 * a district in initLocation and hands it to getWeather, which fills the temperature view
 * asynchronously. The constructor must run while the fragment is attached, since the context, the
 * permission helper and the rounded-corner options all come from it.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.NewsDataUtils;
import com.pelnelix.ventures.tm_qing_news.common.RoundTransformation;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.AppConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.TMWeather;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TMMainHeadView {

    private Fragment mFragment;
    private Context mContext;
    /**
     * Created anew on each initLocation call; holds the AMap client that delivers a single fix to
     * the listener.
     */
    private AMapLocationClient mLocationClient;

    private RxPermissions rxPermissions;
    private RequestOptions requestOptions;
    /**
     * Index 0 is requested by the scan and photo buttons, index 1 by the weather header's location
     * lookup.
     */
    private String[] permission = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION};

    public TMMainHeadView(@NonNull Fragment fragment) {
        mFragment = fragment;
        mContext = fragment.getContext();
        rxPermissions = new RxPermissions(mFragment);
        // Shared by styles 2, 3 and 5: rounds logo corners by 8dp, converted to pixels for the
        // current screen density.
        requestOptions = new RequestOptions().transform(new RoundTransformation(CommonUtils.dip2px(mContext, 8)));
    }

    /**
     * Inflates with attachToRoot false and then adds the view explicitly, so each call appends
     * exactly one header, and calling it twice stacks two headers. A topStyle outside 1 to 5 adds
     * nothing.
     */
    public void addHeadView(AppConfig.Config config, ViewGroup container) {

        //默认头部
        if (config.topStyle == 1) {
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(mContext).inflate(R.layout.tim_qing_news_default_head, container, false);
            ImageView imageViewGT = view.findViewById(R.id.matrixa);
            ImageView homeLogo = view.findViewById(R.id.logo);
            ImageView homeSearch = view.findViewById(R.id.search);
            GlideApp.with(mContext).load(config.siteHomeLogo).into(homeLogo);
            // When switched off, the matrix icon is INVISIBLE rather than GONE, so it still takes
            // up its place in the layout.
            if (config.matrixSwitch) {
                imageViewGT.setVisibility(View.VISIBLE);
                GlideApp.with(mContext).load(config.matrixLogo).into(imageViewGT);
                // The fragment itself handles this click, so a fragment passed to the constructor
                // must implement View.OnClickListener or this cast throws ClassCastException when
                // style 1 is built.
                imageViewGT.setOnClickListener((View.OnClickListener) mFragment);
            } else {
                imageViewGT.setVisibility(View.INVISIBLE);
            }
            homeSearch.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, TMNewsSearchActivity.class);
                mContext.startActivity(intent);
            });
            container.addView(view);
            //白色头部跳转搜索和扫描二维码功能
        } else if (config.topStyle == 2) {

            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(mContext).inflate(R.layout.tm_qings_news_white_search_head, container, false);
            ImageView logo = view.findViewById(R.id.white_search_logo);
            LinearLayout searchLayout = view.findViewById(R.id.linear_white_search);
            ImageView scan = view.findViewById(R.id.image_whitehead_scan);

            GlideApp.with(mContext)
                    .load(config.siteLogo)
                    .apply(requestOptions)
                    .into(logo);

            //打开搜索
            searchLayout.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, TMNewsSearchActivity.class);
                mContext.startActivity(intent);
            });

            // Permission is requested on every tap, so a denial shows the toast each time. The
            // scanner activity is looked up by class name at runtime, and if that class is absent
            // the tap only logs the exception.
            scan.setOnClickListener(v -> rxPermissions.request(permission[0])
                    .subscribe(granted -> {
                        if (granted) {
                            try {
                                //打开扫码页面
                                Intent intent = new Intent(mContext, Class.forName("com.pelnelix.ventures.qrcode.QRActivity"));
                                mContext.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(mContext, "请开启相机权限", Toast.LENGTH_SHORT).show();
                        }
                    }));

            container.addView(view);
        } else if (config.topStyle == 3) {

            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(mContext).inflate(R.layout.tm_qing_news_yellow_wea_head, container, false);
            ImageView logo = view.findViewById(R.id.yellow_wea_logo);
            TextView textView = view.findViewById(R.id.tv_yellow_area);
            TextView wen = view.findViewById(R.id.yellow_temperature);
            LinearLayout yellowSearch = view.findViewById(R.id.linear_yellow_search);

            GlideApp.with(mContext)
                    .load(config.siteLogo)
                    .apply(requestOptions)
                    .into(logo);
            //申请定位权限
            rxPermissions.request(permission[1])
                    .subscribe(granted -> {
                        // Runs once the location permission answer arrives, which is requested as
                        // soon as the header is built rather than on a tap. On denial, the area
                        // label and the weather both fall back to a fixed default city.
                        if (granted) {
                            //定位后获取天气
                            initLocation(textView, wen);
                        } else {
                            textView.setText("北京");
                            getWeather(wen, "北京");
                        }
                    });
            //打开搜索
            yellowSearch.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, TMNewsSearchActivity.class);
                mContext.startActivity(intent);
            });

            container.addView(view);
        } else if (config.topStyle == 5) {

            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(mContext).inflate(R.layout.tm_qing_news_camera_head, container, false);
            ImageView logo = view.findViewById(R.id.camera_logo);
            LinearLayout cameraSearch = view.findViewById(R.id.linear_camera_search);
            ImageView camera = view.findViewById(R.id.image_camera);
            GlideApp.with(mContext)
                    .load(config.siteLogo)
                    .apply(requestOptions)
                    .into(logo);
            //打开搜索
            cameraSearch.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, TMNewsSearchActivity.class);
                mContext.startActivity(intent);

            });

            camera.setOnClickListener(v -> {
                        rxPermissions.request(permission[0])
                                .subscribe(granted -> {
                                    if (granted) {
                                        // Launches the system camera with no output target and no
                                        // result callback, so the captured photo is not returned
                                        // to this screen.
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        mContext.startActivity(intent);
                                    } else {
                                        Toast.makeText(mContext, "请开启相机权限", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
            );
            container.addView(view);

        } else if (config.topStyle == 4) {
            // Date, weekday and lunar date are filled once when the header is built and are not
            // refreshed later.
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(mContext).inflate(R.layout.tm_qing_news_wea_date_head, container, false);
            TextView tvDate = view.findViewById(R.id.wea_service_date);
            TextView tvWeek = view.findViewById(R.id.wea_service_weak);
            TextView tvLunar = view.findViewById(R.id.wea_service_date_nl);
            ImageView ivSearch = view.findViewById(R.id.wea_service_search);
            ImageView ivLogo = view.findViewById(R.id.wea_service_logo);

            tvDate.setText(NewsDataUtils.getYLDate());
            tvWeek.setText(NewsDataUtils.getWeek());
            tvLunar.setText(NewsDataUtils.lunar());
            GlideApp.with(mContext).load(config.siteHomeLogo).into(ivLogo);
            ivSearch.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, TMNewsSearchActivity.class);
                mContext.startActivity(intent);
            });
            container.addView(view);
        }
    }

    /**
     * Configures a high-accuracy, single-shot request. The listener runs once, either with a
     * district name that feeds getWeather, or with an error, which shows a toast and falls back to
     * the default city, the same as a denied permission.
     */
    private void initLocation(TextView textView, TextView wen) {
        AMapLocationListener mAMapLocationListener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation location) {
                // An error code of 0 means success; any other code, or a null location, takes the
                // fallback branch.
                if (null != location && location.getErrorCode() == 0) {
                    String area = location.getDistrict();  //定位到区域
                    textView.setText(area);
                    getWeather(wen, area);
                } else {
                    //定位失败
                    ToastUtils.showToast(mContext, "获取位置信息失败");
                    textView.setText("北京");
                    getWeather(wen, "北京");
                }

            }
        };
        //设置定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        mLocationClient = new AMapLocationClient(mContext);
        mLocationClient.setLocationListener(mAMapLocationListener);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //先停止再启动定位
        mLocationClient.stopLocation();
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 获取天气
     */
    private void getWeather(TextView wen, String area) {
        // The request runs on the io scheduler and the result is applied on the main thread, so
        // wen is only touched on the UI thread. The text is the current weather description
        // followed by the temperature formatted through a string resource. On error the stack
        // trace is printed and the view keeps its previous text.
        Api.getInstance().service.getWeather("https://ali-weather.showapi.com/area-to-weather", area).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TMWeather>() {
            @Override
            public void accept(TMWeather tmWeather) throws Exception {
                // If weather or nowWeather is missing from the response, the exception thrown here
                // is passed by RxJava to the error consumer below.
                String weather = mContext.getResources().getString(R.string.tm_qing_news_weather_temperature, tmWeather.weather.nowWeather.temperature);
                wen.setText(tmWeather.weather.nowWeather.weather + weather);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

}
