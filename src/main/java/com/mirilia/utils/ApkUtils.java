/*
 * Reads the installed package's versionCode as text, giving "1" if the lookup throws.
 */
package com.mirilia.utils;

import android.content.Context;

public class ApkUtils {
    static public String getVersionCode(Context ctx) {
        String result = "1";
        try {
            result = String.valueOf(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode);
        } catch (Exception e) {
        }
        return result;
    }
}
