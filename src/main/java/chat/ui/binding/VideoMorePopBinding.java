/*
 * Binds the item_video_more_pop layout, whose root is a LinearLayout, to two divider Views and
 * three TextViews. Either inflate overload builds the tree and passes it to bind. bind finds the
 * five children by id in order and builds the binding only if all exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package chat.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeto.chat.im.R;

public final class VideoMorePopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView tvOpenCamera;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvSwitchCamera;

  @NonNull
  public final View topDivider;

  /**
   * The parameters run topDivider then bottomDivider, the reverse of the field order above, so
   * positional callers must follow this signature, as bind does.
   */
  public VideoMorePopBinding(@NonNull LinearLayout rootView, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull TextView tvOpenCamera, @NonNull TextView tvReport,
      @NonNull TextView tvSwitchCamera) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.tvOpenCamera = tvOpenCamera;
    this.tvReport = tvReport;
    this.tvSwitchCamera = tvSwitchCamera;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoMorePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoMorePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so parent only provides layout params; attaching happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_more_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoMorePopBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id for the error below.
    int id;
    missingId: {
      // topDivider comes from id lin2 and bottomDivider from line1, so renaming either id in the
      // layout means changing the matching lookup here.
      id = R.id.lin2;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.line1;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.tv_open_camera;
      TextView tvOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenCamera == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_switch_camera;
      TextView tvSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchCamera == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new VideoMorePopBinding((LinearLayout) rootView, topDivider, bottomDivider,
          tvOpenCamera, tvReport, tvSwitchCamera);
    }
    // Names the id whose lookup failed first; later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
