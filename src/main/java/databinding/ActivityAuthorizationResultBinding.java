/*
 * Holds typed references to the seven named views of activity_authorization_result under its
 * LinearLayout root. Either inflate overload builds the tree and passes it to bind. bind looks
 * each id up in turn and builds the object only when all are found; otherwise it throws, naming
 * the first missing id. Every field is therefore non-null and fixed once constructed.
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
import com.zendeto.chat.common.widget.TitleBar;
import com.zendeto.chat.mine.R;

/**
 * Binding for activity_authorization_result: the avatar, the passed or failed state, the privilege hint and the action button.
 */
public final class ActivityAuthorizationResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final LinearLayout layoutSuccess;

  @NonNull
  public final LinearLayout layoutHint;

  @NonNull
  public final TextView tvPrivilegeHint;

  @NonNull
  public final TextView btnAction;

  /**
   * Takes views that have already been found and does no lookups; bind is the checked way in.
   */
  public ActivityAuthorizationResultBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull ImageView ivAvatar, @NonNull ImageView ivSuccess, @NonNull LinearLayout layoutSuccess, @NonNull LinearLayout layoutHint, @NonNull TextView tvPrivilegeHint, @NonNull TextView btnAction) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivAvatar = ivAvatar;
    this.ivSuccess = ivSuccess;
    this.layoutSuccess = layoutSuccess;
    this.layoutHint = layoutHint;
    this.tvPrivilegeHint = tvPrivilegeHint;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthorizationResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorizationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_authorization_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorizationResultBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still naming that view. For example, a
    // missing ivSuccess leaves id = R.id.ivSuccess and skips the later lookups.
    missingId: {
      id = R.id.titleBar;
      // The search covers only views below rootView. The result is cast to TitleBar, so a view of
      // another class under this id throws ClassCastException.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.layoutSuccess;
      LinearLayout layoutSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccess == null) {
        break missingId;
      }

      id = R.id.layoutHint;
      LinearLayout layoutHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutHint == null) {
        break missingId;
      }

      id = R.id.tvPrivilegeHint;
      TextView tvPrivilegeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeHint == null) {
        break missingId;
      }

      id = R.id.btnAction;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout or this cast throws.
      return new ActivityAuthorizationResultBinding((LinearLayout) rootView, titleBar, ivAvatar, ivSuccess, layoutSuccess, layoutHint, tvPrivilegeHint, btnAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first id not found, in the form
    // package:id/entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
