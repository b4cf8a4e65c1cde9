/*
 * Builds two off-screen share posters for one goods item, lets the user pick one and an optional
 * price markup, then saves the chosen poster as an image and opens the system share chooser.
 * onCreate inflates both posters and starts Glide loads through ForwardTarget. Every load result,
 * success or failure, feeds checkAllFinish, which lays out and snapshots a poster once all of its
 * image slots are flagged done, then sets loadFinish1 or loadFinish2. The forward button (savePic)
 * does not save until storage permission is granted and the selected poster's flag is set. The
 * context must be a BaseActivity, since it is cast for permission requests, runOnUiThread and
 * display metrics.
 */
package com.pelnelix.ventures.shop.view.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.bean.GoodsInfo;
import com.pelnelix.ventures.shop.constant.PicSaveUtils;
import com.pelnelix.ventures.shop.model.sp.ShopSpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ForwardDialog extends Dialog {

    private Context context;
    private GoodsInfo goodsInfo;
    private ImageView forwardIv, forwardTypeIv1, forwardTypeIv2;
    private View forwardView1, forwardView2;
    /**
     * Selected poster: 1 is the multi-image poster (forwardView1) and 2 the single-image one
     * (forwardView2). savePic and setForwardType both read it.
     */
    private int forwardType = 1;
    /**
     * Preview snapshots; each stays null until checkAllFinish builds it, so switching posters
     * early shows no image.
     */
    private Bitmap showBitmap1, showBitmap2;
    private View backIv, nextIv;
    private TextView add5, add10, addOther;
    /**
     * Markup in yuan added to the first SKU's retail price, on the saved poster only; the preview
     * bitmaps keep the plain price.
     */
    private float addMoney = 0;
    private AddMoneySelf addMoneySelf;

    //长图判断的
    private boolean pic1 = false;
    private boolean pic2 = false;
    private boolean pic3 = false;
    private boolean pic4 = false;
    private boolean pic5 = false;
    /**
     * Set on the UI thread once the matching poster has been laid out and snapshotted; savePic
     * returns silently while the selected one is false.
     */
    private boolean loadFinish1 = false;
    private boolean loadFinish2 = false;
    private List<ForwardTarget> targets = new ArrayList<>();

    public ForwardDialog(Context context, GoodsInfo goodsInfo) {
        super(context, R.style.ShopDialogSoftInput);
        this.context = context;
        this.goodsInfo = goodsInfo;
    }

    public interface AddMoneySelf {
        void onAddMoneyChange(float money);
    }

    public void setAddMoneySelf(AddMoneySelf addMoneySelf) {
        this.addMoneySelf = addMoneySelf;
    }

    /**
     * Sets a custom markup and refreshes the button label; the label lookup needs the content view
     * that onCreate sets.
     */
    public void setAddMoney(float addMoney) {
        this.addMoney = addMoney;
        showAddMoney();
    }

    /**
     * Float concatenation keeps one decimal, so a markup of 5 shows 转发（+5.0元）; exactly 0 falls
     * back to the plain label.
     */
    private void showAddMoney() {
        if (addMoney == 0) {
            ((TextView) findViewById(R.id.forward)).setText("转发");
        } else {
            ((TextView) findViewById(R.id.forward)).setText("转发（+" + addMoney + "元）");
        }
    }

    /**
     * setContentView must come before initView and initForwardView, because both look up views in
     * this layout; initForwardView also starts the image loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_forward);

        setCancelable(true);
        initView();
        initForwardView();
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        findViewById(R.id.close_iv).setOnClickListener(v -> dismiss());
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.forward).setOnClickListener(v -> savePic());
        forwardTypeIv1 = findViewById(R.id.forward_type_iv_1);
        forwardTypeIv2 = findViewById(R.id.forward_type_iv_2);
        // The radio rows and the back/next arrows both switch posters through setForwardType.
        findViewById(R.id.forward_type_ll_1).setOnClickListener(v -> setForwardType(1));
        findViewById(R.id.forward_type_ll_2).setOnClickListener(v -> setForwardType(2));
        forwardIv = findViewById(R.id.image);

        backIv = findViewById(R.id.back);
        nextIv = findViewById(R.id.next);
        backIv.setOnClickListener(v -> setForwardType(1));
        nextIv.setOnClickListener(v -> setForwardType(2));

        add5 = findViewById(R.id.add_5);
        add10 = findViewById(R.id.add_10);
        addOther = findViewById(R.id.add_other);
        // Int literals select the private setAddMoney(int) overload: 1 means +5, 2 means +10 and 3
        // the custom option. The public float overload is not called from here.
        add5.setOnClickListener(v -> setAddMoney(1));
        add10.setOnClickListener(v -> setAddMoney(2));
        addOther.setOnClickListener(v -> setAddMoney(3));
    }

    /**
     * Without storage permission it explains the need, requests both storage permissions from the
     * hosting activity with request code 1, and returns; the user must tap forward again after
     * granting.
     */
    private void savePic() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.shop_request_permission).setPositiveButton("我知道了", (dialog, which) ->
                    ActivityCompat.requestPermissions((BaseActivity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1)
            );
            builder.show();
            return;
        }

        //长图还没加载完成时不保存
        if (forwardType == 1 && !loadFinish1) return;
        // Both checks matter because viewConversionBitmap needs a laid-out view: before layoutView
        // the width and height are 0, and Bitmap.createBitmap rejects a zero size.
        if (forwardType == 2 && !loadFinish2) return;

        // Dismissed in the PicSaveUtils callback, together with this dialog.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        new Thread(() -> {
            View showView;
            // The chosen poster's price is rewritten before the snapshot. A first-SKU retail price
            // of 19.9 with addMoney 5 becomes 24.90. With no SKUs the poster keeps its existing
            // price text.
            if (forwardType == 1) {
                //填充重新定义之后的价格
                if (goodsInfo.getSkuList().size() > 0) {
                    ((TextView) forwardView1.findViewById(R.id.price_tv)).setText(String.format("%1.2f", goodsInfo.getSkuList().get(0).getRetailPrice() + addMoney));
                }
                showView = forwardView1;
            } else {
                //填充重新定义之后的价格
                if (goodsInfo.getSkuList().size() > 0) {
                    ((TextView) forwardView2.findViewById(R.id.price_tv)).setText(String.format("%1.2f", goodsInfo.getSkuList().get(0).getRetailPrice() + addMoney));
                }
                showView = forwardView2;
            }

            // Drawn again instead of reusing showBitmap1/2 so that the new price appears; the view
            // keeps the size that layoutView gave it.
            Bitmap saveBitmap = viewConversionBitmap(showView);

            // The callback receives the saved file's path; both dialogs close before the chooser
            // starts.
            PicSaveUtils.savePic(saveBitmap, context, url -> {
                loadingDialog.dismiss();
                dismiss();

                File file = new File(url);
                Uri uri;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = PicSaveUtils.getImageContentUri(context, file);
                } else {
                    uri = Uri.fromFile(file);
                }

                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.setType("image/*");
                share_intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Wrapping in a chooser makes the system show the app picker each time instead of
                // using a remembered default.
                share_intent = Intent.createChooser(share_intent, "分享");
                context.startActivity(share_intent);

                //存一份转发
                ShopSpUtils.addForward(context, goodsInfo.getGoodId());
            });
        }).start();
    }

    /**
     * Both posters come from the same layout, inflated without a parent. They are never attached,
     * so layoutView must measure and lay them out by hand. The second hides second_image_ll, which
     * leaves only its main image slot.
     */
    private void initForwardView() {
        forwardView1 = LayoutInflater.from(context).inflate(R.layout.layout_shop_forward_view, null, false);
        forwardView2 = LayoutInflater.from(context).inflate(R.layout.layout_shop_forward_view, null, false);
        forwardView2.findViewById(R.id.second_image_ll).setVisibility(View.GONE);

        initGoodsInfo(forwardView1, true);
        initGoodsInfo(forwardView2, false);
    }

    /**
     * Fills one poster view. first=true loads images 0–3 into slots 1–4; first=false loads only
     * image 0 into slot 5. Slots with no image are marked done before any load starts (a cached
     * image answers at once, inside into()), so the all-done check can still pass.
     */
    private void initGoodsInfo(View view, boolean first) {
        // Shows the first SKU's retail price with two decimals and no markup; the markup is
        // applied only in savePic.
        if (goodsInfo.getSkuList().size() > 0) {
            ((TextView) view.findViewById(R.id.price_tv)).setText(String.format("%1.2f", goodsInfo.getSkuList().get(0).getRetailPrice()));
        }
        ((TextView) view.findViewById(R.id.normal_price_tv)).setText("¥" + goodsInfo.getListPrice());
        ((TextView) view.findViewById(R.id.full_name)).setText(goodsInfo.getFullName());
        ((TextView) view.findViewById(R.id.description)).setText(goodsInfo.getDescription());

        // SKU specifications are joined by "/": two SKUs with 红 and 蓝 give 规格：红/蓝. With no SKUs
        // only the 规格： prefix remains.
        StringBuilder specifications = new StringBuilder("规格：");
        for (int i = 0; i < goodsInfo.getSkuList().size(); i++) {
            if (i != 0) {
                specifications.append("/");
            }
            specifications.append(goodsInfo.getSkuList().get(i).getSpecifications());
        }
        ((TextView) view.findViewById(R.id.specifications)).setText(specifications.toString());

        List<GoodsInfo.Image> images = goodsInfo.getItemImgs();
        // Only the first call presets pic2–pic4, so the second poster's call leaves them alone.
        // Example: 2 images give pic2=false, pic3=true and pic4=true, so poster 1 waits for slots
        // 1 and 2.
        if (first) {
            pic2 = images.size() < 2;
            pic3 = images.size() < 3;
            pic4 = images.size() < 4;
        }
        // Image 0 goes to slot 1 for poster 1 and to slot 5 for poster 2, so when images exist the
        // first one is requested twice.
        if (images.size() > 0) {
            ForwardTarget imageTarget;
            if (first) {
                imageTarget = new ForwardTarget(1);
                Glide.with(context).load(images.get(0).getUrl()).into(imageTarget);
                targets.add(imageTarget);
            } else {
                imageTarget = new ForwardTarget(5);
                Glide.with(context).load(images.get(0).getUrl()).into(imageTarget);
                targets.add(imageTarget);
            }
        } else {
            // Both main-image slots are marked done when the goods have no images, and the poster
            // being filled is built right away through checkAllFinish.
            pic1 = true;
            pic5 = true;
            checkAllFinish(first ? 1 : 5);
        }

        // Slots 2–4 take images 1–3; images after the fourth are not used.
        if (first) {
            if (images.size() > 1) {
                ForwardTarget imageTarget2;
                imageTarget2 = new ForwardTarget(2);
                Glide.with(context).load(images.get(1).getUrl()).into(imageTarget2);
                targets.add(imageTarget2);
            } else {
                pic2 = true;
            }

            if (images.size() > 2) {
                ForwardTarget imageTarget3;
                imageTarget3 = new ForwardTarget(3);
                Glide.with(context).load(images.get(2).getUrl()).into(imageTarget3);
                targets.add(imageTarget3);
            } else {
                pic3 = true;
            }

            if (images.size() > 3) {
                ForwardTarget imageTarget4;
                imageTarget4 = new ForwardTarget(4);
                Glide.with(context).load(images.get(3).getUrl()).into(imageTarget4);
                targets.add(imageTarget4);
            } else {
                pic4 = true;
            }
        }
    }

    /**
     * Glide target bound to one slot number: 1–4 are the main and three extra image views of
     * forwardView1, and 5 is the main image of forwardView2. A failed load still reports its slot,
     * so a bad image leaves an empty view instead of holding back the poster.
     */
    public class ForwardTarget extends SimpleTarget<Drawable> {

        private int target;

        public ForwardTarget(int target) {
            this.target = target;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @NonNull Transition<? super Drawable> transition) {
            switch (target) {
                case 1:
                    ((ImageView) forwardView1.findViewById(R.id.image_view_main)).setImageDrawable(resource);
                    break;

                case 2:
                    ((ImageView) forwardView1.findViewById(R.id.image_view_1)).setImageDrawable(resource);
                    break;

                case 3:
                    ((ImageView) forwardView1.findViewById(R.id.image_view_2)).setImageDrawable(resource);
                    break;

                case 4:
                    ((ImageView) forwardView1.findViewById(R.id.image_view_3)).setImageDrawable(resource);
                    break;

                case 5:
                    ((ImageView) forwardView2.findViewById(R.id.image_view_main)).setImageDrawable(resource);
                    break;
            }

            checkAllFinish(target);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            checkAllFinish(target);
        }
    }

    /**
     * Marks the slot done, then builds a poster once all of its slots are done. It is synchronized
     * because both the Glide callbacks and initGoodsInfo reach it. The build is posted to the UI
     * thread.
     */
    private synchronized void checkAllFinish(int target) {
        switch (target) {
            case 1:
                pic1 = true;
                break;

            case 2:
                pic2 = true;
                break;

            case 3:
                pic3 = true;
                break;

            case 4:
                pic4 = true;
                break;

            case 5:
                pic5 = true;
                break;
        }

        // Poster 1 is built only from a slot 1–4 report, so slot 5 finishing never rebuilds it;
        // whichever of slots 1–4 reports last triggers the build. Poster 2 depends on pic5 alone.
        if (pic1 && pic2 && pic3 && pic4 && target != 5) {
            ((BaseActivity) context).runOnUiThread(() -> {
                layoutView(forwardView1);
                showBitmap1 = viewConversionBitmap(forwardView1);
                // Only poster 1 goes into the preview here because it is the default selection;
                // poster 2 appears when setForwardType(2) runs.
                forwardIv.setImageBitmap(showBitmap1);
                loadFinish1 = true;
            });
        }

        if (pic5 && target == 5) {
            ((BaseActivity) context).runOnUiThread(() -> {
                layoutView(forwardView2);
                showBitmap2 = viewConversionBitmap(forwardView2);
                loadFinish2 = true;
            });
        }
    }

    /**
     * Lays out an unattached view at screen width and its natural height so it can be drawn into a
     * bitmap.
     */
    private void layoutView(View view) {
        // 整个View的大小 参数是左上角 和右下角的坐标
        DisplayMetrics dm = new DisplayMetrics();
        ((BaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        view.layout(0, 0, screenWidth, screenHeight);

        /**
         * 指导父ViewGroup如何创建子View的规格
         * 参数1 父容器的宽度
         * 参数2 父容器对于子容器的约束
         */
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);

        /**
         * 宽高的测量规格严重的依赖于子View的LayoutParams
         */
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);

        // The height is AT_MOST 10000 px, not the screen height, so a poster taller than the
        // screen keeps its full length up to 10000 px.
        view.measure(measuredWidth, measuredHeight);

        // 按照父容器对子容器的约束 在此重新布局
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Precondition: v is already laid out. getWidth and getHeight are 0 on a view that has not
     * been laid out, and Bitmap.createBitmap throws on a zero size.
     */
    private Bitmap viewConversionBitmap(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        // RGB_565 has no alpha channel and uses 2 bytes per pixel; the white fill gives any
        // transparent parts of the view a white background.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        //利用bitmap生成画布
        Canvas canvas = new Canvas(bmp);
        //把view中的内容绘制在画布上
        canvas.drawColor(Color.WHITE);
        v.layout(0, 0, w, h);
        v.draw(canvas);
        return bmp;
    }

    /**
     * Resets both indicators to the grey circle, then checks the chosen one, swaps the preview
     * bitmap and shows only the arrow toward the other poster. A type other than 1 or 2 is still
     * stored, but both indicators stay grey.
     */
    private void setForwardType(int type) {
        forwardType = type;
        forwardTypeIv1.setImageResource(R.drawable.shop_grey_stroke_circle);
        forwardTypeIv2.setImageResource(R.drawable.shop_grey_stroke_circle);
        switch (type) {
            case 1:
                forwardTypeIv1.setImageResource(R.mipmap.icon_red_check);
                forwardIv.setImageBitmap(showBitmap1);
                backIv.setVisibility(View.GONE);
                nextIv.setVisibility(View.VISIBLE);
                break;

            case 2:
                forwardTypeIv2.setImageResource(R.mipmap.icon_red_check);
                forwardIv.setImageBitmap(showBitmap2);
                backIv.setVisibility(View.VISIBLE);
                nextIv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Clears all three selections before setting one. Type 3 leaves addMoney unchanged and passes
     * its current value to addMoneySelf when one is set; the label is refreshed in every case.
     */
    private void setAddMoney(int type) {
        add5.setSelected(false);
        add10.setSelected(false);
        addOther.setSelected(false);

        switch (type) {
            case 1:
                add5.setSelected(true);
                addMoney = 5f;
                break;

            case 2:
                add10.setSelected(true);
                addMoney = 10f;
                break;

            case 3:
                //自定义
                if (addMoneySelf != null)
                    addMoneySelf.onAddMoneyChange(addMoney);
                break;
        }
        showAddMoney();
    }

    /**
     * The attributes are applied after super.show(), placing the dialog at the bottom at full
     * width with its content's height.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
