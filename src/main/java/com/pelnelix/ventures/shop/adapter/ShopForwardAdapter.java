/*
 * Shows goods as selectable rows for forwarding and keeps the chosen rows as a set of list
 * positions, capped at nine. setData replaces the goods and preselects up to nine whose good id is
 * not in the forwarded-id set read from ShopSpUtils. After that, row taps add or remove positions,
 * and each change in the count goes to the listener. getSelectList maps positions back to goods,
 * and refreshForward reloads the forwarded ids and rebinds every row.
 */
package com.pelnelix.ventures.shop.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.bean.GoodsInfo;
import com.pelnelix.ventures.shop.bean.SkuInfo;
import com.pelnelix.ventures.shop.model.sp.ShopSpUtils;
import com.pelnelix.ventures.shop.view.dialog.ForwardMessageDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShopForwardAdapter extends RecyclerView.Adapter<ShopForwardAdapter.ShopForwardViewHolder> {

    /**
     * Holds indices into goodsInfoList, not goods, so it is only valid for the list it was built
     * against; setData clears the two together.
     */
    private Set<Integer> selectSet;
    private List<GoodsInfo> goodsInfoList = new ArrayList<>();

    private onSelectSizeChangeListener listener;

    public void setListener(onSelectSizeChangeListener listener) {
        this.listener = listener;
    }

    private Context mContext;

    /**
     * Good ids already forwarded; it decides both the badge on a row and whether setData
     * preselects it, and it is reloaded only by refreshForward.
     */
    private Set<String> hasForwardSet;

    public ShopForwardAdapter(Context context) {
        this.mContext = context;
        this.selectSet = new HashSet<>();
        this.hasForwardSet = ShopSpUtils.getForwardSet(context);
    }

    public void refreshForward() {
        this.hasForwardSet = ShopSpUtils.getForwardSet(mContext);
        notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call; the order follows the HashSet's iteration, which is not
     * guaranteed to match list order.
     */
    public List<GoodsInfo> getSelectList() {
        List<GoodsInfo> list = new ArrayList<>();
        for (int i : selectSet) {
            list.add(goodsInfoList.get(i));
        }
        return list;
    }

    public void setData(List<GoodsInfo> src) {
        goodsInfoList.clear();
        selectSet.clear();

        // 重置需要转发的商品列表
        for (int i = 0; i < src.size(); i++) {
            if (selectSet.contains(i)) {
                continue;
            }
            // Preselection walks the goods in order, skips forwarded ones and stops adding at
            // nine; e.g. with 12 goods where positions 0 and 3 were forwarded, positions 1, 2 and
            // 4 to 10 are selected.
            if (selectSet.size() < 9) {
                // 之前没有转发过该商品，就默认选中
                if (!hasForwardSet.contains(src.get(i).getGoodId())) {
                    selectSet.add(i);
                }
            }
        }

        // Positions chosen against src stay valid because src is appended whole to the empty list.
        goodsInfoList.addAll(src);
        notifyDataSetChanged();

        if (listener != null) {
            listener.onSelectSizeChange(selectSet.size());
        }
    }

    @Override
    public ShopForwardAdapter.ShopForwardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_shop_forward_item, viewGroup, false);
        return new ShopForwardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopForwardViewHolder viewHolder, int position) {

        // Captured for the click handler; rows are rebound after notifyDataSetChanged, so the
        // value is renewed whenever the data changes.
        final int ppp = position;

        GoodsInfo goodsInfo = goodsInfoList.get(position);

        // 商品名称加ID
        viewHolder.goodsName.setText(goodsInfo.getGoodId() + "." + goodsInfo.getFullName());

        // 价格
        if (goodsInfo.getSkuList().size() > 0) {
            SkuInfo skuInfo = goodsInfo.getSkuList().get(0);

            // Prices come from the first sku only and show two decimals, e.g. 12.5 becomes 12.50.
            viewHolder.goodsPrice.setText(String.format("%1.2f", skuInfo.getRetailPrice()));
            viewHolder.goodsProposePrice.setText(String.format("%1.2f", skuInfo.getProposePrice()));
        }

        // 商品图
        if (goodsInfo.getItemImgs().size() > 0) {
            Glide.with(mContext).load(goodsInfo.getItemImgs().get(0).getUrl()).into(viewHolder.goodsImage);
        }

        // 选中的状态图标
        if (selectSet.contains(position)) {
            viewHolder.checkIv.setImageResource(R.mipmap.icon_red_check);
        } else {
            viewHolder.checkIv.setImageResource(R.drawable.shop_grey_stroke_circle);
        }

        // 商品是否售罄（所有规格都无库存）
        boolean soldOut = true;
        // An empty sku list leaves soldOut true, so a good with no skus is shown as sold out.
        for (SkuInfo skuInfo : goodsInfo.getSkuList()) {
            if (skuInfo.getHasStock() == 1) {
                soldOut = false;
                break;
            }
        }
        viewHolder.soldOutView.setOnClickListener(null);

        if (soldOut) {
            viewHolder.soldOutView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.soldOutView.setVisibility(View.GONE);
        }
        // Sold out takes precedence: a sold-out good that was also forwarded shows only the
        // sold-out badge.
        if (soldOut) {
            // 没有库存，出售罄图标
            viewHolder.forwardIv.setVisibility(View.VISIBLE);
            viewHolder.forwardIv.setImageResource(R.mipmap.sold_out);
        } else if (hasForwardSet.contains(goodsInfo.getGoodId())) {
            // 转发过的，出图标
            viewHolder.forwardIv.setVisibility(View.VISIBLE);
            viewHolder.forwardIv.setImageResource(R.mipmap.has_forward);
        } else {
            // 没转发过的，有库存的，不出图标
            viewHolder.forwardIv.setVisibility(View.GONE);
        }

        // A selected row can always be removed, but an unselected row is added only while fewer
        // than nine are chosen. At the limit, a dialog shows for 1500 ms and the selection stays
        // the same.
        viewHolder.itemView.setOnClickListener(v -> {
            // 最多可选9个
            if (selectSet.contains(ppp)) {
                selectSet.remove(ppp);
                if (listener != null) {
                    listener.onSelectSizeChange(selectSet.size());
                }
            } else if (selectSet.size() >= 9) {
                final ForwardMessageDialog dialog = new ForwardMessageDialog(mContext, 3);
                dialog.show();
                new Handler().postDelayed(() -> dialog.dismiss(), 1500);
            } else {
                selectSet.add(ppp);
                if (listener != null) {
                    listener.onSelectSizeChange(selectSet.size());
                }
            }
            notifyItemChanged(ppp);
        });
    }

    @Override
    public int getItemCount() {
        return goodsInfoList.size();
    }

    class ShopForwardViewHolder extends RecyclerView.ViewHolder {

        ImageView goodsImage;

        TextView goodsName;

        TextView goodsPrice;

        TextView goodsProposePrice;

        ImageView checkIv;

        ImageView forwardIv;

        View soldOutView;

        public ShopForwardViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.goods_image);
            goodsName = itemView.findViewById(R.id.goods_full_name);
            goodsPrice = itemView.findViewById(R.id.goods_price);
            goodsProposePrice = itemView.findViewById(R.id.goods_propose_price);
            checkIv = itemView.findViewById(R.id.check_iv);
            forwardIv = itemView.findViewById(R.id.forward);
            soldOutView = itemView.findViewById(R.id.sold_out_rl);
        }
    }

    /**
     * Called after setData and after each tap that adds or removes a row; a tap rejected at the
     * limit does not call it.
     */
    public interface onSelectSizeChangeListener {
        void onSelectSizeChange(int size);
    }
}
