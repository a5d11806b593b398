package org.cocos2d.fishingjoy3;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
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
            SERVER = new StandInServer(0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty("order.url", SERVER.orderUrl());
        System.setProperty("hailstone.url", SERVER.statisticsUrl());
    }

    static FishingJoy3Activity launch() {
        return Robolectric.buildActivity(FishingJoy3Activity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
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

    /** What the game's native library was called with, in order. */
    static List<String> gameCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
            calls.add(item.msg);
        }
        return calls;
    }
}
