// Stand-in for the Sensors Analytics SDK's entry (SensorsDataAPI): keeps the views left out of automatic click tracking.
package com.sensorsdata.analytics.android.sdk;

import android.view.View;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();
    private final Set<View> ignoredViews = Collections.newSetFromMap(new WeakHashMap<>());

    public static SensorsDataAPI sharedInstance() { return INSTANCE; }

    /** Clicks on this view are not tracked. */
    public void ignoreView(View view) {
        if (view != null) ignoredViews.add(view);
    }
}
