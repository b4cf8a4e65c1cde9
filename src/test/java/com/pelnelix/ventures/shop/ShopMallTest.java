/*
 * Drives the flash-sale mall screens through a Device using text commands such as start, tap,
 * type, longtap and dump, and checks two things: the text on screen, and the records Mall exposes
 * (stock per SKU, locks, addresses) together with the local cart and saved preferences. Each test
 * begins from Mall.reset() in fresh(), and most log in through Mall.logIn before opening screens
 * by class name with extras such as id=1. Stock counts carry from step to step within a test, so
 * each asserted number depends on every tap before it.
 */
package com.pelnelix.ventures.shop;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelnelix.ventures.shop.bean.CartInfo;
import com.pelnelix.ventures.shop.model.sp.ShopSpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import phone.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The flash-sale mall from its home to the cart and the addresses, against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShopMallTest {

    /**
     * Replaced before every test by fresh(), so no screen state carries over between tests.
     */
    private Device device;

    @Before
    public void fresh() throws Exception {
        device = Mall.reset();
    }

    /**
     * Reads the cart singleton for the application context, the same one the screens write to, so
     * assertions see what the UI stored.
     */
    private CartInfo cart() {
        return CartInfo.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Live and coming activities, the popup ad, and the login gate in front of the cart. */
    @Test
    public void homeShowsActivitiesPopupAndLoginGate() throws Exception {
        // Starting the home raises a popup, and the dump begins with [dialog] while it is up;
        // closing it is needed before the list underneath can be checked.
        assertTrue(device.run("start " + Mall.START).endsWith("with a dialog"));
        String screen = device.dump();
        assertTrue(screen, screen.startsWith("[dialog]") && screen.contains("#loading_iv"));
        device.run("tap 关闭");
        screen = device.dump();
        for (String shown : new String[]{"直播", "预告", "暖阳羊绒", "山野零食铺", "木作家居", "距离活动结束", "距开抢仅剩"}) {
            assertTrue(shown + " in\n" + screen, screen.contains(shown));
        }
        // An ended activity must be filtered out of the home list even though live and coming ones
        // are shown.
        assertFalse("ended activity listed", screen.contains("秋冬上新"));

        // Before login the cart tab raises a dialog instead of opening the cart; after going
        // through its login button, settle() lets the login reply land, so the second cart tap
        // opens the cart screen.
        assertTrue(device.run("tap 购物车").endsWith("with a dialog"));
        assertTrue(device.run("tap 去登录").contains("LoginActivity"));
        device.run("type mobile_et 13800000000");
        device.run("type password_et 123456");
        device.run("tap login_btn");
        device.settle();
        assertTrue(device.run("tap 购物车").contains("ShopCartMainActivity"));
    }

    /** Chosen categories are kept in that order and the home's tabs follow it. */
    @Test
    public void categoriesAreArrangedAndKept() throws Exception {
        device.run("start com.pelnelix.ventures.shop.view.category.ShopCategoryActivity");
        // Tapping a category twice deselects it, so the saved list is the taps in order minus the
        // toggled-off one: two categories, not three.
        device.run("tap 食品");
        device.run("tap 美妆");
        device.run("tap 母婴");
        device.run("tap 母婴");
        device.run("tap 保存");
        assertEquals(Arrays.asList("食品", "美妆"), ShopSpUtils.getCategoryList(RuntimeEnvironment.getApplication()));

        device.run("start " + Mall.START);
        device.run("tap 关闭");
        String screen = device.dump();
        // Positions in the dump give the tab order: the fixed recommend tab first, then the chosen
        // categories in saved order, then a category that was not chosen.
        int fixed = screen.indexOf("\"推荐\"");
        assertTrue(screen, fixed >= 0 && fixed < screen.indexOf("\"食品\"") && screen.indexOf("\"食品\"") < screen.indexOf("\"美妆\"")
                && screen.indexOf("\"美妆\"") < screen.indexOf("\"女装\""));
    }

    /** A coming activity's description is copied and its pictures go to the share sheet. */
    @Test
    public void comingActivityIsCopiedAndShared() throws Exception {
        Mall.logIn(device);
        // Storage permission is granted up front so sharing pictures is not held up by a runtime
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        device.run("start " + Mall.START);
        device.run("tap 关闭");
        device.run("tap 预告");
        // The first forward tap opens a confirming dialog; its own forward button sends the
        // pictures as one multi-image send intent and copies the description to the clipboard.
        assertTrue(device.run("tap 转发").endsWith("with a dialog"));
        String said = device.run("tap 转发");
        assertTrue(said, said.contains("share sheet: android.intent.action.SEND_MULTIPLE image/*"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("木作家居预告：北美黑胡桃木餐具，明日开抢。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The coming activity's goods open a detail screen that shows the goods but has no
        // add-to-cart button before its sale starts.
        assertTrue(device.run("tap 木作家居").contains("ShopDetailActivity"));
        String screen = device.dump();
        assertTrue(screen, screen.contains("胡桃木托盘") && screen.contains("预告") && !screen.contains("加入购物车"));
    }

    /** Adding a SKU locks it on the server and puts it in the cart; sold-out SKUs can't be chosen. */
    @Test
    public void addingASkuLocksItsStock() throws Exception {
        Mall.logIn(device);
        device.run("start com.pelnelix.ventures.shop.view.details.ShopDetailActivity id=1");
        String screen = device.dump();
        assertTrue(screen, screen.contains("驼色") && screen.contains("白银会员") && screen.contains("黄金会员可返¥12.00"));

        // Grey is sold out (S10112 stays 0), so tapping it leaves camel selected; adding takes
        // camel's S10111 from 5 to 4, and the cart item carries the same lock_uid as the single
        // lock record.
        device.run("tap 灰色");
        device.run("tap 加入购物车");
        assertEquals(4, Mall.stock("S10111"));
        assertEquals(0, Mall.stock("S10112"));
        assertEquals(1, Mall.list("locks").size());
        assertEquals(1, cart().getList().size());
        assertEquals("驼色", cart().getList().get(0).getSkuInfo().getSpecifications());
        assertEquals(Mall.list("locks").get(0).get("lock_uid"), cart().getList().get(0).getLockUid());
        // The cart badge on the detail screen reads 1 without the screen being reopened.
        assertTrue(device.dump().contains("#cart_number_out \"1\""));

        // The membership row leads to the membership message screen.
        assertTrue(device.run("tap vip_message").contains("ShopVIPMessageActivity"));
    }

    /** A search finds goods on sale and adds one to the cart; a search that finds nothing says so. */
    @Test
    public void searchFindsGoodsAndAddsThemToTheCart() throws Exception {
        Mall.logIn(device);
        device.run("start com.pelnelix.ventures.shop.view.search.ShopSearchActivity");
        device.run("type search_edit 牛肉");
        device.run("tap 搜索");
        // Results list the goods with a numeric prefix. Tapping one flavour and adding locks only
        // that SKU: S20122 drops to 9 while its sibling S20121 stays at 10.
        assertTrue(device.dump().contains("2012.手工牛肉干"));
        device.run("tap 麻辣250g");
        assertTrue(device.run("tap 加入购物车").contains("toast: 已添加购物车"));
        assertEquals(9, Mall.stock("S20122"));
        assertEquals(10, Mall.stock("S20121"));

        // A second search on the same screen replaces the old results, so the earlier goods must
        // disappear and the empty text must show.
        device.run("type search_edit 不存在的东西");
        device.run("tap 搜索");
        String screen = device.dump();
        assertTrue(screen, screen.contains("未搜索到你要找的内容") && !screen.contains("手工牛肉干"));
    }

    /** The chosen goods go to the share sheet as long pictures and count as forwarded; none chosen is refused. */
    @Test
    public void goodsAreForwardedAsPictures() throws Exception {
        Mall.logIn(device);
        device.run("start com.pelnelix.ventures.shop.view.forward.ShopForwardActivity id=1");
        // Opening the forward screen for id=1 preselects three goods.
        assertTrue(device.dump().contains("当前已选中3款商品"));
        // Adding a 5-yuan markup changes the batch button's label to include +5.0, which is why
        // the next tap uses that exact text.
        device.run("tap add_money");
        device.run("tap +5元");
        assertTrue(device.run("tap 批量转发（+5.0元）").endsWith("with a dialog"));
        // The share sheet comes only after the pictures are made, so the test polls wait up to ten
        // times until it appears instead of expecting it in the first reply.
        String said = device.run("tap 我知道了");
        for (int i = 0; i < 10 && !said.contains("share sheet"); i++) {
            said = device.run("wait");
        }
        assertTrue(said, said.contains("share sheet: android.intent.action.SEND_MULTIPLE image/*"));
        // The three forwarded ids are saved in preferences as a set, so their order is not
        // checked.
        assertEquals(new HashSet<>(Arrays.asList("1011", "1012", "1013")), ShopSpUtils.getForwardSet(RuntimeEnvironment.getApplication()));

        device.run("back");
        // On reopening nothing is preselected, and a batch forward with none chosen raises a
        // dialog asking for at least one instead of sharing.
        device.run("start com.pelnelix.ventures.shop.view.forward.ShopForwardActivity id=1");
        assertTrue(device.dump().contains("当前已选中0款商品"));
        device.run("tap 批量转发");
        String screen = device.dump();
        assertTrue(screen, screen.startsWith("[dialog]") && screen.contains("至少选择一个商品"));
    }

    /** A quantity change is locked on the server (or refused when short), a removed item frees its stock. */
    @Test
    public void cartQuantityAndRemovalFollowTheStock() throws Exception {
        Mall.logIn(device);
        device.run("start com.pelnelix.ventures.shop.view.details.ShopDetailActivity id=1");
        device.run("tap 加入购物车");
        device.run("start com.pelnelix.ventures.shop.view.shopping.main.ShopCartMainActivity");
        assertTrue(device.dump().contains("浙江省杭州市西湖区文三路100号"));

        // Raising the quantity to 2 locks one more unit: S10111 goes from 4 to 3, and the total
        // ¥258.00 is 2 × 129.
        device.run("tap goods_number");
        device.run("tap ＋");
        device.run("tap 确定");
        assertEquals(3, Mall.stock("S10111"));
        assertEquals(2, cart().getList().get(0).getSize());
        assertTrue(device.dump().contains("¥258.00"));

        // Asking for 50 is refused with a short-stock message; stock stays at 3 because nothing
        // new is locked, and cancel closes the dialog.
        device.run("tap goods_number");
        device.run("type number_et 50");
        device.run("tap 确定");
        assertTrue(device.dump().contains("库存不足"));
        assertEquals(3, Mall.stock("S10111"));
        device.run("tap 取消");

        // Long-pressing the item and confirming removal releases both locked units (3 + 2 = 5),
        // drops the lock record and empties both the cart and the screen.
        device.run("longtap shop_goods_tv");
        device.run("tap 确认");
        assertEquals(5, Mall.stock("S10111"));
        assertTrue(Mall.list("locks").isEmpty());
        assertTrue(cart().getList().isEmpty());
        assertTrue(device.dump().contains("购物车还是空的"));
    }

    /** A new address (region picker, phone and ID card checks), edited, made default and deleted. */
    @Test
    public void addressesAreAddedEditedAndDeleted() throws Exception {
        Mall.logIn(device);
        device.run("start " + Mall.START);
        device.run("tap 关闭");
        device.run("tap 我的");
        device.run("tap 收货地址");
        device.run("tap 新建地址");
        device.run("type name 李莉");
        // Save runs its checks in order: phone length, then ID card, then region. Each fix moves
        // the refusal on to the next check, which is why inputs are corrected one at a time.
        device.run("type mobile 1390000000");
        device.run("type card_number 110105194912310021");
        device.run("type detail 科技园1号");
        assertTrue(device.run("tap 保存").contains("toast: 请输入11位手机号"));
        device.run("type mobile 13900000000");
        // This all-digit 18-character ID is still refused, while the next one, ending in X, passes
        // the ID check and stops at the region check.
        assertTrue(device.run("tap 保存").contains("toast: 请输入正确的18位身份证号"));
        device.run("type card_number 11010519491231002X");
        assertTrue(device.run("tap 保存").contains("toast: 请选择地区"));
        // After an ID has passed, a bad one brings back the ID refusal, so the check is run again
        // on every save.
        device.run("type card_number 3301061992070A3122");
        assertTrue("a letter among the first 17 is refused", device.run("tap 保存").contains("toast: 请输入正确的18位身份证号"));
        device.run("type card_number 11010519491231002X");
        // The region picker takes province, city and district in turn, and confirm writes the
        // joined text into the form.
        device.run("tap district");
        device.run("tap 广东省");
        device.run("tap 深圳市");
        device.run("tap 南山区");
        device.run("tap 确定");
        assertTrue(device.dump().contains("广东省深圳市南山区"));
        assertTrue(device.run("tap 保存").contains("ShopAddressSettingActivity"));

        // The new address is appended after the one already stored, at index 1, and the map is the
        // live record, so later edits show up in it.
        List<Map<String, Object>> addresses = Mall.list("addresses");
        assertEquals(2, addresses.size());
        Map<String, Object> added = addresses.get(1);
        assertEquals("李莉", added.get("real_name"));
        assertEquals("南山区", added.get("district"));
        assertEquals("11010519491231002X", added.get("id_card"));

        // A town is set directly on the stored record to check that the edit screen keeps it out
        // of the details field.
        added.put("town", "粤海街道");
        device.run("start com.pelnelix.ventures.shop.view.shopping.address_edit.ShopAddressEditActivity address_id=" + added.get("address_id"));
        assertTrue(device.dump().contains("编辑地址"));
        assertEquals("the town is not put into the details", "科技园1号", ((TextView) device.find("detail")).getText().toString());
        device.run("type detail 科技园2号");
        // Typing nothing clears the ID field; saving then stores an empty string rather than
        // keeping the old number.
        device.run("type card_number ");
        device.run("tap 保存");
        assertEquals("科技园2号", added.get("details"));
        assertEquals("a cleared ID card is stored empty", "", added.get("id_card"));

        // Default and delete are clicked on the list's row views directly, then settle() lets the
        // replies apply; making the new one default clears the flag on the first.
        RecyclerView list = device.top().findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check_default).performClick();
        device.settle();
        assertEquals(1L, ((Number) added.get("is_default")).longValue());
        assertEquals(0L, ((Number) addresses.get(0).get("is_default")).longValue());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_tv).performClick();
        device.run("tap 确认");
        assertEquals(1, addresses.size());
        assertFalse(device.dump().contains("李莉"));
    }
}
