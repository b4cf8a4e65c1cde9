/*
 * Hosts a MicDetailsFragment for a single item: it styles and labels the title bar, then passes
 * the mic_id extra to a fragment placed in R.id.framlayout.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.ui.MicDetailsFragment;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

public class MicroDetailsActivity extends TMActivity {
    private long micId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_details);
        if (this instanceof TitleChange) { ((TitleChange) this).hideTitle(); }
        UITools.initTitleBar(this, findViewById(R.id.mic_details_framelayout));
        TextView textTitle = findViewById(R.id.image_media_title);
        ImageView imageBack = findViewById(R.id.image_media_back);
        textTitle.setText("动态详情");
        UITools.setImageColor(imageBack);
        UITools.setTitleColor(textTitle);

        imageBack.setOnClickListener(v -> finish());

        // A missing mic_id extra gives 0, which is passed to the fragment unchanged.
        micId = getIntent().getLongExtra("mic_id", 0);
        MicDetailsFragment fragment = MicDetailsFragment.newInstance(micId);
        // replace removes any fragment already in the container, so after the activity is
        // recreated, the restored fragment is swapped for a fresh instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.framlayout, fragment).commit();
    }
}
