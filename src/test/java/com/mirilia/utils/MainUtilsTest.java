/*
 * Runs MainUtils against a Robolectric activity. It covers backing up app data on init, logging
 * gated by is_debug, the random and rate gates, the no-network dialog, storage permission requests
 * by SDK level, app name and version lookups, and switching sound. Some tests change static
 * fields, and tearDown puts them back.
 */
package com.mirilia.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

public class MainUtilsTest extends GameActivityTestBase {
    /**
     * Parms.adsCtr and is_debug are static, so a value set in one test would otherwise carry into
     * every later test in the same run.
     */
    @After
    public void tearDown() {
        Parms.adsCtr = 0;
        MainUtils.is_debug = false;
    }

    /**
     * Each file's content is its own name, so a copy can be checked by comparing what it holds
     * with the name.
     */
    private static void write(File dir, String name) throws Exception {
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), name.getBytes());
    }

    @Test
    public void saveDataBackup() throws Exception {
        // The parent of the files directory is the app's data directory, which holds files,
        // shared_prefs and lib side by side.
        File data = activity.getFilesDir().getParentFile();
        write(activity.getFilesDir(), "save.dat");
        write(new File(data, "shared_prefs"), "prefs.xml");
        write(new File(data, "lib"), "libgame.so");
        // This folder at the root of external storage must stay absent.
        File shared = new File(Environment.getExternalStorageDirectory(), "game_data");

        // Storage is not mounted yet, so this init must copy nothing; the setup's init also ran
        // unmounted.
        MainUtils.init(activity);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The expected copy goes under the app-specific external files directory, in game_data
        // plus the package name.
        File backup = new File(activity.getExternalFilesDir(null), "game_data/com.mirilia.utils");
        assertFalse("not mounted: nothing copied", backup.exists());

        MainUtils.init(activity);
        assertFalse("not on storage that other apps read", shared.exists());
        assertEquals("save.dat", read(new File(backup, "files/save.dat")));
        assertEquals("prefs.xml", read(new File(backup, "shared_prefs/prefs.xml")));
        // Only files and shared_prefs are copied; the lib folder must be left out.
        assertFalse(new File(backup, "lib").exists());
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    /**
     * Logs land under the tag with "_xyz" appended, and nothing is written while is_debug is
     * false.
     */
    @Test
    public void debugLog() {
        MainUtils.show_log("Game", "off");
        MainUtils.showExceptionLog("Game", new Exception("off"));
        assertTrue(ShadowLog.getLogsForTag("Game_xyz").isEmpty());

        MainUtils.is_debug = true;
        MainUtils.show_log("Game", "on");
        assertEquals("on", ShadowLog.getLogsForTag("Game_xyz").get(0).msg);
        Exception e = new Exception("boom");
        MainUtils.showExceptionLog("Game", e);
        // The count is the earlier "on" entry plus one entry per stack frame of e; a trace of 30
        // frames gives 31.
        assertEquals(1 + e.getStackTrace().length, ShadowLog.getLogsForTag("Game_xyz").size());
    }

    /**
     * Fifty rounds check the range of get_random_int(3), that rate 0 never passes and rate 100
     * always does, and that mistakeAction stays false while adsCtr is 0.
     */
    @Test
    public void randomGates() {
        for (int i = 0; i < 50; i++) {
            int n = MainUtils.get_random_int(3);
            assertTrue(n >= 0 && n < 3);
            assertFalse(MainUtils.can_show_ad_by_rate(0));
            assertTrue(MainUtils.can_show_ad_by_rate(100));
            assertFalse(MainUtils.mistakeAction());
        }
        // Each index is an adsCtr value. For example, adsCtr 3 must give exactly 0.50, since the
        // delta is 0.
        double[] rates = {0, 0, 0.30, 0.50, 0.80, 0.2, 0};
        for (int ctr = 0; ctr < rates.length; ctr++) {
            Parms.adsCtr = ctr;
            assertEquals(rates[ctr], MainUtils.nativeMistakeRate(), 0);
        }
    }

    /**
     * With the default connected networks nothing is shown. Once every NetworkInfo is set to
     * disconnected, a dialog appears that offers only the positive button.
     */
    @Test
    public void noNetworkNoGame() {
        MainUtils.if_no_net_close_app(activity);
        assertTrue(MainUtils.isNetworkAvailable(activity));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        for (NetworkInfo info : ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        assertFalse(MainUtils.isNetworkAvailable(activity));
        MainUtils.if_no_net_close_app(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("警告", shadowOf(dialog).getTitle().toString());
        assertEquals("退出游戏", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    /**
     * Holding only network-state permission is not enough. The request asks for read and then
     * write external storage, in that order, and succeeds once both are granted.
     */
    @Test
    public void permissions() {
        shadowOf(activity).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        assertFalse(MainUtils.isGrantExternalRW(activity));
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(MainUtils.isGrantExternalRW(activity));
    }

    /**
     * Below SDK 23 the check returns true and asks for nothing.
     */
    @Test
    public void permissionsBeforeSdk23AreNotRequested() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            assertTrue(MainUtils.isGrantExternalRW(activity));
            assertNull(shadowOf(activity).getLastRequestedPermission());
        } finally {
            // SDK_INT is a static field, so the finally block sets it back to 35 even when an
            // assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    /**
     * This edits the package manager's record for the test package. The name comes from the label,
     * and the version code comes back as the string "7".
     */
    @Test
    public void appFacts() {
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.mirilia.utils");
        info.applicationInfo.nonLocalizedLabel = "Game";
        info.versionCode = 7;
        assertEquals("Game", MainUtils.getApplicationName());
        assertEquals("7", ApkUtils.getVersionCode(activity));
    }

    /**
     * Turning sound off must set the music stream to 0, and turning it back on must raise it above
     * 0.
     */
    @Test
    public void sound() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        MainUtils.switch_sound(false);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        MainUtils.switch_sound(true);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
    }
}
