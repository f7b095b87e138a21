/*
 * Shows a centered top-up prompt whose content is set in onCreate from the current user's store
 * state. The companion show builds it through XPopup. Each of the three buttons dismisses the
 * popup first, then the task and top-up buttons open the task web page or the wallet top-up
 * screen.
 */
package com.zendeto.chat.common.dialog

import android.content.Context
import android.view.View
import chatmedia.ChatMediaHelper
import app.chatmedia.Router
import app.chatmedia.UserInfoStore
import app.ui.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.zendeto.chat.common.R
import com.zendeto.chat.common.extension.loadImage
import com.zendeto.chat.common.net.entity.BuyDiamondViewFrontPage
import router.AppRouter
import app.bootstrap.WebUrls
import databinding.DialogTopupBinding
import util.ViewClickUtils
import com.lxj.xpopup.XPopup

class TopupDialog(
    context: Context,
    var fromPage: String = BuyDiamondViewFrontPage.UNKNOWN_GO.frontPage,
) : CenterPopupView(context) {

    companion object {
        /**
         * Outside taps are disabled, so the popup closes only through the close, task or top-up
         * buttons.
         */
        fun show(context: Context, fromPage: String = BuyDiamondViewFrontPage.UNKNOWN_GO.frontPage) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(TopupDialog(context, fromPage))
                .show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_topup

    override fun getPopupWidth(): Int = ScreenUtils.getScreenWidth(context)

    override fun onCreate() {
        super.onCreate()
        val binding = DialogTopupBinding.bind(popupImplView)

        val userInfoStore = UserInfoStore
        // The task entry is hidden only when the user is SVIP or VIP and the media manager reports
        // muted or blocked; every other user keeps it visible.
        if (userInfoStore.instance.isSvip() || userInfoStore.instance.isVip()) {
            if (ChatMediaHelper.Service.manager().isMuted() || ChatMediaHelper.Service.manager().isBlocked()) {
                binding.taskTv.visibility = View.GONE
            }
        }

        if (!userInfoStore.instance.isTaskEnabled()) {
            binding.taskTv.text = "免费赚金币"
        }

        // A null base info or a null isFirstTopup counts as false, which hides the banner.
        binding.firstTopupIv.visibility = if (userInfoStore.instance.userBaseInfo?.isFirstTopup == true) View.VISIBLE else View.GONE
        binding.firstTopupIv.loadImage(userInfoStore.instance.userBaseInfo?.firstRechargeBanner)

        ViewClickUtils.setOnClick(binding.taskTv) { v ->
            dismiss()
            Router.openWebInternal(WebUrls.taskUrl)
        }

        // The container is 72% of the screen width, truncated: a 1080 px screen gives 777.
        binding.container.layoutParams.width = (ScreenUtils.getScreenWidth(context) * 0.72f).toInt()

        ViewClickUtils.setOnClick(binding.topupBtn) { v ->
            dismiss()
            // fromPage is passed under INFO_KEY so the top-up screen receives the entry point; it
            // defaults to the UNKNOWN_GO front page.
            AppRouter.navigate("/wallet/topup") {
                withString("INFO_KEY", fromPage)
            }
        }

        ViewClickUtils.setOnClick(binding.closeBtn) { v ->
            dismiss()
        }
    }
}
