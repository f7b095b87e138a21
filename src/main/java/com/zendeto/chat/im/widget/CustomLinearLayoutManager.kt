/*
 * Sets up a vertical LinearLayoutManager for the message list.
 */
package com.zendeto.chat.im.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The message list's layout: top to bottom, the newest message last and at the bottom. The list takes the height its
 * bars leave it, so it is laid out at that height only, never at a trial height that would leave the end out of view.
 */
class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    init {
        // Items fill from the bottom edge, so a short list sits against it.
        stackFromEnd = true
    }

    override fun isAutoMeasureEnabled() = false
}
