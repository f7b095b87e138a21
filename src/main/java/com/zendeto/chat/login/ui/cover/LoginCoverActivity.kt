/*
 * Runs the login cover screen: a slowly scrolling two-column image grid with phone and WeChat
 * login buttons behind a protocol checkbox. initData either sends a stored, still-valid session
 * straight home or shows the protocol and update dialogs. A tap on either button first asks for
 * phone-state permission, then checks agreement before starting that view model's login. WeChat
 * responses arrive on the "EVENT_WX_LOGIN" bus event and go to WechatLoginViewModel. Its results
 * come back through a forever-observer that stores login mode 1, which onStart later reads to show
 * the matching last-used tip.
 */
package com.zendeto.chat.login.ui.cover

import android.Manifest
import android.app.Application
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.bootstrap.AppInitializer
import app.bootstrap.DeviceIdentity
import app.chatmedia.ConfigManager
import app.chatmedia.UserSessionManager
import app.log.AppLogger
import app.log.LogModule
import ui.WindowUtils
import app.ui.SpUtils
import databinding.LoginCoverBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendeto.chat.common.base.BaseActivity
import com.zendeto.chat.common.base.BaseApplication
import com.zendeto.chat.common.dialog.UpdateDialog
import com.zendeto.chat.common.http.entity.ApiResponse
import com.zendeto.chat.common.net.entity.LoginResponse
import com.zendeto.chat.login.ui.dialog.LoginProtocolDialog
import com.tencent.mm.opensdk.modelbase.BaseResp
import logincover.PhoneLoginViewModel
import logincover.LoginCoverAdapter
import app.event.EventLogger
import wechatlogin.WechatLoginViewModel
import util.ViewClickUtils
import app.storage.AnalyticsTracker
import permission.PermissionRequest
import router.AppRouter

@Route(path = "/login/loginCover")
class LoginCoverActivity : BaseActivity<LoginCoverBinding>() {

    /**
     * Registered with observeForever in initListener, so it is not tied to the activity lifecycle
     * and is removed in onDestroy. On success it stores login mode 1 and sets loginType to 1
     * before handing the response to UserSessionManager. It reports event 50 only when
     * isPunished() returns 0. On failure it reports code 18 with the server message.
     */
    private val loginResponseObserver: Observer<ApiResponse<LoginResponse>> =
        Observer<ApiResponse<LoginResponse>> { response ->
            if (response.isSuccess) {
                SpUtils.putInt("LOGIN_MODE_KEY", 1)
                response.data?.let { loginResponse ->
                    AnalyticsTracker.trackLogin(loginResponse, "三方登录")
                    loginResponse.loginType = 1
                    UserSessionManager.onLoginSuccess(this, loginResponse)
                    if (loginResponse.isPunished() == 0) {
                        EventLogger.report(
                            50,
                            uploadCode = "1"
                        )
                    }
                }
            } else {
                EventLogger.reportMessage(
                    18,
                    response.msg,
                    "1"
                )
            }
        }

    val phoneViewModel by viewModels<PhoneLoginViewModel>()
    val wechatViewModel by viewModels<WechatLoginViewModel>()


    override fun createBinding(): LoginCoverBinding {
        return LoginCoverBinding.inflate(layoutInflater)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .navigationBarDarkIcon(true)
            .statusBarDarkFont(false, 0f)
            .init()
    }

    override fun initView() {
        val linearSmoothScroller = object : LinearSmoothScroller(this) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                // Time per pixel is inversely proportional to density. At 480 dpi each pixel takes
                // 4000 / 480 ≈ 8.3 ms, and at 320 dpi it takes 12.5 ms, so one inch always takes
                // about 4000 ms.
                return 4000f / displayMetrics!!.densityDpi
            }
        }

        binding.rvCover.apply {
            // 瀑布流布局，2列
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = LoginCoverAdapter(this@LoginCoverActivity)
        }

        // A target near Int.MAX_VALUE keeps the scroller heading down the grid instead of settling
        // on a nearby item.
        linearSmoothScroller.targetPosition = Int.MAX_VALUE - 1
        binding.rvCover.layoutManager?.startSmoothScroll(linearSmoothScroller)
    }

    override fun initData() {
        // With consent and a stored session that IM did not kick off, the launcher goes home as a login does.
        if (DeviceIdentity.isAgreeProtocol() && UserSessionManager.isLoggedIn() && !UserSessionManager.isKickedOffline()) {
            BaseApplication.instance.loginIm(false)
            AppRouter.openHomePage(4)
            finish()
            // Returning here skips the entry report, both dialogs and the binding of
            // phoneViewModel.
            return
        }
        EventLogger.report(2)
        // The update check is passed in as the dialog's callback rather than called directly.
        UserProtocolDialog.show(this) {
            UpdateDialog.checkAndShow(this)
        }
        phoneViewModel.attachBinding(binding)
        ConfigManager.loadAppConfig(lifecycleScope) {
            WindowUtils.setupDecorView(window.decorView)
        }
    }


    override fun initListener() {
        ViewClickUtils.setOnClick(binding.btnPhoneLogin) { onPhoneLoginClick(it) }
        ViewClickUtils.setOnClick(binding.btnWechatLogin) { onWechatLoginClick(it) }
        binding.cbProtocol.setOnCheckedChangeListener { btn, checked ->
            onAgreementCheckedChange(btn, checked)
        }
        // This observer is not lifecycle-bound, so the removeObserver call in onDestroy is what
        // detaches it.
        wechatViewModel.loginResult().observeForever(loginResponseObserver)

        // Bound to this activity's lifecycle, so this subscription needs no manual removal.
        LiveEventBus.get<BaseResp>("EVENT_WX_LOGIN").observe(this) { resp ->
            onWxLoginResult(resp)
        }

    }

    // 无论是否授权都继续执行
    fun requestPhonePermission(onResult: () -> Unit = {}) {
        // Both result arguments are ignored. onResult runs first, then initAfterAgreement runs.
        PermissionRequest.with(this).permission(Manifest.permission.READ_PHONE_STATE).onPermissionResult { _, _ ->
            onResult()
            AppInitializer.initAfterAgreement(applicationContext as Application) {}
        }
    }

    private fun onPhoneLoginClick(view: View) {
        EventLogger.report(8)
        AppLogger.logInfo(LogModule.login, "LoginCover-->phoneLogin")
        AnalyticsTracker.track("phone_click")
        requestPhonePermission {
            // The dialog appears only when the box is unchecked and no earlier agreement is
            // stored. The WeChat path shows it whenever the box is unchecked, even after an
            // earlier agreement.
            if (!binding.cbProtocol.isChecked && !DeviceIdentity.isAgreeProtocol()) {
                AnalyticsTracker.track("phonepage_permission_exposure")
                LoginProtocolDialog.show(this) {
                    AnalyticsTracker.track("phonepage_permission_agree_click")
                    // Setting the box in code fires onAgreementCheckedChange with isPressed false.
                    // That reports event 3 with "true" but skips the bottom-permission click
                    // track.
                    binding.cbProtocol.isChecked = true
                    // isChecked is true by this point, so the login always starts as agreed.
                    phoneViewModel.startPhoneLogin(this, binding.cbProtocol.isChecked)
                }
            } else {
                phoneViewModel.startPhoneLogin(this, binding.cbProtocol.isChecked)
            }
        }
    }

    private fun onWechatLoginClick(view: View) {
        EventLogger.report(6)
        AppLogger.logInfo(LogModule.login, "LoginCover-->wechatLogin")
        AnalyticsTracker.track("wechat_click")
        requestPhonePermission {
            // Only the checkbox counts here; a stored agreement from DeviceIdentity does not
            // bypass the dialog.
            if (binding.cbProtocol.isChecked) {
                wechatViewModel.startWechatLogin()
            } else {
                EventLogger.report(4)
                AnalyticsTracker.track("wechat_permission_exposure")
                LoginProtocolDialog.show(this) {
                    EventLogger.report(5)
                    AnalyticsTracker.track("wechat_permission_agree_click")
                    binding.cbProtocol.isChecked = true
                    wechatViewModel.startWechatLogin()
                }
            }
        }
    }

    private fun onAgreementCheckedChange(btn: CompoundButton, checked: Boolean) {
        // isPressed tells a real tap apart from the isChecked = true set in code after a protocol
        // dialog.
        if (checked && btn.isPressed) {
            AnalyticsTracker.track("wechat_bottompermission_click")
        }
        // Runs for every change, checked or not, whether by a tap or in code.
        EventLogger.report(3, uploadCode = checked.toString())
    }

    private fun onWxLoginResult(resp: BaseResp) {
        wechatViewModel.handleWxResp(resp)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The keyboard mode and decor view are set before super.onCreate runs.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        WindowUtils.setupDecorView(window.decorView)
        super.onCreate(savedInstanceState)
        AnalyticsTracker.track("wechatpage_exposure")
    }


    override fun onDestroy() {
        super.onDestroy()
        // Without this removal the forever-observer would keep referencing the destroyed activity
        // and handle later results.
        wechatViewModel.loginResult().removeObserver(loginResponseObserver)
    }


    override fun onStart() {
        super.onStart()
        // Reads the mode saved after a successful login. 1, written by loginResponseObserver,
        // shows the WeChat tip; 3 shows the other tip. 0 or any other value leaves both tips as
        // the layout set them.
        when (SpUtils.getInt("LOGIN_MODE_KEY", 0)) {
            1 -> {
                binding.wechatLoginTip.visibility = View.VISIBLE
            }

            3 -> {
                binding.otherLoginTip.visibility = View.VISIBLE
            }
        }
    }


}
