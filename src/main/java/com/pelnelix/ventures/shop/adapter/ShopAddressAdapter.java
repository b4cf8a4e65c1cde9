/*
 * Lists delivery addresses for picking one; the chosen address is marked by a red check and
 * identified by selectId. Loading a list whose ids include selectId reports that address through
 * onItemSelect. Tapping a row selects it and reports it too. Binding the last row asks the
 * listener to loadMore, and further pages are appended through addAddressInfoList.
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

public class ShopAddressAdapter extends RecyclerView.Adapter<ShopAddressAdapter.ShopAddressViewHolder> {

    private List<AddressInfo> list = new ArrayList<>();
    private OnClickListener clickListener;
    /**
     * Empty until setSelectId is called. Ids are compared with equals, so the match must be exact.
     */
    private String selectId = "";

    /**
     * Does not rebind; call it before setAddressInfoList so that the list load picks up the
     * selection.
     */
    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setAddressInfoList(List<AddressInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        // Only the first address with a matching id is reported; with no match, the listener is
        // not called.
        for (AddressInfo info : this.list) {
            if (info.getAddress_id().equals(selectId)) {
                if (clickListener != null) {
                    clickListener.onItemSelect(info);
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without checking selectId, so an address on a later page is not reported even if it
     * matches.
     */
    public void addAddressInfoList(List<AddressInfo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ShopAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shop_address_item, parent, false);
        return new ShopAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopAddressViewHolder holder, int position) {
        // Runs on every bind of the last row, including rebinds after notifyDataSetChanged, so
        // loadMore can be called repeatedly for the same page.
        if (position == getItemCount() - 1) {
            if (clickListener != null) {
                clickListener.loadMore();
            }
        }
        final AddressInfo info = list.get(position);
        holder.name.setText(info.getNameAndMobile());
        holder.address.setText(info.getCompleteAddressInfo());
        holder.isDefault.setVisibility(info.getIs_default() == 1 ? View.VISIBLE : View.GONE);
        if (info.getAddress_id().equals(selectId)) {
            holder.check.setImageResource(R.mipmap.icon_red_check);
        } else {
            holder.check.setImageResource(R.drawable.shop_grey_stroke_circle);
        }
        holder.itemView.setOnClickListener(view -> {
            if (!info.getAddress_id().equals(selectId)) {
                selectId = info.getAddress_id();
                notifyDataSetChanged();
            }
            // Reported even when the tapped address was already selected.
            if (clickListener != null) {
                clickListener.onItemSelect(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ShopAddressViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView address;
        View isDefault;
        ImageView check;

        public ShopAddressViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name_mobile);
            address = view.findViewById(R.id.address_tv);
            isDefault = view.findViewById(R.id.is_default);
            check = view.findViewById(R.id.check);
        }
    }

    public interface OnClickListener {

        void onItemSelect(AddressInfo addressInfo);

        void loadMore();
    }
}
