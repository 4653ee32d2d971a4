/*
 * Static helpers for an Android UI: toasts posted through a Handler, alert and progress dialogs,
 * resource lookups by name, screen-size queries, and builders that create TextView, Button,
 * ImageView and FrameLayout objects with dp sizes turned into pixels. The helpers share the static
 * mContext, which onCreate sets and which most builders and size methods overwrite with the
 * Context they receive. Methods that only read mContext need an earlier call that stored a
 * Context. These are the dialog builder, the resource lookups, getFrameLayoutParams and the toast
 * handler. Sizes and margins are given in dp and pass through dip2px before they reach layout
 * params.
 */
package com.mirilia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;

public class ViewUtils {
    private static final String TAG = "ViewUtils";

    /**
     * The last writer wins: most builders and size methods replace it with their own argument, and
     * read-only users get whichever Context was stored most recently.
     */
    public static Context mContext = null;

    public static void onCreate(Context context) {
        mContext = context;
    }

    private static final int SHOW_TOAST = 0;
    /**
     * Built with the no-argument constructor during class initialization, so it binds to the
     * Looper of the thread that first loads ViewUtils. That thread must have a Looper, and toasts
     * are shown on it.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_TOAST:
                    // msg.obj carries the text from post_show_toast, and mContext must be set
                    // before the message is handled.
                    Toast.makeText(mContext, (CharSequence)msg.obj, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * Lets any thread request a long toast: the text travels as a SHOW_TOAST message and is shown
     * on the Handler's thread.
     */
    public static void post_show_toast(String msg) {
        Message message = mHandler.obtainMessage();
        message.what = SHOW_TOAST;
        message.obj = msg;
        mHandler.sendMessage(message);
    }

    private static AlertDialog diy_dialog = null;

    /**
     * 自定义的dialog
     */
    public static void show_diy_dialog (final Context context, String msg_public, String msg_private) {
    }

    public static void close_diy_dialog() {
        // With no dialog stored, nothing happens.
        if (diy_dialog != null) {
            diy_dialog.dismiss();
        }
    }

    /**
     * When get_show_dialog returns null, the failure is logged and nothing is thrown.
     */
    public static void show_dialog(String title, String msg, String [] btn_names, DialogInterface.OnClickListener [] listeners) {
        AlertDialog dialog = get_show_dialog(title, msg, btn_names, listeners);
        if (dialog != null) {
            dialog.show();
        } else {
            MainUtils.show_log(TAG, "展示 dialog 出错....");
        }
    }

    /**
     * Only ORIENTATION_LANDSCAPE gives true; portrait and undefined both give false.
     */
    public static boolean get_orientation_is_land(Activity activity) {
        boolean flag = false;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            flag = true;
        }

        return flag;
    }

    /**
     * Creates a non-cancelable AlertDialog on mContext and maps up to three button names to
     * positive, negative and neutral buttons, ignoring any beyond the third. It shows the dialog
     * and returns it. Any exception, for example a null btn_names or a listeners array shorter
     * than btn_names, is logged and gives null. Example: {"OK","Cancel"} yields an OK positive
     * button using listeners[0] and a Cancel negative button using listeners[1].
     */
    public static AlertDialog get_show_dialog(String title, String msg, String [] btn_names, DialogInterface.OnClickListener [] listeners) {
        AlertDialog alertDialog = null;
        try {
            AlertDialog.Builder alertDialog_builder = new AlertDialog.Builder(mContext);
            // A null title leaves the dialog untitled.
            if (title != null) {
                alertDialog_builder.setTitle(title);
            }
            alertDialog_builder.setMessage(msg);
            // Back and outside taps cannot close it, so a button has to dismiss it.
            alertDialog_builder.setCancelable(false);

            if (btn_names.length > 0) {
                alertDialog_builder.setPositiveButton(btn_names[0], listeners[0]);
            }
            if (btn_names.length > 1) {
                alertDialog_builder.setNegativeButton(btn_names[1], listeners[1]);
            }
            if (btn_names.length > 2) {
                alertDialog_builder.setNeutralButton(btn_names[2], listeners[2]);
            }

            alertDialog = alertDialog_builder.create();
            // The returned dialog is already visible.
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            MainUtils.showExceptionLog(TAG, e);
            return null;
        }

        return alertDialog;
    }

    /**
     * Looks names up in the app's own package; getIdentifier yields 0 when nothing matches.
     */
    public static int getLayoutResourceId(String layoutName) {
        return mContext.getResources().getIdentifier(layoutName, "layout", mContext.getPackageName());
    }

    public static int getIdResourceId(String idName) {
        return mContext.getResources().getIdentifier(idName, "id", mContext.getPackageName());
    }

    /**
     * getIdentifier takes name then type, the reverse of this method's parameters:
     * getResourceId("drawable", "icon") finds R.drawable.icon.
     */
    public static int getResourceId(String type, String name) {
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }

    /**
     * Uses the given context, not mContext, and returns the showing non-cancelable dialog, or null
     * after logging if creation or show throws.
     */
    public static ProgressDialog show_progress_dialog(Context context, String msg) {
        ProgressDialog progressDialog = null;
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            MainUtils.showExceptionLog(TAG, e);
            return null;
        }

        return progressDialog;
    }

    /**
     * 显示能取消的 progressDialog
     *
     */
    public static ProgressDialog show_progress_dialog_can_cancel(Context context, String msg) {
        ProgressDialog progressDialog = show_progress_dialog(context, msg);
        if (progressDialog != null) {
            // Cancelability is turned on after the dialog is already showing, so Back can dismiss
            // it.
            progressDialog.setCancelable(true);
        }
        return progressDialog;
    }

    public static DialogInterface.OnClickListener [] get_dialog_btn_listener() {
        // Three null slots, one per button that get_show_dialog can add; a null listener makes the
        // button only dismiss the dialog.
        DialogInterface.OnClickListener listeners[] = new DialogInterface.OnClickListener[3];

        return listeners;
    }

    /**
     * Every button here just closes the dialog, since all listeners are null.
     */
    public static void show_dialog(String title, String msg, String[] strs) {
        DialogInterface.OnClickListener listeners[] = get_dialog_btn_listener();
        show_dialog(title, msg, strs, listeners);
    }

    /**
     * Reads the current display metrics, so the result follows orientation: a 1080x2340 screen
     * gives 1080 for the width in portrait and 2340 in landscape.
     */
    public static int get_phone_width_or_height(Context context, boolean is_width) {
        ViewUtils.mContext = context;

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        int ret = 0;
        if (is_width) {
            ret = width;
        } else {
            ret = height;
        }

        return ret;
    }

    public static void renoBlackPart(Activity activity) {
        // layoutInDisplayCutoutMode exists from API 28, so older versions skip the change.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Lets window content extend into the cutout area along the short screen edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // setAttributes is what makes the window apply the changed mode.
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * Returns the shorter side in either orientation: 1080x2340 and 2340x1080 both give 1080.
     */
    public static int getPortraitPhoneWidth(Context context) {
        ViewUtils.mContext = context;

        int ret = 0;
        int width = get_phone_width_or_height(ViewUtils.mContext, true);
        int height = get_phone_width_or_height(ViewUtils.mContext, false);
        if (height < width) {
            ret = height;
        } else {
            ret = width;
        }

        return ret;
    }

    /**
     * 获取手机屏幕较长一边的长度
     *
     */
    public static int getPhoneHeight(Context context) {
        ViewUtils.mContext = context;

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        int ret = 0;
        // The longer side is returned, so rotation does not change the result.
        if (height < width) {
            ret = width;
        } else {
            ret = height;
        }

        return ret;
    }

    /**
     * Exceptions from startActivity, such as no app handling the URL, reach the caller.
     */
    public static void open_url(Context context, String url) {
        Uri uri = Uri.parse(url);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static TextView getTextView(Context context, String text, int colorTint, int textSize, int gravity) {
        mContext = context;

        // Zero margins, a non-null group (hence LinearLayout params) and wrap_content in both
        // dimensions.
        return getTextView(mContext, text, colorTint, textSize, gravity, new int[4], 1, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * padding is applied as margins in left, top, right, bottom order and needs at least four
     * entries. group is only tested for null: null gives FrameLayout params, anything else gives
     * LinearLayout params. Width and height above zero are converted from dp. Zero and negatives
     * such as MATCH_PARENT or WRAP_CONTENT pass through unchanged.
     */
    public static TextView getTextView(Context context, String text, int colorTint, int textSize, int gravity, int[] padding, Object group, int width, int height) {
        mContext = context;

        // The caller's array is converted in place and holds pixels afterwards.
        padding = dimentionDip2Pix(mContext, padding);

        TextView textView = new TextView(mContext);
        textView.setText(text);
        // -1 keeps the default text color.
        if(colorTint != -1) {
            textView.setTextColor(colorTint);
        }
        // setTextSize(int) reads the value as sp.
        textView.setTextSize(textSize);
        textView.setGravity(gravity);
        if(width>0) {
            width = dip2px(mContext, width);
        }
        if(height>0) {
            height = dip2px(mContext, height);
        }
        if(group == null) {
            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(width, height);
            params.setMargins(padding[0], padding[1], padding[2], padding[3]);
            textView.setLayoutParams(params);
        }else {
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width, height);
            params.setMargins(padding[0], padding[1], padding[2], padding[3]);
            textView.setLayoutParams(params);
        }
        return textView;
    }

    /**
     * Follows the same rules as the full getTextView: dp sizes, margins taken from padding, and
     * the param type picked by whether group is null.
     */
    public static Button getButtonView(Context context, String name, int color, int textSize, int gravity, int[] padding, Object group, int width, int height) {
        mContext = context;

        padding = dimentionDip2Pix(mContext, padding);

        Button button = new Button(mContext);
        button.setText(name);
        if(color != -1) {
            button.setTextColor(color);
        }
        button.setTextSize(textSize);
        button.setGravity(gravity);
        if(width>0) {
            width = dip2px(mContext, width);
        }
        if(height>0) {
            height = dip2px(mContext, height);
        }
        if(group == null) {
            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(width, height);
            params.setMargins(padding[0], padding[1], padding[2], padding[3]);
            button.setLayoutParams(params);
        }else {
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width, height);
            params.setMargins(padding[0], padding[1], padding[2], padding[3]);
            button.setLayoutParams(params);
        }
        return button;
    }


    public static ImageView getImageView(Context context, InputStream inputStream, int width, int height, int gravity, int[] padding, Object group) {
        mContext = context;
        // If the stream cannot be decoded, the drawable is null and the returned ImageView has no
        // image.
        return getImageView(mContext, getImageDrawable(inputStream), width, height, gravity, padding, group);
    }

    /**
     * Multiplies by density and adds 0.5 before truncating, which rounds non-negative results:
     * 15dp at density 1.5 gives 22.5+0.5=23 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Shorter side of the default display, like getPortraitPhoneWidth but read through
     * WindowManager.
     */
    public static int getPhoneWidth(Context context) {
        mContext = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        int ret = 0;
        if (height < width) {
            ret = height;
        } else {
            ret = width;
        }

        return ret;
    }

    /**
     * Overwrites each element with its pixel value and returns the same array, so converting one
     * array twice scales it twice.
     */
    private static int[] dimentionDip2Pix(Context context, int[] wh) {
        mContext = context;
        for(int i=0;i<wh.length;i++) {
            wh[i] = dip2px(mContext, wh[i]);
        }
        return wh;
    }

    /**
     * Reads mContext for density, so a Context must already be stored. Gravity 888 leaves the
     * default gravity, and margins are converted in place.
     */
    public static FrameLayout.LayoutParams getFrameLayoutParams(int width, int height, int gravity, int[] margins) {
        if(width>0) {
            width = dip2px(mContext, width);
        }
        if(height>0) {
            height = dip2px(mContext, height);
        }

        margins=dimentionDip2Pix(mContext, margins);

        FrameLayout.LayoutParams fl=new FrameLayout.LayoutParams(width, height);
        if(gravity!=888)fl.gravity=gravity;
        fl.setMargins(margins[0], margins[1], margins[2], margins[3]);
        return fl;
    }

    /**
     * Inverse of dip2px with the same rounding: 45 px at density 1.5 gives 30+0.5, truncated to
     * 30.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * A null drawable leaves the view empty. Gravity 888 leaves gravity unset, and both branches
     * make the background transparent.
     */
    public static ImageView getImageView(Context context, Drawable drawable, int width, int height, int gravity, int[] padding, Object group) {
        mContext = context;

        ImageView iv = new ImageView(mContext);
        padding = dimentionDip2Pix(mContext, padding);
        if(drawable!=null) {
            iv.setImageDrawable(drawable);
        }
        if(width>0) {
            width = dip2px(mContext, width);
        }
        if(height>0) {
            height = dip2px(mContext, height);
        }
        if(group == null) {
            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(width, height);
            if(gravity!=888)params.gravity=gravity;
            params.setMargins(padding[0], padding[1], padding[2], padding[3]);
            iv.setBackgroundColor(Color.TRANSPARENT);
            iv.setLayoutParams(params);
        }else {
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width, height);
            if(gravity!=888)params.gravity=gravity;
            params.setMargins(padding[0], padding[1], padding[2], padding[3]);
            iv.setBackgroundColor(Color.TRANSPARENT);
            iv.setLayoutParams(params);
        }
        return iv;

    }

    /**
     * Sizing, margin and gravity rules match getImageView, and the background is then filled with
     * bgColor as an ARGB int.
     */
    public static FrameLayout getFrameLayout(Context context, int width, int height, int gravity, int[] padding, int bgColor, Object group) {
        mContext = context;

        padding = dimentionDip2Pix(mContext, padding);
        FrameLayout frameLayout = new FrameLayout(mContext);
        if(width>0) {
            width = dip2px(mContext, width);
        }
        if(height>0) {
            height = dip2px(mContext, height);
        }
        if(group == null) {
            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(width, height);
            if(gravity!=888)params.gravity=gravity;
            params.setMargins(padding[0], padding[1], padding[2], padding[3]);
            frameLayout.setLayoutParams(params);
        }else {
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width, height);
            if(gravity!=888)params.gravity=gravity;
            params.setMargins(padding[0], padding[1], padding[2], padding[3]);
            frameLayout.setLayoutParams(params);
        }
        frameLayout.setBackgroundColor(bgColor);
        return frameLayout;
    }

    public static Drawable getImageDrawable(InputStream is){
        // createFromStream returns null for data it cannot decode; the stream is not closed here,
        // so the caller still owns it.
        return Drawable.createFromStream(is, null);
    }


    public static void show_private_authority(Context context) {

    }

}
