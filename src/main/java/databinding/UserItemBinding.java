/*
 * Wraps the user_item layout: a LinearLayout root with a portrait, a nickname text and a check
 * box. inflate builds the layout and passes its root to bind. bind looks up the three views in a
 * fixed order and stops at the first one missing. A successful binding exposes all of them as
 * non-null final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendeto.chat.common.R;
import com.zendeto.chat.common.widget.PortraitView;

/**
 * Binding for user_item: a pickable user row.
 */
public final class UserItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PortraitView portraitIv;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final CheckBox checkBox;

  public UserItemBinding(@NonNull LinearLayout rootView, @NonNull PortraitView portraitIv, @NonNull TextView tvNickname, @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.portraitIv = portraitIv;
    this.tvNickname = tvNickname;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order portrait, nickname, check box, and id is set before each one. If,
    // say, the nickname is missing, the block is left with id on tvNickname and the message names
    // it, even when the check box is missing too.
    missingId: {
      id = R.id.portraitIv;
      PortraitView portraitIv = ViewBindings.findChildViewById(rootView, id);
      if (portraitIv == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root must be a LinearLayout for the cast
      // to pass.
      return new UserItemBinding((LinearLayout) rootView, portraitIv, tvNickname, checkBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
