package com.zendeto.chat.im.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The message list's layout: top to bottom, the newest message last. */
class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context)
