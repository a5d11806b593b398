/*
 * Holds the asset name that the channel ID lookup reads.
 */
package org.cocos2dx.fishingjoy3;

public class GameConfig
{
	/**
	 * Asset holding the channel ID as Base64 text; DeviceWrapper.getChannalID reads it.
	 */
	public static final String CHANNAL_XML = "channal.xml";
}
