/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and Retrofit builds the
 * implementation at runtime. Each method returns an RxJava Observable of the decoded response
 * bean, so the Retrofit instance needs an RxJava call adapter and a converter for these bean
 * types. @Field methods send a form-encoded body and @Query methods put their arguments in the
 * URL, with null String arguments left out. Paths starting with "/" resolve from the host root and
 * drop any path in the base URL, while paths without it are appended to the base URL's path.
 */
package com.ixnevex.matrixnum.network;

import com.ixnevex.matrixnum.bean.AdvisoryPlat;
import com.ixnevex.matrixnum.bean.AllShortsResp;
import com.ixnevex.matrixnum.bean.AttenReturnBean;
import com.ixnevex.matrixnum.bean.AttentionBean;
import com.ixnevex.matrixnum.bean.BasePerPageResp;
import com.ixnevex.matrixnum.bean.BaseResult;
import com.ixnevex.matrixnum.bean.BaseResutlList;
import com.ixnevex.matrixnum.bean.CityMatrixResp;
import com.ixnevex.matrixnum.bean.CoinResp;
import com.ixnevex.matrixnum.bean.FllowResp;
import com.ixnevex.matrixnum.bean.GroupOrTopicOfShort;
import com.ixnevex.matrixnum.bean.GroupResp;
import com.ixnevex.matrixnum.bean.MatrixBean;
import com.ixnevex.matrixnum.bean.MatrixConfig;
import com.ixnevex.matrixnum.bean.MatrixContentBean;
import com.ixnevex.matrixnum.bean.MediaTypeResp;
import com.ixnevex.matrixnum.bean.Menu;
import com.ixnevex.matrixnum.bean.MicCommentResp;
import com.ixnevex.matrixnum.bean.MicDetailsResp;
import com.ixnevex.matrixnum.bean.MicInfoResp;
import com.ixnevex.matrixnum.bean.MicLikeResp;
import com.ixnevex.matrixnum.bean.PersonMatrixInfo;
import com.ixnevex.matrixnum.bean.PersonShortResp;
import com.ixnevex.matrixnum.bean.PostImageData;
import com.ixnevex.matrixnum.bean.QuestionResp;
import com.ixnevex.matrixnum.bean.RegisterMicResp;
import com.ixnevex.matrixnum.bean.ShortVideo;
import com.ixnevex.matrixnum.bean.TopicResp;
import com.ixnevex.matrixnum.bean.WithDrawResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Both member_id and plate_id go out as long, and all eight values travel in one form body.
     */
    @FormUrlEncoded
    @POST("fcmatrix/client/addArticle")
    Observable<BaseResult> addArticle(@Field("member_id") long memberId, @Field("title") String title, @Field("content") String content, @Field("information_img") String informationImg, @Field("is_check_comment") int isCheckComment, @Field("is_comment") int isComment, @Field("is_original") int isOriginal, @Field("plate_id") long plateId);

    /**
     * The leading slash makes this resolve from the host root, unlike the "fcmatrix/client" calls
     * that sit under the base URL path.
     */
    @FormUrlEncoded
    @POST("/fcmatrix/api/addComplaint")
    Observable<BaseResult> addComplaint(@Field("matrix_id") int matrixId, @Field("member_id") int memberId, @Field("content_type") int contentType, @Field("content_id") int contentId, @Field("content") String content);

    /**
     * Sends the same type and content_id query pair as addContentScan below, only to a different
     * path.
     */
    @GET("/fcmatrix/api/addContentForward")
    Observable<BaseResult> addContentForward(@Query("type") int type, @Query("content_id") int contentId);

    @GET("/fcmatrix/api/addContentScan")
    Observable<BaseResult> addContentScan(@Query("type") int type, @Query("content_id") int contentId);

    /**
     * Sends thirteen form fields in one POST, including both identity card image fields, which are
     * carried as Strings and not as multipart parts.
     */
    @FormUrlEncoded
    @POST("fcmatrix/client/addIdentity")
    Observable<BaseResult> addIdentity(@Field("member_id") int memberId, @Field("matrix_type") int matrixType, @Field("matrix_name") String matrixName, @Field("matrix_password") String matrixPassword, @Field("matrix_logo") String matrixLogo, @Field("field_id") int fieldId, @Field("contact_mobile") String contactMobile, @Field("identity_card_name") String identityCardName, @Field("identity_card_number") String identityCardNumber, @Field("identity_card_front") String identityCardFront, @Field("identity_card_back") String identityCardBack, @Field("identify_notes") String identifyNotes, @Field("identify_intro") String identifyIntro);

    /**
     * The doubles are written in Java string form by default, so a longitude of 116.4 is posted as
     * "116.4".
     */
    @FormUrlEncoded
    @POST("fcmatrix/appmicinfo/add")
    Observable<BaseResult> addMicinfo(@Field("member_id") int memberId, @Field("content") String content, @Field("img") String img, @Field("gid") int gid, @Field("tid") int tid, @Field("position") String position, @Field("longitude") double longitude, @Field("latitude") double latitude);

    @FormUrlEncoded
    @POST("fcmatrix/client/addQa")
    Observable<BaseResult> addQa(@Field("member_id") int memberId, @Field("matrix_id") int matrixId, @Field("question") String question, @Field("description") String description, @Field("img") String img);

    /**
     * Carries the same five fields as addVideo plus gid, tid, position and the two coordinates.
     */
    @FormUrlEncoded
    @POST("fcmatrix/client/addShortVideo")
    Observable<BaseResult> addShortVideo(@Field("member_id") int memberId, @Field("title") String title, @Field("video_img") String videoImg, @Field("video_src") String videoSrc, @Field("video_intro") String videoIntro, @Field("gid") int gid, @Field("tid") int tid, @Field("position") String position, @Field("longitude") double longitude, @Field("latitude") double latitude);

    @FormUrlEncoded
    @POST("fcmatrix/client/addVideo")
    Observable<BaseResult> addVideo(@Field("member_id") int memberId, @Field("title") String title, @Field("video_img") String videoImg, @Field("video_src") String videoSrc, @Field("video_intro") String videoIntro);

    /**
     * Unfollowing is a GET that returns a plain BaseResult, while followMatrix returns an
     * AttenReturnBean.
     */
    @GET("/fcmatrix/api/cancelFollowMatrix")
    Observable<BaseResult> cancelFollowMatrix(@Query("matrix_id") int matrixId, @Query("member_id") int memberId);

    /**
     * All three ids here are long, and pid is posted next to id in the same form body.
     */
    @FormUrlEncoded
    @POST("fcmatrix/appmicinfo/comment")
    Observable<BaseResult> commentMic(@Field("id") long id, @Field("member_id") long memberId, @Field("content") String content, @Field("pid") long pid);

    /**
     * The matrix_id, type and content_id triple is sent as query parameters on a GET, resolved
     * under the base URL path.
     */
    @GET("fcmatrix/appinfo/deleteContent")
    Observable<BaseResult> deletContent(@Query("matrix_id") int matrixId, @Query("type") int type, @Query("content_id") int contentId);

    @GET("fcmatrix/client/followGroup")
    Observable<BaseResult> followGroup(@Query("gid") int gid, @Query("member_id") int memberId);

    @GET("/fcmatrix/api/followMatrix")
    Observable<AttenReturnBean> followMatrix(@Query("matrix_id") int matrixId, @Query("member_id") int memberId);

    @GET("fcmatrix/area/matrixList")
    Observable<CityMatrixResp> getAreaMatrix(@Query("code") int code);

    /**
     * The full parameterized type reaches the converter, so the GroupResp elements inside
     * BasePerPageResp are decoded as that class.
     */
    @GET("fcmatrix/client/group")
    Observable<BasePerPageResp<GroupResp>> getCircle(@Query("page") int page);

    @GET("fcmatrix/client/getCoinList")
    Observable<CoinResp> getCoinList(@Query("matrix_id") int matrixId, @Query("page") int page);

    @GET("fcmatrix/appvideo/columnPage")
    Observable<ShortVideo> getColumnPage(@Query("member_id") int memberId);

    @GET("/fcmatrix/api/getContentList")
    Observable<MatrixContentBean> getContentList(@Query("type") int type, @Query("matrix_id") int matrixId, @Query("page") int page, @Query("member_id") int memberId);

    @GET("/fcmatrix/api/getFieldMatrix")
    Observable<AttentionBean> getFieldMatrix(@Query("field_id") int fieldId, @Query("member_id") int memberId, @Query("page") int page);

    @GET("/fcmatrix/api/getFollowData")
    Observable<MatrixBean> getFollowData(@Query("member_id") int memberId, @Query("page") int page);

    @GET("/fcmatrix/api/getFollowList")
    Observable<AttentionBean> getFollowList(@Query("member_id") int memberId, @Query("page") int page, @Query("status") int status);

    @GET("fcmatrix/client/getFollows")
    Observable<FllowResp> getFollows(@Query("matrix_id") int matrixId, @Query("page") int page);

    /**
     * Has the same parameters as getTixianList; a null createTime drops create_time from the query
     * entirely.
     */
    @GET("fcmatrix/client/getIncomeList")
    Observable<WithDrawResp> getIncomeList(@Query("matrix_id") int matrixId, @Query("page") int page, @Query("create_time") String createTime);

    @GET("/fcmatrix/api/getMatrixIntro")
    Observable<PersonMatrixInfo> getInfomation(@Query("matrix_id") int matrixId, @Query("member_id") int memberId);

    /**
     * A null plateType leaves plate_type out of the request instead of sending an empty value.
     */
    @GET("/fcmatrix/api/getHomeData")
    Observable<MatrixBean> getInformationList(@Query("page") int page, @Query("member_id") int memberId, @Query("plate_type") String plateType);

    @GET("/fcmatrix/api/getRecommendList")
    Observable<AttentionBean> getList(@Query("member_id") int memberId, @Query("page") int page);

    @GET("fcmatrix/appmatrix/getStatus")
    Observable<BaseResult> getMatrixStates(@Query("matrix_id") long matrixId);

    @GET("fcmatrix/appmicinfo/commentList")
    Observable<BasePerPageResp<MicCommentResp>> getMicComments(@Query("member_id") long memberId, @Query("id") long id, @Query("page") int page);

    /**
     * Takes no parameters, and the generic BaseResutlList type decodes its elements as
     * AdvisoryPlat.
     */
    @GET("fcmatrix/appinfo/plateList")
    Observable<BaseResutlList<AdvisoryPlat>> getPlats();

    @GET("fcmatrix/client/getPublishMenu")
    Observable<Menu> getPublishMenu(@Query("member_id") int memberId);

    @GET("fcmatrix/client/getQaList")
    Observable<QuestionResp> getQaList(@Query("matrix_id") int matrixId, @Query("member_id") int memberId, @Query("page") int page);

    @GET("fcmatrix/appmatrix/getSetting")
    Observable<MatrixConfig> getSetting();

    @GET("fcmatrix/client/getShortVideoByMatrix")
    Observable<PersonShortResp> getShortVideoByMatrix(@Query("matrix_id") int matrixId, @Query("page") int page);

    @GET("fcmatrix/client/getShortVideos")
    Observable<ShortVideo> getShortVideos(@Query("page") int page);

    /**
     * class is a Java keyword, so the parameter is named classType while the query key stays
     * "class".
     */
    @GET("fcmatrix/client/getShortVideoList")
    Observable<GroupOrTopicOfShort> getShotVideoList(@Query("class") int classType, @Query("type") int type, @Query("member_id") int memberId, @Query("id") int id, @Query("page") int page);

    @GET("fcmatrix/client/getTixianList")
    Observable<WithDrawResp> getTixianList(@Query("matrix_id") int matrixId, @Query("page") int page, @Query("create_time") String createTime);

    @GET("fcmatrix/client/topic")
    Observable<BasePerPageResp<TopicResp>> getTopic(@Query("page") int page);

    /**
     * A POST with no body parameters, for which Retrofit sends an empty request body.
     */
    @POST("fcmatrix/client/getTypeList")
    Observable<MediaTypeResp> getTypeList();

    /**
     * Returns the same MatrixContentBean type as getContentList, and only the page number is sent.
     */
    @GET("/fcmatrix/api/getFieldList")
    Observable<MatrixContentBean> gethot(@Query("page") int page);

    @GET("fcmatrix/appmicinfo/like")
    Observable<MicLikeResp> likeMic(@Query("id") long id, @Query("member_id") long memberId);

    @GET("fcmatrix/client/likeQa")
    Observable<BaseResult> likeQa(@Query("id") int id, @Query("member_id") int memberId);

    @GET("fcmatrix/appmicinfo/read")
    Observable<MicDetailsResp> micDetails(@Query("member_id") long memberId, @Query("id") long id);

    /**
     * Both micInfoList overloads hit the same index path. This one sends class and id, the next
     * sends matrix_id, and Java picks between them by argument count.
     */
    @GET("fcmatrix/appmicinfo/index")
    Observable<MicInfoResp> micInfoList(@Query("member_id") long memberId, @Query("page") int page, @Query("class") int classType, @Query("id") long id);

    @GET("fcmatrix/appmicinfo/index")
    Observable<MicInfoResp> micInfoList(@Query("member_id") long memberId, @Query("page") int page, @Query("matrix_id") long matrixId);

    @GET("fcmatrix/appmicinfo/scan")
    Observable<BaseResult> micinfoScan(@Query("id") long id, @Query("member_id") long memberId);

    @GET("fcmatrix/appmatrix/regCommunity")
    Observable<RegisterMicResp> regCommunity(@Query("member_id") long memberId);

    /**
     * Only qa_id and content are posted, and no member id goes with the reply.
     */
    @FormUrlEncoded
    @POST("fcmatrix/Appqa/answer")
    Observable<BaseResult> replyAnswer(@Field("qa_id") int qaId, @Field("content") String content);

    /**
     * Sends per_page along with page, so the caller sets the page size here.
     */
    @GET("fcmatrix/appvideo/shortVideos")
    Observable<AllShortsResp> shortVideos(@Query("page") int page, @Query("per_page") int perPage);

    @POST("fcmatrix/appmatrix/updateLogo")
    Observable<BaseResult> updateLogo(@Body PostImageData postImageData);
}
