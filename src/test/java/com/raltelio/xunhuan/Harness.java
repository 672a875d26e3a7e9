package com.raltelio.xunhuan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltelio.entity.response.LoginData;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.MainActivity;
import com.tencent.imsdk.TIMManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.functions.Action0;
import stubserver.XBServer;

/**
 * Shared by the tests and the launcher: one stand-in server for the run, which the app reaches
 * through xb.api.host, and waiting for answers that come back from its background threads. An
 * answer that comes back to the main thread after its test ended is dropped: run in the next
 * test's setup, before Robolectric has its instrumentation, it would fail that test.
 */
public final class Harness {
    private static XBServer sServer;

    public static synchronized XBServer server() {
        if (sServer == null) {
            sServer = XBServer.start();
            System.setProperty("xb.api.host", sServer.host());
            RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
                @Override
                public Action0 onSchedule(Action0 action) {
                    Application scheduledIn = RuntimeEnvironment.application;
                    return () -> {
                        if (scheduledIn != null && scheduledIn == RuntimeEnvironment.application) {
                            action.call();
                        }
                    };
                }
            });
        }
        return sServer;
    }

    /**
     * Runs the main looper until the condition holds, failing after ten seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /**
     * Logs the app in as the seeded user with this phone, as the login screen does.
     */
    public static void loginApp(String phone) {
        server();
        Api.sDefaultService.sendCode(HttpParams.getSendCodeParams(phone)).toBlocking().first();
        LoginData loginData = Api.sDefaultService.login(HttpParams.getPhoneLoginParams(phone, server().codeSentTo(phone)))
                .toBlocking().first().getData();
        UserManager.ins().saveUserEntityToLocal(loginData);
    }

    /**
     * Logs the app in as the user with this phone and opens the main screen, which logs in to
     * the IM too; calls may ring (media and permissions are there) once this returns.
     */
    public static MainActivity startLoggedIn(String phone) {
        loginApp(phone);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String uid = String.valueOf(UserManager.ins().getUid());
        waitUntil(() -> uid.equals(TIMManager.getInstance().getLoginUser()));
        return main;
    }

    /**
     * Clicks a view bound by Butter Knife, whose listener takes no other click until the main
     * looper has run. A dialog just shown must have been attached (the looper run) first: a click
     * that dismisses it unattached would leave Butter Knife's clicks off for the rest of the run.
     */
    public static void click(View view) {
        view.performClick();
        waitUntil(() -> true);
    }

    /**
     * Posts a form to the stand-in server as the user with this uid, as that user's app would,
     * and returns the answer's envelope.
     */
    public static JsonObject postAs(long uid, String path, String... keyValues) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server().host() + path.substring(1)).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("token", server().tokenFor(uid));
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], StandardCharsets.UTF_8));
            }
            c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static Intent nextStartedActivity() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Lets start open its screen from a plain activity and builds the screen it started.
     */
    public static <T extends Activity> T open(Class<T> cls, Consumer<Activity> start) {
        start.accept(Robolectric.buildActivity(Activity.class).setup().get());
        return Robolectric.buildActivity(cls, nextStartedActivity()).setup().get();
    }

    /**
     * Waits for the next started activity, which must be of this type, and returns its intent.
     */
    public static Intent startedActivity(Class<?> type) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStartedActivity()) != null);
        org.junit.Assert.assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /**
     * The first shown TextView under root with exactly this text, or null.
     */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Whether the activity's window shows a TextView with exactly text.
     */
    public static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }
}
