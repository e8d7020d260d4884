package com.eb.xy;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eb.baselibrary.util.UserUtil;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.stub.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plays the device and the user for the app under Robolectric: starts the server replacement and
 * points NetWorkLink.baseUrl at it, launches the manifest's launcher activity, follows the
 * activities the app opens (results included), taps views by id or text, types, goes back, lets
 * time pass and sets the device's location.
 */
public class AppDriver {
    public final StubServer server;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<Intent> outside = new ArrayList<>();
    private int toastsSeen;

    public AppDriver() throws Exception {
        // The clock starts anew for each test, while ClickUtil's last tap stays from the one before.
        java.lang.reflect.Field lastClick = com.eb.baselibrary.util.ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        server = new StubServer(0).start();
        NetWorkLink.baseUrl = server.baseUrl();
    }

    public void close() {
        server.stop();
    }

    /** Sends a form to the server replacement as the app would, with the stored token. */
    public JsonObject api(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("token", UserUtil.getInstanse().getToken());
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path.substring(1)).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** A user who agreed to the terms and is logged in with that phone. */
    public void loginAs(String phone) throws Exception {
        UserUtil.getInstanse().setIsAgreeYS(true);
        api("/public/SendSmsLogin", "phoneNumber", phone, "type", "2");
        JsonObject reply = api("/public/isLoseEfficacy", "phoneNumber", phone, "code", server.lastSmsCode());
        UserUtil.getInstanse().setToken(reply.getAsJsonObject("data").get("token").getAsString());
        UserUtil.getInstanse().setPhone(phone);
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants what the app asks at run time, as a user who allows everything. */
    public void grantAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.CHANGE_WIFI_STATE);
    }

    public Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    public Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.peek().pause().stop();
            }
            stack.push(Robolectric.buildActivity(cls, intent).setup());
            settle(300);
            return current();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Intents the app sent outside itself (dialer, installer, maps, the system's pickers). */
    public List<Intent> outsideIntents() {
        return outside;
    }

    /** Runs the main thread and lets real time pass for the network, then follows new screens. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        if (current() != null) {
            scrollOn(current().getWindow().getDecorView());
        }
        follow();
    }

    /** What a drawn frame does for scrolling views: pagers and lists finish their scroll. */
    private static void scrollOn(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollOn(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void follow() {
        Activity top = current();
        if (top == null) {
            return;
        }
        ShadowActivity shadow = shadowOf(top);
        Intent next = shadow.getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app()).getNextStartedActivity();
        }
        if (next != null) {
            ComponentName component = next.getComponent();
            if (component != null && component.getPackageName().equals(app().getPackageName())) {
                start(next);
                return;
            }
            outside.add(next);
        }
        if (top.isFinishing()) {
            int resultCode = shadow.getResultCode();
            Intent data = shadow.getResultIntent();
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) {
                Activity previous = current();
                ShadowActivity.IntentForResult request = shadowOf(previous).peekNextStartedActivityForResult();
                stack.peek().restart().resume();
                if (request != null && request.intent.getComponent() != null
                        && request.intent.getComponent().getClassName().equals(top.getClass().getName())) {
                    shadowOf(previous).getNextStartedActivityForResult();
                    shadowOf(previous).receiveResult(request.intent, resultCode, data);
                }
            }
        }
    }

    /** The dialog on top of the current activity, if one shows. */
    public Dialog dialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && activityOf(dialog.getContext()) == current()) {
                top = dialog;
            }
        }
        return top;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    /** The shown view whose id name or text is the given one, searched in the top dialog first. */
    public View find(String idOrText) {
        View found = find(root(), idOrText);
        if (found == null && dialog() != null) {
            found = find(current().getWindow().getDecorView(), idOrText);
        }
        if (found == null) {
            throw new AssertionError("no view " + idOrText + " on " + screen());
        }
        return found;
    }

    /** Shown and on the current page of every pager around it; a view below the fold counts (a user scrolls to it). */
    private static boolean visible(View view) {
        if (!view.isShown()) {
            return false;
        }
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof ViewPager) {
                ViewPager pager = (ViewPager) child.getParent();
                if (Math.abs(child.getLeft() - pager.getScrollX()) > child.getWidth() / 2) {
                    return false;
                }
            }
        }
        return true;
    }

    private View find(View view, String idOrText) {
        if (!visible(view)) {
            return null;
        }
        if (idOrText.equals(idName(view)) || (view instanceof TextView && idOrText.equals(((TextView) view).getText().toString().trim()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), idOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Taps the view, or the nearest clickable view around it, at a person's pace. */
    public void tap(String idOrText) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View view = find(idOrText);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(800);
    }

    /** Types text into a field; "$SMS" stands for the code the server's console showed last. */
    public void type(String id, String text) {
        ((EditText) find(id)).setText(text.replace("$SMS", String.valueOf(server.lastSmsCode())));
        settle(100);
    }

    /** Presses the back key on the dialog on top, or on the current screen. */
    public void back() {
        Dialog dialog = dialog();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (dialog != null) {
                dialog.dispatchKeyEvent(event);
            } else {
                current().dispatchKeyEvent(event);
            }
        }
        settle(500);
    }

    /** Answers the system's picture picker that the app opened with the given file. */
    public void pick(File picture) {
        ShadowActivity.IntentForResult request = shadowOf(current()).getNextStartedActivityForResult();
        if (request == null || !Intent.ACTION_GET_CONTENT.equals(request.intent.getAction())) {
            throw new AssertionError("no picker is open on " + screen());
        }
        outside.remove(request.intent);
        shadowOf(current()).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        settle(800);
    }

    public String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Turns location services on or off and reports a GPS position to the platform's location service. */
    public void location(boolean on, double lat, double lng) {
        Context context = app();
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                on ? Settings.Secure.LOCATION_MODE_HIGH_ACCURACY : Settings.Secure.LOCATION_MODE_OFF);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(manager);
        shadow.setLocationEnabled(on);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        if (on) {
            for (int i = 0; i < 6; i++) {
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(lat);
                location.setLongitude(lng);
                location.setAccuracy(5);
                location.setTime(System.currentTimeMillis());
                location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadow.simulateLocation(location);
                settle(500);
            }
        }
    }

    /** The screen as text: the activity, then each shown view with an id or a text, then the dialog. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
        describe(current().getWindow().getDecorView(), out);
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("-- dialog\n");
            describe(dialog.getWindow().getDecorView(), out);
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("-- toast: ").append(lastToast()).append('\n');
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        if (!visible(view)) {
            return;
        }
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        if ((id != null && !(view instanceof ViewGroup)) || !text.isEmpty()) {
            out.append("  ").append(id == null ? "-" : id).append(' ').append(view.getClass().getSimpleName());
            if (!text.isEmpty()) {
                out.append(" \"").append(text.replace('\n', ' ')).append('"');
            }
            if (view instanceof ImageView && view.isClickable()) {
                out.append(" (tap)");
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen (and the dialog on top) into a PNG file. */
    public void picture(File file) throws Exception {
        View decor = current().getWindow().getDecorView();
        if (decor.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
