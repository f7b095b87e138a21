/*
 * Holds typed references to every view of the dialog_update layout, so callers can fill the
 * version texts, wire the later, close and download buttons and drive the progress bar without
 * their own lookups. The static inflate methods build the layout and hand its root to bind. bind
 * looks up each required view by id and builds the instance, so a binding it returns holds all
 * twelve references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendeto.chat.common.R;

/**
 * Binding for dialog_update: the version texts, the later, download and close buttons and the download progress.
 */
public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, because bind passes the root in both places; a
   * change made through either field acts on one view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView laterBtn;

  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final TextView downloadBtn;

  @NonNull
  public final LinearLayout updateButtons;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Stores the given views without checks. Only bind guarantees that none is missing, so a direct
   * caller must pass matching, non-null views itself.
   */
  public DialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView titleText, @NonNull TextView versionText, @NonNull TextView infoText, @NonNull TextView progressText, @NonNull TextView laterBtn, @NonNull TextView closeBtn, @NonNull TextView downloadBtn, @NonNull LinearLayout updateButtons, @NonNull LinearLayout progressLayout, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.versionText = versionText;
    this.infoText = infoText;
    this.progressText = progressText;
    this.laterBtn = laterBtn;
    this.closeBtn = closeBtn;
    this.downloadBtn = downloadBtn;
    this.updateButtons = updateButtons;
    this.progressLayout = progressLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // container by this call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind receives the layout's own root rather
    // than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException on the next line, so
    // attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so after a break it names the first view that was not
    // found.
    int id;
    missingId: {
      // The root itself is the container.
      LinearLayout container = (LinearLayout) rootView;

      // The container cast just above runs before any lookup, so a root that is not a LinearLayout
      // throws ClassCastException before any id is checked.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.laterBtn;
      TextView laterBtn = ViewBindings.findChildViewById(rootView, id);
      if (laterBtn == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      TextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.downloadBtn;
      TextView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.updateButtons;
      LinearLayout updateButtons = ViewBindings.findChildViewById(rootView, id);
      if (updateButtons == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new DialogUpdateBinding((LinearLayout) rootView, container, titleText, versionText, infoText, progressText, laterBtn, closeBtn, downloadBtn, updateButtons, progressLayout, progressBar);
    }
    // Turns the failing id into its resource name. For example, a layout lacking only the progress
    // bar yields a name of the form package:id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail at bind time instead of handing
    // back a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
