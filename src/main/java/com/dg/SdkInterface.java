/*
 * Receives SdkHelper's relays: the five callback results in the callback interfaces' own argument
 * order, plus the assets-downloaded flag.
 */
package com.dg;

/**
 * The results that SdkHelper passes on to the game; CHSdkManager.InitChSdk forwards each to Unity.
 */
public interface SdkInterface {

    /**
     * In the tests Unity gets these six values as one comma-joined line, with SourceID fifth.
     */
    public void onLoginResult(long deviceID, String deviceNo, String UserID,
                              String UserName, int SourceID, String Token);

    public void OnLogoutResult(String UserID, String UserName);

    public void OnSwitchUserResult(String UserID, String UserName);

    public void OnUCShareResult(String ret);

    public void OnUCInviteResult(String message);

    public void OnAssetsDownloadedFinishResult(boolean ret);
}
