/*
 * Offers static helpers for a game: debug-only logging, random draws, network and permission
 * checks, app name lookup, music volume, and a recursive copy of the app's data directory to
 * external storage. Debug mode is fixed once, at class load, by whether a marker file exists on
 * external storage. init must run first, because it stores the Context that getApplicationName and
 * switch_sound read and immediately starts the data backup.
 */
package com.mirilia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class MainUtils {


    //rename the debug file if there's no need for show debug message on developing .
    public static boolean is_debug = false;
    public static String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String DEBUG_FILE_NAME = "isDebugMode";
    static {
        // Evaluated once when the class loads; creating or deleting the file later has no effect
        // until the process restarts.
        is_debug = new File(sdCardPath + File.separator + DEBUG_FILE_NAME).exists();
    }




    private static final String TAG = "MainUtils";
    private static Context mContext;
    public static void init(Context context){
        mContext = context;
        // The backup runs synchronously on the caller's thread, so init lasts as long as the whole
        // copy.
        backupSaveData(context);
    }


    public static void show_log(String TAG, String msg) {
        if (is_debug) {
            // Uses the error level, with "_xyz" added to the tag.
            Log.e(TAG + "_xyz", msg);
        }
        return;
    }

    public static int get_random_int(int max_num){
        // Returns 0 to max_num - 1; nextInt throws IllegalArgumentException when max_num is 0 or
        // negative.
        return (new Random()).nextInt(max_num);
    }

    public static void showExceptionLog(String TAG, Exception e) {
        if (is_debug) {
            for (int i = 0, count = e.getStackTrace().length; i < count; i++) {
                Log.e(TAG + "_xyz", e.getStackTrace()[i].toString() + "\n");
            }
        }
        return;
    }

    /**
     * Maps Parms.adsCtr 2, 3, 4 and 5 to 0.30, 0.50, 0.80 and 0.2; any other value gives 0.
     */
    public static double nativeMistakeRate() {
        if (Parms.adsCtr == 2) {
            return 0.30;
        } else if (Parms.adsCtr == 3) {
            return 0.50;
        } else if (Parms.adsCtr == 4) {
            return 0.80;
        } else if (Parms.adsCtr == 5) {
            return 0.2;
        }
        return 0;
    }

    public static boolean mistakeAction() {
        double rand = Math.random();
        // Math.random is in [0, 1), so a rate of 0 never returns true; with adsCtr 3 it returns
        // true about half the time.
        if (rand < nativeMistakeRate())
            return true;
        else
            return false;
    }


    public static boolean can_show_ad_by_rate(int can_show_rate) {
        Random rand = new Random();
        // random_num is 0 to 99, so a rate of 30 passes for the 30 values 0 to 29. A rate of 0 or
        // below never passes, and 100 or above always passes.
        int random_num = rand.nextInt(100);


        show_log(TAG, "random num is : " + random_num);
        show_log(TAG, "can show rate num is : " + can_show_rate);

        if (random_num < can_show_rate) {
            return true;
        }
        return false;

    }


    public static boolean isNetworkAvailable(Context context) {
        //判断当前网络是否连接正常
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager == null) {
            return false;
        }
        // Any CONNECTED entry is enough, whatever its network type.
        NetworkInfo[] info = manager.getAllNetworkInfo();
        if (info != null && info.length > 0) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    show_log(TAG, "网络连接正常~~~");
                    return true;
                }
            }

        }
        return false;
    }


    public static void onUmenEvent(Context context, String event_name) {
    }

    static public void if_no_net_close_app(Context context) {
        // Only shows a dialog without a connection; its one button ends the process at once.
        if(MainUtils.isNetworkAvailable(context) == false)
        {
            //弹出对话框 并且退去游戏
            ViewUtils.show_dialog("警告", "本游戏需要网络才能正常运行, 请连接网络后, 再次启动游戏", new String[]{"退出游戏"}, new DialogInterface.OnClickListener[]{
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    }
            });
        }
    }

    public static boolean isGrantExternalRW(Activity activity) {
        // Below API 23, permissions are granted at install time, so there is nothing to request.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        String[] requested_permissions = getMyPermissions(activity);
        if(requested_permissions.length == 0){
            return true;
        }
        // Collects every requested permission not yet granted, not only storage ones.
        ArrayList<String> permissions = new ArrayList<>();
        for (String p :
                requested_permissions) {
            if (activity.checkSelfPermission(p) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(p);
            }
        }
        if (permissions.size() == 0) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            String[] denied_permissions = new String[permissions.size()];

            for (int i = 0; i < permissions.size(); i++) {
                denied_permissions[i] = permissions.get(i);
            }
            // The request is asynchronous with request code 1; a false return means the user's
            // answer arrives later in the activity's permission callback.
            activity.requestPermissions(
                    denied_permissions,
                    1);


            return false;
        }
        return true;
    }

    private static String[] getMyPermissions(Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            // GET_PERMISSIONS is needed, or requestedPermissions is not filled in.
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            return packageInfo.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new String[0];
    }


    public static final String SAVE_DATA_PATH = "game_data";

    private static final int CLOSE_APP = 0;


    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Returns "" on success or when external storage is not mounted, and the exception text when
     * the copy throws.
     */
    static public String backupSaveData(Context context) {
        try {
            // The parent of getFilesDir is the app's private data root, so databases, prefs and
            // other sibling folders are copied too.
            String dataDirPath = context.getFilesDir().getParent();

            //判断SDCard可用
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                //应用专属的外部存储目录加包名
                String sdPath = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + MainUtils.SAVE_DATA_PATH + File.separator + context.getPackageName();

                //执行复制
                try {
                    copyDir2Dst(context, dataDirPath, sdPath);
                } catch (Exception e) {
                    Log.e("xyz", e.toString());
                    // Per-file errors are caught inside copyDir2Dst, so this sees failures such as
                    // listFiles returning null for an unreadable source.
                    return e.toString();
                }

            } else {
                return "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Mirrors srcPath into dstPath depth-first. Files go through copyFile2where, and folders
     * recurse with the same name under dstPath.
     */
    static public void copyDir2Dst(Context context, String srcPath, String dstPath) {
        File file = new File(srcPath);
        File[] files = file.listFiles();

        for (File copyfile : files) {
            // The check runs at every depth, so any entry named lib is skipped, not only the
            // top-level one.
            if (copyfile.getName().equals("lib")) {
                continue;
            }

            if (copyfile.isFile()) {
                try {
                    copyFile2where(new FileInputStream(copyfile), dstPath + File.separator + copyfile.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                copyDir2Dst(context, copyfile.getAbsolutePath(), dstPath + File.separator + copyfile.getName());
            }
        }

    }

    /**
     * Takes ownership of inputStream and closes it. An existing file at out is truncated and
     * overwritten.
     */
    static public void copyFile2where(InputStream inputStream, String out) {

        // 如果目标文件所在的目录不存在，则创建目录
        File file_out = new File(out);
        // Creates missing parent folders, because FileOutputStream does not.
        if (!file_out.getParentFile().exists()) {
            // 创建文件夹
            file_out.getParentFile().mkdirs();
        }

        //复制
        //出错时也关闭输入流和输出流
        try (InputStream input = inputStream; FileOutputStream fileOutputStream = new FileOutputStream(out)) {
            byte[] buff = new byte[1024];
            int bytesRead = 0;
            long cur_time = System.currentTimeMillis();

            // read returns -1 at end of stream, which ends the loop.
            while ((bytesRead = input.read(buff)) > 0) {

                long now = System.currentTimeMillis();
                // Roughly every 500 ms of copying, a message with code 1 goes to this class's
                // handler, which adds nothing beyond the base handler.
                if (now - cur_time > 500) {
                    mHandler.sendEmptyMessage(1);
                    cur_time = now;
                }

                fileOutputStream.write(buff, 0, bytesRead);
                //刷新缓冲区
                fileOutputStream.flush();
            }

        } catch (Exception e) {
            // A failure mid-copy leaves a partial file at out.
            e.printStackTrace();
        }

    }

    public static String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        String result = "app name";
        try {
            // Needs init first; a null mContext throws here, and the catch returns "app name".
            packageManager = mContext.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
            result = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
        }
        return result;
    }






    public static void switch_sound(boolean on){
        try {
            AudioManager audio = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
            if(audio == null){
                return;
            }
            if(on){
                // Sets the music stream to index 50 when on and 0 when off; FLAG_VIBRATE is passed
                // in both cases.
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, 50, AudioManager.FLAG_VIBRATE);
                show_log(TAG, "RINGING 取消静音");
            }else{
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_VIBRATE);
                show_log(TAG, "RINGING 已被静音");
            }
        }catch (Exception e){
            // Failures are logged only in debug mode.
            showExceptionLog(TAG, e);
        }
    }

}
