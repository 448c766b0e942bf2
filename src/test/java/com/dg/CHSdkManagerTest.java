/*
 * Drives CHSdkManager's static entry points against a recording stub SDK, a queueing UnityPlayer
 * and a Robolectric Activity. setUp rebuilds all shared static state before each test, because
 * CHSdkManager, UnityPlayer and UserCenterInstance keep their state across tests. Each test then
 * checks, in order, what the SDK recorded in calls and what Unity got in received.
 */
package com.dg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.WindowManager;

import com.dg.dgsdk.stub.StubSDKInstance;
import com.dg.usercenter.core.UserCenterInstance;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each job of CHSdkManager, joined as the game joins it: SdkHelper, DCSdkManager, an ISDKInstance. */
@RunWith(RobolectricTestRunner.class)
public class CHSdkManagerTest {

    private Activity activity;
    private StubSDKInstance sdk;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // received and shares are static and outlive a test, so leftovers would be read as this
        // test's messages.
        UnityPlayer.received.clear();
        UserCenterInstance.shares.clear();
        CHSdkManager.uniObjectName = "Game";
        CHSdkManager.functionName = null;
        CHSdkManager.SetSdkHelper(new SdkHelper(), activity);
        CHSdkManager.InitDcSdk(new DCSdkManager(activity));
        // sdkInstance must be in place before InitChSdk, which records CH_SDKInit as calls[0].
        // That is why the tests read calls from index 1.
        sdk = new StubSDKInstance(7);
        CHSdkManager.sdkInstance = sdk;
        CHSdkManager.InitChSdk();
    }

    @Test
    public void initInitsTheSdkWithTheActivity() {
        assertEquals(Arrays.asList("CH_SDKInit " + activity.getPackageName()), sdk.calls);
        // With no SDK, InitChSdk does nothing and does not throw, so the earlier call stays the
        // only one.
        CHSdkManager.sdkInstance = null;
        CHSdkManager.InitChSdk();
        assertEquals(1, sdk.calls.size());
    }

    @Test
    public void loginSendsNotificationFirstAndFlattenedResultToTheGivenTarget() {
        CHSdkManager.ChUserLogin("Player", "OnLogin");
        // Login first sets the default notification (type 1 at 12:00:00) and only then calls
        // CH_Login.
        assertEquals(Arrays.asList("UC_SetNotification 1 12:00:00 123 123", "CH_Login"), sdk.calls.subList(1, 3));
        String line = UnityPlayer.received.poll();
        assertTrue(line, line.startsWith("Player.OnLogin: "));
        // The six login values come as one comma-joined line: deviceID, deviceNo, UserID,
        // UserName, SourceID, Token. So fields[4] is the stub's source id, 7.
        String[] fields = line.substring("Player.OnLogin: ".length()).split(",");
        assertEquals(6, fields.length);
        assertEquals("7", fields[4]);
        assertNull(UnityPlayer.received.poll());
    }

    @Test
    public void logoutReportsTheUserAndSwitchReportsANewOne() {
        CHSdkManager.ChUserLogin("Player", "OnLogin");
        // login[2] and login[3] are the UserID and UserName that logout must report back.
        String[] login = UnityPlayer.received.poll().split(": ")[1].split(",");
        CHSdkManager.ChUserLogout();
        // Logout answers the object named at login, under the fixed method name OnLogoutResult.
        assertEquals("Player.OnLogoutResult: " + login[2] + "," + login[3], UnityPlayer.received.poll());
        CHSdkManager.ChUserLogout1();
        String line = UnityPlayer.received.poll();
        assertTrue(line, line.startsWith("Player.OnSwitchUserResult: "));
        // ChUserLogout1 switches to a fresh guest, so its UserID differs from the logged-in one.
        assertNotEquals(login[2], line.split(": ")[1].split(",")[0]);
    }

    @Test
    public void gameEventsReachTheSdkAndAreSkippedWithoutOne() {
        CHSdkManager.setTencentPlatForm("qq");
        // A null platform string never reaches the SDK: only "qq" is recorded.
        CHSdkManager.setTencentPlatForm(null);
        CHSdkManager.ChEnterGame("s1", "Server", "r1", "Role", 3);
        CHSdkManager.ChUserUpLevel(4);
        CHSdkManager.ChUserInfoBind("tok");
        CHSdkManager.SetNotificationInfos(2, "08:00:00", "t", "m");
        assertEquals(Arrays.asList("CH_SetPlatFormStr qq", "CH_EnterGame s1 Server r1 Role 3", "CH_UserUpLevel 4",
                "CH_UserInfoBind tok", "UC_SetNotification 2 08:00:00 t m"), sdk.calls.subList(1, 6));
        // With sdkInstance null, every call below is skipped. calls stays at the six made before,
        // and Unity hears nothing.
        CHSdkManager.sdkInstance = null;
        CHSdkManager.setTencentPlatForm("qq");
        CHSdkManager.ChEnterGame("s1", "Server", "r1", "Role", 3);
        CHSdkManager.SetNotificationInfos(2, "08:00:00", "t", "m");
        CHSdkManager.ChUserLogout();
        CHSdkManager.UC_share(1, "t", "p", "i", "d");
        assertEquals(6, sdk.calls.size());
        assertTrue(UnityPlayer.received.isEmpty());
    }

    @Test
    public void payIsPostedToUnitysCurrentActivity() {
        // The pay call still reaches the SDK with a null Activity here, because it is posted to
        // UnityPlayer.currentActivity. The stub answers unpaid.
        CHSdkManager.SetSdkHelper(new SdkHelper(), null);
        CHSdkManager.ChPayAction("o1", "s1", 3, "gems", 6, 60);
        assertEquals("CH_PayAction o1 s1 3 gems 6 60 unpaid", sdk.calls.get(1));
    }

    @Test
    public void sdkShareInviteAndCenterAnswerUnity() {
        CHSdkManager.UC_share(1, "t", "p", "i", "d");
        CHSdkManager.UC_invite(2, "t", "d");
        CHSdkManager.UC_showCenter();
        // Results go to uniObjectName, "Game" from setUp, since these calls take no target.
        assertEquals("Game.OnUCShareResult: shared 1 t p i d", UnityPlayer.received.poll());
        assertEquals("Game.OnUCInviteResult: invited 2 t d", UnityPlayer.received.poll());
        assertEquals("UC_ShowCenter", sdk.calls.get(3));
    }

    @Test
    public void userCenterShareTakesOneBasedIndexesAndIgnoresOutOfRange() {
        // Indexes are one-based into the enums' order: platform 1 is the first SharePlatForm
        // constant and 2 the second; way 1 is LINK and 2 is IMAGE. 0 and 3 add nothing.
        CHSdkManager.UCShare(2, 1, "ds", "describe");
        CHSdkManager.UCShare(1, 2, "ds", "describe");
        CHSdkManager.UCShare(3, 1, "ds", "describe");
        CHSdkManager.UCShare(1, 3, "ds", "describe");
        CHSdkManager.UCShare(0, 1, "ds", "describe");
        CHSdkManager.UCShare(1, 0, "ds", "describe");
        assertEquals(Arrays.asList("QQ LINK ds describe", "WECHAT IMAGE ds describe"), UserCenterInstance.shares);
    }

    @Test
    public void brightnessLowersFromSystemThenWindowAndResets() {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        // Mode 1 lowers by 20 on the 0-255 scale. With no window override it starts from the
        // system's 100, giving 80/255.
        CHSdkManager.DCBrightness(1);
        assertEquals(80 / 255f, brightness(), 1e-6);
        CHSdkManager.DCBrightness(1);
        // The second 1 starts from the window's own 80 and gives 60; mode 2 leaves it there.
        CHSdkManager.DCBrightness(2);
        assertEquals(60 / 255f, brightness(), 1e-6);
        // Mode 0 drops the override, so the window follows the system again.
        CHSdkManager.DCBrightness(0);
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, brightness(), 0);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 10);
        // Starting from the system's 10, minus 20 is clamped to 0.
        CHSdkManager.DCBrightness(1);
        assertEquals(0f, brightness(), 0);
    }

    private float brightness() {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    @Test
    public void versionsAndIds() {
        // This is Robolectric's package record for this app, and the version getters read these
        // values from it.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.versionName = "2.3";
        info.versionCode = 42;
        assertEquals("2.3", CHSdkManager.GetAppVersion());
        assertEquals(42, CHSdkManager.GetAppVersionCode());
        assertEquals("1.0", CHSdkManager.GetSDKVersion());
        assertEquals("7", CHSdkManager.GetSourceId());
        CHSdkManager.setTencentPlatForm("qq");
        // The hot-patch URL is whatever the SDK returns for its current platform, here after "qq"
        // was set.
        assertEquals(sdk.SYS_GetHotPatchUrl(), CHSdkManager.getHotPatchUrl("7", "2.3"));
        shadowOf(activity.getPackageManager()).removePackage(activity.getPackageName());
        // With the package gone, the getters fall back to "0" and 0 instead of throwing.
        assertEquals("0", CHSdkManager.GetAppVersion());
        assertEquals(0, CHSdkManager.GetAppVersionCode());
        CHSdkManager.sdkInstance = null;
        assertEquals("", CHSdkManager.getHotPatchUrl("7", "2.3"));
    }

    @Test
    public void assetsFinishIsReportedAsTrue() {
        CHSdkManager.AssertsDownloadedFinish();
        assertEquals("Game.OnAssetsDownloadedFinishResult: true", UnityPlayer.received.poll());
        // The query still answers false after the finish was reported, and the directory is the
        // empty string.
        assertFalse(CHSdkManager.QueryAssetsIsDownloaded());
        assertEquals("", CHSdkManager.getDownloadDir());
    }

    @Test
    public void httpResponseReachesUnityForGetAndPost() throws Exception {
        // Port 0 lets the system pick a free port. The handler echoes the method, the raw query
        // and the body, so both encodings can be checked.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
            HashMap<String, String> parms = new HashMap<>();
            parms.put("a", "1 2");
            parms.put("b", "x&y");
            CHSdkManager.getHttpsResponse(url, "GET", parms, "Net", "OnGet");
            // poll waits up to 10 seconds for the answer. GET puts the form-encoded map in the
            // query ("1 2" becomes 1+2, "&" becomes %26) and sends no body, which leaves the
            // trailing space.
            assertEquals("Net.OnGet: GET a=1+2&b=x%26y ", UnityPlayer.received.poll(10, TimeUnit.SECONDS));
            CHSdkManager.getHttpsResponse(url, "POST", parms, "Net", "OnPost");
            // POST sends the same encoded map as the body and no query, so getRawQuery gives null.
            assertEquals("Net.OnPost: POST null a=1+2&b=x%26y", UnityPlayer.received.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }
}
