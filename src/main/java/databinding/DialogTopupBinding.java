/*
 * Binds dialog_topup, from the common module's resources, into a LinearLayout root and five typed
 * child views. The inflate overloads create the tree and pass it to bind. bind looks up the ids
 * one by one and either returns a complete binding or throws, naming the first id it could not
 * find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendeto.chat.common.R;

/**
 * Binding for dialog_topup: the first top-up banner, the top-up and task entries and the close button.
 */
public final class DialogTopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * An inner LinearLayout, separate from rootView; rootView itself is never matched for this id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView firstTopupIv;

  @NonNull
  public final TextView topupBtn;

  @NonNull
  public final TextView taskTv;

  @NonNull
  public final TextView closeBtn;

  /**
   * Holds the passed views unchanged, with no lookups or checks.
   */
  public DialogTopupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ImageView firstTopupIv, @NonNull TextView topupBtn, @NonNull TextView taskTv, @NonNull TextView closeBtn) {
    this.rootView = rootView;
    this.container = container;
    this.firstTopupIv = firstTopupIv;
    this.topupBtn = topupBtn;
    this.taskTv = taskTv;
    this.closeBtn = closeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, so the root is added at most once, by the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_topup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTopupBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out here with id set to the failed lookup. For example, a missing
    // taskTv stops before closeBtn is searched.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.firstTopupIv;
      ImageView firstTopupIv = ViewBindings.findChildViewById(rootView, id);
      if (firstTopupIv == null) {
        break missingId;
      }

      id = R.id.topupBtn;
      TextView topupBtn = ViewBindings.findChildViewById(rootView, id);
      if (topupBtn == null) {
        break missingId;
      }

      id = R.id.taskTv;
      TextView taskTv = ViewBindings.findChildViewById(rootView, id);
      if (taskTv == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      TextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // Only a complete set reaches this line, and a root that is not a LinearLayout fails the
      // cast.
      return new DialogTopupBinding((LinearLayout) rootView, container, firstTopupIv, topupBtn, taskTv, closeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
