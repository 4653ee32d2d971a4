package com.mirilia.utils;

import android.content.Context;

public class ApkUtils {
    static public String getVersionCode(Context ctx) {
        return "1";
    }
}
