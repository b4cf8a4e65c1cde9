/*
 * Stands in for LoopBanner (com.crystal.loopbanner), which no registry serves: pages in a
 * ViewPager that loops (the last page is followed by the first), a row of dots showing the page,
 * a tap on a page goes to the listener, and startTurning moves on every few seconds.
 */
package com.crystal.loopbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.crystal.loopbanner.holder.CBViewHolderCreator;
import com.crystal.loopbanner.holder.Holder;
import com.crystal.loopbanner.listener.OnItemClickListener;

import java.util.List;

public class LoopBanner<T> extends FrameLayout {

    private static final long TURN_DELAY = 4000;
    /** Pages either side of the middle, so that the loop can be swiped both ways for long. */
    private static final int LOOPS = 1000;

    private final ViewPager pager;
    private final LinearLayout dots;
    private CBViewHolderCreator creator;
    private List<T> items;
    private int[] indicator;
    private OnItemClickListener listener;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            postDelayed(this, TURN_DELAY);
        }
    };

    public LoopBanner(Context context) {
        this(context, null);
    }

    public LoopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(dots, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public LoopBanner setPages(CBViewHolderCreator creator, List<T> items) {
        this.creator = creator;
        this.items = items;
        pager.setAdapter(new Pages());
        pager.setCurrentItem(items.isEmpty() ? 0 : LOOPS * items.size(), false);
        makeDots();
        return this;
    }

    /** The dot pictures: unselected, selected. */
    public LoopBanner setPageIndicator(int[] indicator) {
        this.indicator = indicator;
        makeDots();
        return this;
    }

    public LoopBanner setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public LoopBanner startTurning() {
        removeCallbacks(turn);
        if (items != null && items.size() > 1) {
            postDelayed(turn, TURN_DELAY);
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private void makeDots() {
        dots.removeAllViews();
        if (items == null || indicator == null || items.size() < 2) {
            return;
        }
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            dots.addView(dot, params);
        }
        showDot(pager.getCurrentItem());
    }

    private void showDot(int position) {
        if (items == null || items.isEmpty() || indicator == null) {
            return;
        }
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(indicator[i == position % items.size() ? 1 : 0]);
        }
    }

    private final class Pages extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size() < 2 ? items.size() : items.size() * LOOPS * 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = position % items.size();
            View page = LayoutInflater.from(getContext()).inflate(creator.getLayoutId(), container, false);
            Holder<T> holder = creator.createHolder(page);
            holder.updateUI(items.get(index));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(index);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
