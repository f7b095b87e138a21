// Stand-in for the FaceUnity beauty SDK's effects panel (FaceUnityEffectsView): an empty panel, as no camera is rendered here.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FaceUnityEffectsView extends FrameLayout {
    public FaceUnityEffectsView(Context context, AttributeSet attrs) { super(context, attrs); }
}
