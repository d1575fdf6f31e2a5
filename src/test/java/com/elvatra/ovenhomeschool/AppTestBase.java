package com.elvatra.ovenhomeschool;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.common.UserController;
import com.elvatra.mvpframework.utils.XPreferenceUtil;
import com.elvatra.ovenhomeschool.ui.activity.login.LoginActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.x;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubs.server.SchoolServer;

/**
 * Runs the app in Robolectric through its own Application against the server stand-in on
 * 127.0.0.1:18089 (the manifest's HOST_URL); the upload's fixed host reaches it through the JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final int PORT = 18089;
    /** A reply without error whose table is empty, for SchoolServer.reply. */
    public static final String EMPTY_TABLE = "{\"isError\":false,\"errorType\":1,\"errorMessage\":\"\",\"result\":{\"Table\":[]}}";
    private static SchoolServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once, then kept in the static field for every later test class in the run.
        if (server == null) server = SchoolServer.start(PORT);
        // HttpURLConnection sends plain-http requests through this proxy, so requests to the
        // upload's fixed host also reach the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(PORT));
    }

    /** Each test gets a new Application: let the next one run X.init (xUtils, preferences) again and read its own stored user. */
    @After
    public void resetFramework() throws Exception {
        set(X.class, null, "instance", null);
        set(x.Ext.class, null, "app", null);
        set(XPreferenceUtil.class, null, "instance", null);
        set(UserController.class, UserController.getInstance(), "userInfo", null);
        // Clears any per-method reply a test set, so overrides do not carry into the next test.
        SchoolServer.running().reply(null, null);
    }

    /**
     * Pass a null target for static fields and the instance for instance fields. The field must be
     * declared on c itself, not inherited.
     */
    private static void set(Class<?> c, Object target, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Logs in through the login screen as a parent would; returns the screen, which has started MainActivity. */
    public static LoginActivity login(String account, String password) throws Exception {
        // Stored before the screen is created, so the login screen reads it on creation.
        XPreferenceUtil.getInstance().setBoolean("READ", true);
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The screen finishes once login succeeds. Its started MainActivity intent stays queued
        // for the caller to read.
        waitFor(() -> login.isFinishing());
        return login;
    }

    /** The class name of the screen the activity started last, or null. */
    public static String started(Activity a) {
        // getNextStartedActivity removes the intent from the queue, so a second call returns the
        // following one or null.
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Waits until the activity starts the next screen, and builds that screen from the intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        // A one-slot array lets the lambda keep the intent it consumed, which a plain local could
        // not do.
        final Intent[] started = new Intent[1];
        // The intent is taken inside the wait because reading it consumes it.
        waitFor(() -> (started[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        return (T) Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]).setup().get();
    }

    /** Runs the main looper (and its clock) until the condition holds, while the requests go on in the background. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is 15 s of wall time, while the looper's own clock runs faster on each round.
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before any idling, so a condition that already holds returns at
        // once.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Each round moves the main looper's clock 100 ms, so posted delays and timeouts fire.
            // The short real sleep lets background request threads get on.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Lets the pending requests finish and their delayed callbacks run. */
    public static void settle() throws Exception {
        // 30 rounds give about 0.6 s of real time and 3 s of looper clock, for example for a
        // callback posted 2 s ahead.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Every text a screen shows, in view order. */
    public static String textOf(View v) {
        StringBuilder sb = new StringBuilder();
        // An invisible or gone view contributes nothing, and neither do its children.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Empty texts are skipped. Buttons and EditTexts are TextViews and count too, so a visible
        // layout with texts "A" and "B" gives "A | B | ".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(textOf(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    public static String textOf(Activity a) {
        // Starting from the decor view also takes in overlays added to the window, not just the
        // content view.
        return textOf(a.getWindow().getDecorView());
    }
}
