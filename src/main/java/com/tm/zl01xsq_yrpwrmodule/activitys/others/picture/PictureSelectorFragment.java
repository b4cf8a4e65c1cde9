/*
 * Keeps up to nine image paths for a post and shows them in a horizontal list whose width is
 * resized to fit its items. Tapping the last item opens the picker with the remaining quota while
 * fewer than nine images are held, and any other item opens a full-size viewer. The picker result
 * (request 188) appends compressed paths, and the viewer result (request 10, result 11) replaces
 * the whole list; both refresh the adapter, which shares mPicList. getPhotos hands that same list
 * to the activity when posting.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.picture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.luck.picture.lib2.PictureSelector;
import com.luck.picture.lib2.entity.LocalMedia;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.adapter.GridViewAdapter;
import com.tm.zl01xsq_yrpwrmodule.adapter.PictureSelectorConfig;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseFragment;
import com.tm.zl01xsq_yrpwrmodule.views.HorizontalListView;
import com.tm.zl01xsq_yrpwrmodule.views.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorFragment extends BaseFragment {

    private HorizontalListView horizontalListView;

    /**
     * Gap in pixels between items, used both as the list divider and in the width calculation so
     * the two agree.
     */
    private static final int DIVIDE_WIDTH = 20;
    private GridViewAdapter mGridViewAddImgAdapter;//获取图片的适配器
    /**
     * The adapter is built over this same instance, so adding or clearing here followed by
     * notifyDataSetChanged updates what is shown.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private NoScrollGridView gridView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zl01xsq_yrpwr_fragment_picture_selector, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        horizontalListView = (HorizontalListView) view.findViewById(R.id.hlv);
        horizontalListView.setDividerWidth(DIVIDE_WIDTH);
        initGridView();
    }

    private void initGridView() {
        mGridViewAddImgAdapter = new GridViewAdapter(getActivity(), mPicList);
        horizontalListView.setAdapter(mGridViewAddImgAdapter);
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last child acts as the add slot unless nine images are already held.
                // Example: with 3 images, tapping it asks the picker for 9 - 3 = 6 more.
                if (position == parent.getChildCount() - 1) {
                    if (mPicList.size() != 9) {
                        selectPic(9 - mPicList.size());
                    } else {
                        viewPluImg(position);
                    }
                } else {
                    viewPluImg(position);
                }
            }
        });
        setListViewHeightBasedOnChildren();
    }

    /**
     * 查看大图
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(getActivity(), PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        // Request code 10 is matched in onActivityResult, where result code 11 carries the edited
        // list back.
        startActivityForResult(intent, 10);
    }

    private void selectPic(int num) {
        // num is the remaining quota under the nine-image limit.
        PictureSelectorConfig.initMultiConfig(this, num);
    }

    private void refreshAdapter(List<LocalMedia> picList) {
        for (LocalMedia localMedia : picList) {
            // Only compressed items are kept; an uncompressed selection adds nothing to the list.
            if (localMedia.isCompressed()) {
                String picPath = localMedia.getCompressPath();
                mPicList.add(picPath);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            // Turns the picker's result intent into LocalMedia entries; the width is recomputed
            // afterwards because the item count changed.
            List<LocalMedia> picList = PictureSelector.obtainMultipleResult(data);
            refreshAdapter(picList);
            setListViewHeightBasedOnChildren();
        }

        if (requestCode == 10 && resultCode == 11) {
            // The viewer's list replaces the current one entirely, so removals made in the viewer
            // carry over.
            ArrayList<String> tempList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(tempList);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }

    public ArrayList<String> getPhotos(){
        // Returns the live list, not a copy, so later changes here also change what the caller
        // holds.
        return mPicList;
    }


    /**
     * Sets the list width to the sum of each item's measured width plus one divider between each
     * pair. Example: three items 100 px wide give 3 * 100 + (3 - 1) * 20 = 340 px.
     */
    public void setListViewHeightBasedOnChildren() {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = horizontalListView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalWidth = 0;

        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each item view is inflated fresh and measured with unspecified specs (0, 0), so it
            // reports its natural wrap-content width.
            View listItem = listAdapter.getView(i, null, horizontalListView);
            listItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalWidth += listItem.getMeasuredWidth(); // 统计所有子项的总宽度
        }
        ViewGroup.LayoutParams params = horizontalListView.getLayoutParams();
        params.width = (listAdapter.getCount() - 1) * DIVIDE_WIDTH + totalWidth;
        horizontalListView.setLayoutParams(params);
    }

}
