// Stand-in for the Umeng analytics agent (cannot run here): tracks page and resume state and logs it.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private static String currentPage;
    private static boolean resumed;

    public static synchronized void onPageStart(String page) {
        currentPage = page;
        Log.d(TAG, "page start: " + page);
    }

    public static synchronized void onPageEnd(String page) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
        Log.d(TAG, "page end: " + page);
    }

    public static synchronized void onResume(Context context) {
        resumed = true;
        Log.d(TAG, "resume: " + context.getClass().getName() + ", page " + currentPage);
    }

    public static synchronized void onPause(Context context) {
        resumed = false;
        Log.d(TAG, "pause: " + context.getClass().getName());
    }
}
