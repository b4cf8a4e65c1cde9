/*
 * Stand-in for the com.bravanex.android banner library (not served): a small working replacement
 * with the members this project calls. A ViewPager of an Adapter's pages that can turn without end
 * (cyclic) and moves on by itself at an interval once autoPay() is called; page listeners hear the
 * item's position.
 */
package com.bravanex.android.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class Banner extends ViewPager {
    private boolean cyclic;
    private int interval = 3000;
    private Adapter<?> adapter;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 1) {
                int page = getCurrentItem() + 1;
                setCurrentItem(page < adapter.getCount() ? page : 0, true);
            }
            postDelayed(this, interval);
        }
    };
    private final DataSetObserver restart = new DataSetObserver() {
        @Override
        public void onChanged() {
            setCurrentItem(firstPage(), false);
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCyclicEnable(boolean enable) {
        cyclic = enable;
        if (adapter != null) {
            adapter.cyclic = enable;
            adapter.notifyDataSetChanged();
        }
    }

    public void setAutoInterval(int interval) {
        this.interval = interval;
    }

    /** How slow a page turn is: the turn's speed does not change here. */
    public void setScrollDurationFactor(double factor) {
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(restart);
        }
        this.adapter = adapter;
        adapter.cyclic = cyclic;
        super.setAdapter(adapter);
        adapter.registerDataSetObserver(restart);
        setCurrentItem(firstPage(), false);
    }

    @Override
    public Adapter<?> getAdapter() {
        return adapter;
    }

    /** Starts (again) turning to the next page at the interval. */
    public void autoPay() {
        removeCallbacks(next);
        postDelayed(next, interval);
    }

    @Override
    public void addOnPageChangeListener(@NonNull final OnPageChangeListener listener) {
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(item(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(item(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    private int item(int page) {
        return adapter == null ? page : adapter.itemPosition(page);
    }

    private int firstPage() {
        int size = adapter == null ? 0 : adapter.getItems().size();
        return adapter != null && adapter.getCount() > size ? size * (Adapter.CYCLES / 2) : 0;
    }
}
