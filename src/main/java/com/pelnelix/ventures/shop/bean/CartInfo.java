package com.pelnelix.ventures.shop.bean;

import android.content.Context;

import com.pelnelix.ventures.shop.model.sp.ShopSpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart: goods whose stock the server has locked for the buyer (each with its lock uid), and the
 * chosen delivery address. One instance for the app, kept in the mall's preferences on each change.
 */
public class CartInfo {

    /**
     * Loaded on first use and kept for the life of the process. Every change is written back to
     * preferences.
     */
    private static CartInfo instance;

    private List<GoodsCartItem> list = new ArrayList<>();
    private AddressInfo addressInfo;

    public static synchronized CartInfo getInstance(Context context) {
        if (instance == null) {
            // Uses the application context because the singleton outlives the calling screen.
            // ShopSpUtils has to return an object even when nothing is stored.
            instance = ShopSpUtils.getCartMessage(context.getApplicationContext());
            // A stored cart without a list gets an empty one, so getList never returns null.
            if (instance.list == null) {
                instance.list = new ArrayList<>();
            }
        }
        return instance;
    }

    public List<GoodsCartItem> getList() {
        return list;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    /** The chosen address's id, or null. */
    public String getAddressId() {
        return addressInfo == null ? null : addressInfo.getAddress_id();
    }

    public void setAddressInfo(AddressInfo addressInfo, Context context) {
        this.addressInfo = addressInfo;
        // Saved at once, so the address survives a restart.
        ShopSpUtils.saveCartMessage(context, this);
    }

    public void clearAddressInfo(Context context) {
        setAddressInfo(null, context);
    }

    /** Adds one piece of the SKU, locked by the server under lockUid. */
    public void addCart(ActivityInfo activityInfo, GoodsInfo goodsInfo, SkuInfo skuInfo, String lockUid, Context context) {
        // Each call adds a new item of size 1, even if the SKU is already in the cart, and each
        // lock uid stays with its own item.
        GoodsCartItem item = new GoodsCartItem(activityInfo, goodsInfo, skuInfo);
        item.lockUid = lockUid;
        list.add(item);
        ShopSpUtils.saveCartMessage(context, this);
    }

    public void deleteGoods(GoodsCartItem item, Context context) {
        // GoodsCartItem has no equals, so item must be the same object that getList holds.
        list.remove(item);
        ShopSpUtils.saveCartMessage(context, this);
    }

    /**
     * One SKU in the cart: how many, whether it is selected for checkout, the buyer's remark, when
     * it was added (milliseconds) and the server's lock uid.
     */
    public static class GoodsCartItem {

        private ActivityInfo activityInfo;
        private GoodsInfo goodsInfo;
        private SkuInfo skuInfo;
        /**
         * A new item starts at one piece and selected for checkout.
         */
        private int size = 1;
        private boolean select = true;
        private String orderRemark = "";
        private String lockUid;
        private long createTime = System.currentTimeMillis();

        public GoodsCartItem(ActivityInfo activityInfo, GoodsInfo goodsInfo, SkuInfo skuInfo) {
            this.activityInfo = activityInfo;
            this.goodsInfo = goodsInfo;
            this.skuInfo = skuInfo;
        }

        public ActivityInfo getActivityInfo() {
            return activityInfo;
        }

        public GoodsInfo getGoodsInfo() {
            return goodsInfo;
        }

        public SkuInfo getSkuInfo() {
            return skuInfo;
        }

        public int getSize() {
            return size;
        }

        /**
         * No bounds are checked. The item setters do not save anything; only CartInfo's add,
         * delete and address methods save the cart.
         */
        public void setSize(int size) {
            this.size = size;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }

        public String getLockUid() {
            return lockUid;
        }

        public long getCreateTime() {
            return createTime;
        }
    }

    /** The cart's goods of one activity (one shop), as the cart and confirm screens group them. */
    public static class GoodsCartShopItem {

        private ActivityInfo activityInfo;
        /**
         * Starts empty and is filled by the screens that group the cart.
         */
        private List<GoodsCartItem> goodsCartItemList = new ArrayList<>();

        public ActivityInfo getActivityInfo() {
            return activityInfo;
        }

        public void setActivityInfo(ActivityInfo activityInfo) {
            this.activityInfo = activityInfo;
        }

        public String getActivityId() {
            // activityInfo must be set first.
            return activityInfo.getActivityId();
        }

        public List<GoodsCartItem> getGoodsCartItemList() {
            return goodsCartItemList;
        }
    }
}
