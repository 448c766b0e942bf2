/*
 * Each result arrives as a single string, which SdkHelper passes on unchanged.
 */
package com.dg.dgsdk.callback;

/**
 * Share and invite results that an ISDKInstance reports.
 */
public interface UserCenterCallBack {

    public void OnUCShareResult(String ret);

    public void OnUCInviteResult(String message);
}
