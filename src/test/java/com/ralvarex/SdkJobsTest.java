/*
 * Robolectric tests of the SDK jobs, each on a fresh AppActivity from the GameHost rule. Tests
 * call PlatformHandler and drain the main looper where the SDK posts its work. They then check the
 * JSON results captured under each event name, or the lines logged under the RHSDK and UCGameSdk
 * tags.
 */
package com.ralvarex;

import static com.ralvarex.GameHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.ralvarex.game.RHGameApplication;
import com.solnevio.rhsdk.RHSDK;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Jobs 4 to 9 and 19: the SDK jobs as Unity calls them through PlatformHandler. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    /**
     * A complete order. The pay test also sends it without orderId, and expects that copy to be
     * refused with no pay error log and no channel call.
     */
    private static final String ORDER = "{\"materialId\":\"m1\",\"productName\":\"60 gems\","
            + "\"productDesc\":\"gems\",\"productPrice\":6,\"roleId\":\"r1\",\"roleName\":\"Ann\","
            + "\"roleLevel\":12,\"serverId\":\"s1\",\"serverName\":\"One\",\"roleVip\":3,\"orderId\":\"cp-42\"}";
    /**
     * Role data of type 3. The submit test also sends it without balance, and expects that copy to
     * be refused before any submitExtraData log.
     */
    private static final String ROLE = "{\"type\":3,\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":12,"
            + "\"roleVip\":3,\"serverId\":\"s1\",\"serverName\":\"One\",\"balance\":100,"
            + "\"roleCreateTime\":1700000000,\"roleUpLevelTime\":1700000500}";

    @Rule
    public final GameHost host = new GameHost();

    /**
     * Idling after each call means login starts only after init has finished.
     */
    private void initAndLogin() {
        PlatformHandler.initSdk("");
        idle();
        PlatformHandler.login("");
        idle();
    }

    /**
     * True when any line logged under tag contains text.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void appStartLoadsTheSettings() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RHGameApplication);
        // The application class is already in place at app start, before any activity, and has
        // already chosen channel 5.
        assertEquals(5, RHSDK.getInstance().getCurrChannel());
    }

    @Test
    public void initSdkReportsSuccess() throws Exception {
        PlatformHandler.initSdk("");
        idle();
        List<JSONObject> results = host.events("sdk_init_result");
        assertEquals(1, results.size());
        assertEquals("success", results.get(0).getString("result"));
        // The trace field tells which path reported: 1 for a normal init, while the
        // login-before-init test expects 2 on its failure report.
        assertEquals("1", results.get(0).getString("trace"));
    }

    @Test
    public void loginBeforeInitFinishesReportsFailThenSuccessAndRetryInitsAgain() throws Exception {
        // No idle between the two calls, so login arrives while init is still pending.
        PlatformHandler.initSdk("");
        PlatformHandler.login("");
        List<JSONObject> results = host.events("sdk_init_result");
        assertEquals("fail", results.get(0).getString("result"));
        assertEquals("2", results.get(0).getString("trace"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("游戏初始化失败！", shadowOf(dialog).getMessage().toString());
        // Idling lets the pending init finish and report success. The early login is not retried,
        // so no login result follows.
        idle();
        assertEquals("success", host.events("sdk_init_result").get(1).getString("result"));
        assertTrue(host.events("sdk_login_result").isEmpty());

        // The dialog's positive button runs init again, which gives a third init result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        results = host.events("sdk_init_result");
        assertEquals(3, results.size());
        assertEquals("success", results.get(2).getString("result"));
    }

    @Test
    public void loginReportsTheUser() throws Exception {
        initAndLogin();
        List<JSONObject> results = host.events("sdk_login_result");
        assertEquals(1, results.size());
        assertEquals("success", results.get(0).getString("result"));
        JSONObject info = results.get(0).getJSONObject("info");
        assertFalse(info.getString("uid").isEmpty());
        assertFalse(info.getString("token").isEmpty());
        assertTrue(info.has("username"));
        // The login info carries the same channel name that getChannelName returns.
        assertEquals("solnevio5", info.getString("channelName"));
    }

    @Test
    public void logoutReportsOnceAndOnlyWhenLoggedIn() throws Exception {
        PlatformHandler.initSdk("");
        idle();
        // A logout before any login reports nothing. After one login, only the first logout
        // reports.
        PlatformHandler.logout("");
        idle();
        assertTrue(host.events("sdk_logout_result").isEmpty());

        PlatformHandler.login("");
        idle();
        PlatformHandler.logout("");
        idle();
        PlatformHandler.logout("");
        idle();
        List<JSONObject> results = host.events("sdk_logout_result");
        assertEquals(1, results.size());
        assertEquals("success", results.get(0).getString("result"));
    }

    @Test
    public void payReachesTheChannelAndReportsFailedTenSecondsLater() throws Exception {
        initAndLogin();
        // The full order reaches the channel once and leaves it unpaid, and no pay result comes at
        // once.
        PlatformHandler.pay(ORDER.replace(",\"orderId\":\"cp-42\"", ""));
        PlatformHandler.pay(ORDER);
        assertFalse(logged("RHSDK", "pay error"));
        assertEquals(1, ShadowLog.getLogsForTag("UCGameSdk").size());
        assertTrue(logged("UCGameSdk", "stays unpaid"));
        assertTrue(host.events("sdk_pay_result").isEmpty());

        // Sleeping rather than idling: the failed result arrives about ten seconds later without
        // the looper being drained, so the wait must pass on the clock.
        Thread.sleep(10500);
        List<JSONObject> results = host.events("sdk_pay_result");
        assertEquals(1, results.size());
        assertEquals("failed", results.get(0).getString("result"));
    }

    @Test
    public void submitRoleDataMapsTheTypeForTheChannel() {
        PlatformHandler.initSdk("");
        idle();
        PlatformHandler.submitRoleData(ROLE.replace(",\"balance\":100", ""));
        assertFalse(logged("RHSDK", "submitExtraData"));
        PlatformHandler.submitRoleData(ROLE);
        // The channel receives role type 3 as dataType 5.
        assertTrue(logged("RHSDK", "submitExtraData dataType=5"));
    }

    @Test
    public void exitShowsTheChannelConfirmationAndCancelKeepsPlaying() {
        PlatformHandler.initSdk("");
        idle();
        PlatformHandler.exit("");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button cancels the exit: the activity keeps running and the SDK logs its
        // cancel text.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(host.activity.isFinishing());
        assertTrue(logged("RHSDK", "取消退出游戏"));
    }
}
