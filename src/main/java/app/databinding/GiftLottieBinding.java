/*
 * View binding for the gift_lottie layout, holding a LottieAnimationView under a FrameLayout root.
 * bind finds giftIv by id and throws when it is absent. The root is cast to FrameLayout, so the
 * layout's root must be one. Both inflate overloads end in bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.zendeto.chat.common.R;

/**
 * Binding for gift_lottie: the gift animation overlay.
 */
public final class GiftLottieBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView giftIv;

  public GiftLottieBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView giftIv) {
    this.rootView = rootView;
    this.giftIv = giftIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftLottieBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller adds the root where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and attaching is done by hand below, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.gift_lottie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftLottieBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of the labelled block, which leaves id naming the view that was
    // not found.
    missingId: {
      id = R.id.giftIv;
      LottieAnimationView giftIv = ViewBindings.findChildViewById(rootView, id);
      if (giftIv == null) {
        break missingId;
      }

      // The cast fails if the layout's root is not a FrameLayout.
      return new GiftLottieBinding((FrameLayout) rootView, giftIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error names the missing view by its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
