/*
 * Tells DiffUtil how two lists of HitsListBean entries differ, so RecyclerView can update only the
 * changed rows. Entries are matched by user id, and a matched entry counts as changed only when
 * its head picture differs.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import java.util.List;

class DiffCallBack extends DiffUtil.Callback {

    private List<DetailedBean.HitsDetailBean.HitsListBean> oldDatas, newDatas;

    DiffCallBack(List<DetailedBean.HitsDetailBean.HitsListBean> oldDatas, List<DetailedBean.HitsDetailBean.HitsListBean> newDatas) {
        this.oldDatas = oldDatas;
        this.newDatas = newDatas;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so diffing from or to null yields only insertions or
        // removals.
        return oldDatas != null ? oldDatas.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newDatas != null ? newDatas.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the user id, so the same user at a new position is treated as a move rather
        // than a removal plus an insertion.
        return oldDatas.get(oldItemPosition).getHits_user_id().equals(newDatas.get(newItemPosition).getHits_user_id());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // TextUtils.equals treats two null head pictures as equal, so such rows are not rebound.
        DetailedBean.HitsDetailBean.HitsListBean oldBean = oldDatas.get(oldItemPosition);
        DetailedBean.HitsDetailBean.HitsListBean newBean = newDatas.get(newItemPosition);
        // The avatar is the only displayed field, so a row is rebound when its head picture changed.
        return TextUtils.equals(oldBean.getHead_pic(), newBean.getHead_pic());
    }
}
