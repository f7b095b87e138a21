package com.zendeto.chat.common.view

import android.content.Context
import android.widget.ImageView

/** Where a received gift plays over the chat. */
class GiftView(context: Context) : ImageView(context)
