/*
 * A centred dialog with one text field. Confirm sends the trimmed text to the backend through
 * RequestLauncher.
 */
package com.zendeto.chat.common.dialog

import android.content.Context
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import app.chatmedia.UserRepository
import app.request.RequestLauncher
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.zendeto.chat.common.R

/** Enter an invite code: the backend keeps it, then the dialog closes and hands on. */
class InputInviteCodeDialog(context: Context, private val onDone: () -> Unit) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.dialog_input_invite_code

    override fun onCreate() {
        super.onCreate()
        val input = requireViewById<EditText>(R.id.etInviteCode)
        requireViewById<android.view.View>(R.id.btnConfirm).setOnClickListener {
            val code = input.text.toString().trim()
            // Each tap starts a new request in the popup's own lifecycle scope, so the request
            // ends when that lifecycle does.
            RequestLauncher.launch(lifecycleScope, { UserRepository().saveInviteCode(code) }) {
                // Only a success closes the dialog and calls onDone. On failure the dialog stays
                // open for another code.
                if (it.isSuccess) {
                    dismiss()
                    onDone()
                }
            }
        }
    }

    companion object {
        fun show(context: Context, onDone: () -> Unit) {
            XPopup.Builder(context).asCustom(InputInviteCodeDialog(context, onDone)).show()
        }
    }
}
