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
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.eb.baselibrary.util.UserUtil;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.stub.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.jsoup.Jsoup;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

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
 * time pass, sets the device's location and its apps, and pulls, scrolls and turns wheels.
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

    /** That phone logs in on another device: the server prints its code and gives it a new token. */
    public JsonObject elsewhere(String phone) throws Exception {
        api("/public/SendSmsLogin", "phoneNumber", phone, "type", "2");
        return api("/public/isLoseEfficacy", "phoneNumber", phone, "code", server.lastSmsCode());
    }

    /** A user who agreed to the terms and is logged in with that phone. */
    public void loginAs(String phone) throws Exception {
        UserUtil.getInstanse().setIsAgreeYS(true);
        JsonObject reply = elsewhere(phone);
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

    /** From now on the device has that app, and it opens links of the given schemes. */
    public void app(String packageName, String... schemes) {
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        packages.installPackage(info);
        ComponentName viewer = new ComponentName(packageName, packageName + ".Viewer");
        packages.addActivityIfNotPresent(viewer);
        for (String scheme : schemes) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme(scheme);
            packages.addIntentFilterForActivity(viewer, filter);
        }
    }

    /** A finger on the middle of the view moves dy pixels and rests before it lifts, so nothing flings. */
    private void drag(View view, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle(300);
    }

    /** Pulls the list down from its top, as far as a thumb goes, to refresh it. */
    public void pull(String id) {
        drag(find(id), 200 * app().getResources().getDisplayMetrics().density);
        settle(800);
    }

    /** Scrolls the list to its end with upward drags; a list that can't scroll gets one drag up. */
    public void scroll(String id) {
        View list = find(id);
        float step = -Math.max(list.getHeight(), 200) / 2f;
        int drags = 0;
        do {
            drag(list, step);
        } while (list.canScrollVertically(1) && ++drags < 100);
        settle(800);
    }

    private static void wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker && visible(view)) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String entry(NumberPicker wheel, int value) {
        String[] shown = wheel.getDisplayedValues();
        return shown == null ? String.valueOf(value) : shown[value - wheel.getMinValue()];
    }

    /** Turns the nth wheel on top (from 1) a row at a time, as a finger does, to the entry that shows the value. */
    public void turn(int n, String value) {
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(root(), wheels);
        if (n < 1 || n > wheels.size()) {
            throw new AssertionError("no wheel " + n + " on " + screen());
        }
        NumberPicker wheel = wheels.get(n - 1);
        int target = wheel.getMinValue();
        while (target <= wheel.getMaxValue() && !entry(wheel, target).equals(value)) {
            target++;
        }
        if (target > wheel.getMaxValue()) {
            throw new AssertionError("no entry " + value + " on wheel " + n + " of " + screen());
        }
        int row = wheel.getHeight() / 3;
        for (int steps = wheel.getMaxValue() - wheel.getMinValue(); wheel.getValue() != target && steps >= 0; steps--) {
            wheel.scrollBy(0, wheel.getValue() < target ? -row : row);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle(300);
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
        String name = view.getClass().getSimpleName();
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        boolean shown = id != null && !(view instanceof ViewGroup);
        if (view instanceof WebView) {
            // The page, under the id and class of the X5 view that holds it.
            View holder = view.getParent() instanceof com.tencent.smtt.sdk.WebView ? (View) view.getParent() : view;
            id = idName(holder);
            name = holder.getClass().getSimpleName();
            text = page((WebView) view);
            shown = true;
        }
        if (shown || !text.isEmpty()) {
            out.append("  ").append(id == null ? "-" : id).append(' ').append(name);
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

    /** The URL the page loaded, or the text of the HTML it was given. */
    private static String page(WebView view) {
        ShadowWebView shadow = shadowOf(view);
        if (shadow.getLastLoadedUrl() != null) {
            return shadow.getLastLoadedUrl();
        }
        ShadowWebView.LoadDataWithBaseURL html = shadow.getLastLoadDataWithBaseURL();
        ShadowWebView.LoadData data = shadow.getLastLoadData();
        return html != null ? Jsoup.parse(html.data).text() : data != null ? Jsoup.parse(data.data).text() : "";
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
            // As the window manager shows it: the screen dimmed behind, the window where its gravity puts it.
            WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
            if ((attrs.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(attrs.dimAmount * 255), 0, 0, 0));
            }
            View top = dialog.getWindow().getDecorView();
            Rect frame = new Rect();
            Gravity.apply(attrs.gravity, top.getWidth(), top.getHeight(), new Rect(0, 0, decor.getWidth(), decor.getHeight()), frame);
            canvas.translate(frame.left, frame.top);
            top.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
