/*
 * Exercises DeviceWrapper, DisplayWrapper, WebNotice, ScreenListener and ScreenRecorder against a
 * launched FishingJoy3Activity under Robolectric. Shadows steer telephony, connectivity, storage,
 * toasts and dialogs. Much of the UI work in these paths is posted to the main looper, so tests
 * call idle before looking at dialogs, views or the record of game calls. gameCalls returns that
 * record as a list of call names, newest last, which the assertions on its last elements rely on.
 */
package org.cocos2d.fishingjoy3;

import static org.cocos2d.fishingjoy3.TestSupport.gameCalls;
import static org.cocos2d.fishingjoy3.TestSupport.idle;
import static org.cocos2d.fishingjoy3.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.fishingjoy3.DeviceWrapper;
import org.cocos2dx.fishingjoy3.DisplayWrapper;
import org.cocos2dx.fishingjoy3.WebNotice;
import org.cocos2dx.gamead.ADManager;
import org.cocos2dx.lib.ScreenListener;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import screenrecording.ScreenRecorder;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void idsStayTheSameBetweenCalls() {
        TestSupport.launch();
        String uid = DeviceWrapper.getUid();
        assertEquals(uid, DeviceWrapper.getUid());
        // getNewUid is checked only for being stable across calls, not against getUid.
        assertEquals(DeviceWrapper.getNewUid(), DeviceWrapper.getNewUid());
        String bi = DeviceWrapper.getBIDeviceId();
        assertFalse(bi.isEmpty());
        assertEquals(bi, DeviceWrapper.getBIDeviceId());
        assertFalse(DeviceWrapper.isNanJingPay());
    }

    @Test
    public void operatorCodesFollowTheSim() {
        FishingJoy3Activity activity = TestSupport.launch();
        TelephonyManager tm = activity.getSystemService(TelephonyManager.class);
        // -1 is expected while no SIM operator is set.
        assertEquals(-1, DeviceWrapper.getTelecomOperators());
        String[] sims = {"46000", "46002", "46007", "46001", "46003", "31026"};
        int[] operators = {0, 0, 0, 1, 2, 2};
        // sims and operators are parallel arrays, so "46003" must yield 2; the code itself serves
        // as the failure message.
        for (int i = 0; i < sims.length; i++) {
            shadowOf(tm).setSimOperator(sims[i]);
            assertEquals(sims[i], operators[i], DeviceWrapper.getTelecomOperators());
        }
        shadowOf(tm).setSimOperatorName("China Mobile");
        assertEquals("China Mobile", DeviceWrapper.getSimOperatorName());
    }

    @Test
    public void networkFactsComeFromConnectivity() {
        FishingJoy3Activity activity = TestSupport.launch();
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // The active network is the connected Wi-Fi one, so Wi-Fi reads true, the disconnected
        // mobile one reads false, and the network is available.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        assertTrue(DeviceWrapper.isUsingWifi());
        assertFalse(DeviceWrapper.isUsing3G());
        assertTrue(DeviceWrapper.networkAvailable());

        // With no active network at all, networkAvailable turns false even though both per-type
        // infos are still registered.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(DeviceWrapper.networkAvailable());
    }

    @Test
    public void toastShowsItsText() {
        TestSupport.launch();
        DeviceWrapper.showToast("你好");
        // idle lets the posted toast appear before its text is read.
        idle();
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filesAreCopiedToAndDeletedFromStorage() throws Exception {
        FishingJoy3Activity activity = TestSupport.launch();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File shot = new File(activity.getFilesDir(), "shot.png");
        Files.write(shot.toPath(), new byte[] {1, 2, 3});

        // The copy keeps the file name and all 3 bytes.
        File copy = new File(DeviceWrapper.copyImageSharedToSdCard(shot.getPath()));
        assertEquals("shot.png", copy.getName());
        assertEquals(3, Files.readAllBytes(copy.toPath()).length);

        // deleteOldRecord takes a bare name and removes that file from the files directory; a
        // second call finds nothing and returns false.
        assertTrue(DeviceWrapper.deleteOldRecord("shot.png"));
        assertFalse(shot.exists());
        assertFalse(DeviceWrapper.deleteOldRecord("shot.png"));
        // 2000 blocks, 1000 free and 1000 available; with the shadow's 4096-byte blocks that is
        // 1000 × 4096 / 1024 = 4000 KB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000, 1000, 1000);
        assertEquals(1000 * 4096 / 1024, DeviceWrapper.getFreeSpaceByKB());
    }

    @Test
    public void displaySizesComeFromTheDisplay() {
        FishingJoy3Activity activity = TestSupport.launch();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        assertEquals(metrics.widthPixels, DisplayWrapper.getWidth());
        assertEquals(metrics.heightPixels, DisplayWrapper.getHeight());
        // Diagonal in inches from pixel sizes over density: e.g. 320×470 at 160 dpi gives hypot(2,
        // 2.9375) ≈ 3.55, and a 0.01 difference is allowed.
        double inches = Math.hypot((double) metrics.widthPixels / metrics.densityDpi,
                (double) metrics.heightPixels / metrics.densityDpi);
        assertEquals(inches, DisplayWrapper.getPanelSizeInInch(), 0.01);
    }

    @Test
    public void adShowsOnceUntilClosedAndTellsTheGame() {
        TestSupport.launch();
        DeviceWrapper.showAD(ADManager.ADTypeGDT);
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals(1, Collections.frequency(gameCalls(), "finishLoadingAD"));

        // Asking again while the ad shows reuses the same dialog, yet the game still hears
        // finishLoadingAD, now twice.
        DeviceWrapper.showAD(ADManager.ADTypeGDT);
        idle();
        assertSame(ad, ShadowDialog.getLatestDialog());
        assertEquals(2, Collections.frequency(gameCalls(), "finishLoadingAD"));

        // Back closes the ad, and the game's last call is closeAD.
        ad.onBackPressed();
        idle();
        assertFalse(ad.isShowing());
        assertEquals("closeAD", gameCalls().get(gameCalls().size() - 1));

        // After closing, the next request builds a fresh dialog.
        DeviceWrapper.showAD(ADManager.ADTypeGDT);
        idle();
        Dialog next = ShadowDialog.getLatestDialog();
        assertNotSame(ad, next);
        assertTrue(next.isShowing());
        next.dismiss();
        idle();
    }

    @Test
    public void chanceAdShowsUntilClosedAndLeavesTheOtherAdFree() {
        TestSupport.launch();
        DeviceWrapper.showAD(ADManager.ADTypeChance);
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals("finishLoadingAD", gameCalls().get(gameCalls().size() - 1));

        ad.onBackPressed();
        idle();
        assertFalse(ad.isShowing());
        assertEquals("closeAD", gameCalls().get(gameCalls().size() - 1));

        DeviceWrapper.showAD(ADManager.ADTypeChance);
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(ad, again);
        assertTrue(again.isShowing());
        int closed = Collections.frequency(gameCalls(), "closeAD");
        again.dismiss();
        // Runs main-looper tasks one at a time until closeAD arrives, at most 10. Later posted
        // work has therefore not run when the next request is made, and a missing closeAD fails
        // below instead of looping.
        for (int i = 0; i < 10 && Collections.frequency(gameCalls(), "closeAD") == closed; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // asked again before the next ad has arrived: the game hears it loaded and closed
        DeviceWrapper.showAD(ADManager.ADTypeChance);
        idle();
        // closeAD rises by two, one for the dismissal and one for the request just made, with
        // finishLoadingAD right before the last call.
        assertEquals(closed + 2, Collections.frequency(gameCalls(), "closeAD"));
        assertEquals("finishLoadingAD", gameCalls().get(gameCalls().size() - 2));

        DeviceWrapper.showAD(ADManager.ADTypeGDT);
        idle();
        Dialog other = ShadowDialog.getLatestDialog();
        assertTrue(other.isShowing());
        // The GDT ad shows its own placeholder colour, so the chance ad's state does not carry
        // into it.
        assertNotEquals(placeholderColour(again), placeholderColour(other));
        other.dismiss();
        idle();
    }

    private static int placeholderColour(Dialog ad) {
        // The placeholder is the first child of the dialog's content frame and must carry a
        // ColorDrawable background, or the cast fails.
        View placeholder = ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        return ((ColorDrawable) placeholder.getBackground()).getColor();
    }

    @Test
    public void loadingIndicatorIsShownAndDismissed() {
        TestSupport.launch();
        assertTrue(DeviceWrapper.openLoading());
        // A second open while one is open is refused, even before the first dialog has been
        // created.
        assertFalse(DeviceWrapper.openLoading());
        idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertFalse(shadowOf(loading).isCancelable());

        // Close is accepted once; the second call finds nothing open.
        assertTrue(DeviceWrapper.closeLoading());
        assertFalse(DeviceWrapper.closeLoading());
        idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void redeemPageOpensWithTokenAndVersion() {
        TestSupport.launch();
        assertTrue(DeviceWrapper.ShowRedeem("https://redeem.example/code", "t0k", "1.0.0"));
        idle();
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Query parameters appear in the order token, then version.
        assertEquals("https://redeem.example/code?token=t0k&version=1.0.0", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void noticePausesTheGameAndBackLeavesIt() {
        FishingJoy3Activity activity = TestSupport.launch();
        WebNotice.showWebNotice("https://notice.example/1");
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 is the GL surface, so the notice added over it is child 1.
        WebView notice = (WebView) content.getChildAt(1);
        assertEquals("https://notice.example/1", shadowOf(notice).getLastLoadedUrl());
        // Two history entries give the first back key a page to go back to.
        shadowOf(notice).pushEntryToHistory("https://notice.example/1");
        shadowOf(notice).pushEntryToHistory("https://notice.example/2");
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertTrue(gameCalls().contains("nativeSetGameScenePause true"));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back goes back one page and leaves the notice up, with the game still paused.
        assertTrue(notice.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(notice).getGoBackInvocations());
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertFalse(gameCalls().contains("nativeSetGameScenePause false"));

        // With no earlier page left, back hides the notice, and the game's last call resumes the
        // scene.
        assertTrue(notice.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(View.GONE, notice.getVisibility());
        assertEquals("nativeSetGameScenePause false", gameCalls().get(gameCalls().size() - 1));
    }

    @Test
    public void initWrapperByLogicStartsStatisticsAndTheVersionCheck() {
        TestSupport.launch();
        DeviceWrapper.initWrapperByLogic();
        idle();
        // initWrapperByLogic is expected to log init on the statistics tag, an InitGame record
        // first on HSDataStat, and the version line from startVersionTask.
        assertTrue(ShadowLog.getLogsForTag("CocoData stand-in").stream().anyMatch(l -> l.msg.equals("init ")));
        assertTrue(ShadowLog.getLogsForTag("HSDataStat").get(0).msg.contains("InitGame"));
        // 1.0.0 and 1 are the test app's version name and code, as LaunchTest also checks.
        assertEquals("installed version 1.0.0 (1)", ShadowLog.getLogsForTag("FishingJoy3WrapperActivity").get(0).msg);
    }

    @Test
    public void screenListenerReportsScreenOffAndUserPresent() {
        FishingJoy3Activity activity = TestSupport.launch();
        List<String> seen = new ArrayList<>();
        new ScreenListener(activity).begin(new ScreenListener.ScreenStateListener() {
            public void onScreenOn() { seen.add("on"); }
            public void onScreenOff() { seen.add("off"); }
            public void onUserPresent() { seen.add("present"); }
        });
        // on is expected before either broadcast, so begin reports the screen as on when it starts
        // listening.
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertEquals(List.of("on", "off", "present"), seen);
    }

    @Test
    public void ccPlayEntryShowsOverTheGameUntilClosed() {
        FishingJoy3Activity activity = TestSupport.launch();
        DeviceWrapper.openCCPlay(1);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The entry is a TextView inside the second child of the content frame, laid over the GL
        // surface.
        TextView entry = (TextView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        assertEquals("CCPlay", entry.getText().toString());
        assertTrue(entry.isShown());
        DeviceWrapper.openCCPlay(0);
        idle();
        // openCCPlay(0) after openCCPlay(1) leaves the entry shown; only closeCCPlay hides it.
        assertTrue(entry.isShown());
        DeviceWrapper.closeCCPlay();
        idle();
        assertFalse(entry.isShown());
    }

    @Test
    public void recordingStartsAndStops() {
        TestSupport.launch();
        DeviceWrapper.openAipai(1);
        idle();
        // idle runs any posted work before isRecording is read.
        assertTrue(ScreenRecorder.isRecording());
        DeviceWrapper.openAipai(0);
        idle();
        assertFalse(ScreenRecorder.isRecording());
    }
}
