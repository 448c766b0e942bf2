/*
 * Bridges a Unity game to an ISDKInstance. Unity calls these static methods, and most of them post
 * the matching ISDKInstance call onto the stored activity's UI thread. Results go back to Unity
 * through UnityPlayer.UnitySendMessage. SetSdkHelper has to run first, because most methods use
 * the stored activity without checking it for null. sdkInstance is never assigned in this class,
 * so other code must set it before InitChSdk; otherwise InitChSdk only prints an error line.
 * ChUserLogin records the Unity object that receives every callback, and the method name that
 * receives login results.
 */
package com.dg;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dg.dgsdk.core.ISDKInstance;
import com.dg.usercenter.core.UserCenterInstance;
import com.dg.usercenter.share.ShareUtil;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CHSdkManager {

	/**
	 * Both stay null until ChUserLogin sets them. Every callback built in InitChSdk addresses
	 * uniObjectName, but only the login callback uses functionName.
	 */
	protected static String uniObjectName;
	protected static String functionName;
        public static ISDKInstance sdkInstance;

        /**
         * Reported to callers by QueryAssetsIsDownloaded and getDownloadDir. Nothing in this class
         * sets them, so they are public for other code to fill in.
         */
        public static boolean isDownloaded =false;
        public static String downLoadedDir ="";
        private static DCSdkManager dcManager;
        static SdkHelper sdkHelper;
        private static Activity activity;

        /**
         * Stores the helper that carries SDK callbacks, and the activity whose UI thread runs the
         * SDK calls below.
         */
        public static void SetSdkHelper(SdkHelper helper,Activity _activity)
        {
        	sdkHelper =helper;
        	activity=_activity;
        }

        public static void InitDcSdk(DCSdkManager dm) {

        	 dcManager = dm;

    	}


    	/**
    	 * Wraps each SDK callback so its values reach Unity as one comma-joined string. It hands
    	 * that wrapper to the helper, if one is set, and then initialises the SDK on the UI
    	 * thread.
    	 */
    	public static void InitChSdk()
        {

        		SdkInterface _sdkInterface = new SdkInterface() {

        			@Override
        			public void onLoginResult(long deviceID, String deviceNo, String UserID,
        					String UserName, int SourceID, String Token) {
        				// Fields are joined in parameter order, for example
        				// "42,dev,u1,name,3,tok", so the Unity side has to split them by position.
        				UnityPlayer.UnitySendMessage(CHSdkManager.uniObjectName,CHSdkManager.functionName,deviceID+","+deviceNo+","+UserID+","+UserName+","+SourceID+","+Token);
        			}

        			@Override
        			public void OnLogoutResult(String UserID,String UserName) {
        				UnityPlayer.UnitySendMessage(CHSdkManager.uniObjectName,"OnLogoutResult",UserID+","+UserName);
        			}

        			@Override
        			public void OnSwitchUserResult(String UserID,String UserName) {
        				UnityPlayer.UnitySendMessage(CHSdkManager.uniObjectName,"OnSwitchUserResult",UserID+","+UserName);
        			}

        			@Override
        			public void OnUCShareResult(String ret) {
        				UnityPlayer.UnitySendMessage(CHSdkManager.uniObjectName,"OnUCShareResult",ret);
        			}

        			@Override
        			public void OnUCInviteResult(String message) {
        				UnityPlayer.UnitySendMessage(CHSdkManager.uniObjectName,"OnUCInviteResult",message);
        			}

        			@Override
        			public void OnAssetsDownloadedFinishResult(boolean ret) {
        				// Concatenating with an empty string sends the text "true" or "false".
        				UnityPlayer.UnitySendMessage(CHSdkManager.uniObjectName,"OnAssetsDownloadedFinishResult",ret+"");
        			}
                };

                // Without a helper the wrapper is never registered, so none of these callbacks can
                // reach Unity.
                if(sdkHelper != null){
                		sdkHelper.SetSdkInterface(_sdkInterface);
                }

                activity.runOnUiThread(new Runnable() {
                    public void run(){
                        if(CHSdkManager.sdkInstance != null)
                        	CHSdkManager.sdkInstance.CH_SDKInit(activity);
                        else
                            System.out.println(" sdkInstance   error!!!!!!!!!!" );

                    }
                });
        }
        /**
         * Does nothing when there is no instance or the string is null.
         */
        public static void setTencentPlatForm(String pstr)
        {
           if(sdkInstance != null && pstr != null)
           {
               sdkInstance.CH_SetPlatFormStr(pstr);
               System.out.println(" setTencentPlatForm      pstr=" + pstr );
           }
        }

        /**
         * Passes sdkHelper to CH_Login as its UserLoginCallBack. The target names must be stored
         * before login starts, so that the login result is routed to them.
         */
        public static void ChUserLogin(String _uniObjectName,String _functionName)
        {
	        uniObjectName = _uniObjectName;
	        functionName = _functionName;
			// Registers a notification with fixed values before login starts. This is a no-op when
			// sdkInstance is null.
			SetNotificationInfos(1, "12:00:00", "123", "123");
			activity.runOnUiThread( new Runnable(){
                @Override
                public void run(){
					if(CHSdkManager.sdkInstance != null)
						CHSdkManager.sdkInstance.CH_Login(sdkHelper);
            	  }
             });
        }
        /**
         * Arguments are final so the anonymous Runnable can capture them. The null check runs on
         * the calling thread, before the call is posted.
         */
        public static void ChEnterGame(final String serverNo, final String serverName,
        final String roleId, final String roleName, final int level)
        {
        	if(sdkInstance != null){
        		activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                    	CHSdkManager.sdkInstance.CH_EnterGame(serverNo, serverName, roleId, roleName, level);
                    }
                });
        	}
        }
        /**
         * Unlike most methods here, this runs on the caller's thread rather than being posted to
         * the UI thread.
         */
        public static void ChUserUpLevel(int level){
        	sdkInstance.CH_UserUpLevel(level);
        }
        /**
         * Posts to UnityPlayer.currentActivity instead of the activity stored by SetSdkHelper.
         */
        public static void ChPayAction(final String orderId,final String serverNo,final int productId,
        final String productName,final int money,final int pMoney) {
            System.out.println("ChPayAction");
            UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
                @Override
                public void run(){
                	CHSdkManager.sdkInstance.CH_PayAction(orderId, serverNo, productId, productName, money, pMoney);
                }
            });

        }
        public static void ChUserLogout()
        {
        	if(sdkInstance != null){
        		activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                    	CHSdkManager.sdkInstance.CH_UserLogout();
                    }
                });
        	}
        }
        public static void ChUserInfoBind(String tokenResult){
        	sdkInstance.CH_UserInfoBind(tokenResult);
        }
        public static void ChShowFloatView(int show){
        	 activity.runOnUiThread(new Runnable(){
                 @Override
                 public void run(){
                 }
             });
        }
        /**
         * Converts the instance's integer source id to its decimal string form.
         */
        public static String GetSourceId() {
    		return String.valueOf(sdkInstance.GetSourceID());
        }
        /**
         * The 1-based indexes follow the declared order of the two enums. For example, with three
         * platforms, plateForm 3 selects values()[2], while 0 or 4 skips the share without any
         * message.
         */
        public static void UCShare(int plateForm,int type,final String ds,final String describe)
        {
			try {
				// Class.forName throws rather than returning null when the class is absent, so a
				// missing user-center library ends up in the catch below.
				if(Class.forName("com.dg.usercenter.core.UserCenterInstance") !=null)
				{
				   final ShareUtil.SharePlatForm[] plateforms = ShareUtil.SharePlatForm.values();
				   final ShareUtil.ShareWay [] ways =ShareUtil.ShareWay.values();
				   // plateForm and type are 1-based indexes
				   if(plateForm >= 1 && type >= 1 && plateforms.length >= plateForm && ways.length >= type){
					   activity.runOnUiThread(new Runnable() {
				   			@Override
				   			public void run() {
				   				UserCenterInstance.UC_SDKShare(plateforms[plateForm-1], ways[type-1], ds, describe);
				   			}
				   	   });
				   }
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

        }

        /**
         * State 0 restores brightness and state 1 reduces it by 20; other states are ignored.
         * Nothing happens unless InitDcSdk has supplied a manager.
         */
        public static void DCBrightness(final int state) {
        	if(dcManager != null ){
        		activity.runOnUiThread(new Runnable(){
        			@Override
        			public void run() {
        				switch(state) {
        				case 0:
        					dcManager.resetBrightness();
        					break;
        				case 1:
        					dcManager.reduceBrightness(20);
        					break;
        				}
        			}
        		});
        	}
    	}

        public static String GetAppVersion()
        {
        	return getVersion();
        }

        /**
         * Returns a fixed string, not a value read from the SDK.
         */
        public static String GetSDKVersion()
        {
        	return "1.0";
        }

        /**
         * Returns 0 if the package lookup fails.
         */
        public static int GetAppVersionCode() {
    		PackageManager pm = activity.getPackageManager();
    		int vcode = 0;
    		try {
    			PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
    			vcode = pi.versionCode;
    		} catch (PackageManager.NameNotFoundException e) {
    			e.printStackTrace();
    		}

    		return vcode;
    	}

    	/**
    	 * Returns "0" if the lookup fails. Otherwise it returns the manifest's versionName, which
    	 * Android leaves null when none is declared.
    	 */
    	private static String getVersion() {
    		PackageManager pm = activity.getPackageManager();
			String versionName = "0";
    		try {
    			PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
    			versionName = pi.versionName;
    		} catch (PackageManager.NameNotFoundException e) {
    			e.printStackTrace();
    		}
    		return versionName;
    	}



         /**
          * Same pattern as ChUserLogout, but it calls the instance's CH_UserLogout1.
          */
         public static void ChUserLogout1()
         {
            if(sdkInstance != null)
            {
                    activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                	    CHSdkManager.sdkInstance.CH_UserLogout1();
                    }
                  });
             }
         }

        /**
         * sdkHelper is passed as the UserCenterCallBack, which requires SdkHelper to implement
         * that interface.
         */
        public static void UC_share(int plateform, String title,String posturl,String imageurl,String description)
        {

            if(sdkInstance != null)
            {
                    activity.runOnUiThread( new Runnable(){
                    @Override
                    public void run(){

                        CHSdkManager.sdkInstance.UC_Share( plateform,  title,posturl,imageurl,  description,sdkHelper);
                    }
                });
            }
        }

  	  public static void UC_invite(int plateform, String title, String description)
  	   {
              if(sdkInstance != null)
              {
                  activity.runOnUiThread( new Runnable(){
                      @Override
                      public void run(){

                    	  CHSdkManager.sdkInstance.UC_Invite(plateform, title, description,sdkHelper);
                      }
                  });
              }


  	   }


  	 public static void UC_showCenter()
     {

       if(sdkInstance != null)
            {
                  activity.runOnUiThread( new Runnable(){
                    @Override
                    public void run(){
                    	  CHSdkManager.sdkInstance.UC_ShowCenter();
                      }
                  });
           }
     }

	/**
	 * Empty until other code sets downLoadedDir.
	 */
	public static String getDownloadDir(){

		return downLoadedDir;
	}

	public static void getHttpsResponse(String url,String operate,HashMap<String, String> parms,String uniObjectName,String functionName){
		// The request runs on a new thread; the response body goes to uniObjectName.functionName.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Builds a form-encoded query string. For example, {a=1, b="x y"} becomes
					// "a=1&b=x+y", because URLEncoder turns spaces into '+'. Pair order follows
					// HashMap iteration order, not insertion order.
					StringBuilder query = new StringBuilder();
					for (Map.Entry<String, String> e : parms.entrySet()) {
						if (query.length() > 0)
							query.append('&');
						query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
					}
					// The comparison is case-sensitive. Any other method, such as "GET", appends
					// "?" and the query to the URL, even when the query is empty.
					boolean post = "POST".equals(operate);
					HttpURLConnection conn = (HttpURLConnection) new URL(post ? url : url + "?" + query).openConnection();
					conn.setRequestMethod(operate);
					if (post) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						// The body has to be written before getInputStream, which sends the
						// request and waits for the response.
						conn.getOutputStream().write(query.toString().getBytes("UTF-8"));
					}
					// HttpURLConnection throws here for error statuses of 400 or above. That
					// exception lands in the catch, so Unity receives no message for a failed
					// request.
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) != -1; )
						body.write(buf, 0, n);
					in.close();
					UnityPlayer.UnitySendMessage(uniObjectName, functionName, body.toString("UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Reports completion by calling the helper with true, so SetSdkHelper must have run first.
	 */
	public static void AssertsDownloadedFinish() {
		sdkHelper.AssetsDownloadedFinishResult(true);
	}

	public static boolean QueryAssetsIsDownloaded() {
		return isDownloaded ;
	}

	public static void ShutDown()
	{
	}

	/**
	 * Returns "" when there is no instance. Otherwise the URL comes from SYS_GetHotPatchUrl, which
	 * takes no arguments.
	 */
	public static String getHotPatchUrl(String SourceId,String AppVersion) {

		return sdkInstance == null ? "" :  sdkInstance.SYS_GetHotPatchUrl();
	}

	public static void SetNotificationInfos(int type,String notificationTime,String notificationTitle,String notificationMessage) {

   	  if(sdkInstance != null)
    	  sdkInstance.UC_SetNotification(type, notificationTime, notificationTitle, notificationMessage);
	}





}
