/*
 * Loads every column from the server page by page, then splits the non-fixed ones into selected
 * and unselected name lists using the order saved in local storage, and hands both to the view.
 * requestCategoryList resets the collected beans and the offset before the first page; each
 * response appends its beans, advances the offset and either requests the next page or calls
 * processData. The selected list follows the saved order and the unselected list keeps the server
 * order. Saving writes the view's list straight to ShopSpUtils.
 */
package com.pelnelix.ventures.shop.view.category;

import android.content.Context;

import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.CategoryList;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;
import com.pelnelix.ventures.shop.model.sp.ShopSpUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShopCategoryPresenter extends BasePresenter<ShopCategoryContract.View>
        implements ShopCategoryContract.Presenter {
    private Context mContext;
    private ShopModel mModel;
    /**
     * Number of beans received so far, sent as the start of the next page request.
     */
    private int offset;
    /**
     * Total reported by the latest page, compared with offset to decide when paging stops.
     */
    private int total;

    /**
     * Reused across loads: listSort clears and refills them, and these same instances are passed
     * to the view.
     */
    private List<String> selectList = new LinkedList<>();
    private List<String> unselectList = new LinkedList<>();
    private List<CategoryList.CategoryBean> categoryBeanList = new ArrayList<>();

    public ShopCategoryPresenter(Context context) {
        mContext = context;
        mModel = ShopModelImpl.getInstance(mContext);
    }

    @Override
    public void requestCategoryList() {
        // 清空列表
        categoryBeanList.clear();
        // 将已请求的个数置为0
        offset = 0;
        // 去请求接口数据
        requestData();
    }

    /**
     * 请求接口数据，所有的分页信息都请求完毕，才处理数据
     */
    private void requestData() {
        // Each page is requested only after the previous response arrives, so beans are appended
        // in page order.
        mModel.getCategoryList(offset, new RxShopBaseCallback<CategoryList>(mContext) {
            @Override
            public void onNext(Object o, String s, int i, long l, CategoryList categoryList) {
                categoryBeanList.addAll(categoryList.getList());
                // An empty page ends paging even if total is not reached.
                offset += categoryList.getList().size();
                // Example: total 25 with pages of 10 gives offsets 10, 20 and 25, so the third
                // response calls processData.
                total = categoryList.getTotal();
                // 判断是否完成分页请求
                if (categoryList.getList().isEmpty() || offset >= total) {
                    // 处理结果
                    processData();
                } else {
                    // 继续请求数据
                    requestData();
                }
            }
        });
    }

    /**
     * 当所有数据都收集完毕后，通过该方法处理数据
     */
    private void processData() {
        List<String> list = new LinkedList<>();
        // Fixed columns are dropped here, so they reach neither grid and cannot be selected or
        // reordered.
        for (CategoryList.CategoryBean bean : categoryBeanList) {
            // is_fixed为1的栏目固定，不参与排序
            if (bean.getIs_fixed() != 1) {
                list.add(bean.getName());
            }
        }
        // 将筛选出来的参与拖拽的名称集合进行处理
        listSort(list);

        // The view may be gone by the time the last page arrives; the lists are then built but not
        // shown.
        if (mView != null) {
            mView.refreshCategoryList(selectList, unselectList);
        }
    }

    /**
     * 将集合中的栏目名称按本地存储的顺序分到已选与未选列表中
     *
     * @param list 参与排序的栏目名称
     */
    private void listSort(List<String> list) {
        // 清空已选和未选的列表
        selectList.clear();
        unselectList.clear();
        // 将集合的值拷贝到未选列表中
        unselectList.addAll(list);
        // 获取本地存储的栏目信息,itemArray中的值是已选栏目的名称
        List<String> itemArray = ShopSpUtils.getCategoryList(mContext);
        // 遍历本地存储的栏目信息名称
        for (String category : itemArray) {
            // 遍历未选列表中的数据
            for (int i = 0; i < unselectList.size(); i++) {
                // 判断未选列表中的数据是否在本地存储的信息中，如果有，则将数据从未选列表移到已选列表中
                if (category.equals(unselectList.get(i))) {
                    // 已选中新增值
                    selectList.add(category);
                    // 未选移除值
                    unselectList.remove(i);
                    // break stops at the first match and the name is removed, so a name saved
                    // twice moves once. Example: server [A,B,C] and saved [C,X,A] give selected
                    // [C,A] and unselected [B]; X is skipped because the server did not send it.
                    break;
                }
            }
        }
    }

    @Override
    public void saveCategoryList(List<String> selectedItemArray) {
        // Stores the list as given, in order; an empty list clears the saved order, so the next
        // load puts every column in the unselected grid.
        ShopSpUtils.setCategoryList(mContext, selectedItemArray);
    }
}
