/*
 * Shows a URL in one BulletinWebView laid over the game, reused until the activity changes, and
 * pauses the game scene each time it is shown.
 */
package org.cocos2dx.fishingjoy3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

/**
 * The notice page, a BulletinWebView over the game. While it shows, the game scene is paused;
 * BulletinWebView hides it and resumes the game.
 */
public class WebNotice
{
	private static BulletinWebView mWebView;

	public static void showWebNotice(final String url)
	{
		final Activity activity = DeviceWrapper.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A view made for an earlier activity is replaced, and the new one is added once
				// to this activity's content, filling it.
				if (mWebView == null || mWebView.getContext() != activity) {
					mWebView = new BulletinWebView(activity);
					mWebView.setWebViewClient(new WebViewClient());
					activity.addContentView(mWebView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
				mWebView.loadUrl(url);
				mWebView.setVisibility(View.VISIBLE);
				mWebView.requestFocus();
				NativeWrapper.nativeSetGameScenePause(true);
			}
		});
	}

	public static void setWebNoticeVisible(int visibility)
	{
		// Does nothing before the first showWebNotice.
		if (mWebView != null) {
			mWebView.setVisibility(visibility);
		}
	}
}
