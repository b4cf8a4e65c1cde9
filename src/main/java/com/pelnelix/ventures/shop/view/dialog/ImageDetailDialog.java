/*
 * Shows a full-screen, swipeable gallery of image URLs with an n/total counter. The content view
 * is built in the constructor, so setImage or setImages can be chained before show. Each page
 * loads its URL with Glide and dismisses the dialog on tap. When canSave is true, a long press
 * asks for confirmation, downloads the image over HTTP on a new thread, passes it to
 * PicSaveUtils.savePic and shows a toast on the main thread. The page-change listener keeps the
 * counter in step with the pager.
 */
package com.pelnelix.ventures.shop.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.constant.PicSaveUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageDetailDialog extends Dialog {

    private Context context;
    private ViewPager vpImages;
    private ImageAdapter imageAdapter;
    private TextView tvPosition;

    private List<String> imageUrls = new ArrayList<>();
    private boolean canSave = true;

    public ImageDetailDialog(@NonNull Context context) {
        super(context, R.style.ShopDialogFullScreenStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);

        View contentView = inflater.inflate(R.layout.dialog_shop_image_detail, null);
        imageAdapter = new ImageAdapter();
        tvPosition = contentView.findViewById(R.id.tv_position);
        vpImages = contentView.findViewById(R.id.vp_content);
        vpImages.setAdapter(imageAdapter);

        vpImages.setOnClickListener(v -> dismiss());
        vpImages.addOnPageChangeListener(onPageChangeListener);

        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Read at long-press time, so a change also applies to pages already created.
     */
    public void setCanSave(boolean canSave) {
        this.canSave = canSave;
    }

    public ImageDetailDialog setImage(String imageUrl) {
        setImages(Collections.singletonList(imageUrl));
        return this;
    }

    public ImageDetailDialog setImages(List<String> imageUrls) {
        setImages(imageUrls, 0);
        return this;
    }

    /**
     * Null or empty input returns without touching the current list or counter. The list is
     * refilled and the adapter notified before setCurrentItem, so the pager knows the new count.
     * Example: 3 URLs at position 1 show 2/3; a single URL hides the counter.
     */
    public ImageDetailDialog setImages(List<String> imageUrls, int position) {

        if (imageUrls == null || imageUrls.size() <= 0) {
            return this;
        }
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        imageAdapter.notifyDataSetChanged();

        vpImages.setCurrentItem(position);

        tvPosition.setVisibility(imageUrls.size() > 1 ? View.VISIBLE : View.GONE);
        tvPosition.setText(position + 1 + "/" + imageUrls.size());
        return this;
    }

    public interface OnDeleteListener {
        public abstract void onDelete(int position);
    }

    /*
     * 图片适配器
     * */
    class ImageAdapter extends PagerAdapter {

        /**
         * The page count follows imageUrls, which setImages refills in place.
         */
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, then added to the container explicitly; the returned
            // view is the page key, which isViewFromObject compares by identity and destroyItem
            // removes.
            View itemView = LayoutInflater.from(context).inflate(R.layout.view_shop_image_item, container, false);
            PhotoView imageView = itemView.findViewById(R.id.iv_image);
            ProgressBar pbLoading = itemView.findViewById(R.id.pb_loading);

            imageView.enable();
            loadImage(imageView, position);
            imageView.setOnClickListener(v -> dismiss());
            imageView.setOnLongClickListener(v -> {
                if (canSave) {
                    savePic(imageUrls.get(position));
                }
                return false;
            });

            container.addView(itemView);
            return itemView;
        }

        /**
         * Asks for confirmation first; the positive button starts the two-argument overload, which
         * downloads and saves.
         */
        private void savePic(String url) {
            new AlertDialog.Builder(context)
                    .setMessage("是否保存图片")
                    .setPositiveButton(
                            "确定", (dialog, which) -> {
                                savePic(url, context);
                            }
                    )
                    .setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .show();
        }

        private void savePic(String url, Context context) {
            // Network work runs on a new thread, with a 6000 ms connect timeout and caching turned
            // off.
            new Thread(() -> {
                Bitmap bmp = null;
                try {
                    URL u = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                    conn.setConnectTimeout(6000);//设置超时
                    conn.setDoInput(true);
                    conn.setUseCaches(false);//不缓存
                    InputStream is = conn.getInputStream();

                    bmp = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Bitmap finalBmp = bmp;
                // Posting through tvPosition runs the toast on the main thread, whichever thread
                // calls back.
                PicSaveUtils.savePic(finalBmp, context, url1 -> tvPosition.post(() -> {
                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                }));
            }).start();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private void loadImage(final ImageView iv, int position) {
            // thumbnail(0.2f) first shows a copy at 20% of the full size while the full image
            // loads.
            Glide.with(context).load(imageUrls.get(position)).thumbnail(0.2f).into(iv);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /*
     * 页面改变监听器
     * */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        // i is zero-based, so the third of four pages (i=2) shows 3/4.
        @Override
        public void onPageSelected(int i) {
            tvPosition.setText(i + 1 + "/" + imageUrls.size());
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
}
