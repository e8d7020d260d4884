/*
 * Drives the shop's screens end to end under Robolectric through an AppDriver, whose server also
 * answers the API paths that the tests call directly to set up or check state. Each test gets a
 * fresh driver in setUp, and tearDown closes it. The helpers must run in order:
 * withAddressAndPayPassword logs in and stores an address and a pay password, newOrder reads that
 * address to create an order, and typePassword enters a password one character at a time. Most
 * tests mix taps with direct API calls and check both what the screen shows and what the server
 * now holds.
 */
package com.eb.xy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.view.cart.activity.CartActivity;
import com.eb.xy.view.cart.activity.ConfirmOrderActivityII;
import com.eb.xy.view.cart.activity.PayOrderActivity;
import com.eb.xy.view.index.AllClassifyActivity;
import com.eb.xy.view.index.EveryDayNewActivity;
import com.eb.xy.view.index.GoodsDetailActivity;
import com.eb.xy.view.login.LoginActivity;
import com.eb.xy.view.order.activity.PaySuccessActivity;
import com.eb.xy.view.personal.college.activity.CollegeActivity;
import com.eb.xy.view.personal.order.activity.OrderActivity;
import com.eb.xy.view.personal.order.activity.OrderDetailActivity;
import com.eb.xy.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Home, goods, favourites, cart, order, payment, orders, sharing, customer service. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * Created anew before each test and closed after it, so nothing is carried from one test to
     * the next through this field.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        driver.grantAll();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    /**
     * Order matters: the login comes first so that the address and password calls belong to that
     * account, and the SMS request must come before the password call because that call reads the
     * code just sent from the test server. The address is saved with defaultVal 1, and the pay
     * password becomes 123456, which the payment tests later type or send.
     */
    private void withAddressAndPayPassword() throws Exception {
        driver.loginAs("13800138000");
        driver.api("/api/personalCenter/addOrEditOwnAddress", "name", "张三", "pic", "13900001111", "province", "北京市",
                "city", "北京市", "area", "东城区", "address", "幸福路1号", "defaultVal", "1");
        driver.api("/public/SendSmsLogin", "phoneNumber", "13800138000", "type", "1");
        driver.api("/api/personalCenter/isLoseEfficacy", "phoneNumber", "13800138000", "verificationCode",
                driver.server.lastSmsCode(), "payPwd", "123456");
    }

    /**
     * Needs withAddressAndPayPassword to have run first: it takes the first saved address, and an
     * empty list makes get(0) throw. It orders one unit of goods 101 in the 5kg specification and
     * returns the order code found under data.indentCode.
     */
    private String newOrder() throws Exception {
        JsonObject address = driver.api("/api/personalCenter/getOwnAddressList").getAsJsonArray("data").get(0).getAsJsonObject();
        return driver.api("/api/goods/addIndent", "addressId", address.get("id").getAsString(), "goodsId", "101",
                "attributeSpecification", "5kg", "count", "1").getAsJsonObject("data").get("indentCode").getAsString();
    }

    /**
     * Taps one key per character, so "123456" becomes six taps in that order.
     */
    private void typePassword(String digits) {
        for (char digit : digits.toCharArray()) {
            driver.tap(String.valueOf(digit));
        }
    }

    @Test
    public void homeShowsServerContentAndItsEntries() {
        // Marks the agreement as accepted beforehand so that launch reaches the main screen
        // instead of the agreement prompt.
        UserUtil.getInstanse().setIsAgreeYS(true);
        driver.launch();
        driver.find("banner_image");
        driver.find("东北大米5kg");
        driver.find("食品");
        driver.find("汽车用品");
        driver.tap("日用");
        driver.find("抽纸24包");

        driver.tap("日用专区");
        // The only visible effect of this entry is the toast, so the test checks it word for word.
        assertEquals("! 抱歉！功能待测试完善后开放", driver.lastToast());
        // This test never logs in, and tapping the message icon while logged out must open
        // LoginActivity.
        driver.tap("iv_message");
        assertTrue(driver.current() instanceof LoginActivity);
        driver.back();
        driver.tap("每日上新");
        assertTrue(driver.current() instanceof EveryDayNewActivity);
        driver.find("车载手机支架");
        // After a pull on the list, the refresh must have finished and not be left running.
        driver.pull("recyclerView");
        assertFalse(((SmartRefreshLayout) driver.find("smartRefreshLayout")).isRefreshing());
    }

    @Test
    public void selectAllWhileTheFirstCartLoadHasFailedSkipsTheLoadingRow() throws Exception {
        driver.loginAs("13800138000");
        // Points every later request at port 1 on the loopback address, where the cart's first
        // load is expected to fail. Select-all must then skip the row left by the failed load, so
        // the total stays at ￥0.00.
        NetWorkLink.baseUrl = "http://127.0.0.1:1/";
        driver.start(new Intent(driver.app(), CartActivity.class));
        driver.tap("llAllCheck");
        assertEquals("￥0.00", driver.text("tvTotalPrice"));
    }

    @Test
    public void allClassifyShowsTheCategoriesAndTheirGoods() {
        // Opens the category screen directly, without launch or login.
        driver.start(new Intent(driver.app(), AllClassifyActivity.class));
        driver.find("汽车用品");
        driver.find("坚果礼盒");
        driver.tap("日用");
        driver.find("洗衣液2kg");
        driver.tap("抽纸24包");
        assertTrue(driver.current() instanceof GoodsDetailActivity);
    }

    @Test
    public void goodsDetailShowsTheGoodsAndItsSpecificationsAndKeepsTheFavourite() throws Exception {
        withAddressAndPayPassword();
        driver.launch();
        driver.tap("东北大米5kg");
        assertTrue(driver.current() instanceof GoodsDetailActivity);
        assertEquals("东北大米5kg", driver.text("tvGoodsName"));
        assertEquals("39.90", driver.text("tvPrice"));
        assertEquals("月销320", driver.text("tvSaleNum"));
        assertEquals("包邮", driver.text("tvExpress"));
        assertEquals("12条", ((android.widget.TextView) driver.current().findViewById(R.id.tvCommentNum)).getText().toString());

        // Buy-now opens the specification picker. Choosing 10kg changes the price to ￥75.00, the
        // minus key at a count of 1 leaves the count at 1, and the plus key raises it to 2.
        driver.tap("tvNowBuy");
        driver.tap("10kg");
        assertEquals("￥75.00", driver.text("tvPrice"));
        driver.tap("ivJian");
        assertEquals("1", driver.text("tvNum"));
        driver.tap("ivJia");
        assertEquals("2", driver.text("tvNum"));
        driver.back();

        // The favourite set here must show up later in the favourites list under the mine tab.
        driver.tap("ivLike");
        driver.back();
        driver.tap("tab_mine");
        driver.tap("我的收藏");
        assertTrue(driver.current() instanceof CollegeActivity);
        driver.find("东北大米5kg");
    }

    @Test
    public void cartAddsChangesTotalsAndDeletesOnTheServer() throws Exception {
        withAddressAndPayPassword();
        driver.launch();
        driver.tap("东北大米5kg");
        // The picker's confirm button is tapped as tvNowBuy, both when add-to-cart opens the
        // picker and when buy-now does.
        driver.tap("tvAddCart");
        driver.tap("10kg");
        driver.tap("tvNowBuy");
        driver.back();

        driver.start(new Intent(driver.app(), CartActivity.class));
        driver.find("规格:10kg");
        // Plus must change the count on the server, not just on screen, so the cart list is
        // fetched again and its first item must read 2.
        driver.tap("ivJia");
        assertEquals(2, driver.api("/api/goods/getShopCartList").getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("count").getAsInt());
        // Selecting everything gives 2 × ￥75.00 = ￥150.00. The second tap clears the selection, so
        // the per-row check that follows starts with nothing selected.
        driver.tap("llAllCheck");
        assertEquals("￥150.00", driver.text("tvTotalPrice"));
        driver.tap("llAllCheck");

        // Goods 102 is added through the API behind the screen, so the pull is what makes its row
        // appear.
        driver.api("/api/goods/addShopCart", "goodId", "102", "attributeName", "原味", "count", "1");
        driver.pull("recyclerView");
        // The first tap checks the new row, and the second tap after rebinding must uncheck it. A
        // total of ￥0.00 shows that the checked state survived the rebind; had it been reset, the
        // second tap would have checked the row again.
        driver.tap("坚果礼盒");
        // As scrolling the row off and back does.
        ((RecyclerView) driver.find("recyclerView")).getAdapter().notifyDataSetChanged();
        driver.tap("坚果礼盒");
        assertEquals("￥0.00", driver.text("tvTotalPrice"));
        // Selects every row again so that deleting in edit mode removes both items and leaves the
        // server's cart empty.
        driver.tap("llAllCheck");

        driver.tap("tvEdit");
        driver.tap("tvTakeOrder");
        assertEquals(0, driver.api("/api/goods/getShopCartList").getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void buyNowCreatesTheOrderAndPaysWithCashRedEnvelope() throws Exception {
        withAddressAndPayPassword();
        driver.launch();
        driver.tap("东北大米5kg");
        driver.tap("tvNowBuy");
        driver.tap("5kg");
        driver.tap("tvNowBuy");
        assertTrue(driver.current() instanceof ConfirmOrderActivityII);
        assertEquals("张三", driver.text("tv_name"));
        // 39.90 is the price of one unit in the 5kg specification, matching the goods page.
        assertEquals("39.90", driver.text("tv_total_gold"));
        driver.tap("bt_submit_order");
        assertTrue(driver.current() instanceof PayOrderActivity);
        assertEquals("张三", driver.text("tvName"));
        assertEquals("39.90", driver.text("tvPrice"));

        // A wrong password comes first: 111111 must be rejected with a toast, and the flow must
        // still allow a second try with the 123456 set in withAddressAndPayPassword.
        driver.tap("现金红包支付");
        driver.tap("tv_pay");
        typePassword("111111");
        assertEquals("✕ 支付密码错误", driver.lastToast());
        driver.tap("tv_pay");
        typePassword("123456");
        assertTrue(driver.current() instanceof PaySuccessActivity);
        // The 160.1 equals a balance of 200.00 minus the 39.90 just paid. The 0.001 delta absorbs
        // double rounding.
        assertEquals(160.1, driver.api("/api/personalCenter/getOwnInfo").getAsJsonObject("data").get("money2").getAsDouble(), 0.001);
        // Closing the success page leads to the order list, where the paid order must be waiting
        // for shipment.
        driver.tap("close");
        assertTrue(driver.current() instanceof OrderActivity);
        driver.find("待发货");
    }

    @Test
    public void weChatPayGoesToWeChatAndItsReplyDecides() throws Exception {
        withAddressAndPayPassword();
        // An unpaid order is created through the API so that it appears under the pending-payment
        // tab.
        newOrder();
        driver.launch();
        driver.tap("tab_mine");
        driver.tap("待付款");
        driver.tap("立即付款");
        assertTrue(driver.current() instanceof PayOrderActivity);
        driver.tap("微信支付");
        driver.tap("tv_pay");
        // With WeChat not installed, the app only shows a toast, so the success reply has to be
        // delivered to the app by hand below.
        assertEquals("请下载安装微信", driver.lastToast());

        // WeChat's own reply, as only a test may play it.
        PayResp resp = new PayResp();
        // errCode 0 is the SDK's success code; toBundle copies the response fields into the bundle
        // that the intent carries.
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "pay";
        // The checksum is computed from the same content, SDK version and package values that are
        // set next to it, so if any one of the three changes, the checksum must be recomputed from
        // the new values.
        Intent reply = new Intent(driver.app(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"));
        driver.start(reply);
        // Gives the reply half a second to be handled before the success page is expected.
        driver.settle(500);
        assertTrue(driver.current() instanceof PaySuccessActivity);
    }

    @Test
    public void ordersCancelDeleteAndConfirmReceiptOnTheServer() throws Exception {
        withAddressAndPayPassword();
        // Two orders are created. Only the first is paid through the API, with payWay 3 and the
        // pay password, so the cancel button tapped below belongs to the unpaid second order.
        String first = newOrder();
        newOrder();
        driver.api("/api/goods/indentPay", "indentCode", first, "payWay", "3", "payPwd", "123456");
        driver.launch();
        driver.tap("tab_mine");
        driver.tap("全部订单 ›");
        driver.tap("取消订单");
        driver.tap("确定");
        driver.find("已取消");
        driver.tap("删除订单");
        driver.find("是否删除订单");
        driver.tap("确定");
        // One order remains on the server after the cancelled order is deleted: the paid one.
        assertEquals(1, driver.api("/api/goods/getGoodsIndentList", "state", "-1").getAsJsonArray("data").size());

        driver.back();
        driver.settle(10000);
        driver.tap("待收货");
        driver.tap("确认收货");
        // Confirming receipt must set the remaining order's state on the server to 6.
        assertEquals(6, driver.api("/api/goods/getGoodsIndentList", "state", "-1").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("state").getAsInt());
        driver.tap("已完成");
        // The completed tab lists the first order by its code. Its detail shows the saved address
        // with the phone number masked, and the payment way sent as payWay 3.
        driver.tap("订单号:" + first);
        assertTrue(driver.current() instanceof OrderDetailActivity);
        driver.find("张三   139****1111");
        driver.find("现金红包支付");
    }

    @Test
    public void anOrderChangedAfterTheSecondPageReloadsTheListFromTheFirst() throws Exception {
        withAddressAndPayPassword();
        // Eleven orders, so that scrolling has more to load than the first fetch brings; after the
        // scroll, the adapter holds all eleven.
        for (int i = 0; i < 11; i++) {
            newOrder();
        }
        driver.launch();
        driver.tap("tab_mine");
        driver.tap("全部订单 ›");
        driver.scroll("recyclerView");
        RecyclerView list = (RecyclerView) driver.find("recyclerView");
        assertEquals(11, list.getAdapter().getItemCount());
        driver.tap("取消订单");
        driver.tap("确定");
        // The count falls from eleven to ten because the list is fetched again from its first
        // page, not patched in place. The cancelled order still counts as an order here.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void detailSharesToWeChatSavesThePictureAndCallsCustomerService() throws Exception {
        UserUtil.getInstanse().setIsAgreeYS(true);
        driver.launch();
        driver.tap("东北大米5kg");
        // Without a login, add-to-cart shows a prompt to log in, and back dismisses it.
        driver.tap("tvAddCart");
        driver.find("去登录");
        driver.back();
        driver.tap("ivShare");
        driver.tap("llWeChat");
        assertEquals("未安装微信", driver.lastToast());
        driver.tap("ivShare");
        driver.tap("llSave");
        driver.settle(1000);
        // Exactly one non-empty file is expected in the picture folder, so the folder must be
        // empty before the save. The one-second settle gives the save time to finish.
        File[] saved = new File(SelectorImageUtil.getPath()).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        driver.tap("ivKeFu");
        driver.find("400-800-1234");
        driver.tap("确定");
        // The dial intent is the first intent sent out of the app, and its data carries the number
        // shown in the confirm dialog.
        Intent dial = driver.outsideIntents().get(0);
        assertEquals("tel:400-800-1234", dial.getDataString());
    }
}
