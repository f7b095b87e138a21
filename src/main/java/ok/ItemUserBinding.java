/*
 * Wraps the item_user layout: a LinearLayout root with an avatar portrait, a name text and an
 * intimacy text. inflate builds the layout and always passes its root through bind. bind looks up
 * the three views in order and throws at the first missing one; otherwise it returns a binding
 * holding all of them.
 */
package ok;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendeto.chat.common.R;
import com.zendeto.chat.common.widget.PortraitView;

/**
 * Binding for item_user: a user row with avatar, name and intimacy.
 */
public final class ItemUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PortraitView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvIntimacy;

  public ItemUserBinding(@NonNull LinearLayout rootView, @NonNull PortraitView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvIntimacy) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvIntimacy = tvIntimacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. The view is attached by addView below when
    // asked, so root is always the inflated layout's root.
    View root = inflater.inflate(R.layout.item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBinding bind(@NonNull View rootView) {
    int id;
    // Avatar, name and intimacy are looked up in that order. The first missing one ends the block
    // with id naming it; a missing tvName, for example, gives a message ending in id/tvName.
    missingId: {
      id = R.id.ivAvatar;
      PortraitView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvIntimacy;
      TextView tvIntimacy = ViewBindings.findChildViewById(rootView, id);
      if (tvIntimacy == null) {
        break missingId;
      }

      // The cast holds only for a LinearLayout root.
      return new ItemUserBinding((LinearLayout) rootView, ivAvatar, tvName, tvIntimacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
