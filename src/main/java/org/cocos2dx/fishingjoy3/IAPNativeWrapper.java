/*
 * Declarations only; their bodies live in library "game", so a call before FishingJoy3Activity
 * loads it throws UnsatisfiedLinkError.
 */
package org.cocos2dx.fishingjoy3;

/**
 * Purchase results handed to the game's native library. IAPWrapper calls these on the GL thread.
 */
public class IAPNativeWrapper
{
	public static native void didCompleteTransaction(String productIdentifier);

	public static native void didFailedTransaction(String productIdentifier);

	public static native void didCancelledTransaction(String productIdentifier);

	public static native void didIAPTypeNull(String productIdentifier);
}
