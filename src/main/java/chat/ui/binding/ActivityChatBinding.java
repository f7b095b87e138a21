/*
 * View binding that inflates activity_chat and finds its title bar and container, failing at once
 * when either is absent.
 */
package chat.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendeto.chat.common.widget.TitleBar;
import com.zendeto.chat.im.R;

/**
 * Binding for activity_chat: the title bar and the frame of the chat.
 */
public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final FrameLayout flContainer;

  public ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent for the root's layout params, and keeps
    // the returned view the layout's own root instead of the parent.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id that was
    // being looked up.
    int id;
    missingId: {
      id = R.id.titleBar;
      // findChildViewById searches below the root, so how deeply a view is nested in the layout
      // does not matter.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // Reached only when both views were found; the root must be a LinearLayout or the cast
      // throws.
      return new ActivityChatBinding((LinearLayout) rootView, titleBar, flContainer);
    }
    // getResourceName gives the full name, so the message ends like "<package>:id/flContainer" for
    // the view that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
