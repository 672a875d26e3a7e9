package com.raltelio.xunhuan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.XBServer;

/**
 * Shared by the tests and the launcher: one stand-in server for the run, which the app reaches
 * through xb.api.host, and waiting for answers that come back from its background threads.
 */
public final class Harness {
    private static XBServer sServer;

    public static synchronized XBServer server() {
        if (sServer == null) {
            sServer = XBServer.start();
            System.setProperty("xb.api.host", sServer.host());
        }
        return sServer;
    }

    /**
     * Runs the main looper until the condition holds, failing after five seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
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

    public static Intent nextStartedActivity() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
