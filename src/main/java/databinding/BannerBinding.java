/*
 * Gives typed, non-null access to the views of new_message_banner under a FrameLayout root, taking
 * the layout from the common module's resources. The inflate overloads create the tree and bind
 * verifies it. Each id is looked up in field order, and the first absent one aborts with an
 * exception naming it. Only a complete set reaches the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendeto.chat.common.R;
import com.zendeto.chat.common.widget.PortraitView;

/**
 * Binding for new_message_banner: the sender's avatar, name, heart-beat tag and message, and the area a tap goes to.
 */
public final class BannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PortraitView portraitView;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvHeartBeatTag;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final LinearLayout clickArea;

  /**
   * Stores the given views as they are; no checking happens here.
   */
  public BannerBinding(@NonNull FrameLayout rootView, @NonNull PortraitView portraitView, @NonNull TextView tvUserName, @NonNull TextView tvHeartBeatTag, @NonNull TextView tvContent, @NonNull LinearLayout clickArea) {
    this.rootView = rootView;
    this.portraitView = portraitView;
    this.tvUserName = tvUserName;
    this.tvHeartBeatTag = tvHeartBeatTag;
    this.tvContent = tvContent;
    this.clickArea = clickArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching lets the root take the parent's layout params.
    // The addView below attaches only on request.
    View root = inflater.inflate(R.layout.new_message_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.portraitView;
      // The search covers only rootView's descendants, never rootView itself.
      PortraitView portraitView = ViewBindings.findChildViewById(rootView, id);
      if (portraitView == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvHeartBeatTag;
      TextView tvHeartBeatTag = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartBeatTag == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // clickArea is looked up last. When several ids are missing, the exception names the
      // earliest in this order, so portraitView is reported before clickArea.
      id = R.id.clickArea;
      LinearLayout clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast.
      return new BannerBinding((FrameLayout) rootView, portraitView, tvUserName, tvHeartBeatTag, tvContent, clickArea);
    }
    // getResourceName turns the failing id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
