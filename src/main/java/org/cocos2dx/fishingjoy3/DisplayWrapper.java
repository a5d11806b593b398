/*
 * Lazily reads display metrics through DeviceWrapper's activity and caches the width, the height
 * and an estimated diagonal in inches. Each getter calls init while its value is still 0, so
 * DeviceWrapper.initialized must have run first.
 */
package org.cocos2dx.fishingjoy3;

import android.util.DisplayMetrics;

public class DisplayWrapper 
{
    private static int width = 0;
    private static int height = 0;
    
    //in inch 
    private static float panelSizeInInch = 0;
    
    public static int getHeight()
    {
    	if (height == 0) init();
        return height;
    }
    
    public static int getWidth()
    {
    	if (width == 0) init();
    	return width;
    }
    
    public static float getPanelSizeInInch()
    {
    	if (0 == panelSizeInInch) init();
    	return panelSizeInInch;
    }
    
    private static void init()
    {
    	DisplayMetrics metrics = new DisplayMetrics();
	    DeviceWrapper.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    
	    width = metrics.widthPixels;
		height = metrics.heightPixels;
		
		// densityDpi is the density bucket, so the diagonal is an estimate. For example, 1080×1920
		// at 480 dpi gives x=2.25 and y=4.0, and sqrt(21.0625) ≈ 4.59 inches.
		float x = (float)width / (float)metrics.densityDpi;
	    float y = (float)height / (float)metrics.densityDpi;
	    panelSizeInInch = (float)Math.sqrt(x * x + y * y);    	
    }
}
