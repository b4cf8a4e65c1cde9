/*
 * Registers item classes and their view binders on a MultiTypeAdapter. Where one class has several
 * binders, a linker lambda returns the index of the binder in the to(...) list, chosen from the
 * item's style or type. It also holds title-bar helpers that size a bar under a translucent status
 * bar and tint text or icons with a colour read from TMSharedPUtil. Unit conversion, status-bar
 * height lookup and a login gate that returns the stored user or null sit alongside them.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.DiscoverTitle;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsDecoration;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsDecoration2;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsTitle;
import com.pelnelix.ventures.tm_qing_news.pojo.PersonalityBean;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BannerBorderViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BannerOutTitleBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BannerViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BigNewsItem0Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BigNewsItem1Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BigNewsItem3Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.CardNewsItem0Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.CardNewsItem1Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.CardNewsItem3Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.DiscoverCenterTitleBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.DiscoverLineBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.DiscoverOneViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.DiscoverTitleBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.DiscoverViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.ExpressViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.LeaderTitleBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsDecoration2Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsDecorationBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsItem0Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsItem1Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsItem3Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsRectBannerBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsTitleBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.PersonalityBigBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.PersonalityImgTxtBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.PersonalityRightBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.PersonalityTxtBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.PersonalityVideoBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.RenShiBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.RightNewsItem0Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.RightNewsItem1Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.RightNewsItem3Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.ZhengKuBinder;
import com.pelnelix.ventures.tools.TMStatusBarUtil;

import me.drakeet.multitype.MultiTypeAdapter;

public class CommonUtils {

    /**
     * Covers titles, decorations, Information, Plates.Plate and DiscoverTitle. registerPersonality
     * is not included and must be called separately.
     */
    public static void registerAll(@NonNull MultiTypeAdapter multiTypeAdapter) {
        registerTitle(multiTypeAdapter);
        registerDecoration(multiTypeAdapter);
        registerInformation(multiTypeAdapter);
        registerPlates(multiTypeAdapter);
        registerDiscoverTitle(multiTypeAdapter);
    }

    /**
     * Binder order matters: indices 0–11 are four groups of three (plain list, right image, big
     * image, card), each ordered as no image, one image, several images. Indices 12–15 are the
     * standalone layouts.
     */
    public static void registerInformation(@NonNull MultiTypeAdapter multiTypeAdapter) {
        multiTypeAdapter.register(Information.class)
                .to(new NewsItem0Binder(),
                        new NewsItem1Binder(),

                        new NewsItem3Binder(),
                        new RightNewsItem0Binder(),
                        new RightNewsItem1Binder(),
                        new RightNewsItem3Binder(),

                        new BigNewsItem0Binder(),
                        new BigNewsItem1Binder(),
                        new BigNewsItem3Binder(),

                        new CardNewsItem0Binder(),
                        new CardNewsItem1Binder(),
                        new CardNewsItem3Binder(),

                        new NewsRectBannerBinder(),
                        new ZhengKuBinder(),
                        new RenShiBinder(),
                        new LeaderTitleBinder()
                )
                .withLinker((position, information) -> {
                    String style = information.style;
                    // Standalone styles return fixed indices: 12 NewsRectBannerBinder, 13
                    // ZhengKuBinder, 14 RenShiBinder, 15 LeaderTitleBinder.
                    if ("jx_banner".equals(style)) {
                        return 12;//布局单独类型
                    } else if ("zhengku".equals(style)) {
                        return 13;//布局单独类型
                    } else if ("renshi".equals(style)) {
                        return 14;//布局单独类型
                    } else if ("leader_classify".equals(style)) {
                        return 15;//布局单独类型
                    } else {
                        String[] strings = null;
                        // Any unlisted or null style keeps baseType 0, so it falls back to the
                        // plain list binders.
                        int baseType = 0;
                        if ("news_list".equals(style)) {
                            baseType = 0;//列表无图
                        } else if ("news_right_img".equals(style)) {
                            baseType = 3;//右图
                        } else if ("news_big_img".equals(style)) {
                            baseType = 6;//大图
                        } else if ("news_card".equals(style)) {
                            baseType = 9;//卡片
                        }
                        if (!TextUtils.isEmpty(information.thumbnail)) {
                            strings = information.thumbnail.split(",");
                        }
                        // The number of comma-separated thumbnails picks the offset in the group.
                        // Example: style news_big_img with "a.jpg,b.jpg,c.jpg" splits into 3
                        // parts, giving 6+2=8 (BigNewsItem3Binder). A single "a.jpg" gives 7, and
                        // an empty or null thumbnail gives 6.
                        if (strings == null) {
                            return baseType + 0;//无图
                        } else if (strings.length <= 1) {
                            return baseType + 1;//单图
                        } else {
                            return baseType + 2;//三图
                        }
                    }
                });
    }

    public static void registerPlates(@NonNull MultiTypeAdapter multiTypeAdapter) {
        // Linker indices: 0 BannerViewBinder, 1 BannerBorderViewBinder, 2 DiscoverOneViewBinder, 3
        // DiscoverViewBinder, 4 ExpressViewBinder, 5 BannerOutTitleBinder.
        multiTypeAdapter.register(Plates.Plate.class)
                .to(new BannerViewBinder(),
                        new BannerBorderViewBinder(),
                        new DiscoverOneViewBinder(),
                        new DiscoverViewBinder(),
                        new ExpressViewBinder(),
                        new BannerOutTitleBinder()
                )
                .withLinker((position, plate) -> {
                    String style = null;
                    if (plate.templateConf != null) {
                        style = plate.templateConf.style;
                    }

                    // A substring match that is checked first, so any style containing
                    // news_service lands here. More than four services (e.g. 5) gives 3, and four
                    // or fewer, or a null list, gives 2.
                    if (style != null && style.contains("news_service")) {
                        int serviceLists = 0;
                        if (plate.serviceLists != null) {
                            serviceLists = plate.serviceLists.size();
                        }
                        if (serviceLists > 4) {
                            return 3;
                        } else {
                            return 2;
                        }
                    } else if ("news_express".equals(style)) {
                        return 4;
                    } else if ("news_banner".equals(style)) {
                        return 0;
                    } else if ("news_banner2".equals(style)) {
                        return 1;
                    } else if ("news_banner3".equals(style)) {
                        return 5;
                    }
                    // A null templateConf, a null style or an unlisted style all fall back to the
                    // plain banner.
                    return 0;
                });
    }

    public static void registerTitle(@NonNull MultiTypeAdapter multiTypeAdapter) {
        multiTypeAdapter.register(NewsTitle.class, new NewsTitleBinder());
    }

    public static void registerDecoration(@NonNull MultiTypeAdapter multiTypeAdapter) {
        multiTypeAdapter.register(NewsDecoration.class, new NewsDecorationBinder());
        multiTypeAdapter.register(NewsDecoration2.class, new NewsDecoration2Binder());
    }

    public static void registerDiscoverTitle(@NonNull MultiTypeAdapter multiTypeAdapter) {
        multiTypeAdapter.register(DiscoverTitle.class)
                .to(new DiscoverTitleBinder(),
                        new DiscoverCenterTitleBinder(),
                        new DiscoverLineBinder())
                .withLinker((position, discoverTitle) -> {
                    // Type 4 gives DiscoverLineBinder, types 0, 2 and 3 give
                    // DiscoverCenterTitleBinder, and any other type, 1 included, gives
                    // DiscoverTitleBinder.
                    if (discoverTitle.type == 4) {
                        return 2;
                    } else if (discoverTitle.type == 2 || discoverTitle.type == 3) {
                        return 1;
                    } else if (discoverTitle.type == 0) {
                        return 1;
                    }
                    return 0;
                });
    }

    /**
     * Looks up the platform dimen by name. The result is in pixels, and 0 when the resource is
     * absent or the lookup throws.
     */
    public static float getStatusBarHeight(Context context){
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height","dimen","android");
            if (resourceId > 0) {
                float height = context.getResources().getDimension(resourceId);
                return height;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public static void initTitleBar(Activity activity, View view){
        // With a translucent status bar the view draws beneath it, so its height adds the status
        // bar to a 48dp bar.
        TMStatusBarUtil.translucentStatusBar(activity,true);
        int statusBarHeight = (int) getStatusBarHeight(activity);
        int dip2px = dip2px(activity.getApplicationContext(),48);
        // Example: a 72px status bar at density 3.0 gives 72 + 144 = 216px.
        int totalHeight = statusBarHeight+dip2px;
        // The view must already have layout params, for instance from being inflated into a
        // parent; otherwise getLayoutParams() returns null and the assignment throws.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = totalHeight;
        view.setLayoutParams(layoutParams);
        // A stored title-bar bitmap takes precedence over the theme colour.
        Bitmap bitmap = TMSharedPUtil.getTMTitleBarColor(activity);
        if (bitmap!=null){
            Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
            view.setBackground(drawable);
        }else{

            view.setBackgroundColor(ServerConfig.getThemeColor(activity));
        }
    }

    /** Title text in the stored title text colour, when one is stored. */
    public static void setTitleColor(TextView textView) {
        String color = TMSharedPUtil.getTMTitleTextColor(textView.getContext());
        if (!TextUtils.isEmpty(color)) {
            // Color.parseColor throws IllegalArgumentException for a stored string it cannot
            // parse, and nothing here catches it.
            textView.setTextColor(Color.parseColor(color));
        }
    }

    /** A text's left icon in the stored title text colour, when one is stored. */
    public static void setDrawableLeftColor(TextView textView) {
        String color = TMSharedPUtil.getTMTitleTextColor(textView.getContext());
        // Index 0 of getCompoundDrawables() is the left drawable, null when none is set.
        Drawable left = textView.getCompoundDrawables()[0];
        if (!TextUtils.isEmpty(color) && left != null) {
            // mutate() gives this drawable its own state, so the filter does not tint other views
            // sharing the same drawable.
            left.mutate().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A title bar icon in the stored title text colour, when one is stored. */
    public static void setImageColor(ImageView imageView) {
        String color = TMSharedPUtil.getTMTitleTextColor(imageView.getContext());
        if (!TextUtils.isEmpty(color)) {
            imageView.setColorFilter(Color.parseColor(color));
        }
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values. Example:
        // 48dp at density 1.5 is 72.5, which becomes 72.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Returns the stored user when logged in; otherwise it tries to open the login screen and
     * returns null, so callers must check for null.
     */
    public static TMUser toLogin(Context context){
        TMUser tmUser = TMSharedPUtil.getTMUser(context);
        // A member id of 0 counts as not logged in, the same as no stored user.
        if (tmUser == null || tmUser.getMember_id() == 0){
            try {
                // Implicit intent whose action is the package name plus ".usercenter.login". If
                // starting it throws, for example because no activity handles that action, a short
                // toast asks the user to log in instead.
                context.startActivity(new Intent(context.getPackageName()+".usercenter.login"));
            }catch (Exception e){
                Toast.makeText(context,"请先登录",Toast.LENGTH_SHORT).show();
            }
            return null;
        }else{
            return tmUser;
        }
    }

    /**
     * Linker indices: 0 PersonalityTxtBinder, 1 PersonalityRightBinder, 2 PersonalityVideoBinder,
     * 3 PersonalityImgTxtBinder, 4 PersonalityBigBinder.
     */
    public static void registerPersonality(@NonNull MultiTypeAdapter multiTypeAdapter) {
        multiTypeAdapter.register(PersonalityBean.class)
                .to(new PersonalityTxtBinder(),
                        new PersonalityRightBinder(),
                        new PersonalityVideoBinder(),
                        new PersonalityImgTxtBinder(),
                        new PersonalityBigBinder())
                .withLinker((position, personalityBean) -> {
                    if (personalityBean.getType() == 5){
                        return 2;//投票
                    }else if(personalityBean.getType() == 32){
                        // For type 32, one cover URL gives index 1 and two or more give index 3.
                        // An empty cover falls through to index 0.
                        if (!TextUtils.isEmpty(personalityBean.getCover_url())){
                            String[] strings = personalityBean.getCover_url().split(",");
                            if(strings.length == 1){
                                return 1;//右图
                            }else{
                                return 3;//大图
                            }
                        }
                    }else if(personalityBean.getType() == 22){
                        return 4;//视频
                    }
                    return 0;//默认图文
                });
    }
}
