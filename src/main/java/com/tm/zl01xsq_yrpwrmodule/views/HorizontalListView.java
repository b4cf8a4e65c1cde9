/*
 * All item building happens in onLayout: setAdapter, setDividerWidth and the adapter's change
 * callbacks only request a layout, and each pass then drops every child and asks the adapter for a
 * fresh view of each position. Item widths come from their params or their content, while the
 * height is whatever the parent gave this view, as onMeasure is not overridden.
 */
package com.tm.zl01xsq_yrpwrmodule.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out in one row, items as tall as the list and dividerWidth pixels apart; every item
 * is a child (no recycling: the lists here are short). A tap on an item goes to the item click
 * listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private int dividerWidth;
    /**
     * Both callbacks just schedule a layout, and that layout rebuilds every item.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter first stops it from scheduling layouts once it is
        // replaced; a null adapter leaves the row empty.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Views from the previous pass are never reused, so getView always gets a null
        // convertView.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, this);
            LayoutParams params = item.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(item, -1, params, true);
            // AdapterView dispatches no item clicks itself: a tap on the item is handed on here
            final int position = i;
            item.setOnClickListener(v -> performItemClick(v, position, adapter.getItemId(position)));
            // A positive params width is used exactly; WRAP_CONTENT or MATCH_PARENT, both
            // negative, let the item take its natural width.
            item.measure(params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            item.layout(x, 0, x + item.getMeasuredWidth(), height);
            // Widths 80 and 60 with dividerWidth 10 place the items at 0–80 and 90–150.
            x += item.getMeasuredWidth() + dividerWidth;
        }
    }
}
