/*
 * Wraps the layout_input_remark layout: a LinearLayout with an editable remark field and a text
 * control that confirms it. inflate builds the layout and passes its root to bind. bind finds both
 * views by id and throws naming the first one missing, so a returned binding always holds both.
 */
package pi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendeto.chat.common.R;

/**
 * Binding for layout_input_remark: the remark field and its confirm button.
 */
public final class LayoutInputRemarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final TextView btnConfirm;

  public LayoutInputRemarkBinding(@NonNull LinearLayout rootView, @NonNull EditText etRemark, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.etRemark = etRemark;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout parameters from one and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_input_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputRemarkBinding bind(@NonNull View rootView) {
    int id;
    // etRemark is looked up before btnConfirm. If the field is missing, the block is left at once,
    // so the message names etRemark whether or not the button exists.
    missingId: {
      id = R.id.etRemark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Both views were found; the root has to be a LinearLayout for this cast to pass.
      return new LayoutInputRemarkBinding((LinearLayout) rootView, etRemark, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
