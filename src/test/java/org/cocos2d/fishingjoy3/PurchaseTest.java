/*
 * Drives the game's purchase paths end to end under Robolectric. Each test launches the activity,
 * starts a purchase with IAPWrapper.addPayment, and then polls three things: the orders the shared
 * local server has recorded, the calls passed to the game's native side, and the logs and toasts
 * of the billing stubs. Stub answers are static switches (paid, failed, cancelled), so a test that
 * changes one puts it back in a finally block before the next test runs. The order count is taken
 * before each purchase because the server is static and keeps the orders of launches and earlier
 * tests.
 */
package org.cocos2d.fishingjoy3;

import static org.cocos2d.fishingjoy3.TestSupport.SERVER;
import static org.cocos2d.fishingjoy3.TestSupport.gameCalls;
import static org.cocos2d.fishingjoy3.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.util.List;

import cn.cmgame.billing.api.GameInterface;
import telecom.smsbilling.TelecomSmsBilling;
import touchpayment.TouchPayment;
import unicom.billing.UnicomBilling;

import org.cocos2dx.IAP.CKPAYIAPAdapter;
import org.cocos2dx.IAP.CMGCIAPAdapter;
import org.cocos2dx.IAP.CMMMIAPAdapter;
import org.cocos2dx.IAP.CUIAPAdapter;
import org.cocos2dx.IAP.DXIAPAdapter;
import org.cocos2dx.IAP.IAPProducts;
import org.cocos2dx.IAP.IAPWrapper;
import org.cocos2dx.MoreGame.MoreGameController;
import org.cocos2dx.fishingjoy3.DeviceWrapper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Runs after every test, passed or failed, so no statistics job is still pending when the next
     * test starts.
     */
    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Returns the first order that reached the server after the count was taken. With before = 3
     * it waits for a fourth order and returns index 3, so a test that awaits before and then
     * before + 1 reads its orders in arrival order.
     */
    private static JSONObject awaitOrder(int before) {
        waitFor(() -> SERVER.getOrders().size() > before);
        return SERVER.getOrders().get(before);
    }

    /** Waits for the order task to finish after a direct commit that the server took. */
    private static void awaitCommitted() {
        // awaitCommits counts every line with this prefix, but only this exact text ends the wait
        // here.
        waitFor(() -> ShadowLog.getLogsForTag("OrderManager").stream().anyMatch(l -> l.msg.equals("正常提交 = true")));
    }

    /** Waits until the order tasks have ended n times, whether the server took the order or not. */
    private static void awaitCommits(long n) {
        // Compares with == rather than >=, so if more commits than expected have appeared by the
        // time it polls, the wait never ends and the test times out.
        waitFor(() -> ShadowLog.getLogsForTag("OrderManager").stream().filter(l -> l.msg.startsWith("正常提交")).count() == n);
    }

    @Test
    public void smsPurchaseOnShippedConfigurationEndsUnpaid() throws Exception {
        TestSupport.launch();
        int before = SERVER.getOrders().size();

        // With no SIM set, an SMS purchase goes to China Mobile's adapter, as
        // smsAdapterFollowsPayFlagAndSim shows. That adapter's billing stub answers unpaid unless
        // setPaid(true) was called.
        IAPWrapper.addPayment("coin_small", "001", true, 0);

        JSONObject order = awaitOrder(before);
        assertEquals("coin_small", order.getString("item_id"));
        assertEquals(0, order.getInt("order_result"));
        assertEquals(2.0, order.getDouble("amount"), 0);
        assertEquals("000001", order.getString("channel"));
        awaitCommitted();
        waitFor(() -> gameCalls().contains("didFailedTransaction coin_small"));
        // Once the failure has reached the game, the wrapper's purchase type is back at none.
        assertEquals(IAPWrapper.none, IAPWrapper.getIAPType());
    }

    @Test
    public void paidPurchaseCompletesAndIsCounted() throws Exception {
        TestSupport.launch();
        int before = SERVER.getOrders().size();
        // The stub fixes the result when doBilling is called. Resetting it in the finally block
        // after the commit is logged therefore cannot turn this purchase unpaid, and later tests
        // get the unpaid default again.
        GameInterface.setPaid(true);
        try {
            // With China Mobile's adapter, the second part of a comma-separated code list is used:
            // from "001,002" the stub is billed with 002, as the log check below confirms.
            IAPWrapper.addPayment("coin_box", "001,002", true, 0);
            JSONObject order = awaitOrder(before);
            assertEquals("coin_box", order.getString("item_id"));
            assertEquals(1, order.getInt("order_result"));
            assertEquals(10.0, order.getDouble("amount"), 0);
            awaitCommitted();
        } finally {
            GameInterface.setPaid(false);
        }
        waitFor(() -> gameCalls().contains("didCompleteTransaction coin_box"));
        assertTrue(ShadowLog.getLogsForTag("GameInterface stand-in").stream().anyMatch(l -> l.msg.startsWith("doBilling 002 ")));
        // A completed purchase is also reported to statistics as a CustomEvent of type IAP that
        // names the adapter.
        waitFor(() -> SERVER.getRecords().stream().anyMatch(r -> r.contains("CustomEvent") && r.contains(":type=IAP:")
                && r.contains("CMGCIAPAdapter")));
    }

    @Test
    public void telecomSimPaysThroughTelecomSmsBilling() throws Exception {
        // The SIM operator is set before launch because the Telecom adapter is registered at
        // start. The Unicom test, by contrast, sets its SIM after launch.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator("46003");
        TestSupport.launch();
        int before = SERVER.getOrders().size();

        // The Telecom stub answers failed by default, so this order is recorded unpaid. Its first
        // log line shows it was billed with 90211, the first part of the code list.
        IAPWrapper.addPayment("coin_small", "90211,001", true, 0);
        assertEquals(0, awaitOrder(before).getInt("order_result"));
        waitFor(() -> gameCalls().contains("didFailedTransaction coin_small"));
        assertTrue(ShadowLog.getLogsForTag("TelecomSmsBilling stand-in").get(0).msg.startsWith("pay 90211 "));

        // Paid, then cancelled. The paid purchase records order_result 1, while the cancelled one
        // reaches the game but sends no order. That is why two commits and two new orders are
        // expected after three purchases.
        TelecomSmsBilling.setAnswer(TelecomSmsBilling.PAID);
        try {
            IAPWrapper.addPayment("coin_box", "90212,002", true, 0);
            assertEquals(1, awaitOrder(before + 1).getInt("order_result"));
            waitFor(() -> gameCalls().contains("didCompleteTransaction coin_box"));
            TelecomSmsBilling.setAnswer(TelecomSmsBilling.CANCELLED);
            IAPWrapper.addPayment("pearl_pack", "90213,003", true, 0);
            waitFor(() -> gameCalls().contains("didCancelledTransaction pearl_pack"));
        } finally {
            TelecomSmsBilling.setAnswer(TelecomSmsBilling.FAILED);
        }
        awaitCommits(2);
        assertEquals(before + 2, SERVER.getOrders().size());
    }

    @Test
    public void nonSmsPurchasePaysThroughTouchPaymentByPayType() throws Exception {
        TestSupport.launch();
        int before = SERVER.getOrders().size();

        // With the SMS flag false, payment goes through the TouchPayment stub by pay type.
        // zhifubaoPayType shows up as pay_type 1 in the order and as type 1 in the stub's log,
        // next to the product's name and its price of 10.
        IAPWrapper.addPayment("coin_box", "002", false, IAPWrapper.zhifubaoPayType);
        JSONObject order = awaitOrder(before);
        assertEquals(0, order.getInt("order_result"));
        assertEquals(1, order.getInt("pay_type"));
        waitFor(() -> gameCalls().contains("didFailedTransaction coin_box"));
        assertTrue(ShadowLog.getLogsForTag("TouchPayment stand-in").get(0).msg.startsWith("pay 一箱金币 price 10 type 1 "));

        // The same outcomes as the Telecom test follow. Of the failed, paid and cancelled
        // purchases, only the first two send an order.
        TouchPayment.setAnswer(TouchPayment.PAID);
        try {
            IAPWrapper.addPayment("coin_small", "001", false, IAPWrapper.zhifubaoPayType);
            assertEquals(1, awaitOrder(before + 1).getInt("order_result"));
            waitFor(() -> gameCalls().contains("didCompleteTransaction coin_small"));
            TouchPayment.setAnswer(TouchPayment.CANCELLED);
            IAPWrapper.addPayment("pearl_pack", "003", false, IAPWrapper.zhifubaoPayType);
            waitFor(() -> gameCalls().contains("didCancelledTransaction pearl_pack"));
        } finally {
            TouchPayment.setAnswer(TouchPayment.FAILED);
        }
        awaitCommits(2);
        assertEquals(before + 2, SERVER.getOrders().size());
    }

    @Test
    public void unicomSimPaysThroughUnicomBilling() throws Exception {
        FishingJoy3Activity activity = TestSupport.launch();
        // Setting a Unicom SIM after launch is enough, because the adapter is chosen from the
        // current SIM at each purchase.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("46001");
        int before = SERVER.getOrders().size();

        IAPWrapper.addPayment("coin_small", "CU01,001", true, 0);
        assertEquals(0, awaitOrder(before).getInt("order_result"));
        waitFor(() -> gameCalls().contains("didFailedTransaction coin_small"));
        // A failed Unicom payment also shows the failure toast. A paid one shows the success
        // toast, which is checked after the finally block.
        assertEquals(activity.getString(R.string.strIAPFail), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("UnicomBilling stand-in").stream().anyMatch(l -> l.msg.startsWith("pay CU01 ")));

        UnicomBilling.setAnswer(UnicomBilling.PAID);
        try {
            IAPWrapper.addPayment("coin_box", "CU02,002", true, 0);
            assertEquals(1, awaitOrder(before + 1).getInt("order_result"));
            waitFor(() -> gameCalls().contains("didCompleteTransaction coin_box"));
        } finally {
            UnicomBilling.setAnswer(UnicomBilling.FAILED);
        }
        assertEquals(activity.getString(R.string.strPaySuccess), ShadowToast.getTextOfLatestToast());
        // Two commits are expected, from the failed and the paid purchase.
        awaitCommits(2);
    }

    @Test
    public void orderSavedWhileServerUnreachableIsSentAtNextStart() throws Exception {
        FishingJoy3Activity activity = TestSupport.launch();
        SharedPreferences saved = activity.getSharedPreferences("fish_orders", Context.MODE_PRIVATE);
        // A free port with nothing listening makes the order send fail, so the order is kept in
        // the fish_orders preferences instead. The finally block points the URL back at the server
        // before the relaunch.
        System.setProperty("order.url", TestSupport.unreachableUrl("/record_order"));
        try {
            IAPWrapper.addPayment("pearl_pack", "003", true, 0);
            waitFor(() -> saved.getAll().size() == 1);
        } finally {
            System.setProperty("order.url", SERVER.orderUrl());
        }
        assertTrue(saved.getString("orderinfo_0", "").contains("pearl_pack"));
        int before = SERVER.getOrders().size();

        // The second launch sends the saved order, and the preferences are emptied once it has
        // gone.
        TestSupport.launch();

        assertEquals("pearl_pack", awaitOrder(before).getString("item_id"));
        waitFor(() -> saved.getAll().isEmpty());
    }

    @Test
    public void smsAdapterFollowsPayFlagAndSim() {
        FishingJoy3Activity activity = TestSupport.launch();
        TelephonyManager tm = activity.getSystemService(TelephonyManager.class);

        // no SIM (said in a toast) and China Mobile SIMs: China Mobile's adapter; a China Unicom SIM: Unicom's
        assertSame(CMGCIAPAdapter.mAdapter, IAPWrapper.getSMSAdapter("coin_small"));
        assertEquals(activity.getString(R.string.strSimUnavailable), ShadowToast.getTextOfLatestToast());
        shadowOf(tm).setSimOperator("46000");
        assertSame(CMGCIAPAdapter.mAdapter, IAPWrapper.getSMSAdapter("coin_small"));
        // isCMSMS follows the same SIM check: true for the China Mobile SIM, false once the Unicom
        // SIM is set.
        assertTrue(CMMMIAPAdapter.isCMSMS());
        shadowOf(tm).setSimOperator("46001");
        assertTrue(IAPWrapper.getSMSAdapter("coin_small") instanceof CUIAPAdapter);
        assertFalse(CMMMIAPAdapter.isCMSMS());

        // a China Telecom SIM at start registers the Telecom adapter, which then takes its purchases
        shadowOf(tm).setSimOperator("46003");
        TestSupport.launch();
        assertTrue(IAPWrapper.getSMSAdapter("coin_small") instanceof DXIAPAdapter);

        // IS_NANJING_PAY: the touch payment adapter
        Bundle metaData = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        // The flag is written straight into the package's application meta-data and takes effect
        // without a relaunch. It outranks the Telecom SIM still set here, and the finally block
        // puts it back to false so later tests keep the SMS adapters.
        metaData.putBoolean(DeviceWrapper.KEY_IS_NANJING_PAY, true);
        try {
            assertTrue(IAPWrapper.getSMSAdapter("coin_small") instanceof CKPAYIAPAdapter);
        } finally {
            metaData.putBoolean(DeviceWrapper.KEY_IS_NANJING_PAY, false);
        }
    }

    @Test
    public void productTableAndSmsCodeChoice() {
        TestSupport.launch();
        // These are the same codes the purchase tests pass as "90212,002" for coin_box.
        assertEquals("10", IAPProducts.getProductPrice("coin_box"));
        assertEquals(1200, IAPProducts.getProductCoinNum("coin_box"));
        assertEquals("002", IAPProducts.getProductCMGCSMSKey("coin_box"));
        assertEquals("90212", IAPProducts.getProductDXSMSKey("coin_box"));

        IAPWrapper.setCurrentAdapter(CMGCIAPAdapter.mAdapter);
        try {
            // getProductInfoByKey picks from a comma-separated value by the current adapter. With
            // China Mobile's adapter "dx,cm" gives the second part, "cm"; with the Telecom adapter
            // it gives the first, "dx". A value with no comma comes back whole.
            assertEquals("cm", IAPProducts.getProductInfoByKey("coin_box", "dx,cm"));
            assertEquals("only", IAPProducts.getProductInfoByKey("coin_box", "only"));
            IAPWrapper.setCurrentAdapter(new DXIAPAdapter());
            assertEquals("dx", IAPProducts.getProductInfoByKey("coin_box", "dx,cm"));
        } finally {
            // Clears the adapter set here before other tests run.
            IAPWrapper.resetCurrentApapter();
        }
    }

    @Test
    public void exitGameEndsTheProcess() {
        TestSupport.launch();
        // Forgets kills recorded by earlier tests, so only a kill caused by ExitGame can end the
        // wait.
        ShadowProcess.clearKilledProcesses();
        CMGCIAPAdapter.ExitGame();
        // The exit stub confirms on the main looper, which waitFor idles. Robolectric only records
        // the kill of this process id.
        waitFor(() -> ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void moreGamesReachTheBillingSdk() {
        TestSupport.launch();
        MoreGameController.showMoreGame();
        List<ShadowLog.LogItem> sdk = ShadowLog.getLogsForTag("GameInterface stand-in");
        // The stub is reached synchronously: its latest log entry is viewMoreGames right after the
        // call, without idling the looper.
        assertEquals("viewMoreGames", sdk.get(sdk.size() - 1).msg);
    }
}
