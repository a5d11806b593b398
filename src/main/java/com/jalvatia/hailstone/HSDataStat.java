/*
 * Builds one text record per game or account event and hands it to a single background worker that
 * posts it over HTTP, caching it when the post fails. Each public sender gathers timestamp,
 * channel, version and device fields from Utils, puts the event type directly after the timestamp,
 * then colon-separated name=value pairs, logs the record and calls postDataToServer. startSession
 * hands cached records to HSDataCache for upload and then sends the one-time InitGame record.
 * roleLogout only caches its record and does not post it.
 */
package com.jalvatia.hailstone;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.jalvatia.hailstone.HSUtils.Utils;

public class HSDataStat {
	
	private static final String STAT_PREFERENCE = "HSStatPreference";
	/**
	 * Read with a default of true, so a store that has never been written counts as a new user.
	 */
	private static final String KEY_IS_NEWUSER = "isNewUser";
	private static final String LOG_TAG = "HSDataStat";
	private static final String BASE_URL = "https://data.stats.example/sdk";
	
	/**
	 * Records a cash change under the literal type AddCash, without the ip, platform, model and
	 * mac fields that other records carry.
	 */
	public static void addCash(String ingameAccount,int cashtype,int addcash,int deltadiamond){
		String timestamp = Utils.getTimeStamp();
		String sschannelid = Utils.getChannalIDString();
		String ssversion = Utils.getVersionName();
	    String ssuserid = Utils.ckId(); //equdid
	    String ssimsi = Utils.getImsiNumber();
	    
        // cashtype is kept as given, so zero or negative values go out as their digits, unlike the
        // amount fields below.
        String sscash = ""+cashtype;
        // Zero and negative amounts become the marker 0000, so addcash 50 gives 50 while 0 and -5
        // both give 0000 and cannot be told apart by the receiver.
        String ssaddcash = addcash>0?(""+addcash):"0000";
        String ssdeltadiamond = deltadiamond>0?(""+deltadiamond):"0000";
        String ssdeviceid = Utils.getDeviceId();
        
        StringBuilder sb = new StringBuilder();
        // Timestamp and record type are joined with no separator, and each field after them is a
        // :name=value pair in this fixed order.
        sb.append(timestamp)
    	.append("AddCash")
        .append(":channel=").append(Utils.trimParam(sschannelid))
        .append(":version=").append(Utils.trimParam(ssversion))
        .append(":account=").append(Utils.trimParam(ingameAccount))
        .append(":paytype=").append(Utils.trimParam(sscash))
        .append(":cash_add=").append(Utils.trimParam(ssaddcash))
        .append(":delta=").append(Utils.trimParam(ssdeltadiamond))
        .append(":equdid=").append(Utils.trimParam(ssuserid))
        .append(":dvid=").append(Utils.trimParam(ssdeviceid))        
        .append(":imsi=").append(Utils.trimParam(ssimsi));
	    
	    String msg = sb.toString();
	    HSInstance.LogD(LOG_TAG, "The msg of addCash is : "+msg);
	    // Returns before the post happens, because delivery runs on the worker thread.
	    postDataToServer(msg);
	}
	
	/**
	 * Sends the InitGame record while the stored isNewUser flag is not false, then stores false.
	 * It is called only from startSession.
	 */
	private static void checkIsNewUser(){
		SharedPreferences pref = getStatPreference();
		// When there is no Context the store is null and this falls through, so InitGame is then
		// sent on every call and the flag is never written.
		if(pref != null && !pref.getBoolean(KEY_IS_NEWUSER, true)){
			return;
		}
		String timestamp = Utils.getTimeStamp();
		String sstype = "InitGame";
		String ssplatform = Utils.getPlatform();
		String sschannelid = Utils.getChannalIDString();
		String ssversion = Utils.getVersionName();
	    String ssuserid = Utils.ckId(); //equdid
	    String ssimsi = Utils.getImsiNumber();
	    String ssip = Utils.getIPAddress();
	    String ssmodel = Build.MANUFACTURER+"-"+Build.MODEL;
	    String ssmac = Utils.getLocalMacAddress();
	    String ssdeviceid = Utils.getDeviceId();
	    
	    StringBuilder sb = new StringBuilder();
        sb.append(timestamp)
    	.append(sstype)
        .append(":channel=").append(Utils.trimParam(sschannelid))
        .append(":version=").append(Utils.trimParam(ssversion))
        .append(":ip=").append(Utils.trimParam(ssip))
        .append(":platform=").append(ssplatform)
        .append(":equdid=").append(Utils.trimParam(ssuserid))
        .append(":eqtype=").append(Utils.trimParam(ssmodel))
        .append(":mac=").append(Utils.trimParam(ssmac))
        .append(":dvid=").append(Utils.trimParam(ssdeviceid))
        .append(":imsi=").append(Utils.trimParam(ssimsi));
        
        String msg = sb.toString();
        HSInstance.LogD(LOG_TAG, "The msg of activative is : "+msg);
        postDataToServer(msg);
        // The flag is cleared once the record is queued, not once the post succeeds; a failed post
        // still ends up in HSDataCache.
        if(pref != null){
        	// commit writes synchronously, so the flag is stored before this method returns.
        	pref.edit().putBoolean(KEY_IS_NEWUSER, false).commit();
        }
	}
	
	/**
	 * Sends CreateRole with the caller's account, role id, role name and character value plus the
	 * full device field set.
	 */
	public static void createRole(String ingameAccount,String roleID,String roleName,String charactor){
		String timestamp = Utils.getTimeStamp();
		String sstype = "CreateRole";
		String ssplatform = Utils.getPlatform();
		String sschannelid = Utils.getChannalIDString();
		String ssversion = Utils.getVersionName();
	    String ssuserid = Utils.ckId(); //equdid
	    String ssimsi = Utils.getImsiNumber();
	    String ssip = Utils.getIPAddress();
	    String ssmodel = Build.MANUFACTURER+"-"+Build.MODEL;
	    String ssmac = Utils.getLocalMacAddress();
	    String ssdeviceid = Utils.getDeviceId();
	    
	    StringBuilder sb = new StringBuilder();
        sb.append(timestamp)
    	.append(sstype)
        .append(":channel=").append(Utils.trimParam(sschannelid))
        .append(":version=").append(Utils.trimParam(ssversion))
        .append(":account=").append(Utils.trimParam(ingameAccount))
        .append(":roleid=").append(Utils.trimParam(roleID))
        .append(":rolename=").append(Utils.trimParam(roleName))
        .append(":charactor=").append(Utils.trimParam(charactor))
        .append(":ip=").append(Utils.trimParam(ssip))
        .append(":platform=").append(ssplatform)
        .append(":equdid=").append(Utils.trimParam(ssuserid))
        .append(":eqtype=").append(Utils.trimParam(ssmodel))
        .append(":mac=").append(Utils.trimParam(ssmac))
        .append(":dvid=").append(Utils.trimParam(ssdeviceid))
        .append(":imsi=").append(Utils.trimParam(ssimsi));
        
        String msg = sb.toString();
        HSInstance.LogD(LOG_TAG, "The msg of create role is : "+msg);
        postDataToServer(msg);
	}
	
	/**
	 * customEventName goes out under type and eventDiscription under description, while the record
	 * type itself is always CustomEvent; no platform field is sent.
	 */
	public static void customEvent(String ingameAccount,String roleID,String roleName,String customEventName,String eventDiscription){
		String timestamp = Utils.getTimeStamp();
		String sstype = "CustomEvent";
		String sschannelid = Utils.getChannalIDString();
		String ssversion = Utils.getVersionName();
	    String ssuserid = Utils.ckId(); //equdid
	    String ssip = Utils.getIPAddress();
	    String ssmodel = Build.MANUFACTURER+"-"+Build.MODEL;
	    String ssmac = Utils.getLocalMacAddress();
	    String ssdeviceid = Utils.getDeviceId();
	    String ssimsi = Utils.getImsiNumber();
	    
	    StringBuilder sb = new StringBuilder();
        sb.append(timestamp)
    	.append(sstype)
        .append(":channel=").append(Utils.trimParam(sschannelid))
        .append(":version=").append(Utils.trimParam(ssversion))
        .append(":account=").append(Utils.trimParam(ingameAccount))
        .append(":roleid=").append(Utils.trimParam(roleID))
        .append(":rolename=").append(Utils.trimParam(roleName))
        .append(":type=").append(Utils.trimParam(customEventName))
    	.append(":description=").append(Utils.trimParam(eventDiscription))      	        
        .append(":ip=").append(Utils.trimParam(ssip))
        .append(":equdid=").append(Utils.trimParam(ssuserid))
        .append(":eqtype=").append(Utils.trimParam(ssmodel))
        .append(":mac=").append(Utils.trimParam(ssmac))
        .append(":dvid=").append(Utils.trimParam(ssdeviceid))
        .append(":imsi=").append(Utils.trimParam(ssimsi));
        
        String msg = sb.toString();
        HSInstance.LogD(LOG_TAG, "The tmsg of custom event is : "+msg);
        postDataToServer(msg);
	}
	
	/**
	 * Returns null when Utils has no Context, so every caller must check for null.
	 */
	private static SharedPreferences getStatPreference(){
    	// Fetches the store by name on each call; the same HSStatPreference file holds the
    	// isNewUser flag.
    	Context c = Utils.getContext();
    	if(c != null){
    		return c.getSharedPreferences(STAT_PREFERENCE, Context.MODE_PRIVATE);
    	}	
    	
    	return null;
    }
	
	/**
	 * Queues the post as a job on the shared HSWorkManager, whose single slot makes posts run one
	 * at a time off the caller's thread.
	 */
	private static void postDataToServer(final String curMsg){
		HSWorkManager.instance().work( new Runnable() {			
			@Override
			public void run() {
				// The URL is read on each post, so setting the hailstone.url system property
				// redirects later posts; without it BASE_URL is used, as startSession also does
				// for cached uploads.
				boolean isPostSuccess = Utils.doPost(System.getProperty("hailstone.url", BASE_URL),curMsg);
				
				// Only a false result from doPost caches the message, so a failed record is kept
				// in HSDataCache rather than dropped.
				if(!isPostSuccess){
					//msg 通过http post至服务器失败，应当将其存入到cache中暂存，后续适当时间在上传至服务器
					HSDataCache.cacheData(curMsg);
				}
			}
		} );
	}
	
	/**
	 * Sends RoleLogin with level mapped like the amounts: 12 stays 12, while 0 or below becomes
	 * 0000.
	 */
	public static void roleLogin(String ingameAccount,String roleID,String roleName,int level){
		String timestamp = Utils.getTimeStamp();
		String sstype = "RoleLogin";
		String sschannelid = Utils.getChannalIDString();
		String ssversion = Utils.getVersionName();
	    String ssuserid = Utils.ckId(); //equdid
	    String ssip = Utils.getIPAddress();
	    String ssmodel = Build.MANUFACTURER+"-"+Build.MODEL;
	    String ssmac = Utils.getLocalMacAddress();
	    String ssdeviceid = Utils.getDeviceId();
	    String ssimsi = Utils.getImsiNumber();
        String sslevel = level>0?(""+level):"0000";
	    
	    StringBuilder sb = new StringBuilder();        
        sb.append(timestamp)
    	.append(sstype)
        .append(":channel=").append(Utils.trimParam(sschannelid))
        .append(":version=").append(Utils.trimParam(ssversion))
        .append(":account=").append(Utils.trimParam(ingameAccount))
        .append(":roleid=").append(Utils.trimParam(roleID))
        .append(":rolename=").append(Utils.trimParam(roleName))
    	.append(":level=").append(Utils.trimParam(sslevel))      	        
        .append(":ip=").append(Utils.trimParam(ssip))
        .append(":equdid=").append(Utils.trimParam(ssuserid))
        .append(":eqtype=").append(Utils.trimParam(ssmodel))
        .append(":mac=").append(Utils.trimParam(ssmac))
        .append(":dvid=").append(Utils.trimParam(ssdeviceid))
        .append(":imsi=").append(Utils.trimParam(ssimsi));
        
        String msg = sb.toString();
        HSInstance.LogD(LOG_TAG, "The msg of role login is : "+msg);
        postDataToServer(msg);
	}
	
	/**
	 * playminutes is mapped like level, so 30 gives interval=30 and 0 gives interval=0000.
	 */
	public static void roleLogout(String ingameAccount,String roleID,String roleName,int level,long playminutes){
		String timestamp = Utils.getTimeStamp();
		String sstype = "RoleLogout";
		String sschannelid = Utils.getChannalIDString();
		String ssversion = Utils.getVersionName();
	    String ssuserid = Utils.ckId(); //equdid
	    String ssdeviceid = Utils.getDeviceId();
	    String ssimsi = Utils.getImsiNumber();
        String sslevel = level>0?(""+level):"0000";
        String statisticTimeInterval = playminutes>0?(""+playminutes):"0000";
	    
	    StringBuilder sb = new StringBuilder();        
        sb.append(timestamp)
    	.append(sstype)
        .append(":channel=").append(Utils.trimParam(sschannelid))
        .append(":version=").append(Utils.trimParam(ssversion))
        .append(":account=").append(Utils.trimParam(ingameAccount))
        .append(":roleid=").append(Utils.trimParam(roleID))
        .append(":rolename=").append(Utils.trimParam(roleName))
    	.append(":level=").append(Utils.trimParam(sslevel))
    	.append(":interval=").append(Utils.trimParam(statisticTimeInterval))
        .append(":equdid=").append(Utils.trimParam(ssuserid))
        .append(":dvid=").append(Utils.trimParam(ssdeviceid))
        .append(":imsi=").append(Utils.trimParam(ssimsi));
        
        String msg = sb.toString();
        HSInstance.LogD(LOG_TAG, "The msg of role logout is : "+msg);
        // This record is never posted directly; it goes straight into HSDataCache, the same store
        // used for failed posts.
        HSDataCache.cacheData(msg);
	}
	
	/**
	 * itemCount and buyType are sent as given, while cashLeft and deltaDiamond use 0000 for zero
	 * or below; itemCount 0 with cashLeft 0 gives item_count=0 and cash_left=0000.
	 */
	public static void shopTrade(String ingameAccount,String order,String itemID,int itemCount,int buyType,int cashLeft,int deltaDiamond){
		String timestamp = Utils.getTimeStamp();
		String sstype = "ShopTrade";
		String sschannelid = Utils.getChannalIDString();
		String ssversion = Utils.getVersionName();
	    String ssuserid = Utils.ckId(); //equdid
	    String ssdeviceid = Utils.getDeviceId();
	    String ssimsi = Utils.getImsiNumber();
        String ssdeltaDiamond = deltaDiamond>0?(""+deltaDiamond):"0000";
	    String ssitemCount = ""+itemCount;
	    String ssbuyType = ""+buyType;
	    String csscashLeft = cashLeft>0?(""+cashLeft):"0000";  
	    StringBuilder sb = new StringBuilder();        
        sb.append(timestamp)
    	.append(sstype)
        .append(":channel=").append(Utils.trimParam(sschannelid))
        .append(":version=").append(Utils.trimParam(ssversion))
        .append(":account=").append(Utils.trimParam(ingameAccount))
        .append(":order_id=").append(Utils.trimParam(order))
        .append(":item_id=").append(Utils.trimParam(itemID))
    	.append(":item_count=").append(Utils.trimParam(ssitemCount))
    	.append(":buytype=").append(Utils.trimParam(ssbuyType))
    	.append(":cash_left=").append(Utils.trimParam(csscashLeft))
    	.append(":delta=").append(Utils.trimParam(ssdeltaDiamond))
        .append(":equdid=").append(Utils.trimParam(ssuserid))        
        .append(":dvid=").append(Utils.trimParam(ssdeviceid))        
        .append(":imsi=").append(Utils.trimParam(ssimsi));
        
        String msg = sb.toString();
        HSInstance.LogD(LOG_TAG, "The msg of shor trade is : "+msg);
        postDataToServer(msg);
	}
	
	/**
	 * Cached records are handed to HSDataCache for upload before checkIsNewUser runs, so any
	 * InitGame post is queued after that call.
	 */
	public static void startSession(){
		//首先先把缓存的数据上传至服务器

		HSDataCache.uploadCachedData(System.getProperty("hailstone.url", BASE_URL));
		checkIsNewUser();				
	}
	
	/**
	 * sdkAccount and sdkLabel go out as account and accountid; the record matches userRegister
	 * field for field except for its type.
	 */
	public static void userLogin(String sdkAccount,String sdkLabel){
		String timestamp = Utils.getTimeStamp();
		String sstype = "UserLogin";
		String ssplatform = Utils.getPlatform();
		String sschannelid = Utils.getChannalIDString();
		String ssversion = Utils.getVersionName();
	    String ssuserid = Utils.ckId(); //equdid
	    String ssimsi = Utils.getImsiNumber();
	    String ssip = Utils.getIPAddress();
	    String ssmodel = Build.MANUFACTURER+"-"+Build.MODEL;
	    String ssmac = Utils.getLocalMacAddress();
	    String ssdeviceid = Utils.getDeviceId();
	    
	    StringBuilder sb = new StringBuilder();
        sb.append(timestamp)
    	.append(sstype)
        .append(":channel=").append(Utils.trimParam(sschannelid))
        .append(":version=").append(Utils.trimParam(ssversion))
        .append(":ip=").append(Utils.trimParam(ssip))
        .append(":platform=").append(ssplatform)
        .append(":equdid=").append(Utils.trimParam(ssuserid))
        .append(":eqtype=").append(Utils.trimParam(ssmodel))
        .append(":mac=").append(Utils.trimParam(ssmac))
        .append(":account=").append(Utils.trimParam(sdkAccount))
        .append(":accountid=").append(Utils.trimParam(sdkLabel))
        .append(":dvid=").append(Utils.trimParam(ssdeviceid))
        .append(":imsi=").append(Utils.trimParam(ssimsi));
        
        String msg = sb.toString();
        HSInstance.LogD(LOG_TAG, "The msg of userLogin is : "+msg);
        postDataToServer(msg);
	}
	
	/**
	 * Same fields in the same order as userLogin, with the type UserRegister.
	 */
	public static void userRegister(String sdkAccount,String sdkLabel){
		String timestamp = Utils.getTimeStamp();
		String sstype = "UserRegister";
		String ssplatform = Utils.getPlatform();
		String sschannelid = Utils.getChannalIDString();
		String ssversion = Utils.getVersionName();
	    String ssuserid = Utils.ckId(); //equdid
	    String ssimsi = Utils.getImsiNumber();
	    String ssip = Utils.getIPAddress();
	    String ssmodel = Build.MANUFACTURER+"-"+Build.MODEL;
	    String ssmac = Utils.getLocalMacAddress();
	    String ssdeviceid = Utils.getDeviceId();
	    
	    StringBuilder sb = new StringBuilder();
        sb.append(timestamp)
    	.append(sstype)
        .append(":channel=").append(Utils.trimParam(sschannelid))
        .append(":version=").append(Utils.trimParam(ssversion))
        .append(":ip=").append(Utils.trimParam(ssip))
        .append(":platform=").append(ssplatform)
        .append(":equdid=").append(Utils.trimParam(ssuserid))
        .append(":eqtype=").append(Utils.trimParam(ssmodel))
        .append(":mac=").append(Utils.trimParam(ssmac))
        .append(":account=").append(Utils.trimParam(sdkAccount))
        .append(":accountid=").append(Utils.trimParam(sdkLabel))
        .append(":dvid=").append(Utils.trimParam(ssdeviceid))
        .append(":imsi=").append(Utils.trimParam(ssimsi));
        
        String msg = sb.toString();
        HSInstance.LogD(LOG_TAG, "The msg of register is : "+msg);
        postDataToServer(msg);
	}

}
