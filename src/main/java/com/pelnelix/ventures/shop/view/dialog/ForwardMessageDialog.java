/*
 * Shows a small status dialog whose icon and text are chosen by the type given to the constructor:
 * 1 means the forward succeeded, 2 that images are downloading, 3 that at most nine goods can be
 * forwarded, and 4 that at least one goods item must be chosen.
 */
package com.pelnelix.ventures.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.shop.R;

public class ForwardMessageDialog extends Dialog {

    private Context context;
    private TextView textView;
    private int type;

    public ForwardMessageDialog(Context context, int type) {
        super(context, R.style.ShopDialogSoftInput);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_forward_message);

        setCancelable(true);
        initView();
    }

    /**
     * A type other than 1–4 leaves the icon and text from the layout unchanged.
     */
    private void initView() {
        TextView text = findViewById(R.id.text);
        ImageView imageView = findViewById(R.id.image_view);
        switch (type) {
            case 1:
                imageView.setImageResource(R.mipmap.finish);
                text.setText("转发成功");
                break;

            case 2:
                imageView.setImageResource(R.mipmap.waiting);
                text.setText("图片下载中");
                break;

            case 3:
                imageView.setImageResource(R.mipmap.warning);
                text.setText("最多转发9件商品");
                break;

            case 4:
                imageView.setImageResource(R.mipmap.warning);
                text.setText("至少选择一个商品");
                break;

        }
    }

    /**
     * Applied after super.show(), so the window wraps its content in both width and height.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
