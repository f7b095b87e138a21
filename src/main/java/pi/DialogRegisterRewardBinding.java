/*
 * Wraps the dialog_register_reward layout, a LinearLayout holding three texts, a picture and two
 * text controls. inflate builds the layout and passes its root to bind. bind looks up all six
 * views by id in a fixed order and throws, naming the first id it cannot find. A returned binding
 * therefore always has every field set.
 */
package pi;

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
 * Binding for dialog_register_reward: the reward texts and picture with the confirm and close buttons.
 */
public final class DialogRegisterRewardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDiamond;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnClose;

  public DialogRegisterRewardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTip, @NonNull TextView tvTitle, @NonNull TextView tvDiamond, @NonNull ImageView ivContent, @NonNull TextView btnConfirm, @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvDiamond = tvDiamond;
    this.ivContent = ivContent;
    this.btnConfirm = btnConfirm;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegisterRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegisterRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root the layout's own root for bind; parent only supplies
    // layout parameters, and addView attaches the view when asked.
    View root = inflater.inflate(R.layout.dialog_register_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegisterRewardBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in a fixed order: tip, title, diamond, picture, confirm, close. id is
    // reassigned before each, so the throw below names the first that failed; with both btnConfirm
    // and btnClose absent, the message names btnConfirm.
    missingId: {
      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDiamond;
      TextView tvDiamond = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamond == null) {
        break missingId;
      }

      id = R.id.ivContent;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      // The field is typed TextView, so a Button or other TextView subclass in the layout passes,
      // while a view that is not a TextView fails with ClassCastException.
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Reached only with all six views found; the root must be a LinearLayout.
      return new DialogRegisterRewardBinding((LinearLayout) rootView, tvTip, tvTitle, tvDiamond, ivContent, btnConfirm, btnClose);
    }
    // Resolved only on failure, so a successful bind never reads the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
