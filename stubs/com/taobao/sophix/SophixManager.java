// Stand-in for the Sophix hot-patch manager (no patch server here): reports that there is no new patch.
package com.taobao.sophix;

import android.util.Log;

public class SophixManager {
    private static final String TAG = "SophixManager";
    private static final SophixManager INSTANCE = new SophixManager();

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
        Log.i(TAG, "queryAndLoadNewPatch: no patch server, no new patch");
    }
}
