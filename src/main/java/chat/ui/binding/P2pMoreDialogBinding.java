/*
 * Binds the dialog_p2p_more layout, whose root is a LinearLayout, to six TextView fields so
 * callers can reach those views without their own lookups. Either inflate overload builds the view
 * tree and passes it to bind. bind finds each child by id in a fixed order and builds the binding
 * only when all six exist; otherwise it throws a NullPointerException that names the first missing
 * id.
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

public final class P2pMoreDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvBlack;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPin;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvSeePerson;

  /**
   * Only stores the references and checks nothing, so a caller that skips bind must itself pass
   * views from one tree.
   */
  public P2pMoreDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBlack,
      @NonNull TextView tvCancel, @NonNull TextView tvPin, @NonNull TextView tvRemark,
      @NonNull TextView tvReport, @NonNull TextView tvSeePerson) {
    this.rootView = rootView;
    this.tvBlack = tvBlack;
    this.tvCancel = tvCancel;
    this.tvPin = tvPin;
    this.tvRemark = tvRemark;
    this.tvReport = tvReport;
    this.tvSeePerson = tvSeePerson;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static P2pMoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2pMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so parent only supplies layout params and the root is not attached
    // yet; attaching happens on the next line, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_p2p_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static P2pMoreDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id for the error below.
    int id;
    // Any null lookup breaks out of this block past the return, with id still holding the id that
    // failed; reaching the return means all six lookups succeeded.
    missingId: {
      id = R.id.tvBlack;
      TextView tvBlack = ViewBindings.findChildViewById(rootView, id);
      if (tvBlack == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvPin;
      TextView tvPin = ViewBindings.findChildViewById(rootView, id);
      if (tvPin == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvSeePerson;
      TextView tvSeePerson = ViewBindings.findChildViewById(rootView, id);
      if (tvSeePerson == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a LinearLayout.
      return new P2pMoreDialogBinding((LinearLayout) rootView, tvBlack, tvCancel, tvPin, tvRemark,
          tvReport, tvSeePerson);
    }
    // getResourceName maps the numeric id back to its resource name for the message; if both tvPin
    // and tvReport are missing, only tvPin is named, because lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
