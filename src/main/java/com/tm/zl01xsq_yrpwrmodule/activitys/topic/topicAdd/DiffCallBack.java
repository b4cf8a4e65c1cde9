package com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicAdd;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import java.util.List;

/**
 * Lets DiffUtil compare two topic lists, so that a topic moving from the recommended part to the
 * followed part moves on screen rather than the whole list being redrawn. Rows are the same when
 * their level and topic (or heading) match.
 */
class DiffCallBack extends DiffUtil.Callback {

    private List<TopicAddsBean> oldDatas, newDatas;

    DiffCallBack(List<TopicAddsBean> oldDatas, List<TopicAddsBean> newDatas) {
        this.oldDatas = oldDatas;
        this.newDatas = newDatas;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so a first load diffs against nothing and inserts every
        // row.
        return oldDatas != null ? oldDatas.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newDatas != null ? newDatas.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        TopicAddsBean oldBean = oldDatas.get(oldItemPosition);
        TopicAddsBean newBean = newDatas.get(newItemPosition);
        // Level is part of a row's identity, so a topic going from level 3 to level 2 counts as
        // removed and inserted. TextUtils.equals treats two nulls as equal.
        return oldBean.getLevel() == newBean.getLevel()
                && TextUtils.equals(oldBean.getCate_id(), newBean.getCate_id())
                && TextUtils.equals(oldBean.getCate_name(), newBean.getCate_name());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        TopicAddsBean oldBean = oldDatas.get(oldItemPosition);
        TopicAddsBean newBean = newDatas.get(newItemPosition);
        // Level, id and name already match here, so only the picture and the description can
        // change a row.
        return TextUtils.equals(oldBean.getCate_pic(), newBean.getCate_pic())
                && TextUtils.equals(oldBean.getCate_description(), newBean.getCate_description());
    }
}
