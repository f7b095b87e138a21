/*
 * Fetches version info into versionLiveData and decides from a VersionBean whether to show
 * UpdateDialog, a toast, or just continue. checkUpdate serves both user-started (showView) and
 * automatic checks, and either calls onNext itself or hands it to the dialog. showForceUpdate and
 * checkIfUpdatable are narrower variants with no continuation callback. A per-version boolean in
 * SpUtils, read with a default of true, can suppress non-forced prompts on automatic checks.
 */
package app.chat.ui

import androidx.activity.ComponentActivity
import com.zendeto.chat.common.base.ApiLiveData
import com.zendeto.chat.common.base.BaseViewModel
import com.zendeto.chat.common.dialog.UpdateDialog
import com.zendeto.chat.common.net.entity.VersionBean
import com.zendeto.chat.common.util.AppToast
import app.ui.SpUtils

class UpdateViewModel : BaseViewModel() {
    /**
     * VersionRepo is created on first access through repo.
     */
    private val repoLazy = lazy { VersionRepo() }
    val versionLiveData = ApiLiveData<VersionBean>()

    val repo: VersionRepo
        get() = repoLazy.value

    /**
     * The result passed to the second block is posted to versionLiveData.
     */
    fun requestVersion() = launch({ repo.getVersion() }) {
        versionLiveData.value = it
    }

    fun checkUpdate(
        activity: ComponentActivity,
        bean: VersionBean,
        showView: Boolean,
        onUpdate: (VersionBean) -> Unit,
        onNext: () -> Unit
    ) {
        // A blank version is treated as already up to date; only a user-started check adds the
        // toast.
        if (bean.version.isNullOrBlank()) {
            if (showView) {
                onNext()
                AppToast.show(
                    "当前已是最新版本"
                )
            } else {
                onNext()
            }
            return
        }
        // A user-started check (showView) bypasses isNotSkipped.
        val isNotSkipped = showView || SpUtils.getBoolean(bean.version, true)
        // Reads as isForce || (isNotSkipped && isUpdate), so a forced bean shows the dialog even
        // when isUpdate is false.
        if (bean.isForce || isNotSkipped && bean.isUpdate) {
            // In this branch onNext is given to the dialog instead of being called here.
            UpdateDialog.showDialog(activity, bean, onNext)
        } else if (showView && !bean.isUpdate) {
            AppToast.show(
                "当前已是最新版本"
            )
            onNext()
        } else {
            // An automatic check with no update, or with this version skipped, continues silently.
            onNext()
        }
        // Runs after whichever branch above ran, whenever isUpdate is set, including when the
        // dialog was shown.
        if (bean.isUpdate) onUpdate(bean)
    }

    fun showForceUpdate(
        activity: ComponentActivity, bean: VersionBean
    ) {
        if (bean.version.isNullOrBlank()) {
            return
        }
        // Unlike checkUpdate, there is no showView bypass, and nothing happens when the condition
        // fails.
        val isNotSkipped = SpUtils.getBoolean(bean.version, true)
        if (bean.isForce || isNotSkipped && bean.isUpdate) {
            UpdateDialog.showDialog(activity, bean)
        }
    }

    fun checkIfUpdatable(activity: ComponentActivity, bean: VersionBean, onUpdate: (VersionBean) -> Unit) {
        if (bean.version.isNullOrBlank()) {
            return
        }
        SpUtils.getBoolean(bean.version, true)
        // Only reports the update through onUpdate; isForce and the stored flag do not change the
        // outcome.
        if (bean.isUpdate){
            onUpdate(bean)
        }
    }
}
