package org.cocos2dx.fishingjoy3;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * initCCPLAY and hidCCPlay change no state, so they may be called in any order or more than once.
 */
public class CCPLAYAdapter {
	RelativeLayout mContainer;

	public void initCCPLAY(Context context){
	}
	
	
	public void hidCCPlay(){
	}
}
