/*
 * A static bridge that the game engine calls for device facts, identifiers and UI actions on the
 * Android side. initialized must run first, because nearly every method reads the shared
 * m_pActivity. Identifier methods cache their results in static fields and persist fallback IDs in
 * preferences, so values stay stable across launches. UI work is posted with runOnUiThread, and
 * several of those tasks cast the activity to a concrete game activity type.
 */
package org.cocos2dx.fishingjoy3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.cocos2d.fishingjoy3.FishingJoy3Activity;
import org.cocos2d.fishingjoy3.FishingJoy3WrapperActivity;
import org.cocos2dx.Controller.LocationWrapper;
import org.cocos2dx.DataStatistics.DataStatisticsController;
import org.cocos2dx.gamead.ADManager;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.utils.Base64Util;

public class DeviceWrapper
{
    /**
     * Set only by initialized and read by nearly every method. The network checks return false
     * while it is null.
     */
    private  static Activity m_pActivity;
	private static Cocos2dxGLSurfaceView mGLSurfaceView;
	/**
	 * Cache for getUidCommon and getUid. Once it is non-null, it is returned without reading
	 * hardware IDs again.
	 */
	private static String mDeviceId = null;
    /**
     * Cache for getNewUidCommon and getNewUid. getNewUid overwrites it with the combined form, so
     * later getNewUidCommon calls return that combined value.
     */
    private static String mNewDeviceId = null;

	/**
	 * One key used by both getUidCommon and getNewUidCommon in the AUC_PREFERENCE file. Whichever
	 * method stores a random ID first fixes the value the other reads back, for example an
	 * "emulator"-prefixed ID written by getUidCommon.
	 */
	private static final String PREF_EMULATOR_DEVICE_ID = "emulatorDeviceId";
	private static final String AUC_PREFERENCE = "tjcPrefrences";
	
	public static void setGLSurfaceView(Cocos2dxGLSurfaceView glSurfaceView){
		mGLSurfaceView = glSurfaceView;
	}
    public static Activity getActivity()
    {
        return m_pActivity;
    }
	/**
	 * Reads the channel asset as Base64 text, decodes it with Android's Base64 and returns the
	 * decoded bytes as a string. Any failure gives null: a missing asset, bad Base64 or an unset
	 * activity.
	 */
	public static String getChannalID()
	{
		String channel = null;
		try {
			InputStream is = m_pActivity.getAssets().open(GameConfig.CHANNAL_XML);
			String encoded = Base64Util.inputStream2String(is);
			byte[] val = Base64.decode(encoded, Base64.DEFAULT);

			InputStream bis = Base64Util.byteTOInputStream(val);
			channel = Base64Util.inputStream2String(bis);
		} catch (Exception e) {
			LogD(e.getMessage());
		}
		return channel;
	}
    public static void initialized(Activity activity)
    {
        m_pActivity = activity;
        
    }
	public static Cocos2dxGLSurfaceView getGLSurfaceView(){
		return mGLSurfaceView;
	}
    public static void initSDK() {
    }

	private static void LogD(String msg) 
	{
		Log.d("android DeviceWrapper", msg); 
	}
	
	/**
	 * True only when the TYPE_MOBILE network is in state CONNECTED. Missing info or any exception
	 * yields false.
	 */
	public static boolean isUsing3G()
	    {
	        if (m_pActivity == null) 
	        {
	            LogD("isUsingInternet han't find tCocos2dxActivity yet!!!");
	            return false;
	        }
	        
	        try
	        {
	            // get network type
	            ConnectivityManager connManager = (ConnectivityManager) 
	                    m_pActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	            NetworkInfo mobNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	            if (mobNetInfo != null && mobNetInfo.getState() == NetworkInfo.State.CONNECTED)
	            {
	                return true;
	            }
	        }
	        catch(Exception e)
	        {
	            e.printStackTrace();
	        }
	        LogD("isUsing3G return false!");
	        return false;
	    }
	
	/**
	 * Same test as isUsing3G, applied to the TYPE_WIFI network.
	 */
	public static boolean isUsingWifi() 
    {
        if (m_pActivity == null)
        {
            LogD("isUsingWifi han't find tCocos2dxActivity yet!!!");
            return false;
        }
        try
        {
            ConnectivityManager connManager = (ConnectivityManager) m_pActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if(wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)
            {
                return true;
            }
        }
        catch(Exception e)
        { 
            e.printStackTrace();
        }
        LogD("isUsingWifi return false!");
        return false;
    }

    /**
     * Checks the active network with isAvailable rather than a CONNECTED state, so it can report
     * true before a connection is fully up.
     */
    public static boolean networkAvailable()
    {
        if (m_pActivity == null)
        {
            LogD("networkAvailable han't find tCocos2dxActivity yet!!!");
            return false;
        }
        
        try
        {
        	ConnectivityManager conn = (ConnectivityManager) m_pActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        	NetworkInfo activeInfo = conn.getActiveNetworkInfo();
        	if (activeInfo != null && activeInfo.isAvailable()) 
        	{
        		return true;
        	}
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        LogD("networkAvailable return false!");
        return false;
    }
	
	
	/**
	 * Resolution order is: the cached value, then the telephony device ID, then Build.SERIAL on
	 * API 9 and later, then a random ID kept in preferences. An exception resets the cache to
	 * null, so the next call retries from the start.
	 */
	public static String getUidCommon() {
		if(mDeviceId!=null) {
			return mDeviceId;
		}

            Context context = getActivity();

            try {
				/*
				* IMEI(International Mobile Equipment Identity, 国际移动设备标识)
				* */
                TelephonyManager mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                if (mTm != null)
                    mDeviceId = mTm.getDeviceId();

                LogD("deviceID: " + mDeviceId);
                boolean emulatorDeviceIdEmpty = false;

                if (mDeviceId == null)
                {
                    LogD("Device id is null.");
                    emulatorDeviceIdEmpty = true;
                }
                else if (mDeviceId.length() == 0 || mDeviceId.equals("000000000000000") || mDeviceId.equals("0"))
                {
                    LogD("Device id is empty or an emulator.");
                    emulatorDeviceIdEmpty = true;
                }
                else
                {
                    mDeviceId = mDeviceId.toLowerCase();
                }

                LogD("ANDROID SDK VERSION: " + android.os.Build.VERSION.SDK_INT);

                boolean isGTE23 = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD;  // 2.3对应api9
                if (emulatorDeviceIdEmpty && isGTE23)
                {
                    LogD("TRYING TO GET SERIAL OF 2.3+ DEVICE...");
                    mDeviceId = android.os.Build.SERIAL;
                    LogD("====================");
                    LogD("SERIAL: deviceID: [" + mDeviceId + "]");
                    LogD("====================");
                    if (mDeviceId == null){
                        LogD("SERIAL: Device id is null.");
                        emulatorDeviceIdEmpty = true;
                    }
                    else if (mDeviceId.length() == 0 || mDeviceId.equals("000000000000000") || mDeviceId.equals("0") || mDeviceId.equals("unknown"))
                    {
                        LogD("SERIAL: Device id is empty or an emulator.");
                        emulatorDeviceIdEmpty = true;
                    }
                    else{
                        mDeviceId = mDeviceId.toLowerCase();
                        emulatorDeviceIdEmpty = false;//getDeviceID成功则恢复标记
                    }
                }
                // 仍未取到有效ID时，使用本地保存的随机ID
                if (emulatorDeviceIdEmpty)
                {
                    SharedPreferences mPrefs = context.getSharedPreferences(AUC_PREFERENCE,Context.MODE_PRIVATE);
                    StringBuffer tid = new StringBuffer();
                    tid.append("EMULATOR");

                    String ckid = mPrefs.getString(PREF_EMULATOR_DEVICE_ID, null);
                    // 走到这里还没有ckid，那就创建一个
                    if (ckid == null || ckid.equals("")) {
                        // Appends 32 random characters after "EMULATOR". (int)(Math.random()*100)
                        // is 0 to 99, and %30 maps it to 0 to 29, so only the first 30 characters
                        // of the alphabet string can appear. Lowercasing turns the prefix into
                        // "emulator", for a 40-character ID such as "emulator3k9a...".
                        for (int i = 0; i < 32; i++) {
                            tid.append("1234567890abcdefghijklmnopqrstuvw".charAt(
                                    (int) (Math.random() * 100) % 30));
                        }
                        mDeviceId = tid.toString().toLowerCase();
                        SharedPreferences.Editor editor = mPrefs.edit();
                        editor.putString(PREF_EMULATOR_DEVICE_ID, mDeviceId);
                        // commit writes synchronously, so the ID is stored before the method
                        // returns.
                        editor.commit();
                    } else {  // 使用之前的ckid
                        mDeviceId = ckid;
                    }
                }
            } catch (Exception e) {
                LogD("Error getting deviceID. e: " + e.toString());
                mDeviceId = null;
            }

			LogD("getUid:" + mDeviceId);


		return mDeviceId;
	}

	/**
	 * Reads or creates the same stored random ID used by getUidCommon's fallback, but creates it
	 * without the "EMULATOR" prefix. It never consults hardware IDs.
	 */
	public static String getNewUidCommon(){
			if(mNewDeviceId!=null){
				return mNewDeviceId;
			}
			Context context = getActivity();
			try {
				SharedPreferences mPrefs = context.getSharedPreferences(AUC_PREFERENCE, Context.MODE_PRIVATE);
				StringBuffer tid = new StringBuffer();

				String ckid = mPrefs.getString(PREF_EMULATOR_DEVICE_ID, null);
				// 走到这里还没有ckid，那就创建一个
				if (ckid == null || ckid.equals("")) {
					for (int i = 0; i < 32; i++) {
						tid.append("1234567890abcdefghijklmnopqrstuvw".charAt(
								(int) (Math.random() * 100) % 30));
					}
					mNewDeviceId = tid.toString().toLowerCase();
					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putString(PREF_EMULATOR_DEVICE_ID, mNewDeviceId);
					editor.commit();
				} else {  // 使用之前的ckid
					mNewDeviceId = ckid;
				}
			} catch (Exception e) {
				LogD("Error getting deviceID. e: " + e.toString());
				mNewDeviceId = null;
			}

			LogD("getNewUid:" + mNewDeviceId);

			return mNewDeviceId;

	}
	public static String getLocalMacAddress() {
		String macAddress = null;
		try {
			WifiManager wifi = (WifiManager) m_pActivity.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			macAddress = info.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogD("DeviceWrapper getLocalMacAddress" + macAddress);
		return macAddress;
	}

	public static String getVersionName() 
	{ // 获取版本名称
		String name = null;
		try {
			String pName = getActivity().getPackageName();
			name = getActivity().getPackageManager().getPackageInfo(pName, 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}
	
	public static int getVersionCode() 
	{ // 获取版本代码
		int code = 0;
		try {
			String pName = getActivity().getPackageName();
			code = getActivity().getPackageManager().getPackageInfo(pName, 0).versionCode;
		} catch (Exception e) {
		}
		return code;
	}
	
	/**
	 * Returns -1 when the SIM operator string is null or empty, otherwise 0 for China Mobile
	 * (46000, 46002, 46007), 1 for China Unicom (46001) and 2 for any other operator.
	 */
	public static int getTelecomOperators()
	{
		String imsi = getImsiNumber();
		if (imsi != null && imsi.length() > 0)
        {
	        if (imsi.startsWith("46000")||imsi.startsWith("46002")||imsi.startsWith("46007"))
	        {
	            return 0;
	        }
	        else if (imsi.startsWith("46001"))
	        {
	            return 1;
	        }
	        else 
			{
				return 2;//other
			}
        }
		else 
		{
			return -1;// none sim card			
		}
		
	}
	/**
	 * Yields "<uid>-<stored id>" when getUidCommon returns only word characters (letters, digits,
	 * underscore). For example, "abc123" and "k3x..." give "abc123-k3x...". Otherwise it keeps the
	 * plain stored ID. If getUidCommon itself fell back to the shared preference value, both
	 * halves are the same string.
	 */
	public static String getNewUid(){
		if ( mNewDeviceId == null && ( mNewDeviceId == null || mNewDeviceId.equals("")) ) {
			mNewDeviceId = getNewUidCommon();

			String uid = getUidCommon();
			if(uid != null && uid.matches("\\w+"))
			{
				mNewDeviceId = uid + "-" + mNewDeviceId;
				
			}
		}

		LogD("getNewUid:" + mNewDeviceId);
		return mNewDeviceId;
	}
	
	/**
	 * Delegates to getUidCommon, which also caches. A null result is therefore retried on every
	 * call.
	 */
	public static String getUid() {
		if ( mDeviceId == null && ( mDeviceId == null || mDeviceId.equals("")) ) {
			mDeviceId = getUidCommon();
		}

		return mDeviceId;
	}
	
	public static String getImsiNumber()
	{
		return getImsiNumber(getActivity());
	}
	/**
	 * Returns TelephonyManager.getSimOperator(), whose prefix getTelecomOperators matches. It
	 * stays "" if the lookup throws.
	 */
	public static String getImsiNumber(Context context)
	{
		String imsi = "";

		try
		{
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			
			imsi = tm.getSimOperator();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return imsi;
	}
	
	public static String getPhoneNumber()
	{
		return "";
	}
	
	/**
	 * Returns the SIM operator name, or "" when the lookup throws.
	 */
	public static String getSimOperatorName()
	{
		String oname = "";
		
		try
		{
			TelephonyManager tm = (TelephonyManager)m_pActivity.getSystemService(Context.TELEPHONY_SERVICE);

			oname = tm.getSimOperatorName();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return oname;		
	}
	/**
	 * Available external storage in KB, or 0 when storage is not mounted. For example, 1,000,000
	 * available blocks of 4096 bytes give 4,096,000,000 / 1024 = 4,000,000 KB.
	 */
	public static long getFreeSpaceByKB(){
		if(checkSDCard()) {
			File sdcard = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(sdcard.getPath());
			//每个区块占字节数
			long blockSize = stat.getBlockSize();
			//获取可供程序使用的Block的数量
			long availableBlocks = stat.getAvailableBlocks();
			return availableBlocks * blockSize / 1024;		
		}
		else{
			return 0;
		}
	}

	
	
	/**
	 * Empty means not yet resolved. It is filled from the "BIID" preferences, or derived once and
	 * then persisted there.
	 */
	private static String BIDeviceId="";
	/**
	 * Resolution order is: the stored value, ANDROID_ID, the telephony device ID, the Wi-Fi MAC,
	 * Build.SERIAL on API 9 and later, and otherwise a random "EMULATOR" ID kept under "ckid" in
	 * the "Joy" preferences. The lookup is posted to the UI thread. When called from another
	 * thread, this method returns the current value at once, which can still be "" on the first
	 * call.
	 */
	public static String getBIDeviceId(){
		if("".equals(BIDeviceId)){
			m_pActivity.runOnUiThread(new Runnable() {
				@SuppressLint("NewApi")
				@Override
				public void run() {
					//取文件里的ID
					BIDeviceId=m_pActivity.getSharedPreferences("BIID", Activity.MODE_PRIVATE).getString("BIDeviceId", "");
					String deviceId;
					if("".equals(BIDeviceId)){
						//1.ANDROID_ID
						deviceId=Settings.Secure.getString(m_pActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
						if((deviceId==null)||(("").equals(deviceId))){
							//2.IMEI 手机射频有SIM卡的情况下
							TelephonyManager tm = (TelephonyManager)m_pActivity.getSystemService(Context.TELEPHONY_SERVICE);
							deviceId=tm.getDeviceId();
							if((deviceId==null)||(("").equals(deviceId))){
								//3.MAC 当前wifi连接时
								WifiManager wifiManager=(WifiManager) m_pActivity.getSystemService(Context.WIFI_SERVICE);
								deviceId=wifiManager.getConnectionInfo().getMacAddress();
								if((deviceId==null)||(("").equals(deviceId))){
									if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD){
										//4.Serial
										deviceId=android.os.Build.SERIAL;
									}
									else{
										//5.模拟器
										StringBuffer tid = new StringBuffer();
										tid.append("EMULATOR");
										String ckid;
										SharedPreferences mPrefs = m_pActivity.getSharedPreferences("Joy",Context.MODE_PRIVATE);  
										ckid = mPrefs.getString("ckid", null);
										if (ckid == null || ckid.equals("")) {
											for (int i = 0; i < 32; i++){
												tid.append("1234567890abcdefghijklmnopqrstuvw".charAt(  
														(int)(Math.random() * 100) % 30));  
											} 
											ckid=tid.toString();											
											SharedPreferences.Editor editor = mPrefs.edit();
											editor.putString("ckid", ckid);  
											editor.commit();
										}
										deviceId=ckid;
									}
								}
							}
						}
						// Persists whatever was chosen, so later calls take the stored-value
						// branch. A toast shows the ID when a file named _fish_joy_ exists at the
						// external storage root.
						BIDeviceId=deviceId;
						SharedPreferences.Editor editor = m_pActivity.getSharedPreferences("BIID", Activity.MODE_PRIVATE).edit();
						editor.putString("BIDeviceId", BIDeviceId);
						editor.commit();
						File mFile=new File(Environment.getExternalStorageDirectory(),"_fish_joy_");
						if(mFile.exists()){
							Toast.makeText(m_pActivity, "BIID="+BIDeviceId, Toast.LENGTH_LONG).show();
						}
					}	
				}
			});
					
		}
		Log.i("bideviceid", "BIDeviceId="+BIDeviceId);
		return BIDeviceId;
	}
	/**
	 * Current epoch milliseconds as a decimal string. "-1" is kept only if building the string
	 * throws.
	 */
	public static String getDeviceLocalTime()
    {
    	String curTime="-1";
    	try{
    		curTime=""+System.currentTimeMillis();
    		LogD("==getDeviceLocalTime======" + curTime); 
    	}
    	
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return curTime;	
    }
    
    /**
     * Reads the IS_NANJING_PAY meta-data as a boolean: "true" in any case gives true, and any
     * other text such as "no" gives false. When the key is absent or the package lookup fails, it
     * returns true.
     */
    public static boolean isNanJingPay()
	{
		Activity activity = getActivity();
		try {
			ApplicationInfo appInfo = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			Object value = appInfo.metaData.get(KEY_IS_NANJING_PAY);
			if (value != null)
			{
				return Boolean.parseBoolean(value.toString());
			}
		}
		catch (PackageManager.NameNotFoundException e) {
			Log.e("DeviceWrapper", Log.getStackTraceString(e));
		}
		return true;
	}
    public static boolean isNanJinCKPay()
    {
        return true;
    }

	public static final String KEY_IS_NANJING_PAY = "IS_NANJING_PAY";

	/**
	 * The posted task requires the activity passed to initialized to be a FishingJoy3Activity;
	 * otherwise the cast throws on the UI thread.
	 */
	public static void openAipai( final int isOpen)
	{
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() {
				((FishingJoy3Activity) getActivity()).openaipai(isOpen);
			}
		});
	}

	/**
	 * Only flag 1 opens the entry; any other value is just logged.
	 */
	public static void openCCPlay(int flag){
		Log.i("ccplayopen","" +flag);
		if(flag==1) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((FishingJoy3Activity) getActivity()).openCCPlay();
				}
			});
		}
	}

	public static void closeCCPlay() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((FishingJoy3Activity) getActivity()).closeCCPlay();
			}
		});
	}
	/**
	 * Posted to the UI thread, where ADManager shows the requested ad type.
	 */
	public static void showAD(int adType)
	{
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i("showad","showad step 3");
				ADManager.getInstance().showAD(adType);
			}
		});
	}

	/**
	 * Runs on the caller's thread and requires the activity to be a FishingJoy3WrapperActivity.
	 * initWrapperByLogic calls it from the UI thread.
	 */
	public static void startVersionCheck()
	{
		LogD("startVersionCheck");
		FishingJoy3WrapperActivity wrapper = (FishingJoy3WrapperActivity)getActivity();
		wrapper.startVersionTask();
		LogD("startVersionCheck end");
	}

	public static void test()
	{
		Log.d("test ", "fuck");
	}
	
	/**
	 * True only in the MEDIA_MOUNTED state. A read-only mount reports a different state and gives
	 * false.
	 */
	public static boolean checkSDCard()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	/**
	 * Copies in 1 KB chunks. Errors are only printed; false means the copy did not finish.
	 */
	private static boolean copy(File src, File des)
	{
		// try-with-resources closes both streams, including on failure. FileOutputStream truncates
		// an existing destination file first.
		try (InputStream is = new FileInputStream(src); OutputStream os = new FileOutputStream(des))
		{
			byte[] buf = new byte[1024];
			int len = 0;
			// read returns -1 at end of stream, which ends the loop.
			while ((len = is.read(buf)) > 0) 
			{
				os.write(buf, 0, len);
			}
		} 
		catch(Exception e) 
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Copies the file to the external storage root under its own name and returns that path.
	 * Returns "" when storage is not mounted or the copy fails.
	 */
	public static String copyImageSharedToSdCard(String photoUrl)
	{
		String returnStr = "";
		if(checkSDCard())
		{
			File src = new File(photoUrl);
			String name = src.getName();
			File des = new File(Environment.getExternalStorageDirectory(), name);
			if (!copy(src, des))
			{
				return returnStr;
			}
			Log.d("DD",des.getAbsolutePath());
			String path = Environment.getExternalStorageDirectory().getAbsolutePath();
			Log.d("TT",path);
			// The returned path matches des, the storage root plus the source file name. For
			// example, "/x/y/shot.png" yields "<root>/shot.png".
			returnStr = path + "/" + name;
			Log.d("TT22",returnStr);
		}
		return returnStr;
	}
	/**
	 * Posted to the UI thread and shown at the bottom with a 50-pixel vertical offset.
	 */
	public static void showToast(final String content) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(getActivity(), content, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.BOTTOM, 0, 50);
				toast.show();
			}
		});
	}
    /**
     * The name is resolved under the Cocos2dx writable path. Returns false when the file is
     * missing or is not a regular file.
     */
    public static boolean deleteOldRecord(String filename)
    {
        File file = new File(Cocos2dxHelper.getCocos2dxWritablePath(), filename);
        if(file.isFile())
        {
        	return file.delete();
        }
        return false;
    }

	/**
	 * RedeemWrapper.init runs before each loading call, so either loading method can be called
	 * first.
	 */
	public static boolean openLoading() {
		RedeemWrapper.init();
		Log.d("ShowRedeemResult------------------------------->", "fuck android openLoading");
		return RedeemWrapper.openLoading(m_pActivity);
	}

	public static boolean closeLoading() {
		RedeemWrapper.init();
		Log.d("ShowRedeemResult------------------------------->", "fuck android closeLoading");
		return RedeemWrapper.closeLoading();
	}

	/**
	 * Both redeem views are forwarded to RedeemWrapper with the stored activity and the caller's
	 * URL, token and version.
	 */
	public static boolean ShowRedeem(String Url, String RoomToken, String version) {
		Log.d("ShowRedeem------------------------------->", "ShowRedeem");
		return RedeemWrapper.showRedeemView(m_pActivity, Url, RoomToken, version);
	}
	public static boolean ShowRedeemResultView(String Url, String RoomToken, String version) {
		Log.d("ShowRedeemResult------------------------------->", "Result");
		return RedeemWrapper.showRedeemResultView(m_pActivity, Url, RoomToken, version);
	}
    /**
     * Posted to the UI thread in this order: location request, statistics init, then the version
     * check.
     */
    public static void initWrapperByLogic()
	{
		m_pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogD("initWrapperByLogic");
				LocationWrapper.getInstantce().getLocation(m_pActivity);

				DataStatisticsController.getInstance().init(m_pActivity);
				startVersionCheck();
            }
        });
	}
}
