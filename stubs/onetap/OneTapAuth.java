// Stand-in for the carrier one-tap number-verification login (sign-in service not rebuilt; tests use the service side as the operator).
package onetap;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class OneTapAuth {
    private static final Map<String, String> tokens = new HashMap<>();
    private static String devicePhone;
    private static String deviceCarrier;

    private OneTapAuth() {
    }

    /** Asks the operator for a one-time login token for this device's number. */
    public static void getLoginToken(Context context, OneTapCallback callback) {
        String token = null;
        String carrier;
        synchronized (OneTapAuth.class) {
            carrier = deviceCarrier;
            if (devicePhone != null) {
                token = "onetap-" + UUID.randomUUID();
                tokens.put(token, devicePhone);
            }
        }
        if (callback == null) {
            return;
        }
        if (token != null) {
            callback.onToken(token, carrier);
        } else {
            callback.onFailed(-1, "no SIM card");
        }
    }

    /** Service side: sets the device's number and carrier; null phone means no SIM. */
    public static synchronized void setDevicePhone(String phone, String carrier) {
        devicePhone = phone;
        deviceCarrier = carrier;
    }

    /** Service side: redeems a token once; null for an unknown or already used token. */
    public static synchronized String phoneOf(String token) {
        if (token == null) {
            return null;
        }
        return tokens.remove(token);
    }

    /** Service side: forgets the device number and every token. */
    public static synchronized void reset() {
        tokens.clear();
        devicePhone = null;
        deviceCarrier = null;
    }
}
