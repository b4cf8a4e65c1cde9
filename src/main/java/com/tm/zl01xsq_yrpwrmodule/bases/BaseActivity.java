package com.tm.zl01xsq_yrpwrmodule.bases;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.tm.zl01xsq_yrpwrmodule.R;

/**
 * The community's screens: a title bar (back, title, share, more and a text button, the last
 * three hidden until a screen shows them) in the platform's theme colours, above the screen's
 * own layout. The title is the screen's label until setMyTitle changes it. A screen hands itself
 * to views as their click listener.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivTitleLeft;
    private TextView tvTitle;
    private ImageView ivTitleShare;
    private ImageView ivTitleMore;
    private TextView tvTitleRight;
    private FrameLayout flContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is super's version, because setContentView below is overridden to fill flContent,
        // which is not found yet.
        super.setContentView(R.layout.zl01xsq_yrpwr_base_activity);
        ivTitleLeft = findViewById(R.id.iv_title_left);
        tvTitle = findViewById(R.id.tv_title);
        ivTitleShare = findViewById(R.id.iv_title_share);
        ivTitleMore = findViewById(R.id.iv_title_more);
        tvTitleRight = findViewById(R.id.tv_title_right);
        flContent = findViewById(R.id.fl_base_content);
        tvTitle.setText(getTitle());
        String theme = TMSharedPUtil.getTMThemeColor(this);
        if (!TextUtils.isEmpty(theme)) {
            // The stored colour must be a string Color.parseColor reads, such as #RRGGBB;
            // otherwise it throws and the screen fails to open. An empty value keeps the layout's
            // own colour.
            findViewById(R.id.rl_title).setBackgroundColor(Color.parseColor(theme));
        }
        String titleText = TMSharedPUtil.getTMTitleTextColor(this);
        if (!TextUtils.isEmpty(titleText)) {
            // The right-hand text button takes the same colour as the title.
            tvTitle.setTextColor(Color.parseColor(titleText));
            tvTitleRight.setTextColor(Color.parseColor(titleText));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // flContent is set only in onCreate, so this works only after super.onCreate. Removing the
        // old views lets a screen swap its layout while the title bar stays.
        flContent.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, flContent, true);
    }

    /** Hides the title bar, for a screen that draws its own head. */
    public void dismissTitle() {
        findViewById(R.id.rl_title).setVisibility(View.GONE);
    }

    public void setMyTitle(String title) {
        tvTitle.setText(title);
    }

    public ImageView getIvTitleLeft() {
        return ivTitleLeft;
    }

    public ImageView getIvTitleShare() {
        return ivTitleShare;
    }

    public ImageView getIvTitleMore() {
        return ivTitleMore;
    }

    public TextView getTvTitleRight() {
        return tvTitleRight;
    }

    /** Puts the cursor in the field and brings up the keyboard. */
    public void showInput(EditText editText) {
        // Focus comes first so the keyboard attaches to this field; without the input service the
        // keyboard is skipped.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Does nothing here; a screen that sets itself as a listener overrides it.
     */
    @Override
    public void onClick(View v) {
    }
}
