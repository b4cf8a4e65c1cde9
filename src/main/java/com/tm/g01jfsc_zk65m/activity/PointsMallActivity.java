/*
 * Hosts PointsMallFragment in the points_mall_fragment container and passes it a fixed title
 * string and theme 1 as arguments. It implements TitleChange by showing or hiding the platform
 * action bar when one exists.
 */
package com.tm.g01jfsc_zk65m.activity;

import android.app.ActionBar;
import android.os.Bundle;

import com.pelnelix.ventures.tools.change_activity.TitleChange;
import com.tm.g01jfsc_zk65m.R;
import com.tm.g01jfsc_zk65m.fragment.PointsMallFragment;

public class PointsMallActivity extends BaseFragmentActivity implements TitleChange {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g01jfsc_zk65m_activity_main);
        PointsMallFragment pointsMallFragment= new PointsMallFragment();
        Bundle bundle=new Bundle();
        bundle.putString("title","荣耀商城");
        bundle.putInt("theme",1);
        pointsMallFragment.setArguments(bundle);
        // replace leaves only this fragment in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.points_mall_fragment,pointsMallFragment)
                .commit();
    }

    @Override
    public void showTitle() {
        ActionBar actionBar=getActionBar();
        // getActionBar returns null when the window has no platform action bar, and in that case
        // both methods do nothing.
        if(actionBar!=null){
            actionBar.show();
        }
    }

    @Override
    public void hideTitle() {
        ActionBar actionBar=getActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }
    }
}
