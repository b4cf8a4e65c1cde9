/*
 * Drives the shop main screen by fetching popup data through the shop model and passing it, with
 * the callback's time, to the attached view. On construction it also parses the bundled
 * location.txt asset into a province, city and district tree on a background thread. The tree is
 * published through AddressMessage.setInstance only after the whole file has been read.
 * Cancellations and errors from the popup request are dropped.
 */
package com.pelnelix.ventures.shop.view.main;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pelnelix.ventures.server.ServerManager;
import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.AddressMessage;
import com.pelnelix.ventures.shop.bean.ShopBean;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

import java.io.InputStream;
import java.util.List;

public class ShopMainPresenter extends BasePresenter<ShopMainContract.View> implements ShopMainContract.Presenter {

    private Context mContext;
    private ShopModel mModel;

    public ShopMainPresenter(Context context) {
        // The application context is kept for the model and server calls, while the asset read
        // below uses the context that was passed in.
        this.mContext = context.getApplicationContext();
        mModel = ShopModelImpl.getInstance(mContext);
        // File reading and JSON parsing run on their own thread, off the caller's; any exception
        // is printed and nothing is published.
        new Thread(() -> {
            try {
                InputStream inputStream = context.getAssets().open("location.txt");
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                String json = new String(buffer, "utf-8");
                Gson gson = new Gson();
                JsonArray jsonElements = gson.fromJson(json, JsonArray.class);
                AddressMessage addressMessage = new AddressMessage();
                // Entries must list each parent before its children, because a city or district
                // whose parent is not yet in the tree leaves list null and is dropped. Levels
                // other than 1 to 3 are skipped.
                for (JsonElement jsonElement : jsonElements) {
                    AddressMessage.BaseBean baseBean = gson.fromJson(jsonElement.getAsJsonObject(), AddressMessage.BaseBean.class);
                    List list = null;
                    Object object = null;
                    if (baseBean.getLevel() == 1) {
                        AddressMessage.ProvinceBean provinceBean = new AddressMessage.ProvinceBean();
                        provinceBean.setProvinceMessage(baseBean);
                        list = addressMessage.getProvince();
                        object = provinceBean;
                    } else if (baseBean.getLevel() == 2) {
                        AddressMessage.CityBean cityBean = new AddressMessage.CityBean();
                        cityBean.setCityMessage(baseBean);
                        for (AddressMessage.ProvinceBean provinceBean: addressMessage.getProvince()) {
                            // A city attaches to the first province whose id equals its pid.
                            if (provinceBean.getProvinceMessage().getId().equals(baseBean.getPid())) {
                                list = provinceBean.getCityList();
                                object = cityBean;
                                break;
                            }
                        }
                    } else if (baseBean.getLevel() == 3) {
                        AddressMessage.DistrictBean districtBean = new AddressMessage.DistrictBean();
                        districtBean.setDistrictMessage(baseBean);
                        for (AddressMessage.ProvinceBean provinceBean: addressMessage.getProvince()) {
                            // A district is searched only within the first province whose id is a
                            // prefix of its pid, then attached to the city there whose id equals
                            // that pid. The outer break stops at that province even if no city
                            // matched.
                            if (baseBean.getPid().startsWith(provinceBean.getProvinceMessage().getId())) {
                                for (AddressMessage.CityBean cityBean: provinceBean.getCityList()) {
                                    if (baseBean.getPid().equals(cityBean.getCityMessage().getId())) {
                                        list = cityBean.getDistrictList();
                                        object = districtBean;
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    } else {
                        continue;
                    }
                    // 找不到上级地区时跳过
                    if (list != null) {
                        list.add(object);
                    }
                }
                AddressMessage.setInstance(addressMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 确定是否登录了
     */
    @Override
    public void checkLogin() {
        // Only obtains the ServerManager instance with the application context; nothing is
        // returned or passed to the view.
        ServerManager.getInstance(mContext);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * 获取商城弹窗
     */
    @Override
    public void getScreenInfo() {
        mModel.getScreenInfo(new RxShopBaseCallback<ShopBean>(mContext) {
            @Override
            public void onNext(Object o, String message, int code, long time, ShopBean shopBean) {
                // The view may have been detached before the response arrives, so it is checked
                // first; the time passed on is the callback's, which refreshScreenInfo treats as
                // seconds.
                if (mView != null) {
                    mView.refreshScreenInfo(shopBean, time);
                }
            }

            @Override
            public void onCancel(Object o, Throwable e) {

            }

            @Override
            public void onError(Object o, Throwable e) {

            }
        });
    }

}
