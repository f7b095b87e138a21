/*
 * Base for every screen that uses a ViewBinding. Subclasses supply the binding through
 * createBinding(). onCreate locks the screen to portrait, sets the binding's root as content and
 * styles the system bars, then calls initView, initData and initListener in that order. Most
 * lifecycle callbacks write a log line. onResume starts the IM login if needed, begins the
 * analytics page, activates audio focus and registers with MediaCenter, while onPause ends that
 * page and dismisses two dialogs. getResources keeps the font scale fixed at 1.0.
 */
package com.zendeto.chat.common.base

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.bootstrap.DeviceIdentity
import chatmedia.ChatMediaPlayer
import chatmedia.MediaCenter
import chatmedia.AudioFocusHelper
import app.log.AppLogger
import app.log.LogModule
import app.log.EventReporter
import ui.WindowUtils
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.core.BasePopupView
import com.zendeto.chat.common.R
import com.zendeto.chat.common.dialog.CommendMaleDialog
import com.zendeto.chat.common.dialog.FastHeartDialog
import com.zendeto.chat.common.dialog.LoadingDialog
import com.tencent.imsdk.v2.V2TIMManager
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareAPI

/**
 * T is the concrete binding type; binding is lateinit and only assigned in onCreate, so reading it
 * before then throws UninitializedPropertyAccessException.
 */
abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {
    /**
     * Holds only the popup from the latest showLoading call; each call overwrites the previous
     * reference.
     */
    var loadingPopup: BasePopupView? = null
    lateinit var binding : T
    abstract fun initView()
    abstract fun initData()
    abstract fun initListener()
    abstract fun createBinding(): T

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        WindowUtils.setupDecorView(window.decorView)
        super.onCreate(savedInstanceState)
        // The binding must exist before the init hooks below, because subclasses reach their views
        // through it.
        binding = createBinding()
        setContentView(binding.root)
        initImmersionBar()
        // Fixed order: views first, then data, then listeners, all after content and bars are set
        // up.
        initView()
        initData()
        initListener()
        AppLogger.logInfo(LogModule.activity,"${javaClass.simpleName}-->onCreate:$savedInstanceState")
    }

    /**
     * Open so a subclass can restyle the bars; the default uses dark status font and dark
     * navigation icons with fitsSystemWindows enabled.
     */
    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(getStatusBarColor())
            .statusBarDarkFont(true, 0f)
            .navigationBarColor(getNavigationBarColor())
            .navigationBarDarkIcon(true)
            .fitsSystemWindows(true)
            .init()
    }
    // 允许所有子类覆写此方法
    @ColorRes
    open fun getStatusBarColor(): Int {
        return R.color.white // 默认颜色
    }

    @ColorRes
    open fun getNavigationBarColor(): Int {
        // A subclass that overrides only getStatusBarColor therefore gets the same color on the
        // navigation bar.
        return getStatusBarColor() // 默认与状态栏颜色相同
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //第三方平台在返回后，应该在使用了该平台的Activity里回调该方法，一般存在于 onActivityResult 方法里
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        AppLogger.logInfo(LogModule.activity,"${javaClass.simpleName}-->onActivityResult:$data")
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.logInfo(LogModule.activity,"${javaClass.simpleName}-->onDestroy")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        AppLogger.logInfo(LogModule.activity,"${javaClass.simpleName}-->onNewIntent:$intent")
    }

    override fun onPause() {
        super.onPause()
        // Ends the page with the same javaClass.name that onResume passes to onPageStart, so the
        // two calls pair up.
        MobclickAgent.onPageEnd(javaClass.name)
        MobclickAgent.onPause(this)
        // A dialog whose reference is null, or whose get() returns null, is skipped.
        CommendMaleDialog.reference?.get()?.dismiss()
        FastHeartDialog.reference?.get()?.dismiss()

        AppLogger.logInfo(LogModule.activity,"${javaClass.simpleName}-->onPause")
        EventReporter.report("debug","${javaClass.simpleName}-->onPause")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        AppLogger.logInfo(LogModule.activity,"${javaClass.simpleName}-->onRequestPermissionsResult:$permissions")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestart() {
        super.onRestart()
        AppLogger.logInfo(LogModule.activity,"${javaClass.simpleName}-->onRestart")
    }

    override fun onResume() {
        super.onResume()
        AppLogger.logInfo(LogModule.activity,"${javaClass.simpleName}-->onResume")
        // Runs on every resume, so a dropped IM session is retried whenever any screen returns to
        // the foreground.
        loginImIfNeeded()
        MobclickAgent.onPageStart(javaClass.name)
        MobclickAgent.onResume(this)
        AudioFocusHelper.prepare()
        AudioFocusHelper.activate()
        // runCatching discards any exception from registration or stopping playback, so a failure
        // there does not stop resume.
        runCatching { registerMediaCenter() }
    }

    override fun onStart() {
        super.onStart()
        AppLogger.logInfo(LogModule.activity,"${javaClass.simpleName}-->onStart")
    }

    override fun onStop() {
        super.onStop()
        AppLogger.logInfo(LogModule.activity,"${javaClass.simpleName}-->onStop")
        EventReporter.report("debug","${javaClass.simpleName}-->onStop")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppLogger.logInfo(LogModule.activity,"${javaClass.simpleName}-->onWindowFocusChanged:$hasFocus")
    }

    //点击事件统一处理
    fun setOnClickListeners(click: View.OnClickListener, vararg views: View) {
        views.forEach {
            it.setOnClickListener(click)
        }
    }

    fun showLoading() {
        loadingPopup = LoadingDialog.show(this)
    }

    fun registerMediaCenter() {
        MediaCenter.getInstance().register(this)
        // Playback that is still running when a screen resumes is stopped.
        if (ChatMediaPlayer.getController().isPlaying) {
            ChatMediaPlayer.stop()
        }
    }

    override fun getResources(): Resources {
        val res = super.getResources()
        // Example: a system font scale of 1.3 is reset to 1.0, so text ignores the user's font
        // size. apply changes the configuration object in place, and updateConfiguration runs only
        // when the scale differs.
        if (res.configuration.fontScale != 1.0f) {
            val newConfig = res.configuration.apply {
                fontScale = 1.0f
            }
            res.updateConfiguration(newConfig, res.displayMetrics)
        }
        return res
    }

    fun loginImIfNeeded() {
        if (DeviceIdentity.isAgreeProtocol()) {
            // Login starts only when the status is neither LOGINING nor LOGINED, so repeated
            // resumes don't start a second login while one is running or done.
            if (V2TIMManager.getInstance().loginStatus != V2TIMManager.V2TIM_STATUS_LOGINING
                && V2TIMManager.getInstance().loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED
            ) {
                BaseApplication.instance.loginIm(false)
            }
        }
    }
}
