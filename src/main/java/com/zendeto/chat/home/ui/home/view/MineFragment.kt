/*
 * Builds the profile ("mine") tab from two view-model states and sends taps on its views to other
 * screens. observeViewModel subscribes to userInfo for the header, to myInfo for counters,
 * banners, badges, the verification bar and menu rows, and to signSuccess. onResume calls
 * refreshData, which asks the activity-scoped MineViewModel to reload both states and then sets
 * VIP-dependent visibility. initView pads for the status bar, wires the sign-in grid, the banner
 * and the scroll-driven title fade, and registers one shared clickListener that picks its branch
 * by view identity. Rendering myInfo stores each verification status in a view's tag, and
 * verifyAndRun reads that tag on a later tap.
 */
package com.zendeto.chat.home.ui.home.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendeto.chat.common.base.BaseFragment
import com.zendeto.chat.common.dialog.InputInviteCodeDialog
import com.zendeto.chat.common.extension.hideBadge
import com.zendeto.chat.common.extension.loadCircleImage
import com.zendeto.chat.common.extension.setNickname
import com.zendeto.chat.common.net.entity.BannerBean
import com.zendeto.chat.common.net.entity.BuyDiamondViewFrontPage
import com.zendeto.chat.common.net.entity.SignIn
import com.zendeto.chat.common.util.AppToast
import com.zendeto.chat.home.ui.home.dialog.SignDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.youth.banner.indicator.CircleIndicator
import app.bootstrap.AppConfig
import app.bootstrap.DeviceIdentity
import app.bootstrap.WebUrls
import router.AppRouter
import app.chatmedia.CommonModule
import app.chatmedia.MineViewModel
import app.chatmedia.RealNameAuthManager
import app.chatmedia.Router
import app.chatmedia.UserInfoStore
import app.ui.ClickListener
import app.ui.ClipboardUtil
import app.ui.SpUtils
import util.CountFormatter
import app.binding.MineBinding
import app.banner.BannerAdapter
import app.display.dp
import app.display.statusBarHeight
import app.sign.SignInAdapter
import com.zendeto.chat.home.R

/**
 * Supplies the page title that the analytics SDK records for this fragment.
 */
@SensorsDataFragmentTitle(title = "我的页")
class MineFragment : BaseFragment<MineBinding>() {
    /**
     * List passed to SignInAdapter when that adapter is first created.
     */
    private val signIns: MutableList<SignIn> = mutableListOf()
    private var userId = ""
    companion object {
        /**
         * Takes no arguments, so the fragment is created without a bundle.
         */
        @JvmStatic
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    /**
     * Created on first access without synchronization, so it must be touched only on the main
     * thread; initView attaches it to rvSignIn.
     */
    private val signInAdapter by lazy(LazyThreadSafetyMode.NONE) { SignInAdapter(signIns) }
    /**
     * Lazy matters here: banners is declared on the next line, so an eager initializer would run
     * before banners is set; the first access in initView comes after construction.
     */
    private val bannerAdapter by lazy(LazyThreadSafetyMode.NONE) { BannerAdapter(banners) }
    private val banners = mutableListOf<BannerBean>()
    /**
     * Shared with the host activity, so other fragments of that activity see the same userInfo and
     * myInfo states.
     */
    private val viewModel: MineViewModel by activityViewModels()


    /**
     * Only the onSuccess branch of each state is handled; other states leave the views as they
     * were.
     */
    override fun observeViewModel() {
        // A null decoration passes null for the nickname colour and the avatar frame.
        viewModel.userInfo.observeState(this) {
            onSuccess { info ->
                binding.tvTtno.text = info.ttno
                binding.tvNickName.setNickname(info.nickname, info.decoration?.colorNickname)
                binding.portraitView.setAvatar(info.avatar, info.decoration?.avatarFrame)
            }
        }
        viewModel.myInfo.observeState(this) {
            onSuccess { myinfo ->
                binding.itemBenefit.setContent(myinfo.womanLevel)
                // && binds tighter than ||, so this reads haveNewVersion == 1 || (isVip &&
                // hasNewReport == 1); e.g. a non-VIP with hasNewReport 1 and no new version gets
                // GONE, while a VIP with the same data gets VISIBLE.
                val showUpdateIcon: Boolean =
                    myinfo.haveNewVersion == 1 || UserInfoStore.instance.isVip() && myinfo.hasNewReport == 1
                binding.ivSettingUpdate.visibility = if (showUpdateIcon) View.VISIBLE else View.GONE
                binding.tvCloseFriend.setFirstLineText(myinfo.closeFriendNum)
                binding.tvFriend.setFirstLineText(myinfo.friendNum)
                binding.tvFollow.setFirstLineText(myinfo.followNum)
                binding.tvFans.setFirstLineText(myinfo.fansNum)
                binding.itemTask.setTitle(myinfo.taskText)
                binding.itemTask.setContent(myinfo.taskTypeName)
                binding.itemTask.setContentTextColorRes(R.color.color_FF5252)

                // Refills the list instance given to BannerAdapter instead of reassigning banners,
                // then notifies the adapter; the banner view hides when the list is empty.
                banners.clear()
                banners.addAll(myinfo.banner)
                bannerAdapter.notifyDataSetChanged()
                binding.banner.visibility =
                    if (myinfo.banner.isNotEmpty()) View.VISIBLE else View.GONE
                // When the stored user info is null, this whole block is skipped and the bar keeps
                // its previous state.
                UserInfoStore.instance.userInfo?.let {
                    // The bar hides for sex 1, or when both avatar and real-name status are 2;
                    // layoutContent's bottom padding is 0 while it is hidden and 84dp while it is
                    // shown.
                    if (it.sex == 1 || (myinfo.avatarStatus == 2 && myinfo.realStatus == 2)) {
                        binding.bottomRealName.visibility = View.GONE
                         binding.layoutContent.setPadding(
                             binding.layoutContent.paddingLeft,
                             binding.layoutContent.paddingTop,
                             binding.layoutContent.paddingRight,
                             0
                         )
                    } else {
                        binding.bottomRealName.visibility = View.VISIBLE
                        binding.layoutContent.setPadding(
                            binding.layoutContent.paddingLeft,
                            binding.layoutContent.paddingTop,
                            binding.layoutContent.paddingRight,
                            84.dp
                        )

                        // isSelected is true only for status 2; the raw status goes into the tag
                        // for verifyAndRun.
                        binding.tvRealname.isSelected = myinfo.realStatus == 2
                        binding.tvRealname.tag = myinfo.realStatus
                        binding.tvRealPhoto.isSelected = myinfo.avatarStatus == 2
                        binding.tvRealPhoto.tag = myinfo.avatarStatus

                        // authStatusText returns null for status 0, so the default prompt text
                        // appears instead.
                        binding.tvRealname.setSecondLineText(
                            authStatusText(myinfo.realStatus) ?: "增加曝光"
                        )
                        binding.tvRealPhoto.setSecondLineText(
                            authStatusText(myinfo.avatarStatus) ?: "优质交友推荐"
                        )
                    }
                }
                // The tip shows only when isShowUserInfoReward is 1; VIP users get the diamond
                // icon and text, everyone else the red-packet icon, drawn at the start side.
                if (myinfo.isShowUserInfoReward == 1) {
                    if (UserInfoStore.instance.isVip()) {
                        binding.tvEditRewardTip.visibility = View.VISIBLE
                        binding.tvEditRewardTip.text = "钻石待领取"
                        binding.tvEditRewardTip.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.mipmap.ic_wallet_diamond_16
                            ),
                            null,
                            null,
                            null
                        )
                    } else {
                        binding.tvEditRewardTip.visibility = View.VISIBLE
                        binding.tvEditRewardTip.text = "红包待领取"
                        binding.tvEditRewardTip.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(requireContext(), R.mipmap.ic_mine_red_package),
                            null,
                            null,
                            null
                        )
                    }
                } else {
                    binding.tvEditRewardTip.visibility = View.GONE
                }

                binding.tvVipButton.text = myinfo.vip.button
                binding.tvVipExplain.text = myinfo.vip.explain
                // The text is set even when the badge is hidden, e.g. fans 0 gives a GONE view
                // holding "+0".
                binding.tvNewFans.visibility =
                    if (myinfo.unread.fans > 0) View.VISIBLE else View.GONE
                binding.tvNewFans.text = "+${myinfo.unread.fans}"
                binding.tvNewLookMe.visibility =
                    if (myinfo.unread.visitor > 0) View.VISIBLE else View.GONE
                binding.tvNewLookMe.text = CountFormatter.format(myinfo.unread.visitor)
                // Posts the visitor count on the "WHO_SEE_ME_CLEAR_READ" channel on every
                // successful myInfo, a count of 0 included.
                LiveEventBus.get<Int>("WHO_SEE_ME_CLEAR_READ").post(myinfo.unread.visitor)
                binding.tvTopupTips.visibility =
                    if (myinfo.hasRechargeFirst) View.VISIBLE else View.GONE

                binding.itemInvite.visibility =
                    if (myinfo.inviteShow == 1) View.VISIBLE else View.GONE
                binding.itemInvite.setContent(myinfo.inviteText)

                // Draws the last visitor's avatar with a 20dp corner radius, using the f1f1f1
                // shape as the placeholder.
                binding.ivLastLookMe.loadCircleImage(
                    url = myinfo.lastVisitorAvatar,
                    radius = 20.dp,
                ) {
                    placeholder(R.drawable.shape_f1f1f1_8)
                }
                // The divider and the invite-code row are both shown only when needFillInviteCode
                // is 1, so they appear or hide together.
                binding.dividerInviteCode.visibility = if (myinfo.needFillInviteCode==1) View.VISIBLE else View.GONE
                binding.itemInviteCode.visibility = if (myinfo.needFillInviteCode==1) View.VISIBLE else View.GONE
                binding.itemReportList.setNewRed(myinfo.hasNewReport == 1)
            }
        }

        // The context check skips the refresh and the toast once the fragment is no longer
        // attached; refreshMyInfo reloads the sign-in state.
        viewModel.signSuccess.observeState(this) {
            onSuccess {
                if (context != null) {
                    viewModel.refreshMyInfo()
                    AppToast.show("签到成功")
                }
            }
        }
    }

    override fun initView() {
        // Visible only on the default channel with the stored "H5_TEST" flag set; tapping it opens
        // the clipboard text as a page.
        binding.itemUrl.visibility = if (DeviceIdentity.isDefaultChannel && SpUtils.getBoolean("H5_TEST", false)) View.VISIBLE else View.GONE 
        // Top inset is the status bar height plus 15dp, or just 15dp with no context; e.g. a 24dp
        // status bar gives 39dp, applied to both layoutContent and tvTitle.
        val heightStatusBar = (context?.statusBarHeight() ?: 0) + 15.dp
        binding.layoutContent.setPadding(
            binding.layoutContent.paddingLeft,
            heightStatusBar,
            binding.layoutContent.paddingRight,
            binding.layoutContent.paddingBottom
        )
        binding.tvTitle.setPadding(
            binding.tvTitle.paddingLeft,
            heightStatusBar,
            binding.tvTitle.paddingRight,
            binding.tvTitle.paddingBottom
        )

        // Flexbox with SPACE_BETWEEN spreads the sign-in items across each row, with the free
        // space placed between them.
        binding.rvSignIn.apply {
            FlexboxLayoutManager(context).apply {
                justifyContent =
                    JustifyContent.SPACE_BETWEEN
            }.let {
                layoutManager = it
            }
            adapter = signInAdapter
        }

        // Binds the banner to the view's lifecycle rather than the fragment's, then sets its
        // adapter and a circle indicator.
        binding.banner
            .addBannerLifecycleObserver(viewLifecycleOwner)
            .setAdapter(bannerAdapter)
            .setIndicator(CircleIndicator(context))

        // Scroll distance, in pixels, over which the title fades from transparent to opaque.
        val alphaRange = 44.dp
        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            updateTitleAlpha(
                v,
                alphaRange,
                scrollX,
                scrollY,
                oldScrollX,
                oldScrollY
            )
        })

        // The listener returns onSignLongClick's result; in release builds that is false, so the
        // long press is not consumed.
        binding.layoutSign.setOnLongClickListener {
            onSignLongClick(it)

        }
        // Every listed view shares one listener; a view added here needs a matching branch in
        // clickListener.onClick, or a tap on it does nothing.
        setClickListeners(
            clickListener,
            binding.tvEditData,
            binding.tvLife,
            binding.tvStore,
            binding.layoutSign,
            binding.itemBenefit,
            binding.itemUrl,
            binding.tvSetting,
            binding.tvSettingDesc,
            binding.tvHelp,
            binding.tvHelpDesc,
            binding.clPortrait,
            binding.tvFollow,
            binding.tvFriend,
            binding.tvCloseFriend,
            binding.tvFans,
            binding.tvRealPhoto,
            binding.tvRealname,
            binding.itemTask,
            binding.itemLevel,
            binding.tvLookMe,
            binding.itemInvite,
            binding.tvTopup,
            binding.itemWallet,
            binding.ivVip,
            binding.tvCopyTataid,
            binding.tvBeauty,
            binding.tvBeautyDesc,
            binding.tvPriceSetting,
            binding.tvPriceSettingDesc,
            binding.itemReportList,
            binding.itemInviteCode
        )
        // Removes the badges these four entries would otherwise show.
        binding.tvLookMe.hideBadge()
        binding.tvLife.hideBadge()
        binding.tvStore.hideBadge()
        binding.tvTopup.hideBadge()
    }


    /**
     * Only scrollY is used: 0 or less gives alpha 0, values up to alphaRange scale linearly, and
     * anything past it gives 1; e.g. with alphaRange 132px, scrollY 66 gives 0.5.
     */
    private fun updateTitleAlpha(
        v: View?,
        alphaRange: Int,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {

        if (scrollY <= 0) {
            binding.tvTitle.alpha = 0f
        } else if (scrollY in 1..<alphaRange) {
            binding.tvTitle.alpha = scrollY / alphaRange.toFloat()
        } else {
            binding.tvTitle.alpha = 1f
        }
    }


    // Outside release builds a long press opens the task page
    private fun onSignLongClick(v: View): Boolean {
        if (!AppConfig.isRelease) {
            Router.openWebInternal(WebUrls.taskUrl)
            return true
        }
        return false
    }

    /**
     * Reloads both states each time the tab becomes visible again, e.g. after returning from the
     * edit or verification screens.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    /**
     * Status 0 maps to null, 1 and 4 to the under-review text, 2 to verified, and any other value,
     * such as 3 or -1, to the failure text.
     */
    private fun authStatusText(type: Int): String? {
        return when (type) {
            0 -> null
            1 -> "审核中"
            2 -> "已认证"
            4 -> "审核中"
            else -> "认证失败 请修改"
        }
    }

    /**
     * An object property, so it exists before initView passes it on; binding is read only when a
     * click arrives.
     */
    private val clickListener = object : ClickListener {
        override fun onClick(v: View?) {
            when (v) {
                binding.itemUrl -> {
                    // Navigates only when the clipboard holds text; nothing happens if it is
                    // empty.
                    ClipboardUtil.read(requireContext())?.toString()?.let {
                        AppRouter.navigate("/common/webTranslucent", it)
                    }
                }

                binding.tvEditData -> {
                    AppRouter.navigate("/user/edit")
                }

                binding.tvSetting,
                binding.tvSettingDesc -> {
                    // Passes false when myInfo has not loaded yet.
                    AppRouter.navigate("/mine/setting") {
                        withBoolean("hasNewReport", viewModel.myInfo.value?.data?.hasNewReport == 1)
                    }
                }

                binding.itemBenefit -> {

                }

                binding.tvHelp,
                binding.tvHelpDesc -> {
                    Router.openHelpCenter()
                }

                binding.itemWallet -> {
                    AppRouter.navigate( "/wallet/index")
                }

                binding.itemInvite -> {
                    Router.openWebInternal(WebUrls.inviterUrl)
                }

                binding.tvLife -> {
                    AppRouter.navigate("/life/user")
                }

                binding.tvStore -> {
                    Router.openWebInternal(WebUrls.backpackUrl)
                }

                binding.layoutSign -> {
                    // A frozen account gets a toast, and return leaves onClick before the sign-in
                    // check.
                    if (UserInfoStore.instance.isFrozen()) {
                        AppToast.show(R.string.account_freeze)
                        return
                    }
                    // Counts as signed only when todaySignIn is exactly 1; missing data yields
                    // false, so the dialog opens.
                    val signed = viewModel.myInfo.value?.data?.todaySignInRecord?.todaySignIn == 1
                    if (signed) {
                        AppToast.show("已签到，明日再来")
                    } else {
                        context?.let {
                            // The dialog's callback reloads myInfo so the sign-in row reflects the
                            // result.
                            SignDialog.show(it) {
                                viewModel.refreshMyInfo()
                            }
                        }
                    }
                }

                binding.clPortrait -> {
                    // Falls back to an empty uid when no user info is stored.
                    val uid = UserInfoStore.instance.userInfo?.uid ?: ""
                    AppRouter.navigate("/home/userDetail", uid)
                }

                binding.tvFans -> {
                    // The fans, follow and friend entries share one route and differ only by the
                    // argument: "2", "1" and "0".
                    AppRouter.navigate("/contact/relation", "2")
                }

                binding.tvFollow -> {
                    AppRouter.navigate("/contact/relation", "1")
                }

                binding.tvCloseFriend -> {
                    // Switches the host to tab 100 only when the host is a HomeActivity; otherwise
                    // the tap does nothing.
                    if (activity is HomeActivity) {
                        (activity as HomeActivity).switchTab(100)
                    }
                }

                binding.tvFriend -> {
                    AppRouter.navigate( "/contact/relation", "0")
                }

                binding.tvRealname -> {
                    // The view's tag, set while rendering myInfo, decides whether verification
                    // starts.
                    verifyAndRun(v) {
                        context?.let {
                            RealNameAuthManager.instance.startVerify(it)
                        }
                    }
                }

                binding.tvRealPhoto -> {
                    verifyAndRun(v) {
                        if (activity != null) {
                            AppRouter.navigate("/user/realHeader")
                        }
                    }
                }

                binding.itemTask -> {
                    Router.openWebInternal(WebUrls.taskUrl)
                }

                binding.itemLevel -> {
                    val uid = UserInfoStore.instance.userInfo?.uid ?: ""
                    Router.openWebInternal(WebUrls.getLevelUrl(uid))
                }

                binding.tvTopup -> {
                    AppRouter.navigate("/wallet/topup") {
                        // Tags the top-up screen with the entry point it was opened from.
                        withString("INFO_KEY", BuyDiamondViewFrontPage.MINE_ICON_GO.frontPage)
                    }
                }

                binding.tvLookMe -> {
                    AppRouter.navigate("/see/me")
                }

                binding.ivVip -> {
                    Router.openWebInternal(WebUrls.vipRechargeUrl)
                }

                binding.tvCopyTataid -> {
                    // Copies the ttno and shows the toast only when a ttno is stored.
                    UserInfoStore.instance.userInfo
                        ?.ttno?.let {
                            ClipboardUtil.copy(context, it)
                            AppToast.show("暖心交友号复制成功")
                        }
                }

                binding.tvPriceSetting,
                binding.tvPriceSettingDesc -> {
                    AppRouter.navigate( "/messgae/setting")
                }

                binding.itemInviteCode -> {
                    // With no context, return leaves onClick without opening the dialog.
                    val ctx = context ?: return
                    // Reloads after the dialog's callback, so needFillInviteCode is read again.
                    InputInviteCodeDialog.show(ctx) { refreshData() }
                }

                binding.tvBeauty,
                binding.tvBeautyDesc -> {
                    CommonModule.checkCameraPermission()
                }

                binding.itemReportList -> {
                    Router.openWebInternal(WebUrls.reportRecordUrl)
                }
            }
        }
    }

    /**
     * The tag holds the status stored by myInfo rendering: 2 and 4 only show a toast, and every
     * other value, including 1, failure codes and a never-set tag, runs whenPass; e.g. status 1
     * reads "under review" but still starts verification.
     */
    private fun verifyAndRun(
        v: View,
        whenPass: () -> Unit,
    ) {
        when (v.tag) {
            2 -> AppToast.show("已完成认证")
            4 -> AppToast.show("工作人员会在1~3个工作日完成审核")
            else -> whenPass()
        }
    }

    /** 刷新：用户 + 我的信息 */
    private fun refreshData() {
        // Each visibility below reads UserInfoStore's VIP flag at the moment of this call.
        viewModel.refreshUserInfo()
        viewModel.refreshMyInfo()
        // Non-VIP users get the benefit row, divider1 and the price-setting entries shown; VIP
        // users get them hidden.
        binding.itemBenefit.visibility =
            if (!UserInfoStore.instance.isVip()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.divider1.visibility =
            if (!UserInfoStore.instance.isVip()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.tvPriceSetting.visibility =
            if (!UserInfoStore.instance.isVip()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.tvPriceSettingDesc.visibility =
            if (!UserInfoStore.instance.isVip()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // Non-VIP users get the report-list divider; the report-list row itself is set GONE on
        // every call.
        binding.dividerReportList.visibility = if (UserInfoStore.instance.isVip()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.itemReportList.visibility = View.GONE
        binding.itemBenefit.visibility = View.GONE
        binding.layoutRoot.requestLayout()
    }

    override fun releaseResources() {
    }

    /**
     * Inflated without the container, so the root is not attached here.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): MineBinding = MineBinding.inflate(inflater)
}
