/*
 * Fetches the latest version and shows an update popup that either holds the user until a forced
 * update downloads or lets them postpone it. Each companion check creates a fresh UpdateViewModel,
 * observes its versionLiveData on the activity, then calls requestVersion. A shown dialog builds
 * its binding, text and click handlers in onCreate. It records forced mode in the shared
 * forceUpdating flag until it is dismissed.
 */
package com.zendeto.chat.common.dialog

import android.view.View
import androidx.activity.ComponentActivity
import app.chat.ui.UpdateViewModel
import chatmedia.ChatMediaHelper
import app.ui.SpUtils
import com.lxj.xpopup.core.CenterPopupView
import com.zendeto.chat.common.R
import com.zendeto.chat.common.extension.setRoundCorner
import com.zendeto.chat.common.net.entity.VersionBean
import com.zendeto.chat.common.util.AppToast
import com.zendeto.chat.common.util.UpdateManager
import databinding.DialogUpdateBinding
import app.ui.ScreenUtils
import util.ViewClickUtils
import com.lxj.xpopup.XPopup

class UpdateDialog(
    val activity: ComponentActivity,
    val bean: VersionBean,
    val onNext: () -> Unit,
) : CenterPopupView(activity) {

    companion object {
        /**
         * Shared by all instances: onCreate sets it to the shown bean's isForce and onDismiss
         * resets it to false.
         */
        var forceUpdating: Boolean = false

        fun checkAndShow(
            activity: ComponentActivity,
            force: Boolean = false,
            onUpdate: (VersionBean) -> Unit = {},
            onNext: () -> Unit = {},
        ) {
            // The observer is registered before requestVersion is called, so a successful result
            // reaches checkUpdate; the observer is tied to the activity's lifecycle.
            UpdateViewModel().run {
                this.versionLiveData.observeState(activity) {
                    onSuccess {
                        checkUpdate(activity, it, force, onUpdate, onNext)
                    }
                }
                requestVersion()
            }
        }

        fun checkForceUpdate(activity: ComponentActivity) {
            UpdateViewModel().run {
                this.versionLiveData.observeState(activity) {
                    onSuccess {
                        showForceUpdate(activity, it)
                    }
                }
                requestVersion()
            }
        }

        fun checkIfUpdatable(activity: ComponentActivity, onUpdate: (VersionBean) -> Unit = {}) {
            UpdateViewModel().run {
                this.versionLiveData.observeState(activity) {
                    onSuccess {
                        checkIfUpdatable(activity, it, onUpdate)
                    }
                }
                requestVersion()
            }
        }

        fun showDialog(activity: ComponentActivity, bean: VersionBean, onNext: () -> Unit = {}) {
            // Neither outside taps nor the back button close it, so only the dialog's own buttons
            // can dismiss it.
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(UpdateDialog(activity, bean, onNext = onNext))
                .show()
        }
    }

    lateinit var binding: DialogUpdateBinding

    override fun getImplLayoutId(): Int = R.layout.dialog_update

    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth(context)

    override fun onCreate() {
        super.onCreate()
        // initBinding must run first, because bindText and bindClicks read the lateinit binding
        // and would throw if it were still unset.
        initBinding()
        bindText()
        bindClicks()
        forceUpdating = bean.isForce
    }

    override fun onDismiss() {
        super.onDismiss()
        forceUpdating = false
    }

    fun initBinding() {
        binding = DialogUpdateBinding.bind(popupImplView)
        binding.container.setRoundCorner(ScreenUtils.dp2px(12f, context))
    }

    fun bindText() {
        binding.run {
            titleText.setText(bean.title)
            versionText.setText("${bean.version}版本")
            infoText.setText(bean.info)
            laterBtn.setVisibility(if (bean.isForce) View.GONE else View.VISIBLE)
        }
    }

    fun bindClicks() {
        binding.run {
            ViewClickUtils.setOnClick(closeBtn, action = ::onCloseClicked)
            ViewClickUtils.setOnClick(downloadBtn, action = ::onDownloadClicked)
            ViewClickUtils.setOnClick(laterBtn, action = ::onLaterClicked)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
        // In forced mode, closing also exits the app, so the user cannot stay on the current
        // version.
        if (bean.isForce) {
            ChatMediaHelper.manager().exitApp()
        }
    }

    private fun onDownloadClicked(view: View) {
        if (bean.isForce) {
            // In forced mode the close button is shown during the download, which gives the user a
            // way to quit the app.
            binding.closeBtn.setVisibility(View.VISIBLE)
        }
        startDownload(binding, bean)
    }

    private fun onLaterClicked(view: View) {
        // Stores false synchronously, using the version string as the key, before the dialog is
        // dismissed and onNext runs.
        SpUtils.putBooleanSync(bean.version, false)
        dismiss()
        onNext()
    }

    fun startDownload(binding: DialogUpdateBinding, bean: VersionBean) {
        // Stays a no-op for optional updates, which download in the background after the dialog
        // closes.
        var onProgress: (Float) -> Unit = {}
        if (bean.isForce) {
            binding.updateButtons.setVisibility(View.GONE)
            binding.progressLayout.setVisibility(View.VISIBLE)
            // Progress is capped at 100 and truncated: 42.7 shows 42 and 105.3 shows 100. At 100
            // or more, the finishing text appears.
            onProgress = {
                binding.progressBar.setProgress(if (it > 100f) 100 else it.toInt())
                if (it >= 100f) {
                    binding.progressText.setText("下载完成，正在安装...")
                }
            }
        } else {
            AppToast.show("后台下载中...")
            dismiss()
        }
        UpdateManager(activity).download(bean.version, bean.url) {
            onProgress(it)
        }
    }
}
