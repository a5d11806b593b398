/*
 * Gathers the device and app facts that Hailstone records carry, mostly by forwarding to
 * DeviceWrapper, NativeWrapper and NetworkUtils. It sends a record with doPost, whose boolean
 * tells HSDataCache whether a cached copy may be dropped.
 */
package com.jalvatia.hailstone.HSUtils;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.jalvatia.hailstone.HSInstance;

import org.cocos2dx.fishingjoy3.DeviceWrapper;
import org.cocos2dx.fishingjoy3.NativeWrapper;
import org.cocos2dx.utils.NetworkUtils;

/**
 * Device facts for the Hailstone records, mostly answered by DeviceWrapper, and the HTTP post.
 */
public class Utils {

	public static Context getContext() {
		// Whatever DeviceWrapper.getActivity returns; when it is null, HSDataCache neither caches
		// nor uploads.
		return DeviceWrapper.getActivity();
	}

	/**
	 * Digits only, so that the record's first ':' still ends the event name.
	 */
	public static String getTimeStamp() {
		// Fourteen digits, year through second, in the device's default time zone.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	public static String getPlatform() {
		return "android";
	}

	public static String getChannalIDString() {
		return NativeWrapper.getChannalIDString();
	}

	public static String getVersionName() {
		return DeviceWrapper.getVersionName();
	}

	public static String ckId() {
		return DeviceWrapper.getNewUid();
	}

	public static String getDeviceId() {
		return DeviceWrapper.getUid();
	}

	public static String getImsiNumber() {
		return DeviceWrapper.getImsiNumber();
	}

	public static String getLocalMacAddress() {
		return DeviceWrapper.getLocalMacAddress();
	}

	public static String getIPAddress() {
		return NetworkUtils.getLocalIpAddress(getContext());
	}

	/**
	 * null becomes "", outer blanks are trimmed and ':' is removed, so that no value splits the
	 * record.
	 */
	public static String trimParam(String param) {
		if (param == null) {
			return "";
		}
		// Example: " a:b " becomes "ab"; a value with no ':' comes back only trimmed.
		return param.trim().replace(":", "");
	}

	/**
	 * Posts the record as UTF-8 text. True only when the server answers 200.
	 */
	public static boolean doPost(String url, String msg) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read each wait at most 10 seconds; a timeout lands in the catch and
			// yields false.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
			OutputStream os = conn.getOutputStream();
			os.write(msg.getBytes("UTF-8"));
			os.close();
			// Reading the code sends the request and waits for the answer; any other status, 204
			// included, returns false so the caller keeps the record.
			int code = conn.getResponseCode();
			HSInstance.LogD("HSUtils", "post " + url + " status " + code);
			return code == 200;
		} catch (Exception e) {
			HSInstance.LogD("HSUtils", "post " + url + " failed: " + e);
			return false;
		} finally {
			// conn stays null only when building the URL or openConnection failed, so there is
			// nothing to release.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
