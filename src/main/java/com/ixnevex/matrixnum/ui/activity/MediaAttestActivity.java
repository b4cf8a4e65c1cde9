/*
 * Shows a certification screen whose asset button hides the asset panel and reveals two choices,
 * person and agency. Each choice opens MediaAssetPushActivity with an asset_type extra of 1 or 2
 * under request code 10101. When that screen returns result code 100, this activity finishes as
 * well, so a completed submission closes both screens.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

public class MediaAttestActivity extends TMActivity {
    private LinearLayout linearAsset, linearPerson, linearAgency;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_activity_media_attest);
        // The title bar is hidden only when this activity implements TitleChange; the layout's own
        // head frame is then styled through UITools.
        if (this instanceof TitleChange) { ((TitleChange) this).hideTitle(); }
        UITools.initTitleBar(this, findViewById(R.id.frame_head_media));
        ImageView imageBack = findViewById(R.id.image_media_back);
        TextView textTitle = findViewById(R.id.image_media_title);
        linearAsset = findViewById(R.id.linear_asset);
        linearPerson = findViewById(R.id.linear_person);
        linearAgency = findViewById(R.id.linear_agency);
        UITools.setImageColor(imageBack);
        UITools.setTitleColor(textTitle);

        imageBack.setOnClickListener(v -> finish());

        // This swaps the panels one way only: no code restores linearAsset, and the back arrow
        // simply finishes the activity.
        findViewById(R.id.btn_asset).setOnClickListener(v -> {
            textTitle.setText("申请认证");
            linearAsset.setVisibility(View.GONE);
            linearPerson.setVisibility(View.VISIBLE);
            linearAgency.setVisibility(View.VISIBLE);
        });

        linearPerson.setOnClickListener(v -> {
            Intent intent = new Intent(this, MediaAssetPushActivity.class);
            intent.putExtra("asset_type", 1);
            startActivityForResult(intent, 10101);
        });
        linearAgency.setOnClickListener(v -> {
            Intent intent = new Intent(this, MediaAssetPushActivity.class);
            intent.putExtra("asset_type", 2);
            startActivityForResult(intent, 10101);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, and only result code 100 closes this screen; any other
        // result, including a cancel, leaves the person and agency rows showing.
        if (resultCode == 100) { finish(); }
    }
}
