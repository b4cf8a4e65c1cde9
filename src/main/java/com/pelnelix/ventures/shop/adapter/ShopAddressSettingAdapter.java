/*
 * Lists addresses for management; each row has a default check plus edit and delete actions that
 * pass the address id to the OnClickListener. Tapping the check reports the id, then marks that
 * address as default locally, clears the flag on every other loaded address and rebinds. Edit and
 * delete only report the id and leave the list unchanged. Binding the last row requests the next
 * page through loadMore.
 */
package com.pelnelix.ventures.shop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.bean.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public class ShopAddressSettingAdapter extends RecyclerView.Adapter<ShopAddressSettingAdapter.ShopAddressSettingViewHolder> {

    private List<AddressInfo> addressInfoList = new ArrayList<>();
    private OnClickListener clickListener;

    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setAddressInfoList(List<AddressInfo> addressInfoList) {
        // Keeps the caller's list itself rather than a copy, so addAddressInfoList later appends
        // into that same list object.
        this.addressInfoList = addressInfoList;
        notifyDataSetChanged();
    }

    public void addAddressInfoList(List<AddressInfo> list) {
        addressInfoList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ShopAddressSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shop_address_setting_item, parent, false);
        return new ShopAddressSettingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopAddressSettingViewHolder holder, int position) {
        // Fires on each bind of the last row, rebinds included, so loadMore may be called more
        // than once per page.
        if (position == getItemCount() - 1) {
            if (clickListener != null) {
                clickListener.loadMore();
            }
        }
        final AddressInfo info = addressInfoList.get(position);
        holder.nameTv.setText(info.getNameAndMobile());
        holder.addressTv.setText(info.getCompleteAddressInfo());
        // A value of 1 marks the default address; any other value shows the empty grey circle.
        if (info.getIs_default() == 1) {
            holder.defaultIv.setImageResource(R.mipmap.icon_red_check);
        } else {
            holder.defaultIv.setImageResource(R.drawable.shop_grey_stroke_circle);
        }
        holder.defaultIv.setOnClickListener(view -> {
            // The listener is told before the local change, with the id captured when the row was
            // bound.
            if (clickListener != null) {
                clickListener.onDefaultSelect(info.getAddress_id());
            }
            // Every flag is cleared first, so exactly one loaded address ends up with is_default
            // set to 1.
            for (AddressInfo item : addressInfoList) {
                item.setIs_default(0);
            }
            info.setIs_default(1);
            notifyDataSetChanged();
        });
        holder.editTv.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onEditClick(info.getAddress_id());
            }
        });
        // Only reports the id; the row is not removed from addressInfoList here.
        holder.deleteTv.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onDeleteClick(info.getAddress_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return addressInfoList.size();
    }

    class ShopAddressSettingViewHolder extends RecyclerView.ViewHolder {

        TextView nameTv;
        TextView addressTv;
        ImageView defaultIv;
        TextView editTv;
        TextView deleteTv;

        public ShopAddressSettingViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.name_tv);
            addressTv = view.findViewById(R.id.address_tv);
            defaultIv = view.findViewById(R.id.check_default);
            editTv = view.findViewById(R.id.edit_tv);
            deleteTv = view.findViewById(R.id.delete_tv);
        }
    }

    public interface OnClickListener {
        void onDefaultSelect(String id);

        void onEditClick(String id);

        void onDeleteClick(String id);

        void loadMore();
    }
}
