/*
 * Api lists each endpoint as an RxJava2 Observable. getInstence() caches a single service built
 * from URL and records that address in builtFor. CodeCheck sits in the converter chain, so every
 * body is parsed and checked before it reaches onNext. URL must be set before the first
 * getInstence() call, since equals and endsWith are called on it.
 */
package com.tm.zl01xsq_yrpwrmodule.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.concern.ConcernSearchBean;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed.DetailedBean;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed.DetailedCommentBean;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.personal.PersonalInfoBean;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.personal.personalDongBean;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.personalFans.PersonalFansBean;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.personalFocus.PersonalFocusBean;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.home.TopicBannerBean;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.home.TopicGridBean;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.home.TopicRecyBean;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicAdd.TopicAddBean;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseEntity;
import com.tm.zl01xsq_yrpwrmodule.views.retrofit.ResultException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The community server's calls. URL is its address (the platform's domain, set by MainFragment);
 * the service is made again when the address changes. An answer whose code is not 200 comes to
 * the subscriber as a ResultException with the server's code and message.
 */
public class RetrofitUtil {

    public static String URL;
    public static Context mContext;

    /**
     * The path has no leading slash, so Retrofit resolves it relative to the base URL's path. For
     * example, a base ending in /app/ gives /app/zl01xsq_yrpwr/api/getTopicGrid.
     */
    private static final String API = "zl01xsq_yrpwr/api/";
    /**
     * The URL that the cached api was built with, and the value getInstence compares against the
     * current URL.
     */
    private static String builtFor;
    /**
     * Null until the first getInstence call, and replaced whenever URL changes.
     */
    private static Api api;

    public interface Api {
        /**
         * FormUrlEncoded with FieldMap sends each map entry as a form field of the POST body.
         */
        @FormUrlEncoded
        @POST(API + "getChoiceRecy")
        Observable<BaseEntity<List<TopicRecyBean>>> getChoiceRecy(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "getCircleRecy")
        Observable<BaseEntity<List<TopicRecyBean>>> getCircleRecy(@FieldMap Map<String, String> params);

        /**
         * The only GET here, and it takes no parameters.
         */
        @GET(API + "getTopicBanner")
        Observable<BaseEntity<List<TopicBannerBean>>> getTopicBanner();

        @FormUrlEncoded
        @POST(API + "getTopicGrid")
        Observable<BaseEntity<List<TopicGridBean>>> getTopicGrid(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "getTopicRecy")
        Observable<BaseEntity<List<TopicRecyBean>>> getTopicRecy(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "getCateList")
        Observable<BaseEntity<List<TopicRecyBean>>> getCateList(@FieldMap Map<String, String> params);

        /**
         * The raw BaseEntity type means data is read without a target type, so only code and msg
         * are of use, and CodeCheck still checks the code.
         */
        @FormUrlEncoded
        @POST(API + "setTopicZan")
        Observable<BaseEntity> setTopicZan(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "setTopicCancleZan")
        Observable<BaseEntity> setTopicCancleZan(@FieldMap Map<String, String> params);

        /**
         * Here data is a plain JSON string rather than an object.
         */
        @FormUrlEncoded
        @POST(API + "getUserId")
        Observable<BaseEntity<String>> getUserId(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "getTopicAdds")
        Observable<BaseEntity<TopicAddBean>> getTopicAdds(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "setFocusTopic")
        Observable<BaseEntity> setFocusTopic(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "setCancleTopic")
        Observable<BaseEntity> setCancleTopic(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "getDetailedInfo")
        Observable<BaseEntity<DetailedBean>> getDetailedInfo(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "getDetailedComment")
        Observable<BaseEntity<List<DetailedCommentBean>>> getDetailedComment(@FieldMap Map<String, String> params);

        /**
         * The multipart overload below posts to the same path when a picture goes with the
         * comment, and CodeCheck checks both answers the same way.
         */
        @FormUrlEncoded
        @POST(API + "setDetailedComment")
        Observable<BaseEntity<DetailedCommentBean.ChildrenBean>> setDetailedComment(@FieldMap Map<String, String> params);

        /** A comment with a picture: the form's fields and com_pic_info. */
        @POST(API + "setDetailedComment")
        Observable<BaseEntity<DetailedCommentBean.ChildrenBean>> setDetailedComment(@Body MultipartBody body);

        @FormUrlEncoded
        @POST(API + "getSecondComment")
        Observable<BaseEntity<List<DetailedCommentBean.ChildrenBean>>> getSecondComment(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "toDeleteComment")
        Observable<BaseEntity> toDeleteComment(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "toDeleteNote")
        Observable<BaseEntity> toDeleteNote(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "setNoteReadAdd")
        Observable<BaseEntity> setNoteReadAdd(@FieldMap Map<String, String> params);

        /**
         * As with setDetailedComment, the multipart overload below shares this path.
         */
        @FormUrlEncoded
        @POST(API + "setPosting")
        Observable<BaseEntity> setPosting(@FieldMap Map<String, String> params);

        /** A post with pictures or a video: the form's fields and their upload addresses. */
        @POST(API + "setPosting")
        Observable<BaseEntity> setPosting(@Body MultipartBody body);

        @FormUrlEncoded
        @POST(API + "setConcernSearch")
        Observable<BaseEntity<List<ConcernSearchBean>>> setConcernSearch(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "setPersonalInfo")
        Observable<BaseEntity<PersonalInfoBean>> setPersonalInfo(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "getPersonalTidings")
        Observable<BaseEntity<List<personalDongBean>>> getPersonalTidings(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "setPrivateStatus")
        Observable<BaseEntity> setPrivateStatus(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "getCheakFollow")
        Observable<BaseEntity<String>> getCheakFollow(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "setFollow")
        Observable<BaseEntity> setFollow(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "cancelFollow")
        Observable<BaseEntity> cancelFollow(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "getFansList")
        Observable<BaseEntity<List<PersonalFansBean>>> getFansList(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "getFocusList")
        Observable<BaseEntity<List<PersonalFocusBean>>> getFocusList(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(API + "setReportNote")
        Observable<BaseEntity> setReportNote(@FieldMap Map<String, String> params);
    }

    /**
     * Synchronized so that two threads cannot both rebuild at once and leave api and builtFor
     * describing different addresses.
     */
    public static synchronized Api getInstence() {
        // On the first call builtFor is null, and equals returns false, so a service is built.
        if (api == null || !URL.equals(builtFor)) {
            // Retrofit's baseUrl requires a trailing slash, hence the appended "/". Each rebuild
            // also makes a new OkHttpClient, so clients are not shared between addresses.
            api = new Retrofit.Builder()
                    .baseUrl(URL.endsWith("/") ? URL : URL + "/")
                    .client(new OkHttpClient())
                    .addConverterFactory(new CodeCheck())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
            // This is set only after the build succeeds, so if baseUrl rejects the address,
            // builtFor keeps its old value and the next call tries again.
            builtFor = URL;
        }
        return api;
    }

    /** Reads the answer with Gson and throws a ResultException when its code is not 200. */
    private static final class CodeCheck extends Converter.Factory {
        /**
         * One Gson per factory, and a new factory is made with each rebuild.
         */
        private final Gson gson = new Gson();

        /**
         * Retrofit asks this for a converter matching the body type of each Api method, such as
         * BaseEntity<List<TopicRecyBean>>.
         */
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // TypeToken keeps the generic arguments, so list elements are parsed into the bean
            // classes instead of generic maps.
            final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    try {
                        // A JSON null yields null here, which fails the instanceof check below and
                        // is returned unchecked.
                        Object answer = adapter.fromJson(body.charStream());
                        // Every Api method returns BaseEntity, so every answer gets its code
                        // checked; any other type would pass through as parsed.
                        if (answer instanceof BaseEntity && ((BaseEntity) answer).getCode() != 200) {
                            // An exception thrown while converting reaches the subscriber through
                            // onError. For example, an answer with code 400 arrives as a
                            // ResultException carrying 400 and the server's msg.
                            throw new ResultException(((BaseEntity) answer).getCode(), ((BaseEntity) answer).getMsg());
                        }
                        return answer;
                    } finally {
                        // The finally block closes the body on success, on a parse failure and on
                        // the code check alike, which releases the connection.
                        body.close();
                    }
                }
            };
        }
    }
}
