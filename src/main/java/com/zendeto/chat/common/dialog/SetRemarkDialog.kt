/*
 * Bottom popup that edits the remark for one uid. show builds the popup only inside
 * UserInfoStore.instance.runChecked. onCreate pre-fills any existing remark and wires confirm.
 * Confirm sends a Remark through repo.setUserRemark using RequestLauncher on the popup's
 * lifecycleScope. On success with a "showName" entry, it posts the updated Remark on LiveEventBus
 * "USER_SET_REMARK" and dismisses.
 */
package com.zendeto.chat.common.dialog

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.chatmedia.UserRepository
import app.chatmedia.UserInfoStore
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.BottomPopupView
import com.zendeto.chat.common.R
import com.zendeto.chat.common.net.entity.Remark
import app.ui.ScreenUtils
import pi.LayoutInputRemarkBinding
import util.ViewClickUtils
import app.request.RequestLauncher
import com.lxj.xpopup.XPopup

class SetRemarkDialog(
    context: Context,
    val uid: String,
    val remark: String?,
) : BottomPopupView(context) {

    /**
     * Set in onCreate and used through ?.run, so the setup below is skipped if binding is still
     * null.
     */
    private var binding: LayoutInputRemarkBinding? = null

    /**
     * Created on the first access, which happens only when confirm is clicked.
     */
    private val repo: UserRepository by lazy { UserRepository() }



    companion object {

        fun show(context: Context, uid: String, remark: String?) {
            UserInfoStore.instance.runChecked {
                XPopup.Builder(context).maxHeight(ScreenUtils.maxDialogHeight(context))
                    .dismissOnTouchOutside(true).asCustom(
                        SetRemarkDialog(context, uid, remark)
                    ).show()
            }
        }
    }


    override fun onCreate() {
        super.onCreate()
        binding = LayoutInputRemarkBinding.bind(popupImplView)
        binding?.run {
            this@SetRemarkDialog.remark?.let {
                etRemark.setText(it)
                // Places the caret after the last character; for "Bob" the selection index is 3.
                etRemark.setSelection(it.length)
            }
            ViewClickUtils.setOnClick(btnConfirm) {
                // Reads the text at click time, and an empty string is sent as is.
                val remark =
                    Remark(targetUid = uid, remark = etRemark.text.toString())
                RequestLauncher.launch(lifecycleScope, {
                        repo.setUserRemark(remark)
                    }, {
                        // If the response has no "showName", nothing is posted and the popup stays
                        // open.
                        it.data?.get("showName")?.let { name ->
                            remark.isCancelRemark = remark.remark.isEmpty()
                            remark.remark = name
                            LiveEventBus.get<Remark>("USER_SET_REMARK").post(remark)
                            dismiss()
                        }
                    })
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.layout_input_remark
}
