/*
 * Robolectric tests of device jobs: PushService notifications, RecordControl recording and
 * playback, FileUtil saving an image, and SDKManager.gotoWeChat. The push tests start the service
 * directly with extras. The image test builds its own GameHost and calls before and after itself,
 * so the other two tests run without an AppActivity.
 */
package com.ralvarex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;

import com.ralvarex.AppActivity;
import com.ralvarex.GameHost;
import com.ralvarex.game.game2.R;
import com.ralvarex.game.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Jobs 15 to 17: local push, voice record and play, saving an image and going to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    /**
     * Creates the service and delivers one start command with this intent, flags 0 and start id 1.
     */
    private static void push(Intent intent) {
        Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Key 7 becomes the notification id, so the posted notification is read back with
     * getNotification(7).
     */
    private static Intent pushIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), PushService.class)
                .putExtra("Title", "Energy full").putExtra("Content", "Come back").putExtra("Key", "7");
    }

    @Test
    public void pushPostsOnlyInTheBackgroundWithAllExtras() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without Key, nothing is posted.
        push(new Intent(app, PushService.class).putExtra("Title", "t").putExtra("Content", "c"));
        assertEquals(0, shadowOf(manager).size());

        push(pushIntent());
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("Energy full", shadowOf(notification).getContentTitle().toString());
        assertEquals("Come back", shadowOf(notification).getContentText().toString());
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        manager.cancelAll();
        // A running task whose top activity is AppActivity makes the app count as in front, and
        // then no notification is posted.
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName(app.getPackageName(), "com.ralvarex.AppActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(front));
        push(pushIntent());
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void recordGivesTheDurationAndPlayStops() throws Exception {
        RecordControl control = RecordControl.getInstance();
        // Stopping with no recording in progress returns 0.
        assertEquals(0L, control.stopRecord());

        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr").getPath();
        control.startRecord(path);
        assertTrue(control.isRecording());
        Thread.sleep(50);
        // stopRecord returns the recorded length in milliseconds, so a 50 ms sleep gives at least
        // 50.
        assertTrue(control.stopRecord() >= 50);
        assertFalse(control.isRecording());

        // Registers a 1000 ms media entry for the path so the shadow player can prepare it. The
        // create listener collects each player in creation order.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Each playRecord makes a new player. The first is ended by stopPlayRecord, the second
        // fails through its error listener, and the third is ended by releaseAll; each check reads
        // its own player.
        control.playRecord(path, 0);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        control.stopPlayRecord();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        control.playRecord(path, 0);
        // After the error, a further playRecord still makes and starts a new player.
        shadowOf(players.get(1)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        control.playRecord(path, 0);
        control.releaseAll();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(2)).getState());
    }

    @Test
    public void saveImageReencodesInPlaceAndWeChatOpensWhenInstalled() throws Exception {
        // Built by hand rather than as a rule, so before and after are called directly. The after
        // call at the end restores System.out.
        GameHost host = new GameHost();
        host.before();
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file is read before saving, so the test can see that saving rewrote it in place.
        byte[] before = Files.readAllBytes(image.toPath());
        // An empty string means failure, and any other result means the image was saved. A media
        // scan broadcast follows a successful save.
        assertNotEquals("", FileUtil.saveImageToGallery(host.activity, image.getPath()));
        assertFalse(java.util.Arrays.equals(before, Files.readAllBytes(image.toPath())));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File text = new File(image.getParent(), "note.png");
        Files.write(text.toPath(), "not an image".getBytes());
        // With invalid image data disallowed, decoding the text file fails, so saving returns
        // empty and leaves the file unchanged.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        assertEquals("", FileUtil.saveImageToGallery(host.activity, text.getPath()));
        assertEquals("not an image", new String(Files.readAllBytes(text.toPath())));

        SDKManager.getInstance().gotoWeChat(image.getPath());
        // Without the app installed, gotoWeChat shows a toast.
        assertEquals("not install wechat", ShadowToast.getTextOfLatestToast());

        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a launcher activity for that package makes it count as installed, and then
        // gotoWeChat starts it.
        shadowOf(host.activity.getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(host.activity.getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        SDKManager.getInstance().gotoWeChat(image.getPath());
        assertEquals("com.tencent.mm", shadowOf(host.activity).getNextStartedActivity().getComponent().getPackageName());
        host.after();
    }
}
