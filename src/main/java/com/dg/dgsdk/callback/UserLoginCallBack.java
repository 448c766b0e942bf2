/*
 * The SDK reports to the object given to CH_Login; logout and switch carry only the user's id and
 * name, with no token.
 */
package com.dg.dgsdk.callback;

/**
 * Login, logout and switch-user results that an ISDKInstance reports.
 */
public interface UserLoginCallBack {

    public void onLoginResult(long deviceID, String deviceNo, String UserID,
                              String UserName, int SourceID, String Token);

    public void OnLogoutResult(String UserID, String UserName);

    public void OnSwitchUserResult(String UserID, String UserName);
}
