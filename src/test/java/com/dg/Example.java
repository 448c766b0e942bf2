/*
 * Runs the whole flow once, in order. It does the game's setup (helper, brightness manager, stub
 * SDK) before InitChSdk, then login, game events, payment, sharing, brightness and queries, and
 * finally switch and logout, printing what it can read.
 */
package com.dg;

import android.app.Activity;

import com.dg.dgsdk.stub.StubSDKInstance;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: does the game's part, then calls CHSdkManager as a Unity script would.
 * Not part of the plain test run; run it with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        CHSdkManager.SetSdkHelper(new SdkHelper(), activity);
        CHSdkManager.InitDcSdk(new DCSdkManager(activity));
        // Set before InitChSdk, which initializes only an SDK that is already there. 3 is the
        // source id that GetSourceId later reports.
        CHSdkManager.sdkInstance = new StubSDKInstance(3);

        CHSdkManager.InitChSdk();
        CHSdkManager.setTencentPlatForm("qq");
        CHSdkManager.ChUserLogin("GameManager", "OnLoginResult");
        CHSdkManager.ChEnterGame("1", "Server 1", "r100", "Hero", 1);
        CHSdkManager.ChUserUpLevel(2);
        CHSdkManager.ChPayAction("order-1", "1", 6, "60 gems", 6, 60);
        CHSdkManager.UC_share(1, "Come and play", "https://example.com/post", "https://example.com/icon.png", "A game");
        CHSdkManager.UC_invite(1, "Join me", "A game");
        // Goes to UserCenterInstance, not Unity, as the first platform with way IMAGE.
        CHSdkManager.UCShare(1, 2, "https://example.com/post", "A game");
        CHSdkManager.DCBrightness(1);
        System.out.println("brightness " + activity.getWindow().getAttributes().screenBrightness);
        // 0 drops the window override that 1 set.
        CHSdkManager.DCBrightness(0);
        System.out.println("version " + CHSdkManager.GetAppVersion() + " (" + CHSdkManager.GetAppVersionCode()
                + "), SDK " + CHSdkManager.GetSDKVersion() + ", source " + CHSdkManager.GetSourceId()
                + ", hot patch " + CHSdkManager.getHotPatchUrl(CHSdkManager.GetSourceId(), CHSdkManager.GetAppVersion()));
        CHSdkManager.AssertsDownloadedFinish();
        System.out.println("assets downloaded " + CHSdkManager.QueryAssetsIsDownloaded() + " in '" + CHSdkManager.getDownloadDir() + "'");
        // The switch makes a new guest, so the logout after it reports that guest.
        CHSdkManager.ChUserLogout1();
        CHSdkManager.ChUserLogout();
        // Every message Unity got is still queued, because nothing here polls received.
        System.out.println("Unity received " + UnityPlayer.received.size() + " messages");
    }
}
