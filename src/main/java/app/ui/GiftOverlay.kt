/*
 * Shows full-screen gift overlays on top of a parent ViewGroup and plays a press-feedback
 * animation. For a logged-in user, showGiftImage adds an overlay, loads the image through
 * ImageLoader and, once the bitmap is ready, runs a 2-second animation that removes the overlay
 * when it ends. Logged-out users get the Lottie overlay instead. showQueue drains the caller's
 * list by posting one showGiftImage call every 100 ms, so several overlays can be on screen at
 * once.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import app.chatmedia.UserInfoStore
import app.databinding.GiftImageBinding
import app.databinding.GiftLottieBinding
import app.image.ImageLoader
import com.zendeto.chat.common.extension.onAnimationEnd
import java.lang.ref.WeakReference
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object GiftOverlay {
    /**
     * Weak reference to the most recent image overlay root. It is set only on the logged-in path
     * of showGiftImage, so it does not keep a removed view alive.
     */
    var currentView: WeakReference<View>? = null

    /**
     * A state of true animates toward pressed (alpha 0.8, scale 0.95), and false animates back to
     * 1.0. Each run starts from these fixed start values, not from the view's current ones.
     */
    fun animatePress(v: View, state: Boolean = true) {
        val alpha = if (state) {
            ObjectAnimator.ofFloat(v, "alpha", 1.0f, 0.8f)
        } else {
            ObjectAnimator.ofFloat(v, "alpha", 0.8f, 1.0f)
        }
        val scaleX = if (state) {
            ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.95f)
        } else {
            ObjectAnimator.ofFloat(v, "scaleX", 0.95f, 1.0f)
        }
        val scaleY = if (state) {
            ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.95f)
        } else {
            ObjectAnimator.ofFloat(v, "scaleY", 0.95f, 1.0f)
        }
        AnimatorSet().apply {
            playTogether(alpha, scaleX, scaleY)
            duration = 250
            interpolator = DecelerateInterpolator()
        }.start()
    }

    fun showGiftImage(parent: ViewGroup, url: String?, direction: Boolean = true) {
        // When the user is not logged in, url and direction are ignored and the Lottie overlay is
        // shown.
        if (UserInfoStore.instance.isLoggedIn()) {
            val binding = GiftImageBinding.inflate(LayoutInflater.from(parent.context))
            currentView = WeakReference(binding.root)
            // MATCH_PARENT, so the overlay covers the whole parent.
            parent.addView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            ImageLoader.load(
                binding.giftIv,
                url,
                object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        binding.giftIv.setImageBitmap(BitmapUtils.process(binding.root.context, resource))
                        // Six keyframes over 2000 ms give five 400 ms segments. The image fades in
                        // during the first segment, holds, and fades out during the last, while
                        // the scale pops from 0.7 to 1.0, dips to 0.9 and settles at 1.0 by 1200
                        // ms.
                        val alpha = ObjectAnimator.ofFloat(binding.giftIv, "alpha", 0f, 1f, 1f, 1f, 1f, 0f)
                        val scaleX = ObjectAnimator.ofFloat(binding.giftIv, "scaleX", 0.7f, 1.0f, 0.9f, 1.0f, 1.0f, 1.0f)
                        val scaleY = ObjectAnimator.ofFloat(binding.giftIv, "scaleY", 0.7f, 1.0f, 0.9f, 1.0f, 1.0f, 1.0f)
                        // translationY stays at 0 until the last segment. It then moves 470 px up
                        // when direction is true, or down otherwise, together with the fade-out.
                        val translationY = ObjectAnimator.ofFloat(
                            binding.giftIv,
                            "translationY",
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                            if (direction) -470f else 470f,
                        )
                        val set = AnimatorSet()
                        set.playTogether(alpha, scaleX, scaleY, translationY)
                        set.duration = 2000
                        set.addListener(
                            object : Animator.AnimatorListener {
                                override fun onAnimationStart(animator: Animator) {}

                                override fun onAnimationEnd(animator: Animator) {
                                    parent.removeView(binding.root)
                                }

                                override fun onAnimationCancel(animator: Animator) {}

                                override fun onAnimationRepeat(animator: Animator) {}
                            }
                        )
                        set.start()
                    }
                },
            )
        } else {
            showLottieGift(parent)
        }
    }

    fun showQueue(parent: ViewGroup, queue: MutableList<String>) {
        // Nothing is posted for an empty list, which is also what ends the chain continued by
        // showFromQueue.
        if (queue.size > 0) {
            parent.postDelayed({ showFromQueue(parent, queue) }, 100)
        }
    }

    private fun showFromQueue(parent: ViewGroup, queue: MutableList<String>) {
        // removeAt(0) empties the caller's list one item at a time. Each call shows the head with
        // the default upward direction and schedules the next, so three items start at about 100,
        // 200 and 300 ms.
        showGiftImage(parent, queue.removeAt(0))
        showQueue(parent, queue)
    }

    fun showLottieGift(parent: ViewGroup) {
        val binding = GiftLottieBinding.inflate(LayoutInflater.from(parent.context))
        parent.addView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Removal of this overlay depends only on giftIv's animation reporting its end.
        binding.giftIv.onAnimationEnd { parent.removeView(binding.root) }
    }
}
