package com.zendeto.chat.im.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The frame of the video call screen: the small video and the controls lie over the big video. */
class DragSmallVideoLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
