/*
 * Full-screen popup that pages through a list of user banners and plays a banner's background
 * video when it has one. The companion show builds the popup with a new UserImageLoader and hands
 * it to XPopup. onShow then gives that loader a callback into playCurrentVideo, which binds the
 * loader's player to the videoView surface. The player is paused and resumed on lifecycle events,
 * and stopped on dismiss or when the current banner has no video.
 */
package com.zendeto.chat.home.ui.home.view

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.lxj.xpopup.core.BasePopupView
import com.zendeto.chat.common.dialog.BaseImagePopup
import com.zendeto.chat.common.net.entity.UserDetailBanner
import com.lxj.xpopup.interfaces.SimpleCallback
import androidx.annotation.IdRes
import loader.UserImageLoader
import androidx.media3.common.MediaItem
import com.lxj.xpopup.XPopup

class UserHeadVideoDialog(context: Context, val list: List<UserDetailBanner>) : BaseImagePopup(context) {

    companion object {
        /**
         * Adapts XPopup's dismiss callback to the optional lambda passed to show; a null lambda
         * makes dismissal do nothing extra here.
         */
        private class DismissListener(private val onDismiss: (() -> Unit)?) : SimpleCallback() {
            override fun onDismiss(view: BasePopupView?) {
                super.onDismiss(view)
                // popup 关闭时回调
                onDismiss?.invoke()
            }
        }

        fun show(
            context: Context,
            list: List<UserDetailBanner>,
            imageView: ImageView,
            imagePosition: Int = 0,
            @IdRes imageViewId: Int? = null,
            onDismiss: (() -> Unit)? = null,
        ): UserHeadVideoDialog {
            val dialog = UserHeadVideoDialog(context, list)
            dialog.setupImages(imageView, null, imageViewId, imagePosition, list, UserImageLoader())
            // The popup is destroyed on dismiss, so each call to show needs a fresh dialog; the
            // returned instance is the one already on screen.
            XPopup.Builder(context)
                .setPopupCallback(DismissListener(onDismiss))
                .navigationBarColor(Color.BLACK)
                .isDestroyOnDismiss(true)
                .hasNavigationBar(true)
                .asCustom(dialog)
                .show()
            return dialog
        }
    }

    override fun getImplLayoutId(): Int = com.zendeto.chat.home.R.layout.layout_user_video

    override fun onShow() {
        super.onShow()
        val loader = mImageLoader
        if (loader is UserImageLoader) {
            // Registered in onShow so that play requests from the loader reach this popup's
            // playCurrentVideo.
            loader.setPlayCallback { playCurrentVideo() }
        }
    }

    override fun getPagerView(): TextView? {
        return null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Resumes only when the banner at mCurrentPosition has a video; runCatching drops any
        // exception thrown by resume.
        if (list[mCurrentPosition].bgVideo != null) {
            val loader = mImageLoader
            if (loader is UserImageLoader) runCatching { loader.resume() }
        }
    }

   override fun playCurrentVideo() {
        super.playCurrentVideo()
        // A video banner gets the player pointed at videoView, loaded with bgVideo as a URI,
        // prepared and started; a banner without one stops the player so an earlier video does not
        // keep running, and a null player skips both.
        if (list[realPosition].bgVideo != null) {
            (mImageLoader as UserImageLoader).player?.apply {
                this.setVideoTextureView(findViewById(com.zendeto.chat.home.R.id.videoView))
                this.setMediaItem(MediaItem.fromUri(list[realPosition].bgVideo!!) )
                this.prepare()
                this.play()
            }
        } else  (mImageLoader as UserImageLoader).player?.stop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        val loader = mImageLoader
        if (loader is UserImageLoader) runCatching {  loader.pause() }

    }
    override fun onDismiss() {
        super.onDismiss()
        (mImageLoader as UserImageLoader).player?.stop()
    }
}
