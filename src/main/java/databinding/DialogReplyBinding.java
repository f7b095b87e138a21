/*
 * Binds dialog_reply, from the common module's resources, into a FrameLayout root, the input, its
 * three buttons and a PanelView. bind resolves the five ids in field order and builds the object
 * only when each is found; otherwise it throws with the first missing id's name. Both inflate
 * overloads end in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.effective.android.panel.view.panel.PanelView;
import com.zendeto.chat.common.R;

/**
 * Binding for dialog_reply: the quick-reply input with its audio, emoji and send buttons and the emoji panel.
 */
public final class DialogReplyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText etText;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final PanelView panelEmotion;

  public DialogReplyBinding(@NonNull FrameLayout rootView, @NonNull EditText etText, @NonNull ImageView ivEmoji, @NonNull TextView tvSend, @NonNull ImageView ivAudio, @NonNull PanelView panelEmotion) {
    this.rootView = rootView;
    this.etText = etText;
    this.ivEmoji = ivEmoji;
    this.tvSend = tvSend;
    this.ivAudio = ivAudio;
    this.panelEmotion = panelEmotion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params and attached only by the addView
    // below. With attachToParent true and a null parent, that call throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etText;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.ivEmoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      // The layout ids here are snake_case (tv_send, iv_audio, panel_emotion) while the fields are
      // camelCase. Renaming an id changes which view is looked up.
      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.panel_emotion;
      // The assignment casts to the panel library's PanelView, so a different view class under
      // panel_emotion throws ClassCastException.
      PanelView panelEmotion = ViewBindings.findChildViewById(rootView, id);
      if (panelEmotion == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast.
      return new DialogReplyBinding((FrameLayout) rootView, etText, ivEmoji, tvSend, ivAudio, panelEmotion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the first missing id; for example, a layout without iv_audio gives a message ending in
    // id/iv_audio.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
