// Stand-in for the Umeng common SDK (cannot run here): a per-install device id kept in SharedPreferences.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UMConfigure {
    private static final String KEY_UMID = "umid";

    public static synchronized String getUMIDString(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("umeng", Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_UMID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_UMID, id).commit();
        }
        return id;
    }
}
