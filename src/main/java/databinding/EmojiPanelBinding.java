/*
 * Gives typed access to the emoji_panel layout: a RecyclerView for the emoji grid and an image
 * used as the delete key, under a LinearLayout root. inflate creates the layout and passes its
 * root to bind, which resolves both views by id and throws if either is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendeto.chat.common.R;

/**
 * Binding for emoji_panel: the emoji grid and its delete key.
 */
public final class EmojiPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvEmoji;

  @NonNull
  public final ImageView ivDeleteEmoji;

  public EmojiPanelBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvEmoji, @NonNull ImageView ivDeleteEmoji) {
    this.rootView = rootView;
    this.rvEmoji = rvEmoji;
    this.ivDeleteEmoji = ivDeleteEmoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the root by hand after inflating, so bind receives the panel itself. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.emoji_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rvEmoji is looked up first, so if both views are absent the error names rvEmoji.
      id = R.id.rvEmoji;
      RecyclerView rvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (rvEmoji == null) {
        break missingId;
      }

      id = R.id.ivDeleteEmoji;
      ImageView ivDeleteEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteEmoji == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, and only after both
      // lookups have passed.
      return new EmojiPanelBinding((LinearLayout) rootView, rvEmoji, ivDeleteEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
