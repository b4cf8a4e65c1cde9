/*
 * Holds at most one chosen video path and shows it in a horizontal list built by GridViewAdapter2.
 * Tapping the last item opens the single-choice picker while no video is held, and otherwise opens
 * the full-size viewer for that item. The picker result (request 188) appends the compressed path,
 * or the plain path when there is none, and the viewer result (request 10, result 11) replaces the
 * list. getVideo returns the list for posting, and Presenter reads only its first entry.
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
import com.tm.zl01xsq_yrpwrmodule.adapter.GridViewAdapter2;
import com.tm.zl01xsq_yrpwrmodule.adapter.VideoSelectorConfig;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseFragment;
import com.tm.zl01xsq_yrpwrmodule.views.HorizontalListView;
import com.tm.zl01xsq_yrpwrmodule.views.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectorFragment extends BaseFragment {

    private HorizontalListView horizontalListView;

    /**
     * Gap in pixels counted between items when the list width is computed below.
     */
    private static final int DIVIDE_WIDTH = 20;
    private GridViewAdapter2 mGridViewAddImgAdapter;//获取图片的适配器
    /**
     * Holds video file paths; the adapter shares this instance, so changes show after
     * notifyDataSetChanged.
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
        initGridView();
    }

    private void initGridView() {
        mGridViewAddImgAdapter = new GridViewAdapter2(getActivity(), mPicList);
        horizontalListView.setAdapter(mGridViewAddImgAdapter);
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With one video held, the last child is that video and opens the viewer;
                // otherwise it opens the picker.
                if (position == parent.getChildCount() - 1) {
                    if (mPicList.size() != 1) {
                        selectPic();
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
        Intent intent = new Intent(getActivity(), PlusImageActivity2.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        // Uses the same request and result codes as the image fragment; a fragment's own
        // startActivityForResult sends the result back to this fragment only.
        startActivityForResult(intent, 10);
    }

    private void selectPic() {
        // No count is passed, unlike the image fragment, since only a single video is chosen.
        VideoSelectorConfig.initSingleConfig(this);
    }

    private void refreshAdapter(List<LocalMedia> picList) {
        for (LocalMedia localMedia : picList) {
            // Unlike the image fragment, an uncompressed item is kept by its original path, so
            // every returned item adds one entry.
            if (localMedia.isCompressed()) {
                String picPath = localMedia.getCompressPath();
                mPicList.add(picPath);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            } else {
                String picPath = localMedia.getPath();
                mPicList.add(picPath);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            // Reads the picker's LocalMedia entries, then recomputes the width because the item
            // count changed.
            List<LocalMedia> picList = PictureSelector.obtainMultipleResult(data);
            refreshAdapter(picList);
            setListViewHeightBasedOnChildren();
        }

        if (requestCode == 10 && resultCode == 11) {
            // The viewer's list replaces the current one, so removing the video there empties this
            // list and the next tap on the last item opens the picker again.
            ArrayList<String> tempList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(tempList);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }

    public ArrayList<String> getVideo(){
        // Returns the live list, not a copy, so later picks change what the caller holds.
        return mPicList;
    }


    /**
     * Width is the sum of the measured item widths plus one gap between each pair. Example: a
     * single 120 px item gives 120 + (1 - 1) * 20 = 120 px.
     */
    public void setListViewHeightBasedOnChildren() {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = horizontalListView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalWidth = 0;

        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each item view is inflated fresh and measured with unspecified specs (0, 0), giving
            // its natural wrap-content width.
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
