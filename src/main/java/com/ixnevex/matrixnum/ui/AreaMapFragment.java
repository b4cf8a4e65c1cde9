/*
 * Shows a region map with the selected area's name, description and a horizontal list of matrices.
 * A tap on the map passes a region code to loadData, and the default region is loaded once when
 * the view is created. loadData fetches the area's data off the main thread and fills the text
 * views and adapter with it. The subscriptions are cleared when the view is destroyed.
 */
package com.ixnevex.matrixnum.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.CityMatrixResp;
import com.ixnevex.matrixnum.binder.adapter.MatrixMapAdapter;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.MatrixnumUtis;
import com.ixnevex.matrixnum.view.AreaMapView;
import com.pelnelix.ventures.base.TMFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 区域地图
 */
public class AreaMapFragment extends TMFragment {
    private AreaMapView mapView;
    private TextView tvArea,tvContent;
    private RecyclerView mRecycler;
    private Disposables disposables = new Disposables();
    private MatrixMapAdapter mapAdapter;
    /**
     * Holds the last response that had data. Failed or empty responses leave it unchanged.
     */
    private CityMatrixResp cityMatrixResp;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.matrix_layout_area_map, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MatrixnumUtis.initModule(getContext());
        mapView = view.findViewById(R.id.areaMap);
        tvArea = view.findViewById(R.id.tv_area);
        tvContent = view.findViewById(R.id.tv_content);
        mRecycler = view.findViewById(R.id.recycler_map);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler.setLayoutManager(linearLayoutManager);
        mapAdapter = new MatrixMapAdapter();
        mRecycler.setAdapter(mapAdapter);

        // The map's click listener hands its int code straight to loadData, so every tap starts a
        // new request.
        mapView.setOnViewClickListener(this::loadData);
        //加载默认区域
        loadData(150100);
    }

    /**
     * The request runs on the io scheduler and its result is handled on the main thread. A null
     * response or null data is ignored, and errors are only printed, so the screen keeps its
     * previous content.
     */
    private void loadData(int code){
        Disposable disposable = Api.getInstance().service.getAreaMatrix(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cityMatrixResp->{
                    if (cityMatrixResp != null && cityMatrixResp.data != null){
                        this.cityMatrixResp = cityMatrixResp;
                        tvArea.setText(this.cityMatrixResp.data.areaBean.name);
                        tvContent.setText(this.cityMatrixResp.data.areaBean.desc);
                        mapAdapter.addList(this.cityMatrixResp.data.matrixList);
                    }
                },Throwable::printStackTrace);
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // Clearing the subscriptions stops late responses from writing to the destroyed text views
        // and adapter.
        disposables.clear();
        super.onDestroyView();
    }
}
