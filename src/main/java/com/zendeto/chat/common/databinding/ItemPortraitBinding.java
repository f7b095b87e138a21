/*
 * Holds the views of one sample-portrait cell, found by id. inflate builds the layout and hands it
 * to bind. bind checks each required child in turn and throws a NullPointerException naming the
 * first one absent.
 */
package com.zendeto.chat.common.databinding;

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
 * Binding for item_portrait: a sample avatar with its good or bad mark and title.
 */
public final class ItemPortraitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView portraitIv;

  @NonNull
  public final ImageView resultIv;

  @NonNull
  public final TextView titleTv;

  public ItemPortraitBinding(@NonNull LinearLayout rootView, @NonNull ImageView portraitIv, @NonNull ImageView resultIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.portraitIv = portraitIv;
    this.resultIv = resultIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are dropped, because there is no container
    // to build its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, then added to parent only on request. This way root is
    // always the item's own root, never the parent.
    View root = inflater.inflate(R.layout.item_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPortraitBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each check, so breaking out of the block leaves the missing id in
    // place. For example, if resultIv is absent, the message ends with the resource name of
    // R.id.resultIv.
    missingId: {
      id = R.id.portraitIv;
      ImageView portraitIv = ViewBindings.findChildViewById(rootView, id);
      if (portraitIv == null) {
        break missingId;
      }

      id = R.id.resultIv;
      ImageView resultIv = ViewBindings.findChildViewById(rootView, id);
      if (resultIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new ItemPortraitBinding((LinearLayout) rootView, portraitIv, resultIv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
