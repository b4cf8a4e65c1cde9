/*
 * Replacement of CYFlowLayout (com.cy.cyflowlayoutlibrary, not served): the items of a FlowLayout,
 * each made from its layout, bound, and told when tapped.
 */
package com.cy.cyflowlayoutlibrary;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class FlowLayoutAdapter<T> {

    private final List<T> list;
    private FlowLayout flowLayout;

    public FlowLayoutAdapter(List<T> list) {
        this.list = new ArrayList<>(list);
    }

    public abstract int getItemLayoutID(int position, T bean);

    public abstract void bindDataToView(ViewHolder holder, int position, T bean);

    public abstract void onItemClick(int position, T bean);

    public int getCount() {
        return list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    /** The items become these, and the layout shows them. */
    public void clearAddAll(List<T> items) {
        list.clear();
        list.addAll(items);
        if (flowLayout != null) {
            flowLayout.refresh();
        }
    }

    void attach(FlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    /** An item's view, with its child views looked up once. */
    public static class ViewHolder {

        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        private <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        public ViewHolder setText(int id, String text) {
            ((TextView) getView(id)).setText(text);
            return this;
        }
    }
}
