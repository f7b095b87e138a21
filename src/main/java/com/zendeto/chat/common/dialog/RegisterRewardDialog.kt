/*
 * Shows a centered reward popup with no shadow, filled from an optional RewardBean. The companion
 * show builds it with XPopup. onCreate binds the view, writes a flag to MMKV and then calls
 * bindData. Either button dismisses the popup; confirm first opens the home page with argument 3.
 * onDismiss runs the caller's callback before the base dismissal.
 */
package com.zendeto.chat.common.dialog

import android.content.Context
import router.AppRouter
import com.lxj.xpopup.core.CenterPopupView
import com.zendeto.chat.common.R
import com.zendeto.chat.common.extension.loadImage
import com.zendeto.chat.common.net.entity.RewardBean
import app.ui.MMKVUtil
import pi.DialogRegisterRewardBinding
import util.ViewClickUtils
import com.lxj.xpopup.XPopup

class RegisterRewardDialog(
    context: Context,
    val bean: RewardBean?,
    val onDialogDismiss: () -> Unit = {},
) : CenterPopupView(context) {


    // Assigned only in onCreate, so bindData must not run before onCreate or this throws
    // UninitializedPropertyAccessException.
    private lateinit var binding: DialogRegisterRewardBinding


    companion object {
        fun show(context: Context, bean: RewardBean?, onDialogDismiss: () -> Unit = {}) {
            XPopup.Builder(context)
                .hasShadowBg(false)
                .asCustom(RegisterRewardDialog(context, bean, onDialogDismiss))
                .show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_register_reward

    override fun onCreate() {
        super.onCreate()
        binding = DialogRegisterRewardBinding.bind(popupImplView)
        // Written on every creation, even when bean is null or the user later closes without
        // confirming.
        MMKVUtil.putBoolean("MALE_REGISTER_GUIDE_DIALOG", true)
        bindData()
    }

    override fun onDismiss() {
        // Both the confirm and close buttons end in dismiss(), so this callback runs on either
        // path.
        onDialogDismiss.invoke()
        super.onDismiss()
    }

    fun bindData() {
        // A null bean leaves the layout's default texts and image, but the click handlers below
        // are still installed.
        bean?.let {
            binding.tvTip.text = it.tip
            binding.tvTitle.text = it.title
            binding.ivContent.loadImage(it.icon, placeHolder = {
                placeholder(R.drawable.shape_f1f1f1_8)
            })
            binding.tvDiamond.text = it.diamondText
        }


        ViewClickUtils.setOnClick(binding.btnConfirm) {
            AppRouter.openHomePage(3)
            dismiss()
        }
        ViewClickUtils.setOnClick(binding.btnClose) {
            dismiss()
        }
    }
}
