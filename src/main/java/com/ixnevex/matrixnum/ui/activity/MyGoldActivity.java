/*
 * Shows a coin count received in the coin_num extra and toggles between two panels. tvWithDraw
 * hides constranlayout1 and shows constranlayout2 together with the withdraw button. The back
 * arrow and the system back key share one rule: if constranlayout2 is showing, they return to
 * constranlayout1; otherwise they finish the activity. tvRecord opens GoldRecordActivity and
 * passes on the matrix_id extra this screen received.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

public class MyGoldActivity extends TMActivity {
    private ConstraintLayout constranlayout2, constranlayout1;
    private TextView tvGlodNum, tvWithDraw, tvRecord, tvGlodSum, tvMode;//已提现金币，兑换模式
    private Button btnWithdraw;
    private ImageView imageBck;
    private int coinNum, matrixId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gold);
        if (this instanceof TitleChange) { ((TitleChange) this).hideTitle(); }
        UITools.initTitleBar(this, findViewById(R.id.mygold_head_layout));
        imageBck = findViewById(R.id.image_media_back);
        TextView textTitle = findViewById(R.id.image_media_title);

        UITools.setImageColor(imageBck);
        UITools.setTitleColor(textTitle);
        textTitle.setText("我的金币");
        findId();
        // Both extras default to 0 when absent, in which case the count shows "0".
        matrixId = getIntent().getIntExtra("matrix_id", 0);
        coinNum = getIntent().getIntExtra("coin_num", 0);
        // Appending "" turns the int into text; passing the int alone to setText would make
        // Android treat it as a string resource id.
        tvGlodNum.setText(coinNum + "");
        setListener();
    }

    private void setListener() {
        // Uses the same rule as onBackPressed: if the second panel is up, bring back the first and
        // hide the withdraw button; otherwise close. Both places must be changed together.
        imageBck.setOnClickListener(v -> {
            if (constranlayout2.getVisibility() == View.VISIBLE) {
                constranlayout1.setVisibility(View.VISIBLE);
                constranlayout2.setVisibility(View.GONE);
                btnWithdraw.setVisibility(View.GONE);
            }
            else { finish(); }
        });
        // Opens the second panel; the withdraw button is visible only while that panel shows.
        tvWithDraw.setOnClickListener(view -> {
            constranlayout1.setVisibility(View.GONE);
            constranlayout2.setVisibility(View.VISIBLE);
            btnWithdraw.setVisibility(View.VISIBLE);
        });
        tvRecord.setOnClickListener(v -> {
            Intent intent = new Intent(MyGoldActivity.this, GoldRecordActivity.class);
            intent.putExtra("matrix_id", matrixId);
            startActivity(intent);

        });
        tvMode.setOnClickListener(v -> {

        });
        btnWithdraw.setOnClickListener(v -> {

        });
    }

    private void findId() {
        tvGlodNum = findViewById(R.id.gold_num);
        tvWithDraw = findViewById(R.id.tv_withdraw);
        tvRecord = findViewById(R.id.tv_record);
        tvGlodSum = findViewById(R.id.glod_sum);
        tvMode = findViewById(R.id.tv_mode);
        constranlayout2 = findViewById(R.id.constranlayout2);
        constranlayout1 = findViewById(R.id.constranlayout1);
        btnWithdraw = findViewById(R.id.btn_withdraw);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so from the first panel, finish is the only way this
        // key leaves the screen.
        if (constranlayout2.getVisibility() == View.VISIBLE) {
            constranlayout1.setVisibility(View.VISIBLE);
            constranlayout2.setVisibility(View.GONE);
            btnWithdraw.setVisibility(View.GONE);
        }
        else { finish(); }
    }
}
