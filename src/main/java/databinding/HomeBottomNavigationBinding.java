/*
 * Binds the home_bottom_navigation layout, a LinearLayout holding five tabs and two count badges.
 * Each tab has a FrameLayout holder, a CheckableImageView icon, a CheckedTextView label and a
 * LottieAnimationView. The fields form per-tab groups named by the suffixes Home, Life,
 * Entertainment, Msg and Mine. inflate builds the layout and hands its root to bind. bind looks up
 * all twenty-two child views in a fixed order and throws on the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.zendeto.chat.home.R;
import com.zendeto.chat.home.ui.home.widget.CheckableImageView;

/**
 * Binding for home_bottom_navigation: five tabs, each with a checkable icon, its Lottie view and a checked label, and two count badges.
 */
public final class HomeBottomNavigationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The five holders are looked up before any icon, label or animation view, so a layout missing a
   * holder fails on that holder's id first.
   */
  @NonNull
  public final FrameLayout clHome;

  @NonNull
  public final FrameLayout clLife;

  @NonNull
  public final FrameLayout clEntertainment;

  @NonNull
  public final FrameLayout clMsg;

  @NonNull
  public final FrameLayout clMine;

  /**
   * Each tab contributes an icon, label and Lottie view. bind finds them tab by tab, from Home to
   * Mine, in that order.
   */
  @NonNull
  public final CheckableImageView ivHome;

  @NonNull
  public final CheckedTextView tvHome;

  @NonNull
  public final LottieAnimationView lottieHome;

  @NonNull
  public final CheckableImageView ivLife;

  @NonNull
  public final CheckedTextView tvLife;

  @NonNull
  public final LottieAnimationView lottieLife;

  @NonNull
  public final CheckableImageView ivEntertainment;

  @NonNull
  public final CheckedTextView tvEntertainment;

  @NonNull
  public final LottieAnimationView lottieEntertainment;

  @NonNull
  public final CheckableImageView ivMsg;

  @NonNull
  public final CheckedTextView tvMsg;

  @NonNull
  public final LottieAnimationView lottieMsg;

  @NonNull
  public final CheckableImageView ivMine;

  @NonNull
  public final CheckedTextView tvMine;

  @NonNull
  public final LottieAnimationView lottieMine;

  /**
   * The two badges are looked up last. Both are required, so a layout without them fails to bind
   * even when all five tabs are complete.
   */
  @NonNull
  public final TextView tvFeedCount;

  @NonNull
  public final TextView tvMsgCount;

  /**
   * Takes the views in the same order bind finds them and checks nothing. Many parameters share a
   * type, so swapped arguments compile silently and a direct caller must keep the tabs in order.
   */
  public HomeBottomNavigationBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout clHome, @NonNull FrameLayout clLife, @NonNull FrameLayout clEntertainment, @NonNull FrameLayout clMsg, @NonNull FrameLayout clMine, @NonNull CheckableImageView ivHome, @NonNull CheckedTextView tvHome, @NonNull LottieAnimationView lottieHome, @NonNull CheckableImageView ivLife, @NonNull CheckedTextView tvLife, @NonNull LottieAnimationView lottieLife, @NonNull CheckableImageView ivEntertainment, @NonNull CheckedTextView tvEntertainment, @NonNull LottieAnimationView lottieEntertainment, @NonNull CheckableImageView ivMsg, @NonNull CheckedTextView tvMsg, @NonNull LottieAnimationView lottieMsg, @NonNull CheckableImageView ivMine, @NonNull CheckedTextView tvMine, @NonNull LottieAnimationView lottieMine, @NonNull TextView tvFeedCount, @NonNull TextView tvMsgCount) {
    this.rootView = rootView;
    this.clHome = clHome;
    this.clLife = clLife;
    this.clEntertainment = clEntertainment;
    this.clMsg = clMsg;
    this.clMine = clMine;
    this.ivHome = ivHome;
    this.tvHome = tvHome;
    this.lottieHome = lottieHome;
    this.ivLife = ivLife;
    this.tvLife = tvLife;
    this.lottieLife = lottieLife;
    this.ivEntertainment = ivEntertainment;
    this.tvEntertainment = tvEntertainment;
    this.lottieEntertainment = lottieEntertainment;
    this.ivMsg = ivMsg;
    this.tvMsg = tvMsg;
    this.lottieMsg = lottieMsg;
    this.ivMine = ivMine;
    this.tvMine = tvMine;
    this.lottieMine = lottieMine;
    this.tvFeedCount = tvFeedCount;
    this.tvMsgCount = tvMsgCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBottomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not applied by this inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so the returned root is the layout's
    // LinearLayout rather than the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.home_bottom_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBottomNavigationBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the error path below reports after a break.
    int id;
    missingId: {
      id = R.id.clHome;
      FrameLayout clHome = ViewBindings.findChildViewById(rootView, id);
      if (clHome == null) {
        break missingId;
      }

      // The lookup uses the id cl_life while the field is clLife, so searching the layout for
      // clLife finds nothing.
      id = R.id.cl_life;
      FrameLayout clLife = ViewBindings.findChildViewById(rootView, id);
      if (clLife == null) {
        break missingId;
      }

      // Likewise, the id is cl_entertainment while the field is clEntertainment.
      id = R.id.cl_entertainment;
      FrameLayout clEntertainment = ViewBindings.findChildViewById(rootView, id);
      if (clEntertainment == null) {
        break missingId;
      }

      id = R.id.clMsg;
      FrameLayout clMsg = ViewBindings.findChildViewById(rootView, id);
      if (clMsg == null) {
        break missingId;
      }

      id = R.id.clMine;
      FrameLayout clMine = ViewBindings.findChildViewById(rootView, id);
      if (clMine == null) {
        break missingId;
      }

      id = R.id.ivHome;
      CheckableImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.tvHome;
      CheckedTextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.lottieHome;
      LottieAnimationView lottieHome = ViewBindings.findChildViewById(rootView, id);
      if (lottieHome == null) {
        break missingId;
      }

      id = R.id.ivLife;
      CheckableImageView ivLife = ViewBindings.findChildViewById(rootView, id);
      if (ivLife == null) {
        break missingId;
      }

      id = R.id.tvLife;
      CheckedTextView tvLife = ViewBindings.findChildViewById(rootView, id);
      if (tvLife == null) {
        break missingId;
      }

      id = R.id.lottieLife;
      LottieAnimationView lottieLife = ViewBindings.findChildViewById(rootView, id);
      if (lottieLife == null) {
        break missingId;
      }

      id = R.id.ivEntertainment;
      CheckableImageView ivEntertainment = ViewBindings.findChildViewById(rootView, id);
      if (ivEntertainment == null) {
        break missingId;
      }

      id = R.id.tvEntertainment;
      CheckedTextView tvEntertainment = ViewBindings.findChildViewById(rootView, id);
      if (tvEntertainment == null) {
        break missingId;
      }

      id = R.id.lottieEntertainment;
      LottieAnimationView lottieEntertainment = ViewBindings.findChildViewById(rootView, id);
      if (lottieEntertainment == null) {
        break missingId;
      }

      id = R.id.ivMsg;
      CheckableImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      CheckedTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.lottieMsg;
      LottieAnimationView lottieMsg = ViewBindings.findChildViewById(rootView, id);
      if (lottieMsg == null) {
        break missingId;
      }

      id = R.id.ivMine;
      CheckableImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.tvMine;
      CheckedTextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.lottieMine;
      LottieAnimationView lottieMine = ViewBindings.findChildViewById(rootView, id);
      if (lottieMine == null) {
        break missingId;
      }

      id = R.id.tvFeedCount;
      TextView tvFeedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedCount == null) {
        break missingId;
      }

      id = R.id.tvMsgCount;
      TextView tvMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgCount == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all twenty-two lookups succeed. A root of another
      // type therefore surfaces as ClassCastException, not as the missing-view error.
      return new HomeBottomNavigationBinding((LinearLayout) rootView, clHome, clLife, clEntertainment, clMsg, clMine, ivHome, tvHome, lottieHome, ivLife, tvLife, lottieLife, ivEntertainment, tvEntertainment, lottieEntertainment, ivMsg, tvMsg, lottieMsg, ivMine, tvMine, lottieMine, tvFeedCount, tvMsgCount);
    }
    // id still holds the lookup that failed. For example, a layout that has everything except
    // tvMsgCount yields a message ending in id/tvMsgCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
