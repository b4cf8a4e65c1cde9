/*
 * Static helpers for list screens: relative-time labels for timestamps, and tracking calls that
 * are skipped until TrackHelper is initialised. It also builds random request ids, and sends count
 * and point updates for the stored user through RxJava. The network calls run on the io scheduler
 * and deliver on the main thread. Callers own the returned Disposable.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.text.TextUtils;

import com.ixnevex.tmkit.dev.track.TrackHelper;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.BaseResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class UIUtils {

    public static String toFrendlyDate(String nowDate) {
        // A new formatter per call, so concurrent callers do not share SimpleDateFormat state.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(nowDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String time = null;
        if (date!=null){
            time = long2Times(date.getTime());
        }
        // Text that does not match yyyy-MM-dd HH:mm:ss is returned unchanged.
        if (date == null){
            return nowDate;
        }else{
            if (!TextUtils.isEmpty(time)){
                return time;
            }else{
                // long2Times returns null past a year, so the text before the first space (the
                // date part) is shown instead.
                String[] split = nowDate.split(" ");
                String s = split[0];
                return s;
            }
        }
    }

    /**
     * Takes epoch milliseconds. Example: 90 minutes ago gives minute 90, which fails the <60 test
     * and yields 90/60 = 1 hour.
     */
    public static String long2Times(long c) {
        long l = System.currentTimeMillis();
        long difference = l - c;
        int minute = (int) (difference/60000);
        // A negative difference, meaning a future timestamp, also falls into the "just now" case.
        if (difference<60000){
            return "刚刚";
        }else if(minute<60){
            return minute+"分钟前";
        }else if(minute<1440){
            return (minute/60)+"小时前";
        }else if(minute < 1440*365){
            return (minute/1440)+"天前";
        }else{
            return null;
        }
    }


    public static void collectStatistics(int id,String thirdPartyId){
        // The key joins the source id and item id, e.g. "abc_42"; a null thirdPartyId yields
        // "null_42". Events are dropped silently when tracking is not initialised.
        String id_key = thirdPartyId+"_"+id;
        if(TrackHelper.isInit()){
            TrackHelper.getInstance().trackCollect(id_key);
        }
    }

    public static void shareStatistics(int id,String thirdPartyId){
        String id_key = thirdPartyId+"_"+id;
        if(TrackHelper.isInit()){
            TrackHelper.getInstance().trackShare(id_key);
        }
    }

    public static void likeStatistics(int id,String thirdPartyId){
        String id_key = thirdPartyId+"_"+id;
        if(TrackHelper.isInit()){
            TrackHelper.getInstance().trackLike(id_key);
        }
    }

    public static String getRequestId(){
        String generateFrom = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        // Length is 8 to 17 characters; each is drawn from the 62-character set, and uniqueness is
        // not checked.
        int i = random.nextInt(10) + 8;
        StringBuffer stringBuffer = new StringBuffer();
        for (int index = 0; index<i; index++){
            stringBuffer.append(generateFrom.charAt(random.nextInt(62)));
        }
        return stringBuffer.toString();
    }

    public static void trackShow(String requestId, int pageIndex, String pageLength){
        if(TrackHelper.isInit()){
            TrackHelper.getInstance().trackShow(requestId,pageIndex,pageLength);
        }
    }

    public static void trackShowDetails(String informationId, String long_title){
        if(TrackHelper.isInit()){
            TrackHelper.getInstance().trackDetailPageShow(informationId,long_title);
        }
    }

    /**
     * plate_id 1 selects the information counter and any other value the theme counter. A stored
     * user must exist because getMember_id() is called on it directly. type only changes the log
     * label: 1 is a view, anything else a forward.
     */
    public static Disposable incNum(Context context, int id, String title, int plate_id, int type){
        Observable<BaseResult> baseResultObservable = null;
        if (plate_id == 1){
            baseResultObservable = Api.getInstance().service.incInformationNum(TMSharedPUtil.getTMUser(context).getMember_id(), id,
                    title);
        }else{
            baseResultObservable = Api.getInstance().service.incThemeInInformationNum(TMSharedPUtil.getTMUser(context).getMember_id(), id,
                    title);
        }
        return baseResultObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> {
                    Logger.d((type == 1 ? "浏览量" : "转发量")+"+1");
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    public static Disposable addPoint(Context context, int id, String title, int point) {
        // Same stored-user precondition and threading as incNum. Success only logs, and errors are
        // printed.
        return Api.getInstance().service.addPoint(TMSharedPUtil.getTMUser(context).getMember_id(), id, title, point)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> {
                    Logger.d("");
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }


}
