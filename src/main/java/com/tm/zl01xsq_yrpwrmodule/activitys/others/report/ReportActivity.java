/*
 * Report screen: the user picks one of five reasons and taps submit to report the note whose id
 * arrived in the launching intent. Each row tap stores a reason number from 1 to 5 and swaps the
 * icons so that only the chosen row shows the checked drawable. Submit either opens login, when
 * the shared user's member id is 0, or passes the reason and the free text to the Presenter. The
 * Presenter later calls toFinish to close the screen after a successful report.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseActivity;

/**
 * 举报
 */
public class ReportActivity extends BaseActivity implements Contract.ViewI, View.OnClickListener {

    private Presenter presenter;
    /**
     * Chosen reason number, 1 to 5; it is sent as report_type and starts at 1 in onCreate.
     */
    private int type;
    /**
     * Free-text box of the fifth reason; its text is sent with every report, whichever reason is
     * chosen.
     */
    private EditText etReportFive;
    private ImageView ivReportOne, ivReportTwo, ivReportThree, ivReportFour, ivReportFive;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zl01xsq_yrpwr_report_activity);
        setMyTitle("举报");
        // The Presenter keeps this activity as both its view and its Context for toasts, so it is
        // created only after the content view is set.
        presenter = new Presenter(this);
        type = 1;
        initView();
    }

    /**
     * Only the rows, the text box, the back icon and the submit button get this activity as their
     * click listener; the icons are kept in fields so onClick can redraw them.
     */
    private void initView() {
        ivReportOne = findViewById(R.id.iv_report_one);
        LinearLayout llReportOne = findViewById(R.id.ll_report_one);
        ivReportTwo = findViewById(R.id.iv_report_two);
        LinearLayout llReportTwo = findViewById(R.id.ll_report_two);
        ivReportThree = findViewById(R.id.iv_report_three);
        LinearLayout llReportThree = findViewById(R.id.ll_report_three);
        ivReportFour = findViewById(R.id.iv_report_four);
        LinearLayout llReportFour = findViewById(R.id.ll_report_four);
        ivReportFive = findViewById(R.id.iv_report_five);
        etReportFive = findViewById(R.id.et_report_five);
        LinearLayout llReportFive = findViewById(R.id.ll_report_five);
        TextView tvReportBtn = findViewById(R.id.tv_report_btn);
        getIvTitleLeft().setOnClickListener(this);
        llReportOne.setOnClickListener(this);
        llReportTwo.setOnClickListener(this);
        llReportThree.setOnClickListener(this);
        llReportFour.setOnClickListener(this);
        llReportFive.setOnClickListener(this);
        // Tapping the text box also selects the fifth reason, so typing a reason marks that row.
        etReportFive.setOnClickListener(this);
        tvReportBtn.setOnClickListener(this);
    }

    /**
     * Every view registered in initView is routed here by id; an id with no match does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_left) {
            finish();
        } else if (v.getId() == R.id.ll_report_one) {
            // Each reason branch sets type and reloads all five icons, leaving exactly one
            // checked. For example, tapping row three sets type to 3 and checks only
            // ivReportThree.
            type = 1;
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_check).into(ivReportOne);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportTwo);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportThree);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportFour);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportFive);
        } else if (v.getId() == R.id.ll_report_two) {
            type = 2;
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportOne);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_check).into(ivReportTwo);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportThree);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportFour);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportFive);
        } else if (v.getId() == R.id.ll_report_three) {
            type = 3;
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportOne);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportTwo);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_check).into(ivReportThree);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportFour);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportFive);
        } else if (v.getId() == R.id.ll_report_four) {
            type = 4;
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportOne);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportTwo);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportThree);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_check).into(ivReportFour);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportFive);
        } else if (v.getId() == R.id.ll_report_five || v.getId() == R.id.et_report_five) {
            type = 5;
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportOne);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportTwo);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportThree);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportFour);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_check).into(ivReportFive);
        } else if (v.getId() == R.id.tv_report_btn) {
            // A member id of 0 is taken as not logged in, so the login screen is opened through an
            // implicit intent whose action is the package name followed by ".usercenter.login".
            if (MainFragment.tmUser.getMember_id() == 0) {
                startActivity(new Intent(getPackageName() + ".usercenter.login"));
            } else {
                // The text is read at submit time, so edits made after choosing a reason are
                // included.
                presenter.setClick(type, etReportFive.getText().toString());
            }
        }
    }

    @Override
    public String getNoteid() {
        // Returns the "noteid" string extra of the launching intent, or null when the intent has
        // no such extra.
        return getIntent().getStringExtra("noteid");
    }

    @Override
    public void toFinish() {
        // Called by the Presenter after a successful report.
        finish();
    }
}
