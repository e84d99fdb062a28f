/*
 * Gives Robolectric UI tests an ApiServer and helpers to drive the screens. Before each test the
 * server starts on the port taken from the pinkedu.server system property, and after each test it
 * stops. Network answers reach the app on the main looper through CallBackUtil's handler. For that
 * reason the helpers that wait, find text or click all idle that looper between checks.
 */
package com.lorlenor.pinkedu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Runs each test against a fresh API stand-in on the address the build gives Api.HTTP.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Only the port of the property's URI is used. login builds its url from the same
        // property, so the server and the login request agree.
        server = new ApiServer(URI.create(System.getProperty("pinkedu.server")).getPort());
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: the answers come on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms for up to 15 seconds. fail throws, so a timeout ends the test instead
        // of looping.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for two seconds: the answers asked for have come. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 2000;
        // The condition holds only after two seconds, which is under the 15-second limit. So this
        // always idles the looper for about two seconds and never fails.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Starts the activity that the given one asked for. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity consumes the intent it returns, so each started activity can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started");
        }
        try {
            // The intent must name its component, as the explicit CurrencyActivity intents in the
            // app do. An implicit intent has no component, and this line would then throw.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, null);
        return texts;
    }

    /** The shown view whose text is exactly text, or null. */
    protected static TextView view(Activity activity, String text) {
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), new ArrayList<>(), found);
        for (TextView view : found) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    protected static void waitForText(Activity activity, String text) {
        waitFor(() -> view(activity, text) != null);
    }

    protected static void click(Activity activity, String text) {
        waitForText(activity, text);
        view(activity, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, List<String> texts, List<TextView> views) {
        // A view that is invisible or gone hides its whole subtree, so nothing under it is
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses count too. Texts are gathered depth-first, so view
        // returns the first exact match in that order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
            if (views != null) {
                views.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, views);
            }
        }
    }

    /** Logs the seed member in as PwdLoginFragment does, without its screen. */
    protected static void login() throws Exception {
        // A blocking call on the test thread, so the session exists before any screen is launched.
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("pinkedu.server") + "/api/ums/memberLogin")
                .post(new FormBody.Builder().add("phone", "13800000001").add("password", "123456").build())
                .build()).execute().body().string();
        JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        // These are four of the keys SettingsFragment's logout deletes. The token stored here is
        // what GlobalConfigUtils.getToken returns for later requests.
        Hawk.put("islogin", true);
        Hawk.put("token", data.get("token").getAsString());
        Hawk.put("memberId", data.getAsJsonObject("currMember").get("memberId").getAsInt());
        Hawk.put("vipGrade", data.getAsJsonObject("currMember").get("vipGrade").getAsInt());
    }
}
