/*
 * Shows the media account fields in a four-column grid, loaded once with gethot(1) on an IO thread
 * and received on the main thread. The loaded fields are kept in a local list. A tapped grid
 * position is looked up in that list. In picking mode, the tap returns the field's name and id
 * with RESULT_OK and finishes. Otherwise it opens SubscriptionActivity for that field and stays
 * open. A failed load only prints the stack trace.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.binder.adapter.HotClassAdapter;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.base.TMActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The fields (classes) of media accounts. Opened to pick one (a "type" extra), it hands back the
 * field's name and id; else a field opens its accounts.
 */
public class HotClassActivity extends TMActivity {
    /**
     * Click positions index into this list, so it must be in the same order as the adapter's
     * items.
     */
    private final List<Matrixlist> fields = new ArrayList<>();
    private final Disposables disposables = new Disposables();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_activity_hot_class);
        UITools.initTitleBar(this, findViewById(R.id.title_container));
        ImageView back = findViewById(R.id.iv_back);
        TextView title = findViewById(R.id.text_title_hot);
        UITools.setImageColor(back);
        UITools.setTitleColor(title);
        back.setOnClickListener(v -> finish());
        // Picking mode depends only on whether one of these two extras is present, not on its
        // value.
        boolean picking = getIntent().hasExtra("type") || getIntent().hasExtra("type,");
        RecyclerView recycler = findViewById(R.id.recycler_hot);
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        HotClassAdapter adapter = new HotClassAdapter();
        recycler.setAdapter(adapter);
        adapter.setClickListener(position -> {
            // Tapping before the load finishes cannot happen with an empty adapter; the position
            // always comes from an item built from this list.
            Matrixlist field = fields.get(position);
            if (picking) {
                Intent intent = new Intent();
                // The caller reads the result under "title" and "cls_id".
                intent.putExtra("title", field.matrix_name);
                intent.putExtra("cls_id", field.matrix_id);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Intent intent = new Intent(this, SubscriptionActivity.class);
                intent.putExtra("field_id", field.matrix_id);
                intent.putExtra("title", field.matrix_name);
                // The fixed type 3 goes along with the field id and name to SubscriptionActivity.
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });
        disposables.add(Api.getInstance().service.gethot(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // A missing content bean or list leaves the grid empty.
                    if (resp.contentBean != null && resp.contentBean.contentLists != null) {
                        fields.addAll(resp.contentBean.contentLists);
                        // The whole list is handed over once, right after the single load.
                        adapter.addList(fields);
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    protected void onDestroy() {
        // Cancels the field request if it is still running when the screen goes.
        disposables.clear();
        super.onDestroy();
    }
}
