/*
 * Lets the user upload an avatar and a real-person photo, submit them, and then run a native face
 * verification. Picked images come back through PictureChooser to onPictureResult, which uploads
 * to a directory chosen by avatarMode and stores the URL on the view model. Submit records
 * startTime and calls sendRealPeopleInfo. In id-card mode (an IdCardRequest extra is present) it
 * then asks for the camera, fetches a verify token and starts RPVerify; otherwise the screen
 * closes. UserInfoStore.isVerifying is raised for the run and cleared on finish and on destroy.
 */
package com.zendeto.chat.mine.ui.avatarcertificate.view

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.security.realidentity.ErrorCode
import com.alibaba.security.realidentity.RPConfig
import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify
import com.gyf.immersionbar.ImmersionBar
import com.zendeto.chat.common.base.BaseActivity
import com.zendeto.chat.common.dialog.BasePermissionRefusedDialog
import com.zendeto.chat.common.extension.loadImage
import com.zendeto.chat.common.net.entity.IdCardRequest
import com.zendeto.chat.common.net.entity.RealPeopleVerifyTokenResponse
import com.zendeto.chat.common.util.AppToast
import com.zendeto.chat.mine.R
import databinding.AuthorizationAgreeBinding
import com.lxj.xpopup.XPopup
import util.ViewClickUtils
import app.chatmedia.PictureResult
import app.chatmedia.OssUploader
import app.chatmedia.PictureChooser
import manager.ScreenshotGuard
import app.chatmedia.UserInfoStore
import permission.PermissionRequest
import app.log.EventReporter
import router.AppRouter
import navigator.openAppSettings
import app.ui.AppConfig
import app.ui.ScreenUtils
import app.mine.avatarcertificate.AvatarCertificateViewModel

@Route(path = "/user/realHeader")
class AuthorizationAgreeActivity : BaseActivity<AuthorizationAgreeBinding>() {
    /**
     * Set on submit. Token arrival and biometrics start both report the milliseconds since then,
     * e.g. submit at 1000 and token at 1800 reports 800.
     */
    private var startTime: Long = 0
    val viewModel: AvatarCertificateViewModel by viewModels()
    val pictureController by lazy { PictureChooser() }
    /**
     * Shared by the two photo clicks and onPictureResult: true sends the next picked image to the
     * avatar slot, false to the real-person slot. It must be set before the chooser opens, because
     * the result callback reads it later.
     */
    var avatarMode = true
    /**
     * Null unless the launching Intent carried an idCardVerify parcelable. If present, it switches
     * submit, the verify result and the audit outcome into id-card mode.
     */
    val idCardRequest: IdCardRequest? by lazy {
        intent.getParcelableExtra("idCardVerify")
    }

    override fun createBinding(): AuthorizationAgreeBinding = AuthorizationAgreeBinding.inflate(layoutInflater)

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0f)
            .navigationBarColor(getNavigationBarColor())
            .navigationBarDarkIcon(true)
            .init()
    }

    override fun initView() {
        // Adds top padding equal to the status bar height so the title row sits below it.
        binding.llTitle.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0)
        binding.ivHeadImg.setOnClickListener { onAvatarClick(it) }
        binding.ivRealImg.setOnClickListener { onRealPhotoClick(it) }
    }

    override fun initListener() {
        ViewClickUtils.setOnClick(binding.btnSubmit) { onSubmitClick(it) }
        pictureController.resultLiveData.observe(this, ::onPictureResult)
        // A successful token request starts native verification. In this screen, tokens are
        // requested only from requestCameraPermission.
        viewModel.verifyTokenResult.observeState(this) { onSuccess { startRealVerify(it) } }
        viewModel.avatarResult.observeState(this) {
            onSuccess {
                AppToast.show("头像更换成功")
            }
        }
        // In id-card mode, onSuccess writes idCardState 1 and the request's name and number into
        // the cached user info and saves it. onResult returns RESULT_OK and closes. Outside
        // id-card mode, neither block acts.
        viewModel.verifyResult.observeState(this) {
            onSuccess {
                if (idCardRequest != null) {
                    // idCard 模式：更新本地保存的实名信息
                    AppToast.show("实名认证已通过")
                    // Skipped when no user info is cached, so nothing is persisted then.
                    UserInfoStore.instance.userBaseInfo?.let { info ->
                        info.idCardState = 1
                        info.idCardName = idCardRequest!!.name
                        info.idCardNumber = idCardRequest!!.idNumber
                        UserInfoStore.instance.saveUserInfo()
                    }
                }
            }
            onResult {
                if (idCardRequest != null) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    private fun onPictureResult(result: PictureResult) {
        // Only the first picked entry is used. The local compressed file is shown once the upload
        // returns, while the remote URL is kept on the view model.
        val mode = if (avatarMode) AppConfig.avatarDir else AppConfig.avatarRealDir
        OssUploader.uploadWithCallback(
            this@AuthorizationAgreeActivity, mode, result.list[0].compressPath
        ) { url ->
            if (avatarMode) {
                viewModel.avatarUrl = url
                binding.ivHeadImg.loadImage(result.list[0].compressPath)
            } else {
                viewModel.realPeoplePhoto = url
                binding.ivRealImg.loadImage(result.list[0].compressPath)
            }
        }

    }

    private fun onAvatarClick(v: View) {
        // Set before launching so the upload goes to avatarDir, with cropping enabled.
        avatarMode = true
        pictureController.launchFromActivity(
            this@AuthorizationAgreeActivity,
            crop = true
        )
    }

    private fun onRealPhotoClick(v: View) {
        // Cleared first so the upload goes to avatarRealDir.
        avatarMode = false
        pictureController.launchDialog(
            this@AuthorizationAgreeActivity,
            true
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards each activity result to the chooser unfiltered; matching request codes is left
        // to handleResult.
        pictureController.handleResult(requestCode, resultCode, data)
    }

    /** 记录开始时间后提交，完成时关闭页面 */
    private fun onSubmitClick(view: View) {
        startTime = System.currentTimeMillis()
        // Runs after the info is sent. Only id-card mode continues to the camera check; otherwise
        // the screen closes.
        viewModel.sendRealPeopleInfo {
            if (idCardRequest != null) requestCameraPermission() else finish()
        }
    }

    /** 开启相机权限申请 */
    fun requestCameraPermission() {
        PermissionRequest.with(this).permission(Manifest.permission.CAMERA).onPermissionResult { _, allGranted ->
            if (allGranted) {
                // Sends 1 in id-card mode and 0 otherwise.
                viewModel.realPeopleVerifyToken(if (idCardRequest != null) 1 else 0)
            } else {
                // Re-enables submit so the user can retry after granting access through the
                // settings dialog.
                binding.btnSubmit.isEnabled = true
                showPermissionDialog(
                    getString(R.string.request_camera_refuse_hint),
                    R.mipmap.ic_take_pic_permission
                )
            }
        }
    }

    /**
     * 开始实人认证
     */
    fun startRealVerify(response: RealPeopleVerifyTokenResponse) {
        EventReporter.report("time", "${System.currentTimeMillis() - startTime}")
        // Stays true until onFinish or onDestroy clears it.
        UserInfoStore.instance.isVerifying = true
        ScreenshotGuard.lock(this)
        val config: RPConfig =
            RPConfig.Builder().setShouldAlertOnExit(false).setSkinInAssets(true).setSkinPath("facetheme").build()
        RPVerify.startByNative(this, response.token, config, object : RPEventListener() {
            override fun onBiometricsFinish(errCode: Int) {
                super.onBiometricsFinish(errCode)
                // These two codes close the screen at once. Any other code leaves it open for
                // onFinish.
                if (errCode == 1059 || errCode == 1081) {
                    finish()
                }
            }

            override fun onBiometricsStart() {
                super.onBiometricsStart()
                EventReporter.report("time", "${System.currentTimeMillis() - startTime}")
                // Disabled while biometrics run to block a second submit. onFinish or a refused
                // permission enables it again.
                binding.btnSubmit.isEnabled = false
            }

            override fun onFinish(auditResult: RPResult, code: ErrorCode) {
                UserInfoStore.instance.isVerifying = false
                binding.btnSubmit.isEnabled = true
                if (idCardRequest != null) {
                    // idCard 模式：结果码在 1..12 时上报 bizId
                    if (auditResult.code in 1..12) {
                        viewModel.realPeopleVerifyResult(bizId = response.bizId, verifyType = 1)
                    }
                } else {
                    // Pass and fail both close and open the result page, differing only in
                    // auditState 1 or 0. AUDIT_NOT only logs the code and message, and other
                    // results do nothing.
                    when (auditResult) {
                        RPResult.AUDIT_PASS -> {
                            // finish only schedules the close, so the lines after it still run and
                            // the navigation happens.
                            finish()
                            response.auditState = 1
                            AppRouter.navigate("/authorization/result", response)
                        }

                        RPResult.AUDIT_FAIL -> {
                            finish()
                            response.auditState = 0
                            AppRouter.navigate("/authorization/result", response)
                        }

                        RPResult.AUDIT_NOT -> {
                            EventReporter.report("RPVerify", "${code.code}${code.msg}")
                        }

                        else -> {}
                    }
                }
            }
        })
    }

    private fun showPermissionDialog(content: String, icon: Int) {
        XPopup.Builder(this)
            .asCustom(BasePermissionRefusedDialog(
                this,
                content = content,
                drawableId = icon,
                onConfirm = {
                    openAppSettings(this)
                }
            )).show()
    }

    override fun onDestroy() {
        // Clears the flag when the screen closes before onFinish fires, e.g. after the 1059 or
        // 1081 exit.
        UserInfoStore.instance.isVerifying = false
        super.onDestroy()
    }

    override fun initData() {}
}
