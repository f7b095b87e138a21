/*
 * Binds the item_home_menu layout: a RelativeLayout card with a background ImageView, a selection
 * marker, a title and subtitle, and the LinearLayout holding those texts. inflate builds the card
 * and passes its root to bind. bind requires all five children and casts the root to
 * RelativeLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendeto.chat.home.R;

/**
 * Binding for item_home_menu: a RelativeLayout card with its background, selection mark and texts.
 */
public final class ItemHomeMenuBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView bgIv;

  /**
   * Typed only as View, so only View methods such as visibility are available on it without a
   * cast.
   */
  @NonNull
  public final View selectedIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final LinearLayout textContainer;

  /**
   * Checks nothing; bind is the path that guarantees every view is present.
   */
  public ItemHomeMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgIv, @NonNull View selectedIv, @NonNull TextView titleTv, @NonNull TextView subtitleTv, @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.selectedIv = selectedIv;
    this.titleTv = titleTv;
    this.subtitleTv = subtitleTv;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the root by hand so bind gets the card itself. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_home_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order background, marker, title, subtitle, text container. Only the
      // first absent view is reported; for example, a card missing both title texts reports
      // titleTv.
      id = R.id.bgIv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.selectedIv;
      View selectedIv = ViewBindings.findChildViewById(rootView, id);
      if (selectedIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.subtitleTv;
      TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check. A root of another type throws
      // ClassCastException here, after every child was found.
      return new ItemHomeMenuBinding((RelativeLayout) rootView, bgIv, selectedIv, titleTv, subtitleTv, textContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
