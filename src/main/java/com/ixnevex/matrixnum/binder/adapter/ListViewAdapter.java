/*
 * Backs a dialog's ListView of CheckBean rows, where each row shows a title plus either a right
 * arrow or a check mark. addList replaces the data. getCheckBeans hands out the same list the
 * adapter reads, so edits made through it show after notifyDataSetChanged.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {
    private List<DialogUtils.CheckBean> checkBeans = new ArrayList<>();

    /**
     * Returns the live internal list, not a copy.
     */
    public List<DialogUtils.CheckBean> getCheckBeans() {
        return checkBeans;
    }

    @Override
    public int getCount() {
        return checkBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return checkBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across addList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are reused through the tag: a new row stores its ViewHolder with setTag, and a
        // recycled row reads it back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null root, the inflated row does not get layout params from the parent.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.matrix_layout_dialog_item, null);
            viewHolder.title = convertView.findViewById(R.id.title);
            viewHolder.iv_right = convertView.findViewById(R.id.iv_right);
            viewHolder.iv_checked = convertView.findViewById(R.id.iv_checked);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DialogUtils.CheckBean checkBean = checkBeans.get(position);
        viewHolder.title.setText(checkBean.getTitle());
        // The row whose title equals this exact string shows the arrow instead of a check state.
        // Its iv_checked visibility is left as the recycled view had it.
        if ("我有话要说".equals(checkBean.getTitle())) {
            viewHolder.iv_right.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_right.setVisibility(View.GONE);
            // For every other row the check mark follows isChecked on each bind, so recycled views
            // do not keep an old mark.
            if (checkBean.isChecked()) {
                viewHolder.iv_checked.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_checked.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public void addList(List<DialogUtils.CheckBean> checkBeans) {
        this.checkBeans.clear();
        this.checkBeans.addAll(checkBeans);
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView title;
        private ImageView iv_right;
        private ImageView iv_checked;
    }
}
