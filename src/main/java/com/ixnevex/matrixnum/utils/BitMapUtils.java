package com.ixnevex.matrixnum.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitMapUtils {
    /**
     * Decodes bounds first to get the size, then subsamples by the truncated ratio to the 480×800
     * target. For example, 1920 wide by 1080 high gives be = 4. Square images are scaled by
     * width.
     */
    public static Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath,newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //目标尺寸 800*480
        float hh = 800f;
        float ww = 480f;
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;
        if (w >= h && w > ww) {
            //如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            //如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // A ratio below 1 truncates to 0, and inSampleSize must be at least 1.
        if (be <= 0) {
            be = 1;
        }
        //设置缩放比例
        newOpts.inSampleSize = be;
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        //压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);
    }

    public static Bitmap compressScale(Bitmap bitmap) {
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
          int options = 80;
          // Above 1024 KB at quality 100, the image is re-encoded once at quality 80; there is no
          // further loop here.
          if (baos.toByteArray().length/1024>1024) {     //判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
              baos.reset();//重置baos即清空baos
              bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里以80的质量压缩，把压缩后的数据存放到baos中
          }

          ByteArrayInputStream isBm = new   ByteArrayInputStream(baos.toByteArray());
          BitmapFactory.Options optionds = new BitmapFactory.Options();
          optionds.inJustDecodeBounds=true;
          Bitmap bitmap1  = BitmapFactory.decodeStream(isBm, null, optionds);
          optionds.inJustDecodeBounds = false;

          int w = optionds.outWidth;
          int h = optionds.outHeight;
          int size=1;
          Log.i("",w+"---------------"+h);
          // The longer side is brought toward 512 px; e.g. 2048×1024 gives size 4.
          if (w >= h && w > 512f) {
              size=(int) (optionds.outWidth / 512f);
          }else if (w < h && h > 512f) {

              size=(int) (optionds.outHeight / 512f);
          }
          if (size <= 0) {
              size = 1;
          }
          optionds.inSampleSize = size;

         isBm = new ByteArrayInputStream(baos.toByteArray());
          bitmap1= BitmapFactory.decodeStream(isBm, null, optionds);
          return  compressImage(bitmap1);
      }

    public static Bitmap compressImage(Bitmap image) {
        //将 Bitmap 对象进一步压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        // Steps quality down by 10 (90, 80, …) until the encoded size is at most 100 KB. If the
        // size is still too large at 0, the loop stops with the quality 0 result.
        while (baos .toByteArray().length/1024 > 100 && options >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }
}
