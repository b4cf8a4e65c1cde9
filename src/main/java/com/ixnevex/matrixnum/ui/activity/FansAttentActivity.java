/*
 * Lists the fans of one media account, given by the "matrix_id" extra (0 when missing). It sends
 * one getFollows request on an IO thread and gets the answer on the main thread. It appends the
 * fans to a list the adapter shares, then refreshes the view. A failed request only prints its
 * stack trace, and the list stays empty. The title bar takes the theme colour with white icon and
 * title.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.FllowResp;
import com.ixnevex.matrixnum.binder.adapter.FansAttentAdapter;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.base.TMActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The fans of the member's own media account.
 */
public class FansAttentActivity extends TMActivity {
    /**
     * The adapter is built on this same list, so adding to it and calling notifyDataSetChanged is
     * enough to show new rows.
     */
    private final List<FllowResp.Fans> fansList = new ArrayList<>();
    /**
     * Holds the single fans request, cleared in onDestroy.
     */
    private final Disposables disposables = new Disposables();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_activity_fans);
        UITools.initTitleBar(this, findViewById(R.id.title_container));
        ImageView back = findViewById(R.id.iv_back);
        TextView title = findViewById(R.id.text_title_fans);
        UITools.setImageColor(back);
        UITools.setTitleColor(title);
        back.setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.recycler_fans);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        FansAttentAdapter adapter = new FansAttentAdapter(fansList);
        recycler.setAdapter(adapter);
        // The second argument is always 1 here.
        disposables.add(Api.getInstance().service.getFollows(getIntent().getIntExtra("matrix_id", 0), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // With no fans list in the answer, nothing is added and the screen stays
                    // empty.
                    if (resp.fansList != null) {
                        fansList.addAll(resp.fansList);
                        adapter.notifyDataSetChanged();
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    protected void onDestroy() {
        // Cancels the request if it is still running, so its callback never touches a destroyed
        // screen.
        disposables.clear();
        super.onDestroy();
    }
}
