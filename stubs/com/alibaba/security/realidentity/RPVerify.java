// Stand-in for the Alibaba real-person verification SDK (cannot run here): keeps the application context and plays the identity service.
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RPVerify {
    private static Context appContext;

    /** Service side: what the next verification finds. */
    private static volatile RPResult nextResult = RPResult.AUDIT_PASS;
    /** Service side: what the verification of each token found. */
    private static final Map<String, RPResult> RESULTS = new ConcurrentHashMap<>();

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static void startByNative(Context context, String token, RPConfig config, RPEventListener listener) {
        if (listener != null) {
            listener.onBiometricsStart();
        }
        // No verification screen runs here, and the context and config are ignored: the outcome is
        // whatever setNextResult preset, unlike the real SDK, which runs its own face capture to
        // decide it.
        RPResult result = decide(token);
        new Handler(Looper.getMainLooper()).post(() -> {
            ErrorCode code;
            switch (result) {
                case AUDIT_PASS:
                    code = new ErrorCode("0", "success");
                    break;
                case AUDIT_FAIL:
                    code = new ErrorCode("3101", "not a real person");
                    break;
                default:
                    code = new ErrorCode("-1", "user cancelled");
                    break;
            }
            if (listener != null) {
                listener.onBiometricsFinish(0);
                listener.onFinish(result, code);
            }
        });
    }

    private static synchronized RPResult decide(String token) {
        RPResult result = nextResult != null ? nextResult : RPResult.AUDIT_PASS;
        nextResult = RPResult.AUDIT_PASS;
        if (token != null) {
            RESULTS.put(token, result);
        }
        return result;
    }

    // ---- service side ----

    /** What the next verification finds (afterwards it goes back to AUDIT_PASS). */
    public static synchronized void setNextResult(RPResult result) {
        nextResult = result != null ? result : RPResult.AUDIT_PASS;
    }

    /** What the verification of that token found, or null if none ran yet. */
    public static RPResult resultOf(String token) {
        return token == null ? null : RESULTS.get(token);
    }

    public static synchronized void resetService() {
        nextResult = RPResult.AUDIT_PASS;
        RESULTS.clear();
    }
}
