/*
 * Loads the shop categories page by page until the server total is reached, reorders them and
 * hands the result to the attached view. Banners are fetched in one call and passed straight
 * through. Paging state lives in offset, total and categoryBeanList, which requestCategoryList
 * resets before it starts a new chain of requests.
 */
package com.pelnelix.ventures.shop.view.content;

import android.content.Context;

import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.BannerList;
import com.pelnelix.ventures.shop.bean.CategoryList;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;
import com.pelnelix.ventures.shop.model.sp.ShopSpUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShopContentPresenter extends BasePresenter<ShopContentContract.View> implements
        ShopContentContract.Presenter {

    private Context mContext;
    private ShopModel mModel;
    /**
     * Accumulates every page of the current load; sortCategory later removes items from it as it
     * places them.
     */
    private List<CategoryList.CategoryBean> categoryBeanList = new ArrayList<>();
    private int offset;//偏移量
    private int total;//列表总数

    public ShopContentPresenter(Context context) {
        mContext = context;
        mModel = ShopModelImpl.getInstance(context);
    }
    //获取分类列表
    @Override
    public void requestCategoryList() {
        categoryBeanList.clear();
        offset = 0;
        requestData();
    }

    /**
     * Each response appends its page and requests the next one from the new offset. For example, a
     * total of 25 with pages of 10, 10 and 5 moves offset to 10, 20 and then 25, and the list is
     * then sorted.
     */
    private void requestData(){
        mModel.getCategoryList(offset, new RxShopBaseCallback<CategoryList>(mContext) {
            @Override
            public void onNext(Object tag, String msg, int code, long total, CategoryList data) {
                //数据添加到集合
                categoryBeanList.addAll(data.getList());
                offset = offset + data.getList().size();
                ShopContentPresenter.this.total = data.getTotal();
                // An empty page ends paging even if total is not reached.
                if (data.getList().isEmpty() || offset >= ShopContentPresenter.this.total){
                    //排序并刷新
                    processData();
                }else {
                    //继续请求
                    requestData();
                }
            }
        });
    }

    //数据处理排序
    private void processData(){
        // If no view is attached, the loaded list is not delivered.
        if (mView != null){
            //数据排序
            mView.refreshCategoryList(sortCategory(categoryBeanList));
        }
    }

    //数据排序
    private List<CategoryList.CategoryBean> sortCategory(List<CategoryList.CategoryBean> list){
        // Builds a new order: the first fixed category, then the saved names in their saved order,
        // then the rest as received.
        List<CategoryList.CategoryBean> mBeanList = new LinkedList<>();
        //拿到sp的排序
        List<String> categorys = ShopSpUtils.getCategoryList(mContext);

        //第一个is_fixed为1的分类固定放在首位
        for (int i = 0; i < list.size(); i++) {
            CategoryList.CategoryBean item = list.get(i);
            // Only the first item with is_fixed equal to 1 is moved; any later fixed items are
            // sorted like the others.
            if (item.getIs_fixed() == 1){
                mBeanList.add(item);
                //移除添加好的item
                list.remove(i);
                break;
            }
        }

        //排序处理
        for (String str : categorys) {
            for (int i = 0; i< list.size(); i++) {
                CategoryList.CategoryBean item = list.get(i);
                // Matching is by name, and only the first remaining item with that name is taken.
                if (str.equals(item.getName())){
                    mBeanList.add(item);
                    //移除添加好的item
                    list.remove(i);
                    break;
                }
            }
        }

        //剩余的按原顺序添加到集合末尾
        mBeanList.addAll(list);
        return mBeanList;
    }

    //获取banner
    @Override
    public void requestBannerList() {
        mModel.getBannerList(new RxShopBaseCallback<BannerList>(mContext) {
            @Override
            public void onNext(Object tag, String msg, int code, long total, BannerList data) {
                if (mView != null){
                    mView.refreshBannerList(data);
                }
            }
        });
    }
}
