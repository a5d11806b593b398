/*
 * One shared controller holds a single adapter. Each setCurrentAdapter replaces the previous one,
 * and null clears it, after which showMoreGame does nothing. showMoreGame is static, so callers
 * need no instance.
 */
package org.cocos2dx.MoreGame;

/**
 * Hands the game's more-games request on to the adapter that registered last.
 */
public class MoreGameController {

	private static MoreGameController mController;
	private MoreGameInterface mCurrentAdapter = null;

	public static MoreGameController getInstance() {
		if (mController == null) {
			mController = new MoreGameController();
		}
		return mController;
	}

	public void setCurrentAdapter(MoreGameInterface adapter) {
		mCurrentAdapter = adapter;
	}

	/**
	 * Does nothing while no adapter is registered.
	 */
	public static void showMoreGame() {
		MoreGameInterface adapter = getInstance().mCurrentAdapter;
		if (adapter != null) {
			adapter.showMoreGame();
		}
	}
}
