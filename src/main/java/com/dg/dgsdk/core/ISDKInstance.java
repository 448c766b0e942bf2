/*
 * Declares the SDK operations that CHSdkManager drives: lifecycle hooks that mirror Application
 * and Activity callbacks, plus login, logout, payment, sharing, invites, notifications and the hot
 * patch URL. Login, share and invite take a callback object through which results return.
 */
package com.dg.dgsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dg.dgsdk.callback.UserCenterCallBack;
import com.dg.dgsdk.callback.UserLoginCallBack;

public interface ISDKInstance {

    public String helloWorld();

    public void CH_SDKAppAttachBaseContext(Context base);

    public void CH_SDKInitByOnAppCreate(Application application);

    public void CH_SDKInit(Activity activity);

    public void CH_SDKActivityResult(int requestCode, int resultCode, Intent data);

    public void CH_SDKNewIntent(Intent intent);

    public void CH_SDKOnCreate();

    public void CH_SDKResume();

    public void CH_SDKPause();

    public void CH_SDKStop();

    public void CH_SDKRestart();

    public void CH_SDKDestroy();

    public void CH_SDKSaveInstanceState(Bundle outState);

    public void CH_EnterGame(String serverNo, String serverName, String roleId, String roleName, int level);

    public int GetSourceID();

    public void CH_UserLogout();

    public void CH_UserUpLevel(int level);

	public void CH_SetPlatFormStr(String pstr);
    /**
     * CHSdkManager.ChPayAction passes its arguments by position, so the names do not line up. Its
     * productId arrives as payMount, productName as productId, money as productNum and pMoney as
     * ext.
     */
    public void CH_PayAction(String orderId, String serverId, int payMount, String productId, int productNum,
                             int ext);

    public void CH_UserInfoBind(String tokenResult);

    /**
     * CHSdkManager.ChUserLogin passes its SdkHelper as this callback.
     */
    public void CH_Login(UserLoginCallBack userLoginCallBack);

    public void      Initialize(Application application);

    public void      UC_ShowCenter();

    public void      UC_Share(int plateform, String title,String posturl,String imageurl,String description,UserCenterCallBack usercallback);

    public void      UC_Invite(int plateform, String title, String description,UserCenterCallBack usercallback);


    public void      CH_UserLogout1();

    public String    SYS_GetHotPatchUrl();

    public void      UC_SetNotification(int type,String notificationTime,String notificationTitle,String notificationMessage);


}
