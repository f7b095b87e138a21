/*
 * Shows a BaseDialog with fixed title and text. Confirm runs onUpload, and cancel only closes the
 * dialog.
 */
package com.zendeto.chat.common.dialog

import androidx.fragment.app.FragmentActivity
import com.zendeto.chat.common.base.BaseDialog

/** Tells what a video upload needs, then goes on to pick it. */
object UploadVideoDialog {
    fun show(activity: FragmentActivity, onUpload: () -> Unit) {
        BaseDialog.show(activity, "上传视频", "请上传5~15秒的本人视频", confirmStr = "去上传", cancelStr = "取消", onConfirmClick = onUpload)
    }
}
