package com.mirilia.utils;

public class Parms {
    // set by the calling game; picks MainUtils.nativeMistakeRate (0: no mistake rate)
    public static int adsCtr = 0;
}
