/*
 * getChannalIDString is plain Java forwarding to DeviceWrapper; the other methods are native and
 * throw UnsatisfiedLinkError until library "game" is loaded.
 */
package org.cocos2dx.fishingjoy3;

/**
 * Calls between Java and the game's native library, which the launcher loads.
 */
public class NativeWrapper
{
	public static String getChannalIDString()
	{
		return DeviceWrapper.getChannalID();
	}

	public static native void nativeSetGameScenePause(boolean pause);

	public static native void finishLoadingAD();

	public static native void closeAD();
}
