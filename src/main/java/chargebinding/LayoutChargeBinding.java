/*
 * View binding for a layout whose only bound view is its LinearLayout root.
 */
package chargebinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for layout_charge: the charge strip of the video call screen.
 */
public final class LayoutChargeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LayoutChargeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChargeBinding bind(@NonNull View rootView) {
    // No children are looked up; a root that is not a LinearLayout throws ClassCastException.
    return new LayoutChargeBinding((LinearLayout) rootView);
  }
}
