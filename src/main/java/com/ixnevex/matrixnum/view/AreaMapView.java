/*
 * Draws a map background with one labelled marker per area, placed at fractions of the view's
 * measured size, and lets the user select an area by tapping. The constructor calls loadData once
 * to build the area list from parallel resource arrays. Each draw pass places the markers and
 * writes their hit rectangles back into the same AreaMapData objects. On finger lift, onTouchEvent
 * tests those rectangles, stores the selected code, notifies the listener and redraws, so taps can
 * only match an area after at least one draw.
 */
package com.ixnevex.matrixnum.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.AreaMapData;
import com.ixnevex.matrixnum.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class AreaMapView extends View {

    private float fontSize =12;
    private Bitmap checkBitMap;
    private Bitmap defaultBitMap;
    private Paint mPaint;
    private Context mContext;
    private List<AreaMapData> mapDatas = new ArrayList<>();

    /**
     * Area code of the selected marker; if a loaded entry has this starting code, it is drawn as
     * selected before any tap.
     */
    private int checkCode = 150100;

    public AreaMapView(Context context) {
        this(context,null);
    }

    public AreaMapView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AreaMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        //设置画笔的字体居中
        mPaint.setTextAlign(Paint.Align.CENTER);
        //设置画笔的字体大小
        mPaint.setTextSize(UITools.dip2px(mContext,fontSize));

        // Markers are positioned as fractions of the view size rather than fixed pixels, so they
        // follow this background when the view is resized.
        setBackgroundResource(R.mipmap.matrix_image_area);

        //选中图片
        checkBitMap = BitmapFactory.decodeResource(getResources(), R.mipmap.matrix_map_check_bg);
        //进行位图的宽高比例缩放
        checkBitMap = imageScale(checkBitMap, (int) (checkBitMap.getWidth() * 1.5),
                (int) (checkBitMap.getHeight() * 1.2));

        //默认图片
        defaultBitMap = BitmapFactory.decodeResource(getResources(), R.mipmap.matrix_map_default_bg);

        // Only fractions are read here, so the view does not need to be measured yet.
        loadData();
    }


    //把Bitmap_one缩放到指定的宽高
    private Bitmap imageScale(Bitmap Bitmap_one, int bitmap_tow_with,int bitmap_two_height) {
        int w = Bitmap_one.getWidth();
        int h = Bitmap_one.getHeight();
        Matrix matrix = new Matrix();
        // Each factor is target divided by source size, e.g. a 40px wide bitmap scaled to 60px
        // gives 1.5.
        float scaleWidght = ((float) bitmap_tow_with / w);
        float scaleHeight = ((float) bitmap_two_height / h);
        matrix.postScale(scaleWidght, scaleHeight);
        Bitmap_one = Bitmap.createBitmap(Bitmap_one, 0, 0, w, h, matrix, true);
        return Bitmap_one;
    }

    private void loadData(){
        String[] areaNameList = this.mContext.getResources().getStringArray(R.array.matrix_neimeng_area_name);
        String[] widthScaleList = this.mContext.getResources().getStringArray(R.array.matrix_neimeng_width_scale);
        String[] heightScaleList = this.mContext.getResources().getStringArray(R.array.matrix_neimeng_height_scale);
        int[] cityCodeList = getResources().getIntArray(R.array.matrix_neimeng_city_code);

        // The arrays are read by the same index, so each must have at least as many items as the
        // name array. Every scale string must parse as a float, or loading throws.
        for (int i = 0; i < areaNameList.length; i++) {
            AreaMapData mapData = new AreaMapData();
            mapData.setAreaName(areaNameList[i]);

            mapData.setWidthScale(Float.parseFloat(widthScaleList[i]));
            mapData.setHeightScale(Float.parseFloat(heightScaleList[i]));
            mapData.setAreaCode(cityCodeList[i]);

            mapDatas.add(mapData);
        }

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if(mapDatas.size() > 0){
            AreaMapData areaMapData = null;

            for (AreaMapData mapData:mapDatas) {

                float widthScale = mapData.getWidthScale();
                float heightScale = mapData.getHeightScale();

                float left,top;

                // E.g. a widthScale of 0.5 on an 800px wide view puts the marker's center at x =
                // 400.
                float drawX = getMeasuredWidth()*widthScale;
                float drawY = getMeasuredHeight() * heightScale;

                // The selected entry is skipped here and drawn after the loop so it sits above the
                // others. If several entries share the code, only the last one is kept.
                if (checkCode == mapData.getAreaCode()){
                    areaMapData = mapData;
                    continue;
                }

                mPaint.setColor(Color.BLACK);
                // Anchors the bitmap so its bottom-center lands on (drawX, drawY).
                left = drawX - defaultBitMap.getWidth() / 2.0F;
                top = drawY - defaultBitMap.getHeight();
                canvas.drawBitmap(defaultBitMap,left,top,mPaint);

                // The label baseline is placed halfway up the marker, then moved 5px lower.
                float textY = drawY - defaultBitMap.getHeight() / 2.0F;
                //绘制值
                canvas.drawText(mapData.getAreaName(), drawX, textY + 5, mPaint);

                mapData.setLeft(left);
                mapData.setTop(top);
                mapData.setRight(drawX + defaultBitMap.getWidth() / 2.0F);
                // The hit box reaches half a bitmap height below the anchor point, past the
                // bitmap's bottom edge.
                mapData.setBottom(drawY + defaultBitMap.getHeight() / 2.0F);

            }

            if (areaMapData != null){
                float drawX = getMeasuredWidth()*areaMapData.getWidthScale();
                float drawY = getMeasuredHeight() * areaMapData.getHeightScale();

                float left,top;

                mPaint.setColor(Color.WHITE);
                //选中状态
                left = drawX - checkBitMap.getWidth() / 2.0F;
                top = drawY - checkBitMap.getHeight();
                canvas.drawBitmap(checkBitMap,left,top,mPaint);

                // Unlike the other markers, the selected label gets no 5px offset.
                float textY = drawY - checkBitMap.getHeight() / 2.0F;
                //绘制值
                canvas.drawText(areaMapData.getAreaName(), drawX, textY, mPaint);

                areaMapData.setLeft(left);
                areaMapData.setTop(top);
                areaMapData.setRight(drawX + checkBitMap.getWidth() / 2.0F);
                areaMapData.setBottom(drawY + checkBitMap.getHeight() / 2.0F);
            }

        }



    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is handled. Returning true for every action consumes the gesture, so the
        // later UP event is still delivered to this view.
        switch (event.getAction()){
            case MotionEvent.ACTION_UP:
                float drawX = event.getX();
                float drawY = event.getY();

                for (AreaMapData mapData : mapDatas){
                    // Bounds are strict, so a touch exactly on an edge misses. Where boxes
                    // overlap, the first entry in list order wins, not the one drawn on top.
                    if (drawX > mapData.getLeft() && drawX < mapData.getRight()
                            && drawY > mapData.getTop() && drawY < mapData.getBottom()){
                        this.checkCode = mapData.getAreaCode();

                        if (null != onViewClickListener){
                            onViewClickListener.onClick(mapData.getAreaCode());
                        }

                        // Triggers a redraw so the check bitmap moves to the new selection after
                        // the listener has been told.
                        invalidate();
                        return true;
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Optional; while it is null, a tap only changes the selection.
     */
    private OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener{
        void onClick(int cityCode);
    }

}
