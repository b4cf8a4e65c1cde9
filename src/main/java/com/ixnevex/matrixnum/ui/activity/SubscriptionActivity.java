/*
 * Hosts a single ConcerFragment under a title bar. It reads the "type" and "title" intent extras,
 * passes type to the fragment in its arguments (plus field_id when type is 3), and adds the
 * fragment to frameLayout.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.ui.ConcerFragment;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

public class SubscriptionActivity extends TMActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_activity_subscription);
        // The base title is hidden only when the activity is a TitleChange.
        if (this instanceof TitleChange){
            ((TitleChange)this).hideTitle();
        }
        UITools.initTitleBar(this,findViewById(R.id.title_container));
        ImageView iv = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.text_title_subsc);
        UITools.setImageColor(iv);
        UITools.setTitleColor(tvTitle);
        int type = getIntent().getIntExtra("type",0);
        tvTitle.setText(getIntent().getStringExtra("title"));
        iv.setOnClickListener(v -> finish());
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        Fragment fragment = new ConcerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        // field_id is forwarded only for type 3, defaulting to 0 when the extra is absent.
        if (type==3){
            bundle.putInt("field_id",getIntent().getIntExtra("field_id",0));
        }
        fragment.setArguments(bundle);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier one, so adding again would stack a duplicate, and the fragment
        // built above is discarded.
        if (savedInstanceState == null) {
            ft.add(R.id.frameLayout,fragment).commit();
        }
    }
}
