/*
 * Wraps each backend request from HttpApi in an Observable that runs its network work on an IO
 * thread and delivers results on the Android main thread. Callers take the shared instance from
 * getInstance, call one method with the token and parameters, and subscribe. The methods keep no
 * state of their own and pass their arguments straight through. The response type of each call is
 * fixed by the generic parameter of its BaseBean.
 */
package com.tm.g01jfsc_zk65m.retrofit;

import com.tm.g01jfsc_zk65m.Constant;
import com.tm.g01jfsc_zk65m.bean.BannerBean;
import com.tm.g01jfsc_zk65m.bean.BaseBean;
import com.tm.g01jfsc_zk65m.bean.PageAreaBean;
import com.tm.g01jfsc_zk65m.bean.PageProductBean;
import com.tm.g01jfsc_zk65m.bean.ProductBean;
import com.tm.g01jfsc_zk65m.bean.ProductTypeBean;
import com.tm.g01jfsc_zk65m.bean.UserInfo;
import com.tm.g01jfsc_zk65m.bean.UserPointBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 数据请求模型类
 */
public class GetDataModel {
    /**
     * Lazily created single instance, assigned only inside getInstance.
     */
    private static GetDataModel model;

    /**
     * Creates the instance on the first call and returns that same object on later calls, since
     * the field is never reset.
     */
    public static GetDataModel getInstance() {
        if (model == null) {
            model = new GetDataModel();
        }
        return model;
    }

    /**
     * 获取商品分类列表
     * 请求示例 http://xxxx/api/getProductCategoryList
     * 请求方式 GET
     * token  放在header
     */
    public Observable<BaseBean<List<ProductTypeBean>>> getProductTypeList(String token) {
        // subscribeOn moves the request onto the IO scheduler so the main thread is not blocked.
        // observeOn hands the result back to the main thread so subscribers can update views
        // directly. Every method below repeats this pattern.
        return HttpApi.getInstance(Constant.HTTP_IP)
                .getProductCategoryList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据条件获取商品列表
     * 请求示例  http://xxxx/api/getProductList?index=1&page_size=10&product_category_id=123456
     * 请求方式  GET
     * token  放在header
     * product_category_id 商品分类ID  必传
     */
    public Observable<BaseBean<PageProductBean>> getProductList(String token, int productCategoryId, int index, int pageSize) {
        // Lists the products of one category, passing the category id and the paging values index
        // and pageSize on to the request.
        return HttpApi.getInstance(Constant.HTTP_IP)
                .getProductListByType(token, productCategoryId, index, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据条件获取商品列表
     * 请求示例  http://xxxx/api/getProductList?index=1&page_size=10&area_id=123456
     * 请求方式  GET
     * token  放在header
     * area_id 专区ID  必传
     */
    public Observable<BaseBean<PageProductBean>> getProductListByArea(String token, int areaId, int index, int pageSize) {
        // Makes the same product list request as getProductList, but filters by area id instead of
        // category id, so the response is the same paged product type.
        return HttpApi.getInstance(Constant.HTTP_IP)
                .getProductListByArea(token, areaId, index, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据条件获取专区列表
     * 请求示例 http://xxxx/api/getAreaList?index=1&page_size=10
     * 请求方式 GET
     * token  放在header
     */
    public Observable<BaseBean<PageAreaBean>> getAreaList(String token, int index, int pageSize) {
        // Pages through areas; unlike the product lists, it takes no filter beyond the token.
        return HttpApi.getInstance(Constant.HTTP_IP)
                .getAreaList(token, index, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据条件获取商品详情
     * 请求示例 http://xxxx/api/getProductInfo?product_id=111111
     * 请求方式 GET
     * token  放在header
     * product_id    不用说是什么参数吧   这个是必传
     */
    public Observable<BaseBean<ProductBean>> getProductDetails(String token, int productId) {
        // Fetches one product by id; the result wraps a single ProductBean rather than a page.
        return HttpApi.getInstance(Constant.HTTP_IP)
                .getProductDetails(token, productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 新增兑换记录
     * 请求示例    http://xxxx/api/addExchangeOrder
     * 请求方式    POST  表单提交方式
     * token  放在header
     * product_id  商品ID   这个是必传
     * member_code  会员编码  这个是必传
     */
    public Observable<BaseBean> addExchangeRecords(String token, int productId, String memberCode) {
        // Records an exchange of the given product for the given member code; the response is a
        // raw BaseBean with no typed payload.
        return HttpApi.getInstance(Constant.HTTP_IP)
                .addExchangeRecords(token, productId, memberCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 兑换记录列表
     * 请求示例      http://xxxx/api/getExchangeOrderList?index=1&page_size=10&member_code=123456
     * 请求方式      GET
     * token  放在header
     * member_code 会员编码  必传
     */
    public Observable<BaseBean> getExchangeRecordsList(String token, String memberCode, int index, int pageSize) {
        // Pages through the exchange records of one member; the response is an untyped BaseBean.
        return HttpApi.getInstance(Constant.HTTP_IP)
                .getExchangeRecordsList(token, memberCode, index, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 兑换记录详情
     * http://xxxx/api/getExchangeOrderInfo?exchange_order_id=12345
     * GET
     * token  放在header
     * exchange_order_id 兑换订单ID 必传
     */
    public Observable<BaseBean> getExchangeRecordsInfo(String token, int exchangeOrderId) {
        // Fetches one exchange record by its order id, also as an untyped BaseBean.
        return HttpApi.getInstance(Constant.HTTP_IP)
                .getExchangeRecordsInfo(token, exchangeOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取轮播数据
     * 请求方式 GET
     * token  放在header
     * http://xxxx/api/getSliderList
     */
    public Observable<BaseBean<List<BannerBean>>> getBannerList(String token) {
        return HttpApi.getInstance(Constant.HTTP_IP)
                .getBannerList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 会员登录
     * 请求示例 http://xxxx/member/login/memberLogin
     * 请求方式 POST
     * mobile    手机号
     * state   会员在平台类型
     * site_code 会员在平台唯一标识
     * code  验证码 通过验证码登录传
     * password  通过密码登录 传密码
     */
    public Observable<BaseBean<UserInfo>> login(String mobile, int state, String siteCode, String code, String password) {
        // This is the only method here that takes no token; code and password are both forwarded
        // as given.
        return HttpApi.getInstance(Constant.HTTP_IP)
                .login(mobile, state, siteCode, code, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取用户余额
     * http://xxxx/member/Memberpoint/getPoint
     * GET
     * token  放在header
     */
    public Observable<BaseBean<UserPointBean>> getUserPoints(String token) {
        // Reads the point balance of the user identified by the token.
        return HttpApi.getInstance(Constant.HTTP_IP)
                .getUserPoints(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改用户余额
     * http://xxxx/member/Memberpoint/editPoint
     * POST
     * token  放在header
     * point 积分
     * remarks 说明
     * from_component  组件标识
     */
    public Observable<BaseBean<UserPointBean>> updataUserPoints(String token, int point) {
        // Changes the balance by point and always sends the same fixed remarks text and component
        // identifier, so callers cannot set those two fields.
        return HttpApi.getInstance(Constant.HTTP_IP)
                .updataUserPoints(token, point, "兑换", "g01jfsc_zk65m")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
