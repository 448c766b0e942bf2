package com.dg.dgsdk.stub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dg.dgsdk.callback.UserCenterCallBack;
import com.dg.dgsdk.callback.UserLoginCallBack;
import com.dg.dgsdk.core.ISDKInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the platform SDK (a sign-in and billing service, not rebuilt here). Logins are
 * guest accounts made per login; payment always answers unpaid. Every call that CHSdkManager
 * makes is printed and kept in calls; the lifecycle hooks that nothing calls stay empty.
 */
public class StubSDKInstance implements ISDKInstance {

    public final List<String> calls = new ArrayList<String>();
    private final int sourceId;
    private final String deviceNo = UUID.randomUUID().toString();
    private String platForm = "";
    private UserLoginCallBack loginCallBack;
    private int guests;
    private String userId;
    private String userName;

    public StubSDKInstance(int sourceId) {
        this.sourceId = sourceId;
    }

    private void keep(String call) {
        System.out.println("SDK: " + call);
        calls.add(call);
    }

    private void newGuest() {
        guests++;
        userId = UUID.randomUUID().toString();
        userName = "guest" + guests;
    }

    public String helloWorld() { return ""; }
    public void CH_SDKAppAttachBaseContext(Context base) {}
    public void CH_SDKInitByOnAppCreate(Application application) {}
    public void CH_SDKActivityResult(int requestCode, int resultCode, Intent data) {}
    public void CH_SDKNewIntent(Intent intent) {}
    public void CH_SDKOnCreate() {}
    public void CH_SDKResume() {}
    public void CH_SDKPause() {}
    public void CH_SDKStop() {}
    public void CH_SDKRestart() {}
    public void CH_SDKDestroy() {}
    public void CH_SDKSaveInstanceState(Bundle outState) {}
    public void Initialize(Application application) {}

    public void CH_SDKInit(Activity activity) {
        keep("CH_SDKInit " + activity.getPackageName());
    }

    public void CH_EnterGame(String serverNo, String serverName, String roleId, String roleName, int level) {
        keep("CH_EnterGame " + serverNo + " " + serverName + " " + roleId + " " + roleName + " " + level);
    }

    public int GetSourceID() {
        return sourceId;
    }

    public void CH_Login(UserLoginCallBack userLoginCallBack) {
        keep("CH_Login");
        loginCallBack = userLoginCallBack;
        newGuest();
        loginCallBack.onLoginResult(deviceNo.hashCode() & 0x7fffffff, deviceNo, userId, userName,
                sourceId, UUID.randomUUID().toString());
    }

    public void CH_UserLogout() {
        keep("CH_UserLogout");
        if (loginCallBack != null) loginCallBack.OnLogoutResult(userId, userName);
    }

    public void CH_UserLogout1() {
        keep("CH_UserLogout1");
        newGuest();
        if (loginCallBack != null) loginCallBack.OnSwitchUserResult(userId, userName);
    }

    public void CH_UserUpLevel(int level) {
        keep("CH_UserUpLevel " + level);
    }

    public void CH_SetPlatFormStr(String pstr) {
        keep("CH_SetPlatFormStr " + pstr);
        platForm = pstr;
    }

    public void CH_PayAction(String orderId, String serverId, int payMount, String productId, int productNum,
                             int ext) {
        keep("CH_PayAction " + orderId + " " + serverId + " " + payMount + " " + productId + " "
                + productNum + " " + ext + " unpaid");
    }

    public void CH_UserInfoBind(String tokenResult) {
        keep("CH_UserInfoBind " + tokenResult);
    }

    public void UC_ShowCenter() {
        keep("UC_ShowCenter");
    }

    public void UC_Share(int plateform, String title, String posturl, String imageurl, String description,
                         UserCenterCallBack usercallback) {
        keep("UC_Share " + plateform);
        usercallback.OnUCShareResult("shared " + plateform + " " + title + " " + posturl + " " + imageurl
                + " " + description);
    }

    public void UC_Invite(int plateform, String title, String description, UserCenterCallBack usercallback) {
        keep("UC_Invite " + plateform);
        usercallback.OnUCInviteResult("invited " + plateform + " " + title + " " + description);
    }

    public String SYS_GetHotPatchUrl() {
        return "https://hotpatch.example/" + platForm + "/";
    }

    public void UC_SetNotification(int type, String notificationTime, String notificationTitle,
                                   String notificationMessage) {
        keep("UC_SetNotification " + type + " " + notificationTime + " " + notificationTitle + " "
                + notificationMessage);
    }
}
