/*
 * Implemented by an adapter that can show the more-games screen.
 */
package org.cocos2dx.MoreGame;

public interface MoreGameInterface {
	public void showMoreGame();
}
