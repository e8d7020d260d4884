/*
 * Exercises start-up under Robolectric: the agreement gate on first start, back-to-exit on the
 * main screen, SMS login, the dialog shown after the account logs in elsewhere, the update prompt
 * and APK download, and the location prompt. Each test gets a fresh AppDriver. Most tests mark the
 * agreement as accepted before launching so they reach the main screen, while the first test takes
 * the unaccepted path and checks that agreeing is remembered.
 */
package com.eb.xy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eb.baselibrary.util.UserUtil;
import com.eb.xy.view.MainActivity;
import com.eb.xy.view.browser.BrowserActivity;
import com.eb.xy.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Start, agreements, login, expired login, update check, location, push. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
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
     * The agreement pages arrive as HTML data, not as a URL. The SDK WebView wraps a platform
     * WebView, and Robolectric's shadow of that view records the data last passed to
     * loadDataWithBaseURL, which is returned here.
     */
    private String loadedHtml() {
        com.tencent.smtt.sdk.WebView webView = (com.tencent.smtt.sdk.WebView) driver.find("webview");
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void firstStartShowsAgreementsAndAgreeingLeadsToMainFromThenOn() {
        driver.launch();
        driver.tap("tvRule1");
        assertTrue(driver.current() instanceof BrowserActivity);
        assertTrue(loadedHtml().contains("用户协议"));
        driver.back();
        driver.tap("tvRule2");
        assertTrue(loadedHtml().contains("隐私保护指引"));
        driver.back();

        // Refusing must show a prompt that names both agreements; from that prompt, viewing the
        // agreements and then agreeing leads to the main screen.
        driver.tap("不同意");
        driver.find("您需要同意《用户协议》和《隐私保护指引》才能使用本应用");
        driver.tap("查看协议");
        driver.tap("同意");
        assertTrue(driver.current() instanceof MainActivity);
        driver.find("首页");
        driver.find("加油");
        driver.find("我的");
        assertTrue(UserUtil.getInstanse().getIsAgreeYS());

        // A second launch goes straight to MainActivity because the acceptance is now stored.
        driver.launch();
        assertTrue(driver.current() instanceof MainActivity);
    }

    @Test
    public void secondBackWithinTwoSecondsClosesMain() {
        UserUtil.getInstanse().setIsAgreeYS(true);
        driver.launch();
        // The first back press only shows a toast and keeps the main screen open; the second,
        // within two seconds, finishes it and leaves no current activity.
        driver.back();
        assertEquals("再按一次退出", driver.lastToast());
        assertFalse(driver.current().isFinishing());
        driver.back();
        assertNull(driver.current());
    }

    @Test
    public void loginChecksPhoneAndCodeThenStoresTokenAndShowsAccount() {
        UserUtil.getInstanse().setIsAgreeYS(true);
        driver.launch();
        driver.tap("tab_mine");
        driver.tap("登录/注册");
        assertTrue(driver.current() instanceof LoginActivity);

        // A five-digit number is rejected before any request is sent, so the server has no SMS
        // code yet.
        driver.type("etPhone", "12345");
        driver.tap("tv_get_code");
        assertTrue(driver.lastToast().contains("请输入正确的手机号"));
        assertNull(driver.server.lastSmsCode());

        driver.type("etPhone", "13800138000");
        driver.tap("tv_get_code");
        assertNotNull(driver.server.lastSmsCode());
        // Removing every non-digit leaves the countdown's seconds. At least 58 allows for time
        // passed since the tap, and after 2.1 seconds the count must be lower.
        int left = Integer.parseInt(driver.text("tv_get_code").replaceAll("\\D", ""));
        assertTrue(left >= 58);
        driver.settle(2100);
        assertTrue(Integer.parseInt(driver.text("tv_get_code").replaceAll("\\D", "")) < left);

        driver.tap("tvLogin");
        assertTrue(driver.lastToast().contains("请输入验证码"));
        // Chooses whichever of two codes differs from the code just sent, so this attempt is
        // always wrong.
        driver.type("etCode", "000000".equals(driver.server.lastSmsCode()) ? "111111" : "000000");
        driver.tap("tvLogin");
        assertTrue(driver.lastToast().contains("验证码错误"));
        assertTrue(driver.current() instanceof LoginActivity);

        driver.type("etCode", "$SMS");
        driver.tap("tvLogin");
        assertTrue(driver.current() instanceof MainActivity);
        assertFalse(UserUtil.getInstanse().getToken().isEmpty());
        // The default name ends with 8000, the last four digits of the phone number typed.
        assertEquals("用户8000", driver.text("tv_name"));
        assertEquals("VIP1", driver.text("tvVIP"));
    }

    @Test
    public void loginElsewhereShowsTokenDialogWhoseButtonOpensLogin() throws Exception {
        driver.loginAs("13800138000");
        // The account logs in elsewhere after its token was stored here, so the next launch must
        // show the token dialog with a login button.
        driver.elsewhere("13800138000");
        driver.launch();
        assertNotNull(driver.dialog());
        driver.tap("tvLogin");
        assertTrue(driver.current() instanceof LoginActivity);
    }

    @Test
    public void newerVersionOnServerAsksToUpdateAndDownloadsTheApk() {
        UserUtil.getInstanse().setIsAgreeYS(true);
        driver.launch();
        // The server's version is not newer at first, so no update dialog appears; raising the
        // name to v1.1.0 makes the next launch offer the update.
        assertNull(driver.dialog());

        driver.server.seed.getAsJsonObject("version").addProperty("name", "v1.1.0");
        driver.launch();
        driver.find("有新版本更新");
        driver.tap("更新");
        File apk = new File(driver.app().getExternalCacheDir(), "响有.apk");
        // Polls up to 50 × 100 ms, about five seconds, until the download completes and the
        // install intent goes out.
        for (int i = 0; i < 50 && driver.outsideIntents().isEmpty(); i++) {
            driver.settle(100);
        }
        assertTrue(apk.length() > 0);
        Intent install = driver.outsideIntents().get(0);
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void locationIsStoredWhenServicesAreOnAndSettingsAreOfferedWhenOff() {
        UserUtil.getInstanse().setIsAgreeYS(true);
        // With location services off, launch offers a button that opens the system location
        // settings.
        driver.location(false, 0, 0);
        driver.launch();
        driver.find("去开启");
        driver.tap("去开启");
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, driver.outsideIntents().get(0).getAction());

        driver.location(true, 39.9087, 116.3975);
        driver.launch();
        // The fix is set again after launch, and the stored coordinates are checked only after
        // this second call, with a tolerance of 0.01 degrees.
        driver.location(true, 39.9087, 116.3975);
        assertEquals(39.9087, UserUtil.getInstanse().getLatitude(), 0.01);
        assertEquals(116.3975, UserUtil.getInstanse().getLongitude(), 0.01);
    }
}
