/*
 * Binds the item_reward layout: a LinearLayout row with a CheckBox, a portrait ImageView, name,
 * subtitle and extra-info texts, and realPortraitTv. The root is also exposed as container, so
 * both fields point to one view. inflate builds the row and hands its root to bind, which casts
 * the root first and then requires each child, throwing with the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendeto.chat.common.R;

/**
 * Binding for item_reward: a pickable reward or user with its check mark.
 */
public final class RewardItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, since bind passes the root in both places; layout changes through
   * either field act on one row.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView portraitIv;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvExtInfo;

  /**
   * Required alongside portraitIv, so a layout that carries only the image fails to bind.
   */
  @NonNull
  public final TextView realPortraitTv;

  /**
   * Checks nothing and does not enforce that container is rootView. bind keeps that rule by
   * passing the same root twice.
   */
  public RewardItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull CheckBox checkBox, @NonNull ImageView portraitIv, @NonNull TextView tvName, @NonNull TextView tvSubTitle, @NonNull TextView tvExtInfo, @NonNull TextView realPortraitTv) {
    this.rootView = rootView;
    this.container = container;
    this.checkBox = checkBox;
    this.portraitIv = portraitIv;
    this.tvName = tvName;
    this.tvSubTitle = tvSubTitle;
    this.tvExtInfo = tvExtInfo;
    this.realPortraitTv = realPortraitTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the root by hand so bind receives the row; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the container.
      LinearLayout container = (LinearLayout) rootView;

      // The container cast above runs before this first lookup, so a root of another type throws
      // ClassCastException before any id is checked.
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.portraitIv;
      ImageView portraitIv = ViewBindings.findChildViewById(rootView, id);
      if (portraitIv == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvExtInfo;
      TextView tvExtInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvExtInfo == null) {
        break missingId;
      }

      id = R.id.realPortraitTv;
      TextView realPortraitTv = ViewBindings.findChildViewById(rootView, id);
      if (realPortraitTv == null) {
        break missingId;
      }

      // rootView is cast again here, so the first two arguments are the same object.
      return new RewardItemBinding((LinearLayout) rootView, container, checkBox, portraitIv, tvName, tvSubTitle, tvExtInfo, realPortraitTv);
    }
    // id holds the lookup that failed. For example, a row missing tvSubTitle and tvExtInfo reports
    // tvSubTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
