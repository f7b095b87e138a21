// Stand-in for the MarqueeView library's view (MarqueeView): a flipper that shows its children one after another.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class MarqueeView extends ViewFlipper {
    public MarqueeView(Context context, AttributeSet attrs) { super(context, attrs); }
}
