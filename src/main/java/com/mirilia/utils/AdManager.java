/*
 * Holds the game's ad and exit-flow state as static fields and funnels requests through one
 * Handler, so dialogs and process exit run on the thread that owns that handler's Looper. Callers
 * use the post_* methods, which drop any pending message of the same kind before queuing a new
 * one. The exit path is post_show_exit_dialog, then the handler's APP_EXIT_DIALOG case, then
 * show_exit_dialog, then on_app_exit, then the delayed APP_EXIT case, which ends the process.
 */
package com.mirilia.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

public class AdManager {
    public static final String TAG = "AdManager";
    /**
     * Several codes share numbers (FINISH_GAME, APP_EXIT and RESTART are 0; SERVERAL_TIME_INTER
     * and GET_GEM are 3), so msg.what alone cannot tell them apart.
     */
    public static final int FINISH_GAME = 0;
    public static final int SERVERAL_TIME_INTER = 3;
    public static final int GET_GEM = 3;
    public static final int GET_MONEY = 4;
    public static final int VIDEO_DIALOG = 2;
    public static final int APP_EXIT = 0;
    public static final int APP_EXIT_DIALOG = 5;
    public static final int VIDEO_DIALOG_BY_CONTENT = 8;
    public static final int SHOW_DIY_DIALOG = 7;
    public static final int SHOW_SHOP = 6;
    public static final int SHOW_REST_DIALOG = 9;

    /**
     * Set by onCreate; null until that call.
     */
    public static Context mContext;
    public final static int OPTION_BTN = 1;
    public final static int RESTART = 0;
    public static final int REVIVE = 1;
    public static final int GOODS = 2;
    public static final int DO_PAY = 1;
    public static final int AUTOSHOOT = 4;
    public static final int AUTOAIM = 3;
    public static final int SHOP_BTN = 2;
    /**
     * Stays -1 until post_show_get_gem_dialog stores a caller's ad type.
     */
    public static int video_ad_type = -1;
    public static int inter_show_count = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads AdManager, so
     * that thread must have a Looper.
     */
    public static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case APP_EXIT:
                    System.exit(0);
                    break;
                case APP_EXIT_DIALOG:
                    show_exit_dialog();
                    break;
            }
        }
    };

    public static boolean can_budan = false;


    public static void onCreate(Context context) {
        mContext = context;
    }

    public static void test(){
        // Both calls reach empty methods, and the check below has an empty body.
        post_show_no_reward_video(VIDEO_DIALOG);
        post_show_rate_full_video(VIDEO_DIALOG);
        if (!can_show_ad()) {
        }
    }

    /**
     * Returns true unconditionally.
     */
    public static boolean can_show_ad(){
        return true;
    }

    public static void show_exit_dialog(){
        // The first button triggers on_app_exit; the second gets a null listener.
        ViewUtils.show_dialog("提示", "确定要退出游戏吗?", new String[]{"退出游戏", "取消"}, new DialogInterface.OnClickListener[]{
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        on_app_exit();
                    }
                },
                null
        });
    }
    
    public static void on_app_exit(){
        // Clearing a pending APP_EXIT first means repeated taps leave exactly one exit scheduled,
        // 500 ms after the last tap.
        mHandler.removeMessages(APP_EXIT);
        mHandler.sendEmptyMessageDelayed(APP_EXIT, 500L);
    }

    public static void post_show_exit_dialog(){
        // Drops any queued request, so back-to-back calls queue only one dialog request.
        mHandler.removeMessages(APP_EXIT_DIALOG);
        mHandler.sendEmptyMessage(APP_EXIT_DIALOG);
    }

    public static void post_show_full_video(long delay_time){

    }

    public static void show_get_gem_dialog(int show_gem_num){
    }

    public static void post_show_no_reward_video(int ad_type){
    }

    public static void post_show_rate_full_video(int ad_type){
    }

    public static void post_hide_banner_invisible(int banner_type, long delay_time){
    }

    public static void post_set_banner_position(boolean is_banner_top){
    }
    public static void	post_show_banner(int gravity, long delay_time){
    }

    public static void	post_show_inter(int ad_type, long delay_time){
    }

    public static void post_show_video(int ad_type, long delay_time){

    }

    public static void post_show_get_gem_dialog(int ad_type){
        // The type is stored before the message is queued, so whatever handles GET_GEM can read
        // it.
        video_ad_type = ad_type;
        mHandler.removeMessages(GET_GEM);
        mHandler.sendEmptyMessage(GET_GEM);
    }
}
