/*
 * Checks the launcher proxy activity: it forwards its launch extras to the game activity and
 * finishes, merges older per-activity player preferences into the package-named file, and reports
 * analytics. Calls are observed by counting log lines under the tags that FlurryAgent,
 * MobclickAgent and UnityPlayer log with, through logged, which FunctionsTest also uses.
 */
package com.dralevex.sweep;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SongShuProxyActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The package-named file, which receives the merged player prefs and the "channel" flag the
     * proxy writes.
     */
    private final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

    static long logged(String tag, String message) {
        // Only exact message matches count, so the result is how many times a call with those
        // arguments ran in the current test.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(message)).count();
    }

    @Test
    public void launchStartsGameActivityWithExtrasAndFinishes() {
        Intent launch = new Intent().putExtra("level", 3).putExtra("mode", "hard");
        SongShuProxyActivity proxy = Robolectric.buildActivity(SongShuProxyActivity.class, launch).create().get();

        Intent started = shadowOf(proxy).getNextStartedActivity();
        assertEquals(SongShuNativeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
        assertEquals(3, started.getIntExtra("level", 0));
        assertEquals("hard", started.getStringExtra("mode"));
        assertTrue(proxy.isFinishing());

        // Setting up the forwarded intent shows that the game activity builds its UnityPlayer and
        // becomes currentActivity.
        SongShuNativeActivity game = Robolectric.buildActivity(SongShuNativeActivity.class, started).setup().get();
        assertSame(game, UnityPlayer.currentActivity);
    }

    @Test
    public void copyPlayerPrefsMergesOnlyIntoEmptyPackagePrefs() {
        String[] activities = {"com.dralevex.sweep.SongShuActivity", "com.dralevex.sweep.SongShuNativeActivity"};
        context.getSharedPreferences(activities[0], Context.MODE_PRIVATE).edit().putInt("score", 1).putFloat("volume", 0.5f).commit();
        context.getSharedPreferences(activities[1], Context.MODE_PRIVATE).edit().putInt("score", 7).putString("player", "ann")
                .putBoolean("sound", true).commit();

        SongShuProxyActivity.copyPlayerPrefs(context, activities);
        // Merge traced: score 7 from the second file overrides 1 from the first, so later names in
        // the array win; volume comes only from the first; the boolean sound is not copied.
        assertEquals(7, prefs.getInt("score", 0));
        assertEquals(0.5f, prefs.getFloat("volume", 0), 0);
        assertEquals("ann", prefs.getString("player", null));
        assertFalse(prefs.contains("sound"));

        // The second call finds the package file non-empty, so neither the changed score 9 nor the
        // new key reaches it.
        context.getSharedPreferences(activities[1], Context.MODE_PRIVATE).edit().putInt("score", 9).putString("new", "x").commit();
        SongShuProxyActivity.copyPlayerPrefs(context, activities);
        assertEquals(7, prefs.getInt("score", 0));
        assertFalse(prefs.contains("new"));
    }

    @Test
    public void startReportsChannelOncePerInstallAndSessionsReachAnalytics() throws Exception {
        Robolectric.buildActivity(SongShuNativeActivity.class).setup();
        String channel = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("CHANNEL");
        assertNotNull(channel);
        String event = "logEvent Channel info {Game Channel ID=" + channel + "}";

        ActivityController<SongShuProxyActivity> proxy = Robolectric.buildActivity(SongShuProxyActivity.class).setup();
        // The first start reports the manifest CHANNEL meta-data once and stores "yes" under
        // "channel".
        assertEquals(1, logged("Flurry", event));
        assertEquals("yes", prefs.getString("channel", null));
        assertEquals(1, logged("Umeng", "onResume"));
        // Restarting pauses Umeng and ends, then reopens, the Flurry session, so onStartSession
        // counts 2, yet the channel event stays at 1 because the flag is set.
        proxy.pause().stop().start();
        assertEquals(1, logged("Umeng", "onPause"));
        assertEquals(1, logged("Flurry", "onEndSession"));
        assertEquals(2, logged("Flurry", "onStartSession YOUR_FLURRY_API_KEY"));
        assertEquals(1, logged("Flurry", event));

        // With the flag cleared and CHANNEL removed, the next start reports again, falling back to
        // Studio.
        prefs.edit().clear().commit();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.remove("CHANNEL");
        proxy.stop().start();
        assertEquals(1, logged("Flurry", "logEvent Channel info {Game Channel ID=Studio}"));
    }
}
