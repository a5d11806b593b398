/*
 * Checks what the statistics layer sends to the shared local server. Each test counts the records
 * already received, acts through DataStatisticsController, HSDataStat or DeviceWrapper, and then
 * waits for records containing the expected text among the newer ones. Records are plain strings
 * of colon-separated key=value fields, so the checks use contains and one regular expression.
 * Private state is reached through reflection: the HSWorkManager worker lists and DeviceWrapper's
 * cached ids.
 */
package org.cocos2d.fishingjoy3;

import static org.cocos2d.fishingjoy3.TestSupport.SERVER;
import static org.cocos2d.fishingjoy3.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.jalvatia.hailstone.HSDataStat;
import com.jalvatia.hailstone.HSUtils.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.DataStatistics.DataStatisticsController;
import org.cocos2dx.fishingjoy3.DeviceWrapper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** The records that arrived after the first {@code before}. */
    private static List<String> recordsAfter(int before) {
        List<String> all = SERVER.getRecords();
        // A view on the list that getRecords returned. Dropping the first before entries skips the
        // records from launch and from earlier tests.
        return all.subList(before, all.size());
    }

    /** Waits for a record that contains {@code part} among those after the first {@code before}. */
    private static String awaitRecord(int before, String part) {
        waitFor(() -> recordsAfter(before).stream().anyMatch(r -> r.contains(part)));
        // Returns the first newer record that matches, so when two records share the part, the
        // earlier one is returned.
        return recordsAfter(before).stream().filter(r -> r.contains(part)).findFirst().get();
    }

    private static long count(int before, String part) {
        return recordsAfter(before).stream().filter(r -> r.contains(part)).count();
    }

    @Test
    public void initSendsOneActivationRecord() {
        FishingJoy3Activity activity = TestSupport.launch();
        int before = SERVER.getRecords().size();

        // Calling init again after launch sends an InitGame record: fourteen leading digits, the
        // channel, the version, an IP field that may be empty, and the platform.
        DataStatisticsController.getInstance().init(activity);
        String record = awaitRecord(before, "InitGame");
        assertTrue(record, record.matches("\\d{14}InitGame:channel=000001:version=1\\.0\\.0:ip=[^:]*:platform=android:.*"));

        // Waiting for the event's record first gives any second InitGame time to arrive. A count
        // of one then shows that a new session does not send another activation record.
        HSDataStat.startSession();
        DataStatisticsController.getInstance().logEvent("after-second-session");
        awaitRecord(before, "after-second-session");
        assertEquals(1, count(before, "InitGame"));
    }

    @Test
    public void eventsAndCashArriveWithTheirValues() {
        TestSupport.launch();
        int before = SERVER.getRecords().size();
        HashMap<String, String> data = new HashMap<>();
        data.put("item", "coin_box");

        // The event name loses its spaces and colon (" Open:Shop " becomes type OpenShop), since a
        // colon would split the record's fields.
        DataStatisticsController.getInstance().logEvent(" Open:Shop ", data);
        DataStatisticsController.getInstance().logEventWithAddingCash("cash", 2, 0, 15);

        // The account is the trimmed BI device id. Requiring it to be non-empty makes the contains
        // check prove that an id was actually sent.
        String account = Utils.trimParam(DeviceWrapper.getBIDeviceId());
        assertFalse(account.isEmpty());
        String event = awaitRecord(before, "CustomEvent");
        assertTrue(event, event.contains(":account=" + account + ":roleid=:rolename=:type=OpenShop:description=item=coin_box:"));
        String cash = awaitRecord(before, "AddCash");
        // The cash amount 0 is written as four digits, 0000.
        assertTrue(cash, cash.contains(":account=" + account + ":paytype=2:cash_add=0000:delta=15:"));
    }

    @Test
    public void cachedRecordsReachTheServerAtTheNextSessionStart() throws Exception {
        FishingJoy3Activity activity = TestSupport.launch();
        SharedPreferences cache = activity.getSharedPreferences("HSDataCache", Context.MODE_PRIVATE);
        String unreachable = TestSupport.unreachableUrl("/sdk");
        int before = SERVER.getRecords().size();

        // roleLogout puts its record into the HSDataCache preferences at once, before any send.
        HSDataStat.roleLogout("player", "r1", "hero", 3, 45);
        assertEquals(1, cache.getAll().size());
        // With the statistics URL on a free port, the createRole send fails and its record stays
        // cached beside the first. No RoleLogout record reaches the server meanwhile.
        System.setProperty("hailstone.url", unreachable);
        try {
            HSDataStat.createRole("player", "r1", "hero", "fisher");
            waitFor(() -> cache.getAll().size() == 2);
        } finally {
            System.setProperty("hailstone.url", SERVER.statisticsUrl());
        }
        assertEquals(0, count(before, "RoleLogout"));

        // Starting a session sends the cached records, RoleLogout with its level and interval
        // included, and then empties the cache.
        HSDataStat.startSession();
        assertTrue(awaitRecord(before, "RoleLogout").contains(":level=3:interval=45:"));
        awaitRecord(before, "CreateRole");
        waitFor(() -> cache.getAll().isEmpty());
    }

    @Test
    public void newUidIsKeptAcrossLaunches() throws Exception {
        FishingJoy3Activity activity = TestSupport.launch();
        SharedPreferences prefs = activity.getSharedPreferences("tjcPrefrences", Context.MODE_PRIVATE);

        forgetIds();
        String uid = DeviceWrapper.getNewUid();
        String kept = prefs.getString("emulatorDeviceId", null);
        assertTrue(uid, uid.endsWith(kept));

        // After the cached fields are cleared again, the same uid comes back, built from the kept
        // id rather than a new random one.
        forgetIds();
        assertEquals(uid, DeviceWrapper.getNewUid());

        // no right to read the IMEI: only the kept random ID
        forgetIds();
        // Without the phone-state permission, the uid is the kept id alone, with nothing in front
        // of it.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        assertEquals(kept, DeviceWrapper.getNewUid());
    }

    @Test
    public void recordsFromTwoThreadsAtOnceStartOneWorker() throws Exception {
        TestSupport.launch();
        // Settling first leaves the running list empty, so the one entry counted at the end was
        // started by these two posts.
        TestSupport.settle();
        Class<?> type = Class.forName("com.jalvatia.hailstone.HSWorkManager");
        Method instance = type.getDeclaredMethod("instance");
        Field running = type.getDeclaredField("mRunningList");
        instance.setAccessible(true);
        running.setAccessible(true);
        Object workers = instance.invoke(null);
        Thread[] posts = new Thread[2];
        // both posts are held at the manager until each has come to it
        synchronized (workers) {
            for (int i = 0; i < posts.length; i++) {
                String name = "thread" + i;
                posts[i] = new Thread(() -> HSDataStat.customEvent("player", "", "", name, ""));
                posts[i].start();
            }
            for (Thread post : posts) {
                // BLOCKED means the thread waits for this monitor. The wait therefore times out
                // unless HSDataStat's post synchronizes on the manager instance.
                waitFor(() -> post.getState() == Thread.State.BLOCKED);
            }
        }
        for (Thread post : posts) {
            post.join();
        }
        // Both records were posted the moment the monitor was released, yet the running list holds
        // a single worker.
        assertEquals(1, ((List<?>) running.get(workers)).size());
    }

    /** Clears DeviceWrapper's cached ids, as a new launch of the process would. */
    private static void forgetIds() throws Exception {
        // Setting both static fields to null makes the next getNewUid compute its ids again
        // instead of returning the cached ones.
        for (String name : new String[] {"mDeviceId", "mNewDeviceId"}) {
            Field field = DeviceWrapper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
