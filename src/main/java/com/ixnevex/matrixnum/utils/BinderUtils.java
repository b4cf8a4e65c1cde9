/*
 * Registers one-to-many item binders on MultiTypeAdapter instances, each with a linker that maps
 * an item to the index of its binder in the to(...) list. Every number a linker returns must
 * therefore stay in step with the order in which the binders are listed. Feed items (Matrixlist)
 * are routed by type code and thumbnail count, page sections (MatixDataBean) by template style
 * string, and community posts (MicInfos) by how many image URLs they hold. The attention grid
 * binders report updates through the static upDataBinder, which a screen sets with registerCallBck
 * and clears with distoryCallBck.
 */
package com.ixnevex.matrixnum.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixnevex.matrixnum.bean.MatixDataBean;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.bean.MicInfos;
import com.ixnevex.matrixnum.binder.AttentionGridBinder;
import com.ixnevex.matrixnum.binder.Class0ImageBinder;
import com.ixnevex.matrixnum.binder.ClassAtlasBinder;
import com.ixnevex.matrixnum.binder.ClassImgTBinder;
import com.ixnevex.matrixnum.binder.ClassLiveBinder;
import com.ixnevex.matrixnum.binder.ClassRightBinder;
import com.ixnevex.matrixnum.binder.ClassVideoBinder;
import com.ixnevex.matrixnum.binder.Community1Binder;
import com.ixnevex.matrixnum.binder.Community2Binder;
import com.ixnevex.matrixnum.binder.CommunityMoreBinder;
import com.ixnevex.matrixnum.binder.ConcernedBinder;
import com.ixnevex.matrixnum.binder.MatrixBannerBinder;
import com.ixnevex.matrixnum.binder.MaxtrixClassBinder;
import com.ixnevex.matrixnum.binder.QaListBinder;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.config.callBack.MatrixAttenCallback;
import com.ixnevex.matrixnum.config.callBack.OnCommentListener;

import me.drakeet.multitype.MultiTypeAdapter;

public class BinderUtils {
    /**
     * pic is passed to every binder, while type is passed only to QaListBinder.
     */
    public static void matrixBinder(@NonNull MultiTypeAdapter adapter, BinderViewCallBack viewCallBack, int pic, int type){
        adapter.register(Matrixlist.class)
                .to(new ClassRightBinder(viewCallBack, pic),//1
                        new ClassImgTBinder(viewCallBack, pic),//1
                        new ClassVideoBinder(viewCallBack, pic),//4
                        new ClassLiveBinder(viewCallBack, pic),//10
                        new ClassAtlasBinder(viewCallBack, pic),//2
                        new QaListBinder(viewCallBack, pic,type),//11
                        new Class0ImageBinder(viewCallBack, pic))
                .withLinker((index, bean1) -> {
                    // Type 1 is routed by thumbnail count. "a.jpg" splits into one entry and gives
                    // 0 (ClassRightBinder); "a.jpg,b.jpg,c.jpg" gives 1 (ClassImgTBinder). A type
                    // 1 item with an empty thumbnail falls through to 6.
                    if (bean1.type == 1) {
                        if (!TextUtils.isEmpty(bean1.thumbnail)) {
                            String[] split = bean1.thumbnail.split(",");
                            //单图(图文)
                            if (split.length == 1) {
                                return 0;
                            } else {
                                //三图(图文)
                                return 1;
                            }
                        }
                    }else if (bean1.type == 4) {
                        //视频
                        return 2;
                    }else if (bean1.type == 10){
                        //直播
                        return 3;
                    }else if (bean1.type == 2){
                        //图集
                        return 4;
                    }else if (bean1.type == 11){
                        //问答
                        return 5;
                    }

                    // Unknown types, and image-text items without thumbnails, go to
                    // Class0ImageBinder, the seventh binder at index 6.
                    return 6;
                });
    }

    public static void horizonBinder(@NonNull MultiTypeAdapter adapter){
        adapter.register(MatixDataBean.class)
                .to(new AttentionGridBinder(new MatrixAttenCallback() {
                    @Override
                    public void update() {
                        // The static field is read when update() runs, so the call goes to
                        // whatever listener is registered at that moment. The listener must be
                        // registered while this grid can fire updates.
                        upDataBinder.updata();
                    }
                },0),//0
                        new MatrixBannerBinder(),//1
                        new MaxtrixClassBinder())//2
                .withLinker((position, item) -> {
                    // Each style is compared constant-first, so a null style falls through to the
                    // default; templateConf itself must be non-null.
                    if ("banner".equals(item.templateConf.style)) {
                        //轮播图
                        return 1;
                    } else if ("field".equals(item.templateConf.style)) {
                        //类别
                        return 2;
                    } else if ("recommend".equals(item.templateConf.style)) {
                        //推荐
                        return 0;
                    }
                    // An unrecognised style renders with AttentionGridBinder, the same as
                    // recommend.
                    return 0;
                });
    }

    public static void attentionBinder(@NonNull MultiTypeAdapter adapter){
        adapter.register(MatixDataBean.class)
                .to(new AttentionGridBinder(new MatrixAttenCallback() {
                    @Override
                    public void update() {
                        upDataBinder.updata();
                    }
                },1),//0
                        new ConcernedBinder()//1
                )
                .withLinker((position, item) -> {
                    if ("everyone".equals(item.templateConf.style)) {
                        //累计
                        return 0;
                    } else if ("follow".equals(item.templateConf.style)) {
                        //关注
                        return 1;
                    }
                    // Any style other than follow uses the grid binder at index 0.
                    return 0;
                });
    }


    public static void registerCommunityBinder(@NonNull MultiTypeAdapter adapter, OnCommentListener mOnCommentListener){
        adapter.register(MicInfos.class)
                .to(new Community1Binder(mOnCommentListener),//0
                        new Community2Binder(mOnCommentListener),
                        new CommunityMoreBinder(mOnCommentListener))
                .withLinker((position, item) -> {
                    // img must be non-null. Two URLs select Community2Binder and three or more
                    // select CommunityMoreBinder. A single URL, an empty string (which splits to
                    // one element) and a string of only commas (which splits to none) all give 0.
                    String[] split = item.img.split(",");
                    if (split.length == 2) {
                        return 1;
                    }else if (split.length >= 3) {
                        return 2;
                    }else {
                        return 0;
                    }
                });
    }
    /**
     * A single static slot shared by every grid binder created here; registering a new listener
     * replaces the previous one.
     */
    public static UpDataBinder upDataBinder;
    public static void registerCallBck(UpDataBinder upDataBinder){
       BinderUtils.upDataBinder = upDataBinder;
    }
    /**
     * Clearing the slot drops the reference to the screen's listener.
     */
    public static void distoryCallBck(){
       BinderUtils.upDataBinder = null;
    }
    public interface UpDataBinder{
        void updata();
    }
}
