/*
 * Launches FishingJoy3Activity through create, start and resume under Robolectric. Before that, it
 * points the "order.url" and "hailstone.url" system properties at a StandInServer. Afterwards it
 * drains the main looper and stops the server.
 */
package org.cocos2d.fishingjoy3;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.StandInServer;

/**
 * Starts the launcher under Robolectric, the Android host here, with the stand-in server running
 * and the URL settings pointing at it. Robolectric's log goes to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(0);
        System.setProperty("order.url", server.orderUrl());
        System.setProperty("hailstone.url", server.statisticsUrl());
        ShadowLog.stream = System.out;

        Robolectric.buildActivity(FishingJoy3Activity.class).create().start().resume();
        // Runs everything posted to the main looper during launch before the server stops, so such
        // work still finds it listening.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }
}
