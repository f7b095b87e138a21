/*
 * Binds the activity_video_chat layout, whose root is a DragSmallVideoLayout, to forty-one typed
 * fields besides the root: ConstraintLayout groups, CheckedTextViews, TextureViews, image and text
 * views, and a nested LayoutChargeBinding. inflate builds the tree and passes it to bind. bind
 * looks up each required child by id in a fixed order and wraps the layout_charge view in its own
 * binding. It builds the binding only when every lookup succeeds; otherwise the first missing id
 * ends the lookups and raises a NullPointerException that names it. Instances keep only the final
 * references set at construction.
 */
package chat.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chargebinding.LayoutChargeBinding;

import com.faceunity.nama.ui.FaceUnityEffectsView;
import com.zendeto.chat.im.R;
import com.zendeto.chat.im.widget.DragSmallVideoLayout;
import com.sunfusheng.marqueeview.MarqueeView;

public final class VideoChatBinding implements ViewBinding {
  /**
   * The root of the inflated tree; bind also stores this same object in smallVideoLayout, so both
   * fields refer to one view.
   */
  @NonNull
  public final DragSmallVideoLayout rootView;

  @NonNull
  public final ConstraintLayout clFemaleCalled;

  @NonNull
  public final ConstraintLayout clFemaleConnect;

  @NonNull
  public final ConstraintLayout clMaleCalled;

  @NonNull
  public final ConstraintLayout clMaleCalling;

  @NonNull
  public final ConstraintLayout clMaleConnect;

  @NonNull
  public final CheckedTextView ctvFemaleCalledAnswer;

  @NonNull
  public final CheckedTextView ctvFemaleCalledHandup;

  /**
   * Of the thirteen CheckedTextView fields, only this one is found by a camel-case id; the others
   * use underscore ids such as ctv_female_called_answer.
   */
  @NonNull
  public final CheckedTextView ctvFemaleCallingBeauty;

  @NonNull
  public final CheckedTextView ctvFemaleConnectBeauty;

  @NonNull
  public final CheckedTextView ctvFemaleConnectGift;

  @NonNull
  public final CheckedTextView ctvMaleCalledAnswer;

  @NonNull
  public final CheckedTextView ctvMaleCalledCamera;

  @NonNull
  public final CheckedTextView ctvMaleCalledHandup;

  @NonNull
  public final CheckedTextView ctvMaleCallingBeauty;

  @NonNull
  public final CheckedTextView ctvMaleCallingCamera;

  @NonNull
  public final CheckedTextView ctvMaleConnectBeauty;

  @NonNull
  public final CheckedTextView ctvMaleConnectCamera;

  @NonNull
  public final CheckedTextView ctvMaleConnectGift;

  /**
   * Not found by id: bind fills it with rootView cast to DragSmallVideoLayout, so it is never a
   * child view.
   */
  @NonNull
  public final DragSmallVideoLayout smallVideoLayout;

  @NonNull
  public final RelativeLayout faceUnityLayout;

  /**
   * bind only finds this view; it does no setup on it.
   */
  @NonNull
  public final FaceUnityEffectsView faceUnityView;

  @NonNull
  public final FrameLayout flSmallPlayer;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSmall;

  @NonNull
  public final ImageView ivSmallAvatar;

  @NonNull
  public final ImageView ivTopClose;

  /**
   * Holds a nested binding rather than a View; bind finds the layout_charge view and passes it to
   * LayoutChargeBinding.bind, so the included layout's children are reached through this object.
   */
  @NonNull
  public final LayoutChargeBinding layoutCharge;

  @NonNull
  public final LinearLayout llLeftTop;

  @NonNull
  public final MarqueeView marqueeView;

  @NonNull
  public final RecyclerView rvTopGift;

  /**
   * A TextureView despite the tv prefix, as is tvSmallPlayer, so TextView methods are not
   * available on either field.
   */
  @NonNull
  public final TextureView tvBigPlayer;

  @NonNull
  public final TextView tvCalledTip;

  @NonNull
  public final TextView tvCharge;

  @NonNull
  public final TextView tvExperiencePrice;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextureView tvSmallPlayer;

  /**
   * Typed as Chronometer, so callers can use its timing methods without a cast.
   */
  @NonNull
  public final Chronometer tvTime;

  /**
   * Plain View fields; bind only checks that they exist and requires no subtype.
   */
  @NonNull
  public final View viewBottomBg;

  @NonNull
  public final View viewTopBg;

  /**
   * The parameter order matches the argument order in bind exactly; with thirteen CheckedTextViews
   * in a row, swapping two of the same type still compiles but wires the wrong views.
   */
  public VideoChatBinding(@NonNull DragSmallVideoLayout rootView,
      @NonNull ConstraintLayout clFemaleCalled, @NonNull ConstraintLayout clFemaleConnect,
      @NonNull ConstraintLayout clMaleCalled, @NonNull ConstraintLayout clMaleCalling,
      @NonNull ConstraintLayout clMaleConnect, @NonNull CheckedTextView ctvFemaleCalledAnswer,
      @NonNull CheckedTextView ctvFemaleCalledHandup,
      @NonNull CheckedTextView ctvFemaleCallingBeauty,
      @NonNull CheckedTextView ctvFemaleConnectBeauty, @NonNull CheckedTextView ctvFemaleConnectGift,
      @NonNull CheckedTextView ctvMaleCalledAnswer,
      @NonNull CheckedTextView ctvMaleCalledCamera, @NonNull CheckedTextView ctvMaleCalledHandup,
      @NonNull CheckedTextView ctvMaleCallingBeauty,
      @NonNull CheckedTextView ctvMaleCallingCamera, @NonNull CheckedTextView ctvMaleConnectBeauty,
      @NonNull CheckedTextView ctvMaleConnectCamera, @NonNull CheckedTextView ctvMaleConnectGift,
      @NonNull DragSmallVideoLayout smallVideoLayout, @NonNull RelativeLayout faceUnityLayout,
      @NonNull FaceUnityEffectsView faceUnityView, @NonNull FrameLayout flSmallPlayer,
      @NonNull ImageView ivBg, @NonNull ImageView ivMore, @NonNull ImageView ivSmall,
      @NonNull ImageView ivSmallAvatar, @NonNull ImageView ivTopClose,
      @NonNull LayoutChargeBinding layoutCharge, @NonNull LinearLayout llLeftTop,
      @NonNull MarqueeView marqueeView, @NonNull RecyclerView rvTopGift,
      @NonNull TextureView tvBigPlayer, @NonNull TextView tvCalledTip, @NonNull TextView tvCharge,
      @NonNull TextView tvExperiencePrice, @NonNull TextView tvName, @NonNull TextView tvPrice,
      @NonNull TextureView tvSmallPlayer, @NonNull Chronometer tvTime,
      @NonNull View viewBottomBg, @NonNull View viewTopBg) {
    this.rootView = rootView;
    this.clFemaleCalled = clFemaleCalled;
    this.clFemaleConnect = clFemaleConnect;
    this.clMaleCalled = clMaleCalled;
    this.clMaleCalling = clMaleCalling;
    this.clMaleConnect = clMaleConnect;
    this.ctvFemaleCalledAnswer = ctvFemaleCalledAnswer;
    this.ctvFemaleCalledHandup = ctvFemaleCalledHandup;
    this.ctvFemaleCallingBeauty = ctvFemaleCallingBeauty;
    this.ctvFemaleConnectBeauty = ctvFemaleConnectBeauty;
    this.ctvFemaleConnectGift = ctvFemaleConnectGift;
    this.ctvMaleCalledAnswer = ctvMaleCalledAnswer;
    this.ctvMaleCalledCamera = ctvMaleCalledCamera;
    this.ctvMaleCalledHandup = ctvMaleCalledHandup;
    this.ctvMaleCallingBeauty = ctvMaleCallingBeauty;
    this.ctvMaleCallingCamera = ctvMaleCallingCamera;
    this.ctvMaleConnectBeauty = ctvMaleConnectBeauty;
    this.ctvMaleConnectCamera = ctvMaleConnectCamera;
    this.ctvMaleConnectGift = ctvMaleConnectGift;
    this.smallVideoLayout = smallVideoLayout;
    this.faceUnityLayout = faceUnityLayout;
    this.faceUnityView = faceUnityView;
    this.flSmallPlayer = flSmallPlayer;
    this.ivBg = ivBg;
    this.ivMore = ivMore;
    this.ivSmall = ivSmall;
    this.ivSmallAvatar = ivSmallAvatar;
    this.ivTopClose = ivTopClose;
    this.layoutCharge = layoutCharge;
    this.llLeftTop = llLeftTop;
    this.marqueeView = marqueeView;
    this.rvTopGift = rvTopGift;
    this.tvBigPlayer = tvBigPlayer;
    this.tvCalledTip = tvCalledTip;
    this.tvCharge = tvCharge;
    this.tvExperiencePrice = tvExperiencePrice;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvSmallPlayer = tvSmallPlayer;
    this.tvTime = tvTime;
    this.viewBottomBg = viewBottomBg;
    this.viewTopBg = viewTopBg;
  }

  @Override
  @NonNull
  public DragSmallVideoLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, so parent only supplies layout params; the
    // next step adds it when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoChatBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id for the error below.
    int id;
    // Lookups run in the listed order, and each null breaks out of this block with id holding the
    // failing id, skipping the return; if both iv_more and tv_name were missing, the error would
    // name iv_more, the earlier lookup.
    missingId: {
      // findChildViewById searches the views below rootView, so every id looked up here must
      // belong to a descendant.
      id = R.id.cl_female_called;
      ConstraintLayout clFemaleCalled = ViewBindings.findChildViewById(rootView, id);
      if (clFemaleCalled == null) {
        break missingId;
      }

      id = R.id.cl_female_connect;
      ConstraintLayout clFemaleConnect = ViewBindings.findChildViewById(rootView, id);
      if (clFemaleConnect == null) {
        break missingId;
      }

      id = R.id.cl_male_called;
      ConstraintLayout clMaleCalled = ViewBindings.findChildViewById(rootView, id);
      if (clMaleCalled == null) {
        break missingId;
      }

      id = R.id.cl_male_calling;
      ConstraintLayout clMaleCalling = ViewBindings.findChildViewById(rootView, id);
      if (clMaleCalling == null) {
        break missingId;
      }

      id = R.id.cl_male_connect;
      ConstraintLayout clMaleConnect = ViewBindings.findChildViewById(rootView, id);
      if (clMaleConnect == null) {
        break missingId;
      }

      id = R.id.ctv_female_called_answer;
      CheckedTextView ctvFemaleCalledAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ctvFemaleCalledAnswer == null) {
        break missingId;
      }

      id = R.id.ctv_female_called_handup;
      CheckedTextView ctvFemaleCalledHandup = ViewBindings.findChildViewById(rootView, id);
      if (ctvFemaleCalledHandup == null) {
        break missingId;
      }

      // The only camel-case id in this sequence, matching the field name as it stands.
      id = R.id.ctvFemaleCallingBeauty;
      CheckedTextView ctvFemaleCallingBeauty = ViewBindings.findChildViewById(rootView, id);
      if (ctvFemaleCallingBeauty == null) {
        break missingId;
      }

      id = R.id.ctv_female_connect_beauty;
      CheckedTextView ctvFemaleConnectBeauty = ViewBindings.findChildViewById(rootView, id);
      if (ctvFemaleConnectBeauty == null) {
        break missingId;
      }

      id = R.id.ctv_female_connect_gift;
      CheckedTextView ctvFemaleConnectGift = ViewBindings.findChildViewById(rootView, id);
      if (ctvFemaleConnectGift == null) {
        break missingId;
      }

      id = R.id.ctv_male_called_answer;
      CheckedTextView ctvMaleCalledAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ctvMaleCalledAnswer == null) {
        break missingId;
      }

      id = R.id.ctv_male_called_camera;
      CheckedTextView ctvMaleCalledCamera = ViewBindings.findChildViewById(rootView, id);
      if (ctvMaleCalledCamera == null) {
        break missingId;
      }

      id = R.id.ctv_male_called_handup;
      CheckedTextView ctvMaleCalledHandup = ViewBindings.findChildViewById(rootView, id);
      if (ctvMaleCalledHandup == null) {
        break missingId;
      }

      id = R.id.ctv_male_calling_beauty;
      CheckedTextView ctvMaleCallingBeauty = ViewBindings.findChildViewById(rootView, id);
      if (ctvMaleCallingBeauty == null) {
        break missingId;
      }

      id = R.id.ctv_male_calling_camera;
      CheckedTextView ctvMaleCallingCamera = ViewBindings.findChildViewById(rootView, id);
      if (ctvMaleCallingCamera == null) {
        break missingId;
      }

      id = R.id.ctv_male_connect_beauty;
      CheckedTextView ctvMaleConnectBeauty = ViewBindings.findChildViewById(rootView, id);
      if (ctvMaleConnectBeauty == null) {
        break missingId;
      }

      id = R.id.ctv_male_connect_camera;
      CheckedTextView ctvMaleConnectCamera = ViewBindings.findChildViewById(rootView, id);
      if (ctvMaleConnectCamera == null) {
        break missingId;
      }

      id = R.id.ctv_male_connect_gift;
      CheckedTextView ctvMaleConnectGift = ViewBindings.findChildViewById(rootView, id);
      if (ctvMaleConnectGift == null) {
        break missingId;
      }

      // The root itself serves as smallVideoLayout; this cast throws ClassCastException if the
      // tree's root is not a DragSmallVideoLayout, before any later lookup runs.
      DragSmallVideoLayout smallVideoLayout = (DragSmallVideoLayout) rootView;

      id = R.id.faceUnityLayout;
      RelativeLayout faceUnityLayout = ViewBindings.findChildViewById(rootView, id);
      if (faceUnityLayout == null) {
        break missingId;
      }

      id = R.id.faceUnityView;
      FaceUnityEffectsView faceUnityView = ViewBindings.findChildViewById(rootView, id);
      if (faceUnityView == null) {
        break missingId;
      }

      id = R.id.fl_small_player;
      FrameLayout flSmallPlayer = ViewBindings.findChildViewById(rootView, id);
      if (flSmallPlayer == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_small;
      ImageView ivSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivSmall == null) {
        break missingId;
      }

      id = R.id.iv_small_avatar;
      ImageView ivSmallAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallAvatar == null) {
        break missingId;
      }

      id = R.id.iv_top_close;
      ImageView ivTopClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTopClose == null) {
        break missingId;
      }

      id = R.id.layout_charge;
      // Looked up as a plain View because only the nested binding below works with its children.
      View layoutCharge = ViewBindings.findChildViewById(rootView, id);
      if (layoutCharge == null) {
        break missingId;
      }
      // Anything the nested bind throws propagates from here, before ll_left_top and the later ids
      // are looked up.
      LayoutChargeBinding binding_layoutCharge = LayoutChargeBinding.bind(layoutCharge);

      id = R.id.ll_left_top;
      LinearLayout llLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (llLeftTop == null) {
        break missingId;
      }

      id = R.id.marqueeView;
      MarqueeView marqueeView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeView == null) {
        break missingId;
      }

      id = R.id.rv_top_gift;
      RecyclerView rvTopGift = ViewBindings.findChildViewById(rootView, id);
      if (rvTopGift == null) {
        break missingId;
      }

      id = R.id.tv_big_player;
      TextureView tvBigPlayer = ViewBindings.findChildViewById(rootView, id);
      if (tvBigPlayer == null) {
        break missingId;
      }

      id = R.id.tv_called_tip;
      TextView tvCalledTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCalledTip == null) {
        break missingId;
      }

      id = R.id.tv_charge;
      TextView tvCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tv_experience_price;
      TextView tvExperiencePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvExperiencePrice == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_small_player;
      TextureView tvSmallPlayer = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallPlayer == null) {
        break missingId;
      }

      id = R.id.tv_time;
      Chronometer tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_bottom_bg;
      View viewBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBg == null) {
        break missingId;
      }

      id = R.id.view_top_bg;
      View viewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBg == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; it receives binding_layoutCharge rather than the
      // raw layout_charge view, and smallVideoLayout, which is the same object as the cast
      // rootView.
      return new VideoChatBinding((DragSmallVideoLayout) rootView, clFemaleCalled, clFemaleConnect,
          clMaleCalled, clMaleCalling, clMaleConnect, ctvFemaleCalledAnswer, ctvFemaleCalledHandup,
          ctvFemaleCallingBeauty, ctvFemaleConnectBeauty, ctvFemaleConnectGift, ctvMaleCalledAnswer,
          ctvMaleCalledCamera, ctvMaleCalledHandup, ctvMaleCallingBeauty, ctvMaleCallingCamera,
          ctvMaleConnectBeauty, ctvMaleConnectCamera, ctvMaleConnectGift, smallVideoLayout,
          faceUnityLayout, faceUnityView, flSmallPlayer, ivBg, ivMore, ivSmall, ivSmallAvatar,
          ivTopClose, binding_layoutCharge, llLeftTop, marqueeView, rvTopGift, tvBigPlayer,
          tvCalledTip, tvCharge, tvExperiencePrice, tvName, tvPrice, tvSmallPlayer, tvTime,
          viewBottomBg, viewTopBg);
    }
    // getResourceName maps the numeric id back to its resource name so the message identifies the
    // view, for example iv_more in the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
