/*
 * Holds typed references to the views of fragment_mine, found once by id when the binding is made.
 * inflate builds the layout and hands it to bind. bind looks up each view in turn and either
 * passes all of them to the constructor or throws, naming the first id it could not find. Callers
 * reach the views through the public final fields and the root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.youth.banner.Banner;
import com.zendeto.chat.common.widget.PortraitView;
import com.zendeto.chat.common.widget.SettingItemView;
import com.zendeto.chat.common.widget.TwoLineTextView;
import com.zendeto.chat.home.R;

/**
 * Binding for fragment_mine: the Mine page with its header, counters, entries, sign-in, banner and setting rows.
 */
public final class MineBinding implements ViewBinding {
  /**
   * All fields are final and set only by the constructor; bind creates a binding only after every
   * lookup succeeded. This one is the view given to bind, cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found by id among the root's descendants, so it is a view below rootView, not the root itself.
   */
  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout clPortrait;

  @NonNull
  public final PortraitView portraitView;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTtno;

  @NonNull
  public final TextView tvCopyTataid;

  @NonNull
  public final TextView tvEditData;

  @NonNull
  public final TextView tvEditRewardTip;

  @NonNull
  public final TwoLineTextView tvCloseFriend;

  @NonNull
  public final TwoLineTextView tvFriend;

  @NonNull
  public final TwoLineTextView tvFollow;

  @NonNull
  public final TwoLineTextView tvFans;

  @NonNull
  public final TextView tvNewFans;

  @NonNull
  public final TwoLineTextView tvRealname;

  @NonNull
  public final TwoLineTextView tvRealPhoto;

  @NonNull
  public final LinearLayout bottomRealName;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvVipButton;

  @NonNull
  public final TextView tvVipExplain;

  @NonNull
  public final TextView tvTopup;

  @NonNull
  public final TextView tvLookMe;

  @NonNull
  public final TextView tvLife;

  @NonNull
  public final TextView tvStore;

  @NonNull
  public final TextView tvTopupTips;

  @NonNull
  public final TextView tvNewLookMe;

  @NonNull
  public final ImageView ivLastLookMe;

  @NonNull
  public final LinearLayout layoutSign;

  /**
   * This class only finds the list; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvSignIn;

  @NonNull
  public final Banner banner;

  @NonNull
  public final SettingItemView itemTask;

  @NonNull
  public final SettingItemView itemBenefit;

  @NonNull
  public final SettingItemView itemInvite;

  @NonNull
  public final SettingItemView itemReportList;

  @NonNull
  public final SettingItemView itemUrl;

  @NonNull
  public final SettingItemView itemLevel;

  @NonNull
  public final SettingItemView itemWallet;

  @NonNull
  public final SettingItemView itemInviteCode;

  /**
   * The divider fields are typed as plain View, so any view class under these ids binds.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View dividerInviteCode;

  @NonNull
  public final View dividerReportList;

  @NonNull
  public final ImageView ivSettingUpdate;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSettingDesc;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvHelpDesc;

  @NonNull
  public final TextView tvBeauty;

  @NonNull
  public final TextView tvBeautyDesc;

  @NonNull
  public final TextView tvPriceSetting;

  @NonNull
  public final TextView tvPriceSettingDesc;

  public MineBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutRoot, @NonNull ScrollView scrollView, @NonNull LinearLayout layoutContent, @NonNull TextView tvTitle, @NonNull LinearLayout clPortrait, @NonNull PortraitView portraitView, @NonNull TextView tvNickName, @NonNull TextView tvTtno, @NonNull TextView tvCopyTataid, @NonNull TextView tvEditData, @NonNull TextView tvEditRewardTip, @NonNull TwoLineTextView tvCloseFriend, @NonNull TwoLineTextView tvFriend, @NonNull TwoLineTextView tvFollow, @NonNull TwoLineTextView tvFans, @NonNull TextView tvNewFans, @NonNull TwoLineTextView tvRealname, @NonNull TwoLineTextView tvRealPhoto, @NonNull LinearLayout bottomRealName, @NonNull ImageView ivVip, @NonNull TextView tvVipButton, @NonNull TextView tvVipExplain, @NonNull TextView tvTopup, @NonNull TextView tvLookMe, @NonNull TextView tvLife, @NonNull TextView tvStore, @NonNull TextView tvTopupTips, @NonNull TextView tvNewLookMe, @NonNull ImageView ivLastLookMe, @NonNull LinearLayout layoutSign, @NonNull RecyclerView rvSignIn, @NonNull Banner banner, @NonNull SettingItemView itemTask, @NonNull SettingItemView itemBenefit, @NonNull SettingItemView itemInvite, @NonNull SettingItemView itemReportList, @NonNull SettingItemView itemUrl, @NonNull SettingItemView itemLevel, @NonNull SettingItemView itemWallet, @NonNull SettingItemView itemInviteCode, @NonNull View divider1, @NonNull View dividerInviteCode, @NonNull View dividerReportList, @NonNull ImageView ivSettingUpdate, @NonNull TextView tvSetting, @NonNull TextView tvSettingDesc, @NonNull TextView tvHelp, @NonNull TextView tvHelpDesc, @NonNull TextView tvBeauty, @NonNull TextView tvBeautyDesc, @NonNull TextView tvPriceSetting, @NonNull TextView tvPriceSettingDesc) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.scrollView = scrollView;
    this.layoutContent = layoutContent;
    this.tvTitle = tvTitle;
    this.clPortrait = clPortrait;
    this.portraitView = portraitView;
    this.tvNickName = tvNickName;
    this.tvTtno = tvTtno;
    this.tvCopyTataid = tvCopyTataid;
    this.tvEditData = tvEditData;
    this.tvEditRewardTip = tvEditRewardTip;
    this.tvCloseFriend = tvCloseFriend;
    this.tvFriend = tvFriend;
    this.tvFollow = tvFollow;
    this.tvFans = tvFans;
    this.tvNewFans = tvNewFans;
    this.tvRealname = tvRealname;
    this.tvRealPhoto = tvRealPhoto;
    this.bottomRealName = bottomRealName;
    this.ivVip = ivVip;
    this.tvVipButton = tvVipButton;
    this.tvVipExplain = tvVipExplain;
    this.tvTopup = tvTopup;
    this.tvLookMe = tvLookMe;
    this.tvLife = tvLife;
    this.tvStore = tvStore;
    this.tvTopupTips = tvTopupTips;
    this.tvNewLookMe = tvNewLookMe;
    this.ivLastLookMe = ivLastLookMe;
    this.layoutSign = layoutSign;
    this.rvSignIn = rvSignIn;
    this.banner = banner;
    this.itemTask = itemTask;
    this.itemBenefit = itemBenefit;
    this.itemInvite = itemInvite;
    this.itemReportList = itemReportList;
    this.itemUrl = itemUrl;
    this.itemLevel = itemLevel;
    this.itemWallet = itemWallet;
    this.itemInviteCode = itemInviteCode;
    this.divider1 = divider1;
    this.dividerInviteCode = dividerInviteCode;
    this.dividerReportList = dividerReportList;
    this.ivSettingUpdate = ivSettingUpdate;
    this.tvSetting = tvSetting;
    this.tvSettingDesc = tvSettingDesc;
    this.tvHelp = tvHelp;
    this.tvHelpDesc = tvHelpDesc;
    this.tvBeauty = tvBeauty;
    this.tvBeautyDesc = tvBeautyDesc;
    this.tvPriceSetting = tvPriceSetting;
    this.tvPriceSettingDesc = tvPriceSettingDesc;
  }

  /**
   * Narrows the View return type of ViewBinding to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result is not attached and the layout root's layout_
   * attributes have no parent to resolve against.
   */
  @NonNull
  public static MineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static MineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the parent only supplies layout params and the
    // layout's own root comes back, not the parent; the view is added by hand below.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after an attach, so if a view is missing the exception comes with the root already
    // added to parent.
    return bind(root);
  }

  /**
   * The view must be a FrameLayout that has every id below as a descendant, as the root of
   * fragment_mine does.
   */
  @NonNull
  public static MineBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the view that was missing.
    int id;
    // A labeled block: each failed lookup breaks out of it, skipping the return and reaching the
    // throw after it.
    missingId: {
      // Lookups run in field order, and the first missing one stops the rest, so only one missing
      // id is ever reported.
      id = R.id.layoutRoot;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and gives null when the id is absent.
      FrameLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.clPortrait;
      LinearLayout clPortrait = ViewBindings.findChildViewById(rootView, id);
      if (clPortrait == null) {
        break missingId;
      }

      id = R.id.portraitView;
      PortraitView portraitView = ViewBindings.findChildViewById(rootView, id);
      if (portraitView == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvTtno;
      TextView tvTtno = ViewBindings.findChildViewById(rootView, id);
      if (tvTtno == null) {
        break missingId;
      }

      id = R.id.tvCopyTataid;
      TextView tvCopyTataid = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyTataid == null) {
        break missingId;
      }

      id = R.id.tvEditData;
      TextView tvEditData = ViewBindings.findChildViewById(rootView, id);
      if (tvEditData == null) {
        break missingId;
      }

      id = R.id.tvEditRewardTip;
      TextView tvEditRewardTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEditRewardTip == null) {
        break missingId;
      }

      id = R.id.tvCloseFriend;
      // The generic result is cast when it is assigned to this typed local, so a view of another
      // class under this id throws ClassCastException here rather than taking the null break.
      TwoLineTextView tvCloseFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseFriend == null) {
        break missingId;
      }

      id = R.id.tvFriend;
      TwoLineTextView tvFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvFriend == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TwoLineTextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvFans;
      TwoLineTextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tvNewFans;
      TextView tvNewFans = ViewBindings.findChildViewById(rootView, id);
      if (tvNewFans == null) {
        break missingId;
      }

      id = R.id.tvRealname;
      TwoLineTextView tvRealname = ViewBindings.findChildViewById(rootView, id);
      if (tvRealname == null) {
        break missingId;
      }

      id = R.id.tvRealPhoto;
      TwoLineTextView tvRealPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvRealPhoto == null) {
        break missingId;
      }

      id = R.id.bottomRealName;
      LinearLayout bottomRealName = ViewBindings.findChildViewById(rootView, id);
      if (bottomRealName == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tvVipButton;
      TextView tvVipButton = ViewBindings.findChildViewById(rootView, id);
      if (tvVipButton == null) {
        break missingId;
      }

      id = R.id.tvVipExplain;
      TextView tvVipExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvVipExplain == null) {
        break missingId;
      }

      id = R.id.tvTopup;
      TextView tvTopup = ViewBindings.findChildViewById(rootView, id);
      if (tvTopup == null) {
        break missingId;
      }

      id = R.id.tvLookMe;
      TextView tvLookMe = ViewBindings.findChildViewById(rootView, id);
      if (tvLookMe == null) {
        break missingId;
      }

      id = R.id.tvLife;
      TextView tvLife = ViewBindings.findChildViewById(rootView, id);
      if (tvLife == null) {
        break missingId;
      }

      id = R.id.tvStore;
      TextView tvStore = ViewBindings.findChildViewById(rootView, id);
      if (tvStore == null) {
        break missingId;
      }

      id = R.id.tvTopupTips;
      TextView tvTopupTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTopupTips == null) {
        break missingId;
      }

      id = R.id.tvNewLookMe;
      TextView tvNewLookMe = ViewBindings.findChildViewById(rootView, id);
      if (tvNewLookMe == null) {
        break missingId;
      }

      id = R.id.ivLastLookMe;
      ImageView ivLastLookMe = ViewBindings.findChildViewById(rootView, id);
      if (ivLastLookMe == null) {
        break missingId;
      }

      id = R.id.layoutSign;
      LinearLayout layoutSign = ViewBindings.findChildViewById(rootView, id);
      if (layoutSign == null) {
        break missingId;
      }

      id = R.id.rvSignIn;
      RecyclerView rvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (rvSignIn == null) {
        break missingId;
      }

      id = R.id.banner;
      // Library and custom classes such as Banner, PortraitView and SettingItemView are matched
      // the same way: the id alone finds them, and only the cast checks the class.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.itemTask;
      SettingItemView itemTask = ViewBindings.findChildViewById(rootView, id);
      if (itemTask == null) {
        break missingId;
      }

      id = R.id.itemBenefit;
      SettingItemView itemBenefit = ViewBindings.findChildViewById(rootView, id);
      if (itemBenefit == null) {
        break missingId;
      }

      id = R.id.itemInvite;
      SettingItemView itemInvite = ViewBindings.findChildViewById(rootView, id);
      if (itemInvite == null) {
        break missingId;
      }

      id = R.id.itemReportList;
      SettingItemView itemReportList = ViewBindings.findChildViewById(rootView, id);
      if (itemReportList == null) {
        break missingId;
      }

      id = R.id.itemUrl;
      SettingItemView itemUrl = ViewBindings.findChildViewById(rootView, id);
      if (itemUrl == null) {
        break missingId;
      }

      id = R.id.itemLevel;
      SettingItemView itemLevel = ViewBindings.findChildViewById(rootView, id);
      if (itemLevel == null) {
        break missingId;
      }

      id = R.id.itemWallet;
      SettingItemView itemWallet = ViewBindings.findChildViewById(rootView, id);
      if (itemWallet == null) {
        break missingId;
      }

      id = R.id.itemInviteCode;
      SettingItemView itemInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (itemInviteCode == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.dividerInviteCode;
      View dividerInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (dividerInviteCode == null) {
        break missingId;
      }

      id = R.id.dividerReportList;
      View dividerReportList = ViewBindings.findChildViewById(rootView, id);
      if (dividerReportList == null) {
        break missingId;
      }

      id = R.id.ivSettingUpdate;
      ImageView ivSettingUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingUpdate == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tvSettingDesc;
      TextView tvSettingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingDesc == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvHelpDesc;
      TextView tvHelpDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpDesc == null) {
        break missingId;
      }

      id = R.id.tvBeauty;
      TextView tvBeauty = ViewBindings.findChildViewById(rootView, id);
      if (tvBeauty == null) {
        break missingId;
      }

      id = R.id.tvBeautyDesc;
      TextView tvBeautyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBeautyDesc == null) {
        break missingId;
      }

      id = R.id.tvPriceSetting;
      TextView tvPriceSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSetting == null) {
        break missingId;
      }

      id = R.id.tvPriceSettingDesc;
      TextView tvPriceSettingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSettingDesc == null) {
        break missingId;
      }

      // Reached only after all 52 lookups succeeded; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new MineBinding((FrameLayout) rootView, layoutRoot, scrollView, layoutContent, tvTitle, clPortrait, portraitView, tvNickName, tvTtno, tvCopyTataid, tvEditData, tvEditRewardTip, tvCloseFriend, tvFriend, tvFollow, tvFans, tvNewFans, tvRealname, tvRealPhoto, bottomRealName, ivVip, tvVipButton, tvVipExplain, tvTopup, tvLookMe, tvLife, tvStore, tvTopupTips, tvNewLookMe, ivLastLookMe, layoutSign, rvSignIn, banner, itemTask, itemBenefit, itemInvite, itemReportList, itemUrl, itemLevel, itemWallet, itemInviteCode, divider1, dividerInviteCode, dividerReportList, ivSettingUpdate, tvSetting, tvSettingDesc, tvHelp, tvHelpDesc, tvBeauty, tvBeautyDesc, tvPriceSetting, tvPriceSettingDesc);
    }
    // getResourceName turns the id into its package:type/entry name for the message, and itself
    // throws Resources.NotFoundException for an id with no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with tvHelp absent, every lookup before it passes, the block breaks at tvHelp, and
    // the message ends with the resource name of R.id.tvHelp.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
