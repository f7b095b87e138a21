// Stand-in for the Aliyun TLog remote log service (cannot be reached here): keeps lines in memory and in logcat.
package com.alibaba.ha.adapter.service.tlog;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TLogService {
    private static TLogLevel level = TLogLevel.VERBOSE;
    private static final List<String> kept = new ArrayList<>();
    private static final List<String> uploaded = new ArrayList<>();

    public static synchronized void updateLogLevel(TLogLevel newLevel) {
        level = newLevel;
    }

    public static void logv(String module, String tag, String msg) {
        log(TLogLevel.VERBOSE, module, tag, msg);
    }

    public static void logd(String module, String tag, String msg) {
        log(TLogLevel.DEBUG, module, tag, msg);
    }

    public static void logi(String module, String tag, String msg) {
        log(TLogLevel.INFO, module, tag, msg);
    }

    public static void logw(String module, String tag, String msg) {
        log(TLogLevel.WARN, module, tag, msg);
    }

    public static void loge(String module, String tag, String msg) {
        log(TLogLevel.ERROR, module, tag, msg);
    }

    /**
     * Moves the comment and kept lines into an in-memory list; unlike the real service, nothing is
     * sent to a server.
     */
    public static synchronized void positiveUploadTlog(String comment) {
        uploaded.add("comment: " + comment);
        uploaded.addAll(kept);
        kept.clear();
    }

    /** What reached the service and has not been uploaded yet. */
    public static synchronized List<String> logs() {
        return Collections.unmodifiableList(new ArrayList<>(kept));
    }

    private static synchronized void log(TLogLevel lineLevel, String module, String tag, String msg) {
        if (lineLevel.ordinal() < level.ordinal()) {
            return;
        }
        kept.add(lineLevel + "/" + module + "/" + tag + ": " + msg);
        String logTag = module + "/" + tag;
        switch (lineLevel) {
            case VERBOSE -> Log.v(logTag, msg);
            case DEBUG -> Log.d(logTag, msg);
            case INFO -> Log.i(logTag, msg);
            case WARN -> Log.w(logTag, msg);
            case ERROR -> Log.e(logTag, msg);
        }
    }
}
