/*
 * View binding for fragment_message that finds twenty-two views under a ConstraintLayout root and
 * exposes each as a non-null field. inflate creates the layout and hands it to bind; bind looks
 * the views up one by one in a fixed order, stops at the first one that is absent and throws an
 * exception naming it, and only when all are found builds the binding through the constructor.
 * Fields, constructor parameters and lookups all follow the same sequence.
 */
package chat.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.effective.android.panel.view.panel.PanelView;
import com.youth.banner.Banner;
import com.zendeto.chat.im.R;
import com.zendeto.chat.im.widget.AutoHidePanelRecyclerView;

/**
 * Binding for fragment_message: the banner, the message list, the topic row, the input bar with its tools and the emoji panel.
 */
public final class FragmentMessageBinding implements ViewBinding {
  /**
   * The same object getRoot returns; bind takes it from the View it was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBanner;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView ivBannerClose;

  /**
   * The layout's view with the rvMsg id must be an AutoHidePanelRecyclerView; a plain RecyclerView
   * there makes bind throw ClassCastException at that lookup.
   */
  @NonNull
  public final AutoHidePanelRecyclerView rvMsg;

  @NonNull
  public final ConstraintLayout clNextMsg;

  @NonNull
  public final TextView tvVideoFreeGuide;

  @NonNull
  public final ConstraintLayout clTopic;

  @NonNull
  public final RecyclerView rvTopic;

  @NonNull
  public final TextView tvAddTopic;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivKeyboard;

  @NonNull
  public final EditText etText;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivAudioCall;

  @NonNull
  public final TextView tvAudioFree;

  @NonNull
  public final ImageView ivVideoCall;

  @NonNull
  public final ImageView ivSendGift;

  @NonNull
  public final ImageView ivTopic;

  /**
   * Filled from the id panel_emotion; the field name is the camel-case form of that id.
   */
  @NonNull
  public final PanelView panelEmotion;

  /**
   * Stores the views as given and checks nothing; only bind guarantees they come from one inflated
   * tree.
   */
  public FragmentMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBanner, @NonNull Banner banner, @NonNull ImageView ivBannerClose, @NonNull AutoHidePanelRecyclerView rvMsg, @NonNull ConstraintLayout clNextMsg, @NonNull TextView tvVideoFreeGuide, @NonNull ConstraintLayout clTopic, @NonNull RecyclerView rvTopic, @NonNull TextView tvAddTopic, @NonNull ImageView ivVoice, @NonNull ImageView ivKeyboard, @NonNull EditText etText, @NonNull TextView tvAudio, @NonNull ImageView ivEmoji, @NonNull TextView tvSend, @NonNull ImageView ivPicture, @NonNull ImageView ivAudioCall, @NonNull TextView tvAudioFree, @NonNull ImageView ivVideoCall, @NonNull ImageView ivSendGift, @NonNull ImageView ivTopic, @NonNull PanelView panelEmotion) {
    this.rootView = rootView;
    this.clBanner = clBanner;
    this.banner = banner;
    this.ivBannerClose = ivBannerClose;
    this.rvMsg = rvMsg;
    this.clNextMsg = clNextMsg;
    this.tvVideoFreeGuide = tvVideoFreeGuide;
    this.clTopic = clTopic;
    this.rvTopic = rvTopic;
    this.tvAddTopic = tvAddTopic;
    this.ivVoice = ivVoice;
    this.ivKeyboard = ivKeyboard;
    this.etText = etText;
    this.tvAudio = tvAudio;
    this.ivEmoji = ivEmoji;
    this.tvSend = tvSend;
    this.ivPicture = ivPicture;
    this.ivAudioCall = ivAudioCall;
    this.tvAudioFree = tvAudioFree;
    this.ivVideoCall = ivVideoCall;
    this.ivSendGift = ivSendGift;
    this.ivTopic = ivTopic;
    this.panelEmotion = panelEmotion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to turn them into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; a given
    // parent only supplies layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, and stays set after a break so the message can name
    // it.
    int id;
    // Each lookup assigns id first and breaks out on null, so the lookups after a missing view
    // never run.
    missingId: {
      // The first three lookups cover the banner group: its container, the banner and its close
      // button.
      id = R.id.clBanner;
      ConstraintLayout clBanner = ViewBindings.findChildViewById(rootView, id);
      if (clBanner == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.ivBannerClose;
      ImageView ivBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerClose == null) {
        break missingId;
      }

      // Next come the message list, the next-message container and the free-video guide text.
      id = R.id.rvMsg;
      AutoHidePanelRecyclerView rvMsg = ViewBindings.findChildViewById(rootView, id);
      if (rvMsg == null) {
        break missingId;
      }

      id = R.id.clNextMsg;
      ConstraintLayout clNextMsg = ViewBindings.findChildViewById(rootView, id);
      if (clNextMsg == null) {
        break missingId;
      }

      id = R.id.tvVideoFreeGuide;
      TextView tvVideoFreeGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFreeGuide == null) {
        break missingId;
      }

      // The topic row: its container, its list and the add-topic text.
      id = R.id.clTopic;
      ConstraintLayout clTopic = ViewBindings.findChildViewById(rootView, id);
      if (clTopic == null) {
        break missingId;
      }

      id = R.id.rvTopic;
      RecyclerView rvTopic = ViewBindings.findChildViewById(rootView, id);
      if (rvTopic == null) {
        break missingId;
      }

      id = R.id.tvAddTopic;
      TextView tvAddTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTopic == null) {
        break missingId;
      }

      // The input bar: voice and keyboard toggles, the text field, the audio text, emoji and send.
      id = R.id.ivVoice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.ivKeyboard;
      ImageView ivKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboard == null) {
        break missingId;
      }

      id = R.id.etText;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.tvAudio;
      TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.ivEmoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The tool row: picture, audio call with its free-audio text, video call, gift and topic.
      id = R.id.ivPicture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.ivAudioCall;
      ImageView ivAudioCall = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioCall == null) {
        break missingId;
      }

      id = R.id.tvAudioFree;
      TextView tvAudioFree = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioFree == null) {
        break missingId;
      }

      id = R.id.ivVideoCall;
      ImageView ivVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCall == null) {
        break missingId;
      }

      id = R.id.ivSendGift;
      ImageView ivSendGift = ViewBindings.findChildViewById(rootView, id);
      if (ivSendGift == null) {
        break missingId;
      }

      id = R.id.ivTopic;
      ImageView ivTopic = ViewBindings.findChildViewById(rootView, id);
      if (ivTopic == null) {
        break missingId;
      }

      // The only lookup whose id is not spelled like its field.
      id = R.id.panel_emotion;
      PanelView panelEmotion = ViewBindings.findChildViewById(rootView, id);
      if (panelEmotion == null) {
        break missingId;
      }

      // Reached only after all 22 lookups succeed; the root cast throws ClassCastException if
      // fragment_message's root is not a ConstraintLayout.
      return new FragmentMessageBinding((ConstraintLayout) rootView, clBanner, banner, ivBannerClose, rvMsg, clNextMsg, tvVideoFreeGuide, clTopic, rvTopic, tvAddTopic, ivVoice, ivKeyboard, etText, tvAudio, ivEmoji, tvSend, ivPicture, ivAudioCall, tvAudioFree, ivVideoCall, ivSendGift, ivTopic, panelEmotion);
    }
    // Example: if ivSendGift is absent, id still holds R.id.ivSendGift and the message ends with
    // ":id/ivSendGift", even though the 19 views before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
