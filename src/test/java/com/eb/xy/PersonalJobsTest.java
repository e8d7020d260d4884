/*
 * Tests the 我的 tab and the pages it reaches on Robolectric, with a fresh AppDriver for each test
 * that tearDown closes. Most tests log in with loginAs, drive the screens by tapping ids or texts,
 * and then check screen text, toasts, the current activity or intents sent outside the app.
 * driver.api, called with a path and then key/value pairs, is used both to seed data before a
 * screen opens and to read the server's state afterwards. That way assertions confirm what reached
 * the server, not only what the screen shows. One test edits driver.server.seed directly to change
 * the version the server reports.
 */
package com.eb.xy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eb.baselibrary.util.UserUtil;
import com.eb.xy.view.browser.BrowserActivity;
import com.eb.xy.view.cart.activity.ConfirmOrderActivityII;
import com.eb.xy.view.index.GoodsDetailActivity;
import com.eb.xy.view.login.AgreementActivity;
import com.eb.xy.view.personal.PersonalInfoActivity;
import com.eb.xy.view.personal.address.activity.AddressActivity;
import com.eb.xy.view.personal.benefit.activity.BenefitActivity;
import com.eb.xy.view.personal.order.activity.OrderActivity;
import com.eb.xy.view.personal.question.activity.QuestionDetailActivity;
import com.eb.xy.view.personal.setting.activity.AboutActivity;
import com.eb.xy.view.personal.share.activity.ShareActivity;
import com.eb.xy.view.personal.wallet.activity.WalletActivity;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/** 我的, personal info, addresses, favourites, income, wallet, settings, pay password, share, agreements. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {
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

    private void openMine() {
        driver.launch();
        driver.tap("tab_mine");
    }

    /** Turns the year and month wheels of the picker on top to the month of that date. */
    private void chooseMonth(Calendar month) {
        // Calendar.MONTH counts from zero, so a date in March gives "3" for the second wheel.
        driver.turn(1, String.valueOf(month.get(Calendar.YEAR)));
        driver.turn(2, String.valueOf(month.get(Calendar.MONTH) + 1));
        driver.tap("确定");
    }

    @Test
    public void mineAsksLoggedOutUsersToLogInAndShowsTheAccountWithOrderEntries() throws Exception {
        UserUtil.getInstanse().setIsAgreeYS(true);
        openMine();
        driver.find("登录/注册");
        // Logged out, 我的收藏 opens a page showing tvLogin instead of favourites.
        driver.tap("我的收藏");
        driver.find("tvLogin");
        driver.back();

        driver.loginAs("13800138000");
        openMine();
        // The expected name 用户8000 ends with the last four digits of 13800138000.
        assertEquals("用户8000", driver.text("tv_name"));
        assertEquals("50.00", driver.text("tv_discount"));
        assertEquals("￥200.00", driver.text("tvRewardBalance"));
        assertEquals("VIP1", driver.text("tvVIP"));
        driver.tap("待发货");
        assertTrue(driver.current() instanceof OrderActivity);
        android.support.v4.view.ViewPager pager = driver.current().findViewById(R.id.viewPager);
        // 待发货 opens OrderActivity already on page index 2.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void personalInfoSavesTheNameAndUploadsTheAvatar() throws Exception {
        driver.loginAs("13800138000");
        openMine();
        driver.tap("个人资料");
        assertTrue(driver.current() instanceof PersonalInfoActivity);
        // The masked phone keeps the first three and last four digits: 13800138000 becomes
        // 138****8000.
        assertEquals("138****8000", driver.text("etPhone"));
        driver.type("etName", "小明");
        driver.tap("tv_save");
        // Reading the name back from the server shows the save reached it, not just the text
        // field.
        assertEquals("小明", driver.api("/api/personalCenter/getOwnInfo").getAsJsonObject("data").get("name").getAsString());

        File picture = new File(driver.app().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a placeholder PNG into the cache directory so that pick can hand it over as
            // the system picker's answer. The server then stores the portrait under an upload/
            // path.
            out.write(com.eb.xy.stub.StubServer.placeholderPng("me"));
        }
        driver.tap("tv_edit");
        driver.pick(picture);
        String portrait = driver.api("/api/personalCenter/getOwnInfo").getAsJsonObject("data").get("portrait").getAsString();
        assertTrue(portrait.startsWith("upload/"));
    }

    @Test
    public void addressesAreAddedCheckedEditedDeletedAndPickedForAnOrder() throws Exception {
        driver.loginAs("13800138000");
        openMine();
        driver.tap("收货地址");
        driver.find("暂无数据");
        driver.tap("tv_add");
        driver.tap("tvAdd");
        // The name is checked before the region: with a name and phone but no region, the second
        // toast asks for the region.
        assertEquals("! 请输入收货人姓名", driver.lastToast());
        driver.type("etName", "张三");
        driver.type("etPhone", "13900001111");
        driver.tap("tvAdd");
        assertEquals("! 请选择所在地址", driver.lastToast());
        driver.tap("ll_address");
        // Accepting the picker unchanged gives 北京市北京市东城区, which prefixes the detail address in the
        // list.
        driver.tap("tv_Done");
        driver.type("etDetailAddress", "幸福路1号");
        driver.tap("tvAdd");
        assertTrue(driver.current() instanceof AddressActivity);
        driver.find("北京市北京市东城区幸福路1号");

        // Editing must change the existing row rather than add one, so the list then shows 幸福路2号.
        driver.tap("ivEdit");
        driver.type("etDetailAddress", "幸福路2号");
        driver.tap("tvAdd");
        driver.find("北京市北京市东城区幸福路2号");

        driver.tap("tvDelete");
        driver.tap("确定");
        // Deleting on screen leaves the server's list empty. The two addresses added next are
        // created through the API, and only 王五 has defaultVal 1.
        assertEquals(0, driver.api("/api/personalCenter/getOwnAddressList").getAsJsonArray("data").size());
        driver.back();

        driver.api("/api/personalCenter/addOrEditOwnAddress", "name", "王五", "pic", "13600001111", "province", "上海市",
                "city", "上海市", "area", "黄浦区", "address", "南京路1号", "defaultVal", "1");
        driver.api("/api/personalCenter/addOrEditOwnAddress", "name", "李四", "pic", "13700001111", "province", "上海市",
                "city", "上海市", "area", "黄浦区", "address", "南京路2号", "defaultVal", "0");
        driver.start(new Intent(driver.app(), ConfirmOrderActivityII.class).putExtra("goodsId", 101)
                .putExtra("attributeName", "5kg").putExtra("count", 1));
        // The order page preselects the default address. Choosing 李四 from the list returns to
        // ConfirmOrderActivityII with that name.
        assertEquals("王五", driver.text("tv_name"));
        driver.tap("rl_show_Address");
        driver.tap("李四");
        assertTrue(driver.current() instanceof ConfirmOrderActivityII);
        assertEquals("李四", driver.text("tv_name"));
    }

    @Test
    public void favouritesListOpenAndDelete() throws Exception {
        driver.loginAs("13800138000");
        // Goods 301 is added as a favourite through the API first, so the list has one row,
        // 车载手机支架, to open and then delete.
        driver.api("/api/goods/addOrDeleteCollect", "goodsId", "301", "type", "1");
        openMine();
        driver.tap("我的收藏");
        driver.tap("车载手机支架");
        assertTrue(driver.current() instanceof GoodsDetailActivity);
        driver.back();
        driver.tap("tvDelete");
        driver.tap("确定");
        assertEquals(0, driver.api("/api/personalCenter/getOwnFavorite").getAsJsonArray("data").size());
    }

    @Test
    public void incomeShowsTheMonthsTotalsAndRecordsOfTheChosenMonth() throws Exception {
        driver.loginAs("13800138000");
        openMine();
        driver.tap("收益记录");
        assertTrue(driver.current() instanceof BenefitActivity);
        assertEquals("200.00", driver.text("tvRewardBalance"));
        driver.find("邀请好友奖励");

        Calendar earlier = Calendar.getInstance();
        // Forty days back always lands in an earlier month, since no month has more than 31 days.
        // That month's records show 活动奖励 and a tvDiscount of 0.00.
        earlier.add(Calendar.DAY_OF_MONTH, -40);
        driver.tap("tv_time");
        chooseMonth(earlier);
        driver.find("活动奖励");
        assertEquals("0.00", driver.text("tvDiscount"));
    }

    @Test
    public void walletShowsTheBalanceOfItsTypeAndTheMonthsBill() throws Exception {
        driver.loginAs("13800138000");
        openMine();
        driver.tap("ll_rewardBalance");
        assertTrue(driver.current() instanceof WalletActivity);
        assertEquals("现金红包", driver.text("tv_name"));
        assertEquals("￥200.00", driver.text("tv_money"));
        assertEquals("收入 ￥200.00", driver.text("tvIn"));

        Calendar earlier = Calendar.getInstance();
        // Thirty-eight days back is also always an earlier month, where the bill shows a 提现 record
        // and ￥20.00 spent.
        earlier.add(Calendar.DAY_OF_MONTH, -38);
        driver.tap("ll_day");
        chooseMonth(earlier);
        driver.find("提现");
        assertEquals("支出 ￥20.00", driver.text("tvOut"));
    }

    @Test
    public void customerServiceDialsTheServersNumber() throws Exception {
        driver.loginAs("13800138000");
        openMine();
        driver.tap("联系客服");
        driver.find("400-800-1234");
        driver.tap("确定");
        // Confirming the dialog sends a tel: intent with the number the dialog showed.
        assertEquals("tel:400-800-1234", driver.outsideIntents().get(0).getDataString());
    }

    @Test
    public void settingsAboutQuestionsAndLogout() throws Exception {
        driver.loginAs("13800138000");
        openMine();
        driver.tap("系统设置");
        driver.tap("关于我们");
        assertTrue(driver.current() instanceof AboutActivity);
        driver.tap("版本更新");
        // With the seeded version unchanged, the check reports the app as up to date. Setting the
        // seed's version name to v2.0.0 makes the same tap open the update dialog.
        assertEquals("! 当前已是最新版本", driver.lastToast());
        driver.server.seed.getAsJsonObject("version").addProperty("name", "v2.0.0");
        driver.tap("版本更新");
        driver.find("有新版本更新");
        driver.back();
        driver.tap("服务协议");
        assertTrue(driver.current() instanceof BrowserActivity);
        driver.back();
        // The first back returns to AboutActivity and the second to the settings page, where 常见问题
        // is tapped.
        driver.back();

        driver.tap("常见问题");
        driver.tap("现金红包可以做什么？");
        assertTrue(driver.current() instanceof QuestionDetailActivity);
        com.tencent.smtt.sdk.WebView webView = (com.tencent.smtt.sdk.WebView) driver.find("webview");
        // The answer is loaded as HTML through loadDataWithBaseURL on the plain Android WebView
        // inside the page's webview.
        assertTrue(shadowOf((android.webkit.WebView) webView.getView()).getLastLoadDataWithBaseURL().data.contains("组合使用"));
        driver.back();
        driver.back();

        driver.tap("退出登录");
        // Logging out empties the stored token, and 我的 shows the login prompt again.
        assertEquals("", UserUtil.getInstanse().getToken());
        driver.find("登录/注册");
    }

    @Test
    public void payPasswordIsSetWithTheSmsCode() throws Exception {
        driver.loginAs("13800138000");
        driver.start(new Intent(driver.app(), com.eb.xy.view.personal.setting.activity.SettingPayPswActivity.class));
        driver.tap("tv_get_code");
        // $SMS is replaced with the last code the server issued. The six digits are then tapped
        // one by one on the page's keypad.
        driver.type("etCode", "$SMS");
        for (char digit : "246810".toCharArray()) {
            driver.tap(String.valueOf(digit));
        }
        assertEquals("✓ 支付密码设置成功", driver.lastToast());

        // To prove the password was stored on the server, an address and an order are made through
        // the API. Paying with payWay 3 and the same password must then return code 200.
        driver.api("/api/personalCenter/addOrEditOwnAddress", "name", "张三", "pic", "13900001111", "province", "北京市",
                "city", "北京市", "area", "东城区", "address", "幸福路1号", "defaultVal", "1");
        JsonArray addresses = driver.api("/api/personalCenter/getOwnAddressList").getAsJsonArray("data");
        String code = driver.api("/api/goods/addIndent", "addressId", addresses.get(0).getAsJsonObject().get("id").getAsString(),
                "goodsId", "201", "attributeSpecification", "24包", "count", "1").getAsJsonObject("data").get("indentCode").getAsString();
        assertEquals(200, driver.api("/api/goods/indentPay", "indentCode", code, "payWay", "3", "payPwd", "246810").get("code").getAsInt());
    }

    @Test
    public void shareAndAgreementPagesShowTheServersContent() throws Exception {
        driver.loginAs("13800138000");
        driver.start(new Intent(driver.app(), ShareActivity.class));
        // Both values come from the server: ￥12.50 earned and 3 people invited.
        assertEquals("￥12.50", driver.text("tvIncome"));
        assertEquals("3人", driver.text("tvCount"));
        driver.back();

        // AgreementActivity takes the title from the extra and shows the type 5 content in a plain
        // Android WebView with the id webView. This differs from the webview id used by other
        // pages.
        driver.start(new Intent(driver.app(), AgreementActivity.class).putExtra("type", 5).putExtra("title", "会员规则"));
        assertEquals("会员规则", driver.text("tv_title"));
        android.webkit.WebView webView = (android.webkit.WebView) driver.find("webView");
        assertNotNull(shadowOf(webView).getLastLoadDataWithBaseURL());
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("VIP3"));
    }
}
