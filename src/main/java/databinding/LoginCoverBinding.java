/*
 * Binds the activity_login_cover screen: a FrameLayout holding a RecyclerView cover wall, two
 * login TextViews, an agreement CheckBox and two tip texts. It imports com.zendeto.chat.R, so its
 * layout and ids come from that package's resources. inflate builds the screen and passes its root
 * to bind. bind looks each view up by id in field order and throws on the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendeto.chat.R;

/**
 * Binding for activity_login_cover: the cover wall, the two login buttons, their last-used tips and the agreement box.
 */
public final class LoginCoverBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvCover;

  /**
   * A plain TextView serves as the button, so it acts on clicks only through listeners the caller
   * sets.
   */
  @NonNull
  public final TextView btnPhoneLogin;

  @NonNull
  public final TextView btnWechatLogin;

  /**
   * bind only requires this box to exist and never reads or sets its checked state.
   */
  @NonNull
  public final CheckBox cbProtocol;

  /**
   * Both tips are required by bind, so the layout must keep both ids even where a tip is never
   * shown.
   */
  @NonNull
  public final TextView wechatLoginTip;

  @NonNull
  public final TextView otherLoginTip;

  /**
   * Stores the views unchecked; bind is the path that ensures each one is present.
   */
  public LoginCoverBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvCover, @NonNull TextView btnPhoneLogin, @NonNull TextView btnWechatLogin, @NonNull CheckBox cbProtocol, @NonNull TextView wechatLoginTip, @NonNull TextView otherLoginTip) {
    this.rootView = rootView;
    this.rvCover = rvCover;
    this.btnPhoneLogin = btnPhoneLogin;
    this.btnWechatLogin = btnWechatLogin;
    this.cbProtocol = cbProtocol;
    this.wechatLoginTip = wechatLoginTip;
    this.otherLoginTip = otherLoginTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind gets the screen's root. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginCoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run cover list, phone button, btnWechatLogin, agreement box, wechatLoginTip,
      // otherLoginTip. For example, a layout lacking cbProtocol and otherLoginTip reports
      // cbProtocol.
      id = R.id.rvCover;
      RecyclerView rvCover = ViewBindings.findChildViewById(rootView, id);
      if (rvCover == null) {
        break missingId;
      }

      id = R.id.btnPhoneLogin;
      TextView btnPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneLogin == null) {
        break missingId;
      }

      id = R.id.btnWechatLogin;
      TextView btnWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatLogin == null) {
        break missingId;
      }

      id = R.id.cbProtocol;
      CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.wechatLoginTip;
      TextView wechatLoginTip = ViewBindings.findChildViewById(rootView, id);
      if (wechatLoginTip == null) {
        break missingId;
      }

      id = R.id.otherLoginTip;
      TextView otherLoginTip = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginTip == null) {
        break missingId;
      }

      // The FrameLayout cast is the final check and throws ClassCastException for another root
      // type.
      return new LoginCoverBinding((FrameLayout) rootView, rvCover, btnPhoneLogin, btnWechatLogin, cbProtocol, wechatLoginTip, otherLoginTip);
    }
    // Converts the failing id to its resource name for the message thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
