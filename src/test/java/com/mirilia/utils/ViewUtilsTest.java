/*
 * Exercises ViewUtils. It covers toasts and dialogs, progress dialogs, screen sizes under the
 * default and land-hdpi qualifiers, views whose sizes are given in dp, resource lookup by name,
 * opening a URL, and the display cutout mode by SDK level. At hdpi the density is 1.5, so 2 dp
 * becomes 3 px, 4 becomes 6 and 10 becomes 15. The same factor explains the sizes and margins
 * checked here.
 */
package com.mirilia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ViewUtilsTest extends GameActivityTestBase {
    @Test
    public void toast() {
        // The toast is posted to the main looper, so the looper is idled before the text is read.
        ViewUtils.post_show_toast("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alertDialogs() {
        final List<Integer> clicked = new ArrayList<>();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicked.add(which);
            }
        };
        // The three labels map to positive, negative and neutral, so "c" lands on the neutral
        // button. Every button click must reach its listener, which gives three recorded clicks.
        AlertDialog dialog = ViewUtils.get_show_dialog("T", "M", new String[]{"a", "b", "c"},
                new DialogInterface.OnClickListener[]{listener, listener, listener});
        assertEquals("T", shadowOf(dialog).getTitle().toString());
        assertEquals("M", shadowOf(dialog).getMessage().toString());
        assertEquals("c", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, clicked.size());
        assertTrue(clicked.contains(AlertDialog.BUTTON_NEUTRAL));

        // With labels only and no listeners, the neutral button must still dismiss the dialog.
        ViewUtils.show_dialog("T", "M", new String[]{"ok", "no", "later"});
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void progressDialogs() {
        // The plain progress dialog cannot be cancelled, while the "_can_cancel" variant can.
        ProgressDialog dialog = ViewUtils.show_progress_dialog(activity, "wait");
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(shadowOf(ViewUtils.show_progress_dialog_can_cancel(activity, "wait")).isCancelable());
    }

    @Test
    public void screenMetrics() {
        // These are the default qualifiers at density 1, in portrait.
        assertEquals(320, ViewUtils.get_phone_width_or_height(activity, true));
        assertEquals(470, ViewUtils.get_phone_width_or_height(activity, false));
        assertFalse(ViewUtils.get_orientation_is_land(activity));

        // Qualifiers apply only to activities built afterwards, so the activity is rebuilt.
        RuntimeEnvironment.setQualifiers("land-hdpi");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ViewUtils.get_orientation_is_land(activity));
        // In landscape the width is the long side, 470 × 1.5 = 705. getPhoneWidth and
        // getPortraitPhoneWidth give the short side, 320 × 1.5 = 480.
        assertEquals(705, ViewUtils.get_phone_width_or_height(activity, true));
        assertEquals(480, ViewUtils.getPortraitPhoneWidth(activity));
        assertEquals(480, ViewUtils.getPhoneWidth(activity));
        assertEquals(705, ViewUtils.getPhoneHeight(activity));
        assertEquals(3, ViewUtils.dip2px(activity, 2));
        // 3 px ÷ 1.5 = 2 dp, the inverse of dip2px(2) = 3.
        assertEquals(2, ViewUtils.px2dip(activity, 3));
    }

    @Test
    public void viewsInDp() throws Exception {
        RuntimeEnvironment.setQualifiers("hdpi");
        activity = Robolectric.buildActivity(Activity.class).setup().get();

        TextView text = ViewUtils.getTextView(activity, "t", Color.RED, 12, Gravity.CENTER);
        // The five-argument getTextView gives LinearLayout params with WRAP_CONTENT.
        assertEquals(LinearLayout.LayoutParams.class, text.getLayoutParams().getClass());
        assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, text.getLayoutParams().width);

        // A null parent argument yields FrameLayout params, and the activity yields LinearLayout
        // params. The margin array is left, top, right, bottom, so {2, 4, 0, 0} becomes left 3 and
        // top 6. The -1 height is kept as is, not scaled.
        text = ViewUtils.getTextView(activity, "t", -1, 12, Gravity.CENTER, new int[]{2, 4, 0, 0}, null, 10, -1);
        FrameLayout.LayoutParams frame = (FrameLayout.LayoutParams) text.getLayoutParams();
        assertEquals(15, frame.width);
        assertEquals(-1, frame.height);
        assertEquals(3, frame.leftMargin);
        assertEquals(6, frame.topMargin);

        Button button = ViewUtils.getButtonView(activity, "b", -1, 12, Gravity.CENTER, new int[4], activity, 20, 10);
        LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) button.getLayoutParams();
        assertEquals(30, linear.width);
        assertEquals(15, linear.height);

        // Passing 888 as the gravity leaves the frame params' gravity unspecified. The margin 2 in
        // third place becomes rightMargin 3.
        ImageView image = ViewUtils.getImageView(activity, png(), 10, 10, 888, new int[]{0, 0, 2, 0}, null);
        frame = (FrameLayout.LayoutParams) image.getLayoutParams();
        assertEquals(FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY, frame.gravity);
        assertEquals(3, frame.rightMargin);
        assertNotNull(image.getDrawable());

        image = ViewUtils.getImageView(activity, ViewUtils.getImageDrawable(png()), 10, 10, Gravity.TOP, new int[4], activity);
        assertEquals(Gravity.TOP, ((LinearLayout.LayoutParams) image.getLayoutParams()).gravity);

        // With LinearLayout params, 888 leaves gravity at -1. The height of 4 dp becomes 6.
        FrameLayout layout = ViewUtils.getFrameLayout(activity, -1, 4, 888, new int[4], Color.BLUE, activity);
        linear = (LinearLayout.LayoutParams) layout.getLayoutParams();
        assertEquals(-1, linear.gravity);
        assertEquals(6, linear.height);

        frame = ViewUtils.getFrameLayoutParams(2, 2, Gravity.BOTTOM, new int[]{0, 0, 0, 4});
        assertEquals(3, frame.width);
        assertEquals(Gravity.BOTTOM, frame.gravity);
        assertEquals(6, frame.bottomMargin);
    }

    /**
     * Encodes a 2×2 bitmap as PNG bytes so the image methods get a stream they can decode.
     */
    private static ByteArrayInputStream png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Test
    public void resourceIdsByName() {
        // Reporting the package as "android" makes the name lookups resolve against framework
        // resources. An unknown name gives 0.
        ViewUtils.onCreate(new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "android";
            }
        });
        assertEquals(android.R.layout.simple_list_item_1, ViewUtils.getLayoutResourceId("simple_list_item_1"));
        assertEquals(android.R.id.text1, ViewUtils.getIdResourceId("text1"));
        assertEquals(android.R.string.ok, ViewUtils.getResourceId("string", "ok"));
        assertEquals(0, ViewUtils.getLayoutResourceId("no_such_layout"));
    }

    @Test
    public void openLink() {
        // The link must start an ACTION_VIEW intent whose data is the parsed URI.
        ViewUtils.open_url(activity, "https://example.com/game");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/game"), intent.getData());
    }

    @Test
    public void notch() {
        // At SDK 27 the window keeps the default cutout mode. At 35 it switches to short edges.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            ViewUtils.renoBlackPart(activity);
            assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT,
                    activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        ViewUtils.renoBlackPart(activity);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }
}
