package org.cocos2dx.fishingjoy3;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import gamecommunity.CommunityEntry;

/**
 * The CCPlay entry over the game. initCCPLAY makes the container the first time and shows the
 * entry in it; hidCCPlay hides the entry and the container.
 */
public class CCPLAYAdapter {
	RelativeLayout mContainer;

	public void initCCPLAY(Context context){
		if (mContainer == null) {
			mContainer = new RelativeLayout(context);
			((Activity) context).addContentView(mContainer, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		mContainer.setVisibility(View.VISIBLE);
		CommunityEntry.show(mContainer);
	}
	
	
	public void hidCCPlay(){
		if (mContainer != null) {
			CommunityEntry.hide(mContainer);
			mContainer.setVisibility(View.GONE);
		}
	}
}
