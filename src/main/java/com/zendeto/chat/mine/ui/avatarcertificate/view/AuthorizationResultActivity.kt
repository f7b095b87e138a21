/*
 * Shows the result of a real-person face check against the user's avatar and drives the retry loop
 * when it failed. initView reads a RealPeopleVerifyTokenResponse from the intent, and
 * refreshAuthState renders success or failure from its auditState. On failure, the action button
 * picks a new avatar. The picture is shown, uploaded through OssUploader and saved with
 * viewModel.setAvatar; then the camera permission is requested, a new verify token is fetched and
 * the RPVerify native face flow starts. Its finish reports the bizId to realPeopleVerifyResult,
 * and that call's success sets auditState to 1 and re-renders. UserInfoStore.isVerifying stays
 * true while the face flow runs.
 */
package com.zendeto.chat.mine.ui.avatarcertificate.view

import android.Manifest
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.security.realidentity.ErrorCode
import com.alibaba.security.realidentity.RPConfig
import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify
import com.zendeto.chat.common.base.BaseActivity
import com.zendeto.chat.common.base.BaseDialog
import com.zendeto.chat.common.dialog.BasePermissionRefusedDialog
import com.zendeto.chat.common.extension.loadImage
import com.zendeto.chat.common.http.entity.HttpError
import com.zendeto.chat.common.net.entity.RealPeopleVerifyTokenResponse
import com.zendeto.chat.common.util.AppToast
import com.zendeto.chat.mine.R
import databinding.ActivityAuthorizationResultBinding
import router.AppRouter
import chatmedia.ChatMediaPlayer
import chatmedia.AudioFocusHelper
import app.chatmedia.OssUploader
import app.chatmedia.PictureChooser
import app.chatmedia.Router
import app.chatmedia.UserInfoStore
import navigator.openAppSettings
import permission.PermissionRequest
import com.lxj.xpopup.XPopup
import androidx.core.content.ContextCompat
import util.ViewClickUtils
import app.ui.AppConfig
import app.ui.ScreenUtils
import app.mine.avatarcertificate.AvatarCertificateViewModel

@Route(path = "/authorization/result")
class AuthorizationResultActivity : BaseActivity<ActivityAuthorizationResultBinding>() {

    val viewModel: AvatarCertificateViewModel by viewModels()
    /**
     * Holds the current audit state and bizId. It is replaced whenever a new token arrives, so
     * later result queries use the latest verification.
     */
    var verifyTokenResponse: RealPeopleVerifyTokenResponse? = null
    
    val pictureChooser by lazy { PictureChooser() }

    /**
     * Set only when a verify result succeeds; it lets back navigation finish without the give-up
     * dialog.
     */
    var verifySuccess = false

    override fun createBinding() = ActivityAuthorizationResultBinding.inflate(layoutInflater)

    override fun initView() {
        // Null if the extra is absent; then refreshAuthState renders the failure state and onRetry
        // does nothing.
        verifyTokenResponse = intent.getParcelableExtra("INFO_KEY")

        // show user avatar
        binding.ivAvatar.loadImage(UserInfoStore.instance.userInfo?.avatar)

        refreshAuthState()
    }

    /**
     * Re-queries the server result for the current bizId; with no token or no bizId, no request is
     * sent.
     */
    fun onRetry() {
        verifyTokenResponse?.bizId?.let {
            viewModel.realPeopleVerifyResult(it)
        }
    }

    override fun initListener() {
        binding.titleBar.setIvBackClick { onBackPressed() }
        ViewClickUtils.setOnClick(binding.btnAction) {
            // auditState 1 counts as passed, so the button leaves for the home page. Any other
            // value, including a null response, starts avatar replacement with cropping.
            if (verifyTokenResponse?.auditState == 1) {
                AppRouter.openHomePage(12)
            } else {
                pictureChooser.launchFromActivity(this, crop = true)
            }
        }
        viewModel.verifyResult.observeState(this) {
            onSuccess {
                verifySuccess = true
                // Setting auditState to 1 switches both refreshAuthState and the button handler to
                // their success branches.
                verifyTokenResponse?.auditState = 1
                refreshAuthState()
            }
        }
        viewModel.avatarResult.observeState(this) {
            onSuccess {
                // 头像更换成功后，立即再次申请人脸权限
                AppToast.show("头像更换成功")
                // A changed avatar needs a new face match, so the flow restarts from the camera
                // permission.
                requestCameraPermission()
            }
        }
        viewModel.verifyTokenResult.observeState(this) {
            onSuccess {
                // Stored before starting so that onFinish reads the new bizId from the field.
                verifyTokenResponse = it
                startVerify(it)
            }
            // Only NOT_HUMAN is handled, by sending the user to pick another avatar; other error
            // codes do nothing here.
            onError { code, message ->
                if (code == HttpError.NOT_HUMAN.code) {
                    pictureChooser.launchFromActivity(this@AuthorizationResultActivity, crop = true)
                }
            }
        }
        // Only the first item of the result is used, through its compressed path, and setAvatar
        // runs inside the upload callback with the uploaded value.
        pictureChooser.resultLiveData.observe(this) { result ->
            // load into image view
            binding.ivAvatar.loadImage(result.list[0].compressPath)
            // upload to server
            OssUploader.uploadWithCallback(this@AuthorizationResultActivity, AppConfig.avatarDir, result.list[0].compressPath) {
                viewModel.setAvatar(it)
            }
        }
    }

    /**
     * 处理拍照上传
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The chooser launched its picker from this activity, so its results must be forwarded
        // here.
        pictureChooser.handleResult(requestCode, resultCode, data)
    }

    private fun startVerify(verifyTokenResponse: RealPeopleVerifyTokenResponse) {
        // The flag is set and media playback and audio focus are stopped before the face flow
        // opens.
        UserInfoStore.instance.isVerifying = true
        ChatMediaPlayer.stop()
        AudioFocusHelper.stop()
        // The flow is skinned from the facetheme folder in assets and shows no alert when the user
        // exits.
        val config = RPConfig.Builder()
            .setShouldAlertOnExit(false)
            .setSkinInAssets(true)
            .setSkinPath("facetheme").build()
        RPVerify.startByNative(this, verifyTokenResponse.token, config,
            object : RPEventListener() {
                override fun onFinish(auditResult: RPResult, code: ErrorCode) {
                    UserInfoStore.instance.isVerifying = false
                    // Pass and fail both ask the server for the final result by bizId, read from
                    // the activity field rather than the parameter. AUDIT_NOT and any other result
                    // leave the screen unchanged.
                    if (auditResult == RPResult.AUDIT_PASS) {
                        // 通过
                        this@AuthorizationResultActivity.verifyTokenResponse?.bizId?.let {
                            viewModel.realPeopleVerifyResult(it)
                        }
                    } else if (auditResult == RPResult.AUDIT_FAIL) {
                        // 不通过
                        this@AuthorizationResultActivity.verifyTokenResponse?.bizId?.let {
                            viewModel.realPeopleVerifyResult(it)
                        }
                    } else if (auditResult == RPResult.AUDIT_NOT) {
                        // 审核未完成
                    }
                }
            }
        )
    }

    private fun requestCameraPermission() {
        PermissionRequest.with(this)
            .permission(Manifest.permission.CAMERA)
            .onPermissionResult { _, granted ->
                if (granted) {
                    viewModel.realPeopleVerifyToken(0)
                } else {
                    // A denial shows a dialog whose confirm opens the app settings; nothing else
                    // continues until the user tries again.
                    showPermissionRefusedDialog(getString(R.string.request_camera_refuse_hint), R.mipmap.ic_take_pic_permission)
                }
            }
    }

    private fun refreshAuthState() {
        // Also writes avatarStatus into the cached user info, 1 when passed and 0 otherwise, so
        // the cache matches what this screen shows.
        if (verifyTokenResponse?.auditState == 1) {
            UserInfoStore.instance.userInfo?.avatarStatus = 1
            binding.titleBar.setTitle(getString(R.string.auth_face_success))
            binding.layoutSuccess.visibility = View.VISIBLE
            binding.ivSuccess.visibility = View.VISIBLE
            binding.btnAction.text = getString(R.string.auth_success_goto_make_friend)
            binding.layoutHint.visibility = View.GONE
            binding.tvPrivilegeHint.visibility = View.GONE
        } else {
            UserInfoStore.instance.userInfo?.avatarStatus = 0
            binding.titleBar.setTitle(getString(R.string.auth_face_failed))
            // The failure branch does not touch the success views, so their visibility stays as
            // the layout set it.
            setupPrivilegeHint()
        }
    }

    /**
     * 设置特权提示文字和点击事件
     */
    private fun setupPrivilegeHint() {
        val hint = getString(R.string.change_avatar_privilege_hint)
        val span = SpannableStringBuilder(hint)
        // The clickable range covers exactly the substring 联系客服 inside the hint; for example, a
        // match at index 10 gives the range 10 to 14.
        val start = hint.indexOf("联系客服")
        val end = start + "联系客服".length
        span.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Router.openCustomerService()
                }

                // These paint changes apply only to the spanned link text, not to the rest of the
                // hint.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.apply {
                        isUnderlineText = true
                        textSize = ScreenUtils.sp2px(17f).toFloat()
                        color = ContextCompat.getColor(this@AuthorizationResultActivity, R.color.color_007AFF)
                        typeface = Typeface.DEFAULT_BOLD
                    }
                }
            },
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvPrivilegeHint.text = span
        // Without LinkMovementMethod, taps on the ClickableSpan would not reach onClick.
        binding.tvPrivilegeHint.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showPermissionRefusedDialog(content: String, @DrawableRes drawableId: Int) {
        XPopup.Builder(this)
            .asCustom(
                BasePermissionRefusedDialog(
                    this,
                    content = content,
                    drawableId = drawableId,
                    onConfirm = {
                        openAppSettings(this)
                    }
                )
            ).show()
    }

    /**
     * 重写返回事件：回退时需要提示用户
     */
    override fun onBackPressed() {
        // After a successful result, back finishes at once; otherwise a dialog asks whether to
        // give up.
        if (verifySuccess) {
            finish()
            return
        }

        val message = getString(R.string.give_up_privilege_hint)
        val cancel = getString(R.string.quit)
        val confirm = getString(R.string.i_want_privilege)
        // Confirm keeps the user on this screen; only cancel finishes the activity.
        BaseDialog.show(this, "", message, confirm, cancel,
            onConfirmClick = { }, onCancelClick = {
                finish()
            })
    }

    override fun initData() {}

    override fun onDestroy() {
        // Clears the flag in case the activity is destroyed before onFinish resets it.
        UserInfoStore.instance.isVerifying = false
        super.onDestroy()
    }
}
