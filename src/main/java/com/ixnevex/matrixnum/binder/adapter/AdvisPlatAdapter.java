/*
 * Renders an expandable list of advisory plates. Each plate row holds a nested RecyclerView backed
 * by its own PlateChildAdapter, which is created once per holder and reused across binds. On each
 * bind, the plate's isOpen flag decides whether the nested list is filled and shown. The adapter
 * only reads isOpen and never changes it. Header taps and child taps are both forwarded to a
 * single OnItemClickLstener.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.AdvisoryPlat;

import java.util.ArrayList;
import java.util.List;

public class AdvisPlatAdapter extends RecyclerView.Adapter<AdvisPlatAdapter.PlatViewHolder> {

    /**
     * The constructor replaces this with the caller's list reference. Changes the caller makes
     * show up after a notify call.
     */
    private List<AdvisoryPlat> advisoryPlats = new ArrayList<>();
    private OnItemClickLstener onItemClickLstener;

    public AdvisPlatAdapter(List<AdvisoryPlat> advisoryPlats) {
        this.advisoryPlats = advisoryPlats;
    }

    public void setOnItemClickLstener(OnItemClickLstener onItemClickLstener) {
        this.onItemClickLstener = onItemClickLstener;
    }

    @NonNull
    @Override
    public PlatViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PlatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_media_advisory_plat, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlatViewHolder platViewHolder, int i) {
        final AdvisoryPlat advisoryPlat = advisoryPlats.get(i);
        platViewHolder.platName.setText(advisoryPlat.plateName);
        // A closed plate only hides its nested list. The child adapter keeps its last contents
        // until the plate opens again.
        if (advisoryPlat.isOpen) {
            // Children are passed when present; an open plate with no children gets an empty list
            // so the recycled child adapter does not show a previous plate's children.
            if (advisoryPlats.get(i).childs != null && !advisoryPlats.get(i).childs.isEmpty()) {
                platViewHolder.plateChildAdapter.addList(advisoryPlats.get(i).childs);
            } else {
                platViewHolder.plateChildAdapter.addList(new ArrayList<>());
            }
            platViewHolder.recycler.setVisibility(View.VISIBLE);
        } else {
            platViewHolder.recycler.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so it reports the position from the most recent
        // bind.
        platViewHolder.platName.setOnClickListener(v -> {
            // Taps made before setOnItemClickLstener is called are ignored.
            if (onItemClickLstener != null) {
                onItemClickLstener.itemListener(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return advisoryPlats.size();
    }

    class PlatViewHolder extends RecyclerView.ViewHolder {
        private TextView platName;

        private RecyclerView recycler;
        private PlateChildAdapter plateChildAdapter;

        public PlatViewHolder(View view) {
            super(view);
            platName = view.findViewById(R.id.plat_name);
            recycler = view.findViewById(R.id.recycler);
            // Each plate row owns its layout manager and child adapter. Recycling a row reuses
            // both.
            recycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
            plateChildAdapter = new PlateChildAdapter();
            recycler.setAdapter(plateChildAdapter);

            // The child tap is forwarded with the position and name exactly as PlateChildAdapter
            // reports them. onItemClickLstener is read at tap time, so a listener set after the
            // holder exists still receives taps.
            plateChildAdapter.setChildListener((position, childName) -> {
                if (onItemClickLstener != null) {
                    onItemClickLstener.childListener(position, childName);
                }
            });
        }
    }

    /**
     * itemListener receives plate-row taps, and childListener receives taps inside a plate's
     * nested list.
     */
    public interface OnItemClickLstener {
        void itemListener(int position);

        void childListener(int position, String childName);
    }
}
