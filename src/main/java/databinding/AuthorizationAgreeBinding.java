/*
 * Binds authorization_agree's root LinearLayout and its four named views into final fields.
 * inflate builds the tree from the layout and hands it to bind. bind checks the ids in field order
 * and throws on the first one missing, so a returned object has every field set.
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
import com.zendeto.chat.mine.R;

/**
 * Binding for authorization_agree: the title under the status bar, the avatar and real-person photos and the submit button.
 */
public final class AuthorizationAgreeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ImageView ivHeadImg;

  @NonNull
  public final ImageView ivRealImg;

  @NonNull
  public final TextView btnSubmit;

  public AuthorizationAgreeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTitle, @NonNull ImageView ivHeadImg, @NonNull ImageView ivRealImg, @NonNull TextView btnSubmit) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.ivHeadImg = ivHeadImg;
    this.ivRealImg = ivRealImg;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorizationAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorizationAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching. The addView below attaches only when asked,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.authorization_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationAgreeBinding bind(@NonNull View rootView) {
    int id;
    // Falling out of this block means a lookup returned null; id then holds that lookup's id.
    missingId: {
      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ivHeadImg;
      // A view under ivHeadImg that is not an ImageView fails the implicit cast with
      // ClassCastException before the null check runs.
      ImageView ivHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadImg == null) {
        break missingId;
      }

      id = R.id.ivRealImg;
      ImageView ivRealImg = ViewBindings.findChildViewById(rootView, id);
      if (ivRealImg == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      return new AuthorizationAgreeBinding((LinearLayout) rootView, llTitle, ivHeadImg, ivRealImg, btnSubmit);
    }
    // For example, with btnSubmit absent the thrown message ends in id/btnSubmit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
