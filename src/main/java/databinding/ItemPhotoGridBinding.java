/*
 * Binds the item_photo_grid layout: a FrameLayout root with the photo ImageView and a second
 * ImageView, ivVideo. inflate creates the cell and passes its root to bind, which resolves both
 * views and throws on the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendeto.chat.home.R;

/**
 * Binding for item_photo_grid: a photo with its video mark.
 */
public final class ItemPhotoGridBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView photoIv;

  /**
   * Required in every cell; bind never changes its visibility, so showing or hiding it is up to
   * the caller.
   */
  @NonNull
  public final ImageView ivVideo;

  public ItemPhotoGridBinding(@NonNull FrameLayout rootView, @NonNull ImageView photoIv, @NonNull ImageView ivVideo) {
    this.rootView = rootView;
    this.photoIv = photoIv;
    this.ivVideo = ivVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the root by hand so bind receives the cell; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_photo_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // photoIv is looked up before ivVideo, so a cell missing both reports photoIv.
      id = R.id.photoIv;
      ImageView photoIv = ViewBindings.findChildViewById(rootView, id);
      if (photoIv == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the root is of another type, after both
      // lookups have passed.
      return new ItemPhotoGridBinding((FrameLayout) rootView, photoIv, ivVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
