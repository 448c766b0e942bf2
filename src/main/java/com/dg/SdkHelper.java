/*
 * Relays every SDK login and user-center result, arguments unchanged, to one SdkInterface. The SDK
 * is handed this object as its callback, so SetSdkInterface must run before any result arrives.
 */
package com.dg;

import com.dg.dgsdk.callback.UserCenterCallBack;
import com.dg.dgsdk.callback.UserLoginCallBack;

/**
 * Takes the platform SDK's results and passes each to the SdkInterface set by SetSdkInterface.
 */
public class SdkHelper implements UserLoginCallBack, UserCenterCallBack {

    /**
     * Null until SetSdkInterface runs. Every relay dereferences it, so a result that arrives
     * earlier throws NullPointerException.
     */
    private SdkInterface sdkInterface;

    public void SetSdkInterface(SdkInterface _sdkInterface) {
        sdkInterface = _sdkInterface;
    }

    @Override
    public void onLoginResult(long deviceID, String deviceNo, String UserID,
                              String UserName, int SourceID, String Token) {
        sdkInterface.onLoginResult(deviceID, deviceNo, UserID, UserName, SourceID, Token);
    }

    @Override
    public void OnLogoutResult(String UserID, String UserName) {
        sdkInterface.OnLogoutResult(UserID, UserName);
    }

    @Override
    public void OnSwitchUserResult(String UserID, String UserName) {
        sdkInterface.OnSwitchUserResult(UserID, UserName);
    }

    @Override
    public void OnUCShareResult(String ret) {
        sdkInterface.OnUCShareResult(ret);
    }

    @Override
    public void OnUCInviteResult(String message) {
        sdkInterface.OnUCInviteResult(message);
    }

    /**
     * Belongs to neither SDK callback interface, so the SDK cannot reach it through them. Its
     * result goes out under the name OnAssetsDownloadedFinishResult.
     */
    public void AssetsDownloadedFinishResult(boolean ret) {
        sdkInterface.OnAssetsDownloadedFinishResult(ret);
    }
}
