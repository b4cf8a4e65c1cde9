/*
 * Drives the editable cart rows of one group. Each row shows a cart line with a select toggle, a
 * quantity editable through ChangeSizeDialog, a long-press delete and an order remark. Quantity
 * changes go to the server as a stock lock change and are applied locally only when the reply
 * carries error code 22000. Deleting frees the locked stock and removes the line from CartInfo.
 * The owning screen learns of changes through the optional OnClickListener, and uses isAllSelect,
 * setAllSelect and getGoodsNumber to read or set the whole group.
 */
package com.pelnelix.ventures.shop.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.bean.CartInfo;
import com.pelnelix.ventures.shop.bean.CartInfo.GoodsCartItem;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;
import com.pelnelix.ventures.shop.view.dialog.ChangeSizeDialog;
import com.pelnelix.ventures.shop.view.dialog.LoadingDialog;
import com.pelnelix.ventures.shop.view.dialog.OrderRemarkDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopCartGoodsAdapter extends RecyclerView.Adapter<ShopCartGoodsAdapter.ShopCartGoodsViewHolder> {
    /**
     * Holds the constructor's lines. Selection, size and remark edits are made directly on these
     * line objects.
     */
    private List<GoodsCartItem> list = new ArrayList<>();
    private Context mContext;
    /**
     * May stay null; every call site checks it before notifying.
     */
    private OnClickListener clickListener;

    public ShopCartGoodsAdapter(Context context, List<GoodsCartItem> list) {
        this.mContext = context;
        this.list.clear();
        this.list.addAll(list);
    }

    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public ShopCartGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shop_cart_goods_item, parent, false);
        return new ShopCartGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopCartGoodsViewHolder holder, int position) {
        GoodsCartItem item = list.get(position);
        holder.goodsName.setText(item.getGoodsInfo().getShortName());
        holder.goodsSize.setText(item.getSkuInfo().getSpecifications());
        holder.goodsPrice.setText("¥" + String.format("%1.2f", Float.valueOf(item.getSkuInfo().getRetailPrice())));
        holder.goodsNumber.setText(item.getSize() + "");
        // Listeners are reattached on every bind. Tapping the quantity opens a dialog seeded with
        // the current size, and the dialog stays open until changeLockSize reports success.
        holder.goodsNumber.setOnClickListener((view) -> {
            ChangeSizeDialog dialog = new ChangeSizeDialog(mContext, item.getSize(), (size, sizeDialog) -> {
                changeLockSize(item, size, sizeDialog);
            });
            dialog.show();
        });
        if (item.getGoodsInfo().getItemImgs().size() > 0) {
            Glide.with(mContext).load(item.getGoodsInfo().getItemImgs().get(0).getUrl()).into(holder.goodsIv);
        }
        holder.checkIcon.setImageResource(item.isSelect() ? R.mipmap.icon_red_check : R.drawable.shop_grey_stroke_circle);
        // Toggling flips the line's flag, redraws this row and tells the listener so that totals
        // can be recomputed.
        holder.checkIcon.setOnClickListener((view) -> {
            item.setSelect(!item.isSelect());
            notifyItemChanged(position);
            if (clickListener != null) {
                clickListener.onSelectChange();
            }
        });
        holder.itemView.setOnLongClickListener((view) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("删除该商品吗？").setPositiveButton("确认", (dialogInterface, i) -> {
                // No callback is passed, so the stock release result is not checked before the
                // line is deleted from CartInfo.
                ShopModelImpl.getInstance(mContext).freeStockSku(ServerMessage.getServerToken(), item.getLockUid(), null);
                CartInfo.getInstance(mContext).deleteGoods(item, mContext);
                // This adapter's own list is left unchanged; the listener is how the owner
                // rebuilds the view after a delete.
                if (clickListener != null) {
                    clickListener.onItemDelete();
                }
                dialogInterface.dismiss();
            }).setNegativeButton("取消", (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            return false;
        });
        // The remark read here seeds the edit dialog. A null or empty remark shows the add-remark
        // prompt instead of the remark text.
        String remark = item.getOrderRemark();
        if (!TextUtils.isEmpty(remark)) {
            holder.remarkTv.setText("备注：" + remark);
        } else {
            holder.remarkTv.setText("添加备注");
        }
        holder.remarkLl.setOnClickListener((view) -> {
            OrderRemarkDialog orderRemarkDialog = new OrderRemarkDialog(mContext, remark, (remark1) -> {
                item.setOrderRemark(remark1);
                notifyItemChanged(position);
            });
            orderRemarkDialog.show();
        });
    }

    /**
     * Builds the lock-change request from the line's sku, goods and activity ids plus the new
     * quantity. It shows a loading dialog and sends the request with the line's lock uid. Every
     * callback path dismisses the loading dialog.
     */
    private void changeLockSize(GoodsCartItem item, int size, ChangeSizeDialog dialog) {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        JsonObject json = new JsonObject();
        json.addProperty("sku_id", item.getSkuInfo().getSku_id());
        json.addProperty("goods_id", item.getGoodsInfo().getGoodId());
        json.addProperty("activity_id", item.getActivityInfo().getActivityId());
        json.addProperty("quantity", size);
        loadingDialog.show();
        ShopModelImpl.getInstance(mContext).lockStockSkuChange(ServerMessage.getServerToken(), json.toString(), item.getLockUid(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                loadingDialog.dismiss();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                // A null reply, or one without error_code, leaves errorCode at 0, which counts as
                // failure.
                int errorCode = 0;
                if (jsonObject != null && jsonObject.has("error_code")) {
                    errorCode = jsonObject.get("error_code").getAsInt();
                }
                // Only 22000 is accepted as success. Any other code, and also onError and
                // onCancel, keeps the size dialog open with setRemainVisible(true), and the line's
                // size is left unchanged.
                if (errorCode != 22000) {
                    dialog.setRemainVisible(true);
                } else {
                    // On success the new size is stored, the listener recomputes totals and the
                    // size dialog closes.
                    item.setSize(size);
                    if (clickListener != null) {
                        clickListener.onSelectChange();
                    }
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                loadingDialog.dismiss();
                dialog.setRemainVisible(true);
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                loadingDialog.dismiss();
                dialog.setRemainVisible(true);
            }
        });
    }

    /**
     * Returns true for an empty list.
     */
    public boolean isAllSelect() {
        for (GoodsCartItem item : list) {
            if (!item.isSelect()) {
                return false;
            }
        }
        return true;
    }

    public int getGoodsNumber() {
        int number = 0;
        for (GoodsCartItem item : list) {
            number += item.getSize();
        }
        return number;
    }

    /**
     * Only the flags are updated and nothing is notified, so the caller must refresh the views.
     */
    public void setAllSelect(boolean select) {
        for (GoodsCartItem item : list) {
            item.setSelect(select);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ShopCartGoodsViewHolder extends RecyclerView.ViewHolder {
        TextView goodsName, goodsSize, goodsPrice, goodsNumber, remarkTv;
        ImageView goodsIv, checkIcon;
        View remarkLl;

        public ShopCartGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsName = itemView.findViewById(R.id.shop_goods_tv);
            goodsSize = itemView.findViewById(R.id.shop_goods_size);
            goodsPrice = itemView.findViewById(R.id.shop_goods_price);
            goodsNumber = itemView.findViewById(R.id.goods_number);
            goodsIv = itemView.findViewById(R.id.shop_goods_iv);
            checkIcon = itemView.findViewById(R.id.check_iv);
            remarkTv = itemView.findViewById(R.id.shop_goods_remark);
            remarkLl = itemView.findViewById(R.id.remark_ll);
        }
    }

    /**
     * onItemDelete follows a confirmed delete. onSelectChange follows a select toggle or a
     * successful size change.
     */
    public interface OnClickListener {
        void onItemDelete();

        void onSelectChange();
    }
}
