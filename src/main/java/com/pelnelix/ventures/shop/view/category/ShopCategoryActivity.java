/*
 * Screen for choosing and ordering home page columns, shown as two four-column grids: selected
 * columns and the rest. The presenter fills both through refreshCategoryList after requestData
 * starts its load; tapping an item in either grid calls addItem on the other grid's adapter, and
 * items in the selected grid can be dragged to a new position. Save hands the selected adapter's
 * list, in its current order, to the presenter for storage, posts ShopCategorySortChangeEvent and
 * closes; cancel closes without saving.
 */
package com.pelnelix.ventures.shop.view.category;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.adapter.CategoryAdapter;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.event.ShopCategorySortChangeEvent;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopCategoryActivity extends BaseActivity<ShopCategoryContract.Presenter>
        implements ShopCategoryContract.View {
    private RecyclerView selectRv;
    private RecyclerView otherRv;
    private CategoryAdapter selectAdapter;
    private CategoryAdapter otherAdapter;
    /**
     * Tip shown while the selected grid is empty, switched by the selected adapter's onSizeChange.
     */
    private View tipView;


    @Override
    protected void initPresenter() {
        // The presenter takes this activity as the Context it needs for the server model and local
        // storage.
        mPresenter = new ShopCategoryPresenter(this);
    }

    @Override
    protected void initView() {

        tipView = findViewById(R.id.shop_category_tip);

        selectRv = findViewById(R.id.select_rv);
        otherRv = findViewById(R.id.other_rv);

        // 已选栏目列表
        selectAdapter = new CategoryAdapter(true);
        // This listener only adds the tapped name to the other grid; taking it out of this grid is
        // not done here.
        selectAdapter.setClickListener(new CategoryAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position, String category) {
                // 从已选列表中被点击，移到未选列表
                otherAdapter.addItem(category);
            }

            @Override
            public void onSizeChange(int size) {
                // size comes from the selected adapter, so 0 means nothing is selected and the tip
                // appears.
                if (size <= 0) {
                    tipView.setVisibility(View.VISIBLE);
                } else {
                    tipView.setVisibility(View.GONE);
                }
            }
        });
        selectRv.setAdapter(selectAdapter);
        // 设置成4列的
        GridLayoutManager selectLayout = new GridLayoutManager(this, 4);
        selectRv.setLayoutManager(selectLayout);

        // Drag support for the selected grid only; all four drag directions are allowed because
        // items move across rows and columns, and swipe is turned off with 0.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // 设置拖拽方向
                final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // 拖拽时,调用的方法
                int formPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                List<String> categoryList = selectAdapter.getCategoryList();

                // Moves the item one step at a time so the others shift rather than trade places:
                // from 1 to 3, swaps (1,2) then (2,3) turn [A,B,C,D] into [A,C,D,B].
                if (formPosition < toPosition) {
                    for (int i = formPosition; i < toPosition; i++) {
                        Collections.swap(categoryList, i, i + 1);
                    }
                } else {
                    // Moving up runs the same steps backwards: from 3 to 1, [A,B,C,D] becomes
                    // [A,D,B,C].
                    for (int i = formPosition; i > toPosition; i--) {
                        Collections.swap(categoryList, i, i - 1);
                    }
                }
                // 执行动画
                selectAdapter.notifyItemMoved(formPosition, toPosition);
                // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking
                // further moves within the same drag.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // 不支持滑动
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        // The helper is attached to selectRv alone, so items in the other grid cannot be dragged.
        itemTouchHelper.attachToRecyclerView(selectRv);

        // 未选栏目列表
        otherAdapter = new CategoryAdapter(false);
        // The other grid has no tip view, so its size callback does nothing.
        otherAdapter.setClickListener(new CategoryAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position, String category) {
                // 从未选列表中被点击，移到已选列表
                selectAdapter.addItem(category);
            }

            @Override
            public void onSizeChange(int size) {

            }
        });
        otherRv.setAdapter(otherAdapter);
        // 设置成4列的
        GridLayoutManager otherLayout = new GridLayoutManager(this, 4);
        otherRv.setLayoutManager(otherLayout);

        // 保存按钮点击事件
        findViewById(R.id.save_tv).setOnClickListener(v -> {
            // Saves first and posts the event second, so anything reacting to
            // ShopCategorySortChangeEvent runs after the new order was handed to storage.
            mPresenter.saveCategoryList(selectAdapter.getCategoryList());
            EventBus.getDefault().post(new ShopCategorySortChangeEvent());
            finish();
        });

        // 取消按钮点击
        findViewById(R.id.shop_category_title_cancel).setOnClickListener(v ->
                finish()
        );

    }

    @Override
    protected void requestData() {
        // Starts the presenter's paged fetch; the grids stay unfilled until refreshCategoryList is
        // called with the results.
        mPresenter.requestCategoryList();
    }

    @Override
    public void refreshCategoryList(List<String> selectedList, List<String> unselectedList) {
        // Both lists are the presenter's own fields, which listSort clears and refills on each
        // load.
        selectAdapter.setCategoryList(selectedList);
        otherAdapter.setCategoryList(unselectedList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_category;
    }

}
