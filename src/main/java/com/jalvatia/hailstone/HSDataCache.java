/*
 * Keeps Hailstone records in a private SharedPreferences file, one entry per record. Later it
 * re-posts them, one HSWorkManager task each, through Utils.doPost, and deletes an entry only
 * after a 200 answer. Both calls do nothing while Utils.getContext returns null.
 */
package com.jalvatia.hailstone;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import com.jalvatia.hailstone.HSUtils.Utils;

/**
 * Records that could not be posted, kept in the app's private preferences across restarts.
 */
class HSDataCache {

	private static final String CACHE_PREFERENCE = "HSDataCache";

	private static SharedPreferences getCache() {
		Context c = Utils.getContext();
		return c == null ? null : c.getSharedPreferences(CACHE_PREFERENCE, Context.MODE_PRIVATE);
	}

	public static void cacheData(String msg) {
		SharedPreferences cache = getCache();
		if (cache != null) {
			// The key is the wall-clock millis, "_", then nanoTime, e.g. "5000_42", so two records
			// cached in the same millisecond still get distinct keys; commit writes synchronously.
			cache.edit().putString(System.currentTimeMillis() + "_" + System.nanoTime(), msg).commit();
		}
	}

	/**
	 * Posts each cached record on the HSWorkManager worker and drops only those that were posted.
	 */
	public static void uploadCachedData(final String url) {
		final SharedPreferences cache = getCache();
		if (cache == null) {
			return;
		}
		// getAll is a snapshot taken at call time; a record whose post fails or answers anything
		// but 200 stays for the next upload call.
		for (final Map.Entry<String, ?> entry : cache.getAll().entrySet()) {
			HSWorkManager.instance().work(new Runnable() {
				@Override
				public void run() {
					if (Utils.doPost(url, String.valueOf(entry.getValue()))) {
						cache.edit().remove(entry.getKey()).commit();
					}
				}
			});
		}
	}
}
