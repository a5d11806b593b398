/*
 * Shared helpers for the Robolectric tests: one local server that both the order URL and the
 * statistics URL point at, the activity launch, and polling that runs the main looper while it
 * waits. The billing stubs answer on the main looper, and the app hears of finished statistics
 * jobs there too. Under Robolectric that looper runs only when it is idled, so every wait goes
 * through waitFor.
 */
package org.cocos2d.fishingjoy3;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import stubs.StandInServer;

/** The stand-in server that the URL settings point at, the launch, and waiting on the app's threads. */
final class TestSupport {

    static final StandInServer SERVER;

    static {
        try {
            // Port 0 lets the system pick a free port. The properties set below then point the
            // app's order and statistics sends at it before any test launches.
            SERVER = new StandInServer(0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty("order.url", SERVER.orderUrl());
        System.setProperty("hailstone.url", SERVER.statisticsUrl());
    }

    /** An address on 127.0.0.1 where nothing listens. */
    static String unreachableUrl(String path) throws IOException {
        // Binding port 0 yields a free port, and closing the socket at once leaves nothing
        // listening there, so connections to it are refused.
        try (ServerSocket free = new ServerSocket(0)) {
            return "http://127.0.0.1:" + free.getLocalPort() + path;
        }
    }

    static FishingJoy3Activity launch() {
        // setup() takes the activity through create, start and resume, so the app's start-up code
        // has run by the time this returns.
        return Robolectric.buildActivity(FishingJoy3Activity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // Idling before the first check lets callbacks that are already posted satisfy the
        // condition without a sleep. After that it polls every 20 ms.
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /**
     * Waits until the statistics worker has no job left. Call it at the end of each test: the
     * worker hears of a finished job through the main looper, which is reset between tests.
     */
    static void settle() {
        waitFor(() -> {
            try {
                Class<?> manager = Class.forName("com.jalvatia.hailstone.HSWorkManager");
                Field instance = manager.getDeclaredField("gInstance");
                Field running = manager.getDeclaredField("mRunningList");
                Field waiting = manager.getDeclaredField("mWaitingList");
                instance.setAccessible(true);
                running.setAccessible(true);
                waiting.setAccessible(true);
                Object workers = instance.get(null);
                // A null instance means no worker manager has been created yet, so there is
                // nothing to wait for.
                return workers == null
                        || ((List<?>) running.get(workers)).isEmpty() && ((List<?>) waiting.get(workers)).isEmpty();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** What the game's native library was called with, in order. */
    static List<String> gameCalls() {
        // Copies the messages logged under the game tag, so each call returns a fresh list in
        // logging order.
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
            calls.add(item.msg);
        }
        return calls;
    }
}
