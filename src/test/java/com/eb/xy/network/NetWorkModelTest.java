/*
 * Tests the network layer against a real JDK HttpServer on a loopback port. setUp starts the
 * server and points NetWorkLink.baseUrl at it; its handler records each request's URI, body and
 * Accept header and answers 200 with whatever reply the test set. Requests go out through
 * NetWorkModel or LoginController with a minimal BaseActivity as host, and their callbacks run on
 * the main looper, which await keeps idling while it polls. The tests cover the 501 token dialog,
 * bean parsing versus the failure message, a transport error and how the query string is built.
 */
package com.eb.xy.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;

import com.eb.baselibrary.R;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.bean.AgreementBean;
import com.eb.xy.controller.LoginController;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NetWorkModelTest {

    /**
     * A bare BaseActivity host: no title bar, no title, no data loading, and only the base
     * library's fragment_base layout, enough to give requests and dialogs an activity.
     */
    public static class HostActivity extends BaseActivity {
        @Override
        public boolean titleBarIsGone() {
            return true;
        }

        @Override
        protected String setTitleText() {
            return null;
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fragment_base);
        }
    }

    private HttpServer server;
    /**
     * The test thread sets this reply and the server's handler thread reads it; the three fields
     * below are written by the handler and read by the test, hence volatile on all of them.
     */
    private volatile String reply;
    private volatile String lastUri;
    private volatile String lastBody;
    private volatile String lastAccept;
    private HostActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when baseUrl is built;
        // backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastUri = exchange.getRequestURI().toString();
            lastAccept = exchange.getRequestHeaders().getFirst("accept");
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Reads until read returns 0 or -1, so the whole body is captured as UTF-8 before
                // the answer is sent.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                lastBody = out.toString("UTF-8");
            }
            // Answers 200 with the exact byte length of the reply, so any code the test wants to
            // see travels in the JSON, not in the HTTP status.
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // baseUrl ends with a slash; a path given without a leading slash, as in the GET test,
        // arrives as /api/goods/list.
        NetWorkLink.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // setup() takes the host through create, start and resume, so it is live before any
        // request.
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls up to 500 × 10 ms, about five seconds, idling the main looper each time so callbacks
     * posted to it can run. It returns quietly on timeout, and the assertions that follow then
     * fail on null.
     */
    private static void await(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void code501OpensTokenDialogAndCallsNoCallback() throws Exception {
        // A 501 body with HTTP 200 must open the token dialog, which contains a login button, and
        // must reach neither callback.
        reply = "{\"code\":501,\"message\":\"expired\"}";
        AtomicReference<String> result = new AtomicReference<>();
        NetWorkModel.post("/api/x", new LinkedHashMap<>(), activity, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                result.set("success");
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                result.set("fail");
            }
        });
        // Polls up to 300 × 10 ms for a dialog, running main-looper tasks each round.
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNotNull(dialog.findViewById(R.id.tvLogin));
        assertNull(result.get());
    }

    @Test
    public void controllerParsesBeanOn200AndPassesMessageOtherwise() throws Exception {
        reply = "{\"code\":200,\"data\":{\"content\":\"<p>协议</p>\"}}";
        AtomicReference<Object> result = new AtomicReference<>();
        onCallBack<AgreementBean> callBack = new onCallBack<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean bean) {
                result.set(bean);
            }

            @Override
            public void onFail(String content) {
                result.set(content);
            }
        };
        new LoginController().getUserAgreement(3, activity, callBack);
        await(result);
        assertEquals("<p>协议</p>", ((AgreementBean) result.get()).getData().getContent());
        assertEquals("type=3", lastBody);
        assertEquals("*/*", lastAccept);

        // Clears the first result so that await waits for the second reply, not the stale bean.
        result.set(null);
        reply = "{\"code\":400,\"message\":\"验证码错误\"}";
        new LoginController().getUserAgreement(3, activity, callBack);
        await(result);
        // A 400 reply must reach onFail with the server's message text unchanged.
        assertEquals("验证码错误", result.get());
    }

    @Test
    public void transportErrorReachesOnFail() throws Exception {
        // Stopping the server before the request makes the connection fail, and that failure must
        // reach onFail.
        server.stop(0);
        AtomicReference<Object> result = new AtomicReference<>();
        new LoginController().sendSmsLogin("13800000000", 1, activity, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                result.set(bean);
            }

            @Override
            public void onFail(String content) {
                result.set("fail:" + content);
            }
        });
        await(result);
        assertTrue(String.valueOf(result.get()).startsWith("fail:"));
    }

    @Test
    public void getBuildsQueryStringInMapOrder() throws Exception {
        reply = "{\"code\":200}";
        Map<String, Object> map = new LinkedHashMap<>();
        // The LinkedHashMap keeps insertion order, which the query string must follow.
        map.put("pageNum", 1);
        map.put("token", "abc");
        map.put("keyWord", "米&油 http://x");
        AtomicReference<String> result = new AtomicReference<>();
        NetWorkModel.get("api/goods/list", map, activity, new onNetWorkListener<String>() {
            @Override
            public void onSuccess(String s) {
                result.set(s);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                result.set("fail");
            }
        });
        await(result);
        // Values are percent-encoded as UTF-8: the ampersand becomes %26, the space %20, the colon
        // %3A and each slash %2F, and the two CJK characters become their UTF-8 byte escapes.
        assertEquals("/api/goods/list?pageNum=1&token=abc&keyWord=%E7%B1%B3%26%E6%B2%B9%20http%3A%2F%2Fx", lastUri);
    }
}
