/*
 * Blocks repeated taps: canClick returns true only when at least 500 ms have passed since the last
 * accepted click, shared across all callers, and records that time. Rejected taps leave the stored
 * time unchanged, so a tap at 1000 ms is accepted, one at 1300 is refused, and one at 1500 is
 * accepted.
 */
package com.zenvotor.smartphone.utils;

/**
 * @Desc 防止快速点击
 */
public class ClickUtil {
    private static long sLastClickTime;


    public static boolean canClick() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - sLastClickTime < 500) {
            return false;
        } else {
            sLastClickTime = nowTime;
            return true;
        }
    }


}
