/*
 * Binds the certification layout's LinearLayout root and ten named views, including two EditTexts
 * and four ImageViews, into final fields. Inflating always goes through bind. bind walks the ids
 * in field order and stops at the first one with no view, throwing with that id's resource name.
 * The constructor runs only when all ten were found, and the fields never change afterwards.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendeto.chat.common.widget.TitleBar;
import com.zendeto.chat.mine.R;

/**
 * Binding for certification: the real-name form, its error line, the three card photos and the submit button.
 */
public final class CertificationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvContent;

  /**
   * Typed as EditText, so the view under etName must be an EditText or a subclass; the same holds
   * for etIdNum.
   */
  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etIdNum;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final ImageView ivClearError;

  @NonNull
  public final ImageView ivCardFrontImg;

  @NonNull
  public final ImageView ivCardBackImg;

  @NonNull
  public final ImageView ivPeopleImg;

  @NonNull
  public final TextView btnSubmit;

  /**
   * Assigns the eleven views straight to the fields without any lookup.
   */
  public CertificationBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull TextView tvContent, @NonNull EditText etName, @NonNull EditText etIdNum, @NonNull TextView tvError, @NonNull ImageView ivClearError, @NonNull ImageView ivCardFrontImg, @NonNull ImageView ivCardBackImg, @NonNull ImageView ivPeopleImg, @NonNull TextView btnSubmit) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvContent = tvContent;
    this.etName = etName;
    this.etIdNum = etIdNum;
    this.tvError = tvError;
    this.ivClearError = ivClearError;
    this.ivCardFrontImg = ivCardFrontImg;
    this.ivCardBackImg = ivCardBackImg;
    this.ivPeopleImg = ivPeopleImg;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is acted on only through the addView below, after inflation, and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.certification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificationBinding bind(@NonNull View rootView) {
    int id;
    // Every break from this block lands on the error path with id set to the lookup that failed.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.etName;
      // A view of the wrong class under etName throws ClassCastException on assignment rather than
      // reaching the null check.
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etIdNum;
      EditText etIdNum = ViewBindings.findChildViewById(rootView, id);
      if (etIdNum == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.ivClearError;
      ImageView ivClearError = ViewBindings.findChildViewById(rootView, id);
      if (ivClearError == null) {
        break missingId;
      }

      id = R.id.ivCardFrontImg;
      ImageView ivCardFrontImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCardFrontImg == null) {
        break missingId;
      }

      id = R.id.ivCardBackImg;
      ImageView ivCardBackImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBackImg == null) {
        break missingId;
      }

      id = R.id.ivPeopleImg;
      // If ivPeopleImg is missing, titleBar through ivCardBackImg are found and id becomes
      // R.id.ivPeopleImg. The thrown message names that entry, and btnSubmit is never looked up.
      ImageView ivPeopleImg = ViewBindings.findChildViewById(rootView, id);
      if (ivPeopleImg == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root must be a LinearLayout for the cast.
      return new CertificationBinding((LinearLayout) rootView, titleBar, tvContent, etName, etIdNum, tvError, ivClearError, ivCardFrontImg, ivCardBackImg, ivPeopleImg, btnSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown, not returned, so callers of bind or inflate never get a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
