/*
 * Every UI change is posted to one main-looper Handler, so callers on any thread return at once.
 * The boolean they get only says whether the request was accepted. The synchronized mLoadingOpen
 * flag tracks the loading indicator on the calling thread, while the dialog itself is created and
 * dismissed in posted tasks. showPage builds the page URL and shows it in a full-screen web view
 * dialog.
 */
package org.cocos2dx.fishingjoy3;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The loading indicator and the redeem pages, both shown over the game on the UI thread.
 */
public class RedeemWrapper
{
	private static Handler mUiHandler;
	private static ProgressDialog mLoading;
	/**
	 * Set before the dialog exists, so a second openLoading returns false even when the first post
	 * has not run yet.
	 */
	private static boolean mLoadingOpen = false;

	/**
	 * Readies the UI thread handler that the other calls share; later calls do nothing.
	 * DeviceWrapper calls it before openLoading and closeLoading.
	 */
	public static void init()
	{
		if (mUiHandler == null) {
			mUiHandler = new Handler(Looper.getMainLooper());
		}
	}

	/**
	 * Shows a loading indicator that the player cannot dismiss. False when there is no activity
	 * or one is already open.
	 */
	public static synchronized boolean openLoading(final Activity activity)
	{
		if (activity == null || mLoadingOpen) {
			return false;
		}
		mLoadingOpen = true;
		// mUiHandler comes from init and is null until init has run.
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				mLoading = new ProgressDialog(activity);
				mLoading.setCancelable(false);
				mLoading.show();
			}
		});
		return true;
	}

	/**
	 * False when no loading indicator is open.
	 */
	public static synchronized boolean closeLoading()
	{
		if (!mLoadingOpen) {
			return false;
		}
		mLoadingOpen = false;
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				// The Handler runs posts in order, so this runs after the creation posted by the
				// matching openLoading, and mLoading is set.
				mLoading.dismiss();
				mLoading = null;
			}
		});
		return true;
	}

	public static boolean showRedeemView(Activity activity, String url, String token, String version)
	{
		return showPage(activity, url, token, version);
	}

	public static boolean showRedeemResultView(Activity activity, String url, String token, String version)
	{
		// Both views open the same way; only the caller's url differs.
		return showPage(activity, url, token, version);
	}

	/**
	 * Opens url, with token and version as query parameters, in a web view over the game; back
	 * closes it. False when there is no activity or url.
	 */
	private static boolean showPage(final Activity activity, String url, String token, String version)
	{
		init();
		if (activity == null || url == null || url.length() == 0) {
			return false;
		}
		final String page = Uri.parse(url).buildUpon()
				.appendQueryParameter("token", token)
				.appendQueryParameter("version", version)
				.build().toString();
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				WebView webView = new WebView(activity);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setWebViewClient(new WebViewClient());
				Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
				dialog.setContentView(webView);
				dialog.show();
				webView.loadUrl(page);
			}
		});
		// True once the task is posted, before the page has loaded.
		return true;
	}
}
