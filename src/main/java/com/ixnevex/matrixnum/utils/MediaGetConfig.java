/*
 * Fetches the server settings list and copies three numeric switches into static ServerConfig
 * fields, where other code reads them.
 */
package com.ixnevex.matrixnum.utils;

import com.ixnevex.matrixnum.bean.MatrixConfig;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.network.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MediaGetConfig {

    //获取配置参数
    public static void getConfig() {
        Api.getInstance().service.getSetting()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MatrixConfig>() {
                    @Override
                    public void accept(MatrixConfig config) throws Exception {
                        // Keys not listed here are ignored, and if a key appears twice, the later
                        // entry wins.
                        for (MatrixConfig.DataBean b : config.getData()) {
                            if ("content_statistics_show".equals(b.getKey())) {
                                // A non-numeric value makes parseInt throw, and RxJava routes that
                                // to the error consumer. Entries after it in the list are then not
                                // applied, while earlier ones stay set.
                                ServerConfig.showStatistics = Integer.parseInt(b.getValue());
                            } else if ("recommend_scan_num_show".equals(b.getKey())) {
                                ServerConfig.showScanNum = Integer.parseInt(b.getValue());
                            } else if ("recommend_issue_num_show".equals(b.getKey())) {
                                ServerConfig.showRecommendNum = Integer.parseInt(b.getValue());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }
}
