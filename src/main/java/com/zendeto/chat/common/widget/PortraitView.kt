package com.zendeto.chat.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.zendeto.chat.common.extension.loadCircleImage
import com.zendeto.chat.common.extension.loadImage

/** A round avatar under its decoration frame. */
class PortraitView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val avatar = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    val frame = ImageView(context)

    init {
        val inset = 8
        addView(avatar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            setMargins(inset, inset, inset, inset)
        })
        addView(frame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        avatar.setBackgroundResource(com.zendeto.chat.common.R.drawable.shape_f1f1f1_8)
    }

    /** The colour of the ring around the avatar. */
    fun setBorderColor(@ColorRes color: Int) = setBackgroundColor(ContextCompat.getColor(context, color))

    fun setAvatar(url: String?, frameUrl: String?) {
        avatar.tag = url
        avatar.loadCircleImage(url, 200)
        frame.visibility = if (frameUrl.isNullOrEmpty()) GONE else VISIBLE
        if (!frameUrl.isNullOrEmpty()) frame.loadImage(frameUrl)
    }
}
