package com.tm.g01jfsc_zk65m.retrofit;

import com.tm.g01jfsc_zk65m.bean.BannerBean;
import com.tm.g01jfsc_zk65m.bean.BaseBean;
import com.tm.g01jfsc_zk65m.bean.PageAreaBean;
import com.tm.g01jfsc_zk65m.bean.PageProductBean;
import com.tm.g01jfsc_zk65m.bean.ProductBean;
import com.tm.g01jfsc_zk65m.bean.ProductTypeBean;
import com.tm.g01jfsc_zk65m.bean.UserInfo;
import com.tm.g01jfsc_zk65m.bean.UserPointBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 创建请求接口
 */
public interface HttpService {

    /**
     * 获取商品分类列表
     * 请求示例 http://xxxx/api/getProductCategoryList
     * 请求方式 GET
     * token  放在header
     */
    @GET("/g01jfsc_zk65m/api/getProductCategoryList ")
    Observable<BaseBean<List<ProductTypeBean>>> getProductCategoryList(@Header("token") String token);

    /**
     * 根据条件获取商品列表
     * 请求示例  http://xxxx/api/getProductList?index=1&page_size=10&product_category_id=123456
     * 请求方式  GET
     * token  放在header
     * product_category_id 商品分类ID  必传
     */
    @GET("/g01jfsc_zk65m/api/getProductList")
    Observable<BaseBean<PageProductBean>> getProductListByType(@Header("token") String token, @Query("product_category_id") int productCategoryId, @Query("index") int index, @Query("page_size") int pageSize);

    /**
     * 根据条件获取商品列表
     * 请求示例  http://xxxx/api/getProductList?index=1&page_size=10&area_id=123456
     * 请求方式  GET
     * token  放在header
     * area_id 专区ID  必传
     */
    @GET("/g01jfsc_zk65m/api/getProductList")
    Observable<BaseBean<PageProductBean>> getProductListByArea(@Header("token") String token, @Query("area_id") int areaId, @Query("index") int index, @Query("page_size") int pageSize);

    /**
     * 根据条件获取专区列表
     * 请求示例 http://xxxx/api/getAreaList?index=1&page_size=10
     * 请求方式 GET
     * token  放在header
     */
    @GET("/g01jfsc_zk65m/api/getAreaList")
    Observable<BaseBean<PageAreaBean>> getAreaList(@Header("token") String token, @Query("index") int index, @Query("page_size") int pageSize);

    /**
     * 根据条件获取商品详情
     * 请求示例 http://xxxx/api/getProductInfo?product_id=111111
     * 请求方式 GET
     * token  放在header
     * product_id    不用说是什么参数吧   这个是必传
     */
    @GET("/g01jfsc_zk65m/api/getProductInfo")
    Observable<BaseBean<ProductBean>> getProductDetails(@Header("token") String token, @Query("product_id") int productId);


    /**
     * 新增兑换记录
     * 请求示例    http://xxxx/api/addExchangeOrder
     * 请求方式    POST  表单提交方式
     * token  放在header
     * product_id  商品ID   这个是必传
     * member_code  会员编码  这个是必传
     */
    @FormUrlEncoded
    @POST("/g01jfsc_zk65m/api/addExchangeOrder")
    Observable<BaseBean> addExchangeRecords(@Header("token") String token, @Field("product_id") int productId, @Field("member_code") String memberCode);


    /**
     * 兑换记录列表
     * 请求示例      http://xxxx/api/getExchangeOrderList?index=1&page_size=10&member_code=123456
     * 请求方式      GET
     * token  放在header
     * member_code 会员编码  必传
     */
    @GET("/g01jfsc_zk65m/api/getExchangeOrderList")
    Observable<BaseBean> getExchangeRecordsList(@Header("token") String token, @Query("member_code") String memberCode, @Query("index") int index, @Query("page_size") int pageSize);

    /**
     * 兑换记录详情
     * http://xxxx/api/getExchangeOrderInfo?exchange_order_id=12345
     * GET
     * token  放在header
     * exchange_order_id 兑换订单ID 必传
     */
    @GET("/g01jfsc_zk65m/api/getExchangeOrderInfo")
    Observable<BaseBean> getExchangeRecordsInfo(@Header("token") String token, @Query("exchange_order_id") int exchangeOrderId);

    /**
     * 获取轮播数据
     * 请求方式 GET
     * token  放在header
     * http://xxxx/api/getSliderList
     */
    @GET("/g01jfsc_zk65m/api/getSliderList")
    Observable<BaseBean<List<BannerBean>>> getBannerList(@Header("token") String token);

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
    @FormUrlEncoded
    @POST("/member/login/memberLogin")
    Observable<BaseBean<UserInfo>> login(@Field("mobile") String mobile, @Field("state") int state, @Field("site_code") String siteCode, @Field("code") String code, @Field("password") String password);


    /**
     * 获取用户余额
     * http://xxxx/member/Memberpoint/getPoint
     * GET
     * token  放在header
     */
    @GET("/member/Memberpoint/getPoint")
    Observable<BaseBean<UserPointBean>> getUserPoints(@Header("token") String token);

    /**
     * 按会员编码获取用户余额
     * http://xxxx/member/memberpoint/getPoint2
     * POST
     * token  放在header
     * member_code 会员编码
     */
    @FormUrlEncoded
    @POST("/member/memberpoint/getPoint2")
    Observable<BaseBean<UserPointBean>> getUserPoints2(@Header("token") String token, @Field("member_code") String memberCode);

    /**
     * 修改用户余额
     * http://xxxx/member/Memberpoint/editPoint
     * POST
     * token  放在header
     * point 积分
     * remarks 说明
     * from_component  组件标识
     */
    @FormUrlEncoded
    @POST("/member/Memberpoint/editPoint")
    Observable<BaseBean<UserPointBean>> updataUserPoints(@Header("token") String token, @Field("point") int point, @Field("remarks") String remarks, @Field("from_component") String fromComponent);

}
