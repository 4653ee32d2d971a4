/*
 * Checks the exit dialog that AdManager posts. Cancelling closes it and queues no APP_EXIT message
 * on AdManager's static handler. Confirming queues APP_EXIT, which the test checks for and then
 * removes before it can run.
 */
package com.mirilia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AdManagerTest extends GameActivityTestBase {
    /**
     * Posts the dialog and then runs the main looper, so the posted show has happened before the
     * latest dialog is fetched.
     */
    private AlertDialog showExitDialog() {
        AdManager.post_show_exit_dialog();
        // Without this idle the post would still be pending, and getLatestAlertDialog would return
        // null or an older dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void leaveTheGame() {
        AlertDialog dialog = showExitDialog();
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancelling must only dismiss the dialog; nothing may be queued to end the app.
        assertFalse(AdManager.mHandler.hasMessages(AdManager.APP_EXIT));

        dialog = showExitDialog();
        assertEquals("退出游戏", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // APP_EXIT is queued 500 ms ahead; running it would end the test JVM
        assertTrue(AdManager.mHandler.hasMessages(AdManager.APP_EXIT));
        // Removing the message leaves the static handler with nothing queued once the test ends.
        AdManager.mHandler.removeMessages(AdManager.APP_EXIT);
    }
}
