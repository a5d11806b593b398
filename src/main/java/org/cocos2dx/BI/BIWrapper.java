/*
 * Sends BI events through HSDataStat with DeviceWrapper.getBIDeviceId as the account argument.
 * Empty strings fill the two arguments between the account and the event name. One shared instance
 * is created on the first getInstance.
 */
package org.cocos2dx.BI;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.jalvatia.hailstone.HSDataStat;

import org.cocos2dx.fishingjoy3.DeviceWrapper;

/**
 * BI statistics, sent through the Hailstone SDK with the BI device ID as the account.
 */
public class BIWrapper {

	private static BIWrapper mInstance;

	public static BIWrapper getInstance() {
		if (mInstance == null) {
			mInstance = new BIWrapper();
		}
		return mInstance;
	}

	public void init(Context ctx) {
		// ctx is not used; init only opens a Hailstone session.
		HSDataStat.startSession();
	}

	public void logEvent(String eventName) {
		HSDataStat.customEvent(DeviceWrapper.getBIDeviceId(), "", "", eventName, "");
	}

	/**
	 * The map's entries become the description as "key=value" pairs joined by ",".
	 */
	public void logEvent(String eventName, HashMap<String, String> data) {
		// Example: {"level":"3"} gives "level=3". Two entries give "a=1,b=2" in HashMap iteration
		// order, not insertion order. An empty map gives "", the same description the one-argument
		// form sends.
		StringBuilder description = new StringBuilder();
		for (Map.Entry<String, String> entry : data.entrySet()) {
			if (description.length() > 0) {
				description.append(",");
			}
			description.append(entry.getKey()).append("=").append(entry.getValue());
		}
		HSDataStat.customEvent(DeviceWrapper.getBIDeviceId(), "", "", eventName, description.toString());
	}

	/**
	 * eventKey is not part of the AddCash record.
	 */
	public void logEventWithAddingCash(String eventKey, int coinID, int oriCurrencyAmount, int itemAmount) {
		HSDataStat.addCash(DeviceWrapper.getBIDeviceId(), coinID, oriCurrencyAmount, itemAmount);
	}
}
