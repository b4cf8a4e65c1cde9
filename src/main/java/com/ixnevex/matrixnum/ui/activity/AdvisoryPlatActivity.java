/*
 * Shows the advisory plates fetched once from the server and returns the one the user picks to the
 * calling screen as an activity result. onCreate binds platAdapter to platList and starts
 * loadData, whose main-thread callback fills that same list. A click on a plate with children
 * expands or collapses it. A click on a plate without children, or on a child row, finishes with
 * RESULT_OK and the plate_id and plate_name extras. The request's Disposable is kept in
 * disposables and cleared in onDestroy.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.AdvisoryPlat;
import com.ixnevex.matrixnum.binder.adapter.AdvisPlatAdapter;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AdvisoryPlatActivity extends TMActivity {

    private RecyclerView mRecycler;
    /**
     * Holds the network subscription so onDestroy can clear it.
     */
    private Disposables disposables = new Disposables();
    private AdvisPlatAdapter platAdapter;
    /**
     * The adapter is built on this very list, so adding to it and calling notifyDataSetChanged is
     * how loaded plates reach the screen.
     */
    private List<AdvisoryPlat> platList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisory_plat);
        if (this instanceof TitleChange) {
            ((TitleChange) this).hideTitle();
        }

        View title = findViewById(R.id.title_container);
        UITools.initTitleBar(this, title);

        TextView textTitle=findViewById(R.id.text_title_plat);
        ImageView iv=findViewById(R.id.iv_back);
        UITools.setImageColor(iv);
        UITools.setTitleColor(textTitle);
        iv.setOnClickListener(v -> finish());

        mRecycler = findViewById(R.id.recycler_plat);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The click listener is set below loadData, but the response is delivered on the main
        // thread, so the list fills only after onCreate has returned.
        platAdapter = new AdvisPlatAdapter(platList);
        mRecycler.setAdapter(platAdapter);

        loadData();

        platAdapter.setOnItemClickLstener(new AdvisPlatAdapter.OnItemClickLstener() {
            @Override
            public void itemListener(int position) {
                // A plate with a non-empty childs list acts as a group: clicking it flips its
                // isOpen and closes every other plate. For example, with plate 2 open, clicking
                // plate 0 opens 0 and closes 2, and clicking 0 again closes it.
                if (platList.get(position).childs != null && !platList.get(position).childs.isEmpty()) {
                    for (int i = 0; i < platList.size(); i++) {
                        if (i == position) {
                            platList.get(i).isOpen = !platList.get(i).isOpen;
                        } else {
                            platList.get(i).isOpen = false;
                        }
                    }
                    platAdapter.notifyDataSetChanged();
                } else {
                    // A plate without children ends the picker at once and hands the caller its id
                    // and name.
                    Intent intent = new Intent();
                    intent.putExtra("plate_id", platList.get(position).plateId);
                    intent.putExtra("plate_name", platList.get(position).plateName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void childListener(int plateId, String name) {
                Intent intent = new Intent();
                intent.putExtra("plate_id", plateId);
                intent.putExtra("plate_name", name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    private void loadData() {
        Disposable disposable=Api.getInstance().service.getPlats().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(advisoryPlatBaseResutlList -> {
                    // A null or empty datas leaves the list untouched, and errors are only
                    // printed, so the screen then stays empty with no message.
                    if (advisoryPlatBaseResutlList.datas != null && !advisoryPlatBaseResutlList.datas.isEmpty()){
                        platList.addAll(advisoryPlatBaseResutlList.datas);
                        platAdapter.notifyDataSetChanged();
                    }
                },throwable -> {
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
