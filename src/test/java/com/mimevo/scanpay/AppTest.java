package com.mimevo.scanpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.mimevo.payserver.PayServer;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the pay server replacement, started in-process once per
 * sandbox on a free port; the app's base URL and upload address settings point at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static PayServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = new PayServer();
            server.start(0);
            System.setProperty("scanpay.base.url", server.baseUrl());
            System.setProperty("qiniu.upload.url", server.baseUrl() + "upload");
        }
    }

    /** utilcode's SPUtils keeps its stores in a static map that outlives each test's application. */
    @Before
    public void dropCachedStores() throws Exception {
        Field map = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        map.setAccessible(true);
        ((Map<?, ?>) map.get(null)).clear();
    }

    /** Starts the launcher activity that the manifest names, as Android does. */
    protected Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(intent);
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /**
     * Logs in through the login screen and keeps the user type and store id that the home screen
     * stores on opening (tests of other screens don't open it: its announcement thread runs until
     * it is destroyed).
     */
    protected void login(String mobile, String pwd, int userType, int storeId) throws Exception {
        Activity login = launch();
        type(login, R.id.al_mobile_et, mobile);
        type(login, R.id.al_pwd_et, pwd);
        click(login, R.id.al_login_tv);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        SPUtils.getInstance("user").put("user_type", userType);
        SPUtils.getInstance("user").put("store_id", storeId);
    }

    protected void loginAsOwner() throws Exception {
        login(PayServer.SEED_MOBILE, PayServer.SEED_PWD, 0, 0);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The activity that {@code from} started last, which must be of {@code type}, set up. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Runs the main looper until the requests in flight have been answered and handled. */
    protected void idle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the user does while the server can't be reached, then starts it again on its port. */
    protected void offline(Runnable steps) throws Exception {
        Field field = PayServer.class.getDeclaredField("server");
        field.setAccessible(true);
        HttpServer http = (HttpServer) field.get(server);
        int port = http.getAddress().getPort();
        http.stop(0);
        try {
            steps.run();
        } finally {
            server.start(port);
        }
    }

    /** Whether a thread that a class nested in {@code outer} started still runs, a moment on. */
    protected static boolean threadsOf(Class<?> outer) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            boolean running = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                running |= thread.getClass().getEnclosingClass() == outer;
            }
            if (!running) {
                return false;
            }
            Thread.sleep(50);
        }
        return true;
    }

    /** Posts a form straight to the server, for what other screens set up; the server's answer. */
    protected static String post(String path, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (utilcode's toasts carry their text in a view of their own). */
    protected String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : textIn(toast.getView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = textIn(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
