/*
 * Checks ShowDialog.showNormalDialog(delay). The dialog appears only after the main looper has
 * advanced the full delay. Its positive button closes it and shows a toast when no ad is ready,
 * and its negative button only closes it.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.mirilia.utils.GameActivityTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ShowDialogTest extends GameActivityTestBase {
    @Test
    public void tipDialog() {
        ShowDialog.showNormalDialog(1000);
        // 999 ms is one short of the 1000 ms delay, so no dialog may exist yet; the next 1 ms
        // brings it up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("小提示", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("广告未就绪", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // With a delay of 0, one idle is enough for the dialog to appear.
        ShowDialog.showNormalDialog(0);
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
