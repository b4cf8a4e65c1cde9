/*
 * Shows a news list as a child fragment. It hides the host activity's title when that activity
 * supports TitleChange, then reads the stored base config. It then adds a
 * TMNewsLisMoreNoLazyFragment for the configured plate id to the bottom frame.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.BottomConfig;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

public class TMNewsBottomFragment extends TMFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_qing_news_bottom_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getActivity() instanceof TitleChange) {
            ((TitleChange) getActivity()).hideTitle();
        }

        TmDevkit.init(view.getContext());
        //接着先获取最新的配置文件
        String baseConfig = TMSharedPUtil.getTMBaseConfigString(view.getContext());
        BottomConfig config = new Gson().fromJson(baseConfig, BottomConfig.class);

        // Gson returns null for a null or empty config string, and the frame then stays empty.
        if(config == null){
            return;
        }

        try {
            // After recreation the restored child is already in the frame, so adding it again
            // would stack a second list on top.
            if (getChildFragmentManager().findFragmentById(R.id.frameLayout_bottom) != null) {
                return;
            }
            TMNewsLisMoreNoLazyFragment nofragment = new TMNewsLisMoreNoLazyFragment();
            Bundle bundle = new Bundle();
            // parseInt throws on a null or non-numeric plateId. The catch then skips the child and
            // leaves the frame empty.
            bundle.putInt("plate_id",Integer.parseInt(config.plateId));
            nofragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.frameLayout_bottom,nofragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
