/*
 * Sets up the game when the activity is created. The GL surface becomes the content view and is
 * registered with DeviceWrapper together with the activity. The product table goes into
 * IAPProducts before the payment adapters, the ad manager and the local order check start. Resume,
 * pause and stop reach DataStatisticsController after the platform handling. The public methods
 * let the game start or stop screen recording and show or hide the CCPlay entry.
 */
package org.cocos2d.fishingjoy3;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.DataStatistics.DataStatisticsController;
import org.cocos2dx.IAP.CKPAYIAPAdapter;
import org.cocos2dx.IAP.CMGCIAPAdapter;
import org.cocos2dx.IAP.CUIAPAdapter;
import org.cocos2dx.IAP.DXIAPAdapter;
import org.cocos2dx.IAP.IAPProducts;
import org.cocos2dx.fishingjoy3.CCPLAYAdapter;
import org.cocos2dx.fishingjoy3.DeviceWrapper;
import org.cocos2dx.gamead.ADManager;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.utils.Base64Util;
import org.cocos2dx.utils.OrderManager;
import org.json.JSONArray;
import org.json.JSONObject;

import screenrecording.ScreenRecorder;

/**
 * The launcher: loads the game's native library, shows the GL view and starts the Java side.
 */
public class FishingJoy3Activity extends FishingJoy3WrapperActivity
{
	private static final String PRODUCTS_ASSET = "products.json";

	static {
		// Runs once, when the class is initialized, so library "game" is loaded before onCreate or
		// any later call into the native wrappers made from this activity.
		System.loadLibrary("game");
	}

	/**
	 * One adapter per activity; openCCPlay and closeCCPlay act on this same instance.
	 */
	private CCPLAYAdapter mCCPlay = new CCPLAYAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		setContentView(glSurfaceView);
		// DeviceWrapper.getActivity and getGLSurfaceView answer from these two calls, as
		// LaunchTest checks.
		DeviceWrapper.initialized(this);
		DeviceWrapper.setGLSurfaceView(glSurfaceView);

		// Runs before the adapters are initialized, so IAPProducts already holds the table when
		// they start.
		loadProducts();
		CMGCIAPAdapter.initialized(true);
		DXIAPAdapter.initialized();
		CUIAPAdapter.initialized();
		CKPAYIAPAdapter.initialized();
		ADManager.getInstance().init();
		OrderManager.CheckLocalOrders();
	}

	/**
	 * Hands the product table asset to IAPProducts: name and price lists, and each product's JSON.
	 */
	private void loadProducts()
	{
		try {
			// The asset is a JSON array of objects with string fields id, name and price.
			JSONArray products = new JSONArray(Base64Util.inputStream2String(getAssets().open(PRODUCTS_ASSET)));
			HashMap<String, ArrayList<String>> list = new HashMap<String, ArrayList<String>>();
			for (int i = 0; i < products.length(); i++) {
				JSONObject product = products.getJSONObject(i);
				String id = product.getString("id");
				ArrayList<String> namePrice = new ArrayList<String>();
				namePrice.add(product.getString("name"));
				namePrice.add(product.getString("price"));
				// Example: {"id":"p1","name":"Gold","price":"6"} maps p1 to ["Gold","6"]; a
				// repeated id replaces the earlier pair in the map.
				list.put(id, namePrice);
				IAPProducts.addProductInfo(id, product.toString());
			}
			IAPProducts.setProduct(list);
		} catch (Exception e) {
			Log.e("FishingJoy3Activity", "product table: " + e);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		DataStatisticsController.getInstance().onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		DataStatisticsController.getInstance().onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		DataStatisticsController.getInstance().onStop();
	}

	/**
	 * 1 starts recording the game's screen; any other value stops it.
	 */
	public void openaipai(int isOpen)
	{
		Log.i("FishingJoy3Activity", "openaipai " + isOpen);
		if (isOpen == 1) {
			ScreenRecorder.start(this);
		} else {
			ScreenRecorder.stop();
		}
	}

	public void openCCPlay()
	{
		mCCPlay.initCCPLAY(this);
	}

	public void closeCCPlay()
	{
		mCCPlay.hidCCPlay();
	}
}
