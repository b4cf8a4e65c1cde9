/*
 * Renders a goods item into an off-screen layout and saves it as one image. The thread inflates
 * the layout and fills in its text. It then posts the image loading to the handler's thread, where
 * Glide hands each picture to a ForwardTarget that marks its slot through checkAllFinish. Once
 * every slot the type needs is marked, the view is measured, drawn onto a white bitmap and given
 * to PicSaveUtils. The save callback ends the thread's wait loop and sends the saved file path to
 * the handler as Message.obj.
 */
package com.pelnelix.ventures.shop.view.forward;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.bean.GoodsInfo;
import com.pelnelix.ventures.shop.constant.PicSaveUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopForwardThread extends Thread {
    private Context context;
    private GoodsInfo goodsInfo;
    /**
     * Added to the first SKU's retail price before it is shown.
     */
    private float addMoney = 0;
    /**
     * Type 1 fills four image slots. Type 2 fills only the main slot and hides the second image
     * row. The completion test in checkAllFinish covers only these two values.
     */
    private int type = 0;
    private View forwardView;
    private Handler handler;
    /**
     * pic1 to pic4 track slots 1 to 4. A slot becomes true once its image has loaded, has failed
     * or does not exist.
     */
    private Boolean pic1 = false;
    private Boolean pic2 = false;
    private Boolean pic3 = false;
    private Boolean pic4 = false;

    /**
     * Volatile because the save callback clears it while the loop in run reads it.
     */
    private volatile boolean waiting = true;

    /**
     * Holds a reference to each started target for as long as this thread object lives.
     */
    private List<ForwardTarget> targets = new ArrayList<>();

    public ShopForwardThread(Context context, GoodsInfo goodsInfo, int type, float addMoney, Handler handler){
        this.context = context;
        this.goodsInfo = goodsInfo;
        this.type = type;
        this.addMoney = addMoney;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        // The layout is inflated without a parent, so it has no size until layoutView runs.
        forwardView = LayoutInflater.from(context).inflate(R.layout.layout_shop_forward_view, null, false);
        initView();
        // Glide's into() must be called on the main thread, so the loads are posted to the handler
        // instead of being started here.
        handler.post(this::loadImage);
        // Keeps the thread alive, polling every 100 ms, until the save callback clears waiting. An
        // interrupt during sleep also ends the loop.
        while (waiting) {
            try {
                Thread.sleep(100);
            } catch (Exception e){
                e.printStackTrace();
                waiting = false;
                break;
            }
        }
    }

    private void initView(){
        // The price is set only when a SKU exists. For example, a retail price of 19.9 plus an
        // addMoney of 5 is shown as "24.90".
        if (goodsInfo.getSkuList().size() > 0){
            ((TextView)forwardView.findViewById(R.id.price_tv)).setText(String.format("%1.2f", goodsInfo.getSkuList().get(0).getRetailPrice() + addMoney));

        }
        ((TextView)forwardView.findViewById(R.id.normal_price_tv)).setText("¥" + goodsInfo.getListPrice());
        ((TextView)forwardView.findViewById(R.id.full_name)).setText(goodsInfo.getFullName());
        ((TextView)forwardView.findViewById(R.id.description)).setText(goodsInfo.getDescription());
        StringBuilder specifications = new StringBuilder();
        specifications.append("规格：");
        // Joins every SKU's specifications with "/" after the label, so SKUs "S" and "M" give
        // "S/M".
        for (int i=0; i<goodsInfo.getSkuList().size(); i++){
            if (i != 0){
                specifications.append("/");
            }
            specifications.append(goodsInfo.getSkuList().get(i).getSpecifications());
        }
        ((TextView)forwardView.findViewById(R.id.specifications)).setText(specifications.toString());
        // Hiding the second image row matches loadImage, which loads only slot 1 for type 2.
        if (type == 2){
            forwardView.findViewById(R.id.second_image_ll).setVisibility(View.GONE);
        }
    }

    /**
     * Each missing image slot is marked done before any load starts, so the completion check does
     * not wait for a load that never starts (a cached image answers at once, inside into()). Type 2
     * only uses slot 1; its check looks only at pic1.
     */
    private void loadImage(){
        List<GoodsInfo.Image> images = goodsInfo.getItemImgs();
        pic2 = images.size() < 2;
        pic3 = images.size() < 3;
        pic4 = images.size() < 4;

        if (images.size() > 0){
            ForwardTarget target = new ForwardTarget(1);
            Glide.with(context).load(images.get(0).getUrl()).into(target);
            targets.add(target);
        }else{
            pic1 = true;
        }
        // Only type 1 starts loads for slots 2 to 4. For type 2 those flags are never read by the
        // completion test.
        if(type == 1) {
            if (images.size() > 1) {
                ForwardTarget target = new ForwardTarget(2);
                Glide.with(context).load(images.get(1).getUrl()).into(target);
                targets.add(target);
            }else{
                pic2 = true;
            }
            if (images.size() > 2) {
                ForwardTarget target = new ForwardTarget(3);
                Glide.with(context).load(images.get(2).getUrl()).into(target);
                targets.add(target);
            }else{
                pic3 = true;
            }
            if (images.size() > 3) {
                ForwardTarget target = new ForwardTarget(4);
                Glide.with(context).load(images.get(3).getUrl()).into(target);
                targets.add(target);
            }else{
                pic4 = true;
            }
        }
    }

    /**
     * Glide target that carries a slot number from 1 to 4 and reports that slot as done when its
     * load ends.
     */
    public class ForwardTarget extends SimpleTarget<Drawable> {
        private int target;
        public ForwardTarget(int target){
            this.target = target;
        }
        @Override
        public void onResourceReady(@NonNull Drawable resource, @NonNull Transition<? super Drawable> transition) {
            // Maps the slot to its ImageView: 1 is the main image, and 2 to 4 are image_view_1 to
            // image_view_3.
            switch (target) {
                case 1:
                    ((ImageView)forwardView.findViewById(R.id.image_view_main)).setImageDrawable(resource);
                    break;
                case 2:
                    ((ImageView)forwardView.findViewById(R.id.image_view_1)).setImageDrawable(resource);
                    break;
                case 3:
                    ((ImageView)forwardView.findViewById(R.id.image_view_2)).setImageDrawable(resource);
                    break;
                case 4:
                    ((ImageView)forwardView.findViewById(R.id.image_view_3)).setImageDrawable(resource);
                    break;
                case 5:
                    ((ImageView)forwardView.findViewById(R.id.image_view_main)).setImageDrawable(resource);
                    break;
            }
            checkAllFinish(target);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // A failure also counts as finished, so one broken image still lets the snapshot be
            // saved, with that slot left empty.
            checkAllFinish(target);
        }
    }

    /**
     * Synchronized so that setting a flag and testing for completion happen one caller at a time.
     * An index outside 1 to 4 marks nothing but still runs the test.
     */
    private synchronized void checkAllFinish(int index){
        switch (index){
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
        }

        // Example: type 1 with two images starts with pic3 and pic4 already true. The call for
        // whichever of slots 1 and 2 finishes second triggers the save.
        if ((pic1 && pic2 && pic3 && pic4 && type == 1) || (pic1 && type == 2)){
            layoutView(forwardView);
            PicSaveUtils.savePic(viewConversionBitmap(forwardView), context, filePath -> {
                waiting = false;
                Message message = new Message();
                message.obj = filePath;
                handler.sendMessage(message);
            });
        }
    }

    private void layoutView(View v) {
        // The context must be a BaseActivity; any other context fails this cast.
        DisplayMetrics dm = new DisplayMetrics();
        ((BaseActivity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 整个View的大小 参数是左上角 和右下角的坐标
        v.layout(0, 0, dm.widthPixels, dm.heightPixels);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY);
        // Width is fixed to the screen width. Height takes the content height up to a cap of 10000
        // px.
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        //  当然，measure完后，并不会实际改变View的尺寸，需要调用View.layout方法去进行布局。
        v.measure(measuredWidth, measuredHeight);
        // 经过measure方法后，View的每个尺寸就都已经确定。
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Relies on layoutView having given the view a non-zero size, because createBitmap rejects a
     * zero width or height.
     */
    private Bitmap viewConversionBitmap(View v) {
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(Color.WHITE);

        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, v.getWidth(), v.getHeight());
        v.draw(canvas);

        return bitmap;
    }
}
