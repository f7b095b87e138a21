/*
 * View helpers for Glide loading, rounded clipping, nickname and highlighted text, compound
 * drawables, status visibility and Lottie end callbacks.
 */
package com.zendeto.chat.common.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zendeto.chat.common.R

/**
 * The placeHolder block is applied to fresh options; with no block, the defaults are used.
 */
fun ImageView.loadImage(url: String?, placeHolder: (RequestOptions.() -> Unit)? = null) {
    Glide.with(this).load(url).apply(RequestOptions().apply { placeHolder?.invoke(this) }).into(this)
}

/** Loads [url] with corners of [radius] px; [block] adds options such as the placeholder. */
fun ImageView.loadCircleImage(url: String?, radius: Int, block: RequestOptions.() -> Unit = {}) {
    // Glide's RoundedCorners needs a radius above zero, so 0 or less becomes 1 px. For example,
    // radius 0 gives corners of 1. block runs after the transform is set.
    Glide.with(this).load(url).apply(RequestOptions().transform(RoundedCorners(maxOf(radius, 1))).apply(block)).into(this)
}

/** Clips the view to corners of [radiusPx]. */
fun View.setRoundCorner(radiusPx: Int) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The size is read each time the outline is requested, so the rounding follows the
            // view's current size.
            outline.setRoundRect(0, 0, view.width, view.height, radiusPx.toFloat())
        }
    }
    clipToOutline = true
}

/** Shows the nickname, in its decoration colour when it has one. */
fun TextView.setNickname(nickname: String?, colorNickname: String?) {
    text = nickname
    // A colour that parseColor cannot read is ignored and the current colour is kept. A null
    // colour also leaves the current one.
    colorNickname?.let { runCatching { setTextColor(Color.parseColor(it)) } }
}

fun TextView.setTextColorRes(@ColorRes color: Int) {
    setTextColor(androidx.core.content.ContextCompat.getColor(context, color))
}

/** Shows [text] with [highlight] in the accent colour, bold when [bold]. */
fun TextView.setRichText(text: CharSequence, bold: Boolean, highlight: String) {
    val styled = android.text.SpannableString(text)
    // Only the first match is styled, and with no match the text is shown plain. For example, "Get
    // 10 coins" with "10" styles indexes 4 to 6.
    val start = text.indexOf(highlight)
    if (start >= 0) {
        val end = start + highlight.length
        styled.setSpan(android.text.style.ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, R.color.accent)), start, end, 0)
        if (bold) styled.setSpan(android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, end, 0)
    }
    this.text = styled
}

fun TextView.setIconTop(@DrawableRes icon: Int) {
    setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
}

/** Removes the badge drawn at the end of an entry. */
fun TextView.hideBadge() {
    val drawables = compoundDrawablesRelative
    // The relative order is start, top, end, bottom; only the end slot is cleared.
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3])
}

/** The heart-beat tag shows for a sender the user has a heart beat with (status above 0). */
fun TextView.setHeartBeatStatus(status: Int?) {
    // Null counts as 0, so a missing status hides the tag.
    visibility = if ((status ?: 0) > 0) View.VISIBLE else View.GONE
}

/** Runs [block] each time the animation ends. */
fun LottieAnimationView.onAnimationEnd(block: () -> Unit) {
    // Each call adds another listener and none is removed here, so after two calls both blocks
    // run.
    addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) = block()
    })
}
