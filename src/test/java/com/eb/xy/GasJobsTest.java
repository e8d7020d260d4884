/*
 * Runs gas-station scenarios on Robolectric, each through a fresh AppDriver that setUp creates and
 * tearDown closes, so no screen outlives its test. Tests navigate by tapping ids or visible texts,
 * then check row text, row counts, the current activity, intents sent outside the app, or WebView
 * history. Two pieces of static state carry across tests: the UserUtil singleton, which holds the
 * stored position and login, and NetWorkLink.baseUrl, which some tests point at an unreachable
 * port to make requests fail.
 */
package com.eb.xy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.eb.baselibrary.util.UserUtil;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.view.browser.GasBrowserActivity;
import com.eb.xy.view.index.activity.GasActivity;
import com.eb.xy.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/** Gas stations, navigation, station page. */
@RunWith(RobolectricTestRunner.class)
public class GasJobsTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        driver.grantAll();
        // Sets the UserUtil flag setIsAgreeYS to true before each test, so every launch starts
        // with it already set.
        UserUtil.getInstanse().setIsAgreeYS(true);
    }

    @After
    public void tearDown() {
        driver.close();
    }

    /** A stored position, with location services off so that no fix of an earlier test replaces it. */
    private void atTiananmen() {
        driver.location(false, 0, 0);
        // These coordinates are the ones the navigation test expects in Baidu's URI as
        // "39.9087,116.3975", and at them the nearest station is 0.00KM away.
        UserUtil.getInstanse().setLatitude(39.9087);
        UserUtil.getInstanse().setLongitude(116.3975);
    }

    private int rows() {
        // Counts the adapter's items rather than the list's children, so rows scrolled off screen
        // are still counted.
        RecyclerView list = (RecyclerView) driver.find("recyclerView");
        return list.getAdapter().getItemCount();
    }

    @Test
    public void stationsNearestFirstWithPagingAndNoneWithoutLocation() {
        driver.launch();
        driver.tap("tab_gas");
        driver.find("附近油站");
        // With no position stored yet, no station name may be on screen, only the empty-list text.
        assertFalse(driver.screen().contains("加油站"));
        driver.find("暂无数据");

        atTiananmen();
        // Pulling to refresh after storing the position loads the first page, which the next
        // assertions expect to hold 10 stations.
        driver.pull("recyclerView");
        assertEquals("中石化人民路加油站", driver.text("tvName"));
        assertEquals("￥6.95", driver.text("tvPrice"));
        assertEquals("油站价￥7.45", driver.text("tvPetrolPrice"));
        assertEquals("0.00KM", driver.text("tvDistance"));
        assertEquals(10, rows());
        String server = NetWorkLink.baseUrl;
        // Port 1 on the local host is unreachable, so this scroll's next-page request fails. After
        // the address is put back, the following scroll brings 10 rows to 12. A third scroll still
        // gives 12, so the list gains no rows once the server has nothing more.
        NetWorkLink.baseUrl = "http://127.0.0.1:1/";
        driver.scroll("recyclerView");
        NetWorkLink.baseUrl = server;
        driver.scroll("recyclerView");
        assertEquals(12, rows());
        driver.scroll("recyclerView");
        assertEquals(12, rows());
    }

    @Test
    public void gasActivityFromHomeListsTheStations() {
        driver.location(true, 39.9150, 116.4040);
        driver.launch();
        driver.tap("加油");
        assertTrue(driver.current() instanceof GasActivity);
        // The second fix, given once GasActivity is open, makes 中石油长安街加油站 the first row, not the
        // station at the stored position.
        driver.location(true, 39.9150, 116.4040);
        assertEquals("中石油长安街加油站", driver.text("tvName"));
    }

    @Test
    public void aLoggedInTapOnTheLoadingRowOfAFailedFirstPageOpensNothing() throws Exception {
        driver.loginAs("13800138000");
        atTiananmen();
        NetWorkLink.baseUrl = "http://127.0.0.1:1/";
        driver.launch();
        driver.tap("tab_gas");
        ((RecyclerView) driver.find("recyclerView")).getChildAt(0).performClick();
        driver.start(new Intent(driver.app(), GasActivity.class));
        ((RecyclerView) driver.find("recyclerView")).getChildAt(0).performClick();
        assertTrue(driver.current() instanceof GasActivity);
    }

    @Test
    public void navigationGoesToBaiduThenAmapThenQqmapThenTheStore() {
        atTiananmen();
        driver.launch();
        driver.tap("tab_gas");
        // Navigation prefers Baidu Map while it is installed. Each later step deletes the app just
        // used and checks the next choice: Amap, then nothing when no map or store is installed,
        // then the store page for Amap. Last comes Tencent Map, which wins although the store is
        // still installed.
        driver.app("com.baidu.BaiduMap");
        driver.tap("llNavigation");
        Intent intent = driver.outsideIntents().remove(0);
        assertEquals("com.baidu.BaiduMap", intent.getPackage());
        assertTrue(intent.toUri(0).contains("39.9087,116.3975|name:中石化人民路加油站"));

        ShadowPackageManager packages = shadowOf(driver.app().getPackageManager());
        packages.deletePackage("com.baidu.BaiduMap");
        driver.app("com.autonavi.minimap");
        driver.tap("llNavigation");
        assertTrue(driver.outsideIntents().remove(0).getDataString().startsWith("androidamap://navi?"));

        packages.deletePackage("com.autonavi.minimap");
        driver.tap("llNavigation");
        assertTrue(driver.outsideIntents().isEmpty());
        driver.app("com.android.vending", "market");
        driver.tap("llNavigation");
        assertEquals("market://details?id=com.autonavi.minimap", driver.outsideIntents().remove(0).getDataString());
        driver.app("com.tencent.map", "qqmap");
        driver.tap("llNavigation");
        assertTrue(driver.outsideIntents().remove(0).getDataString().startsWith("qqmap://map/routeplan"));
    }

    @Test
    public void stationPageNeedsLoginThenShowsTheServersPageWithItsHistory() throws Exception {
        atTiananmen();
        driver.launch();
        driver.tap("tab_gas");
        driver.tap("中石化人民路加油站");
        // Logged out, the station opens a page with a tvLogin button leading to LoginActivity.
        driver.tap("tvLogin");
        assertTrue(driver.current() instanceof LoginActivity);
        driver.back();

        driver.loginAs("13800138000");
        driver.tap("中石化人民路加油站");
        assertTrue(driver.current() instanceof GasBrowserActivity);
        com.tencent.smtt.sdk.WebView page = (com.tencent.smtt.sdk.WebView) driver.find("webview");
        android.webkit.WebView inner = (android.webkit.WebView) page.getView();
        // The page URL is the server base plus station/S001 and the logged-in phone as the phone
        // query parameter.
        assertEquals(driver.server.baseUrl() + "station/S001?phone=13800138000", shadowOf(inner).getLastLoadedUrl());

        // With two history entries pushed, the first back stays in GasBrowserActivity and the
        // second leaves it.
        shadowOf(inner).pushEntryToHistory(driver.server.baseUrl() + "station/S001");
        shadowOf(inner).pushEntryToHistory(driver.server.baseUrl() + "station/S001#more");
        driver.back();
        assertTrue(driver.current() instanceof GasBrowserActivity);
        driver.back();
        assertFalse(driver.current() instanceof GasBrowserActivity);
    }
}
