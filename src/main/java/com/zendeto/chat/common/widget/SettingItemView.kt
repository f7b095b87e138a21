package com.zendeto.chat.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.zendeto.chat.common.R

/** A settings row: title, content on the right and a red dot for news. The title comes from android:text. */
class SettingItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val title = TextView(context).apply { textSize = 15f; setTextColor(ContextCompat.getColor(context, R.color.text_main)) }
    private val content = TextView(context).apply { textSize = 13f; setTextColor(ContextCompat.getColor(context, R.color.text_sub)) }
    private val newRed = View(context).apply {
        setBackgroundColor(0xFFFF5252.toInt())
        visibility = GONE
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(40, 30, 40, 30)
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(newRed, LayoutParams(16, 16))
        addView(content)
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        title.text = a.getText(0)
        a.recycle()
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun setContent(text: String?) {
        content.text = text
    }

    fun setContentTextColorRes(@ColorRes color: Int) {
        content.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setNewRed(show: Boolean) {
        newRed.visibility = if (show) VISIBLE else GONE
    }
}
